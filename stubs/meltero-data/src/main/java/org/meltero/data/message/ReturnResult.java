package org.meltero.data.message;

/**
 * Stand-in for the maker's library (org.meltero.data): the envelope of every answer of a server
 * under EnableReturnResponse, read back by its clients.
 */
public class ReturnResult<T> {

    private boolean success;

    private String code;

    private String message;

    private T data;

    public static <T> ReturnResult<T> success(T data) {
        ReturnResult<T> result = new ReturnResult<>();
        result.setSuccess(true);
        result.setData(data);
        return result;
    }

    public static <T> ReturnResult<T> failure(String code, String message) {
        ReturnResult<T> result = new ReturnResult<>();
        result.setCode(code);
        result.setMessage(message);
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ReturnResult(success=" + success + ", code=" + code + ", message=" + message + ", data=" + data + ")";
    }
}
