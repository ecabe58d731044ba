package com.norvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.prinerel.services.CFSService;
import com.prinerel.util.cfs.CFSEntry;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CFSServiceTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void listImagesKeepsTheFoldersJpgAndPngAndNullListsEverything() {
        TestSupport.startMain();
        ArrayList<CFSEntry> studio = CFSService.getInstance().listImages("images/estudio/");
        assertEquals(3, studio.size());
        assertEquals("images/estudio/estudio_2.png", studio.get(1).getName());
        assertEquals(2, CFSService.getInstance().listImages("images/exteriores/").size());
        assertEquals(0, CFSService.getInstance().listImages("images/revista/").size());
        // Folders are not images, but a null folder lists them too.
        assertEquals(0, CFSService.getInstance().listImages("images/").stream().filter(CFSEntry::isDirectory).count());
        ArrayList<CFSEntry> all = CFSService.getInstance().listImages(null);
        assertEquals(13, all.size());
        assertTrue(all.get(0).isDirectory());
    }

    @Test
    public void getInputStreamFindsAnEntryByItsPathAndThrowsForAMissingOne() throws Exception {
        TestSupport.startMain();
        InputStream in = CFSService.getInstance().getInputStream(Uri.parse("cfs://images/exteriores/exteriores_1.png"));
        byte[] signature = new byte[4];
        assertEquals(4, in.read(signature));
        assertEquals("PNG", new String(signature, 1, 3, "US-ASCII"));
        try {
            CFSService.getInstance().getInputStream(Uri.parse("cfs://images/estudio/missing.png"));
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void picassoLoadsACfsImageThroughTheHandler() throws Exception {
        MainActivity activity = TestSupport.startMain();
        final ImageView image = new ImageView(activity);
        Picasso.with(activity).load("cfs://images/estudio/estudio_2.png").noFade().into(image);
        TestSupport.idleUntil(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
        assertEquals(160, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
