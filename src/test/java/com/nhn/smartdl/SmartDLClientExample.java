/*
 * Prints each SmartDLClient value for a simulated device instead of asserting them. The telephony
 * shadow gets SIM country "kr" and an operator name, and the app's cache directory gets registered
 * StatFs figures. Both are set before any client call, so the calls below see them.
 */
package com.nhn.smartdl;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Example: an app's calls to SmartDLClient, with Robolectric's shadows as the device.
 * Run with: mvn -q test -Dtest=SmartDLClientExample
 */
@RunWith(RobolectricTestRunner.class)
public class SmartDLClientExample
{
	@Test
	public void run()
	{
		Context context = RuntimeEnvironment.getApplication();
		ShadowTelephonyManager device = Shadows.shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		device.setSimCountryIso("kr");
		device.setNetworkOperatorName("SKTelecom");
		String path = context.getCacheDir().getAbsolutePath();
		// Arguments are 2000 total, 1500 free and 1000 available blocks. At the 4096-byte block
		// size the tests expect, available space prints 4,096,000, so the 1,000,000-byte check
		// reports that the download fits.
		ShadowStatFs.registerStats(path, 2000, 1500, 1000);

		System.out.println("getCountryCode: " + SmartDLClient.getCountryCode(context));
		System.out.println("getMobileCountry: " + SmartDLClient.getMobileCountry(context));
		System.out.println("getMobileCarrier: " + SmartDLClient.getMobileCarrier(context));
		System.out.println("getLanguage: " + SmartDLClient.getLanguage() + ", getLocale: " + SmartDLClient.getLocale());
		System.out.println("getOsVersion: " + SmartDLClient.getOsVersion());
		System.out.println("getAvailableSpace(" + path + "): " + SmartDLClient.getAvailableSpace(path));
		System.out.println("canDownloadToDisk(" + path + ", 1000000): " + SmartDLClient.canDownloadToDisk(path, 1000000));
	}
}
