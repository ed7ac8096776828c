/*
 * Builds an "HAAdvisor" job in the EM job system for the targets held by an AdvisorDataBean,
 * submits it, records each target's execution id in db_ha_maa and shows a localized result
 * message. setAdvisorBean has to be called first. It stores the data bean and derives a default
 * job name from a repository sequence. submitJob and updateJobID then read the credential GUIDs,
 * recommendation data, targets and repository connection from that bean. The schedule is created
 * on first read, and all messages come from a bundle loaded for the client locale when the bean is
 * built.
 */
package oracle.sysman.db.haepa.ui;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.NamingException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.haepa.ui.util.AdvisorUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.EmoJDBCUtil;

public class AdvisorJobBean implements Serializable
{
   
    private String m_jobName;
    private String m_jobDescription;
    private Schedule schedule = null;
    private String jobTargetName = null;
    private static Logger m_log = Logger.getLogger("db.epa");
    private AdvisorDataBean m_advisorBean;
    /**
     * Every message key in this class is looked up here. A key missing from the bundle throws
     * MissingResourceException at the lookup.
     */
    private ResourceBundle m_bundle  = null;

    public AdvisorJobBean() {
        String rb = "oracle.sysman.db.haepa.ui.DbHaEpaUiMsg";
        Locale locale     = NLSUtil.getClientLocale();
        m_bundle  = ResourceBundle.getBundle(rb,locale);
    }

    public void setAdvisorBean(AdvisorDataBean bean) {
        m_advisorBean = bean;
        // The name is derived again each time a data bean is set, so any name given earlier
        // through setJobName is replaced.
        initJobName();
    }

    public void initJobName() {
        try {
            // Each call consumes one sequence value. The name is the bundle prefix, an underscore
            // and the first column of the first row, for example prefix_42 when nextval is 42.
            ArrayList rows = getJobSequence(m_advisorBean.getReposConnection());
            // An empty result throws IndexOutOfBoundsException here. Like a null data bean, it is
            // caught below, and m_jobName keeps its previous value.
            String []row = (String[])rows.get(0);
            m_jobName = m_bundle.getString("EPA_JOB_MAA_ADV")+"_"+row[0];
        }
        catch(Exception e) {
            m_log.severe("Exception getting job sequence",e);
        }
    }
    
    /**
     * Set function for the value of jobTargetName.
     *
     * @param jobTargetName The value to set for the jobTargetName property.
     */
    public void setJobTargetName(String jobTargetName)
    {
        this.jobTargetName = jobTargetName;
    }

    /**
     * Get function for the value of jobTargetName.
     *
     * @return The value for the jobTargetName property.
     */
    public String getJobTargetName()
    {
        return this.jobTargetName;
    }

    /**
     * Set function for the value of schedule.
     *
     * @param schedule The value to set for the schedule property.
     */
    public void setSchedule(Schedule schedule)
    {
        this.schedule = schedule;
    }


    /**
     * Get function for the value of schedule.
     *
     * @return The value for the schedule property.
     */
    public Schedule getSchedule()
    {
        // Created on first read, so callers never get null and later calls share this one
        // instance.
        if(schedule == null)
            schedule = new Schedule();
        return this.schedule;
    }

    /**
     * Set function for the value of jobName.
     *
     * @param m_jobName The value to set for the jobName property.
     */
    public void setJobName(String m_jobName)
    {
        this.m_jobName = m_jobName;
    }

    /**
     * Get function for the value of jobName.
     *
     * @return The value for the jobName property.
     */
    public String getJobName()
    {
        return this.m_jobName;
    }

    /**
     * Set function for the value of jobDescription.
     *
     * @param m_jobDescription The value to set for the jobDescription property.
     */
    public void setJobDescription(String m_jobDescription)
    {
        this.m_jobDescription = m_jobDescription;
    }

    /**
     * Get function for the value of jobDescription.
     *
     * @return The value for the jobDescription property.
     */
    public String getJobDescription()
    {
        return this.m_jobDescription;
    }

