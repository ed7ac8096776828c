package oracle.sysman.eml.gensvc.test.util;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sql.BLOB;
import oracle.sysman.emSDK.aslm.chronos.admin.InvalidArgumentException;
import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Test;
import oracle.sysman.emSDK.aslm.gensvc.test.util.MultipleValuesHandler;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.testMetadata.TestPropertyReader;
import oracle.sysman.eml.gensvc.admin.ctrl.GenSvcUtil;
import oracle.sysman.eml.gensvc.admin.data.ZipFileInfo;
import oracle.sysman.eml.gensvc.admin.data.ui.AbstractPropUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.GenSvcFileImportViewBean;
import oracle.sysman.eml.gensvc.admin.data.ui.OatsTestPropUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.SeleniumTestPropUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.TestPropUIBean;
import oracle.sysman.eml.gensvc.util.TestUIIntgMessage;
import oracle.sysman.eml.gensvc.util.TestUIIntgUtil;
import oracle.sysman.eml.oamtest.admin.ctrl.OAMTestUtil;

import org.apache.log4j.Category;

/**
 * Provides common handler functionality to update and handle events for UI
 * screens that provide the ability to manage test metadata.
 *
 */
public class TestMetadataHandler
{
  public static final String PROP_PREFIX_DELIM = "_";
  
  /**
   * Updates the given bean with all property values provided in the given request.
   *
   * @param request Request to process.
   * @param bean Bean to update.
   */
  public static void updateForm(HttpServletRequest request, AbstractPropUIBean bean)
  {
    // For validation, need original values of some properties.
    Map origProps = getPropertyValuesForValidation(bean);
    
    // Check request for any test metadata properties and update new values.
    for (Iterator itr = request.getParameterMap().keySet().iterator(); itr.hasNext(); )
    {
      String formElementName = (String)itr.next();
      
      // Form element name may have text appended to it to make it unique among several on the page.
      // Trim any appended text.
      String[] formElementNameParts = formElementName.split(":");
      // split never returns an empty array for a non-empty name, but it does return an empty one
      // for a name made only of ':' characters, which this guard skips.
      if (formElementNameParts.length > 0)
      {
        // Check for whether this is a test metadata property.  If so, would be prefaced
        // with properties prefix followed by underscore character.
        String fullPropertyName = formElementNameParts[0];
        // The limit of 2 keeps any later underscores in the property name, so
        // "testMetadata_post_data" gives the prefix "testMetadata" and the property "post_data".
        String[] prefixAndPropertyName = fullPropertyName.split(PROP_PREFIX_DELIM, 2);
        if (prefixAndPropertyName.length == 2 && prefixAndPropertyName[0].equals("testMetadata"))
        {
          // This a test metadata property.  Update it.
          updateFormForProperty(request, bean, prefixAndPropertyName[1]);
        }
      }
    }
    
    // Validation runs only after all properties from the request have been applied, so a parameter
    // applied after the sensitive values cannot slip past the check.
    validate(bean, origProps);
  }
  
  private static void updateFormForProperty(HttpServletRequest request, AbstractPropUIBean bean, String propertyName)
  {
    // Check whether property is for a property with multiple values.
    // If so, should be processed by a multi value handler.
    TestPropertyReader propertyReader = bean.getTestPropertyReader();
    MultipleValuesHandler multipleValuesHandler = MultipleValuesHandler.getHandlerForProperty(propertyReader, propertyName);
    if (multipleValuesHandler != null)
    {
      updateFormForMultipleValuesProperty(request, bean, propertyName, multipleValuesHandler);
    }
    else
    {
      updateFormForSingleValueProperty(request, bean, propertyName);
    }
  }
  
  private static void updateFormForMultipleValuesProperty(HttpServletRequest request, AbstractPropUIBean bean,
      String propertyName, MultipleValuesHandler handler)
  {
    // A multiple-values property shows up once for each of its several form elements, so the
    // handler must run only on the first of them within this request.
    if (!isPropertyProcessed(request, propertyName))
    {
      handler.updateForm(request, bean, propertyName);
    }
  }
  
