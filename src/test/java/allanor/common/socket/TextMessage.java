/*
 * A test message: a head packed by PackMessageHead for event 200, followed by an 8-byte text
 * field. putToByteBuffer writes it and fillField reads it back, and key returns the sender task id
 * that tests fetch the connector's answer by.
 */
package allanor.common.socket;

import java.io.UnsupportedEncodingException;

/**
 * A caller's message, as the tests send it: a head, then the text in a field of TEXT_LENGTH bytes.
 */
class TextMessage extends ByteMessage {
	private static final long serialVersionUID = 1L;
	static final int TEXT_LENGTH = 8;
	static final int EVENT = 200;
	private MessageHead head;
	String text;

	TextMessage() {
	}

	TextMessage(PackMessageHead packer, String text) {
		this.head = packer.packMsgHead(EVENT, getMessageFixLength());
		this.text = text;
	}

	String key() {
		return String.valueOf(head.getSenderTid().getTaskID());
	}

	public MessageHead getHead() {
		return head;
	}

	public int getMessageFixLength() {
		// 32 bytes of head plus 8 of text, so every encoded message is 40 bytes.
		return 32 + TEXT_LENGTH;
	}

	public void putToByteBuffer() throws UnsupportedEncodingException {
		head.appendTo(this);
		appendString(text, TEXT_LENGTH);
	}

	public void fillField(boolean isFillHead) throws UnsupportedEncodingException {
		// A handler's body already starts at the text, so it passes false. A whole encoded message
		// needs true so the head is consumed first.
		if (isFillHead) {
			head = new MessageHead();
			head.fillField(this);
		}
		text = getString(TEXT_LENGTH);
	}

	/**
	 * A NodeDto over three fixed strings, for building client and server nodes in the tests.
	 */
	static NodeDto node(final String nodeNo, final String ipaddr, final String port) {
		return new NodeDto() {
			public String getNode_no() {
				return nodeNo;
			}

			public String getIpaddr() {
				return ipaddr;
			}

			public String getPort() {
				return port;
			}
		};
	}
}
