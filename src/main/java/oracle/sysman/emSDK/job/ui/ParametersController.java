/*
 * Drives the page segment where a job or task's parameters are shown and edited, moving values
 * between the stored actual parameters and the view's display parameters. prepareData builds or
 * reuses the view bean, copies stored values into display fields (masking encrypted ones), and
 * picks the page file and help topic. updateForm and validate act only on a request that carries
 * an event, did not come from the confirmation page, and runs in parameter page mode 2. validate
 * calls setActualParameters, which writes user input back, checks required fields and scans text
 * for percent-delimited property references. Errors become inline field messages and segment
 * errors or warnings; the request attributes "error" and "warning" carry that choice between
 * methods.
 */
package oracle.sysman.emSDK.job.ui;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emInternalSDK.core.job.ui.DisplayParameter;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.ParameterDisplayInfo;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageSegmentHandler;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.jobs.create.DisplayFlags;
import oracle.sysman.eml.jobs.create.ParameterViewObject;
import oracle.sysman.eml.jobs.create.ParametersBean;
import oracle.sysman.eml.jobs.create.ParametersSegmentBean;
import oracle.sysman.eml.jobs.create.ParametersViewBean;
import oracle.sysman.eml.util.MsgUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

import org.xml.sax.SAXException;

/**
 *  This will provide the controller logic for DynamicParameters page segment.
 *  This will identify the task metadata and populate the view bean appropriately for rendering.
 *  This will also handle the actual parameter values provided by the user in the UI.
 */

public class ParametersController extends PageSegmentHandler
{
  /**
   * ERROR and WARNING are used both as request attribute names holding Boolean flags and as keys
   * of the per-field message map filled by checkPropertyText.
   */
  final static String  ERROR = "error";
  final static String WARNING = "warning";
  static final Logger  m_log =  Logger.getLogger(ParametersController.class);

  /**
   *  Prepare the view object from the actual parameters.
   *  Populate the view data from the parameters bean.
   *  Set them to segment bean for rendering.
   */

  public PageForward prepareData(PageSegmentContext pageSegmentContext)
  {
    ParametersViewBean      parametersViewBean;
    PageForward             pageForward           = null;
    
    HttpServletRequest      request               = pageSegmentContext.getHttpServletRequest();
    ParametersSegmentBean   parametersSegmentBean = (ParametersSegmentBean)pageSegmentContext.getPageSegmentBean();
    ParametersBean          parameterBean         = parametersSegmentBean.getParametersBean();
    // With no view object yet, a new view bean is initialized from the parameters bean, request
    // and flags bean; otherwise the existing one, with the inline messages validate put on its
    // view objects, is reused.
    if (parameterBean.getViewObject() == null)
    {
      parametersViewBean = new ParametersViewBean();
      parametersViewBean.initialize(parameterBean,request, parametersSegmentBean.getFlagsBean());
    }
    else
    {
      parametersViewBean = (ParametersViewBean)parameterBean.getViewObject();
    }

    // Refreshes every display field from the actual parameters before rendering, so values stored
    // since the last request show up; encrypted values are shown masked unless the event is
    // createNew.
    setDisplayParameters
    (
        pageSegmentContext,
        parametersViewBean.getDisplayParams(), 
        parameterBean.getActualParams(),
        parameterBean.getParametersContext()
    );

    // Identify the custom required parameter
    String [] reqPar = getCustomRequiredParameters(request, parameterBean.getParametersContext());
    // In this class getCustomRequiredParameters returns null, so null is what the bean is reset
    // with unless the method is overridden.
    parameterBean.resetCustomRequiredParameterNames(reqPar);
    
    parametersViewBean.populateNLSdata(request);
    parametersViewBean.setDisplay(parametersSegmentBean.getFlagsBean());

    // The view bean is published under this attribute name for the page to render from.
    pageSegmentContext.setAttribute("parametersViewBean", parametersViewBean);
    // The page file comes from the metadata's parameter URI source; without metadata the fixed
    // default page is used.
    if(parameterBean.getParametersMetadata() != null)
    {
      pageSegmentContext.setFileName(parameterBean.getParametersMetadata().getParameterUriSource().getUri());
    }
    else
    {
      pageSegmentContext.setFileName("jobs/main/paramPage");
    }
    
    // Tasks and non-task jobs read different help topics from the same URI source; a null topic
    // leaves the request's help topic untouched.
    if(parameterBean.getParametersMetadata() != null)
    {
      String onlineHelpTopic = null;
      if(parameterBean.isTask())
      {
        onlineHelpTopic = parameterBean.getParametersMetadata().getParameterUriSource().getTaskOnlineHelpTopic();
      }
      else
      {
        onlineHelpTopic = parameterBean.getParametersMetadata().getParameterUriSource().getOnlineHelpTopic();
      }
      if(onlineHelpTopic != null)
      {
        Help.setHelpTopic(request,onlineHelpTopic);
      }
    }
    // pageForward is never assigned, so null is always returned.
    return pageForward;
  }   

