package oracle.sysman.emSDK.view.train;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.MethodExpressionValidator;
import javax.faces.validator.Validator;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.model.TrainStopModel;
import oracle.sysman.core.model.ctxHeader.ContextHeaderTemplateObject;
import oracle.sysman.core.navigation.NavigateToLogicalActivityImpl;
import oracle.sysman.core.pagemodel.help.PageHelpUtils;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.MenuModel;
import org.apache.myfaces.trinidad.model.ProcessUtils;

/**
 * Base class of the train beans. Train beans used by a train task flow extend this class.
 */
public abstract class AbstractTrainViewBean
{
  /**
   * Abstract method. Subclasses must return the name of the wizard process. Example: Edit user
   * 
   * @return Name of the process
   */
  public abstract String getProcessName();

  /**
   * Returns the target type used in the context header of the current train process. Subclasses
   * can override this method.
   * 
   * If a target header is desired, return the target type such as "host", "oracle_database" and so
   * on; getTargetContextTargetName() must be overridden too.
   * 
   * If neither this method nor getTargetContextTargetName() returns a value, a function header is
   * used.
   * 
   * @return Type of the target, or NULL if a target header not desired
   * 
   */
  public String getTargetContextTargetType()
  {
    return null;
  }

  /**
   * Returns the target name used in the context header of the current train process. Subclasses
   * can override this method.
   * 
   * If a target header is desired, return the target name; getTargetContextTargetType() must be
   * overridden too.
   * 
   * If neither this method nor getTargetContextTargetType() returns a value, a function header is
   * used.
   * 
   * @return Name of the target, or NULL if a target header not desired
   * 
   */
  public String getTargetContextTargetName()
  {
    return null;
  }

  /**
   * Abstract method. Subclasses must implement this method. Developers are supposed to return the
   * currently selected results from all previous train pages, before this method is called.
   * 
   * @return Result of the train.
   * 
   */
  abstract public Object getResult();

  /**
   * Called from processTrain when a train event occurs. Subclasses can override this method.
   * 
   * @param componentLevelValidationInvoked Indicator shows if component-level validation is invoked
   * 
   */
  public void processTrainListener(boolean componentLevelValidationInvoked)
  {

  }

  /**
   * Train calls this method when cancel button is pressed. Subclasses must implement this method.
   * 
   * @param actionEvent Action event
   */
  public abstract void processCancel(ActionEvent actionEvent);

  /**
   * Returns the navigation outcome of the cancel button.
   * 
   * @return "urlBack" if the return URL is used, otherwise "cancel"
   */
  public String doCancel()
  {
    // The coexistence bookmark is recorded before navigation on every exit path, including the
    // return-URL path.
    processCoexBookmark();
    // m_useURLReturn is set by a non-empty setReturnURL or by processReturnURL on a task flow
    // request; once true it is never cleared.
    if (m_useURLReturn)
    {
      return "urlBack";
    }
    // Only the non-URL path writes the launching page URL back into the inter-page message
    // parameters.
    restoreReturnURL();
    return "cancel";
  }

  /**
   * Train calls this method when submit button is pressed. Subclasses must implement this method.
   * 
   * @param actionEvent Action event
   */
  public abstract void processSubmit(ActionEvent actionEvent);

  /**
   * Returns the navigation outcome of the submit button.
   * 
   * @return "urlBack" if the return URL is used, otherwise "submit"
   */
  public String doSubmit()
  {
    // Same order as doCancel: record the bookmark, then choose between the return URL and the
    // stored launching page URL.
    processCoexBookmark();
    if (m_useURLReturn)
    {
      return "urlBack";
    }
    restoreReturnURL();
    return "submit";
  }

  /**
   * True if the subclasses have uses this train bean in a dialog
   */
  private Boolean m_launchInDialog = Boolean.FALSE;

  /**
   * The context header model used to construct the target header
   */
  private ContextHeaderModel m_contextHeader;

  /**
   * The launching page's return URL
   */
  private String m_returnURL;

  /**
   * URL of the launching page, stored in the inter-page message parameters on cancel or submit.
   */
  private String m_storedURL;

  /**
   * Indicates if cancel or submit button is pressed.
   */
  private boolean m_stopTrain;

