package pt.news.client_api.interf;

/**
 * This interface is apliable for handling non-communication exceptions
 * 
 *
 */
public interface INewsStatusInterface
{
    /**
     * 
     * Function can be called when such server does not support required protocol version.
     * 
     */
    public void currentServerDoesNotSupportRequiredNewsVersion();
}
