/* Stand-in for the watch's BLE SDK: a callback that overrides only what it needs. */
package com.bestmafen.smablelib.component;

public class SimpleSmaCallback implements SmaCallback {
}
