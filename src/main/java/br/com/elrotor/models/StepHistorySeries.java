package br.com.elrotor.models;

import java.io.Serializable;

/**
 * One point of a step history series; StepHistory holds a list of them.
 */
public class StepHistorySeries implements Serializable {
}
