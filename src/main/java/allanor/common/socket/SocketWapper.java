package allanor.common.socket;

import allanor.common.util.ByteUtil;
import allanor.component.log.BaseLogCode;
import allanor.component.log.LoggerAdapter;
import allanor.component.log.LoggerService;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Vector;

public class SocketWapper {
	private static final LoggerService log = LoggerAdapter
			.getLoggerService(SocketWapper.class);

	private static final int responseQueueSize = MessageInitalConstant
			.getMessageResponseQueueSize();

	private static final int messageReciveReadMaxCount = MessageInitalConstant
			.getMessageReciveReadMaxCount();

	/**
	 * Null, or not connected, whenever there is no open connection; closeSocket sets it back to
	 * null.
	 */
	private transient Socket socket2Server = null;

	private transient boolean isLogin = false;

	private NodeDto server;

	private NodeDto client;

	private final PackMessageHead msgHead;

	// send Message list
	public transient Vector<Message> reqList = new Vector<Message>();

	/**
	 * Bounded cache of responses keyed by the caller's key; keys keeps their insertion order for
	 * eviction.
	 */
	private final Map<String, Message> rspMap = new HashMap<String, Message>();

	private final Queue<String> keys = new LinkedList<String>();

	public SocketWapper(NodeDto client, NodeDto server) {
		msgHead = new PackMessageHead(client, server);
		this.client = client;
		this.server = server;
		// Blocks the constructor for about 2 seconds: a 1 s pause before connecting and a 1 s
		// pause after the login head is sent.
		login2Server();
	}

	/**
	 * send a Message to server
	 * 
	 * @param msg
	 */

	public void sendMessage(Message msg) throws Exception {
		// Refuses to send until setLogin(true) has been called and the socket is still open.
		if (!isLogin()) {
			throw new Exception("the socket isn't connect or login!");
		}
		try {
			msg.putToByteBuffer();
			OutputStream out = socket2Server.getOutputStream();

			out.write(msg.getBytes());
			out.flush();
			log.debug(BaseLogCode.SocketWapperInfo,
					"\nSend message to sever succefully:\n"
							+ ByteUtil.bytesToHexStringLine(msg.getBytes(), 32));
		} catch (SocketException ex) {
			throw ex;
		}
	}

	/**
	 * receive bytes from server into b; returns 0 when b is filled, -2 if b
	 * is empty or the read timed out before any byte arrived; if the socket is
	 * bad it reconnects and throws
	 * 
	 * @param b
	 */

	public int receiveMessage(byte[] b) throws Exception {
		InputStream in = null;
		// A positive return of 0 means b is completely filled, never a partial read.
		int length = b.length;
		if (length == 0) {
			return -2;
		}
		try {
			if (!isConnected()) {
				throw new SocketException(
						"the socket is bad, try to reconnect!");
			}
			in = socket2Server.getInputStream();
			int index = 0;
			int count = 0;
			while (index < length) {
				count++;
				// Only passes in a row that bring no bytes count as attempts, so a message that
				// arrives in many pieces is still read whole.
				if (count > messageReciveReadMaxCount) {
					throw new SocketException("read error:exceed max read "
							+ messageReciveReadMaxCount
							+ "times for reading enough bytes, "
							+ "nolonger wait for server data!");
				}
				// With the 1 s socket timeout this read blocks at most about 1 s before a
				// SocketTimeoutException.
				int tempLen = 0;
				try {
					tempLen = in.read(b, index, length - index);// 可能阻塞
				} catch (SocketTimeoutException ex) {
					// Once part of b has arrived, a timeout counts as one attempt and the rest is
					// waited for, so the bytes already read are kept.
					if (index == 0) {
						throw ex;
					}
				}
				if (tempLen > 0) {
					index += tempLen;
					count = 0;
				} else if (count < messageReciveReadMaxCount) {
					// 暂无数据，稍等后再读
					Thread.sleep(10);
				}
			}
			return 0;
		} catch (SocketTimeoutException ex) {
			// A timeout before any byte of b has arrived gives -2, the same code as for an empty
			// buffer.
			return -2;
		} catch (SocketException ex) {
			// Reconnects before rethrowing, so the caller's next read uses a fresh socket.
			login2Server();
			throw ex;
		} catch (Exception ex) {
			if (socket2Server == null) {
				login2Server();
			}
			throw ex;
		}
	}

