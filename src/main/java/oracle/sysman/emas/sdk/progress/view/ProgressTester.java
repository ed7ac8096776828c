package oracle.sysman.emas.sdk.progress.view;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emas.sdk.model.mas.MasUtils;
import oracle.sysman.emas.sdk.progress.listener.ListenerManager;
import oracle.sysman.emas.sdk.progress.listener.MasProgressNotificationListener;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * This bean is used for unit-testing the progress API.
 */
public class ProgressTester extends EMASObject {
  private boolean           displayAll           = true;
  private String            operationName        = "Sample Operation";
  private boolean           showCancelButton     = false;
  private boolean           showCloseCheckBox    = false;
  /**
   * -1 means no step count; performOperation then runs ten unnumbered steps.
   */
  private int               totalSteps           = -1;
  /**
   * Passed to the progress region as its poll interval.
   */
  private int               pollInterval         = 2000;
  private boolean           defaultSize          = true;
  private int               windowHeight         = 384;
  private int               windowWidth          = 512;
  private boolean           showFailure          = false;
  private boolean           showViewLogMessages  = false;
  private boolean           refreshBasePage      = true;

  private String            msgId;

  /**
   * Returns a boolean specifying whether progress for all frames is to be displayed
   * 
   * @return boolean specifying whether progress for all frames is to be displayed
   */
  public boolean getDisplayAll() {
    return displayAll;
  }

  /**
   * Sets whether the progress for all frames is to be displayed
   * 
   * @param displayAll
   */
  public void setDisplayAll(boolean displayAll) {
    this.displayAll = displayAll;
  }

  /**
   * Returns the name of the operation
   * 
   * @return name of the operation
   */
  public String getOperationName() {
    return operationName;
  }

  /**
   * Sets the name of the operation
   * @param operationName
   */
  public void setOperationName(String operationName) {
    this.operationName = operationName;
  }

  /**
   * Returns a boolean specifying whether the cancel button is to be shown in the UI
   * @return boolean specifying whether the cancel button is showing
   */
  public boolean getShowCancelButton() {
    return showCancelButton;
  }

  /**
   * Sets whether the cancel button is to be displayed or not
   * 
   * @param showCancelButton
   */
  public void setShowCancelButton(boolean showCancelButton) {
    this.showCancelButton = showCancelButton;
  }

  /**
   * Returns a boolean specifying whether the "Close" checkbox is to be displayed
   * 
   * @return true if "Close" checkbox is to be displayed; false otherwise
   */
  public boolean getShowCloseCheckBox() {
    return showCloseCheckBox;
  }

  /**
   * Sets whether the "Close" checkbox is to be displayed
   * 
   * @param showCloseCheckBox Whether the "Close" checkbox is to be displayed.
   */
  public void setShowCloseCheckBox(boolean showCloseCheckBox) {
    this.showCloseCheckBox = showCloseCheckBox;
  }

  /**
   * Returns the number of steps in the progress operation
   * 
   * @return the number of steps in the operation
   */
  public int getTotalSteps() {
    return totalSteps;
  }

  /**
   * Sets the number of steps to be executed in the operation
   * 
   * @param totalSteps
   */
  public void setTotalSteps(int totalSteps) {
    this.totalSteps = totalSteps;
  }

  /**
   * Returns the poll interval of the progress region
   * 
   * @return the poll interval of the progress region
   */
  public int getPollInterval() {
    return pollInterval;
  }

  /**
   * Sets the poll interval of the progress region
   * 
   * @param interval the poll interval to be set
   */
  public void setPollInterval(int interval) {
    pollInterval = interval;
  }

  /**
   * Returns the status of whether the sample operation should fail (simulating ED operations throwing exception
   * 
   * @return whether the sample operation should fail
   */
  public boolean getShowFailure() {
    return showFailure;
  }

  /**
   * Sets the operation to fail
   * 
   * @param showFailure
   */
  public void setShowFailure(boolean showFailure) {
    this.showFailure = showFailure;
  }

  /**
   * Returns the height of the progress window
   * 
   * @return the height of the progress window
   */
  public int getWindowHeight() {
    return windowHeight;
  }

  /**
   * Sets the height of the progress window
   * 
   * @param windowHeight
   */
  public void setWindowHeight(int windowHeight) {
    this.windowHeight = windowHeight;
  }

  /**
   * Returns the width of the progress window
   * 
   * @return the width of the progress window
   */
  public int getWindowWidth() {
    return windowWidth;
  }

  /**
   * Sets the width of the progress window
   * 
   * @param windowWidth
   */
  public void setWindowWidth(int windowWidth) {
    this.windowWidth = windowWidth;
  }

  /**
   * Sets whether the size is to be a default one
   * 
   * @param defaultSize true if the window size is to be default one; false otherwise.
   */
  public void setDefaultSize(boolean defaultSize) {
    this.defaultSize = defaultSize;
  }

