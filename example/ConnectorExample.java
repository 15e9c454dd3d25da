import allanor.common.socket.ByteMessage;
import allanor.common.socket.Message;
import allanor.common.socket.MessageHead;
import allanor.common.socket.NodeDto;
import allanor.common.socket.PackMessageHead;
import allanor.common.socket.PackageDealIntf;
import allanor.common.socket.SimpleConnector;

import java.io.UnsupportedEncodingException;

/**
 * A caller of the socket client: sends each word to the server node and prints its answer.
 * Run: java -cp CLASSPATH example/ConnectorExample.java HOST PORT WORD...
 */
public class ConnectorExample {

	/**
	 * Event code packed into the head of every request this example sends.
	 */
	private static final int TEXT_EVENT = 200;

	public static void main(String[] args) throws Exception {
		NodeDto client = new Node("1", "127.0.0.1", "0");
		// Host and port come from the first two arguments, so the words to send start at args[2].
		NodeDto server = new Node("2", args[0], args[1]);
		// The head arrives as its own argument, so the body holds only the text field and is read
		// without a head.
		PackageDealIntf handler = new PackageDealIntf() {
			public Message handleEvent(MessageHead head, byte[] body) throws Exception {
				TextMessage answer = new TextMessage();
				answer.acceptBytes(body);
				answer.fillField(false);
				return answer;
			}
		};
		SimpleConnector connector = new SimpleConnector(client, server, handler);
		// The login is answered on the receive thread; a message sent before it is dropped.
		Thread.sleep(1000);
		for (int i = 2; i < args.length; i++) {
			TextMessage request = new TextMessage(new PackMessageHead(client, server), args[i]);
			connector.sendMessage(request);
			// Answers are kept under the sender task ID of the request's head, so that ID is the
			// key to fetch by.
			String key = String.valueOf(request.getHead().getSenderTid().getTaskID());
			Message answer = null;
			// Polls up to 50 times at 100 ms, about 5 seconds, before reporting no answer.
			for (int wait = 0; answer == null && wait < 50; wait++) {
				Thread.sleep(100);
				answer = connector.fetchRspMsg(key);
			}
			System.out.println(answer == null ? "no answer to " + args[i] : "answer: " + ((TextMessage) answer).text);
		}
		connector.stop();
	}

	/** A head and then the text in a field of TEXT_LENGTH bytes. */
	static class TextMessage extends ByteMessage {
		private static final long serialVersionUID = 1L;
		static final int TEXT_LENGTH = 64;
		private MessageHead head;
		String text;

		TextMessage(PackMessageHead packer, String text) {
			// The head's length field is the fixed length of the whole message, 32 + 64 = 96.
			this.head = packer.packMsgHead(TEXT_EVENT, getMessageFixLength());
			this.text = text;
		}

		/** An arriving message, filled from its body with acceptBytes and fillField. */
		TextMessage() {
		}

		public MessageHead getHead() {
			return head;
		}

		public int getMessageFixLength() {
			// A 32-byte head followed by the 64-byte text field.
			return 32 + TEXT_LENGTH;
		}

		public void putToByteBuffer() throws UnsupportedEncodingException {
			head.appendTo(this);
			appendString(text, TEXT_LENGTH);
		}

		public void fillField(boolean isFillHead) throws UnsupportedEncodingException {
			// The head is never read here, whatever isFillHead says; the read starts at the text
			// field.
			text = getString(TEXT_LENGTH);
		}
	}

	static class Node implements NodeDto {
		private final String nodeNo, ipaddr, port;

		Node(String nodeNo, String ipaddr, String port) {
			this.nodeNo = nodeNo;
			this.ipaddr = ipaddr;
			this.port = port;
		}

		public String getNode_no() {
			return nodeNo;
		}

		public String getIpaddr() {
			return ipaddr;
		}

		public String getPort() {
			return port;
		}
	}
}
