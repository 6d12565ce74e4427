/*
 * Makes a blocking GET to the address given at construction and keeps the answer's body as text
 * for getResponse. Callers therefore run execute in a background task, and before they read
 * getResponse.
 */
package com.garnoro.pixel.camera.ad;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls one web service address and keeps the body of its answer.
 */
public class RestClient {

	private String url;
	private String response;

	public RestClient(String url) {
		this.url = url;
	}

	/**
	 * 0 is a GET, the only request the promotion tasks send. When the call fails the response
	 * stays null, so the caller's JSON parsing takes its error path.
	 */
	public void execute(int requestType) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line gets its newline back, so the body ends with one; JSON parsing ignores
				// it.
				body.append(line).append('\n');
			}
			reader.close();
			// Each call replaces the previous answer; before any call the response is null.
			response = body.toString();
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public String getResponse() {
		return response;
	}
}
