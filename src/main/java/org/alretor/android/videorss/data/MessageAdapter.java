/*
 * Feeds a list view with message rows and ad rows. setMessages fills the full list, and setFilter
 * builds a separate list of one category with an ad placeholder inserted every ten items.
 * getVisibleMessages picks between the two lists by comparing the selected filter with the all
 * label, and every count and lookup goes through it. getView turns placeholder items into one of
 * ten ad views built in the constructor. It binds all other items through a tagged ItemViewHolder,
 * coloring text by theme and viewed state. clear drops the inflater, which getView rebuilds from
 * the activity when it next needs one.
 */
package org.alretor.android.videorss.data;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.alretor.android.videorss.R;

public final class MessageAdapter extends BaseAdapter {
    
    /**
     * Full list set by setMessages; it is shown as is under the all filter and is the list
     * setFilter scans.
     */
    private final List<MessageItem> messages = new ArrayList<MessageItem>();
    /**
     * Matches for the current non-all filter, with ad placeholders mixed in; rebuilt only by
     * setFilter and emptied by clear.
     */
    private final List<MessageItem> filteredMessages = new ArrayList<MessageItem>();
    /**
     * Compared with allFilterLabel to decide which list getCount and getItemAt read.
     */
    private String selectedFilter = "";
    private String allFilterLabel = "";
    /**
     * Unit text read from resources and appended after each row's size text.
     */
    private String sizeUnit = "";
    /**
     * Value 1 selects the dark look (white text, dark drawables, dark ad background); any other
     * value keeps the light look.
     */
    private int themeMode = 0;
    EventListener listener;
    
    /**
     * Ten ad rows made once in the constructor and handed out by position modulo ten, so the list
     * never holds more than ten distinct ad views.
     */
    private final ArrayList<LinearLayout> adSlots = new ArrayList<LinearLayout>();
    
    /**
     * -1 highlights no row; getView compares this with each position it binds.
     */
    private int selectedPosition = -1;
    /**
     * Returned by getItemAt for any out-of-range position, so such a position renders as an ad row
     * instead of throwing.
     */
    private final MessageItem placeholderItem = new MessageItem((byte)0);
    
    // Activity used for inflating views and reading resources
    private Activity activity = null;
    /**
     * Set to null by clear and rebuilt from activity by the next getView that has to inflate a
     * message row.
     */
    private LayoutInflater inflater = null;
    
    /**
     * Replaces the activity that getView uses to rebuild the inflater after clear.
     */
    public final void setActivity(Activity a) {
    	activity = a;
    }
    
    public MessageAdapter(Activity activity, EventListener listener, int themeMode) {
        super();
        this.activity = activity;
        this.listener = listener;
        this.inflater = LayoutInflater.from(activity);
        this.allFilterLabel = activity.getString(R.string.filter_all);
        selectedFilter = allFilterLabel;
        this.sizeUnit = activity.getString(R.string.mb);
        this.themeMode = themeMode;
        // Pre-inflate ad slots
        for (int i = 0; i < 10; ++i) {
        	LinearLayout adSlot = (LinearLayout)inflater.inflate(R.layout.ad_list_item, null);
        	AdView adview = adSlot.findViewById(R.id.ad_layout);
        	// Theme 1 gets a dark ad background and every other mode gets white, so ad rows match
        	// the list.
        	if (themeMode == 1) {
        		adview.setBackgroundColor(activity.getResources().getColor(R.color.light_black));
        	} else {
        		adview.setBackgroundColor(activity.getResources().getColor(R.color.white));
        	}
        	adSlots.add(adSlot);
        }
    }
    
    /**
     * Drops the inflater; with all true it also forgets the full list, while the filtered list is
     * always emptied. selectedFilter is kept, so under a non-all filter the list shows nothing
     * until setFilter runs again.
     */
    public final void clear(boolean all) {
    	inflater = null;
    	if (all) {
    		messages.clear();
    	}
    	filteredMessages.clear();
    	notifyDataSetChanged();
    }
    
    /**
     * Copies the items into the adapter's own list. filteredMessages is not rebuilt here, so a
     * non-all filter keeps its earlier matches until setFilter is called again.
     */
    public final void setMessages(ArrayList<MessageItem> aMessages) {
        this.messages.clear();
        this.messages.addAll(aMessages);
        notifyDataSetChanged();
    }
    
    /**
     * Returns the live list, not a copy, so callers share every later change made by the adapter.
     */
    public final List<MessageItem> getVisibleMessages() {
    	if (selectedFilter.equals(allFilterLabel)) {
    		return messages;
    	} else {
    		return filteredMessages;
    	}
    }
    
