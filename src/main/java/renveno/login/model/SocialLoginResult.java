/*
 * Holder filled by a sign-in flow: the SDK's result is fixed at construction, and the other fields
 * are set one by one afterwards, each null until set.
 */
package renveno.login.model;

/**
 * What a provider hands back after a successful social sign-in; T is the SDK's own result object.
 */
public class SocialLoginResult<T> {
    /**
     * Kept as the SDK's own type T, so callers can still read fields that this class does not copy
     * out.
     */
    private final T originalData;
    private String token;
    private String secret;
    private String userId;
    private String email;
    private String name;
    private String avatar;

    public SocialLoginResult(T originalData) {
        this.originalData = originalData;
    }

    public T getOriginalData() {
        return originalData;
    }

    /**
     * token, userId, email, name and avatar are plain setters with no checks; null or empty values
     * are stored as given.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecret() {
        return secret;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
