package app.crawl;

/**
 * Base of the services that reach the others through a ServiceLocator.
 */
public abstract class ServiceBase {
	/**
	 * Subclasses supply the locator through which they reach the other services.
	 */
	protected abstract ServiceLocator getFacade();
}
