/*
 * Backs a page that manages the versions of one gold agent image series and the agents subscribed
 * to it. A table selection is copied into the selectedImageVersion* fields, and the lifecycle
 * handlers use those fields: create, stage, set current, set restricted, revert to draft and
 * delete. Each handler validates through a model class first. A SEVERE (or level-less) validation
 * exception queues an error. A WARNING stores the pending action in WarningAction and opens a
 * popup, and onWarningConfirmAction replays that action when the user answers yes. Most completed
 * actions end in refreshAll, which re-queries the four bound view objects, re-reads the selection
 * and marks components for partial refresh. Subscription goes through the target selector and a
 * validation popup, and unsubscription collects related agents before submitting a job.
 */
package oracle.sysman.core.goldagentimage.ui.model.home;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.faces.application.FacesMessage;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.servlet.ServletContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Key;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.core.agentupgrade.ui.deploy.ValidateAgentList;
import oracle.sysman.core.agentupgrade.ui.util.CoreAgentUpgrade;
import oracle.sysman.core.agentupgrade.ui.view.AgentReason;
import oracle.sysman.core.goldagentimage.deployer.GoldImageManager;
import oracle.sysman.core.goldagentimage.exception.GoldImageOperationException;
import oracle.sysman.core.goldagentimage.ui.util.GoldImageUiUtil;
import oracle.sysman.core.goldagentimage.uimodel.bean.CreateImageVersionInputBean;
import oracle.sysman.core.goldagentimage.uimodel.bean.StageImageInputBean;
import oracle.sysman.core.goldagentimage.uimodel.bean.SubscribedAgentDataBean;
import oracle.sysman.core.goldagentimage.uimodel.common.GoldImageCommonUtil;
import oracle.sysman.core.goldagentimage.uimodel.common.ImageActions;
import oracle.sysman.core.goldagentimage.uimodel.common.targetfilter.AbstractFilterCreator;
import oracle.sysman.core.goldagentimage.uimodel.common.targetfilter.VersionSelectManyChoiceFilter;
import oracle.sysman.core.goldagentimage.uimodel.exception.ActionValidateException;
import oracle.sysman.core.goldagentimage.uimodel.home.ManageImageModel;
import oracle.sysman.core.goldagentimage.uimodel.manage.CreateImageVersionModel;
import oracle.sysman.core.goldagentimage.uimodel.manage.StageImageModel;
import oracle.sysman.core.goldagentimage.util.ApplicationUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.category.FilterGroupCategory;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ManageImageViewBean
{
  /**
   * Series shown by the page. It is passed to the subscription, count and maturity lookups and is
   * embedded, quote-escaped, in the platform filter queries. It starts as "" until set.
   */
  private String seriesName = "";
  /**
   * The selection fields are filled together by setSelectedImageVersion from the row attributes
   * GaiId, ImageName, Maturity and Deployments. They keep their old values when no row is
   * selected.
   */
  private String selectedImageVersionId = "";
  private String selectedImageVersionName = "";
  /**
   * Maturity text of the selected version. Every isDisable*Button check reads it, and it stays
   * null until a row has been read.
   */
  private String selectedImageVersionStatus;
  /**
   * Cached deployment count of the selected row. It feeds revert-to-draft validation and the
   * delete-button check for versions that are not Current.
   */
  private long   deploymentsInSelectedImage;
  private RichTable imageVersionsTable;
  private RichTable subscribedTargetsTable;
  private Logger m_logger = Logger.getLogger(ManageImageViewBean.class);
  /**
   * Model used by the set-current, set-restricted, revert and delete actions. The create and stage
   * handlers declare a local variable with the same name, which hides this field inside them.
   */
  private ManageImageModel modelBean = new ManageImageModel();
  /*------- variables related to validation results popup-------*/
  private RichPopup validationResultsPopup;
  /**
   * State of the subscription validation popup. The two flags say which reason table has rows, and
   * popupType "ADD" tells validationResultsPopupDialogListener to insert the subscriptions on OK.
   */
  private boolean   nonSubscribeAbleAgentReasonsEnable;
  private boolean   subscribeAbleAgentReasonsEnable;
  private List<AgentReason> subscribeAbleAgentReasonsList;
  private List<AgentReason> nonSubscribeAbleAgentReasonsList;
  private String            popupType = "";
  
  /**
   * Agent names picked in the target selector. After validation the list is replaced by the list
   * that subscribeAgentsForUpdate returns, and that replaced list is what bulkInsertSubscribe
   * receives.
   */
  private ArrayList<String> selectedAgentNamesList;
  
  /**
   * Dialog input beans. Each is replaced by a fresh instance after submission or cancel, so the
   * next dialog opens empty.
   */
  private StageImageInputBean        stageImageInputBean = new StageImageInputBean();
  private CreateImageVersionInputBean createImageVersionInputBean = new CreateImageVersionInputBean();
  private GoldImageManager mgr = new GoldImageManager();
  
  private String                     actionType = "create"; //create/createLike
  /**
   * Filled either by prepareForUpdate (name, status, version) or by fetchDataForUnsubscribe (name
   * only). Whichever ran last decides the contents.
   */
  private List<SubscribedAgentDataBean> selectedSubscribedAgents = new ArrayList<SubscribedAgentDataBean>();
  /**
   * getImageVersionToUpdate treats "Current" as the Current maturity. Any other value, the ""
   * default included, selects Restricted.
   */
  private String                        updateTo = "";
  private String                        imageVersionToUseForUpdate = "";
  /**
   * Target GUID strings returned by the database. The selector's Java filter accepts only targets
   * whose GUID is in this list.
   */
  private List<String>                  validTargetsForSubscription;
  /**
   * Agents reported as unsubscribed together with the selected ones, each carrying a reason.
   * handleUnsubscribe adds their names to the job.
   */
  private List<SubscribedAgentDataBean> relatedAgents = new ArrayList<SubscribedAgentDataBean>();
  /**
   * Action awaiting confirmation after a WARNING-level validation. onWarningConfirmAction switches
   * on it.
   */
  private ImageActions                 WarningAction;
  private String warningMessage;
  private RichPopup warningPopup;
  private RichPopup summaryPopup;
  private RichPopup drifterPopup;
  /**
   * Raw ";"-separated tokens of the last creation warning message, kept in arrival order.
   */
  private String[]  infoList;
  private String[]  drifterList;
  private List<SummaryData> infoObj = new ArrayList<SummaryData>();
  private String activeAgent = "";
  //for warning objects
  private List<SummaryData> warnObj = new ArrayList<SummaryData>();
  //for compliance objects
  private List<SummaryData> compObj = new ArrayList<SummaryData>();
  //for delta objects
  private List<SummaryData> deltaObj = new ArrayList<SummaryData>();
  
  /**
   * Value of the last imageCmpWith_ token in a creation warning. It is stored with the delta
   * information when the creation is confirmed.
   */
  private String imgCmpWith = new String();
  boolean infoEnable = false; //true only if INFO key detected
  boolean warnEnable = false; //true only if WARN key detected
  boolean compEnable = false; //true only if COMP key detected
  private List<String> infoKeyList; //for storing INFO keys
  private List<String> warnKeyList; //for storing WARN keys
  private List<String> compKeyList; //for storing COMP keys
  private List<String[]> infoValueList; //for storing INFO values
  private List<String[]> warnValueList; //for storing WARN values
  private List<String[]> compValueList; //for storing COMP values
  boolean versionEnable = false; //true only if VERSION key detected
  boolean addPluginsEnable = false; //true only if ADDPLUGINS key detected
  boolean diffPluginsEnable = false; //true only if DIFFPLUGINS key detected
  boolean missingPluginsEnable = false; //true only if MISSINGPLUGINS key detected
  boolean addPatchesEnable = false; //true only if ADDPATCHES key detected
  boolean missingPatchesEnable = false; //true only if MISSINGPATCHES key detected
  /**
   * Toolbar button passed to addPartialTarget by refreshAll and afterphase, so its disabled state
   * is redrawn after the selection changes.
   */
  private RichCommandToolbarButton setcurbtn;
  public void setVersionObj(SummaryData versionObj)
  {
    this.versionObj = versionObj;
  }

  public SummaryData getVersionObj()
  {
    return versionObj;
  }

  public void setAddPluginsObj(SummaryData addPluginsObj)
  {
    this.addPluginsObj = addPluginsObj;
  }

  public SummaryData getAddPluginsObj()
  {
    return addPluginsObj;
  }

  public void setDiffPluginsObj(SummaryData diffPluginsObj)
  {
    this.diffPluginsObj = diffPluginsObj;
  }

  public SummaryData getDiffPluginsObj()
  {
    return diffPluginsObj;
  }

  public void setMissingPluginObj(SummaryData missingPluginObj)
  {
    this.missingPluginObj = missingPluginObj;
  }

  public SummaryData getMissingPluginObj()
  {
    return missingPluginObj;
  }

  public void setAddPatchesObj(SummaryData addPatchesObj)
  {
    this.addPatchesObj = addPatchesObj;
  }

  public SummaryData getAddPatchesObj()
  {
    return addPatchesObj;
  }

  public void setMissingPatchesObj(SummaryData missingPatchesObj)
  {
    this.missingPatchesObj = missingPatchesObj;
  }

  public SummaryData getMissingPatchesObj()
  {
    return missingPatchesObj;
  }
  /**
   * One summary group per drift category for the drifter popup. resetDrifterObjects replaces these
   * instances, so the page reads new objects after each getDrifterReason.
   */
  private SummaryData versionObj = new SummaryData(); 
  private SummaryData addPluginsObj = new SummaryData();
  private SummaryData diffPluginsObj = new SummaryData(); 
  private SummaryData missingPluginObj = new SummaryData(); 
  private SummaryData addPatchesObj = new SummaryData(); 
  private SummaryData missingPatchesObj = new SummaryData(); 
  
  
  public void setLogger(Logger m_logger)
  {
    this.m_logger = m_logger;
  }

  public Logger getLogger()
  {
    return m_logger;
  }

  public void setModelBean(ManageImageModel modelBean)
  {
    this.modelBean = modelBean;
  }

  public void setNonSubscribeAbleAgentReasonsEnable(boolean nonSubscribeAbleAgentReasonsEnable)
  {
    this.nonSubscribeAbleAgentReasonsEnable = nonSubscribeAbleAgentReasonsEnable;
  }


  public void setSubscribeAbleAgentReasonsEnable(boolean subscribeAbleAgentReasonsEnable)
  {
    this.subscribeAbleAgentReasonsEnable = subscribeAbleAgentReasonsEnable;
  }

  public void setSubscribeAbleAgentReasonsList(List<AgentReason> subscribeAbleAgentReasonsList)
  {
    this.subscribeAbleAgentReasonsList = subscribeAbleAgentReasonsList;
  }

  public void setNonSubscribeAbleAgentReasonsList(List<AgentReason> nonSubscribeAbleAgentReasonsList)
  {
    this.nonSubscribeAbleAgentReasonsList = nonSubscribeAbleAgentReasonsList;
  }

  public void setImgCmpWith(String imgCmpWith)
  {
    this.imgCmpWith = imgCmpWith;
  }

  public String getImgCmpWith()
  {
    return imgCmpWith;
  }

  public void setPopupType(String popupType)
  {
    this.popupType = popupType;
  }

  public String getPopupType()
  {
    return popupType;
  }

  public void setSelectedAgentNamesList(ArrayList<String> selectedAgentNamesList)
  {
    this.selectedAgentNamesList = selectedAgentNamesList;
  }

  public ArrayList<String> getSelectedAgentNamesList()
  {
    return selectedAgentNamesList;
  }

  public void setStageImageInputBean(StageImageInputBean stageImageInputBean)
  {
    this.stageImageInputBean = stageImageInputBean;
  }

  public void setCreateImageVersionInputBean(CreateImageVersionInputBean createImageVersionInputBean)
  {
    this.createImageVersionInputBean = createImageVersionInputBean;
  }

  public void setMgr(GoldImageManager mgr)
  {
    this.mgr = mgr;
  }

  public GoldImageManager getMgr()
  {
    return mgr;
  }


  public void setSelectedSubscribedAgents(List<SubscribedAgentDataBean> selectedSubscribedAgents)
  {
    this.selectedSubscribedAgents = selectedSubscribedAgents;
  }

  public void setValidTargetsForSubscription(List<String> validTargetsForSubscription)
  {
    this.validTargetsForSubscription = validTargetsForSubscription;
  }

  public List<String> getValidTargetsForSubscription()
  {
    return validTargetsForSubscription;
  }

  public void setWarningAction(ImageActions WarningAction)
  {
    this.WarningAction = WarningAction;
  }

  public ImageActions getWarningAction()
  {
    return WarningAction;
  }

  public void setWarningMessage(String warningMessage)
  {
    this.warningMessage = warningMessage;
  }
  public void setDrifterList(String[] drifterList)
  {
    this.drifterList = drifterList;
  }

  public String[] getDrifterList()
  {
    return drifterList;
  }

  public void setVersionEnable(boolean versionEnable)
  {
    this.versionEnable = versionEnable;
  }

  public boolean isVersionEnable()
  {
    return versionEnable;
  }

  public void setAddPluginsEnable(boolean addPluginsEnable)
  {
    this.addPluginsEnable = addPluginsEnable;
  }

  public boolean isAddPluginsEnable()
  {
    return addPluginsEnable;
  }

  public void setDiffPluginsEnable(boolean diffPluginsEnable)
  {
    this.diffPluginsEnable = diffPluginsEnable;
  }

  public boolean isDiffPluginsEnable()
  {
    return diffPluginsEnable;
  }

  public void setMissingPluginsEnable(boolean missingPluginsEnable)
  {
    this.missingPluginsEnable = missingPluginsEnable;
  }

  public boolean isMissingPluginsEnable()
  {
    return missingPluginsEnable;
  }

  public void setAddPatchesEnable(boolean addPatchesEnable)
  {
    this.addPatchesEnable = addPatchesEnable;
  }

  public boolean isAddPatchesEnable()
  {
    return addPatchesEnable;
  }

  public void setMissingPatchesEnable(boolean missingPatchesEnable)
  {
    this.missingPatchesEnable = missingPatchesEnable;
  }

  public boolean isMissingPatchesEnable()
  {
    return missingPatchesEnable;
  }


  /**
   * @param seriesName
   */
  public void setSeriesName(String seriesName)
  {
    this.seriesName = seriesName;
  }
  public String getSeriesName()
  {
    return seriesName;
  }

  /**
   * @param selectedImageVersionId
   */
  public void setSelectedImageVersionId(String selectedImageVersionId)
  {
    this.selectedImageVersionId = selectedImageVersionId;
  }


  /**
   * The event is first passed to the collection model's makeCurrent through EL so the binding's
   * current row follows the click. The selected row's attributes are then copied into the
   * selection fields.
   */
  public void imageVersionSelectionListener(SelectionEvent selectionEvent)
  {
    AdfUtil.invokeEL("#{bindings.ImageVersions1.collectionModel.makeCurrent}", 
       new Class[] {SelectionEvent.class
       }, 
       new Object[] {selectionEvent});
    setSelectedImageVersion();
  }

  /**
   * Loads the drift reason of activeAgent and sorts its "key=value" pairs into six groups by
   * comparing each key with the resource strings KEY1 to KEY6. For example, with "X=1;Y=2" where X
   * equals the KEY1 text and Y the KEY2 text, versionEnable and addPluginsEnable become true, and
   * versionObj.values is ["1"] while addPluginsObj.values is ["2"]. KEY1 is compared ignoring case
   * and the others exactly. A key that matches none of KEY1 to KEY5 is counted under missing
   * patches.
   */
  public void getDrifterReason(ActionEvent ae) {
	  
	    String drifterReason = "";
	    String key1 = GoldImageUiUtil.getResourceString("KEY1");
	    String key2 =  GoldImageUiUtil.getResourceString("KEY2");
	    String key3 =  GoldImageUiUtil.getResourceString("KEY3");
	    String key4 =  GoldImageUiUtil.getResourceString("KEY4");
	    String key5 =  GoldImageUiUtil.getResourceString("KEY5");
	    String key6 =  GoldImageUiUtil.getResourceString("KEY6");
	    
	    List<String> values1 = new ArrayList<String>();
	    List<String> values2 = new ArrayList<String>();
	    List<String> values3 = new ArrayList<String>();
	    List<String> values4 = new ArrayList<String>();
	    List<String> values5 = new ArrayList<String>();
	    List<String> values6 = new ArrayList<String>();
	    
	    try {
	  // An empty reason queues an error message and skips parsing. The popup below still opens in
	  // that case.
	  drifterReason = mgr.getDrifterReasonFromDB(activeAgent);
	    if(drifterReason.equals(""))
	    throwSmallPopup(GoldImageUiUtil.getResourceString("COULDNOT_GET_DRIFTERREASON"));
	    else {
	      //Clearing all drifter objects
	      resetDrifterObjects();
	      
	      // Line breaks are dropped so tokens split on ";" carry none. Every "Plugin" becomes
	      // "Monitoring" before the keys are compared, so keys are matched against the replaced
	      // text.
	      drifterReason = drifterReason.trim().replace("\n", "");
	      drifterReason = drifterReason.replace("Plugin", "Monitoring");
	      m_logger.info("Drifter list: " + drifterReason);
	      Map infoMap = new HashMap();
	      StringTokenizer driftReasonTokens = new StringTokenizer(drifterReason, ";"); 
	      
	      // The array is sized from countTokens before any token is consumed, and unit indexes it
	      // in step with the loop.
	      drifterList = new String[driftReasonTokens.countTokens()];
	      int unit = 0;
	      while(driftReasonTokens.hasMoreElements()) {
	        drifterList[unit] = driftReasonTokens.nextToken();
	        // Splitting on "=" keeps only the first two pieces. In "a=b=c" the key is "a" and the
	        // value is "b".
	        StringTokenizer driftReason = new StringTokenizer(drifterList[unit++], "=");
	        if(driftReason.hasMoreElements()) {
	          String key = driftReason.nextToken().trim();
	          String value = driftReason.nextToken().trim();
	          if(key.equalsIgnoreCase(key1)) {
	            versionEnable = true;
	            values1.add(value);
	          } else if(key.equals(key2)) {
	            addPluginsEnable = true;
	            values2.add(value);
	          } else if(key.equals(key3)) {
	            diffPluginsEnable = true;
	              values3.add(value);
	          } else if(key.equals(key4)) {
	            missingPluginsEnable = true;
	               values4.add(value);
	          } else if(key.equals(key5)) {
	            addPatchesEnable = true;
	            values5.add(value);
	          } else {
	            missingPatchesEnable = true;
	               values6.add(value);
	          }
	        }
	      }        
	      
	      //Assign values to objects
	      if(values1.size()!=0)
	      {
	      versionObj.key = key1;
	      String[] str = new String[values1.size()];
	      for(int u = 0; u<values1.size(); u++)
	        str[u] = values1.get(u);
	      versionObj.values = str; 
	      }
	      if(values2.size()!=0)
	      {
	        addPluginsObj.key = key2;
	            String[] str = new String[values2.size()];
	            for(int u = 0; u<values2.size(); u++)
	              str[u] = values2.get(u);
	            addPluginsObj.values = str; 
	      }
	      if(values3.size()!=0)
	      {
	        diffPluginsObj.key = key3;
	            String[] str = new String[values3.size()];
	            for(int u = 0; u<values3.size(); u++)
	              str[u] = values3.get(u);
	            diffPluginsObj.values = str; 
	      }
	       if(values4.size()!=0)
	      {
	        missingPluginObj.key = key4;
	            String[] str = new String[values4.size()];
	            for(int u = 0; u<values4.size(); u++)
	              str[u] = values4.get(u);
	            missingPluginObj.values = str; 
	      }
	       if(values5.size()!=0)
	      {
	        addPatchesObj.key = key5;
	            String[] str = new String[values5.size()];
	            for(int u = 0; u<values5.size(); u++)
	              str[u] = values5.get(u);
	            addPatchesObj.values = str; 
	      }
	       if(values6.size()!=0)
	      {
	        missingPatchesObj.key = key6;
	            String[] str = new String[values6.size()];
	            for(int u = 0; u<values6.size(); u++)
	              str[u] = values6.get(u);
	            missingPatchesObj.values = str; 
	      }
	     
	    }
	    } catch(Exception e) {
	      m_logger.severe("Exception occured while getting drifter reason." + e);
	      return;
	    }
	    showPopup(drifterPopup);
	  }
  /**
   * This function would be called when record is selected as current record.
   */
  private void setSelectedImageVersion()
  {
    ViewObject vo = null;
    RowKeySet keys = null;
    RichTable rt = getImageVersionsTable();
    if(rt != null) 
    {
      keys = rt.getSelectedRowKeys();
      Iterator selection = keys.iterator();
      vo = getImageVersionsVO();
      RowSetIterator iter = vo.createRowSetIterator(null);
      
      while(selection.hasNext())
      {
        // Each selected row key is a list whose first element is the row Key.
        Key key = (Key)((List)selection.next()).get(0);
        iter.setCurrentRow(iter.getRow(key));
        if(iter.getCurrentRow() == null)
          continue;
        setSelectedImageVersionId(iter.getCurrentRow().getAttribute("GaiId").toString());
        setSelectedImageVersionName(iter.getCurrentRow().getAttribute("ImageName").toString());
        setSelectedImageVersionStatus(iter.getCurrentRow().getAttribute("Maturity").toString());
        // The Deployments attribute is read through its string form, so a non-numeric value throws
        // NumberFormatException.
        setDeploymentsInSelectedImage(Long.valueOf(iter.getCurrentRow().getAttribute("Deployments").toString()));
      }
      // The secondary iterator is closed so each call does not leave another iterator open on the
      // view object.
      iter.closeRowSetIterator();
      
    }
  }

  public StageImageInputBean getStageImageInputBean()
  {
    return stageImageInputBean;
  }

  /**
   * Cancel discards anything typed by replacing the bean.
   */
  public void onCancelCreateImageVersion(PopupCanceledEvent ae)
  {
    createImageVersionInputBean = new CreateImageVersionInputBean();
  }
  
  /**
   * Clears the creation summary before a new warning is parsed. The four lists are recreated empty
   * so the add calls never meet null, while the key and value lists stay null until the first key
   * of their kind appears.
   */
  private void resetObjects() {
    infoObj = null;
    warnObj = null;
    compObj = null;
    deltaObj = null;
    imgCmpWith = "";
    infoList = null;
    infoEnable = false;
    warnEnable = false;
    compEnable = false;
    infoKeyList = null;
    infoValueList = null;
    warnKeyList=null;
    warnValueList=null;
    compKeyList=null;
    compValueList=null;
    infoObj = new ArrayList<SummaryData>();
    warnObj = new ArrayList<SummaryData>();
    compObj = new ArrayList<SummaryData>();
    deltaObj = new ArrayList<SummaryData>();
  }
  
  /**
   * Clears the six drift flags and replaces each group with a fresh SummaryData that has neither
   * key nor values.
   */
  private void resetDrifterObjects() {
    versionEnable = false;
    addPluginsEnable = false;
    diffPluginsEnable = false;
    missingPluginsEnable = false;
    addPatchesEnable = false;
    missingPatchesEnable = false;
    versionObj = null; 
    addPluginsObj = null;
    diffPluginsObj = null; 
    missingPluginObj = null; 
    addPatchesObj = null; 
    missingPatchesObj = null;
    versionObj = new SummaryData(); 
    addPluginsObj = new SummaryData();
    diffPluginsObj = new SummaryData(); 
    missingPluginObj = new SummaryData(); 
    addPatchesObj = new SummaryData(); 
    missingPatchesObj = new SummaryData(); 
    
  }
  
  /**
   * Validates the create request. SEVERE stops with an error, and WARNING parses the message into
   * the summary popup and defers creation to onWarningConfirmAction. A clean result submits the
   * creation job and shows a dialog linking to its details. With a null event only the bean reset
   * and refreshAll run.
   */
  public void onCreateImageVersion(DialogEvent ae)
  {
    CreateImageVersionModel modelBean = new CreateImageVersionModel();
    String jobName = "";
    Map dialogParameters = new HashMap<Object, Object>();
    if (ae != null) {
    try
    {
    try
    {
      createImageVersionInputBean.setSeriesName(seriesName);
      String imageImportDir = createImageVersionInputBean.getImageImportDir();
      
      // A non-blank import directory replaces the source agent with the marker NOT_PROVIDED before
      // validation.
      if(imageImportDir != null && !imageImportDir.trim().equals(""))
      {
        createImageVersionInputBean.setSourceAgent("NOT_PROVIDED");
      }
      modelBean.validateCreateImageVersion(createImageVersionInputBean, EMExecutionContext.getExecutionContext().getConnection());
      
    } catch (ActionValidateException e)
    {
      // A null level is handled like SEVERE. Levels other than SEVERE and WARNING leave this catch
      // and creation goes ahead.
      if(e.getLevel() == null || e.getLevel().equals(Level.SEVERE))
      {
      m_logger.severe("validation failed creating image version ", e);
     
      showError(GoldImageUiUtil.getResourceString("CREATE_IMAGE_VERSION_VALIDATION_FAILED", createImageVersionInputBean.getImageVersionName()), getMessagesString(e.getMessageList()));
      
      return;
    } else if(e.getLevel().equals(Level.WARNING)) {
      
      WarningAction = ImageActions.CREATE_IMAGE_VERSION;
      warningMessage = getMessagesString(e.getMessageList());  
      m_logger.info("warning message" +warningMessage);

       // Tokens are split on ";" and then on "=". For example, "info_Plugins=a,
       // b;warn_Patches=p1;imageCmpWith_x=img2" gives infoObj one entry keyed "Plugins" with
       // values ["a","b"], warnObj one entry "Patches" with ["p1"], and imgCmpWith "img2".
       StringTokenizer drifterReasonToken = new StringTokenizer(warningMessage, ";");
       
       //Clearing previous summary data
       resetObjects();
       
       infoList = new String[drifterReasonToken.countTokens()];
       int unit = 0;
       while(drifterReasonToken.hasMoreElements()) {
         SummaryData tempData = new SummaryData();
         infoList[unit] = drifterReasonToken.nextToken();
         StringTokenizer info = new StringTokenizer(infoList[unit++], "=");
         
         if(info.hasMoreElements()) {
           String key = info.nextToken().trim();

           if(key.startsWith("info_")) 
           {
             // A category's key and value lists are created on its first key. The enable flag
             // doubles as the "already created" marker, so resetObjects must clear both together.
             if(!infoEnable)
             {
               infoKeyList = new ArrayList<String>();
               infoValueList = new ArrayList<String[]>();
               infoEnable = true;   
             }
             
             // substring(5) strips the five-character prefix such as "info_".
             infoKeyList.add(key.trim().substring(5));
             tempData.setKey(key.trim().substring(5));
              // A token without "=" still adds a key and an entry, but no value array. In that
              // case the key list grows while the value list does not, and the entry's values stay
              // unset.
              if(info.hasMoreElements())
             {
               String value = info.nextToken().trim();
                // Values are split on commas and trimmed one by one, so "a, b" gives ["a","b"].
                StringTokenizer splitValues = new StringTokenizer(value, ","); 
               String[] valuesList = new String[splitValues.countTokens()];
               int index = 0;
               while(splitValues.hasMoreElements())
               {
                 valuesList[index++] = splitValues.nextToken().trim();
               }
                infoValueList.add(valuesList);
                tempData.setValues(valuesList);
             }
            infoObj.add(tempData);
           } else if(key.startsWith("warn_")) 
           {
             if(!warnEnable)
             {
               warnKeyList = new ArrayList<String>();
               warnValueList = new ArrayList<String[]>();
               warnEnable = true;   
             }
             
             warnKeyList.add(key.trim().substring(5));
             tempData.setKey(key.trim().substring(5));

              if(info.hasMoreElements())
             {
               String value = info.nextToken().trim();
                StringTokenizer splitValues = new StringTokenizer(value, ","); 
               String[] valuesList = new String[splitValues.countTokens()];
               int index = 0;
               while(splitValues.hasMoreElements())
               {
                 valuesList[index++] = splitValues.nextToken().trim();
               }
                warnValueList.add(valuesList); 
                tempData.setValues(valuesList);   
             }    
              
             
            warnObj.add(tempData);
           } else if(key.startsWith("comp_")) 
           {
             if(!compEnable)
             {
               compKeyList = new ArrayList<String>();
               compValueList = new ArrayList<String[]>();
               compEnable = true;   
             }
             
             compKeyList.add(key.trim().substring(5));
             tempData.setKey(key.trim().substring(5));

              if(info.hasMoreElements())
             {
               String value = info.nextToken().trim();
                StringTokenizer splitValues = new StringTokenizer(value, ","); 
               String[] valuesList = new String[splitValues.countTokens()];
               int index = 0;
               while(splitValues.hasMoreElements())
               {
                 valuesList[index++] = splitValues.nextToken().trim();
               }
                compValueList.add(valuesList);
                tempData.setValues(valuesList);
             }    
              
             compObj.add(tempData);
           } else if(key.startsWith("imageCmpWith_"))
           {
             if(info.hasMoreElements())
            {
              String value = info.nextToken().trim();
              imgCmpWith = value;  
            }
           }
         }
           
       }
       // Returning here skips the bean reset and refreshAll, so createImageVersionInputBean
       // survives for the confirmed create.
       showPopup(summaryPopup);  
       return;
    }
    }
      // The model submits the creation and returns the job name used in the link below.
      jobName  = modelBean.createImageVersion(createImageVersionInputBean, EMExecutionContext.getExecutionContext().getConnection());
   
    }
    catch (ActionValidateException e)
    {
      
      // Only a SEVERE or level-less failure stops here. Other levels go on to the success dialog.
      if(e.getLevel() == null || e.getLevel().equals(Level.SEVERE)) {
        m_logger.severe("Exception while creating image version ", e);
        showError(GoldImageUiUtil.getResourceString("CREATE_IMAGE_VERSION_FAILED", createImageVersionInputBean.getImageVersionName()), e.getMessage());
       
      return;
      }
    } catch (SQLException e)
    {
      m_logger.severe("SQLException while creating image version", e);
      
      return;
    }
    URLUtil.getURL(
                   EMServletUtil.getFacesServletPath(
                   (ServletContext)FacesContext.
                   getCurrentInstance().
                   getExternalContext().
                   getContext()) + "/gaiJobDetails", 
                   null);
    // Link to the job details page for this job name, built from the host URL with its protocol.
    String url = GoldImageUiUtil.getHostUrlWithProtocol() + "/em/faces/gaiJobDetails?tabType=image&jobName=" + jobName;
      url = MessageFormat.format(url, null);
    String URLTarget = "_blank";
    // Information dialog in HTML whose link opens the job details in a new window.
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "<html><body>Submitted " + jobName + " job for creating new image version. <br/>"+"<a  target=\"_blank\" href=" + url + 
                              " >Show activity details</a>" + "</body></html>",
                              "");
    } 
    // These also run when the event is null or creation succeeded, but not after any of the early
    // returns above.
    createImageVersionInputBean = new CreateImageVersionInputBean();
    refreshAll();
  }

  /**
   * 
   * @param de
   */
  public void onCancelStageAction(PopupCanceledEvent de)
  {
      stageImageInputBean = new StageImageInputBean();
  }

  /**
    * Validate and stage the selected image version
    * @param de
 */
    public void onStageAction(DialogEvent de)
    {
    	   StageImageModel modelBean = new StageImageModel();
           String jobName = "";
           
           if (de != null) {
        	   try
               {
        		  stageImageInputBean.setImageVersionName(selectedImageVersionName);
                  jobName = modelBean.validateAndStageImageVersion(stageImageInputBean);
               }
               catch (ActionValidateException e)
               {
                 if(e.getLevel() == null || e.getLevel().equals(Level.SEVERE)) {
                   m_logger.severe("Exception while staging image version", e);
                   showError(GoldImageUiUtil.getResourceString("STAGING_FAILED", stageImageInputBean.getImageVersionName()),
                             GoldImageCommonUtil.getMessagesString(e.getMessageList()));
               return;
                 }
               }
             
               String url = GoldImageUiUtil.getHostUrlWithProtocol()+"/em/faces/gaiJobDetails?tabType=image&jobName="+jobName;
               
               url = MessageFormat.format(url, null);
               AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "<html><body>Submitted " + jobName + " job for staging. <br/><a href=" + url + ">Show activity details</a>" + "</body></html>", "");
               // Reset and refresh happen only after a submission attempt, not when the event is
               // null.
               stageImageInputBean = new StageImageInputBean();
               refreshAll();
           }   
    }
    
  /**
   * @return
   */
  public String getSelectedImageVersionId()
  {
    // Lazy: an empty id triggers a read of the table selection first. The result can still be ""
    // if the table is not bound or nothing is selected.
    if(selectedImageVersionId == null || selectedImageVersionId.isEmpty())
    {
      setSelectedImageVersion();
    }
    return selectedImageVersionId;
  }

  /**
   * Looks up the iterator binding by id in the current binding container. executeQuery on the
   * returned view object re-fetches the rows the page shows, and the three helpers below follow
   * the same pattern with other iterator ids.
   */
  private ViewObject getImageVersionsVO()
  {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dcItteratorBindings =
      bindings.findIteratorBinding("ImageVersions1Iterator");
    ViewObject vo = dcItteratorBindings.getViewObject();
    return vo;
  }

  private ViewObject getSubscribedTargetsVO()
  {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dcItteratorBindings =
      bindings.findIteratorBinding("subscribedTargets1Iterator");
    ViewObject vo = dcItteratorBindings.getViewObject();
    return vo;
  }
 private ViewObject getListAllSeriesDetailsVO()
  {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dcItteratorBindings =
      bindings.findIteratorBinding("listAllSeriesDetails1Iterator");
    ViewObject vo = dcItteratorBindings.getViewObject();
    return vo;
  }
  private ViewObject getActiveVersionsVO()
  {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dcItteratorBindings =
      bindings.findIteratorBinding("activeVersions2Iterator");
    ViewObject vo = dcItteratorBindings.getViewObject();
    return vo;
  }

  /**
   * 
   * @param ae
   */
  public void onSetCurrentVersion(ActionEvent ae)
  {
    if(ae != null && selectedImageVersionName != null && !selectedImageVersionName.isEmpty()) 
    {
      try
      {
        modelBean.validateSetCurrentAction(selectedImageVersionName);
      }
      catch (ActionValidateException e)
      {
        if(e.getLevel() == null || e.getLevel().equals(Level.SEVERE)) {
          m_logger.warning("Validation failed for set to current.", e);
          showError(GoldImageUiUtil.getResourceString("SET_CURRENT_VERSION_VALIDATION_FAILED", selectedImageVersionName), 
                    getMessagesString(e.getMessageList()));
          
          return;
        } 
        else if(e.getLevel().equals(Level.WARNING)) {
          WarningAction = ImageActions.SET_CURRENT_ACTION;
          warningMessage = getMessagesString(e.getMessageList());
          warningMessage = warningMessage+ "\n" + GoldImageUiUtil.getResourceString("WANT_TO_PROCEED");
          showPopup(warningPopup);
          return;
        }
      }
      
      try
      {
        modelBean.setCurrentVersion(selectedImageVersionId, EMExecutionContext.getExecutionContext().getEMUser());
      }
      catch (ActionValidateException e)
      {
        m_logger.severe("Exception when set to current.", e);
        showError(GoldImageUiUtil.getResourceString("SET_CURRENT_VERSION_ACTION_FAILED", selectedImageVersionName), e.getMessage());
        return;
      }
      
    }
    // Also reached with a null event or an empty selection, but not after an early return.
    refreshAll();
  }
  
  
  /**
 * 
 * @param ae
 */
