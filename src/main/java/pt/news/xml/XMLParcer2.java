/*
 * Walks a parsed DOM tree to read the configuration. getDatabases collects the DB elements and
 * reads each one's name, common name, div entries with their topics, and optional directions,
 * building one NewsDatabase per DB in document order. The helper methods look only at direct child
 * elements and turn text lookup failures into null.
 */
package pt.news.xml;

import BridaBexCA_proxy.util.xml.XMLParcer;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import pt.news.client_api.assets.xml.Div;
import pt.news.client_api.assets.xml.NewsDatabase;

/**
 * Reads the BridaBex configuration XML into NewsDatabase objects, building on the parsing in
 * XMLParcer.
 */
public class XMLParcer2 extends XMLParcer
{
    public XMLParcer2(byte[] dataIn)
    {
        super(dataIn);
    }

    /**
     * Returns direct child elements whose name matches case-insensitively, in document order.
     * Deeper descendants and non-element nodes are skipped, and a null branch gives an empty
     * array.
     */
    public Node[] getNodesByNameFromBranch(Node branch, String sName)
    {
        Node n;
        Vector v = new Vector();
        NodeList nl;

        n = branch;
        if (n == null) return new Node[0];

        nl = n.getChildNodes();
        for (int i=0; i<nl.getLength(); i++)
        {
            n = nl.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE)
            {
                if (n.getNodeName().equalsIgnoreCase(sName))
                {
                    v.add(n);
                }
            }
        }
        Node[] nnl = new Node[v.size()];
        v.toArray(nnl);
        return nnl;
    }

    /**
     * Reads the text of the first matching child only; no match, or any failure in getTextNode,
     * gives null.
     */
    public String getTextFromNode(Node n, String name)
    {
        Node[] nl2;

        nl2 = getNodesByNameFromBranch(n, name);
        if (nl2.length == 0) return null;
        n = nl2[0];
        if (n == null) return null;

        try {
            n = getTextNode(n);
        }catch(Exception e)
        {
            n = null;
        }
        if (n == null) return null;

        return n.getNodeValue(); 
    }
    
    public String getTextFronNode(Node n)
    {
        try {
            n = getTextNode(n);
        }catch(Exception e)
        {
            n = null;
        }
        if (n == null) return null;

        return n.getNodeValue(); 
    }

    /**
     * Throws NullPointerException when the attribute is absent, since getNamedItem then returns
     * null.
     */
    public String getAtributeFromNode(Node n, String name)
    {
        return n.getAttributes().getNamedItem(name).getNodeValue();
    }
    

    public static NewsDatabase[] getDatabases(byte[] xmlData)
    {
        XMLParcer2 p = new XMLParcer2(xmlData);
        Node[] DBList = p.getNodesByNameFromBranch("BridaBex_Config", "DB");
        NewsDatabase[] db = new NewsDatabase[DBList.length];
        int i = 0;
        NewsDatabase ndb;
        Node[] divs;
        Div div;
        for(Node n : DBList)
        {
            String name = p.getTextFromNode(n, "name");
            String commonName = p.getTextFromNode(n, "commonName");
            ndb = new NewsDatabase(name, commonName);
            
            db[i++] = ndb;
            
            divs = p.getNodesByNameFromBranch(n, "div");
            for(Node d : divs)
            {
                String dname = p.getTextFromNode(d, "name");
                // A div without a name child is stored under "default".
                div = new Div(dname==null?"default":dname);
                // Each div needs a topicIDs child; without one, the [0] index throws
                // ArrayIndexOutOfBoundsException and getDatabases fails.
                Node[] ts = p.getNodesByNameFromBranch(p.getNodesByNameFromBranch(d, "topicIDs")[0], "topic");
                for(Node t : ts)
                {
                    String xname = p.getTextFronNode(t);
                    String id = p.getAtributeFromNode(t, "id");
                    div.addTopicID(id, xname);
                }
                ndb.addDiv(div);
            }
            
            Node[] ndirs = p.getNodesByNameFromBranch(n, "directions");
            // Directions are optional, and only the first directions element is read.
            if(ndirs.length != 0)
            {
            	Node[] dirs = p.getNodesByNameFromBranch(ndirs[0], "direction");
            	for(Node d : dirs)
            	{
            		String xname = p.getTextFronNode(d);
            		String id = p.getAtributeFromNode(d, "id");
            		ndb.addDir(id, xname);
            	}
            }
        }
        
        return db;
    }
}
