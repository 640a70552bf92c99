package code.base;

/**
 * The server's envelope: code 0 means success, msg tells why not, data is the answer.
 */
public class BaseRes1<T> {
    public int code;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }
}
