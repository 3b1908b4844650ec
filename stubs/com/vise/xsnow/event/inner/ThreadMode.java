// Stand-in for the event library's thread mode: subscribers run on the main thread.
package com.vise.xsnow.event.inner;

public enum ThreadMode {
    MAIN_THREAD
}
