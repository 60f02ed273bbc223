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

/**
 * Serves app assets through content URIs, using the URI path without its leading slash as the
 * asset name. Insert, update and delete change nothing, and every file is typed as JPEG.
 */
public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        this.assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String str) throws FileNotFoundException {
        // Example: "/img/a.jpg" becomes "img/a.jpg". openFd needs an asset stored uncompressed.
        // Open failures surface as FileNotFoundException with a formatted message.
        String substring = uri.getPath().substring(1);
        if (substring != null) {
            try {
                return this.assetManager.openFd(substring);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String str) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String str, Bundle bundle) throws FileNotFoundException {
        String substring = uri.getPath().substring(1);
        if (substring != null) {
            try {
                return this.assetManager.openFd(substring);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        AssetFileDescriptor openFd;
        MatrixCursor cursor;
        Object[] objArr;
        // The size stays 0 when the asset cannot be opened. The descriptor is closed as soon as
        // its length is read.
        long j = 0;
        String substring = uri.getPath().substring(1);
        if (substring != null) {
            try {
                openFd = this.assetManager.openFd(substring);
                if (openFd != null) {
                    j = openFd.getLength();
                    try {
                        openFd.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e2) {
            }
        }
        // When the size is unknown, the _size column is left out rather than reported as 0.
        if (j == 0) {
            cursor = new MatrixCursor(new String[]{"_display_name", "mime_type", "_data"});
        } else {
            cursor = new MatrixCursor(new String[]{"_display_name", "_size", "mime_type", "_data"});
        }
        if (j == 0) {
            objArr = new Object[3];
            // The display name and _data both hold the last path segment.
            objArr[0] = uri.getLastPathSegment();
            objArr[1] = "image/jpeg";
            objArr[2] = uri.getLastPathSegment();
        } else {
            objArr = new Object[4];
            objArr[0] = uri.getLastPathSegment();
            objArr[1] = Long.valueOf(j);
            objArr[2] = "image/jpeg";
            objArr[3] = uri.getLastPathSegment();
        }
        cursor.addRow(objArr);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }

    /**
     * Formats the app's error string with the URI.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, new Object[]{uri});
    }
}
