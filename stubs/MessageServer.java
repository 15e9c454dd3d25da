/*
 * Stand-in for the message server node that allanor.common.socket.SimpleConnector talks to; the
 * real server is another program. It reads each message (a 32-byte head of eight big-endian ints:
 * len, event, type, level, sender node, sender task, receiver node, receiver task; then a body of
 * len - 32 bytes), accepts every login (102 is answered by 103 with the int 0), answers a
 * heartbeat (100) with 101, and sends any other event back to the sending task.
 *
 * Run: java stubs/MessageServer.java PORT   (PORT 0 takes a free port)
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class MessageServer {

	public static void main(String[] args) throws IOException {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("listening on " + server.getLocalPort());
		while (true) {
			Socket socket = server.accept();
			new Thread(() -> serve(socket)).start();
		}
	}

	private static void serve(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			while (true) {
				int[] head = new int[8];
				for (int i = 0; i < head.length; i++) {
					head[i] = in.readInt();
				}
				byte[] body = new byte[Math.max(head[0] - 32, 0)];
				in.readFully(body);
				int event = head[1];
				System.out.println("event " + event + " from node " + head[4] + " task " + head[5] + " len " + head[0]);
				if (event == 102) {
					answer(out, 36, 103, 0, 0, head, new byte[4]);
				} else if (event == 100) {
					answer(out, 32, 101, 0, 0, head, new byte[0]);
				} else if (event != 101 && event != 103) {
					answer(out, head[0], event, head[2], head[3], head, body);
				}
			}
		} catch (IOException e) {
			System.out.println("connection closed: " + e);
		}
	}

	/** Writes a head with the sender and receiver Tids of the request swapped, then the body. */
	private static void answer(DataOutputStream out, int len, int event, int type, int level, int[] head, byte[] body)
			throws IOException {
		for (int value : new int[] { len, event, type, level, head[6], head[7], head[4], head[5] }) {
			out.writeInt(value);
		}
		out.write(body);
		out.flush();
	}
}
