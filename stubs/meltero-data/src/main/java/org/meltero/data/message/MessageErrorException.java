package org.meltero.data.message;

/**
 * Stand-in for the maker's library (org.meltero.data): the exception of a MessageErrorOwner,
 * carrying its error code.
 */
public class MessageErrorException extends RuntimeException {

    private final MessageErrorOwner owner;

    public MessageErrorException(MessageErrorOwner owner) {
        super(owner.getErrorCode());
        this.owner = owner;
    }

    public String getErrorCode() {
        return owner.getErrorCode();
    }
}
