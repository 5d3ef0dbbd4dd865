/*
 * Lets the user pick a TrueType font with the system document picker, copies it into a "font"
 * folder under the cache directory, and records its file and name in the shared DataStore.
 * onCreatePreferences must run first, because it binds the preference fields the other methods use
 * and clears settings whose font file no longer exists. updateFontState then keeps summaries and
 * enabled states in step: while a stored font file exists, text style choice is disabled and reset
 * is enabled. Reset deletes the copied file and clears both settings.
 */
package com.android.launcher3;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.views.FontViewPreference;

/**
 * The fragment that allows the user to change the app's font.
 */
public class FontSettingsFragment extends PreferenceFragmentCompat {

    /**
     * The font name is read straight from its "pref_font_name" key in prefs, and the font file
     * goes through getFontFile/setFontFile.
     */
    public final DataStore appSettings = App.getDataStore();
    /**
     * These fields stay null until onCreatePreferences assigns them, so methods that use them must
     * not run before it.
     */
    public Context context;
    public Preference fontPref;
    public Preference fontResetPref;
    public Preference textStylePref;
    public FontViewPreference fontViewPref;
    /** The document picker; only TrueType files are offered, and the chosen URI is copied in. */
    public final ActivityResultLauncher<String[]> fontPicker =
            registerForActivityResult(new ActivityResultContracts.OpenDocument(), this::copyFontFromUri);

    public final void updateFontState() {
        boolean noFontName = appSettings.prefs.getString("pref_font_name", null) == null;
        fontPref.setSummary(noFontName ? getString(R.string.theming_category_font_title)
                : appSettings.prefs.getString("pref_font_name", null));
        // A custom font counts only if the stored file is non-null and still on disk; a stored
        // path whose file is gone disables reset and re-enables text style.
        boolean hasCustomFont = appSettings.getFontFile() != null && appSettings.getFontFile().exists();
        textStylePref.setSummary(hasCustomFont ? R.string.theming_category_textstyle_select_denied_summary
                : R.string.theming_category_textstyle_select_summary);
        textStylePref.setEnabled(!hasCustomFont);
        fontResetPref.setEnabled(hasCustomFont);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on each resume, so the summaries follow the stored name and whether the file
        // still exists.
        updateFontState();
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        // The XML must be inflated before findPreference, or the lookups below return null.
        addPreferencesFromResource(R.xml.typography_preferences);

        context = requireContext();
        fontPref = findPreference("pref_font");
        fontResetPref = findPreference("pref_font_reset");
        textStylePref = findPreference("pref_text_style");
        fontViewPref = findPreference("pref_font_view");

        fontPref.setOnPreferenceClickListener(this::onFontPickClick);
        fontResetPref.setOnPreferenceClickListener(this::onResetFontClick);

        File userFontFile = appSettings.getFontFile();
        // Drops settings that point at a file that no longer exists, so nothing refers to a
        // missing font.
        if (userFontFile != null && !userFontFile.exists()) {
            appSettings.setFontFile(null);
            appSettings.setFontName(null);
        }

        updateFontState();
    }

    public boolean onResetFontClick(Preference pref) {
        File currentFontFile = appSettings.getFontFile();
        // A failed delete is only logged, and the exists check below then keeps both settings; a
        // null file leaves them untouched.
        if (currentFontFile != null && !currentFontFile.delete()) {
            Log.d("Fonts", "Failed to delete cached font");
        }

        if (currentFontFile != null && !currentFontFile.exists()) {
            appSettings.setFontFile(null);
            appSettings.setFontName(null);
        }

        fontViewPref.loadUserFont();
        updateFontState();
        fontViewPref.loadUserFont();
        // Returning false reports the click as not consumed.
        return false;
    }

    public boolean onFontPickClick(Preference pref) {
        pickFontFile();
        return false;
    }

