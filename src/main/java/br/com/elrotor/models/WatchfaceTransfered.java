/*
 * Wraps a public list of WatchfaceTransfer entries under the field name data.
 */
package br.com.elrotor.models;

import java.util.ArrayList;

public class WatchfaceTransfered {

    public ArrayList<WatchfaceTransfer> data;
}