    @Override
    public final int getCount() {
        return getVisibleMessages().size();
    }
    
    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }
    
    public final MessageItem getItemAt(int position) {
        List<MessageItem> list = getVisibleMessages();
        // The list is always one of the two final fields, so the range check is what matters here:
        // position -1 or position size both yield the placeholder.
        if ((list == null) || (position < 0) || (position >= list.size())) {
            return placeholderItem;
        } else {
            return list.get(position);
        }
    }
    
    @Override
    public final long getItemId(int position) {
        // The id is the position itself, so an item's id changes when filtering or ad insertion
        // moves it.
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MessageItem item = getItemAt(position);
        View result = convertView;
        // Placeholder items, whether inserted by setFilter or returned for a bad position, become
        // ad rows.
        if (item.isPlaceholder()) {
        	// Use one of the pre-inflated ad slots
        	result = adSlots.get(position % adSlots.size());
        	LinearLayout layout = (LinearLayout)result;
        	View adc = layout.getChildAt(0);
        	if (adc instanceof AdView) {
        		((AdView)adc).a(new com.google.android.gms.ads.e().a());
        	}
        } else {
	        final ItemViewHolder holder;
	        // Ad slots never get a holder tag, so a recycled ad view is replaced by a fresh
	        // inflation rather than reused as a message row.
	        if ((convertView == null) || (convertView.getTag() == null)) {
	    		if (inflater == null) {
	    			inflater = LayoutInflater.from(activity);
	    		}
	    		if (inflater == null) {
	    			return result;
	    		}
	            result = inflater.inflate(R.layout.list_item, null);
	            holder = new ItemViewHolder();
	            holder.itemView = result.findViewById(R.id.message_layout);
	            holder.thumbnailView = result.findViewById(R.id.icon);
	            holder.frameView = result.findViewById(R.id.frame);
	            holder.videoTypeView = result.findViewById(R.id.overlay);
	            holder.localVideoView = result.findViewById(R.id.local);
	            holder.lengthView = result.findViewById(R.id.video_length);
	            holder.sizeView = result.findViewById(R.id.video_size);
	            // Заголовок, дата и описание лежат внутри upload_linear_layout
	            LinearLayout uploadLayout = result.findViewById(R.id.upload_linear_layout);
	    		if (uploadLayout != null) {
	    			holder.thumbnailView = result.findViewById(R.id.icon);
	    			holder.titleView = uploadLayout.findViewById(R.id.title);
	    			holder.dateView = uploadLayout.findViewById(R.id.date);
	    			holder.descriptionView = uploadLayout.findViewById(R.id.description);
	    			// The dark theme recolors text to white once, at inflation; the per-item
	    			// colors below set title, date, description, length and size again on every
	    			// bind.
	    			if (themeMode == 1) {
	    				holder.titleView.setTextColor(0xffffffff);
	    				holder.dateView.setTextColor(0xffffffff);
	    				holder.descriptionView.setTextColor(0xffffffff);
	    				holder.lengthView.setTextColor(0xffffffff);
	    				holder.sizeView.setTextColor(0xffffffff);
	    				holder.frameView.setImageResource(R.drawable.message_dark);
	    				holder.localVideoView.setImageResource(R.drawable.ic_file_download_dark);
	    			}
	    		}
	            result.setTag(holder);
	        } else {
	            holder = (ItemViewHolder)result.getTag();
	        }
	        // Text color by state: in the light theme black, or light gray when viewed; in the
	        // dark theme white, or gray when viewed.
	        int rgb = 0xff000000;
	        if (item.isViewed()) {
	        	rgb = 0xffc0c0c0;
	        }
	        if (themeMode == 1) {
	        	rgb = 0xffffffff;
	        	if (item.isViewed()) {
	        		rgb = 0xff808080;
	        	}
        	}
	        if (holder.titleView != null) {
	        	holder.titleView.setText(item.getTitle());
	    		holder.titleView.setTextColor(rgb);
	            if (item.isViewed()) {
	            	// Viewed titles lose the shadow, while unviewed ones get a radius 1
	            	// translucent shadow so new items stand out.
	            	holder.titleView.setShadowLayer(0.0f, 0.0f, 0.0f, 0x00000000);
	            } else {
	            	holder.titleView.setShadowLayer(1.0f, 0.0f, 0.0f, 0x5003b900);
	            }
	        }
	        if (holder.descriptionView != null) {
		        holder.descriptionView.setText(item.getDescription());
		        holder.descriptionView.setTextColor(rgb);
	        }
	        if (holder.dateView != null) {
		        holder.dateView.setText(item.getDateText());
		        holder.dateView.setTextColor(rgb);
	        }
	        
	        // The type icon below is also set inside this block, so a row without a thumbnail view
	        // keeps whatever type icon it had.
	        if (holder.thumbnailView != null) {
		        String url = item.getThumbnail();
		        ImageView imgview = holder.thumbnailView;
		        if (TextUtils.isEmpty(url)) {
		        	imgview.setImageBitmap(null);
		        } else {
			        // The AQuery cache is tried first so that an already loaded thumbnail appears
			        // at once; otherwise the image is fetched from the URL.
			        AQuery loader = new AQuery(result);
			        Bitmap image = loader.getCachedImage(url);
	                if (image != null) {
	                	loader.id(imgview).image(image);
	                } else {
			            loader.id(imgview).image(url);
			        }
		       }
	            
		        // Устанавливаем иконку для видео
		        if ((item.getType() == 1) || (item.getType() == 3)) {
		        		// Types 1 and 3 share the video icon, type 2 gets the flash icon, and
		        		// every other type gets the non-video icon.
		        		holder.videoTypeView.setImageResource(R.drawable.message_video);
		        } else if (item.getType() == 2) {
		        		holder.videoTypeView.setImageResource(R.drawable.message_flash_video);
		        } else {
		        	// Устанавливаем иконку для не видео
		        		holder.videoTypeView.setImageResource(R.drawable.message_nonvideo);
		        }
	        }
	        if (holder.localVideoView != null) {
	            if (item.hasLocalVideo()) {
	                holder.localVideoView.setVisibility(View.VISIBLE);
	            } else {
	                holder.localVideoView.setVisibility(View.GONE);
	            }
	        }
	        // A length or size of zero hides its field, so a missing value shows nothing instead
	        // of 00:00 or 0.0.
	        if (holder.lengthView != null) {
		        // Пытаемся поставить продолжительность ролика
		        if (item.getLength() != 0) {
		        	holder.lengthView.setVisibility(View.VISIBLE);
		        	holder.lengthView.setText(item.getLengthText());
		        	holder.lengthView.setTextColor(rgb);
		        } else {
		        	holder.lengthView.setVisibility(View.GONE);
		        }
	        }
	        if (holder.sizeView != null) {
		        // Пытаемся поставить размер ролика
		        if (item.getSize() != 0) {
		        	holder.sizeView.setVisibility(View.VISIBLE);
		        	// MessageItem has already cut the size text to two decimals; the unit from
		        	// resources follows it with no space.
		        	holder.sizeView.setText(item.getSizeText() + sizeUnit);
		        	holder.sizeView.setTextColor(rgb);
		        } else {
		        	holder.sizeView.setVisibility(View.GONE);
		        }
	        }
	        // Highlight the selected item
	        if (selectedPosition == position) {
	        	// Both branches set the background because a recycled row may still carry the
	        	// highlight of another position.
	        	holder.itemView.setBackgroundResource(R.drawable.list_pressed);
	        } else {
	        	holder.itemView.setBackgroundResource(R.color.transparent);
	        }
        }
        return result;
    }
    
    public final String getFilter() {
    	return selectedFilter;
    }
    
    /**
     * Rebuilds filteredMessages for category and then switches to it. The all label leaves
     * filteredMessages empty, so the full list is shown.
     */
    public final void setFilter(String category) {
    	filteredMessages.clear();
    	// Switch to the full list first so the loop below walks all messages
    	selectedFilter = allFilterLabel;
    	if (!category.equals(allFilterLabel)) {
	    	// getCount and getItemAt read the full list here because selectedFilter was just reset
	    	// to the all label.
	    	for (int i = 0; i < getCount(); i++) {
	            MessageItem item = getItemAt(i);
	            // Categories match regardless of case, since any exact match also passes the
	            // case-insensitive test.
	            if (item.getCategory().equals(category)
	            	|| (item.getCategory().equalsIgnoreCase(category))) {
	        		filteredMessages.add(item);
	            }
	        }
	    	boolean added = false;
	    	// An ad placeholder goes in at every tenth index, and the bound is re-read as the list
	    	// grows. With 25 matches, i=1 inserts at 10 (size 26), i=2 inserts at 20 (size 27),
	    	// and i=3 stops the loop.
	    	for (int i = 1; i <= (filteredMessages.size() / 10); i++) {
	    		filteredMessages.add((i * 10), new MessageItem((byte)0));
	    		added = true;
	    	}
	    	// With fewer than ten matches, including none, one ad row is appended at the end: 4
	    	// matches give 5 rows.
	    	if (!added) {
	    		filteredMessages.add(new MessageItem((byte)0));
	    	}
    	}
    	selectedFilter = category;
    	notifyDataSetChanged();
    }

    /**
     * Builds the category menu: the all label comes first, then each distinct non-empty category
     * of the full list once, in Hashtable key order, which is unspecified.
     */
    public final String[] getFilterOptions() {
 	   Hashtable<String, String> ht = new Hashtable<String, String>();
 	   for (int i = 0; i < messages.size(); i++) {
	          MessageItem item = messages.get(i);
	          if ( (item.getCategory() != null)
	          	   && (!item.getCategory().equals("")) ) {
	            ht.put(item.getCategory(), "");
	          }
 	   }
 	   Vector<String> categories = new Vector<String>();
 	   Enumeration<String> cat = ht.keys();
 	   categories.addElement(allFilterLabel); // Первым идет пункт «все»
 	   // Перебираем все категории
 	   while (cat.hasMoreElements()) {
 		   categories.addElement(cat.nextElement());
 	   }
 	   // Избавляемся от ненужного
 	   ht.clear();
 	   // Преобразуем массив
 	   String[] filterOptions = new String[categories.size()];
 	   for (int k = 0; k < categories.size(); k++) {
 		   filterOptions[k] = categories.elementAt(k);
 	   }
 	   // Снова избавляемся от ненужного
 	   categories.removeAllElements();
 	   return filterOptions;
    }
    
    /**
     * -1 clears the highlight. No refresh is triggered here, so the change shows when rows are
     * next bound.
     */
    public final void setSelectedPosition(int p) {
    	selectedPosition = p;
    }
}
