/*
 * Carries the full version metadata of one news item, as produced by BridaBexInfo, on top of its
 * division and news id. Ordering comes from compareTo on the numeric time, while equality stays
 * with the parent key. Revision and state are the only mutable fields and are changed together by
 * RevisionClearSetHaveOnlyHeader, which also refreshes the cached id string. The constructor
 * builds that string once, so the two must stay in step.
 */
package pt.bridabex.data;

import java.util.Enumeration;
import java.util.Vector;

import pt.bridabex.data.assets.InterfBridaBexStatus;
import pt.bridabex.data.assets.InterfBridaBexStatusNames;

/**
 * Adds version details to a news key but keeps BridaBexKey equality and hash, so two versions of one
 * news item are equal. Changing revision or state does not affect that.
 */
public class BridaBexStatusKey extends BridaBexKey implements Comparable, InterfBridaBexStatus, InterfBridaBexStatusNames
{
    private final long lTime;
    private final String sSTime;
    private int iRevision;
    private final boolean bImportant;
    private final boolean bBodyLess;
    private final boolean bFreeNews;
    private final String sHeader;
    private final Vector vTopicIDs;//Vector(Integer)
    private final Vector vDirectionIDs;//Vector(Integer)
    private int iState;
    private final byte[] versionData;
    /**
     * Cached "newsId_division_revision" string: for id "42", division "sport" and revision 3 it is
     * "42_sport_3". It must be regenerated whenever the revision changes.
     */
    private String sSimpleIdString;

    public BridaBexStatusKey(String sDivision,
                           String sNewsId,
                           long lTime,
                           String sSTime,
                           int iRevision,
                           boolean bImportant,
                           boolean bBodyLess,
                           boolean bFreeNews,
                           String sHeader,
                           Vector vTopicIDs,
                           int iState,
                           Vector vDirectionIDs,
                           byte[] versionData)
    {
        super(sDivision, sNewsId);
        this.lTime = lTime;
        this.sSTime = sSTime;
        this.iRevision = iRevision;
        this.bImportant = bImportant;
        this.bBodyLess = bBodyLess;
        this.bFreeNews = bFreeNews;
        this.sHeader = sHeader;
        this.vTopicIDs = vTopicIDs;
        this.iState = iState;
        this.vDirectionIDs = vDirectionIDs;
        this.versionData = versionData;
        // Runs last so the string sees the assigned revision.
        generateSimpleIdString();
    }

    /**
     * Time value used by compareTo; same as getLTime.
     */
    public long getComparableParam()
    {
        return lTime;
    }

    /**
     * Orders by lTime ascending: times 100 and 200 give -1, and equal times give 0. Comparing
     * rather than subtracting keeps large time gaps from overflowing the int result.
     */
    public int compareTo(Object o) throws ClassCastException
    {
        if (o != null && (o instanceof BridaBexStatusKey))
        {
            BridaBexStatusKey ptnIn = (BridaBexStatusKey)o;
            long lValue = ptnIn.getComparableParam();
            if (getComparableParam() == lValue) return 0;
            else if (getComparableParam() < lValue) return -1;
            else return 1;
        }
        else throw new ClassCastException("Specified class type is not BridaBexStatusKey");
    }

    public String toString()
    {
        // Uses the platform line separator, so the text differs between systems.
        String sep = System.getProperty("line.separator");
        return "BridaBexStatusKey:"+sep+
               "sDivision="+sDivision+sep+
               "sNewsId="+sNewsId+sep+
               "lTime="+String.valueOf(lTime)+sep+
               "sSTime="+sSTime+sep+
               "iRevision="+String.valueOf(iRevision)+sep+
               "bImportant="+String.valueOf(bImportant)+sep+
               "bBodyLess="+String.valueOf(bBodyLess)+sep+
               "bFreeNews="+String.valueOf(bFreeNews)+sep+
               "sHeader="+String.valueOf(sHeader)+sep+
               "vTopicIDs="+((vTopicIDs != null)?getTopicIds():"null")+sep+
               "iState="+getStatusFromInt(iState)+sep+
               "vDirectionIDs="+((vDirectionIDs != null)?getDirectionIds():"null")+sep;
    }

    /**
     * Joins topic ids with commas: elements 1, 2 and 3 give "1,2,3", and an empty vector gives an
     * empty string. Every element must be an Integer or the cast throws.
     */
    private String getTopicIds()
    {
        StringBuffer sb = new StringBuffer();
        for (Enumeration e = vTopicIDs.elements(); e.hasMoreElements();)
        {
            sb.append(((Integer)e.nextElement()).toString());
            if (e.hasMoreElements()) sb.append(",");
        }
        return sb.toString();
    }
    
    /**
     * Same comma join as getTopicIds, applied to direction ids.
     */
    private String getDirectionIds()
    {
        StringBuffer sb = new StringBuffer();
        for (Enumeration e = vDirectionIDs.elements(); e.hasMoreElements();)
        {
            sb.append(((Integer)e.nextElement()).toString());
            if (e.hasMoreElements()) sb.append(",");
        }
        return sb.toString();
    }

    /**
     * Reverse of BridaBexInfo.getStatusFromString. Any other code, the UNKNOWN code included, shows
     * as "UNKNOWN".
     */
    public static String getStatusFromInt(int stat)
    {
        if (stat == BRIDABEX_STATUS_HEADER) return BRIDABEX_STATUS_STR_HEADER;
        else if (stat == BRIDABEX_STATUS_INSERT) return BRIDABEX_STATUS_STR_INSERT;
        else if (stat == BRIDABEX_STATUS_UPDATE) return BRIDABEX_STATUS_STR_UPDATE;
        else if (stat == BRIDABEX_STATUS_DELETE) return BRIDABEX_STATUS_STR_DELETE;
        else return BRIDABEX_STATUS_STR_UNKNOWN;
    }

    /**
     * Demotes the key to header-only state at revision 0, then rebuilds the id string,
     * which embeds the revision.
     */
    public void RevisionClearSetHaveOnlyHeader()
    {
        iState = BRIDABEX_STATUS_HEADER;
        iRevision = 0;
        // Without this the cached id string would still show the old revision.
        generateSimpleIdString();
    }

    private void generateSimpleIdString()
    {
        sSimpleIdString = sNewsId+"_"+sDivision+"_"+String.valueOf(iRevision);
    }


// R E S U L T S ( G E T T E R S )

    public int getRevision()
    {
        return iRevision;
    }

    /**
     * Returns the held Vector itself, so changes made by a caller are seen by this key; the same
     * holds for the direction vector and version data getters.
     */
    public Vector getTopicIdsVector()
    {
        return vTopicIDs;
    }

    public long getLTime()
    {
        return lTime;
    }

    public String getSTime()
    {
        return sSTime;
    }

    public int getState()
    {
        return iState;
    }

    public String getSimpleIdString()
    {
        return sSimpleIdString;
    }

    public String getHeader()
    {
        return sHeader;
    }

    public boolean getImportant()
    {
        return bImportant;
    }

    public boolean getBodyLess()
    {
        return bBodyLess;
    }

    public boolean getFreeNews()
    {
        return bFreeNews;
    }
    
    public Vector getDirectionIdsVector()
    {
    	return vDirectionIDs;
    }
    
    public byte[] getVersionData()
    {
        return versionData;
    }
}
