/*
 * Backs a procedure execution tracking page. The constructor reads the execution and instance
 * GUIDs from the current request, and the getters expose them, a link to the classic status page,
 * and the execution's display name. The name is resolved on first request, first from the shared
 * execution cache and otherwise through a repository connection lent to PAFDepot for the lookup.
 * The result is kept in the bean so later reads skip the lookup, and a failed lookup yields a
 * localized unknown-name label instead of an error.
 */
package oracle.sysman.core.jobs.ui.procedure;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;

import org.apache.commons.lang.StringUtils;

public class ExecutionTrackingBean
{
	private static final Logger s_log = Logger.getLogger(ExecutionTrackingBean.class);
	private String				m_instanceGuid; // Instance id.
	private String				m_executionGuid; // Execution id.
	private String 				m_showProcedureActivityLink;
	private String				m_filterName;
	private String				m_procedureExecutionName;


	public ExecutionTrackingBean()
	{
		m_instanceGuid = null;
		m_executionGuid = null;
		m_showProcedureActivityLink = null;
		m_filterName = null;
		m_procedureExecutionName = null;

		s_log.fine( "Creating/Initializing ExecutionTrackingBean and reading RequestParameters" );

		// Either parameter may be absent from the request, leaving its field null; a blank
		// execution GUID later makes the name fall back to the unknown label.
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		m_executionGuid = request.getParameter("executionGUID");
		m_instanceGuid = request.getParameter("instanceGUID");
	}

	public String getClassicViewUrl()
	{
		String classicUrl =	"";

		ServletContext context = AdfUtil.servletContext();
		Map urlValues = new HashMap();
		urlValues.put("executionGUID", this.m_executionGuid);
		urlValues.put("instanceGUID", this.m_instanceGuid);

		// Builds the console servlet path plus /paf/procedureStatus, with both GUIDs as query
		// parameters.
		classicUrl = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + "paf/procedureStatus", urlValues);

        String contextPath = EMServletUtil.getContextPath(context);
        // Strips the context-path prefix so the URL is relative to the web application; with
        // context path /em, /em/console/x becomes /console/x. A URL without that prefix is
        // returned unchanged.
        classicUrl = classicUrl.startsWith(contextPath) ? classicUrl.substring(contextPath.length()) : classicUrl;
		return classicUrl;
	}

	/**
	 * Gets a connection for the current request from the ConnectionService. Any exception,
	 * including a failed service lookup, is logged at fine level and rethrown as a PAFException
	 * that carries the original message.
	 */
	private Connection getEMConnection( ) throws PAFException {
		Connection connection = null;
		try {
			ConnectionService connService 	= (ConnectionService)ServiceUtil.getService(AdfUtil.servletContext(),ConnectionService.class.getName());
            connection =  connService.getConnection((HttpServletRequest)AdfUtil.servletRequest());
            return connection;
		} catch (Exception e) {
			if (s_log.isFineEnabled()) {
				s_log.fine( "Error occured while fetching the connection object" + e.getMessage(),e);
			}
			throw new PAFException(e.getMessage(),e);
		}
	}

	/**
	 * Returns null when PAFDepot has no LRU execution cache, so the caller treats a missing cache
	 * like a cache miss.
	 */
	private Object getFromEMExecCache(Object key) {
		if(PAFDepot.instance().getLRUExecCache() != null) {
			return PAFDepot.instance().getLRUExecCache().get(key);
		}
		return null;
	}

	private String extractProcedureExecutionName() throws PAFException
	{
		String procedureExecutionName = null;

		ResourceBundle coreJobsUiMsg = NLSUtil.getBundle("oracle.sysman.core.jobs.ui.CoreJobsUiMsg", (HttpServletRequest)AdfUtil.servletRequest());

		// A blank GUID is the only case that leaves this method as an exception;
		// getProcedureExecutionName turns it into the unknown label.
		if (StringUtils.isBlank(m_executionGuid))
		{
             throw new PAFException(coreJobsUiMsg.getString("PAF_EXECUTION_ID_BLANK_ERR_MSG"));
		}

		ProcedureExecution pe = (ProcedureExecution)getFromEMExecCache(m_executionGuid);
		// A cache hit returns the name without opening a connection.
		if (pe != null) {
			procedureExecutionName = pe.getName();
		} else {
			try {
				Connection conn = getEMConnection();
				// The connection is registered on the PAFDepot singleton for the lookup, and the
				// finally block clears it even when the lookup fails.
				PAFDepot.instance().setConnection(conn);
				ProcedureManagerFactory procMgrFactory = ProcedureManagerFactory.instance(conn);
				ProcedureExecutionManager execManager = procMgrFactory.getExecutionManager();
				procedureExecutionName = execManager.getExecutionName(m_executionGuid);
				// A null name from the manager, like a caught PAFException, becomes the unknown
				// label from the CoreJobsUiMsg bundle.
				procedureExecutionName = (procedureExecutionName != null) ? procedureExecutionName : coreJobsUiMsg.getString("PAF_PROCEDURE_EXEC_NAME_UNKNOWN");
			} catch (PAFException pafe) {
				if (s_log.isFineEnabled()) {
					s_log.fine("Erorr while loading the Procedure Execution", pafe);
				}
				procedureExecutionName = coreJobsUiMsg.getString("PAF_PROCEDURE_EXEC_NAME_UNKNOWN");
			} finally {
				PAFDepot.instance().clearConnection();
			}
		}

		return procedureExecutionName;
	}

	public void setInstanceGuid (String p_instanceGuid)
	{
		m_instanceGuid = p_instanceGuid;
	}

	public String getInstanceGuid()
	{
		return m_instanceGuid;
	}

	public void setExecutionGuid (String p_executionGuid)
	{
		m_executionGuid = p_executionGuid;
	}

	public String getExecutionGuid()
	{
		return m_executionGuid;
	}

	public void setShowProcedureActivityLink (String p_showProcedureActivityLink)
	{
		m_showProcedureActivityLink = p_showProcedureActivityLink;
	}

	public String getShowProcedureActivityLink()
	{
		return m_showProcedureActivityLink;
	}

	public void setFilterName (String p_filterName)
	{
		m_filterName = p_filterName;
	}

	public String getFilterName()
	{
		return m_filterName;
	}

	public String getProcedureExecutionName()
	{
		// The name is resolved only once; after that the stored value, including a fallback label,
		// is returned without another lookup. The fallback set here comes from the
		// CoreProcedureUiMsg bundle, not from the bundle used inside
		// extractProcedureExecutionName.
		if (m_procedureExecutionName == null)
		{
			ResourceBundle coreJobsUiMsg = NLSUtil.getBundle("oracle.sysman.core.jobs.ui.procedure.resource.CoreProcedureUiMsg",
						(HttpServletRequest)AdfUtil.servletRequest());

			try {
                 m_procedureExecutionName = extractProcedureExecutionName();
			} catch (PAFException pe) {
				if (s_log.isFineEnabled()) {
					s_log.fine("Erorr while loading the Procedure Execution", pe);
				}
				m_procedureExecutionName = coreJobsUiMsg.getString("PAF_PROCEDURE_EXEC_NAME_UNKNOWN");
			}
		}
		return m_procedureExecutionName;
	}
}
