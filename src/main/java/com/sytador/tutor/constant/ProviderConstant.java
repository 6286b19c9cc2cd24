package com.sytador.tutor.constant;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Constants related to {@link com.sytador.tutor.contentprovider.DataProvider}
 */
public class ProviderConstant {

    public static final String AUTHORITY = "com.sytador.tutor";
    /**
     * Must stay in step with DataProvider's UriMatcher, which registers "data" and "data/#" under
     * this authority.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/data");

    // The default document columns used by the provider.
    public static final String[] PROJECTION_ALL = {
            Columns.IS_SELECT_SCHOOL, Columns.IS_LOGIN, Columns.ACCOUNT,
            Columns.PASSWD,Columns.BOSS_URL
    };

    /**
     * Schema columns for this provider.
     */
    public interface Columns extends BaseColumns {

        /**
         * These names are the keys of the provider's single cursor row. BaseColumns adds _id and
         * _count, but PROJECTION_ALL leaves them out.
         */
        String IS_SELECT_SCHOOL = "is_select_school";

        String IS_LOGIN = "is_login";

        String ACCOUNT = "account";

        String PASSWD = "pass_wd";

        String BOSS_URL = "boss_url";

    }

}
