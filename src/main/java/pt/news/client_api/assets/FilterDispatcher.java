package pt.news.client_api.assets;

public class FilterDispatcher
{
    public FilterDispatcher()
    {
    }
    
    /**
     * Allows to generate filter, which accepts all news, containing sFilterString text in one of news structure fields
     * 
     * @param sFilterString string to filter by
     * 
     * @throws Exception if received string cannot be converted to regular expression due to it's syntax
     * 
     * @return Filter object to check when filtering news
     */
    public Filter getWordContainsFilter(String sFilterString) throws Exception
    {
    	// The text is taken as a regular expression, not literally, so characters such as '.', '('
    	// or '*' keep their regex meaning.
    	return new Filter(sFilterString);
    }
    
    /**
     * @return Filter which always agree to parse news structure objects
     */
    public Filter getNullFilter() throws Exception
    {
    	// An empty expression compiles and matches the empty string, so it finds a match in any
    	// text.
    	return new Filter("");
    }
}
