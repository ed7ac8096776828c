package oracle.sysman.emai.view.mds.progressIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.component.rich.output.RichProgressIndicator;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchElement;
import oracle.sysman.emSDK.logmgmt.SearchOperation;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogMessagesIpmBean;
import oracle.sysman.emSDK.logmgmt.ipmbean.UISearchCriteria;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.mds.db.TargetRepositoryModel;
import oracle.sysman.emai.pagemodel.mds.progressIndicator.ProgressIndicatorData;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.PollEvent;

public class ProgressListener
{
  
  public void setBoundedRangeModel(CustomBoundedRangeModel m)
  {
    mBoundedRangeModel = m;
  }

  /**
   * Getter for {@link #mProgressIndicator}
   * 
   * @return The rich progress indicator.
   */
  public RichProgressIndicator getProgressIndicator()
  {
    return mProgressIndicator;
  }

  /**
   * Setter for {@link #mProgressIndicator}
   * 
   * @param r The rich progress indicator.
   */
  public void setProgressIndicator(RichProgressIndicator r)
  {
    mProgressIndicator = r;
  }

  /**
   * Getter for {@link #mPoll}
   * 
   * @return The rich poll component.
   */
  public RichPoll getPoll()
  {
    return mPoll;
  }

  /**
   * Setter for {@link #mPoll}
   * 
   * @param p The rich poll component.
   */
  public void setPoll(RichPoll p)
  {
    mPoll = p;
  }

  /**
   * Getter for {@link #mProgressMessage}
   * 
   * @return The rich output text representing the {@link #mProgressMessage}.
   */
  public RichOutputText getProgressMessage()
  {
    return mProgressMessage;
  }

  /**
   * Setter for {@link #mProgressMessage}
   * 
   * @param textStatus The rich output text representing the {@link #mProgressMessage}.
   */
  public void setProgressMessage(RichOutputText textStatus)
  {
    mProgressMessage = textStatus;
  }
  
  /**
   * Get the {@link #mTip} component.
   * 
   * @return
   */
  public RichOutputText getTip()
  {
    return mTip;
  }

  /**
   * Set the {@link #mTip} component.
   * 
   * @param t
   */
  public void setTip(RichOutputText t)
  {
    mTip = t;
  }
  
  public void enableProgressBar()
  {
    refresh();
  }
  
  /**
   * Get whether the {@link #mTip} component is visible
   * 
   * @return {@link #mTipVisible}
   */
  public boolean getTipVisible()
  {
    return mTipVisible;
  }

  /**
   * Set whether the {@link #mTip} component is visible.
   * 
   * @param v {@link #mTipVisible}
   */
  public void setTipVisible(boolean v)
  {
    mTipVisible = v;
  }

  /**
   * Get the bounded range model for the {@link #mProgressIndicator} component.
   * 
   * @see ProgressIndicatorData
   * @return The bounded range model for the {@link #mProgressIndicator} component; a new one is created if it doesn't exist.
   * 
   */
  public CustomBoundedRangeModel getBoundedRangeModel()
  {
    // Built once per listener and cached; later calls return the same model even if the flow scope
    // changes.
    if (mBoundedRangeModel == null)
    {
      RequestContext rc = RequestContext.getCurrentInstance();
      ProgressIndicatorData piData = null;

      Object op = rc.getPageFlowScope().get("MDS_OPERATION");
      String BEAN_NAME = null;
      // Operations are compared by reference, so the string "purgeLabels" matches only when the
      // same instance was stored; any other value falls back to mds_operation_progressData.
      if (op == TargetRepositoryModel.OPERATION.TARGET)
      {
        BEAN_NAME = "MDS_TARGET_REPOS_PROGRESS_BEAN";
      }
      else if (op == TargetRepositoryModel.OPERATION.UNTARGET)
      {
        BEAN_NAME = "MDS_UNTARGET_REPOS_PROGRESS_BEAN";
      }
      else if (op == "purgeLabels")
      {
        BEAN_NAME = "MDS_PURGE_LABELS_BEAN";
      }
      else
      {
        BEAN_NAME = "mds_operation_progressData";
      }
      piData = (ProgressIndicatorData) rc.getPageFlowScope().get(BEAN_NAME);

      // With no progress bean, a standalone model is used that no worker can update.
      if (piData == null)
      {
        // If someone forgot to add the ProgessIndicatorData bean to the FlowScope object then just make the BRM object
        mBoundedRangeModel = new CustomBoundedRangeModel();
      }
      else
      {
        Object o = piData.getBoundedRangeModel();
        if (o == null)
        {
          // If there is no BRM but there is a ProgessIndicatorData bean then create the BRM and set it in the bean.
          mBoundedRangeModel = new CustomBoundedRangeModel();
          // Storing the new model in the bean lets the operation and this listener share one
          // instance.
          piData.setBoundedRangeModel(mBoundedRangeModel);
        }
        else
        {
          mBoundedRangeModel = (CustomBoundedRangeModel) o;
        }
      }
    }
    return mBoundedRangeModel;
  }

