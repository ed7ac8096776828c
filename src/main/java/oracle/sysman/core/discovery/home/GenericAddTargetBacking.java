/*
 * Backs a JSF/ADF page flow for manually adding one target of the type passed in through page flow
 * scope. The constructor reads the type, host and agent URL from that scope, and initAdd builds
 * the page model from view-object queries and credential-set metadata. The model is one property
 * bean per plain property, one bean per GTP, and one credentials region bean with a CredSetInfo
 * for each monitoring credential set. The page binds to the getters. testCredentialsActionListener
 * tests each credential set in place. testConnectionAction and okAction first validate, then
 * launch a progress dialog that calls back testConnectionTask or longRunningTask by EL expression,
 * and both build a ManageableEntity from the shared fields. closeProgressDialog turns the
 * stayOnPage and failed flags left by the task into a navigation outcome.
 */
package oracle.sysman.core.discovery.home;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.model.RegionModel;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.sysman.core.discovery.ui.Util;
import oracle.sysman.core.discovery.uimodel.CredentialUtil;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.credstore.ui.EMMonitoringCredsRegionBeanImpl;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMMonitoringCredsRegionBean;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class GenericAddTargetBacking
{

  /**
   * Must run before the page renders, because every bean list the page binds to is filled by
   * initModel; the returned string is the navigation outcome.
   */
  public String initAdd()
  {
    initModel();
    return "goto_page";
  }

  /**
   * Bound to the target name field; the value feeds validation, credential tests and entity
   * construction, and is written back to page flow scope only after a successful add.
   */
  public void setName(String name)
  {
    targetName = name;
  }

  public String getName()
  {
    return targetName;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public List<String> getMonitoringCredSets()
  {
    return monitoringCredSets;
  }

  public HashMap<String, CredSetInfo> getCredSetInfoMap() 
  {
    return credSetInfoMap;
  }

  public List<PropertyBean> getPropertyBeanList() 
  {
    return propertyBeanList;  
  }

  public List<PropertyBean> getGtpBeanList() 
  {
    return gtpBeanList;  
  }

  /**
   * The ten numbered getters let the page bind up to ten credential regions by position; each one
   * returns null when the type has fewer sets.
   */
  public EMMonitoringCredsRegionBean getCredSetBean1()
  {
    return getCredSetBean(0);
  }

  public EMMonitoringCredsRegionBean getCredSetBean2()
  {
    return getCredSetBean(1);
  }

  public EMMonitoringCredsRegionBean getCredSetBean3()
  {
    return getCredSetBean(2);
  }
  
  public EMMonitoringCredsRegionBean getCredSetBean4()
  {
    return getCredSetBean(3);
  }
  
  public EMMonitoringCredsRegionBean getCredSetBean5()
  {
    return getCredSetBean(4);
  }
  
  public EMMonitoringCredsRegionBean getCredSetBean6()
  {
    return getCredSetBean(5);
  }
  
  public EMMonitoringCredsRegionBean getCredSetBean7()
  {
    return getCredSetBean(6);
  }
  
  public EMMonitoringCredsRegionBean getCredSetBean8()
  {
    return getCredSetBean(7);
  }
  
  public EMMonitoringCredsRegionBean getCredSetBean9()
  {
    return getCredSetBean(8);
  }
  
  public EMMonitoringCredsRegionBean getCredSetBean10()
  {
    return getCredSetBean(9);
  }
  
  
  /**
   * index is zero-based in metadata order, so with three sets getCredSetBean(3) returns null
   * instead of throwing.
   */
  private EMMonitoringCredsRegionBean getCredSetBean(int index)
  {
    EMMonitoringCredsRegionBean result = null;
    int size = credSetBeanList.size();
    if(size > index)
    {
      result = credSetBeanList.get(index);
    }
    return result;
  }
  
  /**
   * Computed once, at the end of initModel, from the TestMetric1 query.
   */
  public boolean isTestConnectionEnabled() 
  {
    return testConnectionEnabled;
  }

  
  /**
   * Set to true during initModel as soon as any credential set's region bean reports that testing
   * is supported.
   */
  public boolean isTestCredentialsEnabled()
  {
    return testCredentialsEnabled;
  }
  
  /**
   * Returning null keeps the user on the page; validation has already shown its own dialogs, so
   * the progress dialog is launched only when there is no error.
   */
  public String testConnectionAction()
  {
    try
    {
      // Validate properties and credential sets
      boolean isValidationError = validatePropertiesCredentialSets();
      if(!isValidationError)
      {
        launchTestConnection();
      }
    }
    catch (Exception e)
    {
      throw Util.getEMSystemException(e);
    }
    return null;
  }


  private void launchTestConnection()
  {
    ProgressHandler ph = new ProgressHandler();
    // The progress handler calls the task back through this EL expression, so the bean must be
    // reachable as GenericAddTargetBacking in page flow scope under this method name.
    ph.setMethod("#{pageFlowScope.GenericAddTargetBacking.testConnectionTask}");
    ph.setValue(-1);
    ph.setMaximum(-1);
    ph.setDisplayAllProgressTexts(true);

    // The progress display name
    String headerString = Util.getLocalizedName("TEST_CONN_PROGRESS_HEADER", rb);
    ph.setTaskName(headerString);

    String operationStartedString = Util.getLocalizedName("TEST_CONN_STARTED", rb);
    ph.setCurrentMessage(operationStartedString);

    ph.launchProgress();
  }
  
  /*
   * Test connection task for the progress dialog
   */
  public void testConnectionTask()
  {
    // Runs inside the progress dialog and works on the handler that launchTestConnection stored,
    // so its messages and status reach that dialog.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    String operationStartedString = Util.getLocalizedName("TEST_CONN_STARTED", rb);
    ph.setCurrentMessage(operationStartedString);

    String errorMessage = null;
    try
    {
      // doTestConnection returns null on success and a message on failure, and it catches errors
      // from the connection test itself; errors thrown while building the entity, before its try
      // block, reach the catches below.
      errorMessage = doTestConnection();
      if (errorMessage == null)
      {
        // Test Connection succeeded
        String succeededString = Util.getLocalizedName("TEST_CONN_SUC_MSG", rb);
        ph.setCurrentMessage(succeededString);
        ph.setStatus(ProgressHandler.Status.COMPLETED);
      }
      else
      {
        // Test Connection failed
        ph.setCurrentMessage(errorMessage);
        ph.setStatus(ProgressHandler.Status.FAILED);
      }
    }
    catch (EMPluginDeploymentException e)
    {
      String statusMessage = Util.getLocalizedName("PLUGIN_DEPLOYMENT_ERROR", rb);
      error(ph, statusMessage, e);
    }
    catch (Exception e)
    {
      String statusMessage = Util.getLocalizedName("TEST_CONN_EXCEPTION_MSG", rb);
      error(ph, statusMessage, e);
    }
    finally
    {
      ph.setValue(0);
    }
  }

  /**
   * A null result means success. Exceptions from the test call are logged and turned into the
   * generic localized message, so the caller sees a failure rather than an exception.
   */
  private String doTestConnection() throws Exception
  {
    String result = null;
    ManageableEntity manageableEntity = constructManageableEntity();
    try
    {
      // A non-empty list of error messages means the test connection failed
      Connection connection = EMSecurityContext.getConnection();
      List<String> errorMessages = EntityManager.testConnection(connection, manageableEntity);
      if (errorMessages != null && !errorMessages.isEmpty())
      {
        String header = Util.getLocalizedName("TEST_CONN_FAIL_MSG", rb);
        // The whole list is passed as a single format argument, so {0} receives its toString form;
        // for example two messages a and b give "[a, b]".
        String formattedMessage = MessageFormat.format(header, errorMessages);
        result = formattedMessage;
      }
    }
    catch (Exception e)
    {
      logger.warning("Unexpected error in evaluating test connection in generic add target manually.", e);
      result = Util.getLocalizedName("TEST_CONN_EXCEPTION_MSG", rb);
    }
    return result;
  }
  
  
  /**
   * Only sets whose region bean supports testing are tested. A passing set contributes its output
   * and a failing set contributes its test result string, so there is one entry per tested set in
   * testResultStrings.
   */
  public void testCredentialsActionListener(ActionEvent event)
  {
    try
    {
      boolean testFailed = false;
      String testPassedString = null;
      List<String> testResultStrings = new ArrayList<String>();
      List<EMCredentialException.ErrorCode> errorCodes = new ArrayList<EMCredentialException.ErrorCode>();
      List<String> errorStrings = new ArrayList<String>();
      for(EMMonitoringCredsRegionBeanImpl credSetBean: credSetBeanList)
      {
        // Call testCredential only if test credential is supported
        if (credSetBean.isTestSupported())
        {
          try
          {
            EMTestResult result = credSetBean.testCredential(targetName, targetType);
            String testResultString = result.getTestResult();
            
            // There is one result string for each credential set
            if (result.isTestFailed())
            {
              testFailed = true;
              testResultStrings.add(testResultString);
            }
            else
            {
              testPassedString = testResultString;
              
              // Need to add testResultString for this credential set
              String output = result.getOutput();
              testResultStrings.add(output);
            }
          }
          catch (EMCredentialException e)
          {
            testFailed = true; // final result is "test failed" even if this credential set failed
            EMCredentialException.ErrorCode errorCode = e.getErrorCode();
            // Credential errors are de-duplicated by error code: if two sets fail with the same
            // code, only the first message is kept.
            if (!errorCodes.contains(errorCode))
            {
              errorCodes.add(errorCode);
              String message = e.getMessage(Util.getLocale());
              errorStrings.add(message);
            }
          }
          catch (Exception e)
          {
            testFailed = true; // final result is "test failed" even if this credential set failed
            logger.warning("Exception: ", e);
            // Unlike credential errors, each unexpected exception adds its own message, even when
            // it repeats an earlier one.
            errorStrings.add(e.getLocalizedMessage());
          }
        }
      }  // end of loop for all credential sets
      
      String header = Util.getLocalizedName("ADD_TARGET_HEADER", rb);
      if(testFailed)
      {

        String message = Util.getLocalizedName("TEST_CREDENTIALS_FAILED", rb);
        // On failure {0} is the per-set result list and {1} is the error list; on success only {0}
        // is passed.
        String formattedMessage = MessageFormat.format(message, testResultStrings, errorStrings);
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, header, formattedMessage, false, null);
      }
      else
      {
        String message = Util.getLocalizedName("TEST_CREDENTIALS_SUCCEEDED", rb);
        String formattedMessage = MessageFormat.format(message, testResultStrings);
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, header, formattedMessage, false, null);
      }

    }
    catch (Exception e)
    {
      // Any error here is only logged, and no dialog is shown to the user.
      logger.warning("Exception: ", e);
    }
  }
  
  
  public String okAction()
  {
    try
    {
      boolean isValidationError = validatePropertiesCredentialSets();
      if(!isValidationError)
      {
        // The entities are stored in a field because longRunningTask runs later, from the progress
        // dialog, and reads them from there.
        manageableEntities = constructManageableEntities();
        launchLongRunningTask();
      }
    }
    catch (Exception e)
    {
      throw Util.getEMSystemException(e);
    }
    return null;
  }

  private void launchLongRunningTask()
  {
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{pageFlowScope.GenericAddTargetBacking.longRunningTask}");
    ph.setValue(-1);
    ph.setMaximum(-1);
    ph.setDisplayAllProgressTexts(true);
    
    // The progress display name 
    String headerString = Util.getLocalizedName("ADD_TARGET_PROGRESS_HEADER", rb);
    ph.setTaskName(headerString);
    
    String operationStartedString = Util.getLocalizedName("ADD_TARGET_STARTED", rb);
    ph.setCurrentMessage(operationStartedString);
    
    // Unlike the test connection dialog, this one registers closeProgressDialog, so navigation
    // after the dialog closes depends on how the add ended.
    ph.setOnDlgCloseMethod("#{pageFlowScope.GenericAddTargetBacking.closeProgressDialog}");
    
    ph.launchProgress();
  }

  
  /*
   * Long running task for the progress dialog
   */
  public void longRunningTask()
  {
    // Exactly one of the success or failure paths sets the handler status. The finally block
    // resets the value on every path, including the early returns.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    String operationStartedString = Util.getLocalizedName("ADD_TARGET_STARTED", rb);
    ph.setCurrentMessage(operationStartedString);
    
    try
    {
      addTarget();
      // Add succeeded
      String succeededString = Util.getLocalizedName("ADD_TARGET_SUCCEEDED", rb);
      // The success text takes the type display name as {0}, the target name as {1} and the agent
      // URL as {2}.
      String result = MessageFormat.format(succeededString, typeDisplayName, targetName, emdUrl);
      ph.setCurrentMessage(result);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
    }
    catch (InsufficientPrivilegesException e) 
    {
      // Privilege and plugin errors set only the failed flag, so closing the dialog yields
      // "cancel".
      String statusMessage = Util.getLocalizedName("ADD_TARGET_INSUFFICIENT_PRIVILEGES", rb);

      error(ph, statusMessage, e);
      return;
    }
    catch (EMPluginDeploymentException e)
    {
      String statusMessage = Util.getLocalizedName("PLUGIN_DEPLOYMENT_ERROR", rb);
      error(ph, statusMessage, e);
      return;
    }
    catch (Exception e)
    {
      // Add target failed
      stayOnPage = true;  // stay on current page when add target fails
      String failedString = Util.getLocalizedName("ADD_TARGET_FAILED", rb);
      String statusMessage = MessageFormat.format(failedString, typeDisplayName, targetName, emdUrl, e);
      error(ph, statusMessage, e);
      return;
    }
    finally 
    {
      ph.setValue(0);
    }
  }

  /**
   * The commit runs only after createEntities returns. The target name is written to page flow
   * scope only after a successful commit, so on failure "name" keeps the empty value set by the
   * constructor.
   */
  private void addTarget() throws Exception
  {
    Connection connection = EMSecurityContext.getConnection();
    EntityManager.instance().createEntities(connection, manageableEntities, true);
    connection.commit();
    setReturnValues();
  }

  /**
   * Sets the failed flag that closeProgressDialog reads, in addition to logging and marking the
   * dialog as failed.
   */
  private void error(ProgressHandler ph, String statusMessage, Exception e)
  {
    logger.severe("Exception: ", statusMessage, e);
    ph.setCurrentMessage(statusMessage);
    ph.setStatus(ProgressHandler.Status.FAILED);
    failed = true;
  }

  /**
   * stayOnPage is checked first. A generic add failure sets both flags and yields null, a
   * privilege or plugin error yields "cancel", and success yields "ok".
   */
  public String closeProgressDialog()
  {
    String outcome = "ok";
    if(stayOnPage)
    {
      // stay on current page when add target fails
      outcome = null;
    }
    else if (failed)
    {
      outcome = "cancel";
    }
    return outcome;
  }
  
  /*
   * Validate properties and credential sets.
   * Return true if there is a validation error
   * 
   * If a required value is missing, put up a message saying the value is missing
   * Each monitoring credential is validated
   */
  private boolean validatePropertiesCredentialSets() 
  {
    // Collects every message before showing any, so the user sees all problems at once, each in
    // its own error dialog; the result is true when at least one message was collected.
    boolean validationError = false;
    List<String> messages = new ArrayList<String>();
    
    if(Util.isNullOrEmpty(targetName)) 
    {
      messages.add(Util.getLocalizedName("MISSING_VALUE_FOR_TARGET_NAME", rb));
    }
    
    for(String credSet:monitoringCredSets) 
    {
      // credSetInfoMap has an entry for every name in monitoringCredSets because initModel fills
      // both in the same loop.
      CredSetInfo credSetInfo = credSetInfoMap.get(credSet);
      EMMonitoringCredsRegionBean credSetBean = credSetInfo.getRegionBean();
      try
      {
        // Get and validate the credential
        EMCredential credential = credSetBean.getCredential();
        // Every credential set is validated here, not only those that initModel marked as
        // required.
        CredentialUtil.validateCredential(credential, targetName, targetType);
      }
      catch (EMCredentialException e)
      {
        EMCredentialException.ErrorCode errorCode = e.getErrorCode();
        String credMessage = e.getMessage(Util.getLocale());
        messages.add(credMessage);
      }
      catch (Exception e)
      {
        logger.warning("Exception: ", e);
        messages.add(e.getLocalizedMessage());
      }
    }

    String missingValueMessage = Util.getLocalizedName("MISSING_VALUE_FOR", rb);
    // Only required, editable properties are checked; read-only ones are skipped, and GTP beans
    // are not checked here at all.
    for(PropertyBean propertyBean: propertyBeanList)
    {
      if(propertyBean.isRequired() && !propertyBean.isReadOnly())
      {
        String value = propertyBean.getValue();
        if(Util.isNullOrEmpty(value)) 
        {
          String localizedPropertyName = propertyBean.getLocalizedPropertyName();
          // The MISSING_VALUE_FOR text takes the localized property name as {0}.
          messages.add(MessageFormat.format(missingValueMessage, localizedPropertyName));
        }
      }
    }
    
    // Finished with user input validation
    // Write the messages and put up a dialog if there is at least one message
    if(!messages.isEmpty())
    {
      validationError = true;
      String validationErrorHeader = Util.getLocalizedName("ADD_TARGET_HEADER", rb);
      for (String errorMessage : messages)
      {
        logger.warning(errorMessage);
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, validationErrorHeader, errorMessage, false, null);
      }
    }
    return validationError;
  }
  
  private ManageableEntity[] constructManageableEntities() throws Exception
  {
    // Always a one-element array, holding the single entity that createEntities receives.
    ManageableEntity[] entities = new ManageableEntity[1];

    entities[0] = constructManageableEntity();
    return entities;
  }

  /**
   * Type, name, host and agent URL come from bean fields. Credentials are keyed by set name, and a
   * set whose getCredential throws EMCredentialException is left out of the map.
   */
  private ManageableEntity constructManageableEntity() throws Exception
  {
    ManageableEntity entity = new ManageableEntity(targetType, targetName);
    entity.setHostName(hostName);
    entity.setAgent(emdUrl);

    // Monitoring credentials
    HashMap<String, EMCredential> credentialMap = new HashMap<String, EMCredential>();
    
    // Loop over all EMMonitoringCredsRegionBeans and get the credentials
    for(EMMonitoringCredsRegionBeanImpl credSetBean:credSetBeanList)
    {
      String setName = credSetBean.getSetName();
      try
      {
        EMCredential credential  = credSetBean.getCredential();
        credentialMap.put(setName, credential);
      }
      catch(EMCredentialException e)
      {
        // If credentials are not specified, make no entry in credentialMap
      }
    }
    
    entity.setMonitoringCredentials(credentialMap);
    
    List<TargetProperty> targetPropertyList = new ArrayList<TargetProperty>();
    
    // Loop over properties and GTPs

    // Properties
    for(PropertyBean propertyBean: propertyBeanList)
    {
      String propertyName = propertyBean.getPropertyName();
      String value = propertyBean.getValue();
      targetPropertyList.add(new TargetProperty(propertyName,value));
    }
    
    // GTPs
    for(PropertyBean propertyBean: gtpBeanList)
    {
      String propertyName = propertyBean.getPropertyName();
      String value = propertyBean.getValue();
      if(!Util.isNullOrEmpty(value))
      {
        targetPropertyList.add(new TargetProperty(propertyName,value));         
      }
    }
    
    // Convert targetPropertyList to an array
    TargetProperty[] targetPropertyArray = new TargetProperty[targetPropertyList.size()];
    // Because the array is presized to the list length, toArray fills it in list order and returns
    // that same array.
    targetPropertyList.toArray(targetPropertyArray);
    
    entity.setProperties(targetPropertyArray);
    return entity;
  }
  
  private void initModel()
  {
    // Both view objects are bound to the target type by the named where-clause parameter and
    // queried before their iterators are read.
    ApplicationModule am = Util.getCurrentApplicationModule("DiscoverTargetsAMDataControl");
    try
    {
      //Create a view object for my target type
      ViewObject propertyVO = Util.getViewObject("TargetPropertyType1", am);
      propertyVO.setNamedWhereClauseParam("bind_targetType", targetType);      
      propertyVO.executeQuery();
      // Clearing the list keeps a second call from adding a second set of region beans.
      credSetBeanList.clear();
      EMCredTypeMetadataService credtypeMetadataService = EMCredTypeMetadataService.getInstance();
      monitoringCredSets = credtypeMetadataService.getMonitoringCredSets(targetType);
      
      // Missing metadata is treated as no credential sets, so the loops and getters below see an
      // empty list.
      if(monitoringCredSets == null)
      {
        monitoringCredSets = new ArrayList<String>();
      }
      
      int size = monitoringCredSets.size();
      // With more than ten sets the code still continues, so beans are created for the extra sets
      // but no numbered getter exposes them.
      if(size > 10)
      {
        logger.severe("Unsupported: there are " + size + " credential sets for target type " + targetType, new Throwable());
      }
      if(logger.isFineEnabled())
      {
        logger.info("monitoringCredSets=" + monitoringCredSets);        
      }
      
      for(String credSet:monitoringCredSets)
      {
        // The cast is needed because isTestSupported, testCredential and getSetName are called on
        // the implementation type elsewhere in this class.
        EMMonitoringCredsRegionBeanImpl credsRegionBean = (EMMonitoringCredsRegionBeanImpl)EMCredentialObjectFactory.createMonitoringCredsRegionBean();

        // Set credential details
        credsRegionBean.setCredentialDetails(null, targetType, credSet, null);
        
        credSetBeanList.add(credsRegionBean);
        String credSetNlsid = credtypeMetadataService.getSetnameNlsid(targetType, credSet);
        String credSetDisplayName = credtypeMetadataService.getSetnameDisplayName(targetType, credSet);
        
        // Falls back to the raw set name when metadata has no display name; for example, set "X"
        // without a display name passes "X".
        String credSetLocalizedName = Util.getLocalizedPropertyName(targetType, credSetNlsid, 
                                                            (credSetDisplayName==null)?credSet:credSetDisplayName);
        
        // The CredSetInfo constructor increments credSetCount, so binding numbers follow creation
        // order: the first set gets "#{bindings.main1.regionModel}".
        CredSetInfo credSetInfo = new CredSetInfo(credSetLocalizedName, credsRegionBean);
        credSetInfoMap.put(credSet,credSetInfo);
        
        // Determine whether test credential should be enabled
        boolean isTestSupported = credsRegionBean.isTestSupported();
        if(isTestSupported)
        {
          testCredentialsEnabled = true;
        }
        
      }
      RowSetIterator iterator = Util.getRowSetIterator("TargetPropertyType1Iterator");
      boolean moreRows = true;
      Row row = iterator != null ? iterator.first() : null;
      // Properties/credential sets loop (loop 1)
      while(moreRows && row!=null)
      {
        String propertyName = (String)row.getAttribute("PropertyName");
        String localizedPropertyName = (String)row.getAttribute("LocalizedPropertyName");
        oracle.jbo.domain.Number requiredFlag = (oracle.jbo.domain.Number)row.getAttribute("RequiredFlag");
        oracle.jbo.domain.Number readOnlyFlag = (oracle.jbo.domain.Number)row.getAttribute("ReadOnlyFlag");
        oracle.jbo.domain.Number credentialFlag = (oracle.jbo.domain.Number)row.getAttribute("CredentialFlag");
        String defaultValue = (String)row.getAttribute("DefaultValue");
        // The plugin id is read from a row's ManagementEntityType only while none is known from
        // page flow scope; once it is found, later rows skip this lookup, and lookup errors are
        // ignored.
        if(pluginId == null)
        {
          try
          {
            RowIterator typeIterator = (RowIterator)row.getAttribute("ManagementEntityType");
            if (typeIterator != null && typeIterator.hasNext()) {
              Row typeRow = typeIterator.next();
              pluginId = (String) typeRow.getAttribute("PluginId");
            }
          } catch (Exception e) {
            e.getMessage();
          }
        }
        boolean isCredential = Util.isTrue(credentialFlag);
        String credSet = CredentialUtil.getCredSet(propertyName, monitoringCredSets, targetType);
        
        // A null set name makes the row an ordinary property bean. A property that belongs to a
        // set is not shown as a field, and marks its set as required only when its credential flag
        // is set.
        if(credSet == null)
        {
          PropertyBean bean = new PropertyBean(propertyName, localizedPropertyName, defaultValue, Util.isTrue(requiredFlag),
                              Util.isTrue(readOnlyFlag), Util.isTrue(credentialFlag), null);
          propertyBeanList.add(bean);
        }
        else if(isCredential)
        {
          CredSetInfo credSetInfo = credSetInfoMap.get(credSet);
          credSetInfo.setIsRequired(true);
        }
        // The loop starts at first() and advances with next() while hasNext() is true, so each row
        // is visited once.
        moreRows = iterator.hasNext();
        if (moreRows) {row = iterator.next();}
      }
      iterator.reset();

      // GTP loop (loop 2)
      iterator = Util.getRowSetIterator("Gtp1Iterator");
      moreRows = true;
      row = iterator != null ? iterator.first() : null;
      while(moreRows && row!=null)
      {
        String propertyName = (String)row.getAttribute("PropertyName");
        String value = (String)row.getAttribute("Value");
        String localizedPropertyName = (String)row.getAttribute("LocalizedName");
        oracle.jbo.domain.Number requiredFlag = (oracle.jbo.domain.Number)row.getAttribute("RequiredFlag");
        
        RowIterator rowIterator = (RowIterator)row.getAttribute("PropertyEnum");
        // Enum rows become value and label pairs. An empty list makes the bean's isEnum false, so
        // such a GTP is shown as free text.
        List<SelectItem>  selectItems = new ArrayList<SelectItem>();
        while(rowIterator != null && rowIterator.hasNext())
        {
          Row enumRow = rowIterator.next();
          String propertyValue = (String)enumRow.getAttribute("PropertyValue");
          String localizedPropertyValue = (String)enumRow.getAttribute("LocalizedPropertyValue");
          SelectItem selectItem = new SelectItem(propertyValue, localizedPropertyValue);
          selectItems.add(selectItem);
        }
        
        // Note that credential flag and read only flag are false
        PropertyBean bean = new PropertyBean(propertyName, localizedPropertyName, value, 
                                Util.isTrue(requiredFlag), false, false, selectItems);
        gtpBeanList.add(bean);
        moreRows = iterator.hasNext();
        if (moreRows) {row = iterator.next();}
      }
      iterator.reset(); 
    }
    catch (Exception e)
    {
      logger.severe("Exception: ", e); 
      throw Util.getEMSystemException(e);
    }
    // Need to get isTestMetric out of TestMetric1
    testConnectionEnabled = initializeTestConnectionEnabled(am);
  }

  /*
   * Initialize testConnectionEnabled bit - returns true if
   * IsTestMetric is true for a row for the selected target type
   * 
   * Does a query on TestMetric1 on the targetType bind variable.
   * Arg is am - the application module
   */
  private boolean initializeTestConnectionEnabled(ApplicationModule am) 
  {
    boolean result = false;
    
    // Set the targetType bind variable and execute the query.
    // Walk the rows until one has IsTestMetric set; no such row
    // means there is no test connection for this target type.
    try {
      // Any exception in the query is logged and leaves the result false, so test connection is
      // simply disabled.
      ViewObject testMetricVO = Util.getViewObject("TestMetric1", am);
      testMetricVO.setNamedWhereClauseParam("bind_targetType", targetType);
      testMetricVO.executeQuery();
      RowSetIterator iterator = Util.getRowSetIterator("TestMetric1Iterator");
      boolean moreRows = true;
      Row row = iterator != null ? iterator.first() : null;
      while(moreRows && row!=null)
      {   
        oracle.jbo.domain.Number isTestMetric = (oracle.jbo.domain.Number)row.getAttribute("IsTestMetric");
        if (Util.isTrue(isTestMetric)) {
          result = true;
          if (logger.isFineEnabled()) {logger.info("Test Metric is enabled");}
          break;
        }
        moreRows = iterator.hasNext();
        if (moreRows) {row = iterator.next();}
      }
      iterator.reset(); 
    } catch (Exception e) {
      logger.warning("Exception getting isTestMetric", e);
    }
    
    return result;
  }
  
  private void initializeReturnValues()
  {
    // Starts the returned name as empty, so the page flow sees a name only when an add has
    // succeeded.
    Util.setPageFlowScopeValue("name", "");
  }
  
  private void setReturnValues()
  {
    Util.setPageFlowScopeValue("name", targetName);
  }  
  
  /**
   * Holds one property row for the page. Only the value can be changed after construction, through
   * the bound setter.
   */
  public  class PropertyBean
  {
    public String getPropertyName()
    {
      return propertyName;
    }

    public String getLocalizedPropertyName()
    {
      return localizedPropertyName;
    }

    public void setValue(String value)
    {
      this.value = value;
    }

    public String getValue()
    {
      return value;
    }

    public boolean isRequired()
    {
      return required;
    }

    public boolean isReadOnly()
    {
      return readOnly;
    }

    public boolean isSecret()
    {
      return secret;
    }



    public List<SelectItem> getSelectItems()
    {
      return selectItems;
    }


    /**
     * Fixed in the constructor. Beans built from property rows pass null select items, so isEnum
     * is false for all of them.
     */
    public boolean getIsEnum()
    {
      return isEnum;
    }
  
    PropertyBean(String propertyName, String localizedPropertyName, String value, boolean required, boolean readOnly, 
                 boolean secret, List<SelectItem> selectItems)
    {
      this.propertyName = propertyName;
      this.localizedPropertyName = localizedPropertyName;
      this.value = value;
      this.required = required;
      this.readOnly = readOnly;
      this.secret = secret;
      this.selectItems = selectItems;
      this.isEnum = selectItems != null && !selectItems.isEmpty();
    }
  
    private String propertyName;
    private String localizedPropertyName;
    private String value;
    private boolean required;
    private boolean readOnly;
    private boolean secret;
    private List<SelectItem> selectItems;
    private boolean isEnum;
  }
  
  
  /**
   * Pairs a credential set's localized name with its region bean and the EL binding of its region,
   * plus the required flag set while property rows are read.
   */
  public class CredSetInfo
  {

    public String getLocalizedName()
    {
      return localizedName;
    }
    
    // To do: synchronize getRegionModel
    public RegionModel getRegionModel()
    {
      // Evaluated lazily on first use and then cached. If evaluation throws, the warning is logged
      // and null is returned, and because the field stays null the next call tries again.
      if(regionModel == null)
      {
        try
        {
          regionModel = (RegionModel)AdfUtil.evaluateExpression(regionBinding, RegionModel.class);
        }
        catch (Exception e)
        {
          logger.warning("Exception: ", e);
        }
      }
      return regionModel;
    }

    public EMMonitoringCredsRegionBean getRegionBean()
    {
      return regionBean;
    }
    
    public String getRegionBinding() 
    {
      return regionBinding;
    }

    boolean getIsRequired()
    {
      return isRequired;
    }

    void setIsRequired(boolean value)
    {
      isRequired = value;
    }
    
    
    /**
     * Numbering uses the outer bean's counter, so bindings are numbered from 1 across all sets
     * created by this bean.
     */
    CredSetInfo(String localizedName, EMMonitoringCredsRegionBean regionBean)
    {
      credSetCount++;
      this.localizedName = localizedName;
      this.regionBean = regionBean;
      regionBinding = REGIONBINDING_PREFIX + credSetCount + REGIONBINDING_SUFFIX;
      isRequired = false;
    }

    private RegionModel regionModel = null;
    private String localizedName;
    private EMMonitoringCredsRegionBean regionBean;
    private String regionBinding;
    private boolean isRequired;

    private static final String REGIONBINDING_PREFIX = "#{bindings.main";
    private static final String REGIONBINDING_SUFFIX = ".regionModel}";
  }
  
  /**
   * Only ever incremented, by the CredSetInfo constructor.
   */
  private int credSetCount = 0;
  
  /**
   * When the localized target type lookup returns null, the display name falls back to the
   * typeDisplayName value in page flow scope.
   */
  public GenericAddTargetBacking()
  {
    rb = Util.getResourceBundle();
    targetType = (String)Util.getPageFlowScopeValue("type");
    pluginId = (String)Util.getPageFlowScopeValue("pluginId");
    typeDisplayName = Util.getLocalizedTargetType(targetType);
    if(typeDisplayName == null)
    {
      typeDisplayName = (String)Util.getPageFlowScopeValue("typeDisplayName");
    }
    hostName = (String)Util.getPageFlowScopeValue("hostName");
    emdUrl = (String)Util.getPageFlowScopeValue("emdUrl");
    initializeReturnValues();
  }
  
  /**
   * Starts as empty rather than null, so validation reports a missing name when the field is never
   * filled.
   */
  private String targetName = "";
  private String targetType;
  private String typeDisplayName;
  private String hostName;
  private String emdUrl;
  private String pluginId;
  private ManageableEntity[] manageableEntities;
  private ResourceBundle rb;
  /**
   * Set only on generic add failures; it takes precedence over failed when closeProgressDialog
   * chooses the outcome.
   */
  private boolean stayOnPage = false;
  /**
   * Set by error() on any failure of either progress task.
   */
  private boolean failed = false;
  private boolean testConnectionEnabled = false;
  private boolean testCredentialsEnabled = false;
  
  /**
   * Stays null until initModel runs, and after that it is never null.
   */
  private List<String> monitoringCredSets;
  private HashMap<String, CredSetInfo> credSetInfoMap = new HashMap<String, CredSetInfo>();
  private List<EMMonitoringCredsRegionBeanImpl> credSetBeanList = new ArrayList<EMMonitoringCredsRegionBeanImpl>();
  private List<PropertyBean> propertyBeanList = new ArrayList<PropertyBean>();
  private List<PropertyBean> gtpBeanList = new ArrayList<PropertyBean>();
  private static final Logger logger = Logger.getLogger("GenericAddTargetBacking.class");
  
}
