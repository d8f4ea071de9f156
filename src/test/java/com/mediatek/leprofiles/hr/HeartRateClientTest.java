package com.mediatek.leprofiles.hr;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Heart-rate measurements, in the standard's formats, reach the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateClientTest {

    @Test
    public void ratesOfEitherWidthWithRrIntervalsReachTheListener() {
        int[] rate = {0};
        HeartRateClientProxy.getInstance().registerHRListener(hr -> rate[0] = hr);
        // Flags: RR intervals present; an 8-bit rate of 72, then one RR interval.
        HeartRateClient.getInstance().parseData(new byte[] {0x10, 72, 0x10, 0x03});
        assertEquals(72, rate[0]);
        // Flags: 16-bit rate (180) and RR intervals present.
        HeartRateClient.getInstance().parseData(new byte[] {0x11, (byte) 0xB4, 0x00, 0x10, 0x03});
        assertEquals(180, rate[0]);
    }
}