public void onSetRestrictedVersion(ActionEvent ae)
  {
      if(ae != null)
      {
          if(!GoldImageCommonUtil.isNullOrEmpty(selectedImageVersionName))
          {
              try
              {
                  modelBean.validateSetRestrictedAction(selectedImageVersionName);
                  modelBean.validateSetCurrentAction(selectedImageVersionName);
              }
              catch (ActionValidateException e)
              {
            	 if(e.getLevel() == null || e.getLevel().equals(Level.SEVERE)) {
            		 m_logger.warning("Validation failed for set to Restricted.", e);
                     showError(GoldImageUiUtil.getResourceString("SET_RESTRICTED_VERSION_VALIDATION_FAILED", selectedImageVersionName), getMessagesString(e.getMessageList()));                   
                     return;
            	 }
            	 else if(e.getLevel().equals(Level.WARNING)) {
            		 WarningAction = ImageActions.SET_RESTRICTED_VERSION;
                     warningMessage = getMessagesString(e.getMessageList());  
                     warningMessage = warningMessage+ "<br/>" + GoldImageUiUtil.getResourceString("WANT_TO_PROCEED");
                     showPopup(warningPopup);
                     return;
              	} 
                 
              }
              try {
                  modelBean.setRestrictedVersion(selectedImageVersionId, EMExecutionContext.getExecutionContext().getEMUser());
              }
              catch (ActionValidateException e)
              {
                  m_logger.severe("Exception when set to Restricted.", e);
                  showError(GoldImageUiUtil.getResourceString("SET_RESTRICTED_VERSION_ACTION_FAILED", selectedImageVersionName), e.getMessage());
                  return;
              }
          }

      }
      refreshAll();
  }
  
  /**
 * 
 * @param ae
 */
