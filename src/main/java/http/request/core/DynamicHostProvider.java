/*
 * Single-method callback; returning defaultHost unchanged leaves request URLs as they were.
 */
package http.request.core;

/**
 * Gives the base URL to use in place of the default one, asked again for every request.
 */
public interface DynamicHostProvider {
    String getDynamicHost(String defaultHost);
}
