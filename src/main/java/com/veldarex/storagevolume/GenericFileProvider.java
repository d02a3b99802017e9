/*
 * Declares an empty subclass that inherits all behavior from androidx FileProvider unchanged.
 */
package com.veldarex.storagevolume;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
