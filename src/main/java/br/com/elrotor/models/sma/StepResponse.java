package br.com.elrotor.models.sma;

/**
 * One step record as the server stored it; the app reads none of its values.
 */
public class StepResponse {
}
