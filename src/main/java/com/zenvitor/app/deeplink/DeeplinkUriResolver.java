/*
 * Turns an incoming web link into an app page URI through a chain of static resolvers. resolve
 * logs the path and sends empty-path and no_native links straight to DeeplinkRouter.toZenvitorUri.
 * It then tries resolveQuery, resolvePath, resolvePage, resolveLogin and resolveHome, each
 * returning a built page URI or null to pass the link on. A link that no resolver claims is
 * tracked when it is on an own host, then handed to the default conversion. The class keeps no
 * state, so each resolver can also be called alone.
 */
package com.zenvitor.app.deeplink;

import android.net.Uri;

import renveno.common.url.CrashUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.util.AnalyticsTracker;
import com.zenvitor.app.util.IntParser;
import com.zenvitor.app.util.StringExtractor;

/**
 * Maps an incoming link to an app page URI. Resolvers run in a fixed order and the first non-null
 * result wins, so moving a step changes which page a link opens when it matches several rules.
 */
public class DeeplinkUriResolver {
    static Uri resolve(Uri uri) {
        String uriPath = uri.getPath();
        // Logged before any check, so every link that reaches resolve leaves a crash-log
        // breadcrumb, including links that end in the default conversion.
        CrashUtils.logMessage("uriPath:"+uriPath);
        //uri中path为空，直接转化
        if(StringUtils.isEmpty(uriPath))
            return DeeplinkRouter.toZenvitorUri(uri);
        // Substring test on the whole URI, so "no_native=1" anywhere, including a fragment or
        // inside another parameter's value, sends the link to the default handler.
        if(uri.toString().contains("no_native=1")){
            return DeeplinkRouter.toZenvitorUri(uri);
        }
        // Query markers are checked before path markers. A link with both "t=showLogin" and "-p-"
        // opens login, not the product.
        Uri tmpUri = resolveQuery(uri);
        if (tmpUri != null) return tmpUri;

        tmpUri = resolvePath(uri);
        if (tmpUri != null) return tmpUri;

        tmpUri = resolvePage(uri);
        if (tmpUri != null) return tmpUri;

        // Requires a URI with a host, since getHost() returns null for URIs without one. Any host
        // containing "shop.example", including "m.shop.example", qualifies.
        if (uri.getHost().contains("shop.example")) {
            // resolveLogin is reached only after the query, path and page steps, so a "login.php"
            // URL that also holds "-p-" opens the product instead.
            tmpUri = resolveLogin(uri);
            if (tmpUri != null) return tmpUri;
        }

        // Home matching runs last among the resolvers, so a root URL that carries "t=showLogin"
        // opens login, not home.
        tmpUri = resolveHome(uri);
        if (tmpUri != null) return tmpUri;

        // Only unmatched links on our own hosts are tracked. Links on other hosts go to the
        // default handler without being recorded.
        if (isOwnHost(uri)) {
            AnalyticsTracker.trackUniLink(uri);
        }

        return DeeplinkRouter.toZenvitorUri(uri);
    }

    static Uri resolveHome(Uri uri) {
        String uriPath = uri.getPath();

        String uriToStr = uri.toString();

        String host = uri.getHost();
        // Needs an exact host and an exact path, so "/en" without the trailing slash, or any other
        // host, falls through.
        if(host.equals("mbeta.shop.example") || host.equals("m.shop.example")) {
            if("/".equals(uriPath)){
                return DeeplinkRouter.buildZenvitorUri(uri, "home");
            }
            else if("/ru/".equals(uriPath) || "/es/".equals(uriPath) || "/jp/".equals(uriPath) || "/de/".equals(uriPath) || "/fr/".equals(uriPath) || "/pt/".equals(uriPath) || "/it/".equals(uriPath) || "/en/".equals(uriPath) || "/nl/".equals(uriPath)){
                return DeeplinkRouter.buildZenvitorUri(uri, "home");
            }
        }
        return null;
    }

    /**
     * Matches "login.php" anywhere in the full string, so a query value that merely names it also
     * leads to the login page.
     */
    static Uri resolveLogin(Uri uri) {
        String uriPath = uri.getPath();
        String uriToStr = uri.toString();

        if (uriToStr.contains("login.php")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "login");
        }

