package pt.news.client_api.interf;

/**
 * After 't' the request stays pending, so the next answer reaches this listener again.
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
