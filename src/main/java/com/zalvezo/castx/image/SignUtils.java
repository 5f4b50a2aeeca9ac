/*
 * Builds a fixed signature string from three constants and computes lowercase hex MD5 digests.
 */
package com.zalvezo.castx.image;

import com.astuetz.PagerSlidingTabStrip;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils
{

	/**
	 * @return the fixed prefix of the signature built by {@link #getSignature()}
	 */
	public static String getKeyPrefix()
	{
		return "KEY_PREFIX_PLACEHOLDER";
	}

	/**
	 * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
	 * characters, or null if MD5 is unavailable.
	 */
	public static String md5(String s)
	{
		MessageDigest messagedigest;
		String str = null;
		try
		{
			messagedigest = MessageDigest.getInstance("MD5");
			byte abyte0[] = messagedigest.digest(s.getBytes());
			StringBuffer stringbuffer = new StringBuffer();
			for (int i = 0; i < abyte0.length; i++)
			{
				// OR-ing with 256 forces a three-digit hex string, so substring(1, 3) keeps a
				// zero-padded byte; e.g. byte 0x0a gives 10a, then 0a.
				stringbuffer.append(Integer.toHexString(abyte0[i] & 255 | 256).substring(1, 3));
			}

			str = stringbuffer.toString();
		}
		catch (NoSuchAlgorithmException nosuchalgorithmexception)
		{
			str = null;
		}
		return str;
	}

	/**
	 * Returns getKeyPrefix() followed by the two constants below, in that order.
	 */
	public static String getSignature()
	{
		String s = getKeyPrefix();
		String s1 = "SIGNATURE_SECRET_PLACEHOLDER";
		String s4 = "SIGNATURE_SUFFIX_PLACEHOLDER";
		return (new StringBuilder(String.valueOf(String.valueOf(s))))
			.append(
				String.valueOf(
					(new StringBuilder(String.valueOf(String.valueOf(s1)))).append(String.valueOf(s4))
						.toString())).toString();
	}
}