  public void updateForm(PageSegmentContext pageSegmentContext) {
    HttpServletRequest      request = pageSegmentContext.getHttpServletRequest();
    // A missing event, or cnfPage equal to "yes", means there is no form input from this segment
    // to take in, so nothing is changed.
    String                  event   = request.getParameter("event");
    String                  fromConfirmationPage = request.getParameter("cnfPage");
    boolean                 fromCnfPage = false;
    if(fromConfirmationPage!= null && fromConfirmationPage.equals("yes")) {
      fromCnfPage=true;
    }

    if(event==null || fromCnfPage==true) {
      return;
    }
    ParametersSegmentBean parametersSegmentBean = (ParametersSegmentBean)pageSegmentContext.getPageSegmentBean();
    if (parametersSegmentBean == null) {
      return;
    }
    ParametersBean parametersBean = parametersSegmentBean.getParametersBean();
    // The event is stored on the context before the mode check, so it is recorded even when the
    // page is not in mode 2; setActualParameters and setDisplayParameters later test it for
    // createNew.
    parametersBean.getParametersContext().setEvent(event);

    DisplayFlags displayFlags = DisplayFlags.getDisplayFlags(parametersSegmentBean.getFlagsBean());
    int dispMode              = displayFlags.getParamPageMode();

    // Only parameter page mode 2 reads form input back; other modes return here.
    if (dispMode != 2) {
      return;
    }
    ParametersViewBean      parametersViewBean = (ParametersViewBean)parametersBean.getViewObject();
    int                     parameterCounter   = 0;
    // The view bean reads the submitted form values itself, and only when it exists and has view
    // objects.
    if (parametersViewBean != null && parametersViewBean.getParameterViewObject() != null)
    {
      parametersViewBean.updateForm(request);
    }
  }

