/*
 * Holds one tide entry as three text fields. The Gson SerializedName annotations bind each field
 * to a JSON key of the same name, so renaming a field keeps the mapping.
 */
package br.com.elrotor.models.weatherclasses;

import com.google.gson.annotations.SerializedName;

public class Tide {

	@SerializedName("shift")
	private String shift;

	@SerializedName("state")
	private String state;

	@SerializedName("timestamp")
	private String timestamp;

	public void setShift(String shift){
		this.shift = shift;
	}

	public String getShift(){
		return shift;
	}

	public void setState(String state){
		this.state = state;
	}

	public String getState(){
		return state;
	}

	public void setTimestamp(String timestamp){
		this.timestamp = timestamp;
	}

	public String getTimestamp(){
		return timestamp;
	}

	@Override
 	public String toString(){
		// Builds a debug text in which a field that was never set prints as null inside the
		// quotes.
		return 
			"Tide{" + 
			"shift = '" + shift + '\'' + 
			",state = '" + state + '\'' + 
			",timestamp = '" + timestamp + '\'' + 
			"}";
		}
}
