package com.zenvitor.app.deeplink;

/**
 * 存放路由结果的实体
 */
public class DeeplinkResult {
    /**
     * 是否不能网页打开 ,处理了
     */
    public boolean handled;
}
