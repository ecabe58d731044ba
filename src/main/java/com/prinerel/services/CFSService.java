/*
 * Process-wide singleton over the app's bundled content file, opened through the context given to
 * setCtx. listImages opens the file lazily on its first call and filters entries by folder and
 * image extension. Both getInputStream methods then read from that same open file, so setCtx and a
 * successful listImages must come first. Two static helpers drain a stream into text or bytes.
 */
package com.prinerel.services;

import android.content.Context;
import android.net.Uri;

import com.prinerel.util.cfs.CFSEntry;
import com.prinerel.util.cfs.CFSFile;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.logging.Logger;

public final class CFSService {
    public static final String IMAGE_FOLDER = "images";
    private static CFSService instance;
    private CFSFile cfs;
    private Context ctx;

    public Context getCtx() {
        return ctx;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    private CFSService () {
    }

    /**
     * Double-checked creation: the lock is taken only while the instance is still null.
     */
    public static CFSService getInstance(){
        if (instance == null) {
            synchronized (CFSService.class) {
                if (instance == null) instance = new CFSService();
            }
        }
        return instance;
    }

    public boolean fileExists(){
        return cfs != null;
    }

    /**
     * A null folder returns every entry, directories included. Otherwise the folder may appear
     * anywhere in the name, and the extension check is case-sensitive: "images/estudio/a.jpg"
     * matches "images/estudio/", but "images/estudio/a.JPG" does not. When the content file can't
     * be opened, the list is empty.
     */
    public ArrayList<CFSEntry> listImages(String folder) {
        // On failure cfs stays null, so each later call tries to open the file again.
        if (cfs ==null){
            try {
                cfs = new CFSFile(ctx);
            } catch (IOException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }
        ArrayList<CFSEntry> entries = new ArrayList<>();
        for (Enumeration<? extends  CFSEntry> e = cfs.entries(); e.hasMoreElements(); ) {
            CFSEntry entry  = e.nextElement();
            if (folder == null){
                entries.add( entry);
            }else{
                if (entry.getName().contains(folder) && (entry.getName().matches(".*(\\.jpg$|\\.png$)") )){
                    entries.add( entry);
                }
            }
        }
        return entries;
    }


    public InputStream getInputStream(CFSEntry entry) throws IOException {
        return cfs.getInputStream(entry);
    }


    /**
     * Matches by name suffix against the URI's path and returns the first file entry in
     * enumeration order. An entry named images/estudio/a.jpg is found for the path estudio/a.jpg
     * and also for a.jpg. Directories are skipped, and no match ends in an IOException.
     */
    public InputStream getInputStream(Uri file) throws IOException {
       String path = file.getPath();
        for (Enumeration<? extends  CFSEntry> e = cfs.entries(); e.hasMoreElements(); ) {
            CFSEntry entry = e.nextElement();
            if (entry.isDirectory())
                continue;
            if (entry.getName().endsWith(path)){
                return cfs.getInputStream(entry);
            }
        }
        Logger.getLogger(getClass().getName()).severe("Cannot find:"+ file);
        throw new IOException("Cannot find "+file);

    }



    public static  String getPlainData(InputStream in) {
        StringBuilder out = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line;
        try {
            // readLine drops line terminators, so lines are joined with nothing between them: two
            // lines a and b yield ab. A read error stops reading and returns the text gathered so
            // far.
            while ((line = reader.readLine()) != null) {
                out.append(line);
            }

        } catch (IOException e) {
        }
        return out.toString();
    }

    public static byte[] getBinaryData(InputStream in) {

        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] bs = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1; a read error yields null, not the
            // partial bytes.
            for (int inBytes; (inBytes = in.read(bs)) != -1; ) {
                bout.write(bs, 0, inBytes);
            }
            return bout.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
