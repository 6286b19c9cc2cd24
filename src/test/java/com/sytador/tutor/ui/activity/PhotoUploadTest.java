/*
 * Tests the file input of the shell's web page. The WebChromeClient's file chooser opens a popup,
 * and its buttons start the gallery pick or the camera. The picked image comes back to the page's
 * ValueCallback as one compressed JPEG content URI, or as null. openFileInput stores the
 * callback's value in answer and sets answered, which the tests poll or check. ImgCompressUtil is
 * also tested directly, for the scaled size it computes and the size QualityCompress keeps. Native
 * graphics mode lets bitmaps actually encode and decode.
 */
package com.sytador.tutor.ui.activity;

import static com.sytador.tutor.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.sytador.sharelib.model.ImgWithHeightRatio;
import com.sytador.sharelib.util.ImgCompressUtil;
import com.sytador.tutor.R;
import com.sytador.tutor.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoUploadTest {
    /**
     * setUp grants only the location and phone permissions, so each test decides whether to grant
     * these.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private MainActivity main;
    /**
     * The value handed to the page's callback; null when the chooser was cancelled or refused.
     */
    private Uri[] answer;
    /**
     * Tells a callback that has not run yet apart from one that ran with null.
     */
    private boolean answered;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    private void openFileInput() {
        // Opens the shell with page_view 2, and its WebChromeClient must accept the chooser by
        // returning true. One simulated second is idled before the popup is looked up.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page_view", 2)).setup().get();
        WebView web = main.findViewById(R.id.webview_user);
        ValueCallback<Uri[]> callback = value -> {
            answer = value;
            answered = true;
        };
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A noisy photo, so that JPEG compression has work to do. */
    private static File photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A fixed seed builds the same pixels, and so the same PNG, on every run.
        Random random = new Random(1);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so the noisy file stays large and the JPEG step has
            // real work to do.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void pickedImageComesBackAsOneCompressedJpeg() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        openFileInput();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The gallery button starts ACTION_PICK, whose result is fed back with a 1200x900 picked
        // file.
        popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();

        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = photo(1200, 900);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The answer arrives after the result is delivered, so the test polls for the callback.
        waitFor(() -> answered);

        assertEquals(1, answer.length);
        // The single answer is a content URI under the app's FileProvider authority, not the
        // picked file's path.
        assertEquals("content", answer[0].getScheme());
        assertEquals("com.sytador.tutor.fileProvider", answer[0].getAuthority());
        byte[] jpeg;
        try (InputStream in = main.getContentResolver().openInputStream(answer[0])) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            jpeg = bytes.toByteArray();
        }
        // The result is at most 600 KB and begins with FF D8, the JPEG start-of-image marker.
        assertTrue(jpeg.length <= 600 * 1024);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void cancelledPopupOrPhotoAnswersNull() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        openFileInput();
        // Cancel in the popup answers the callback at once with null.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_cancel).performClick();
        assertTrue(answered);
        assertNull(answer);

        // A second chooser is opened on the same shell, with answered reset so that the camera
        // cancel can be observed.
        answered = false;
        WebView web = main.findViewById(R.id.webview_user);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> {
            answer = value;
            answered = true;
        }, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
        Intent take = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        // The camera is told to write to /boss/img/photo_temp.jpg, and cancelling the capture
        // answers null.
        Uri output = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("/boss/img/photo_temp.jpg", output.getPath());
        shadowOf(main).receiveResult(take, Activity.RESULT_CANCELED, null);
        assertTrue(answered);
        assertNull(answer);
    }

    @Test
    public void deniedPermissionAnswersNullAndShowsTheSettingDialog() {
        openFileInput();
        // Denying the chooser's permissions answers null and shows a dialog.
        TestBackend.denyPermissions(main);

        assertTrue(answered);
        assertNull(answer);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void compressionKeepsTheRatioWithinTheSizeAndTheLimit() throws Exception {
        File picked = photo(1200, 900);
        // With a bound of 1920 the 1200x900 image keeps its size. With 800 the width becomes 800,
        // and the height 900 scales by the same 800/1200 to 600.
        ImgWithHeightRatio kept = ImgCompressUtil.GetImgWithHeightRatio_MinSize(picked.getPath(), 1920);
        assertEquals(1200, kept.Width);
        assertEquals(900, kept.Heigth);
        ImgWithHeightRatio scaled = ImgCompressUtil.GetImgWithHeightRatio_MinSize(picked.getPath(), 800);
        assertEquals(800, scaled.Width);
        assertEquals(600, scaled.Heigth);

        Bitmap bitmap = BitmapFactory.decodeFile(picked.getPath());
        // The limit acts in KB: with 100 the file fits in 100 * 1024 bytes and is written under
        // /boss/img/ on external storage. A 5000 limit yields a larger file, and a null bitmap
        // yields null.
        File small = ImgCompressUtil.QualityCompress(bitmap, 100);
        assertTrue(small.length() <= 100 * 1024);
        assertTrue(small.getPath().startsWith(Environment.getExternalStorageDirectory().getPath() + "/boss/img/"));
        assertTrue(ImgCompressUtil.QualityCompress(bitmap, 5000).length() > small.length());
        assertNull(ImgCompressUtil.QualityCompress(null, 100));
    }
}
