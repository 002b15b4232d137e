/*
 * Drives the avatar change on the account page end to end. Each test signs a fresh account in and
 * walks from the device list through the mine page to the account page. It then opens the picture
 * picker over a content provider holding one generated photo. The first test selects the photo
 * with the picker's own buttons, then checks the server's file (its size and the colours across
 * it) and the avatar drawn on both pages. The second hands the picker's result listener an
 * uncropped item directly and checks that nothing was uploaded. openGalleryWithPhoto needs
 * openAccount to have run first, since it taps the account page and reads the activity openAccount
 * stores.
 */
package com.bramemex.xsurenc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramemex.xsurenc.ui.LauncherActivity;
import com.bramemex.xsurenc.ui.MainActivity;
import com.bramemex.xsurenc.ui.home.DeviceFragment;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

import app.base.BaseFragment;
import app.profile.AccountFragment;
import app.viewbinding.ProfileBinding;
import session.SessionStore;
import viewbinding.DeviceBinding;

/** Changing the avatar from the account page: pick a picture in the gallery, crop it square, upload it. */
public class AvatarTest extends AppTest {

    /**
     * Set by openAccount. The avatar tap's intent is read from it, and the account-page screenshot
     * draws it.
     */
    private MainActivity activity;
    private app.mine.ProfileFragment mine;
    private AccountFragment account;
    /**
     * Set by openGalleryWithPhoto from the intent the avatar tap recorded. Robolectric does not
     * launch started activities itself, so the test builds this one.
     */
    private PictureSelectorSupporterActivity gallery;

    /**
     * The picker's double-tap guard keeps the last tap's clock time in a static field, and
     * Robolectric starts every test's clock afresh: without this the picker ignores the first tap
     * of every test after the first.
     */
    @Before
    public void forgetLastPickerTap() throws ReflectiveOperationException {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Zero is earlier than any time the fresh clock reports, so the first tap of a test passes
        // the guard.
        last.setLong(null, 0L);
    }

    /** Signs a new account in and opens its account page from the mine page. */
    private void openAccount(String mobile) {
        // The server gets the account first. The session flag is then set by hand so the launcher
        // opens MainActivity, which startNext asserts.
        Accounts.signIn(server, mobile);
        SessionStore.INSTANCE.setLoginStatus(true);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity = startNext(launcher, MainActivity.class);
        // The device list is the first page and needs no tap, so this waits directly instead of
        // going through open.
        waitFor("the device list", () -> currentFragment(activity) instanceof DeviceFragment);
        DeviceFragment home = (DeviceFragment) currentFragment(activity);
        // open waits until each page is visible, resumed and has its view, so the next tap finds
        // the page's views in place.
        mine = open(activity, () -> click(((DeviceBinding) home.binding).btnProfile), app.mine.ProfileFragment.class);
        account = open(activity, () -> click(views(mine).itemInfoSetting), AccountFragment.class);
    }

    /**
     * The mine and account pages both use ProfileBinding. For a page with another binding type,
     * the cast throws ClassCastException.
     */
    private static ProfileBinding views(BaseFragment page) {
        return (ProfileBinding) page.binding;
    }

