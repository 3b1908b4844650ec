/*
 * Reads an asset from a byte offset and returns it as 128-byte hex blocks; on an I/O error it logs
 * and returns the blocks read so far.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

//固件按128字节分块，每块为十六进制字符串，最后一块用ff补足
public class FirmwareReader {
    public static ArrayList<String> read(Context context, String asset, int offset) {
        ArrayList<String> blocks = new ArrayList<>();
        try (InputStream in = context.getAssets().open(asset)) {
            in.skip(offset);
            byte[] block = new byte[128];
            // readNBytes fills a block unless the stream ends, so only the last can be short, e.g.
            // 300 bytes give 128, 128 and 44.
            for (int n; (n = in.readNBytes(block, 0, 128)) > 0; ) {
                Arrays.fill(block, n, 128, (byte) 0xff);
                blocks.add(HexUtils.bytesToHex(block));
            }
        } catch (IOException e) {
            LogUtils.log(e.toString());
        }
        return blocks;
    }
}