    /**
     * Creates the job from the current name and description and adds four scalar variables and one
     * JobTarget per TargetBean. It submits the job on the security-context connection, commits,
     * stores the execution id and posts a success message. It returns an empty string whether
     * submission succeeds or the failure is caught.
     */
    public String submitJob() {
        m_log.fine("Entering submit job maa advisor ...");
        Job job = null;
        try {
                m_log.fine("Job name: "+getJobName()+" & description: "+getJobDescription());
                m_log.fine("MAA Advisor Schedule info: "+getSchedule());
                EMSecurityContext.getSecurityContext();
                EMSecurityContext.getCredentialService();
                Connection con =EMSecurityContext.getConnection();
                
                // Job type "HAAdvisor" selects which job definition runs the submitted job.
                job = Job.createForNew(getJobName(),"HAAdvisor",getJobDescription());
                job.setSchedule(getSchedule());
                job.addVariable(new JobVariable("cred_guid",new ScalarObject(m_advisorBean.getDBCredGuid())));
                job.addVariable(new JobVariable("host_cred_guid",new ScalarObject(m_advisorBean.getHostCredGuid())));
                job.addVariable(new JobVariable("rec_data",new ScalarObject(m_advisorBean.getRecData())));
                job.addVariable(new JobVariable("standby_host",new ScalarObject("not_used")));
                for (TargetBean ti : m_advisorBean.getAllTargets())
                 job.addTarget(new JobTarget(ti.getTargetName(),ti.getTargetType()));
                 
                JobManager.instance().submitJob(con,job);
                // The commit covers only the security-context connection. The db_ha_maa rows are
                // written later through the data bean's repository connection.
                con.commit();
                m_log.fine("-------------MAA Job Submission details----------");
                m_log.fine("Schedule : "+getSchedule());  
                m_log.fine("job id : "+job.getJobId());
                m_log.fine("Job execid: "+job.getExecutionId());
                // This runs after the commit. Any exception escaping updateJobID reaches the catch
                // below, so a failure message is posted even though the job is already submitted.
                updateJobID(job.getExecutionId());
                m_log.fine("-----------------------------end----------------------------");

                String message = "";
                Object []args = null;
                args = new Object[2];
                // Argument 0 fills the link placeholder and argument 1 the job name in the bundle
                // pattern.
                args[0] = getEMJobURL(getJobName(),job.getExecutionId());
                args[1] = getJobName();
                message = MessageFormat.format(m_bundle.getString("JOB_SUBMIT_SUCCESS"),args);
                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION,message,null,true);
        } catch (Exception e) {
            // Failures are reported with the error message type; the job
            // name and exception text fill the message arguments.
            m_log.severe("Exception in AdvisorJobBean submitJob ",e);
            String message = "";
            Object []args = null;
            args = new Object[2];
            // e.getMessage() can be null, and MessageFormat then renders the text "null".
            args[0] = getJobName();args[1] =e.getMessage();
            message = MessageFormat.format(m_bundle.getString("JOB_SUBMIT_FAILURE"),args);
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR,message,null,true);
        }
        return "";
    }

    /**
     * Here status is a bundle key, not display text. Its pattern is filled with the run-details
     * link and the job name, and the message is always posted as informational.
     */
    public void addJobStatus(String status,String jobid, String error) {
        String message = "";
        Object []args = null;
        args = new Object[2];
        args[0] = getEMJobURL(getJobName(),jobid);
        args[1] = getJobName();
        message = MessageFormat.format(m_bundle.getString(status),args);
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION,message,null,true);
    }

    /**
     * Adds three properties (run view, execution id, job name) to the run-details path through
     * URLUtil.getURL.
     */
    public String getEMJobURL(String name,String id) { 
        String url = "/em/console/jobs/runDetails";
        HashMap props = new HashMap(3);
        props.put("runsOrExecutionsChoice","run");
        props.put("execId", id);
        props.put("jobName",name);
        return URLUtil.getURL(url,props);
    }
    
    /**
     * For each target, deletes its db_ha_maa row and inserts a new one with execId and a fixed
     * status, so the latest execution replaces the earlier row. The target GUID is resolved
     * through a subquery on mgmt_targets by name and type. Each statement catches its own
     * SQLException, so a failed delete still lets the insert run and the loop continues with the
     * next target.
     */
    public void updateJobID(String execId) {
        OraclePreparedStatement pstmt = null;
        Connection conn = m_advisorBean.getReposConnection();
        // A single statement variable is reused across iterations. Each prepared statement is
        // closed in its own finally block before the next one is prepared.
        for (TargetBean ti : m_advisorBean.getAllTargets())
        {
            try {
                pstmt = (OraclePreparedStatement) conn.prepareStatement("delete from db_ha_maa "+
                                                                        "where target_guid=(select target_guid from mgmt_targets where target_Name=? and target_type=? )");
                pstmt.setString(1,ti.getTargetName());
                pstmt.setString(2,ti.getTargetType());
                pstmt.execute();
            } catch (SQLException e) {
                m_log.severe("SQLException : "+e.getMessage());
            } finally {
                 EmoJDBCUtil.close(pstmt);
            }
            
            try {
                pstmt = (OraclePreparedStatement) conn.prepareStatement("insert into db_ha_maa (target_guid,execution_id,maa_status) "+
                                                                        "values ((select target_guid from mgmt_targets where target_Name=? and target_type=?),?,?)");
                pstmt.setString(1,ti.getTargetName());
                pstmt.setString(2,ti.getTargetType());
                pstmt.setString(3,execId);
                // status code for a submitted advisor job
                pstmt.setInt(4,515);
                pstmt.execute();
            } catch (SQLException e) {
                m_log.severe("SQLException : "+e.getMessage());
            } catch (Exception e) {
                m_log.severe("Exception : "+e.getMessage());
            } finally {
                 EmoJDBCUtil.close(pstmt);
            }

        }    
    }
    
    /**
     * Returns the rows from AdvisorUtil.executeQuery. initJobName reads only row 0, column 0.
     */
    public static ArrayList getJobSequence(Connection conn) throws java.sql.SQLException,
                                                                   ClassNotFoundException, 
                                                                   NamingException {
        return AdvisorUtil.executeQuery(conn,"select DB_MAA_JOB_NAME_SEQ.nextval from dual",null,1);
    }
}