  public void validate(PageSegmentContext pageSegmentContext) {
    try {
      HttpServletRequest      request = pageSegmentContext.getHttpServletRequest();
      String                  event   = request.getParameter("event");
      String                  fromConfirmationPage = request.getParameter("cnfPage");
      boolean                 fromCnfPage = false;
      if(fromConfirmationPage!= null && fromConfirmationPage.equals("yes")) {
        fromCnfPage=true;
      }
      // Same gate as updateForm: no event, or a request from the confirmation page, skips
      // validation.
      if(event==null || fromCnfPage==true) {
        return;
      }
      ParametersSegmentBean parametersSegmentBean = (ParametersSegmentBean)pageSegmentContext.getPageSegmentBean();
      if (parametersSegmentBean == null) {
        return;
      }
  
      DisplayFlags displayFlags = DisplayFlags.getDisplayFlags(parametersSegmentBean.getFlagsBean());
      int dispMode              = displayFlags.getParamPageMode();
  
      if (dispMode != 2) {
        return;
      }
  
      ParametersBean parameterBean = parametersSegmentBean.getParametersBean();
      ParametersViewBean parametersViewBean = (ParametersViewBean)parameterBean.getViewObject();
  
      // Without a view bean there are no fields to attach inline messages to, so validation is
      // skipped.
      if (parametersViewBean == null) {
        return;
      }
      // Clear inline messages from an earlier validation.
      parametersViewBean.clearInlineMessages();
  
      ParameterViewObject[] parameterViewObject = parametersViewBean.getParameterViewObject();
      List errorList = new ArrayList();
      // Copies display values into actual parameters and appends one ErrorData per problem to
      // errorList; it may also set the "error" and "warning" request attributes read below.
      setActualParameters(pageSegmentContext, parametersViewBean.getDisplayParams(), parameterBean.getActualParams(), errorList, parameterBean.getParametersContext());
      // Some parameters are in error
      if (errorList.size() > 0) {
        ErrorData errorDataObj[] = new ErrorData[errorList.size()];
  
        /* Collect all errors and display. */
        for (int i=0; i < errorList.size(); i++) {
          errorDataObj[i] = (ErrorData)errorList.get(i);
        }
  
        // Each error's anchor value is the parameter name and its long description the message;
        // the first view object with that name gets it as an inline error, e.g. an error anchored
        // on "HOST" marks only the field named HOST.
        for (int i = 0; i < errorDataObj.length; i++) {
  
          String paramName = errorDataObj[i].getAnchorValue();
          String paramValue = errorDataObj[i].getErrorMessageBoxLongDesc();
          for (int j = 0; j < parameterViewObject.length; j++) {
            if (parameterViewObject[j] != null && parameterViewObject[j].getName().equals(paramName)) {
              parameterViewObject[j].setInlineMessage(paramValue);
              parameterViewObject[j].setInlineMessageType("error");
              break;
            }
          }
        }
        // The same errors, collected into a dictionary by MsgUtil, also go to the segment-level
        // message area.
        DictionaryData errors = MsgUtil.getErrorData(errorDataObj, null, null);
        // Both flags are read as Boolean: the error flag true gives errors; error false with
        // warning true gives warnings; both false gives errors. So warnings are shown only when
        // property checks found warnings and nothing set the error flag.
        if ((Boolean)request.getAttribute(ERROR) || !(Boolean)request.getAttribute(WARNING))
        {
          parametersSegmentBean.setErrors(errors);
        }
        else
        {
          parametersSegmentBean.setWarnings(errors);
        }
      }
    }
    catch (SAXException se) {
      // A SAXException from setting parameter values is printed and shown as one segment error
      // whose text is the exception's string form.
      se.printStackTrace();
      ParametersSegmentBean parametersSegmentBean = (ParametersSegmentBean)pageSegmentContext.getPageSegmentBean();
      if (parametersSegmentBean != null) {
        DictionaryData errors = new DictionaryData();
        errors.put("Error", se.toString());
        parametersSegmentBean.setErrors(errors);
      }
    }
  }

  /**
   * Fills actualParameters with defaults for every display info entry that has no entry yet and a
   * non-empty default text; display mode 2 or missing metadata leaves the map unchanged.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void
  initializeActualParameters
  (
    HttpServletRequest    request,
    Map                   actualParameters,
    ParametersContext     parametersContext
  )
  {
    // The level check avoids building the long log string when finest logging is off.
    if(m_log.isFinestEnabled())
      m_log.finest("Inside initializeActualParameters of " +
                   parametersContext.getTaskName() + "Event is  " +
                   parametersContext.getEvent() + " IS TASK " +
                   parametersContext.isTask() + " MTJOB Present = " +
                   (parametersContext.getMultiTaskJob()!=null));
    int dispMode = parametersContext.getDisplayMode();
    if (dispMode == 2) {
      return;
    }
    ParametersMetadata parametersMetadata = parametersContext.getParametersMetadata();
    if (parametersMetadata == null || parametersMetadata.getParameterDisplayInfo() == null) {
      return;
    }
    String parameterName            = null;
    String parameterValue           = null;
    ParameterDisplayInfo parameterDisplayInfo[] = parametersMetadata.getParameterDisplayInfo();
    for (int parameterCounter = 0; parameterCounter < parameterDisplayInfo.length; parameterCounter++) {
      parameterName  = parameterDisplayInfo[parameterCounter].getParameterName();
      parameterValue = parameterDisplayInfo[parameterCounter].getDefaultText();
      // The test uses the default text, but the Parameter created holds the default value; an
      // existing entry is never replaced.
      if (actualParameters.get(parameterName) == null && parameterValue != null && parameterValue.length() > 0)
      {
        Parameter parameter = new Parameter(parameterDisplayInfo[parameterCounter].getParameterName(),
                                            parameterDisplayInfo[parameterCounter].getDefaultValue());
        actualParameters.put(parameter.getName(), parameter);
      }
    }
  }

  /**
   * Fills defaults like the deprecated overload, but takes the value itself from the default text
   * and falls back to the default value; mode 2 or missing metadata returns at once.
   */
  public void 
  initializeActualParameters
  (
    Connection            conn,
    HttpServletRequest    request,
    Map                   actualParameters,
    ParametersContext     parametersContext
  ) throws SQLException, IOException 
  {
    if(m_log.isFinestEnabled())
      m_log.finest("Inside overloaded initializeActualParameters of " +
                   parametersContext.getTaskName() + "Event is  " +
                   parametersContext.getEvent() + " IS TASK " +
                   parametersContext.isTask() + " MTJOB Present = " +
                   (parametersContext.getMultiTaskJob()!=null));
    int dispMode = parametersContext.getDisplayMode();
    if (dispMode == 2) {
      return;
    }
    ParametersMetadata parametersMetadata = parametersContext.getParametersMetadata();
    if (parametersMetadata == null || parametersMetadata.getParameterDisplayInfo() == null) {
      return;
    }
    String parameterName            = null;
    String parameterValue           = null;
    ParameterDisplayInfo parameterDisplayInfo[] = parametersMetadata.getParameterDisplayInfo();
    // Use the default text, falling back to the default value; existing parameters are kept.
    for (int parameterCounter = 0; parameterCounter < parameterDisplayInfo.length; parameterCounter++) {
      parameterName  = parameterDisplayInfo[parameterCounter].getParameterName(); 
      parameterValue = parameterDisplayInfo[parameterCounter].getDefaultText();
      // Only a null default text falls back: text null and value "10" stores "10", while text ""
      // does not fall back and, being empty, adds nothing.
      if (parameterValue == null)
      {
        parameterValue = parameterDisplayInfo[parameterCounter].getDefaultValue();
      }
      if (actualParameters.get(parameterName) == null && parameterValue != null && parameterValue.length() > 0) 
      {
        Parameter parameter = new Parameter(parameterName, parameterValue);
        actualParameters.put(parameter.getName(), parameter);
      }
    }
  }

