package oracle.sysman.core.gccompliance.view.library.standard.assoc;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowMatch;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssocAddRmvObj;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceAssocOp;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceEditAssoc;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceRmvAssoc;
import oracle.sysman.core.gccompliance.model.backend.api.rule.cccRule.CCCRuleOp;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule.ComplianceAssocAMImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSTargetAssocInstVOImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Backing bean for the compliance-standard association pages. It stages association adds, edits
 * and removals in the association application modules and publishes flags and lock parameters to
 * page-flow scope.
 */
public class AssociationBean 
{
  private ResourceBundle complianceRscBundle = null;


  private Raw csguid = null;

  private static Logger logger = Logger.getLogger(AssociationBean.class);

  private String selCSName = null;

  private String selCSType = null;

  String targetName = null;

  private boolean isAssocOpListEmpty = true;

  private boolean isRepoCs = true;

  private boolean isAgentSideCs = false;

  public void processTargets(List<TargetSelectorTarget> targets)
  {
    BindingContext bCtx = BindingContext.getCurrent();
    bCtx.getCurrentBindingsEntry();

    boolean isCCCAllowedOnTarget = true;
    List<TargetSelectorTarget> targetsToAdd = new ArrayList<TargetSelectorTarget>(targets);
    List<String> targetNameList = new ArrayList<String>();
    oracle.jbo.domain.Number defStatus = null;
    oracle.jbo.domain.Number defWarnTh = null;
    oracle.jbo.domain.Number defCriticalTh = null;
    String defStatusStr = null;
    oracle.jbo.domain.Number defImportance = null;
    List<Raw> targetList = null;

    Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    Raw childGuid = (Raw) pageFlowScope.get("rootCsGuid");
    Raw childRqsGuid = (Raw) pageFlowScope.get("rootCsGuid");
    Raw rootCsGuid = (Raw) pageFlowScope.get("rootCsGuid");

    CSDefaultAssocDetailVOImpl defVO = getAssocAM().getCSDefaultAssocDetailVO1();
    defVO.setchildGuid(childGuid);
    defVO.setchildRqsGuid(childRqsGuid);
    defVO.setrootCsGuid(rootCsGuid);
    // All three bind values come from the same page-flow entry "rootCsGuid", so this matches the
    // root standard's own default row with ObjectType 1. first() is assumed non-null, because
    // defRowVO is dereferenced without a check.
    defVO.setRowMatch(new RowMatch("CsGuid = :childGuid and RqsGuid = :childRqsGuid and RootCsGuid = :rootCsGuid and ObjectType = 1"));
    defVO.executeQuery();


    CSDefaultAssocDetailVORowImpl defRowVO = (CSDefaultAssocDetailVORowImpl) defVO.first();
    defStatus = defRowVO.getStatus();
    defWarnTh = defRowVO.getWarnThreshold();
    defCriticalTh = defRowVO.getCritThreshold();
    defStatusStr = ComplianceUtil.getStatusString(defRowVO.getStatus().intValue(), complianceRscBundle);
    defImportance = defRowVO.getImportance();

    CSTargetAssocInstVOImpl instVO = (CSTargetAssocInstVOImpl) getAssocAM().getCSTargetAssocInstVO1();
    instVO.setRowMatch(new RowMatch("ObjectType = :object_type and RootCsGuid = :root_cs_guid and RqsGuid=:rqs_guid and CsGuid=:cs_guid"));
    instVO.executeQuery();
    RowSetIterator rsIt = instVO.getRowSetIterator();
    // Builds the distinct list of target GUIDs already associated, for duplicate checks. It stays
    // null if there is no iterator.
    if(null != rsIt)
    {
        targetList = new ArrayList<Raw>();
        while(rsIt.hasNext())
        {
          Row theRow = rsIt.next();
          Raw tgtGuid = (Raw) theRow.getAttribute("TargetGuid");
          if(null != tgtGuid && !targetList.contains(tgtGuid))
            targetList.add(tgtGuid);
        }
    }

    // Only standards of type "3" go through the host privilege check. For other types every
    // selected target is considered, minus those already associated.
    if (selCSType.equals("3")){

	targetsToAdd = isHostCCCPrivilege(targets, targetList);

    }

    for (TargetSelectorTarget sel : targetsToAdd)
    {
      String targetName = sel.getTargetName();
      String targetType = sel.getTargetType();
      String targetGuid = sel.getTargetGUID();
      String typeDisplayName = sel.getTypeDisplayName();
      

      ViewObjectImpl vo = getAssocAM().getCSTargetAssocVO1();
      try
      {
        // Targets that already have an instance row are skipped silently, without an error.
        if(targetExists(new Raw(targetGuid), targetList)) 
         continue;

        // When a target rejects the standard, no row is added and its name is collected for one
        // error dialog after the loop.
        if(!CCCRuleOp.csAllowedOnTarget(getConnection(), rootCsGuid, new Raw(targetGuid)))
        {
          isCCCAllowedOnTarget = false;
          targetNameList.add(targetName);
          continue;
        }

       // New rows are created as ObjectType "2" with edit versions starting at 1. Status,
       // thresholds and importance are copied from the root default row.
       Row newRow = vo.createRow();
       newRow.setAttribute("IsCustomized", "0");
       newRow.setAttribute("CsGuid", childGuid); 
       newRow.setAttribute("RqsGuid", childRqsGuid); 
       newRow.setAttribute("TargetGuid", new Raw(targetGuid));
       newRow.setAttribute("RootCsGuid", rootCsGuid);
       newRow.setAttribute("RootTargetGuid", new Raw(targetGuid)); 
       newRow.setAttribute("TargetType", targetType);
       newRow.setAttribute("TypeDisplayName", typeDisplayName);
       newRow.setAttribute("TargetName", targetName);
       newRow.setAttribute("EditVersion", new oracle.jbo.domain.Number(1));
       newRow.setAttribute("CriticalEditVersion", new oracle.jbo.domain.Number(1));
       newRow.setAttribute("Status", defStatus);
       newRow.setAttribute("WarnThreshold", defWarnTh);
       newRow.setAttribute("CritThreshold", defCriticalTh);
       newRow.setAttribute("StatusString", defStatusStr);
       newRow.setAttribute("ObjectType", "2"); 
       newRow.setAttribute("Importance", defImportance); 
       vo.insertRow(newRow);

       if(logger.isLoggable(Level.INFO))
       {
         String logMsg = new StringBuffer("Add: rootCsGuid ").append(rootCsGuid.stringValue()).append("; rootTargetGuid ").append(targetGuid).toString();
         logger.info(logMsg, null);
       }

       // Map key is rootCs;target;rootCs;rootCs;target. The same layout must be used by whatever
       // reads or removes entries in the add/delete map, or a re-added target will not find its
       // earlier entry.
       String key = new StringBuffer(rootCsGuid.stringValue()).append(";").append(targetGuid).append(";")
                      .append(rootCsGuid.stringValue()).append(";").append(rootCsGuid.stringValue()).
                       append(";").append(targetGuid).toString();

       // A non-null entry means this association was already recorded in this session, for example
       // removed earlier. It is reused so the add and the earlier removal refer to the same
       // object.
       EmCSAssocAddRmvObj obj =  (EmCSAssocAddRmvObj)getRootAssocAM().getAddDeleteMap().get(key);  //check delete map if it contains

       if( null == obj)
       {
         EmCSAssocAddRmvObj editObj = new EmCSAssocAddRmvObj(rootCsGuid.stringValue(), targetGuid, selCSName, targetName, 1);
         editObj.setNewAssoc(true); 
         getRootAssocAM().getAddDeleteMap().put(key, editObj);
         getAssocAM().getAddDeleteMap().put(key, editObj);
       }
       else
       {
         // State 0 is switched to 1, the state that new entries are created with. Any other state
         // is kept as it is.
         if(obj.getState() == 0)
           obj.setState(1);

         // Both maps get the same object, so a later state change is seen through either module.
         getRootAssocAM().getAddDeleteMap().put(key, obj);
         getAssocAM().getAddDeleteMap().put(key, obj);
       }                                                            
      }
      catch(SQLException sqle)
      {
        // The SQL cause is not passed on; only the fixed message reaches the caller.
        throw new RuntimeException("sql exception");
      }
    }
    if(!isCCCAllowedOnTarget)
    {
      FacesContext facesCtx = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
      // Each target name becomes a separate MessageFormat argument ({0}, {1}, ...), so the message
      // text decides how many names are shown.
      String errMsg = MessageFormat.format(rb.getString("CCC_ERRMSG_CS_ASSOC"), targetNameList.toArray());
      String errHdr = rb.getString("CCC_ERRHDR_CS_ASSOC");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
     
    }
    // Partial page refresh of the total text and the table, so the new rows become visible.
    doPPR("emT:pc:totalText");
    doPPR("emT:pc:t1");
  }

