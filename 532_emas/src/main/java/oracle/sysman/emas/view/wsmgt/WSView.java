package oracle.sysman.emas.view.wsmgt;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.webservices.BodyPart;
import oracle.sysman.emInternalSDK.webservices.api.ArgType;
import oracle.sysman.emInternalSDK.webservices.api.ArrayArgType;
import oracle.sysman.emInternalSDK.webservices.api.ComplexArgType;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Method;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.Base64;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.wsmgt.AsyncResponseHandler;
import oracle.sysman.emas.model.wsmgt.MethodModel;
import oracle.sysman.emas.model.wsmgt.PortName;
import oracle.sysman.emas.model.wsmgt.RequestModel;
import oracle.sysman.emas.model.wsmgt.ResourceModel;
import oracle.sysman.emas.model.wsmgt.WSTestModel;
import oracle.sysman.emas.model.wsmgt.repo.SavedTest;
import oracle.sysman.emas.model.wsmgt.repo.SavedTests;
import oracle.sysman.emas.model.wsmmt.discovery.ServiceInfo;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Backing bean for the web service test page.
 */
public class WSView
{
  public static final String BEAN_NAME = "emas_view_wsmgt_wsview";
  
  /**
   * Id of the invoke buttom on the main page
   */
  public static final String INVOKE = "emT:invoke";
  
  /**
   * Id of the invoke buttom on the footer
   */
  public static final String INVOKE_FOOTER = "emT:invoke_footer";
 
  private static LoggerWrapper logger = 
          LoggerWrapper.getLogger(WSView.class);

  private static final Logger s_log = 
          Logger.getLogger(WSView.class, "oracle.sysman.emas.rsc.wsmgt.WSTestLogMsg");
  
  
  /**
   * Request tab key
   */
  //Keys for faking tabbed request response since 
  //we want to show response tab as focus when we are done invoking
  private static String REQTABKEY = "oracle_ws_test_random_key_req";
  
  /**
   * Response tab key
   */
  private static String RESTABKEY = "oracle_ws_test_random_key_res";
  
  /**
   * Message bundle key
   */
  private static String WS_BUNDLE = "oracle.sysman.emas.rsc.wsmgt.WSTestMsg";
 
  /**
   * Recursion token used to separate recursive type id value
   */
  private static String RECURSION_SEP = ":";
  
  private boolean response = false;
  
  private Set<String> recursive = null;
  
 
  /**
   * XSD date format.
   */
  private static final String XSD_DATE = "yyyy-MM-dd";

  /**
   * XSD time format.
   */
  private static final String XSD_TIME = "HH:mm:ss";
  
  /**
   * XSD dateTime format.
   */
  private static final String XSD_DATETIME = "yyyy-MM-dd'T'HH:mm:ss";
  
  /**
   * XSD date format
   */
  private static final DateFormat datefmt = new SimpleDateFormat(XSD_DATE);
  
  /**
   * XSD time format
   */
  private static final DateFormat timefmt = new SimpleDateFormat(XSD_TIME);
  
  /**
   * XSD dateTime format
   */
  private static final DateFormat dateTimefmt = new SimpleDateFormat(XSD_DATETIME);
  
  public WSView()
  {
    
  }
  
  private Map getSession()
  {
    return FacesContext.getCurrentInstance().getExternalContext()
      .getSessionMap();    
  }
  
  public String parseWSDL()
  {
    WSTestModel model = getWSModel();
    model.init();
    
    if(model.isParseError())
    {
      Throwable th = model.getParseException();
      Locale loc = NLSUtil.getClientLocale();
      ErrorPopupData error = new ErrorPopupData(WS_BUNDLE,
          "WS_TEST_PARSEERR_TITLE", "WS_TEST_PARSEERR_SHORT",
          "WS_TEST_PARSEERR_LONG", th, loc);
      
      s_log.severe("EM-00451", new Object[0]);
      
      try
      {
        // The domain is looked up first and the farm second. A target that is itself a weblogic
        // domain gets no association.
        String type = this.getCurrentTargetInstance().getType();
        if (!"weblogic_domain".equalsIgnoreCase(type))
        {
          AssocTargetInstance assoc = this.getAssociatedWeblogicDomainTarget();
          if (assoc == null)
          {
            assoc = this.getAssociatedFarmTarget();
          }
          if (assoc != null)
          {
            error.setTargetType(assoc.getAssocTgtType());
            error.setTargetName(assoc.getAssocTgtName());
          }
        }
      }
      catch (Exception e)
      {

      }
      
      ErrorPopupUtil.showErrorPopup(error);
      // The inline message is hidden so that only the error popup reports the parse failure.
      model.setShowInlineMsg(false);
      return null;
    }
    
    WSBindings bind = this.getWSBindings();
    if(bind != null)
    {
      try
      {
        // Clearing the bound tree tables makes them rebuild from the newly parsed WSDL.
        bind.setDataTreeTable(null);
        bind.setResponseTreeTable(null);
        
        FacesContext fcon = FacesContext.getCurrentInstance();
        
        RichPoll uicPoll = (RichPoll) fcon.getViewRoot().findComponent("emT:stress_poll_id");
        if(uicPoll != null)
        {
          // Integer.MAX_VALUE parks the stress poll rather than stopping it with -1. A new WSDL
          // then does not keep refreshing old stress metrics.
          uicPoll.setInterval(Integer.MAX_VALUE);
          RequestContext context = RequestContext.getCurrentInstance();
          context.addPartialTarget(uicPoll);
        }
      }
      catch(Exception ex)
      {
        
      }
    }
    
    return null;
  }
  
  private AssocTargetInstance getAssociatedWeblogicDomainTarget()
    throws Exception
  {
    AssocTargetInstance ret = this.getAssocFarmOrDomain(false);
    
    
    return ret;
  }
  
  private AssocTargetInstance getAssociatedFarmTarget()
    throws Exception
  {
    AssocTargetInstance ret = this.getAssocFarmOrDomain(true);
    
    
    return ret;
  }
  
  /**
   * Finds the associated farm or weblogic domain of the current target.
   * @param farm true for the farm, false for the weblogic domain
   * @return the association, or null if there is none
   * @throws Exception
   */
  private AssocTargetInstance getAssocFarmOrDomain(boolean farm)
    throws Exception
  {
    AssocTargetInstance ret = null;
    String type = null;
    if(farm)
    {
      type = "oracle_ias_farm";
    }
    else
    {
      type = "weblogic_domain";
    }
    
    TargetInstance current = this.getCurrentTargetInstance();
    Vector<AssocTargetInstance> assocs = current.getAssocTargetInstances();
    // The first association of the wanted type wins. The type comparison ignores case.
    for(AssocTargetInstance assoc : assocs)
    {
      if(type.equalsIgnoreCase(assoc.getAssocTgtType()))
      {
        ret = assoc;
        break;
      }
    }
    
    return ret;
  }
  
  /**
   * Looks up the current target from the request's target and type parameters.
   * @return
   * @throws Exception
   */
  private TargetInstance getCurrentTargetInstance()
    throws Exception
  {
    TargetInstance ret = null;
    FacesContext ctx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest)ctx.getExternalContext()
      .getRequest();
    // The target comes from the request parameters "target" and "type", so this works only on a
    // request that carries them.
    String name = req.getParameter("target");
    String type = req.getParameter("type");
    
    ret = TargetUtil.getTargetInstance(name, type);
        
