package pt.news.client_api.assets;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class for task of filtering received news according to some predefined rule
 * 
 */
public class Filter
{
    /**
     * Regular expression, defining filtering behaviour of the filter
     */
    protected String regexp;
    
    /**
     * Constructor designed for internal use
     */
    protected Filter(String s) throws Exception
    {
        // Compiling is the syntax check: a malformed or null string throws here and is rethrown as
        // a plain Exception, so regexp is assigned only to strings that compile.
        try
        {
            Pattern pattern = Pattern.compile(s);
            String sTest = "some text, does not really matter, just checking regexp syntax :)";
            Matcher matcher = pattern.matcher(sTest);
        }
        catch (Exception e)
        {
            throw new Exception("String for filter build is invalid.");
        }
        regexp = s;    	
    }
    
    /**
     * Get filter's regexp string
     * 
     * @return filter's regexp string
     */
    public String getRegexp()
    {
        return regexp;
    }
}
