/*
 * Stand-in for the maker's native dialog library, which no registry serves: a small working
 * replacement written from this app's callers.
 */
package com.veldarex.nativedialog;

public enum ButtonType {
    /** no buttons, as for a loading dialog */
    NO_BUTTON,
    /** positive and negative buttons */
    TWO_BUTTON
}
