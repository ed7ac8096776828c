package oracle.sysman.db.cloudhomepage.ui.rest;

/**
 * Interface implemented by the web service providers.
 */
public interface WebServiceProvider
{

	/**
	 * Get the instance of ServiceProvider class
	 *
	 * @return ServiceProvider
	 */
	public ServiceProvider getServiceProvider();
}
