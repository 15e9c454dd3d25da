/*
 * Background loop that reads framed messages from a SocketWapper: a 32-byte header, then len minus
 * 32 body bytes when len exceeds 32. Events 100 to 103 are handled here. Heartbeat requests get a
 * reply and heartbeat responses are only logged. Audit requests are answered through sendForce,
 * and audit responses set the socket's login flag. Every other event goes to the PackageDealIntf,
 * and its non-null reply is queued on the socket. Exceptions are logged and the loop goes on until
 * stopThread clears the volatile run flag.
 */
package allanor.common.socket;

import allanor.common.util.ByteUtil;
import allanor.component.log.BaseLogCode;
import allanor.component.log.LoggerAdapter;
import allanor.component.log.LoggerService;

/**
 * 消息接收线程
 */
public class MessageRecvThread extends Thread 
{
    private static final LoggerService log = LoggerAdapter.getLoggerService(MessageRecvThread.class);
    /**
     * socket
     */
    private SocketWapper sw = null;
    /**
     * 包头
     */
    private final PackMessageHead msgHead;
    /**
     * 审计包头
     */
    private final PackMessageHead msgHead_audit;
    /**
     * 是否运行标识
     */
    private volatile boolean run = true;
    /**
     * 心跳请求EVENT
     */
    private static final int heartReqEvent = 100;
    /**
     * 心跳响应EVENT
     */
    private static final int heartRspEvent = 101;
    /**
     * 审计请求EVENT
     */
    static final int auditReqEvent = 102;
    /**
     * 审计响应EVENT
     */
    private static final int auditRspEvent = 103;
    /**
     * 事物处理接口
     */
    private PackageDealIntf recvHandler;

    /**
     * 构造函数
     * @param sw socket
     */
    public MessageRecvThread(SocketWapper sw, PackageDealIntf recvHandler) 
    {
        this.sw = sw;
        // Separate header builders keep the heartbeat and audit replies as independent prepared
        // objects.
        msgHead = new PackMessageHead(sw.getClient(), sw.getServer());
        msgHead_audit = new PackMessageHead(sw.getClient(), sw.getServer());
        this.recvHandler = recvHandler;
    }

    /**
     * 接收消息线程
     */
    @Override
    public void run() 
    {
    	// 消息头固定长度为32字节
    	byte[] headBuffer = new byte[MessageHead.headFixLength];
		// Reply headers are built once, with length argument 32, and reused; only their Tids
		// change per request.
		MessageHead heartRsp = msgHead.packMsgHead(heartRspEvent, MessageHead.headFixLength);

		MessageHead audit_rsp = msgHead_audit.packMsgHead(auditRspEvent, MessageHead.headFixLength);

		Message rsp = null;
		int ret = -1;
		int len=0;
		
    	while(run)
    	{
        	try 
        	{   
        		//读取Message_Head
        		ret = sw.receiveMessage(headBuffer);
        		
            	// On -2 the loop sleeps a second and retries without parsing. Any other return
            	// goes on to parse the buffer.
            	if (ret == -2) 
				{
					Thread.sleep(1000);
					continue;
				}
            	
            	// A fresh header per message: acceptBytes copies and rewinds, fillField parses the
            	// ints and Tids, and reset rewinds again.
            	MessageHead head = new MessageHead();
            	head.acceptBytes(headBuffer);
            	head.fillField(false);
            	head.reset();
            	
            	len = head.getLen();
                log.debug(BaseLogCode.MsgRecvThreadInfo, "\nReceive one Message, Length:" + len 
						  + ", Event: " + head.getEvent() + "\nMsgHead:\n" 
						  + ByteUtil.bytesToHexStringLine(headBuffer, 32));

            	byte[] bodyBuffer = null;

            	//判断Body是否存在
				if (len > MessageHead.headFixLength) 
				{
					// Checked before allocating. With the default limit, len 2,000,000 throws,
					// while len 40 gives an 8-byte body.
					if (len > MessageInitalConstant.getMessageReciveMaxLength())
					{
						throw new Exception("Message length " + len + " exceeds the max length "
											+ MessageInitalConstant.getMessageReciveMaxLength());
					}
					bodyBuffer = new byte[len - MessageHead.headFixLength];
					sw.receiveMessage(bodyBuffer);
					log.debug(BaseLogCode.MsgRecvThreadInfo, "\nMsgBody:\n"
							  + ByteUtil.bytesToHexStringLine(bodyBuffer, 32)); 
				}
    		
				/*通信消息事件处理*/
		    	if(head.getEvent() == heartReqEvent)
		    	{
		    		//心跳请求事件
		        	//消息写入
		       		heartRsp.setSenderTid(head.getReceiverTid());
		       		// Swapping the incoming Tids addresses the reply back to the sender.
		       		heartRsp.setReceiverTid(head.getSenderTid());
		        	heartRsp.reset();
		        	//写入socket
		           	sw.sendMessage(heartRsp);
		           	continue;
		    	}
		       	else if(head.getEvent() == heartRspEvent)
		       	{
		       		//心跳响应包
		        	Thread.sleep(10);
		        	log.debug(BaseLogCode.MsgRecvThreadInfo, "Get heart response.");
		        	continue;
		       	}
		       	else if(head.getEvent()== auditReqEvent) 
		       	{
		       		//鉴权请求包
		    		audit_rsp.setSenderTid(head.getReceiverTid());
		    		audit_rsp.setReceiverTid(head.getSenderTid());
		    		audit_rsp.reset();
		    		sw.sendForce(audit_rsp);
		    		continue;
		       	}
		       	else if(head.getEvent()==auditRspEvent) 
		       	{
		       		int result;
		       		//鉴权响应包
		       		log.debug(BaseLogCode.MsgRecvThreadInfo, "Get audit response.");
		       		// A zero body value marks the socket logged in; any other value marks it
		       		// logged out.
		       		result=ByteUtil.ByteToInt(bodyBuffer);
		    		if (result==0) 
		    		{
						sw.setLogin(true);
		    		} 
		    		else
		    		{
		    			sw.setLogin(false);
		    		}
		    		continue;
		       	}
		       	else
		       	{
		       		// The handler gets the parsed header and the raw body, which is null when len
		       		// is 32 or less.
		       		rsp=	recvHandler.handleEvent(head,bodyBuffer);
		       		 if(rsp!=null)
		       		 {
		                // Stamps the reply with this socket's server node before it is queued.
		                rsp.setServer(sw.getServer());
		       			 //写入消息队列，返回消息的key为消息头接收方TID
		       			 sw.addRspMsg(String.valueOf(head.getReceiverTid().getTaskID()),rsp);
		       		 }
		       		 
		       	}
            } 
        	catch (Exception e) 
        	{
				// InterruptedException from the sleeps is also caught here, so interrupting the
				// thread does not end the loop.
				log.error(BaseLogCode.MsgRecvThreadError, "Message receive thread error!", e);
            	continue;
			}
    	}
    }
    
    /**
     * 停止运行
     */
    public void stopThread()
	{
    	// The loop sees this at its next check. A thread blocked inside receiveMessage stops only
    	// after that call returns.
    	this.run = false;
	}

}