  // Check if this property has already been processed.
  // Need to handle multiple values properties once only, since values
  // are details spread over several related properties.
  private static boolean isPropertyProcessed(HttpServletRequest request, String propertyName)
  {
    // Properties processed will be kept in a set.
    // If set not already in request, create.
    final String processedPropAttrName = "testMetadata:processedProperties";
    Object obj = request.getAttribute(processedPropAttrName);
    Set processedProperties;
    if (obj instanceof Set)
    {
      processedProperties = (Set)obj;
    }
    else
    {
      processedProperties = new HashSet();
      request.setAttribute(processedPropAttrName, processedProperties);
    }
    
    // Check if property already in set.
    boolean isProcessed = processedProperties.contains(propertyName);
    
    // Add to set.
    processedProperties.add(propertyName);
    
    return isProcessed;
  }
  
  private static void updateFormForSingleValueProperty(HttpServletRequest request, AbstractPropUIBean bean, String propertyName)
  {
    // getParameter returns the first value only, so a repeated parameter contributes just its
    // first value.
    String propertyValue = request.getParameter("testMetadata" + PROP_PREFIX_DELIM + propertyName);
    if (propertyValue != null)
    {
      String propertyValueStr = propertyValue.trim();
      // A value made only of whitespace is treated as empty and removes the property, rather than
      // storing an empty string.
      if (propertyValueStr.length() > 0)
      {
        // Non-empty value provided.  Set property value in bean.
        bean.setProperty(propertyName, propertyValueStr);
      }
      else
      {
        // Value is empty.  If property currently set in bean, clear it.
        // Otherwise, no action required.
        bean.removeProperty(propertyName);
      }
    }
    else
    {
      // Property value is null.  If property currently set in bean,
      // clear it.  Otherwise, no action required.
      bean.removeProperty(propertyName);
    }
  }
  
  /**
   * Handles event related to test metadata management.
   *
   * @param request Request to process.
   * @param bean Bean to process.
   * @param response Used to download files.
   *
   * @return PageForward that should be rendered, or {@code null} if
   * there will be no page change.
   */
  public static PageForward handleEvent(HttpServletRequest request, AbstractPropUIBean bean, HttpServletResponse response)
  {
    PageForward pageForward = null;
    if (request != null && bean != null)
    {
      String event = request.getParameter("event");
      
      if("sort".equals(event))
      {
        handleSortEvent(request, bean);
      }
      else if("selectEvent".equals(event))
      {
        pageForward = OAMTestUtil.handleSelectEvent(request, bean);
      }
      else if("upload".equals(event))
      {
        pageForward = handleUploadEvent(request, bean);
      }
      // Execute file download request.  This request can be for one of:
      //  - ATS ZIP file
      //  - OATS databank file
      //  - Selenium test file
      else if ("downloadATSZip".equals(event))
      {
        pageForward = handleDownloadATSZipEvent(request, bean, response);
      }
      else if ("downloadDatabank".equals(event))
      {
        pageForward = handleDownloadDatabankEvent(request, bean, response);
      }
      else if ("download".equals(event))
      {
        pageForward = handleDownloadEvent(request, bean, response);
      }
      else if ("downloadSeleniumTestFile".equals(event))
      {
        pageForward = handleDownloadSeleniumTestFileEvent(request, bean, response);
      }
      else
      {
        // Transaction data from the request is applied to the test before any handler-specific or
        // hide/show processing runs for the event.
        handleProcessPropertiesEvent(request, bean);

        // Perform handler-specific processing for the event.
        // For example, for multiple values properties, handler may need
        // to perform logic to prepare dialog for showing the event.
        TestPropertyReader reader = bean.getTestPropertyReader();
        // A handler that claims the event takes precedence, and the hide/show checks are then
        // skipped.
        MultipleValuesHandler multipleValuesHandler = MultipleValuesHandler.getHandlerForEvent(reader, event);
        if (multipleValuesHandler != null)
        {
          multipleValuesHandler.handleEvent(request, bean);
        }
        else
        {
          // If hide or show property event, 
          boolean isHandled = handleHideShowPropEvent(request, bean);
          // The property check looks for an underscore and the group check for a hyphen in the
          // source. Whichever matches first wins.
          if (!isHandled)
          {
            // If hide or show group event, 
            isHandled = handleShowHideGroupEvent(request, bean);
          }
        }
      }
    }
    
    return pageForward;
  }

