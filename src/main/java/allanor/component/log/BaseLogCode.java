/*
 * Builds fixed numeric log-code strings by joining a three-digit subsystem prefix, a zero-padded
 * two-digit module number and a zero-padded three-digit sequence number. All codes are computed
 * once, during class initialization. The MessageMonitor group uses prefix "143" and module "00",
 * with sequences "000" through "007".
 */
package allanor.component.log;

public class BaseLogCode {
	protected static String BaseCode_Portal ="131";
	private static String BaseCode_BossCT = "132";
	protected static String BaseCode_DbHandle ="141";
	protected static String BaseCode_DCache ="142";
	/**
	 * This must stay declared above the code constants that read it. Non-final statics are set in
	 * text order, so if it were moved below them, every code would begin with "null".
	 */
	protected static String BaseCode_Message="143";
	protected static final int ModuleCodeLength = 2;
	protected static final int ModuleCodeSeqLength = 3;
	protected static String getModuleCode(int index){
		return getIndex(index,ModuleCodeLength);
	}
	protected static String getModuleCodeSeq(int index){
		return getIndex(index,ModuleCodeSeqLength);
	}
	/**
	 * Adds zeros to the left of the decimal form until it has at least length characters. For
	 * example, getIndex(7, 3) gives "007", and a longer value such as getIndex(1234, 3) comes back
	 * unchanged as "1234".
	 */
	protected static String getIndex(int index,int length){
		String ret_index = ""+index;
		while (ret_index.length() < length){
			ret_index = "0" + ret_index;
		}
		return ret_index;
	}
	/*MessageMonitor相关*/
	public static final String MessageMonitorThreadError = BaseCode_Message + getModuleCode(0) + getModuleCodeSeq(0);
	/**
	 * For example, "143" + "00" + "001" gives "14300001".
	 */
	public static final String MessageServiceError = BaseCode_Message + getModuleCode(0) + getModuleCodeSeq(1);
	public static final String SocketWapperInfo = BaseCode_Message + getModuleCode(0) + getModuleCodeSeq(2);
	public static final String SocketWapperError = BaseCode_Message + getModuleCode(0) + getModuleCodeSeq(3);
	public static final String MsgSendThreadInfo = BaseCode_Message + getModuleCode(0) + getModuleCodeSeq(4);
	public static final String MsgSendThreadError = BaseCode_Message + getModuleCode(0) + getModuleCodeSeq(5);
	public static final String MsgRecvThreadInfo = BaseCode_Message + getModuleCode(0) + getModuleCodeSeq(6);
	public static final String MsgRecvThreadError = BaseCode_Message + getModuleCode(0) + getModuleCodeSeq(7);
}
