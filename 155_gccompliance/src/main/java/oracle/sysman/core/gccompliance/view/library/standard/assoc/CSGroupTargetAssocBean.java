/*
 * Backs a page that edits the group target associations of a compliance standard. The constructor
 * reads GUIDs from page flow scope and loads the current associations through CSTargetAssocUtil.
 * Adding (through the target selector), removing and Test/Real toggling only change in-memory
 * lists: currentAssocList feeds the table, and addAssocList, deletedAssocList and updatedAssocList
 * hold the pending edits. finalConfirmOK turns those lists into view-object rows, entity removals
 * and IsTest updates in the application module's transaction, records an operation on both the
 * current and root application modules, and picks a navigation outcome from the page flow
 * "opType". handleGroupTgtAssocCancel drops every pending edit.
 */
package oracle.sysman.core.gccompliance.view.library.standard.assoc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceAddAssoc;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceEditAssoc;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceRmvAssoc;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule.ComplianceAssocAMImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsGroupTargetAssocPOJO;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsGrpTestMapEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSGroupTargetAssocVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmCsGrpTestMapVOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.ComponentReference;
import org.apache.myfaces.trinidad.util.Service;

/**
 * The pending-edit lists are instance state, so the add, remove and toggle handlers and
 * finalConfirmOK must all run on the same bean instance for the edits to be applied.
 */
public class CSGroupTargetAssocBean
{
  /**
   * Name shown in the header. The constructor fills it from page flow "csName", then
   * "selectedCsName", and finally "" so MessageFormat never receives null.
   */
  private String selCSName = null;
  private String assocHdr = null;
  /**
   * Cached value only: isNoSelection overwrites it from the live table selection on every call, so
   * a value passed to setNoSelection does not last.
   */
  private boolean noSelection = true;

  //Stores Total Number of records in Group Target Association Table
  private String totalRows;


  //CoreGccomplianceUiMsg ResourceBundle
  private ResourceBundle complianceRscBundle = null;

  //Store the current list of EmCsGroupTargetAssocPOJO associations.
  List<EmCsGroupTargetAssocPOJO> currentAssocList = new ArrayList<EmCsGroupTargetAssocPOJO>();

  //Store the list of EmCsGroupTargetAssocPOJO associations which are added.
  List<EmCsGroupTargetAssocPOJO> addAssocList = new ArrayList<EmCsGroupTargetAssocPOJO>();

  //Store the list of EmCsGroupTargetAssocPOJO associations which are delected.
  List<EmCsGroupTargetAssocPOJO> deletedAssocList = new ArrayList<EmCsGroupTargetAssocPOJO>();

  // Stores the list of associations which are updated (i.e. have toggled Target mode from Real to Test Or viceversa)
  List<EmCsGroupTargetAssocPOJO> updatedAssocList = new ArrayList<EmCsGroupTargetAssocPOJO>();

  //Indicates whether the assocaition list is dirty.
  boolean assocListDirty = true;

  /**
   * rootCsGuid, csGuid, rqsGuid and objectType are re-read from page flow scope by
   * initializePackageDataFromPageFlowScope and addGroupTargetAssocToCurrentList. csType is set
   * once in the constructor, from the root CS, and decides isDriftConsistencyCs.
   */
  private Raw rootCsGuid = null;
  private Raw csGuid = null;
  private Raw rqsGuid = null;
  private oracle.jbo.domain.Number objectType = null;
  private oracle.jbo.domain.Number csType = null;

  /**
   * Both components are held through ComponentReference, not as direct fields; the getters return
   * null when no component was ever bound.
   */
  private ComponentReference<RichTable> groupTgtAssocTable;
  private ComponentReference<RichPopup> confPopup;

  private boolean isAssocOpListEmpty = true;  // false once any group target association has been added, removed or updated
  private static Logger logger  = Logger.getLogger(CSGroupTargetAssocBean.class);
  
  /**
   * Client ID used by AdfUtil.findComponent in getTotalRows and getRowSel, and as a
   * partial-refresh target.
   */
  private final String    TABLE_ID             = "emT:pc:t1";
  public static final String DATA_CONTROLLER = "ComplianceAssocAMDataControl";
  /**
   * Client IDs of the row-count text and the toolbar buttons, refreshed after edits so the count
   * and the enabled state follow the table.
   */
  public static final String TABLE_COUNT_ID = "emT:pc:totalText";
  public static final String REMOVE_BTN = "emT:pc:rmvTlbBtn";
  public static final String TOGGLE_BTN = "emT:pc:toggleTlbBtn";
  /**
   * Constructor
   */
  public CSGroupTargetAssocBean()
  {
    // Without a current faces context nothing is initialised: the bundle stays null, the header
    // stays null and no list is loaded.
    if (FacesContext.getCurrentInstance() != null) {

      FacesContext           context = FacesContext.getCurrentInstance();
      HttpServletRequest     request = (HttpServletRequest) context.getExternalContext().getRequest();
      Locale                 locale  = NLSUtil.getClientLocale(request);

      // Locale-specific bundle, kept for the header here and for the row-count text in
      // getTotalRows.
      this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",locale);

      Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
      rootCsGuid = (Raw)pfs.get("rootCsGuid");

      //Look up the CsType of the root CS
      csType     = CSTargetAssocUtil.getcsType(getConnection(),rootCsGuid);

      //Obtain the CS Name from PageFlow Scope
      selCSName = (String)pfs.get("csName");
      // Two page flow keys are tried in order, because callers may store the name under either
      // one.
      if(selCSName == null) {
         selCSName = (String)pfs.get("selectedCsName");
      }
      
      if(selCSName == null) {
        selCSName = "";
      }

      // The bundle pattern receives the CS name as its only argument. An empty name still formats,
      // it just leaves that slot blank.
      assocHdr = MessageFormat.format(
                      this.complianceRscBundle.getString("CS_GROUP_ASSOCIATION_HDR"),
                      selCSName);


       // assocListDirty starts as true, so this first call always loads currentAssocList.
       regenerateGroupTgtAssocListIfDirty();
    }
  }