  /**
   * Returns the subset of targets that may be associated. Warning dialogs list the hosts that were
   * left out. The returned list is never null and is empty if every target fails.
   */
  private List<TargetSelectorTarget> isHostCCCPrivilege(List<TargetSelectorTarget> targets, List<Raw> targetList)
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
    String errHdr = rb.getString("CCC_ERRHDR_CS_ASSOC");

    List<TargetSelectorTarget> returnValidTargets = new ArrayList<TargetSelectorTarget>();    

    List<String> pdpCredMissingList= new ArrayList<String>();
    List<String> monCredMissingList= new ArrayList<String>();



    for (TargetSelectorTarget sel : targets)
    {
      String targetName = sel.getTargetName();
      String targetType = sel.getTargetType();
      String targetGuid = sel.getTargetGUID();
      boolean hasPriv = true;
      try{
	// Only hosts that are not yet associated are checked. Other targets, and hosts already in the
	// list, keep hasPriv true and are passed through.
	if (!targetExists(new Raw(targetGuid), targetList) && targetType.equals("host") && (selCSType.equals("3"))){

	  EMSecurityContext.getSecurityContext();
          Connection connection = EMSecurityContext.getConnection();
          EMCredentialService emCredentialService = EMSecurityContext.getCredentialService();
          
          PdpSetting pdpSetting = emCredentialService.getHostPdpSetting(connection,targetName,targetType);
          String pdpType = pdpSetting.getPdpType();
          // The privilege delegation type must be exactly "SUDO". A null type or any other type
          // marks the host as missing the privilege.
          boolean result = "SUDO".equals(pdpType);


	  if (!result){
		pdpCredMissingList.add(targetName); 
		hasPriv = false;
          } 
         
          String setname = "HostCredsForCCC";

          EMCredential emCred =
            emCredentialService.getMonitoringCredential(connection, targetName, "host",
                                                        setname);

          // A host can be listed in both lists at once, missing both the SUDO setting and the
          // monitoring credential.
          if (emCred == null){
		monCredMissingList.add(targetName); 
		hasPriv = false;
          }
                    
	}


  }
 catch(SQLException e){

          String errMsg = MessageFormat.format(rb.getString("CCC_ERRMSG_HOSTCREDS_PRIVCHECK"), targetName, e.getMessage());
         AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);         
        logger.warning("Unable to determine PDP Settings on host "+targetName, new Object[0]);
        hasPriv = false;
       }

