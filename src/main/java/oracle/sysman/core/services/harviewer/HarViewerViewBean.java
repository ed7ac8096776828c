package oracle.sysman.core.services.harviewer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.sysman.core.services.harviewer.model.HarViewerModel;
import oracle.sysman.emSDK.core.aslm.AslmException;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchElement;
import oracle.sysman.emSDK.logmgmt.SearchOperation;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogMessagesIpmBean;
import oracle.sysman.emSDK.logmgmt.ipmbean.UISearchCriteria;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.aslm.ui.util.ServiceUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Backing bean for the HAR viewer page.
 */
public class HarViewerViewBean {

	private static final Logger s_log = Logger.getLogger
			(HarViewerViewBean.class);

	private static final String HAR_MODEL_BEAN   = "pageFlowScope.harViewerModelBean";
	private static final String MSG_BUNDLE       = "oracle.sysman.core.services.ui.CoreServicesUiMsg";
	private static final String MSG_MODEL_BUNDLE = "oracle.sysman.core.services.CoreServicesUiModelMsg";

	private RichButton fileDLButton;

	private final String EXEC_CONTEXT_UNIQUE_ID = "EXEC_CONTEXT_UNIQUE_ID";
	private final String START_TIME             = "START_TIME";
	private final String END_TIME               = "END_TIME";
	private final String ECID                   = "ECID";

    /**
     * Initializes the Har Model Bean, showing an error message on failure.
     */
    public void init()
    {
    	try {
    		getModelBean().init();
    	} catch (AslmException aslmEx) {
    		s_log.fine ("Could not able to load har file data.",aslmEx);

			// Show the msg in the advisor panel
			 String errorMessage = aslmEx.getMessage();
			 FacesContext context = FacesContext.getCurrentInstance();
			 FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
			 context.addMessage(null, fMessage);
    	}
    }

    /**
     * Get the Har Model Bean.
     *
     * @return Har model bean
     */
    public HarViewerModel getModelBean()
    {
    	HarViewerModel model = null;
		// The model lives in page flow scope, so each call resolves the same instance for the
		// current flow.
		model = (HarViewerModel)AdfUtil.resolveVariable(HAR_MODEL_BEAN);
		return model;
    }

    /**
     * Get the tree model
     *
     * @return tree model
     */
    public ChildPropertyTreeModel getTreeModel()
    {
		return new ChildPropertyTreeModel(getModelBean().getRootNode(),"child");
    }

    /**
    * Writes the selected har data to the output stream.
    *
    * @param facesContext            FacesContext
    * @param outputStream            stream to write
    * @throws IOException
    */
    public void downloadHar(FacesContext facesContext,
                                   OutputStream outputStream) throws IOException
    {
    	// Without a selected timestamp nothing is written and the stream is left empty.
    	if (getModelBean().getSelectedTimestamp()!=null) {
    	   try {
    	      getModelBean().prepareLogOutputStream(outputStream);
    	   } catch (IOException ioe) {
 		      // Write failures are only logged, so the download completes with partial or no
 		      // content.
 		      s_log.fine ("Could not able to download har file.",ioe);
    	   }
    	}
    }

    /**
     * Shows the timestamp related har details
     * @param actionEvent ActionEvent
     */
    public void showTimestampDetails(ActionEvent actionEvent) {
 		ResourceBundle bundle;
 		bundle  = NLSUtil.getBundle(NLSUtil.getClientLocale(),MSG_BUNDLE);
	    String  message = bundle.getString("HAR_TIMESTAMP_SEARCH");
	    bundle  = NLSUtil.getBundle(NLSUtil.getClientLocale(),MSG_MODEL_BUNDLE);
	    String failureMessage = bundle.getString("HAR_TIMESTAMP_ERROR");

	    // The EL names loadTimestamps, which the progress dialog invokes; renaming that method
	    // breaks this binding.
	    startProgressHandler("#{backingBeanScope.harViewerViewBean.loadTimestamps}", message, failureMessage);
    }

