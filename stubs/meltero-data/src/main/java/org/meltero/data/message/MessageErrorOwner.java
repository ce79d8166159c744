package org.meltero.data.message;

/**
 * Stand-in for the maker's library (org.meltero.data): an owner of an error code, such as an enum
 * of message errors, that turns into the exception a controller throws.
 */
public interface MessageErrorOwner {

    String getErrorCode();

    default MessageErrorException toException() {
        return new MessageErrorException(this);
    }
}
