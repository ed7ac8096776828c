/*
 * Backs a credential-selection region: construction looks up the shared page model, builds the
 * drop-down lists for credential option, named-credential mode and preferred credential set, and
 * registers a listener that refreshes model data and repaints the region on change events. Opening
 * the popup configures the model's credential segment bean for the selected row's target; an OK
 * from the dialog saves the new credential through the credential service and attaches it either
 * to every table row or to the selected host, then repaints and fires a change event for the
 * region. The remaining methods expose lists, labels and table sizing to the page.
 */
package oracle.sysman.db.provcommon.ui.regions.dbcred.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.NamingContainer;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.ui.regions.dbcred.beans.DbCredRegionUIRowData;
import oracle.sysman.db.provcommon.ui.regions.dbcred.beans.DbCredRegionInputParam;
import oracle.sysman.db.provcommon.ui.regions.dbcred.beans.DbCredRegionInputParam.CredentialOption;
import oracle.sysman.db.provcommon.ui.regions.dbcred.beans.DbCredRegionInputParam.NamedCredOption;
import oracle.sysman.db.provcommon.ui.regions.dbcred.beans.DbCredRegionRowData;
import oracle.sysman.db.provcommon.ui.regions.dbcred.beans.DbProvCommonCredData;
import oracle.sysman.db.provcommon.ui.regions.dbcred.rb.DbProvCommonCredRegionMsg;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.regions.dbcred.pagemodel.DbProvCommonCredListener;
import oracle.sysman.db.provcommon.ui.regions.dbcred.pagemodel.DbProvCommonCredListenerRegistry;
import oracle.sysman.db.provcommon.ui.regions.dbcred.pagemodel.DbProvCommonCredPageModel;
import oracle.sysman.db.provcommon.ui.regions.dbcred.rb.DbProvCommonCredRegionMsgID;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean.CredSegmentMode;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Apart from the three option lists, working data sits on the page model; selectedHost and
 * selectedCredDataList are only assigned through their setters, so they must be set before the
 * popup and dialog handlers read them.
 */
public class DbProvCommonCredView extends EMObject
{
  /**
   * Holds two items after initializeData gets past its early return; null otherwise.
   */
  private List<SelectItem>                      credOptions           = null;
  /**
   * Stays null when the model reports no credential set names, so the page may receive null rather
   * than an empty list.
   */
  private List<SelectItem>                      prefCredSets          = null;
  private List<SelectItem>                      namedCredOptions      = null;
  /**
   * Table row being worked on; the popup listener takes its names as the credential target, and a
   * new non-global credential is attached to it.
   */
  private DbCredRegionRowData                   selectedHost          = null;
  /**
   * Receives each new non-global credential together with selectedHost, so it must be non-null
   * whenever selectedHost is.
   */
  private List<DbProvCommonCredData>            selectedCredDataList  = null;
  /**
   * Shared model looked up under db_provcommon_dbcred_pagemodel; input parameters, table data,
   * global credentials and the segment bean all come from it.
   */
  private DbProvCommonCredPageModel             credPageModel         = null;
  private static final Logger                   logger                = Logger.getLogger(DbProvCommonCredView.class);

  /**
   * Builds everything at construction, so the lists are ready before the page first reads them.
   */
  public DbProvCommonCredView()
  {
    initializeData();
  }

  /**
   * Order matters: the input parameter check guards loadNamedCredDropDown, which reads display
   * data from it, and the listener is registered last. Each call passes a new listener to the
   * registry.
   */
  public void initializeData()
  {
    credPageModel = (DbProvCommonCredPageModel) DbProvCommonUIUtil.getEMObject("db_provcommon_dbcred_pagemodel", true);
    // Without input parameters nothing can be built; all lists stay null and no listener is
    // registered.
    if (credPageModel.getInputParam() == null) {
      return;
    }
    loadCredOptions();
    loadNamedCredDropDown();
    if (credPageModel != null) {
      loadPreferredCredSetOptions();
    } 
    // The listener is keyed by the same region id that returnFromCredRegDialog passes to
    // fireModelChangeEvent; with no registry or region id the region is not refreshed on change
    // events.
    DbProvCommonCredListenerRegistry listenerRegistry = credPageModel.getListenerRegistry();
    if (listenerRegistry != null) {
      String regionId = credPageModel.getInputParam().getRegionId();
      if (regionId != null) {
        listenerRegistry.addListener(regionId, new DbProvCommonCredListener() {
          @Override
          public void onModelChange(String source) {
            // Model data is refreshed before the partial target is added so the repaint shows
            // current rows.
            credPageModel.refreshCredData();
            triggerCredTable();
          }
        });
      }
    }
  }

