/*
 * Streams each entry of the asset zip into a file under destDir, creating the folders each entry
 * path needs, while directory entries only create folders. Any I/O failure is logged and rethrown
 * unchecked, and files already written stay in place.
 */
package com.quanovo.subwaybusan.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips a zip file from the app's assets into a folder.
 */
public class Decompress {

    public static void unzipFromAssets(Context context, String zipAsset, String destDir) {
        // The callers make destDir before they call.
        File dest = new File(destDir);
        try (InputStream in = context.getAssets().open(zipAsset);
             ZipInputStream zip = new ZipInputStream(in)) {
            // One 64 KiB buffer is reused for every entry.
            byte[] buffer = new byte[64 * 1024];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A file entry may come before its folder's own entry, so the parent folders are
                // created here as well.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) os.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            // The cause is logged under the asset name before it is rethrown, so the failure still
            // reaches the caller.
            Log.e("Decompress", "unzip " + zipAsset, e);
            throw new RuntimeException(e);
        }
    }
}
