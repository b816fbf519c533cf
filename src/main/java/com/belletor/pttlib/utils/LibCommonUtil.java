/*
 * Stateless Android helpers: a talking blink animation, file reading, random strings, app and
 * network information, detection of vendor system builds, and regex-based input validation. Vendor
 * detection reads properties through getSystemProperty, or on older builds parses build.prop
 * directly. validUserId chooses its validators from the client type stored in LibSettings.
 */
package com.belletor.pttlib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.belletor.pttlib.LibConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LibCommonUtil {
	/**
	 * 创建说话时的闪烁动画
	 */
	public static Animation createTalkingAnimation() {
		// Alpha goes from 1.0 to 0.2 in 300 ms and back again, so one full blink takes 600 ms and
		// repeats until cancelled.
		final long d = 300;
		Animation anim = new AlphaAnimation(1.0f, 0.2f);
		anim.setDuration(d);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.REVERSE);
		return anim;
	}
	
	public static byte[] fileToBytes(String fileName) {
		// Returns null for a null or empty name, and also when opening or reading fails, since
		// both exceptions are caught.
		if (fileName == null || fileName.length() == 0)
			return null;

		File file = new File(fileName);
		FileInputStream fis = null;
		byte[] data = null;
		try {
			fis = new FileInputStream(file);
			// 新建一个字节数据输出流对象
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// 新建一个缓冲区
			byte[] buf = new byte[1024];
			// 将字节从流中读取到缓冲区中
			int len = 0;
			// Copies 1024 bytes at a time until read returns -1 at end of file.
			while ((len = fis.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
			fis.close();
			baos.close();
			data = baos.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 生成指定个数的字符
	 */
	public static String generateRandomStr(int length)
	{
		String str = "0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		int total = length;
		String ret = "";

		for (int i = 0; i < total; i++)
		{
			double rand = Math.random();
			// floor(rand * n) with rand in [0,1) gives an index from 0 to n-1.
			int index = (int) Math.floor(rand * str.length());
			ret += String.valueOf(str.charAt(index));
			// Every copy of the picked character leaves the pool, so no character repeats; length
			// must stay within the distinct characters left, or charAt runs on an empty pool.
			str = str.replaceAll(String.valueOf(str.charAt(index)), "");
		}
		return ret;
	}
	/**
	 * 获取主程序目录
	 * @return 目录带后面的反斜杠
	 */
	public static String getAppDir() {
		// The result ends with a slash, so a file name can be appended directly.
		return Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Totalk/";
	}
	/**
	 * 获取APP的名字
	 */
	public static  String getAppName(Context context){		
		PackageManager pm = context.getPackageManager();
		PackageInfo info = null;
		String packageName = context.getPackageName();
		try
		{
			// Resolves the label string resource; returns null only when the package lookup fails.
			info = pm.getPackageInfo(packageName, 0);
			int label = info.applicationInfo.labelRes;
			return context.getResources().getString(label);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return null;
		}		
	}
	/**
	 * 获取魅族系统信息，判断是否为Flyme OS
	 */
	private static String getMeizuFlymeOSFlag() {
		// Returns the display id, or an empty string when the property can't be read; getSystem
		// checks it for the text flyme.
		return getSystemProperty("ro.build.display.id", "");
	}
	/**
	 * 获取网络状态
	 */
	public static LibConstants.NETWORK_STATE getNetworkState(Context context){

		try
		{
			ConnectivityManager connManager = 
			(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(connManager!=null)
			{
				NetworkInfo ni = connManager.getActiveNetworkInfo();
				// Only an available, connected active network counts, and any type other than
				// Wi-Fi reports MOBILE.
				if (ni != null && ni.isAvailable() && ni.isConnected() && ni.getState() == NetworkInfo.State.CONNECTED)
				{
					if (ni.getType() == ConnectivityManager.TYPE_WIFI)
						return LibConstants.NETWORK_STATE.WIFI;
					else
						return LibConstants.NETWORK_STATE.MOBILE;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Reached when there is no connected network or when the lookup threw.
		return LibConstants.NETWORK_STATE.DISCONNECT;
	}


	
	
	/**
	 * 生成指定个数的字符
	 * @return 生成指定个数的字符
	 */
	public static String getRandomStr(int length)
	{
		// Same algorithm as generateRandomStr, so no character appears twice.
		String str = "0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		int total = length;
		String ret = "";

		for (int i = 0; i < total; i++)
		{
			double rand = Math.random();
			int index = (int) Math.floor(rand * str.length());
			ret += String.valueOf(str.charAt(index));
			
			// remove the already generated char
			str = str.replaceAll(String.valueOf(str.charAt(index)), "");
		}
		return ret;
	}
	
	/**
	 * 获取SDK的版本号
	 */
	public static int getSdkVersionCode(Context context)
	{
		PackageInfo info;
		// Falls back to 1 when the package cannot be found.
		int versionCode = 1;
		try
		{
			info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			versionCode = info.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		return versionCode;
	}
	
/**
	 * 获取SDK的版本名称
	 */
	public static String getSdkVersionName(Context context)
	{
		PackageInfo info;
		// Stays empty when the package lookup fails.
		String versionName = "";
		try
		{
			info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			versionName = "V" + info.versionName;//返回vXXX 格式
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		return versionName;
	}
	
	/**
	 * System property names whose presence marks a MIUI build.
	 */
	private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
	private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
	private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
	
	/**
	 * System property names whose presence marks an EMUI build.
	 */
	private static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
	private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
	private static final String KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";
	
	public static final String SYS_EMUI = "sys_emui";
	public static final String SYS_MIUI = "sys_miui";
	public static final String SYS_FLYME = "sys_flyme";

	
	/**
	 * Returns SYS_MIUI, SYS_EMUI, SYS_FLYME or an empty string, testing in that order so the first
	 * match wins.
	 */
	private static String getSystem(){
		String systemString = "";
		// Above API 25 the properties are read through reflection; older builds parse build.prop
		// from the system root.
		if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1){
			if (!TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_CODE, ""))
					|| !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME, ""))
					|| !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_INTERNAL_STORAGE, ""))) {
				systemString = SYS_MIUI;
			} else if (!TextUtils.isEmpty(getSystemProperty(KEY_EMUI_API_LEVEL, ""))
					|| !TextUtils.isEmpty(getSystemProperty(KEY_EMUI_VERSION, ""))
					|| !TextUtils.isEmpty(getSystemProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION, ""))) {
				systemString = SYS_EMUI;
			} else if (getMeizuFlymeOSFlag().toLowerCase().contains("flyme")) {
				systemString = SYS_FLYME;
			}
			return systemString;
		}else{
			try{
				try{
					Properties properties = new Properties();
					FileInputStream propStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
					try {
						properties.load(propStream);
					} finally {
						// Closing in finally releases the stream even when load fails.
						propStream.close();
					}

					if (properties.getProperty(KEY_MIUI_VERSION_CODE, null) != null
							|| properties.getProperty(KEY_MIUI_VERSION_NAME, null) != null
							|| properties.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null) {
						systemString = SYS_MIUI;
					} else if (properties.getProperty(KEY_EMUI_API_LEVEL, null) != null
							|| properties.getProperty(KEY_EMUI_VERSION, null) != null
							|| properties.getProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION, null) != null) {
						systemString = SYS_EMUI;
					} else if (getMeizuFlymeOSFlag().toLowerCase().contains("flyme")) {
						systemString = SYS_FLYME;
					}
					return systemString;
				} catch (IOException e) {
					e.printStackTrace();
					return "";
				}
			}catch (Throwable e){
			}
		}
		return "";
	}
	
	private static String getSystemProperty(String propName, String defaultValue) {
		String property = defaultValue;
		try {
			// SystemProperties is not public SDK API, so it is reached by reflection; get is
			// static, so the receiver passed to invoke is ignored, and any failure leaves
			// defaultValue.
			Class spClz = Class.forName("android.os.SystemProperties");
			Method method = spClz.getMethod("get", String.class, String.class);
			property = (String)method.invoke(spClz, propName, defaultValue);
		} catch (Exception e) {
		}
		return property;
	}
	public static boolean isHuaweiPhone(){
		// The prefix match is case-sensitive, and the property checks run only when neither brand
		// nor manufacturer matches.
		if(Build.BRAND!=null && Build.BRAND.startsWith("HUAWEI")  
	                || Build.MANUFACTURER!=null && Build.MANUFACTURER.startsWith("HUAWEI")) {  
	            return true;  
	        }  
		String sys =  getSystem();
		return sys!=null && sys.equals(SYS_EMUI);        
				
	}
	/**
	 * 16进制的字符串变成字符串
	 */
	public static String hexStr2Str(String str)
    {
      // Expects lowercase hex digit pairs, e.g. "4a" gives 4*16+10 = 74. An odd final character is
      // ignored because the byte count is length/2, and the bytes are decoded with the platform
      // default charset.
      String hexString="0123456789abcdef";
      char[] hex = str.toCharArray();
      byte[] bytes = new byte[str.length() / 2];
      for (int i = 0; i < bytes.length; i++)
      {
        int n = hexString.indexOf(hex[2 * i]) * 16;
        n += hexString.indexOf(hex[2 * i + 1]);
        bytes[i] = (byte) (n & 0xff);
      }
      return new String(bytes);
    }
	
	/**
	 * Compiles the pattern on every call and requires the whole string to match; null input gives
	 * false.
	 */
	private static boolean matchPattern(String str, String pattern)
	{
		if (str == null)
		{
			return false;
		}
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(str);
		return m.matches();
	}
	
	public static byte[] strToByteArray(String str)   
	{  
	    if (str == null)   
	    {  
	        return null;  
	    }  
	    // Encodes with the platform default charset.
	    return str.getBytes();  
	}
	public static boolean validEmail(String email)
	{
		return matchPattern(email, "^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$");
	}
	/**
	 * 校验enterpriseId
	 */
	public static boolean validEntId(String id)
	{
		if (id == null || id.length() == 0)
		{
			return false;
		}
		// 5位数
		String pattern = "\\d+";

		if (!id.matches(pattern))
		{
			return false;
		}
		boolean valid = false;
		try
		{
			// Leading zeros are allowed, so "012345" passes as 12345; digit strings too long for
			// int make parseInt throw and give false.
			int ii = Integer.parseInt(id);
			if (ii < 10000 || ii > 99999)
			{
				return false;
			}
			else
				valid = true;
		}
		catch (Exception e)
		{
			return false;
		}
		return valid;
	}
	
	private static boolean validEnterpriseUsername(String username)
	{
		// Allows letters, digits and underscore, and the empty string matches too.
		return matchPattern(username, "^[a-zA-Z0-9_]*$");
	}
	public static boolean validNick(String name)
	{
		// Null fails here before length is read; allowed are word characters, space and - = [ ] {
		// } ( ) @ | .
		if(!matchPattern(name, "[-=\\w\\[\\]\\{\\}\\(\\)\\@\\|\\. ]+"))
			return false;
		if(name.length() >512)
			return false;
		return true;
		
	}
	public static boolean validPhone(String phone)
	{
		// Returns true for any input, including null.
		return true;
	}
	
	public static boolean validPwd(String pwd)
	{
		// 6至32位密码
		return matchPattern(pwd, "\\w{6,32}+");
	}
	public static boolean validTotalkId(String totalkId)
	{
		if(totalkId == null)
			return false;
		// 7位数字
		if (!totalkId.matches("\\d+"))
			return false;
		boolean valid = false;
		try
		{
			int ii = Integer.parseInt(totalkId);
			// Accepts 1000001 to 9999999, so 1000000 itself is rejected; a digit string too long
			// for int throws and leaves valid false.
			if (ii <=1000000 || ii >9999999)
			{
				return false;
			}
			
			valid = true;
		}
		catch (Exception e)
		{
		}
		
		return valid;
	}
	public static boolean validUserId(String userId,Context context)
	{
		LibSettings settings = LibSettings.getInstance(context);
		// Because validPhone returns true, client type 0 accepts every id without evaluating the
		// email or id checks; other types use the enterprise username rule.
		if (settings.getClientType() == 0)
		{
			return validPhone(userId) || validEmail(userId) || validTotalkId(userId);
		}
		else
		{
			return validEnterpriseUsername(userId);
		}
	}
	/**
	 * 获取WIFI的IP地址
	 */
	public static int wifiIp(Context context) {  
		
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); 
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// Returns the connection's IP address as the int that WifiInfo reports.
		return wifiInfo.getIpAddress();  
	}  
}
