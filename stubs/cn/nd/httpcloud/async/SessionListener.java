// Stand-in for the maker's HTTP library (not served): told when the server says the login is gone.
package cn.nd.httpcloud.async;

public interface SessionListener {
    /** A request that carried a token was refused (HTTP 401). */
    void onSessionExpired();

    /** A request without a token was refused (HTTP 401). */
    void onLoginInvalid();
}
