package oracle.sysman.crs.cluster.ui.policy;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.crs.cluster.model.policy.CrsPolicy;
import oracle.sysman.crs.cluster.model.policy.CrsPolicySet;
import oracle.sysman.crs.cluster.ui.HASBaseAdfObject;
import oracle.sysman.crs.cluster.util.ClusterUiAdfUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
*  Page model for the policy schedule wizard
 */

public class SchedulePolWizPageModel
{

  /**
   * Class name used for logging
   */
  @SuppressWarnings("hiding")
  private static final String sourceClass = SchedulePolWizPageModel.class.getName();

  /**
   * Class specific logger
   */
  private static Logger s_log = Logger.getLogger(sourceClass);

  /**
   * top level crsPolicySet 
   */
  private CrsPolicySet crsPolSet;

  /**
   * target name of the selected cluster/cluster database
   */
  private String targetName;

  /**
   * target type of the selected cluster/cluster database
   */
  private String targetType;

  /**
   * Original CrsPolicySetPageModel.
   */
  private CrsPolicySetPageModel originalPageModel;

  /**
   * Default Active Policy
   */
  private String defaultActivePolicy;

  /**
   * default Active pol region rendering flag
   */
  private boolean showDefaultActivePol;

  /**
   *  Container for holding Command Execution Results
   * */
  private ArrayList<CmdExecResultBean> commandExecResults = new ArrayList<CmdExecResultBean>();

  /**
   * Results are collected in call order. isAllScheduleOpSuccess later scans every entry added
   * here.
   */
  public void updateResult(CmdExecResultBean result)
  {
    commandExecResults.add(result);
  }

  /**
   * Handle for HAS object 
   * */
  private HASBaseAdfObject hasObject;

  /**
   * Setter for the targetName
   * @param targetName
   */
  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  /**
   * Getter for the targetName
   * @return Name of the selected cluster/cluster database
   */
  public String getTargetName()
  {
    return targetName;
  }

  /**
   * Setter for targetType
   * @param targetType
   */
  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  /**
   * Getter for targetType
   * @return targetType of the selected cluster/cluster database
   */
  public String getTargetType()
  {
    return targetType;
  }
  /**
   * Set the original CrsPolicySetPageModel
   * @param originalPageModel
   */
  public void setOriginalPageModel(CrsPolicySetPageModel originalPageModel)
  {
    // crsPolSet is built from the original page model's policy set
    this.crsPolSet = new CrsPolicySet(originalPageModel.getCset());
    // The default active policy region currently always starts hidden, because
    // showDefActivePolRegion returns false.
    this.setShowDefaultActivePol(showDefActivePolRegion());
    this.originalPageModel = originalPageModel;
  }

  /**
   * Show or Hide default Active Policy Region
   * @return always false
   */
  private boolean showDefActivePolRegion()
  {
    return false;
  }

  /**
   * Getter for original CrsPolicySetPageModel
   * @return originalPageModel
   */
  public CrsPolicySetPageModel getOriginalPageModel()
  {
    return originalPageModel;
  }

  /**
   * Getter for the CrsPolicySet
   * @return crsPolSet
   */
  public CrsPolicySet getCrsPolSet()
  {
    return crsPolSet;
  }

  /**
   * setter for default ActivePolicy
   * @param defaultActivePolicy
   */
  public void setDefaultActivePolicy(String defaultActivePolicy)
  {
    this.defaultActivePolicy = defaultActivePolicy;
  }

  /**
   * getter for default ActivePolicy
   * @return defaultActivePolicy
   */
  public String getDefaultActivePolicy()
  {
    return defaultActivePolicy;
  }

  /**
   * setter for default Active Policy Region Rendered flag
   * @param showDefaultActivePol
   */

  public void setShowDefaultActivePol(boolean showDefaultActivePol)
  {
    this.showDefaultActivePol = showDefaultActivePol;
  }

  /**
   * Gets the flag indicating wheter to show default active policy region or not.
   * @return showDefaultActivePol
   */
  public boolean isShowDefaultActivePol()
  {
    return showDefaultActivePol;
  }
  