public void onRevertToDraft(ActionEvent ae)
  {
      if(ae != null)
      {
          if(!GoldImageCommonUtil.isNullOrEmpty(selectedImageVersionName))
          {
           try {
             modelBean.validateRevertToDraftAction(selectedImageVersionName, deploymentsInSelectedImage);
        }
        catch (ActionValidateException e)
        {
          if(e.getLevel() == null || e.getLevel().equals(Level.SEVERE)) {
        m_logger.warning("Validation failed for set to Draft", e);
        showError(GoldImageUiUtil.getResourceString("SET_DRAFT_VERSION_VALIDATION_FAILED", selectedImageVersionName), getMessagesString(e.getMessageList()));                   
               return;
          }
          else if (e.getLevel().equals(Level.WARNING)) {
            WarningAction = ImageActions.REVERT_RESTRICTED_TO_DRAFT;
            warningMessage = getMessagesString(e.getMessageList());  
            warningMessage = warningMessage+ "<br/>" + GoldImageUiUtil.getResourceString("WANT_TO_PROCEED");
            showPopup(warningPopup);
            return;
          }
        }
        try {
          modelBean.revertToDraft(selectedImageVersionId, EMExecutionContext.getExecutionContext().getEMUser());
        }
        catch (ActionValidateException e)
        {
          m_logger.severe("Exception when set to Draft", e);
          showError(GoldImageUiUtil.getResourceString("SET_DRAFT_VERSION_ACTION_FAILED", selectedImageVersionName), e.getMessage());
                           return;
                 }
          }
          
          
      }
     refreshAll();
  }
  
  /**
 * 
 * @param dialogEvent
 */
