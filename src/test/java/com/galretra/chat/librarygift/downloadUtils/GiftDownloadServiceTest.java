/*
 * Checks the gift pipeline against a local backend. The gift list is fetched and stored, and the
 * animation files a balance affords are downloaded into a cache named after each URL. A second run
 * finds nothing left to fetch, and the file reader returns multibyte text whole. Before each test,
 * setUp starts the backend and empties the cache, so no test sees files that another test
 * downloaded.
 */
package com.galretra.chat.librarygift.downloadUtils;

import android.os.Environment;

import com.galretra.chat.librarygift.data.model.GiftModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.gift.storage.FileReaderUtil;
import app.gift.storage.GiftDownloader;
import app.gift.storage.Md5Util;
import backend.Backend;
import backend.GiftFiles;
import g.p.gift.store.GiftStore;
import host.LocalBackend;

import static com.galretra.chat.librarygift.GiftTestSupport.cached;
import static com.galretra.chat.librarygift.GiftTestSupport.clearCache;
import static com.galretra.chat.librarygift.GiftTestSupport.downloadAffordable;
import static com.galretra.chat.librarygift.GiftTestSupport.gift;
import static com.galretra.chat.librarygift.GiftTestSupport.loadGiftList;
import static com.galretra.chat.librarygift.GiftTestSupport.signIn;
import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GiftDownloadServiceTest {
    /**
     * The user id the tests sign in as; signIn gives it a session and the same diamond balance on
     * the app's side and the server's.
     */
    private static final int ME = 30002;
    private Backend backend;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        // The cache folder lasts for the whole JVM, so it is emptied here. Otherwise an earlier
        // test's files would leave nothing to download, and downloadAffordable would return null.
        clearCache();
    }

    @Test
    public void theGiftListAndTheAffordableAnimationsAreKeptLocallyAndFetchedOnce() {
        signIn(backend, ME, 120);

        List<GiftModel> gifts = loadGiftList();
        // The local backend serves eight gifts, and all eight are kept, with Rose first.
        assertEquals(8, GiftStore.INSTANCE.getAllGifts().size());
        assertEquals("Rose", gifts.get(0).getName());

        // These are the fetch counts before any download here, so the later checks compare against
        // this starting point.
        int roseFetches = GiftFiles.downloads("1.json"), perfumeFetches = GiftFiles.downloads("4.svga");
        // Non-null means queueAffordableGifts started the service, and the helper ran it until it
        // stopped itself.
        assertTrue(downloadAffordable(gifts, 120) != null);

        // 120 diamonds afford Rose, Kiss, Teddy (Lottie) and Perfume (SVGA), not Ring and up
        GiftModel rose = gift(gifts, "Rose");
        File roseFile = GiftDownloader.Helper.getInstance().getCachedFile(rose);
        // The cache name is the lowercased MD5 of the animation URL plus the extension of the
        // file's format: .json for Rose's Lottie file, .svga for Perfume.
        assertEquals(Md5Util.md5(rose.getAnimEffectUrl()).toLowerCase() + ".json", roseFile.getName());
        assertTrue(roseFile.length() > 0);
        assertEquals(Md5Util.md5(gift(gifts, "Perfume").getAnimEffectUrl()).toLowerCase() + ".svga",
                GiftDownloader.Helper.getInstance().getCachedFile(gift(gifts, "Perfume")).getName());
        assertTrue(cached(gift(gifts, "Kiss")) && cached(gift(gifts, "Teddy")));
        assertFalse(cached(gift(gifts, "Ring")) || cached(gift(gifts, "Yacht")));

        // everything affordable is on disk: nothing starts, nothing is fetched again
        assertNull(downloadAffordable(loadGiftList(), 120));
        // The difference spans both runs. The first run's single fetch is allowed, but a second
        // fetch by the repeat run would make it 2 and fail.
        assertTrue(GiftFiles.downloads("1.json") - roseFetches <= 1);
        assertTrue(GiftFiles.downloads("4.svga") - perfumeFetches <= 1);
    }

    @Test
    public void aNewListReplacesTheStoredOne() {
        signIn(backend, ME, 0);
        loadGiftList();
        // Saving a three-gift sublist after the full load must replace the eight stored gifts, not
        // add to them.
        GiftStore.INSTANCE.saveGifts(loadGiftList().subList(0, 3));

        assertEquals(3, GiftStore.INSTANCE.getAllGifts().size());
    }

    @Test
    public void aStoredFileIsReadBackWholeWhenItsCharactersCrossTheReadBuffer() throws Exception {
        // As in signIn, external storage is marked mounted before the reader runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each character is three bytes in UTF-8, 3000 bytes in all, so any read buffer whose size
        // is not a multiple of three ends in the middle of a character; the text only matches if
        // the reader joins the bytes before decoding.
        String text = "礼".repeat(1000);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gift.json");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));

        AtomicReference<String> read = new AtomicReference<>();
        // The result arrives through the callback, so the test polls until it is set rather than
        // reading it at once.
        FileReaderUtil.readFileAsync(file.getPath(), read::set);
        waitFor(() -> read.get() != null);
        assertEquals(text, read.get());
    }
}
