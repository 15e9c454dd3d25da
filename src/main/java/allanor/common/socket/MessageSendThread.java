/*
 * Drains the connection's shared send queue onto the socket, and sends a header-only heartbeat
 * when the queue stays idle. Producers add to reqList and notify on it. Each pass either sends the
 * oldest message or waits on reqList for up to 100 ms. The loop repeats until stopThread clears
 * the volatile flag.
 */
package allanor.common.socket;

import allanor.component.log.BaseLogCode;
import allanor.component.log.LoggerAdapter;
import allanor.component.log.LoggerService;

public class MessageSendThread extends Thread {

	private static final LoggerService log = LoggerAdapter
			.getLoggerService(MessageSendThread.class);

	private static final int maxHeartTime = MessageInitalConstant
			.getMessageSendMaxHeartTime();

	private SocketWapper sw = null;

	private volatile boolean run = true;

	private PackMessageHead msgHead;

	private static final int heartReqEvent = 100;

	public MessageSendThread(SocketWapper sw) {
		this.sw = sw;
		msgHead = new PackMessageHead(sw.getClient(), sw.getServer());
	}

	public void run() {
		int heartTimes = 1;
		MessageHead heart_req = null;
		Message msg = null;
		while (run) {
			try {
				if (sw.reqList.size() > 0) {
					msg = sw.reqList.remove(0);
					sw.sendMessage(msg);
					heartTimes = 1;
				} else {
					// Example: with maxHeartTime 30, there are 29 idle waits of up to 100 ms each
					// before the heartbeat is sent. Any sent message restarts the count.
					if (heartTimes % maxHeartTime == 0) {
						heartTimes = 1;
						heart_req = msgHead
								.packMsgHead(heartReqEvent, MessageHead.headFixLength);
						heart_req.reset();
						sw.sendMessage(heart_req);
					} else {
						heartTimes++;
						synchronized (sw.reqList) {
							sw.reqList.wait(100);
						}
					}
				}
			} catch (Exception e) {
				log.error(BaseLogCode.MsgSendThreadError,
						"Message send thread error!", e);
			}
		}
	}

	public void stopThread() {
		run = false;
	}

}