public void onDrifterConfirmationAction(DialogEvent dialogEvent) {
  
}


    /**
     * Replays the stored action only on a "yes" outcome. Each action is the same model call the
     * original handler would have made. refreshAll runs after any outcome unless a failure
     * returned early.
     */
    public void onWarningConfirmAction(DialogEvent dialogEvent)
  {
    if (dialogEvent != null && dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
          switch (WarningAction) {
              case SET_CURRENT_ACTION:
              try
              {
                modelBean.setCurrentVersion(selectedImageVersionId, EMExecutionContext.getExecutionContext().getEMUser());
              }
              catch (ActionValidateException e)
              {
                m_logger.severe("Exception when set to current.", e);
                showError(GoldImageUiUtil.getResourceString("SET_CURRENT_VERSION_ACTION_FAILED", selectedImageVersionName), e.getMessage());
                return;
              }
              break;
              case SET_RESTRICTED_VERSION:
              try {
                  modelBean.setRestrictedVersion(selectedImageVersionId, EMExecutionContext.getExecutionContext().getEMUser());
              }
              catch (ActionValidateException e)
              {
                  m_logger.severe("Exception when set to Restricted.", e);
                  showError(GoldImageUiUtil.getResourceString("SET_RESTRICTED_VERSION_ACTION_FAILED", selectedImageVersionName), e.getMessage());
                  return;
              }
              break;
              case REVERT_RESTRICTED_TO_DRAFT:
              try {
                modelBean.revertToDraft(selectedImageVersionId, EMExecutionContext.getExecutionContext().getEMUser());
                 }
                 catch (ActionValidateException e)
                 {
                     m_logger.severe("Exception when set to Draft", e);
                     showError(GoldImageUiUtil.getResourceString("SET_DRAFT_VERSION_ACTION_FAILED", selectedImageVersionName), e.getMessage());
                     return;
                 }
              break;
                  case CREATE_IMAGE_VERSION:
                    // The case block declares its own CreateImageVersionModel, hiding the field of
                    // the same name.
                    CreateImageVersionModel modelBean;
           
           String jobName = "";
           modelBean = new CreateImageVersionModel();
           try
           {
               jobName = modelBean.createImageVersion(createImageVersionInputBean, EMExecutionContext.getExecutionContext().getConnection());
           }
           catch (ActionValidateException e)
           {
             if(e.getLevel() == null || e.getLevel().equals(Level.SEVERE)) {
                 m_logger.severe("Exception while creating image version ", e);
                 showError(GoldImageUiUtil.getResourceString("CREATE_IMAGE_VERSION_FAILED", createImageVersionInputBean.getImageVersionName()), e.getMessage());
               return;
             }
           }
           catch (SQLException e)
           {
               m_logger.severe("SQLException while creating image version", e);
               return;
          
           }
           URLUtil.getURL(EMServletUtil.getFacesServletPath((ServletContext)FacesContext.getCurrentInstance().getExternalContext().getContext()) + "/gaiJobDetails", null);
           String url =
               GoldImageUiUtil.getHostUrlWithProtocol() + "/em/faces/gaiJobDetails?tabType=image&jobName=" + jobName;
           url = MessageFormat.format(url, null);
                // Delta rows are rebuilt as warn entries followed by info entries, and comp
                // entries are not included. With two warn and one info entry, keys has three slots
                // in that order. An entry without values contributes a null array.
                deltaObj.clear();
                deltaObj.addAll(warnObj);
                deltaObj.addAll(infoObj);
                
                String[] keys = new String[deltaObj.size()];
                String[][] vals = new String[deltaObj.size()][];
                
                int unit = 0;
                for(SummaryData currentObject : deltaObj) {
                  keys[unit] = currentObject.getKey();
                  vals[unit] = currentObject.getValues();
                  unit++;
                }
                // Writes to standard output through printMsg, not to the logger.
                printMsg("Inserting delta information to the repository for gold image: "+ createImageVersionInputBean.getImageVersionName());
                try {
                // The version creation job has already been submitted when this runs. A failure
                // here logs and queues an error message, and the job keeps running without its
                // delta information.
                mgr.insertDeltaInfo(createImageVersionInputBean.getImageVersionName(), keys, vals, imgCmpWith);
                 } catch(GoldImageOperationException e) {
                   m_logger.severe("GoldImageOperationException while creating image version", e);
                   throwSmallPopup(e.getMessage());
                 }  
           AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "<html><body>Submitted " + jobName + 
                                          " job for creating new image version. <br/>" +
                                          "<a href=" + url + ">Show activity details</a>" + "</body></html>",
                                          "");
           
           // The input bean is cleared only on this path. Early returns keep it for another
           // attempt.
           createImageVersionInputBean = new CreateImageVersionInputBean();
           break;
           }
      }
      refreshAll();
  }

  /**
    * 
    * @param dialogEvent
    */
  public void onDeleteImage(DialogEvent dialogEvent)
  {
   // Deletion runs only for "yes" with a selected version, yet refreshAll also runs for other
   // outcomes.
   if(dialogEvent != null && dialogEvent.getOutcome() == DialogEvent.Outcome.yes)
   {
    if(!GoldImageCommonUtil.isNullOrEmpty(selectedImageVersionName))
    {
     try
     {
         modelBean.deleteImageVersion(selectedImageVersionId);
     }
     catch (ActionValidateException e)
     {
         m_logger.severe("Exception while deleting image version", e);
         showError(GoldImageUiUtil.getResourceString("DELETE_VERSION_ACTION_FAILED", selectedImageVersionName), e.getMessage());
         
       return;
     }
    }
   }
   refreshAll();
  }
  
  /**
    * 
    * @param ae
    */
  @SuppressWarnings("oracle.jdeveloper.java.insufficient-catch-block")
  public void prepareTargetSelector(ActionEvent ae)
  {
    TargetSelectorUIBean targetSelectorUIBean;
     if(ae == null) return;
     List<String> targetTypeList = new ArrayList<String>();
     targetTypeList.add("oracle_emd");
     targetSelectorUIBean = new TargetSelectorUIBean();
     TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
     targetSelectorSearchBean.setTargetTypes(targetTypeList);
     targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);
     targetSelectorSearchBean.setIncludeSimpleSearch(true);
     targetSelectorUIBean.setSimpleSearchFilters(9);
     List<AbstractTargetSelectorColumn> columnsList = new ArrayList<AbstractTargetSelectorColumn>();
     columnsList.add(new TargetSelectorColumn("Target Name", 
                                              TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
     columnsList.add(new TargetSelectorColumn("Status", 
                                              TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
     targetSelectorUIBean.setColumns(columnsList);
     // The list is fetched before the filter is built because the filter reads this field each
     // time it accepts a target.
     validTargetsForSubscription =
     fetchValidTargetForSubscription();
     List<AbstractTargetFilter> filterGroups = new ArrayList<AbstractTargetFilter>();
     ((List)filterGroups).add(createTargetFilter());
     filterGroups.add(new SQLTargetFilter(getHostPlatformQuery()));
    targetSelectorSearchBean.setHiddenFilters(filterGroups);
    targetSelectorSearchBean.getPropertiesToFetch().add("OS");
    targetSelectorSearchBean.getPropertiesToFetch().add("Version");
     targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
     TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }
 /**
  * Nothing is thrown. An error FacesMessage with this summary and an empty detail is queued with a
  * null client id, so it appears as a page-level message.
  */
 public void throwSmallPopup(String msg)
{
FacesContext context = FacesContext.getCurrentInstance();
FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, "");
context.addMessage(null, facesMessage);
}
 
  /**
    * Fetch valid targets for subscription.
    * @return
    */
  public List<String> fetchValidTargetForSubscription() 
    {
  OracleCallableStatement  cStmt = null;
  ResultSet                rs    = null;
  Connection               conn  = null;
  String FETCH_VALID_TARGETS = "{? = call gi_pkg.get_agents_ui_subscribe" +
    "(?)}";
  List<String> validTargets  = new ArrayList<String>();
  try
  {
   conn  = EMExecutionContext.getExecutionContext().getConnection();  
   cStmt = (OracleCallableStatement)conn.prepareCall(FETCH_VALID_TARGETS);
   cStmt.clearParameters();
   // The return value is registered as an array of the database type SMP_EMD_LONG_STRING_ARRAY so
   // getARRAY can read it after execution.
   cStmt.registerOutParameter(1, OracleTypes.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
   cStmt.setString(2, seriesName);
   cStmt.execute();
   ARRAY tgtGuidArray = cStmt.getARRAY(1);
   String[] targetGuidStrArray = (String[])tgtGuidArray.getArray();
   for (String tgtGuid : targetGuidStrArray)
   {
    validTargets.add(tgtGuid);
   }
  }
  catch(SQLException e) {
    m_logger.severe("Not able to fetch valid targets", e);
    return validTargets;
  }finally {
  // The connection belongs to the execution context and stays open. Only the statement is closed
  // here, and rs is never assigned.
  JDBCUtil.close(cStmt,  rs);
  }
  
  return validTargets;
  }
  
  @SuppressWarnings("oracle.jdeveloper.java.insufficient-catch-block")
  private AbstractJavaTargetFilter createTargetFilter()
  {
    AbstractJavaTargetFilter upFilter =
      new AbstractJavaTargetFilter() {             
          public boolean accept(TargetSelectorTarget target)
          {
            boolean retval = checkIfValidTarget(target);
            return retval;
          }
        };
    return upFilter;
  }
 /**
   * 
   * @param target
   * @return
   */
  private boolean checkIfValidTarget(TargetSelectorTarget target)
  {
    if (validTargetsForSubscription.contains(target.getTargetGUID()))
    {
      return true;
    }
    return false;
  }


@SuppressWarnings("oracle.jdeveloper.java.insufficient-catch-block")
  public void updateDataBeforeLaunchingCreate(PopupFetchEvent pe)
  {
    if(pe !=null ) 
      {
        actionType = (String)AdfUtil.resolveVariable("launchComp.attributes.action_type");
        if(!GoldImageCommonUtil.isNullOrEmpty(selectedImageVersionName) && 
           !GoldImageCommonUtil.isNullOrEmpty(actionType) &&
           actionType.equalsIgnoreCase("createLike")) 
        {
            CreateImageVersionModel imageModel = new CreateImageVersionModel();
            imageModel.populateInputBean(selectedImageVersionName, 
                                         createImageVersionInputBean);
        } 
      }
  }

  /**
   * This would be used to disable/enable  update to restricted version
   * @return
   */
  public boolean isDisableUpdateToRestricted()
  {
    try
    {
      if(mgr.getRestrictedCount(seriesName) <= 0) {
        return true;
      }
      else return  false;
    }
    catch (GoldImageOperationException e)
    {
      m_logger.severe("Could not get the restricted versions count in the series.", e);
      return true;
    }

  }
  
  /**
   * This would be used to disable/enable update to Curent version
   * @return
   */
  public boolean isDisableUpdateToCurrent()
  {
    try
    {
      if(mgr.getCurrentCount(seriesName) <= 0) {
        return true;
      } else return false;
    }
    catch (GoldImageOperationException e)
    {
      m_logger.severe("Could not get the restricted versions count in the series.", e);
      return true;
    }
  
  }

  /**
 * @return
 */
private List<FilterGroupCategory> getUIFilters()
  {
      List<FilterGroupCategory> groups = new ArrayList<FilterGroupCategory>(1);
      FilterGroupCategory group = new FilterGroupCategory();
      List<AbstractTargetFilterGroup> filters =new ArrayList<AbstractTargetFilterGroup>(3);
      
      AbstractFilterCreator filterCreator = null;
      filterCreator = new VersionSelectManyChoiceFilter( 
                                                  GoldImageUiUtil.getResourceString("VERSION"), 
                                                  GoldImageCommonUtil.getSupportedAgentVersions(),
                                                  "Version");
      filters.add(filterCreator.toFilter());
      
      group.setFilterGroups(filters);
      groups.add(group);
      return groups;
  }

  /**
   * Doubles single quotes so the value can be embedded in a SQL string literal.
   */
  private static String escapeSqlLiteral(String value)
  {
    return value == null ? null : value.replace("'", "''");
  }
    
    /**
     * The main SELECT returns GUIDs of agents not yet subscribed whose host has an ARUID property
     * equal to the platform_id of the series (first row only). Agents reach their host by matching
     * HOST_NAME to the host target's name. The series name is inlined after quote escaping.
     */
    private String getHostPlatformQuery() {
        return "with ignore_agents as (\n" +
          "         SELECT distinct agents.TARGET_GUID \n" +
          "                           FROM MGMT_TARGETS agents ,\n" +
          "                           MGMT_TARGET_PROPERTIES hostaru ,\n" +
          "                           MGMT_TARGETS hosts ,\n" +
          "                           MGMT_ARU_PLATFORMS aru WHERE \n" +
          " agents.TARGET_TYPE = 'oracle_emd' AND\n" +
          " agents.target_guid not in (select target_guid from EM_GI_AGENT_SUBSCRIBE) AND \n" +
          " agents.target_guid = hostaru.target_guid and \n" +
          " hostaru.PROPERTY_NAME = 'Version' AND \n" +
          " hostaru.PROPERTY_VALUE <'13.5.0.0.0') \n" +
          "SELECT distinct agents.TARGET_GUID\n" +
          "                                             FROM MGMT_TARGETS agents ,\n" +
          "                                             MGMT_TARGET_PROPERTIES hostaru ,\n" +
          "                                             MGMT_TARGETS hosts ,\n" +
          "                                             MGMT_ARU_PLATFORMS aru\n" +
          "                   WHERE\n" +
          "                   agents.TARGET_TYPE = 'oracle_emd' AND\n" +
          "                   agents.target_guid not in (select target_guid from EM_GI_AGENT_SUBSCRIBE) AND\n" +
          "                   agents.HOST_NAME = hosts.TARGET_NAME AND\n" +
          "                   hosts.TARGET_TYPE = 'host' AND\n" +
          "                   hostaru.TARGET_GUID = hosts.TARGET_GUID AND\n" +
          "                   hostaru.PROPERTY_NAME = 'ARUID' AND\n" +
          "                   hostaru.PROPERTY_VALUE = aru.PLATFORM_ID AND\n" +
          "                   hostaru.PROPERTY_VALUE = (select platform_id from em_gai_series " +
          "                           where series_name = '" + escapeSqlLiteral(seriesName) +"' and rownum = 1)";
}




    /**
     * Matches agents to a platform through their Oracle home. The agent's OracleHome property is
     * matched to an oracle_home target with the same EMD URL and INSTANCE install location, whose
     * home info ARU_ID must equal the series platform_id. Agents already subscribed are excluded.
     */
    private String getOHPlatformQuery() {
        return "SELECT distinct agents.TARGET_GUID\n" +
          "                                             FROM MGMT_TARGETS agents ,\n" +
          "                                             MGMT_TARGET_PROPERTIES oraclehomes ,\n" +
          "                                             MGMT_TARGET oraclehome ,\n" +
          "                                             MGMT_TARGET_PROPERTIES oraclehomesp ,\n" +
          "                                             MGMT$OH_HOME_INFO hostaru,\n" +
          "                                             MGMT_ARU_PLATFORMS aru\n" +
          "                   WHERE\n" +
          "                   agents.TARGET_TYPE = 'oracle_emd' AND\n" +
          "                   agents.target_guid not in (select target_guid from EM_GI_AGENT_SUBSCRIBE) AND\n" +
          "                   oraclehomes.TARGET_GUID = agents.TARGET_GUID AND\n" +
          "                   oraclehomes.PROPERTY_NAME = 'OracleHome' AND\n" +
          "                   oraclehome.target_type='oracle_home' AND\n" +
          "                   oraclehome.emd_url=agents.EMD_URL AND\n" +
          "                   oraclehomesp.target_guid=oraclehome.target_guid AND\n" +
          "                   oraclehomesp.property_name='INSTALL_LOCATION' AND\n" +
          "                   oraclehomesp.property_value = oraclehomes.PROPERTY_VALUE AND\n" +
          "                   oraclehomesp.property_type = 'INSTANCE' AND\n" +
          "                   oraclehome.target_name=hostaru.target_name AND\n" +
          "                   hostaru.ARU_ID = aru.PLATFORM_ID AND\n" +
          "                   hostaru.ARU_ID = (select platform_id from em_gai_series " +
          "                           where series_name = '" + escapeSqlLiteral(seriesName) + "' and rownum = 1)";
    }


  
  /**
   * 
   * @param re
   */
  public void returnFromCreateImageVersion(ReturnEvent re)
  {
    Object obj = re.getReturnValue();
    if(obj != null && obj instanceof String) {
      String jobName = (String)obj;
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, GoldImageUiUtil.
                                                   getResourceString("CREATE_IMAGE_VERSION_JOB_SUBMITTED") +
                                                   "\n" + jobName, "");
      refreshAll();
    }
  }

  /**
   * Same handling as returnFromCreateImageVersion, using the staging message.
   */
  @SuppressWarnings("oracle.jdeveloper.java.insufficient-catch-block")
  /**
   * 
   * @param re
   */
  public void returnFromStage(ReturnEvent re)
  {
    Object obj = re.getReturnValue();
    if(obj != null && obj instanceof String) 
    {
      String jobName = (String)obj;
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, GoldImageUiUtil.
                                                                        getResourceString("STAGE_JOB_SUBMITTED") +
                                                                        "\n" + jobName, "");
      refreshAll();
    }  
  }

  /**
   * 
   * @param re
   */
    public void returnFromTargetSelector(ReturnEvent re)
  {
     Object obj = re.getReturnValue();
      if(obj != null && obj instanceof TargetSelectorUIBean)
      {
          TargetSelectorUIBean uibean = (TargetSelectorUIBean)obj;
          
          try
          {
              if(uibean != null && uibean.getSelectedTargets() != null && 
                 uibean.getSelectedTargets().size() > 0) 
              {
                  /* Get the selected Targets name in arraylist and 
                   * call subscribeAgentsForUpdate(..) of model. Handle the popups.
                   */

                  selectedAgentNamesList = getAgentNamesList(uibean.getSelectedTargets());

                  ArrayList<String> subscribeRelatedAgents = new ArrayList<String>();
                  ArrayList<String> subscribeRelatedReason = new ArrayList<String>();
                  ArrayList<String> nonsubscribeRelatedAgents = new ArrayList<String>();
                  ArrayList<String> nonsubscribeRelatedReason = new ArrayList<String>();
                  
                  ArrayList<String> returnedAgentList = mgr.subscribeAgentsForUpdate(selectedAgentNamesList,
                                                                                     this.seriesName, 
                                   new ArrayList<String>(), 
                                   new ArrayList<String>(),
                                   "true",subscribeRelatedAgents,
                                   subscribeRelatedReason,
                                   nonsubscribeRelatedAgents,
                                   nonsubscribeRelatedReason,
                                   EMExecutionContext.getExecutionContext()
                                     .getConnection());

                   // From here on the returned list, not the selector's list, is what gets
                   // subscribed.
                   selectedAgentNamesList = returnedAgentList;

                   if(subscribeRelatedAgents.size() <= 0 && 
                      nonsubscribeRelatedAgents.size() <= 0) 
                   {
                       mgr.bulkInsertSubscribe(selectedAgentNamesList.toArray
                                              (new String[selectedAgentNamesList.size()]),
                                               this.seriesName, 
                                EMExecutionContext.getExecutionContext().getConnection());

                       // Commits the execution context's connection after the bulk insert.
                       EMExecutionContext.getExecutionContext()
                         .getConnection()
                         .commit();

                       resetSelectedAgents();
                       refreshAll();
                       // refreshAll already marks this region; the page refresh is then requested
                       // on top of it.
                       AdfUtil.addPartialTarget("emT:r2");       
                       RefreshBean.refreshPage();
                   } 
                   else 
                   {
                       // Clears the previous reasons before the flags and lists are rebuilt from
                       // this run's output.
                       clearValidationResultsPopup();
                       
                       subscribeAbleAgentReasonsEnable     = subscribeRelatedAgents.size() > 0;
                       nonSubscribeAbleAgentReasonsEnable  = nonsubscribeRelatedAgents.size() > 0;
                       ValidateAgentList validateHelper = new ValidateAgentList();
                       
                       if(subscribeAbleAgentReasonsEnable) 
                       {
                           // Agent names and reasons are paired by position into AgentReason rows.
                           subscribeAbleAgentReasonsList = 
                               validateHelper.convertListToClass(subscribeRelatedAgents,
                                                                 subscribeRelatedReason);
                       }

                       if(nonSubscribeAbleAgentReasonsEnable) 
                       {
                           nonSubscribeAbleAgentReasonsList = 
                               validateHelper.convertListToClass(nonsubscribeRelatedAgents,
                                                                 nonsubscribeRelatedReason);
                       }

                       popupType = "ADD";
                       
                       showPopup(validationResultsPopup);
                   }
              }

          } catch(SQLException e)
          {
              m_logger.severe("Exception occured while subscribing agents", e.getMessage(), e);
              throwSmallPopup(e.getMessage());
          }catch(Exception e)
          {
              m_logger.severe("Exception occured while subscribing agents", e.getMessage(), e);
              throwSmallPopup(e.getMessage());
          }
    
      }
  }
  
  /**
   * 
   * @param dialogEvent
   */
  public void validationResultsPopupDialogListener(DialogEvent dialogEvent)
  {
    try {
        if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok) && 
           popupType.equals("ADD")) 
        {
            mgr.bulkInsertSubscribe(selectedAgentNamesList.toArray
                                      (new String[selectedAgentNamesList.size()]),
                                    this.seriesName, 
                        EMExecutionContext.getExecutionContext().getConnection());
            EMExecutionContext.getExecutionContext()
              .getConnection()
              .commit();
        }

        refreshAll();

    }catch(Exception e)
    {
        m_logger.severe("Not able to subscribe the agents: "+e.getMessage(),e);
    }
    
  }

  /**
   * Replaces the view root with a newly created one for the same view id, so the page is rebuilt
   * without its current component state.
   */
  public void refreshCurrentPage() {
    FacesContext context = FacesContext.getCurrentInstance();
    String currentView = context.getViewRoot().getViewId();
    
     ViewHandler vh = context.getApplication().getViewHandler();   
     UIViewRoot viewRoot = vh.createView(context, currentView);
     viewRoot.setViewId(currentView); 
     context.setViewRoot(viewRoot);
  }
  
  /**
   * Refresh all the tables data and set the correct selection.
   */
  private void refreshAll()
  {
    getImageVersionsVO().executeQuery();
      
      getSubscribedTargetsVO().executeQuery();
      
      getActiveVersionsVO().executeQuery();
      
      getListAllSeriesDetailsVO().executeQuery();
    //Resetting selected agents
      resetSelectedAgents();
    AdfUtil.addPartialTarget("emT:pfl1");
    AdfUtil.addPartialTarget("emT:pc1");
    AdfUtil.addPartialTarget("emT:pieGraph1");
      AdfUtil.addPartialTarget("emT:r2");
    if(subscribedTargetsTable != null)
      AdfUtil.addPartialTarget(subscribedTargetsTable);
    setSelectedImageVersion();
    if(imageVersionsTable != null) 
    {
      AdfUtil.addPartialTarget(imageVersionsTable);
    }
      AdfUtil.addPartialTarget(getSetcurbtn());
  }

  /**
   * Keeps the selector's order; duplicates are kept as they are.
   */
  private ArrayList<String> getAgentNamesList(List<TargetSelectorTarget> targetList)
  {
    ArrayList<String> agentNamesList = new ArrayList<String>();
    
      for(TargetSelectorTarget tgtBean : targetList) 
        agentNamesList.add(tgtBean.getTargetName());
      
      return agentNamesList;
  }
  
  /**
   * Clears the two reason lists in place and turns both flags off.
   */
  public void clearValidationResultsPopup()
  {
    subscribeAbleAgentReasonsEnable = false;
    nonSubscribeAbleAgentReasonsEnable = false;
    
    if(subscribeAbleAgentReasonsList!=null)
      subscribeAbleAgentReasonsList.clear();
    
    if(nonSubscribeAbleAgentReasonsList != null)
      nonSubscribeAbleAgentReasonsList.clear();
  }
  
  /**
   * After action is over, reset list of selected agents.
   */
  public void resetSelectedAgents(){
    if(selectedAgentNamesList != null && selectedAgentNamesList.size() > 0){
      if(selectedAgentNamesList != null)
        selectedAgentNamesList = new ArrayList<String>();
    }
  }
  
  /**
   * 
   * @param popUp
   */
  public void showPopup(RichPopup popUp)
  {
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    popUp.show(hints);
  }
