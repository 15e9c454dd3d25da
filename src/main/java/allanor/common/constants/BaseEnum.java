/*
 * Contract for enums that expose a code and a display name.
 */
package allanor.common.constants;

public interface BaseEnum {

	public abstract String getCode();
	
	public abstract String getName();
}
