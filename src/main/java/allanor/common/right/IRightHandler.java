/*
 * Permission check contract: may this request access this URL?
 */
package allanor.common.right;

import javax.servlet.ServletRequest;

/**
 * 
 * @TODO 权限验证接口
 *
 */
public interface IRightHandler {
	public boolean isPrivilege(ServletRequest request, String fullUrlName) throws Exception;

}