  /**
   * Copies every display value into actualParams, then checks required parameters and, when the
   * context has target properties, property references in the text. Each problem becomes an
   * ErrorData in errorList; mode 1 returns before any change.
   */
  public void setActualParameters
  (
    PageSegmentContext    psc,
    Map                   displayParams,
    Map                   actualParams,
    List                  errorList,
    ParametersContext     parametersContext
  ) throws SAXException
  {
    boolean                 errorT             = false;
    ParametersMetadata      metadata;
    Parameter               parameter;
    ParameterDisplayInfo    pdinfo[];


    if(parametersContext.getDisplayMode() == 1)
      return;

    metadata          = parametersContext.getParametersMetadata();
    HttpServletRequest request           = psc.getHttpServletRequest();
    Map                propertyCheckmap  = new HashMap();

    String                  errorMessage      = null;
    ResourceBundle jobsrb =  NLSUtil.getBundle(JobsResource.class.getName(),request);

    Set displaykeys = displayParams.keySet();
    Iterator displayIterator = displaykeys.iterator();
    Map displayInfoMap=parametersContext.getDisplayInfoMap();
    while(displayIterator.hasNext())
    {
      String str=(String)displayIterator.next();
      DisplayParameter displayParameter= (DisplayParameter)displayParams.get(str);

      // A null or empty display value removes the actual parameter, so a cleared field drops its
      // stored value instead of keeping the old one.
      if(displayParameter != null && (( displayParameter.getValue() == null) || (displayParameter.getValue().length() == 0)))
      {
        actualParams.remove(displayParameter.getName());
        continue;
      }
      ParameterDisplayInfo pd=(ParameterDisplayInfo)displayInfoMap.get( displayParameter.getName());
      Parameter      parameter1 =    (Parameter)actualParams.get( str);
      // For encrypted parameters the value is copied on createNew; otherwise only when it is not
      // the "******" mask setDisplayParameters shows, so an unchanged masked field keeps the
      // stored secret.
      if(pd!=null && pd.getParameterEncrypted())
      {
        if(parametersContext.getEvent()!=null && parametersContext.getEvent().trim().equals("createNew"))
        {
          setParameterValue(actualParams,parameter1,displayParameter );
        }
        else
        {
          String value=displayParameter.getValue();
          if(value!=null  && !value.trim().equals("******"))
          setParameterValue(actualParams,parameter1,displayParameter );
        }
      }
      else
      {
        setParameterValue(actualParams,parameter1,displayParameter );
      }
    }

    if (metadata != null && metadata.getParameterDisplayInfo() != null)
    {
      pdinfo         = metadata.getParameterDisplayInfo();
      // Property checks run only when the context has target properties; encrypted fields are left
      // out of them.
      if(parametersContext.getTargetProperties().size() > 0)
      {
        Map<String, DisplayParameter> paramsToValidate =
          getDisplayParametersToValidate(metadata, displayParams);
        propertyCheckmap = checkForInvalidProperties(paramsToValidate, parametersContext.getTargetProperties(), request);
      }

      for (int counter = 0; counter < pdinfo.length; counter++)
      {
        // Looked up after the copy loop, so this sees values just taken from the form, including
        // removals of blank fields.
        parameter = (Parameter)actualParams.get(pdinfo[counter].getName());
        if (pdinfo[counter].getParameterRequired())
        {
          if ((parameter == null) ||
              (parameter.getScalarValue() == null) ||
              (parameter.getScalarValue().trim().equals("")))
          {
             //This is for the Scalar parameter
            if(parameter != null && parameter.getParamType()==1)
            {
               // A type 1 parameter whose value is null or only whitespace is set to "" before
               // being reported.
               parameter.setScalarValue("");
            }
            /* A required parameter that is missing, or a scalar one left empty, is an error. */
            if ((parameter == null) || (parameter != null && parameter.getParamType()==1))
            {
              errorT         = true;

              errorList.add(getErrorData(parametersContext.getJobType()     ,
                                              pdinfo[counter].getName()         ,
                                              pdinfo[counter].getLabelDefault() ,
                                              pdinfo[counter].getLabelNlsId()   ,
                                              jobsrb.getString("REQUIRED_PARAMETER_EMPTY_ERROR"),request));
            }
          }
        }
      
        // Every property message keyed by this display info's name is added as an error, labelled
        // with that parameter's display name.
        if(propertyCheckmap != null)
        {
          Set keys = propertyCheckmap.keySet();
          Iterator dIterator = keys.iterator();
          String fieldName = null;
          String text = null;  	  
          while(dIterator.hasNext())
          {
        	  fieldName = (String)dIterator.next();
              text = (String)propertyCheckmap.get(fieldName);
              if (fieldName!=null && pdinfo[counter].getName()!=null && fieldName.equals(pdinfo[counter].getName()))
              {
                errorList.add(getErrorData( parametersContext.getJobType()      ,
                                                      fieldName                    ,
                                                      pdinfo[counter].getLabelDefault(),
                                                      pdinfo[counter].getLabelNlsId()  ,
                                                      text                             ,request));
			  } 
           }
        }
      }
    }

    // Only a required-field error sets the error flag here; otherwise the flags
    // checkForInvalidProperties left on the request stay as they were.
    if (errorT)
    {
      request.setAttribute(ERROR, errorT);
    }
  }

