/*
 * Bounded first-in-first-out list of integer samples used by SignalFilter: add drops the oldest
 * entry at capacity, average returns the rounded mean, and nearestSample returns the stored value
 * closest to a target.
 */
package com.mediatek.leprofiles.fmppxp;

import java.util.ArrayList;
import java.util.Iterator;

class SampleWindow {

	final SignalFilter owner;
	private ArrayList<Integer> samples;
	private int capacity = 0;

	/**
	 * Ties keep the older sample because the comparison is strict; an empty window yields
	 * SignalFilter.INVALID_VALUE.
	 */
	final int nearestSample(int average) {
		Iterator<Integer> i = this.samples.iterator();
		int nearestValue = SignalFilter.INVALID_VALUE;
		int nearestDelta = Integer.MAX_VALUE;
		while (i.hasNext()) {
			int currentSample = i.next();

			int currentDelta = Math.abs(currentSample - average);
			if (nearestDelta > currentDelta) {
				nearestDelta = currentDelta;
				nearestValue = currentSample;
			}
		}
		return nearestValue;
	}

	public SampleWindow(SignalFilter owner, int capacity) {
		this.owner = owner;
		this.samples = new ArrayList();
		this.capacity = capacity;
	}

	public void add(int value) {
		synchronized (this.samples) {
			if (this.samples.size() >= this.capacity) {
				this.samples.remove(0);
			}
			this.samples.add(value);
		}
	}

	public int average() {
		synchronized (this.samples) {
			int sum = 0;
			int size = this.samples.size();
			Iterator<Integer> i = this.samples.iterator();
			while (i.hasNext()) {
				int value = i.next();

				sum += value;
			}
			// Adding half the size rounds the mean. With truncation toward zero, -181 over 3
			// samples gives (-181 + 1) / 3 = -60.
			return (sum + (size >> 1)) / size;
		}
	}

	public void setSize(int size) {
		this.capacity = size;
		synchronized (this.samples) {
			// Shrinking drops the oldest samples first; growing removes none because removeCount
			// is negative.
			int removeCount = this.samples.size() - this.capacity;
			for (int i = 0; i < removeCount; i++)
				this.samples.remove(0);
		}
	}

	public int size() {
		return this.samples.size();
	}

}
