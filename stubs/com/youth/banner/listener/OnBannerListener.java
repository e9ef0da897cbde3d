// Stand-in for com.youth.banner:banner 1.4.x: a tap on the page at a position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
