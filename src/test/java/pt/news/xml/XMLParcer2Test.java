/*
 * Parses a configuration of two databases, the first with an unnamed div and no directions, the
 * second with only a name.
 */
package pt.news.xml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import pt.news.client_api.assets.xml.NewsDatabase;

public class XMLParcer2Test
{
    @Test
    public void databaseWithoutDirectionsKeepsItsDivs() throws Exception
    {
        String xml = "<BridaBex_Config><DB><name>n</name><div><topicIDs><topic id=\"5\">t</topic></topicIDs></div></DB>"
                   + "<DB><name>m</name></DB></BridaBex_Config>";
        NewsDatabase[] dbs = XMLParcer2.getDatabases(xml.getBytes("UTF-8"));
        assertEquals(2, dbs.length);
        assertEquals(0, dbs[0].getDirsAmmount());
        // A div without a name element is called default, and the topic id attribute is read as an
        // Integer.
        assertEquals("default", dbs[0].getDivs()[0].getName());
        assertEquals(Integer.valueOf(5), dbs[0].getDivs()[0].getTopics()[0].getFirst());
        assertEquals("m", dbs[1].getName());
    }
}
