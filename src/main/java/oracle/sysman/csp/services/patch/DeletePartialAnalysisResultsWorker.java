/*
 * Runs the patch service's deletion of partial analysis results as a Runnable for another thread
 * to execute; any exception is logged with a formatted support message instead of propagating.
 */
package oracle.sysman.csp.services.patch;

import oracle.sysman.csp.common.CommUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This utility class provides the means to asynchronously delete all the PENDING patch analysis results. 
 */
public class DeletePartialAnalysisResultsWorker
	implements Runnable
{
	protected static Logger s_logger =
		Logger.getLogger(DeletePartialAnalysisResultsWorker.class, "resources/CommonMsg");

	
	protected PatchService m_service;
	
	public DeletePartialAnalysisResultsWorker( PatchService service)
	{
		m_service = service;
	}
	
	public void run()
	{
		try
		{
			m_service.deletePartialAnalysisResults();
			// The success message is written at info level, but only when fine logging is enabled.
			if ( s_logger.isFineEnabled())
			{
				s_logger.info("Successfully deleted partial analysis results", null);
			}
		}
		catch(Exception e)
		{
			String methodName = "DeletePartialAnalysisResultsWorker.run()";
			String supportErrorDesc = CommUtils.formatSupportErrorMessage(e.getClass(), methodName);
			s_logger.severe(supportErrorDesc, e);
		}
	}
}
