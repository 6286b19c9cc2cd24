/*
 * Serves one read-only row of saved login settings to other apps through a content URI. Query
 * reads the values from preferences on every call and packs them into an in-memory cursor; insert,
 * update and delete throw. The URI matcher is used only by getType, and query returns the same row
 * whatever URI, selection or sort order it is given.
 */
package com.sytador.tutor.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.sytador.tutor.constant.ProviderConstant;
import com.sytador.tutor.constant.ProviderConstant.Columns;
import com.sytador.tutor.util.PreferenceUtils;

public class DataProvider extends ContentProvider {

    /**
     * Maps the authority's "data" path to DATA_MANY and "data/<number>" to DATA_ITEM; any other
     * URI yields NO_MATCH, which getType rejects with an exception.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private static final int DATA_MANY       = 1;
    private static final int DATA_ITEM       = 2;

    static {
        sUriMatcher.addURI(ProviderConstant.AUTHORITY, "data", DATA_MANY);
        sUriMatcher.addURI(ProviderConstant.AUTHORITY, "data/#", DATA_ITEM);
    }

    @Override
    @Nullable
    public String getType(@NonNull final Uri uri) {
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case DATA_MANY:
                return "vnd.android.cursor.dir/data";
            case DATA_ITEM:
                return "vnd.android.cursor.item/data";
            default:
                throw new IllegalArgumentException(String.format("Unknown URI: %s", uri));
        }
    }

    @Override
    @Nullable
    public Cursor query(
            @NonNull final Uri uri,
            @Nullable final String[] projection,
            @Nullable final String selection,
            @Nullable final String[] selectionArgs,
            @Nullable final String sortOrder
    ) {
        Log.d("query","运行中");
        // The school flag is stored under the column name itself, while the other four values use
        // keys with a top_ prefix. A missing key gives false or an empty string, so the row is
        // filled even before any login.
        boolean is_select_school = PreferenceUtils.getPrefBoolean(Columns.IS_SELECT_SCHOOL,false);
        boolean is_login = PreferenceUtils.getPrefBoolean(
                "top_is_login",false);
        String account = PreferenceUtils.getPrefString("top_account","");
        String passWord = PreferenceUtils.getPrefString("top_passwd","");
        String bossUrl = PreferenceUtils.getPrefString(
                "top_base_url","");

        // A null projection falls back to all five columns. MatrixCursor ignores a value added for
        // a column that is not in the projection, so a narrower projection simply drops those
        // values.
        final MatrixCursor cursor = new MatrixCursor(resolveDocumentProjection(projection));

        // Add data row
        MatrixCursor.RowBuilder row = cursor.newRow();

        // Values are added by column name rather than by position, so the caller's column order
        // does not matter.
        row.add(Columns.IS_SELECT_SCHOOL, is_select_school);
        row.add(Columns.IS_LOGIN, is_login);
        row.add(Columns.ACCOUNT, account);
        row.add(Columns.PASSWD, passWord);
        row.add(Columns.BOSS_URL, bossUrl);

        return cursor;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull final Uri uri, @Nullable final ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(@NonNull final Uri uri, @Nullable final String selection, @Nullable final String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(@NonNull final Uri uri, @Nullable final ContentValues values, @Nullable final String selection, @Nullable final String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    private static String[] resolveDocumentProjection(String[] projection) {
        return projection == null ? ProviderConstant.PROJECTION_ALL : projection;
    }

    @Override
    public boolean onCreate() {
        // No setup is needed here because all data is read lazily from preferences inside query.
        return true;
    }
}