       catch(EMCredentialException ce){
 EMCredentialException.ErrorCode errCode = ce.getErrorCode();
         // A credential that is not set is reported in the combined warning. Every other
         // credential error gets its own dialog right away. In both cases the host is dropped.
         if(errCode == EMCredentialException.ErrorCode.MonitoringCredNotSet){
		monCredMissingList.add(targetName);
	}
        else{
          String errMsg = MessageFormat.format(rb.getString("CCC_ERRMSG_HOSTCREDS_PRIVCHECK"), targetName, ce.getMessage());
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
        }
        logger.warning("Unable to determine Monitoring creds on host "+targetName, new Object[0]);
        hasPriv = false;
        
      }
      if (hasPriv)
	returnValidTargets.add(sel);
   }
      if(pdpCredMissingList.size() > 0){         
          // This strips the list brackets, so a list such as [h1, h2] is shown as "h1, h2".
          String pdpTgts =pdpCredMissingList.toString().replace("[","").replace("]","");
          String errMsg = MessageFormat.format(rb.getString("CCC_ERRMSG_PDPCREDS_PRIV"), pdpTgts);
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, errHdr, errMsg, false, null);
              
      }

    if(monCredMissingList.size() > 0){         
          String monTgts =monCredMissingList.toString().replace("[","").replace("]","");
          String errMsg = MessageFormat.format(rb.getString("CCC_ERRMSG_HOSTCREDS_PRIV"), monTgts);
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, errHdr, errMsg, false, null);
              
      }
       

      // One final warning follows the per-list warnings whenever any host was dropped for missing
      // credentials.
      if(pdpCredMissingList.size() >0 || monCredMissingList.size() > 0){         
          String errMsg = rb.getString("CCC_ERRMSG_MISSINGCREDS");
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, errHdr, errMsg, false, null);              
      }
  
    return returnValidTargets;
  }
    

  
  /**
   * Returns null when there is no current binding container or the data control is not found.
   * Callers here dereference it directly.
   */
  public ComplianceAssocAMImpl getAssocAM()
  {
    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    if(null == bc) return null;

    DCDataControl dc = bc.findDataControl("ComplianceAssocAMDataControl");

    return null == dc? null : (ComplianceAssocAMImpl) dc.getApplicationModule();
  }

  /**
   * Sets the page-flow flags before the confirm popup opens. isAssocOpListEmpty is only cleared
   * when all three maps exist and at least one holds an entry. It is never set back to true.
   */
  public void topLevelOk(PopupFetchEvent event) {
  
    Map mapLevel1 = getRootAssocAM().getEditCSLevel1();
    Map cccChange = getRootAssocAM().getCccEditList();
    Map addDeleteMap = getRootAssocAM().getAddDeleteMap();

   if(mapLevel1 != null && addDeleteMap != null && cccChange != null) {

           if (!mapLevel1.isEmpty() || !addDeleteMap.isEmpty() || !cccChange.isEmpty())

             isAssocOpListEmpty = false;
    }
    

    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    pfs.put("isAssocOpListEmpty", isAssocOpListEmpty);


   if(csguid != null)
    {
      Raw csGuid = getCsguid();
      oracle.jbo.domain.Number csType = CSTargetAssocUtil.getcsType(getConnection(),csGuid);
      if (csType != null){
        // Standard type 1 sets isRepoCs and type 4 sets isAgentSideCs. Any other type clears both.
        // A null type keeps the earlier values, which default to repo true and agent-side false.
        isRepoCs = (csType.intValue() == 1);
        isAgentSideCs =  (csType.intValue() == 4);
       }
    }

    pfs.put("isRepoCs", isRepoCs);
    pfs.put("isAgentSideCs", isAgentSideCs);

  }

  /**
   * Builds the pending operation list, fills in any flags topLevelOk did not set, and collects
   * lock parameters "rootCs;target;editVersion;criticalEditVersion", one per root standard and
   * target pair. It always returns "ok".
   */
  public String finalConfirmOK()
  {
    logger.entering(AssociationBean.class.getName(), "finalConfirmOK", null);

    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();

    ArrayList<EmComplianceAssocOp> assocOpList = new ArrayList<EmComplianceAssocOp>();
    Set<String> csTargetList = new HashSet<String>();
    String value;

    try{
      // The add/remove lists and the edit lists must be processed before getAssocOpList is read,
      // since the list is taken from the root module afterwards.
      getRootAssocAM().processAddRmvAssocLists();
      getRootAssocAM().processEditAssocLists();
      getRootAssocAM().setObjectType(getObject());
      getAssocAM().setObjectType(getObject());
      assocOpList  = getRootAssocAM().getAssocOpList();

      // Flags already set by topLevelOk are kept. They are computed here only if the popup fetch
      // did not run.
      if(!pfs.containsKey("isAssocOpListEmpty") ){

          if(!assocOpList.isEmpty())
             isAssocOpListEmpty = false;

          pfs.put("isAssocOpListEmpty", isAssocOpListEmpty);
      }

      if(!pfs.containsKey("isRepoCs") || !pfs.containsKey("isAgentSideCs") ){

         if(csguid != null)
        {
          Raw csGuid = getCsguid();

          oracle.jbo.domain.Number csType = CSTargetAssocUtil.getcsType(getConnection(),csGuid);

        if (csType != null){
            isRepoCs = (csType.intValue() == 1);
            isAgentSideCs =  (csType.intValue() == 4);	
           }
        }

          pfs.put("isRepoCs", isRepoCs);
          pfs.put("isAgentSideCs", isAgentSideCs);
      }

      for(int i =0; i < assocOpList.size(); i++)
      {
        if(logger.isLoggable(Level.INFO)) 
        {
          String logMsg = new StringBuffer("finalConfirmOK: CsName:").append(assocOpList.get(i).getCsName()).append(
            "; TargetName:").append(assocOpList.get(i).getTargetName()).append("; RootCsGuid:").
            append(assocOpList.get(i).getRootCsGuid()).append("; RootTargetGuid:").append(assocOpList.get(i).getRootTargetGuid()).toString();
          logger.info(logMsg, null);
        }

        Object obj = assocOpList.get(i); 
        if(obj instanceof EmComplianceRmvAssoc)
        {
          EmComplianceRmvAssoc rem = (EmComplianceRmvAssoc) obj;
          // The primary key repeats the root standard GUID three times and the root target GUID
          // twice, which matches the key layout used for the map keys.
          Key createKey = EmCsTargetAssocEOImpl.createPrimaryKey(new Raw(rem.getRootCsGuid()), new Raw(rem.getRootCsGuid()),
          new Raw(rem.getRootCsGuid()),new Raw(rem.getRootTargetGuid()), new Raw(rem.getRootTargetGuid()));
          EntityDefImpl assocDef = EmCsTargetAssocEOImpl.getDefinitionObject();
          EmCsTargetAssocEOImpl assocEO = (EmCsTargetAssocEOImpl)assocDef.findByPrimaryKey(getRootAssocAM().getDBTransaction(), createKey);


          String key = new StringBuffer(rem.getRootCsGuid()).append(";").append(rem.getRootTargetGuid()).toString();
          // Only the first operation for a pair adds a lock entry, so a pair with several
          // operations is locked once. In the remove branch assocEO is used without a null check.
          if(!csTargetList.contains(key))
          {

 
            value = new StringBuffer(rem.getRootCsGuid()).append(";").append(rem.getRootTargetGuid()).append(";").append(assocEO.getEditVersion().stringValue()).append(";").append(assocEO.getCriticalEditVersion().stringValue()).toString();
            getLockParamList().add(value);  
            csTargetList.add(key);
          } 
        } 
        else if(obj instanceof EmComplianceEditAssoc)
        {
          EmComplianceEditAssoc edit = (EmComplianceEditAssoc) obj;  
          Key createKey = EmCsTargetAssocEOImpl.createPrimaryKey(new Raw(edit.getRootCsGuid()), new Raw(edit.getRootCsGuid()),
          new Raw(edit.getRootCsGuid()),new Raw(edit.getRootTargetGuid()), new Raw(edit.getRootTargetGuid()));
          EntityDefImpl assocDef = EmCsTargetAssocEOImpl.getDefinitionObject();
          EmCsTargetAssocEOImpl assocEO = (EmCsTargetAssocEOImpl)assocDef.findByPrimaryKey(getRootAssocAM().getDBTransaction(), createKey);


          String key = new StringBuffer(edit.getRootCsGuid()).append(";").append(edit.getRootTargetGuid()).toString();
          if(!csTargetList.contains(key)) 
          { 
           // An edit without a stored row adds no lock entry, but the pair is still marked as
           // seen.
           if (assocEO !=null){ 
         
            value = new StringBuffer(edit.getRootCsGuid()).append(";").append(edit.getRootTargetGuid()).append(";").append(assocEO.getEditVersion().stringValue()).append(";").append(assocEO.getCriticalEditVersion().stringValue()).toString();
            getLockParamList().add(value);
           }
           csTargetList.add(key);
          }
        }
      }

      }
      catch(SQLException e){
        throw new RuntimeException(e);
       }
        
        // The lock list is published even after a partial loop. getLockParamList keeps its entries
        // across calls, so repeated confirms keep adding to it.
        List obj = getLockParamList();
        pfs.put("assocList", obj);        

      if(logger.isLoggable(Level.INFO)) {
         logger.info("EditCSLevel 3 Map: "+getRootAssocAM().getEditCSLevel3(), null);
         logger.info("EditCSLevel 2 Map: "+getRootAssocAM().getEditCSLevel2(), null);     
        logger.info("EditCSLevel 1 Map: "+getRootAssocAM().getEditCSLevel1(), null);
        logger.info("AddDeleteMap : "+getRootAssocAM().getAddDeleteMap(), null); 
      }
      logger.exiting(AssociationBean.class.getName(), "finalConfirmOK");  
      return "ok";
    }


   }