  /**
   * Builds one error entry whose display name JobUtil localizes from the job type, NLS id and
   * default label. validate reads the anchor value back as the parameter name and the long
   * description as the inline message.
   */
  protected ErrorData getErrorData( String jobType         ,
                                          String paramName       ,
                                          String displayName     ,
                                          String displayNlsID    ,
                                          String errorValue      ,
                                          HttpServletRequest request)
  {
    String dName = JobUtil.getNLSDisplayName(request,jobType,displayNlsID, displayName,paramName);
    ErrorData errorData = new ErrorData( false,dName, errorValue, null,
                                         paramName,null,errorValue, null);
    return errorData;
  }


  /**
   * For each display key, sets the display value from the actual parameter of the same key. Type 2
   * parameters are skipped and keep their display value; encrypted ones show "******" unless the
   * event is createNew; a missing actual parameter gives null.
   */
  public void setDisplayParameters(PageSegmentContext  psc,
                                   Map displayParams,
                                   Map actualParams,
                                   ParametersContext     parametersContext)
  {
      ParameterDisplayInfo    pd;
      Map                     displayInfoMap    = parametersContext.getDisplayInfoMap();

    int dispMode = parametersContext.getDisplayMode();
    Set actualkeys=displayParams.keySet();
    Iterator actIterator = actualkeys.iterator();
    while(actIterator.hasNext())
    {
      String str=(String)actIterator.next();
      Parameter parameter = (Parameter)actualParams.get(str);
      DisplayParameter displayParameter=(DisplayParameter)displayParams.get(str);
      if(parameter!=null)
      {
        if(parameter.getParamType()==2)
        {
          continue;
        }
        pd = (ParameterDisplayInfo)displayInfoMap.get(parameter.getName());
      if(pd != null && pd.getParameterEncrypted())
      {
        if(parametersContext.getEvent()!=null && parametersContext.getEvent().trim().equals("createNew"))
          displayParameter.setValue(parameter.getScalarValue());
        else
          displayParameter.setValue("******");
      }
      else
           displayParameter.setValue(parameter.getScalarValue());
      }
      else
      {
        displayParameter.setValue(null);
      }

    }
  }

