/*
 * Wraps a BridaBexStatusKey so a headline can live in hash-based collections and be sorted. Its
 * identity is the pair of division and news id, while its order follows the key's long time value.
 * Most methods just forward to the key.
 */
package pt.news.client_api.data;

import java.util.Vector;

import pt.bridabex.data.BridaBexStatusKey;

/**
 * Wrapper for information about specific news headline
 */
public class BridaBexHeadLine implements Comparable
{
	protected BridaBexStatusKey skey;
	protected final int objectHashCode;
	
	public BridaBexHeadLine(BridaBexStatusKey skey){
		this.skey = skey;	
		// The hash is fixed at construction from division and id joined by "_". These are the same
		// two fields equals compares, so equal headlines hash alike; the key must be non-null.
		objectHashCode = (skey.getDivision() + "_" + skey.getNewsId()).hashCode();
	}

	public String getDivision(){
		return skey.getDivision();
	}
	
	public String getNewsId(){
		return skey.getNewsId();
	}
	
	public boolean equals(Object o){
		if(o == null) return false;
		if(o instanceof BridaBexHeadLine){
			BridaBexHeadLine in = (BridaBexHeadLine) o;
			
			if(!in.getDivision().equals(getDivision())) 
				return false;
			if(!in.getNewsId().equals(getNewsId())) 
				return false;
		} else return false;
		
		return true;
	}
	
	public int hashCode(){
		return objectHashCode;
	}
	
	protected long getComparableParam(){
		return getLTime();
	}
	
	public int compareTo(Object o) 
							throws ClassCastException{
		// Null or a non-headline argument throws ClassCastException instead of returning an order.
		if(o == null || (!(o instanceof BridaBexHeadLine)))
			throw new ClassCastException("Specified class type is not BridaBexHeadLine");
		BridaBexHeadLine ptnIn = (BridaBexHeadLine)o;
		long lValue = ptnIn.getComparableParam();
		
		// Compares explicitly instead of subtracting, since subtracting could overflow the int
		// result for far-apart times; e.g. 5 against 9 gives -1.
		if(getComparableParam() == lValue)
			return 0;
		else
			if(getComparableParam() < lValue)
				return -1;
			else
				return 1;
	}

	
	public int getRevision(){
		return skey.getRevision();
	}
	
	public Vector getTopicIdsVector(){
		return skey.getTopicIdsVector();
	}
	
	public long getLTime(){
		return skey.getLTime();
	}

	public String getSTime(){
		return skey.getSTime();
	}

	public int getState(){
		return skey.getState();
	}
	
	public String getHeader(){
		return skey.getHeader();
	}

	public boolean getImportant(){
		return skey.getImportant();
	}

	public boolean getBodyLess(){
		return skey.getBodyLess();
	}	

	public boolean getFreeNews(){
		return skey.getFreeNews();
	}		

	public Vector getDirectionIdsVector(){
		return skey.getDirectionIdsVector();
	}
	
	public String getKeyForNewsBodyDownload(){
		// Joins division and id with "%%", e.g. division "a" and id "7" give "a%%7".
		return getDivision() + "%%" + getNewsId();
	}
}
