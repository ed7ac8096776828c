package oracle.sysman.emSDK.job.ui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.JobUtil;

public class JobActivityURLCreator
{
	private static final Logger m_log = Logger.getLogger(JobActivityURLCreator.class);

	/**
	 * @param parameters
	 *            A list of 2 element String arrays
	 */
	public String createJobActivityPageURL(ServletContext context, List<String[]> parameters)
	{
		// Outside an ADF environment the lookup throws; the request then stays null and is passed
		// on as null.
		HttpServletRequest request = null;

		try
		{
			request = (HttpServletRequest) AdfUtil.servletRequest();
		}
		catch (Exception e)
		{
			// thrown if not in ADF environment
		}
		
		return createJobActivityPageURL(context, request, parameters);
	}

	/**
	 * @param parameters
	 *            A list of 2 element String arrays
	 */
	public String createJobActivityPageURL(ServletContext context, HttpServletRequest request, List<String[]> parameters)
	{
		// Each parameter must have at least two elements: [0] is the key and [1] is the value. A
		// repeated key keeps the last value.
		Map<String, String> properties = new HashMap<String, String>();

		for (String[] parameter : parameters)
		{
			properties.put(parameter[0], parameter[1]);
		}

		if (JobUtil.isNavigateToNewActivityUi())
		{
			return JobUtil.getJobActivityAdfUrl(context, properties);
		}
		else
		{
			// This path uses the supplied request; a null request adds no target context.
			JobUtil.populateTargetContext(request, properties);
			String dest = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + "jobs/jobsTable", properties);

			if (m_log.isFinestEnabled()) m_log.finest("Activity page URL $" + dest + "$");

			return dest;
		}
	}
}