  public void schedulePopupLsnr(DialogEvent dialogEvent)
  {
    if (s_log.isFinerEnabled())
    {
      s_log.entering(sourceClass, "schedulePopupLsnr", new Object[] { dialogEvent.getOutcome() });
    }
    // Only OK refreshes the page. Cancel or close leaves the table and its selection untouched.
    if (dialogEvent.getOutcome().compareTo(DialogEvent.Outcome.ok) == 0)
    {       
      //Refresh schedule wizard page
       SchedulePolWizVO vo = (SchedulePolWizVO) ClusterUiAdfUtil.getObjectFromViewScope(
           "schPolWizVO", SchedulePolWizVO.class);
      if(s_log.isFinerEnabled()) {s_log.finer("SchedulePolWizVO : " + vo);}
      // The selection is cleared before the table is re-rendered, so the previously scheduled
      // policy is no longer shown as selected.
      ClusterUiAdfUtil.clearSelection(vo.getPoliciesMainPageTable());
      AdfFacesContext.getCurrentInstance().addPartialTarget(vo.getPoliciesMainPageTable());
    }
  }
  
  /**
   * @param commandExecResults the commandExecResults to set
   */
  public void setCommandExecResults(ArrayList<CmdExecResultBean> commandExecResults)
  {
    this.commandExecResults = commandExecResults;
  }

  /**
   * @return the commandExecResults
   */
  public ArrayList<CmdExecResultBean> getCommandExecResults()
  {
    // This guards against a null set through setCommandExecResults, so callers and the loop below
    // never see null.
    if (commandExecResults == null)
    {
      commandExecResults = new ArrayList<CmdExecResultBean>();
    }
    return commandExecResults;
  }

  /**
   *  Checks if all operations executed from the Schedule Wizard Page were successful 
   *
   * @return true if no operation has the status "Failed", false otherwise
   * */
  private boolean isAllScheduleOpSuccess()
  {
    // With an empty result list, this returns true and the success message is shown.
    boolean result = true;

    // The loop keeps scanning after a failure is found. The outcome is the same, just without an
    // early exit.
    for (CmdExecResultBean rs : this.getCommandExecResults())
    {
      // The match is case-insensitive on the literal "Failed". A null status throws a
      // NullPointerException here.
      if (rs.getExecStat().equalsIgnoreCase("Failed"))
      {
        result = false;
      }
    }
    return result;
  }
  
  public void resultsPopupLsnr(DialogEvent dialogEvent)
  {
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
                                                        NLSUtil.getClientLocale());
    // Only OK triggers the summary message and navigation. Other outcomes leave the results page
    // as it is.
    if (dialogEvent.getOutcome().compareTo(DialogEvent.Outcome.ok) == 0)
    {
      s_log.info(" Ok is clicked on schedule results popup .....");
      
      // check if all the operations are success or failure
      if (isAllScheduleOpSuccess())
      {
          String msg = rscBundle.getString("POLICY_SCHEDULE_SUCCESS");
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", msg, true);
      }
      else
      {
          String msg = rscBundle.getString("POLICY_SCHEDULE_FAIL");
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg, true);           
      }
      // The message dialog is queued first, then the page navigates home with a refreshed model.
      // This uses the stored target name and type, so those must be set beforehand.
      ClusterUiAdfUtil.navigateHomeWithModelRefresh(getTargetName(), getTargetType());
      
    }
  }
  
  public String onScheduleClick() 
  {
    if(s_log.isFinerEnabled()) {s_log.entering(sourceClass,"onScheduleClick", null);}
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
                                                        NLSUtil.getClientLocale());
    SchedulePolWizVO schVO = (SchedulePolWizVO) ClusterUiAdfUtil.getObjectFromViewScope("schPolWizVO", SchedulePolWizVO.class);
    RichTable polListTable = schVO.getPoliciesMainPageTable();
    if(s_log.isFinestEnabled()) {s_log.finest("policyList table Binding =>" + polListTable);}
    List<CrsPolicy> selectedPols = ClusterUiAdfUtil.getSelectedPolicies(polListTable);
    if(s_log.isFinestEnabled()) {s_log.finest("selected policy =>" + selectedPols);}
    // Scheduling needs exactly one selected policy. None, several, or a null list all lead to the
    // SCH_INVALID_SEL message.
    if((selectedPols != null) && (selectedPols.size() == 1) )
    {
      RichPopup p1 = schVO.getSchedulePopup();
      if(s_log.isFinestEnabled()) {s_log.finest("schedule popup binding =>" + p1);}
      // The popup is aligned to the component with id "ph2". That component must exist on the
      // page.
      ClusterUiAdfUtil.showPopup(p1,"ph2",RichPopup.PopupHints.AlignTypes.ALIGN_OVERLAP);
      if(s_log.isFinerEnabled()) {s_log.exiting(sourceClass,"onScheduleClick", null);}
    }
    else
    {
        String msg = rscBundle.getString("SCH_INVALID_SEL");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
    }
    // Returning null keeps the user on the current view. Only the popup or the dialog appears.
    return null;
  }

  }
