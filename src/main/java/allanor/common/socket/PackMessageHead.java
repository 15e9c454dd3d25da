/*
 * Fills and returns one MessageHead that each instance reuses, so every call overwrites the header
 * that the previous call returned. Sender task ids come from a counter shared by all instances.
 * The receiver task id is a fixed configured value.
 */
package allanor.common.socket;

import allanor.common.socket.util.Tid;

/**
 * 生成包消息头
 */
public class PackMessageHead {

	private static final int receiverTaskId = MessageInitalConstant
			.getReceiverTaskId();

	/**
	 * Shared by every instance, so callers read and bump it under the class lock. It restarts at 0
	 * just before reaching Integer.MAX_VALUE.
	 */
	private static int tid = 0;

	private MessageHead msgHead = null;

	private NodeDto sender;

	private NodeDto receiver;

	public PackMessageHead() {
		msgHead = new MessageHead();
		msgHead.setEvent(0);
	}

	public PackMessageHead(NodeDto sender, NodeDto receiver) {
		msgHead = new MessageHead();
		msgHead.setEvent(0);
		this.sender = sender;
		this.receiver = receiver;
	}

	/**
	 * 填充并返回本对象持有的消息头
	 */
	public MessageHead packMsgHead(int event, int len) {

		Tid senderTid = new Tid();
		Tid receiverTid = new Tid();

		msgHead.setEvent(event);
		msgHead.setLen(len);

		if (sender != null) {
			// The node number must parse as an integer, or NumberFormatException is thrown. A null
			// sender or receiver leaves that node unset.
			senderTid.setNode(Integer.parseInt(sender.getNode_no()));
		}
		if (receiver != null) {
			receiverTid.setNode(Integer.parseInt(receiver.getNode_no()));
		}

		synchronized (PackMessageHead.class) {
			senderTid.setTaskID(getTid());
		}
		receiverTid.setTaskID(receiverTaskId);

		msgHead.setSenderTid(senderTid);
		msgHead.setReceiverTid(receiverTid);

		return msgHead;
	}

	private int getTid() {
		if (tid >= Integer.MAX_VALUE) {
			tid = 0;
		}
		return tid++;
	}

	public MessageHead getMsgHead() {
		return msgHead;
	}

	public void setMsgHead(MessageHead msgHead) {
		this.msgHead = msgHead;
	}

	public NodeDto getSender() {
		return sender;
	}

	public void setSender(NodeDto sender) {
		this.sender = sender;
	}

	public NodeDto getReceiver() {
		return receiver;
	}

	public void setReceiver(NodeDto receiver) {
		this.receiver = receiver;
	}

}
