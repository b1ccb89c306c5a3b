package pt.news.client_api.interf;

/**
 * Each request gets one answer: 'f', 't' or 'S'.
 */
public interface INewsSubscriptionListener
{
    /**
     * <p>May be invoked when 'f' received.</p>
     *
     */
	public void failedToAquireSubscription();
	
	/**
     * Will be invoked when 't' received
     */
	public void doesNotHaveAnySubscription();
	
    /**
     * May be invoked when 'S' received.
     *
     */
	public void subscriptionUpdate(byte[] subscription);
}
