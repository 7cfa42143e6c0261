package com.melvilia.common;

import java.util.HashMap;
import java.util.Map;

public class ChannelUrls {

    /**
     * 版本更新地址
     */
    public static String versionUrl = "http://api.example/newversion.txt";

    @SuppressWarnings({"serial", "checkstyle:FinalClass"})
    public static final Map<String, String> channelUrls = new HashMap<String, String>() {
        {
        put("qq", "http://cdn.example/resources/2017/06/19/appqqrelease_19205059.apk");
        put("vivo", "http://cdn.example/resources/2017/05/12/app-vivo-release.apk");
        put("wandoujia", "http://cdn.example/resources/2017/05/12/app-wandoujia-release.apk");
        put("xiaomi", "http://cdn.example/resources/2017/05/12/app-xiaomi-release.apk");
        put("huawei", "http://cdn.example/resources/2017/05/12/app-huawei-release.apk");
        put("leshi", "http://cdn.example/resources/2017/05/12/app-leshi-release.apk");
        put("oppo", "http://cdn.example/resources/2017/05/12/app-oppo-release.apk");

        put("meizui", "http://cdn.example/resources/2017/05/12/app-meizui-release.apk");
        put("lianxiang", "http://cdn.example/resources/2017/05/12/app-lianxiang-release.apk");
        put("sanxing", "http://cdn.example/resources/2017/05/12/app-sanxing-release.apk");
        put("aiqiyi", "http://cdn.example/resources/2017/05/12/app-aiqiyi-release.apk");
        put("360market", "http://cdn.example/resources/2017/05/12/app-market360-release.apk");
        put("mumayi", "http://cdn.example/resources/2017/05/12/app-mumayi-release.apk");

        put("huawei", "http://cdn.example/resources/2017/05/12/app-huawei-release.apk");
        put("jinli", "http://cdn.example/resources/2017/05/12/app-jinli-release.apk");
        put("jifeng", "http://cdn.example/resources/2017/05/12/app-jifeng-release.apk");
        put("sougou", "http://cdn.example/resources/2017/05/12/app-sougou-release.apk");
        put("yingyongbao", "http://cdn.example/resources/2017/05/12/app-yingyongbao-release.apk");
        put("baidu", "http://cdn.example/resources/2017/05/16/app-baidu-release.apk");
        put("anzhi", "http://cdn.example/resources/2017/05/16/app-anzhi-release.apk");
        put("yingyonghui", "http://cdn.example/resources/2017/05/16/app-yingyonghui-release.apk");
        put("zhongguoyidong", "http://cdn.example/resources/2017/05/16/app-zhongguoyidong-release.apk");
        put("zhongguodianxin", "http://cdn.example/resources/2017/05/16/app-zhongguodianxin-release.apk");
        put("zhongguoliantong", "http://cdn.example/resources/2017/05/16/app-zhongguoliantong-release.apk");
    }};
}
