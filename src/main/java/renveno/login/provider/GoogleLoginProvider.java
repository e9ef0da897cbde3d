/*
 * Adds client connect and disconnect plus sign-in options to LoginProvider; each method returns
 * the provider so calls can be chained.
 */
package renveno.login.provider;

public interface GoogleLoginProvider extends LoginProvider {
    GoogleLoginProvider disconnect();

    GoogleLoginProvider setServerClientId(String serverClientId);

    GoogleLoginProvider setDirectLogin(boolean hasToken);

    GoogleLoginProvider connect();
}
