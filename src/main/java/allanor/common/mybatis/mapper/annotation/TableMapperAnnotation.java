package allanor.common.mybatis.mapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * @TODO 表注解<br>
 *
 *<p>使用方法：<br> 
 *<code>@TableMapperAnnotation(<b>tableName</b>="<i>PROJ_TEST_DEMO</i>", <b>uniqueKeyType</b>= UniqueKeyType.<i>Single</i>, <b>uniqueKey</b>="<i>id.?,msisdn.?</i>")<code/><br> 
 *<code>public class Demo { <code/><br> 
 *</p>
 *<i>PROJ_TEST_DEMO</i>为数据库表名<br>
 *<i>?</i>为占位符
 * 
 * @param tableName string  [necessary] table name<br>
 * @param uniqueKeyType UniqueKeyType [necessary] 一个表中唯一区分<br>
 * @param uniqueKey  string  [necessary] uniqueKeyType==Single时，{id:?}，uniqueKeyType=Union时，{id:?, isbn:?, ...}
 * @see  UniqueKeyType 	
 *
 */
@Target({ ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface TableMapperAnnotation {	
	// No member has a default, so all three must be given. RUNTIME retention lets mapper code read
	// them by reflection.
	String tableName();
	// Tells how uniqueKey is read: one key field for Single, several for Union.
	UniqueKeyType uniqueKeyType();
	/*{名字:占位类型}，与UniqueKeyType对应
     *_example_EsParam:
     *@TableMapperAnnotation(tableName="PROJ_TEST_DEMO", uniqueKeyType=UniqueKeyType.Single, uniqueKey="id.?,msisdn.?")
     */
	String uniqueKey();	
}
