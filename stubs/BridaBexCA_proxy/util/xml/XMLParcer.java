package BridaBexCA_proxy.util.xml;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the maker's XML reader, which no registry serves: a DOM parse with the JDK's parser.
 */
public class XMLParcer
{
    protected Document doc;

    /**
     * @throws IllegalArgumentException when the bytes are not well-formed XML
     */
    public XMLParcer(byte[] dataIn)
    {
        try
        {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(dataIn));
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Cannot parse XML", e);
        }
    }

    /**
     * @return the child elements called sName of the first element called sBranch, in document order
     */
    public Node[] getNodesByNameFromBranch(String sBranch, String sName)
    {
        ArrayList<Node> ret = new ArrayList<Node>();
        Node branch = doc.getElementsByTagName(sBranch).item(0);
        if (branch == null) return new Node[0];
        NodeList nl = branch.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++)
        {
            Node n = nl.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(sName)) ret.add(n);
        }
        return ret.toArray(new Node[0]);
    }

    /**
     * @return the first text child of n, or null when it has none
     */
    public Node getTextNode(Node n)
    {
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
        {
            if (c.getNodeType() == Node.TEXT_NODE || c.getNodeType() == Node.CDATA_SECTION_NODE) return c;
        }
        return null;
    }
}
