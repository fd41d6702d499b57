/*
 * One feed entry as held in memory, saved by MessageDatabase and drawn by MessageAdapter. Its
 * storage identity is a hash of title and link, and it sorts newest first. setLength and setSize
 * keep both the raw number and ready-made display text. Items made with the byte constructor are
 * placeholders that the adapter renders as ad rows.
 */
package org.alretor.android.videorss.data;

import org.alretor.android.videorss.util.DateParser;

import java.io.Serializable;
import java.util.Date;

public final class MessageItem implements Serializable, Comparable {
    
    /**
     * String fields start empty rather than null, and their setters ignore null. The one exception
     * is mimeType, which setMimeType stores as given.
     */
    private String title = "";
    private String link = "";
    private String thumbnail = "";
    private String description = "";
    private Date date = new Date();
    private int type = 0;
    private String category = "";
    private String videoLink = "";
    private String localVideo = "";
    private boolean viewed = false;
    private String linkPda = "";
    private String mimeType = "";
    private int length = 0;
    private String lengthText = "00:00";
    private long size = 0;
    private String sizeText = "0.00";
    
    /**
     * True only for items made with the byte constructor.
     */
    private boolean placeholder = false;
    
    public final boolean isPlaceholder() {
    	return placeholder;
    }
            
    public MessageItem() {
        super();
    }
    
    /**
     * The byte value is unused; the distinct signature alone marks the item as a placeholder.
     */
    public MessageItem(byte dummy) {
		this();
		placeholder = true;
	}
     
    public final String getTitle() {
        return title;
    }

    /**
     * Trimming keeps surrounding whitespace in feed text from changing the hashCode key.
     */
    public final void setTitle(String t) {
        if (t == null) return;
        this.title = t.trim();
    }

    public final String getLink() {
        return link;
    }

    public final void setLink(String l) {
        if (l == null) return;
        this.link = l;
    }
    
    public final void setVideoLink(String l) {
        if (l == null) return;
        this.videoLink = l;
    }
    
    public final String getVideoLink() {
        return videoLink;
    }
    
    public final void setLocalVideo(String l) {
        if (l == null) return;
    	this.localVideo = l;
    }
    
    public final String getLocalVideo() {
    	return localVideo;
    }
    
    public final boolean hasLocalVideo() {
    	if ((localVideo != null) && (!localVideo.equals(""))) { 
    		return true;
    	} else {
    		return false;
    	}
    }
    
    public final void setLinkPda(String l) {
    	if (l == null) return;
    	this.linkPda = l;
    }
    
    public final String getLinkPda() {
    	return linkPda;
    }
    
    public final String getDescription() {
        return description;
    }
    
    public final void setDescription(String d) {
        if (d == null) return;
        this.description = d.trim();
    }
    
    /**
     * Guards a null date, which only setDateText can store; such an item yields empty text and 0
     * millis.
     */
    public final String getDateText() {
    	if (date == null) return "";
    	return DateParser.formatDate(date);
    }
    
    public final long getDateMillis() {
    	if (date == null) return 0;
    	return date.getTime();
    }
    
    public final void setDateMillis(long millis) {
    	date = new Date(millis);
    }
   
	public final void setDateText(String txt) {
		if (txt == null) return;
		Date d = DateParser.parseDate(txt);
		date = d;
	}
	
	public final void setThumbnail(String t) {
		if (t == null) return;
		this.thumbnail = t;
	}
	
	public final String getThumbnail() {
		return thumbnail;
	}
	
	public final void setType(int t) {
		type = t;
	}
	
	public final int getType() {
		return type;
	}
	
	/**
	 * Type 0 is the default and means that no type was set.
	 */
	public final boolean hasType() {
        return type != 0;
    }
	
	public final void setCategory(String c) {
		if (c == null) return;
		this.category = c.trim();
	}

	public final String getCategory() {
		return category;
	}
	
	public final void setViewed(boolean v) {
		viewed = v;
	}
	
	public final boolean isViewed() {
		return viewed;
	}
	
	@Override
	public final int hashCode() {
		int code = 1;
		int i = 0;
		int x[] = new int[2];
		x[0] = title.hashCode();
		x[1] = link.hashCode();
        for (i = 0; i < x.length; i++) {
            code = code * 31 + x[i];
        }
        return code;
	}
	
	/**
	 * Reverses date order so that sorting puts the newest first. A null argument, or one without a
	 * date, makes this item sort after it; this item without a date sorts before a dated one.
	 */
	@Override
	public final int compareTo(Object o) {
		MessageItem other = (MessageItem)o;
		if ((other != null) && (other.date != null)) {
			return date == null ? -1 : other.date.compareTo(date);
		} else {
			return 1;
		}
	}

	public final void setMimeType(String t) {
		mimeType = t;
	}
	
	public final String getMimeType() {
		return mimeType;
	}
	
	/**
	 * Length is in seconds and is pre-rendered as mm:ss, or as hh:mm:ss from one hour up: 125
	 * gives 02:05, and 3725 gives 01:02:05.
	 */
	public final void setLength(int length) {
		this.length = length;
    	// Builds the pattern %02d for zero-padded two-digit parts.
    	final String format = String.format("%%0%dd", 2);
        long elapsed = length * 1000 / 1000L;
        String seconds = String.format(format, elapsed % 60);
        String minutes = String.format(format, elapsed % 3600 / 60);
        String hours = String.format(format, elapsed / 3600);
        String digital = "";
        if (hours.equals("00")) {
        	digital = minutes + ":" + seconds;
        } else {
        	digital = hours + ":" + minutes + ":" + seconds;
        }
        lengthText = digital;
	}

	public final int getLength() {
		return length;
	}
	
	public final String getLengthText() {
    	return lengthText;
    }
	
	public final void setSize(long size) {
		this.size = size;
		// Bytes are divided by 1024*1024 and then cut, not rounded, to two decimals: 5,500,000
		// gives 5.2452… and then 5.24. An input of 0 gives 0.0, which is too short to cut.
		sizeText = "" + ((double)size / 1024 / 1024);
		// Отрезаем лишнее
		int delim = sizeText.indexOf(".");
		if (delim != -1) {
			delim++;
			int end = delim + 2;
			if (sizeText.length() > end) {
				sizeText = sizeText.substring(0, end);				
			}
		}
	}
	
	public final long getSize() {
		return size;
	}
	
	public final String getSizeText() {
		return sizeText;
	}
	
}
