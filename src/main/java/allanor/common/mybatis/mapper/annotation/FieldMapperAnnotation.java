package allanor.common.mybatis.mapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.apache.ibatis.type.JdbcType;

/**
 * 
 * @TODO FIELD 属性注解<br>
 * <p>使用方法：<br>
 * <code>@FieldMapperAnnotation(<b>dbFieldName</b>="<i>name</i>", <b>jdbcType</b>= org.apache.ibatis.type.JdbcType.<i>VARCHAR</i>)     <code/><br>
 * <code>private String <i>name</i>;<code/><br>
 * </p>
 * <i>name</i>为数据表字段名称<br>
 * <i>VARCHAR</i>为数据库表字段类型
 * @param dbFieldName String [necessary] data base field name <br>
 * @param jdbcType  JdbcType [necessary] data base field type <br>
 *
 */
@Target({  ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMapperAnnotation {	
	// Neither member has a default, so every annotated field must give its column name and JDBC
	// type. RUNTIME retention keeps both readable by reflection.
	String dbFieldName();
	JdbcType jdbcType();
}
