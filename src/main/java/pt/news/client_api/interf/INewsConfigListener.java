package pt.news.client_api.interf;

/**
 * 't' may come repeatedly; the request stays pending, and is asked for again, until 'f' or 'C' ends it.
 */
public interface INewsConfigListener
{
    /**
     * Will be called when configuration could not be acquired
     */
    public void failedToAquireConfiguration();
    
    /**
     * Will be called when 't' received
     */
    public void downloadingConfiguration();
    
    /**
     * Function will be called when new configuration is arrived
     * 
     * @param newConfiguration new configuration
     */
    public void configurationUpdate(byte[] newConfiguration);
}