/**
 * Appends all messages in list and return message string
 * @param errorMessageList
 * @return
 */
private String getMessagesString(List<String> errorMessageList)
  {
    String errorStr = "";
    for(String str : errorMessageList)
    {
      errorStr += str +"\n";
    }
    return errorStr;
  }

  /**
   * 
   * @return
   */
  private String getImageVersionToUpdate() 
  {
    String GET_IMAGE_VERSION;
  String imageVersionName = "";
    if(updateTo.equals("Current")) {
    GET_IMAGE_VERSION = "select image_name from em_gai_entities where " +
                        "series_name = ? " +
      "and maturity = 'Current'";
    } else {
    GET_IMAGE_VERSION = "select image_name from em_gai_entities where " +
                        "series_name = ? " +
      "and maturity = 'Restricted'";
    }
  PreparedStatement     pStmt  = null;
  ResultSet             rs    = null;
  try
  {
   Connection conn  = EMExecutionContext.getExecutionContext().getConnection();  
   pStmt = conn.prepareStatement(GET_IMAGE_VERSION);
   pStmt.setString(1, seriesName);
   rs = pStmt.executeQuery();
   if(rs != null) {
     while(rs.next()) {
       imageVersionName = rs.getString(1);
     }
   }
  }
  catch(SQLException e) {
    m_logger.severe("Not able to fetch non manageable agents.", e);
    return imageVersionName;
  } finally {
  JDBCUtil.close(pStmt,  rs);
  }
  
  return imageVersionName;
  }
  

  /**
   * 
   * @param ae
   */
  @SuppressWarnings("oracle.jdeveloper.java.insufficient-catch-block")
  public void prepareForUpdate(ActionEvent ae)
  {
    imageVersionToUseForUpdate = getImageVersionToUpdate();
    selectedSubscribedAgents = new ArrayList<SubscribedAgentDataBean>();
    ViewObject vo = null;
    RowKeySet keys = null;
    RichTable rt = getSubscribedTargetsTable();
    if(rt != null) 
    {
      keys = rt.getSelectedRowKeys();
      Iterator selection = keys.iterator();
      vo = getSubscribedTargetsVO();
      RowSetIterator iter = vo.createRowSetIterator(null);
      
      while(selection.hasNext())
      {
        Key key = (Key)((List)selection.next()).get(0);
        iter.setCurrentRow(iter.getRow(key));
        SubscribedAgentDataBean subscribedAgent = new SubscribedAgentDataBean();
        subscribedAgent.setName(iter.getCurrentRow().getAttribute("TargetName").toString());
        subscribedAgent.setStatus(iter.getCurrentRow().getAttribute("UpdateStatus").toString());
        subscribedAgent.setVersion(iter.getCurrentRow().getAttribute("Version").toString());
        selectedSubscribedAgents.add(subscribedAgent);
      }
      iter.closeRowSetIterator();
    }

  }

  /**
   * 
   * @return
   */
  public List<SubscribedAgentDataBean> getAgentsSelectedForUpdate()
  {
    // Returns the same list as getSelectedSubscribedAgents.
    return selectedSubscribedAgents;
  }

  /**
   * 
   * @param errSummaryMsg
   * @param errMsgDesc
   */
  private void showError(String errSummaryMsg, String errMsgDesc) 
  {
    GoldImageUiUtil.addErrorMessage(null,errSummaryMsg,errMsgDesc);
  }
  /**
   * 
   * @param imageVersionsTable
   */
  public void setImageVersionsTable(RichTable imageVersionsTable)
  {
    this.imageVersionsTable = imageVersionsTable;
  }

  public RichTable getImageVersionsTable()
  {
    return imageVersionsTable;
  }

  /**
   * 
   * @param selectedImageVersionName
   */
  public void setSelectedImageVersionName(String selectedImageVersionName)
  {
    this.selectedImageVersionName = selectedImageVersionName;
  }
   
  /**
   * Lazy like getSelectedImageVersionId: an empty name triggers a read of the table selection
   * first.
   */
  public String getSelectedImageVersionName()
  {
    if(selectedImageVersionName == null || selectedImageVersionName.isEmpty())
      setSelectedImageVersion();
    return selectedImageVersionName;
  }

  /**
   * 
   * @return
   */
  public ManageImageModel getModelBean()
  {
    return modelBean;
  }
  
  /**
   * Enabled only for Draft or Restricted. For example, Draft returns false, Current returns true,
   * and null returns true.
   */
  public boolean isDisableSetCurrentVerionButton()
  {
    if(GoldImageCommonUtil.isNullOrEmpty(selectedImageVersionStatus) || 
      (!selectedImageVersionStatus.equals("Draft") && !selectedImageVersionStatus.equals("Restricted")))
    {
      return true;
    }
    return false;
  } 

  /**
   * 
   * @return
   */
  public boolean isDisableSetRestrictedVerionButton()
  {
    if(!GoldImageCommonUtil.isNullOrEmpty(selectedImageVersionStatus) && 
      selectedImageVersionStatus.equals("Draft"))
    {
      return false;
    }
    return true;
  }
  
  /**
    * disable based on status
    * @return
    */
  public boolean isDisableRevertToDraftButton()
   {
    if(!GoldImageCommonUtil.isNullOrEmpty(selectedImageVersionStatus) && 
      selectedImageVersionStatus.equals("Restricted"))
    {
      return false;
    }
    return true;
   }


  /**
   * Enable delete button when the selected image has no deployed agents
   * @return
   */
  public boolean isDisableDeleteButton()
  {
    boolean disFlag = true;
    if(!GoldImageCommonUtil.isNullOrEmpty(selectedImageVersionStatus) && 
      !selectedImageVersionStatus.equals("Current") && deploymentsInSelectedImage == 0)
    {
     disFlag = false;      
    }
    /*For image "Current" */
    else if(!GoldImageCommonUtil.isNullOrEmpty(selectedImageVersionStatus) && 
      selectedImageVersionStatus.equals("Current") &&
      GoldImageCommonUtil.getDeployedAgentCount(selectedImageVersionName) == 0)
    {
     disFlag = false;      
    }
    
    return disFlag;
  }
  
  /**
   * Enabled for Restricted, Current and Active. Draft, any other status and null disable it.
   */
  public boolean isDisableStageButton()
  {
    if (!GoldImageCommonUtil.isNullOrEmpty(selectedImageVersionStatus) && 
      (selectedImageVersionStatus.equals("Restricted") || 
       selectedImageVersionStatus.equals("Current") || 
      selectedImageVersionStatus.equals("Active")))
    {
      return false;
    }
    return true;
  }
  /**
   * @param selectedImageVersionStatus
   */
  public void setSelectedImageVersionStatus(String selectedImageVersionStatus)
  {
    this.selectedImageVersionStatus = selectedImageVersionStatus;
  }

  public String getSelectedImageVersionStatus()
  {
    return selectedImageVersionStatus;
  }

  public void setDeploymentsInSelectedImage(long deploymentsInSelectedImage)
  {
    this.deploymentsInSelectedImage = deploymentsInSelectedImage;
  }

  public long getDeploymentsInSelectedImage()
  {
    return deploymentsInSelectedImage;
  }

  public void setSubscribedTargetsTable(RichTable subscribedTargetsTable)
  {
    this.subscribedTargetsTable = subscribedTargetsTable;
  }

  public RichTable getSubscribedTargetsTable()
  {
    return subscribedTargetsTable;
  }

  /**
   * @param validationResultsPopup
   */
  public void setValidationResultsPopup(RichPopup validationResultsPopup)
  {
    this.validationResultsPopup = validationResultsPopup;
  }

  public RichPopup getValidationResultsPopup()
  {
    return validationResultsPopup;
  }

  public boolean isNonSubscribeAbleAgentReasonsEnable()
  {
    return nonSubscribeAbleAgentReasonsEnable;
  }


  public boolean isSubscribeAbleAgentReasonsEnable()
  {
    return subscribeAbleAgentReasonsEnable;
  }

  public List<AgentReason> getNonSubscribeAbleAgentReasonsList()
  {
    return nonSubscribeAbleAgentReasonsList;
  }

  public List<AgentReason> getSubscribeAbleAgentReasonsList()
  {
    return subscribeAbleAgentReasonsList;
  }
  public CreateImageVersionInputBean getCreateImageVersionInputBean()
  {
    return createImageVersionInputBean;
  }

  public void setActionType(String ationType)
  {
    this.actionType = ationType;
  }

  public String getActionType()
  {
    return actionType;
  }

  public void setUpdateTo(String updateTo)
  {
    this.updateTo = updateTo;
  }

  public String getUpdateTo()
  {
    return updateTo;
  }

  public void setImageVersionToUseForUpdate(String imageVersionToUseForUpdate)
  {
    this.imageVersionToUseForUpdate = imageVersionToUseForUpdate;
  }

  public String getImageVersionToUseForUpdate()
  {
    return imageVersionToUseForUpdate;
  }

  
  /**
   * 
   * @param dialogEvent
   */
  public void handleUnsubscribe(DialogEvent dialogEvent)
  {
    List<String> agtsFrUnsubscription = new 
    ArrayList<String>();
    for(SubscribedAgentDataBean sb: selectedSubscribedAgents) 
    {
      agtsFrUnsubscription.add(sb.getName());
    }
    for(SubscribedAgentDataBean sb: relatedAgents)
    {
      agtsFrUnsubscription.add(sb.getName());
    }
    if(agtsFrUnsubscription.size() != 0) {    
     CoreAgentUpgrade upgradeUiHelper = new CoreAgentUpgrade();
     try 
     {
      String jobName = ApplicationUtils.defaultJobName("UNSUBSCRIBE");
      Job job = upgradeUiHelper.submitDecoupleJob((ArrayList<String>)agtsFrUnsubscription,
                                                  jobName,
                                EMExecutionContext.getExecutionContext().getConnection());
       String execId = job.getExecutionId();
       String jobURL = "";
                JobResultsURLCreator urlCreator =  new JobResultsURLCreator(execId);      
                urlCreator.setJobContextType("ctxSummary");
     FacesContext fcontext = FacesContext.getCurrentInstance();
      jobURL =   urlCreator.createJobsResultsPageURL(
                    (ServletContext)fcontext.getExternalContext().getContext());  
      String url = GoldImageUiUtil.getHostUrlWithProtocol() + "/em/faces/gaiJobDetails?tabType=unsubscribe&jobName=" + jobName;
      url = MessageFormat.format(url, null);
     
     AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "<html><body>Submitted " + jobName + " job for unsubscribing agents. <br/>"+"<a href=" + url + 
                                ">Show activity details</a>" + "</body></html>",
                                "");
     refreshAll();
                    }
                    catch (Exception anyException)
                    {
                        anyException.printStackTrace();
                        throwSmallPopup(anyException.getMessage());
                    }
                  }

  }

  /**
    * refresh selectedSubscribedAgents
    * to get status upddated
    * @param popupFetchEvent
    */
  public void fetchDataForUnsubscribe(PopupFetchEvent popupFetchEvent)
  {
    List<String> subscribedAgents = new ArrayList<String>();
    selectedSubscribedAgents = new ArrayList<SubscribedAgentDataBean>();
    relatedAgents = new ArrayList<SubscribedAgentDataBean>();
    ViewObject vo = null;
    RowKeySet keys = null;
    RichTable rt = getSubscribedTargetsTable();
    if(rt != null) 
    {
      keys = rt.getSelectedRowKeys();
      Iterator selection = keys.iterator();
      vo = getSubscribedTargetsVO();
      RowSetIterator iter = vo.createRowSetIterator(null);
      
      while(selection.hasNext())
      {
        Key key = (Key)((List)selection.next()).get(0);
        iter.setCurrentRow(iter.getRow(key));
        if(iter.getCurrentRow() != null) {
          SubscribedAgentDataBean subscribedAgent = new SubscribedAgentDataBean();
          subscribedAgent.setName(iter.getCurrentRow().getAttribute("TargetName").toString());
          selectedSubscribedAgents.add(subscribedAgent);
          subscribedAgents.add(iter.getCurrentRow().getAttribute("TargetName").toString());
        }
      }
      iter.closeRowSetIterator();
    }
    if(subscribedAgents.size() > 0) 
    {
      
      List<String> validSubscribedAgentList = new ArrayList<String>();
      ArrayList<String> groupNames = new ArrayList<String>();
      ArrayList<String> unsubscribeAgents = new ArrayList<String>();
      ArrayList<String> unsubscribeRelatedAgents = new ArrayList<String>();
      ArrayList<String> unsubscribeRelatedReason = new ArrayList<String>();
      
      try {
        // With the "true" argument, the model fills the related agents and their reasons through
        // the output lists.
        validSubscribedAgentList = mgr.unsubscribeAgentsFromSeries((ArrayList)subscribedAgents, 
                                                                   seriesName,
                                                                   groupNames,
                                                                   unsubscribeAgents,
                                                                   unsubscribeRelatedAgents,
                                                                   unsubscribeRelatedReason,
                                                                   "true",
                                                                   EMExecutionContext.getExecutionContext().getConnection());
        // Agents and reasons are parallel lists: entry i of one describes entry i of the other.
        for(int i = 0; i < unsubscribeRelatedAgents.size(); i++) {
        String agentName = unsubscribeRelatedAgents.get(i);
        SubscribedAgentDataBean subscribedAgent = new SubscribedAgentDataBean();
        subscribedAgent.setName(agentName);
        subscribedAgent.setReason(unsubscribeRelatedReason.get(i));
        relatedAgents.add(subscribedAgent);
        }
      
      } catch(Exception anyException) {
          anyException.printStackTrace();
        }
    }
  }

  /**
   * 
   * @return
   */
  public List<SubscribedAgentDataBean> getSelectedSubscribedAgents()
  {
      return selectedSubscribedAgents;
  }

  /**
   * 
   * @param relatedAgents
   */
  public void setRelatedAgents(List<SubscribedAgentDataBean> relatedAgents)
  {
    this.relatedAgents = relatedAgents;
  }

  public List<SubscribedAgentDataBean> getRelatedAgents()
  {
    return relatedAgents;
  }

  /**
   * 
   * @return
   */
  public String getWarningMessage()
  {
    return warningMessage;
  }

  /**
   * 
   * @param warningPopup
   */
  public void setWarningPopup(RichPopup warningPopup)
  {
    this.warningPopup = warningPopup;
  }

  public RichPopup getWarningPopup()
  {
    return warningPopup;
  }
  
  /**
   * Prefixes the text with the class name and writes it to standard output.
   */
  public void printMsg(String str) {
    System.out.println("\n ManageImageViewBean :" + str);
  }

  /**
   * 
   * @param summaryPopup
   */
  public void setSummaryPopup(RichPopup summaryPopup)
  {
    this.summaryPopup = summaryPopup;
  }

  public RichPopup getSummaryPopup()
  {
    return summaryPopup;
  }


  public void setInfoList(String[] infoList)
  {
    this.infoList = infoList;
  }

  public String[] getInfoList()
  {
    return infoList;
  }

  public void setInfoEnable(boolean infoEnable)
  {
    this.infoEnable = infoEnable;
  }

  public boolean isInfoEnable()
  {
    return infoEnable;
  }

  public void setWarnEnable(boolean warnEnable)
  {
    this.warnEnable = warnEnable;
  }

  public boolean isWarnEnable()
  {
    return warnEnable;
  }

  public void setCompEnable(boolean compEnable)
  {
    this.compEnable = compEnable;
  }

  public boolean isCompEnable()
  {
    return compEnable;
  }

  public void setInfoKeyList(List<String> infoKeyList)
  {
    this.infoKeyList = infoKeyList;
  }

  public List<String> getInfoKeyList()
  {
    return infoKeyList;
  }

  public void setWarnKeyList(List<String> warnKeyList)
  {
    this.warnKeyList = warnKeyList;
  }

  public List<String> getWarnKeyList()
  {
    return warnKeyList;
  }

  public void setCompKeyList(List<String> compKeyList)
  {
    this.compKeyList = compKeyList;
  }

  public List<String> getCompKeyList()
  {
    return compKeyList;
  }

  public void setInfoValueList(List<String[]> infoValueList)
  {
    this.infoValueList = infoValueList;
  }

  public List<String[]> getInfoValueList()
  {
    return infoValueList;
  }

  public void setWarnValueList(List<String[]> warnValueList)
  {
    this.warnValueList = warnValueList;
  }

  public List<String[]> getWarnValueList()
  {
    return warnValueList;
  }

  public void setCompValueList(List<String[]> compValueList)
  {
    this.compValueList = compValueList;
  }

  public List<String[]> getCompValueList()
  {
    return compValueList;
  }

  public void setInfoObj(List<SummaryData> infoObj)
  {
    this.infoObj = infoObj;
  }

  public List<SummaryData> getInfoObj()
  {
    return infoObj;
  }

  public void setDeltaObj(List<SummaryData> deltaObj)
  {
    this.deltaObj = deltaObj;
  }

  public List<SummaryData> getDeltaObj()
  {
    return deltaObj;
  }

  public void setWarnObj(List<SummaryData> warnObj)
  {
    this.warnObj = warnObj;
  }

  public List<SummaryData> getWarnObj()
  {
    return warnObj;
  }

  public void setCompObj(List<SummaryData> compObj)
  {
    this.compObj = compObj;
  }

  public List<SummaryData> getCompObj()
  {
    return compObj;
  }

  public void setActiveAgent(String activeAgent)
  {
    this.activeAgent = activeAgent;
  }

  public String getActiveAgent()
  {
    return activeAgent;
  }

  public void setDrifterPopup(RichPopup drifterPopup)
  {
    this.drifterPopup = drifterPopup;
  }

  public RichPopup getDrifterPopup()
  {
    return drifterPopup;
  }


  /**
   * Phase listener that asks the manager to insert subscription data on each phase event it
   * receives. Failures are logged and do not interrupt the page.
   */
  public void insertSubscriptionData(PhaseEvent phaseEvent)
  {
    
    try {
      mgr.insertSubscriptionData();
    } catch(Exception e) {
      m_logger.severe("Exception occured while inserting the subscription data.", e);
    }
  }

 


  public void setSetcurbtn(
    RichCommandToolbarButton setcurbtn) {
    this.setcurbtn = setcurbtn;
  }

  public RichCommandToolbarButton getSetcurbtn() {
    return setcurbtn;
  }
  
  /**
   * When the bound image table reports fewer than two rows, the view object is re-queried and the
   * selection and button re-read. A count of -1, which a collection model reports when the count
   * is unknown, also meets this condition.
   */
  public void afterphase(PhaseEvent phaseEvent) {
    if( imageVersionsTable !=null && imageVersionsTable.getRowCount()<2)
    {
         
      getImageVersionsVO().executeQuery();
      
      setSelectedImageVersion();
     
      if(imageVersionsTable != null) 
        AdfUtil.addPartialTarget(imageVersionsTable);
      AdfUtil.addPartialTarget(getSetcurbtn());
    }
  }
}
