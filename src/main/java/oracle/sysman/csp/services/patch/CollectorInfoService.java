package oracle.sysman.csp.services.patch;

import java.io.InputStream;

import oracle.sysman.csp.services.exception.CSPBusinessException;

/**
 * Service that supplies collector information and the collector files it lists.
 */
public interface CollectorInfoService {

	/** Service name: {@value} */
	static final String SERVICE_NAME = "COLLECTOR_INFO";

	/**
	 * Gets the last available cached or the current collector information.
	 * 
	 * @return the collector information
	 */
	String getCollectorInfo()
			throws CSPBusinessException;

	/**
	 * Gets the last available cached or the current collector information.
	 * 
	 * @param latest
	 *            When set to true, gets the latest collector information.
	 * @return the collector information
	 */
	String getCollectorInfo(boolean latest)
			throws CSPBusinessException;

	/**
	 * Gets the collector input stream for the requested file.
	 * 
	 * @param aruId
	 * @param fileName
	 * @return the input stream of the collector file
	 * @throws CSPBusinessException
	 */
	InputStream getCollectorInputStream(String aruId, String fileName)
			throws CSPBusinessException;
}
