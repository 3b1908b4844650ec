/*
 * Two-digit lowercase hex conversions for building and checking command frames.
 */
package unnamed;

public class HexUtils {
    public static String toHex(int value) {
        // Keeps only the low 8 bits, so 300 becomes 2c and -1 becomes ff.
        return String.format("%02x", value & 0xff);
    }

    //补足偶数位
    public static String formatHex(String hex) {
        return hex.length() % 2 == 0 ? hex : "0" + hex;
    }

    //数据各字节之和的低字节
    public static String checksum(String hex) {
        int sum = 0;
        for (byte b : hexStringToBytes(hex)) {
            sum += b & 0xff;
        }
        // The sum wraps to its low byte, e.g. bytes 03 fa 10 sum to 0x10d and give 0d.
        return toHex(sum);
    }

    public static String highByte(int value) {
        return toHex(value >> 8);
    }

    public static String lowByte(int value) {
        return toHex(value);
    }

    public static byte[] hexToBytes(char[] hex) {
        byte[] bytes = new byte[hex.length / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Reads two characters per byte, so a trailing odd character is dropped; formatHex
            // pads such strings first.
            bytes[i] = (byte) (Character.digit(hex[2 * i], 16) << 4 | Character.digit(hex[2 * i + 1], 16));
        }
        return bytes;
    }

    public static byte[] hexStringToBytes(String hex) {
        return hexToBytes(hex.toCharArray());
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(toHex(b));
        }
        return sb.toString();
    }
}