	public void login2Server() {
		// Always clears the login flag, so sends fail until setLogin(true) is called again, even
		// when the reconnect succeeds.
		isLogin = false;
		closeSocket();
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			log.error(BaseLogCode.SocketWapperError, e);
		}
		connect2Server();
	}

	public void closeSocket() {
		isLogin = false;
		if (socket2Server != null) {
			try {
				socket2Server.close();
				socket2Server = null;
				log.info(BaseLogCode.SocketWapperInfo,
						"\nNodeNo: " + client.getNode_no() + " [ "
								+ client.getIpaddr() + ":" + client.getPort()
								+ " ] close socket that connected to server [ "
								+ server.getIpaddr() + ":" + server.getPort()
								+ " ]");
			} catch (Exception e) {
				log.error(BaseLogCode.SocketWapperError, "close socket error",
						e);
			}
		}
	}

	private void connect2Server() {
		try {
			InetAddress serverIPAddress = null;
			InetAddress localIPAddress = null;
			serverIPAddress = InetAddress.getByName(server.getIpaddr());
			localIPAddress = InetAddress.getByName(client.getIpaddr());
			socket2Server = new Socket();
			// Port reuse lets the fixed local client port be bound again after a reconnect; it
			// takes effect only when set before the bind.
			socket2Server.setReuseAddress(true);
			socket2Server.bind(new InetSocketAddress(localIPAddress, Integer
					.parseInt(client.getPort())));
			socket2Server.connect(new InetSocketAddress(serverIPAddress, Integer
					.parseInt(server.getPort())));
			socket2Server.setSoTimeout(1000);
			// On close, waits up to 3 seconds to flush unsent data; setSoLinger takes its time in
			// seconds.
			socket2Server.setSoLinger(true, 3);
			// The login head is sent with sendForce because isLogin is still false here and
			// sendMessage would refuse it.
			sendForce(msgHead.packMsgHead(MessageRecvThread.auditReqEvent,
					MessageHead.headFixLength));
			Thread.sleep(1000);
		} catch (Exception e) {
			logInfoOfConnect("\nNodeNo: " + client.getNode_no() + " [ "
					+ client.getIpaddr() + ":" + client.getPort()
					+ " ] can not bind to server [ " + server.getIpaddr() + ":"
					+ server.getPort() + " ]", e);
		}
	}

	/**
	 * 返回是否登陆标志
	 * 
	 * @return 返回是否为true，否则为false;
	 */
	public boolean isLogin() {
		return isLogin && isConnected();
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
		if (isLogin) {
			log.info(BaseLogCode.SocketWapperInfo,
					"\nSocket connect info: local node ["
							+ client.getNode_no() + "] [" + client.getIpaddr()
							+ ":" + client.getPort() + "]"
							+ " connnect to server node [" + server.getNode_no()
							+ "] [" + server.getIpaddr() + ":"
							+ server.getPort() + "] " + "successfully!");
		} else {
			log.error(BaseLogCode.SocketWapperError,
					"\nSocket connect info: local node ["
							+ client.getNode_no() + "] [" + client.getIpaddr()
							+ ":" + client.getPort() + "]"
							+ " connnect to server node [" + server.getNode_no()
							+ "] [" + server.getIpaddr() + ":"
							+ server.getPort() + "] " + "failed!");
		}
	}

	private boolean isConnected() {
		return socket2Server != null && socket2Server.isConnected()
				&& !socket2Server.isClosed() && !socket2Server.isInputShutdown()
				&& !socket2Server.isOutputShutdown();
	}

	/**
	 * 记录断开连接等待情况
	 */
	private int counter = 10;

	private void logInfoOfConnect(String info, Exception e) {
		try {
			if (counter >= 10) {
				log.error(BaseLogCode.SocketWapperInfo, info, e);
				counter = 0;
			}
			counter++;
		} catch (Exception e1) {
			log.error(BaseLogCode.SocketWapperError, e1);
			counter = 0;
		}
	}

	public void addRspMsg(String key, Message value) {
		synchronized (rspMap) {
			// When more than responseQueueSize entries are held, the oldest quarter is evicted;
			// for a size of 100 that is 25 keys. A size below 4 evicts nothing.
			if (rspMap.size() > responseQueueSize) {
				String tempKey = null;
				int clearSize = responseQueueSize / 4;
				for (int i = 0; i < clearSize; i++) {
					tempKey = keys.poll();
					// A duplicate key adds a second entry to keys, so evicting the older one can
					// remove the newer response.
					rspMap.remove(tempKey);
					log.info(BaseLogCode.SocketWapperInfo,
							"\nRemove Response Message[key=" + tempKey + "]");
				}
			}
			rspMap.put(key, value);
			keys.add(key);
			log.debug(BaseLogCode.SocketWapperInfo, "\nAdd one response message["
					+ "key=" + key + " ," + "value=" + value.toString()
					+ "] into response message List.");
		}
	}

	/**
	 * Each response can be fetched only once; a hit removes it from both the map and the key
	 * order.
	 */
	public Message fetchRspMsg(String key) {
		synchronized (rspMap) {
			Message result = rspMap.get(key);
			if (null != result) {
				rspMap.remove(key);
				keys.remove(key);
				log.debug(BaseLogCode.SocketWapperInfo,
						"\nFetch one response message[" + "key=" + key + " ,"
								+ "value=" + result + "] from response message List");
			}
			return result;
		}
	}

	public int sendForce(Message msg) throws Exception {
		try {
			msg.putToByteBuffer();
			// Resets the owned head after serialising, because msg may be that same shared head
			// object.
			msgHead.getMsgHead().reset();
			OutputStream out = socket2Server.getOutputStream();

			out.write(msg.getBytes());
			out.flush();
			log.info(BaseLogCode.SocketWapperInfo,
					"\nSend authentic message:\n"
							+ ByteUtil.bytesToHexStringLine(msg.getBytes(), 32));
			return 0;
		} catch (Exception ex) {
			log.error(BaseLogCode.SocketWapperError,
					"\nSend authentic message fail, lose connection  to server",
					ex);
			// A failed forced send marks the session logged out, which blocks sendMessage.
			isLogin = false;
			throw ex;
		}
	}

	public NodeDto getServer() {
		return server;
	}

	public void setServer(NodeDto server) {
		this.server = server;
	}

	public NodeDto getClient() {
		return client;
	}

	public void setClient(NodeDto client) {
		this.client = client;
	}

}
