/*
 * Turns a favicon web address into a content URI and serves that URI as a read-only file.
 * getProviderUri packs the whole URL into one path segment under this provider's authority.
 * openFile reads that segment back, downloads the image into the cache directory on the first
 * request and opens the cached copy. Later requests for the same URL find the file and skip the
 * network. The query, type, insert, delete and update methods only return null or 0.
 */
package com.fm.radio.live.player.auto;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Serves station favicons to car screens, which load no web addresses: the content URI that
 * getProviderUri makes for a favicon URL opens the image, downloaded once into the cache.
 */
public final class AutoImageProvider extends ContentProvider {
    public static final String AUTHORITY = "fmradio.radiostation.livefm.musicradio.auto";

    public static Uri getProviderUri(Uri uri) {
        // appendPath encodes the URL, slashes included, so it stays one segment;
        // getLastPathSegment in openFile decodes it back to the original address.
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(AUTHORITY).appendPath(uri.toString()).build();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String url = uri.getLastPathSegment();
        // The name is the hex of the URL's String hash, for example a hash of 255 gives
        // auto_image_ff; Integer.toHexString reads a negative hash as unsigned, so the suffix has
        // no minus sign and at most eight digits.
        File file = new File(getContext().getCacheDir(), "auto_image_" + Integer.toHexString(url.hashCode()));
        if (!file.exists()) {
            // The download runs on the thread that called openFile and copies the stream in 8 KB
            // chunks.
            try (InputStream input = new URL(url).openStream(); OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int read = input.read(buffer); read != -1; read = input.read(buffer)) {
                    output.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // Removing the partial file makes the next request download again instead of
                // serving a truncated image; callers see FileNotFoundException, the only checked
                // exception openFile declares.
                file.delete();
                throw new FileNotFoundException(url);
            }
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        // There is nothing to set up; true reports that the provider started.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
