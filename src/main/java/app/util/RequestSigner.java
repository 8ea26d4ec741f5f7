/*
 * Turns parameter maps into signing payloads and hashes them. Each sign method walks its input in
 * iteration order, joins names and values or values alone, and appends the key. It returns an
 * ItemSS built from ValueUtils.md5Hex of the payload and the payload itself. Since order comes
 * from the map, callers fix the signed order by the Map type they pass. The class also computes
 * HMAC-SHA256 hex digests and random alphanumeric strings, and keeps no state between calls.
 */
package app.util;

import com.zenvavia.xing.util.ItemSS;
import com.zenvavia.xing.util.Random;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers for HMAC digests, random tokens and parameter signatures.
 */
public class RequestSigner {
	private static final int MIN_SIZE = 117;
	private static final int MAX_SIZE = 128;
	/**
	 * Computes an HMAC-SHA256 hexadecimal digest.
	 *
	 * @param msg raw message
	 * @param key HMAC key
	 * @return hexadecimal string, or null on failure
	 */
	public static String hmacSha256(String msg, String key) {
		try{
			Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
			// getBytes() uses the platform default charset, so non-ASCII keys or messages can
			// digest differently across platforms; any exception, a null argument included, gives
			// null.
			SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(),"HmacSHA256");
			sha256_HMAC.init(secret_key);
			return ByteUtil.toHex(sha256_HMAC.doFinal(msg.getBytes()));
		}catch(Exception e){
			return null;
		}
	}

	/**
	 * Generates a random alphanumeric token via randomString(6, 16).
	 */
	public static String randomToken() {
		return randomString(6, 16);
	}

	/**
	 * Builds a random alphanumeric string using characters from {@link AlphaNumTable}.
	 *
	 * @param min minimum string length passed to Random.nextInt
	 * @param max maximum string length passed to Random.nextInt
	 * @return generated alphanumeric string
	 */
	public static String randomString(int min, int max) {
		Random random = new Random();
		// Whether max itself can occur depends on that Random class's nextInt.
		int length = random.nextInt(min, max);
		StringBuilder sb = new StringBuilder(length + 1);
		SecureRandom secureRandom = new SecureRandom();

		for (int i = 0; i < length; i++) {
			// Indices run from 0 to 61, so AlphaNumTable.CHARS needs at least 62 entries.
			int index = secureRandom.nextInt(62);
			sb.append(AlphaNumTable.CHARS[index]);
		}
		return sb.toString();
	}

	/**
	 * Signs parameters, skipping "sign", and appends "key=" followed by the key.
	 * @param params source parameters
	 * @param key secret/key value
	 * @return signature item containing hashed and raw signature text
	 */
	public static ItemSS signParams(Map<String, String> params, String key){
		return buildSignature(params, "sign", key, true, true);
	}

	/**
	 * Core parameter-signing helper. Joins non-blank entries except the skipped name
	 * as name=value&amp;, then appends "key=" and the key, or the key directly with
	 * or without the trailing delimiter.
	 */
	public static ItemSS buildSignature(Map<String, String> params, String skipName, String key, boolean signKey, boolean afterAnd) {
		StringBuilder sb = new StringBuilder(512);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// The skipped name is matched exactly and case-sensitively; entries with blank values
			// are dropped along with their names.
			if (!entry.getKey().equals(skipName)) {
				if (!ValueUtils.isBlank(entry.getValue())) {
					sb.append(entry.getKey());
					sb.append('=');
					sb.append(entry.getValue());
					sb.append('&');
				}
			}
		}
		// With params {a=1, sign=x} and key K: signKey gives a=1&key=K; otherwise afterAnd true
		// keeps the '&' for a=1&K and false drops it for a=1K. With no entries the payload is
		// key=K or just K.
		if(signKey){
			sb.append("key=");
		}else if(!afterAnd && sb.length() > 0){
			sb.setLength(sb.length()-1);
		}
		sb.append(key);
		return new ItemSS(ValueUtils.md5Hex(sb.toString()), sb.toString());
	}

	/**
	 * Signs parameters, skipping "sign"; without the key marker the trailing delimiter is dropped.
	 * @param params source parameters
	 * @param key secret/key value
	 * @param signKey true to insert "key=" before the key
	 * @return signature item containing hashed and raw signature text
	 */
	public static ItemSS buildSignatureWithFlag(Map<String, String> params, String key, boolean signKey){
		return buildSignature(params, "sign", key, signKey, false);
	}


	/**
	 * Signs non-blank parameters except the skipped name and appends field=pair.
	 * @param params source parameters
	 * @param skipName parameter name to leave out
	 * @param field name of the appended pair
	 * @param pair value of the appended pair
	 * @return signature item containing hashed and raw signature text
	 */
	public static ItemSS signWithPair(Map<String, String> params, String skipName, String field, String pair) {
		// Same join as buildSignature, but the tail is always field=pair: {a=1} with field key and
		// pair K gives a=1&key=K.
		StringBuilder sb = new StringBuilder(512);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (!entry.getKey().equals(skipName)) {
				if (!ValueUtils.isBlank(entry.getValue())) {
					sb.append(entry.getKey());
					sb.append('=');
					sb.append(entry.getValue());
					sb.append('&');
				}
			}
		}
		sb.append(field);
		sb.append("=");
		sb.append(pair);
		return new ItemSS(ValueUtils.md5Hex(sb.toString()), sb.toString());
	}

	/**
	 * Signs only the selected parameter names delimited by comma, space or pipe.
	 *
	 * @param params source parameters
	 * @param selected names to include in the signature payload
	 * @param key secret/key value
	 * @param signKey true to insert "key=" before the key
	 * @param afterAnd controls delimiter handling at the end of the payload
	 * @return signature item containing hashed and raw signature text
	 */
	public static ItemSS signSelected(Map<String, String> params, String selected, String key, boolean signKey, boolean afterAnd) {
		Map<String, String> selectedParams = new LinkedHashMap<>();
		// Splits on runs of '|', ',' or whitespace, so "a, b|c" gives a, b, c; the LinkedHashMap
		// makes this the payload order, and a repeated name keeps its first position.
		String[] names = selected.split("[|,\\s]+");
		for(int i = 0;i < names.length;i++){
			selectedParams.put(names[i], params.get(names[i]));
		}
		// A selected "sign" is still skipped.
		return buildSignature(selectedParams, "sign", key, signKey, afterAnd);
	}

	/**
	 * Concatenates all values except "sign" and appends the key.
	 *
	 * @param params source parameters
	 * @param key secret/key value
	 * @return signature item containing hashed and raw signature text
	 */
	public static ItemSS signValues(Map<String, String> params, String key) {
		StringBuilder sb = new StringBuilder(512);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if(!entry.getKey().equals("sign")){
				// Values are joined with no names or separators, so {a=1, b=2} with key K gives
				// 12K; a null value is appended as the text null.
				sb.append(entry.getValue());
			}
		}

		sb.append(key);
		return new ItemSS(ValueUtils.md5Hex(sb.toString()), sb.toString());
	}

	/**
	 * Concatenates the values of the given names in order, skipping missing ones, and appends the key.
	 * @param params source parameters
	 * @param key secret/key value
	 * @param ord parameter names in signing order
	 * @return signature item containing hashed and raw signature text
	 */
	public static ItemSS signOrdered(Map<String, String> params, String key, String[] ord) {
		StringBuilder sb = new StringBuilder(512);
		for (String s:ord) {
			// Order follows ord: ord [b, a] over {a=1, b=2} with key K gives 21K; missing or null
			// entries add nothing.
			if(params.get(s)!=null) sb.append(params.get(s));
		}

		sb.append(key);
		return new ItemSS(ValueUtils.md5Hex(sb.toString()), sb.toString());
	}

	/**
	 * Concatenates all values except "sign", appends the key and hashes the
	 * UTF-8 URL-encoded payload.
	 *
	 * @param params source parameters
	 * @param key secret/key value
	 * @return signature item containing hashed and raw signature text
	 */
	public static ItemSS signValuesHashed(Map<String, String> params, String key) {
		StringBuilder sb = new StringBuilder(512);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if(!entry.getKey().equals("sign")){
				sb.append(entry.getValue());
			}
		}

		sb.append(key);
		// The hash covers the UTF-8 URL-encoded payload, while the returned text is the payload
		// before encoding.
		return new ItemSS(ValueUtils.md5Hex(ValueUtils.urlEncodeUtf8(sb.toString())), sb.toString());
	}

}
