/*
 * Pairs a slot number with a watch_face_id, with no logic.
 */
package br.com.elrotor.models;

public class WatchfaceTransfer {
    public int slot;
    public int watch_face_id;
}