  /**
   * Returns whether the size is to be default sized
   * 
   * @return whether the size of the progress region is to be default
   */
  public boolean getDefaultSize() {
    return defaultSize;
  }

  /**
   * Shows the progress region popup for the sample MAS operation
   */
  public String startProgress() {
    System.out.println("operationName : " + operationName);
    System.out.println("displayAll : " + displayAll);
    System.out.println("showCancelButton : " + showCancelButton);
    System.out.println("totalSteps : " + totalSteps);
    
    ProgressRegionParam param = new ProgressRegionParam();
    param.setDisplayAllProgressTexts(displayAll);
    param.setTaskName(this.operationName);
    param.setCancelButtonVisible(this.showCancelButton);
    param.setShowCloseOption(showCloseCheckBox);
    param.setPollInterval(this.pollInterval);
    param.setShowViewLogMessages(showViewLogMessages);
    param.setRefreshBasePage(refreshBasePage);

    // Height and width are only passed when defaultSize is false, so the region keeps its own size
    // otherwise and the 384 by 512 values go unused.
    if (! defaultSize) {
    	param.setWindowHeight(this.windowHeight);
    	param.setWindowWidth(this.windowWidth);
    }
    
    WorkWrapper wrapper = new WorkWrapper();
    wrapper.setProcessingObject(this);
    // The name is resolved reflectively, so renaming performMASOperation breaks this launch
    // without a compile error; the empty arg types select the no-argument overload, not
    // performMASOperation_old.
    wrapper.setMethod("performMASOperation");
    wrapper.setArgTypes(new Class[] {});
    wrapper.setArgs(new Object[] {});
    
    param.setWorkWrapper(wrapper);

    // The param must be in page flow scope under this key before the popup opens, since the region
    // reads it from there.
    RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam", param);
    ProgressRegionView.showProgressRegionPopup();
    
    return null;
  }
    
  /**
   * Registers a message store, queues the sample MAS operation and shows the progress region popup
   */
  public String startProgress_old() {
    System.out.println("operationName : " + operationName);
    System.out.println("displayAll : " + displayAll);
    System.out.println("showCancelButton : " + showCancelButton);
    System.out.println("totalSteps : " + totalSteps);
    
    // The returned id ties the queued work, its progress messages and the region's polling
    // together; it is kept in the field so performOperation can tag its messages with it.
    msgId = MessageStore.getInstance().register("tester", "tester", null);
    
    ProgressRegionParam param = new ProgressRegionParam();
    param.setDisplayAllProgressTexts(displayAll);
    param.setTaskName(this.operationName);
    param.setCancelButtonVisible(this.showCancelButton);
    param.setShowCloseOption(showCloseCheckBox);
    param.setMessageStoreId(msgId);
    param.setPollInterval(this.pollInterval);
    param.setShowViewLogMessages(showViewLogMessages);
    param.setRefreshBasePage(refreshBasePage);

    if (! defaultSize) {
    	param.setWindowHeight(this.windowHeight);
    	param.setWindowWidth(this.windowWidth);
    }
    
    WorkWrapper wrapper = new WorkWrapper();
    wrapper.setMessageId(msgId);
    wrapper.setProcessingObject(this);
    wrapper.setMethod("performMASOperation_old");
    // Arg types must match performMASOperation_old's parameters exactly, in order, or the
    // reflective lookup of "performMASOperation_old" with these types finds no method.
    wrapper.setArgTypes(new Class[] {MBeanServerConnection.class, String.class});
    wrapper.setArgs(new Object[] {getMasConn(), msgId});
    
    // Work is queued here, before the popup is shown; msgId must already be registered since both
    // the wrapper and the region param read it.
    WorkManager.getInstance().addWork(wrapper);

    RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam", param);
    ProgressRegionView.showProgressRegionPopup();
    
    return null;
  }
    
  /**
   * Starts a mas operation by making a sync call
   * 
   * @param msgId message id
   * 
   * @throws Exception any exception occured while performing MAS operation
   */
  public void performMASOperation_old(MBeanServerConnection conn, String msgId) throws Exception {
    // The listener is set up before the transaction so MAS notifications for this msgId reach the
    // message store while the call runs.
    MasProgressNotificationListener listener = ListenerManager.setupSync(conn, msgId);
    
    MessageStore store = MessageStore.getInstance();

    try {
      MasUtils.beginTransaction(conn);
      
      ObjectName instance = MasUtils.getASInstanceByUserVisibleName(conn, "asinst_1");

      MasUtils.createSysComponent(conn, instance, "my_new_inst1", "OHSComponent", null);
      
      MasUtils.commitTransaction(conn);
      
      ProgressMessage progMsg = new ProgressMessage();
      progMsg.setMessageStoreIdentifier(msgId);
      progMsg.addInfo("Component Created Successfully.. ");
      // Completed lifecycle, succeeded status
      progMsg.setTaskLifeCycle(103);
      // Status 11 with lifecycle 103 marks success; it is only stored after the commit, so a
      // failed operation never posts a success message.
      progMsg.setTaskStatus(11);
      
      store.addMessage(progMsg);
    }
    catch(Exception e) {
      // Any failure after beginTransaction rolls back before rethrowing, so a half-created
      // component is not left in the open transaction.
      MasUtils.rollbackTransaction(conn);
      try { ListenerManager.removeListener(conn, listener); } catch(Exception e2) {}
      throw e;
    }

    // The listener is also removed when the operation throws, and removal failures are ignored so
    // they cannot hide a successful result.
    try {
    ListenerManager.removeListener(conn, listener);
    }
    catch(Exception e){}
  }

