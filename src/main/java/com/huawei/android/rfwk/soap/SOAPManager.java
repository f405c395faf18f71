package com.huawei.android.rfwk.soap;

import com.huawei.android.rfwk.utils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * connection reflects only the most recent doRequest call on this instance.
 */
public class SOAPManager {

	private final String TAG = getClass().getSimpleName();

	private boolean connection;

	/**
	 * Envía la petición XML por POST a la URL indicada.
	 * @return la respuesta como texto, o null si la petición falla.
	 */
	public String doRequest(String xmlInput, String Url) {
		String result = null;
		// Reset first so that any failure below leaves isConnection false.
		connection = false;
		DefaultHttpClient httpclient = new DefaultHttpClient();
		try {
			Log.d(TAG, String.format("doRequest input: %s",xmlInput));
			StringEntity requestEntity = new StringEntity(xmlInput,"UTF-8");
			HttpPost httppost = new HttpPost(Url);
			httppost.setEntity(requestEntity);
			HttpParams params = httpclient.getParams();
			// 10000 ms applies both to connecting and to waiting for data. A timeout lands in the
			// SocketTimeoutException branch and returns null.
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			HttpContext localContext = new BasicHttpContext();
			HttpResponse response = httpclient.execute(httppost,localContext);
			HttpEntity responseEntity = response.getEntity(); 
			// The body is returned whatever the HTTP status, so a server error page still counts
			// as a response.
			result = convertStreamToString(responseEntity.getContent());
			Log.d(TAG, String.format("doRequest result: %s",result));
			if (result != null) {
				connection = true;
			}
		} catch (SocketTimeoutException e) {
			Log.e(TAG, String.format("No internet connection availabe or server not responding: %s", e.getMessage()));
		} catch (Exception e) {
			Log.e(TAG, String.format("Exception: %s", e.getMessage()));
			e.printStackTrace();
		} finally {
			// Each request has its own client, so its connections are closed here.
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * Lee todo el stream como texto, línea a línea, y lo cierra al terminar; null si la lectura falla.
	 */
	private static String convertStreamToString(java.io.InputStream is) {
	    java.io.BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();

	    String line = null;
	    try {
	        while ((line = reader.readLine()) != null) {
	            // Every line gets "\n" appended, so line endings are normalized and a trailing
	            // newline is always added. An empty body yields "".
	            sb.append(line + "\n");
	        }
	    } catch (IOException e) {
	        // A read error fails the request: the text read so far is not returned.
	        e.printStackTrace();
	        return null;
	    } finally {
	        try {
	            is.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    return sb.toString();
	}
	
	public boolean isConnection() {
		return connection;
	}

	public void setConnection(boolean connection) {
		this.connection = connection;
	}
}