        return null;
    }

    /**
     * Example: for "/en/wishlist.html?from=cart.html" the path holds only "/en/wishlist.html", so
     * the link opens "wishlist". The "cart.html" in the query is never seen here because only the
     * path is searched.
     */
    static Uri resolvePage(Uri uri) {
        String uriPath = uri.getPath();
        String uriToStr = uri.toString();

        // Only "login.html" is matched against the full URI string, so it can match in the query
        // or fragment. The other pages are matched on the path only, and the first match wins.
        if (uriToStr.contains("login.html")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "login");
        } else if (uriPath.contains("contact-us.html")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "contactus");
        } else if (uriPath.contains("wishlist.html")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "wishlist");
        } else if (uriPath.contains("new-in.html")){
            return DeeplinkRouter.buildZenvitorUri(uri, "newin");
        } else if (uriPath.contains("categories.html")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "categories");
        } else if (uriPath.contains("account.html")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "account");
        } else if (uriPath.contains("group-products.html")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "grouplist");
        } else if (uriPath.contains("flash-sales.html")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "flashdeals");
        } else if (uriPath.contains("cart.html")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "cart");
        } else if (uriPath.contains("account-setting.html")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "edit-profile");
        } else if (uriPath.contains("recently-viewed.html")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "recently-viewed");
        } else if (uriPath.contains("change-password.html")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "change-password");
        } else if (uriPath.contains("change-currency.html")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "change-currency");
        } else if (uriPath.contains("change-language.html")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "change-language");
        } else if (uriPath.contains("address-manage.html")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "address-list");
        } else if (uriPath.contains("my-reviews.html")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "my-reviews");
        } else if (uriPath.contains("coupon-center.html")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "coupon-center");
        } else if (uriPath.contains("my-coupon.html")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "my-coupon");
        }

        return null;
    }

    /**
     * Markers are tested on the full URI string. Values are mostly read with getQueryParameter;
     * the category id is the exception and is cut from the string with extractNumberAfter.
     */
    static Uri resolveQuery(Uri uri) {
        String uriPath = uri.getPath();
        String uriToStr = uri.toString();

        // Returns even when no number follows "cate_id=", passing on whatever extractNumberAfter
        // gives.
        if (uriToStr.contains("t=showFilterProduct")) {
            String cateId = StringExtractor.extractNumberAfter(uriToStr, "cate_id=");
            return DeeplinkRouter.buildZenvitorSubPathUri(uri, "cate", cateId);
        } else if (uriToStr.contains("t=showSearch")) {
            String searchKey = uri.getQueryParameter("keyword");
            if (StringUtils.isNotEmpty(searchKey)) {
                return DeeplinkRouter.buildZenvitorSubPathUri(uri, "search", searchKey);
            }
        }
        // This is a separate if rather than an else-if, so it runs whenever the branch above did
        // not return; it reads "keywords", not "keyword".
        if (uriToStr.contains("com=search")) {
            String searchKey = uri.getQueryParameter("keywords");
            if (StringUtils.isNotEmpty(searchKey)) {
                return DeeplinkRouter.buildZenvitorSubPathUri(uri, "search", searchKey);
            }
        }
        // Case-sensitive: only these two spellings are recognized.
        if (uriToStr.contains("t=showlogin") || uriToStr.contains("t=showLogin")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "login");
        } else if (uriToStr.contains("com=ordertrack")) {
            // When "order_id" is absent, getQueryParameter gives null, and that null becomes the
            // sub-path value.
            String orderId = uri.getQueryParameter("order_id");
            return DeeplinkRouter.buildZenvitorSubPathUri(uri, "order", orderId);
        } else if (uriToStr.contains("t=ordersDetail")) {
            String ordersID = uri.getQueryParameter("ordersId");
            return DeeplinkRouter.buildZenvitorSubPathUri(uri, "order", ordersID);
        } else if (uriToStr.contains("t=resetPwd")) {
            return DeeplinkRouter.buildZenvitorUri(uri, "resetpwd");
        }
        return null;
    }

    /**
     * Returns null when no marker matches. A marker whose slug cannot be extracted returns the
     * default conversion instead of null, which stops resolve from trying resolvePage,
     * resolveLogin and resolveHome.
     */
    static Uri resolvePath(Uri uri) {
        String uriPath = uri.getPath();
        String uriToStr = uri.toString();

        // "-p-" and "-c-" are tested on the whole URI string. When both appear, the product rule
        // wins.
        if (uriToStr.contains("-p-")) {
            // The slug is extracted from the full string, matching how the marker was found, not
            // from the path alone.
            String productId = StringExtractor.extractSlugFromHtmlName(uriToStr);
            if(StringUtils.isEmpty(productId))
                return DeeplinkRouter.toZenvitorUri(uri);
            return DeeplinkRouter.buildZenvitorSubPathUri(uri, "product", productId);
        } else if (uriToStr.contains("-c-")) {
            String CateId = StringExtractor.extractSlugFromHtmlName(uriToStr);
            if(StringUtils.isEmpty(CateId))
                return DeeplinkRouter.toZenvitorUri(uri);
            return DeeplinkRouter.buildZenvitorSubPathUri(uri, "cate", CateId);
        } else if (uriPath.contains("-search-")) {
            String searchKey = StringExtractor.extractSlugFromHtmlName(uriToStr);
            if (StringUtils.isNotEmpty(searchKey)) {
                return DeeplinkRouter.buildZenvitorSubPathUri(uri, "search", searchKey);
            }
        }
        // This separate if is also reached after the "-search-" branch failed to return.
        if (uriPath.contains("/my-orders/")) {
            String orderNumber = StringExtractor.extractTextAfter(uriPath, "/my-orders/");
            // The number taken after "/my-orders/" is parsed, and turned back into a string for
            // the page argument.
            return DeeplinkRouter.buildZenvitorSubPathUri(uri, "order", String.valueOf(IntParser.toIntOrZero(orderNumber)));
        } else if (uriPath.contains("logistics-")) {
            String orderId = StringExtractor.extractSlugFromHtmlName(uriPath);
            if(StringUtils.isEmpty(orderId))
                return DeeplinkRouter.toZenvitorUri(uri);
            return DeeplinkRouter.buildZenvitorSubPathUri(uri, "logistics", orderId);
        } else if (uriPath.contains("order-detail")) {
            String orderId = StringExtractor.extractSlugFromHtmlName(uriPath);
            if(StringUtils.isEmpty(orderId))
                return DeeplinkRouter.toZenvitorUri(uri);
            return DeeplinkRouter.buildZenvitorSubPathUri(uri, "orderdetail", orderId);
        } else if (uriPath.contains("review-")) {
            // The extracted slug goes out as the "pid" parameter rather than as a sub-path.
            String pid = StringExtractor.extractSlugFromHtmlName(uriPath);
            if(StringUtils.isEmpty(pid))
                return DeeplinkRouter.toZenvitorUri(uri);
            return DeeplinkRouter.buildZenvitorUriWithParam(uri, "prod-review", "pid", pid);
        } else if (uriPath.contains("add-address-edit.html")) {
            // With no "aid" parameter the link opens a new address; with one it opens that address
            // for editing.
            String aid = uri.getQueryParameter("aid");
            if(StringUtils.isEmpty(aid))
                return DeeplinkRouter.buildZenvitorUri(uri, "new-address");
            return DeeplinkRouter.buildZenvitorUriWithParam(uri, "edit-address", "aid", aid);
        } else if (uriPath.contains("forget-password.html")) {
            // getQueryParameter returns null when "email" is absent, and that value is passed on
            // unchanged.
            String aid = uri.getQueryParameter("email");
            return DeeplinkRouter.buildZenvitorUriWithParam(uri, "find-password", "email", aid);
        }
        return null;
    }

    /**
     * Uses the same host test as the login gate in resolve. Changing one without the other makes
     * the tracked hosts and the login-matched hosts differ.
     */
    static boolean isOwnHost(Uri uri) {
        // Substring match, so any host containing "shop.example" counts as ours.
        return uri.getHost().contains("shop.example");
    }
}
