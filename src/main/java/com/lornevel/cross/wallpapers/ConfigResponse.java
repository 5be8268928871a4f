package com.lornevel.cross.wallpapers;

// Field names are JSON keys and must not be renamed.
public class ConfigResponse {

    /**
     * fischer holds the nested config object; reveals is a separate top-level number.
     */
    public RemoteConfig fischer;
    public long reveals;
}
