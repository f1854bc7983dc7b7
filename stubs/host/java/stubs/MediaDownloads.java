/*
 * Host-side stand-in for the phone's media provider (authority "media"), which Robolectric does not have: only
 * what a MediaStore.Downloads insert + openOutputStream (and delete, after a failed download) needs. An insert keeps the row's DISPLAY_NAME and returns
 * content://media/<volume>/downloads/<n>, whose output stream writes <external storage>/Download/<DISPLAY_NAME>
 * (given to Robolectric's resolver, as a file descriptor cannot be made here without opening java.io).
 * Register it in a test: Robolectric.setupContentProvider(MediaDownloads.class, MediaStore.AUTHORITY).
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public class MediaDownloads extends ContentProvider {
    private int rows;
    private final Map<Uri, File> files = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Uri row = uri.buildUpon().appendPath(String.valueOf(++rows)).build();
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        files.put(row, file);
        shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
            try {
                dir.mkdirs();
                return new FileOutputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return row;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        File file = files.remove(uri);
        if (file == null) return 0;
        file.delete();
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