  /** Returns custom required parameter names array
    @param request Request object
    @param parametersContext the parameters context
    @return String[] List of custom required parameter names, or null
  */
  public String[] getCustomRequiredParameters(HttpServletRequest request, ParametersContext parametersContext)
  {
    // Always returns null here.
    return null;
  }
  /**
   * Checks each given display value for property references against propertyMap and returns field
   * name mapped to a formatted message. It first resets both request flags to false, so flags from
   * an earlier call in the same request are dropped.
   */
  private Map checkForInvalidProperties(Map displayParams, Map propertyMap, HttpServletRequest request)
	{
    request.setAttribute(ERROR, false);
    request.setAttribute(WARNING, false);
		String ctxType = request.getParameter("ctxType");
	    Map returnMap = new HashMap();
	    
	    String fieldName = null;
	    String text = null;
	    DisplayParameter dParam = null;
	    Set keys = displayParams.keySet();
	    Iterator disIterator = keys.iterator();
	    while(disIterator.hasNext())
	    {
	    	fieldName = (String)disIterator.next();
	        dParam = (DisplayParameter)displayParams.get(fieldName);
	        // Each field gets a new message map, so errors and warnings never mix between fields.
	        text = dParam.getValue();
	        Map errMsgMap = new HashMap();
	        checkPropertyText(text, errMsgMap, propertyMap, request);
	        String errMsg = (String)errMsgMap.get(ERROR);
	        String warnMsg = (String)errMsgMap.get(WARNING);
		      // For these context types, an error hides any warning for that field and sets the
		      // error flag, or else a warning sets the warning flag. For other types both are
		      // appended, warning first, and neither flag changes.
		      if ("userCA".equals(ctxType) || "msTargetCA".equals(ctxType) || "msTemplateCA".equals(ctxType) || "targetCA".equals(ctxType))
		      {
		      	// Report the error if there is one, otherwise the warning, and flag which one it was
			    if (errMsg!=null && errMsg.trim().length() > 0)
			    {
	              request.setAttribute(ERROR, true);
	              appendErrorMessage(fieldName,returnMap,errMsg,request);
	            }
			    else if (warnMsg!=null && warnMsg.trim().length() > 0)
			    {
	              request.setAttribute(WARNING, true);
	              appendErrorMessage(fieldName,returnMap,warnMsg,request);
			    }
			  }
		      else 
		      {
	            appendErrorMessage(fieldName,returnMap,warnMsg,request);
	            appendErrorMessage(fieldName,returnMap,errMsg,request);
		      }
	    }
	    return returnMap;
	}
    
    /**
     * Collects comma-joined property problems for one text into errMsgMap: unclosed references
     * under ERROR, unknown ones under WARNING. Both start as "" so the appending code can call
     * trim on them.
     */
    private void checkPropertyText(String text, Map errMsgMap, Map propertyMap,HttpServletRequest request)
    {
 		errMsgMap.put(ERROR, "");
 		errMsgMap.put(WARNING, "");
    	if (text == null || "".equals(text.trim()))
    		return;	
        // text may hold properties enclosed in percent signs, such as a %HOST% b
    	int pos = 0;
    	int openPercentPos, closePercentPos;
    	// Each pass finds the next '%' and its partner. For "%A%%B%", pass one checks "%A%"
    	// (positions 0 to 2) and pass two "%B%" (3 to 5).
    	while (pos < text.length())
    	{
        	openPercentPos = text.indexOf('%', pos);
        	if (openPercentPos < 0)
        		break;
        	closePercentPos = checkError(text, openPercentPos, errMsgMap, request);
        	// checkError returns a negative position when no closing '%' follows, which ends the
        	// scan after recording the error.
        	if (closePercentPos <= 0)
        		break;
        	else
        		pos = closePercentPos + 1;
        	// Only a closed reference, both percent signs included, is looked up as a property.
        	checkWarning(text, openPercentPos, closePercentPos, errMsgMap, propertyMap, request);
    	}
    }
    
