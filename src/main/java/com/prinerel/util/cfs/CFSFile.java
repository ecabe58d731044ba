/*
 * Opens the content file as a ZipFile and exposes its entries as CFSEntry values and its contents
 * as streams. The constructor does the copying and opening, and entries and getInputStream both
 * read from the zip it leaves open.
 */
package com.prinerel.util.cfs;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The content file: a zip archive shipped in the app's assets. It is copied to the cache folder,
 * because ZipFile reads a file, not an asset stream.
 */
public class CFSFile {

    private static final String ASSET_NAME = "content.cfs";

    private final ZipFile zip;

    public CFSFile(Context ctx) throws IOException {
        // The copy is rewritten on every construction, replacing any earlier one. If a folder
        // stands at this path, opening the output stream throws and no CFSFile is made.
        File file = new File(ctx.getCacheDir(), ASSET_NAME);
        InputStream in = ctx.getAssets().open(ASSET_NAME);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        zip = new ZipFile(file);
    }

    /**
     * Every entry of the file, folders included, in the order the archive holds them.
     */
    public Enumeration<CFSEntry> entries() {
        // Wraps the zip's enumeration lazily, making one new CFSEntry per step.
        final Enumeration<? extends ZipEntry> zipEntries = zip.entries();
        return new Enumeration<CFSEntry>() {
            @Override
            public boolean hasMoreElements() {
                return zipEntries.hasMoreElements();
            }

            @Override
            public CFSEntry nextElement() {
                ZipEntry entry = zipEntries.nextElement();
                return new CFSEntry(entry.getName(), entry.isDirectory());
            }
        };
    }

    public InputStream getInputStream(CFSEntry entry) throws IOException {
        // Looks the entry up again by name, so any CFSEntry whose path matches an archive entry
        // works.
        return zip.getInputStream(zip.getEntry(entry.getName()));
    }
}
