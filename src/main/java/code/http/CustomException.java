/*
 * Unchecked exception that carries a numeric result code and the raw response text along with its
 * message, so a caller can inspect both.
 */
package code.http;

public class CustomException extends RuntimeException {

    private int code;
    private String response;

    public CustomException(int code, String msg, String response) {
        super(msg);
        this.code = code;
        this.response = response;
    }

    public int getCode() {
        return code;
    }

    public String getResponse() {
        return response;
    }
}
