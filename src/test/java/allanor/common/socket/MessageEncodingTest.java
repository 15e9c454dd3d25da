/*
 * Round-trips message bytes through the ByteMessage write and read calls. It covers a head written
 * by putToByteBuffer and read back by acceptBytes and fillField, the fixed-width text field of the
 * test TextMessage, and an unsigned int too large for a Java int.
 */
package allanor.common.socket;

import static org.junit.Assert.assertEquals;

import allanor.common.socket.util.Tid;

import org.junit.Test;

public class MessageEncodingTest {

	@Test
	public void headWrittenAndReadBackKeepsAllEightFields() throws Exception {
		MessageHead written = new MessageHead();
		written.setLen(40);
		written.setEvent(200);
		written.setType(3);
		written.setLevel(4);
		written.setSenderTid(new Tid(1, 77));
		written.setReceiverTid(new Tid(2, 13));
		// The fields are encoded by this call, so it must come before getBytes is read.
		written.putToByteBuffer();

		MessageHead read = new MessageHead();
		read.acceptBytes(written.getBytes());
		read.fillField(false);

		assertEquals(40, read.getLen());
		assertEquals(200, read.getEvent());
		assertEquals(3, read.getType());
		assertEquals(4, read.getLevel());
		assertEquals(1, read.getSenderTid().getNode());
		assertEquals(77, read.getSenderTid().getTaskID());
		assertEquals(2, read.getReceiverTid().getNode());
		assertEquals(13, read.getReceiverTid().getTaskID());
	}

	@Test
	public void textIsCutToItsFieldAndReadUpToTheFirstZeroByte() throws Exception {
		PackMessageHead packer = new PackMessageHead(TextMessage.node("1", "127.0.0.1", "0"), null);
		TextMessage longText = new TextMessage(packer, "abcdefghijk");
		longText.putToByteBuffer();
		TextMessage read = new TextMessage();
		read.acceptBytes(longText.getBytes());
		read.fillField(true);
		// "abcdefghijk" has 11 characters but the field holds TEXT_LENGTH = 8, so only "abcdefgh"
		// is kept.
		assertEquals("abcdefgh", read.text);
		assertEquals(TextMessage.EVENT, read.getHead().getEvent());

		TextMessage shortText = new TextMessage(packer, "ab");
		shortText.putToByteBuffer();
		read = new TextMessage();
		read.acceptBytes(shortText.getBytes());
		read.fillField(true);
		// "ab" fills 2 of the 8 field bytes and is read back without the 6 bytes after it.
		assertEquals("ab", read.text);
	}

	@Test
	public void unsignedIntAboveIntegerMaxValueIsKept() {
		TextMessage message = new TextMessage();
		message.appendUINT("4000000000");
		// appendUINT leaves the position after the bytes it wrote, so the buffer is rewound before
		// getUINT reads. 4000000000 is above Integer.MAX_VALUE, 2147483647.
		message.getByteBuff().position(0);
		assertEquals("4000000000", message.getUINT());
	}
}
