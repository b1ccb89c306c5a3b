/*
 * Checks how BridaBexData and BridaBexInfo read an item: key and file name from the version text,
 * equality and ordering, and how flags, unknown states and a missing time come out.
 */
package pt.bridabex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

import standin.NewsServer;

public class BridaBexDataTest
{
    private static BridaBexData item(String version) throws Exception
    {
        // An item zip as the server sends one: version.txt in cp1251 plus a one-byte 7.html.
        return new BridaBexData(NewsServer.zip(Map.of("version.txt", version.getBytes("cp1251"), "7.html", new byte[1])));
    }

    @Test
    public void itemZipIsReadIntoKeysAndOrderedNewestFirst() throws Exception
    {
        BridaBexData older = item("D=A\nNid=7\nTL=100\nR=1\nS=INSERT\nH=Old\n");
        BridaBexData newer = item("D=A\nNid=7\nTL=200\nR=2\nS=UPDATE\nH=New\n");
        assertEquals(new BridaBexKey("A", "7"), older.getKey());
        assertEquals("A_7.nwz", older.getFileName());
        assertEquals("New", newer.getBridaBexStatusKey().getHeader());
        // Equal though revision and header differ: equality follows division and news id, and the
        // newer time sorts first.
        assertEquals(older, newer);
        assertTrue(newer.compareTo(older) < 0);
        assertFalse(older.equals(item("D=A\nNid=8\nTL=100\nR=1\nS=INSERT\n")));
    }

    @Test
    public void infoDefaultsFlagsMapsUnknownStatesAndResetsWithoutTime() throws Exception
    {
        // Imp=TRUE counts as true whatever its case, absent flags as false, and the unknown state
        // later becomes 999999.
        BridaBexStatusKey key = new BridaBexInfo("D=A\nNid=7\nTL=1\nR=1\nS=later\nImp=TRUE").getBridaBexStatusKey();
        assertTrue(key.getImportant());
        assertFalse(key.getBodyLess() || key.getFreeNews());
        assertEquals(999999, key.getState());
        // Without TL the whole key is reset, dropping even the division, id and flag that were
        // given.
        BridaBexStatusKey reset = new BridaBexInfo("D=A\nNid=7\nR=1\nS=INSERT\nImp=true").getBridaBexStatusKey();
        assertNull(reset.getDivision());
        assertNull(reset.getNewsId());
        assertEquals(0, reset.getState());
        assertFalse(reset.getImportant());
    }
}
