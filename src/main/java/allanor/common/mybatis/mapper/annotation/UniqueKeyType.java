package allanor.common.mybatis.mapper.annotation;

/**
 * 
 * @TODO 枚举uniqueKey的类型，注解{@link TableMapperAnnotation}使用<br>
 * Single: 单个字段key<br>
 * Union: 多个字段unique<br>
 *
 */
public enum UniqueKeyType {
	/**
	 * Renaming a constant breaks every TableMapperAnnotation that names it.
	 */
	Single, Union
}
