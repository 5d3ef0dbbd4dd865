/*
 * Writes a launcher backup as the body of a Kotlin coroutine. invokeSuspend stages the items the
 * user selected in a cache directory: the preview image, the wallpaper, the settings file and the
 * home screen databases. It then zips them into a new document in the configured backup folder and
 * removes the staging directory. The run yields Result.Success holding the new DocumentFile, or
 * holding null when the job was cancelled or a staging or write step threw IOException. Any other
 * Exception becomes Result.Failure.
 */
package com.android.launcher3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import android.graphics.Bitmap;
import android.widget.CheckBox;

import androidx.documentfile.provider.DocumentFile;

import com.github.kittinunf.result.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipOutputStream;

import projekt.launcher.activities.backupreset.BackupActivity;

@DebugMetadata(c = "projekt.launcher.activities.backupreset.BackupActivity$runBackup$2", f = "BackupActivity.kt", l = {}, m = "invokeSuspend")
public final class RunBackupCoroutine extends SuspendLambda
      implements Function2<CoroutineScope,
      Continuation<? super Result<? extends DocumentFile, ? extends Object>>, Object> {

   // Set only by create and read by invokeSuspend to find the coroutine's Job, so run instances
   // built through create.
   public CoroutineScope scope;

   public final BackupActivity activity;
   public final String backupName;

   public RunBackupCoroutine(BackupActivity activity, String backupName, Continuation completion) {
      // Arity 2 matches the two parameters of Function2: the scope and the completion.
      super(2, completion);
      this.activity = activity;
      this.backupName = backupName;
   }

   @Override
   public final Object invoke(CoroutineScope receiver, Continuation<? super Result<? extends DocumentFile, ? extends Object>> completion) {
      // Each call builds a fresh instance bound to the given scope through create and runs it at
      // once with Unit as the resume value.
      return ((RunBackupCoroutine) (Object) this.create(receiver, completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the value the coroutine was resumed with is a failure, before any backup work
      // starts.
      ResultKt.throwOnFailure(result);
      CoroutineScope coroutineScope = this.scope;
      final class BackupCallback extends Lambda<DocumentFile> implements Function0<DocumentFile> {
         public BackupCallback() {
            super(0);
         }

         @Override
         public DocumentFile invoke() {
            try {
               // A missing backup folder throws IllegalAccessException, which the IOException
               // handler below does not catch, so it ends as Result.Failure.
               DocumentFile backupDir = RestoreHelper.INSTANCE.findBackupUri(activity);
               if (backupDir == null) {
                  throw new IllegalAccessException("Backup dir is not set");
               }
               File cacheDir = activity.getCacheDir();
               // For example, backupName "home" stages into cacheDir/home.backup, and the final
               // document is also named home.backup.
               String tempName = backupName + ".backup";
               // Staging directory whose contents are zipped into the backup
               File tempDir = new File(cacheDir, tempName);

               try {
                  // mkdirs also returns false when the directory already exists, so a staging
                  // directory left under the same name fails here and is then deleted.
                  if (!tempDir.mkdirs()) {
                     throw new IOException("Failed to create temp backup dir");
                  }

                  if (activity.previewBitmap != null) {
                     File previewFile = new File(tempDir, "preview.png");
                     // createNewFile returns false for an existing file, which aborts the backup
                     // instead of overwriting it.
                     if (!previewFile.createNewFile()) {
                        throw new IOException("Failed to create preview file");
                     }
                     FileOutputStream stream = new FileOutputStream(previewFile);
                     try {
                        Bitmap bitmap = activity.previewBitmap;
                        if (bitmap == null) {
                           Intrinsics.throwNpe();
                           throw null;
                        }
                        // PNG is lossless, so the quality argument of 100 does not change the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                     } catch (Throwable e) {
                        // Closes the stream, attaching any close failure to e as suppressed, then
                        // rethrows e so the cleanup below still runs.
                        CloseableKt.closeFinally(stream, e);
                        throw e;
                     }
                     CloseableKt.closeFinally(stream, null);
                  }

                  CheckBox wallpaperBox = BackupActivity.getBinding(activity).checkboxWallpaper;
                  Intrinsics.checkNotNullExpressionValue(wallpaperBox, "binding.checkboxWallpaper");
                  if (wallpaperBox.isChecked()) {
                     // A null wallpaper bitmap is skipped silently, so the archive simply lacks
                     // wallpaper.png.
                     Bitmap wallpaper = UriUtils.getWallpaperBitmap(activity);
                     if (wallpaper != null) {
                        File wallpaperFile = new File(tempDir, "wallpaper.png");
                        if (!wallpaperFile.createNewFile()) {
                           throw new IOException("Failed to create wallpaper file");
                        }
                        FileOutputStream stream = new FileOutputStream(wallpaperFile);
                        try {
                           wallpaper.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        } catch (Throwable e) {
                           CloseableKt.closeFinally(stream, e);
                           throw e;
                        }
                        CloseableKt.closeFinally(stream, null);
                     }
                  }

                  CheckBox settingsBox = BackupActivity.getBinding(activity).checkboxSettings;
                  Intrinsics.checkNotNullExpressionValue(settingsBox, "binding.checkboxSettings");
                  if (settingsBox.isChecked()) {
                     StringBuilder builder = new StringBuilder();
                     File filesDir = activity.getFilesDir();
                     Intrinsics.checkNotNullExpressionValue(filesDir, "filesDir");
                     // The preferences path is built from the parent of filesDir plus
                     // "/shared_prefs/"; a null parent aborts with NullPointerException, which
                     // becomes Result.Failure.
                     String parent = filesDir.getParent();
                     if (parent == null) {
                        Intrinsics.throwNpe();
                        throw null;
                     }
                     String prefsDir = builder.append(parent).append("/shared_prefs/").toString();
                     File prefsFile = new File(prefsDir, "projekt.launcher_preferences.xml");
                     if (prefsFile.exists()) {
                        // Copies with overwrite enabled and an 8192-byte buffer; a missing
                        // preferences file is skipped rather than treated as an error.
                        FilesKt.copyTo(prefsFile, new File(tempDir, prefsFile.getName()), true, 8192);
                     }
                  }

                  CheckBox homescreenBox = BackupActivity.getBinding(activity).checkboxHomescreen;
                  Intrinsics.checkNotNullExpressionValue(homescreenBox, "binding.checkboxHomescreen");
                  if (homescreenBox.isChecked()) {
                     // Each of the three databases is copied only if it exists, so an archive may
                     // hold any subset of them.
                     File launcherDb = RestoreHelper.INSTANCE.getDatabaseFile("launcher.db");
                     if (launcherDb.exists()) {
                        FilesKt.copyTo(launcherDb, new File(tempDir, launcherDb.getName()), true, 8192);
                     }

                     File iconsDb = RestoreHelper.INSTANCE.getDatabaseFile("app_icons.db");
                     if (iconsDb.exists()) {
                        FilesKt.copyTo(iconsDb, new File(tempDir, iconsDb.getName()), true, 8192);
                     }

                     File previewsDb = RestoreHelper.INSTANCE.getDatabaseFile("widgetpreviews.db");
                     if (previewsDb.exists()) {
                        FilesKt.copyTo(previewsDb, new File(tempDir, previewsDb.getName()), true, 8192);
                     }
                  }

                  // Checked after staging but before anything is created at the destination, so a
                  // cancelled backup leaves no partial backup and returns null rather than a
                  // failure.
                  Job job = coroutineScope.getCoroutineContext().get(Job.Key);
                  // A null Job, meaning a context without one, lets the backup proceed.
                  if (job != null && !job.isActive()) {
                     FilesKt.deleteRecursively(tempDir);
                     return null;
                  }

                  // A null result from createFile is turned into IOException, which deletes the
                  // staging directory and yields null.
                  DocumentFile backupFile = backupDir.createFile("application/octet-stream", backupName + ".backup");
                  if (backupFile == null) {
                     throw new IOException("Failed to create new backup dir");
                  }
                  Intrinsics.checkNotNullExpressionValue(backupFile,
                        "backupDir.createFile(\"ap\u2026o create new backup dir\")");

                  OutputStream output = activity.getContentResolver().openOutputStream(backupFile.getUri());
                  ZipOutputStream zip = new ZipOutputStream(output);
                  try {
                     // listFiles returns null if the path is not a readable directory, which
                     // leaves the archive empty; each file becomes a top-level entry under its own
                     // name.
                     File[] files = tempDir.listFiles();
                     if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                           File file = files[i];
                           RestoreHelper helper = RestoreHelper.INSTANCE;
                           Intrinsics.checkNotNullExpressionValue(file, "file");
                           String name = file.getName();
                           Intrinsics.checkNotNullExpressionValue(name, "file.name");
                           helper.addToZip(file, name, zip);
                        }
                     }
                  } catch (Throwable e) {
                     CloseableKt.closeFinally(zip, e);
                     throw e;
                  }
                  // Closing the ZipOutputStream finishes the archive and also closes the
                  // underlying document stream.
                  CloseableKt.closeFinally(zip, null);
                  // Staging files are removed only after the archive is fully written.
                  FilesKt.deleteRecursively(tempDir);
                  return backupFile;
               } catch (IOException e) {
                  // Any I/O failure discards the staging directory and yields no backup
               }

               // Reached only after a caught IOException.
               FilesKt.deleteRecursively(tempDir);
               return null;
            } catch (Throwable thrown) {
               // Rethrows the original throwable unchanged, including checked ones such as
               // IllegalAccessException, from a method that declares none.
               throw sneakyThrow(thrown);
            }
         }

         // Rethrows checked exceptions without declaring them
         private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to the type variable is erased at runtime, so any Throwable passes through
            // without a checked-exception declaration.
            throw (T) thrown;
         }
      }

      // Runs the backup synchronously on the current thread of this coroutine.
      Function0<DocumentFile> callback = new BackupCallback();

      Result outcome;
      try {
         // Exceptions are wrapped as Failure, while Errors are not caught and propagate out of
         // invokeSuspend.
         Object value = callback.invoke();
         outcome = new Result.Success<>(value);
      } catch (Exception e) {
         outcome = new Result.Failure<>(e);
      }

      return outcome;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // A null completion fails at once through Kotlin's parameter null check.
      if (completion == null) {
         Intrinsics.checkNotNullParameter(null, "completion");
         throw null;
      }

      // Each create call builds a fresh instance bound to the given scope, which invokeSuspend
      // reads for its job.
      RunBackupCoroutine coroutine = new RunBackupCoroutine(this.activity, this.backupName, completion);
      coroutine.scope = (CoroutineScope) value;
      // The double cast through the raw Continuation type lets the new instance be returned as
      // Continuation<Unit>.
      return (Continuation<Unit>) (Continuation) coroutine;
   }
}
