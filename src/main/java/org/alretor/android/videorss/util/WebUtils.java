/*
 * Network, text and file helpers. downloadFile streams a URL to disk with progress events and
 * cancel checks, fetchText reads a whole HTTP body as text, and substringBetween and
 * fetchAndExtract cut a span out of text between two markers. unescapeHtml and replaceAll underlie
 * summarize, which turns an HTML summary into a short plain preview. Failures mostly become return
 * values (codes, empty strings or null), some of them also passed to logError.
 */
package org.alretor.android.videorss.util;

import a.a.a.a.f;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.alretor.android.videorss.R;
import org.alretor.android.videorss.data.EventListener;
import org.alretor.android.videorss.data.Flag;
import org.alretor.android.videorss.data.Pair;

public final class WebUtils 
{
	
	/**
	 * &apos; becomes a right single quotation mark, not an ASCII apostrophe.
	 */
	public static String unescapeHtml(String s)
	{		
		s = replaceAll(s, "&quot;", "\"");
		s = replaceAll(s, "&apos;", "\u2019"); // '
		s = replaceAll(s, "&lt;", "<"); //<
		s = replaceAll(s, "&gt;", ">"); //>
		s = replaceAll(s, "&nbsp;", " "); // space
		s = replaceAll(s, "&amp;", "&"); //& last, so "&amp;lt;" stays "&lt;"
		return s;
	}
	
	
	