  /**
   * Train component ID
   */
  private static final String TRAIN_COMPONENT_ID = "emT:train";

  /**
   * Button bar component ID
   */
  private static final String BUTTON_BAR_COMPONENT_ID = "emT:buttonBar";

  /**
   * True if the train is laid out vertically
   */
  private boolean m_verticalTrainLayout = false;

  /**
   * Id of the train template's message box.
   */
  public static final String TRAIN_TEMPLATE_INLINE_MSG_ID = "emT:inlineMsgParentLayout";

  /**
   * Parameter key set to the task flow ID when a default URL is used instead of the URL the train
   * was launched from.
   */
  public static final String TRAIN_TEMPLATE_DEFAULT_URL_USED = "TRAIN_TEMPLATE_DEFAULT_URL_USED";

  /**
   * The name of the page that launches the train.
   */
  private String m_launchingPageName;

  /**
   * Expression of the train model
   */
  private static final String TRAIN_MODEL_NAME = "#{controllerContext.currentViewPort.taskFlowContext.trainModel}";

  /**
   * Indicates if train is in the one-more-step-after-destination-page mode.
   * 
   * true:  One more step after the destination page mode
   * false: Normal train mode
   */
  private boolean m_enablePlusOne;

  /**
   * Set when validate() is invoked; passed to processTrainListener
   */
  private boolean m_componentLevelValidationInvoked;

  /**
   * The main part of the window title
   */
  private String m_windowTitle;

  /**
   * Constructor
   */
  public AbstractTrainViewBean()
  {
  }

  /**
   * Logger for this class
   */
  private static Logger m_log = Logger.getLogger(AbstractTrainViewBean.class);

  /**
   * Indicate whether the return URL shall be used.
   */
  private boolean m_useURLReturn = false;

  /**
   * Move to next step in the train.
   * 
   * @return Navigation action
   */
  public String doNext()
  {
    // Clears the validation flag so a flag left by an earlier validate() call is not carried into
    // the next processTrain event.
    m_componentLevelValidationInvoked = false;
    return (String) invokeELMethod(TRAIN_MODEL_NAME + ".getNext", String.class,
        new Class[]
        {});
  }

  /**
   * Move to previous step in the train.
   * 
   * @return Navigation action
   */
  public String doPrev()
  {
    return (String) invokeELMethod(TRAIN_MODEL_NAME + ".getPrevious", String.class,
        new Class[]
        {});
  }

  /**
   * Adds the train and the button bar as partial targets.
   */
  protected void refreshTrain()
  {
    // Both components are looked up by absolute client ID in the train template, so they are found
    // only when the page uses that template.
    UIComponent train = FacesContext.getCurrentInstance().getViewRoot().findComponent(TRAIN_COMPONENT_ID);
    UIComponent buttonBar = FacesContext.getCurrentInstance().getViewRoot().findComponent(BUTTON_BAR_COMPONENT_ID);
    if (train != null)
    {
      RequestContext.getCurrentInstance().addPartialTarget(train);
    } else
    {
      // A missing component is only logged, so the other component is still refreshed.
      m_log.severe("Train component cannot be located");
    }
    if (buttonBar != null)
    {
      RequestContext.getCurrentInstance().addPartialTarget(buttonBar);
    } else
    {
      m_log.severe("Button bar component cannot be located");
    }
  }

  /**
   * Returns the string representation of the current step.
   */
  public String getStepString()
  {
    ResourceBundle sdkRB = ResourceBundle.getBundle("oracle.sysman.emSDK.eml.SDKUIMsg",
        NLSUtil.getClientLocale());
    // The current step is 1-based and the total is the row count of the train model, so the third
    // of five stops is formatted with 3 and 5.
    return MessageFormat.format(sdkRB.getString("TRAIN_STEPS"), getCurrentStep(),
        this.getTrainModel().getRowCount());
  }

  /**
   * Returns current step number, starting at 1.
   */
  public final int getCurrentStep()
  {
    MenuModel model = getTrainModel();
    Object focusKey = model.getFocusRowKey();
    // Moves the model's current row to the focus row; this changes the row position as a side
    // effect, and the index is read from it.
    model.setRowKey(focusKey);
    return model.getRowIndex() + 1;
  }