  /**
   * Resolves text for the client locale; ResourceBundle falls back to the base
   * DbProvCommonCredRegionMsg when no localized variant exists, and an unknown key throws
   * MissingResourceException.
   */
  public static String getResourceString(String rscId)
  {
    ResourceBundle rb = ResourceBundle.getBundle(DbProvCommonCredRegionMsg.class.getName(), DbProvCommonUIUtil.getClientLocale());
      return rb.getString(rscId);
  }
  
  /**
   * Each item's value is the CredentialOption constant the page binds to and its label is
   * localized text; preferred comes first.
   */
  private void loadCredOptions()
  {
    /* initialize drop-down list for credential options */
    credOptions = new ArrayList<SelectItem>();
    credOptions.add(new SelectItem(CredentialOption.PREFERRED,
                    getResourceString(DbProvCommonCredRegionMsgID.PREFERRED_CRED_NAME)));
    credOptions.add(new SelectItem(CredentialOption.NAMED_CREDENTIALS,
                    getResourceString(DbProvCommonCredRegionMsgID.NAMED_CRED)));
  }
  
  /**
   * Each NVPair's name becomes the item value and its value the displayed label, in the model's
   * order.
   */
  private void loadPreferredCredSetOptions()
  {
    /* initialize drop-down list for preferred credential set */
    List<NVPair> credSetNames = credPageModel.getPreferredCredSetNames();
    // On null or empty input prefCredSets keeps its previous value, which is null on first load.
    if (credSetNames != null && credSetNames.size() > 0) {
      prefCredSets = new ArrayList<SelectItem>(credSetNames.size());
      for (NVPair credSet : credSetNames) {
        prefCredSets.add(new SelectItem(credSet.getName(), credSet.getValue()));
      } 
    } 
  }
  
  /**
   * Labels come from the input parameter's display data rather than the bundle, so the caller
   * controls the wording; the values are NamedCredOption constants.
   */
  private void loadNamedCredDropDown()
  {
    /* initialize drop-down list for named credential options */
    namedCredOptions = new ArrayList<SelectItem>();
    namedCredOptions.add(new SelectItem(NamedCredOption.SAME_FOR_ALL, 
                         credPageModel.getInputParam().getDisplayData().getSameForAllDisplayValue()));
    namedCredOptions.add(new SelectItem(NamedCredOption.DIFF_FOR_EACH, 
                         credPageModel.getInputParam().getDisplayData().getDiffForEachDisplayValue()));
  }

  /**
   * Finds the region by its id, then the popup with id p1 inside it, and shows it with default
   * hints; a null event does nothing.
   */
  public void handleLaunchPopUp(ActionEvent ae)
  {
    if(ae == null)
    return;  	
  RichPopup rp = (RichPopup)DbProvCommonUIUtil.findComponent(
    DbProvCommonUIUtil.findComponent(credPageModel.getInputParam().getRegionId()), "p1");
  RichPopup.PopupHints ph = new RichPopup.PopupHints();
  rp.show(ph);
  }
  