  /**
   *
   * Initialize all value from pageflow scope that we need to communicate to
   * ComplianceAssocAMImpl.java
   *
   */
  private void initializePackageDataFromPageFlowScope()
  {
    
    // objectType arrives as a String and is parsed into a jbo Number. A parse failure is logged
    // and rethrown as whatever ComplianceUtil.setSQLException returns.
    try {
          Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();

          rootCsGuid = (Raw)pfs.get("rootCsGuid");
          csGuid     = (Raw)pfs.get("childGuid");
          rqsGuid    = (Raw)pfs.get("childRqsGuid");

          objectType
          = new oracle.jbo.domain.Number((String)pfs.get("objectType"));
  
     }
     catch (SQLException se)
     {
       logger.severe("Can't covert object type to Number object.", se);
       throw ComplianceUtil.setSQLException(se);
     }

     
  }


   /**
   *   Regenerate the assoc list if the assocListDirty flag is set.
   */
  public void regenerateGroupTgtAssocListIfDirty()
  {

    // The GUIDs are refreshed on every call, even when the list is not reloaded.
    initializePackageDataFromPageFlowScope();

    CSTargetAssocUtil    assocUtil  = new CSTargetAssocUtil();
    ComplianceAssocAMImpl assocAM   = getAssocAM();

    // A reload replaces currentAssocList with a new list built by CSTargetAssocUtil from the GUIDs
    // and the application module. It does not merge the pending add and delete lists back in.
    if(isAssocListDirty())
    {
      currentAssocList = assocUtil.getCSGroupTargetAssoc(rootCsGuid,
                                                     csGuid,
                                                     rqsGuid,
                                                     objectType,
                                                     assocAM);
      // Cleared so that repeated calls do not query again until an add, remove or toggle marks the
      // list dirty.
      setAssocListDirty(false);
    }

   }

 /**
  * This method validates whether any Association is added/Edited/Deleted and stores
  * the result in the page flow scope.
  *
  * @param event a client initiated popup fetch event
  * @see #removeGroupTgtAssocFromCurrentList
  */
  public void validateConfOp(PopupFetchEvent       event)
  {
    // The flag only ever moves from true to false here. It is published in page flow scope so the
    // popup can read it and finalConfirmOK can skip recomputing it.
    if(!addAssocList.isEmpty() || !deletedAssocList.isEmpty() || !updatedAssocList.isEmpty() )
      isAssocOpListEmpty = false;

    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    pfs.put("isAssocOpListEmpty", isAssocOpListEmpty);
  }


