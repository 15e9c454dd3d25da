/*
 * Drives SimpleConnector and SocketWapper over real sockets. For most tests the server is a
 * separate Java process running stubs/MessageServer.java, started once for the class. For the
 * framing tests, the test accepts the connection itself on a ServerSocket. The client logs in,
 * then sends or receives TextMessages. The shared handler collects each answer, and the test polls
 * for it by the sender's task id. The framing tests write bytes in timed pieces to show that split
 * heads and bodies are joined, and that a head with an oversized length is skipped.
 */
package allanor.common.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The connector against the stand-in message server of stubs/, started on a free port. */
public class SocketClientTest {

	/**
	 * Shared by all tests and set once in startStub.
	 */
	private static Process stub;
	private static String port;
	private static final NodeDto client = TextMessage.node("1", "127.0.0.1", "0");
	/** Keeps each received text message as its answer. */
	private static final PackageDealIntf answers = new PackageDealIntf() {
		public Message handleEvent(MessageHead head, byte[] body) throws Exception {
			TextMessage answer = new TextMessage();
			answer.acceptBytes(body);
			answer.fillField(false);
			return answer;
		}
	};

	@BeforeClass
	public static void startStub() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Port 0 lets the server choose a free port; redirectErrorStream merges its error output
		// into the stream read below.
		stub = new ProcessBuilder(java, "stubs/MessageServer.java", "0").redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
		// The first line is expected to read "listening on PORT", and everything after the prefix
		// is taken as the port. Any other first line leaves every test with a wrong port.
		port = line.substring("listening on ".length());
	}

	@AfterClass
	public static void stopStub() {
		stub.destroy();
	}

	@Test
	public void connectorLogsInSendsAndFetchesEachAnswerByItsTaskId() throws Exception {
		NodeDto server = TextMessage.node("2", "127.0.0.1", port);
		SimpleConnector connector = new SimpleConnector(client, server, answers);
		try {
			// the login answer is read by the receive thread once it starts
			Thread.sleep(1000);
			TextMessage first = new TextMessage(new PackMessageHead(client, server), "first");
			TextMessage second = new TextMessage(new PackMessageHead(client, server), "second");
			connector.sendMessage(first);
			connector.sendMessage(second);

			// Each fetch uses its own request's key, so an answer stored under the other request's
			// task id cannot satisfy it.
			assertEquals("first", fetch(connector, first.key()).text);
			assertEquals("second", fetch(connector, second.key()).text);
			// Fetching removes the answer, so a second fetch with the same key finds nothing.
			assertNull(connector.fetchRspMsg(first.key()));
		} finally {
			connector.stop();
		}
	}

	/**
	 * Polls up to 100 times, 100 ms apart (about ten seconds), then fails the test naming the key.
	 */
	private static TextMessage fetch(SimpleConnector connector, String key) throws InterruptedException {
		for (int wait = 0; wait < 100; wait++) {
			Message answer = connector.fetchRspMsg(key);
			if (answer != null) {
				return (TextMessage) answer;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no answer for task " + key);
	}

	@Test
	public void socketWithNoServerIsNotLoggedInAndRefusesToSend() throws Exception {
		// Binding port 0 and closing it gives a port that has just had its listener removed, so
		// the connection is refused.
		ServerSocket free = new ServerSocket(0);
		String closedPort = String.valueOf(free.getLocalPort());
		free.close();
		SocketWapper sw = new SocketWapper(client, TextMessage.node("2", "127.0.0.1", closedPort));

		assertFalse(sw.isLogin());
		try {
			sw.sendMessage(new TextMessage(new PackMessageHead(client, null), "lost"));
			fail("sent without a login");
		} catch (Exception e) {
			assertEquals("the socket isn't connect or login!", e.getMessage());
		}
	}

	@Test
	public void reconnectBindsTheFixedLocalPortAgain() throws Exception {
		// Frees a port to serve as the client's fixed local port in both connections.
		ServerSocket free = new ServerSocket(0);
		String localPort = String.valueOf(free.getLocalPort());
		free.close();
		SocketWapper sw = new SocketWapper(TextMessage.node("1", "127.0.0.1", localPort), TextMessage.node("2", "127.0.0.1", port));
		try {
			// the login answer is read, so closing leaves the local port in TIME_WAIT
			assertEquals(0, sw.receiveMessage(new byte[36]));
			// Reconnects from the same local port, and the second 0 shows the new login was
			// answered.
			sw.login2Server();
			assertEquals(0, sw.receiveMessage(new byte[36]));
		} finally {
			sw.closeSocket();
		}
	}

	@Test
	public void headSplitByAReadTimeoutIsReadWhole() throws Exception {
		byte[] message = text("late");
		// The message is 40 bytes: 32 of head and 8 of text. The first write ends 10 bytes into
		// the head, and the other 30 bytes follow after a 2500 ms pause.
		assertEquals("late", receivedFromPeer(2500, Arrays.copyOfRange(message, 0, 10), Arrays.copyOfRange(message, 10, 40)));
	}

	@Test
	public void messageSentInManySmallPiecesIsReadWhole() throws Exception {
		byte[] message = text("pieces");
		byte[][] pieces = new byte[10][];
		for (int i = 0; i < pieces.length; i++) {
			// Ten 4-byte pieces cover the 40-byte message, written 50 ms apart.
			pieces[i] = Arrays.copyOfRange(message, i * 4, i * 4 + 4);
		}
		assertEquals("pieces", receivedFromPeer(50, pieces));
	}

	@Test
	public void headWithATooLargeLengthIsSkippedAndTheNextMessageRead() throws Exception {
		// A 32-byte head whose length field is Integer.MAX_VALUE and whose event is the text
		// event. The rest of the head is zero and no body follows it.
		byte[] head = ByteBuffer.allocate(32).putInt(Integer.MAX_VALUE).putInt(TextMessage.EVENT).array();
		assertEquals("after", receivedFromPeer(0, head, text("after")));
	}

	/**
	 * Encodes a text message from node 2 to the test client, as bytes a peer can write straight to
	 * the socket.
	 */
	private static byte[] text(String text) throws Exception {
		TextMessage message = new TextMessage(new PackMessageHead(TextMessage.node("2", "127.0.0.1", "0"), client), text);
		message.putToByteBuffer();
		return message.getBytes();
	}

	/** Logs in to a peer of the test's own that writes the parts with a pause between; returns the text received. */
	private static String receivedFromPeer(long pause, byte[]... parts) throws Exception {
		// Backlog of 1 on the loopback address only; the connector built next is its sole client.
		ServerSocket peer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		SimpleConnector connector = new SimpleConnector(client,
				TextMessage.node("2", "127.0.0.1", String.valueOf(peer.getLocalPort())), answers);
		try {
			Socket socket = peer.accept();
			// Consumes the client's 32-byte login head before anything is written back.
			assertEquals(32, socket.getInputStream().read(new byte[32]));
			OutputStream out = socket.getOutputStream();
			// A 36-byte login answer with length 36 and event 103; the other 28 bytes are zero.
			out.write(ByteBuffer.allocate(36).putInt(36).putInt(103).array());
			for (byte[] part : parts) {
				out.write(part);
				out.flush();
				Thread.sleep(pause);
			}
			// the peer's heads are addressed to the receiver task of MessageInitalConstant
			return fetch(connector, String.valueOf(MessageInitalConstant.getReceiverTaskId())).text;
		} finally {
			connector.stop();
			peer.close();
		}
	}
}
