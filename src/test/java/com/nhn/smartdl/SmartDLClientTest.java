/*
 * Checks each SmartDLClient helper against Robolectric's shadow telephony manager, the JVM default
 * Locale and shadow StatFs. setUp fetches the application context and its telephony shadow before
 * every test. Tests then change the SIM country, operator name and default Locale. tearDown puts
 * back the Locale saved when the instance was built, so no later test inherits a changed default.
 */
package com.nhn.smartdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SmartDLClientTest
{
	/**
	 * Captured at construction, before any test body calls Locale.setDefault, because JUnit builds
	 * a new instance for each test.
	 */
	private final Locale savedLocale = Locale.getDefault();
	private Context context;
	private ShadowTelephonyManager telephony;

	@Before
	public void setUp()
	{
		context = RuntimeEnvironment.getApplication();
		telephony = Shadows.shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
	}

	@After
	public void tearDown()
	{
		Locale.setDefault(savedLocale);
	}

	@Test
	public void countryCodeTakesSimThenLocaleThenZZ()
	{
		Locale.setDefault(new Locale("ko", "KR"));
		telephony.setSimCountryIso("jp");
		assertEquals("JP", SmartDLClient.getCountryCode(context));
		telephony.setSimCountryIso("");
		assertEquals("KR", SmartDLClient.getCountryCode(context));
		telephony.setSimCountryIso(null);
		Locale.setDefault(new Locale("ko"));
		assertEquals("ZZ", SmartDLClient.getCountryCode(context));
	}

	@Test
	public void mobileCountryIsUpperCasedSimOrZZNeverLocale()
	{
		Locale.setDefault(new Locale("ko", "KR"));
		telephony.setSimCountryIso("us");
		assertEquals("US", SmartDLClient.getMobileCountry(context));
		// Unlike getCountryCode, an empty SIM gives "ZZ" here even though the default locale still
		// carries KR.
		telephony.setSimCountryIso("");
		assertEquals("ZZ", SmartDLClient.getMobileCountry(context));
	}

	@Test
	public void mobileCarrierIsOperatorNameOrEmptyWithoutTelephony()
	{
		telephony.setNetworkOperatorName("SKTelecom");
		assertEquals("SKTelecom", SmartDLClient.getMobileCarrier(context));
		// Every getSystemService call throws SecurityException, so getMobileCarrier must catch it
		// and return an empty string.
		Context broken = new ContextWrapper(context)
		{
			@Override
			public Object getSystemService(String name)
			{
				throw new SecurityException(name);
			}
		};
		assertEquals("", SmartDLClient.getMobileCarrier(broken));
	}

	@Test
	public void languageAndLocaleComeFromDefaultLocale()
	{
		Locale.setDefault(new Locale("ko", "KR"));
		assertEquals("ko", SmartDLClient.getLanguage());
		assertEquals("ko_KR", SmartDLClient.getLocale());
	}

	@Test
	public void osVersionIsSdkInt()
	{
		assertEquals("35", SmartDLClient.getOsVersion());
	}

	@Test
	public void availableSpaceIsAvailableBlocksTimesBlockSize()
	{
		ShadowStatFs.registerStats("/disk", 2000, 1500, 1000);
		// 1000 available blocks at the shadow's 4096-byte block size gives 4,096,000 bytes; the
		// free and total counts play no part.
		assertEquals(1000L * 4096, SmartDLClient.getAvailableSpace("/disk"));
	}

	@Test
	public void downloadFitsOnlyWhenFreeSpaceIsGreater()
	{
		ShadowStatFs.registerStats("/disk", 2000, 1500, 1000);
		// With 4,096,000 bytes available, 4,095,999 fits but exactly 4,096,000 does not, so the
		// comparison is strictly greater.
		assertTrue(SmartDLClient.canDownloadToDisk("/disk", 4096000 - 1));
		assertFalse(SmartDLClient.canDownloadToDisk("/disk", 4096000));
	}
}