  /** 
   * This is the final confirmOk Action where all the deleted associations will be actually deleted permanenty 
   * along with the newly added assocoations.
   *
   * @return a String denoting the navigation outcome. 
   */
  public String finalConfirmOK() {
    logger.entering(CSGroupTargetAssocBean.class.getName(),"finalConfirmOK",null);
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    // If the popup fetch already published the flag, that stored value is kept. Otherwise it is
    // computed now from the three pending lists.
    if(!pfs.containsKey("isAssocOpListEmpty"))
    {
      if(!addAssocList.isEmpty() || !deletedAssocList.isEmpty() || !updatedAssocList.isEmpty() )
        isAssocOpListEmpty = false;

       pfs.put("isAssocOpListEmpty", isAssocOpListEmpty);
    }

    // To protect NPE, convert csType from oracle.jbo.domain.Number to Integer object.
    getRootAssocAM().setCsType(this.getCsType() == null ? null : this.getCsType().intValue());
    getAssocAM().setCsType(this.getCsType() == null ? null : this.getCsType().intValue());

    // Add all the operation into entity CACHE.
    if(this.addAssocList != null && !this.addAssocList.isEmpty())
    {
      // New associations become new rows in the view object. Each is paired with an
      // EM_CS_GRP_TEST_MAP row when the CS is drift/consistency.
      CSGroupTargetAssocVOImpl csGroupTargetAssocVO1
        = getAssocAM().getCSGroupTargetAssocVO1();
      EmCsGrpTestMapVOImpl emCsGrpTestMap1
        = getAssocAM().getEmCsGrpTestMap1();
      CSTargetAssocUtil assocUtil = new CSTargetAssocUtil();
      for(int i = 0; i < this.addAssocList.size() ; i++)
      {
        EmCsGroupTargetAssocPOJO assocPOJO = this.addAssocList.get(i);
        // Null entries and associations that CSTargetAssocUtil reports as already existing are
        // skipped entirely: no row is created and no operation is recorded.
        if(assocPOJO != null && !assocUtil.groupTargtAssocExist(assocPOJO, getAssocAM()))
        {
          Row newRow = csGroupTargetAssocVO1.createRow();
          // For a drift/consistency CS (csType 7 or 8), both CsGuid and RqsGuid take the root CS
          // GUID. Otherwise they take the child CS and RQS GUIDs held in the POJO.
          if(isDriftConsistencyCs())
          {
           newRow.setAttribute("CsGuid"               ,assocPOJO.getRootCsGuid());
           newRow.setAttribute("RqsGuid"              ,assocPOJO.getRootCsGuid());
          }
          else
          {
           newRow.setAttribute("CsGuid"               ,assocPOJO.getCsGuid());
           newRow.setAttribute("RqsGuid"              ,assocPOJO.getRqsGuid());
          }
          newRow.setAttribute("TargetGuid"           ,assocPOJO.getTargetGuid());
          newRow.setAttribute("RootCsGuid"           ,assocPOJO.getRootCsGuid());
          newRow.setAttribute("RootTargetGuid"       ,assocPOJO.getRootTargetGuid());
          // A new association starts at version 1 for both edit counters and is marked as not
          // customized.
          newRow.setAttribute("EditVersion"          ,new oracle.jbo.domain.Number(1));
          newRow.setAttribute("CriticalEditVersion"  ,new oracle.jbo.domain.Number(1));
          newRow.setAttribute("ObjectType"           ,assocPOJO.getObjectType());
          newRow.setAttribute("IsCustomized"         ,"0");
          csGroupTargetAssocVO1.insertRow(newRow);
          // Add row in EM_CS_GRP_TEST_MAP
         if(isDriftConsistencyCs())
         {
          // The test-map row is keyed by root CS and root target. Its IsTest comes from the POJO:
          // 0 for a fresh add, or the toggled value if the row was toggled before confirming.
          Row testRow = emCsGrpTestMap1.createRow();
          testRow.setAttribute("RootCsGuid", assocPOJO.getRootCsGuid());
          testRow.setAttribute("RootTargetGuid", assocPOJO.getRootTargetGuid());
          testRow.setAttribute("IsTest", assocPOJO.getIsTest());
          emCsGrpTestMap1.insertRow(testRow);
         }
         // The same add operation goes to both the current and the root application module, so
         // each keeps its own operation list.
         getAssocAM().addIntoGrpAssocOpList(new EmComplianceAddAssoc(
                                                    assocPOJO.getRootCsGuid().stringValue(),
                                                    assocPOJO.getRootTargetGuid().stringValue()));
         getRootAssocAM().addIntoGrpAssocOpList(new EmComplianceAddAssoc(
                                                    assocPOJO.getRootCsGuid().stringValue(),
                                                    assocPOJO.getRootTargetGuid().stringValue()));

        }
      }
      // Cleared after processing so a second confirm does not insert the same rows again.
      this.addAssocList.clear();
    }

    //Delete all the deleted records from the EM_CS_TARGET_ASSOC table.
    if(this.deletedAssocList != null && !this.deletedAssocList.isEmpty())
    {
      for(int i = 0; i < this.deletedAssocList.size() ; i++)
      {
        // Each removal is a primary-key lookup in the current module's transaction. Removal only
        // happens when the entity is found, but the remove operation is recorded either way.
        EmCsGroupTargetAssocPOJO assocPOJO = this.deletedAssocList.get(i);
        // Delete row in EM_CS_GRP_TEST_MAP
        if(isDriftConsistencyCs())
        {
        // The test-map key has two parts, root CS GUID and root target GUID, in the same order
        // createPrimaryKey expects.
        Key grpTestMapKey  =  EmCsGrpTestMapEOImpl.createPrimaryKey(
                                assocPOJO.getRootCsGuid(),
                                assocPOJO.getRootTargetGuid());
        EntityDefImpl emCsGrpTestMapDef
          =  EmCsGrpTestMapEOImpl.getDefinitionObject();
        EmCsGrpTestMapEOImpl emCsGrpTestMapEO
          = (EmCsGrpTestMapEOImpl)emCsGrpTestMapDef.findByPrimaryKey(
                                                      getAssocAM().getDBTransaction(),
                                                      grpTestMapKey);
        if(emCsGrpTestMapEO != null)
          emCsGrpTestMapEO.remove();
        }
        // The five-part key order is root CS, RQS, CS, root target, target. It must match
        // EmCsTargetAssocEOImpl's key definition or the lookup finds nothing.
        Key entityKey  =  EmCsTargetAssocEOImpl.createPrimaryKey(assocPOJO.getRootCsGuid(),
                         assocPOJO.getRqsGuid(),
                         assocPOJO.getCsGuid(),
                         assocPOJO.getRootTargetGuid(),
                         assocPOJO.getTargetGuid());
        EntityDefImpl csTargetAssocDef    = EmCsTargetAssocEOImpl.getDefinitionObject();
        EmCsTargetAssocEOImpl csTargetAssocEO = (EmCsTargetAssocEOImpl)csTargetAssocDef.findByPrimaryKey(getAssocAM().getDBTransaction(),entityKey);
        if(csTargetAssocEO != null)
          csTargetAssocEO.remove();
        getAssocAM().addIntoGrpAssocOpList(new EmComplianceRmvAssoc(
                                                    assocPOJO.getRootCsGuid().stringValue(),
                                                    assocPOJO.getRootTargetGuid().stringValue()));
        getRootAssocAM().addIntoGrpAssocOpList(new EmComplianceRmvAssoc(
                                                    assocPOJO.getRootCsGuid().stringValue(),
                                                    assocPOJO.getRootTargetGuid().stringValue()));

      }
      this.deletedAssocList.clear();
    }

    //Apply the toggled Test/Real mode of all the updated associations.
    if(this.updatedAssocList != null && !this.updatedAssocList.isEmpty())
    {
      for(int i = 0; i < this.updatedAssocList.size() ; i++)
      {
        // For a drift/consistency CS the stored IsTest is set from the POJO. For any other CS,
        // only the edit operation is recorded.
        EmCsGroupTargetAssocPOJO assocPOJO = this.updatedAssocList.get(i);
        // Update IsTest of the row in EM_CS_GRP_TEST_MAP
        if(isDriftConsistencyCs())
        {
        Key grpTestMapKey  =  EmCsGrpTestMapEOImpl.createPrimaryKey(
                                assocPOJO.getRootCsGuid(),
                                assocPOJO.getRootTargetGuid());
        EntityDefImpl emCsGrpTestMapDef
          =  EmCsGrpTestMapEOImpl.getDefinitionObject();
        EmCsGrpTestMapEOImpl emCsGrpTestMapEO
          = (EmCsGrpTestMapEOImpl)emCsGrpTestMapDef.findByPrimaryKey(
                                                      getAssocAM().getDBTransaction(),
                                                      grpTestMapKey);
        if(emCsGrpTestMapEO != null)
        {
          // The POJO holds IsTest as an int, which is wrapped in a jbo Number for the entity
          // attribute.
          emCsGrpTestMapEO.setIsTest( new oracle.jbo.domain.Number( assocPOJO.getIsTest()));
        }
        }
        getAssocAM().addIntoGrpAssocOpList(new EmComplianceEditAssoc(
                                                    assocPOJO.getRootCsGuid().stringValue(),
                                                    assocPOJO.getRootTargetGuid().stringValue()));
        getRootAssocAM().addIntoGrpAssocOpList(new EmComplianceEditAssoc(
                                                    assocPOJO.getRootCsGuid().stringValue(),
                                                    assocPOJO.getRootTargetGuid().stringValue()));

      }
      this.updatedAssocList.clear();

    }


    // Outcome choice: "ok" by default, "okEntityGrpTgt" for opType "DriftAssoc", and
    // "okDefLibGrpTgt" for the five DefLib op types. These strings are distinct, so at most one
    // override applies.
    String resultString = "ok";
    Object isAssocFromTemplateObj = pfs.get("isAssocFromTemplate");
    boolean isAssocFromTemplate = false;
    if(isAssocFromTemplateObj != null && ((Integer)isAssocFromTemplateObj).intValue() == 1)
     isAssocFromTemplate = true;
    
    Object isEntityEditOpObj = pfs.get("opType");
    boolean isEntityEditOp = false;
    boolean isDefLibEditOp = false;
    if(isEntityEditOpObj != null && ((String)isEntityEditOpObj).equals("DriftAssoc")) {
      isEntityEditOp = true;
    }
    if(isEntityEditOpObj != null && (((String)isEntityEditOpObj).equals("DefLibDriftAssoc")
       || ((String)isEntityEditOpObj).equals("DefLibDriftCreate")
       || ((String)isEntityEditOpObj).equals("DefLibConsistencyCreate")
       || ((String)isEntityEditOpObj).equals("DefLibDriftEdit")
       || ((String)isEntityEditOpObj).equals("DefLibConsistencyEdit"))) {
      isDefLibEditOp = true;
    }
     
    if(isEntityEditOp) {
      resultString = "okEntityGrpTgt";
    }
    if(isDefLibEditOp) {
      resultString = "okDefLibGrpTgt";
      // Before the DefLib outcome, the inter-page message bean is given selectedCdTab=defLib. A
      // new bean is created when none is current.
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance(); 
      if(ipmBean == null) {
        ipmBean = new InterPageMessageBean();
      }
      Map configCompareParamsMap = new HashMap();
      configCompareParamsMap.put("selectedCdTab","defLib");
      ipmBean.setParams(configCompareParamsMap);
    }
    logger.exiting(CSGroupTargetAssocBean.class.getName(),"finalConfirmOK");
    return resultString;
  }


