/*
 * Subclass of the support FileProvider with no members of its own.
 */
package com.mivorio.dev680484.app767365;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