    /**
     * Returns the position of the next '%' after openPercentPos. When there is none it appends the
     * text from the open '%' to the end, cut to 40 chars, to the ERROR entry and returns -1. For
     * "a %HOST b" the error text is "%HOST b".
     */
    private int checkError(String text, int openPercentPos, Map errMsgMap, HttpServletRequest request)
    {
 		String errMsg = (String)errMsgMap.get(ERROR);
      	int closePercentPos = text.indexOf('%', openPercentPos+1);
      	if (closePercentPos >= 0)
      		return closePercentPos;
      	String prop = text.substring(openPercentPos, text.length());
      	if (prop.length() > 40)
   	  	    prop = prop.substring(0, 40);
      	if (errMsg.trim().length() > 0)
      		errMsg = errMsg + ",";
      	errMsg = errMsg + prop;
     	errMsgMap.put(ERROR, errMsg);
        return closePercentPos;
    }
    
    /**
     * Appends the reference to the WARNING entry when propertyMap has no key for it, percent signs
     * included, and it does not start with "%EVTCTX.". For "a %HOST% b" the key looked up is
     * "%HOST%".
     */
    private void checkWarning(String text, int openPercentPos, int closePercentPos, Map errMsgMap, Map propertyMap,HttpServletRequest request)
    {
 		String warnMsg = (String)errMsgMap.get(WARNING);
      	String prop = text.substring(openPercentPos, closePercentPos+1);
        if ((propertyMap.get(prop) == null) && !prop.startsWith("%EVTCTX."))
      	{
    		if (prop.length() > 40)
    			prop = prop.substring(0, 40);
        	if (warnMsg.trim().length() > 0) 
          		warnMsg = warnMsg + ",";
          	warnMsg = warnMsg + prop;
        }
      	// The entry is written back even when unchanged.
      	errMsgMap.put(WARNING, warnMsg);
    }

    /**
     * Skips null or blank text. The first message for a field is formatted by createErrorMessage;
     * later ones are appended raw after a comma, e.g. a warning "%A%" then an error "%B" give the
     * formatted "%A%" message followed by ",%B".
     */
    private void appendErrorMessage(String fieldName,Map returnMap,String newErrorProp,HttpServletRequest request)
	{
        if (newErrorProp == null || newErrorProp.trim().length() == 0)
        	return;
        String fld = (String)returnMap.get(fieldName);
        if (fld != null && fld.length() > 0)
        {
            String errMsg = fld + "," + newErrorProp;
            returnMap.put(fieldName, errMsg);        	
    	}
        else
        	createErrorMessage(fieldName, returnMap, newErrorProp, request);
	}
    
    private void createErrorMessage(String fieldName,Map returnMap,String newErrorProp,HttpServletRequest request)
	{
    	ResourceBundle jobsRB = NLSUtil.getBundle(JobsResource.class.getName(), request);
    	String msg = jobsRB.getString("INVALID_PROPERTY_LINK");
    	msg = jobsRB.getString("INVALID_TARGET_PROPERTY_ERROR");
        // The whole comma-joined property list fills the message pattern's placeholder through
        // MessageFormat.
        String errMsg = MessageFormat.format(msg, newErrorProp);
        returnMap.put(fieldName,errMsg);
       
	}
   
    
    /**
     * Returns a copy of displayParams without encrypted parameters. Without metadata or display
     * info it returns displayParams itself, not the copy.
     */
    private static Map<String, DisplayParameter> getDisplayParametersToValidate(ParametersMetadata metadata, Map displayParams)
    {
      Map<String, DisplayParameter> returnValue = new HashMap<String, DisplayParameter>(displayParams);
      if (metadata == null || metadata.getParameterDisplayInfo() == null) {
          return displayParams;
      }

      ParameterDisplayInfo pdi[] = metadata.getParameterDisplayInfo();

      for(int i=0;i<pdi.length;i++){
          if(pdi[i].getParameterEncrypted())
              returnValue.remove(pdi[i].getName());
      }
      return returnValue;
    }
    
