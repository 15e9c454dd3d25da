/*
 * Abstract Message that writes and reads typed fields through a single heap ByteBuffer, in
 * ByteBuffer's default big-endian order. The constructor sizes the buffer from
 * getMessageFixLength. That call runs before subclass field initializers, so the length must not
 * depend on instance fields. Appends and reads share one position, so reading what was just
 * written needs the position moved back; acceptBytes does this itself. Strings are fixed-width,
 * zero-padded and encoded in GBK unless setEncode changes it.
 */
package allanor.common.socket;

import java.io.UnsupportedEncodingException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

/**
 *  Message backed by a java.nio.ByteBuffer sized by getMessageFixLength()
 */
public abstract class ByteMessage implements Message{
	private static final long serialVersionUID = 3351113207703125731L;
	
    /**
     * Stays null when the fixed length is not positive and initialByteBuffer(int) was never
     * called. The append and get methods then throw NullPointerException, while getBytes() returns
     * an empty array.
     */
    private ByteBuffer           byteBuff = null;
    private String encode = "GBK";
    private NodeDto   server;
    
	public ByteMessage(){
        initialByteBuffer();
    }
	 
	@Override 
    public MessageHead getHead() { 
        return null;
    }
	
	@Override 
	public Message appendByte(byte b) throws BufferOverflowException{ 
        byteBuff.put(b); 
        return this;
    }

    public Message appendByte(Byte b) throws BufferOverflowException{
        byteBuff.put(b == null ? (byte) 0 : b.byteValue());
		return this;
    }

    public Message appendBytes(byte b[]) throws BufferOverflowException{
		// Null or empty input writes nothing, whereas the wrapper appenders write zeros to keep
		// the field width.
		if(b == null || b.length == 0)
			return this;		
		byteBuff.put(b);
		return this;
	}

	@Override 
    public Message appendInt(int b) throws BufferOverflowException{ 
          byteBuff.putInt(b);
          return this;
     }
    
    public Message appendUINT(String b) throws BufferOverflowException{ 
        // Parses a decimal string and writes its low 32 bits most significant first, e.g.
        // "4294967295" gives FF FF FF FF. Non-numeric text throws NumberFormatException.
        byte[] value = new byte[4];
        long temp = Long.parseLong(b);
        value[0] = (byte) ((temp >> 24) & 0xFF);
        value[1] = (byte) ((temp >> 16) & 0xFF);
        value[2] = (byte) ((temp >> 8) & 0xFF);
        value[3] = (byte) ((temp >> 0) & 0xFF);
        byteBuff.put(value);
        return this;
   }
    
	@Override 
    public Message appendInt(Integer b) throws BufferOverflowException{ 
          byteBuff.putInt(b == null ? 0 : b);
          return this;
     }
	   
	@Override 
    public Message appendLong(long b) throws BufferOverflowException{
        byteBuff.putLong(b);
        return this;
    }

    public Message appendLong(Long b) throws BufferOverflowException{ 
        byteBuff.putLong(b == null ? 0 : b);
        return this;
    }
    
    @Override 
    public Message appendShort(short b) throws BufferOverflowException{ 
        byteBuff.putShort(b); 
        return this;
    }
	   
	@Override 
    public Message appendShort(Short b) throws BufferOverflowException{ 
         byteBuff.putShort(b == null ? (short) 0 : b.shortValue());
         return this;
    }
    
	public Message appendString(String b, int number) throws BufferOverflowException, UnsupportedEncodingException{
        
		return appendString(b, number, encode);
    }

    public void initialByteBuffer(){
    	int length = getMessageFixLength();
    	
    	if(length > 0){
    		byteBuff = ByteBuffer.allocate(length);
    	}
    }
    
    public void initialByteBuffer(int length){ 
    	// A negative length becomes 1 byte. Zero gives a buffer that overflows on any write. Any
    	// earlier buffer content is discarded.
    	byteBuff = ByteBuffer.allocate(length < 0 ? 1 : length);
    }
    
    public Message appendString(String b, int number, String enc) throws BufferOverflowException, UnsupportedEncodingException{
        // Always writes exactly number bytes, truncating or zero-padding the encoding, e.g. "AB"
        // with number 5 gives 41 42 00 00 00. Truncation is by byte, so a multi-byte character can
        // be split.
        byte arr[] = b == null ? new byte[0] : b.getBytes(enc);
        byte des[] = new byte[number];
 
        int len = arr.length;
        len = len > number ? number : len;
        System.arraycopy(arr, 0, des, 0, len);
        byteBuff.put(des);

        return this;
    }

	public String getEncode() {
		return encode;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}
	
	@Override
	public void acceptBytes(byte[] bytes) throws BufferOverflowException {
	        byteBuff.put(bytes);
	        byteBuff.position(0);
	}


	public byte[] getBytes() {
	    // Returns the whole backing array at full capacity, however much was written; unwritten
	    // bytes are zero.
	    return byteBuff ==  null ? new byte[0] : byteBuff.array() ;
	}

	public byte getByte() throws BufferOverflowException {
            return byteBuff.get();
	}

	@Override
	public short getShort() throws BufferOverflowException {
		return byteBuff.getShort();
	}

	@Override
	public int getInt() throws BufferOverflowException {
		return byteBuff.getInt();
	}
	
	 public String getUINT() throws BufferOverflowException {
	        byte[] b = this.getBytes(4);
	        // Each byte is masked with 0xff so it cannot sign-extend; FF FF FF FF yields
	        // "4294967295".
	        long temp = ((b[0] & 0xffL) << 24) | ((b[1] & 0xffL) << 16) | ((b[2] & 0xffL) << 8) | ((b[3] & 0xffL) << 0);
	        return String.valueOf(temp);
	}

	@Override
	public long getLong() throws BufferOverflowException {
		return byteBuff.getLong();
	}

	@Override
	public String getString(int byteLength) throws BufferOverflowException, UnsupportedEncodingException {
	        // Always consumes byteLength bytes, even for shorter text, so later fixed-width fields
	        // stay aligned.
	        byte bytes[] = new byte[byteLength];
	        byteBuff.get(bytes);

	        // string ends at the first zero byte
	        int i = 0;
	        while (i < bytes.length && bytes[i] != 0) {
	            i++;
            }
	        return new String(bytes, 0, i, encode);
	    }

	
	public ByteBuffer getByteBuff() {
		return byteBuff;
	}

	public byte[] getBytes(int length){
		// Zero or negative lengths return an empty array without touching the buffer.
		length = length < 0 ? 0 : length;
		byte[] b = new byte[length];
		
		if(length == 0){
			return b;
		}
		byteBuff.get(b);
		
		return b;
	}

	public NodeDto getServer() {
		return server;
	}
	 
	public void setServer(NodeDto server) {
		this.server = server;
	}
	
}
