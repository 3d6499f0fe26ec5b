/*
 * Fetches a URL and parses its whole UTF-8 body as one JSON object; failures in connecting,
 * reading or parsing reach the caller as exceptions.
 */
package com.lorviro.realfishing;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class JSONParser {

	public JSONObject getJSONFromUrl(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url)
				.openConnection();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				body.append(line).append('\n');
			}
			return new JSONObject(body.toString());
		} finally {
			// Runs after success or failure alike, releasing the connection.
			connection.disconnect();
		}
	}
}
