/*
 * Attaches a product or banner id, a position and an action_type number to views as tags under
 * ExposureKeys. Every method except tagProduct then passes the view to
 * ExposureListenerGroup.onUnexposed. The three action_type values used are 0, 1 and 2. trackClick
 * combines the methods: clickTarget gets the type-1 tags and target the type-2 tags. clickTarget
 * is then passed to onUnexposed twice, once inside trackProductClick and once more here.
 */
package exposure.track;

import android.view.View;

import app.core.ExposureKeys;
import app.exposure.listener.ExposureListenerGroup;

public class ExposureTagger {

    public static void trackClick(View clickTarget, View target, String productId, String position) {
        trackProductClick(clickTarget, productId, position);
        tagProduct(target, productId, position);
        ExposureListenerGroup.getInstance().onUnexposed(clickTarget);
    }

    public static void tagProduct(View view, String productId, String position) {
        // Sets tags only; unlike the other methods it does not call onUnexposed.
        view.setTag(ExposureKeys.products_id, productId);
        view.setTag(ExposureKeys.position, position);
        view.setTag(ExposureKeys.action_type, Integer.valueOf(2));
    }


    public static void trackProductView(View view, String productId, String position) {
        view.setTag(ExposureKeys.products_id, productId);
        view.setTag(ExposureKeys.position, position);
        view.setTag(ExposureKeys.action_type, Integer.valueOf(0));
        ExposureListenerGroup.getInstance().onUnexposed(view);
    }

    public static void trackProductClick(View view, String productId, String position) {
        view.setTag(ExposureKeys.products_id, productId);
        view.setTag(ExposureKeys.position, position);
        view.setTag(ExposureKeys.action_type, Integer.valueOf(1));
        ExposureListenerGroup.getInstance().onUnexposed(view);
    }

    //banner
    public static void trackBannerView(View view, String bannerId, String position) {
        view.setTag(ExposureKeys.banner_id, bannerId);
        view.setTag(ExposureKeys.position, position);
        view.setTag(ExposureKeys.action_type, Integer.valueOf(0));
        ExposureListenerGroup.getInstance().onUnexposed(view);
    }
}
