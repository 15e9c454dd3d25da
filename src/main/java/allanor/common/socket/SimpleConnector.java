/*
 * Ties one SocketWapper to a send thread and a receive thread. The constructor starts both threads
 * after the wrapper's first connect attempt. Callers queue outgoing messages and fetch responses
 * by key. stop flags both threads and closes the socket.
 */
package allanor.common.socket;

public class SimpleConnector {

	private static final int sendQueueSize = MessageInitalConstant
			.getMessageSendQueueSize();

	private SocketWapper sw = null;

	private final MessageSendThread sendThrd;

	private final MessageRecvThread recvThrd;

	public SimpleConnector(NodeDto client, NodeDto server,
			PackageDealIntf recvHandler) {
		sw = new SocketWapper(client, server);
		sendThrd = new MessageSendThread(sw);
		sendThrd.setName("MsgSend Thread: client node["+client.getNode_no()+"] - server node["+server.getNode_no()+"]");
		recvThrd= new MessageRecvThread(sw, recvHandler);
		recvThrd.setName("MsgRecv Thread: client node["+client.getNode_no()+"] - server node["+server.getNode_no()+"]");
		sendThrd.start();
		recvThrd.start();
	}

	public void sendMessage(ByteMessage msg) throws Exception {
		// The check uses >, so sendQueueSize + 1 messages can be queued before callers get an
		// exception.
		if (sw.reqList.size() > sendQueueSize) {
			throw new Exception("send buffer is full, please wait!");
		}
		sw.reqList.add(msg);
		// Wakes the send thread from its 100 ms wait, so the message goes out at once.
		synchronized (sw.reqList) {
			sw.reqList.notifyAll();
		}
	}

	public Message fetchRspMsg(String key) {
		return sw.fetchRspMsg(key);
	}

	public void stop() {
		if (sendThrd != null) {
			sendThrd.stopThread();
		}
		if (recvThrd != null) {
			recvThrd.stopThread();
		}
		if (sw != null) {
			sw.closeSocket();
		}
	}
}
