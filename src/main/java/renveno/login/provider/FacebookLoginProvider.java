package renveno.login.provider;

/**
 * Marker type that lets DallatixLogin find and cast the Facebook provider.
 */
public interface FacebookLoginProvider extends LoginProvider {
}
