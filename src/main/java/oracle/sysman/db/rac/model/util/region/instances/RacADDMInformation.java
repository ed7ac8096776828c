package oracle.sysman.db.rac.model.util.region.instances;

import java.util.ArrayList;
import java.util.HashMap;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.emd.rt.MetricCollectorTimeoutException;
import oracle.sysman.emo.rac.perform.metric.rt.RacADDMData;

/**
 * 
 * This class acts as a storage for RAC ADDM related information.
 *
 */

public class RacADDMInformation
{

	/**
	 * The store and the single instance are static, so data is shared by all callers in the JVM.
	 */
	private static final Logger logger = Logger.getLogger(RacADDMInformation.class);

	/**
	 * HashMap to store RAC ADDM Data.
	 * Hash Map format:
	 * Key:   InstanceID
	 * Value: RacADDMData Object Reference
	 */
	private static HashMap<String, RacADDMData> addmDataStore;

	/** One object per class - Singleton Pattern */
	private static RacADDMInformation infoObjRef;

	/**
	 * Private Constructor - Defined here to avoid Object Creation of this class by other classes.
	 */
	private RacADDMInformation()
	{
		/* Initialize HashMap */
		addmDataStore = new HashMap<String, RacADDMData>();
	}

	/**
	 * Fills the shared store through the single instance, whatever object this is called on.
	 */
	public void initialize(String targetName)
	{
		infoObjRef.collect(targetName);
	}

	
	/**
	 * Static get method which gets RAC ADDM Information Reference
	 * @return RacADDMInformation - RAC ADDM Information
	 */
	public static RacADDMInformation getInstance()
	{
		// The null check is not synchronized, so two threads arriving first may each build an
		// instance, and each build replaces the store.
		if (infoObjRef == null)
		{
			/* Instantiate the object reference for the first time.
			 * After that use the same reference. */
			infoObjRef = new RacADDMInformation();
		}
		return infoObjRef;
	}

	/**
	 * RAC ADDM data will be collected using this method.
	 * This method collects metric ADDM_FINDINGS_METRIC of a RAC Database and
	 * stores it in a HashMap keyed by instance id.
	 */
	@SuppressWarnings("unchecked")
	public void collect(String target)
	{
		// The guard avoids building the log message when fine logging is off.
		if (logger.isFineEnabled())
		{
			logger.entering(RacADDMInformation.class.getName(), "collect", new Object[] { "Initiate metric collection of RAC ADDM data for target: " + target });
		}

		try
		{

			// Must run on a thread with a current FacesContext, since the request comes from it.
			MetricResult metricResult = DBUtil.getMetricResult(getServletRequest(), target, "rac_database", "ADDM_FINDINGS_METRIC");

			/* For normal Use Cases */
			if (metricResult != null && metricResult.getDataObject() != null)
			{
				ArrayList result = (ArrayList) metricResult.getDataObject();
				// Entries are added or replaced but never cleared, so ids from an earlier target
				// can remain in the store.
				for (Object data : result)
				{
					addmDataStore.put((((RacADDMData) data).getInstanceId()), (RacADDMData) data);
				}
			}
		}
		/* For Use Cases experiencing Metric Collection Timeout */
		catch (MetricCollectorTimeoutException timeOutEx)
		{
			// A timeout is an expected case and leaves the store as it was.
			if (logger.isFinestEnabled())
			{
				logger.finest("Expected timeout observed while querying ADDM data from target.");
			}
		}
		catch (Exception e)
		{
			logger.severe("Exception thrown while querying ADDM data from target. " +
					"ADDM data displayed in Instances Region may be invalid. " + e.getMessage(), e);
		}
	}

	/**
	 * Method to get Http Servlet Request
	 */
	private HttpServletRequest getServletRequest()
	{
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
		return request;
	}

	/**
	 * Method to get RAC ADDM Finding count for all instances
	 * @return HashMap<key,value>
	 *                  key:  Instance id
	 *                  value: RacADDMData object
	 */
	public static HashMap<String, RacADDMData> getADDMFindingCountMap()
	{
		// Makes sure the store exists before it is returned.
		getInstance();
		return addmDataStore;
	}

}
