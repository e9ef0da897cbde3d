/*
 * Marker type that DallatixLogin casts the VK implementation to and registers as type 3.
 */
package renveno.login.provider;

public interface VkLoginProvider extends LoginProvider {
}