	/**
	 * Rescans from index 0 after every replacement. target must be non-empty and must not occur
	 * inside replacement, or the loop never ends.
	 */
	public static final String replaceAll(String subject, String target, String replacement)
	{
		// Example: with target "ab" and replacement "b", "aab" becomes "ab" and then "b", because
		// each pass searches again from the front.
		int targetLength = target.length();		
		while (true)
		{
			int index = subject.indexOf(target);			
			if (index==-1) return subject;
			subject = subject.substring(0, index) + replacement + subject.substring(index+targetLength);
		}		
	}
	
	
	// returns -1 without content length, 2 over the limit, 1 when canceled or on write errors,
	// -2 when incomplete, -3 on socket errors, else 0
	public static int downloadFile(String address, 
								 long limit,
								 String saveToPath,
								 EventListener eventListener, 
								 Flag cancelFlag) 
	{
		FileOutputStream fos = null;
		InputStream is = null;
		BufferedInputStream bis = null;
		try 
		{
			URL url = new URL(address);
			URLConnection connection = url.openConnection();

			connection.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-GB; rv:1.9.1.6) Gecko/20091201 Firefox/3.5.6");
			connection.addRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			connection.addRequestProperty("Accept-Encoding", "gzip,deflate");
			connection.addRequestProperty("Accept-Charset", "ISO-8859-1,utf-8;q=0.7,*;q=0.7");
			connection.addRequestProperty("Accept-Language", "en-gb,en;q=0.5 ");
			connection.addRequestProperty("Keep-Alive", "300");
			connection.addRequestProperty("Connection", "keep-alive");
			
			connection.setDoInput(true);			
			connection.getContentType();			
			// A server that sends no length yields -1; the loop below needs a known length both to
			// stop and to compute percentages.
			long fileSize = connection.getContentLength();
			if (fileSize==-1) return -1;
						
			// A limit of zero or less disables the size check.
			if (limit > 0 && fileSize > limit) return 2;
			
			if (cancelFlag.isEnabled()) return 1;
			
			File f = new File(saveToPath);
			if (f.exists()) 
			{
				// a file of the same size counts as already downloaded
				if (f.length() == fileSize) return 0;
				// A file of any other size is discarded and the download starts over from the
				// beginning.
				f.delete();
			}
			f.createNewFile();
			
			fos = new FileOutputStream(f);
			is = connection.getInputStream(); 
											  
			bis = new BufferedInputStream(is, 8192);
			 					
		    int bufferSize = 8192;
		    byte[] buff = new byte[bufferSize];		    
		    if (cancelFlag.isEnabled()) return 1;
		    long totalNumBytesRead = 0;
			int numBytesRead;
		    long progress = 0;
		    long last = 0;		    
		    
		    // starting writing to file
		    while(totalNumBytesRead < fileSize && 
		    	  (numBytesRead = bis.read(buff, 0, bufferSize)) != -1) 
		    {
		    	// The loop ends once fileSize bytes are counted, even if the stream has more, or
		    	// earlier at end of stream, which the -2 check below then reports.
		    	totalNumBytesRead += numBytesRead;		    	
		    	fos.write(buff, 0, numBytesRead);
		    	
		    	// report progress
		    	double p = (double) (totalNumBytesRead * 100) / fileSize;
			    // Example: 8192 of 1,000,000 bytes gives 0.8192, which rounds to 1; the listener
			    // is told only when the rounded percent changes.
			    progress = (int) Math.round(p);
			    
			    if (progress != last)
			    {
			    	eventListener.onEvent(EventListener.changedItemDownloadProgress, (int) progress);
			    	last = progress;
			    }
			    
			    // Cancelling here leaves the partial file on disk; on a later call its size
			    // differs from fileSize, so it is deleted and fetched again.
			    if (cancelFlag.isEnabled()) 
			    	return 1;
		    }    
		    fos.flush();
		    
		    if (totalNumBytesRead != fileSize) return -2;
		  
		}
		catch (SocketException ex)
		{
			logError(ex);
			return -3;
		}
		catch (IOException ioe) 
		{
			logError(ioe);
			String message = ioe.getLocalizedMessage();
			// Falls back to getMessage when the localized message is empty; the Pair may still
			// carry null.
			if (message==null || message.equals("")) message = ioe.getMessage();
			eventListener.onEvent("errorMessage", new Pair(EventListener.cantSave, message));
			return 1;
		}
		catch (Throwable ex)
		{			
			logError(ex);
		}
		finally
		{
			// Each close is guarded on its own, so one failure does not skip the others.
			if (fos!=null) try { fos.close(); } catch (Exception ex) {}
			if (bis!=null) try { bis.close(); } catch (Exception ex) {}
			if (is!=null) try { is.close(); } catch (Exception ex) {}
		}
		return 0;
	}
	
	
	/**
	 * Reads the body line by line and rejoins it with the platform line separator, so line endings
	 * are normalized and the text ends with a separator. Any exception is swallowed and whatever
	 * was read before it is returned, so a failed request yields an empty string, never null.
	 */
	public static String fetchText(String address, String charset) 
	{
		StringBuffer textBuffer = new StringBuffer();
		BufferedReader in = null;
		HttpClient client = null;
		try 
		{ 
			client = new DefaultHttpClient();
		    HttpGet request = new HttpGet(address);
		    
		    request.setHeader("Accept-Encoding", "gzip");
		    request.setHeader("Accept-Charset", "ISO-8859-1,utf-8;q=0.7,*;q=0.3");
		    
		    HttpResponse response = client.execute(request);		    
		    response.getStatusLine().getStatusCode();
		    
		    InputStream is = response.getEntity().getContent();	    
		    Header contentEncoding = response.getFirstHeader("Content-Encoding");
		           
		    // Only a gzip Content-Encoding is unwrapped; any other body is read as sent.
		    if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) 
		    {
		        is = new GZIPInputStream(is);
		    }
		    
		    // A null charset decodes with the platform default.
		    if (charset==null)
		    	in = new BufferedReader(new InputStreamReader(is));
		    else
		    	in = new BufferedReader(new InputStreamReader(is, charset));
		    
			
		    
			String lineSeparator = System.getProperty("line.separator");
			String line;			
			while ((line=in.readLine())!=null)
			{
				textBuffer.append(line+lineSeparator);	
			}
			
			in.close();
		} 
		catch (Exception ex) {}
		finally
		{
			try { if (in!=null) in.close(); } catch (Exception ex) {}
			if (client!=null) client.getConnectionManager().shutdown();
		}
		return textBuffer.toString();
	}
	
	
	/**
	 * With includingStrings true, finds the first s2, then the last s1 starting at or before it,
	 * and returns both markers with the text between: for "<a><b>text</b>", s1 "<b>" and s2
	 * "</b>", "</b>" is at 10 and "<b>" at 3, giving "<b>text</b>". If s1 is a prefix of s2, s1
	 * can be found at s2's own position, returning just s2. With false, returns the text strictly
	 * between the first s1 and the next s2. Returns "" when a marker is missing and null on any
	 * throwable, such as a null argument.
	 */
	public static String substringBetween(String subject, String s1, String s2, boolean includingStrings)
	{
		try
		{
			if (includingStrings)
			{
				int index1 = subject.indexOf(s2);
				if (index1!=-1)
				{
					int index2 = subject.lastIndexOf(s1, index1);
					if (index2!=-1)
					{
						int startString = index2;
						int o = index1+s2.length();
						
						return subject.substring(startString, o);
					}
				}
			}
			else
			{
				// s1 --> s2
				int index1 = subject.indexOf(s1);
				if (index1!=-1)
				{
					int index2 = subject.indexOf(s2, index1 + s1.length());
					if (index2!=-1)
					{						
						return subject.substring(index1+s1.length(), index2);
					}
				}
			}
		}
		catch (Throwable ex)
		{
			logError(ex);
			return null;
		}		
		return "";		
	}
	
	public static String fetchAndExtract(String address, String s1, String s2, boolean includingStrings)
	{
		try
		{
			// fetchText returns "" on failure, so a failed fetch ends in "" here rather than null;
			// the marker search matches substringBetween's.
			String subject = fetchText(address, null);
			if (includingStrings)
			{
				int index1 = subject.indexOf(s2);
				if (index1!=-1)
				{
					int index2 = subject.lastIndexOf(s1, index1);
					if (index2!=-1)
					{
						int startString = index2;
						int o = index1+s2.length();
						
						return subject.substring(startString, o);
					}
				}
			}
			else
			{
				int index1 = subject.indexOf(s1);
				if (index1!=-1)
				{
					int index2 = subject.indexOf(s2, index1 + s1.length());
					if (index2!=-1)
					{						
						subject = subject.substring(index1+s1.length(), index2);
						return subject;						
					}
				}
			}
		}
		catch (Throwable ex)
		{
			logError(ex);
			return null;
		}		
		return "";		
	}
	
	
	/**
	 * Lists only the direct children of path. Only the file name is lower-cased, so a lower-case
	 * filter matches names in any case, and an empty filter matches every entry. listFiles gives
	 * null when path is not a directory, which leaves the result empty.
	 */
	public  static Vector<File> findFiles(String path, String filter)
	{
		Vector<File> r = new Vector<File>();
		if (path==null) return r;
		File dir = new File(path);
		if (!dir.exists()) return r;
        File[] files = dir.listFiles();
        if (files != null) 
        {
        	for(int i = 0; i < files.length; i++)
            {
            	String fileName = files[i].getName().toLowerCase();
    			int k = fileName.indexOf(filter);    			
    			if (k != -1) r.add(files[i]);
            }
        }
        return r;
	}
	
	
	/**
	 * The result always ends with a separator and uses the app name as the folder. With
	 * useExternalSd on the one model checked, it uses "sd" below SDK 8 and "external_sd" from 8,
	 * falling back to the card root when that folder is absent.
	 */
	public static String getStoragePath(Context context, boolean useExternalSd)
	{
		// Example: with card root "/mnt/sdcard" and useExternalSd off, the result is
		// "/mnt/sdcard/" followed by the app name string and a separator.
		String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
		if (!sdcard.endsWith(File.separator)) sdcard += File.separator;
		
		boolean samsungGT9000 = false;
		if (Build.BRAND.toLowerCase().indexOf("samsung")!=-1 && Build.DEVICE.toLowerCase().indexOf("gt-i9000")!=-1)
			samsungGT9000 = true;
		
		String savePath = sdcard;
		if (useExternalSd && samsungGT9000)
		{
			int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
			savePath = sdcard + "sd" + File.separator;
			if (sdkVersion>=8)
				savePath = sdcard + "external_sd" + File.separator;
			
			if (!new File(savePath).exists()) savePath = sdcard;
		}
		String appPath = context.getString(R.string.app_name);		
		String path = savePath + appPath;
		if (!path.endsWith(File.separator)) path += File.separator;
		
		return path;
	}
	
	
	public static void logError(Throwable t)
	{
		if (f.f())
			com.b.a.a_2.a(t);
	}
	
	
	public static String summarize(final String summary)
	{
		// A null summary gives "" without the ellipsis.
		if (summary==null) return "";
		String cleaned = unescapeHtml(summary);
		cleaned = replaceAll(cleaned, "<p>", "");
		cleaned = replaceAll(cleaned, "</p>", "");
		cleaned = replaceAll(cleaned, "<P>", "");
		cleaned = replaceAll(cleaned, "</P>", "");
		
		// The cut falls at the first '.' at or after index 150, else at the first space, comma,
		// hyphen, colon or ')' there, in that order; if none is found, or the one found lies at
		// 300 or beyond, it falls at 150, or the whole text is kept when shorter. Example: a '.'
		// at 320 wins over a space at 151, then fails the 300 test, so the cut is at 150. The
		// character at the cut is excluded.
		int clip = 150;
		int i = cleaned.indexOf(".", clip);
		if (i==-1) i = cleaned.indexOf(" ", clip);
		if (i==-1) i = cleaned.indexOf(",", clip);
		if (i==-1) i = cleaned.indexOf("-", clip);		
		if (i==-1) i = cleaned.indexOf(":", clip);
		if (i==-1) i = cleaned.indexOf(")", clip);
		if (i==-1 || i>=300) i = (cleaned.length()>clip)? clip : cleaned.length();
		
		String text = cleaned.substring(0, i);
		// cut the text from "iframe" on, and from a "<" right before it
		int index = text.indexOf("iframe");
		
		if (index!=-1)
		{
			String head = text.substring(0, index);
			int tagStart = head.lastIndexOf("<");
			// The "<" is dropped only when it lies within the last two characters of head, so both
			// "<iframe" and "< iframe" lose it while an earlier "<" stays.
			if (tagStart!=-1 && tagStart>=(head.length()-2)) head = text.substring(0, tagStart);
			text = head;
		}
		text = replaceAll(text, "\n", "");
		text = replaceAll(text, "\r", "");
		// The ellipsis is added even when the text was not shortened.
		return text + "...";
	}
	
}
