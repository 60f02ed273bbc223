/*
 * Subclasses the support FileProvider without adding any behavior.
 */
package com.mivorio.dev623845.app675468;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
