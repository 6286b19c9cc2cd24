/*
 * Checks the cold start. The runner creates the application, whose onCreate must have built the
 * location service. The package's launcher intent must then open the school screen in its initial
 * state: the code field empty, the check button shown and the confirm button disabled.
 */
package com.sytador.tutor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.sytador.tutor.R;
import com.sytador.tutor.ui.activity.account.SchoolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void hostStartsTheApplicationThenTheSchoolScreen() {
        SYTADORApplicatiion app = (SYTADORApplicatiion) RuntimeEnvironment.getApplication();
        assertTrue(app.locationService != null);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(new ComponentName(app, SchoolActivity.class), launch.getComponent());
        // setup() moves the activity through create, start and resume, so its views are laid out
        // before they are inspected.
        SchoolActivity school = Robolectric.buildActivity(SchoolActivity.class, launch).setup().get();

        EditText code = school.findViewById(R.id.ed_input_school_code);
        assertEquals("", code.getText().toString());
        assertTrue(school.findViewById(R.id.ibtn_check_school_code).isShown());
        assertFalse(school.findViewById(R.id.btn_confirm).isEnabled());
    }
}