    /**
     * Load the timestamp related har details
     */
    public void loadTimestamps() {
  	    String message=null;
    	try {
    		getModelBean().populateTimestampList();
  		} catch (AslmException aslmEx) {
	      s_log.fine ("Could not able to load har timestamps.",aslmEx);
	      message = aslmEx.getMessage();
	      // The finally block still runs, passing the error text to the progress dialog and
	      // refreshing the regions.
	      return;
	    } finally {
	    	closeProgressHandler(message);
	    	ServiceUtil.refreshUIById("tstable");
	    	ServiceUtil.refreshUIById("harpc");
	    }
    }

    /**
     * Shows targets that has Har Details
     *
     * @param ac ActionEvent
     */
	public void addServiceTarget(ActionEvent ac) {

		try {
			// Construct the targetSelectorUIBean
			TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
			// simple search filter flags
			targetSelectorUIBean.setSimpleSearchFilters(2 | 1);
			targetSelectorUIBean.setSingleSelect(true);
			List<AbstractTargetSelectorColumn> columns = Arrays.asList(
				      createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME),
				      createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE),
				      createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
			targetSelectorUIBean.setColumns(columns);

			List<String> targetTypesToChooseFrom = getModelBean().getServiceTypes();
			// An empty type list gets one empty entry, so the selector receives a non-empty list;
			// this mutates the list returned by the model.
			if (targetTypesToChooseFrom.size() ==0)
				targetTypesToChooseFrom.add("");

			// Set the targetTypesToChooseFrom and the all and none set targetTypes list to the same
			targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(targetTypesToChooseFrom);
			// The selectable and searched type lists are the same list object.
			targetSelectorUIBean.getSearchBean().setTargetTypes(targetTypesToChooseFrom);

			// Hidden filter restricts choices to targets that have a SELENIUM transaction defined.
			String sqlQuery = "select tgt.target_guid from mgmt_targets tgt, mgmt_bcn_txn_defn txn where tgt.target_guid = txn.target_guid and txn.txn_type = 'SELENIUM'";
			List<AbstractTargetFilter> filterGroups = new ArrayList<AbstractTargetFilter>();
			filterGroups.add(new SQLTargetFilter(sqlQuery));
			targetSelectorUIBean.getSearchBean().setHiddenFilters(filterGroups);

			// set the Parameters
			TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
		} catch (AslmException ex) {
			s_log.fine ("Error while loading service types..",ex);
			// Show the msg in the advisor panel
			 String errorMessage = ex.getMessage();
			 FacesContext context = FacesContext.getCurrentInstance();
			 FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
			 context.addMessage(null, fMessage);
		}
	}

  /*
	* Helper method to generate a column from a table column enum.
	* This will leverage the display name stored in the enums (TargetSelectorUIBean.TABLE_COLUMN)
	* @param col - the column.
	* @return - a TargetSelectorColumn object constructed with the name and property.
	*/

	private AbstractTargetSelectorColumn createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN col) {
	 return  new TargetSelectorColumn(col.getDisplayName(), col);
	}

   /**
   * Trap value returned from the target selector dialog
   *
   * @param returnEvent
   */
  public void returnListener(ReturnEvent returnEvent)  {

	try {
	    TargetSelectorUIBean bean = (TargetSelectorUIBean)returnEvent.getReturnValue();
		// Single select is set, so this loop normally runs once; with several targets only the
		// last one stays in the model.
		if (bean.getSelectedTargets() !=null && bean.getSelectedTargets().size()>0) {
		    List<TargetSelectorTarget> selectedTargets = bean.getSelectedTargets();
			HarViewerModel harViewerModel = getModelBean();
 			for (TargetSelectorTarget selTarget: selectedTargets) {
	    		harViewerModel.setTargetName(selTarget.getTargetName());
	    		harViewerModel.setTargetGuid(selTarget.getTargetGUID());
	    		harViewerModel.setTargetType(selTarget.getTargetType());
	    		harViewerModel.populateSeleniumTests();
	    		harViewerModel.populateBeaconsList();
	            // Tree and timestamp data from the previously chosen target are cleared so stale
	            // HAR data is not shown.
	            harViewerModel.clearTreeTable();
	    		harViewerModel.clearTimeStampList();
			}

			ServiceUtil.refreshUIById("pf1");
			ServiceUtil.refreshUIById("tstable");
			ServiceUtil.refreshUIById("psHar");
		}
	} catch (AslmException ex) {
		s_log.fine ("Error while loading service types..",ex);
		// Show the msg in the advisor panel
		 String errorMessage = ex.getMessage();
		 FacesContext context = FacesContext.getCurrentInstance();
		 FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
		 context.addMessage(null, fMessage);
	}

  }


  /**
   * Load the selenium har details
   * @param actionEvent ActionEvent
   */
  public void displayHarRegion(ActionEvent actionEvent) {
	    ResourceBundle bundle;
	    bundle  = NLSUtil.getBundle(NLSUtil.getClientLocale(),MSG_BUNDLE);
	    String  message = bundle.getString("HAR_LOAD");
	    bundle  = NLSUtil.getBundle(NLSUtil.getClientLocale(),MSG_MODEL_BUNDLE);
	    String failureMessage = bundle.getString("HAR_VIEWER_LOADING_EXCEPTION");

	    // The EL names loadHarDetails; it must stay a public no-arg method on this bean.
	    startProgressHandler("#{backingBeanScope.harViewerViewBean.loadHarDetails}", message, failureMessage);
  }

  /**
   * Load the selenium har data
   */
  public void loadHarDetails() {
	  String message=null;
  	try {
		  getModelBean().populateSeleniumHarData();
		} catch (AslmException aslmEx) {
			  s_log.fine ("Could not able to load har file data.",aslmEx);
			  message = aslmEx.getMessage();
			  // As in loadTimestamps, finally still closes the dialog with the error message.
			  return;
		} finally {
	    	closeProgressHandler(message);
	    	ServiceUtil.refreshUIById("psHar");
	    }
  }

  /**
  * Launch log messages page
  *
  * @return forward url
  */
  public String launchLogMessagePage() {
    LogMessagesIpmBean logMessagesIpmBean = new LogMessagesIpmBean();

	logMessagesIpmBean.setPersonalityToDisplay(LogMessagesIpmBean.PagePersonality.MESSAGES_PAGE_PERSONALITY);
	ArrayList<MessageType> messageTypes = new ArrayList<MessageType>();
	// mimic Log search option
	messageTypes.add(MessageType.ERROR);
	messageTypes.add(MessageType.WARNING);
	messageTypes.add(MessageType.INCIDENT_ERROR);
	messageTypes.add(MessageType.TRACE);
	messageTypes.add(MessageType.NOTIFICATION);
	messageTypes.add(MessageType.UNKNOWN);

	HashMap paramsMap = LogMessagesIpmBean.getIpmBeanParamsMap();
    UISearchCriteria uiSearchCriteria = new UISearchCriteria();
    // START_TIME and END_TIME must be Long in the params map or this cast throws
    // ClassCastException.
    Long startTime = (Long) paramsMap.get(START_TIME);
    Long endTime   = (Long) paramsMap.get(END_TIME);
    uiSearchCriteria.setFromTime(startTime);
    uiSearchCriteria.setToTime(endTime);
    // The explicit time window is used instead of a most recent period.
    uiSearchCriteria.setUseMostRecentPeriod(false);

	// Add an ECID search element if one was passed
    String searchEcid = (String) paramsMap.get(ECID);


	ArrayList<SearchElement> searchElems = new ArrayList<SearchElement>();
	if (searchEcid!=null && !searchEcid.equals("")) {
	  SearchElement searchElemECID = new SearchElement();
	  searchElemECID.setOp(SearchOperation.OP_CONTAINS_IGNORE_CASE);
	  searchElemECID.setSearchTag(EXEC_CONTEXT_UNIQUE_ID);
	  searchElemECID.setValues(Collections.singletonList(searchEcid));
	  searchElems.add(searchElemECID);
	}

    uiSearchCriteria.setMessageTypes(messageTypes);
    uiSearchCriteria.setSearchElements(searchElems);
	// Match any element; with at most one element this has no effect on results.
	uiSearchCriteria.setMatchAllSearchElements(false);
    logMessagesIpmBean.setUISearchCriteria(uiSearchCriteria);

	// Put the IPMBean in the parms
    if (paramsMap != null) {
    	paramsMap.put("logMessagesIpmBean", logMessagesIpmBean);
    }

    return "goto_logmgmt/msgs/logMessages";
  }



  /**
   * Start the Progress Handler
   * @param methodName String Binding EL for the executable method
   * @param taskName String Message to be displayed in the Progress Window
   * @param failureMessage String Message to be displayed in the Advisor. In case of failure.
   */
  private void startProgressHandler(String methodName, String taskName, String failureMessage) {
      ProgressHandler ph = new ProgressHandler();
      ph.setMethod(methodName);
      ph.setTaskName(taskName);
      ph.setFailureMessage(failureMessage);
      ph.setRefreshBasePage(false);
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
      ph.launchProgress();
  }
  /**
   * Closes the Progress Handler dialog by setting 0 progress and status = COMPLETED, or FAILED when a message is given
   */
  private void closeProgressHandler(String message) {

      ProgressHandler handler = ProgressHandler.getStoredProgressHandler();
      // Progress is reset to 0 and marked COMPLETED; with CLOSE_ON_COMPLETE set at launch, this
      // closes the dialog.
      handler.setValue(0L);
      // A non-null message is error text and marks the task as failed.
      if (message != null) {
          handler.setFailureMessage(message);
          handler.setStatus(ProgressHandler.Status.FAILED);
          return;
      }
      handler.setStatus(ProgressHandler.Status.COMPLETED);
   }


