/*
 * Holds an app's default name, developer and version as public strings.
 */
package com.pelterel.dataguard.database;

public class QueryAppInfo {

    public String app_name_default;

    public String app_dev;

    public String app_version;
}