  /** Returns the complete component Id foe given container with ":" as separaator  
   *  @param component                  container component
   *  @param withoutCompId         if true ignores addtion of component id in final id
   *  @return complete id of container
   * */
  public static String getCompleteId(UIComponent component, boolean withoutCompId)
  {
    if (component == null) {
      return null; 
    }
    // Walks up from the parent, prepending each enclosing NamingContainer's id. Example: component
    // t1 inside naming container r1 inside naming container f1 gives f1:r1:t1, or f1:r1 when
    // withoutCompId is true.
    String completeId = "";
    if(!withoutCompId)
      completeId = component.getId();
    UIComponent comp = component.getParent();
    while(comp != null)
    {
      UIComponent container = getContainer(comp);
      if(container != null)
      {
        // Continuing from the container's parent keeps the same container from being counted
        // twice; the loop ends when no NamingContainer remains above.
        comp = container.getParent();
        // Avoids a leading colon when the walk started with an empty id.
        if(DbProvCommonUtil.isNullOrEmpty(completeId)) {
          completeId = container.getId(); 
        } else {
          completeId = container.getId() + ":" + completeId;
        } 
      }
      else { 
        comp = null;
     }
  }
  
    return completeId;
  }
  /**
   * Returns the component itself if it is a NamingContainer, otherwise the nearest such ancestor,
   * or null past the root; recursion depth equals the tree depth.
   */
  private static UIComponent getContainer(UIComponent component)
  { 
    if(component == null) {
      return null; 
    }
    if (component instanceof NamingContainer)
    {
      return component;
    }
    
    return getContainer(component.getParent());
  }
  
  
  /**
   * Configures the segment bean each time the popup fetches its content, so it reflects the
   * currently selected row.
   */
  public void popupLaunchListenerForCreds(PopupFetchEvent popupFetchEvent)
  {
    if(popupFetchEvent == null)
      return;
    
    String targetName = null;
    
    // The target is the row's target name unless the named-credential target type is host, then
    // the host name: a row with host h1 and target db1 gives h1 for type host and db1 otherwise.
    // With no selected row it stays null.
    if (getSelectedHost() != null)
    {
      targetName = getSelectedHost().getTargetName();
      if(credPageModel.getInputParam().getTargetTypeForNamedCred().equals("host"))
        targetName = getSelectedHost().getHostName();
    }
    populateCredsBean(credPageModel.getCredSegmentBean(), targetName, 
                      credPageModel.getInputParam().getTargetTypeForNamedCred());
  }
  
