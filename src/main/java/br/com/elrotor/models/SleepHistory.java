/*
 * Serializable holder for monthly and daily deep and light float values plus a last_synced string.
 * Monthly and Daily are inner, non-static classes, so each instance is tied to an enclosing
 * SleepHistory.
 */
package br.com.elrotor.models;

import java.io.Serializable;

public class SleepHistory implements Serializable {
    public Monthly monthly;
    public Daily daily;
    public String last_synced;

    public class Monthly implements Serializable {
        public float deep;
        public float light;
    }

    public class Daily implements Serializable {
        public float deep;
        public float light;
    }
}