  /**
   * Use this if the ProgressIndicatorData object is being stored in the FlowScope object.
   * 
   * @param event
   * @see PollEvent
   * @see ProgressIndicatorData
   */
  public void refresh(PollEvent event)
  {
    logger.trace("refresh (event): Enter");
    // The first poll calls refresh once; every later poll calls it twice in a row.
    refresh();
    if (mIsNotFirstTime)
    {
      refresh();
    }
    else
    {
      mIsNotFirstTime = !mIsNotFirstTime;
    }
    logger.trace("refresh (event): Exit");
  }

  /**
   * Stops the progress indicator and the poller once the operation stored in the page flow scope has completed.
   */
  public void refresh()
  {
    logger.trace("refresh: Enter");
    RequestContext rc = RequestContext.getCurrentInstance();
    Object op = rc.getPageFlowScope().get("MDS_OPERATION");
    String BEAN_NAME = null;
    if (op == TargetRepositoryModel.OPERATION.TARGET)
    {
      BEAN_NAME = "MDS_TARGET_REPOS_PROGRESS_BEAN";
    }
    else if (op == TargetRepositoryModel.OPERATION.UNTARGET)
    {
      BEAN_NAME = "MDS_UNTARGET_REPOS_PROGRESS_BEAN";
    }
    else if (op == "purgeLabels")
    {
      BEAN_NAME = "MDS_PURGE_LABELS_BEAN";
    }
    else
    {
      BEAN_NAME = "mds_operation_progressData";
    }

    ProgressIndicatorData piData = (ProgressIndicatorData) rc.getPageFlowScope().get(BEAN_NAME);
    // No progress bean for the current operation means there is nothing to stop yet.
    if (piData == null)
    {
      return;
    }
    boolean b = piData.getCompletionStatus();

    // Check if we should stop polling
    if (b)
    {
      logger.trace("Stop the progress Indicator");
      // Stop the progress indicator.
      getBoundedRangeModel().setMaximum(-1);
      getBoundedRangeModel().setValue(1);
      // Stop the poller.
      logger.trace("Not first time");
      // A poll interval of -1 stops further polling.
      piData.setPollInterval(-1);
      // Hide the Tip after the operation is complete
      mTipVisible = false;
      logger.trace("EXIT: Stop the progress Indicator");
      // Show the proper feedback for success/failure
      showFeedback();
    }
  }

  /**
   * This method will go to the Log Messages page, searching the messages logged around the operation's completion.
   * 
   * @return The string mapped to the goto action.
   */
  public String goToLogMessagesPage()
  {
    LogMessagesIpmBean logMessagesBean = new LogMessagesIpmBean();

    // create an instance of UISearchCriteria class and set it properties
    UISearchCriteria uiSearchCriteria = new UISearchCriteria();

    logMessagesBean.setPersonalityToDisplay(LogMessagesIpmBean.PagePersonality.MESSAGES_PAGE_PERSONALITY);

    ArrayList<MessageType> messageTypes = new ArrayList<MessageType>();
    messageTypes.add(MessageType.ERROR);
    messageTypes.add(MessageType.INCIDENT_ERROR);
    messageTypes.add(MessageType.NOTIFICATION);
    messageTypes.add(MessageType.TRACE);
    messageTypes.add(MessageType.WARNING);
    messageTypes.add(MessageType.UNKNOWN);

    uiSearchCriteria.setMessageTypes(messageTypes);

    ProgressIndicatorData pd = getProgressData();
    // Throws if the progress bean or its outcome is missing.
    String ecid = pd.getOutcome().getECID();
    long fromTime;
    // Example: completion at time T gives a range of T-5 min to T+1 min without an ECID, or T-10
    // min to T+1 min when filtering by ECID.
    long currentTime = System.currentTimeMillis();
    // Add 1 minute to our "toTime" to account for time skew.
    long toTime = currentTime + (1 * 60 * 1000);
    // Check if we have an Outcome ecid in which to use
    if (ecid == null || ecid.trim().length() == 0)
    {
      // The fromTime is 5 mintues before the Operation's completion time.
      fromTime = currentTime - (5 * 60 * 1000);
    }
    else
    {
      // Build the search conditions for the Log Messages Enterprise Manager Page
      List<SearchElement> searchElements = new ArrayList<SearchElement>();
      SearchElement se = new SearchElement(SearchTag.EXEC_CONTEXT_UNIQUE_ID, ecid, SearchOperation.OP_IS_IGNORE_CASE);
      searchElements.add(se);
      uiSearchCriteria.setSearchElements(searchElements);
      // The fromTime is 10 mintues before the Operation's completion time.
      fromTime = currentTime - (10 * 60 * 1000);
    }
    // Use this time range for searching for log Messages
    uiSearchCriteria.setFromTime(fromTime);
    uiSearchCriteria.setToTime(toTime);

    // setting the UISearchCriteria object on the Ipm bean
    logMessagesBean.setUISearchCriteria(uiSearchCriteria);

    // insert the IPM bean into the Flow map
    HashMap paramsMap = LogMessagesIpmBean.getIpmBeanParamsMap();

    // Without a params map the bean is not handed over, but navigation still happens.
    if (paramsMap != null)
      paramsMap.put("logMessagesIpmBean", logMessagesBean);

    return "goto_logmgmt/msgs/logMessages";
  }