  /**
   * Returns the text string of the current train step.
   */
  public final String getCurrentStepName()
  {
    MenuModel model = getTrainModel();
    // getCurrentStep is 1-based and getRowData takes a 0-based index, so one is subtracted.
    TrainStopModel currentStop = (TrainStopModel) model.getRowData(this.getCurrentStep() - 1);
    return currentStop.getTextAndAccessKey();
  }

  /**
   * Returns the instance of the current train model
   */
  protected final MenuModel getTrainModel()
  {
    String expression = TRAIN_MODEL_NAME;
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ELContext elContext = facesContext.getELContext();
    // The model is resolved again on every call, so each call sees the train model of the current
    // task flow context.
    ValueExpression ve = facesContext.getApplication().getExpressionFactory().createValueExpression(
        elContext, expression, MenuModel.class);
    MenuModel model = (MenuModel) ve.getValue(elContext);
    return model;
  }

  /**
   * Record the page name where this train is launched so that the train can use it to generate a
   * meaningful window title
   */
  public void setLaunchingPageName(String launchingPageName)
  {
    m_launchingPageName = launchingPageName;
  }

  /**
   * Returns the page name where this train is launched, or null if it is not set.
   */
  public String getLaunchingPageName()
  {
    // An empty name is treated the same as a missing one, so callers only have to check for null.
    if (m_launchingPageName == null || m_launchingPageName.length() <= 0)
    {
      return null;
    } else
    {
      return m_launchingPageName;
    }
  }

  /**
   * Returns the window title. The title is computed once and then reused.
   */
  public String getWindowTitle()
  {
    // Once set, the title is never recomputed, even if the header data or launching page name
    // changes later.
    if (m_windowTitle != null)
    {
      return m_windowTitle;
    }

    HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
    // getLaunchInDialog never returns null, because setLaunchInDialog ignores null, so
    // auto-unboxing it here does not throw.
    if (!this.getLaunchInDialog())
    {
      // Not a dialog, load the full window title
      if (getHeaderType().equals("target") && m_contextHeader != null)
      {
        // If header initialization failed, getHeaderType still returns "target" while
        // m_contextHeader is null, so the header is checked as well.
        m_windowTitle = PageUtil.getFormattedPageTitleWithNameType(getProcessName(), m_contextHeader.getTargetDisplayName(),
            m_contextHeader.getTargetType());
      } else
      {
        m_windowTitle = PageUtil.getFormattedPageTitleWithCustomContext(getProcessName(), getLaunchingPageName());
      }
    } else
    {
      // A modal popup
      if (getHeaderType().equals("target") && m_contextHeader != null)
      {
        m_windowTitle = MessageFormat.format("{0}: {1} ({2})", getProcessName(),
            m_contextHeader.getTargetDisplayName(), m_contextHeader.getTargetType());
      } else
      {
        // A dialog has no full page title format, so only the process and launching page names are
        // combined, for example "Edit user: Users".
        m_windowTitle = MessageFormat.format("{0}: {1}", getProcessName(), getLaunchingPageName());
      }
    }

    // Return URL handling runs only when the title is first computed, because the cached branch
    // returns early.
    processReturnURL();
    return m_windowTitle;
  }

  /**
   * Train action listener. Stores the event and passes it on to processTrainListener.
   * 
   * @param ae ActionEvent
   */
  public void processTrain(ActionEvent ae)
  {
    m_ae = ae;
    // The flag tells the subclass whether validate() ran during this request; it is then cleared
    // so it applies to one event only.
    this.processTrainListener(m_componentLevelValidationInvoked);
    m_componentLevelValidationInvoked = false;
  }

  /**
   * Action event of the last train event
   */
  protected ActionEvent m_ae;

  /**
   * Navigation occurs here when a train step is changed. If the train is set to "stop" mode, the
   * mode is reset and null is returned.
   * 
   * @return String of the action binding
   */
  public String trainAction()
  {
    // Stop mode is used once: a single train action is suppressed with no navigation, and later
    // actions proceed.
    if (getStopTrain())
    {
      setStopTrain(false);
      return null;
    }

    return getTrainAction();
  }

