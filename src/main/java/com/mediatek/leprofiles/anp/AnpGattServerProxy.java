/*
 * Public entry point that returns the package-private alert notification server singleton as a
 * LeServer.
 */
package com.mediatek.leprofiles.anp;

import android.content.Context;

import com.mediatek.leprofiles.LeServer;

public class AnpGattServerProxy {

	public static final LeServer getInstance(Context context) {
		return AnpGattServer.getInstance(context);
	}
}
