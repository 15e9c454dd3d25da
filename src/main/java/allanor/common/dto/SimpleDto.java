package allanor.common.dto;

import java.io.Serializable;

/**
 * 
 * @TODO DTO接口，所有的DTO类必须要实现该接口
 *
 */
public interface SimpleDto extends Serializable {

}
