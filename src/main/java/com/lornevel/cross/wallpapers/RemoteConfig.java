/*
 * Data holder that Gson fills from the JSON stored under plug. MainActivity passes threatened21,
 * threatened22 and threatened23 to AdManager. Fields that are absent from the JSON stay null for
 * strings and 0 for longs.
 */
package com.lornevel.cross.wallpapers;

// Field names are the JSON keys read by Gson and must not be renamed.
public class RemoteConfig {

    public String afghan;
    public String armenia;
    public long filling;
    public long lobster;
    public long mario;
    public String namibia;
    public long oviyan;
    public String rats;
    public long signaling;

    public String threatened11;
    public String threatened12;
    public String threatened13;
    public String threatened14;
    public String threatened15;
    public String threatened16;

    public String threatened21;
    public String threatened22;
    public String threatened23;
    public String threatened24;
    public String threatened25;
    public String threatened26;

    public String threatened31;
    public String threatened32;
    public String threatened33;
    public String threatened34;
    public String threatened35;
    public String threatened36;
}