  private static PageForward handleProcessPropertiesEvent(HttpServletRequest request, AbstractPropUIBean bean) {
      // Only TestPropUIBean carries a Test, so other beans are ignored. This method always returns
      // null.
      if (!(bean instanceof TestPropUIBean)) {
          return null;
      }
	  TransactionData txnData = TestUIIntgUtil.getTransactionDataFromRequest(request);
      if (txnData!=null) {
    	  Test test = ((TestPropUIBean)bean).getTest();      
    	  try {
    		  // A null test silently discards the transaction data.
    		  if (test != null)
    			  test.setTransactionData(txnData);	  
    	  } catch (InvalidArgumentException e) {
    		  GenSvcUtil.handleException(request, e);
    	  }
      }
      return null;
  }
  
  private static boolean handleSortEvent(HttpServletRequest request, AbstractPropUIBean bean)
  {
    String event = request.getParameter("event");
    String source = request.getParameter("source");

    if(event!=null && source!=null)
    {
      String value  = request.getParameter("value");
      String state  = request.getParameter("state");

      // A missing value or state parameter is stored as null.
      bean.setProperty("sortColumn", value);
      bean.setProperty("sortState",  state);
      bean.setProperty("source",     source);

      return true;
    }

    return false;
  }

  /**
   * Handles a event requesting to download a file from a repeating region or other.
   *
   * @param request Request made from UI.
   * @param bean Bean being processed.
   * @param response Used to download files.
   *
   * @return PageForward that should be rendered, or {@code null} if
   * there will be no page change.
   */
  public static PageForward handleDownloadEvent(HttpServletRequest request, AbstractPropUIBean bean, HttpServletResponse response)
  {
    PageForward pageForward = null;

    if (bean instanceof TestPropUIBean)
    {
      Test test = ((TestPropUIBean)bean).getTest();
      
      if (test != null)
      {
        String file          = request.getParameter("fileKey");
        String returnURL     = GenSvcUtil.getReturnURL(request);  
        String fileContentProp = request.getParameter("property"); // Property holding file content
        String fileNameProp  = request.getParameter("fileNameProp"); // Property holding file name
 
        TestUIIntgMessage intgMessage = 
          new TestUIIntgMessage("gensvcMode", returnURL);
        intgMessage.setTransactionData(test.getTransactionData());
        intgMessage.setFileName(file);
        intgMessage.setPropertyName(fileContentProp);
        intgMessage.setFileNameProp(fileNameProp);
        
        // This is a request attribute, separate from the "event" request parameter, which is left
        // untouched.
        request.setAttribute("event","download");
        pageForward = TestUIIntgUtil.getFileExportPage(request, intgMessage);
      }
    }

    return pageForward;
  }

  /**
   * Handles an event requesting to download a test file.
   *
   * @param request HT request to be processed.
   * @param bean Bean being processed.
   * @param response Used to download files.
   *
   * @return Page that should be forwarded to (the request is already rendered)
   */
  public static PageForward handleDownloadDatabankEvent(HttpServletRequest request, AbstractPropUIBean bean, HttpServletResponse response)
  {
    String fileKey = request.getParameter("fileKey");
    
    GenSvcFileImportViewBean fileImportViewBean = new GenSvcFileImportViewBean();
    
    if (bean != null && bean instanceof TestPropUIBean)
    {
      Object data = null;
      Test test = ((TestPropUIBean)bean).getTest();
      try
      {
        // Only OATS tests keep databank files inside a single jar, and the requested entry is
        // pulled out of it by fileKey. Other test types name the content property and the
        // file-name property directly. This dereferences test without a null check.
        if("OATS".equalsIgnoreCase(test.getType()))
        {
          data = test.getProperty("databankFilesJar");
          
          if (data != null && data instanceof BLOB)
          {
            BLOB blob = (BLOB)data;
            // BLOB offsets start at 1. Casting the length to int limits the file to
            // Integer.MAX_VALUE bytes.
            data = blob.getBytes(1,(int)blob.length());
          }

          // getZipEntry receives raw bytes here, so the jar property must be either a BLOB or a
          // byte[].
          data = ZipFileInfo.getZipEntry((byte[])data, fileKey);
        }
        else
        {
          String strFileNameProp   = request.getParameter("fileNameProp");
          String strFileContentProp = request.getParameter("property");
          data = test.getProperty(strFileContentProp);
          // For non-OATS tests the downloaded file's name comes from the test's file-name
          // property, not from the fileKey parameter.
          fileKey     = (String)test.getProperty(strFileNameProp);
        }

        // This repeats the BLOB conversion because the non-OATS branch may also return a BLOB.
        if (data != null && data instanceof BLOB)
        {
          BLOB blob = (BLOB)data;
          data = blob.getBytes(1,(int)blob.length());
        }

        // Any failure, including a ClassCastException when the content is not a byte[], is routed
        // to handleException rather than being thrown.
        fileImportViewBean.downloadFile(response, (byte[])data, fileKey);
      }
      catch (Exception e)
      {
        GenSvcUtil.handleException(request, e);
      }
    }
    
    // The response is written directly, so no page change is returned.
    return null;
  }

