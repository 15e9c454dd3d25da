/*
 * Shows or hides its body by asking the shared permission handler about each comma-separated entry
 * in url. In OR mode one permitted url is enough; otherwise every url must be permitted. When the
 * test fails, doStartTag writes "<!--" and skips the body, and doEndTag runs the same test again
 * to write the matching "-->". The handler must be set on IsmTag before the tag runs.
 */
package allanor.common.web.taglib;

import javax.servlet.jsp.JspException;

import org.apache.commons.lang.StringUtils;

public class Right extends IsmTag {
	
	private String url;
	
	private String isOR;

	@Override
	public int doStartTag() throws JspException {
		try {
			String[] urls = splitUrl();
			for(int i=0;i<urls.length;i++){
				if(isOR()){
					// The first permitted url settles OR mode; a denied one just moves on to the
					// next.
					if(getRightHander().isPrivilege(this.pageContext.getRequest(), urls[i])){
						return EVAL_BODY_INCLUDE;
			     	}else{
			     		continue;
			     	}
				}else{
					if(!getRightHander().isPrivilege(this.pageContext.getRequest(), urls[i])){
						pageContext.getOut().write("<!--");
						return SKIP_BODY;
					}
				}
			}
			if(isOR()){
				pageContext.getOut().write("<!--");
				return SKIP_BODY;
			}
			return EVAL_BODY_INCLUDE;
		} catch (Exception e) {
			throw new JspException("Error: " + e.getMessage());
		}
	}

	@Override
	public int doEndTag() throws JspException {
		try {
			String[] urls = splitUrl();
			for(int i=0;i<urls.length;i++){
				if(isOR()){
					if(getRightHander().isPrivilege(this.pageContext.getRequest(), urls[i])){
						return EVAL_PAGE;
					}else{
						continue;
					}
				}else{
					if(!getRightHander().isPrivilege(this.pageContext.getRequest(), urls[i])){
						pageContext.getOut().write("-->");
						return EVAL_PAGE;
					}
				}
			}
			if(isOR()){
				pageContext.getOut().write("-->");
			}
			return EVAL_PAGE;
		} catch (Exception e) {
			throw new JspException("Error: " + e.getMessage());
		}
	}

	
	/**
	 * Spaces are kept, so "a, b" asks about " b"; a null url throws here, and that becomes a
	 * JspException.
	 */
	private String[] splitUrl(){
		return url.split(",");
	}
	
	/**
	 * Only the exact text "true" turns on OR mode; "TRUE" or a blank value means every url must
	 * pass.
	 */
	private boolean isOR(){
		if(StringUtils.isNotBlank(this.isOR)
				&&this.isOR.equals("true")){
			return true;
		}
		
		return false;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIsOR() {
		return isOR;
	}

	public void setIsOR(String isOR) {
		this.isOR = isOR;
	}
	
	
	
	
	
}