    public final void pickFontFile() {
        // The picker offers documents of this MIME type, and the chosen URI arrives in
        // copyFontFromUri.
        fontPicker.launch(new String[]{"application/x-font-ttf"});
    }

    /**
     * The resolved filePath is used only to test the ".ttf" extension; the bytes are always read
     * from the URI itself. The picker yields a null URI when cancelled, and then nothing happens.
     */
    public void copyFontFromUri(Uri uri) {
        if (uri != null) {
            String filePath = null;
            if (DocumentsContract.isDocumentUri(context, uri)) {
                // ExternalStorageProvider
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    // For example, a document ID of "primary:Fonts/a.ttf" gives the path external
                    // storage + "/Fonts/a.ttf"; IDs on other volumes leave filePath null.
                    String[] split = docId.split(":");
                    String type = split[0];
                    if ("primary".equalsIgnoreCase(type)) {
                        filePath = Environment.getExternalStorageDirectory() + "/" +
                                split[1];
                    }
                }
                // DownloadsProvider
                else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    String id = DocumentsContract.getDocumentId(uri);
                    if (id.startsWith("raw:/")) {
                        // For example, "raw:/sdcard/Download/a.ttf" keeps everything after "raw:",
                        // giving "/sdcard/Download/a.ttf".
                        filePath = id.substring(4);
                    } else {
                        // Other download IDs are mapped to the document's display name inside the
                        // public Downloads folder.
                        String fileName = UriUtils.getFileName(context, uri);
                        if (fileName != null) {
                            filePath = Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS) + "/" + fileName;
                        }
                    }
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    String[] split = docId.split(":");
                    String type = split[0];

                    Uri cUri;
                    if ("image".equals(type)) {
                        cUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        cUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        cUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        cUri = null;
                    }

                    // For example, "image:42" queries the Images table for _id 42; types other
                    // than image, video and audio query with a null content URI.
                    filePath = UriUtils.getDataColumn(context, cUri, "_id=?", new String[]{
                            split[1]
                    });
                }
            } else {
                // Non-document URIs: content URIs are resolved through their data column, and file
                // URIs use their path directly.
                if ("content".equalsIgnoreCase(uri.getScheme())) {
                    filePath = UriUtils.getDataColumn(context, uri, null, null);
                } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                    filePath = uri.getPath();
                }
            }

            // The display name becomes both the cached file's name and the stored font name.
            String fileName = UriUtils.getFileName(context, uri);
            // The test is case-sensitive, so a path ending in ".TTF", or one that could not be
            // resolved, is ignored without any message.
            if (filePath != null && filePath.endsWith(".ttf")) {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    File fontDir = new File(context.getCacheDir(), "font");
                    File fontFile = new File(fontDir, fileName);
                    // The name is resolved to its canonical form, and the copy goes ahead only if
                    // the result sits directly in the font folder; for example, "../a.ttf"
                    // resolves to the cache directory itself and is rejected.
                    File fontParent = fontFile.getCanonicalFile().getParentFile();
                    if (fontParent == null || !fontParent.equals(fontDir.getCanonicalFile())) {
                        Log.d("Fonts", "Font file name does not resolve to the font cache directory!");
                        return;
                    }
                    // The folder is created on first use.
                    if (fontDir.exists() || fontDir.mkdirs()) {
                        try (OutputStream out = new FileOutputStream(fontFile)) {
                            // Copies in 4096-byte chunks until read returns -1, overwriting any
                            // existing file with the same name.
                            byte[] buf = new byte[4096];
                            int len;
                            while ((len = in.read(buf)) != -1) {
                                out.write(buf, 0, len);
                            }

                            out.flush();
                        }
                        // The settings and preview change only after a full copy; an IOException
                        // anywhere above skips them.
                        appSettings.setFontFile(fontFile);
                        appSettings.setFontName(fileName);
                        fontViewPref.loadUserFont();
                    } else {
                        Log.d("Fonts", "Failed to create font cache directory!");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