  /**
   * Handles an event requesting to download an ATS ZIP file.
   *
   * @param request HT request to be processed.
   * @param bean Bean being processed.
   * @param response Used to download files.
   *
   * @return Page that should be forwarded to (the request is already rendered)
   */
  public static PageForward handleDownloadATSZipEvent(HttpServletRequest request, AbstractPropUIBean bean, HttpServletResponse response)
  {
    String event = request.getParameter("event");
   
    // The event parameter is already known to be set when this is reached through handleEvent.
    if(event!=null)
    {
      GenSvcFileImportViewBean fileImportViewBean = new GenSvcFileImportViewBean();

      if (bean != null && bean instanceof TestPropUIBean)
      {
        Object data = null;
        Test test = ((TestPropUIBean)bean).getTest();
       
        data = test.getProperty("FilePropertyValue");
        String fileName = (String)test.getProperty("OpenScriptJwgName");
        
        try
        {
          if (data != null && data instanceof BLOB)
          {
            BLOB blob = (BLOB)data;
            data = blob.getBytes(1,(int)blob.length());
          }

          fileImportViewBean.downloadFile(response, (byte[])data, fileName);
        }
        catch (Exception e)
        {
          GenSvcUtil.handleException(request, e);
        }
      }
    }
    
    return null;
  }
  
  /**
   * Handles event requesting to upload a file.
   *
   * @param request Request to process.
   * @param bean Bean to process.
   *
   * @return PageForward that should be rendered, or {@code null} if
   * there will be no page change.
   */
  public static PageForward handleUploadEvent(HttpServletRequest request, AbstractPropUIBean bean)
  {
    PageForward pageForward = null;

    if (bean instanceof TestPropUIBean)
    {
      Test test = ((TestPropUIBean)bean).getTest();
      
      if (test != null)
      {
        // This is set before the handoff so that the page returned to can treat the request as a
        // process-properties event.
        request.setAttribute("event","ProcessPropertiesEvent");
        String jarParam        = request.getParameter("jar");
       
        String file            = request.getParameter("fileKey");
        String prop            = request.getParameter("property");
        String dataBankFile    = request.getParameter("DATABANK_FILE");
        String fileNameProp    = request.getParameter("fileNameProp");
        String returnURL       = GenSvcUtil.getReturnURL(request);
        // Any value other than a case-insensitive "true", including a missing parameter, means
        // false.
        boolean replaceInJar   = "true".equalsIgnoreCase(jarParam);
        boolean isDataBank     = "true".equalsIgnoreCase(dataBankFile);
        
        TestUIIntgMessage intgMessage = 
          new TestUIIntgMessage("gensvcMode", returnURL);
        intgMessage.setTransactionData(test.getTransactionData());
        intgMessage.setReplaceInJar(replaceInJar);
        intgMessage.setFileName(file);
        intgMessage.setPropertyName(prop);
        intgMessage.setIsDataBank(isDataBank);
        intgMessage.setFileNameProp(fileNameProp);
        
        // Check if test repository is to be used to choose the file.
        // Databank files are always chosen from the local machine.
        String localMachine = "LocalMachine";
        // Beans that are neither OATS nor Selenium always upload from the local machine.
        String sourceTag = localMachine;
        if (bean instanceof OatsTestPropUIBean)
        {
          sourceTag = ((OatsTestPropUIBean)bean).getUploadMechanism();
        }
        else if (bean instanceof SeleniumTestPropUIBean)
        {
          sourceTag = ((SeleniumTestPropUIBean)bean).getUploadMechanism();
        }
        
        // Databank uploads go to the file import page even when the repository is selected.
        if ("TestRepos".equals(sourceTag) && !isDataBank)
        {
          pageForward = TestUIIntgUtil.getFromTestReposPage(request, intgMessage);
        }
        else
        {
          // Prepare request for handoff.
          pageForward = TestUIIntgUtil.getFileImportPage(request, intgMessage);
        }
      }
    }
    
    return pageForward;
  }
  
