package com.melvilia.common;

public class AppConstants {

    /**
     * 更新时使用的安装包下载地址以及目标应用包名
     */
    public static String downloadUrl = "https://cdn.example/resources/2017/09/24/Official237_24163231.apk?20171024001";
    public static String packageName = "com.melvilia.zuan";
}
