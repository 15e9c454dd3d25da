/*
 * Renders one HTML checkbox and label for each entry of a constant map, which is found by
 * reflection from enumClass and ordered by numeric key. doEndTag writes the markup only when
 * enumClass is set, and it turns any failure, from reflection to key parsing, into a JspException.
 * Which boxes start checked comes from a semicolon-separated list.
 */
package allanor.common.web.taglib;

import java.util.Map;

import javax.servlet.jsp.JspException;

import org.apache.commons.lang.StringUtils;

public class CheckBox extends IsmTag {
	
	private String id;
	
	private String name;
	
	private String enumClass;
	
	private String checkedValues;
	
	private String type="vertical";
	
	private String readonly;
	
	public int doEndTag() throws JspException{
		
		try{	
			if(null!=enumClass){	
				pageContext.getOut().write(getInputs());
			}	
			return EVAL_PAGE;
		}	
		catch(Exception e){	
			throw new JspException("IO Error: "+e.getMessage());
		}	
	}
	
	/**
	 * enumClass "Outer.Inner" resolves to the nested class allanor.common.constants.Outer$Inner,
	 * whose static codeMap supplies the values and the label texts. A name without a dot makes
	 * index 1 throw. Element ids append the loop index, so id "c" yields c0, c1 and so on.
	 */
	public String getInputs()throws Exception{
		String className = packageName+"."+enumClass.split("\\.")[0];
		String enumName = enumClass.split("\\.")[1];	
		Map<?,?> map= (Map<?,?>)Class.forName(className+"$"+enumName).getField("codeMap").get(null);
		String content = "";
		Object[] keySet = map.keySet().toArray();
		sort(keySet);
		for(int i=0;i<keySet.length;i++){
			content+="<input type=\"checkbox\" name=\""+name+"\" id=\"" +id+i+"\" value=\""+keySet[i]+"\"";
			if(this.isChecked(keySet[i].toString())){
				content+=" checked";
			}
			// Any non-blank readonly disables every box, even the text "false".
			if(StringUtils.isNotBlank(this.readonly)){
				content+=" disabled";
			}
			content+=" />";
			content+="<label for=\"" +id+i+"\">"+map.get(keySet[i])+"</label>";
			if("vertical".equals(this.type)){
				content+="</br>\n";
			}
			else{
				content+="&nbsp;&nbsp;";
			}
		}
		return content;
	}
	
	/**
	 * checkedValues "1;3" checks the boxes whose keys print as 1 and 3; the match is on exact
	 * text, so " 3" would not match.
	 */
	private boolean isChecked(String value){
		if(StringUtils.isEmpty(this.checkedValues)) return false;
		String[] values = this.checkedValues.split(";");
		for(int i=0;i<values.length;i++){
			if(values[i].equals(value)) return true;
		}
		return false;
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

	public String getEnumClass() {
		return enumClass;
	}

	public void setEnumClass(String enumClass) {
		this.enumClass = enumClass;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	

	public String getCheckedValues() {
		return checkedValues;
	}

	public void setCheckedValues(String checkedValues) {
		this.checkedValues = checkedValues;
	}

	public String getReadonly() {
		return readonly;
	}

	public void setReadonly(String readonly) {
		this.readonly = readonly;
	}

}