  /**
   * Handle request to hide or show property from display.
   *
   * @param request Request to handle
   * @param bean Bean being processed.
   *
   * @return true if request is handled, false there otherwise.
   */
  private static boolean handleHideShowPropEvent(HttpServletRequest request, AbstractPropUIBean bean)
  {
    boolean isHandled = false;
    
    String event = request.getParameter("event");
    String source = request.getParameter("source");
    
    if (event != null && source != null)
    {
      // Check for source ID prefix.  This is the property
      // prefix followed by underscore.  For example,
      // if source is "testMetadata_url", then prefix
      // would be given by "testMetadata".  This indicates
      // that source is a property.
      final int index = source.indexOf(PROP_PREFIX_DELIM);
      // A source with no underscore gives index -1 and is skipped before substring is called.
      if (index >= 0 && "testMetadata".equals(source.substring(0, index)))
      {
        if ("hide".equals(event))
        {
          // FALSE hides the item and TRUE shows it. The key is the full source string, for example
          // "testMetadata_url".
          bean.setHideShowDisclose(source, Boolean.FALSE);
          isHandled = true;
        }
        else if ("show".equals(event))
        {
          bean.setHideShowDisclose(source, Boolean.TRUE);
          isHandled = true;
        }
      }
    }
    
    return isHandled;
  }

  private static boolean handleShowHideGroupEvent(HttpServletRequest request, AbstractPropUIBean bean)
  {
    boolean isHandled = false;
    
    String event = request.getParameter("event");
    String source = request.getParameter("source");
    
    if (source != null)
    {
      // Check for source ID prefix.  This is the metadata
      // prefix followed by hyphen.  For example,
      // if source is "testMetadata-server", then prefix
      // would be given by "testMetadata".  This indicates
      // that source is a property group.
      final int delimIndex = source.indexOf("-");
      // Group sources must have the hyphen exactly after "testMetadata" (index 12), so
      // "testMetadata-server" matches while "xtestMetadata-a" or a source with no hyphen (index
      // -1) does not.
      if (delimIndex == "testMetadata".length()
          && "testMetadata".equals(source.substring(0, delimIndex)))
      {
        if ("hide".equals(event))
        {
          bean.setHideShowDisclose(source, Boolean.FALSE);
          isHandled = true;
        }
        else if ("show".equals(event))
        {
          bean.setHideShowDisclose(source, Boolean.TRUE);
          isHandled = true;
        }
      }
    }
    
    return isHandled;
  }
  
  // For Sensitive Values validation, need original values of 'url', 'post_data', 'actions', and 'sensitive_values' properties.
  private static Map getPropertyValuesForValidation(AbstractPropUIBean bean)
  {
    HashMap properties = new HashMap();
    
    properties.put("url", bean.getProperty("url"));
    properties.put("post_data", bean.getProperty("post_data"));
    properties.put("actions", bean.getProperty("actions"));
    properties.put("sensitive_values", bean.getProperty("sensitive_values"));
    
    return properties;
  }

  // Validates page and performs corrections where required before
  // rendering.
  private static void validate(AbstractPropUIBean bean, Map origProps)
  {
    validateSensitiveValues(bean, origProps);
  }
  
