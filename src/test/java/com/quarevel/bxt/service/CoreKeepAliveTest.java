package com.quarevel.bxt.service;

import com.quarevel.bxt.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The keep-alive service (S24): each start command is counted by its runnable. */
@RunWith(RobolectricTestRunner.class)
public class CoreKeepAliveTest {
    @Test
    public void eachStartOfTheServiceIsCounted() {
        MyService service = Robolectric.buildService(MyService.class).create().startCommand(0, 1).startCommand(0, 2).get();
        TestApp.idleUntil(() -> service.retryCount == 2, 2000, "the starts were not counted");
    }
}
