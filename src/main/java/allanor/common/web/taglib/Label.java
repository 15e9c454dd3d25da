/*
 * Writes an element with an optional id whose text is the entry of a reflectively loaded constant
 * map stored under value; without a value the element is left empty, and any failure becomes a
 * JspException.
 */
package allanor.common.web.taglib;

import java.util.Map;

import javax.servlet.jsp.JspException;

public class Label extends IsmTag {
	
	private String id;
	
	private String enumClass;
	
	private String value;
	
	public int doEndTag() throws JspException{
		
		try{	
		
			pageContext.getOut().write("<lable");
			
			if(null!=id){
				pageContext.getOut().write(" id=\""+id+"\"");
			}
			
			pageContext.getOut().write(" >");
			
			if(null!=value){	
				pageContext.getOut().write(getText());
			}	
			
			pageContext.getOut().write("</lable>");
			return EVAL_PAGE;
		}	
		catch(Exception e){	
			throw new JspException("IO Error: "+e.getMessage());
		}	
	}
	
	/**
	 * enumClass "Outer.Inner" names allanor.common.constants.Outer$Inner and its static codeMap.
	 * The lookup uses value itself as the key, so it must equal a key of that type, and the entry
	 * must be a String for the cast.
	 */
	public String getText()throws Exception{
		String className = packageName+"."+enumClass.split("\\.")[0];
		String enumName = enumClass.split("\\.")[1];		
		Map<?,?> map= (Map<?,?>)Class.forName(className+"$"+enumName).getField("codeMap").get(null);
		String content = (String)map.get(value);
		
		return content;
	}

	public String getEnumClass() {
		return enumClass;
	}

	public void setEnumClass(String enumClass) {
		this.enumClass = enumClass;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	
	
	
}
