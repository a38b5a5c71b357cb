package app.net.mapper;

import app.net.request.RequestBase;

/**
 * 数据映射接口，将源数据映射为目标类型。
 * Data mapper - maps source data to target type.
 *
 * @param <From> 源数据类型
 * @param <To> 目标类型
 */
public interface Mapper<From, To> {

    /**
     * 将源数据映射为目标类型。
     *
     * @param request 请求对象。
     * @param raw 原始数据。
     * @return 目标类型对象。
     * @throws RuntimeException 映射失败。
     */
    To map(RequestBase request, From raw) throws RuntimeException;
}
