/*
 * Inserts a MediaStore image entry named with the current time and writes the bitmap into it as a
 * JPEG at quality 100. The entry is removed again if the stream cannot be opened, compression
 * fails or writing throws.
 */
package com.cmstopcloud.librarys.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

public class ImageLoaderUtil {

    /**
     * Writes the bitmap as a JPEG into the shared image collection. Returns its Uri, or null when
     * it could not be written.
     */
    public static Uri saveBitmapToGallery(Context context, Bitmap bitmap) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The millisecond timestamp keeps names apart between saves.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "poster_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return uri;
            }
        } catch (IOException e) {
            // Falls through to removing the half-written entry.
        }
        // Reached on every failure after the insert, so no empty entry is left in the image
        // collection.
        resolver.delete(uri, null, null);
        return null;
    }
}
