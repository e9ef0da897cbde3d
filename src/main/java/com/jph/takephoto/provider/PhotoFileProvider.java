/*
 * Subclasses the AndroidX FileProvider without changes, giving it its own class name.
 */
package com.jph.takephoto.provider;

import androidx.core.content.FileProvider;

public class PhotoFileProvider extends FileProvider {

}
