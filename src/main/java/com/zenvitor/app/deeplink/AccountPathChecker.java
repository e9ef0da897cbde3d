/*
 * Lists the route names that need a signed-in user. DeeplinkRouter sends these to the login screen
 * when nobody is logged in.
 */
package com.zenvitor.app.deeplink;

class AccountPathChecker {
    /**
     * check if it's a path required auth to access
     *
     * @param path
     * @return
     */
    static boolean isAccountPath(String path) {
        // Matching is exact and case-sensitive. A null path throws from the string switch.
        switch (path) {
            case "order":
            case "logistics":
            case "orderdetail":
            case "edit-profile":
            case "change-password":
            case "edit-address":
            case "address-list":
            case "new-address":
            case "my-reviews":
            case "wish-list":
            case "wishlist":
            case "my-coupon":
                return true;
        }
        return false;
    }
}
