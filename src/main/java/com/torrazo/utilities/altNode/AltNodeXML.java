package com.torrazo.utilities.altNode;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class AltNodeXML
{
    /**
     * Parse one XML document. An element's attributes and its child elements are both its
     * children by name.
     *
     * @return the node of the document element
     * @throws Exception
     *             when the text is not XML
     */
    public static AltNode xmlFromString(String xml) throws Exception
    {
        InputSource source = new InputSource(new StringReader(xml));
        return toNode(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source).getDocumentElement());
    }

    private static AltNode toNode(Element element)
    {
        AltNode node = new AltNode(element.getTagName(), element.getTextContent());
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
            node.children.add(new AltNode(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue()));
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
            if (child instanceof Element)
                node.children.add(toNode((Element) child));
        return node;
    }
}
