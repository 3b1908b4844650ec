/*
 * Walks a firmware upgrade from the accelerator's version reply through the confirm and warning
 * dialogs, the repeated start request, block frames each answered by an acknowledgement, and the
 * end frame. blockFrame rebuilds each expected block frame in full; the second test checks that
 * upgrade mode two flashes image 00 and then image 01.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cammus.OemThailand.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UpgradeTest extends AcceleratorTest {
    // The placeholder image is bytes i % 251 for i below 424: three full blocks and one of 40 bytes.
    static String blockFrame(String image, int index) {
        StringBuilder block = new StringBuilder();
        // Block index covers bytes index*128 to index*128+127; positions from 424 on are ff, so
        // block 3 holds 40 image bytes and 88 of ff.
        for (int i = index * 128; i < index * 128 + 128; i++) {
            block.append(i < 424 ? HexUtils.toHex(i % 251) : "ff");
        }
        // 82 is the length, 130 = 128 block bytes plus two index bytes, and the checksum sums
        // length and data.
        String data = "82" + block + String.format("%04x", index);
        // The image number sits in the flag position.
        return "fafb06" + image + data + HexUtils.checksum(data) + "fcfd";
    }

    @Test
    public void upgradesImageABlockByBlock() {
        connect();
        answer("fafbf10107000000010200000000fcfd");
        assertTrue(fragment.confirmDialog.isShowing());
        fragment.confirmDialog.negative.performClick();
        // Declining is refused: a toast says the update is required and the confirm dialog stays
        // open.
        assertEquals(fragment.context.getString(R.string.dialog_update_must), ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.confirmDialog.isShowing());
        fragment.confirmDialog.positive.performClick();
        assertFalse(fragment.confirmDialog.isShowing());
        fragment.noWarningDialog.positive.performClick();
        assertTrue(fragment.waitingDialog.isShowing());

        idle(2000);
        assertEquals("fafb0501040001020007fcfd", written());
        byte[] request = shadowOf(gatt).getLatestWrittenBytes();
        idle(2000);
        // Unanswered, the start request is written again 2 seconds later, so a new array appears.
        assertNotSame(request, shadowOf(gatt).getLatestWrittenBytes());

        answer("fafbf501010000fcfd");
        assertFalse(fragment.waitingDialog.isShowing());
        idle(1000);
        assertEquals(blockFrame("01", 0), written());
        ProgressDialog progress = fragment.progressDialog;
        for (int i = 1; i < 4; i++) {
            answer("fafbf601030000" + String.format("%02x", i) + "00fcfd");
            assertEquals(blockFrame("01", i), written());
            // Each acknowledged block out of four adds 25 percent.
            assertEquals(i * 25, progress.progressBar.getProgress());
        }
        answer("fafbf6010300000400fcfd");
        assertEquals("fafb0701010001fcfd", written());
        assertEquals(100, progress.progressBar.getProgress());
        answer("fafbf701010000fcfd");
        assertFalse(progress.isShowing());
    }

    @Test
    public void modeTwoFlashesImageBThenImageA() throws InterruptedException {
        connect();
        answer("fafbf10107000002010203040000fcfd");
        fragment.confirmDialog.positive.performClick();
        fragment.noWarningDialog.positive.performClick();
        idle(2000);
        assertEquals("fafb050004000304000bfcfd", written());
        answer("fafbf501010000fcfd");
        idle(1000);
        assertEquals(blockFrame("00", 0), written());
        for (int i = 1; i < 5; i++) {
            answer("fafbf601030000" + String.format("%02x", i) + "00fcfd");
        }
        assertEquals("fafb0700010001fcfd", written());
        answer("fafbf701010000fcfd");
        assertTrue(fragment.progressDialog.isShowing());
        // The switch to the second image is awaited with real sleeps and looper idling, up to 100
        // rounds, until a start request with flag 01 is written.
        for (int i = 0; i < 100 && !written().startsWith("fafb0501"); i++) {
            Thread.sleep(50);
            idle(1000);
        }
        assertEquals("fafb0501040001020007fcfd", written());
        answer("fafbf501010000fcfd");
        idle(1000);
        assertTrue(written().startsWith("fafb0601820001"));
        // Progress is 50 with image 00 done and block 0 of image 01 sent.
        assertEquals(50, fragment.progressDialog.progressBar.getProgress());
    }
}
