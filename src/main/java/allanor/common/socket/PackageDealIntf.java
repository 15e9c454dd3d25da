package allanor.common.socket;

/**
 * 封包解包处理接口
 */
public interface PackageDealIntf {
    /**
     * 挂在事件处理程序
     * @param head MessageHead
     * @param body byte[]
     * @return Message
     */
    public Message handleEvent(MessageHead head, byte[] body) throws Exception;
}
