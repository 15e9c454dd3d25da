/*
 * Renders a radio-button group with one input and label per entry of a constant map chosen by
 * enumClass, in numeric key order. All buttons share one name, and at most one is checked.
 * doEndTag writes output only when enumClass is set and wraps every failure in a JspException.
 * Buttons are laid out horizontally unless type is "vertical".
 */
package allanor.common.web.taglib;

import java.util.Map;

import javax.servlet.jsp.JspException;

import org.apache.commons.lang.StringUtils;

public class Radio extends IsmTag {
	
	private String id;
	
	private String name;
	
	private String enumClass;
	
	private String checkedValue;
	
	private String type="horizontal";
	
	private String readonly;
	
	private String onClick;
	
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
	 * The class is resolved as in the checkbox tag: "Outer.Inner" reads the static codeMap of
	 * allanor.common.constants.Outer$Inner. Ids are id plus the index, for example r0, r1.
	 */
	public String getInputs()throws Exception{
		String className = packageName+"."+enumClass.split("\\.")[0];
		String enumName = enumClass.split("\\.")[1];	
		Map<?,?> map= (Map<?,?>)Class.forName(className+"$"+enumName).getField("codeMap").get(null);
		String content = "";
		Object[] keySet = map.keySet().toArray();
		sort(keySet);
		// With no checkedValue the smallest key is chosen for this rendering only, so a reused
		// handler does not keep it; an empty map makes keySet[0] throw.
		String checkedValue = this.checkedValue;
		if(StringUtils.isEmpty(checkedValue))
			checkedValue=keySet[0].toString();
		for(int i=0;i<keySet.length;i++){
			content+="<input type=\"radio\" name=\""+name+"\" id=\"" +id+i+"\" value=\""+keySet[i]+"\"";
			if(this.isChecked(checkedValue, keySet[i].toString())){
				content+=" checked";
			}
			if(StringUtils.isNotBlank(this.readonly)){
				content+=" disabled";
			}
			// The onClick text is copied into the attribute as given, and every button gets the
			// same handler.
			if(StringUtils.isNotBlank(this.onClick)){
				content+=" onClick=\""+this.onClick+"\"";
			}
			content+=" />";
			content+="<label for=\"" +id+i+"\">"+map.get(keySet[i])+"</label>";
			// Any type other than "vertical", including blank, separates buttons with spaces.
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
	 * A checkedValue that names no key leaves every button unchecked; checkedValue "7" with keys
	 * 1, 2 and 3 checks none.
	 */
	private boolean isChecked(String checkedValue, String value){
		if(StringUtils.isEmpty(checkedValue)) return false;
		if(checkedValue.equals(value)){
			return true;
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
	
	public String getReadonly() {
		return readonly;
	}

	public void setReadonly(String readonly) {
		this.readonly = readonly;
	}

	public String getCheckedValue() {
		return checkedValue;
	}

	public void setCheckedValue(String checkedValue) {
		this.checkedValue = checkedValue;
	}

	public String getOnClick() {
		return onClick;
	}

	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}
	
	

}