    private void setParameterValue(Map actualParams,Parameter parameter,DisplayParameter displayParameter ) throws SAXException
    {
      // An existing type 2 parameter is left unchanged; any other type gets the display value as
      // its scalar value.
      if(parameter!=null)
      {
        if(parameter.getParamType()!=2)
          parameter.setScalarValue(displayParameter.getValue());
      }
      else
      {
        // A missing parameter is created under the display parameter's name, not under the key the
        // caller looked it up with.
        actualParams.put(displayParameter.getName(), new Parameter(displayParameter.getName(),displayParameter.getValue()));
      }
    }

    /**
     * Called after the job has been submitted. Only logs here; subclasses may override it.
     * @param request
     * @param conn
     * @param parametersContext
     * @param jobId
     * @param actualParams
     */
    public void postSubmit(HttpServletRequest request,
            Connection               conn,
            ParametersContext        parametersContext,
            String                   jobId,
            Map                      actualParams)
          throws SQLException
      {
      // Logs the task name, task flag, event and whether a multi-task job is present, only when
      // finest logging is on.
      if(m_log.isFinestEnabled())
        m_log.finest("Inside postSubmit of " + parametersContext.getTaskName()  + " IS TASK " +
                     parametersContext.isTask() +  "Event is  " + parametersContext.getEvent() +
                     " MTJOB Present = " + (parametersContext.getMultiTaskJob()!=null));
      }

    //
    // internal use
    //
    private ParametersBean getParametersBean(PageSegmentContext pageSegmentContext) {
      // Returns null when the context or its segment bean is missing, so callers must check for
      // null.
      if (pageSegmentContext != null) {
        ParametersSegmentBean   parametersSegmentBean = (ParametersSegmentBean)pageSegmentContext.getPageSegmentBean();
        if (parametersSegmentBean != null) {
           return parametersSegmentBean.getParametersBean();
        }
      }
      return null;
    }

    //
    // Returns all parameters of the page segment, or null when there is no parameters bean.
    // The fields are the names by which the parameters are identified uniquely.
    //
    public Parameter[] getAllParameters(PageSegmentContext pageSegmentContext) {
      if (m_log.isFinestEnabled()) {
        m_log.finest("Inside getAllParameters.");
      }

      // Delegates to the parameters bean; without one, null is returned.
      ParametersBean parameterBean = getParametersBean(pageSegmentContext);
      if(null != parameterBean) {
        return parameterBean.getParameters();
      }
      return null;
    }

    //
    // Sets the given error messages inline on the matching parameter view objects
    // and the page message as the segment's error.
    //
    public void setValidationErrorForParameters(PageSegmentContext pageSegmentContext, Map<String, String> localizedErrorMsgForParams, String localizedPageMsg) {

      if (m_log.isFinestEnabled()) {
        m_log.finest("Inside getValidationErrorForParameters");
      }

      // Nothing is marked when the segment has no parameters bean.
      ParametersBean parameterBean = getParametersBean(pageSegmentContext);
      if (parameterBean == null) {
        return;
      }
      ParametersViewBean parametersViewBean = (ParametersViewBean)parameterBean.getViewObject();

      HttpServletRequest request = pageSegmentContext.getHttpServletRequest();

      ParameterViewObject[] parameterViewObject = parametersViewBean.getParameterViewObject();
      // Update the Error / Param map pairs to view bean.
      if (parameterViewObject != null) {
          for (int j = 0; j < parameterViewObject.length; j++) {
            if (parameterViewObject[j] != null) {
              // Matches by view object name; fields with no entry in the map keep any inline
              // message they already had, since nothing is cleared here.
              String errMsg = localizedErrorMsgForParams.get(parameterViewObject[j].getName());
              if (errMsg != null) {
                parameterViewObject[j].setInlineMessage(errMsg);
                parameterViewObject[j].setInlineMessageType("error");
              }
            }
          }
      }
      ParametersSegmentBean parametersSegmentBean = (ParametersSegmentBean)pageSegmentContext.getPageSegmentBean();

      // The segment's errors are replaced by one "Error" entry holding the page message, even when
      // no field matched.
      DictionaryData errors = new DictionaryData();
      errors.put("Error", localizedPageMsg);
      parametersSegmentBean.setErrors(errors);
    }
  }
