package com.melvilia.common;

import android.text.TextUtils;

import com.melvilia.app.common.http.core.util.StreamUtils;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 工具类
 */
public class NetPinger {
    public static String longToString(long l) {
        try {
            return String.valueOf(l);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static JSONObject ping(String domain) {
        String clearContent = execCommand("ping -c 1 "+domain)[0];
        JSONObject rs = null;
        if (!TextUtils.isEmpty(clearContent)) {
            rs = parsePingResult(clearContent, domain);
        }
        return rs;
    }

    private static JSONObject parsePingResult(String result, String domain) {
        JSONObject rs = new JSONObject();
        try {
            rs.put("tm", longToString(System.currentTimeMillis()));
            rs.put("udt", "PING");
            rs.put("host", domain);
            String ip = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|" +
                    "([1-9]?\\d))))";
            Pattern p_ip = Pattern.compile(ip);
            Matcher m_ip = p_ip.matcher(result);
            if (m_ip.find()) {
                String ipStr = m_ip.group();
                rs.put("ip", ipStr);
            }
            // 匹配丢包率
            String pLostRatio = "\\d{1,3}%";
            Pattern p_lost = Pattern.compile(pLostRatio);
            Matcher m_lost = p_lost.matcher(result);
            if (m_lost.find()) {
                rs.put("lostRatio", m_lost.group());
            }
            // 匹配耗时统计
            String pTime = "(\\d|\\.)+/(\\d|\\.)+/(\\d|\\.)+/(\\d|\\.)+";
            Pattern p_time = Pattern.compile(pTime);
            Matcher m_time = p_time.matcher(result);
            if (m_time.find()) {
                String rtt = m_time.group();
                String[] rtts = rtt.split("/");
                rs.put("minDelay", rtts[0]);
                rs.put("avtDelay", rtts[1]);
                rs.put("maxDelay", rtts[2]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

    public static String[] execCommand(String command) {
        String[] rs = new String[]{"", ""};

        Process process = null;
        String rsClearContent = "";
        String rsErrContent = "";
        try {
            process = Runtime.getRuntime().exec(command);
            InputStream inputStream = process.getInputStream();
            rsClearContent = StreamUtils.readAsString(inputStream, "utf-8");
            inputStream.close();
            rs[0] = rsClearContent;

            inputStream = process.getErrorStream();
            rsErrContent = StreamUtils.readAsString(inputStream, "utf-8");
            inputStream.close();
            rs[1] = rsErrContent;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                try {
                    process.destroy();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        return rs;
    }

}
