/*
 * Network helpers: a connectivity check and an AsyncTask that fetches a URL's body with a GET in
 * the background and hands it to a listener on the main thread. The listener gets null when
 * opening or reading fails, otherwise the body text with every line ended by a newline.
 */
package com.garsanix.games.basketball;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class WebUtils {	
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connection still being set up counts as online.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
    
	public static class HttpUrlTask extends AsyncTask<String, String, String> 
	{
	    public interface HttpUrlTaskListener {
	        void onPostExecute(String result);
	    }

	    private HttpUrlTaskListener responseListener;
	    
	    HttpUrlTask(HttpUrlTaskListener responseListener)
	    {
	        this.responseListener = responseListener;

	    }
	    
	    @Override
		protected String doInBackground(String... uri) {
	    	Scanner inStream = null;
    		String responseString = null;
	    	try { 
	    		// Only the first argument passed to execute is fetched.
	    		URL url = new URL(uri[0]);
	    		HttpURLConnection conn = (HttpURLConnection)url.openConnection();

	    		conn.setRequestMethod("GET");

	    		StringBuilder response  = new StringBuilder();

	    		inStream = new Scanner(conn.getInputStream());
	    		
	    		while(inStream.hasNextLine())
	    		{
	    			response.append(inStream.nextLine());
	    			// Scanner drops line terminators, so each line gets '\n' back, turning CRLF
	    			// into LF.
	    			response.append('\n');
	    		}
	    		// Scanner keeps a read error to itself; a cut-off body is an error too.
	    		if (inStream.ioException() != null)
	    			throw inStream.ioException();
	    		inStream.close();

	    		responseString = response.toString();
	    	} catch(Exception e) {
	    		if (inStream != null)
	    			inStream.close();
	    	}
	    	return responseString;
	    }

	    @Override
        protected void onPostExecute(String result) {
	        super.onPostExecute(result);
	        // Runs on the UI thread; the listener given to the constructor must be non-null.
	        this.responseListener.onPostExecute(result);
	    }
	}
}
