/*
 * Writes a select element with an optional id, name and disabled attribute. It fills the element
 * with one option per entry of a constant map named by enumClass, sorted by numeric key. Without
 * enumClass the select is written empty. Any failure, including reflection or key parsing, becomes
 * a JspException.
 */
package allanor.common.web.taglib;

import java.util.Map;

import javax.servlet.jsp.JspException;

import org.apache.commons.lang.StringUtils;

public class Select extends IsmTag {
	
	private String id;
	
	private String name;
	
	private String enumClass;
	
	private String selectedValue;
	
	private String all;
	
	private String readonly;
	
	public int doEndTag() throws JspException{
		try{	
			pageContext.getOut().write("\n<select");
			
			if(StringUtils.isNotBlank(id))
				pageContext.getOut().write(" id=\""+id+"\"");
			
			if(StringUtils.isNotBlank(name)){
				pageContext.getOut().write(" name=\""+name+"\"");
			}			
			
		
			// Any non-blank readonly disables the control, and under HTML rules a disabled control
			// is not submitted with its form.
			if(StringUtils.isNotBlank(this.readonly)){
				pageContext.getOut().write(" disabled");
			}
			
			pageContext.getOut().write(" >\n");				
			
			if(null!=enumClass){	
				pageContext.getOut().write(getOptions());				
			}	
			pageContext.getOut().write("</select>\n");
			return EVAL_PAGE;
		}	
		catch(Exception e){	
			throw new JspException("IO Error: "+e.getMessage());
		}	
	}
	
	/**
	 * enumClass "Outer.Inner" reads the static codeMap of allanor.common.constants.Outer$Inner.
	 * Option texts are the map values, written as they are.
	 */
	public String getOptions()throws Exception{
		String className = packageName+"."+enumClass.split("\\.")[0];
		String enumName = enumClass.split("\\.")[1];
		Map<?,?> map= (Map<?,?>)Class.forName(className+"$"+enumName).getField("codeMap").get(null);
		String content = "";
		//增加全部选项
		if(StringUtils.isNotBlank(this.all)){
			content+="<option value=\"\" selected>--全部--</option>\n";
		}		
		Object[] keySet = map.keySet().toArray();
		sort(keySet);
		for(int i=0;i<keySet.length;i++){
			content+="<option value=\"" +keySet[i]+"\"";
			// Selection uses equals between the key object and selectedValue, so only a key equal
			// to that String is marked; with no selectedValue, no key option is marked.
			if(keySet[i].equals(this.selectedValue)){
				content+=" selected >";
			}				
			else{
				content+=" >";
			}
			content+=map.get(keySet[i])+"</option>\n";
		}
		return content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	

	public String getSelectedValue() {
		return selectedValue;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

	public String getAll() {
		return all;
	}

	public void setAll(String all) {
		this.all = all;
	}

	public String getEnumClass() {
		return enumClass;
	}

	public void setEnumClass(String enumClass) {
		this.enumClass = enumClass;
	}

	public String getReadonly() {
		return readonly;
	}

	public void setReadonly(String readonly) {
		this.readonly = readonly;
	}
	
}
