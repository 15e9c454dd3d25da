/*
 * Contract for a binary socket message that is built by appending typed fields and parsed by
 * reading them back in the same order. putToByteBuffer serializes an object's own fields and
 * fillField parses them back. initialByteBuffer prepares storage sized by getMessageFixLength. A
 * message can also carry the NodeDto of the server it belongs to.
 */
package allanor.common.socket;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.BufferOverflowException;

public interface Message extends Serializable{

    public MessageHead getHead ();


    public int getMessageFixLength ();

    
	public void initialByteBuffer ();

    
	public byte[] getBytes ();
	
	public Message appendByte (byte b) throws BufferOverflowException;

	public Message appendByte (Byte b) throws BufferOverflowException;

	public Message appendBytes (byte b[]) throws BufferOverflowException;


	public Message appendShort (short b) throws BufferOverflowException;
	
	public Message appendShort (Short b) throws BufferOverflowException;

	public Message appendInt (int b) throws BufferOverflowException;

	public Message appendInt (Integer b) throws BufferOverflowException;

	public Message appendLong (long b) throws BufferOverflowException;

	public Message appendLong (Long b) throws BufferOverflowException;


	/**
	 * Writes a fixed-width field of number bytes in the implementation's default encoding.
	 */
	public Message appendString (String b, int number) throws BufferOverflowException, UnsupportedEncodingException;

	public Message appendString (String b, int number, String enc) throws BufferOverflowException, UnsupportedEncodingException;

    public void putToByteBuffer() throws  BufferOverflowException, UnsupportedEncodingException;
	
	public void fillField(boolean isFillHead) throws BufferOverflowException, UnsupportedEncodingException;
	
	/**
	 * Loads received bytes so the get methods can parse them.
	 */
	public void acceptBytes(byte[] bytes) throws BufferOverflowException;
	
    public byte getByte() throws BufferOverflowException;
    
    public short getShort() throws BufferOverflowException;

	public int getInt() throws BufferOverflowException;

	public long getLong() throws BufferOverflowException;

	/**
	 * Reads byteLength bytes as text in the default encoding.
	 */
	public String getString(int byteLength) throws BufferOverflowException, UnsupportedEncodingException;
	
	public byte[] getBytes(int length);

	public NodeDto getServer();
	
	public void setServer(NodeDto server);
}
