package prirevia.util.Network;

import java.util.Map;

/**
 * Gets a request's result on the main thread: error is null on success, else data is null.
 */
public interface BasePostListener<T> {
    void onBaseResult(BaseError error, T data, Map headers);
}
