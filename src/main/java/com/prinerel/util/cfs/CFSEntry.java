/*
 * Carries a content-file entry's path and folder flag as plain values, Serializable so that a list
 * of entries can travel as an Intent extra.
 */
package com.prinerel.util.cfs;

import java.io.Serializable;

/**
 * One entry of the content file: its path inside the file and whether it is a folder.
 */
public class CFSEntry implements Serializable {

    private final String name;
    private final boolean directory;

    public CFSEntry(String name, boolean directory) {
        this.name = name;
        this.directory = directory;
    }

    public String getName() {
        return name;
    }

    public boolean isDirectory() {
        return directory;
    }
}
