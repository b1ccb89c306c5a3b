/*
 * Collects two independent ordered lists for one database that has a name and a common name:
 * directions as (numeric id, name) pairs and Div divisions. Each list is filled by its add method
 * and read back as a count or a new array.
 */
package pt.news.client_api.assets.xml;

import java.util.ArrayList;

import pt.news.client_api.assets.Pair;

public class NewsDatabase
{
    protected String name;
    protected String commonName;
    protected ArrayList<Div> pool;
    protected ArrayList<Pair<Integer,String>> poolDirs;
    
    public NewsDatabase(String name, String commonName)
    {
    	this.name = name;
    	this.commonName = commonName;
    	pool = new ArrayList<Div>();
    	poolDirs = new ArrayList<Pair<Integer,String>>();
    }

    /* directions */

    public void addDir(String id,String name)
    {
    	// The id is parsed as a decimal integer, so a non-numeric string throws
    	// NumberFormatException before the direction is added.
    	poolDirs.add(new Pair<Integer,String>(new Integer(id),name));
    }
    
    public int getDirsAmmount()
    {
    	return poolDirs.size();
    }
    
    @SuppressWarnings("unchecked")
	public Pair <Integer,String>[] getDirs()
    {
    	return poolDirs.toArray(new Pair[0]);
    }

    /* divisions */
    
    public void addDiv(Div divToAdd)
    {
    	pool.add(divToAdd);
    }
    
    public int getDivsAmmount()
    {
    	return pool.size();
    }
    
    public Div[] getDivs()
    {
    	return pool.toArray(new Div[0]);
    }
    
    public String getName()
    {
    	return name;
    }
    
    public String getCommonName()
    {
    	return commonName;
    }
}
