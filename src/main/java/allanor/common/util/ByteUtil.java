package allanor.common.util;

public class ByteUtil {

	/**
	 * Each byte as two upper-case hex digits and a space, with a line break after every
	 * lineLength bytes.
	 */
	public static String bytesToHexStringLine(byte[] b, int lineLength) {
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF keeps a negative byte in 0..255, so -1 prints as "FF".
			str.append(String.format("%02X ", b[i] & 0xFF));
			// lineLength must not be zero, or this throws ArithmeticException.
			if ((i + 1) % lineLength == 0) {
				str.append("\n");
			}
		}
		return str.toString();
	}

	/**
	 * The first four bytes of b as one big-endian int, the order ByteBuffer uses for every int of
	 * a message.
	 */
	public static int ByteToInt(byte[] b) {
		// b needs at least four bytes.
		return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
	}
}
