// Stand-in for com.prinevia.zips.Zcloud (the SDK's native cloud client, library libzcloud, not
// available here): no_op_load is called only so that loading the class loads the library. Here
// there is no library, so it loads nothing. The notify* calls hand events to the cloud client to
// send; with no client here they send nothing.
package com.prinevia.zips;

import com.prinevia.zips.zcloud.ZipsZcloud;

public class Zcloud {

    public static void no_op_load() {
    }

    public static void notifyZipsEvent(ZipsZcloud.zips_event_names name, ZipsZcloud.zIPSEvent event) {
    }

    public static void notifyEventObj(com.prinevia.zcloud.common.Zcloud.zEvent event) {
    }
}
