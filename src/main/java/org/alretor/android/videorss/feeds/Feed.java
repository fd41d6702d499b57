package org.alretor.android.videorss.feeds;

import android.content.Context;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.alretor.android.videorss.data.EventListener;
import org.alretor.android.videorss.data.MessageDatabase;
import org.alretor.android.videorss.data.MessageItem;
import org.alretor.android.videorss.util.WebUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads a channel's RSS on its own thread and saves each message, keeping the viewed and downloaded
 * state of those already stored. It ends with one event: "endParsing" with 0 when the feed was
 * read, or "errorMessage" with cantConnect when it could not be fetched or read.
 */
public final class Feed implements Runnable {

	private final Context context;
	private final ChannelFactory channel;
	private final String address;
	private final int titleResId;
	private EventListener listener;

	Feed(Context context, ChannelFactory channel, String address, int titleResId) {
		this.context = context;
		this.channel = channel;
		this.address = address;
		this.titleResId = titleResId;
	}

	public final void setListener(EventListener listener) {
		this.listener = listener;
	}

	public final int getTitleResId() {
		return titleResId;
	}

	public final void start() {
		new Thread(this).start();
	}

	public final void update() {
		start();
	}

	@Override
	public final void run() {
		NodeList items = null;
		String body = WebUtils.fetchText(address, "UTF-8");
		if (!body.equals("")) {
			try {
				items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(body)))
						.getDocumentElement().getElementsByTagName("item");
			} catch (Exception e) {
				WebUtils.logError(e);
			}
		}
		if (items == null) {
			listener.onEvent("errorMessage", EventListener.cantConnect);
			return;
		}
		for (int i = 0; i < items.getLength(); i++) {
			MessageDatabase.saveMessage(context, readItem(items.item(i)), channel.getChannelId(), false);
		}
		listener.onEvent("endParsing", 0);
	}

	/**
	 * Type 1 is a video the item links to, 2 a flash video, 3 a video its resolver finds from the
	 * page (for a JSON playlist, the playlist address becomes linkPda) and 0 no video.
	 */
	private MessageItem readItem(Node node) {
		MessageItem message = new MessageItem();
		NodeList children = node.getChildNodes();
		for (int j = 0; j < children.getLength(); j++) {
			if (!(children.item(j) instanceof Element)) {
				continue;
			}
			Element e = (Element) children.item(j);
			String name = e.getTagName();
			String url = e.getAttribute("url");
			String type = e.getAttribute("type");
			if (name.equals("title")) {
				message.setTitle(e.getTextContent());
			} else if (name.equals("link")) {
				message.setLink(e.getTextContent().trim());
			} else if (name.equals("description")) {
				message.setDescription(WebUtils.summarize(e.getTextContent()));
			} else if (name.equals("pubDate")) {
				message.setDateText(e.getTextContent());
			} else if (name.equals("category")) {
				message.setCategory(e.getTextContent());
			} else if (name.equals("media:thumbnail") || type.startsWith("image/")) {
				message.setThumbnail(url);
			} else if (type.equals("application/json")) {
				message.setLinkPda(url);
				message.setType(3);
			} else if (name.equals("enclosure") || name.equals("media:content")) {
				message.setVideoLink(url);
				message.setMimeType(type);
				message.setType(type.equals("application/x-shockwave-flash") ? 2 : 1);
			}
		}
		if (!message.hasType() && channel.createTask(message, null) != null) {
			message.setType(3);
		}
		return message;
	}

}
