/*
 * Callback for opening a photo's detail screen, given the photo's index.
 */
package com.mivorio.dev623845.app675468;

public interface PhotoClickListener {
    void openPhotoDetail(int index);
}
