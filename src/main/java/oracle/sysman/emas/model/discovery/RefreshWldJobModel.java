/*
 * Backs a view-scoped dialog that shows a WebLogic domain's scheduled refresh job and lets the
 * user turn it on or off. initializeData() resolves the domain target, loads the job and its last
 * and next run times, and treats a job whose next time is "N/A" as disabled. okClickHandler()
 * compares the user's checkbox (m_refreshJobSelected) with the loaded state (m_refreshJobEnabled).
 * It enables or disables the job only when the two differ, reports the result as an inline or
 * Faces message, and then returns a navigation outcome chosen by target type.
 */
package oracle.sysman.emas.model.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.discovery.WLDiscoveryMsg;
import oracle.sysman.emas.sdk.view.discovery.FmwDiscoveryUtil;

public class RefreshWldJobModel extends EMASObject{
    public static final String BEAN_NAME = "viewScope.emas_model_discovery_RefreshWldJobModel";

    private static final String selectWldRefreshJobLoaded = "select load_timestamp from mgmt_targets where target_name = ? and target_type = ? ";

    private static final Logger s_log = Logger.getLogger(RefreshWldJobModel.class);
    /**
     * Created at field initialization with the inherited getLocale(), before initializeData()
     * runs.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle(WLDiscoveryMsg.class.getName(), getLocale());

    private boolean m_refreshJobEnabled = false;
    private boolean m_refreshJobSelected = false;
    private Job m_job = null;
    private String m_jobName = "";
    private String m_jobId = "";
    /**
     * "N/A" is the placeholder for a time that is unknown, and FmwDiscoveryUtil returns it too;
     * the checks below compare against this exact string.
     */
    private String m_lastRefreshTime = "N/A";
    private String m_nextRefreshTime = "N/A";
    private String m_domainTargetName = null;
    private static String WLD_INLINE_MESSAGE_CPMP_ID = "emT:ptpgl2"; // component refreshed after an inline message is shown

