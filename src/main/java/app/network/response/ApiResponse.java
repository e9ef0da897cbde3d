/*
 * Body contract that ResultCallback checks for success, an error code and a message.
 */
package app.network.response;

public interface ApiResponse {
    boolean isSuccess();

    String code();

    String errorMsg();
}
