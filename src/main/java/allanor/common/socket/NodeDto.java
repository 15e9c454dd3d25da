/*
 * Gives a node's number, IP address and port, all as strings.
 */
package allanor.common.socket;

public interface NodeDto {
	public abstract String getNode_no();

	public abstract String getIpaddr();

	public abstract String getPort();
}
