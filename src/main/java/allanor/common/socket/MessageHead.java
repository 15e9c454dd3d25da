/*
 * The 32-byte message header: four ints (len, event, type, level), then the sender and receiver
 * Tid, always in that order. It is itself a ByteMessage. putToByteBuffer writes it into its own
 * buffer and appendTo writes it into another message. fillField(boolean) parses it from its own
 * buffer and fillField(Message) from another message. The receive thread copies raw header bytes
 * in with acceptBytes, parses them, then calls reset.
 */
package allanor.common.socket;

import allanor.common.socket.util.Tid;

import java.io.UnsupportedEncodingException;
import java.nio.BufferOverflowException;

public class MessageHead extends ByteMessage implements MessagePart{
    private static final long serialVersionUID = 1L;

    static final int headFixLength = 32;
    
    private int len;

    private int event;

    private Tid     senderTid;

    private Tid     receiverTid;

    private int type;

    private int level;
    
    public MessageHead(){
		super();
		senderTid = new Tid();
		receiverTid = new Tid();
		this.initialByteBuffer();
    }
  
	public MessageHead getHead() {
		return this; 
	}

	/**
	 * Stores the given Tids as they are, unlike the no-argument constructor, so null Tids make
	 * appendTo and fillField throw NullPointerException.
	 */
	public MessageHead(int len, int event , int type , int level , Tid senderTid, Tid receiverTid){
        super();
        this.len = len;
        this.event = event;
        this.type = type; 
        this.level = level;
        this.senderTid = senderTid;
        this.receiverTid = receiverTid;
    }

	/**
	 * A static constant, so it is already valid when the ByteMessage constructor calls this before
	 * MessageHead's own fields are set.
	 */
	public int getMessageFixLength() {
		return headFixLength;
	}

	/**
	 * This field order must match fillField(Message) and putToByteBuffer, or a header is read back
	 * with shifted values.
	 */
	public void appendTo(Message msg) {

        msg.appendInt(len);
        msg.appendInt(event);
        msg.appendInt(type);
        msg.appendInt(level);
        senderTid.appendTo(msg);
        receiverTid.appendTo(msg);
    }

    public void fillField(Message msg) {
    	len = msg.getInt();
    	event = msg.getInt();
		type = msg.getInt();
		level = msg.getInt();
	    senderTid.fillField(msg);
        receiverTid.fillField(msg);
    }

	/**
	 * Parses from this object's own buffer at its current position, which acceptBytes has left at
	 * zero.
	 */
	public void fillField(boolean isFillHead) throws BufferOverflowException, UnsupportedEncodingException {
		len = getInt();
    	event = getInt();
		type = getInt();
		level = getInt();
	    senderTid.fillField(this);
        receiverTid.fillField(this);
	}

	@Override
	public void putToByteBuffer() throws BufferOverflowException, UnsupportedEncodingException {
		appendInt(len);
		appendInt(event);
		appendInt(type);
		appendInt(level);
	    senderTid.appendTo(this);
        receiverTid.appendTo(this);
	}
	
    
    
	public void reset() {
		// Moves the position back to byte 0 for the next read or write; the receive thread calls
		// it after parsing and before resending a prepared reply.
		this.getByteBuff().position(0);
	}
     

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public Tid getSenderTid() {
        return senderTid;
    }

    public void setSenderTid(Tid senderTid) {
        this.senderTid = senderTid;
    }

    public Tid getReceiverTid() {
        return receiverTid;
    }

    public void setReceiverTid(Tid receiverTid) {
        this.receiverTid = receiverTid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
