/*
 * Contract for a piece of a message that appends itself to, or reads itself back from, a Message
 * in field order.
 */
package allanor.common.socket;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.BufferOverflowException;

public interface MessagePart extends Serializable{

	 public void appendTo(Message msg) throws BufferOverflowException, UnsupportedEncodingException;

	 public void fillField(Message msg) throws BufferOverflowException, UnsupportedEncodingException;
}
