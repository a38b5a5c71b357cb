package app.net.listener.result;

/**
 * 响应数据类型标记接口。
 * Response data type markers.
 */
public interface ResultTypes {

    /** 响应体对象 */
    interface ResponseAccessor extends ResultTypes {
    }
}
