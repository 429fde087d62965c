package com.welroto.game2048.i2048endless;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest extends AppTestBase {
    @Test
    public void starts() {
        launch();
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_cur_score)).getText().toString());
        System.out.println("TRACES=" + server.traces());
        System.out.println("SPS sysconfig=" + com.welroto.game2048.i2048endless.util.SharedSettings.SpsUtil.getString("sysconfig"));
    }
}
