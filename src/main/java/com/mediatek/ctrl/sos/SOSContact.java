/*
 * Holds one SOS contact's name and number; the controller sets these package-visible fields
 * directly while parsing device replies.
 */
package com.mediatek.ctrl.sos;

public class SOSContact {
    
    String name;
    String number;
     
    protected SOSContact() {}
    protected SOSContact(String name, String number) {
        this.name = name;
        this.number = number;
    }
    
    public String getName() {
        return name;
    }
    
    public String getNumber() {
        return number;
    }
}
