/*
 * Finds an item's video link in its web page in two stages: a direct ".mp4" URL in the page text,
 * or else a feed address cut out between matchPattern and endMarker, whose media:content URL
 * becomes the link. The result reaches the listener as "updateVideoLink", as "errorMessage" when
 * no feed address was cut out, or as "updateMessage" plus finishedError when one was but no link
 * came of it.
 */
package org.alretor.android.videorss.tasks;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.alretor.android.videorss.data.EventListener;
import org.alretor.android.videorss.data.MessageItem;
import org.alretor.android.videorss.data.Pair;
import org.alretor.android.videorss.util.WebUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class RssParseTask extends UrlResolveTask {

	public RssParseTask(MessageItem messageItem, String pattern, String endMarker,
            EventListener listener) {
	    super(messageItem, pattern, endMarker, listener, false);
    }

	@Override
	public final void run() {
		String link = item.getLinkPda();
		// The PDA link is preferred whenever it is non-empty.
		if (link.equals("")) {
			link = item.getLink();
		}
		String videoLink = null;
		String body = WebUtils.fetchText(link, null);
		int mp4Position = body.indexOf(".mp4");
		if (mp4Position != -1) {
			int endPosition = mp4Position + 4;
			int startPosition = body.lastIndexOf("http://", mp4Position);
			if (startPosition != -1) {
				videoLink = body.substring(startPosition, endPosition);
			}
		}
		String rssUrl = null;
		if (videoLink == null) {
			// includingStrings is false here, as this class's constructor always passes.
			rssUrl = WebUtils.substringBetween(body, matchPattern, endMarker, includingStrings);
			if (rssUrl != null) {
				int pos = rssUrl.indexOf("http://");
				if (pos != -1) {
					rssUrl = rssUrl.substring(pos);
				}
				pos = rssUrl.indexOf("'");
				if (pos != -1) {
					rssUrl = rssUrl.substring(0, pos);
				}
			}
			if (rssUrl != null && !rssUrl.equals("")) {
			    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			    // keep external entities of the remote feed out where the parser supports it
			    try {
			        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			    } catch (ParserConfigurationException ignored) {
			    }
				try {
					DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
					// The feed is fetched as windows-1251 text and encoded back with the same
					// charset, so the parser receives windows-1251 bytes.
					ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					        WebUtils.fetchText(rssUrl, "windows-1251")
					                .getBytes("windows-1251"));
					Document document = documentBuilder.parse(byteArrayInputStream);
					Element documentElement = document.getDocumentElement();
					NodeList items = documentElement.getElementsByTagName("item");
					// Every item is scanned: the last media:content url wins, while only the first
					// media:thumbnail fills a thumbnail that is still empty.
					for (int i = 0; i < items.getLength(); i++) {
					    NodeList rssNodes = items.item(i).getChildNodes();
					    for (int j = 0; j < rssNodes.getLength(); j++) {
					        Node n = rssNodes.item(j);
					        String nodeName = n.getNodeName();
					        if (nodeName.equalsIgnoreCase("media:content")) {
					            NamedNodeMap attributes = n.getAttributes();
					            Node e = attributes.getNamedItem("url");
					            item.setVideoLink(e.getNodeValue());
					            item.setType(1);
					        } else if (nodeName.equalsIgnoreCase("media:thumbnail")
					                && item.getThumbnail().equals("")) {
					            NamedNodeMap attributes = n.getAttributes();
					            Node e = attributes.getNamedItem("url");
					            item.setThumbnail(e.getNodeValue());
					        }
					    }
					}
				} catch (Exception e) {
					// A media node without a url attribute also lands here, since getNamedItem
					// then returns null; the fallback then replaces any link taken from earlier
					// items.
					e.printStackTrace();
					// The fallback link is a fixed player address with rssUrl appended, marked as
					// type 2.
					videoLink = "http://img2.1tv.ru/images/one/video_player.swf?file=".concat(String.valueOf(rssUrl));
					item.setVideoLink(videoLink);
					item.setType(2);
				}
			}
		} else {
			item.setVideoLink(videoLink);
			item.setType(1);
		}
		if (listener != null) {
			if (!item.getVideoLink().equals("")) {
				listener.onEvent("updateVideoLink", item);
			} else {
				// rssUrl is still null only when no feed address was cut from the page, and that
				// case is reported as cantConnect.
				if (rssUrl == null) {
					listener.onEvent("errorMessage", EventListener.cantConnect);
				} else {
					item.setType(0);
					listener.onEvent("updateMessage", item);
					listener.onEvent(EventListener.finishedError,
					        new Pair(EventListener.cantFindVideo, null));
				}
			}
		}
	}

}
