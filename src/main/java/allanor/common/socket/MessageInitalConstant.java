/*
 * Process-wide socket settings held in mutable static fields and reached through static getters
 * and setters. A setter changes the value for every caller in the JVM at once. The values start
 * from the defaults shown on the fields.
 */
package allanor.common.socket;

/**
 * 
 * @TODO socket参数
 *
 */
public  class MessageInitalConstant {
	
	/**
	 * 接收端taskId 
	 */
	private static int receiverTaskId = 13;
	/**
	 * 发送消息队列长度
	 */
	private static int messageSendQueueSize = 10000;
	/**
	 * 最大心跳时间
	 */
	private static int messageSendMaxHeartTime = 100;
	/**
	 * 响应消息队列大小
	 */
	private static int messageResponseQueueSize = 10000;
	/**
	 * 接收socket最大读取允许出错次数
	 */
	private static int messageReciveReadMaxCount = 5;
	/**
	 * 接收消息最大长度（字节）
	 */
	private static int messageReciveMaxLength = 1024 * 1024;
   
	public static int getReceiverTaskId() {
		return receiverTaskId;
	}

	public static void setReceiverTaskId(int receiverTaskId) {
		MessageInitalConstant.receiverTaskId = receiverTaskId;
	}

	public static int getMessageSendQueueSize() {
		return messageSendQueueSize;
	}

	public static void setMessageSendQueueSize(int messageSendQueueSize) {
		MessageInitalConstant.messageSendQueueSize = messageSendQueueSize;
	}

	public static int getMessageSendMaxHeartTime() {
		return messageSendMaxHeartTime;
	}

	public static void setMessageSendMaxHeartTime(int messageSendMaxHeartTime) {
		MessageInitalConstant.messageSendMaxHeartTime = messageSendMaxHeartTime;
	}

	public static int getMessageResponseQueueSize() {
		return messageResponseQueueSize;
	}

	public static void setMessageResponseQueueSize(int messageResponseQueueSize) {
		MessageInitalConstant.messageResponseQueueSize = messageResponseQueueSize;
	}

	public static int getMessageReciveReadMaxCount() {
		return messageReciveReadMaxCount;
	}

	public static void setMessageReciveReadMaxCount(int messageReciveReadMaxCount) {
		MessageInitalConstant.messageReciveReadMaxCount = messageReciveReadMaxCount;
	}

	/**
	 * MessageRecvThread rejects any header whose len exceeds this value, 1,048,576 bytes by
	 * default, before allocating a body.
	 */
	public static int getMessageReciveMaxLength() {
		return messageReciveMaxLength;
	}

	/**
	 * No range check is made, so a value of 32 or less makes every message with a body exceed the
	 * limit.
	 */
	public static void setMessageReciveMaxLength(int messageReciveMaxLength) {
		MessageInitalConstant.messageReciveMaxLength = messageReciveMaxLength;
	}
	
	
	
}