/**
 * Verify the action and invoke the script for downloading har files
 * @param actionEvent ActionEvent
 */
  public void verifyDownloadFileAction(ActionEvent actionEvent) {
      FacesContext fctx = FacesContext.getCurrentInstance();

      try {
        // The file must be prepared before the download button event is queued, otherwise
        // downloadHar has nothing to write.
        getModelBean().downloadLogFile();
      } catch (AslmException aslmEx) {
    	  s_log.fine ("Could not able to download har file.",aslmEx);
    	  ResourceBundle bundle;
  		  bundle  = NLSUtil.getBundle(NLSUtil.getClientLocale(),MSG_BUNDLE);
  		  String errorMessage = bundle.getString("DOWNLOAD_HAR_ERROR");
  		  FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
  		  fctx.addMessage(null, fMessage);
  		  // Returns before the script, so no download is triggered on failure.
  		  return;
      }

      // Get the client id of the download button
      String buttonId = getFileDLButton().getClientId(fctx);

    // Compose the script that queues an action event on the download button
    StringBuilder script = new StringBuilder();
    script.append("var dlButton = AdfPage.PAGE.findComponentByAbsoluteId('" + buttonId + "');");
    script.append("var dlEvent = new AdfActionEvent(dlButton);");
    // Queuing a client action event on the hidden button triggers its file download listener,
    // which calls downloadHar.
    script.append("dlButton.queueEvent(dlEvent, true);");

    // Render the script to the page
    ExtendedRenderKitService erks =(ExtendedRenderKitService)Service.getService(fctx.getRenderKit(),ExtendedRenderKitService.class);
    erks.addScript(fctx, script.toString());
  }

  public void setFileDLButton(RichButton fileDLButton) {
		this.fileDLButton = fileDLButton;
	}

  public RichButton getFileDLButton() {
	    return this.fileDLButton;
  }
}
