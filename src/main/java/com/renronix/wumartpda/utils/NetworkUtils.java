/*
 * Reads device network state. getIpAddress walks the network interfaces and returns the first
 * non-loopback IPv4 address it meets. isNetworkAvailable hands the check to CommonUtils.
 */
package com.renronix.wumartpda.utils;

import android.content.Context;

import com.renronix.lib.common.CommonUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络工具类
 */
public class NetworkUtils {

    /**
     * 本机IPv4地址，无网络时返回空串
     */
    public static String getIpAddress(Context context) {
        try {
            // Interface order decides which address wins when several are up. Any exception,
            // including a null interface list, ends the search with "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // 取不到地址时返回空串
        }
        return "";
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        return CommonUtils.isNetworkAvailable(context);
    }
}