  /**
   * This is the Cancel action handler which clears the associations in the current list with the POJO's that are created when get list is built.
   *
   * @return a String denoting the navigation outcome. 
   */
  public String handleGroupTgtAssocCancel(){
    logger.entering(CSGroupTargetAssocBean.class.getName(),"handleGroupTgtAssocCancel", null);

    // Cancel empties all four lists, so a later confirm has nothing to apply.
    this.currentAssocList.clear();
    this.addAssocList.clear();
    this.deletedAssocList.clear();
    this.updatedAssocList.clear();
    // Both modules get a fresh add/delete map and objectType 1. The operation list is replaced
    // only on the current module; the root module's list is left as it is.
    getRootAssocAM().setAddDeleteMap( new HashMap());
    getRootAssocAM().setObjectType(1);
    getAssocAM().setAssocOpList(new ArrayList<>());
    getAssocAM().setAddDeleteMap( new HashMap());
    getAssocAM().setObjectType(1);
    
    // "cancel" by default, or "cancelDefLibGrpTgt" for the same five DefLib op types that
    // finalConfirmOK checks.
    String resultString = "cancel";
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    Object isEntityEditOpObj = pfs.get("opType");
    boolean isDefLibEditOp = false;
    if(isEntityEditOpObj != null && (((String)isEntityEditOpObj).equals("DefLibDriftAssoc") 
                    || ((String)isEntityEditOpObj).equals("DefLibDriftCreate")
                    || ((String)isEntityEditOpObj).equals("DefLibConsistencyCreate")
                    || ((String)isEntityEditOpObj).equals("DefLibDriftEdit")
                    || ((String)isEntityEditOpObj).equals("DefLibConsistencyEdit"))) {
      isDefLibEditOp = true;
    }
     
    if(isDefLibEditOp) {
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance(); 
      if(ipmBean == null) {
        ipmBean = new InterPageMessageBean();
      }
      Map configCompareParamsMap = new HashMap();
      configCompareParamsMap.put("selectedCdTab","defLib");
      ipmBean.setParams(configCompareParamsMap);
      resultString = "cancelDefLibGrpTgt";
    }
    logger.exiting(CSGroupTargetAssocBean.class.getName(),"handleGroupTgtAssocCancel");
    return resultString;
  }
  
