package oracle.sysman.eml.jobs.create;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.job.ui.ParametersContext;
import oracle.sysman.emSDK.job.ui.ParametersController;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Provides common services to JSPs that integrate and use the parameters
 * service for job submission and other job creation related functionality.
 *
 */
public class ParametersIntgBean 
{
    /**
     * Wraps one request; the controller calls in this class receive that request.
     */
    private static final Logger m_log = Logger.getLogger(ParametersIntgBean.class);
	HttpServletRequest m_request;

	public ParametersIntgBean(HttpServletRequest request)
	{
		m_request = request;
	}

	/**
	 * Convenience method that verifies that a parameters controller
	 * class is available via ParametersMetadata and then calls 
	 * controller.postSubmit(). The idea is for pages not to have to
	 * worry about controller existence and to call postSubmit() directly.
	 * 
	 * @param conn  The connection used to interact with the repository
	 * @param context  The parameters context used during job creation
	 * @param jobId The job id assigned to the newly submitted job
	 * @param actualParams The Map of parameters used in the job meta-data insertion
	 */
	public final void postSubmit(Connection conn, ParametersContext context, String jobId, Map actualParams) throws SQLException
	{
	    try
	    {
            // A missing controller or metadata lands in the generic catch and is only logged, so
            // postSubmit silently does nothing.
            ParametersController ctrl = (ParametersController)
                                        context.getParametersMetadata().
                                            getParameterUriSource().getClassObject();

            ctrl.postSubmit(m_request, conn, context, jobId, actualParams);
	    }
	    catch(SQLException sqle)
        {
	        if(m_log.isFinestEnabled())
	        {
	            m_log.finest("Caught SQLException in IntgBean.postSubmit( " + sqle.getMessage());
	        }
	        // SQL errors are rethrown to the caller; every other exception, even one from the
	        // controller itself, is logged at finest and dropped.
	        throw sqle;
        }
	    catch (Exception e)
        {
	        if(m_log.isFinestEnabled())
            {
                m_log.finest("Caught Exception in IntgBean.postSubmit( " + e.getMessage());
            }
        }
	}
	
	
	/**
	 * Convenience method that lets the given parameters controller
	 * initialize the actual parameters, first from the request and
	 * then with the given connection.
	 * 
	 * @param conn  The connection used to interact with the repository
	 * @param ctrl The parameters controller
	 * @param actualParams Param map
	 * @param context The parameters context used during job creation
	 * @throws SQLException
	 */
	public void initialize(Connection conn, ParametersController ctrl, Map actualParams,
	        ParametersContext context) throws SQLException, IOException
	{
		// Request values are applied first, then the connection-based initialization runs on the
		// same parameter map.
		ctrl.initializeActualParameters(m_request, actualParams, context);
		ctrl.initializeActualParameters(conn, m_request, actualParams, context);
	}

	public HttpServletRequest getHttpServletRequest()
	{
	    return m_request;
	}
}
