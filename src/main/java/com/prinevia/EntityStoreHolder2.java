/*
 * Holds a static EntityStore created when this class initializes.
 */
package com.prinevia;

public final class EntityStoreHolder2 {

  public static EntityStore store = new EntityStore();

}
