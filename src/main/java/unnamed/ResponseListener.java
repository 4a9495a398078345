/*
 * One callback that takes the raw result string of a request.
 */
package unnamed;

/**
 * Receives the result of a service order.
 */
public interface ResponseListener {
    void onResponse(String result);
}
