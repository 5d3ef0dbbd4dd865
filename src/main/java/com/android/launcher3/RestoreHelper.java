/*
 * Backs up and restores launcher profiles kept as zip archives in a document folder the user
 * picked. findBackupUri turns the saved backup folder into a DocumentFile through the app's
 * persisted URI permissions. loadPreviewBitmap and getPreviewFile read named images out of a
 * profile zip, and addToZip writes files and folders into an archive. restoreProfile sets the
 * wallpaper, extracts preferences and databases (finding database paths through getDatabaseFile),
 * and then calls finishRestore to queue the success toast and the launcher restart. Checked
 * exceptions are rethrown unchecked through sneakyThrow.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.UriPermission;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import projekt.launcher.App;

public final class RestoreHelper {

    /**
     * The class has no fields, so this shared instance carries no state between calls.
     */
    public static final RestoreHelper INSTANCE = new RestoreHelper();

    /**
     * Returns the image stored under the exact entry name fileName, or null when no entry has that
     * name or an IOException occurs; decodeStream returns null for data it cannot decode.
     */
    public final Bitmap loadPreviewBitmap(ContentResolver cr, DocumentFile file, String fileName) {
        try {
            ZipInputStream zip = new ZipInputStream(cr.openInputStream(file.getUri()));
            Throwable t = null;
            try {
                ZipEntry entry;
                // Each getNextEntry call moves past the previous entry, so when the loop stops,
                // the stream is positioned at the start of the matching entry's data.
                do {
                    entry = zip.getNextEntry();
                    if (entry == null) return null;
                } while (!Intrinsics.areEqual(fileName, entry.getName()));
                return BitmapFactory.decodeStream(zip);
            } catch (Throwable error) {
                t = error;
                throw error;
            } finally {
                // Closes the zip in every case; if the body threw, a close failure is added to
                // that error instead of replacing it.
                CloseableKt.closeFinally(zip, t);
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    public final File getPreviewFile(Context context, DocumentFile file) {
        try {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
            }
            if (file == null) {
                Intrinsics.checkNotNullParameter(null, "file");
            }
            // Previews are cached under the cache directory, one file per profile, named after the
            // profile document.
            File dir = new File(context.getCacheDir(), "prof_previews");
            dir.mkdirs();
            String name = file.getName();
            if (name == null) {
                Intrinsics.throwNpe();
            }
            File previewFile = new File(dir, name);
            // A cached preview is reused without reopening the zip, so a profile replaced under
            // the same name keeps its old preview until the cache is cleared.
            if (previewFile.exists()) return previewFile;
            ContentResolver cr = context.getContentResolver();
            Intrinsics.checkNotNullExpressionValue(cr, "context.contentResolver");
            Bitmap preview = loadPreviewBitmap(cr, file, "preview.png");
            if (preview != null) {
                // If createNewFile returns false, nothing is written, but the bitmap is still
                // recycled.
                if (previewFile.createNewFile()) {
                    FileOutputStream output = new FileOutputStream(previewFile);
                    Throwable t = null;
                    try {
                        // WEBP at quality 20 keeps the cached thumbnail small.
                        preview.compress(Bitmap.CompressFormat.WEBP, 20, output);
                    } catch (Throwable error) {
                        t = error;
                        throw error;
                    } finally {
                        CloseableKt.closeFinally(output, t);
                    }
                }
                preview.recycle();
            }
            // The path is returned whether or not a preview was written, so it may name a file
            // that does not exist when the zip has no preview.png.
            return previewFile;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public final void addToZip(File file, String fileName, ZipOutputStream outStream) {
        try {
            if (fileName == null) {
                Intrinsics.checkNotNullParameter(null, "fileName");
            }
            // A folder becomes an entry whose name ends in a slash, which is how zip marks
            // directories, followed by one entry for each child, found by recursion.
            if (file.isDirectory()) {
                boolean endsWithSlash = StringsKt.endsWith(fileName, "/", false);
                if (endsWithSlash) {
                    outStream.putNextEntry(new ZipEntry(fileName));
                } else {
                    outStream.putNextEntry(new ZipEntry(fileName + '/'));
                }
                outStream.closeEntry();
                // listFiles returns null when the folder cannot be read, and that case is turned
                // into a NullPointerException.
                File[] entries = file.listFiles();
                if (entries == null) {
                    Intrinsics.throwNpe();
                }
                for (File childFile : entries) {
                    Intrinsics.checkNotNullExpressionValue(childFile, "childFile");
                    addToZip(childFile, fileName + '/' + childFile.getName(), outStream);
                }
                return;
            }
            FileInputStream fileInput = new FileInputStream(file);
            Throwable t = null;
            try {
                BufferedInputStream in = new BufferedInputStream(fileInput, 1024);
                Throwable t2 = null;
                try {
                    // The entry must be opened before copying; the bytes then go through the zip
                    // stream in 1024-byte reads. Closing the entry is left to the next
                    // putNextEntry call or to the caller.
                    outStream.putNextEntry(new ZipEntry(fileName));
                    ByteStreamsKt.copyTo(in, outStream, 1024);
                } catch (Throwable error) {
                    t2 = error;
                    throw error;
                } finally {
                    CloseableKt.closeFinally(in, t2);
                }
            } catch (Throwable error) {
                t = error;
                throw error;
            } finally {
                CloseableKt.closeFinally(fileInput, t);
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public final DocumentFile findBackupUri(Context context) {
        Uri uri = null;
        String backupDir;
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
        }
        // The preference holds only the path part of the chosen tree URI, so it is matched against
        // the path of each persisted permission's URI.
        backupDir = App.getDataStore().prefs.getString("backup_dir", null);
        if (backupDir != null) {
            ContentResolver cr = context.getContentResolver();
            Intrinsics.checkNotNullExpressionValue(cr, "context.contentResolver");
            Iterable persistedUris = cr.getPersistedUriPermissions();
            Intrinsics.checkNotNullExpressionValue(persistedUris,
                    "context.contentResolver.persistedUriPermissions");
            Iterator iterator = persistedUris.iterator();
            Object next;
            Uri permissionUri;
            // Linear search for the first persisted permission whose URI path equals the saved
            // path; next ends as null when none matches.
            do {
                if (!iterator.hasNext()) {
                    next = null;
                    break;
                }
                next = iterator.next();
                UriPermission it = (UriPermission) next;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                permissionUri = it.getUri();
                Intrinsics.checkNotNullExpressionValue(permissionUri, "it.uri");
            } while (!Intrinsics.areEqual(backupDir, permissionUri.getPath()));
            UriPermission perm = (UriPermission) next;
            if (perm != null) {
                uri = perm.getUri();
            }
        }
        if (uri != null) {
            // A tree URI is not a document URI, so it is turned into one for the tree's root
            // before it is wrapped as a DocumentFile.
            Uri docUri = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri));
            return DocumentFile.fromTreeUri(context, docUri);
        } else return null;
    }

    public final void restoreProfile(Activity activity, DocumentFile profile, boolean wallpaper, boolean prefs, boolean db) {
        try {
            if (activity == null) {
                Intrinsics.checkNotNullParameter(null, "activity");
            }
            if (profile == null) {
                Intrinsics.checkNotNullParameter(null, "profileZip");
            }
            // The restoring flag is set before anything is changed.
            ActivityUtils.setRestoring(activity, true);
            ContentResolver cr = activity.getContentResolver();
            if (wallpaper) {
                Intrinsics.checkNotNullExpressionValue(cr, "cr");
                // The wallpaper is read from the same zip as a separate pass. An IOException from
                // setBitmap is outside the inner catch, so it goes to the caller rather than
                // showing the failure toast.
                Bitmap wallpaperBitmap = loadPreviewBitmap(cr, profile, "wallpaper.png");
                if (wallpaperBitmap != null) {
                    WallpaperManager.getInstance(activity).setBitmap(wallpaperBitmap);
                }
            }
            // Any exception during extraction is logged and reported as a failed restore, with no
            // success toast and no restart.
            try {
                ZipInputStream zip = new ZipInputStream(cr.openInputStream(profile.getUri()));
                Throwable t = null;
                try {
                    // Entries with any other name leave out as null and are skipped; getNextEntry
                    // moves past their data.
                    while (true) {
                        ZipEntry entry = zip.getNextEntry();
                        File out = null;
                        if (entry == null) {
                            break;
                        }
                        if (entry == null) {
                            Intrinsics.throwNpe();
                        }
                        String name = entry.getName();
                        // The preferences entry is written beside the data directory's other
                        // settings files, as shared_prefs under the parent of filesDir, and is
                        // kept under the same entry name.
                        if (Intrinsics.areEqual(name, "projekt.launcher_preferences.xml")) {
                            if (prefs) {
                                StringBuilder stringBuilder = new StringBuilder();
                                File filesDir = activity.getFilesDir();
                                Intrinsics.checkNotNullExpressionValue(filesDir, "activity.filesDir");
                                String dataDir = filesDir.getParent();
                                if (dataDir != null) {
                                    out = new File(stringBuilder.append(dataDir).append("/shared_prefs/").toString(), name);
                                } else {
                                    Intrinsics.throwNpe();
                                }
                            }
                        } else {
                            // Only these three names are restored as databases. Each target path
                            // comes from the live database, and the current database is deleted
                            // through the Context before the extracted bytes are written in its
                            // place.
                            if (Intrinsics.areEqual(name, "launcher.db")
                                    || Intrinsics.areEqual(name, "app_icons.db")
                                    || Intrinsics.areEqual(name, "widgetpreviews.db")) {
                                if (db) {
                                    out = getDatabaseFile(name);
                                    activity.deleteDatabase(out.getPath());
                                }
                            }
                        }
                        if (out != null) {
                            FileOutputStream fos = new FileOutputStream(out);
                            Throwable t2 = null;
                            try {
                                // copyTo reads only to the end of the current entry, because
                                // ZipInputStream reports end of stream at each entry's boundary.
                                ByteStreamsKt.copyTo(zip, fos, 8192);
                            } catch (Throwable error) {
                                t2 = error;
                                throw error;
                            } finally {
                                CloseableKt.closeFinally(fos, t2);
                            }
                        }
                    }
                } catch (Throwable error) {
                    t = error;
                    throw error;
                } finally {
                    CloseableKt.closeFinally(zip, t);
                }
            } catch (Exception ex) {
                Log.e("Restore", "Restore profile error", ex);
                // Failure type 2 shows the invalid-backup toast and closes the activity, on the UI
                // thread because this method may run off it.
                activity.runOnUiThread(new RestoreFinishTask(2, activity));
                return;
            }
            // The settings file was replaced under the loaded preferences: reading it again keeps
            // the restart's own write of the loaded values from putting the old settings back.
            activity.getSharedPreferences("projekt.launcher_preferences", Context.MODE_MULTI_PROCESS);
            // Only reached when every entry was extracted without an exception.
            finishRestore(activity);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public final void finishRestore(Activity activity) {
        activity.runOnUiThread(new RestoreFinishTask(0, activity));
        // The success toast runs first; 500 ms later the restart task runs on the main looper,
        // which gives the toast time to appear before the launcher restarts.
        new Handler(activity.getMainLooper()).postDelayed(new RestoreFinishTask(1, activity), 500);
    }

    public final File getDatabaseFile(String database) {
        String path = null;
        if (database == null) {
            Intrinsics.checkNotNullParameter(null, "database");
        }
        // Each database path is found by opening the live database through its helper, reading its
        // path and closing it again.
        LauncherAppState launcherAppState = LauncherAppState.INSTANCE;
        switch (database) {
            case "launcher.db":
                Intrinsics.checkNotNullExpressionValue(launcherAppState,
                        "launcherAppState");
                LauncherProvider launcherProvider =
                        launcherAppState.launcherProvider;
                Intrinsics.checkNotNullExpressionValue(launcherProvider,
                        "launcherAppState.launcherProvider");
                SQLiteOpenHelper openHelper =
                        launcherProvider.dbHelper;
                // When the launcher provider has no helper yet, path stays null and the check
                // below throws.
                if (openHelper != null) {
                    SQLiteDatabase readableDb =
                            openHelper.getReadableDatabase();
                    path = readableDb.getPath();
                    readableDb.close();
                }
                break;
            case "app_icons.db":
                Intrinsics.checkNotNullExpressionValue(launcherAppState,
                        "launcherAppState");
                IconCache iconCache = launcherAppState.iconCache;
                Intrinsics.checkNotNullExpressionValue(iconCache,
                        "launcherAppState.iconCache");
                SQLiteDatabase iconDb = iconCache.dbHelper.helper.getReadableDatabase();
                path = iconDb.getPath();
                iconDb.close();
                break;
            case "widgetpreviews.db":
                Intrinsics.checkNotNullExpressionValue(launcherAppState,
                        "launcherAppState");
                WidgetCache widgetCache =
                        launcherAppState.widgetCache;
                Intrinsics.checkNotNullExpressionValue(widgetCache,
                        "launcherAppState.widgetCache");
                SQLiteDatabase widgetDb = widgetCache.dbHelper.helper.getReadableDatabase();
                path = widgetDb.getPath();
                widgetDb.close();
                break;
        }
        // Any name other than the three known databases, or a helper that gave no path, ends in
        // IllegalArgumentException.
        if (path == null || !((path.length() > 0))) {
            throw new IllegalArgumentException(Intrinsics.stringPlus("Invalid file name: ", database));
        }
        return new File(path);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException return type lets callers write throw
        // sneakyThrow(error), so the compiler treats each catch block as ending in a throw.
        throw (T) thrown;
    }
}
