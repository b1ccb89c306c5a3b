/*
 * Identifies a news item by division and news id. Equality and hash are based only on those two
 * strings, so it can act as a map or storage key.
 */
package pt.bridabex.data;

import java.util.Objects;

public class BridaBexKey
{
    protected final String sDivision;
    protected final String sNewsId;
    protected final int objectHashCode;

    public BridaBexKey(String sDivision, String sNewsIdNumber)
    {
        this.sDivision = sDivision;
        this.sNewsId = sNewsIdNumber;
        // The hash is fixed at construction from "division_id", with null parts written as "null";
        // this matches equals, which uses Objects.equals, so null fields compare equal.
        objectHashCode = (sDivision+"_"+sNewsIdNumber).hashCode();
    }

    public String getDivision()
    {
        return sDivision;
    }

    public String getNewsId()
    {
        return sNewsId;
    }

    public boolean equals(Object o)
    {
        if (o != null && (o instanceof BridaBexKey))
        {
            BridaBexKey in = (BridaBexKey)o;
            if (Objects.equals(in.getDivision(), sDivision) && Objects.equals(in.getNewsId(), sNewsId)) return true;
            else return false;
        }
        else return false;
    }

    public int hashCode()
    {
        return objectHashCode;
    }

    public String toString()
    {
        return "BridaBexKey: divison="+sDivision+" id number="+sNewsId;
    }
}
