/*
 * Drives the page that reschedules a procedure instance. The constructor reads the execution and
 * instance GUIDs from the request and at once loads the execution name and the procedure
 * configuration; rescheduleProcedureRun submits that configuration's schedule. Each action gets a
 * connection from the security context, works through a ProcedureManager built on it, and hands
 * the connection back in a finally block. Load and reschedule failures are shown in an error
 * dialog and logged, while cancel failures are rethrown to the framework.
 */
package oracle.sysman.core.jobs.ui.procedure;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.commons.lang.StringUtils;

/**
 * This bean is use to reschedule the running Procedure and redirects to target based on the user action. 
 *
 */
public class ProcedureRescheduleBean
{

    private static Logger s_log = Logger.getLogger(ProcedureRescheduleBean.class);

    private String m_instanceGuid = null; // Instance id
    private String m_executionGuid = null; // Execution id

    private String m_procedureExecutionName = null; // Procedure Execution Name
    private ProcedureConfiguration m_procedureConfiguration = null; // Procedure Configuration

    /**
     * Resolved once per bean, for the client locale, and used for every dialog and message this
     * bean shows.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.core.jobs.ui.procedure.resource.CoreProcedureUiMsg", AdfUtil.getClientLocale());

    public ProcedureRescheduleBean()
    {
        super();
        if (s_log.isFinestEnabled())
        {
            s_log.finest("Initializing RescheduleProcedureBean and reading RequestParameters");
        }

        // The GUIDs must be read before initializePageData, which rejects blank values.
        HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
        m_executionGuid = request.getParameter("executionGUID");
        m_instanceGuid = request.getParameter("instanceGUID");

        initializePageData();
    }


    /**
     * Load required data for reschedule e.g Procedure Configuration
     */
    private void initializePageData()
    {
        try
        {
            if (s_log.isFinestEnabled())
            {
                s_log.finest("Initializing page data for Rescheduling a Procedure. " + "Instance ID:" + m_instanceGuid + ", Execution ID:" + m_executionGuid);
            }

            // Every exit from this try, including the validation throws below, passes through the
            // finally block that returns the connection.
            Connection conn = getEMConnection();
            if (conn == null)
            {
                throw new PAFException("Couldn't get the Database Connection. Hence cannot initialize the ProcedureManagerFactory");
            }

            if (StringUtils.isBlank(m_instanceGuid))
            {
                throw new PAFException("Coudn't proceed as Submission ID / Instnace ID is empty.");
            }

            if (StringUtils.isBlank(m_executionGuid))
            {
                throw new PAFException("Coudn't proceed as Execution ID is empty.");
            }

            ProcedureManager procedureManager = ProcedureManagerFactory.instance(conn).getManager();

            // The execution is optional: if none is found the name stays null and loading
            // continues, whereas a missing configuration counts as a failure.
            ProcedureExecution procExecution = procedureManager.getExecution(m_executionGuid);
            if (procExecution != null)
            {
                m_procedureExecutionName = procExecution.getName();
            }

            m_procedureConfiguration = procedureManager.getConfiguration(m_instanceGuid);

            if (m_procedureConfiguration == null)
            {
                throw new PAFException("Coudn't proceed as Procedure Configuration is empty.");
            }

        }
        catch (Exception e)
        {
        	// Every failure shows the same generic init error. PAFExceptions from the checks above
        	// are logged only at fine level, while other exceptions, such as SQL errors, are
        	// logged as severe.
        	String errHeader = bundle.getString("PAF_PROCEDURE_RESCHEDULE_ERROR_HEADER");
        	String errMessage = bundle.getString("PAF_PROCEDURE_RESCHEDULE_INIT_ERROR_MSG");
        	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHeader, errMessage);
        	
            if (e instanceof PAFException)
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Couldn't load or Initialize the Procedure Reschedule Bean", e);
                }
            }
            else
            {
                s_log.severe("Couldn't load or Initialize the Procedure Reschedule Bean", e);
            }
        }
        finally
        {
            returnEMConnection();
        }
    }


    /**
     * Fetches the database connection from the EMSecurityContext
     * 
     * @return Connection
     * @throws SQLException
     */
    private Connection getEMConnection() throws SQLException
    {
        EMSecurityContext.getSecurityContext();
        // The connection comes from the security context fetched on the line before;
        // returnEMConnection releases it.
        return EMSecurityContext.getConnection();
    }


    /**
     * Return the connection to the pool
     */
    protected void returnEMConnection()
    {
        try
        {
            // Releases the connection tied to the current request. Any exception is caught and
            // logged at fine level, so a release failure does not replace the outcome of the
            // action whose finally block called this.
            ConnectionService connService = (ConnectionService) ServiceUtil.getService(AdfUtil.servletContext(), ConnectionService.class.getName());
            ConnectionService.returnConnection((HttpServletRequest) AdfUtil.servletRequest());
        }
        catch (Exception e)
        {
            if (s_log.isFineEnabled())
            {
                s_log.fine("Error while returning the connection", e);
            }
        }
    }


    /**
     *This method will trigger when rescheduling the Procedure from ADF UI.
     *Reschedule the Procedure and redirects to the Procedure Activity page.
     *@param actionEvent
     */
    public void rescheduleProcedureRun(ActionEvent actionEvent)
    {
        try
        {
            // Each action builds a new manager, because the connection used by initializePageData
            // was returned at the end of the load.
            ProcedureManager procedureManager = ProcedureManagerFactory.instance(getEMConnection()).getManager();

            // Submits the configuration's own schedule for the instance. If the load failed and
            // the configuration is null, this line throws, and the catch block reports it as a
            // severe error.
            procedureManager.reschedule(m_instanceGuid, m_procedureConfiguration.getSchedule());

            if (s_log.isFinestEnabled())
            {
                s_log.finest("Rescheduled the Procedure Run " + m_procedureExecutionName + ", To :" + m_procedureConfiguration.getSchedule().toString(
                        AdfUtil.servletRequest().getLocale()));
            }

            // All fine. Notify the user
            String infoMessage = MessageFormat.format(bundle.getString("PAF_PROCEDURE_RESCHEDULE_INFO_MSG"), m_procedureExecutionName,
                    m_procedureConfiguration.getSchedule().toString(AdfUtil.servletRequest().getLocale()));

            // The success message is formatted with the execution name and the schedule rendered
            // in the request locale, and is passed before the redirect to the activity page.
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, bundle.getString("PAF_PROCEDURE_RESCHEDULE_SUCCESS_MSG"), infoMessage, true);

            AdfUtil.externalContext().redirect(procedureManager.getProcedureActivityURL(AdfUtil.servletContext()));
        }
        catch (Exception e)
        {
        	String errHeader = bundle.getString("PAF_PROCEDURE_RESCHEDULE_ERROR_HEADER");
        	// The error text names the execution using the name loaded at construction.
        	String errMessage = MessageFormat.format(bundle.getString("PAF_PROCEDURE_RESCHEDULE_ERROR_MSG"), m_procedureExecutionName);
        	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHeader, errMessage);
        	
        	if (e instanceof PAFException)
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine(errMessage, e);
                }
            }
            else
            {
                s_log.severe(errMessage, e);
            }
        }
        finally
        {

            returnEMConnection();
        }
    }


    /**
     * If People don't want to reschedule the Procedure Run then they can cancel.
     * This method will trigger when canceling the Procedure Rescheduling from ADF UI. 
     * 
     * @param actionEvent
     */
    public void processCancel(ActionEvent actionEvent)
    {
        try
        {
            // Cancelling still builds a manager from a connection because the activity page URL
            // comes from ProcedureManager. Any failure is wrapped in an EMSystemException for the
            // framework rather than shown in a dialog.
            ProcedureManager procedureManager = ProcedureManagerFactory.instance(getEMConnection()).getManager();

            //Redirect to the procedure activity page
            AdfUtil.externalContext().redirect(procedureManager.getProcedureActivityURL(AdfUtil.servletContext()));

        }
        catch (Exception e)
        {
            // Throw Exception to the Framework
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null, e);
        }
        finally
        {
            returnEMConnection();
        }
    }

    /*
     * Getters and Setters ====
     */
    public String getProcedureExecutionName()
    {
        return m_procedureExecutionName;
    }


    public ProcedureConfiguration getProcedureConfiguration()
    {
        // A failed load leaves the configuration null, so each call to this getter repeats
        // initializePageData, and each failed attempt shows the error dialog again.
        if (m_procedureConfiguration == null)
        {
            initializePageData();
        }
        return m_procedureConfiguration;
    }


    public String getInstanceGuid()
    {
        return m_instanceGuid;
    }


    public void setInstanceGuid(String p_instanceGuid)
    {
        m_instanceGuid = p_instanceGuid;
    }


    public String getExecutionGuid()
    {
        return m_executionGuid;
    }


    public void setExecutionGuid(String p_executionGuid)
    {
        m_executionGuid = p_executionGuid;
    }

}
