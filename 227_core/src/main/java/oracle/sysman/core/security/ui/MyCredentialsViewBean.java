/*
 * Backs the My Credentials page. It runs credential tests, opens the test and target-selector
 * popups, deletes credentials and keeps the credential table's selection consistent. Per-session
 * state lives in the MyCredentialsModelBean instance returned by getInstance(), which every
 * handler reads and writes; this bean itself holds only the table binding. For a global
 * credential, prepareTestPopup shows the popup, prepareTargetSelector and returnFromTargetSelector
 * put a chosen test target into the model bean, and doTest then runs the test. A non-global
 * credential with no test view bean is tested directly inside prepareTestPopup.
 */
package oracle.sysman.core.security.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMTestCredsViewBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class MyCredentialsViewBean
{
  private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, MyCredentialsViewBean.class);

  /**
   * Tests the credential held in the model bean, stores the result there, writes a test log record
   * in the database and shows the result popup. The target name and type come from the credential
   * info when a test view bean exists. For global-scope credentials they are replaced by the model
   * bean's chosen test target, even when a view bean exists. Errors become a faces message. Every
   * path returns an empty outcome.
   */
  public String doTest()
  {
    MyCredentialsModelBean modelBean = MyCredentialsModelBean.getInstance();
    EMTestCredsViewBean testViewBean = modelBean.getTestViewBean();
    EMCredentialInfo credInfo = modelBean.getCredInfo();
    EMCredential cred = modelBean.getCred();

    EMTestCredentials testCredentialObj = modelBean.getTestCredentialObj();
    Connection conn = null;
    // Tracks whether the log record was committed. The outer finally rolls back any uncommitted
    // work before closing the connection, including when an exception escapes.
    boolean commitDone = false;
    try
    {
      // get connection from security context
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();

      // First check tp see if the user has picked any target.
      // For a global cred we first see if the user has picked any target for the cred set reference test.
      String tn = "";
      String tt = "";
      EMTestContext contextobj = null;

      if (testViewBean != null)
      {
        // testViewBean is null for a global cred.
        contextobj = testViewBean.getContext();
        tn = credInfo.getTargetName();
        tt = credInfo.getTargetType();
      }
      if (credInfo.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL)
      {
        tn = modelBean.getTestTargetName();
        tt = modelBean.getTestTargetType();
      }

      EMCredentialImpl credimpl = (EMCredentialImpl) cred;
      List<EMCredentialAttribute> orig = null;
      EMTestResult testResult = null;
      try
      {
        // When the credential has a storage provider, its provider attributes are fetched and
        // added to the credential only for the test. addProviderAttributes returns the earlier
        // attribute list so the credential can be restored afterwards.
        if (credInfo.getStorageProvider() != null)
        {
          EMCredentialService cs = EMSecurityContext.getCredentialService();
          List<EMCredentialAttribute> providerAtts = cs.fetchProviderAtts(credInfo);
          orig = credimpl.addProviderAttributes(providerAtts);
        }

        // A test context from the view bean selects the four-argument overload. Otherwise the test
        // runs with only the target name, type and credential.
        if (contextobj != null)
        {
          testResult = testCredentialObj.testCredential(tn, tt, cred, contextobj);

        }
        else
        {
          testResult = testCredentialObj.testCredential(tn, tt, cred);
        }
        modelBean.setTestResult(testResult);
      }
      finally
      {
        // Restoring in finally removes the provider-fetched attributes from the model bean's
        // credential even when the test throws.
        if (orig != null)
        {
          credimpl.resetAttributes(orig);
        }
      }

      // The log record is keyed by the previous credential guid and names the tested target.
      CredentialUIUtils.addTestLogRecord(conn, modelBean.getPrevCredGuid(), tn, tt, testResult);
      // commitDone is set only after commit returns, so a failed commit still triggers the
      // rollback in finally.
      conn.commit();
      commitDone = true;

      // Refresh the credential operation log view as the test added a record to it
      CoreSecurityAppModuleAMImpl appModule = CredentialUIUtils.getApplicationModuleUsingIteratorName("EmNcCredsROVOIterator");
      EMViewObjectImpl vo = appModule.getEmNcCredOperationLogROVO();
      // Clearing the cache makes the operation log view re-query, so the new test record shows up.
      vo.clearCache();

      // Brig up the popup
      AdfUtil.addScript("showpopup_testresult();");
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Error", e);
      }
      // display an error message
      String msg = CredentialUIUtils.getNLS("INTERNAL_ERROR");
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error", msg);
      FacesContext.getCurrentInstance().addMessage(null, message);
      return "";
    }
    catch (EMCredentialException e)
    {
      // If the cause is a NullPointerException, the generic internal-error text replaces the
      // exception's own message. Any other cause, or no cause, shows e.getMessage().
      Throwable t = e.getCause();
      String msg = e.getMessage();
      if (t != null)
      {
        if (t instanceof NullPointerException)
        {
          msg = CredentialUIUtils.getNLS("INTERNAL_ERROR");
        }
      }
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error", msg);
      FacesContext.getCurrentInstance().addMessage(null, message);
      return "";
    }
    finally
  {
    if (!commitDone)
    {
      JDBCUtil.forceTransactionRollback(conn);
    }
    JDBCUtil.close(conn);
  }

    return "";
  }
  
  public void testTabDisclosureLIstener(DisclosureEvent disclosureEvent) {
    disclosureEvent.isExpanded();
  }

  public boolean isTesttab()
  {
    return true;
  }

  /**
   * Delegates to doTest and discards its empty outcome.
   */
  public void testClickedActionListener(ActionEvent actionEvent) 
  {
    doTest();
  }

  /**
   * Copies the name of the first target picked in the selector into the model bean as the test
   * target. It then resets the testTargetName field and adds it as a partial target. The type is
   * not copied, because prepareTargetSelector allowed only the model's current test type. When
   * nothing was selected, the model is unchanged but the field is still reset.
   */
  public void returnFromTargetSelector(ReturnEvent returnEvent) 
  {
    TargetSelectorUIBean returnedBean =
      (TargetSelectorUIBean)returnEvent.getReturnValue();	
    
    
    TargetSelectorUIBean targetSelectorUIBean = returnedBean;

    // Copy over the selected target into the model bean
    if (targetSelectorUIBean.getSelectedTargets() != null)
    {
      if (targetSelectorUIBean.getSelectedTargets().size() != 0)
      {
        MyCredentialsModelBean modelBean = MyCredentialsModelBean.getInstance();
        String testTargetName = ((TargetSelectorTarget) targetSelectorUIBean.getSelectedTargets().get(0)).getTargetName();
        modelBean.setTestTargetName(testTargetName);
      }
    }
    
    // Refresh the Target Name LOV on the "Test Global Cred" Popup
    RequestContext adfContext = RequestContext.getCurrentInstance();
    FacesContext facesContext = FacesContext.getCurrentInstance();
    // resetValue drops the field's local value so that it redisplays the model value on the
    // partial render. If no component with that id is found, no reset or refresh happens.
    UIXEditableValue lov = (UIXEditableValue)facesContext.getViewRoot().findComponent("testTargetName"); 
    if (lov != null)
    {
      lov.resetValue();
      adfContext.addPartialTarget(lov);
    }

  }	
  
  /**
   * Sets up a single-select target selector with no filter groups. It is limited to the model
   * bean's current test target type, prefilled with the current test target name, and shows name,
   * type, host and status columns. The configured bean is passed to TargetSelectorUtils, and the
   * choice comes back through returnFromTargetSelector.
   */
  public void prepareTargetSelector(ActionEvent actionEvent) 
  {
    MyCredentialsModelBean modelBean = MyCredentialsModelBean.getInstance();
    modelBean.getCred();

    List<AbstractTargetFilterGroup> filterGroups = Collections.emptyList();

    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
    targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);
    // The searched types and the choosable types each hold only the test target type, so the user
    // cannot search for another type.
    List<String> targetTypes = new ArrayList<String>();
    targetTypes.add(modelBean.getTestTargetType());

    List<String> targetTypesToChooseFrom = new ArrayList<String>();
    targetTypesToChooseFrom.add(modelBean.getTestTargetType());

    // Columns to display in the search result table
    List<TargetSelectorUIBean.TABLE_COLUMN> standardColumns = Arrays.asList(new TargetSelectorUIBean.TABLE_COLUMN[] { 
      TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME,
      TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE,
      TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME,
      TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS});
    boolean includeCustomFilters = false;

    targetSelectorUIBean.getSearchBean().setTargetTypes(targetTypes);
    targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(targetTypesToChooseFrom);
    targetSelectorUIBean.getSearchBean().setTargetName(modelBean.getTestTargetName());

    targetSelectorUIBean.setSingleSelect(true);

    List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
    // Each standard column becomes a TargetSelectorColumn labelled with that column's own display
    // name.
    for (TargetSelectorUIBean.TABLE_COLUMN c : standardColumns)
    {
      TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
      columns.add(col);
    }
    targetSelectorUIBean.setColumns(columns);
    

    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }

  public void handleDeleteDialog(DialogEvent dialogEvent) 
  {
    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) 
    {
    }
  }
  
  /**
   * On OK, deletes the current credential by passing true, whereas deleteCredentialActionListener
   * passes false, and re-renders the table and its container by client id. A CallBackFailed error
   * stores its message as the delete errors and opens the p3 popup. Every error, whatever its
   * code, also queues an info message with the exception text.
   */
  public void handleDeleteConfirmDialog(DialogEvent dialogEvent) 
  {
    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) 
    {
      try
      {
        // The user confirmed, so actually delete the credential
        CoreSecurityAppModuleAMImpl obj =
          CredentialUIUtils.getApplicationModuleUsingIteratorName("EmNcCredsROVOIterator");
        obj.deleteCurrentCredential(true);
        AdfUtil.addPartialTarget("emT:tbmd1:pc1:t1");
        AdfUtil.addPartialTarget("emT:tbmd1:pt3");
      }
      catch (EMCredentialException e)
      {
        if (e.getErrorCode() == EMCredentialException.ErrorCode.CallBackFailed)
        {
          MyCredentialsModelBean modelBean = MyCredentialsModelBean.getInstance();
          // Pop up a dialog box listing the delete errors
          String deleteErrors = e.getMessage();
          modelBean.setDeleteErrors(deleteErrors);

          AdfUtil.addScript("showpopup_p3();");
        }
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, null, e.getMessage());
        FacesContext.getCurrentInstance().addMessage(null, message);
      }
    }
  }

  /**
   * Table binding. deleteCredentialActionListener and isShowCreds dereference it, so it must be
   * bound before they run.
   */
  private RichTable m_credTable = null;
  public void setCredTable(RichTable m_credTable)
  {
    this.m_credTable = m_credTable;
  }

  public RichTable getCredTable()
  {
    return m_credTable;
  }

  /**
   * Decides how to test the selected credential. When a test view bean exists or the credential is
   * global, it shows the test popup. Otherwise it tests the credential against its own target at
   * once and shows the result popup. For a host credential with change access disabled, the view
   * bean is dropped: a non-global one is tested directly, while a global one still gets the popup.
   * Unlike doTest, the direct path opens no connection and writes no log record. Nothing happens
   * when no credential info is set.
   */
  public void prepareTestPopup(ActionEvent actionEvent) 
  {
    MyCredentialsModelBean modelBean = MyCredentialsModelBean.getInstance();
    // Reset the test tagerts list so we can forcibly get new target instances
    modelBean.setTestTargetTypeList(null);

    EMCredentialInfo credInfo = modelBean.getCredInfo();
    EMCredential cred = modelBean.getCred();
    EMTestCredsViewBean testViewBean = modelBean.getTestViewBean();
    EMTestCredentials testCredetialObj = modelBean.getTestCredentialObj();

    if (credInfo != null)
    {
      // Test Credential for the cred scope NON_GLOBAL.  For global creds bring up a popup box with a target selector.
      if ("host".equals(cred.getTargetType()) && modelBean.isChangeAccessDisabled())
      {
        // Do not show the test popup for host credentials when change access is disabled
        testViewBean = null;
      }
      
      if (testViewBean != null)
      {
        AdfUtil.addScript("showpopup_test();");
      }
      else if (credInfo.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL)
      {
        // Bring up a popup box with a target selector
        AdfUtil.addScript("showpopup_test();");        
      }
      else
      {
        try
        {
          EMCredentialImpl credimpl = (EMCredentialImpl) cred;
          List<EMCredentialAttribute> orig = null;
          // Test the credential.
          EMSecurityContext.getSecurityContext();
          try
          {
            // Adds provider attributes only for the test and restores them afterwards, the same
            // way doTest does.
            if (credInfo.getStorageProvider() != null)
            {
              EMCredentialService cs = EMSecurityContext.getCredentialService();
              List<EMCredentialAttribute> providerAtts = cs.fetchProviderAtts(credInfo);
              orig = credimpl.addProviderAttributes(providerAtts);
            }
            EMTestResult testResult = testCredetialObj.testCredential(credInfo.getTargetName(), credInfo.getTargetType(), cred);
            modelBean.setTestResult(testResult);
          }
          finally
          {
            if (orig != null)
            {
              credimpl.resetAttributes(orig);
            }
          }
          // Brig up the popup
          AdfUtil.addScript("showpopup_testresult();");
        }
        catch (EMCredentialException e)
        {
          FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
          FacesContext.getCurrentInstance().addMessage(null, message);
        }
      }
    }
  }
  
  /**
   * Deletes the current credential by passing false, shows a success dialog, records the deleted
   * credential's name, clears the table selection and re-renders the table. A CallBackFailed error
   * is shown with error severity; any other error code is shown as info. Both show the exception
   * text.
   */
  public void deleteCredentialActionListener(ActionEvent actionEvent) 
  {
    try
    {
      MyCredentialsModelBean modelBean = MyCredentialsModelBean.getInstance();
      EMCredentialInfo credInfo = modelBean.getCredInfo();
      CoreSecurityAppModuleAMImpl obj =
        CredentialUIUtils.getApplicationModuleUsingIteratorName("EmNcCredsROVOIterator");
      obj.deleteCurrentCredential(false);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info",
                                CredentialUIUtils.getNLS("SUC_DELETE_CRED"),
                                true, "emT:inlineMsgParentLayout");
      String deletedCredName = credInfo.getCredName();
      modelBean.setDeletedCredName(deletedCredName);
      
      // Clear out the table's selection now we have deleted a row, otherwise we will get a rowInconsistent exception
      m_credTable.getSelectedRowKeys().clear();
      // Actual do a full table refresh
      AdfUtil.addPartialTarget("emT:tbmd1:pc1:t1");
      AdfUtil.addPartialTarget("emT:tbmd1:pt3");
    }
    catch (EMCredentialException e)
    {
      FacesMessage message = null;
      if (e.getErrorCode() == EMCredentialException.ErrorCode.CallBackFailed)
      {
        // Display the error message returned by the failed callback
        String msg = e.getMessage();
        message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, msg);
      }
      else
      {
        message = new FacesMessage(FacesMessage.SEVERITY_INFO, null, e.getMessage());
      }
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
  }

  /**
   * Rendering getter that makes sure the table has a selection. When the selected key set is null
   * or empty, it selects the first row of the credentials view object, wrapping that row's Key in
   * a one-element list as the row key. If the view object is empty, the selection is left as it
   * is. It returns true in every case.
   */
  public boolean isShowCreds()
  {
    // We need to get the first element of the VO and set it in the selectedKeys
    // as otherwise we will get a Row Inconsistent error
    RowKeySet selectedKeySet = m_credTable.getSelectedRowKeys();
    boolean setKey = false;
    if (selectedKeySet == null)
    {
      setKey = true;
    }
    else
    {
      if (selectedKeySet.isEmpty())
      {
        setKey = true;
      }
    }

    if (setKey)
    {
      RowKeySet rowkeyset = new RowKeySetImpl();
      CoreSecurityAppModuleAMImpl appModule =
        CredentialUIUtils.getApplicationModuleUsingIteratorName("EmNcCredsROVOIterator");
      EMViewObjectImpl vo = appModule.getEmNcCredsROVO();
      Row row = vo.first();
      if (row != null)
      {
        Key k = row.getKey();
        List list = new ArrayList();
        list.add(k);
        rowkeyset.add(list);
        m_credTable.setSelectedRowKeys(rowkeyset);
      }
    }    

    return true;
  }

}