  /**
   * @return Action string returned by the train action
   */
  public String getTrainAction()
  {

    // "node" is the current stop variable of the train component, so this resolves only while a
    // train stop is being processed.
    String expression = "#{node.action}";
    String actionString = (String) invokeELMethod(expression, String.class, new Class[] {});
    m_log.finest("Train action is : " + actionString);
    return actionString;
  }

  /**
   * Called by subclasses to display messages on the wizard page. Calls addMessage.
   * 
   * @param severity Severity
   * @param summaryMessage Summary text
   * @param detailMessage Detail text
   * @deprecated
   */
  @Deprecated
  public final void addMessgae(FacesMessage.Severity severity, String summaryMessage, String detailMessage)
  {
    addMessage(severity, summaryMessage, detailMessage);
  }

  /**
   * Called by subclasses to display messages on the wizard page. This method calls
   * AdfUtil.passMessage
   * 
   * @param severity Severity
   * @param summaryMessage Summary text
   * @param detailMessage Detail text
   * @deprecated
   */
  @Deprecated
  public final void addMessage(FacesMessage.Severity severity, String summaryMessage, String detailMessage)
  {
    // Any severity other than fatal, error or warning, including info, is shown as information.
    AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.INFORMATION;
    if (severity.equals(FacesMessage.SEVERITY_FATAL))
    {
      type = AdfUtil.MESSAGE_TYPE.FATAL;
    } else if (severity.equals(FacesMessage.SEVERITY_ERROR))
    {
      type = AdfUtil.MESSAGE_TYPE.ERROR;
    } else if (severity.equals(FacesMessage.SEVERITY_WARN))
    {
      type = AdfUtil.MESSAGE_TYPE.WARNING;
    }

    AdfUtil.passMessage(type, summaryMessage, detailMessage, false);
  }

  /**
   * Returns a validator bound to the validate method of the train bean.
   * 
   * @return Training validation method expression
   */
  public Validator getValidator()
  {
    // The validator resolves the bean through the page flow scope name trainBean, so the subclass
    // must be registered under that name.
    String expression = "#{pageFlowScope.trainBean.validate}";
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ELContext elContext = facesContext.getELContext();
    MethodExpression me = facesContext.getApplication().getExpressionFactory().createMethodExpression(
        elContext, expression, null, new Class[] {FacesContext.class, UIComponent.class, Object.class});

    return new MethodExpressionValidator(me);
  }

  /**
   * @param facesContext FacesContext
   * @param uiComponent UIComponent
   * @param object Value to validate
   */
  public void validate(FacesContext facesContext, UIComponent uiComponent, Object object)
  {
    // This only records that validation ran; it never rejects a value.
    m_componentLevelValidationInvoked = true;
  }

  /**
   * @return True is the buttons are immediate.
   */
  public boolean isCancelImmediate()
  {
    return true;
  }

  /**
   * @return Returns true if the PREV button is immediate
   */
  public boolean isPrevImmediate()
  {
    return true;
  }

  /**
   * Will the user bypass all form data validation checks when fastforwarding using a train stop.
   * 
   * @return Returns true if the user can bypass validation messages.
   */
  public boolean isTrainStepImmediate()
  {
    // In plus-one mode ProcessUtils lets the user jump one stop beyond the furthest visited one.
    return ProcessUtils.isImmediate(this.getTrainModel(), false);
  }

  /**
   * @return Returns true if the user cannot use train stop to jump to a step
   */
  public boolean isTrainStepReadonly()
  {
    if (getEnablePlusOne())
    {
      return ProcessUtils.isReadOnly(this.getTrainModel(), false);
    } else
    {
      // Without plus-one, the stop's own disabled state decides whether it is read-only.
      Boolean trainValue = (Boolean) invokeELMethod("#{node.isDisabled}", Boolean.class,
          new Class[] {});
      return trainValue;
    }
  }

  /**
   * @return Returns true if this step is visited
   */
  public boolean isTrainStepVisited()
  {
    if (getEnablePlusOne())
    {
      return ProcessUtils.isVisited(this.getTrainModel(), false);
    } else
    {
      Boolean trainValue = (Boolean) invokeELMethod("#{node.isVisited}", Boolean.class,
          new Class[] {});
      return trainValue;
    }
  }

