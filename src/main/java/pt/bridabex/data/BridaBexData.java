/*
 * Wraps one stored news package. The byte constructor parses the package through BridaBexInfo to
 * get its news key and status key, while the two-key constructor builds a data-less entry from
 * keys already known. Both derive the file name from division and news id, and getKey exposes the
 * plain key as the IStorable key.
 */
package pt.bridabex.data;

import pt.assets.storage.IStorable;

/**
 * Equality and hash come only from the status key, which inherits them from BridaBexKey. So items
 * with the same division and news id are equal whatever their time or revision.
 */
public class BridaBexData implements Comparable, IStorable<BridaBexKey>
{
    private final BridaBexKey newsKey;
    private final BridaBexStatusKey newsStatus;
    private final byte[] data;
    private final String sFileName;

    public BridaBexData(byte[] data)
    {
        BridaBexInfo info = new BridaBexInfo(data);
        this.newsKey = info.getBridaBexKey();
        this.newsStatus = info.getBridaBexStatusKey();
        this.data = data;
        // For division "sport" and id "42" this gives "sport_42.nwz"; if parsing failed, both
        // parts are null and the name becomes "null_null.nwz".
        this.sFileName = newsKey.getDivision()+"_"+newsKey.getNewsId()+".nwz";
    }

    public BridaBexData(BridaBexKey newsKey, BridaBexStatusKey ptnStatus)
    {
        this.newsKey = newsKey;
        this.newsStatus = ptnStatus;
        // No payload here, so getData returns null and toString prints data=null.
        this.data = null;
        this.sFileName = newsKey.getDivision()+"_"+newsKey.getNewsId()+".nwz";
    }

    public byte[] getData()
    {
        return data;
    }


    public String getFileName()
    {
        return sFileName;
    }

    public BridaBexKey getKey()
    {
        return getBridaBexKey();
    }

    public BridaBexKey getBridaBexKey()
    {
        return newsKey;
    }

    public BridaBexStatusKey getBridaBexStatusKey()
    {
        return newsStatus;
    }

    public String toString()
    {
        return
        "BridaBexData:" + newsKey.getDivision() + " " + newsKey.getNewsId() + ", data=" + ((data == null) ? "null" : "present") + "\r\n" +
        newsStatus;
    }
    
    public int hashCode()
    {
        return newsStatus.hashCode();
    }

    public boolean equals(Object o)
    {
        if (o != null && (o instanceof BridaBexData))
        {
            BridaBexData ukIn = (BridaBexData)o;
            return newsStatus.equals(ukIn.getBridaBexStatusKey());
        }
        else return false;
    }

    /**
     * Calls compareTo on the argument's status key with this one's, the reverse of the usual
     * order, so sorting puts later times first.
     */
    public int compareTo(Object o) throws ClassCastException
    {
        if (o != null && (o instanceof BridaBexData))
        {
            BridaBexData ptnIn = (BridaBexData)o;
            return ptnIn.getBridaBexStatusKey().compareTo(newsStatus);
        }
        else throw new ClassCastException("Specified class type is not BridaBexData");
    }
}