    @PostConstruct
    public void initializeData() {
        super.initializeData();
        try {
            m_domainTargetName = FmwDiscoveryUtil.getDomainTargetName(getTargetName(), getTargetType(), getConnection());
            // With no job, the fields keep their defaults: empty name and id, next time "N/A", and
            // both flags false.
            m_job = FmwDiscoveryUtil.getWldRefreshJob(m_domainTargetName, getConnection());
            // Fetched whether or not a job exists, because retrieveLastRefreshTime() falls back to
            // the domain's load time.
            m_lastRefreshTime = retrieveLastRefreshTime();
            if (m_job != null) {
                m_jobName = m_job.getJobName();
                m_jobId = m_job.getJobId();
                m_nextRefreshTime = FmwDiscoveryUtil.getDomainJobNextRefreshTime(m_domainTargetName, getConnection());
                // A job with no upcoming run counts as disabled, so the checkbox starts out
                // matching the loaded state.
                if ("N/A".equals(m_nextRefreshTime)) {
                    m_refreshJobEnabled = false;
                    m_refreshJobSelected = false;
                } else {
                    m_refreshJobEnabled = true;
                    m_refreshJobSelected = true;
                }
            }
        } catch (SQLException se) {
            Object[] args = new Object[] {se.getLocalizedMessage()};
            String msg = MessageFormat.format(m_bundle.getString("REFRESH_DOMAIN_JOB_DISPLAY_ERROR"), args);
            if (s_log.isFineEnabled()) {
                s_log.fine(msg, se);
            }
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg));
        }
        catch (TargetException te) {
            Object[] args = new Object[] {te.getLocalizedMessage()};
            String msg = MessageFormat.format(m_bundle.getString("REFRESH_DOMAIN_JOB_DISPLAY_ERROR"), args);
            if (s_log.isFineEnabled()) {
                s_log.fine(msg, te);
            }
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg));
        }
    }
    
    public boolean isRefreshJobEnabled() {
        return m_refreshJobEnabled;
    }
    
    public boolean isRefreshJobSelected() {
        return m_refreshJobSelected;
    }
    
    /**
     * Bound to the dialog checkbox; okClickHandler() compares it with m_refreshJobEnabled, which
     * only initializeData() sets.
     */
    public void setRefreshJobSelected(boolean refreshJobSelected) {
        m_refreshJobSelected = refreshJobSelected;
    }
    
    public String getRefreshJobName() {
        return m_jobName;
    }
    
    public String getRefreshJobId() {
        return m_jobId;
    }
    
    public Job getRefreshJob() {
        return m_job;
    }
    
    public String getLastRefreshTime() {
        return m_lastRefreshTime;
    }
    
    public String getNextRefreshTime() {
        return m_nextRefreshTime;
    }
    
    private String retrieveLastRefreshTime() throws SQLException, TargetException {
        Connection connection = getConnection();
        PreparedStatement ps = null;
        ResultSet result = null;
        // Prefers the job's last run time and uses the domain's last load time only when that is
        // "N/A".
        String lastRefreshTime = FmwDiscoveryUtil.getDomainJobLastRefreshTime(m_domainTargetName, connection);
        if ("N/A".equals(lastRefreshTime)) {
            // fall back to the domain's last load time
            lastRefreshTime = FmwDiscoveryUtil.getDomainLastLoadTime(m_domainTargetName, connection);
        }
        return lastRefreshTime;
    }
    
    public String okClickHandler(DialogEvent event) {
        // A checked box on a disabled job enables it, and an unchecked box on an enabled job
        // disables it. When the two agree nothing is changed, and the navigation outcome is the
        // same either way.
        if (m_refreshJobSelected && !m_refreshJobEnabled) {
            enableRefreshDomainJob();
        } 
        else if (!m_refreshJobSelected && m_refreshJobEnabled) {
            disableRefreshDomainJob();
        }
        // weblogic_domain returns to the domain home page; every other type goes to the farm home.
        if ("weblogic_domain".equals(getTargetType()))
            return "goto_as-weblogic-webLogicDomainHome";
        else
            return "goto_as/as/wlFarmHome";
    }
    
    private void enableRefreshDomainJob() {
        String targetName = getTargetName();
        String targetType = getTargetType();
        Connection connection = getConnection();
        FacesMessage message = null;
        try {
            Job job = FmwDiscoveryUtil.enableRefreshDomainJob(targetName, targetType, connection);
            // A null job is reported with an info-level privilege message. It names the job and
            // its owner when the RefreshJobName and RefreshJobOwner properties are both present,
            // and otherwise uses the generic no-owner text.
            if (job == null) {
                TargetInstance domainTargetInstance = FmwDiscoveryUtil.getDomainTargetInstance(targetName, targetType, connection);
                // The pattern takes no arguments here, so it is formatted with a null argument
                // array.
                String msg = MessageFormat.format(m_bundle.getString("REFRESH_DOMAIN_JOB_PRIVILEGE_NO_OWNER_ERROR"), (Object[])null);
                if (domainTargetInstance != null) {
                    String wldRefreshJobName = domainTargetInstance.getProperty("RefreshJobName");
                    String wldRefreshJobOwner = domainTargetInstance.getProperty("RefreshJobOwner");
                    if (wldRefreshJobOwner != null && wldRefreshJobName != null) {
                        Object[] args = new Object[] {wldRefreshJobName, wldRefreshJobOwner};
                        msg = MessageFormat.format(m_bundle.getString("REFRESH_DOMAIN_JOB_PRIVILEGE_ERROR"), args);
                    }
                }
                message = new FacesMessage(FacesMessage.SEVERITY_INFO, msg, msg);
                FacesContext.getCurrentInstance().addMessage(null, message);
            }
            else {
                Object[] args = new Object[] {job.getJobName()};
                String msg = MessageFormat.format(m_bundle.getString("REFRESH_DOMAIN_JOB_ENABLED"), args);
                // Show the feedback as an inline message and refresh the component holding it.
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");
                // The component is added as a partial target so the inline message is redrawn.
                AdfUtil.addPartialTarget(WLD_INLINE_MESSAGE_CPMP_ID);
            }
        }
        catch (Exception e) {
            // display error message from supportability canned msg
            if (s_log.isFineEnabled())
                s_log.fine("Error in enableRefreshDomainJob() ", e);
            Object[] args = new Object[] {e.getLocalizedMessage()};
            String msg = MessageFormat.format(m_bundle.getString("REFRESH_DOMAIN_JOB_ENABLED_ERROR"), args);
            message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
        finally {
            // Closes the connection fetched at the start of the method whether enabling succeeds
            // or fails.
            JDBCUtil.close(connection);
        }
    }
    
    private void disableRefreshDomainJob() {
        String targetName = getTargetName();
        String targetType = getTargetType();
        Connection connection = getConnection();
        FacesMessage message = null;
        try {
            Job job = FmwDiscoveryUtil.disableRefreshDomainJob(targetName, targetType, connection);
            // Any exception from the disable call or from building the confirmation message falls
            // through to the error message below.
            Object[] args = new Object[] {job.getJobName()};
            String msg = MessageFormat.format(m_bundle.getString("REFRESH_DOMAIN_JOB_DISABLED"), args);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");
            AdfUtil.addPartialTarget(WLD_INLINE_MESSAGE_CPMP_ID);
        }
        catch (Exception e) {
            // display error message from supportability canned msg REFRESH_DOMAIN_JOB_DISABLED_ERROR
            if (s_log.isFineEnabled())
                s_log.fine("Error in disableRefreshDomainJob() ", e);
            Object[] args = new Object[] {e.getLocalizedMessage()};
            String msg = MessageFormat.format(m_bundle.getString("REFRESH_DOMAIN_JOB_DISABLED_ERROR"), args);
            message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
        finally {
            JDBCUtil.close(connection);
        }
    }
    
    public String getWldRefreshHelpMessage() {
        // Both label getters read straight from the bundle; a missing key surfaces as
        // ResourceBundle's MissingResourceException.
        String msg = m_bundle.getString("REFRESH_DOMAIN_JOB_HELP");
        return msg;
    }
    
    public String getLastRefreshedTimeLabel() {
        String msg = m_bundle.getString("LAST_REFRESHED_TIME");
        return msg;
    }
}
