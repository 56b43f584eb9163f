package com.nhn.smartdl;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.math.BigInteger;
import java.util.Locale;

public class SmartDLClient
{
	private static final String TAG = "SmartDLClient";

	private static boolean isNullOrEmpty(String target)
	{
		return target == null || target.equals("");
	}

	/***
	 * 단말의 국가 코드를 반환하는 함수
	 * @param context
	 * @return SIM 카드의 국가 코드를 반환한다.
	 * @return SIM 국가 코드 값이 없다면 defaultLocale로부터 국가 코드를 획득하여 반환한다.
	 * @return 국가 코드 값을 가져올 수 없는경우 "ZZ" 반환한다.
	 */
	public static String getCountryCode(Context context)
	{
		String countryCode = getSimCountry(context);
		// A null or empty SIM country falls back to the default locale, and "ZZ" is returned only
		// if that is empty too.
		if(isNullOrEmpty(countryCode) == true)
		{
			Locale defaultLocale = Locale.getDefault();
			String defaultCountry = defaultLocale.getCountry();
			if(isNullOrEmpty(defaultCountry) == true)
			{
				return "ZZ";
			}

			return defaultCountry;
		}

		return countryCode;
	}

	/***
	 * 단말의 언어 정보를 반환하는 함수
	 * @return defaultLocale로부터 언어 코드를 획득하여 반환한다.
	 */
	public static String getLanguage()
	{
		Locale defaultLocale = Locale.getDefault();
		return defaultLocale.getLanguage();
	}

	/***
	 * 단말의 OS 버전 정보를 반환하는 함수
	 * @return SDK_INT 값을 문자열로 반환한다.
	 */
	public static String getOsVersion()
	{
		return Build.VERSION.SDK_INT + "";
	}

	/***
	 * locale정보를 반환하는 함수
	 * @return defaultLocale의 문자열 표현을 반환한다.
	 */
	public static String getLocale()
	{
		Locale defaultLocale = Locale.getDefault();
		return defaultLocale.toString();
	}

	private static String getSimCountry(Context context)
	{
		TelephonyManager telephonyManager = getTelephonyManager(context);
		if(telephonyManager == null)
			return null;
		
		String simCountry = telephonyManager.getSimCountryIso();
		// The SIM ISO code is upper-cased so it has the same form as the Locale country fallback.
		if(simCountry != null)
			simCountry = simCountry.toUpperCase();
		
		return simCountry;
	}


	/***
	 * 단말의 국가 코드를 반환하는 함수
	 * @param context
	 * @return SIM 카드의 국가 코드
	 * @return SIM 국가 코드 값을 가져올 수 없는 경우 "ZZ"
	 */
	public static String getMobileCountry(Context context)
	{
		String mcc = getSimCountry(context);
		// Unlike getCountryCode, this never falls back to the locale.
		if(isNullOrEmpty(mcc) == true)
		{
			return "ZZ";
		}

		return mcc;
	}

	/***
	 * 단말의 Cellular carrier 값을 반환하는 함수
	 * @param context
	 * @return Cellular carrier 명, TelephonyManager 객체를 정상적으로 취득할 수 없으면 빈 문자열 반환
	 */
	public static String getMobileCarrier(Context context)
	{
		TelephonyManager telephonyManager = getTelephonyManager(context);
		// Returns an empty string rather than null when no manager is available.
		if(telephonyManager == null)
			return "";
		
		return telephonyManager.getNetworkOperatorName();
	}

	//
	// 내부 함수
	//
	private static TelephonyManager getTelephonyManager(Context context)
	{
		try
		{
			// Any exception while looking up the service becomes null, which callers treat as
			// having no telephony.
			return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		catch(Exception exception)
		{
			return null;
		}
	}

	/***
	 * 해당 파일을 다운로드 가능한지 조회하는 함수
	 * @param tempFilePath
	 * @param totalWillDownloadBytes 총 저장될 파일의 크기
	 * @return true : 다운로드 가능한 경우, false : 다운로드 불가능한 경우
	 */
	public static boolean canDownloadToDisk(String tempFilePath, long totalWillDownloadBytes)
	{
		// 다운로드 가능한 남은 용량 계산
		long availableBytesInSdcard = getAvailableSpace(tempFilePath);
		Log.i(TAG, String.format("Download bytes / Available bytes : %d / %d", totalWillDownloadBytes, availableBytesInSdcard));
		// The check is strictly greater, so a download exactly equal to the free space returns
		// false.
		if(availableBytesInSdcard > totalWillDownloadBytes)
		{
			return true;
		}

		return false;
	}

	/***
	 * 해당 파일을 위한 가용 공간을 반환하는 함수
	 * @param path
	 * @return 가용 공간
	 */
	public static long getAvailableSpace(String path)
	{
		StatFs fs = getStats(path);
		long availableBlocks;
		long blockSize;
		
		// Below API 18 only the int getters exist, so their results are widened to long here.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			availableBlocks = fs.getAvailableBlocks();
			blockSize = fs.getBlockSize();
		}
		else
		{
			availableBlocks = fs.getAvailableBlocksLong();
			blockSize = fs.getBlockSizeLong();
		}
		
		Log.i(TAG, String.format("Available blocks * block size : %d * %d", availableBlocks, blockSize));
		BigInteger bigAvailableBlocks = BigInteger.valueOf(availableBlocks);
		BigInteger bigBlockSize = BigInteger.valueOf(blockSize);
		BigInteger bigAvailableSpace = bigAvailableBlocks.multiply(bigBlockSize);
		// The product is computed as a BigInteger and longValue keeps only its low 64 bits, e.g.
		// 1000 blocks * 4096 = 4096000 bytes.
		long availableSpace = bigAvailableSpace.longValue();
		return availableSpace;
	}

	@SuppressWarnings("deprecation")
	private static StatFs getStats(String path)
	{
		return new StatFs(path);
	}
}
