/*
 * Backs the target monitoring credentials page. It reads the rows selected in a bound target
 * table, then opens an edit dialog, clears, tests or saves the monitoring credential for them
 * through the credential service, and refreshes the table's view object. State that must survive
 * between requests lives in the TargetMonCredModelBean singleton: the target type, set name,
 * region bean, current credential, test objects and result. So prepareTestCredential must run
 * before performTest, and prepareEditCredPopup before the save handlers. Popups open and close
 * through queued JavaScript calls, and most handlers finish by recomputing whether the Test
 * toolbar button is enabled.
 */
package oracle.sysman.core.security.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.core.security.uimodel.view.EmTargetMonitoringCredsROVOImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMMonitoringCredsRegionBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMTestCredsViewBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Monitoring Credentials ViewBean - View Layer code for the target monitoring credentials page.
 *
 */
public class TargetMonCredViewBean
{
  /**
   * Logger under the credential store subcomponent; it records clear failures at debug level and
   * credential attributes dropped for being empty at info level.
   */
  private final static Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE,
                                                               TargetMonCredViewBean.class);

  public TargetMonCredViewBean()
  {
  }

  /**
   * Sets the target name and set name filter in the Application Module 
   * of the Target Table. 
   *   
   * @return
   */
  public String setFilter()
  {
    
    // The set name read here is the one credSetSelectionChangedListener last stored on the shared
    // model bean.
    TargetMonCredModelBean modelBean = TargetMonCredModelBean.getInstance();
    String targetName = modelBean.getTargetName();
    String setname = modelBean.getSetName();

    // The application module is found through the table's iterator name, the same name the clear
    // and save paths use to refresh the table.
    CoreSecurityAppModuleAMImpl appModule = CredentialUIUtils
      .getApplicationModuleUsingIteratorName("EmTargetMonitoringCredsROVOIterator");
    appModule.setMonitoringPageSearchCriteria(targetName, setname);
    // In JSF, an outcome that matches no navigation case keeps the user on the current page.
    return "";
  }
  
  
  /**
   * Pops the monitoring credentials edit dialog with the appropriate selected views.
   * 
   * @param actionEvent
   */
  public void prepareEditCredPopup(ActionEvent actionEvent)
  {
    // prepareRegion must succeed before the popup script is queued. If it throws, the popup never
    // opens and the error is added as a global Faces message (null client id).
    try
    {
      prepareRegion();
      AdfUtil.addScript("showPopup_p1();");
    }
    catch(EMCredentialException e)
    {
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
  }
  

  /**
   * This method prepares the monitoring credentials region for either creation or modification. 
   * 1) Determines the selected target.   
   * 2) Fetches the monitoring credential from the database (or from the agent if it is 
   *    not set) and creates the monitoring cred region bean based on it. 
   * 3) Stores the monitoring cred region bean in the model bean. This is used by the modal page
   *    to display the component. 
   * 
   * @throws EMCredentialException
   */
  private void prepareRegion() throws EMCredentialException
  {
    try
    {
      TargetMonCredModelBean modelBean = TargetMonCredModelBean.getInstance();
      String montargetType = modelBean.getTargetType();

      EMTestCredentials testCredetialObj = null;
      EMMonitoringCredsRegionBean monCredBean = null;
      EMCredTypeMetadataService.getInstance();
      List<TargetCredSetRecord> list= getCurrentSelection();
      // An empty selection is rejected with a localized InvalidInput error, which
      // prepareEditCredPopup turns into a page message.
      if (list.size() == 0)
      {
        String msg = CredentialUIUtils.getNLS("SELECT_ONE_ROW");
        throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, msg);
      }

      // With more than one row selected, no credential is fetched and the region bean is built
      // empty for the first row. The save in testAndSaveCreds writes to every selected row.
      List<TargetCredSetRecord> list2 = getCurrentSelection();
      if (list2.size() >= 1)
      {
        TargetCredSetRecord rec = list2.get(0);
        String tn = rec.m_targetName;
        String sn = rec.m_setName;

        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        Connection conn = EMSecurityContext.getConnection();

        EMCredential cred = null;
        try
        {
          if (list2.size() == 1)
            cred = cs.getMonitoringCredential(conn, tn, montargetType, sn);
          // This flag is reset on a successful database fetch, or when several rows are selected.
          // On the agent path, any flag is left to getCredFromAgent.
          modelBean.setCredFetchedFromAgent(false);
        }
        catch (EMCredentialException e)
        {
          // A privilege failure is rethrown so the user sees it. Any other failure leaves cred
          // null, and only MonitoringCredNotSet falls back to the agent. Example: one selected row
          // with nothing stored gives MonitoringCredNotSet, and the agent's value prefills the
          // dialog.
          if (e.getErrorCode() == EMCredentialException.ErrorCode.InsufficientPrivilege)
            throw e;
          else
          {
            cred = null;
            if (e.getErrorCode() == EMCredentialException.ErrorCode.MonitoringCredNotSet)
            {
              cred = modelBean.getCredFromAgent(conn, tn, montargetType, sn);
            }
          }
        }

        // A fresh region bean is built on every call and filled with the first row's target and
        // set, the page's target type, and cred. A null cred gives a blank form.
        monCredBean = EMCredentialObjectFactory.createMonitoringCredsRegionBean();

        monCredBean.setCredentialDetails(tn, montargetType, sn, cred);

        // Stored on the model bean so the modal page can render it; testAndSaveCreds later reads
        // it back through getMonCredRegionBean.
        modelBean.setMonCredBean(monCredBean);

      }
    }
    catch (SQLException e)
    {
      // SQL failures are wrapped as SQLError with the SQLException as cause, so callers only
      // handle EMCredentialException.
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "", e);
    }
    catch (EMCredentialException e)
    {
      throw e;
    }
  }

  
  /**
   * Table component injected through the binding setter. getCurrentSelection and
   * getCurrentRowSelection read it and move its current row, so it must be bound before any
   * handler runs.
   */
  private RichTable m_targetTable = null;
  
  public void setTargetTable(RichTable m_targetTable)
  {
    this.m_targetTable = m_targetTable;
  }

  
  public RichTable getTargetTable()
  {
    return m_targetTable;
  }

  
 
  /**
   * Returns the target name and set name of all the selected rows in the Target Table.
   * 
   * @return List<TargetCredSetRecord> A list of target name and set name of all the selected rows.
   */
  
  
  public List<TargetCredSetRecord> getCurrentSelection()
  {
    // Rows are added in the order the selected row key set iterates; an unselected table yields an
    // empty list, not null.
    List<TargetCredSetRecord> list = new Vector<TargetCredSetRecord>();

    String tn = null;
    String sn = null;
    String cg = null;
    
    
    JUIteratorBinding iterBinding = (JUIteratorBinding) AdfUtil
    .resolveVariable("bindings.EmTargetMonitoringCredsROVOIterator");
    
    iterBinding.getRowSetIterator();
    
    // A null key set is treated like an empty selection.
    RowKeySet selectedKeySet = m_targetTable.getSelectedRowKeys();
    
    if (selectedKeySet != null)
    {
    Iterator it = selectedKeySet.iterator();
    
    while (it.hasNext())
    {
      Object rowKey = it.next();
      // Setting the row key makes that row current so getRowData returns its binding. The table is
      // left positioned on the last selected row.
      m_targetTable.setRowKey(rowKey);

      JUCtrlHierNodeBinding row = (JUCtrlHierNodeBinding) m_targetTable.getRowData();
      // These attribute names must match the columns of the monitoring credentials view object
      // bound to the table.
      tn = (String) row.getAttribute("TargetName");
      sn = (String) row.getAttribute("SetName");
      TargetCredSetRecord rec = new TargetCredSetRecord(tn, sn);
      list.add(rec);
    }
    }

    return list;
  }

  /**
   * Returns the CredGuid of the first selected row, in key-set order, that has one. It returns
   * null when nothing is selected or no selected row carries a credential. getTestEnabled uses it
   * to decide whether the Test button applies.
   */
  private String getCurrentRowSelection()
  {
    
    String credguid =  null;
   
    JUIteratorBinding iterBinding = (JUIteratorBinding) AdfUtil
    .resolveVariable("bindings.EmTargetMonitoringCredsROVOIterator");
    
    iterBinding.getRowSetIterator();
    
    RowKeySet selectedKeySet = m_targetTable.getSelectedRowKeys();
    if (selectedKeySet != null)
    {
  
      Iterator it = selectedKeySet.iterator();
      
      while (it.hasNext())
      {
        Object rowKey = it.next();
        m_targetTable.setRowKey(rowKey);
        
        JUCtrlHierNodeBinding row = (JUCtrlHierNodeBinding) m_targetTable.getRowData();
        // A row with no data resets the table's current row key and the loop moves on to the next
        // selected key.
        if (row != null)
        {
          row.getAttributeNames();
          credguid = (String) row.getAttribute("CredGuid");
          if (credguid != null)
            return credguid;
        }
        else
          m_targetTable.setRowKey(null);
      }
    }
    return credguid;
  }
  

  /**
   * Clears the monitoring credentials for the selected target. 
   * 
   * @param actionEvent
   */
  public void clearMonitoringCredential(ActionEvent actionEvent)
  {
    TargetMonCredModelBean modelBean = TargetMonCredModelBean.getInstance();
    String montargetType = modelBean.getTargetType();
    
    try
    {
      EMCredTypeMetadataService.getInstance();
      List<TargetCredSetRecord> list = getCurrentSelection();
      
      // Clearing needs exactly one row. Zero or several rows show a localized error and return
      // before any database work, leaving the Test button untouched.
      if (list.size() == 0)
      {
        String s = CredentialUIUtils.getNLS("SELECT_ONE_ROW");
        
        modelBean.showErrorMessage(s);
        
        return;
      }
      if (list.size() != 1)
      {
        String s = CredentialUIUtils.getNLS("SELECT_ONLY_ONE_ROW");
       
        modelBean.showErrorMessage(s);
        
        return;
      }
      
      TargetCredSetRecord rec = list.get(0);
      String tn = rec.m_targetName;
      String sn = rec.m_setName;
      
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      Connection conn = EMSecurityContext.getConnection();
      
      
      
      try
      {
        // The clear is committed on the security context's connection, then the monitoring creds
        // are reloaded so the table shows the cleared row.
        cs.clearMonitoringCredential(conn, tn, montargetType, sn);
        conn.commit();
        
        CoreSecurityAppModuleAMImpl appModdule  = CredentialUIUtils
        .getApplicationModuleUsingIteratorName("EmTargetMonitoringCredsROVOIterator");
        
        
        appModdule.reloadMonitoringCreds();
        
        String msg = CredentialUIUtils.getNLS("MONITORING_CRED_CLEARED");
       
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info", msg, true, "emT:inlineMsgParentLayout");
        
      }
      
      catch (EMCredentialException e)
      {
        if (s_log.isDebugEnabled()) s_log.debug("Could not clear monitoring credentials", e);
        
        
        // Out-of-box credential sets get their own message. Any other failure shows the generic
        // text followed by the exception message.
        if (e.getErrorCode() == EMCredentialException.ErrorCode.CanNotClearMonitoringCredsForOutOfBoxCredSet)
        {
          String errm = CredentialUIUtils.getNLS("CAN_NOT_CLEAR_OOB_MONCREDS");
          
          FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errm);
          
          FacesContext.getCurrentInstance().addMessage(null, message);
          
          return;
        }
        
        String errm = CredentialUIUtils.getNLS("MONITORING_CRED_NOT_CLEARED");
        
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errm+":"+e.getMessage());
        
        FacesContext.getCurrentInstance().addMessage(null, message);
       
        return;
        
      }
    }
    catch (SQLException e)
    {
      modelBean.showErrorMessage(e.getMessage());
      return;
    }
    catch (EMCredentialException e)
    {
      modelBean.showErrorMessage(e.getMessage());
      return;
    }
    
    // Reached only after a successful clear, because every error path returns earlier; a cleared
    // row has nothing left to test, so the button is disabled.
    getMonitoringTestBtn().setDisabled(true);
    
  }

  /**
   * Initiates either the test inline or calls command button to execute
   * the test.If test views are provided then test is supposed to be interactive and 
   * the page is navigated to the popup dailog which contains those test views. 
   * If test views are not available it is assumed that the test has to be run on the 
   * server side. So server side test methods are called in this case.
   * 
   * @param actionEvent
   */
  public void prepareTestCredential(ActionEvent actionEvent)
  {
    TargetMonCredModelBean modelBean = TargetMonCredModelBean.getInstance();
    String montargetType = modelBean.getTargetType();

    try
    {
      EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
      List<TargetCredSetRecord> list = getCurrentSelection();
      if (list.size() == 0)
      {
        String s = CredentialUIUtils.getNLS("SELECT_ONE_ROW");
        
        modelBean.showErrorMessage(s);
        
        return;
      }
      // As with clearing, the test runs for exactly one selected row.
      if (list.size() != 1)
      {
        String s = CredentialUIUtils.getNLS("SELECT_ONLY_ONE_ROW");
        
        modelBean.showErrorMessage(s);
        
        return;
      }
      TargetCredSetRecord rec = list.get(0);
      String tn = rec.m_targetName;
      String sn = rec.m_setName;

      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      Connection conn = EMSecurityContext.getConnection();

      EMCredential currentCredential = null;
      try
      {
        currentCredential = cs.getMonitoringCredential(conn, tn, montargetType, sn);
        
        modelBean.setCurrentCredential(currentCredential);
      }
      catch (EMCredentialException e)
      {
       // Any failure fetching the stored credential, whatever its error code, is reported as
       // CREDS_NOT_SET and stops the test.
       String errm = CredentialUIUtils.getNLS("CREDS_NOT_SET");
       
       FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errm);
       
       FacesContext.getCurrentInstance().addMessage(null, message);
       
       return;
      }

      // The test view bean and test class are looked up by the stored credential's target type and
      // credential type, then kept on the model bean for performTest.
      EMTestCredsViewBean testViewBean = ms.getTestViewBean(currentCredential.getTargetType(),
                                                            currentCredential.getCredTypeName());

      EMTestCredentials testCredetialObj = ms.getTestClass(currentCredential.getTargetType(),
                                                           currentCredential.getCredTypeName());
      
      
      modelBean.setTestViewBean(testViewBean);
      modelBean.setTestCredetialObj(testCredetialObj);
      
      String testcredtaskFlowId = ms.getTestTaskflowName(currentCredential.getTargetType(),
                                                         currentCredential.getCredTypeName());
      
      // A null or empty task flow id falls back to the model bean's default s_testcredtaskFlowId.
      if(testcredtaskFlowId == null || testcredtaskFlowId.length() == 0)
        testcredtaskFlowId = TargetMonCredModelBean.s_testcredtaskFlowId;
      modelBean.setTestcredtaskFlowId(testcredtaskFlowId);
      

      EMTestResult testResult = null;
      // For host targets only the local variable is cleared, so the test runs directly here. The
      // model bean still holds the view bean stored above.
      if ("host".equals(currentCredential.getTargetType()))
      {
        testViewBean = null;
      }

      // Without a test class the credential type cannot be tested, and an error message is shown
      // whatever the view bean is.
      if (testCredetialObj == null)
      {
        String errm = CredentialUIUtils.getNLS("TEST_NOT_SUPORTED");
        
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errm);
        
        FacesContext.getCurrentInstance().addMessage(null, message);
        
        return;
      }

      // With no test views, the test runs now and its result popup is shown. Otherwise the
      // interactive test popup opens, and its action later reaches performTest.
      if (testViewBean == null)
      {
        testResult = testCredetialObj.testCredential(tn, montargetType, currentCredential);
       
        modelBean.setTestResult(testResult);
        AdfUtil.addScript("showPopup_testResult();");
       
      }
      else
      {
        AdfUtil.addScript("showPopup_test();");
        
      }
      return;
    }
    catch (SQLException e2)
    {
      modelBean.showErrorMessage(e2.getMessage());
      
    }
    catch (EMCredentialException e)
    {
      modelBean.showErrorMessage(e.getMessage());
    } 
  }

  
  
  /**
   * This method performs the actual test of the credentials. Test may perform 
   * interactively with other views. This method is called after context has been 
   * initialized. 
   * 
   * @param actionEvent
   */
  public void performTest(ActionEvent actionEvent)
  {
    // Depends on the view bean, credential and test object that prepareTestCredential stored on
    // the model bean. The interactive context comes from the view bean, and the target name from
    // the first selected row.
    TargetMonCredModelBean modelBean = TargetMonCredModelBean.getInstance();
    EMTestCredsViewBean testViewBean = modelBean.getTestViewBean();
    String montargetType = modelBean.getTargetType();
    
    EMCredential currentCredential = modelBean.getCurrentCredential();
    EMTestCredentials testCredetialObj = modelBean.getTestCredetialObj();

    
    
    EMTestResult testResult = null;
    
    
    try
    {
      EMTestContext obj = testViewBean.getContext();
      List<TargetCredSetRecord> selectionlist = getCurrentSelection();
      TargetCredSetRecord rec = selectionlist.get(0);
      String tn = rec.m_targetName;
      String tt = montargetType;
      testResult = testCredetialObj.testCredential(tn, tt, currentCredential, obj);
      modelBean.setTestResult(testResult);
  
    }
    catch (EMCredentialException e)
    {
      // A failed test becomes a result with exit code -1 that carries the exception, so the result
      // popup below opens either way.
      testResult = new EMTestResult("", "", -1, "", e);
      modelBean.setTestResult(testResult);
     
      
    }
    AdfUtil.addScript("showPopup_testResult();");
  }
  
  
  
  /**
   * Performs the test.
   * @return
   */
  public String doPerformTest()
  {
    // Action-method form of performTest; the null event is never read there.
    performTest(null);
    return "";
  }

  /**
   * Called on  change of set-name selection.
   * @param valueChangeEvent
   */
  public void credSetSelectionChangedListener(ValueChangeEvent valueChangeEvent)
  {
    TargetMonCredModelBean modelBean = TargetMonCredModelBean.getInstance();
    
    // The set name stored here is what setFilter later passes to the application module as search
    // criteria.
    String setName = (String)valueChangeEvent.getNewValue();
    
    modelBean.setSetName(setName);
  }
 
  /**
   * Called on  change of credtype selection.
   * @param valueChangeEvent
   */
  public void credTypeSelectionChangedListener(ValueChangeEvent valueChangeEvent)
  {
    TargetMonCredModelBean modelBean = TargetMonCredModelBean.getInstance();
    
    String s = (String)valueChangeEvent.getNewValue();
    
    modelBean.setCredTypeKey(s);
   
  }

  private UISelectItems m_credsetList;
  private UISelectItems m_credtypeList;
  
  public UISelectItems getCredsetList()
  {
    return m_credsetList;
  }

  
  /**
   * Called when the component is bound; fills the component with the model bean's credential set
   * items before keeping the reference.
   */
  public void setCredsetList(UISelectItems list)
  {
    TargetMonCredModelBean modelBean = TargetMonCredModelBean.getInstance();
    
    List<SelectItem> data = modelBean.getCredsetListData();
    
    list.setValue(data);
    
    m_credsetList = list;
  }


  /**
   * Same as setCredsetList for credential types; the value set here is what isOnlyOneCredType
   * inspects.
   */
  public void setCredtypeList(UISelectItems m_credtypeList)
  {
    TargetMonCredModelBean modelBean = TargetMonCredModelBean.getInstance();
    
    List<SelectItem> data = modelBean.getCredtypeListData();
    
    m_credtypeList.setValue(data);
    
    this.m_credtypeList = m_credtypeList;
  }


  public UISelectItems getCredtypeList()
  {
    return m_credtypeList;
  }
  

  /**
   * Return true if only one credtype is associated with a target type. 
   * Value is used to disable/enable a read-only text field or a menulist.
   * 
   * @return
   */
  public  boolean isOnlyOneCredType()
  {
    // True when there is no component, no value, or exactly one item. Two types give false, and so
    // does an empty list (size 0).
    if (m_credtypeList == null)
      return true;
    List l = (List) m_credtypeList.getValue();
    if (l == null)
      return true;
    if (l.size() == 1)
      return true;
    return false;
  }



  /**
   * Event handler for the "Test and Save" button for the monitoring credentials. 
   * Tests and saves the provided credentials for the credential set.
   *  
   * @param actionEvent
   */
  public void testAndSaveCredentialListener(ActionEvent actionEvent)
  {
    // Testing is required before saving. Afterwards the button state is recomputed because the
    // saved credential may change whether the selection is testable.
    testAndSaveCreds(true);
    
    getMonitoringTestBtn().setDisabled(!getTestEnabled());
  }

  /**
   * Tests and/or saves the credentials for the selected targets.
   * @param testCreds
   */
  private void testAndSaveCreds(boolean testCreds)
  {
    // Declared outside the try so the finally block can roll it back.
    Connection conn = null;
    TargetMonCredModelBean modelBean = TargetMonCredModelBean.getInstance();
    EMMonitoringCredsRegionBean monCredBean = modelBean.getMonCredRegionBean();
    String montargetType = modelBean.getTargetType();
    try
    {
      // First clean-up the empty attributes so that they will not get stored
      // in the database
      // Build a new list of attributes with cleaned up values
      List<EMCredentialAttribute> attsCleaned = new ArrayList<EMCredentialAttribute>();
      // Attributes with zero-length values are left out and logged. Example: three attributes with
      // one blank gives a credential of two, so the blank value is never stored.
      for (EMCredentialAttribute attr : monCredBean.getCredential().getAttributes())
      {
        if (attr.getAttributeValue().length > 0)
        {
          // add them to the cleaned list
          attsCleaned.add(attr);
        }
        else
        {
          s_log.info("\nattribute valuse has zero length. Atrr name:"
                     + attr.getAttributeName() + "\n, target type: "
                     + monCredBean.getCredential().getTargetType() + "\n, credential type name: "
                     + monCredBean.getCredential().getCredTypeName());
        }
      }

      // Create the credential with the cleaned attributes
      EMCredential cred = new EMCredentialImpl(monCredBean.getCredential().getTargetType(),
        monCredBean.getCredential().getCredTypeName(), attsCleaned);
      
      // Only the first selected row is tested. A nonzero exit code shows the result popup and
      // returns before anything is written, leaving the edit popup open.
      if (testCreds)
      {
        List<TargetCredSetRecord> selectionlist = getCurrentSelection();
        TargetCredSetRecord rec = selectionlist.get(0);
        String tn = rec.m_targetName;
        String tt = montargetType;
        EMTestResult result = monCredBean.testCredential(tn, tt);
        if (result.getExitCode() != 0)
        {
          modelBean.setTestResult(result);
          AdfUtil.addScript("showPopup_testResult();");
          
          return;
        }
      }
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      // Every selected row receives the same credential under its own set name and the page's
      // target type. A single commit follows the loop.
      List<TargetCredSetRecord> list = getCurrentSelection();
      Iterator it = list.iterator();
      while (it.hasNext())
      {
        TargetCredSetRecord  rec = (TargetCredSetRecord)it.next();
        cs.setMonitoringCredential(conn, rec.m_targetName, montargetType, rec.m_setName, cred);
        
      }
      conn.commit();
      
      /*
       * Clear the cache and re-run the query to refresh the table
       */
      CoreSecurityAppModuleAMImpl appModdule = CredentialUIUtils
      .getApplicationModuleUsingIteratorName("EmTargetMonitoringCredsROVOIterator");

  
      // Clearing the cache and re-executing the query makes the table show the saved values.
      EmTargetMonitoringCredsROVOImpl obj = (EmTargetMonitoringCredsROVOImpl) appModdule.getEmTargetMonitoringCredsROVO();
      
      obj.clearCache();
      obj.executeQuery(); 
      
      String msg = CredentialUIUtils.getNLS("CRED_SET_SUCCESS");
      
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "Info", msg, true,
                                "emT:inlineMsgParentLayout");
      // The edit popup is hidden only on success; on errors it stays open behind the error dialog.
      AdfUtil.addScript("hidePopup_p1();");
    }
    catch (SQLException e2)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error", "Error occured :"+ e2.getMessage(), true,
                                "emT:inlineMsgParentLayout");
      return;
    }

    catch (EMCredentialException ce)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error", "Error occured :"+ ce.getMessage(), true,
                                "emT:inlineMsgParentLayout");
      return;
    }
    finally
    {
      // Rolls back whatever is still uncommitted on the connection, whether the method returns
      // normally, returns early or fails; after a successful commit nothing is pending.
      JDBCUtil.forceTransactionRollback(conn);
    }
  }

  /**
   * When the region bean supports testing, a confirmation popup is shown instead of saving;
   * otherwise the credential is saved without a test.
   */
  public void saveCredentialListener(ActionEvent actionEvent)
  {
    TargetMonCredModelBean modelBean = TargetMonCredModelBean.getInstance();
    EMMonitoringCredsRegionBean monCredBean = modelBean.getMonCredRegionBean();
    if (monCredBean.isTestSupported())
      AdfUtil.addScript("showpopup_saveConfirm();");
    else
      testAndSaveCreds(false);
    
    getMonitoringTestBtn().setDisabled(!getTestEnabled());
  }

  /**
   * Saves without testing, then refreshes the Test button state.
   */
  public void forceSaveListener(ActionEvent actionEvent)
  {
    testAndSaveCreds(false);
    
    getMonitoringTestBtn().setDisabled(!getTestEnabled());
  }

  
  /**
   * Always returns true; each evaluation also recomputes the Test button state, including its
   * database lookup.
   */
  public boolean isTableVisible()
  {
   
   getMonitoringTestBtn().setDisabled(!getTestEnabled());
    return true;
  }


 
  /**
   * Returns true if the specified credential  
   * has a test Class.  
   * 
   * @param guid
   * @return
   */
  private boolean isCredTestable(String guid)
  {
    // A null guid returns false without touching the database. Otherwise the credential is read by
    // guid, and its target type and credential type decide whether a test class exists.
    boolean isEnabled = false;
    EMTestCredentials m_testCredetialObj = null;
    TargetMonCredModelBean modelBean = TargetMonCredModelBean.getInstance();
    
    if (guid != null)
    {
      try
      {
        EMSecurityContext.getSecurityContext();
        Connection conn = EMSecurityContext.getConnection();
        EMSecurityContext.getCredentialService();
        EMCredentialReferenceForCredName ref = (EMCredentialReferenceForCredName) EMCredentialUtil
          .getCredentialReference(conn, 1, guid, null, null,
                                  null, null, false);
        EMCredential m_cred = ref.getCredential();
        
        String targetType = m_cred.getTargetType();
        String credtype = m_cred.getCredTypeName();
        
        EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
        m_testCredetialObj = ms.getTestClass(targetType, credtype);
        isEnabled = (m_testCredetialObj != null);

        
      }
       catch (SQLException e2)
       {
         
        modelBean.showErrorMessage(e2.getMessage());
        return false;
      }
      catch (EMCredentialException e)
      {
       
        // A privilege failure returns false silently. Other failures show the error, then return
        // false.
        if (e.getErrorCode() == EMCredentialException.ErrorCode.InsufficientPrivilege)
        
          return false;
        modelBean.showErrorMessage(e.getMessage());
        
        return false;
      }
    }
    return isEnabled;
  }

  /**
   * Every change in row selection recomputes whether the Test button is enabled.
   */
  public void tableRowSelectionListener(SelectionEvent selectionEvent)
  {
    getMonitoringTestBtn().setDisabled(!getTestEnabled());
  }

  /**
   * Returns true if the credential of the current table selection can be tested,
   * and stores the result in the model bean. 
   * @return
   */
  public boolean getTestEnabled()
  {
    // Has side effects: it may read the credential from the database and always writes the result
    // to the model bean through setTestEnabled.
    boolean isEnabled = false;
    TargetMonCredModelBean.getInstance();
    String guid = getCurrentRowSelection();
    isEnabled = isCredTestable(guid);

    setTestEnabled(isEnabled);
   
    return isEnabled;
  }

  public void setTestEnabled(boolean f)
  {
    TargetMonCredModelBean modelBean = TargetMonCredModelBean.getInstance();
   
    modelBean.setTestEnabled(f);
  }
  
  /**
   * Toolbar Test button injected through its binding. Many handlers call setDisabled on it, so it
   * must be bound before they run.
   */
  private RichCommandToolbarButton monitoringTestBtn;
  
  public void setMonitoringTestBtn(RichCommandToolbarButton monitoringTestBtn)
  {
    this.monitoringTestBtn = monitoringTestBtn;
  }

  public RichCommandToolbarButton getMonitoringTestBtn()
  {
    return monitoringTestBtn;
  }
  /**
   * Target name and set name of one selected table row. As a non-static inner class, each instance
   * is tied to the enclosing bean.
   */
  class TargetCredSetRecord
  {
    String m_targetName;
    String m_setName;
    
    public TargetCredSetRecord(String targetName, String setName)
    {
      m_targetName = targetName;
      m_setName = setName;
    }
    
  }

  
}
