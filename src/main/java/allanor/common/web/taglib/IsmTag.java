/*
 * Base class for these JSP tags. It stores the page context given by the container and returns the
 * default start and end results. It also holds static settings shared by every tag instance in the
 * process. The static setters fill those settings; they drive dealResource, which rewrites
 * resource paths to minified names and appends a version query, and they hold the permission
 * handler used by Right. sort orders code-map keys numerically for the rendering subclasses.
 */
package allanor.common.web.taglib;

import allanor.common.right.IRightHandler;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.lang.StringUtils;

public class IsmTag implements Tag {
	
	protected static final String packageName = "allanor.common.constants";
	
	protected PageContext pageContext;
	
	protected Tag parent;
	
	/**
	 * isVersion and isDebug are defaults, used only when the matching switch is on and the tag
	 * leaves its own attribute blank.
	 */
	private static boolean isVersion=false;
	
	private static boolean versionSwitch=false;
	
	private static String currentVersion="";
	
	private static boolean isDebug=true;
	
	private static boolean debugSwitch=false;
	
	private static String notDebugPostfix=".min";
	
	private static IRightHandler rightHander ;

	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		return SKIP_BODY;
	}

	/**
	 * The parent tag is discarded, so getParent always gives null.
	 */
	public void setParent(Tag t) {
	}

	public Tag getParent() {
		return null;
	}

	public void release() {
	}

	public void setPageContext(PageContext pc) {
		this.pageContext=pc;			
	}
	
	public PageContext getPageContext(){
		return this.pageContext;
	}
	
	/**
	 * Sorts the array in place with a bubble sort that compares keys by integer value, so "10"
	 * sorts after "9". Each key's toString must parse as an int, or a NumberFormatException
	 * propagates.
	 */
	public static void sort(Object[] values){
		for(int i=0;i<values.length;i++){
			for(int j=0;j<values.length-i-1;j++){
				if(gt(values[j].toString(),values[j+1].toString())){
					Object temp=values[j];
					values[j]=values[j+1];
					values[j+1]=temp;
				}
			}
		}
	}
	
	private static boolean gt(String before,String then){
		int before1=Integer.parseInt(before);
		int then1=Integer.parseInt(then);
		return before1>then1;
	}
	
	/**
	 * With debugSwitch off the path is unchanged. With it on, the attribute "false", or a blank
	 * attribute while isDebug is false, inserts the postfix before the first occurrence of suffix,
	 * so "js/app.js" with ".js" becomes "js/app.min.js". A path without the suffix gives index -1,
	 * and substring throws. Versioning then appends "?" and currentVersion. Any attribute other
	 * than true, false or blank raises an exception.
	 */
	protected String dealResource(String srcPath,String suffix,String tagVersion, String tagDebug) throws Exception{
		String retSrcPath = null;
		if(isDebugSwitch()){
			if(StringUtils.isBlank(tagDebug)){
				if(!isDebug()){
					int index = srcPath.indexOf(suffix);
					retSrcPath = srcPath.substring(0,index)+this.getNotDebugPostfix()+srcPath.substring(index);					
				}else{
					retSrcPath = srcPath;
				}
			}else if(tagDebug.equals("true")){
				retSrcPath = srcPath;
			}else if(tagDebug.equals("false")){
				int index = srcPath.indexOf(suffix);
				retSrcPath = srcPath.substring(0,index)+this.getNotDebugPostfix()+srcPath.substring(index);
			}else{
				throw new Exception("attribute 'debug' is error, only true or false or not set ");
			}
		}else{
			retSrcPath = srcPath;
		}
		
		if(this.isVersionSwitch()){
			if(StringUtils.isBlank(tagVersion)){
				if(IsmTag.isVersion()){
					retSrcPath+="?"+IsmTag.getCurrentVersion();
				}
			}else if(tagVersion.equals("true")){
				retSrcPath+="?"+IsmTag.getCurrentVersion();
			}else if(tagVersion.equals("false")){
				
			}else{
				throw new Exception("attribute 'version' is error, only true or false or not set ");
			}
		}
		return retSrcPath;
	}

	public static boolean isVersion() {
		return isVersion;
	}

	public static void setVersion(boolean isVersion) {
		IsmTag.isVersion = isVersion;
	}

	public static String getCurrentVersion() {
		return currentVersion;
	}

	public static void setCurrentVersion(String currentVersion) {
		IsmTag.currentVersion = currentVersion;
	}

	public static boolean isDebug() {
		return isDebug;
	}

	public static void setDebug(boolean isDebug) {
		IsmTag.isDebug = isDebug;
	}

	public static String getNotDebugPostfix() {
		return notDebugPostfix;
	}

	public static boolean isVersionSwitch() {
		return versionSwitch;
	}

	public static void setVersionSwitch(boolean versionSwitch) {
		IsmTag.versionSwitch = versionSwitch;
	}

	public static boolean isDebugSwitch() {
		return debugSwitch;
	}

	public static void setDebugSwitch(boolean debugSwitch) {
		IsmTag.debugSwitch = debugSwitch;
	}

	public static void setNotDebugPostfix(String notDebugPostfix) {
		IsmTag.notDebugPostfix = notDebugPostfix;
	}
	
	public static IRightHandler getRightHander() {
		return rightHander;
	}

	public static void setRightHander(IRightHandler rightHander) {
		IsmTag.rightHander = rightHander;
	}
	
}
