/*
 * Starts the profile servers on a thread of its own that has a Looper. It gathers whichever of the
 * manager's four profile servers are non-null, in order first to fourth. It hands that list to the
 * ProfileHub got from the context, starts the servers, and then keeps the looper running.
 */
package com.mediatek.leprofiles;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;

class ServiceInitThread extends Thread {

	final LocalBluetoothLEManager manager;
	private final Context context;
	
	ServiceInitThread(LocalBluetoothLEManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {
        Looper.prepare();
        ArrayList gattServiceList = new ArrayList();
        if (manager.firstProfileServer != null) gattServiceList.add(manager.firstProfileServer);
        if (manager.secondProfileServer != null) gattServiceList.add(manager.secondProfileServer);
        if (manager.thirdProfileServer != null) gattServiceList.add(manager.thirdProfileServer);
        if (manager.fourthProfileServer != null) gattServiceList.add(manager.fourthProfileServer);
        
        manager.profileHub = ProfileHub.getInstance(context);
        if (manager.profileHub != null) {
        	manager.profileHub.setProfileServers(gattServiceList);
        	manager.profileHub.startServers();
        }
        // This call blocks, handling messages queued to this thread, so run() returns only after
        // this thread's looper quits.
        Looper.loop();
	}
}
