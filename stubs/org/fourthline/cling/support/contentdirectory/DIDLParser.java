// Stand-in for Cling's org.fourthline.cling.support.contentdirectory.DIDLParser (not the real library): writes DIDL-Lite XML for DIDLContent items.
package org.fourthline.cling.support.contentdirectory;

import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.PersonWithRole;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.item.Item;
import org.fourthline.cling.support.model.item.MusicTrack;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DIDLParser {

    private static final String DIDL_NS = "urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/";
    private static final String DC_NS = "http://purl.org/dc/elements/1.1/";
    private static final String UPNP_NS = "urn:schemas-upnp-org:metadata-1-0/upnp/";

    /** Returns the DIDL-Lite document without an XML declaration; nestedItems is ignored (no containers). */
    public String generate(DIDLContent content, boolean nestedItems) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().newDocument();
        Element root = doc.createElementNS(DIDL_NS, "DIDL-Lite");
        root.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns", DIDL_NS);
        root.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:dc", DC_NS);
        root.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:upnp", UPNP_NS);
        doc.appendChild(root);

        for (Item item : content.getItems()) {
            Element element = doc.createElementNS(DIDL_NS, "item");
            setAttribute(element, "id", item.getId());
            setAttribute(element, "parentID", item.getParentID());
            // Every item is marked restricted="1" here, whereas Cling writes 1 or 0 from the
            // item's own restricted flag.
            element.setAttribute("restricted", "1");
            root.appendChild(element);

            appendText(element, DC_NS, "dc:title", item.getTitle());
            appendText(element, DC_NS, "dc:creator", item.getCreator());
            // Only title, creator, artist, album and upnp:class are written here, whereas Cling
            // writes every property the item holds.
            if (item instanceof MusicTrack) {
                MusicTrack track = (MusicTrack) item;
                PersonWithRole artist = track.getFirstArtist();
                if (artist != null) {
                    Element artistElement = appendText(element, UPNP_NS, "upnp:artist", artist.getName());
                    if (artistElement != null) {
                        setAttribute(artistElement, "role", artist.getRole());
                    }
                }
                appendText(element, UPNP_NS, "upnp:album", track.getAlbum());
            }
            appendText(element, UPNP_NS, "upnp:class", item.getClazz());

            for (Res res : item.getResources()) {
                Element resElement = doc.createElementNS(DIDL_NS, "res");
                setAttribute(resElement, "protocolInfo", res.getProtocolInfo());
                setAttribute(resElement, "size", res.getSize() == null ? null : res.getSize().toString());
                setAttribute(resElement, "duration", res.getDuration());
                setAttribute(resElement, "bitrate", res.getBitrate() == null ? null : res.getBitrate().toString());
                if (res.getValue() != null) {
                    resElement.setTextContent(res.getValue());
                }
                element.appendChild(resElement);
            }
        }

        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(doc), new StreamResult(writer));
        return writer.toString();
    }

    private static void setAttribute(Element element, String name, String value) {
        if (value != null) {
            element.setAttribute(name, value);
        }
    }

    /** Appends a child element with the given text, or nothing when the text is null. */
    private static Element appendText(Element parent, String namespace, String qualifiedName, String text) {
        if (text == null) {
            return null;
        }
        Element child = parent.getOwnerDocument().createElementNS(namespace, qualifiedName);
        child.setTextContent(text);
        parent.appendChild(child);
        return child;
    }
}