   /**
  * Get the ADF Application Module
  * @return
  */
  public ComplianceAssocAMImpl getAssocAM()
  {
    // Each call looks the data control up again by name in the current binding container and casts
    // its application module. No instance is cached.
    BindingContainer           bc  = (BindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCBindingContainer         dcc = (DCBindingContainer)bc;
    DCDataControl              dc  = dcc.findDataControl(DATA_CONTROLLER);
    ApplicationModule          am  = (ApplicationModule)dc.getApplicationModule();
      
    return (ComplianceAssocAMImpl)am;
  }

     /**
  * Get the root ADF Application Module, falling back to the current one.
  * @return
  */
  public ComplianceAssocAMImpl getRootAssocAM()
  {
    BindingContainer           bc  = (BindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCBindingContainer         dcc = (DCBindingContainer)bc;
    DCDataControl              dc  = dcc.findDataControl(DATA_CONTROLLER);
    ComplianceAssocAMImpl assocImpl = null;
    try {
       // The root data control's data provider is used when it is reachable. Any exception,
       // including a failed cast, falls back to the current module.
       assocImpl  = (ComplianceAssocAMImpl)dc.getRootDataControl().getDataProvider();
     }
     catch(Exception e) {
        assocImpl = getAssocAM();
     }
      
    return assocImpl;
  }
  
  /**
   *
   * Add a javascript the request context to be run after the page loads.
   *
   * @param script
   */            
  public void addScript(String script)
  {
    // The script is queued on the render kit service and runs in the browser once the response is
    // rendered.
    FacesContext fcxt = FacesContext.getCurrentInstance();
    ExtendedRenderKitService erks = Service.getRenderKitService(
                                     fcxt, ExtendedRenderKitService.class);

    erks.addScript(fcxt, script);
  }

  /**
   *  Launch the group target selector
   * @param ae
   */
  public void launchGroupTargetSelector(ActionEvent ae) 
  {
    String filterSql = null;
    SQLTargetFilter filter = null;
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService azService = sc.getEMAuthzService();

    // The permission check picks between two filter queries: one over all composite targets, or
    // one limited to targets the user holds a privilege on.
    boolean isManageAnyTc = azService.checkEMPermission(
                                    "TARGET", 
                                    "MANAGE_ANY_TARGET_COMPLIANCE");
   
    if (isManageAnyTc)
    {
      // With MANAGE_ANY_TARGET_COMPLIANCE, the filter has no bind variables. It selects every
      // composite target whose upper-cased category_prop_1 is not ADMIN.
      filterSql = new StringBuffer(
                        "select distinct t.target_guid ")
                            .append("from mgmt_targets t ")
                            .append("where ")
                            .append("   t.target_type = '")
                            .append("composite").append("' ")
                            .append("   and UPPER(t.category_prop_1) <> '")
                            .append("ADMIN")
                            .append("' ")                          
                            .toString();
    
      filter = new SQLTargetFilter();
      filter.setSql(filterSql);
    }
    else
    {
      // Without that permission, targets are joined with the GUID list from
      // EM_COMPLIANCE_UTIL.get_targets_by_priv, which takes two positional bind variables.
      filterSql = new StringBuffer(
                    "select  /*+ cardinality(tp, 10) */ distinct t.target_guid ")
                        .append(
                             "from mgmt_targets t, ")
                            .append(
                                 "     (select column_value from table(CAST(EM_COMPLIANCE_UTIL.get_targets_by_priv(?,?) AS EM_COMPLIANCE_GUID_LIST))) tp ")
                            .append(
                                 "where t.target_guid = tp.column_value ")
                            .append(
                                 "   and t.target_type = '")
                            .append("composite").append("' ")
                            .append("   and UPPER(t.category_prop_1) <> '")
                            .append("ADMIN")
                            .append("' ")
                            .toString();
      // target filter is associated with SelectOneTargetFilterGroup
      filter = new SQLTargetFilter();
      filter.setSql(filterSql);
    
      // Bind order matters: the first ? receives "composite" and the second receives
      // "MANAGE_TARGET_COMPLIANCE".
      List<TargetFilterBindVariable> bindVars = 
                            new ArrayList<TargetFilterBindVariable>();
      // This bind variable is for the composite type
      bindVars.add(
        new TargetFilterBindVariable(
            TargetFilterBindVariable.BindVariableType.STRING, 
            "composite"));
    
      //This bind variable for gets the targets for the specific resource privilege.
      bindVars.add(
        new TargetFilterBindVariable(
            TargetFilterBindVariable.BindVariableType.STRING, 
            "MANAGE_TARGET_COMPLIANCE"));
    
      filter.setBindVariables(bindVars);
    }

    
    // The group holds a single, preselected and hidden filter, so the user searches only within
    // that query's result.
    SelectOneTargetFilterGroup targetFilterGroup  
                     = new SelectOneTargetFilterGroup();

    
    targetFilterGroup.setSelectedTargetFilter(filter);
    targetFilterGroup.setTargetFilters(Arrays.asList(filter));
    targetFilterGroup.setVisible(false);
    
    targetSelectorUIBean.getSearchBean()
      .setFilterGroups(Arrays.asList((AbstractTargetFilterGroup)
                                              targetFilterGroup));
    
    targetSelectorUIBean.setSimpleSearchFilters(1);

    // The selector reads its configuration from these parameters. The chosen targets come back
    // through returnFromGroupTargetSelector.
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);

  }


/**
   * This is the target selector return event handler.  It does not do any
   * filtering of the selected targets so it is possible that an invalid
   * target type will be returned.
   * 
   * The target selection could be made with the Group TargetSelector. This
   * callback method adds the targets selected by the user
   * to the current association list.
   *
   * @see #addGroupTargetAssocToCurrentList
   */
  public void returnFromGroupTargetSelector(ReturnEvent re)
  {
    // A null return value or a null selection list means the selector was cancelled, and the
    // current lists are left unchanged.
    TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue(); /* targetlist */

    /* canceled - null or no targets selected*/
    if ((bean == null) || (bean != null && bean.getSelectedTargets() == null))
      return;

    
    //Get the group targets
    List<TargetSelectorTarget> targets
    = bean.getSelectedTargets();
    

     // The selector's targets are passed on unfiltered, so any target type returned is added.
     this.addGroupTargetAssocToCurrentList(targets);

  }

  /**
   * Add the group target associations selected by the user to the currentAssocList list.
   * Removes the targets from the deleted associations, if present.
   *
   * @param targets - list of target selection made by the user.
   * @see #returnFromGroupTargetSelector
   */
  public void addGroupTargetAssocToCurrentList(List<TargetSelectorTarget> targets)
  {

    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();

    // Same page flow reads as initializePackageDataFromPageFlowScope, so each new POJO carries the
    // current CS, RQS and object type.
    rootCsGuid = (Raw)pfs.get("rootCsGuid");
    csGuid     = (Raw)pfs.get("childGuid");
    rqsGuid    = (Raw)pfs.get("childRqsGuid");
    objectType = null;
    try
    {
      objectType = new oracle.jbo.domain.Number((String)pfs.get("objectType"));
    }
    catch (SQLException se)
    {
      logger.severe("Can't covert object type to Number object.", se);
      throw ComplianceUtil.setSQLException(se);
    }

    try
    {

      CSTargetAssocUtil      assocUtil      = new CSTargetAssocUtil();

      EmCsGroupTargetAssocPOJO assocPOJO;

      for (TargetSelectorTarget sel: targets )
      {

        String targetName = sel.getTargetName();
        String targetType = sel.getTargetType();
        String targetGuid = sel.getTargetGUID();
        String displayName= sel.getTypeDisplayName();

        // The selected GUID fills both the target and root target GUIDs, and IsTest starts at 0.
        assocPOJO
          = new EmCsGroupTargetAssocPOJO(new Raw(targetGuid),
                                  new Raw(targetGuid),
                                  csGuid,
                                  rootCsGuid,
                                  rqsGuid,
                                  objectType,
                                  targetName,
                                  targetType,
                                  displayName,
                                  0);  //0 is default to Indicate IsTest entry in EM_CS_GRP_TEST_MAP table.

         // Remove from the deletedAssocList, if present.
         if(this.deletedAssocList.contains(assocPOJO))
         {
            this.deletedAssocList.remove(assocPOJO);
         }
         if(this.updatedAssocList.contains(assocPOJO)){
                this.updatedAssocList.remove(assocPOJO);
         }

         // Add to the addAssocList list
         if (!this.addAssocList.contains(assocPOJO) &&
              !this.currentAssocList.contains(assocPOJO))
         {
           this.addAssocList.add(assocPOJO);
         }

         // Add to the currentAssoc list
         if(!this.currentAssocList.contains(assocPOJO))
         {
           this.currentAssocList.add(assocPOJO);
         }
      }
    }
    catch (SQLException se)
    {
      logger.severe("Fail to contruct the EmCsGroupTargetAssocPOJO object.", se);
      throw ComplianceUtil.setSQLException(se);
    }
    finally
    {
      // Runs even when POJO construction throws, so the list is marked dirty and the table is
      // repainted in every case.
      this.setAssocListDirty(true);

      AdfFacesContext.getCurrentInstance().addPartialTarget(
        getGroupTgtAssocTable());
    }
    // doPPR skips IDs it cannot find, so a missing count text causes no error.
    doPPR(TABLE_COUNT_ID);
    doPPR(TABLE_ID);
  }

  /**
   * This is the confirmation dialog remove action handler.  It just launches the remove confirmation dialog
   * @param dialogEvent
   * @see #handleGroupTgtDialogClose
   */
  public void handleAssocRemove(ActionEvent dialogEvent)
  {
    // Only opens the confirmation dialog in the browser; nothing is removed until
    // handleGroupTgtDialogClose runs.
    addScript("showRemoveDialog();");
  }

  /**
   * This is the confirmation dialog close handler. It removes the selected targets from the group target association current list.
   *
   * @param dialogEvent the dialog close event
   * @see #removeGroupTgtAssocFromCurrentList
   */
  public void handleGroupTgtDialogClose(ActionEvent dialogEvent)
  {
   removeGroupTgtAssocFromCurrentList();
 }

  /**
   * Remove the Target associations selected by the user from the currentAssocList list.
   *
   * @see #handleGroupTgtDialogClose
   */
  public void removeGroupTgtAssocFromCurrentList()
  {

    EmCsGroupTargetAssocPOJO assocSelected = null;
    List<EmCsGroupTargetAssocPOJO> selectedPOJOList = null;
    try
    {
      RichTable table      = this.getGroupTgtAssocTable();
       // Nothing happens unless the table has selected row data and at least one selected key.
       if(!(table.getSelectedRowData() == null) && table.getSelectedRowKeys().size()>0) {
        selectedPOJOList = new ArrayList();
        RowKeySet rks = table.getSelectedRowKeys();

        if (rks == null){
          rks  = new RowKeySetImpl();
          table.setSelectedRowKeys(rks);
        }
        Iterator selection = rks.iterator();
        while(selection.hasNext()){
          Object rowKey = selection.next();
          // Setting the row key makes getRowData return that selected row's POJO. The table's
          // current row is left on the last selected key.
          table.setRowKey(rowKey);
          assocSelected = (EmCsGroupTargetAssocPOJO)table.getRowData();
          if (assocSelected != null){
            if (!selectedPOJOList.contains(assocSelected)){
                selectedPOJOList.add(assocSelected);
            }
            // A selected row is moved out of pending adds and updates and into pending deletes.
            // Each list gets it at most once.
            if(this.addAssocList.contains(assocSelected)){
                this.addAssocList.remove(assocSelected);
            }
            if(this.updatedAssocList.contains(assocSelected)){
               this.updatedAssocList.remove(assocSelected);
            }
            if (!this.deletedAssocList.contains(assocSelected)){
              this.deletedAssocList.add(assocSelected);
            }
          }
        }
        // Rows are removed from currentAssocList only after the key loop ends, so every key still
        // resolves against the unchanged list while the loop runs.
        if(selectedPOJOList != null && !selectedPOJOList.isEmpty()){
          for(int i = 0; i < selectedPOJOList.size() ; i++)
          {
            EmCsGroupTargetAssocPOJO delPOJO = selectedPOJOList.get(i);
            if(this.currentAssocList.contains(delPOJO))
            {
              this.currentAssocList.remove(delPOJO);
            }
          }
        }

        // Upadate the selection.
        table.getSelectedRowKeys().clear();
      }
    }
    finally
    {
      this.setAssocListDirty(true);
       AdfUtil.addPartialTarget(REMOVE_BTN);
       AdfFacesContext.getCurrentInstance().addPartialTarget(getGroupTgtAssocTable());
    }
    doPPR(TABLE_COUNT_ID);
    // Closes the dialog that handleAssocRemove opened.
    addScript("closeRemoveDialog();");
  }
 /**
  * This method displays total records in Group Target Association Table
  * @return String No. of Rows
  */
  public String getTotalRows() {
   // The count is the table's row count, formatted into the TOTAL_ROWS pattern. MessageFormat
   // formats numbers with locale grouping, so 1234 rows appear as "1,234" in an English locale.
   RichTable table = null;
   int  totalCount =0;
   Object obj = AdfUtil.findComponent(TABLE_ID);
   if (obj instanceof RichTable) 
   { 
      table = (RichTable)obj;
   }
   totalCount = (table.getRowCount());
   totalRows = MessageFormat.format(complianceRscBundle.getString("TOTAL_ROWS"), totalCount);
   return totalRows;
  }
  
   @SuppressWarnings("oracle.jdeveloper.java.nested-assignment")
    private void doPPR(String componentId){
        UIComponent component;
        if (null != (component = FacesContext.getCurrentInstance().getViewRoot()
                                                           .findComponent(componentId)))
            AdfFacesContext.getCurrentInstance().addPartialTarget(component);
    }

/**
   * Get number of rows selected in the table.
   *
   * @return int - number of selected rows.
   */ 
  public int getRowSel()
  {
    // Returns 0 when the table is not found, when row 0 is unavailable (for example an empty
    // table) or when the selected key set is null. Otherwise returns the selected key count.
    RichTable table = null;
    int  selcount = 0; 
    Object obj = AdfUtil.findComponent(TABLE_ID);
    if (obj instanceof RichTable) 
    { 
      table = (RichTable)obj;
    } 
    if (table != null)
      selcount = (table.isRowAvailable(0) && ( table.getSelectedRowKeys() != null ))? table.getSelectedRowKeys().size():0;
    return selcount;
  }
  
  
  /**
   * Handle Oracle table selection
   *
   * @param selectionEvent
   */
  public void onTableSelect(SelectionEvent selectionEvent)
  {
      // Called only for its effect of recomputing noSelection from the table; the returned value
      // is not used.
      isRemoveDisabled();
  }

  /**
   * Check exceptions thrown from this screen and take the appropriate action.
   * @return the outcome.
   */

 public String groupTgtExceptionHandler() {

      // Obtain the exception message.
      ControllerContext cctx     = ControllerContext.getInstance();
      // The exception is taken from the current view port. Only RuntimeException and SQLException
      // lead to the error dialog, and "chk" is returned in every case.
      Exception         exception =  cctx.getCurrentViewPort().getExceptionData();
      
      if(exception instanceof RuntimeException || exception instanceof SQLException) { 
         logger.severe(exception.getMessage());
         FacesContext           context = FacesContext.getCurrentInstance();
         HttpServletRequest     request = (HttpServletRequest) context.getExternalContext().getRequest();
         Locale                 locale  = NLSUtil.getClientLocale(request);
         ResourceBundle         rb      = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",locale);
         String errMsg       =  rb.getString("ERRMSG_CS_GROUP_TARGET_ASSOC_FAILURE");
         String errHdr       =  rb.getString("ERRHDR_CS_GROUP_TARGET_ASSOC_FAILURE");
         // The confirmation popup, if one is bound, is hidden first so the error dialog is not
         // stacked on top of it.
         RichPopup popup = getConfPopup();
         if(popup != null)
          popup.hide();
         // Display an error message to the user.
         AdfUtil.showMessageDialog(null,
                                    AdfUtil.MESSAGE_TYPE.ERROR,
                                    errHdr,
                                    errMsg,
                                    false,
                                   null);

     }
     return "chk";
  }
  
  

   /**
   * Handle enable/disable state of the remove button.
   * @return boolean true if selection is empty
   */
  public boolean isRemoveDisabled() {
    // True when no row is selected, so the remove button is disabled until a selection exists.
    return isNoSelection();
  }
  
  public void setNoSelection(boolean noSelection) {
    this.noSelection = noSelection;
  }

  public boolean isNoSelection() {
    // Recomputed on each call from the live table selection, so the result always follows the
    // current selection.
    if (getRowSel() > 0) { 
      noSelection = false;
    } else {
      noSelection = true;
    }
    return noSelection;
   }
  
  /**
   *
   * This method returns the boolean value depending on the whether Consistency/drift CS is being associated 
   *
   */
  public boolean isDriftConsistencyCs()
  {

    boolean result = false;
    // Only csType 7 or 8 counts. A null csType yields false.
    if((this.csType != null) && (this.csType.intValue() == 7
        || this.csType.intValue() == 8))
    {
           result = true;
    } else
    {
           result = false;
    }
    return result;
  }
  
  
  public void setAssocHdr(String assocHdr) {
    this.assocHdr = assocHdr;
  }

  public String getAssocHdr() {
    return assocHdr;
  }


  public void setCurrentAssocList(List<EmCsGroupTargetAssocPOJO> currentAssocList) {
    this.currentAssocList = currentAssocList;
  }

  public List<EmCsGroupTargetAssocPOJO> getCurrentAssocList() {

    return currentAssocList;
  }

  public void setDeletedAssocList(List<EmCsGroupTargetAssocPOJO> deletedAssocList) {
    this.deletedAssocList = deletedAssocList;
 }

  public List<EmCsGroupTargetAssocPOJO> getDeletedAssocList() {
    return this.deletedAssocList;
 }
  public void setAssocListDirty(boolean assocListDirty) {
      this.assocListDirty = assocListDirty;
  }

  public boolean isAssocListDirty() {
    return this.assocListDirty;
  }
  public void setRootCsGuid(Raw rootCsGuid) {
    this.rootCsGuid = rootCsGuid;
  }

  public Raw getRootCsGuid() {
   return rootCsGuid;
  }


  public void setCsGuid(Raw csGuid) {
    this.csGuid = csGuid;
  }

  public Raw getCsGuid() {
      return csGuid;
  }

  public void setRqsGuid(Raw rqsGuid) {
    this.rqsGuid = rqsGuid;
  }

  public Raw getRqsGuid() {
    return rqsGuid;
  }


  public void setObjectType(oracle.jbo.domain.Number objectType) {
    this.objectType = objectType;
  }

  public oracle.jbo.domain.Number getObjectType() {
    return objectType;
  }


  public void setAddAssocList(List<EmCsGroupTargetAssocPOJO> addAssocList) {
    this.addAssocList = addAssocList;
  }

  public List<EmCsGroupTargetAssocPOJO> getAddAssocList() {
    return addAssocList;
  }

  public void setIsAssocOpListEmpty(boolean isAssocOpListEmpty) {
    this.isAssocOpListEmpty = isAssocOpListEmpty;
  }

  public boolean isIsAssocOpListEmpty() {
    return isAssocOpListEmpty;
  }

  public void setGroupTgtAssocTable(RichTable groupTgtAssocTable) {
    // Stores a ComponentReference to the table rather than the component; the getter resolves it
    // back.
    this.groupTgtAssocTable = ComponentReference.newUIComponentReference(groupTgtAssocTable);
  }

  public RichTable getGroupTgtAssocTable() {
    return this.groupTgtAssocTable == null?null:(RichTable)this.groupTgtAssocTable.getComponent();
  }

  public void setConfPopup(RichPopup confPopup) {
    this.confPopup = ComponentReference.newUIComponentReference(confPopup);
  }

  public RichPopup getConfPopup() {
    return this.confPopup == null?null:(RichPopup)this.confPopup.getComponent();
  }


  public void setUpdatedAssocList(List<EmCsGroupTargetAssocPOJO> updatedAssocList) {
    this.updatedAssocList = updatedAssocList;
  }

  public List<EmCsGroupTargetAssocPOJO> getUpdatedAssocList() {
    return updatedAssocList;
  }
  public void toggleMode(ActionEvent actionEvent) {
     EmCsGroupTargetAssocPOJO assocSelected = null;
    try
    {
      RichTable table      = this.getGroupTgtAssocTable();
      // The table's current row key is saved before the loop and restored after it, because
      // reading each selected row moves that key.
      Object oldRowKey = table.getRowKey();
      if( table.getSelectedRowData() != null && table.getSelectedRowKeys().size() > 0) {
        RowKeySet rks = table.getSelectedRowKeys();
        if (rks == null){
          rks  = new RowKeySetImpl();
          table.setSelectedRowKeys(rks);
        }
        Iterator selection = rks.iterator();
        while(selection.hasNext()){
          Object rowKey = selection.next();
          table.setRowKey(rowKey);
          assocSelected = (EmCsGroupTargetAssocPOJO)table.getRowData();
          if (assocSelected != null) {
            // IsTest 0 becomes 1, and any other value becomes 0. Examples: 1 becomes 0 and 0
            // becomes 1.
            if(assocSelected.getIsTest() == 0)
              assocSelected.setIsTest(1);
            else 
              assocSelected.setIsTest(0);
              
            // Added to updatedAssocList once. Toggling the same row twice restores its original
            // value but leaves it queued, so confirm still records an edit.
            if(!this.updatedAssocList.contains(assocSelected))
               this.updatedAssocList.add(assocSelected);
          }
        }
        table.setRowKey(oldRowKey);
      }
    }
    finally
    {
      // Runs even if the table lookup fails, so the list is marked dirty and the toggle button and
      // table are repainted every time.
      this.setAssocListDirty(true);
       AdfUtil.addPartialTarget(TOGGLE_BTN);
       AdfFacesContext.getCurrentInstance().addPartialTarget(getGroupTgtAssocTable());
    }
    doPPR(TABLE_COUNT_ID);
    doPPR(TABLE_ID);
  }
  
  
  public void setCsType(oracle.jbo.domain.Number csType) {
    this.csType = csType;
  }

  public oracle.jbo.domain.Number getCsType() {
    return csType;
  }
  
  /**
   *
   * Need a Connection object to be passed
   *
   * @return Connection object.
   */
  private Connection getConnection()
  {
    // A statement with the text "commit" is created only to reach the transaction's JDBC
    // connection. The statement is closed in finally, but the connection returned is not closed
    // here.
    PreparedStatement st = getRootAssocAM().getDBTransaction().createPreparedStatement("commit", 1);
    Connection conn = null;
    try
    {
      conn = st.getConnection();
    }
    catch (SQLException e)
    {
      // SQLException is wrapped in an unchecked RuntimeException, so callers such as the
      // constructor need no checked handling.
      throw new RuntimeException(e);
    }
    finally
    {
      JDBCUtil.close(st);
    }

    return conn;
  }
}
