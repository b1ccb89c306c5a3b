/*
 * Keeps a named division and its topics as (numeric id, name) pairs in insertion order, read back
 * as a count or an array.
 */
package pt.news.client_api.assets.xml;

import java.util.ArrayList;

import pt.news.client_api.assets.Pair;

public class Div
{
    protected String name;
    
    protected ArrayList<Pair<Integer,String>> pool;
    
    public Div(String name)
    {
    	this.name = name;
    	pool = new ArrayList<Pair<Integer,String>>();
    }
    
    public String getName()
    {
    	return name;
    }
    
    public void addTopicID(String id,String topicName)
    {
    	// The id must be a decimal string: "12" stores 12, while "x1" throws NumberFormatException
    	// and adds nothing.
    	pool.add(new Pair<Integer,String>(new Integer(id),topicName));
    }
    
    public int getTopicsAmmount()
    {
    	return pool.size();
    }
    
    @SuppressWarnings("unchecked")
	public Pair <Integer,String>[] getTopics()
    {
    	return pool.toArray(new Pair[0]);
    }
}