  /**
   * Fills in defaults for the mode just chosen without overwriting existing picks: same-for-all
   * takes the first global credential if none is set, and any other value gives each table row
   * lacking a credential the first entry of its own list.
   */
  public void handleNamedCredOptChange(ValueChangeEvent vce) 
  {
    NamedCredOption newVal = (NamedCredOption) vce.getNewValue();
    DbCredRegionInputParam inputParam = credPageModel.getInputParam();
    if (NamedCredOption.SAME_FOR_ALL.equals(newVal)) {
      List<DbProvCommonCredData> globalList = credPageModel.getGlobalCredInfoList();
      if (inputParam.getSameForAllNamedCredData() == null  &&
          globalList != null && 
          globalList.size() > 0) {
        inputParam.setSameForAllNamedCredData(globalList.get(0));
      }
    } else {
      List<DbCredRegionUIRowData> uiRowDataList = credPageModel.getTableData();
      if (uiRowDataList != null && uiRowDataList.size() > 0) {
        for (DbCredRegionUIRowData uiRow : uiRowDataList) {
          List<DbProvCommonCredData> cmnCredList = uiRow.getCredData();
          if (cmnCredList != null && 
              cmnCredList.size() > 0 &&
              uiRow.getRowData().getCredData() == null) {
            uiRow.getRowData().setCredData(cmnCredList.get(0));
          }
        }
      }
    }
  }
  
  
  /**
   * Resets the bean and sets it up to create a new credential, always saved, for the preferred set
   * type in edit mode; a null bean is skipped.
   */
  private void populateCredsBean(EMCredsSegmentBean credSegBean, String targetName, String targetType)
  {
    if (credSegBean != null) {
      
      credSegBean.clearCurrentSelection();
      credSegBean.setNewCredAllowed(true);
      credSegBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
      credSegBean.setMode(CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      // In same-for-all mode the target name is empty so the credential is not tied to one target;
      // otherwise an empty target is also used when no name is known.
      if(credPageModel.getInputParam().getNamedCredOptSelected().equals(NamedCredOption.SAME_FOR_ALL)) {
        credSegBean.setTarget("", targetType);
      } else if(!DbProvCommonUtil.isNullOrEmpty(targetName)){
        credSegBean.setTarget(targetName, targetType);
      } else {
        credSegBean.setTarget("", targetType);
      }
      credSegBean.setSearchByCredName(false);
      credSegBean.setAlwaysSaveNewCred(true);
      credSegBean.setPasswordVerificationAllowed(true);
      credSegBean.setSearchByCredSet(false);
      
      // A failure in these calls is logged, not rethrown, leaving the bean with the settings made
      // so far.
      try
      {
        credSegBean.setAuthenticatingTargetType(targetType);
        credSegBean.setStripeName("TARGETS");
        credSegBean.applyInputSettings();
      }
      catch (EMCredentialException e)
      {
        logger.severe("Exception occured while setting the data to cred segment bean. " + e);
      }
      
    }
  }
  
  public void returnFromCredRegDialog(DialogEvent dialogEvent)
  {
    // Only an OK outcome acts: save first, then repaint, then notify listeners, so listeners see
    // the saved credential; any other outcome changes nothing.
    if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
    {
       handleReturnFromCredSegment(credPageModel.getCredSegmentBean());
       triggerCredTable();
       DbProvCommonCredListenerRegistry listenerRegistry = credPageModel.getListenerRegistry();
       if (listenerRegistry != null) {
         listenerRegistry.fireModelChangeEvent(credPageModel.getInputParam().getRegionId());
       }
    }
  }
  
  /**
   * Adds the whole region component as a partial target so it is re-rendered in this request's
   * response.
   */
  private void triggerCredTable()
  {
    AdfUtil.addPartialTarget(
    		DbProvCommonUIUtil.findComponent(credPageModel.getInputParam().getRegionId()));
    
  }
  
  /**
   * Saves the new credential held by the segment bean and, when the service returns a non-empty
   * GUID, records its name and owner in the region's lists.
   */
  private void handleReturnFromCredSegment(EMCredsSegmentBean credSegBean)
  {
    EMSecurityContext sc = null;
    EMCredentialService cs = null;
    sc = EMSecurityContext.getSecurityContext();
    cs = sc.getCredentialService();

    try
     {
       EMCredentialReferenceForNewCred credentialReference = 
                      (EMCredentialReferenceForNewCred)credSegBean.getCredentialReference();
       String guid = cs.saveCredentialReference(sc.getConnection(true),
                                                credentialReference);
       if(!DbProvCommonUtil.isNullOrEmpty(guid) && credentialReference != null)
       {
         EMCredentialInfo credInfo = credentialReference.getCredentialInfo();
         DbProvCommonCredData credData = new DbProvCommonCredData();
         // Locale.US keeps upper-casing independent of the server locale, for example avoiding the
         // dotless-I mapping of Turkish.
         credData.setCredName(credInfo.getCredName().toUpperCase(Locale.US));
         credData.setCredOwner(credInfo.getCredOwner());
         
         System.out.println("credInfo.setCredentialRef() is: "  + credentialReference);
         System.out.println("credInfo.setCredentialName() is: " + credInfo.getCredName());
         System.out.println("credInfo.getCredScope() is: "      + credInfo.getCredScope());
         
         // A global credential becomes the same-for-all choice and is appended to and selected in
         // every table row, creating a row's list when it has none.
         if (credInfo.getCredScope().equals(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL)) {
           credPageModel.getGlobalCredInfoList().add(credData);
           credPageModel.getInputParam().setSameForAllNamedCredData(credData);
           for (DbCredRegionUIRowData credUiRowData : credPageModel.getTableData()) {
             if (credUiRowData.getCredData() == null ) {
               List<DbProvCommonCredData> credDataList = new ArrayList<DbProvCommonCredData>();
               credUiRowData.setCredData(credDataList);
             }
             credUiRowData.getCredData().add(credData);
             credUiRowData.getRowData().setCredData(credData);
           }
         } else if (selectedHost != null){
           System.out.println("selectedTarget.getDatabase() is: "   + selectedHost.getHostName() + ":" + selectedHost.getTargetName());
           selectedHost.setCredData(credData);
           selectedCredDataList.add(credData);
           
           credPageModel.initTargetCredSelItems();   // Re-set targetCredsSelectItems for each selectedHost
         }  
       }
      }
      catch (EMCredentialException e)
      {
      // A duplicate name becomes a user-facing error with the bundle text as both summary and
      // detail; other credential errors and SQL errors are only logged.
      if (e.getErrorCode().equals(EMCredentialException.ErrorCode.CredNameExists))
      {
        String errMsg = getCredRegionRscString(DbProvCommonCredRegionMsgID.NAMED_CRED_ALREADY_EXISTS);
        DbProvCommonUIUtil.addErrorMessage(null, errMsg, errMsg);
        
      } else {
        logger.severe("Exception occured while checking cred list before saving it to data store.", e);  
      }
       
    } catch (SQLException e) {
      logger.severe("Exception occured while fetching cred list after saving it to data store.", e);
    }
 
    
  }
  
  public void setCredOptions(List<SelectItem> credOptions)
  {
    this.credOptions = credOptions;
  }

  public List<SelectItem> getCredOptions()
  {
    return credOptions;
  }

  public void setPrefCredSets(List<SelectItem> prefCredSets)
  {
    this.prefCredSets = prefCredSets;
  }

  public List<SelectItem> getPrefCredSets()
  {
    return prefCredSets;
  }

  public void setNamedCredOptions(List<SelectItem> namedCredOptions)
  {
    this.namedCredOptions = namedCredOptions;
  }

  public List<SelectItem> getNamedCredOptions()
  {
    return namedCredOptions;
  }
  
  public String getAddImg()
  {
    return "/images/addicon_enabled.gif";
  }
  
  public void setSelectedHost(DbCredRegionRowData selectedHost)
  {
    this.selectedHost = selectedHost;
  }

  public DbCredRegionRowData getSelectedHost()
  {
    return selectedHost;
  }
  
  public void setSelectedCredDataList(List<DbProvCommonCredData> selectedCredDataList)
  {
    this.selectedCredDataList = selectedCredDataList;
  }

  public List<DbProvCommonCredData> getSelectedCredDataList()
  {
    return selectedCredDataList;
  }
  
  /**
   * Title comes from the caller's display data, not the bundle.
   */
  public String getAddNewTargetTitle()
  {
    return credPageModel.getInputParam().getDisplayData().getAddNewCredentialsTitle();
  }
  
  /**
   * Resolves through NLSUtil using the current request, unlike getResourceString, which uses the
   * client locale.
   */
  private String getCredRegionRscString(String rscId)
  {
    ResourceBundle rb = NLSUtil.getBundle(DbProvCommonCredRegionMsg.class.getName(), DbProvCommonUIUtil.getRequest());
    return rb.getString(rscId);
  }
  
  /**
   * Returns the row count for 1 to 4 rows and -1 for none or for 5 and more: 3 rows gives 3, 7
   * gives -1.
   */
  public int getAutoHeightRowSize()
  {
    int val = -1;
    List<DbCredRegionRowData> dbList = credPageModel.getInputParam().getRowDataList();
    if (dbList != null && dbList.size() > 0) {
      val = dbList.size() < 5 ? dbList.size() : -1;
    }
    return val;
  }
  
  /**
   * Fixes the height at 120px from 5 rows on, the same threshold at which getAutoHeightRowSize
   * switches to -1.
   */
  public String getHeightInlineStyle()
  {
    String inlineStyle = "";
    List<DbCredRegionRowData> dbList = credPageModel.getInputParam().getRowDataList();
    if (dbList != null && dbList.size() > 0) {
      inlineStyle = dbList.size() >= 5 ? "height:120px" : "";
    }
    return inlineStyle;
  }
}
