/*
 * Robolectric tests of CFSService: folder listing, opening entries by CFSEntry or by cfs URI,
 * recovering after the content file fails to open, and reading a whole stream. Most tests let
 * MainActivity set the service up; the recovery test gives it the application context directly.
 */
package com.norvifen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.prinerel.services.CFSService;
import com.prinerel.util.cfs.CFSEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CFSServiceTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void listImagesKeepsTheFoldersJpgAndPngAndNullListsEverything() {
        TestSupport.startMain();
        // The test expects the studio folder's three images, in an order that puts estudio_2.png
        // second.
        ArrayList<CFSEntry> studio = CFSService.getInstance().listImages("images/estudio/");
        assertEquals(3, studio.size());
        assertEquals("images/estudio/estudio_2.png", studio.get(1).getName());
        assertEquals(2, CFSService.getInstance().listImages("images/exteriores/").size());
        assertEquals(0, CFSService.getInstance().listImages("images/revista/").size());
        // Folders are not images, but a null folder lists them too.
        assertEquals(9, CFSService.getInstance().listImages("images/").size());
        ArrayList<CFSEntry> all = CFSService.getInstance().listImages(null);
        assertEquals(13, all.size());
        assertTrue(all.get(0).isDirectory());
    }

    @Test
    public void getInputStreamFindsAnEntryByItsPathAndThrowsForAMissingOne() throws Exception {
        TestSupport.startMain();
        CFSService service = CFSService.getInstance();
        CFSEntry entry = service.listImages("images/exteriores/").get(1);
        // The same entry read through its CFSEntry and through a cfs URI built from its path must
        // give the same bytes.
        assertArrayEquals(service.getInputStream(entry).readAllBytes(),
                service.getInputStream(Uri.parse("cfs://" + entry.getName())).readAllBytes());
        try {
            // A path absent from the content file must end in an IOException, not in an empty
            // stream.
            CFSService.getInstance().getInputStream(Uri.parse("cfs://images/estudio/missing.png"));
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void aFailedOpenListsNothingAndTheNextListingTriesAgain() {
        CFSService service = CFSService.getInstance();
        // No startMain here, so the service is handed a context directly before its first listing.
        service.setCtx(RuntimeEnvironment.getApplication());
        // A folder where the content file's copy goes makes the open fail.
        File copy = new File(RuntimeEnvironment.getApplication().getCacheDir(), "content.cfs");
        assertTrue(copy.mkdirs());
        // The failed open yields an empty list rather than an exception, and fileExists reports
        // the failure.
        assertEquals(0, service.listImages("images/estudio/").size());
        assertFalse(service.fileExists());
        assertTrue(copy.delete());
        // Once the folder is gone, the same call opens the file, so an earlier failure is not
        // remembered.
        assertEquals(3, service.listImages("images/estudio/").size());
    }

    @Test
    public void getBinaryDataReadsACompressedStreamWhole() throws Exception {
        byte[] data = new byte[20000];
        for (int i = 0; i < data.length; i++) {
            // The bytes vary along all 20000 positions, so a dropped or repeated chunk would
            // change the result.
            data[i] = (byte) (i * 31 % 251);
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // Closing the GZIP stream writes its trailer, which must happen before the bytes are
        // taken.
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write(data);
        }
        // A GZIP stream's read may return fewer bytes than asked, so this passes only if
        // getBinaryData keeps reading to the end.
        assertArrayEquals(data, CFSService.getBinaryData(
                new GZIPInputStream(new ByteArrayInputStream(zipped.toByteArray()))));
    }
}
