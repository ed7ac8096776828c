/*
 * Maps application context names to the class names of JobResultsIntegration implementations, and
 * creates a new instance of the mapped class on request. The map is filled with built-in entries
 * when the class loads, and it can be extended or overridden at runtime through
 * setBreadcrumbClass. Every lookup reads the same static map. instance() hands back one lazily
 * created factory object, although the registry itself is static.
 */
package oracle.sysman.emSDK.job.ui;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.logging.Logger;

public class JobResultsIntegrationFactory
{
	private static final Logger s_log = Logger.getLogger(JobResultsIntegrationFactory.class);
	/**
	 * Initialised during class loading, so the built-in entries are present before any static
	 * method runs.
	 */
	private static Map s_contextRegisteration = getContextRegistration();
	private static JobResultsIntegrationFactory s_jobResultsIntegrationFactory = null;

	private JobResultsIntegrationFactory()
	{
		super();
	}

	public static JobResultsIntegrationFactory instance()
	{
		if (s_jobResultsIntegrationFactory == null)
		{
			s_jobResultsIntegrationFactory = new JobResultsIntegrationFactory();
		}

		return s_jobResultsIntegrationFactory;
	}

	private static Map getContextRegistration()
	{
		Map contextRegisteration = new HashMap();
		contextRegisteration.put("CAMetricAlert", "oracle.sysman.eml.jobs.ca.CAResultsIntegration");
		contextRegisteration.put("CAPolicyViolation", "oracle.sysman.eml.jobs.ca.CAPolicyResultsIntegration");
		contextRegisteration.put("JobActivity", "oracle.sysman.eml.jobs.results.JobActivityResultsIntegration");
		contextRegisteration.put("EcmHistoryJobReturnIntegration","oracle.sysman.core.config.ecm.job.HistoryJobDetailIntegration");
		contextRegisteration.put("EcmCompareJobReturnIntegration","oracle.sysman.core.config.ecm.job.CompareJobDetailIntegration");
		contextRegisteration.put("HostDiscoveryJobsReturnIntegration","oracle.sysman.core.disc.jobsdrilldown.DrilldownJobDetailsIntegration");
		contextRegisteration.put("paf","oracle.sysman.pp.paf.ui.intg.PAFJobsResultsIntegration");
		contextRegisteration.put("procedure","oracle.sysman.emdrep.jobs.procedure.ui.intg.PAFJobsResultsIntegration");
		contextRegisteration.put("jobVirtualCentralCtx","oracle.sysman.pp.virtualization.ui.central.view.VCJobsResultsIntegration");
		contextRegisteration.put("postUpgrade","oracle.sysman.core.postupgrade.uimodel.DeferredDataMigrationBean");
		contextRegisteration.put("asreplay","oracle.sysman.as.asreplay.ui.AsreplayJobResultsIntegration");
		contextRegisteration.put("plaUi","oracle.sysman.core.extensibility.ui.pla.pagemodel.PLAJobResultsIntegration");
		contextRegisteration.put("dbDeployment","oracle.sysman.emo.util.dbDeployPackage.job.PkgDeploymentJobIntegration");		
		
		return contextRegisteration;
	}

	/**
	 * 
	 * @param ctxName
	 * @param className
	 */
	public static void setBreadcrumbClass(String ctxName, String className)
	{
		// An existing context name is replaced, so this can redirect a built-in context to another
		// class.
		s_contextRegisteration.put(ctxName, className);
		if (s_log.isFinestEnabled()) s_log.finest("class " + className + " added for context " + ctxName);
	}

	/**
	 * Instantiates the integration class registered for the given context.
	 * 
	 * @param appContext
	 * @exception DataIntegrationException
	 */
	public JobResultsIntegration getJobResultsIntegration(String appContext) throws DataIntegrationException
	{
		Class cl = null;
		JobResultsIntegration jobResultsIntegration = null;

		// An unregistered context gives a null name, so Class.forName throws and the catch below
		// turns that into a DataIntegrationException as well.
		String jobResultsIntegrationStr = (String) s_contextRegisteration.get(appContext);
		try
		{
			cl = Class.forName(jobResultsIntegrationStr);

			// The class needs a public no-argument constructor and must implement
			// JobResultsIntegration; otherwise the call or the cast fails and is reported below.
			jobResultsIntegration = (JobResultsIntegration) cl.newInstance();
			return jobResultsIntegration;
		}
		catch (Exception e)
		{
			s_log.severe("Could not get the app Context ", e);
			throw new DataIntegrationException(e.getMessage());
		}
	}
	
	public Map getIntegratorsParameters(HttpServletRequest request){
		// Expects the session to hold a map under integratorsKey whose IntegratorsParameters entry
		// is itself a map; a missing session attribute makes the next line throw.
		Map allParameters = (Map) request.getSession().getAttribute("integratorsKey");
		Map parametersMap=(Map)allParameters.get("IntegratorsParameters");
		return parametersMap;
	}

}
