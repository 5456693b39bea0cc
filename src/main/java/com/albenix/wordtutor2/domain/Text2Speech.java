/*
 * Fetches synthesized speech for a word in two HTTP steps. A form POST of the word returns the
 * relative address of an audio file, and a GET of that address returns the audio bytes, which are
 * written to the caller's stream. Each call builds its own HttpClient and shuts its connection
 * manager down at the end. The POST object is a field whose entity is replaced on each call. The
 * caller's stream is returned, already closed, on success, and null is returned after a non-200
 * status or any exception.
 */
package com.albenix.wordtutor2.domain;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class Text2Speech {
	private final static String TAG = "Text2Speech";
	// The speech server's base address; the system property text2speech.server sets another.
	private String    serverUri = System.getProperty("text2speech.server", "http://hascheck.tel.fer.hr/voice2/");
	/**
	 * Built once per instance, so the server address is fixed when the object is created.
	 */
	private HttpPost httppost = new  HttpPost(serverUri + "getit.pl");
	
	public FileOutputStream getSpeech(String word, FileOutputStream os) {
		
		HttpParams httpParameters = new BasicHttpParams();
	
		HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
		HttpProtocolParams.setHttpElementCharset(httpParameters, "UTF-8");
	
		// The 2000 ms timeout set below bounds each socket read. No connection timeout is set
		// here, so connecting uses the library default.
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		// socket timeout
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 2000);
		httpclient.getParams().setParameter("http.protocol.content-charset", "UTF-8");	
		
		InputStream in = null;
		try {
			    //Place POST parameters
			    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			    // The word is sent as the only form field, named unos, UTF-8 encoded so non-ASCII
			    // letters arrive intact.
			    nameValuePairs.add(new BasicNameValuePair("unos", word));		    
			    UrlEncodedFormEntity ent = new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8);
			    httppost.setEntity(ent);
			    
			    //handling response
			    HttpResponse response = httpclient.execute(httppost);
			    StatusLine status = response.getStatusLine();			
			    // On a non-200 status the body is read and dropped. os becomes null, so the
			    // finally block leaves the caller's stream open and null is returned.
			    if(status.getStatusCode()!=HttpStatus.SC_OK)
			    { 
			        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
			        response.getEntity().writeTo(ostream);
			        os = null;
			    }
			    else
			    { 
			         if (response.getEntity() != null) { 
			             // the response holds the address of the generated audio file
			             String responseString = EntityUtils.toString(response.getEntity());
			             // The first entity is consumed so the client's connection can be reused
			             // for the GET.
			             response.getEntity().consumeContent();
			             HttpGet httpget = new HttpGet(serverUri + responseString);
						 response = httpclient.execute( httpget );
						 status = response.getStatusLine();
						if( status.getStatusCode() != HttpStatus.SC_OK )
						{
							ByteArrayOutputStream ostream2 = new ByteArrayOutputStream();
							response.getEntity().writeTo( ostream2 );
							os = null;
						}
						else {
						 if ( response.getEntity() != null )
						 {
							 // The whole audio file is buffered in memory and written in one call.
							 // A null entity leaves the stream empty, though it is still closed
							 // and returned.
							 byte[] responseByte = EntityUtils.toByteArray( response.getEntity() );
							 os.write( responseByte );
						 }
						}
			         }
			    }
		
		} catch (HttpResponseException e1) {
			Log.e(TAG, e1.getMessage());
			e1.printStackTrace();
			os = null;
		} catch (ClientProtocolException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			os = null;
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			os = null;
		} catch (Exception e){
			e.printStackTrace();
			os = null;
		} finally {
			// Runs on every outcome. os is closed only while it is non-null, so the stream is
			// closed on success and left open on failure.
			httpclient.getConnectionManager().shutdown();
			try {
				if(in != null) {
					in.close();
				}
				if(os != null) {
					os.close();
				}
			} catch (IOException e) {}
		}
		return os;
	}

}