  /**
   * Starts a mas operation by making a sync call
   * 
   * @throws Exception any exception occured while performing MAS operation
   */
  public void performMASOperation() throws Exception {
    // The connection is fetched on the worker thread at run time rather than passed in, since
    // startProgress supplies no arguments.
    MBeanServerConnection conn = getMasConn();;
    
    try {
      MasUtils.beginTransaction(conn);
      
      ObjectName instance = MasUtils.getASInstanceByUserVisibleName(conn, "asinst_1");

      MasUtils.createSysComponent(conn, instance, "my_new_inst1", "OHSComponent", null);
      
      MasUtils.commitTransaction(conn);
    }
    catch(Exception e) {
      MasUtils.rollbackTransaction(conn);
      throw e;
    }
  }

  /**
   * Performs a simulated/dummy operation
   */
  public void performOperation() {
    MessageStore store = MessageStore.getInstance();
    String displayText = null;
    // A negative totalSteps means no step count was given: ten steps are run and no step numbers
    // are sent, so the region shows only text.
    int steps = (totalSteps < 0) ? 10 : totalSteps;

    for (int i = 0; i < steps; i++) {
      try {
        // A fixed one-second pause per step makes the progress visible to polling; an interrupted
        // sleep is ignored and the loop goes on.
        Thread.currentThread();
        Thread.sleep(1000);
      } catch (Exception e) {
      }

      // With the default ten steps the failure fires at i = 5, after five progress messages were
      // stored; with one step it fires at i = 0 before any message.
      if (showFailure && i == steps / 2) {
        // Construct message id for raising exception
        String msgId = "MAS-2039: Document Already Exists: Configuration Document \"suv1\" under subdirectory \"/config \" of Topology Node \"/MyFarm_FarmRoot/MyFarm/asinst_1/oc4j_forms/default/formsapp\" already exists.Action: Review the list of existing Documents and specify a valid, non-existing Document name.";
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
            msgId), null);
      }
     
      displayText = "Step - " + i;
      ProgressMessage msg = new ProgressMessage();
      // Uses the msgId field, which only startProgress_old assigns; if that has not run, the
      // messages carry a null store id.
      msg.setMessageStoreIdentifier(this.msgId);
      msg.addInfo(displayText);
      // Step numbers are only set when a count was given, keeping them unset for the indeterminate
      // case described above.
      if (totalSteps > -1) {
        msg.setCurrentStep(i);
        msg.setTotalSteps(totalSteps);
      }
      store.addMessage(msg);
    }

    displayText = "Step - End";
    ProgressMessage msg = new ProgressMessage();
    // Completed lifecycle, succeeded status
    msg.setTaskLifeCycle(103);
    msg.setMessageStoreIdentifier(this.msgId);
    msg.addInfo(displayText);
    if (totalSteps > -1) {
      // The final message reports currentStep equal to totalSteps, e.g. 10 of 10, while loop
      // messages run 0 to totalSteps - 1.
      msg.setCurrentStep(totalSteps);
      msg.setTotalSteps(totalSteps);
    }
    // The lifecycle and status codes of this final message mark the task as completed and
    // succeeded, which tells the region to stop showing it as running.
    msg.setTaskStatus(11);
    store.addMessage(msg);
    
  }

  /**
   * Sets whether the "View Log Messages" button is to be shown
   * 
   * @param showViewLogMessages Whether "View Log Messages" button is to be shown
   */
  public void setShowViewLogMessages(boolean showViewLogMessages) {
    this.showViewLogMessages = showViewLogMessages;
  }

  /**
   * Returns whether "View Log Messages" button is to be shown
   * 
   * @return Whether "View Log Messages" button is to be shown
   */
  public boolean isShowViewLogMessages() {
    return showViewLogMessages;
  }

  public void setRefreshBasePage(boolean refreshBasePage) {
    this.refreshBasePage = refreshBasePage;
  }

  public boolean isRefreshBasePage() {
    return refreshBasePage;
  }
}