  // If sensitive values may be exposed through other fields, erase those values.
  private static void validateSensitiveValues(AbstractPropUIBean bean, Map origProps)
  {
    // If create mode, validation not required.
    if ("createMode".equals(bean.getMode()))
    {
      return;
    }
    
    Object sensitiveValues = bean.getProperty("sensitive_values");
    Object origSensitiveValues = origProps.get("sensitive_values");
    
    // If original sensitive values not defined, validation not required.
    if (origSensitiveValues == null)
      return;
    
    // If undefined new sensitive values, then everything is OK.
    if (sensitiveValues == null)
      return;
    
    // See if any of the original values not empty and are still set.
    ArrayList origSensitivePairs = NameValuePairUtil.getNameValuePairList(origSensitiveValues.toString());
    // The original pairs are fetched by name only; the current pairs are iterated later, in list
    // order, so that their values can be blanked in place.
    HashMap origSensitivePairsMap = NameValuePairUtil.getNameValuePairMap(origSensitivePairs);
    
    ArrayList sensitivePairs = NameValuePairUtil.getNameValuePairList(sensitiveValues.toString());
    HashMap sensitivePairsMap = NameValuePairUtil.getNameValuePairMap(sensitivePairs);
    
    // Check if any non-empty sensitive values are still defined.
    boolean sensitiveValCheckRequired = false;
    // The loop stops at the first qualifying name.
    for (Iterator origSensitiveNamesItr = origSensitivePairsMap.keySet().iterator();
         origSensitiveNamesItr.hasNext();)
    {
      String name = (String)origSensitiveNamesItr.next();
      String origVal = (String)origSensitivePairsMap.get(name);
      String curVal = (String)sensitivePairsMap.get(name);
      
      // Only a name that had a non-empty value before and still has one now triggers the exposure
      // checks. A value that was newly added or was blanked skips them.
      if (origVal.length() > 0 && curVal != null && curVal.length() > 0)
      {
        // Found non-empty sensitive value still defined.
        sensitiveValCheckRequired = true;
        break;
      }
    }
    
    boolean exposureFound = false;
    if (sensitiveValCheckRequired)
    {
      // At least one non-empty sensitive value exists.  So need to check for
      // it being exposed in other fields.
      
      // Check URL exposure.  If URL not previously defined, then anything entered is exposure.
      // Otherwise, only exposure is if component of URL changed.
      Object url = bean.getProperty("url");
      Object origUrl = origProps.get("url");
      exposureFound = checkForUrlExposure(url, origUrl);
      
      // If exposure not already found, check for post data exposure.
      if (!exposureFound)
      {
        Object postData = bean.getProperty("post_data");
        Object origPostData = origProps.get("post_data");
        exposureFound = checkForPostDataExposure(postData, origPostData, sensitivePairsMap, origSensitivePairsMap);
      }
      
      // If exposure not already found, check for DHTML actions exposure.
      if (!exposureFound)
      {
        Object dhtmlActions = bean.getProperty("actions");
        Object origDhtmlActions = origProps.get("actions");
        exposureFound = checkForDhtmlActionsExposure(dhtmlActions, origDhtmlActions, sensitivePairsMap, origSensitivePairsMap);
      }
      
      // If exposure found, clear existing values from sensitive values.
      if (exposureFound)
      {
        // The values are blanked but the names are kept, so the property stays with empty values
        // and the user must enter the secrets again.
        for (Iterator itr = sensitivePairs.iterator(); itr.hasNext();)
        {
          NameValuePairUtil.NameValueStringPair sensitivePair = (NameValuePairUtil.NameValueStringPair)itr.next();
          sensitivePair.setValue("");
        }
        
        // If all sensitive values now undefined, remove property.
        // Otherwise, set property.
        if (sensitivePairs.size() > 0)
        {
          bean.setProperty("sensitive_values", NameValuePairUtil.getNameValuePair(sensitivePairs));
        }
        else
        {
          bean.removeProperty("sensitive_values");
        }
      }
    }
  }
  
  private static boolean checkForUrlExposure(Object url, Object origUrl)
  {
    // A null current URL never counts as exposure, even if one was set before.
    if (url != null)
    {
      if (origUrl != null)
      {
        // If URL previously set, see if any significant parts of URL
        // changed.  Significant parts of URL include protocol, host,
        // port and path.  If significant parts of URL changed, then
        // treat as exposure.
        // Note also that URL might not be a valid URL.  If not, an
        // exception is thrown.  Capture this and return no exposure.
        try
        {
          URL urlComps = new URL(url.toString());
          URL origUrlComps = new URL(origUrl.toString());
          
          if (!origUrlComps.getProtocol().equals(urlComps.getProtocol()) ||
              !origUrlComps.getHost().equals(urlComps.getHost()) ||
              origUrlComps.getPort() != urlComps.getPort() ||
              !origUrlComps.getPath().equals(urlComps.getPath()))
          {
            // Changed significant url components.  Mark as possible sensitive value exposure.
            return true;
          }
        }
        catch (MalformedURLException e)
        {
          // Do nothing, since invalid
        }
      }
      else // origUrl == null
      {
        // URL not previously set but anything set now is potential exposure.
        return true;
      }
    }
    
    return false;
  }
  
