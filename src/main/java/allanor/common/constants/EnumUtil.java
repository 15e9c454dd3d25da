/*
 * Static helpers that look up names or enums by code in BaseEnum arrays and build code-to-name
 * maps in array order. Each element is cast to BaseEnum, so any other element type throws
 * ClassCastException.
 */
package allanor.common.constants;

import java.util.LinkedHashMap;
import java.util.Map;

public class EnumUtil {

	/**
	* 功能描述:解析枚举类型的名称
	*
	*/
	public static String getNameByCode(Object[] enums, String code)
	{
		for(Object obj : enums) {
			BaseEnum beObj = (BaseEnum) obj;
			// Calls equals on the element's code, so a null code argument matches nothing and null
			// is returned.
			if(beObj.getCode().equals(code))
				return beObj.getName();
		}
		return null;
	}

	public static String getNameByCode(Object[] enums, BaseEnum enumName){
		for(Object obj : enums) {
			BaseEnum beObj = (BaseEnum) obj;
			if(beObj.equals(enumName))
				return beObj.getName();
		}
		return null;
	}
	/**
	* 功能描述:获得枚举类型的列表
	*
	*/
	private final static String ALL = "--所有--";

	public static Map<String, String> getValues(Object[] enums, boolean isAll)
	{
		Map<String, String> nameMap = new LinkedHashMap<String, String>();
		// The empty-string key with the ALL label goes in first and LinkedHashMap keeps it there;
		// a repeated code overwrites its name but keeps its first position.
		if(isAll)
			nameMap.put("", ALL);
		
		for(Object obj : enums){
			BaseEnum beObj = (BaseEnum) obj;
			nameMap.put(beObj.getCode(), beObj.getName());	
		}	
		return nameMap;
	}

	public static Map<String, String> getValues(Object[] enums)
	{
		return getValues(enums, false);
	}

	/**
	* 功能描述:判断枚举对象的编码是否与给定编码相同
	*
	*/
	public static boolean isEquals(BaseEnum enumValue, String code){
		if(enumValue.getCode().equals(code))
			return true;
		return false;
	}

	/**
	* 功能描述:根据编码返回枚举对象
	*
	*/
	public static BaseEnum getEnumByCode(Object[] enums, String code)
	{
		for (int i = 0; i < enums.length; i++)
		{
			if (EnumUtil.isEquals((BaseEnum)enums[i], code))
			{
				return (BaseEnum)enums[i];
			}
		}
		return null;
	}
}
