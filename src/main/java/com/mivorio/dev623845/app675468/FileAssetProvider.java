/*
 * Serves files from the app's assets through a content provider, using the URI path without its
 * leading slash as the asset name. openAssetFile and openTypedAssetFile open the asset with
 * AssetManager.openFd and turn an IOException into a FileNotFoundException with a localized
 * message. query returns one row with the display name, the size when known, a MIME type and a
 * data column. Every URI reports image/jpeg whatever the content. Insert, update and delete change
 * nothing, and openFile returns null.
 */
package com.mivorio.dev623845.app675468;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Every asset method uses this manager, which the framework sets up by calling onCreate
        // before it serves any calls.
        this.assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Drops the leading slash: "/img/a.jpg" becomes "img/a.jpg". The mode is not consulted.
        // openFd fails for assets stored compressed in the package.
        String assetName = uri.getPath().substring(1);
        if (assetName != null) {
            try {
                return this.assetManager.openFd(assetName);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // The MIME filter and options are not consulted, so this serves the same descriptor as
        // openAssetFile.
        String assetName = uri.getPath().substring(1);
        if (assetName != null) {
            try {
                return this.assetManager.openFd(assetName);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        AssetFileDescriptor descriptor;
        MatrixCursor cursor;
        Object[] row;
        // Size stays 0 when the asset cannot be opened or is empty, and the cursor then leaves out
        // the _size column instead of failing.
        long size = 0;
        String assetName = uri.getPath().substring(1);
        if (assetName != null) {
            try {
                descriptor = this.assetManager.openFd(assetName);
                if (descriptor != null) {
                    size = descriptor.getLength();
                    try {
                        // The descriptor is opened only to read its length, so it is closed right
                        // away and a close error is ignored.
                        descriptor.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e) {
            }
        }
        if (size == 0) {
            cursor = new MatrixCursor(new String[]{"_display_name", "mime_type", "_data"});
        } else {
            cursor = new MatrixCursor(new String[]{"_display_name", "_size", "mime_type", "_data"});
        }
        if (size == 0) {
            row = new Object[3];
            // The display name and _data both hold the last path segment, such as "a.jpg" for
            // "/img/a.jpg".
            row[0] = uri.getLastPathSegment();
            row[1] = "image/jpeg";
            row[2] = uri.getLastPathSegment();
        } else {
            row = new Object[4];
            row[0] = uri.getLastPathSegment();
            row[1] = size;
            row[2] = "image/jpeg";
            row[3] = uri.getLastPathSegment();
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private static String buildErrorMessage(Uri uri) {
        // Formats the app's string resource with the URI as its argument.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