  /**
   * Returns the help ID of the current page. Defaults to the view ID. Can be overridden by
   * subclasses.
   */
  public String getHelpID()
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    String helpID = null;
    helpID = facesContext.getViewRoot().getViewId();

    // An empty view ID falls back to a fixed front page help topic.
    if (helpID.length() == 0)
    {
      helpID = "frontPage";
    }

    return helpID;
  }

  /**
   * Provides a customized help ID for the page reference help.
   * 
   * @return Help key for details
   * @deprecated
   */
  @Deprecated
  public String getPageReferenceID()
  {
    return null;
  }

  /**
   * Checks if the page reference help shall be rendered or not.
   * 
   * @return True if this train requires a reference page.
   * @deprecated
   */
  @Deprecated
  public boolean isPageReferenceHelpPresent()
  {
    return false;
  }

  /**
   * Returns the help ID for the page title help gear.
   */
  public String getPageTitleHelpID()
  {
    return null;
  }

  /**
   * Shows the help topic returned by getHelpID.
   */
  public void processHelp()
  {
    String helpId = getHelpID();
    if (helpId != null)
    {
      try
      {
        PageHelpUtils.showHelpTopic(helpId);
      }
      catch (Exception e)
      {
        m_log.severe("Help page cannot be launched : ", e);
      }
    } else
    {
      m_log.severe("No help topic associated with this page");
    }
  }

  /**
   * Shows the help topic returned by getPageReferenceID.
   */
  public void processPageReference()
  {
    String helpId = getPageReferenceID();
    if (helpId != null)
    {
      try
      {
        PageHelpUtils.showHelpTopic(helpId);
      }
      catch (Exception e)
      {
        m_log.severe("Page Reference Help page cannot be launched : ", e);
      }
    } else
    {
      // Just log if no help topic is defined for the component
      m_log.severe("No page reference help topic associated with this page");
    }
  }

  /**
   * @return Returns true if the "One More Step After Destination Page" option is enabled.
   */
  public boolean getEnablePlusOne()
  {
    return m_enablePlusOne;
  }

  /**
   * Enable "One More Step After Destination Page" option.
   * @param enablePlusOne indicating if the "One More Step After Destination Page" option is enabled.
   */
  public void setEnablePlusOne(boolean enablePlusOne)
  {
    m_enablePlusOne = enablePlusOne;
  }

  /**
   * Returns the header type. If target name and type are given, a target context header is built
   * and "target" is returned; otherwise "function" is returned.
   * 
   * @return Returns the type of the current page
   */
  public String getHeaderType()
  {
    // Try to use the local data first
    if (m_contextHeader != null)
    {
      return "target";
    }

    // Both name and type are required; if either one is missing, a function header is used.
    if (getTargetContextTargetName() == null || getTargetContextTargetType() == null)
    {
      return "function";
    }

    // Create a target header
    ContextObject pageContext = new ContextObject();
    pageContext.setType(getTargetContextTargetType());
    pageContext.setName(getTargetContextTargetName());
    pageContext.setContextType("target");
    EMContext emContext = new EMContext();
    emContext.setPageContext(pageContext);
    // The target context is made current before the header object initializes, since it is built
    // for that context.
    EMContext.setCurrentEMContext(emContext);

    ContextHeaderTemplateObject ctxHM = new ContextHeaderTemplateObject(false);

    try
    {
      ctxHM.setTargetName(getTargetContextTargetName());
      ctxHM.setTargetType(getTargetContextTargetType());
      ctxHM.initializeData();

      m_contextHeader = EMObjectUtil.getPageTemplateModel().getContextHeader();
      // The status is applied to the page template's shared context header model, which is also
      // cached in this bean.
      m_contextHeader.setTargetStatus(ctxHM.getStatusImage());
    }
    catch (IllegalArgumentException e)
    {
      // Any failure is only logged, and "target" is still returned, so callers must allow for a
      // null context header.
      m_log.severe("The status is invalid:" + ctxHM.getStatusImage());
    }
    catch (Exception e)
    {
      m_log.severe("Context header initialization failed", e);
    }

    return "target";
  }

  /**
   * @return The context header model object
   */
  public ContextHeaderModel getContextHeader()
  {
    return m_contextHeader;
  }

  /**
   * Sets the train to "stop" mode.
   * 
   * @param stopTrain Stop train is true
   */
  public void setStopTrain(boolean stopTrain)
  {
    this.m_stopTrain = stopTrain;
  }

  /**
   * Returns the status of the current train.
   * 
   * @return True if the train is set to "stop" mode.
   */
  public boolean getStopTrain()
  {
    return this.m_stopTrain;
  }

  /**
   * @return The launching page's return URL
   */
  public String getReturnURL()
  {
    return m_returnURL;
  }

  /**
   * Sets the return URL. A non-empty URL makes the train return to it.
   * 
   * @param returnURL Return URL
   */
  public void setReturnURL(String returnURL)
  {
    m_returnURL = returnURL;
    // Setting null or an empty URL does not turn URL return off once it is on.
    if (m_returnURL != null && m_returnURL.length() > 0)
    {
      m_useURLReturn = true;
    }
  }

  /**
   * Left here any subclass calling this property.
   * 
   * @return A new menu instance
   * @deprecated
   */
  @Deprecated
  public RichMenu getHelpMenuComp()
  {
    return new RichMenu();
  }

  /**
   * Left here for any subclass calling this setter.
   * 
   * @param ignore Ignored
   * @deprecated This is now ignored
   */
  @Deprecated
  public void setHelpMenuComp(RichMenu ignore)
  {
  }

  /**
   * Invokes an EL method.
   * 
   * @param expression EL expression
   * @param returnType Return type
   * @param argumentType Argument type
   * @return Object
   */
  private static Object invokeELMethod(String expression, Class returnType,
      Class[] argumentType)
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ELContext elContext = facesContext.getELContext();
    MethodExpression me = facesContext.getApplication().getExpressionFactory().createMethodExpression(
        elContext, expression, returnType, argumentType);

    // The method is called with no arguments, so argumentType must describe a method that takes
    // none.
    return me.invoke(elContext, null);
  }

  /**
   * Decides how the train returns. If the request is a task flow URL, the return URL is used (a
   * default one if none is set); otherwise the URL of the launching page is taken from the
   * inter-page message parameters.
   */
  private void processReturnURL()
  {
    HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
    String requestURI = request.getRequestURI(); 
    
    // A request path containing "adf.task-flow" means the train was opened directly as a task flow
    // URL, so there is no launching page to go back to.
    if (requestURI.contains("adf.task-flow"))
    {
      m_useURLReturn = true;

      // No return URL has been set, fall back to the default one
      if (m_returnURL == null || m_returnURL.length() == 0)
      {
        String tfID =
          ControllerContext.getInstance().getCurrentViewPort().getTaskFlowContext().getTaskFlowId().toString();
        m_log.warning("There is no stored URL of the launching page. The train is likely launched " +
            "without invoking " + 
        "oracle.sysman.emSDK.view.train.TrainNavigationUtil.storeCurrentURL().\n" +
        "Default return URL is going to be used. Taskflow ID is " +
        tfID.substring(tfID.lastIndexOf('/') + 1, tfID.length()));      
        m_returnURL = this.getDefaultReturnURL();
      }
    } else
    {
      // New page launched by a train
      Object launchPageURL = 
        InterPageMessageBean.getCurrentInstance().getParams().get("EM_TRAIN_LAUNCH_PAGE_URL");
      // If the parameter is absent, the stored URL remains null and restoreReturnURL falls back to
      // the default URL.
      if (launchPageURL != null)
      {
        m_storedURL = launchPageURL.toString();
      }
    }
  }

  /**
   * Changes the orientation of this train
   * 
   * @param vertical True if the train is set to vertical mode
   */
  public void setVerticalTrainLayout(boolean vertical)
  {
    m_verticalTrainLayout = vertical;
  }

  /**
   * @return True if the train is set to vertical mode
   */
  public boolean getVerticalTrainLayout()
  {
    return m_verticalTrainLayout;
  }

  /**
   * Returns the string indicating if this train shall be horizontal or vertical.
   * 
   * @return Current layout
   */
  public final String getLayoutString()
  {
    if (m_verticalTrainLayout)
    {
      return "vertical";
    } else
    {
      return "horizontal";
    }
  }

  /**
   * Stores the target homepage URL as coexistence bookmark if a target is given and no bookmark
   * is set yet.
   */
  private void processCoexBookmark()
  {
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map params = ipmBean.getParams();

    String targetName = (String) params.get("target");
    String targetType = (String) params.get("type");
    
    // The bookmark is written only when both target name and type are present and no bookmark is
    // set yet, so an existing bookmark is never overwritten.
    if (targetName != null && targetName.length() > 0 &&
        targetType != null && targetType.length() > 0)
    {
      String coexBookmark = (String) params.get("coexistBookMark");
      if (coexBookmark == null || coexBookmark.length() == 0)
      {
        // This changes the shared parameter map before the navigation call, and the activity type
        // stays set afterwards.
        params.put("sdk_navi_param_activity_type", "TARGET_HOME");
        String tgtHomeURL = "";
        try
        {
          tgtHomeURL = NavigateToLogicalActivityImpl.getNavigationResult(params, false);
        }
        catch (Exception e)
        {
          m_log.finest("Target homepage cannot be found. Ignored.", e);
        }
        
        // A failed lookup leaves the empty string, and only root-relative URLs are stored as
        // bookmarks.
        if (tgtHomeURL.startsWith("/"))
        {          
          if (tgtHomeURL.startsWith("/em"))
          {
            // Removes the leading "/em", so "/em/faces/home" becomes "/faces/home".
            tgtHomeURL = tgtHomeURL.substring(3);
          }
          params.put("coexistBookMark", tgtHomeURL);
        }
      }
    }
  }

  /**
   * Restore the stored URL to the original parameter map.
   */
  private void restoreReturnURL()
  {
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    if (m_storedURL == null)
    {
      String tfID =
        ControllerContext.getInstance().getCurrentViewPort().getTaskFlowContext().getTaskFlowId().toString();
      m_log.fine("There is no stored URL of launching page. Maybe the train is launched " +
      "without invoking oracle.sysman.emSDK.view.train.TrainNavigationUtil.storeCurrentURL()?\n");
      m_log.fine("Task flow ID is " + tfID);
      // Records the task flow ID under this key so other code can tell that the default URL was
      // used.
      ipmBean.getParams().put(TRAIN_TEMPLATE_DEFAULT_URL_USED, tfID);
      m_storedURL = this.getDefaultReturnURL();
    }

    // This is the same key processReturnURL reads, so the launching page URL goes back into the
    // parameter map.
    ipmBean.getParams().put("EM_TRAIN_LAUNCH_PAGE_URL", m_storedURL);
  }

  /**
   * Gets the default return URL where this train is launched.
   * 
   * @return Default return URL
   */
  private String getDefaultReturnURL()
  {
    String defaultReturnURL = "";    
    String targetName = this.getTargetContextTargetName(); 
    String targetType = this.getTargetContextTargetType();

    // A target homepage is looked up only when both the target name and type are non-empty.
    if (targetName != null && targetName.length() > 0 &&
      targetType != null && targetType.length() > 0)
    {
      Map<String, String> params = new HashMap<String, String>();
      params.put("target", targetName);
      params.put("type", targetType);
      defaultReturnURL = IntegrationManager.getTargetHomepageURL(targetType, params);
    }
    
    // A null or empty lookup result falls back to the root "/em".
    if (defaultReturnURL == null || defaultReturnURL.length() == 0)
    {
      defaultReturnURL = "/em";
    }

    return defaultReturnURL;
  }

  /**
   * Set the launch in dialog flag. Should be set to true if the flow support launch in a popup
   * @param launchInPopup True if launch in popup
   */
  public void setLaunchInDialog(Boolean launchInPopup)
  {
    // Null is ignored, so the flag is never null.
    if (launchInPopup != null)
    {
      m_launchInDialog = launchInPopup;
    }
  }

  /**
   * 
   * @return True if the flow has been launched in dialog
   */
  public Boolean getLaunchInDialog()
  {
    return m_launchInDialog;
  }
}
