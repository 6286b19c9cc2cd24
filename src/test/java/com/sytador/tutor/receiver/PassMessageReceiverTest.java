/*
 * Calls PassMessageReceiver.onCommandResult directly with built PriveviaPushCommand results. Each
 * test checks how a command type and result code change the static flags in Constant and the alias
 * saved in the "jpush" preferences. setUp sets PUSH_ALIAS only after the start, so finding
 * 127_1001 saved shows that the receiver bound it during the test.
 */
package com.sytador.tutor.receiver;

import static com.sytador.tutor.TestBackend.pushCommands;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import cn.com.privevia.pushcore.entity.PriveviaPushCommand;

import com.sytador.sharelib.constant.Constant;
import com.sytador.tutor.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PassMessageReceiverTest {
    private Application app;
    private final PassMessageReceiver receiver = new PassMessageReceiver();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // the start registers through JPush and binds the alias it has then: "" before a login
        pushCommands();
        Constant.PUSH_ALIAS = "127_1001";
    }

    private String jpushAlias() {
        return app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null);
    }

    /**
     * Only the type and result code are set; the other three constructor arguments are null.
     */
    private void command(int type, int resultCode) {
        receiver.onCommandResult(app, new PriveviaPushCommand(type, resultCode, null, null, null));
    }

    @Test
    public void registerResults() {
        // With isBindAlias already true, a 2021 success sets pushRegisterSucccess but leaves the
        // empty alias from the start.
        Constant.pushRegisterSucccess = false;
        Constant.isBindAlias = true;
        command(2021, 200);
        assertTrue(Constant.pushRegisterSucccess);
        assertEquals("", jpushAlias());

        // After a 2021 success, binding also needs isPermissionSuccess: with false the alias stays
        // empty, and with true 127_1001 is saved.
        Constant.isBindAlias = false;
        Constant.isPermissionSuccess = false;
        command(2021, 200);
        assertEquals("", jpushAlias());
        Constant.isPermissionSuccess = true;
        command(2021, 200);
        assertEquals("127_1001", jpushAlias());

        // A 2021 failure raises registerCount and adds exactly one command, a new registration
        // reported with 200.
        int before = pushCommands().size();
        command(2021, 400);
        assertEquals(1, Constant.registerCount);
        assertEquals(before + 1, pushCommands().size());
        assertEquals(200, pushCommands().get(before).getResultCode());
    }

    @Test
    public void aliasAndUnregisterResults() {
        // A failed 2025 result binds again only while pushRegisterSucccess is true, and
        // isBindAlias stays false until a 200 arrives.
        Constant.pushRegisterSucccess = false;
        command(2025, 400);
        assertEquals("", jpushAlias());
        Constant.pushRegisterSucccess = true;
        command(2025, 400);
        assertEquals("127_1001", jpushAlias());
        assertFalse(Constant.isBindAlias);

        command(2025, 200);
        assertTrue(Constant.isBindAlias);

        // A failed 2022 leaves the flags as they are; a successful one clears both.
        command(2022, 400);
        assertTrue(Constant.pushRegisterSucccess);
        command(2022, 200);
        assertFalse(Constant.pushRegisterSucccess);
        assertFalse(Constant.isBindAlias);
    }
}
