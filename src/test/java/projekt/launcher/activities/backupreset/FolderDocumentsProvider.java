/*
 * Serves one folder on disk through the provider calls that DocumentsContract makes, so the backup
 * code under test can list, create, open and delete files by document URI. install stores the
 * folder in a static field and registers the provider with Robolectric, so it has to run before
 * any resolver call reaches this authority. query, call and openFile each turn a URI's document id
 * back into a File through that field and then act on the disk directly.
 */
package projekt.launcher.activities.backupreset;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The documents of one folder of the test's disk, as the Storage Access Framework serves the folder
 * that the user picks for backups: document id "root" is the folder, a file name is a file in it.
 * (Robolectric calls a provider's query(uri, projection, selection, args, order), which the
 * framework's DocumentsProvider refuses, so this answers DocumentsContract's calls itself.)
 */
public class FolderDocumentsProvider extends ContentProvider {
    private static final String AUTHORITY = "projekt.launcher.test.documents";
    /**
     * Static because Robolectric builds the provider instance itself; a later install replaces the
     * folder for every call after it.
     */
    private static File folder;

    /** Serves the folder and returns its tree URI, as the folder picker hands it back. */
    static Uri install(File dir) {
        folder = dir;
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        Robolectric.buildContentProvider(FolderDocumentsProvider.class).create(info);
        // The tree's document id is "root", which file() maps back to the folder itself.
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root");
    }

    /**
     * Document id "root" gives the folder; any other id is a name directly inside it, so id
     * "a.bak" gives folder/a.bak.
     */
    private static File file(Uri uri) {
        String id = DocumentsContract.getDocumentId(uri);
        return id.equals("root") ? folder : new File(folder, id);
    }

    private static void addRow(MatrixCursor cursor, File file) {
        // Writes the same ids that file() reads back, and marks every document as deletable and
        // writable.
        cursor.newRow()
                .add(Document.COLUMN_DOCUMENT_ID, file.equals(folder) ? "root" : file.getName())
                .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                .add(Document.COLUMN_LAST_MODIFIED, file.lastModified())
                .add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_DELETE | Document.FLAG_SUPPORTS_WRITE);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // A children URI lists every entry of the folder, whichever document it names; any other
        // URI gives one row, or an empty cursor when the file is missing.
        if ("children".equals(uri.getLastPathSegment())) {
            for (File child : folder.listFiles()) addRow(cursor, child);
        } else if (file(uri).exists()) {
            addRow(cursor, file(uri));
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // DocumentsContract puts the parent's URI here for create and the document's own URI for
        // delete.
        Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
        Bundle out = new Bundle();
        if (DocumentsContract.METHOD_CREATE_DOCUMENT.equals(method)) {
            String name = extras.getString(Document.COLUMN_DISPLAY_NAME);
            try {
                // The MIME type in the extras is not read; if the name already exists,
                // createNewFile returns false and the file is kept as it is.
                new File(folder, name).createNewFile();
            } catch (IOException e) {
                // Rethrown unchecked because call() cannot declare IOException.
                throw new IllegalStateException(e);
            }
            // The new document's id is its display name, which is what file() expects.
            out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(uri, name));
        } else if (DocumentsContract.METHOD_DELETE_DOCUMENT.equals(method)) {
            file(uri).delete();
        }
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Mode strings such as "r", "w" or "rw" open the real file on disk; a missing file opened
        // for reading throws FileNotFoundException.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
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
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