  /***
   * Get the ProgressIndicatorData object that has the type of operation we're trying to perform.
   * 
   * @return
   */
  private ProgressIndicatorData getProgressData()
  {
    RequestContext rc = RequestContext.getCurrentInstance();
    Object op = rc.getPageFlowScope().get("MDS_OPERATION");
    ProgressIndicatorData pd = null;
    String BEAN_NAME = null;
    if (op == TargetRepositoryModel.OPERATION.TARGET)
    {
      BEAN_NAME = "MDS_TARGET_REPOS_PROGRESS_BEAN";
    }
    else if (op == TargetRepositoryModel.OPERATION.UNTARGET)
    {
      BEAN_NAME = "MDS_UNTARGET_REPOS_PROGRESS_BEAN";
    }
    else if (op == "purgeLabels")
    {
      BEAN_NAME = "MDS_PURGE_LABELS_BEAN";
    }
    else
    {
      BEAN_NAME = "mds_operation_progressData";
    }

    pd = (ProgressIndicatorData) rc.getPageFlowScope().get(BEAN_NAME);
    return pd;
  }

  /**
   * Show feedback to the user as the async operation completes.
   */
  private void showFeedback()
  {
    // These ids exist only if the operation view found the components when it started.
    String contentPane = (String) RequestContext.getCurrentInstance().getPageFlowScope().get("CONTENT_PANE");
    String buttonBar = (String) RequestContext.getCurrentInstance().getPageFlowScope().get("BUTTON_BAR");

    // Refresh the content pane
    UIComponent lcmContent = findComponent(contentPane);
    if (lcmContent != null)
      RequestContext.getCurrentInstance().addPartialTarget(lcmContent);

    // Refresh the button bar
    UIComponent bb = findComponent(buttonBar);

    if (bb != null)
    {
      RequestContext.getCurrentInstance().addPartialTarget(bb);
    }
  }

  /**
   * Utility method to lookup a component in the view
   * 
   * @param id id of the component to lookup
   * @return found component or null
   */
  private UIComponent findComponent(String id)
  {
    // Null or empty ids from page flow scope are treated as not found.
    if (id == null || "".equals(id))
      return null;

    FacesContext fc = FacesContext.getCurrentInstance();
    UIComponent component = fc.getViewRoot().findComponent(id);
    return component;
  }

  private static final LoggerWrapper logger = LoggerWrapper.getLogger("ProgressListener.class");

  /**
   * Name of bean in flow scope to lookup.
   * 
   */
  public static final String BEAN_NAME = "mds_operation_progress_view";

  /**
   * The bounded range model bean
   */
  private CustomBoundedRangeModel mBoundedRangeModel;

  /**
   * The progress indicator component
   */
  private RichProgressIndicator mProgressIndicator;

  /**
   * The poll component.
   * 
   */
  private RichPoll mPoll;

  /**
   * The status message
   */
  private RichOutputText mProgressMessage;

  /**
   * The Tip
   */
  private RichOutputText mTip;

  /**
   * True by default, if false then not visible.
   */
  private boolean mTipVisible = true;

  /**
   * Whether a poll event has already been handled.
   */
  private boolean mIsNotFirstTime = false;
}
