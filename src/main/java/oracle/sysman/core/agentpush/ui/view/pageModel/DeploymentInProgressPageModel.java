/*
 * Backs the deployment-in-progress page. It reads one deployment session's state from
 * JNDIStatusManager and turns it into a host table, per-host detail tables for the initialization,
 * remote prerequisite and installation phases, and overall status flags and images. The
 * constructor and reloadData take the session id from the page-flow scope and call
 * populateCurrentSessionData; refresh runs that same pass again. The pass rebuilds the host table,
 * picks a selected host, fills that host's detail tables through setDetailsBean and ends with
 * buildProgressBar. The deployment-type flags set early in the pass steer the messages and rows
 * built later, so they must be computed first. The three reset methods return flags and lists to
 * starting values between sessions or retries.
 */
package oracle.sysman.core.agentpush.ui.view.pageModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.event.PhaseEvent;
import javax.naming.NamingException;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.agentpush.ui.datastore.AdaActionVo;
import oracle.sysman.core.agentpush.ui.datastore.AdaDeploymentVo;
import oracle.sysman.core.agentpush.ui.datastore.AdaGroupVo;
import oracle.sysman.core.agentpush.ui.datastore.AdaHostVo;
import oracle.sysman.core.agentpush.ui.datastore.ModelDeploySessionVo;
import oracle.sysman.core.agentpush.ui.datastore.RemoteHostsInfo;
import oracle.sysman.core.agentpush.ui.jndi.JNDIStatusManager;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.logger.LoggerFactory;
import oracle.sysman.core.agentpush.ui.prereq.IPerPrereqResult;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.view.AdfUtil;
import oracle.sysman.core.agentpush.ui.view.DeploymentInProgressListener;
import oracle.sysman.emInternalSDK.core.uifwk.util.AutomationUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DeploymentInProgressPageModel
{
  /**
   * Session state fetched from JNDIStatusManager on each populateCurrentSessionData call. It stays
   * null when the constructor finds no session id; when the lookup yields nothing, the page shows
   * a placeholder row instead.
   */
  private ModelDeploySessionVo deploySessionVo=null;
  /**
   * Host whose details fill the detail tables. When it and selectedGroup are both null,
   * populateCurrentSessionData selects the first host it reads; resetForSessionPageEntry clears
   * it.
   */
  private String selectedHost;
  /**
   * Group id paired with selectedHost; both must be non-null for an existing selection to be kept
   * on the next populate pass.
   */
  private String selectedGroup;

  /**
   * Rows of the host table, one DeploymentInProgressMetaPageModel per host across all groups.
   * Replaced with a new list on every populate pass, and empty while the session has no groups
   * yet.
   */
  private List<DeploymentInProgressMetaPageModel> deploymentInProgressMetaPageModelListNormalTable=null;


  private DeploymentInProgressMetaPageModel selectedDeploymentInProgressMetaPageModel=null;

  private boolean remotehostRowSelected=false;

  private boolean groupSelected=false;

  /**
   * Installation rows of the selected host; setDetailsBean empties the current list before it
   * builds a replacement.
   */
  private List<InstallationDetailsPageModel> selectedInstallationDetailsPageModelList=null;

  /**
   * Initialization rows of the selected host, built from the same InstallationDetailsPageModel
   * type as the installation rows.
   */
  private List<InstallationDetailsPageModel> selectedInitializationDetailsPageModelList=null;

  /**
   * Remote prerequisite rows of the selected host; whether they come from the phase's actions or
   * from stored prereq results depends on the deployment type, see setDetailsBean.
   */
  private List<PrereqsPageModel> selectedRemotePrereqsPageModelList=null;

  /**
   * Error rows for FAILED remote prerequisite actions of the selected host; replaced each time
   * that phase is read.
   */
  private List<ErrorDetailsPageModel> selectedErrorDetailsPageModel=null;

  private String deploymentSessionName=null;

  /**
   * Page headings chosen from resource keys by deployment type in populateCurrentSessionData;
   * later type checks there override earlier ones.
   */
  private String deploymentSummary=null;
  private String deploymentDetails=null;

  /**
   * True when the selected host's remote prerequisite phase has at least one FAILED action.
   * Recomputed in setDetailsBean only when that phase is present.
   */
  private boolean error=false;

  /**
   * Session id after the 'Remote' prefix handling; a null or blank value means no session data is
   * loaded and the progress bar is hidden.
   */
  private String sessionId=null;

  /**
   * Set for remote host addition when every remote host failed its prerequisites, see
   * populateCurrentSessionData.
   */
  private boolean disableremoteContinue = false;

  /**
   * Progress bar starts visible; buildProgressBar hides it once the session has ended, and the
   * reset methods show it again.
   */
  private boolean showProgressBar=true;

  private boolean sessionAborted=false;

  private String progressBarMessage="";

  private Logger logger=null;

  /**
   * Selected poll interval as a string of milliseconds. It is initialised from
   * getDefaultRefreshFreq during construction, so automation mode starts at -1, the same value as
   * the manual entry.
   */
  private String refreshFreqSelected=getDefaultRefreshFreq();

  /**
   * Replaced with a freshly built map each time getRefreshFrequency is called.
   */
  private Map<String,String> refreshFrequency=new HashMap<String,String>();

  private boolean sessionPageDisplay=false;

  /**
   * Phase failure flags copied from the session in buildProgressBar after the session ends; each
   * of the three reset methods sets them back to false.
   */
  private boolean sshSetupFailed=false;
  private boolean remotePrereqFailed=false;
  private boolean installFailed=false;

  /**
   * Overall status image and its short description; both stay null until buildProgressBar runs for
   * an ended session.
   */
  private String overAllStatusImgSrc=null;
  private String overAllStatusImgSrcDesc=null;

  /**
   * Cleared by reset; otherwise this class only stores it for its setter and getter.
   */
  private boolean continueFlag=false;

  /**
   * When true, the remote prerequisite table drops passed rows. WARNING results from the stored
   * prereq results are still kept, see getPrereqList(AdaDeploymentVo).
   */
  private boolean remotePrereqShowOnlyFailures=false;

  /**
   * When true, the installation table keeps only actions whose status is FAILED.
   */
  private boolean installDetailsShowOnlyFailures=false;

  /**
   * When true, the initialization table keeps only actions whose status is FAILED.
   */
  private boolean initializationShowOnlyFailures=false;

  /**
   * Which detail table is visible. setDetailsBean turns one of them on from the number of phases
   * the selected host has, and turns all three off when a remote prerequisite action fails.
   * Initialization is visible before any host data is read.
   */
  private boolean showRemotePrereqDetails=false;

  private boolean showInstallDetails=false;

  private boolean showInitializationDetails=true;

  /**
   * Continue-button locks computed in buildProgressBar from the ended session's results.
   */
  private boolean disableContinueIgnoreFailedHost=false;
  private boolean disableContinueAllHost=false;

  /**
   * Log locations start as the NOT_AVAILABLE text and are overwritten only when a phase reports a
   * non-blank location; reset restores this default.
   */
  private String selectedInitializationLogLocation=ApplicationUtils.getStringFromResource("NOT_AVAILABLE");

  private String selectedRemotePrereqLogLocatoin=ApplicationUtils.getStringFromResource("NOT_AVAILABLE");

  private String selectedInstallLogLocation=ApplicationUtils.getStringFromResource("NOT_AVAILABLE");

  /**
   * Empty-table messages start in the not-started form; setDetailsBean switches them to the
   * started form once the host has reached that phase.
   */
  private String initializationTableEmptyMessage =ApplicationUtils.getStringFromResource("TABLE_EMPTY_NOT_STARTED", new String[]{ApplicationUtils.getStringFromResource("INITIALIZING_PHASE")});

  private String remotePrereqTableEmptyMessage=ApplicationUtils.getStringFromResource("TABLE_EMPTY_NOT_STARTED", new String[]{ApplicationUtils.getStringFromResource("REMOTE_PREREQUISITE_CHECKS")});
  private String agentDeploymentTableEmptyMessage=ApplicationUtils.getStringFromResource("TABLE_EMPTY_NOT_STARTED", new String[]{ApplicationUtils.getStringFromResource("INSTALL")});

  /**
   * Return target taken from the UI bean; getReturnUrl supplies a fixed outcome when it is null.
   */
  private String returnUrl=null;

  //Flag is set to true for agent deployment with Remote Host true
  private boolean remoteDepType=false;

  /**
   * Taken from the first remote host info entry for remote host addition and relocation.
   */
  private String remoteSourceAgent=null;

  /**
   * Set by populateCurrentSessionData for the REMOTE_AGENT_INSTALL deployment type.
   * getInstallDetailsList reads it to rename two actions.
   */
  private boolean remoteAgentInstall=false;

  /**
   * Set by populateCurrentSessionData for the RELOCATE_HOST_TO_REMOTEAGENT_INSTALL deployment
   * type. It changes the install-table message and keeps the per-action prereq rows.
   */
  private boolean relocateAgentInstall=false;

  /**
   * Label that this class sets to NotRemoteAgent, RemoteHost or RemoteAgent in
   * populateCurrentSessionData.
   */
  private String depType="NotRemoteAgent";

  public void setRemoteSourceAgent(String remoteSourceAgent) {
    this.remoteSourceAgent = remoteSourceAgent;
  }

  public String getRemoteSourceAgent() {
    return remoteSourceAgent;
  }

  /**
   * Hidden by resetForRetryOrContinueOptions and shown by resetForSessionPageEntry.
   */
  private boolean showAddHostResultsButton=false;

  /**
   * Resolves the progress listener and reads the session id from page-flow scope. Only when the id
   * is non-blank does it create the ui logger, load the session data and ask the listener for the
   * first UI refresh. With a blank id the logger stays null and no data is loaded, so methods that
   * log must not run before a later successful load.
   */
  public DeploymentInProgressPageModel()
  {
    DeploymentInProgressListener progressListener=(DeploymentInProgressListener)AdfUtil.resolveVariable("core_agentpush_depinprogresslistener");

    // get the session id from page flow scope
    Logger.logS("Constructor of Deployment in Progress Called:");
    Logger.logS("SESSION ID"+sessionId);
    // The session id comes from the page-flow scope entry 'sessionId'.
    String sessID=(String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("sessionId");
    if(sessID==null || sessID.trim().equals("")){
      Logger.logS("Session Id from page flow scope is null or empty"+sessID);
    }else{
     // An id containing 'Remote' loses its first six characters, the length of 'Remote'; for
     // example, 'Remote4711' becomes '4711'.
     if(sessID.contains("Remote")&& null!=sessID) 
       sessID=sessID.substring(6, sessID.length());
    }
    sessionId=sessID;
    Logger.logS("SESSION ID in pageflow scope"+sessionId);
    if(sessionId==null || sessionId.trim().equals(""))
    {
      Logger.logS("Session Id is null");
      showProgressBar=false;
    }
    else
    {
      // The ui logger is keyed by session id and the category 'ui'; populateCurrentSessionData
      // fetches it again at its own start.
      Logger logger_ui=LoggerFactory.getLogger(sessionId,"ui");
      logger_ui.info("Got UI Logger Successfully ");
      setLogger(logger_ui);

      // populate the session data using session Id
      populateCurrentSessionData();

      logger.info("Refreshing UI for the first Time"); 
      // The listener refresh is called only after populateCurrentSessionData has filled the tables
      // and flags.
      progressListener.refreshProgressUI();
    }
  } // constructor

  /**
   * Copies the map's keys into a new list in the map's own iteration order. No sorting is applied,
   * so host rows follow whatever order the group's host map yields.
   */
  private List<String> reorderHostList(Map<String, AdaHostVo> map)
  {
    List<String> newList=new ArrayList<String>();
    for(Iterator iter=map.keySet().iterator();iter.hasNext();)
    {
      String host=(String)iter.next();
      newList.add(host);
    }
    return newList;
  }

  /**
   * Rebuilds all page state from the session that JNDIStatusManager holds for sessionId:
   * deployment-type flags and headings, the host table, the selected host's detail tables and,
   * through buildProgressBar, the overall status. The constructor, refresh and reloadData all call
   * it, so it runs repeatedly on one instance. Selection fields and filters survive between runs,
   * while tables and flags are recomputed.
   */
  public void populateCurrentSessionData()
  {
    Logger logger_ui=LoggerFactory.getLogger(sessionId,"ui");
    logger_ui.info("Got UI Logger Successfully in populateCurrentSessionData ");
    setLogger(logger_ui);
    logger.info("==================START Inside  populateCurrentSessionData ==================:" +sessionId);
    logger.finest("Inside populateCurrentSessionData called "+sessionId);
    //build up table
    JNDIStatusManager jsm=null;

    try
      {
        jsm=JNDIStatusManager.getInstance();
      }
    catch (NamingException e)
      {
        e.printStackTrace();
      }

    // When this yields null, the placeholder branch below runs instead of reading groups.
    deploySessionVo = jsm.getModelDeploySessionVo(sessionId);
    if(null==deploySessionVo)
      {
        logger.info("populateCurrentSessionData : deploySessionVo is null so populating dummy values ");
        new DeploymentInProgressMetaPageModel("dummy");
        DeploymentInProgressMetaPageModel deploymentInProgressMetaPageModel=null;
        DeploymentInProgressMetaPageModel childDeploymentInProgressMetaPageModel=null;

        // Without session data the table shows one placeholder row: a child model hung under a
        // parent and also put directly in the list. The progress bar is hidden.
        deploymentInProgressMetaPageModel=new DeploymentInProgressMetaPageModel("dummy");

        childDeploymentInProgressMetaPageModel=new DeploymentInProgressMetaPageModel("dummmy");

        deploymentInProgressMetaPageModel.addChildren(childDeploymentInProgressMetaPageModel);
        List<DeploymentInProgressMetaPageModel> listnormalTable=new ArrayList<DeploymentInProgressMetaPageModel>(1);


        listnormalTable.add(childDeploymentInProgressMetaPageModel);

        setDeploymentInProgressMetaPageModelListNormalTable(listnormalTable);

        showProgressBar=false;
      }
    else
      {
        try
          {

            deploySessionVo.getSessionMetadata();

            if(deploySessionVo.getUiBean()!=null)
              {
                deploymentSessionName=deploySessionVo.getUiBean().getDeploymentSessionName();
                deploymentSummary=ApplicationUtils.getStringFromResource("AGENT_DEPLOYMENT_SUMMARY");
                deploymentDetails=ApplicationUtils.getStringFromResource("AGENT_DEPLOYMENT_DETAILS");
                
				//UI Changes for Remote Agent Start
                
                if(deploySessionVo.getUiBean() != null && deploySessionVo.getUiBean().isRemoteAgentInstall()) {
                  // isRemoteAgentInstall still holds the value from the previous pass here,
                  // because it is recomputed further down. On the first pass it is false, so these
                  // headings appear only from the second pass onwards.
                  deploymentSummary=ApplicationUtils.getStringFromResource("REMOTEAGENT_DEPLOYMENT_DETAILS");
                  deploymentDetails=ApplicationUtils.getStringFromResource("REMOTEAGENT_DEPLOYMENT_SUMMARY");
                }
                //UI Changes for Remote Agent End
                returnUrl=deploySessionVo.getUiBean().getReturnUrl();

                // Remote host addition marks the type and decides whether Continue is disabled.
                // For example, with 3 hosts in the first remote host info entry and 3 hosts in the
                // failed list, the counts match and Continue is disabled. With 2 failed it stays
                // enabled unless the all-hosts-failed flag is set.
                if(null!=deploySessionVo.getUiBean().getDeploymentType() &&
                   "REMOTE_HOST_ADDITION".equals(deploySessionVo.getUiBean().getDeploymentType())){
                  setRemoteDepType(true);
                  setDisableremoteContinue(false);
                  if(deploySessionVo.getUiBean().isRemotePrereqfailedonallhosts() || deploySessionVo.getUiBean().getFailedHostList().size()==deploySessionVo.getUiBean().getRemoteHostInfo().get(0).getRemoteHosts().size()) {
                    setDisableremoteContinue(true);
                    }
                  setDepType("RemoteHost");
                    //remote host addition uimessages
                  if(null!=deploySessionVo.getUiBean().getRemoteHostInfo() && 
                     null!=deploySessionVo.getUiBean().getRemoteHostInfo().get(0)){
                  setRemoteSourceAgent(deploySessionVo.getUiBean().getRemoteHostInfo().get(0).getRemoteSourceAgent());
                  deploymentSummary=ApplicationUtils.getStringFromResource("ADD_REMOTEHOST_DEPLOYMENT_SUMMARY");
                  deploymentDetails=ApplicationUtils.getStringFromResource("ADD_REMOTEHOST_DEPLOYMENT_DETAILS");
                  }
                }else if (!isRemoteAgentInstall()){
                  setRemoteDepType(false);
                }
				               
                // Each type check below is independent of the others; relocation is checked last,
                // so its headings override any set above.
                if(null!=deploySessionVo.getUiBean().getDeploymentType() &&
                   "REMOTE_AGENT_INSTALL".equals(deploySessionVo.getUiBean().getDeploymentType())){
                  setRemoteAgentInstall(true);
                  setDepType("RemoteAgent");
                }else{
                  setRemoteAgentInstall(false);
                }

                if(null!=deploySessionVo.getUiBean().getDeploymentType() &&
                   "RELOCATE_HOST_TO_REMOTEAGENT_INSTALL".equals(deploySessionVo.getUiBean().getDeploymentType())){
                  setRelocateAgentInstall(true);
                  // Relocation also takes the source agent from the first remote host info entry.
                  setRemoteSourceAgent(deploySessionVo.getUiBean().getRemoteHostInfo().get(0).getRemoteSourceAgent());
                  deploymentSummary=ApplicationUtils.getStringFromResource("RELOCATION_DEPLOYMENT_SUMMARY");
                  deploymentDetails=ApplicationUtils.getStringFromResource("RELOCATION_DEPLOYMENT_DETAILS");
                  setDepType("RemoteAgent");
                }else{
                  setRelocateAgentInstall(false);
                }
              
                //Keep this code at last
                if(!isRemoteAgentInstall() && !isRemoteDepType() && !isRelocateAgentInstall()){ 
                  // The label is reset and the agtType page-flow entry removed only when no remote
                  // type applies. This block depends on all three flags above being recomputed
                  // first, which is why it comes after them.
                  setDepType("NotRemoteAgent");
                  Map pageFlow=RequestContext.getCurrentInstance().getPageFlowScope();
                  pageFlow.remove("agtType");
                }
				//Changes End for Remote Agent
              }  // deploySessionVo.getUiBean()!=null

            //building up of normal table entries
            Collection<AdaGroupVo> groups=null;

            // Polls the session's ready flag up to 120 times at 250 ms each, so it waits at most
            // about 30 seconds, and stops early once isWaitForUIRefresh is true. The groups are
            // read afterwards even if the flag never became true, and the request thread is
            // blocked while it waits.
            for(int i=0;i<120;i++) {
              logger.info("waitForRefresh flag in deployment in progress page model "+deploySessionVo.isWaitForUIRefresh());
              if(deploySessionVo.isWaitForUIRefresh()) {
                logger.info("group is not null, so break the refresh loop");
                break;
              }
              logger.finest("wait for  .25 seconds till all the threads are spawned");
              try {
                Thread.sleep(250);
              } catch(InterruptedException e) {
                logger.info(e);
              }
            }
            groups=deploySessionVo.getAllgroups();
            String firstHostName =null;
            //building up of normal table entries
            List<DeploymentInProgressMetaPageModel> depinprogresslistnormalTable=new ArrayList<DeploymentInProgressMetaPageModel>();

            // With no groups the table becomes an empty list, and the next refresh tries again.
            if(groups!=null && groups.size()!=0) {
                logger.finest("group is not null, so populate in this refresh");
            for(AdaGroupVo group:groups)
              {

                String groupPlatform= group.getPlatformDisplayName();
                String remoteSourceAgent = group.getRemoteSourceAgent();
                 // One row model per host; a new one is created after each host is added, so no
                 // two rows share an object.
                 DeploymentInProgressMetaPageModel child = new DeploymentInProgressMetaPageModel();

                Map<String,AdaHostVo> hosts =group.getHosts();
                int hostCount=0;
                List<String> reOrderedHosts =reorderHostList(hosts);
                Iterator hostIter=reOrderedHosts.iterator();
                String groupId=group.getGroupID();

                logger.info("Group "+groupId);
                logger.info("Creating Parent Platform "+groupPlatform);

                while(hostIter.hasNext()){
                  String host=(String)hostIter.next();
                  AdaHostVo hostVo=  hosts.get(host);

                  logger.finest("populate details for host "+host);

                  // Each host maps the phase names 'Initialization', 'RemotePrerequisteCheck' and
                  // 'Installation' to deployment VOs. A missing phase leaves that status unset on
                  // the row and is logged as NULL.
                  Map<String, AdaDeploymentVo> depVos=hostVo.getDeployments();
                  logger.finest("depVos not null "+(depVos!=null));

                  child.setGroup(groupId);
                  child.setPlatformDisplayName(groupPlatform);
                  child.setRemoteSourceAgent(remoteSourceAgent);
                  child.setHostName(host);
                  child.setRenderRow(true);
                  child.setHostDisplayName(host);


                  // Collects one summary log line per host with all three phase statuses.
                  StringBuffer buffer=new StringBuffer();

                  AdaDeploymentVo sshSetupDepVo=depVos.get("Initialization");
                  buffer.append( " HOST  : " + host);
                  if(sshSetupDepVo!=null)
                    {
                      logger.finest("Setting initialization status as "+ sshSetupDepVo.getStatus());
                      buffer.append( " Intialization : " + sshSetupDepVo.getStatus());

                      child.setSshSetupStatus(sshSetupDepVo.getStatus());
                    }
                  else
                    {
                      logger.finest("Initialization status is null");
                      buffer.append( " Intialization : NULL ");
                    }

                  AdaDeploymentVo remotePrereqVo=depVos.get("RemotePrerequisteCheck");
                  if(remotePrereqVo!=null)
                    {
                      logger.finest("Setting Remote Prereq status as "+ remotePrereqVo.getStatus());
                      buffer.append( " Remote Prereq status : " + remotePrereqVo.getStatus());
                      child.setRemotePrereqStatus(remotePrereqVo.getStatus());
                    }
                  else
                    {
                      logger.finest("Remote Prereq status is null ");
                      buffer.append( " Remote Prereq status : NULL");
                    }

                  AdaDeploymentVo installDepVo=depVos.get("Installation");

                  if(installDepVo!=null)
                    {
                      logger.finest("Setting Install Status as : " + installDepVo.getStatus());
                      buffer.append( " INSTALL status : "+ installDepVo.getStatus());
                      child.setDeploymentStatus(installDepVo.getStatus());
                    }
                  else
                    {
                      logger.finest("Install Status is null ");
                      buffer.append( " INSTALL status : NULL ");
                    }
                  logger.info(buffer.toString());


                  // If a host and group are already selected, only the matching host's details are
                  // loaded. Otherwise the first host read becomes the selection and its details
                  // are loaded; since the selection is now set, later hosts take the first branch.
                  // Example: hosts a and b in group g with nothing selected give the selection (g,
                  // a) and one setDetailsBean call.
                  if(getSelectedHost()!=null &&  getSelectedGroup()!=null)
                    {
                      logger.finest("Selected Host :" + getSelectedHost());
                      // Matching uses the host name alone; the details are then loaded with the
                      // stored group id.
                      if(getSelectedHost().equals(host))
                        {
                          // Publishes the selected host name to page-flow scope under 'host'.
                          AdfFacesContext.getCurrentInstance().getPageFlowScope().put("host", getSelectedHost());
                          setDetailsBean(getSelectedGroup(),getSelectedHost());
                        }
                    }
                  else
                    {
                      logger.info("host is not selected setting first host:" + host);

                      if(hostCount==0)
                        {
                          firstHostName = host;
                          setSelectedHost(host);
                          setSelectedGroup(groupId);
                        }

                       AdfFacesContext.getCurrentInstance().getPageFlowScope().put("host", firstHostName);
                       setDetailsBean(groupId,host);
                        }

                    // Both branches add the row and start a new model; hostCount counts hosts
                    // within the current group only and restarts at zero for each group.
                    if(hostCount==0)
                      {
                        depinprogresslistnormalTable.add(child);
                        //create new
                        child = new DeploymentInProgressMetaPageModel();
                      }
                    else
                      {
                        depinprogresslistnormalTable.add(child);
                        //create new
                        child = new DeploymentInProgressMetaPageModel();
                      }
                    hostCount++;
                }// host iterator
              }// group iterator
            } else {
              logger.finest("group is null, so wait for next refresh");
            }

            for(int i=0;i<depinprogresslistnormalTable.size();i++){
              
              logger.finest("Host :"+depinprogresslistnormalTable.get(i).getHostDisplayName());
            }


             // Replaces the table with the freshly built list, even when that list is empty.
             setDeploymentInProgressMetaPageModelListNormalTable(depinprogresslistnormalTable);

          //Build Progress Bar Related params
          buildProgressBar(deploySessionVo);

        }
      // catch the concurrent modification exception
      catch(ConcurrentModificationException cme)
        {
          // Maps that other threads are still filling can throw ConcurrentModificationException
          // while being iterated. The pass is abandoned, leaving whatever fields were already set,
          // and the next refresh rebuilds everything.
          logger.info("ConcurrentModificationException caught in populateCurrentSessionData. So wait for next refresh cycle");
          cme.printStackTrace();
        }
      }

    logger.info("==================END populateCurrentSessionData ==================:" +sessionId);

    // if session has ended then remove loggers associated with the bean
    if(deploySessionVo!=null && deploySessionVo.sessionEnded())
      {
        // After the session has ended, the ui logger is removed from LoggerFactory; the next pass
        // calls getLogger again at its start.
        logger.info("Removing ui logger for session " + sessionId);
        LoggerFactory.removeLogger(sessionId,"ui");
      }
  }

  public void setSelectedHost(String selectedHost)
  {
    this.selectedHost = selectedHost;
  }

  public String getSelectedHost()
  {
    return selectedHost;
  }

  public void setSelectedDeploymentInProgressMetaPageModel(DeploymentInProgressMetaPageModel selectedDeploymentInProgressMetaPageModel)
  {
    this.selectedDeploymentInProgressMetaPageModel = selectedDeploymentInProgressMetaPageModel;
  }

  public DeploymentInProgressMetaPageModel getSelectedDeploymentInProgressMetaPageModel()
  {
    return selectedDeploymentInProgressMetaPageModel;
  }

  /**
   * Fills the detail tables for one host. It chooses which phase table to show from how many
   * phases the host has, empties the old row lists, then rebuilds rows for each phase present. It
   * needs logger to be set, a group with this id and a host with this name. It relies on the
   * deployment-type flags already computed by populateCurrentSessionData.
   */
  public void setDetailsBean(String groupid, String hostname)
  {

    String sessionId=null;
    logger.info("Inside setDetailsBean :groupid " + groupid + " hostname " + hostname);
    if(deploySessionVo != null)
      {
        sessionId=deploySessionVo.getSessionMetadata().getSessionId();

        AdaGroupVo group=deploySessionVo.getGroup(groupid);

        logger.finest("Hosts in this groupVo "+ group.getHosts().keySet());
        AdaHostVo host= group.getHosts().get(hostname);
        Map<String,AdaDeploymentVo> depVoMap=host.getDeployments();
        logger.info("Dep vo map for host " + hostname + "is " + depVoMap);
        Iterator iter=depVoMap.keySet().iterator();
        String message =null;
        // The install-table message names the action by deployment type: INSTALLHOST for remote
        // host addition, RELOCATEHOST for relocation, INSTALL otherwise.
        if(isRemoteDepType()){
          message=ApplicationUtils.getStringFromResource("TABLE_EMPTY_NOT_STARTED", new String[]{ApplicationUtils.getStringFromResource("INSTALLHOST")});
        }else if(isRelocateAgentInstall()){
          message=ApplicationUtils.getStringFromResource("TABLE_EMPTY_NOT_STARTED", new String[]{ApplicationUtils.getStringFromResource("RELOCATEHOST")});
        }else{
          message=ApplicationUtils.getStringFromResource("TABLE_EMPTY_NOT_STARTED", new String[]{ApplicationUtils.getStringFromResource("INSTALL")});
        }
         setAgentDeploymentTableEmptyMessage(message);


          // The phase count tells how far the host has got: 3 phases means installation, 2 means
          // remote prerequisites and 1 means initialization. For example, a host with only
          // Initialization and RemotePrerequisteCheck entries shows the prereq table with its
          // started message. Any other size leaves the visibility flags as they were.
          if(depVoMap.size()==3)
          {
            logger.finest("Install in progress");
            setShowInstallDetails(true);
            setShowRemotePrereqDetails(false);
            setShowInitializationDetails(false);
            if(isRemoteDepType()){
              message =ApplicationUtils.getStringFromResource("TABLE_EMPTY_STARTED", new String[]{ApplicationUtils.getStringFromResource("INSTALLHOST")});
              }else if(isRelocateAgentInstall()){
                message =ApplicationUtils.getStringFromResource("TABLE_EMPTY_STARTED", new String[]{ApplicationUtils.getStringFromResource("RELOCATEHOST")});
                }else{
                message =ApplicationUtils.getStringFromResource("TABLE_EMPTY_STARTED", new String[]{ApplicationUtils.getStringFromResource("INSTALL")});
                }
              setAgentDeploymentTableEmptyMessage(message);
          }

          if(depVoMap.size()==2)
          {
            logger.finest("Remote prereq  in progress");
            setShowInstallDetails(false);
            setShowRemotePrereqDetails(true);
            setShowInitializationDetails(false);
            message=ApplicationUtils.getStringFromResource("TABLE_EMPTY_STARTED", new String[]{ApplicationUtils.getStringFromResource("REMOTE_PREREQUISITE_CHECKS")});
            setRemotePrereqTableEmptyMessage(message);
          }
          
          if(depVoMap.size()==1)
          {
            logger.finest("initialization  in progress");
            setShowInstallDetails(false);
            setShowRemotePrereqDetails(false);
            setShowInitializationDetails(true);
            message=ApplicationUtils.getStringFromResource("TABLE_EMPTY_STARTED", new String[]{ApplicationUtils.getStringFromResource("INITIALIZING_PHASE")});
            setInitializationTableEmptyMessage(message);
          }



            // The lists are emptied in place before rebuilding. A phase this host lacks then shows
            // no rows, rather than rows left from a previously selected host.
            if(selectedErrorDetailsPageModel != null){
              selectedErrorDetailsPageModel.clear();
            }

            if(selectedInitializationDetailsPageModelList != null){
              selectedInitializationDetailsPageModelList.clear();
            }

            if(selectedRemotePrereqsPageModelList != null){
              selectedRemotePrereqsPageModelList.clear();
            }

            if(selectedInstallationDetailsPageModelList != null){
              selectedInstallationDetailsPageModelList.clear();
            }

        while(iter.hasNext())
          {
            String key =(String) iter.next();

            AdaDeploymentVo depVo=depVoMap.get(key);
            logger.finest("-- Deployment Vo key is === "+ key);

            // Initialization rows include every action, or only FAILED ones when the filter is on;
            // the action status must be non-null while filtering.
            if("Initialization".equals(key))
              {
                if(depVo!=null)
                  {
                     List<InstallationDetailsPageModel> installlist=new ArrayList<InstallationDetailsPageModel>();
                     Iterator depIterator=depVo.getActions().keySet().iterator();

                    while(depIterator.hasNext())
                      {
                        String actionKey=(String)depIterator.next();
                        AdaActionVo actionVo=depVo.getActions().get(actionKey);

                        if(isInitializationShowOnlyFailures()){
                          if(((actionVo.getStatus()).equals("FAILED"))){
                            InstallationDetailsPageModel installPageModel=getInstallDetailsList(hostname, actionVo);
                            installlist.add(installPageModel);
                          }
                        }else{
                          InstallationDetailsPageModel installPageModel=getInstallDetailsList(hostname, actionVo);
                          installlist.add(installPageModel);
                        }

                      } //While loop for actionmap
                     // Sorted by the natural ordering of InstallationDetailsPageModel.
                     Collections.sort(installlist);

                     setSelectedInitializationDetailsPageModelList(installlist);

                    if(depVo.getLogLocation()!=null && !depVo.getLogLocation().trim().equals(""))
                      setSelectedInitializationLogLocation(depVo.getLogLocation());

                  }
                else
                  {
                    logger.info("Initialization Deployment VO is null");
                  }

              } //initialization status key


              if("RemotePrerequisteCheck".equals(key))
                {
                  // Each failed action produces an error row, sets error and hides all detail
                  // tables; remote host addition fills missing error fields from resources.
                  // Per-action prereq rows are built only for remote host addition and relocation.
                  List<PrereqsPageModel> remotePrereqlist=new ArrayList<PrereqsPageModel>();
                  if(depVo!=null && depVo.getActions()!=null)
                    {
                      logger.finest("=====Deployment Vo not null");
                      // error is reset here, so its value reflects only the most recent host whose
                      // remote prerequisite phase was read.
                      error=false;
                      Iterator depIterator=depVo.getActions().keySet().iterator();
                      List<ErrorDetailsPageModel> errorMessageList=new ArrayList<ErrorDetailsPageModel>();
                      while(depIterator.hasNext())
                        {
                          String actionKey=(String)depIterator.next();
                          AdaActionVo actionVo=depVo.getActions().get(actionKey);

                          //collect error details for failed actions
                          if(((actionVo.getStatus()).equals("FAILED"))){
                            if(isRemoteDepType()){
                              ErrorDetailsPageModel remoteerrorPageModel=getRemoteHostErrorDetailsList(hostname, actionVo);
                              errorMessageList.add(remoteerrorPageModel);
                            } else {
                              ErrorDetailsPageModel errorPageModel=getErrorDetailsList(hostname, actionVo);
                              errorMessageList.add(errorPageModel);
                            }
                            error=true;
                            logger.info("=======remote prereq failed because of some runTime Error ==========");
                            //We do not Show Any Other Tables OnGoing On
                            setShowInstallDetails(false);
                            setShowRemotePrereqDetails(false);
                            setShowInitializationDetails(false);
                          }

                          // Per-action prereq rows only for remote host addition and relocation
                          if(isRemoteDepType()|| isRelocateAgentInstall()){
                           PrereqsPageModel pmdl=getPrereqList(hostname, actionVo);
                           if(!isRemotePrereqShowOnlyFailures() || "FAILED".equals(actionVo.getStatus()))
                             remotePrereqlist.add(pmdl);
                          }
                          
                        }  // action vo Iterator

                        // The error list is replaced even when it is empty, which clears errors
                        // from earlier passes.
                        setSelectedErrorDetailsPageModel(errorMessageList);
                        //store log location
                        if(isRemoteDepType()){
                          // For remote host addition, the log location is the OMS host, ':', the
                          // session's prereq log directory, the host name and addremoteprereq.log,
                          // e.g. '<oms>:<dir>/<host>/addremoteprereq.log'. Otherwise the phase's
                          // own non-blank location is used.
                          String resultfile = ApplicationUtils.getCurrentOMSHost()+":"+
                          ApplicationUtils.getSessionRootPrereqLogDir(getSessionId())+"/"+hostname+"/"+
                          "addremoteprereq.log";
                          if(resultfile!=null && !resultfile.trim().equals(""))
                            setSelectedRemotePrereqLogLocatoin(resultfile);
                        } else if(depVo.getLogLocation()!=null && !depVo.getLogLocation().trim().equals(""))
                          setSelectedRemotePrereqLogLocatoin(depVo.getLogLocation());
                    } // depVo not null & depVo.getActions()!=null

                  // Except for relocation, the per-action list built above is discarded and
                  // replaced by rows from the phase's stored prereq results. This step also runs
                  // when depVo or its actions are null.
                  if(!isRelocateAgentInstall()){
                    remotePrereqlist=getPrereqList(depVo);
                  }
                  setSelectedRemotePrereqsPageModelList(remotePrereqlist);

                } // Prereqcheck status

              //Installation status

              if("Installation".equals(key))
                {


                if(depVo!=null)
                  {

                    List<InstallationDetailsPageModel> installlist=new ArrayList<InstallationDetailsPageModel>();
                     Iterator depIterator=depVo.getActions().keySet().iterator();

                    while(depIterator.hasNext())
                      {
                        String actionKey=(String)depIterator.next();
                        AdaActionVo actionVo=depVo.getActions().get(actionKey);

                        // Same filtering as initialization, controlled by
                        // installDetailsShowOnlyFailures.
                        if(isInstallDetailsShowOnlyFailures()){
                          if(((actionVo.getStatus()).equals("FAILED"))){
                            InstallationDetailsPageModel installPageModel=getInstallDetailsList(hostname, actionVo);
                            installlist.add(installPageModel);
                          }
                        }else{
                          InstallationDetailsPageModel installPageModel=getInstallDetailsList(hostname, actionVo);
                          installlist.add(installPageModel);
                        }

                      } //While loop for actionmap


                     Collections.sort(installlist);

                     setSelectedInstallationDetailsPageModelList(installlist);

                    // The previous installation log location is kept when the phase reports none.
                    if(depVo.getLogLocation()!=null && !depVo.getLogLocation().trim().equals(""))
                      setSelectedInstallLogLocation(depVo.getLogLocation());


                  }
                else
                  {
                    logger.info("Installation Deployment VO is null");
                  }

                }


          }// deployment iterator

      }
    else
      {
        logger.info("deploySessionVo is null !");
      }
  }


  /**
   * Maps one remote prerequisite action to a prereq row, converting its status to an image path
   * and short description through ApplicationUtils.
   */
  private PrereqsPageModel getPrereqList(String host, AdaActionVo action)
    {
      PrereqsPageModel pgmdl=new PrereqsPageModel();

      // With show-only-failures on, a non-failed action still yields a model, but an empty one.
      // The caller does not add such a model to the list.
      if(isRemotePrereqShowOnlyFailures())
        {
          if((action.getStatus().equals("FAILED")))
            {
              pgmdl.setHostname(host);
              pgmdl.setPrereqDisplayName(action.getActionDescription());
              pgmdl.setRecommendationText(action.getRecommendation());
              pgmdl.setStatus(ApplicationUtils.getStatusImageSrc(action.getStatus()));
              pgmdl.setStatusImageShortDesc(ApplicationUtils.getStatusImageSrcShortDesc(action.getStatus()));
              pgmdl.setStatusText(action.getStatus());

              pgmdl.setErrorText(action.getErrorStream());
              pgmdl.setProblemText(action.getProblem());

            }
        }
      else
        {
          pgmdl.setHostname(host);

          logger.info("action is " + action.getActionDescription() + " recommendation is:" + action.getRecommendation());          
          pgmdl.setPrereqDisplayName(action.getActionDescription());
          pgmdl.setRecommendationText(action.getRecommendation());
          pgmdl.setStatus(ApplicationUtils.getStatusImageSrc(action.getStatus()));
          pgmdl.setStatusImageShortDesc(ApplicationUtils.getStatusImageSrcShortDesc(action.getStatus()));
          pgmdl.setStatusText(action.getStatus());


          pgmdl.setErrorText(action.getErrorStream());
          pgmdl.setProblemText(action.getProblem());

        }

      return pgmdl;
    }


  /**
   * Builds the prereq rows from the remote prereq results of the deployment.
   */
   private List<PrereqsPageModel> getPrereqList(AdaDeploymentVo depVo)
    {
      // Always returns a list, which is empty when depVo, its generic object map or the stored
      // result list is null.
      List<PrereqsPageModel> prereqlist=new ArrayList<PrereqsPageModel>();
      if(depVo != null){
        List<IPerPrereqResult> prereqResult=null;
        if(depVo.getGenericObjectMap()!=null){ 
        // Results are read from the generic object map under 'PrereqResult_RemotePrereqCheck' and
        // cast to a list of IPerPrereqResult.
        prereqResult=(List<IPerPrereqResult>)(depVo.getGenericObjectMap().get("PrereqResult_RemotePrereqCheck"));
        }else{
        logger.info("---getPrereqList:depVo.getGenericObjMap() is null");
        }

      if(prereqResult!=null)
        {
          for(IPerPrereqResult perPrereqResult : prereqResult){
            PrereqsPageModel pgmdl=new PrereqsPageModel();
            // WARNING and FAILED results always get a full row, including recommendation, result
            // text and problem, whatever the filter says. Other statuses, including null, get a
            // row with only name and status, and only while the filter is off.
            if((perPrereqResult.getStatus() != null)&&((perPrereqResult.getStatus().equals("WARNING")) || (perPrereqResult.getStatus().equals("FAILED"))))
            {
                pgmdl.setPrereqDisplayName(perPrereqResult.getPrereqDisplayName());
                pgmdl.setRecommendationText(perPrereqResult.getRecommendation());
                pgmdl.setStatus(ApplicationUtils.getStatusImageSrc(perPrereqResult.getStatus()));
                pgmdl.setStatusImageShortDesc(ApplicationUtils.getStatusImageSrcShortDesc(perPrereqResult.getStatus()));
                pgmdl.setStatusText(perPrereqResult.getStatus());
                pgmdl.setErrorText(perPrereqResult.getResultText());
                pgmdl.setProblemText(perPrereqResult.getProblem());
                prereqlist.add(pgmdl);
            }
            else
              {
                if(!isRemotePrereqShowOnlyFailures())
                  {

                    pgmdl.setPrereqDisplayName(perPrereqResult.getPrereqDisplayName());
                    pgmdl.setStatus(ApplicationUtils.getStatusImageSrc(perPrereqResult.getStatus()));
                    pgmdl.setStatusImageShortDesc(ApplicationUtils.getStatusImageSrcShortDesc(perPrereqResult.getStatus()));
                    pgmdl.setStatusText(perPrereqResult.getStatus());
                    prereqlist.add(pgmdl);
                  }
              }

          }

        }
        else
        {
          logger.finest("---prereqResult is null ");
        }
      }else{
        logger.finest("---getPrereqList : depVo is null ");
      }

      return prereqlist;
    }

  /**
   * Copies a failed action into an error row with no fallbacks; null fields stay null.
   */
  private ErrorDetailsPageModel getErrorDetailsList(String host, AdaActionVo action)
    {
      ErrorDetailsPageModel errorDetails=new ErrorDetailsPageModel();
      errorDetails.setHostName(host);
      errorDetails.setDeploymentPhaseName(action.getActionDescription());
      errorDetails.setProblem(action.getProblem());
      errorDetails.setError(action.getErrorStream());

      errorDetails.setStatus(ApplicationUtils.getStatusImageSrc(action.getStatus()));
      errorDetails.setStatusImageShortDesc(ApplicationUtils.getStatusImageSrcShortDesc(action.getStatus()));

      errorDetails.setStatusText(action.getStatus());
      errorDetails.setRecommendation(action.getRecommendation());

      return errorDetails;
    }


  /*
   * Error details for remote host addition; missing fields fall back
   * to resource messages
   */
  private ErrorDetailsPageModel getRemoteHostErrorDetailsList(String host, AdaActionVo action)
    {
      ErrorDetailsPageModel errorDetails=new ErrorDetailsPageModel();
      errorDetails.setHostName(host);
      errorDetails.setDeploymentPhaseName(action.getActionDescription());
     // A null problem uses ADD_REMOTE_PREREQ_ERROR, a null error or status text uses
     // ADD_REMOTE_PREREQ_CAUSE, and a null recommendation uses ADD_REMOTE_PREREQ_REC. The status
     // image is still derived from the raw status.
     if(action.getProblem()==null)
      {
        errorDetails.setProblem(ApplicationUtils.getStringFromResource("ADD_REMOTE_PREREQ_ERROR"));
      }else{
        errorDetails.setProblem(action.getProblem());
        }
      if(action.getErrorStream()==null)
        errorDetails.setError(ApplicationUtils.getStringFromResource("ADD_REMOTE_PREREQ_CAUSE"));
      else{
        errorDetails.setError(action.getErrorStream());
        }
      errorDetails.setStatus(ApplicationUtils.getStatusImageSrc(action.getStatus()));
      errorDetails.setStatusImageShortDesc(ApplicationUtils.getStatusImageSrcShortDesc(action.getStatus()));

     if(action.getStatus()==null)
      {
        errorDetails.setStatusText(ApplicationUtils.getStringFromResource("ADD_REMOTE_PREREQ_CAUSE"));
      }else{
        errorDetails.setStatusText(action.getStatus());
        }
     if(action.getRecommendation()==null)
      {
        errorDetails.setRecommendation(ApplicationUtils.getStringFromResource("ADD_REMOTE_PREREQ_REC"));
      }else{
        errorDetails.setRecommendation(action.getRecommendation());
        }
      return errorDetails;
    }

  /**
   * Maps one action to a row used by both the initialization and installation tables.
   */
  private InstallationDetailsPageModel getInstallDetailsList(String host, AdaActionVo action)
    {
      InstallationDetailsPageModel installPageModel= new InstallationDetailsPageModel();

      installPageModel.setHostname(host);

      //UI Changes for Remote Agent Start
      if(isRemoteAgentInstall()) {
        // For remote agent installs, two action descriptions, matched ignoring case, are replaced
        // by remote-agent display names from resources. The description must be non-null on this
        // path.
        if(action.getActionDescription().equalsIgnoreCase("Install and Configure Management Agent")) {
          installPageModel.setDeploymentPhaseName(ApplicationUtils.getStringFromResource("ACTION_DISPLAY_NAME_REMOTEAGENT_INSTALL"));
        } else if(action.getActionDescription().equalsIgnoreCase("Secure Management Agent")) {
          installPageModel.setDeploymentPhaseName(ApplicationUtils.getStringFromResource("ACTION_DISPLAY_SECURE_REMOTEAGENT"));
        } else {
          installPageModel.setDeploymentPhaseName(action.getActionDescription());
        }
      } else {
        installPageModel.setDeploymentPhaseName(action.getActionDescription());
      }
      //UI Changes for Remote Agent End
      installPageModel.setErrorString(action.getErrorStream());

      installPageModel.setStatus(ApplicationUtils.getStatusImageSrc(action.getStatus()));
      installPageModel.setStatusImageShortDesc(ApplicationUtils.getStatusImageSrcShortDesc(action.getStatus()));
      installPageModel.setStatusText(action.getStatus());

      // The action's order is copied onto the row before the caller sorts the list.
      installPageModel.setOrder(action.getOrder());
      installPageModel.setProblem(action.getProblem());
      installPageModel.setRecommendationText(action.getRecommendation());

      return installPageModel;
    }

  public void setRemotehostRowSelected(boolean remotehostRowSelected)
  {
    this.remotehostRowSelected = remotehostRowSelected;
  }

  public boolean isRemotehostRowSelected()
  {
    return remotehostRowSelected;
  }

  public void setGroupSelected(boolean groupSelected)
  {
    this.groupSelected = groupSelected;
  }

  public boolean isGroupSelected()
  {
    return groupSelected;
  }

  public void setSelectedInstallationDetailsPageModelList(List<InstallationDetailsPageModel> selectedInstallationDetailsPageModelList)
  {
    this.selectedInstallationDetailsPageModelList = selectedInstallationDetailsPageModelList;

  }

  public List<InstallationDetailsPageModel> getSelectedInstallationDetailsPageModelList()
  {

    return selectedInstallationDetailsPageModelList;
  }

  /**
   * Re-reads the session and rebuilds every table; the current host selection and filter settings
   * are kept.
   */
  public void refresh(){
    populateCurrentSessionData();
  }

  /**
   * Only stores the id; nothing is reloaded until populateCurrentSessionData runs.
   */
  public void setSessionId(String sessionId)
  {
    this.sessionId = sessionId;
  }

  public String getSessionId()
  {
    return sessionId;
  }

  public void setSelectedRemotePrereqsPageModelList(List<PrereqsPageModel> selectedRemotePrereqsPageModelList)
  {
    this.selectedRemotePrereqsPageModelList = selectedRemotePrereqsPageModelList;
  }

  public List<PrereqsPageModel> getSelectedRemotePrereqsPageModelList()
  {
    return selectedRemotePrereqsPageModelList;
  }

  /**
   * This and the following image getters return fixed paths that do not depend on session state.
   */
  public String getImageSrcBlue()
  {
    return "/images/notexecuted_sm_qualifier.png";
  }

  public String getImageSrcBlack()
  {
    return "/images/zoom-out.gif";
  }

  public String getImageSrcRed()
  {
    return "/images/title_error.png";
  }

  public String getImageSrcYellow()
  {
    return "/images/pending_16.png";
  }

  public String getImageSrcGreen()
  {
    return "/images/checkmark.png";
  }

  public String getImageSrcWarning(){
    return "/images/warning.png";
  }


  public void setShowProgressBar(boolean showProgressBar)
  {
    this.showProgressBar = showProgressBar;
  }

  public boolean isShowProgressBar()
  {
    return showProgressBar;
  }
  /**
   * Copies the session's progress message on every pass; the rest runs only once the session has
   * ended. The overall image then starts at PASSED, and each failed phase, checked in the order
   * local prereq, remote prereq, install, overwrites it with that phase's status from the
   * metadata. For example, if both remote prereq and install failed, the deployment status is
   * shown. An aborted session finally forces FAILED.
   */
  private void buildProgressBar(ModelDeploySessionVo deploySessionVo)
  {
    logger.finest("====================================SESSION ENDED=================="+deploySessionVo.sessionEnded());
    logger.finest("====================================REFRESH FREQUENCY=================="+refreshFreqSelected);
    logger.info("Inside Build Progress Bar  : Session Ended " + deploySessionVo.sessionEnded() + " Refresh Frequency " + refreshFreqSelected + " Progress Bar Message " + deploySessionVo.getProgressBarMessage());

    setProgressBarMessage(deploySessionVo.getProgressBarMessage());

    if(deploySessionVo.sessionEnded())
      {
        setShowProgressBar(false);
        overAllStatusImgSrc = ApplicationUtils.getStatusImageSrc("PASSED");
        overAllStatusImgSrcDesc = ApplicationUtils.getStatusImageSrcShortDesc("PASSED");
        if(deploySessionVo.isLocalPrereqFailed())
          {
            sshSetupFailed=true;
            if(deploySessionVo.getSessionMetadata()!=null)
              {
                overAllStatusImgSrc=ApplicationUtils.getStatusImageSrc(deploySessionVo.getSessionMetadata().getLocalPrereqStatus());
                overAllStatusImgSrcDesc=ApplicationUtils.getStatusImageSrcShortDesc(deploySessionVo.getSessionMetadata().getLocalPrereqStatus());
              }
            logger.info("local prereqs failed" + overAllStatusImgSrc + " " + overAllStatusImgSrcDesc);
          }

        if(deploySessionVo.isRemotePrereqFailed())
          {
            remotePrereqFailed=true;
            if(deploySessionVo.getSessionMetadata()!=null)
              {
                overAllStatusImgSrc=ApplicationUtils.getStatusImageSrc(deploySessionVo.getSessionMetadata().getRemotePrereqStatus());
                overAllStatusImgSrcDesc=ApplicationUtils.getStatusImageSrcShortDesc(deploySessionVo.getSessionMetadata().getRemotePrereqStatus());
              }
            // disableContinueAllHost is set only for remote installs whose remote prerequisites
            // failed.
            if(deploySessionVo.getUiBean().isRemoteInstall()){
              logger.info("remote prereq failed,so disabling continueallhost");
              disableContinueAllHost=true;
              }
            logger.info("remote  prereqs failed" + overAllStatusImgSrc + " " + overAllStatusImgSrcDesc);
          }

        if(deploySessionVo.isInstallFailed())
          {
            installFailed=true;
            if(deploySessionVo.getSessionMetadata()!=null)
              {
                overAllStatusImgSrc=ApplicationUtils.getStatusImageSrc(deploySessionVo.getSessionMetadata().getDeploymentStatus());
                overAllStatusImgSrcDesc=ApplicationUtils.getStatusImageSrcShortDesc(deploySessionVo.getSessionMetadata().getDeploymentStatus());
              }

            logger.info("install  failed" + overAllStatusImgSrc + " " + overAllStatusImgSrcDesc);
          }

        // An empty passed-host list means no host succeeded, so continuing while ignoring failed
        // hosts is disabled; a null list leaves the flag alone.
        if(deploySessionVo.getUiBean()!=null && deploySessionVo.getUiBean().getPassedHostList()!=null && deploySessionVo.getUiBean().getPassedHostList().isEmpty())
          {
            logger.info("Since all nodes failed. Disable Continue ignoring failed host");
            disableContinueIgnoreFailedHost=true;
          }
        // An ended session that was not aborted clears the aborted flag.
        if(deploySessionVo.isSessionAborted())
          {
            sessionAborted=true;
            overAllStatusImgSrc = ApplicationUtils.getStatusImageSrc("FAILED");
            overAllStatusImgSrcDesc = ApplicationUtils.getStatusImageSrcShortDesc("FAILED");
          }
        else
          setSessionAborted(false);


          //Refresh the timer panel
          AdfUtil.addPartialTriggers("emT:timer_panel");

      }
  }

  public void setProgressBarMessage(String progressBarMessage)
  {
    this.progressBarMessage = progressBarMessage;
  }

  public String getProgressBarMessage()
  {
    return progressBarMessage;
  }

  /**
   * The constructor and populateCurrentSessionData call this with the session's ui logger.
   * setDetailsBean, buildProgressBar and the row builders write to this instance logger.
   */
  public void setLogger(Logger logger)
  {
    this.logger = logger;
  }

  public Logger getLogger()
  {
    return logger;
  }

  public void setSelectedGroup(String selectedGroup)
  {
    this.selectedGroup = selectedGroup;
  }

  public String getSelectedGroup()
  {
    return selectedGroup;
  }

  public void setError(boolean error)
  {
    this.error = error;
  }

  public boolean isError()
  {
    return error;
  }

  public void setSelectedErrorDetailsPageModel(List<ErrorDetailsPageModel> selectedErrorDetailsPageModel)
  {
    this.selectedErrorDetailsPageModel = selectedErrorDetailsPageModel;
  }

  public List<ErrorDetailsPageModel> getSelectedErrorDetailsPageModel()
  {
    return selectedErrorDetailsPageModel;
  }

  /**
   * Stored as given, with no check against the values in getRefreshFrequency.
   */
  public void setRefreshFreqSelected(String val){

    refreshFreqSelected=val;

  }
  /**
   * Automation mode returns -1, the manual value in getRefreshFrequency; otherwise it returns
   * 30000, which matches the 30-second entry.
   */
  public String getDefaultRefreshFreq(){
    //for automation
    if(AutomationUtil.isAutomationModeEnabled())
      {
        return "-1";
      }
    return "30000";
  }

  /**
   * Logs through the static logS on every read.
   */
  public String getRefreshFreqSelected(){
    Logger.logS("====================PRINTING REFRESH FREQUENCY"+refreshFreqSelected);
    return refreshFreqSelected;
  }
  public void setRefreshFrequency(Map<String,String> refreshFrequency){
    this.refreshFrequency=refreshFrequency;
  }

  /**
   * Builds the labelled intervals fresh on each call and stores them, replacing anything set
   * through setRefreshFrequency. The TreeMap sorts labels as strings, and a space sorts before
   * digits, so the order is '  5 ', ' 15 ', ' 30 ', then '1 '. Where the manual label falls
   * depends on its resource text. Values are milliseconds; for example, one minute maps to 60000.
   */
  public Map<String,String> getRefreshFrequency(){
    String manual=ApplicationUtils.getStringFromResource("MANUAL");
    String seconds=ApplicationUtils.getStringFromResource("SECONDS");
    String minute=ApplicationUtils.getStringFromResource("MINUTE");
    // build map here

    Map<String,String> refreshFreq=new TreeMap<String,String>();

    refreshFreq.put("  5 "+seconds,"5000");
    refreshFreq.put(" 15 "+seconds,"15000");
    refreshFreq.put(" 30 "+seconds,"30000");
    refreshFreq.put("1 "+minute,"60000");
    refreshFreq.put(manual,"-1");

    refreshFrequency=refreshFreq;

    return refreshFrequency;
  }

  public void setSshSetupFailed(boolean sshSetupFailed){
    this.sshSetupFailed=sshSetupFailed;
  }

  public void setSessionPageDisplay(boolean sessionPageDisplay){
    this.sessionPageDisplay=sessionPageDisplay;
  }


  public boolean getSessionPageDisplay(){
    return sessionPageDisplay;
  }

  public boolean isSshSetupFailed(){
    return sshSetupFailed;
  }

  public void setRemotePrereqFailed(boolean remotePrereqFailed){
    this.remotePrereqFailed=remotePrereqFailed;
  }

  public boolean isRemotePrereqFailed(){
    return remotePrereqFailed;
  }

  public void setInstallFailed(boolean installFailed) {
    this.installFailed=installFailed;
  }

  public boolean isInstallFailed() {
    return installFailed;
  }

  /**
   * Returns failure flags, progress state, detail lists, log locations and empty-table messages to
   * their starting values. The lists are emptied in place rather than replaced. Selection,
   * deployment-type flags and the Continue locks other than via the failure flags are left
   * untouched.
   */
  public void reset()
  {

    Logger.logS("Resetting DeploymentInProgressPageModel");

    error=false;
    sshSetupFailed=false;
    remotePrereqFailed=false;
    installFailed=false;
    showProgressBar=true;
    continueFlag=false;


    progressBarMessage="";

    if(selectedErrorDetailsPageModel != null)
      selectedErrorDetailsPageModel.clear();
    if(selectedInstallationDetailsPageModelList != null)
      selectedInstallationDetailsPageModelList.clear();
    if(selectedRemotePrereqsPageModelList != null)
      selectedRemotePrereqsPageModelList.clear();
    if(selectedInitializationDetailsPageModelList!= null)
      selectedInitializationDetailsPageModelList.clear();

     selectedInitializationLogLocation=ApplicationUtils.getStringFromResource("NOT_AVAILABLE");

     selectedRemotePrereqLogLocatoin=ApplicationUtils.getStringFromResource("NOT_AVAILABLE");

     selectedInstallLogLocation=ApplicationUtils.getStringFromResource("NOT_AVAILABLE");

      initializationTableEmptyMessage=ApplicationUtils.getStringFromResource("TABLE_EMPTY_NOT_STARTED", new String[]{ApplicationUtils.getStringFromResource("INITIALIZING_PHASE")});

      remotePrereqTableEmptyMessage=ApplicationUtils.getStringFromResource("TABLE_EMPTY_NOT_STARTED", new String[]{ApplicationUtils.getStringFromResource("REMOTE_PREREQUISITE_CHECKS")});

      agentDeploymentTableEmptyMessage=ApplicationUtils.getStringFromResource("TABLE_EMPTY_NOT_STARTED", new String[]{ApplicationUtils.getStringFromResource("INSTALL")});
  }

  /**
   * Used before a retry or continue: shows the progress bar again, clears the phase failures and
   * the ignore-failed-host lock, and hides the add-host results button. The host selection and
   * detail lists are kept.
   */
  public void resetForRetryOrContinueOptions(){
    setShowProgressBar(true);
    setSshSetupFailed(false);
    setRemotePrereqFailed(false);
    setInstallFailed(false);
    setDisableContinueIgnoreFailedHost(false);
    setShowAddHostResultsButton(false);
  }

  /**
   * Clearing selectedHost and selectedGroup makes the next populate pass select the first host
   * again; this method also shows the add-host results button.
   */
  public void resetForSessionPageEntry() {
    setSelectedGroup(null);
    setSelectedHost(null);
    setSshSetupFailed(false);
    setRemotePrereqFailed(false);
    setInstallFailed(false);
    setDisableContinueIgnoreFailedHost(false);
    setShowAddHostResultsButton(true);
    setShowProgressBar(true);
  }

  public void setRemotePrereqShowOnlyFailures(boolean remotePrereqShowOnlyFailures) {
    this.remotePrereqShowOnlyFailures = remotePrereqShowOnlyFailures;
  }

  public boolean isRemotePrereqShowOnlyFailures() {
    return remotePrereqShowOnlyFailures;
  }

  public void setInstallDetailsShowOnlyFailures(boolean installDetailsShowOnlyFailures) {
    this.installDetailsShowOnlyFailures = installDetailsShowOnlyFailures;
  }

  public boolean isInstallDetailsShowOnlyFailures() {
    return installDetailsShowOnlyFailures;
  }

  public void setShowRemotePrereqDetails(boolean showRemotePrereqDetails) {
    this.showRemotePrereqDetails = showRemotePrereqDetails;
  }

  public boolean isShowRemotePrereqDetails() {
    return showRemotePrereqDetails;
  }

  public void setShowInstallDetails(boolean showInstallDetails) {
    this.showInstallDetails = showInstallDetails;
  }

  public boolean isShowInstallDetails() {
    return showInstallDetails;
  }


  public void setSelectedInitializationDetailsPageModelList(List<InstallationDetailsPageModel> selectedInitializationDetailsPageModelList) {
    this.selectedInitializationDetailsPageModelList = selectedInitializationDetailsPageModelList;
  }

  public List<InstallationDetailsPageModel> getSelectedInitializationDetailsPageModelList() {
    return selectedInitializationDetailsPageModelList;
  }

  public void setInitializationShowOnlyFailures(boolean initializationShowOnlyFailures) {
    this.initializationShowOnlyFailures = initializationShowOnlyFailures;
  }

  public boolean isInitializationShowOnlyFailures() {
    return initializationShowOnlyFailures;
  }

  public void setShowInitializationDetails(boolean showInitializationDetails) {
    this.showInitializationDetails = showInitializationDetails;
  }

  public boolean isShowInitializationDetails() {
    return showInitializationDetails;
  }

  public void setSelectedInitializationLogLocation(String selectedInitializationLogLocation) {
    this.selectedInitializationLogLocation = selectedInitializationLogLocation;
  }

  public String getSelectedInitializationLogLocation() {
    return selectedInitializationLogLocation;
  }

  public void setSelectedRemotePrereqLogLocatoin(String selectedRemotePrereqLogLocatoin) {
    this.selectedRemotePrereqLogLocatoin = selectedRemotePrereqLogLocatoin;
  }

  public String getSelectedRemotePrereqLogLocatoin() {
    return selectedRemotePrereqLogLocatoin;
  }

  public void setSelectedInstallLogLocation(String selectedInstallLogLocation) {
    this.selectedInstallLogLocation = selectedInstallLogLocation;
  }

  public String getSelectedInstallLogLocation() {
    return selectedInstallLogLocation;
  }

  public void setContinueFlag(boolean continueFlag) {
    this.continueFlag = continueFlag;
  }

  public boolean isContinueFlag() {
    return continueFlag;
  }

  public void setDisableContinueIgnoreFailedHost(boolean disableContinueIgnoreFailedHost) {
    this.disableContinueIgnoreFailedHost = disableContinueIgnoreFailedHost;
  }

  public boolean isDisableContinueIgnoreFailedHost() {
    return disableContinueIgnoreFailedHost;
  }

  public void setDeploymentSessionName(String deploymentSessionName) {
    this.deploymentSessionName = deploymentSessionName;
  }

  public String getDeploymentSessionName() {
    return deploymentSessionName;
  }

  /**
   * Overwritten on the next populate pass, which fetches the session from JNDIStatusManager again.
   */
  public void setDeploySessionVo(ModelDeploySessionVo deploySessionVo) {
    this.deploySessionVo = deploySessionVo;
  }

  public ModelDeploySessionVo getDeploySessionVo() {
    return deploySessionVo;
  }

  public void setOverAllStatusImgSrc(String overAllStatusImgSrc) {
    this.overAllStatusImgSrc = overAllStatusImgSrc;
  }

  public String getOverAllStatusImgSrc() {
    return overAllStatusImgSrc;
  }

  public void setOverAllStatusImgSrcDesc(String overAllStatusImgSrcDesc) {
    this.overAllStatusImgSrcDesc = overAllStatusImgSrcDesc;
  }

  public String getOverAllStatusImgSrcDesc() {
    return overAllStatusImgSrcDesc;
  }

  public void setReturnUrl(String returnUrl) {
    this.returnUrl = returnUrl;
  }

  /**
   * Falls back to a fixed navigation outcome when no URL was set and stores it, so later calls
   * return the same value.
   */
  public String getReturnUrl() {
    if(null == returnUrl){
      returnUrl="goto_sdk-core-discovery-home-addTargetsManually";
    }
    return returnUrl;
  }


  public void setShowAddHostResultsButton(boolean showAddHostResultsButton) {
    this.showAddHostResultsButton = showAddHostResultsButton;
  }

  public boolean isShowAddHostResultsButton() {
    return showAddHostResultsButton;
  }

  public void setDeploymentInProgressMetaPageModelListNormalTable(List<DeploymentInProgressMetaPageModel> deploymentInProgressMetaPageModelListNormalTable) {
    this.deploymentInProgressMetaPageModelListNormalTable = deploymentInProgressMetaPageModelListNormalTable;
  }

  public List<DeploymentInProgressMetaPageModel> getDeploymentInProgressMetaPageModelListNormalTable() {
    return deploymentInProgressMetaPageModelListNormalTable;
  }

  public void setSessionAborted(boolean sessionAborted) {
    this.sessionAborted = sessionAborted;
  }

  public boolean isSessionAborted() {
    return sessionAborted;
  }

  public void setInitializationTableEmptyMessage(String initializationTableEmptyMessage) {
    this.initializationTableEmptyMessage = initializationTableEmptyMessage;
  }

  public String getInitializationTableEmptyMessage() {
    return initializationTableEmptyMessage;
  }


  public void setRemotePrereqTableEmptyMessage(String remotePrereqTableEmptyMessage) {
    this.remotePrereqTableEmptyMessage = remotePrereqTableEmptyMessage;
  }

  public String getRemotePrereqTableEmptyMessage() {
    return remotePrereqTableEmptyMessage;
  }

  public void setAgentDeploymentTableEmptyMessage(String agentDeploymentTableEmptyMessage) {
    this.agentDeploymentTableEmptyMessage = agentDeploymentTableEmptyMessage;
  }

  public String getAgentDeploymentTableEmptyMessage() {
    return agentDeploymentTableEmptyMessage;
  }

  /**
   * Acts only when the page-flow session id contains 'Remote'. It strips the six-character prefix,
   * stores the id, clears the selection and failure flags, asks the listener to update the deploy
   * state for that id, then repopulates. Ids without 'Remote' leave the model unchanged.
   */
  public void reloadData() {
    String sessId=(String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("sessionId");
    Logger.logS("HERE IS Session Id " + sessId);
    if(null!=sessId && sessId.contains("Remote")) { 
      sessId=sessId.substring(6, sessId.length());
      setSessionId(sessId);
     Logger.logS("HERE IS AFTER Session Id " + sessId);

    Logger logger_ui=LoggerFactory.getLogger(sessId,"ui");
    logger_ui.info("Got UI Logger Successfully ");
      resetForSessionPageEntry();

       //Refresh the ui first time around
       DeploymentInProgressListener progressListener=(DeploymentInProgressListener)AdfUtil.resolveVariable("core_agentpush_depinprogresslistener");
       progressListener.updateDeployStateAndUiXML(getSessionId());

       populateCurrentSessionData();
    }
    
  }

  /**
   * Looks up the session details page model through the page-flow scope expression.
   */
  private SessionDetailsPageModel getPageModel()
  {
    SessionDetailsPageModel pageModel = (SessionDetailsPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_sessionpagemodel");
    return pageModel;
  }

  /**
   * Reloads only on an initial, non-postback request, and only when the phase id's text equals
   * 'RENDER_RESPONSE 6', ignoring case.
   */
  public void onPageLoad(PhaseEvent phaseEvent) {

    if (!AdfFacesContext.getCurrentInstance().isPostback() && phaseEvent.getPhaseId().toString().equalsIgnoreCase("RENDER_RESPONSE 6")) {
      Logger.logS("Calling reloadData  "+phaseEvent.getPhaseId());
      reloadData();
    }
 }
  
  /**
   * Read by setDetailsBean and the row builders. populateCurrentSessionData recomputes it, so a
   * value set here is replaced on the next pass.
   */
  public void setRemoteDepType(boolean remoteDepType) {
    this.remoteDepType = remoteDepType;
  }

  public boolean isRemoteDepType() {
    return remoteDepType;
  }

  public void setRemoteAgentInstall(boolean remoteAgentInstall) {
    this.remoteAgentInstall = remoteAgentInstall;
  }

  public boolean isRemoteAgentInstall() {
    return remoteAgentInstall;
  }

  /**
   * This class assigns only NotRemoteAgent, RemoteHost or RemoteAgent.
   */
  public void setDepType(String depType) {
    this.depType = depType;
  }

  public String getDepType() {
    return depType;
  }

  public void setRelocateAgentInstall(boolean relocateAgentInstall) {
    this.relocateAgentInstall = relocateAgentInstall;
  }

  public boolean isRelocateAgentInstall() {
    return relocateAgentInstall;
  }

  public void setDeploymentSummary(String deploymentSummary) {
    this.deploymentSummary = deploymentSummary;
  }

  public String getDeploymentSummary() {
    return deploymentSummary;
  }

  public void setDeploymentDetails(String deploymentDetails) {
    this.deploymentDetails = deploymentDetails;
  }

  public String getDeploymentDetails() {
    return deploymentDetails;
  }

  /**
   * Recomputed only on passes for remote host addition; other deployment types leave the last
   * value in place.
   */
  public void setDisableremoteContinue(boolean disableremoteContinue) {
    this.disableremoteContinue = disableremoteContinue;
  }

  public boolean isDisableremoteContinue() {
    return disableremoteContinue;
  }


  /**
   * Set to true only by buildProgressBar; none of reset, resetForRetryOrContinueOptions or
   * resetForSessionPageEntry changes it.
   */
  public void setDisableContinueAllHost(boolean disableContinueAllHost) {
    this.disableContinueAllHost = disableContinueAllHost;
  }

  public boolean isDisableContinueAllHost() {
    return disableContinueAllHost;
  }
}
