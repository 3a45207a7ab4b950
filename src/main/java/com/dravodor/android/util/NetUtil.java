/*
 * Reports device connectivity through ConnectivityManager and resolves a host name to an
 * int-packed address. The two connectivity checks are independent static calls that each take a
 * Context, and the lookup makes a blocking name resolution through InetAddress.
 */
package com.dravodor.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetUtil {
	/**
	 * Returns true as soon as any network entry reports CONNECTED; if the service is unavailable
	 * or the array is null, the result is false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr == null) {
			return false;
		}
		// check all network, including WIFI and MOBILE
		NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
		if (netInfo != null) {
			for (int i = 0; i < netInfo.length; i++) {
				if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 连接网络的类别
	 */
	public static int getNetworkConnectivity(Context context, int defValue) {
		// Wi-Fi is checked first, so it wins when both networks are connected; defValue comes back
		// only when neither is connected.
		int net = defValue;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = manager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetworkInfo != null && wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
			net = ConnectivityManager.TYPE_WIFI;
		} else {
			NetworkInfo wapNetworkInfo = manager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (wapNetworkInfo != null && wapNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
				net = ConnectivityManager.TYPE_MOBILE;
			}
		}
		return net;
	}

	/**
	 * DNS域名解析 仅限Ipv4（192.168.1.1）
	 * @param domain 域名
	 * @return ip address
	 */
	public static int lookupHost(String domain) {  
	    InetAddress inetAddress;  
	    try {  
	        // If the name cannot be resolved, the method returns -1 instead of throwing.
	        inetAddress = InetAddress.getByName(domain);  
	    } catch (UnknownHostException e) {  
	        return -1;  
	    }  
	    byte[] addrBytes;  
	    int addr;  
	    addrBytes = inetAddress.getAddress();  
	    addr = ((addrBytes[3] & 0xff) << 24)  
	            | ((addrBytes[2] & 0xff) << 16)  
	            | ((addrBytes[1] & 0xff) << 8)  
	            |  (addrBytes[0] & 0xff);  
	    return addr;  
	} 
}
