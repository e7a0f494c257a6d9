/*
 * Tests FileHelper under Robolectric. The bitmap test decodes app resources and checks that two
 * decodes of one image compare equal while different images do not. The folder test checks that
 * loading a folder that does not exist gives no tracks.
 */
package com.valmetra.offline.player.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.valmetra.offline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {

    @Test
    public void comparesBitmapsByTheirPixels() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // Two separate decodes give two distinct objects with identical pixels, so sameAs must be
        // true.
        assertTrue(FileHelper.compareTwoBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_default_art),
                BitmapFactory.decodeResource(resources, R.drawable.ic_default_art)));
        assertFalse(FileHelper.compareTwoBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_default_art),
                BitmapFactory.decodeResource(resources, R.drawable.background_poly)));
    }

    @Test
    public void aMissingFolderHoldsNoTracks() {
        // A relative path that does not exist makes listFiles() return null, so the method returns
        // before any retriever is created.
        assertTrue(FileHelper.loadTracks(RuntimeEnvironment.getApplication(), new File("missing")).isEmpty());
    }
}