    return ret;
  }
  
  /**
   * This method invokes the ws call either execute operation(document-literal or rpc)
   * or invoke method for rest ws call. Invoking methods for rest service 
   * does not use the underlying ws-client stubs.
   * @param event
   * @throws Exception
   */
  public void invokeTest(ActionEvent event)
    throws Exception
  {
    WSTestModel model = getWSModel();
    if(model != null)
    {
      // A WSDL is checked before a WADL. When neither is valid, nothing is invoked.
      if(model.isValidWSDL())
      {
        this.invokeOperation();
      }
      else if(model.isValidWADL())
      {
        this.invokeMethod();
      }
    }
  }
  
  /**
   * Load payload xml from a selected file instead of typing in.
   * @param event
   */
  public void loadXML(ValueChangeEvent event)
  {
    WSTestModel model = null;
    UploadedFile file = null;
    String fileName = null;
    InputStream is = null;
            
    try
    {
      file = (UploadedFile)event.getNewValue();
      fileName = file.getFilename();
      
      model = getWSModel();
      
      is = file.getInputStream();
      model.loadXML(is);
      
      
      //refresh the payload content
      RichInputText text = (RichInputText)
        AdfUtil.findComponent("emT:inputboxforrequest");
      RichTreeTable tree = (RichTreeTable)
        AdfUtil.findComponent("emT:bug_fix:ttrqst");
      if(text != null)
      {
        AdfUtil.addPartialTarget(text);
        AdfUtil.addPartialTarget(tree);
      }
    }
    catch(Exception ex)
    {
      Locale loc = NLSUtil.getClientLocale();
      ResourceBundle rb = ResourceBundle.getBundle(WS_BUNDLE, loc);
      String tmp = rb.getString("LOAD_PAYLOAD_FAILED_SHORT");
      String concise = MessageFormat.format(tmp, new String[]{ fileName});
      ex.printStackTrace();
      
      ErrorPopupData error = new ErrorPopupData(WS_BUNDLE,
          "LOAD_PAYLOAD_FAILED_TITLE", "LOAD_PAYLOAD_FAILED_SHORT",
          "LOAD_PAYLOAD_FAILED_LONG", ex, loc);
      
      ErrorPopupUtil.showErrorPopup(error);
      
      
    }
  }
  
  
  /**
   * Save request to a local user's file listed as a menu item under right-click.
   * @param context
   * @param out
   */
  public void saveXML(FacesContext context, OutputStream out)
  {
    WSTestModel model = null;
    String fileName = null;
            
    try
    {
      model = getWSModel();
      fileName = model.getFileName();
      model.saveXML(out);
    }
    catch(Exception ex)
    {
      Locale loc = NLSUtil.getClientLocale();
      ResourceBundle rb = ResourceBundle.getBundle(WS_BUNDLE, loc);
      String tmp = rb.getString("SAVE_PAYLOAD_FAILED_SHORT");
      String concise = MessageFormat.format(tmp, new String[]{ fileName});
      ex.printStackTrace();
      
      ErrorPopupData error = new ErrorPopupData(WS_BUNDLE,
          "SAVE_PAYLOAD_FAILED_TITLE", "SAVE_PAYLOAD_FAILED_SHORT",
          "SAVE_PAYLOAD_FAILED_LONG", ex, loc);
      
      ErrorPopupUtil.showErrorPopup(error);
      
      
    }
  }

  /**
   * Invokes the selected SOAP operation, either directly or as a
   * background stress test, and shows an error popup on failure.
   */
  public String invokeOperation()
  {
    String ret = null;
    WSTestModel model = getWSModel();
    WSBindings bind = this.getWSBindings();
    PortName port = null;
    String opname = null;
    boolean stress = false;
    boolean enableValidation = true;
    
    try
    {
      stress = model.isStress();
      enableValidation = model.isEnableValidation();
      
      //check if stress test is invoked.
      RichPoll poll = bind.getPoll();
      if(stress)
      {
        // poll to check for progress
        if (poll != null)
        {
          // A stress run polls every 30 ms so that pollListener can show progress and re-enable
          // the invoke buttons.
          poll.setInterval(30);
        }
      }
      else
      {
        if (poll != null)
        {
          // stop polling because the test is not a stress test
          poll.setInterval(-1);
        }
      }

      port = model.getSelectedServiceName().getSelectedPortName();
      opname = port.getSelectedOperationInfo().getOperationNameStr();
      
      if(stress)
      {
        //show the focus on the stress response
        AdfUtil.addScript("focusonstressresponse()");
      }
      else
      {
        AdfUtil.addScript("focusonresponse()");
      }
      
      //if validation is enabled do the validation before the call is 
      //actually made.
      if(enableValidation)
      {
        try
        {
          this.validateOperands(port);
        }
        catch(Exception ex)
        {
          // Validation failures have already been shown in their own popup, so this path returns
          // without the error popup below.
          return ret;
        }
      }
      
      //Keys for faking tabbed request response since 
      //we want to show response tab as focus when we are done invoking
      response = true;
      // Both flags are stored in the session to mark that an invoke has run. The response tab is
      // then shown as focused.
      this.getSession().put(REQTABKEY, new Boolean(true));
      this.getSession().put(RESTABKEY, new Boolean(true));
      
      //check if this is a stress test, if yes trigger a work manager
      //to call this in the background
      if(stress)
      {
        //call invoke method in the background and return null immediately
        port.setTestExecuted(false);
        
        //clear the metrics from this port
        port.clearStressResults();
        
        //register a run time name to the message store
        MessageStore store = MessageStore.getInstance();
        // A random suffix gives each background run its own message store entry. Runs started at
        // the same time then do not share progress messages.
        String messageStoreId = store.register("WS_TEST_PAGE_INVOKE_" + 
          new Random().nextLong(), "internal");
        
        Locale loc = NLSUtil.getClientLocale();
        
        //trigger work wrapper here
        WorkWrapper wrapper = new WorkWrapper();
        wrapper.setProcessingObject(model);
        // The work manager calls this model method by name on a background thread, so the name and
        // the argument types must match its signature exactly.
        wrapper.setMethod("invokeOperationWithProgressMessage");
        wrapper.setMessageId(messageStoreId);
        wrapper.setArgTypes(new Class[]{ String.class, Locale.class});
        // The arguments follow the order of setArgTypes: the store id first, then the locale.
        wrapper.setArgs(new Object[]{ messageStoreId, loc });
        WorkManager.getInstance().addWork(wrapper);
      }
      else
      {
        // The synchronous path returns the outcome of the model call, which the page uses as
        // navigation.
        ret = model.invokeOperation();
        
        //check if the response has an 'anyType' present
        //this may be again deep inside the structure
        boolean anytype = this.responseHasAnyTypeDefined(port);
        if(anytype)
        {
          // A response with anyType somewhere in it is shown as raw XML, because the tree view is
          // turned off for it.
          model.setResponseInputValue("xml");
          port.setResponseTreeView(false);
        }
      }
      
      //enable the response save button for this service
      model.setEnableSave(true);
      
      //switch the tab to response
      this.switchTab(false);

     
    }
    catch(Exception ex)
    {
      // port is still null if the failure happened before it was looked up.
      model.setResponseInputValue("xml");
      if(port != null)
      {
        port.setResponseTreeView(false);
      }
      
      //refresh the response payload too to show to 
      //re-format the message if there were any fault
      //returned
      RichInputText txt = (RichInputText)AdfUtil.findComponent("emT:iterr");
      if(txt != null)
      {
        AdfUtil.addPartialTarget(txt);
      }
      
      //switch the tab to response
      this.switchTab(false);
      s_log.severe("EM-00453", new Object[0]);
      ex.printStackTrace();
      Locale loc = NLSUtil.getClientLocale();
      
      ErrorPopupData error = new ErrorPopupData(WS_BUNDLE,
          "WSCALL_ERROR_TITLE", "WSCALL_ERROR_SHORT",
          "WSCALL_ERROR_LONG", ex, loc);
      
      ResourceBundle rb = ResourceBundle.getBundle(WS_BUNDLE, loc);
      String tmp = rb.getString("WSCALL_ERROR_SHORT");
      // opname is null if the failure came before the operation was looked up.
      String concise = MessageFormat.format(tmp, new String[]{ opname});
      
      error.setEmErrorConciseMsg(concise);
      
      if(port != null && 
         port.isFault())
      {
        tmp = rb.getString("WSCALL_FAULT_LONG");
        
        //code to replace html control characters in the fault string
        //so that the dialog is formatted well
        String faultStr = port.getFaultStr();
        
        if(faultStr != null)
        {
          // The fault text is escaped so that markup in it shows as text in the popup.
          faultStr = faultStr.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
        }
        
        String longmsg = MessageFormat.format(tmp, 
          new String[]{ faultStr});
        error.setEmErrorDetailMsg(longmsg);
      }
      
      try
      {
        String type = this.getCurrentTargetInstance().getType();
        if (!"weblogic_domain".equalsIgnoreCase(type))
        {
          AssocTargetInstance assoc = this.getAssociatedWeblogicDomainTarget();
          if (assoc == null)
          {
            assoc = this.getAssociatedFarmTarget();
          }
          if (assoc != null)
          {
            error.setTargetType(assoc.getAssocTgtType());
            error.setTargetName(assoc.getAssocTgtName());
          }
        }
      }
      catch (Exception e)
      {

      }
      
      ErrorPopupUtil.showErrorPopup(error);
               
    }
    
    return ret;
    
  }
  
  /**
   * Invokes the selected REST method.
   * @throws Exception
   */
  public void invokeMethod()
    throws Exception
  {
    WSTestModel model = getWSModel();
    model.invokeMethod();
    
    //show the focus on the response
    AdfUtil.addScript("focusonresponse()");
    
    //The below pieces of codes are 'hacks' to 
    //allow the java code to identify when the 
    //response is done
    response = true;
    this.getSession().put(REQTABKEY, new Boolean(true));
    this.getSession().put(RESTABKEY, new Boolean(true));
    
    //switch the tab to response
    this.switchTab(false);

  }
  
  /**
   * Switch the page over to a particular tab
   * This method has to be able to handle the pre-rendering of
   * this action
   * @param request
   */
  //Fakes the tabbed request response page
  private void switchTab(boolean request)
  {
    try
    {
      RichPanelTabbed rpt = 
        (RichPanelTabbed)AdfUtil.findComponent("emT:tabbedrequestresponsepanel");
      RichShowDetailItem req = 
        (RichShowDetailItem)AdfUtil.findComponent("emT:requesttab");
      RichShowDetailItem resp = 
        (RichShowDetailItem)AdfUtil.findComponent("emT:responsetab");
      
      // Exactly one of the two tabs is disclosed. true selects the request tab and false the
      // response tab.
      req.setDisclosed(request);
      resp.setDisclosed(!request);
      
      // The panel and both tabs are re-rendered so the new disclosure shows without a full page
      // load.
      AdfUtil.addPartialTarget(rpt);
      AdfUtil.addPartialTarget(req);
      AdfUtil.addPartialTarget(resp);
    }
    catch(Exception ex)
    {
      //eat this exception as  this is a nice to have functionality
    }
  }
  
  /**
   * This method is called when an operation gets invoked from the saved
   * operation glass pane
   */
  public String invokeOperationFromSave()
  {
    String ret = null;
    PortName port = null;
    
    try
    {
      // get the information about the saved test
      WSTestModel model = (WSTestModel)this.getWSModel();
      if (model == null)
      {
        return null;
      }
      SavedTests tests = (SavedTests) EMObjectUtil
        .getEMObject("viewScope.emas_model_wsmgt_repo_savedtests");
      
      // With no saved tests the page is reset, and the invoke below still runs against the default
      // state.
      if(tests == null || 
         tests.getSavedTests().size() == 0 )
      {
        //if there are no saved tests or there is no selection
        //then just reset the page to the default.
        model.resetPageToDefault(false);
      }
      else
      {
        SavedTest test = tests.getSelectedSavedTest();
      
        // initialize the model with the information from the saved glass pane
        //don't worry about service name and port name - that will be taken
        //care of by the epwsdlanalyzer
        model.setInputWSDLURL(test.getEndPoint());
        model.setTestName(test.getTestName());
        model.setDescription(test.getDescription());
        model.setInputRequest(test.getRequest());
        
        //case where there are multiple saved test results
        if(model.getSelectedServiceName() == null)
        {
          if(tests.getSavedTests().size() > 1)
          {
            LocalizedMessage det = 
                    new LocalizedMessage(
                    "oracle.sysman.emas.rsc.wsmgt.WSTestMsg", "NO_SELECT", null);
                    FacesMessage msg = new FacesMessage(
              FacesMessage.SEVERITY_ERROR, "", det.toString());
            FacesContext.getCurrentInstance().addMessage(null, msg);
            return ret;
          }

        }
      }
      
      AdfUtil.addScript("focusonresponse()");
      
      //Keys for faking tabbed request response since 
      //we want to show response tab as focus when we are done invoking
      response = true;
      this.getSession().put(REQTABKEY, new Boolean(true));
      this.getSession().put(RESTABKEY, new Boolean(true));
      
      ret = model.invokeOperation();
      
      //enable the response save button for this service
      model.setEnableSave(true);
      
      //check if the response has an 'anyType' present
      //this may be again deep inside the structure
      port = model.getSelectedServiceName().getSelectedPortName();
      
      boolean anytype = this.responseHasAnyTypeDefined(port);
      if(anytype)
      {
        model.setResponseInputValue("xml");
        port.setResponseTreeView(false);
      }
      
      //switch the tab to response
      this.switchTab(false);
    }
    catch(Exception ex)
    {
      String exMsg = ex.getMessage();
      String shortMsg = null;

      // A message containing "InvalidSecurity" gets a security-specific summary. All other
      // failures use the generic one.
      if(exMsg!= null && exMsg.indexOf("InvalidSecurity") >= 0)
      {
        shortMsg = "WSCALL_INVALID_SECURITY";
      }
      else
      {
        shortMsg = "WSCALL_ERROR_SUM";
      }
      
      Locale loc = NLSUtil.getClientLocale();
      ErrorPopupData error = new ErrorPopupData(WS_BUNDLE,
          "WSCALL_ERROR_TITLE", shortMsg,
          "WSCALL_ERROR_LONG", ex, loc);
      
      try
      {
        String type = this.getCurrentTargetInstance().getType();
        if (!"weblogic_domain".equalsIgnoreCase(type))
        {
          AssocTargetInstance assoc = this.getAssociatedWeblogicDomainTarget();
          if (assoc == null)
          {
            assoc = this.getAssociatedFarmTarget();
          }
          if (assoc != null)
          {
            error.setTargetType(assoc.getAssocTgtType());
            error.setTargetName(assoc.getAssocTgtName());
          }
        }
      }
      catch (Exception e)
      {

      }
      
      ErrorPopupUtil.showErrorPopup(error);
    }
    
    return ret;
  }
  
  public void resourceChanged(ValueChangeEvent e)
  {
    RichInputFile loadXML = null;
    
    // Force a reload of RichInputFile
    loadXML = (RichInputFile)AdfUtil.findComponent("emT:if03");
    if (loadXML != null)
    {
      // Resetting drops the previous upload, so choosing the same file again fires a value change.
      loadXML.resetValue();
      AdfUtil.addPartialTarget(loadXML);
    }
    
  } 
  
  public boolean isFileResponse()
  {
    boolean retVal = false;
    WSTestModel model = this.getWSModel();
    // Only a WADL whose response media type is file based gives true.
    if(model.isValidWADL() && model.isResponseMediaTypeFileBased())
    {
      retVal = true;
    }
    
    return retVal;
  }
  
  /**
   * Sets the request kind of the selected REST request and tells
   * whether its content comes from a file.
   * @return
   */
  public boolean isFileRequest()
  {
    boolean retVal = false;
    WSTestModel model = this.getWSModel();
    ResourceModel resourceModel = null;
    MethodModel methodModel = null;
    RequestModel requestModel = null;
    
    if(model != null)
    {
      resourceModel = model.getSelectedResourceModel();
      methodModel = (resourceModel != null)? resourceModel.getSelectedMethodModel(): null;
      requestModel = (methodModel != null)? methodModel.getSelectedRequestModel(): null;
      
      if(requestModel != null)
      {
        // Multipart is checked first, so a multipart method is never treated as a file request.
        // The request kind is set as a side effect of this getter.
        if(this.isMimeMultipart())
        {
          requestModel.setMultipartRequest();
          retVal = false;
        }
        else if(model.isValidWADL() && model.isRequestMediaTypeFileBased())
        {
          requestModel.setFileRequest();
          retVal = true;
        }
        //REST services, with textual/xml, plain text content
        else
        {
          requestModel.setPlainTextRequest();
          retVal = false;
        }
      }
    }
    
    return retVal;
  }

  /**
   * Uses the uploaded file as the request entity and warns when its
   * content type does not match the declared media type.
   * @param e
   */
  public void handleContentFileChange(ValueChangeEvent e)
  {
    WSTestModel model = this.getWSModel();
    ResourceModel resourceModel = null;
    MethodModel methodModel = null;
    RequestModel requestModel = null;
    UploadedFile file = (UploadedFile)e.getNewValue();
    InputStream is = null;
    String contentType = null;
    String warnMsg = null;
    String expectedContentType = null;
    
    // The model is dereferenced here, before the null check below, so a missing model fails at
    // this line.
    resourceModel = model.getSelectedResourceModel();
    methodModel = (resourceModel != null)? resourceModel.getSelectedMethodModel(): null;
    requestModel = (methodModel != null)? methodModel.getSelectedRequestModel(): null;
    
    if(model != null && 
       file != null)
    {
      try
      {
        is = file.getInputStream();
        
        if(requestModel != null)
        {
          // The request keeps the open stream of the uploaded file. The mismatch check below only
          // warns and does not undo this.
          requestModel.setEntity(is);
        }
        
        contentType = file.getContentType();
        
        if(contentType != null)
        {
          contentType = contentType.toLowerCase();
        }
        
        if(requestModel != null)
        {        
          expectedContentType = requestModel.getMediaType().getName();
          
          if(expectedContentType != null)
          {
            expectedContentType = expectedContentType.toLowerCase();
 
            //trim the semi-colon if any int he declared media type
            int semi = expectedContentType.indexOf(";");
            expectedContentType = (semi > 0)? 
              expectedContentType.substring(0, semi):
              expectedContentType;
              
            if(expectedContentType.endsWith("/*"))
            {
              //trim to the previous slash
              //so that: application/* --> application/
              int starIndex = expectedContentType.indexOf("*");
              expectedContentType = expectedContentType.substring(0, starIndex);
              // contentType is null when the upload reports no type, which counts as a mismatch.
              if(contentType == null || contentType.startsWith(expectedContentType) == false)
              {
                //warn
                this.warnContentTypeMismatch();
              }
            }
            else if(contentType == null || contentType.equals(expectedContentType) == false)
            {
              //warn;
              this.warnContentTypeMismatch();
            }
          }
        }
      }
      catch(IOException ex)
      {
        ex.printStackTrace();
      }
    }
  }
  
  /**
   * Input validator for the response file download.
   * This code validates if the response directory is a valid folder
   * @param ctx
   * @param ui
   * @param val
   * @throws ValidatorException
   */
  public void validateResponseDirectory(FacesContext ctx, UIComponent ui, Object val)
    throws ValidatorException
  {
    boolean retVal = false;
    String strDir = (val != null)? (String)val: null;
    File outFile = null;
    boolean isDir = false;
    boolean exists = false;
    boolean writable = false;
    
    if(strDir != null)
    {
      outFile = new File(strDir);
      exists = outFile.exists();
      isDir = outFile.isDirectory();
      writable = outFile.canWrite();
      
      // The folder must exist and be a directory. Writability is read but not required. A null
      // value is always rejected.
      if(exists && isDir)
      {
        retVal = true;
      }
    }
    
    if(!retVal)
    {
      LocalizedMessage invalidDir = 
        new LocalizedMessage(
          "oracle.sysman.emas.rsc.wsmgt.WSTestMsg", "INVALID_RESPONSE_DIR", null);
      FacesMessage msg = new FacesMessage(
        FacesMessage.SEVERITY_WARN, "", invalidDir.toString());
      throw new ValidatorException(msg);
    }
  }

  /**
   * Warning message for content type mismatch
   */
  private void warnContentTypeMismatch()
  {
    LocalizedMessage det = 
      new LocalizedMessage(
      "oracle.sysman.emas.rsc.wsmgt.WSTestMsg", "FILE_TYPE_NOT_CONTENT_TYPE", null);
    FacesMessage msg = new FacesMessage(
      FacesMessage.SEVERITY_WARN, "", det.toString());
    FacesContext.getCurrentInstance().addMessage(null, msg);
  }

  /**
   * Tells whether a body part row is selected.
   * @return
   */
  public boolean isSelected()
  {
    boolean val = false;
    WSBindings binding = this.getWSBindings();
    RichTreeTable partTable = (binding != null)? 
      binding.getPartTable(): null;
    RowKeySet rkSet = (partTable != null)? 
      partTable.getSelectedRowKeys():null;
    Iterator iKeySet = (rkSet != null)? rkSet.iterator():null;
    BodyPart row = null;
    Object rowKey = null;

    row = this.getSelectedRowData();
    // Selection means the first selected row resolves to data.
    val = (row != null);
    
    return val;
  }
  
  private BodyPart getSelectedRowData()
  {
    BodyPart retVal = null;
    WSBindings binding = this.getWSBindings();
    RichTreeTable partTable = (binding != null)? 
        binding.getPartTable(): null;
    RowKeySet rkSet = (partTable != null)? 
      partTable.getSelectedRowKeys():null;
    Iterator iKeySet = (rkSet != null)? rkSet.iterator():null;
    Object rowKey = null;
    
    if(iKeySet != null && iKeySet.hasNext())
    {
      rowKey = iKeySet.next();
      // Only the first selected key is used. setRowKey makes the table current on that row, so
      // getRowData returns it.
      partTable.setRowKey(rowKey);
      retVal = (BodyPart) partTable.getRowData();
    }
    
    return retVal;
  }
  
  public void handleAddPart(ActionEvent e)
  {
    String val = "viewScope.emas_view_wsmgt_bodypart";
    BodyPartView bean = (BodyPartView)EMObjectUtil.getEMObject(val);
    // The popup opens only when the body part bean is present in view scope. The bean is reset
    // first so it starts empty.
    if(bean != null)
    {
      bean.init();
      AdfUtil.addScript("showCreateBodyPartPopup();");
    }    
  }
  
  public void handlePartRowSelection(SelectionEvent e)
  {
    this.refreshBodyPartMenuItem();
  }
  
  public void handleRemovePart(ActionEvent e)
  {
    WSTestModel model = this.getWSModel();
    BodyPart row = this.getSelectedRowData();
    
    if(model != null)
    {
      // A null row is passed through when nothing is selected, and the model must handle it.
      model.removeBodyPart(row);
    }
    
    RichTreeTable tree  = (RichTreeTable)
      AdfUtil.findComponent("emT:pcl01:trtbl01");
    if(tree != null)
    {
      AdfUtil.addPartialTarget(tree);
    }
    
    this.refreshBodyPartMenuItem();
  }
  
  private void refreshBodyPartMenuItem()
  {
    RichCommandMenuItem remove = (RichCommandMenuItem)
        AdfUtil.findComponent("emT:pcl01:mi02");
    RichCommandMenuItem edit = (RichCommandMenuItem)
        AdfUtil.findComponent("emT:pcl01:mi03");
    RichCommandMenuItem up = (RichCommandMenuItem)
        AdfUtil.findComponent("emT:pcl01:mi04");
    RichCommandMenuItem down = (RichCommandMenuItem)
        AdfUtil.findComponent("emT:pcl01:mi05");
        
    if(remove != null)
    {
      AdfUtil.addPartialTarget(remove);
    }
    
    if(edit!= null)
    {
      AdfUtil.addPartialTarget(edit);
    }
    
    if(up!= null)
    {
      AdfUtil.addPartialTarget(up);
    }
    
    if(down != null)
    {
      AdfUtil.addPartialTarget(down);
    }
  }
  
  public void handleEditPart(ActionEvent e)
  {
    WSTestModel model = this.getWSModel();
    String val = "viewScope.emas_view_wsmgt_bodypart";
    BodyPartView bean = (BodyPartView)EMObjectUtil.getEMObject(val);
    BodyPart selPart = this.getSelectedRowData();
    if(selPart != null && 
       bean != null)
    {
      bean.setBodyPart(selPart);
      // The edit flag tells the shared popup to update this part rather than add a new one.
      bean.setEditInProgress(true);
      AdfUtil.addScript("showCreateBodyPartPopup();");
    }     
  }
  
  public void handleMoveUp(ActionEvent e)
  {
    WSTestModel model = this.getWSModel();
    BodyPart row = this.getSelectedRowData();
    
    if(model != null)
    {
      model.movePartUp(row);
    }
    
    RichTreeTable tree  = (RichTreeTable)
      AdfUtil.findComponent("emT:pcl01:trtbl01");
    if(tree != null)
    {
      AdfUtil.addPartialTarget(tree);
    }
    this.refreshBodyPartMenuItem();
    
  }
  
  public void handleMoveDown(ActionEvent e)
  {
    WSTestModel model = this.getWSModel();
    BodyPart row = this.getSelectedRowData();
    
    if(model != null)
    {
      model.movePartDown(row);
    }
    
    RichTreeTable tree  = (RichTreeTable)
      AdfUtil.findComponent("emT:pcl01:trtbl01");
    if(tree != null)
    {
      AdfUtil.addPartialTarget(tree);
    }
    this.refreshBodyPartMenuItem();
  }
  
  public boolean isCanMoveUp()
  {
    boolean retVal = false;
    WSTestModel model = this.getWSModel();
    BodyPart part = null;
    
    if(model != null)
    {
      part = this.getSelectedRowData();
      retVal = model.canMoveUp(part);
    }
    
    return retVal;
  }
  
  public boolean isCanMoveDown()
  {
    boolean retVal = false;
    WSTestModel model = this.getWSModel();
    BodyPart part = null;
    
    if(model != null)
    {
      part = this.getSelectedRowData();
      retVal = model.canMoveDown(part);
    }
    
    return retVal;
  }
  
  public void handleEndPtURLEnable(ValueChangeEvent event)
  {
    // The unboxing throws if the new value is null. The same holds for every boolean handler
    // below.
    boolean  value = ((Boolean)event.getNewValue()).booleanValue();    
    WSTestModel model = this.getWSModel();
    
    if (model == null)
    {
      return;
    }
    model.setEnableEndPtURL(value);

  }
  
  /**
   * Clear out Basic Authorization credentials from the session
   * @param model
   */
  private void clearBasicAuthCred(WSTestModel model)
  {    
    if (model != null)
    {
      // Clear credentials from the session
      model.setHttpuser(null);
      model.setHttppass(null);
      model.setHttpauth(false);
    }
  }
  
  /**
   * Handle selection between different types of security
   * @param event
   */
  public void handleSec(ValueChangeEvent event)
  {
    boolean  value = ((Boolean)event.getNewValue()).booleanValue();
    // A radio button fires for both the button it deselects and the one it selects. Only the
    // selected one, with value true, is acted on.
    if (value == false)
    {
      return;
    }

    WSTestModel model = this.getWSModel();
    
    if (model == null)
    {
      return;
    }
    
    // Basic auth credentials are cleared on every choice, including httpauth itself, so switching
    // never carries old credentials over.
    clearBasicAuthCred(model);

    RichSelectBooleanRadio src  = (RichSelectBooleanRadio) event.getComponent(); 
    String id = src.getId();
    // Set flag to disable and enable fields as necessary on the JSF page
    if ("wssec".equalsIgnoreCase(id))
    {
      model.setWssec(true);
      model.setHttpauth(false);
      model.setSecnone(false);
      model.setSecpolicy(false);
    }
    else if ("httpauth".equalsIgnoreCase(id))
    {
      model.setWssec(false);
      model.setHttpauth(true);
      model.setSecnone(false);
      model.setSecpolicy(false);
    }
    else if ("secpolicy".equalsIgnoreCase(id))
    {
      model.setWssec(false);
      model.setHttpauth(false);
      model.setSecnone(false);
      model.setSecpolicy(true);
    }
    else if ("secnone".equalsIgnoreCase(id))
    {
      model.setWssec(false);
      model.setHttpauth(false);
      model.setSecnone(true);
      model.setSecpolicy(false);
    }
    
    // Sufficient auth display and input tag is disabled as necessary
    model.initSecDisplay();    
  }

  /**
   * Handle selection between basic auth and none as security type
   * @param event
   */
  public void handleAuth(ValueChangeEvent event)
  {
    boolean  value = ((Boolean)event.getNewValue()).booleanValue();    

    WSTestModel model = this.getWSModel();
    if (model == null)
    {
      return;
    }
    // Set flag to disable and enable fields as necessary on the JSF page
    if (value)
    {
      model.setWssec(false);
      model.setHttpauth(true);
      model.setSecnone(false);
      model.setSecpolicy(false);
    }
    else
    {
      model.setWssec(false);
      model.setHttpauth(false);
      model.setSecnone(true);
      model.setSecpolicy(false);
    }
    // Sufficient auth display and input tag is disabled as necessary
    model.initSecDisplay();
  }
  
  /**
   * Handles the WS-RM, WS-Addressing and MTOM radio groups.
   * @param event
   */
  public void handleQoS(ValueChangeEvent event)
  {
    boolean  value = ((Boolean)event.getNewValue()).booleanValue();
    if(!value)
    {
      return;
    }
    
    WSTestModel model = this.getWSModel();
    
    if (model == null)
    {
      return;
    }
    
    RichSelectBooleanRadio src  = (RichSelectBooleanRadio) event.getComponent(); 
    String id = src.getId();
    String grp = src.getGroup();
    
    if("wsrm".equalsIgnoreCase(grp))
    {
      // Set flag to disable and enable fields as necessary on the JSF page
      model.setWsrmauto(false);
      model.setWsrmnone(false);
      model.setWsrmcustom(false);
      
      // Ids are matched by suffix, so an id ending in "auto", "none" or "custom" selects that
      // mode. With no match, all three flags stay false.
      if(id.endsWith("auto"))
      {
        model.setWsrmauto(true);
      }
      else if(id.endsWith("none"))
      {
        model.setWsrmnone(true);
      }
      else if(id.endsWith("custom"))
      {
        model.setWsrmcustom(true);
      }      
    }
    else if("wsaddr".equalsIgnoreCase(grp))
    {
      model.setWsaddrauto(false);
      model.setWsaddrnone(false);
      model.setWsaddrcustom(false);
      
      if(id.endsWith("auto"))
      {
        model.setWsaddrauto(true);
      }
      else if(id.endsWith("none"))
      {
        model.setWsaddrnone(true);
      }
      else if(id.endsWith("custom"))
      {
        model.setWsaddrcustom(true);
      }
    }
    else if("mtom".equalsIgnoreCase(grp))
    {
      model.setMtomauto(false);
      model.setMtomnone(false);
      model.setMtomcustom(false);

      if(id.endsWith("auto"))
      {
        model.setMtomauto(true);
      }
      else if(id.endsWith("none"))
      {
        model.setMtomnone(true);
      }
      else if(id.endsWith("custom"))
      {
        model.setMtomcustom(true);
      }
    }
  }
  
  public void addEmptyNVPair()
    throws Exception
  {
    WSTestModel model = this.getWSModel();    
    model.addEmptyNVPair();
    
    RichTable rt = (RichTable)AdfUtil.findComponent("emT:nvpairtable");
    AdfUtil.addPartialTarget(rt);
  }
  
  
  public void deleteNVPair()
    throws Exception
  {
    WSTestModel model = this.getWSModel();    
    model.deleteNVPair();
  } 
  
  public void selectNVPairRow(SelectionEvent selectionEvent)
    throws Exception
  {
    WSTestModel model = this.getWSModel(); 
    RichTable srcTable = (RichTable)selectionEvent.getSource();
    if (srcTable != null)
    {
      model.setSelectedNVPair(srcTable.getSelectedRowData());
    }
  }
  
  /**
   * Stores the selected compatible policies in the model.
   * @param event
   */
  public void handleCompatiblePolicies(ValueChangeEvent event)
  {
    Object component = event.getComponent();
    WSTestModel model = this.getWSModel();
    
    if(component == null || 
       model == null)
    {
      return;
    }
    
    // The component returns a list of the selected policy names, which is stored as given,
    // including null.
    List<String> newValue = (List<String>)event.getNewValue();
    model.setEnabledCompatiblePolicies(newValue);
  }
  
  /**
   * Stores the selected other policies in the model and refreshes
   * the dependent components.
   * @param event
   */
  public void handleOtherPolicies(ValueChangeEvent event)
  {
    Object component = event.getComponent();
    WSTestModel model = this.getWSModel();
    
    if(component == null || 
       model == null)
    {
      return;
    }
    
    List<String> newValue = (List<String>)event.getNewValue();
    model.setEnabledOtherPolicies(newValue);
    
    RichSelectBooleanCheckbox cbx = 
      (RichSelectBooleanCheckbox)AdfUtil.findComponent("emT:advancedOptionsChkbox");
    if(cbx != null)
    {
      AdfUtil.addPartialTarget(cbx);
    }
    
    if(newValue == null || 
       newValue.isEmpty())
    {
      //reload the other policies
      UIComponent rpt = AdfUtil.findComponent("emT:tl3");
      RequestContext context = RequestContext.getCurrentInstance();
      if(rpt != null)
      {
        context.addPartialTarget(rpt);
      }
      // Rendering is forced at once so the reloaded policy list replaces the emptied selection.
      FacesContext.getCurrentInstance().renderResponse();
    }
  }
  
  // Load keys button
  public void handleLoadKeys()
  {
    WSTestModel model = this.getWSModel();
    if (model == null)
    {
      return;
    }
    try
    {
      model.loadKeys();
    }
    catch (Exception e)
    {
      Locale loc = NLSUtil.getClientLocale();
      
      Throwable th = e.getCause();
      if(th == null)
      {
        // The cause is shown when present. Otherwise the message is wrapped so the popup always
        // has a throwable.
        th = new Throwable(e.getMessage());
      }
      
      ErrorPopupData error = new ErrorPopupData(WS_BUNDLE,
          "WS_TEST_KEYSTOREERR_TITLE", "WS_TEST_KEYSTOREERR_SHORT",
          "WS_TEST_KEYSTOREERR_LONG", th, loc);
      
      s_log.severe("EM-00457", new Object[0]);
      ErrorPopupUtil.showErrorPopup(error);
    }
  }
  
  //Advanced options select boolean checkbox for security related
  //policies.
  public void handleAdvancedOptions(ValueChangeEvent event)
  {
    boolean  value = ((Boolean)event.getNewValue()).booleanValue();
        
    WSTestModel model = this.getWSModel();
    
    if (model == null)
    {
      return;
    }
    
    RichSelectBooleanCheckbox src = (RichSelectBooleanCheckbox) event.getComponent(); 
    String id = src.getId();
    
    // Set flag to disable and enable fields as necessary on the JSF page
    if ("advancedOptionsChkbox".equalsIgnoreCase(id))
    {
      model.setAdvancedOptions(value);
      model.setShowAdvanceOptions(value);
    }
    
  }
  
  /**
   * Handle value change of the http option checkboxes.
   * @param event
   * @throws Exception
   */
  public void handleHttp(ValueChangeEvent event)
    throws Exception
  {
    boolean  value = ((Boolean)event.getNewValue()).booleanValue();

    WSTestModel model = this.getWSModel();
    
    if (model == null)
    {
      return;
    }
    
    RichSelectBooleanCheckbox src = (RichSelectBooleanCheckbox) event.getComponent(); 
    String id = src.getId();
    
    // Set flag to disable and enable fields as necessary on the JSF page
    if ("soap_action".equalsIgnoreCase(id))
    {
      //Set value in model for the SOAP Action indicator
      model.setSoapactionoption(value);
    }
    else if("conv_id".equalsIgnoreCase(id))
    {
      model.setShowconvID(value);
    }
    else if("async_enable".equalsIgnoreCase(id))
    {
      model.setAsync(value);
    }
    else if("stress_enable".equalsIgnoreCase(id))
    {
      model.setStress(value);
    }

    // refresh the http display state
    model.initHttpDisplay();
  }
  
  //Same event handler. Initialize all of them to false.. set one to true
  public void handleAdditionalOptions(ValueChangeEvent event)
    throws Exception
  {
    boolean  value = ((Boolean)event.getNewValue()).booleanValue();
    // Only the newly selected radio is handled, and exactly one of async, stress and none is left
    // true.
    if(!value)
    {
      return;
    }
    
    WSTestModel model = this.getWSModel();
    
    if (model == null)
    {
      return;
    }
    
    RichSelectBooleanRadio src = (RichSelectBooleanRadio) event.getComponent(); 
    String id = src.getId();

    if("async_enable".equalsIgnoreCase(id))
    {
      model.setAsync(true);
      model.setStress(false);
      model.setAdditionalnone(false);
    }
    else if("stress_enable".equalsIgnoreCase(id))
    {
      model.setAsync(false);
      model.setStress(true);
      model.setAdditionalnone(false);
    }
    else if("additionalnone".equalsIgnoreCase(id))
    {
      model.setAsync(false);
      model.setStress(false);
      model.setAdditionalnone(true);
    }
    
    AdfUtil.addPartialTarget("emT:showdetstresstest");
  }
    
  /**
   * Event listener to allow user to change value of SOAP ACTION 
   * as http header.
   * @param event
   * @throws Exception
   */
  public void handleSoapAction(ValueChangeEvent event)
    throws Exception
  {
    boolean  value = ((Boolean)event.getNewValue()).booleanValue();
    WSTestModel model = this.getWSModel();
    
    if (model == null)
    {
      return;
    }
    //Set value in model for the SOAP Action indicator
    model.setSoapactionoption(value);
    
    // refresh the http display state
    model.initHttpDisplay();
    
    RichInputText text = (RichInputText)AdfUtil.findComponent("emT:soapactioninput");
    // This throws if the input is not on the page. It is looked up without a null check.
    text.setDisabled(!value);
    text.setRequired(value);
    
    AdfUtil.addPartialTarget(text);
  }
  
  public void handleEnableValidation(ValueChangeEvent event)
    throws Exception
  {
    boolean  value = ((Boolean)event.getNewValue()).booleanValue();
    WSTestModel model = this.getWSModel();
    
    if (model == null)
    {
      return;
    }
       
    model.setEnableValidation(value);
  }
  
  public void handleSelectResponseKey(ValueChangeEvent event)
    throws Exception
  {
    WSTestModel model = this.getWSModel();
    if (model == null)
    {
      return;
    }
    
    String responseKey = (String)event.getNewValue();
    if(responseKey == null || 
       responseKey.trim().length() == 0)
    {
      return;
    }
    
    String username = EMExecutionContext.getExecutionContext().getEMUser();
    Base64 base64 = new Base64();
    // The lookup key is Base64 of "user:key", so each user sees only responses stored under their
    // own name.
    String encodedKey = base64.encode(username + ":" + responseKey.trim());
    model.setAsyncresponse(AsyncResponseHandler.getResponse(encodedKey));
    
    RichInputText response = (RichInputText)AdfUtil.findComponent("asyncresponsetext");
    if(response != null)
    {
      AdfUtil.addPartialTarget(response);
    } 
  }
  
  /**
   * Looks up the asynchronous response stored for the current user
   * and the entered response key.
   */
  public void handleSearchAsyncResponse()
  {
    WSTestModel model = getWSModel();
    if (model == null)
    {
      return;
    }
    
    String responseKey = model.getResponsekey();
    if(responseKey == null || 
       responseKey.trim().length() == 0)
    {
      // An empty key is still looked up, as "user:".
      responseKey = "";
    }
    String username = EMExecutionContext.getExecutionContext().getEMUser();
    Base64 base64 = new Base64();
    String encodedKey = base64.encode(username + ":" + responseKey.trim());
    String responseStr = AsyncResponseHandler.getResponse(encodedKey);
    // A null result is not reported, and only an empty string shows the "no response" message.
    if(responseStr != null && responseStr.length() == 0)
    {
      Locale loc = NLSUtil.getClientLocale();
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emas.rsc.wsmgt.WSTestMsg", loc);
      String searchError = MessageFormat.format(rb.getString("NO_RESPONSE"),
        new String[]{responseKey});
      model.setSearchError(searchError);
      model.setShowInlineMsg(true);
    }

    model.setAsyncresponse(AsyncResponseHandler.getResponse(encodedKey));
    
    RichInputText response = (RichInputText)AdfUtil.findComponent("asyncresponsetext");
    if (response != null)
    {
      AdfUtil.addPartialTarget(response);
    }
    // The private overload repeats the lookup and the refresh for the same key.
    this.handleSearchAsyncResponse(responseKey);
  }
  
  private void handleSearchAsyncResponse(String responseKey)
  {
    WSTestModel model = getWSModel();
    if (model == null)
    {
      return;
    }
    
    if(responseKey == null || 
       responseKey.trim().length() == 0)
    {
      responseKey = ""; 
    }
    String username = EMExecutionContext.getExecutionContext().getEMUser();
    Base64 base64 = new Base64();
    String encodedKey = base64.encode(username + ":" + responseKey.trim());
    model.setAsyncresponse(AsyncResponseHandler.getResponse(encodedKey));
    
    RichInputText response = (RichInputText)AdfUtil.findComponent("asyncresponsetext");
    if (response != null)
    {
      AdfUtil.addPartialTarget(response);
    } 
  }
  
  public void addEmptyHttpHeaderNVPair()
    throws Exception
  {
    WSTestModel model = this.getWSModel();    
    model.addEmptyHttpHeaderNVPair();
    
    RichTable rt = (RichTable)AdfUtil.findComponent("emT:nvtbl2");
    AdfUtil.addPartialTarget(rt);
  }
  
  public void deleteHttpHeaderNVPair()
    throws Exception
  {
    WSTestModel model = this.getWSModel();    
    model.deleteHttpHeaderNVPair();
  }
  
  public void selectHttpHeaderNVPairRow(SelectionEvent selectionEvent)
    throws Exception
  {
    WSTestModel model = this.getWSModel(); 
    RichTable srcTable = (RichTable)selectionEvent.getSource();
    if (srcTable != null)
    {
      model.setSelectedHttpHeaderNVPair(srcTable.getSelectedRowData());
    }
  }
  
  public void toggleTreeXMLView(ValueChangeEvent event)
    throws Exception
  {
    String value = (String)event.getNewValue();
    WSTestModel model = this.getWSModel();
    
    if (model == null)
    {
      return;
    }
    
    RichSelectOneChoice src = (RichSelectOneChoice) event.getComponent(); 
    String id = src.getId();

    //toggle between the tree and the xml view
    if("request_xml_choice_toggle".equalsIgnoreCase(id))
    {
      boolean current = model.isRequestTreeView();
      //reset the data tree nodes so data does not change when switching views
      this.getWSBindings().resetDataTreeNodeStamp();
      model.setRequestTreeView(!current);
    }
    else if("response_xml_choice_toggle".equalsIgnoreCase(id))
    {
      boolean current = model.getSelectedServiceName().
        getSelectedPortName().isResponseTreeView();
      
      model.getSelectedServiceName().
        getSelectedPortName().setResponseTreeView(!current);
    }
  }
  
  /**
   * Sets an enum value given as "id:value" on the selected port.
   * @param event
   * @throws Exception
   */
  public void enumValueChange(ValueChangeEvent event)
    throws Exception
  {
    String nodeValue = (String)event.getNewValue();
    if(nodeValue == null)
    {
      return;
    }
    // Only the first ":" splits the value, so "k:a:b" gives id "k" and value "a:b". A value with
    // no ":" is ignored.
    int separator = nodeValue.indexOf(":");
    if(separator == -1)
    {
      return;
    }
    
    String id = nodeValue.substring(0, separator);
    String value = nodeValue.substring(separator + 1);
    
    WSTestModel model = this.getWSModel();
    if(model == null)
    {
      return;
    }
    
    model.getSelectedServiceName().
      getSelectedPortName().setEnumValue(id, value);
  }
  
  private boolean responseHasAnyTypeDefined(PortName port)
    throws Exception
  {
    boolean ret = false;
    ArrayList<ArgType> args = port.getReturnOperationArgumentsAsTypes();
    
    // A port with no return arguments counts as having no anyType.
    args = (args != null)? args: new ArrayList<ArgType>();
    
    for(ArgType tmp : args)
    {
      ret = this.isArgAnyType(tmp);
      if(ret)
      {
        break;
      }
    }
    
    return ret;
  }
  
  /**
   * Tells whether the argument or any of its descendants is of type anyType.
   * @param arg
   * @return
   * @throws Exception
   */
  private boolean isArgAnyType(ArgType arg)
    throws Exception
  {
    boolean ret = false;
    if(arg == null)
    {
      return ret;
    }
    
    //recursive check
    if(arg.isComplex() || 
       arg.isArray())
    {
      ArrayList<ArgType> args = arg.getAllChildElements();
      ArgType arg1 = null;
      
      args = (args != null)? args: new ArrayList<ArgType>();
      Iterator iterator = args.iterator();
      
      while(iterator.hasNext())
      {
        arg1 = (ArgType) iterator.next();
        ret = this.isArgAnyType(arg1);
        if(ret)
        {
          break;
        }
      }
    }
    else
    {
      String type = arg.getType();
      // Leaf types are compared without regard to case. Complex and array types are judged only by
      // their descendants.
      ret = "anyType".equalsIgnoreCase(type);
    }
    
    return ret;
  }
  
  /**
   * Method called as a backdrop for the entire table validation. 
   * @param port
   */
  private void validateOperands(PortName port)
    throws Exception
  {
    ArrayList<ArgType> args = port.getOperationArgumentsAsTypes();
    ArrayList<String> msgs = new ArrayList<String>();
    ArrayList<SelectItem> translated = new ArrayList<SelectItem>();
    // The recursion guard is reset on every validation run, so keys left from an earlier run
    // cannot suppress checks.
    recursive = new HashSet<String>();
        
    for(ArgType arg : args)
    {
      // Top-level arguments are passed as non-array elements with index -1. Only children of an
      // array get their real index.
      validateArg(arg, msgs, false, -1);
    }
    
    //if there are any error messages then create and throw the 
    //error pop up
    int size = msgs.size();
    if(size > 0)
    {
      //translate the messages before adding
      ResourceBundle bundle = 
        ResourceBundle.getBundle(WS_BUNDLE, NLSUtil.getClientLocale());
      for(String msg : msgs)
      {
        SelectItem trmsg= this.getTranslatedValidationMessage(msg, bundle);
        translated.add(trmsg);
      }
      SelectItem[] out = new SelectItem[0];
      WSTestModel model = this.getWSModel();
      // An empty array is passed only to give the element type, so toArray returns a SelectItem[]
      // sized to the list.
      model.setArgValidationErrors(translated.toArray(out));
      
      //Add a script to always show the correct popup
      AdfUtil.addScript("showerrorpopup()");
      // This exception is only a signal. invokeOperation catches it and returns before any call is
      // made, and the popup script added above shows the errors.
      throw new Exception("Validation Failed");
    }
  } 
  
  /**
   * Turns a "name:array:index:key" validation message into an item
   * labelled with the argument name and valued with the translated text.
   * @param err
   * @param bundle
   * @return
   */
  private SelectItem getTranslatedValidationMessage(String err, 
    ResourceBundle bundle)
  {
    SelectItem ret = new SelectItem();
    err = (err == null)? "": err;
    // Splitting on ":" means an argument name that contains ":" shifts the tokens. The bundle key
    // then is no longer the fourth token.
    String[] tokens = err.split(RECURSION_SEP);
    tokens = (tokens == null)? new String[0]: tokens;
    String tmp = null;
    boolean array = false;
    
    int i = 0;
    for(String token : tokens)
    {
      array = false;
      switch(i)
      {
        case 0:
        {
          ret.setLabel(token);
          break;
        }
        case 1:
        {
          array = ("true".equalsIgnoreCase(token))? true: false;
          break;
        }
        case 2:
        {
          break;
        }
        case 3:
        {
          // The fourth token must be a key in the WS bundle. getString throws
          // MissingResourceException for an unknown key.
          tmp = bundle.getString(token);
          ret.setValue(tmp);
          break;
        }
      }
      
      i++;
    }
    
    
    return ret;
  }
  
  /**
   * Validates an argument and its children, adding error messages to msgs.
   * @param arg
   * @param msgs
   * @param arrayElement
   * @param index
   * @throws Exception
   */
  private void validateArg(ArgType arg, ArrayList<String> msgs, 
    boolean arrayElement, int index)
    throws Exception
  {
    if("void".equalsIgnoreCase(arg.getType()))
    {
      logger.debug("Found type = void .. skipping validation");
      return;
    }
    
    //if this is a choice and this element has not been
    //chosen then skip its validation
    if(arg.isInChoice() && 
       !arg.isChosen())
    {
      logger.debug("Found xsd:choice .. not selected .. skipping validation");
      return;
    }
    
    String type = arg.getType();
    Object value = arg.getValue();
    
    if(arg.isComplex())
    {
      ComplexArgType cmplx = (ComplexArgType)arg;
      //force a re-init on complex args, only if non-recursive sub elements exist
      if(!cmplx.isInitDone())
      {
        // The return value is not used here. The call is made so that lazy child creation runs
        // before the recursion key is built from the children.
        cmplx.getAllChildElements();
      }
      
      //check if this has been visited before to 'not' add it again
      //there may be loops here
      String setentry = getRecursivePreventionChildName(cmplx);
      boolean rec = false;
      // The key is built from child names only, so two complex types with the same child names
      // share one entry. An already visited key ends this branch, which stops endless descent
      // through self-referencing types.
      if(recursive.contains(setentry))
      {
        //this means that this has been already added into recursive
        //traps and the validation has been completed.
        rec = true;
        return;
      }
      
      recursive.add(setentry);
      
      ArrayList<ArgType> children = cmplx.getAllChildElements();
      
      children = (children != null)? children: new ArrayList<ArgType>();
      for(ArgType child : children)
      {
        //in non-recursive mode it is okay to directly recurse
        if(rec)
        {
          //only validate the child elements of the arrays
          //or other non-complex values
          if(!child.isComplex())
          {
            this.validateArg(child, msgs, false, -1);
          }
        }
        else
        {
          this.validateArg(child, msgs, false, -1);
        }
      }
      
      //right implementation to allow for multiple recursive levels
      recursive.remove(setentry);
    }
    else if(arg.isArray())
    {
      ArrayArgType array = (ArrayArgType) arg;
      ArrayList<ArgType> children = array.getAllChildElements();
      
      children = (children != null)? children: new ArrayList<ArgType>();
      int size = children.size();
      ArgType child = null;
      for(int i = 0; i < size; i++)
      {
        child = children.get(i);
        this.validateArg(child, msgs, true, i);
      }
    }
    //This is an optimization.
    //as soon as there is a fault in the required value
    //end processing the entire function so that double
    //populating of the error does not take place.
    else if(arg.isRequired())
    {
      if(value == null || 
         value.toString().length() == 0)
      {
        // The message has the form "name:arrayFlag:index:bundleKey", for example
        // "qty:true:2:VALIDATION_REQUIRED". getTranslatedValidationMessage splits it back on the
        // same separator.
        msgs.add(arg.getName() + RECURSION_SEP + 
          arrayElement + RECURSION_SEP + index + RECURSION_SEP + "VALIDATION_REQUIRED");
         // Returning here skips the type check, so a missing required value gives one message
         // rather than two.
         return;
      }
      else
      {
        //type and value cross checking
        this.validateArgValueForType(type, value, arg, msgs, 
          arrayElement, index);
      }
    }
    else if (value != null && 
        value.toString().length() != 0)
    {
      //type and value cross checking
      this.validateArgValueForType(type, value, arg, msgs,
        arrayElement, index);
    }
    
  }
  
  /**
   * Checks that the value can be parsed as the given XSD type.
   * @param type
   * @param value
   * @param arg
   * @param msgs
   * @throws Exception
   */
  private void validateArgValueForType(String type, Object value, 
    ArgType arg, ArrayList<String> msgs, boolean arrayElement, int index)
    throws Exception
  {
    // A null list is replaced locally, so messages added in that case are lost to the caller.
    msgs = (msgs != null)? msgs: new ArrayList<String>();
    
    if("int".equalsIgnoreCase(type))
    {
      try
      {
        Integer.parseInt(value.toString());
      }
      catch(Exception ex)
      {
        msgs.add(arg.getName() + RECURSION_SEP + 
          arrayElement + RECURSION_SEP + index + RECURSION_SEP + "VALIDATION_INTEGER_EXPECTED");
      }
    }
    else if("long".equalsIgnoreCase(type))
    {
      try
      {
        Long.parseLong(value.toString());
      }
      catch(Exception ex)
      {
        msgs.add(arg.getName() + RECURSION_SEP + 
          arrayElement + RECURSION_SEP + index + RECURSION_SEP + "VALIDATION_LONG_EXPECTED");
      }
    }
    else if("decimal".equalsIgnoreCase(type))
    {
      try
      {
        BigDecimal d = new BigDecimal(value.toString());
      }
      catch(Exception ex)
      {
        msgs.add(arg.getName() + RECURSION_SEP + 
          arrayElement + RECURSION_SEP + index + RECURSION_SEP + "VALIDATION_DECIMAL_EXPECTED");
      }
    }
    else if("float".equalsIgnoreCase(type))
    {
      try
      {
        Float.parseFloat(value.toString());
      }
      catch(Exception ex)
      {
        msgs.add(arg.getName() + RECURSION_SEP + 
          arrayElement + RECURSION_SEP + index + RECURSION_SEP + "VALIDATION_FLOAT_EXPECTED");
      }
    }
    else if("double".equalsIgnoreCase(type))
    {
      try
      {
        Double.parseDouble(value.toString());
      }
      catch(Exception ex)
      {
        msgs.add(arg.getName() + RECURSION_SEP + 
          arrayElement + RECURSION_SEP + index + RECURSION_SEP + "VALIDATION_DOUBLE_EXPECTED");
      }
    }
    else if("byte".equalsIgnoreCase(type))
    {
      try
      {
        Byte.parseByte(value.toString());
      }
      catch(Exception ex)
      {
        msgs.add(arg.getName() + RECURSION_SEP + 
          arrayElement + RECURSION_SEP + index + RECURSION_SEP + "VALIDATION_BYTE_EXPECTED");
      }
    }
    else if("boolean".equalsIgnoreCase(type))
    {
      try
      {
        // The XSD boolean forms are true, false, 1 and 0. Any other text adds a message.
        String b = value.toString().trim();
        if(!"true".equalsIgnoreCase(b) && !"false".equalsIgnoreCase(b) &&
           !"1".equals(b) && !"0".equals(b))
        {
          throw new IllegalArgumentException(b);
        }
      }
      catch(Exception ex)
      {
        msgs.add(arg.getName() + RECURSION_SEP + 
          arrayElement + RECURSION_SEP + index + RECURSION_SEP + "VALIDATION_BOOLEAN_EXPECTED");
      }
    }
    else if("date".equalsIgnoreCase(type))
    {
      Date tmp = null;
      try
      {
        // Non-lenient parsing rejects out-of-range fields such as month 13, rather than rolling
        // them into the next period.
        synchronized(datefmt)
        {
          datefmt.setLenient(false);
          tmp = datefmt.parse(value.toString());
        }
      }
      catch(Exception ex)
      {
        msgs.add(arg.getName() + RECURSION_SEP + 
          arrayElement + RECURSION_SEP + index + RECURSION_SEP + "VALIDATION_DATE_EXPECTED");
      }
    }
    else if("time".equalsIgnoreCase(type))
    {
      Date tmp = null;
      try
      {
        synchronized(timefmt)
        {
          timefmt.setLenient(false);
          tmp = timefmt.parse(value.toString());
        }
      }
      catch(Exception ex)
      {
        msgs.add(arg.getName() + RECURSION_SEP + 
          arrayElement + RECURSION_SEP + index + RECURSION_SEP +"VALIDATION_TIME_EXPECTED");
      }
    }
    else if("dateTime".equalsIgnoreCase(type))
    {
      Date tmp = null;
      try
      {
        synchronized(dateTimefmt)
        {
          dateTimefmt.setLenient(false);
          tmp = dateTimefmt.parse(value.toString());
        }
      }
      catch(Exception ex)
      {
        msgs.add(arg.getName() + RECURSION_SEP + 
          arrayElement + RECURSION_SEP + index + RECURSION_SEP + "VALIDATION_DATETIME_EXPECTED");
      }
    }
  }
  
  /**
   * Create a preventive key for complex type checking against recursive loops
   * @param arg
   * @return
   */
  public String getRecursivePreventionChildName(ComplexArgType arg)
    throws SoapTestException
  {
    // The key joins the child names, each followed by ":". Children "a" and "b" give "a:b:". No
    // children gives "", so every childless complex type shares one key.
    String ret = "";
    ArrayList<ArgType> children = arg.getAllChildElements();
    children = (children != null)? children: new ArrayList<ArgType>(); 
    
    for(ArgType child : children)
    {
      ret += child.getName() + RECURSION_SEP;
    }    
    
    return ret;
  }
  
  /**
   * select a saved test from a list of already saved tests and set
   * them as part of the page information.
   * @param selectionEvent
   * @throws Exception
   */
  public static void selectSavedRow(SelectionEvent selectionEvent)
    throws Exception
  {
    
    FacesContext ctx = null;
    Application app = null;
    SavedTest savedTest = null;
    
    RichTable srcTable = (RichTable)selectionEvent.getSource();
    if (srcTable != null)
    {
      savedTest = (SavedTest)srcTable.getSelectedRowData();
      if (savedTest != null)
      {
        ctx = FacesContext.getCurrentInstance();
        if (ctx != null)
        {
          app = ctx.getApplication();
          if (app != null)
          {
            // Set SavedTest bean
            if (setELValue(ctx, "#{viewScope.WSSavedTests.selectedSavedTest}", savedTest))
            {
              // Set input WSDL url
              if (setELValue(ctx, "#{viewScope.emas_model_wsmgt_wstestmodel.inputWSDLURL}", 
                savedTest.getEndPoint()))
              {
                // Set input serviceNameStr
                setELValue(ctx, "#{viewScope.emas_model_wsmgt_wstestmodel.inputServiceNameStr}",
                  savedTest.getServiceName());
                // Set input portNameStr
                setELValue(ctx, "#{viewScope.emas_model_wsmgt_wstestmodel.inputPortNameStr}", 
                  savedTest.getPortName());
                // Set input operationNameStr
                setELValue(ctx, "#{viewScope.emas_model_wsmgt_wstestmodel.inputOperationNameStr}", 
                  savedTest.getOperationName());
                // Set input xml
                setELValue(ctx, "#{viewScope.emas_model_wsmgt_wstestmodel.inputRequest}", savedTest.getRequest());
                // Set test name
                setELValue(ctx, "#{viewScope.emas_model_wsmgt_wstestmodel.selectedServiceName.selectedPortName.testName}", 
                  savedTest.getTestName());
                // Set application name
                setELValue(ctx,"#{viewScope.emas_model_wsmgt_wstestmodel.selectedServiceName.selectedPortName.appName}", 
                  savedTest.getAppName());
              }
            }
          }
        }
      }
    }
  }
 
  /**
   * Sets the value of an EL expression.
   * @param ctx
   * @param el
   * @param value
   * @return true if the expression could be created
   */
  private static boolean setELValue(FacesContext ctx, String el, Object value)
  {
    ValueExpression exp = ctx.getApplication().getExpressionFactory()
      .createValueExpression(ctx.getELContext(), el, String.class);
    if (exp != null)
    {
      exp.setValue(ctx.getELContext(), value);
      return true;
    }
    return false;
  }
  
  public void pollListener(PollEvent e)
  {
    FacesContext fcon = FacesContext.getCurrentInstance();
    // Button lookup failures are only logged, so polling still refreshes the metrics.
    RequestContext context = RequestContext.getCurrentInstance();
    
    //disable buttons
    RichButton invoke = null;
    RichButton invoke_ft = null;
    
    try
    {
      invoke = (RichButton)AdfUtil.findComponent(INVOKE);
      invoke_ft = (RichButton)AdfUtil.findComponent(INVOKE_FOOTER);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    
    WSTestModel model = this.getWSModel();
    //find the ws state of the internal object
    //if the state is false then stop polling
    if(model != null)
    {
      PortName port = model.getSelectedServiceName().getSelectedPortName();
      boolean done = port.isStressTestDone();
      int cntr = port.getPollcounter();
      if(done)
      {
        cntr++;
        port.setPollcounter(cntr);
        // The counter is raised only once the test is done, so the poll stops on the second
        // completed tick. This gives one extra refresh that shows the final metrics.
        if(cntr > 1)
        {
          //idea is always to do an extra iteration over the main page
          RichPoll uicPoll = (RichPoll) fcon.getViewRoot().findComponent("emT:stress_poll_id");
          if(uicPoll != null)
          {
            // An interval of -1 stops the poll. invokeOperation uses 30 to start it, and parseWSDL
            // uses Integer.MAX_VALUE to park it.
            uicPoll.setInterval(-1);
            context.addPartialTarget(uicPoll);
          }
          if(invoke != null)
          {
            invoke.setDisabled(false);
            // Both buttons are changed together, but only the main one is checked for null.
            invoke_ft.setDisabled(false);
            context.addPartialTarget(invoke);
            context.addPartialTarget(invoke_ft); 
          }
          return;
        }
      }
      else
      {
         if(invoke != null)
        {
          invoke.setDisabled(true);
          invoke_ft.setDisabled(true);
          context.addPartialTarget(invoke);
          context.addPartialTarget(invoke_ft); 
        }
      }
    }
    
    // Metrics and the poll are refreshed on every tick that has not returned early, including
    // ticks with no model.
    UIComponent uic = fcon.getViewRoot().findComponent("emT:stress_test_metrics");
    UIComponent uicTree = fcon.getViewRoot().findComponent("emT:pstress:tstress");
    UIComponent uicPoll = fcon.getViewRoot().findComponent("emT:stress_poll_id");
    
    context.addPartialTarget(uic);
    if(uicTree != null)
    {        
      context.addPartialTarget(uicTree);
    }
    context.addPartialTarget(uicPoll);
  }
  
  public void handleOperationChange(ValueChangeEvent event)
  {
    try
    {
      String value =  (String)event.getNewValue();
      WSTestModel model = this.getWSModel();
      
      if(model == null)
      {
        return;
      }
      
      PortName port = model.getSelectedServiceName().getSelectedPortName();
      
      //must be in the java-wsdl mode to update the
      //data tree node stamp
      boolean treeView = port.isRequestTreeView();
      // Operation change needs the request tree mode so the data tree stamp updates. The earlier
      // mode is restored afterwards.
      if(!treeView)
      {
        port.setReqTreeView(true);
      }
      
      port.setSelectedOperationNameStr(value);
      port.refresh();
      
    port.setTestExecuted(false);
      if(!treeView)
      {
        port.setReqTreeView(false);
      }
      
      //show the 'request' tab
      model.initOpChange();
      this.switchTab(true);
    }
    catch(Exception ex)
    {

    }
  }
  
  /**
   * Registers the callback to run when the service picker returns.
   * @param event
   */
  public void servicePickerLaunch(LaunchEvent event)
  {
    //Resetting data nodes so that the drag/drop/cut/paste callbacks
    //dont take effect.
    this.getWSBindings().resetDataTreeNodeStamp();
    // This page flow entry names the method that the service popup calls when it closes.
    RequestContext.getCurrentInstance().getPageFlowScope().put(
      "registered_service_popup_callback", "WSView.serviceLauncherCallback");
    // The WSDL field is preset on the client before the picker opens.
    AdfUtil.addScript("AdfPage.PAGE.findComponent('emT:wsdl').setValue('WSDL');");
  }
  
  public void serviceLauncherCallback()
  {
    ServiceInfo info = null;
    info = (ServiceInfo)EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_discovery_serviceinfo");
    String wsdl = info.getWsdlURL();
    // The URL is escaped before it is placed in a double-quoted script literal, so quotes and line
    // breaks cannot end the string.
    AdfUtil.addScript("AdfPage.PAGE.findComponent(\"emT:wsdl\")." +
    "setValue(\"" +  escapeScriptString(wsdl)  + "\");");
    getWSModel().setInputWSDLURL(wsdl);
  }
  
  public void serviceLauncherReturn(ReturnEvent returnEvent)
  {
    String service = (String)returnEvent.getReturnValue();
    if(service != null)
    {
      AdfUtil.addScript("AdfPage.PAGE.findComponent(\"emT:wsdl\")." +
        "setValue(\"" +  escapeScriptString(service)  + "\");");
    }
  }
  
  /**
   * Escapes a value for use inside a double-quoted JavaScript string.
   * @param value
   * @return the escaped value, or null for null
   */
  private static String escapeScriptString(String value)
  {
    // Null returns null, so the concatenated script would contain the text "null".
    if(value == null)
    {
      return null;
    }
    StringBuilder sb = new StringBuilder(value.length());
    for(int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch(c)
      {
        case '\\': sb.append("\\\\"); break;
        case '"': sb.append("\\\""); break;
        case '\'': sb.append("\\'"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        // Angle brackets become unicode escapes, so a "</script>" sequence cannot close the
        // enclosing script block.
        case '<': sb.append("\\u003c"); break;
        case '>': sb.append("\\u003e"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
    
  /**
   * For REST related services with POST and PUT methods, only
   * show the text area for payload input.
   * @return
   */
  public boolean isRestMethodWithContent()
  {
    boolean retVal = false;
    WSTestModel model = this.getWSModel();
    ResourceModel rsModel = null;
    MethodModel methodModel = null;
    String methodTypeId = null;
    
    if(model != null)
    {
      rsModel = model.getSelectedResourceModel();
      
      if(rsModel != null)
      {
        methodModel = rsModel.getSelectedMethodModel();
        if(methodModel != null)
        {
          methodTypeId = methodModel.getMethodTypeId();
          if(methodTypeId != null)
          {
            methodTypeId = methodTypeId.toLowerCase();
            // A method id is treated as POST or PUT by prefix, ignoring case. For example "PUT" or
            // "postForm" both count.
            if(methodTypeId != null && 
              (methodTypeId.startsWith("post") || 
               methodTypeId.startsWith("put")))
            {
              retVal = true;
            }
          }
        }
      }
    }
    
    return retVal;
  }
  
  public boolean isMimeMultipart()
  {
    boolean retVal = false;
    WSTestModel model = this.getWSModel();
    ResourceModel rsModel = null;
    MethodModel methodModel = null;
    Method method = null;
    boolean isWadl = false;
    String reqMimeType = null;
    
    if(model != null)
    {
      rsModel = model.getSelectedResourceModel();
      isWadl = model.isValidWADL();
      if(rsModel != null)
      {
        methodModel = rsModel.getSelectedMethodModel();
        if(methodModel != null)
        {
          method = methodModel.getMethod();
          if(method != null)
          {
            reqMimeType = method.getType();
            if(reqMimeType != null)
            {
              reqMimeType = reqMimeType.toLowerCase();
              // Only a WADL method whose type starts with "multipart" counts as a multipart
              // request.
              if(isWadl && reqMimeType.startsWith("multipart"))
              {
                retVal = true;
              }
            }
          }
        }
      }
    }
    
    return retVal;
  }
  
  /**
   * Save REST plain text content to a local user's file.
   * @param context
   * @param out
   */
  public void handleSaveRestPlainTextContent(FacesContext context, OutputStream out)
  {
    WSTestModel model = null;
    String fileName = null;
            
    try
    {
      model = getWSModel();
      fileName = model.getFileName();
      model.handleSaveRestPlainTextContent(out);
    }
    catch(Exception ex)
    {
      Locale loc = NLSUtil.getClientLocale();
      ResourceBundle rb = ResourceBundle.getBundle(WS_BUNDLE, loc);
      String tmp = rb.getString("SAVE_REST_CONTENT_FAILED_SHORT");
      String concise = MessageFormat.format(tmp, new String[]{ fileName});
      ex.printStackTrace();
      
      ErrorPopupData error = new ErrorPopupData(WS_BUNDLE,
          "SAVE_REST_CONTENT_FAILED_TITLE", "SAVE_REST_CONTENT_FAILED_SHORT",
          "SAVE_REST_CONTENT_FAILED_LONG", ex, loc);
      
      ErrorPopupUtil.showErrorPopup(error);
      
      
    }
  }
  
  public void handleLoadRestPlainTextContent(ValueChangeEvent e)
  {
    WSTestModel model = null;
    UploadedFile file = null;
    String fileName = null;
    InputStream is = null;
            
    try
    {
      file = (UploadedFile)e.getNewValue();
      if(file != null)
      {
        fileName = file.getFilename();
        model = getWSModel();
        is = file.getInputStream();

        model.handleLoadRestPlainTextContent(is);
      
        RichInputText text = (RichInputText)
          AdfUtil.findComponent("emT:itrs01");
        if(text != null)
        {
          AdfUtil.addPartialTarget(text);
        }
      }
    }
    catch(Exception ex)
    {
      Locale loc = NLSUtil.getClientLocale();
      ResourceBundle rb = ResourceBundle.getBundle(WS_BUNDLE, loc);
      String tmp = rb.getString("LOAD_REST_CONTENT_FAILED_SHORT");
      String concise = MessageFormat.format(tmp, new String[]{ fileName});
      ex.printStackTrace();
      
      ErrorPopupData error = new ErrorPopupData(WS_BUNDLE,
          "LOAD_REST_CONTENT_FAILED_TITLE", "LOAD_REST_CONTENT_FAILED_SHORT",
          "LOAD_REST_CONTENT_FAILED_LONG", ex, loc);
      
      ErrorPopupUtil.showErrorPopup(error);
      
      
    }
  }
  
  /**
   * Looks up the web service test model of the current view.
   * @return
   */
  private WSTestModel getWSModel()
  {
    WSTestModel model = (WSTestModel)EMObjectUtil.getEMObject("viewScope.emas_model_wsmgt_wstestmodel");
    return model;
  }
  
  private WSBindings getWSBindings()
  {
    WSBindings bind = (WSBindings)EMObjectUtil.
      getEMObject("viewScope.emas_view_wsmgt_wsbindings");
    return bind;
  }
  
  public void handleResponseDir(FacesContext context, OutputStream out)
  {
    WSTestModel model = this.getWSModel();
    
    if(model != null)
    {
      // The model writes straight to the download stream. Nothing is written when there is no
      // model.
      model.writeToFile(out);
    }
    
    
  }
}
