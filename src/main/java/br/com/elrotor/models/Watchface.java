/*
 * Plain record of an id, a name, an image string and a binary string, with no logic.
 */
package br.com.elrotor.models;

public class Watchface{
    public int id;
    public String name;
    public String image;
    public String binary;
}