  private static boolean checkForPostDataExposure(Object postData, Object origPostData, Map sensitive, Map origSensitive)
  {
    // Obtain set of original and new sensitive values names (keys).
    HashSet sensitiveNames = (sensitive==null) ? new HashSet() : new HashSet(sensitive.keySet());
    HashSet origSensitiveNames = (origSensitive==null) ? new HashSet() : new HashSet(origSensitive.keySet());
    
    // Identify all sensitive values referenced in current and original post data.
    // If current sensitive parameters not previously referenced and are referenced
    // in current post data and current value is set, then this is possible new exposure.
    if (postData != null)
    {
      HashSet curRefs = new HashSet();
      // A reference is any bracketed name in the post data, for example "[pwd]".
      Matcher curMatcher = PARAM_REF_PATTERN.matcher(postData.toString());
      while (curMatcher.find())
      {
        curRefs.add(curMatcher.group(PARAM_REF_PATTERN_NAME_INDEX));
      }
      
      HashSet origRefs = new HashSet();
      if (origPostData != null)
      {
        Matcher origMatcher = PARAM_REF_PATTERN.matcher(origPostData.toString());
        while (origMatcher.find())
        {
          origRefs.add(origMatcher.group(PARAM_REF_PATTERN_NAME_INDEX));
        }
      }
      
      // Current references are real exposure if sensitive parameter was previously defined.
      // Clean up the sets to make finding solution quick.
      // 1 - Identify only sensitive parameters that were previously defined.
      // 2 - Remove all previously referenced current sensitive parameters.
      // 3 - Any parameters remaining in current set were not referenced in previous
      //     set, so retain only those now existing in current sensitive set.
      sensitiveNames.retainAll(origSensitiveNames);
      // Order matters: earlier references are removed first, and only then is the set narrowed to
      // names that exist in both the original and the current sensitive values. For example,
      // original refs {a}, current refs {a,b,c} and sensitive names {b} in both leave {b}.
      curRefs.removeAll(origRefs);
      curRefs.retainAll(sensitiveNames);
      if (!curRefs.isEmpty())
      {
        // Found newly referenced sensitive parameter(s).  If any has non-empty
        // original and current values, we have exposure.
        for (Iterator curRefsItr = curRefs.iterator(); curRefsItr.hasNext();)
        {
          String name = (String)curRefsItr.next();
          // origSensitive and sensitive are dereferenced here, but curRefs can only be non-empty
          // when both maps have keys in common.
          String origVal = (String)origSensitive.get(name);
          String curVal = (String)sensitive.get(name);
          
          // Every name left here is a key in both maps, so get() returns non-null; a name that was
          // blank before or is blank now counts as no exposure.
          if (origVal.length()>0 && curVal.length()>0)
          {
            return true;
          }
        }
      }
    }
    
    return false;
  }
  
  private static boolean checkForDhtmlActionsExposure(Object actions, Object origActions, Map sensitive, Map origSensitive)
  {
    // Obtain set of original and new sensitive values names (keys).
    HashSet sensitiveNames = (sensitive==null) ? new HashSet() : new HashSet(sensitive.keySet());
    HashSet origSensitiveNames = (origSensitive==null) ? new HashSet() : new HashSet(origSensitive.keySet());
    
    // Identify all sensitive values referenced in current and original DHTML actions.
    // If current sensitive parameters not previously referenced and are referenced
    // in current DHTML actions and current value is set, then this is possible new
    // exposure.
    if (actions != null)
    {
      HashSet curRefs = getParamRefsForDhtmlActions(actions.toString());
      HashSet origRefs = (origActions != null) ? getParamRefsForDhtmlActions(origActions.toString()) : new HashSet();
      
      // Current references are real exposure if sensitive parameter was previously defined.
      // Clean up the sets to make finding solution quick.
      // 1 - Identify only sensitive parameters that were previously defined.
      // 2 - Remove all previously referenced current sensitive parameters.
      // 3 - Any parameters remaining in current set were not referenced in previous
      //     set, so retain only those now existing in current sensitive set.
      sensitiveNames.retainAll(origSensitiveNames);
      // Same narrowing as for post data: references that were already present are dropped, then
      // only sensitive names known both before and now are kept.
      curRefs.removeAll(origRefs);
      curRefs.retainAll(sensitiveNames);
      if (!curRefs.isEmpty())
      {
        // Found newly referenced sensitive parameter(s).  If any has non-empty
        // original and current values, we have exposure.
        for (Iterator curRefsItr = curRefs.iterator(); curRefsItr.hasNext();)
        {
          String name = (String)curRefsItr.next();
          String origVal = (String)origSensitive.get(name);
          String curVal = (String)sensitive.get(name);
          
          // Names that survive the narrowing are keys in both maps, so neither lookup returns null
          // here.
          if (origVal.length()>0 && curVal.length()>0)
          {
            return true;
          }
        }
      }
    }
    
    return false;
  }
  
