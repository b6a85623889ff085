package prirevia.util.Network;

/**
 * A refused or failed request: the server's error code, or NETWORK when it could not be reached.
 */
public class BaseError {
    private final String mErrorCd;

    public BaseError(String errorCd) {
        mErrorCd = errorCd;
    }

    public String getErrorCd() {
        return mErrorCd;
    }
}
