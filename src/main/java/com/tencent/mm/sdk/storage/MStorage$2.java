/*
 * Event callback tied to one MStorage instance that passes each listener, cast to
 * MStorage$IOnStorageLoaded, to a static MStorage method.
 */
package com.tencent.mm.sdk.storage;

class MStorage$2 extends MStorageEvent {
    final /* synthetic */ MStorage this$0;

    MStorage$2(MStorage this$0) {
        this.this$0 = this$0;
    }

    @Override
    protected void processEvent(Object listener, Object event) {
        // The event argument is ignored, and a listener of any other type throws
        // ClassCastException here.
        MStorage.access$3200((MStorage$IOnStorageLoaded) listener);
    }
}