  private static HashSet getParamRefsForDhtmlActions(String actions)
  {
    // Obtain all actions.
    HashSet refs = new HashSet();
    try
    {
      // For each action, retain any references found in values of its properties.
      ArrayList actionsList = DHTMLAction.parsePropertyValueString(actions);
      for (Iterator actionsItr = actionsList.iterator(); actionsItr.hasNext(); )
      {
        DHTMLAction action = (DHTMLAction)actionsItr.next();
        for (Iterator attrItr = action.getAttributes().entrySet().iterator(); attrItr.hasNext(); )
        {
          Map.Entry attr = (Map.Entry)attrItr.next();
          // Each attribute value is assumed to be a String. A null value would make the matcher
          // throw.
          String val = (String)attr.getValue();
          Matcher valMatcher = PARAM_REF_PATTERN.matcher(val);
          while (valMatcher.find())
          {
            refs.add(valMatcher.group(PARAM_REF_PATTERN_NAME_INDEX));
          }
        }
      }
    }
    catch (MalformedActionException e)
    {
      // Invalid actions; log and continue.
      m_log.error("Error parsing DHTML actions", e);
    }
    catch (ParserConfigurationException e)
    {
      // Invalid actions; log and continue.
      m_log.error("Error parsing DHTML actions", e);
    }
    catch (IOException e)
    {
      // Invalid actions; log and continue.
      m_log.error("Error parsing DHTML actions", e);
    }
    
    return refs;
  }

  /**
   * Handles an event requesting to download a test file.
   *
   * @param request HT request to be processed.
   * @param bean Bean being processed.
   * @param response Used to download files.
   *
   * @return Page that should be forwarded to (the request is already rendered)
   */
  public static PageForward handleDownloadSeleniumTestFileEvent(HttpServletRequest request, AbstractPropUIBean bean, HttpServletResponse response)
  {
    String event = request.getParameter("event");
   
    if(event!=null)
    {
      GenSvcFileImportViewBean fileImportViewBean = new GenSvcFileImportViewBean();

      if (bean != null && bean instanceof TestPropUIBean)
      {
        Object data = null;
        Test test = ((TestPropUIBean)bean).getTest();
       
        // This reads the same BLOB-or-byte[] content as the ATS download, from the Selenium file
        // properties.
        data = test.getProperty("uploadedSeleniumTestFile");
        String fileName = (String)test.getProperty("uploadedSeleniumTestFileName");
        
        try
        {
          if (data != null && data instanceof BLOB)
          {
            BLOB blob = (BLOB)data;
            data = blob.getBytes(1,(int)blob.length());
          }

          fileImportViewBean.downloadFile(response, (byte[])data, fileName);
        }
        catch (Exception e)
        {
          GenSvcUtil.handleException(request, e);
        }
      }
    }
    
    return null;
  }
  
  private static final Category m_log = Category.getInstance(TestMetadataHandler.class);
  
  /**
   * Matches a bracketed reference such as "[user]", capturing "user". Nested or empty brackets do
   * not match, so "[]" yields nothing and "[[a]]" yields "a".
   */
  private static final Pattern PARAM_REF_PATTERN = Pattern.compile("\\[([^\\[\\]]+)\\]");
  private static final int PARAM_REF_PATTERN_NAME_INDEX = 1;
}
