/*
 * Drives a two-step wizard that edits the schedules of cluster policies and turns each changed
 * schedule into a job submission or a job edit. The wizard page model is read from page-flow
 * scope. It holds the policy set being edited and, through its original page model, the set as it
 * stood before. getProcessName and doSubmit both walk the edited policies, look up each one's
 * earlier schedule by name and compare the two. At the review step an unchanged set disables
 * submit; on submit each changed policy yields a result record that is stored on the page model
 * and shown in a results popup.
 */
package oracle.sysman.crs.cluster.ui.policy;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.crs.cluster.model.policy.CrsPolicy;
import oracle.sysman.crs.cluster.model.policy.CrsPolicySet;
import oracle.sysman.crs.cluster.model.util.ClusterModelUtil;
import oracle.sysman.crs.cluster.util.ClusterUiAdfUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

import org.apache.myfaces.trinidad.context.RequestContext;

public class SchedulePoliciesTrainBean extends AbstractTrainViewBean
{
  
  private final static Logger s_log = Logger.getLogger(SchedulePoliciesTrainBean.class);

  /**
   * Maps the train's stop keys step1 and step2 to localized labels; it is filled once, in the
   * constructor.
   */
  private HashMap<String, String> m_stopNames = null;

  /**
   * The labels come from the client-locale bundle at construction time, so a bean keeps the labels
   * of the locale it was created under.
   */
  public SchedulePoliciesTrainBean ()
  {
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
                                                        NLSUtil.getClientLocale());
    m_stopNames = new HashMap<String, String>();
    m_stopNames.put("step1", rscBundle.getString("POLICIES_HEADER"));
    m_stopNames.put("step2", rscBundle.getString("REVIEW_POL_SCHEDULE"));
    
  }

  public HashMap<String, String> getStopNames()
  {
    return m_stopNames;
  }

  public Object getResult ()
  {
    return null;
  }

  /**
   * Besides returning the localized process title, this has a side effect at step 2: if no
   * policy's schedule differs from its original, the submit button is disabled and added as a
   * partial target so the client re-renders it. At step 1 only the title is returned.
   */
  public String getProcessName ()
  {
    int currStep = getCurrentStep();
    if (currStep == 2)
    {
      boolean schChngFlag = false;

      String SUBMIT_BUTTON_ID = "emT:submitButton";

      SchedulePolWizPageModel schwizPM = (SchedulePolWizPageModel) ClusterUiAdfUtil.getObjectFromPageFlowScope("schPolWizPageModel", SchedulePolWizPageModel.class);
      CrsPolicySet currPolset = schwizPM.getCrsPolSet();
      CrsPolicySet oldPolset = schwizPM.getOriginalPageModel().getCset();
      // The loop stops at the first changed schedule, because one change is enough to keep submit
      // enabled.
      for (CrsPolicy pol : currPolset.getPolicies())
      {
        Schedule newSchedule = pol.getSchedule();
        Schedule oldSchedule = getOldSchedule(pol, oldPolset);
        if (isExistingScheduleModified(newSchedule, oldSchedule))
        {
          schChngFlag = true;
          break;
        }
      }

      if (!schChngFlag)
      {
        // The button is looked up by its client ID in the view root, and the cast assumes that
        // component is a RichCommandButton.
        RichCommandButton submitButton = (RichCommandButton) FacesContext.getCurrentInstance().getViewRoot().findComponent(SUBMIT_BUTTON_ID);
        submitButton.setDisabled(true);
        RequestContext.getCurrentInstance().addPartialTarget(submitButton);
      }
    }

    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
                                                        NLSUtil.getClientLocale());
    return rscBundle.getString("POL_SCHEDULE");
  }

  public void processCancel (ActionEvent actionEvent)
  {
  }

  public void processSubmit (ActionEvent actionEvent)
  {
  }
   

  public String getTargetContextTargetName ()
  {

    return ClusterUiAdfUtil.getSchedulePolWizPageModel().getTargetName();
  }

  public String getTargetContextTargetType ()
  {
    return ClusterUiAdfUtil.getSchedulePolWizPageModel().getTargetType();
  }


  public String getWindowTitle ()
  {
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
                                                        NLSUtil.getClientLocale());
    return rscBundle.getString("SCHEDULE_POL_WIZ");
  }

  /**
   * Hands the target name and type back through the inter-page message parameters. It also puts
   * the wizard's original page model in the request as crsPolSetPM, so the launching page gets
   * back the policy set as it stood before the wizard. The cancel outcome drives navigation.
   */
  public String doCancel ()
  {
    // Reset page model from where this page was launched
    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
    Map ipmbMap = ipmb.getParams();
    ipmbMap.put("target", getTargetContextTargetName());
    ipmbMap.put("type", getTargetContextTargetType());
    
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)facesCtx.getExternalContext().getRequest();

    request.setAttribute("crsPolSetPM", ClusterUiAdfUtil.getSchedulePolWizPageModel().getOriginalPageModel());

    return "cancel";
  }
  
  /**
   * Each edited policy whose schedule differs from its original gets a job: a new one when no
   * original schedule is found, an edit of the existing one otherwise. Unchanged policies produce
   * no result. Each job helper catches its own exceptions, so one failure does not stop the loop.
   * Returning null keeps the user on this page, where the results popup opens.
   */
  public String doSubmit()
  {

    s_log.finer(" schedule wizard doSubmit:IN");
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
                                                        NLSUtil.getClientLocale());
    SchedulePolWizPageModel schwizPM = (SchedulePolWizPageModel) ClusterUiAdfUtil.getObjectFromPageFlowScope("schPolWizPageModel", SchedulePolWizPageModel.class); 
    CrsPolicySet currPolset = schwizPM.getCrsPolSet();
    CrsPolicySet oldPolset = schwizPM.getOriginalPageModel().getCset();
    for (CrsPolicy pol : currPolset.getPolicies())
    { 
      CmdExecResultBean result;
      Schedule newSchedule = pol.getSchedule();
      Schedule oldSchedule = getOldSchedule(pol, oldPolset);

      if(isExistingScheduleModified(newSchedule, oldSchedule))
      {
        // A null old schedule covers both a policy absent from the original set and one that had
        // no schedule; in either case a fresh job is submitted.
        if(oldSchedule == null) 
        { 
          result = SubmitCrsSwitchPolicyJob(pol);
          schwizPM.updateResult(result); 
        } 
        else 
        { 
          result = EditCrsSwitchPolicyJob(pol);
          schwizPM.updateResult(result); 
        }
      }
    }

    // The results popup is read from view scope, while the wizard page model comes from page-flow
    // scope.
    SchedulePolWizVO vo = (SchedulePolWizVO) ClusterUiAdfUtil.getObjectFromViewScope("schPolWizVO", SchedulePolWizVO.class);
    RichPopup p1 = vo.getResultsPopup();

    ClusterUiAdfUtil.showPopup(p1, "alignresultpopup");

    return null;
  }
  
  /**
   * Creates and submits one policy-switch job on the wizard's target, using the session's host
   * credentials, the policy name and evaluateFlag true as variables, and the policy's schedule. It
   * returns a result whose status is Passed with a success message naming the job, or Failed with
   * the exception text.
   */
  private CmdExecResultBean SubmitCrsSwitchPolicyJob(CrsPolicy pol)
  {

    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
                                                        NLSUtil.getClientLocale());

    CmdExecResultBean result = new CmdExecResultBean();

    Job job = null;
    Connection conn = null;
    try
    {
      result.setComm(pol.getName());
      // Failed is set up front so the result is already correct if anything below throws.
      result.setExecStat("Failed");
            
      conn = EMSecurityContext.getConnection();
      
      // The millisecond suffix keeps names distinct across repeated submissions; for example,
      // target c1 and policy p1 give c1_p1_ followed by the current time in milliseconds.
      String jobName = getTargetContextTargetName() + "_" + pol.getName() + "_"
        + System.currentTimeMillis();
      // Auto-commit is turned off before the job is built, so submitJob and the commit below form
      // one transaction.
      conn.setAutoCommit(false);
      job = Job.createForNew(jobName, "CRSpolicySwitch", " ");
  
      JobTarget clsTarget = new JobTarget(getTargetContextTargetName(),
                                          getTargetContextTargetType());
      job.addTarget(clsTarget);
  
      job
        .addJobCredential(clsTarget, "clusterHostCreds",
                          ClusterUiAdfUtil.getHostCredsRefInSession(
                            getTargetContextTargetName(), getTargetContextTargetType()));
  
      List<Variable> variables = new ArrayList<Variable>();
      variables.add(new JobVariable("policyName", pol.getName()));
      variables.add(new JobVariable("evaluateFlag", "true"));
  
      job.addVariables(variables);
     
      job.setSchedule(pol.getSchedule());
  
      JobManager.instance().submitJob(conn, job);
      conn.commit();
      result.setExecStat("Passed");
      Object[] params = new Object[1];
      params[0] = jobName;
      String msg = MessageFormat.format(rscBundle.getString("NEW_SCH_JOB_SUCCESS"), params);
      result.setRemark(msg);
    }
    catch (Exception ex)
    {
      s_log.severe(ex.toString(), ex);
      // Rolls back whatever submitJob wrote; conn can still be null here if getConnection itself
      // threw.
      JDBCUtil.forceTransactionRollback(conn);
      result.setExecStat("Failed");
      // When the job object was already created, its name is put in front of the message with no
      // separator.
      result.setRemark((job != null ? job.getName() : "") + "Error submitting new job :"
                       + ex.toString());
    }
       
    return result;
    
  }
  
  /**
   * Null checks decide first: both null gives false, and exactly one null gives true. Otherwise
   * the two toString forms are compared ignoring case, so schedules whose text matches count as
   * unchanged. The test gives the same answer whichever order the two schedules are passed in.
   */
  private boolean isExistingScheduleModified(Schedule oldschedule, Schedule newschedule)
  {
    boolean flag = true;
    
    if(oldschedule == null && newschedule == null) { return false; }
    if(oldschedule == null && newschedule != null) { return true; }
    if(oldschedule != null && newschedule == null) { return true; }
    
    flag = oldschedule==null || newschedule == null || ! oldschedule.toString().equalsIgnoreCase(newschedule.toString());

    return flag;
    
  }
  
  /**
   * Returns the schedule of the first policy in the original set whose name matches ignoring case,
   * so MyPol matches mypol. It returns null when no name matches.
   */
  private Schedule getOldSchedule(CrsPolicy oldpol, CrsPolicySet oldPolset)
  {
    for(CrsPolicy pol : oldPolset.getPolicies()) 
    { 
      if(oldpol.getName().equalsIgnoreCase(pol.getName())) 
      { 
        return pol.getSchedule(); 
      } 
    } 

    return null;
    
  }
  
  /**
   * Edits the policy's existing job in place rather than creating one. It sets the same job type,
   * target, credentials, variables and new schedule as a fresh submission, then saves through
   * editJob and commits in one transaction. Failures are rolled back and reported as Failed, as in
   * SubmitCrsSwitchPolicyJob.
   */
  private CmdExecResultBean EditCrsSwitchPolicyJob (CrsPolicy pol)
  {

    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
                                                        NLSUtil.getClientLocale());

    CmdExecResultBean result = new CmdExecResultBean();

    Job job = null;
    Connection conn = null;
    try
    {
      result.setComm(pol.getName());
      result.setExecStat("Failed");

      conn = EMSecurityContext.getConnection();

      // More than one scheduled job: report their names instead of editing
      if (pol.getAllJobs().size() > 1)
      {
        ArrayList<String> jobNames = new ArrayList<String>();

        for (Job jb : pol.getAllJobs())
        {
          jobNames.add(jb.getName());
        }

        Object[] params = new Object[1];
        params[0] = ClusterModelUtil.getJoinedString(jobNames, ",");
        String msg = MessageFormat.format(rscBundle.getString("MULTI_SCH_EDITJOB_FAIL"), params);
        result.setRemark(msg);

       // This early return leaves the status Failed, since Failed was set before the check.
       return result;
      }

      // With exactly one job, that job is the one edited; an empty list makes get(0) throw, and
      // the catch below reports this as Failed.
      job = pol.getAllJobs().get(0);

      conn.setAutoCommit(false);
      job.setJobType("CRSpolicySwitch");
      JobTarget clsTarget = new JobTarget(getTargetContextTargetName(),
                                          getTargetContextTargetType());
      job.addTarget(clsTarget);

      job.addJobCredential(clsTarget, "clusterHostCreds",
                           ClusterUiAdfUtil.getHostCredsRefInSession(getTargetContextTargetName(),
                                                                    getTargetContextTargetType()));

      List<Variable> variables = new ArrayList<Variable>();
      variables.add(new JobVariable("policyName", pol.getName()));
      variables.add(new JobVariable("evaluateFlag", "true"));

      job.addVariables(variables);
     
      job.setSchedule(pol.getSchedule());

      JobManager.instance().editJob(conn, job);
      conn.commit();
      result.setExecStat("Passed");
      Object[] params = new Object[1];
      params[0] = job.getName();
      String msg = MessageFormat.format(rscBundle.getString("EDIT_SCH_JOB_SUCCESS"), params);
      result.setRemark(msg);

    }
    catch (Exception ex)
    {
      s_log.severe(ex.toString(), ex);
      JDBCUtil.forceTransactionRollback(conn);
      result.setExecStat("Failed");
      result.setRemark((job != null ? job.getName() : "") + "Error editing job :" + ex.toString());
    }

    return result;

  }

}
