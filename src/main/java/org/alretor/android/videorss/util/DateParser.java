/*
 * Turns feed date strings into Date values by first normalizing a trailing numeric zone offset and
 * then trying a fixed list of English, GMT patterns in order until one parses. The static block
 * builds the shared array once; formatDate writes with the third pattern, so its output carries no
 * zone.
 */
package org.alretor.android.videorss.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateParser
{
		  /**
		   * Sized larger than the pattern list; the slots past it stay null and end the search
		   * loop.
		   */
		  private final static SimpleDateFormat formats[] = new SimpleDateFormat[28];
		  
		  static 
		  {			  
		    final String dateFormats[] = 
		    {
		      "EEE, dd MMM yyyy HH:mm:ss z",
		      "EEE, dd MMM yyyy HH:mm zzzz",
		      "EEE, dd MMM yyyy HH:mm:ss",
		      "yyyy-MM-dd'T'HH:mm:ssZ",
		      "yyyy-MM-dd'T'HH:mm:ss.SSSzzzz",
		      "yyyy-MM-dd'T'HH:mm:sszzzz",
		      "yyyy-MM-dd'T'HH:mm:ss z",
		      "yyyy-MM-dd'T'HH:mm:ssz",
		      "yyyy-MM-dd'T'HH:mm:ss",
		      "yyyy-MM-dd'T'HHmmss.SSSz",
		      "yyyy-MM-dd",
		      "yyyyMMdd'T'HHmmss.SSSSSSzzzz",
		      "dd MMM, HH:mm, yyyy",
		      "dd MMM, HH:mm",	
		    };		    
		    
		    TimeZone gmt = TimeZone.getTimeZone("GMT");
		    
		    for (int i = 0; i < dateFormats.length; i++)
		    {
		      formats[i] = new SimpleDateFormat(dateFormats[i], Locale.ENGLISH);
		      formats[i].setTimeZone(gmt);
		    }
		  }
		  
		public static Date parseDate(String str)
		{			
			Date date = null;			
			// A null str throws here.
			str = str.trim();
			if (str.length()>10)
			{
				// Example: "2010-05-03T10:00:00+4:00" is padded here to "...+04:00", the next
				// block makes it "...+0400", and "yyyy-MM-dd'T'HH:mm:ssZ" then parses it.
				if ((str.substring(str.length()-5).indexOf("+")==0 || 
					str.substring(str.length()-5).indexOf("-")==0) && 
					str.substring(str.length()-5).indexOf(":")==2)
				{				
					String sign = str.substring(str.length()-5, str.length()-4); // + or -
					String newZone = sign + '0' + str.substring(str.length()-4); // "+4:00" becomes "+04:00"
					str = str.substring(0, str.length()-5) + newZone;
				}				
			}
			if (str.length()>10)
			{
				// "+04:00" becomes "+0400" unless it follows "GMT"
				String tail = str.substring(str.length()-6);
				if ((tail.indexOf("-")==0 || tail.indexOf("+")==0) && tail.indexOf(":")==3)										
				{
					if (!"GMT".equals(str.substring(str.length()-9, str.length()-6)))
					{						
						String offset = tail.substring(0,3)+tail.substring(4);
						str = str.substring(0, str.length()-6) + offset;
					}
				}
			}	
			// parse accepts a match on a leading part of the text, so the more specific patterns
			// sit before the shorter ones they extend, such as "yyyy-MM-dd"; null is returned when
			// none match.
			for (int i = 0; i < formats.length; i++)
			{				
				// only the leading entries are filled
				if (formats[i] == null) break;
				try 
				{
					date = formats[i].parse(str);
					break;				
				} catch (ParseException ex) {}
			}
			
			return date;
		}
		
		
		public static String formatDate(Date date)
		{
			return formats[2].format(date);
		}

}
