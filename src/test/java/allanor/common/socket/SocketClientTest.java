package allanor.common.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The connector against the stand-in message server of stubs/, started on a free port. */
public class SocketClientTest {

	private static Process stub;
	private static String port;
	private static final NodeDto client = TextMessage.node("1", "127.0.0.1", "0");

	@BeforeClass
	public static void startStub() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		stub = new ProcessBuilder(java, "stubs/MessageServer.java", "0").redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
		port = line.substring("listening on ".length());
	}

	@AfterClass
	public static void stopStub() {
		stub.destroy();
	}

	@Test
	public void connectorLogsInSendsAndFetchesEachAnswerByItsTaskId() throws Exception {
		NodeDto server = TextMessage.node("2", "127.0.0.1", port);
		SimpleConnector connector = new SimpleConnector(client, server, new PackageDealIntf() {
			public Message handleEvent(MessageHead head, byte[] body) throws Exception {
				TextMessage answer = new TextMessage();
				answer.acceptBytes(body);
				answer.fillField(false);
				return answer;
			}
		});
		try {
			// the login answer is read by the receive thread once it starts
			Thread.sleep(1000);
			TextMessage first = new TextMessage(new PackMessageHead(client, server), "first");
			TextMessage second = new TextMessage(new PackMessageHead(client, server), "second");
			connector.sendMessage(first);
			connector.sendMessage(second);

			assertEquals("first", fetch(connector, first.key()).text);
			assertEquals("second", fetch(connector, second.key()).text);
			assertNull(connector.fetchRspMsg(first.key()));
		} finally {
			connector.stop();
		}
	}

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
}
