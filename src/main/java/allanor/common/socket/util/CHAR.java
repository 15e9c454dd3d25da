package allanor.common.socket.util;

import java.util.Arrays;

public class CHAR {
	private final char[] data;

	public CHAR(int length) {
		this.data = new char[length];
		for (int i = 0; i < data.length; i++) {
			data[i] = '\u0000';
		}
	}

	public char[] getData() {
		return (data);
	}

	public CHAR setData(String str) {
		char[] temp = str.toCharArray();
		int size;
		if (temp.length < data.length)
			size = temp.length;
		else
			size = data.length;
		System.arraycopy(temp, 0, data, 0, size);
		Arrays.fill(data, size, data.length, '\u0000');
		return this;
	}

	public int getLength() {
		if (data != null) {
			return data.length;
		}
		return 0;
	}

}
