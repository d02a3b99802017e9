/*
 * String keys for the hidden-file and size display preferences.
 */
package com.veldarex.storagevolume.common;

public class PrefKey {

    public static final String SHOW_HIDDEN_FILE = "show_hidden_file";
    public static final String SHOW_SIZE = "show_size";
}
