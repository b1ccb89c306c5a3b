package pt.news.client_api.assets;

/**
 * Two values kept together, such as a topic's id and name.
 */
public class Pair<A,B>
{
    protected final A first;
    protected final B second;
    
    public Pair(A first, B second)
    {
    	this.first = first;
    	this.second = second;
    }
    
    public A getFirst()
    {
    	return first;
    }
    
    public B getSecond()
    {
    	return second;
    }
}
