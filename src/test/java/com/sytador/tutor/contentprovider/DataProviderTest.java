/*
 * Tests the content provider that exposes saved school and login settings through a
 * ContentResolver. Values written with PreferenceUtils must come back as one cursor row. getType
 * must tell the list URI and single-item URIs apart and refuse any other path.
 */
package com.sytador.tutor.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.sytador.tutor.constant.ProviderConstant;
import com.sytador.tutor.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void partnerAppReadsSavedSchoolAndLogin() {
        // The preferences are written before the query so that the returned row reflects them.
        PreferenceUtils.setPrefBoolean("is_select_school", true);
        PreferenceUtils.setPrefBoolean("top_is_login", true);
        PreferenceUtils.setPrefString("top_account", "student");
        PreferenceUtils.setPrefString("top_passwd", "123456");
        PreferenceUtils.setPrefString("top_base_url", "http://127.0.0.1:8080/s/10001/");

        try (Cursor cursor = resolver.query(ProviderConstant.CONTENT_URI, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // Boolean settings come back as text, so true is compared as the string "true".
            assertEquals("true", cursor.getString(cursor.getColumnIndex(ProviderConstant.Columns.IS_SELECT_SCHOOL)));
            assertEquals("true", cursor.getString(cursor.getColumnIndex(ProviderConstant.Columns.IS_LOGIN)));
            assertEquals("student", cursor.getString(cursor.getColumnIndex(ProviderConstant.Columns.ACCOUNT)));
            assertEquals("123456", cursor.getString(cursor.getColumnIndex(ProviderConstant.Columns.PASSWD)));
            // The URL saved under top_base_url is what the BOSS_URL column returns.
            assertEquals("http://127.0.0.1:8080/s/10001/", cursor.getString(cursor.getColumnIndex(ProviderConstant.Columns.BOSS_URL)));
        }
    }

    @Test
    public void typeOfBothUriFormsAndUnknownUriRefused() {
        // The bare content URI gives a dir MIME type; the same URI with an ID appended gives an
        // item type.
        assertEquals("vnd.android.cursor.dir/data", resolver.getType(ProviderConstant.CONTENT_URI));
        assertEquals("vnd.android.cursor.item/data", resolver.getType(Uri.withAppendedPath(ProviderConstant.CONTENT_URI, "1")));
        // Any other path under the same authority makes getType throw IllegalArgumentException
        // instead of returning null.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.getType(Uri.parse("content://" + ProviderConstant.AUTHORITY + "/other")));
    }
}
