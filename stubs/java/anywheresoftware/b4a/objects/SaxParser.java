// Replacement of the B4A runtime's SaxParser: a namespace-aware SAX parse that raises the module's subs.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class SaxParser {
    /** The local names of the open ancestors of the current element, root first. */
    public List Parents;
    private BA ba;

    public void Initialize(BA ba) {
        this.ba = ba;
        Parents = new List();
        Parents.Initialize();
    }

    public void Parse(InputStream input, String eventName) throws Exception {
        final String event = eventName.toLowerCase(BA.cul);
        final List outer = Parents;
        final List parents = new List();
        parents.setObject(new ArrayList<Object>());
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        Parents = parents;
        try {
            factory.newSAXParser().parse(input, new DefaultHandler() {
                private StringBuilderWrapper text = new StringBuilderWrapper();

                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    text = new StringBuilderWrapper();
                    ba.raiseEvent(null, event + "_startelement", uri, localName, new AttributesWrapper(attributes));
                    parents.Add(localName);
                }

                @Override
                public void characters(char[] ch, int start, int length) {
                    text.Append(new String(ch, start, length));
                }

                @Override
                public void endElement(String uri, String localName, String qName) {
                    parents.RemoveAt(parents.getSize() - 1);
                    ba.raiseEvent(null, event + "_endelement", uri, localName, text);
                }
            });
        } finally {
            Parents = outer;
        }
    }

    public static class AttributesWrapper {
        private final Attributes attributes;

        AttributesWrapper(Attributes attributes) {
            this.attributes = attributes;
        }

        public int getSize() {
            return attributes.getLength();
        }

        public String GetName(int index) {
            return attributes.getLocalName(index);
        }

        public String GetValue(int index) {
            return attributes.getValue(index);
        }
    }
}
