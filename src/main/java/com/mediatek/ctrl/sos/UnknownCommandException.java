/*
 * Thrown by the controller's parsers when a reply body cannot be decoded.
 */
package com.mediatek.ctrl.sos;

class UnknownCommandException extends Exception {
  
    final SOSController controller;
    
    public UnknownCommandException(SOSController controller) {
    	super();
    	this.controller = controller;
    }

}
