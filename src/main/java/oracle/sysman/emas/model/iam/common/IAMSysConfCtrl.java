package oracle.sysman.emas.model.iam.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.topology.EMTopologyView;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * This class processes the required task for IAM System targets from confirmation dialogue.
 * 
 */
public class IAMSysConfCtrl implements AdvConfirmationDlgListener
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(IAMSysConfCtrl.class);

  /**
   * Bean Name
   */
  public static final String BEAN_NAME = "emas_model_iam_common_IAMSysConfCtrl";

  // Event will store the actionId from IAMSystem Control Dialog Menu Command and will
  // be used for task submission
  public String           actionId = null;
  public Map              credHostMap;
  public Map              credWLMap;

  private Map             map;

  private Map             params;

  private String          domainTargetName;
  int                     jobNum      = 0;
  public List<String>     jobNames    = null;
  public List<String>     jobArray;
  public static List<TargetInstance> memberTargets;
  
  /**
   * Runs only when the pressed button's id is "sdk_cnf_yes_id"; any other button returns an empty
   * map, so no navigation is set and no job is submitted.
   */
  public HashMap handleConfirmation(ActionEvent event, HashMap confirmData)
  {
    HashMap navaction = new HashMap();
    
    s_log.trace("entering IAMSystemConfirmationController.handleConfirmation()");

    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      
      // Get the action submitted by user, like start or shutdown
      actionId = (String) RequestContext.getCurrentInstance().getPageFlowScope().get(
          "actionId");

      // remove this parameter from pageflow scope
      RequestContext.getCurrentInstance().getPageFlowScope().remove("actionId");

      String j2eeapp = (String) RequestContext.getCurrentInstance().getPageFlowScope().get(
          "j2eeapp");
      // remove this parameter from pageflow scope
      RequestContext.getCurrentInstance().getPageFlowScope().remove("j2eeapp");

      // this is custom java class name, which is optional in the menu command, which
      // action processor wants to use to perform further action
      String implClass = (String) RequestContext.getCurrentInstance().getPageFlowScope().get(
          "implClass");
      // remove this parameter from pageflow scope
      RequestContext.getCurrentInstance().getPageFlowScope().remove("implClass");

      String returnOutcome = (String) RequestContext.getCurrentInstance().getPageFlowScope().get(
          "returnOutcome");
      // remove this parameter from pageflow scope
      RequestContext.getCurrentInstance().getPageFlowScope().remove("returnOutcome");

      String returnTargetName = (String) RequestContext.getCurrentInstance().getPageFlowScope().get(
          "returnTargetName");
      // remove this parameter from pageflow scope
      RequestContext.getCurrentInstance().getPageFlowScope().remove("returnTargetName");

      String returnTargetType = (String) RequestContext.getCurrentInstance().getPageFlowScope().get(
          "returnTargetType");
      // remove this parameter from pageflow scope
      RequestContext.getCurrentInstance().getPageFlowScope().remove("returnTargetType");

      // Get the target information, which is passed by menu command
      // target information has two parts - target name, target type
      String targetName = null, targetType = null;
  
      // if page is user new topology view, get the target info from the user selection
      String currentViewId = AdfUtil.viewId();
      // On the topology view the selection context decides the target; USER_DATA and the page
      // context are not consulted there, so both may stay null.
      if (EMTopologyView.isEMTopologyView(currentViewId))
      {
        ContextObject contextObject = EMTopologyView.getSelectionContext();
        if (contextObject != null)
        {
          targetName = contextObject.getName();
          targetType = contextObject.getType();
        }
        else
        { // Go without target info.
          s_log.warn("No target Selection Context during IAM" + actionId + " from topology viewer.");
        }
      }
      else// use the target from the context header
      {
        // USER_DATA is the map put in place by customizeConfirmationData; the page context is used
        // only when it lacks either the name or the type.
        Map userData = (Map) confirmData.get("USER_DATA");
        // get tagret properties from confirm dailog menu command
        if (userData != null)
        {
          targetName = (String) userData.get("target");
          targetType = (String) userData.get("type");
        }

        // If you cannot get the target from confirm dialog menu command
        // take the targets from the context object
        if (targetName == null || targetType == null)
        {
          targetName = EMContext.getCurrentEMContext().getPageContext().getName();
          targetType = EMContext.getCurrentEMContext().getPageContext().getType();
        }

        // if target name in URL is stale compared to target name in context header,
        // mark the page flow not to refresh.
        ContextHeaderModel ctxModel = EMObjectUtil.getPageTemplateModel().getContextHeader();
        if (ctxModel != null)
        {
          String targetName_page = ctxModel.getTargetName();
          if (targetName_page != null)
          {
            // A differing header target means the URL target is stale, so the page flow is marked
            // not to refresh.
            if (!targetName_page.equals(targetName))
            {
              RequestContext.getCurrentInstance().getPageFlowScope().put("refresh", false);
            }
          }
        }

      }

      // validation to check the whether user selected weblogic_domain or weblogic_cluster from topology
      // on selection perform no task or proceed further to start or stop the target
      if(!(("weblogic_domain".equals(targetType)) || ("weblogic_cluster".equals(targetType)))){
        // validation to check the required property values are not null
        IAMSystemProcessUtil.validateRepoTask(actionId,targetName,targetType);
      }
      
      // targetType must be non-null here; a topology view with no selection reaches this line with
      // null and throws NullPointerException.
      if (targetType.equalsIgnoreCase("generic_idm_system"))
      {
        jobNames = new ArrayList<String>();
        
        // Get valid IAM system targets which is not down. 
        List<TargetInstance> memberTargets = new ArrayList<TargetInstance>(IAMSystemProcessUtil.getValidSystemMembers(
            IAMSystemProcessUtil.getDBConnection(), targetName, targetType, actionId));
        IAMSysConfCtrl.memberTargets = memberTargets;
        
        // set records hosts already seen; credHostMap groups member targets by agent host, e.g.
        // three targets on two hosts give two keys with lists of sizes 2 and 1.
        Set set = new HashSet();
        int length = memberTargets.size();
        credHostMap = new HashMap(); 
        
        // form hosts wise target list
        for (int i = 0; i < length; i++)
        {
          // get Target names (ex: accserver, accgodomain, WebGate) and target types (ex: oracle_accserver, oracle_wls, oracle_accgodomain, Webgate)
          String target = memberTargets.get(i).getName();  
          String type = memberTargets.get(i).getType();

          // Host and oracle_dbsys members are skipped, so they get no job and take no part in host
          // grouping.
          if(type.equalsIgnoreCase("host") || type.equals("oracle_dbsys"))
          {
            continue;
          }
          else
          {
          // get agent host from above targets. This host is used to call preferred Credentials
          String host = IAMSystemProcessUtil.getAgentHost(target, type, IAMSystemProcessUtil.getDBConnection());
         
          if (set.add(host))
          {
            // process hosts that are not in Set
            List<TargetInstance> memTgts = new ArrayList<TargetInstance>(); 
            memTgts.add(memberTargets.get(i));
            credHostMap.put(host,memTgts);
          }
          else
          {
            // process that are in Set
            List<TargetInstance> memTgts = (List<TargetInstance>) credHostMap.get(host);
            memTgts.add(memberTargets.get(i));
            credHostMap.put(host,memTgts);
          }
          }
        }

        // hosts comes from set while numHosts comes from credHostMap; both hold the same host
        // keys, so index p stays within hosts.
        Object[] hosts= set.toArray();
        int numHosts = credHostMap.size();
        jobArray = new ArrayList<String>();
        for(int p=0; p<numHosts; p++)
        {    
          List<TargetInstance> tgtsInEachHost = (List<TargetInstance>)credHostMap.get((String)hosts[p]);
          //For each target formation for cred usage.
          credWLMap = new HashMap();
          Iterator itr = tgtsInEachHost.listIterator();
          Set wlSet = new HashSet();
          while (itr.hasNext()) 
          {
            TargetInstance sysTgt = (TargetInstance) itr.next();
            // get jobTargetName, jobTargetType
            String jobTargetName = sysTgt.getName();
            String jobTargetType = sysTgt.getType();
            
            // get the weblogic domain. If the target is weblogic_domain, return itself.
            // else try to fetch it out
            domainTargetName =  IAMSystemProcessUtil.getWebLogicDomain(jobTargetName, jobTargetType,IAMSystemProcessUtil.getDBConnection());
          
            // Within one host, targets are grouped by WebLogic domain, giving one job per host and
            // domain pair rather than one per target.
            if (wlSet.add(domainTargetName))
            {
              // process WLS domains that are not in Set
              List<TargetInstance> memTgtsWL = new ArrayList<TargetInstance>(); 
              memTgtsWL.add(sysTgt);
              credWLMap.put(domainTargetName,memTgtsWL);
            }
            else
            {
              List<TargetInstance> memTgtsWL = (List<TargetInstance>) credWLMap.get(domainTargetName);
              memTgtsWL.add(sysTgt);
              credWLMap.put(domainTargetName,memTgtsWL);
            } 
          }
          
          // wls and numWlsInHost agree for the same reason as hosts and numHosts: wlSet and
          // credWLMap share their keys.
          Object[] wls = wlSet.toArray();
          int numWlsInHost = credWLMap.size();
          boolean prefCredFlag = true;
          
          // Get Set preferred credentials for each domain on working host     
          // if cred Bean for a Weblogic Domain in the map is null then don't go ahead
          // and throw and exception asking for preferred credentials for that domain
          for(int q=0; q<numWlsInHost; q++) 
          {    
            // agentHost and domainTargetName are static fields of IAMSystemProcessUtil; they must
            // be set before createNewCredentialSegmentBeans, which reads them to build the
            // credential beans.
            IAMSystemProcessUtil.agentHost=(String)hosts[p];
            IAMSystemProcessUtil.domainTargetName=(String)wls[q];

            IAMSystemProcessUtil.createNewCredentialSegmentBeans();

            boolean prefSetHost = IAMSystemProcessUtil.checkPrefCreds(IAMSystemProcessUtil
                .getHostCredsBean());
            boolean prefSetWLS = IAMSystemProcessUtil.checkPrefCreds(IAMSystemProcessUtil
                .getWldomainCredsBean());

            prefCredFlag = true;
            // A missing host or domain credential on any domain throws before the submit loop, so
            // no job is submitted for this host; jobs already submitted for earlier hosts remain.
            if (!prefSetHost || !prefSetWLS)
            {

              prefCredFlag = false;
              String infoMessage = "Please set the preferred credentials first";
              LocalizedMessage conciseMesage = new LocalizedMessage(infoMessage);
              throw new EMApplicationException(MessageType.INFO, null, conciseMesage);
            }   
          }   
          
          // prefCredFlag is always true here, because the check loop either throws or leaves it
          // true.
          if(prefCredFlag){
            // Submit a job for each weblogic domain on the host.
            for(int q=0; q<numWlsInHost; q++) 
            {    
              IAMSystemProcessUtil.agentHost=(String)hosts[p];
              IAMSystemProcessUtil.domainTargetName=(String)wls[q];

              // The beans are rebuilt per domain because processJob reads the current host and
              // domain beans through the static getters.
              IAMSystemProcessUtil.createNewCredentialSegmentBeans();

              // Form the map which will be used in calling control WL function
              map = new HashMap();
              // The map carries the system target and type, not the member target; the agent host
              // and domain go in as "agHost" and "wld".
              map.put("target", targetName);
              map.put("type", targetType);
              map.put("j2eeapp", j2eeapp);
              map.put("actionId", actionId);
              map.put("implClass", implClass);
              map.put("returnOutcome",returnOutcome);
              map.put("returnTargetName",returnTargetName);
              map.put("returnTargetType",returnTargetType);
              map.put("wld",wls[q]);
              map.put("agHost",hosts[p]);

              // store the above parameter in inter page message bean and pass
              // that to target action page
              InterPageMessageBean ipmBean = (InterPageMessageBean) AdfUtil
                  .resolveVariable("sdk_ipmbean");
              // The IAM map and target go into the shared inter-page bean so that the job status
              // page can read them after navigation.
              params = ipmBean.getParams();
              
              params.put("IAMMap", map);
              params.put("target", targetName);
              params.put("type", targetType);
              
              // submit job to perform action requested by user
              jobNum++;
              processJob();
            }
          }
        }
      }

      // Page Redirection
      String nav = "goto_as/iam/common/iamSysJobStatus";
      navaction.put("ACTION", nav);
    }
    return navaction;
  }
  
  /**
   * Requires map, jobNames and actionId to be set by handleConfirmation first; a direct call with
   * a null jobNames throws NullPointerException.
   */
  public void processJob()
  {
    IAMSysProcessRequest req = new IAMSysProcessRequest();

    String strKey = Long.toString(System.currentTimeMillis());
    String jobName = IAMSystemProcessUtil.formJobName(strKey, actionId, jobNum);

    jobNames.add(jobName);
    
    map.put("jobName", jobName);
    // The credential references come from the beans for the static agentHost and domainTargetName
    // last set by the caller.
    map.put("hostCredsReference",IAMSystemProcessUtil.getCredentialReference(IAMSystemProcessUtil.getHostCredsBean(),IAMSystemProcessUtil.agentHost));
    map.put("wldomainCredsReference",IAMSystemProcessUtil.getCredentialReference(IAMSystemProcessUtil.getWldomainCredsBean(),IAMSystemProcessUtil.domainTargetName));
  
    // The shared jobNames list is passed by reference, so later jobs add to the same list each
    // earlier map holds.
    map.put("jobNames", jobNames);
    req.handleProcessControl(map);
  }
}
