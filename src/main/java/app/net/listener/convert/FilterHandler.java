package app.net.listener.convert;

import app.net.listener.RequestFilter;
import app.net.mapper.Mapper;

/**
 * 响应数据转换接口，将源数据转换为目标类型。
 * Result conversion hook — transforms source data to target type.
 *
 * @param <From> 原始数据类型
 * @param <To>   目标类型
 */
public interface FilterHandler<From, To>  extends RequestFilter , Mapper<From,To> {

}
