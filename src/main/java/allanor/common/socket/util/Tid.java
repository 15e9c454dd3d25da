/*
 * Pairs a node number with a task number and carries them through a Message: appendTo writes node
 * then taskID as two ints, and fillField reads them back in that same order, so the two methods
 * must keep their order in step.
 */
package allanor.common.socket.util;

import allanor.common.socket.Message;
import allanor.common.socket.MessagePart;

public class Tid implements MessagePart {
	private static final long serialVersionUID = 1L;

	private int node;
	private int taskID;

	public Tid() {

	}

	public Tid(int node, int taskID) {
		this.node = node;
		this.taskID = taskID;
	}

	public int getNode() {
		return node;
	}

	public void setNode(int node) {
		this.node = node;
	}

	public int getTaskID() {
		return taskID;
	}

	public void setTaskID(int taskID) {
		this.taskID = taskID;
	}

	@Override
	public void appendTo(Message msg) {
		msg.appendInt(node);
		msg.appendInt(taskID);
	}

	@Override
	public void fillField(Message msg) {
		node = msg.getInt();
		taskID = msg.getInt();
	}

}