    /**
     * Puts a 300 x 200 photo (red, green and blue thirds from left to right) in the media store,
     * lets the app read it, and taps the avatar: the gallery opens showing the photo.
     */
    private RecyclerView openGalleryWithPhoto() throws IOException {
        // The photo is three 100-pixel columns: x 0 to 99 red, 100 to 199 green, 200 to 299 blue.
        // A centred 200 x 200 crop spans x 50 to 249. Its pixel 20 is photo x 70 (red), 100 is x
        // 150 (green) and 180 is x 230 (blue), which the first test checks.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            paint.setColor(colours[i]);
            canvas.drawRect(i * 100, 0, i * 100 + 100, 200, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), "photo.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, which is why colours are compared later with near() and not exactly.
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Set before the provider is built, because query reads this static field for the row's
        // path, size, name and date.
        MediaStoreWithOnePhoto.photo = file;
        Robolectric.buildContentProvider(MediaStoreWithOnePhoto.class).create("media");
        // Opening this URI for its bytes goes to the supplier rather than the provider. The id 1
        // matches the _id that query returns.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                Uri.parse("content://media/external/images/media/1"), () -> {
                    try {
                        return new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        throw new AssertionError(e);
                    }
                });
        // Granted before the tap, so the permission is already held when the picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        click(views(account).itemAvatar);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the gallery did not open", next);
        assertEquals(PictureSelectorSupporterActivity.class.getName(), next.getComponent().getClassName());
        gallery = Robolectric.buildActivity(PictureSelectorSupporterActivity.class, next).setup().get();
        RecyclerView grid = gallery.findViewById(com.luck.picture.lib.R.id.recycler);
        // The first cell is the camera, the second the photo.
        waitFor("the photo in the gallery", () -> grid.getChildCount() == 2);
        return grid;
    }

    /** Waits until the middle of what the view shows (once any cross-fade has run) has this colour. */
    private static void waitShows(String where, View view, int colour) {
        // Sized once from the view's current bounds and redrawn on every poll. The view must
        // already be laid out, because createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        waitFor(where, () -> {
            view.draw(new Canvas(bitmap));
            return near(colour, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        });
    }

    /**
     * Sums the absolute red, green and blue differences, ignoring alpha, and counts below 90 as a
     * match. Pure green against (30, 220, 25) gives 30 + 35 + 25 = 90, which is not near.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 90;
    }

    @Test
    public void pickedPhotoIsCroppedSquareUploadedAndShown() throws Exception {
        // The server lives in a static field for the whole run, so each test signs in its own
        // number to start from an account of its own.
        openAccount("+8613900009201");
        RecyclerView grid = openGalleryWithPhoto();
        // The gallery wears the title-bar colour the app handed it.
        View titleBar = gallery.findViewById(com.luck.picture.lib.R.id.title_bar);
        // R here is the app's resource class, while the picker's views are found through the
        // library's R.
        assertEquals(gallery.getColor(R.color.color_topbar_bg), ((ColorDrawable) titleBar.getBackground()).getColor());
        screenshot(gallery, "avatar-gallery");
        // Child 1 is the photo cell and child 0 the camera. Tapping the cell's check box selects
        // the photo.
        click(grid.getChildAt(1).findViewById(com.luck.picture.lib.R.id.btnCheck));
        // Completing the selection leads on to the upload. The wait ends when the session's user
        // has an avatar url.
        click(gallery.findViewById(com.luck.picture.lib.R.id.ps_complete_select));
        waitFor("the new avatar", () -> SessionStore.INSTANCE.getUser().getAvatar() != null);
        assertTrue(gallery.isFinishing());

        // The server holds the centred 200 x 200 square of the photo and serves it at the avatar url.
        String url = SessionStore.INSTANCE.getUser().getAvatar();
        assertTrue(url, url.startsWith(server.baseUrl() + "/api/v1/files/"));
        Bitmap stored;
        // Fetched over a plain URL connection from the test itself, not through the app.
        try (InputStream in = new URL(url).openStream()) {
            stored = BitmapFactory.decodeStream(in);
        }
        // A width and height of 200 equal the photo's shorter side, so the crop kept the full
        // height and cut 50 pixels off each side.
        assertEquals(200, stored.getWidth());
        assertEquals(200, stored.getHeight());
        assertTrue("left of the square", near(Color.RED, stored.getPixel(20, 100)));
        assertTrue("middle of the square", near(Color.GREEN, stored.getPixel(100, 100)));
        assertTrue("right of the square", near(Color.BLUE, stored.getPixel(180, 100)));

        // Both pages show it: the account page, and the mine page behind it.
        waitFor("the loading dialog to close", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // The centre of the cropped square is green, so the middle of the image view turns green
        // once the new avatar is drawn.
        waitShows("the new avatar on the account page", views(account).ivAvatar, Color.GREEN);
        screenshot(activity, "avatar-account");
        // Leaving the account page returns to the mine page, which must show the new avatar as
        // well.
        account.popBackStack();
        waitFor("the mine page", () -> currentFragment(activity) == mine && mine.isResumed());
        waitShows("the new avatar on the mine page", views(mine).ivAvatar, Color.GREEN);
    }

    @Test
    public void pickedPhotoThatWasNotCroppedUploadsNothing() throws Exception {
        openAccount("+8613900009202");
        RecyclerView grid = openGalleryWithPhoto();
        // The picker hands back the photo it loaded without a crop.
        LocalMedia picked = ((PictureImageGridAdapter) grid.getAdapter()).getData().get(0);
        assertFalse(picked.isCut());
        // Counted beforehand, so the equality check below shows that nothing was uploaded,
        // whatever earlier tests stored on the shared server.
        int uploaded = server.fileCount();
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        // Calls the result listener the app registered in the picker's config directly, skipping
        // the crop that the picker's buttons lead to.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        gallery.finish();
        // Two seconds of main-looper time lets any work the result starts run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(uploaded, server.fileCount());
        assertNull(SessionStore.INSTANCE.getUser().getAvatar());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The device's media store holding one photo, answering the gallery's queries (one page). */
    public static class MediaStoreWithOnePhoto extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. openGalleryWithPhoto
         * sets it before building the provider.
         */
        static File photo;

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
            // This form of query receives paging as a SQL limit clause. Only the page at offset 0
            // gets the photo; later pages come back empty, so the picker sees a single page.
            String limit = queryArgs == null ? null : queryArgs.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
            if (limit != null && !limit.endsWith(" offset 0")) {
                return new MatrixCursor(projection);
            }
            // ContentProvider's default here forwards to the five-argument query below.
            return super.query(uri, projection, queryArgs, signal);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One row whose values follow the projection's column order, whatever columns the
            // picker asks for.
            MatrixCursor cursor = new MatrixCursor(projection);
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : projection) {
                switch (column) {
                    case "_data": row.add(photo.getAbsolutePath()); break;
                    case "mime_type": row.add("image/jpeg"); break;
                    // Matches the 300 x 200 bitmap written in openGalleryWithPhoto.
                    case "width": row.add(300); break;
                    case "height": row.add(200); break;
                    case "_size": row.add(photo.length()); break;
                    case "bucket_display_name": row.add("Camera"); break;
                    case "_display_name": row.add(photo.getName()); break;
                    // date_added is in seconds, while lastModified gives milliseconds.
                    case "date_added": row.add(photo.lastModified() / 1000); break;
                    case "duration": case "orientation": row.add(0); break;
                    default: row.add(1); break; // _id, bucket_id
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
