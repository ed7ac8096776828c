/*
 * Backs a page for creating or editing a stored credential. It holds the form state: name,
 * description, storage target type, credential type, scope and target names. When an upstream
 * choice changes, it rebuilds the dropdown lists that depend on it. Choosing a storage target type
 * clears the credential type and rebuilds the credential type list, which selects a type.
 * Selecting a credential type loads a type handler, a test view bean, a test class and task flow
 * ids from the metadata service. Save actions validate input, then create or update the
 * credential, record access changes and a log entry on one connection, and commit. Test-and-save
 * actions also test the credential against a target first. Editing begins with setCredguid, which
 * loads the stored credential and replays the setters in order.
 */
package oracle.sysman.core.security.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.sec.credstore.EMCredentialServiceImpl;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.credstore.ui.EMLabelValue;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.access.AccessPageBean;
import oracle.sysman.emSDK.core.sec.access.AccessPageObjectFactory;
import oracle.sysman.emSDK.core.sec.access.EMAccessPageException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMTestCredsViewBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMUICredTypeHandler;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

public class EditCredentialModelBean 
{
  /**
   * Used only for debug logging of caught exceptions, guarded by isDebugEnabled.
   */
  private static final Category s_log = LoggerUtil.getCategory (
                                          LoggerUtil.SubComponent.CREDSTORE,
                                          EditCredentialModelBean.class );

  /**
   * m_credentialScope holds one of these three strings and is always compared with equals.
   * makeCredentialInfo maps global and instance to their enum values and treats any other value as
   * one-task.
   */
  private static final String GLOBAL_SCOPE =  "global"; 
  private static final String INSTANCE_SCOPE = "instance";
  private static final String ONETASK_SCOPE = "onetask";

  /**
   * "new" makes doSaveCredNormal create a credential. Any other value makes it update the
   * credential identified by m_credguid. setMode ignores null, so this never holds null through
   * the setter.
   */
  private String m_mode = "new";
  /**
   * Empty while creating. It is filled by setCredguid when editing, or by the guid that
   * createCredential returns after a first save. getTitle and isEditMode read it.
   */
  private String m_credguid = "";

  /**
   * Created lazily on the first getAccessPageBean call. Whether it is the add or the edit variant
   * depends on the mode at that moment.
   */
  private AccessPageBean  m_accessPageBean;
  /**
   * Set by setCredguid by comparing the stored owner with the current user. It stays true for a
   * new credential.
   */
  private boolean m_isowner = true;
  private String m_credentialName = "";
  private String m_credentialDescription = "";
  private String m_stripeName = "";
  private String m_storageTargetType = "";
  private String m_credentialType = "";
  private String m_credentialScope = INSTANCE_SCOPE;
  private String m_targetName = ""; 
  private String m_instTargetType = "";       //When scope is instance, this is the type of the instance. not the test target type
  private String m_testTargetName = "";   //When scope is global, this is the target name in test boxes
  private String m_testTargetType = "";   //When scope is global, this is the target type in test boxes

  /**
   * Fallback task flow ids, used when the metadata gives no flow for the chosen type.
   * setStorageTargetType restores them on every storage type change.
   */
  private static String s_newcredtaskFlowId = "/WEB-INF/core/security/region/credstore/newcred-credtypenotsupported-task-flow.xml#newcred-credtypenotsupported";
  private static String s_testcredtaskFlowId = "/WEB-INF/core/security/region/credstore/testcreds-task-flow.xml#testcreds";

  private String m_newcredtaskFlowId = s_newcredtaskFlowId;
  private String m_testcredtaskFlowId = s_testcredtaskFlowId;

  /**
   * Lists of select items for the page. The storage type list is built once in the constructor.
   * The credential type list is rebuilt on each storage type change, and the instance type list on
   * each credential type change.
   */
  private ArrayList m_storageTargetTypeList = new ArrayList();
  private ArrayList m_credTypeList = new ArrayList();
  private ArrayList m_instTargetTypeList = new ArrayList();

  /**
   * These four objects are cleared by setStorageTargetType and reloaded by setCredentialType. Any
   * that the metadata lookup did not reach before throwing stay null.
   */
  private EMUICredTypeHandler m_credTypeHandler = null;
  private EMTestCredsViewBean m_testViewBean = null;

  private EMTestCredentials m_testCredetialObj = null;
  private EMTestResult m_testResult = null;

  /**
   * Holds the message of a CallBackFailed exception from a test-and-save action so that the p3
   * popup can show it.
   */
  private String m_updateError = "";

  /**
   * Labels for the target type and target name fields. setCredentialScope switches them between
   * test-target wording for global scope and instance wording for instance scope.
   */
  private String m_instTargetTypeLabel = "";
  private String m_instTargetNameLabel = "";

  /**
   * Set to true at the start of doTestAndSave and to false by doSave and doSaveAsk. The page reads
   * it through isTestAndSave.
   */
  private boolean m_testAndSave = false;

  /**
   * Orders SelectItems by label using String.compareTo, which is case-sensitive. For example,
   * "Database" sorts before "host" because uppercase letters come before lowercase. A null label
   * throws NullPointerException.
   */
  class TargetTypeComparator implements Comparator
  {
    public int compare(Object o1, Object o2) {
        SelectItem s1 = (SelectItem) o1;
        SelectItem s2 = (SelectItem) o2;
        return( s1.getLabel().compareTo(s2.getLabel()));
    }
  }

  /**
   * initStorageTargetTypeList builds the storage list and selects the "host" and "HostCreds"
   * defaults, which also loads the handler. setCredentialScope runs afterwards so that the
   * instance labels get set and the target name is cleared.
   */
  public EditCredentialModelBean ()
  {
    initStorageTargetTypeList ();

    setCredentialScope(INSTANCE_SCOPE);
  }

  public void setCredentialName(String name)
  {
    m_credentialName = name;
  }

  public String getCredentialName()
  {
    return(m_credentialName);
  }

  public void setCredentialDescription(String name)
  {
    m_credentialDescription = name;
  }

  public String getCredentialDescription()
  {
    return(m_credentialDescription);
  }

  public void setStripeName(String name)
  {
    m_stripeName = name;
  }

  public String getStripeName()
  {
    return(m_stripeName);
  }

  //This sets storage target type
  public void setStorageTargetType(String targettype)
  {
    // Both target types start out equal to the storage type. The instance type only changes later
    // if initInstTargetTypeList finds it empty or the user picks another entry.
    m_storageTargetType = targettype;
    m_instTargetType = targettype;  //If test is also supported, it will be overwritten
    m_testTargetType = targettype; //If test is supported, targettype of test GP tables is overwritten.

    // Drops every object tied to the previous credential type, so nothing from the old storage
    // type survives until setCredentialType reloads them.
    m_newcredtaskFlowId = s_newcredtaskFlowId;
    m_testcredtaskFlowId = s_testcredtaskFlowId;
    m_credTypeHandler = null;
    m_testViewBean = null;
    m_testCredetialObj = null;

    // Must be cleared before initCredTypeList runs. That method only auto-selects the first type
    // of the new list when the credential type is empty; otherwise the old type name would be kept
    // and no handler would be loaded.
    m_credentialType = "";

    initCredTypeList ();
  }

  public String getStorageTargetType()
  {
    return(m_storageTargetType);
  }

  public String getInstTargetType()
  {
    return m_instTargetType;
  }

  public void setInstTargetType(String s)
  {
    // A target name belongs to its type, so choosing a different type clears the name. Setting the
    // same value keeps the name.
    if(m_instTargetType!= null && !m_instTargetType.equals(s))
    {
      m_targetName = "";
    }
    m_instTargetType = s;
  }

  public void setCredentialType(String credentialtype)
  {
    try
    {
      // Stored first because initInstTargetTypeList and every metadata lookup below read the
      // storage and credential type fields.
      m_credentialType = credentialtype;

      initInstTargetTypeList ();

      EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
      // The handler holds the attribute values entered on the page. doSaveCredNormal,
      // doTestAndSave and doTestAndSave2 all read them through getAttributes.
      m_credTypeHandler = ms.getCredTypeHandler(m_storageTargetType, m_credentialType,"",new HashMap());
      m_testViewBean = ms.getTestViewBean(m_storageTargetType, m_credentialType);
      m_testCredetialObj = ms.getTestClass(m_storageTargetType, m_credentialType);

      // The metadata may return null or an empty name. Either case falls back to the default flow,
      // so TaskFlowId.parse always gets a non-empty id.
      m_newcredtaskFlowId  = ms.getNewCredTaskflowName(m_storageTargetType, m_credentialType);
      if((m_newcredtaskFlowId == null)||m_newcredtaskFlowId.length() == 0)
        m_newcredtaskFlowId = s_newcredtaskFlowId;

      m_testcredtaskFlowId = ms.getTestTaskflowName(m_storageTargetType, m_credentialType);
      if((m_testcredtaskFlowId == null) || m_testcredtaskFlowId.length() == 0)
        m_testcredtaskFlowId = s_testcredtaskFlowId;
    }
    catch (EMCredentialException e)
    {
      // Only logged. Fields assigned before the failure keep their new values, and the rest keep
      // whatever they held before.
      if (s_log.isDebugEnabled()) s_log.debug("Error", e);
    }
  }

  public String getCredentialType()
  {
    return(m_credentialType);
  }

  public void setCredentialScope(String credentialscope)
  {
    // Throws NullPointerException on a null argument. Global scope clears the instance type, the
    // target name and the handler's target. Instance scope clears only the name and keeps the
    // type. Any other value changes only the scope field and leaves the labels as they were.
    m_credentialScope = credentialscope;
    if(m_credentialScope.equals(GLOBAL_SCOPE))
    {
      m_instTargetType = "";
      m_targetName =  "";
      m_instTargetTypeLabel = CredentialUIUtils.getNLS("TEST_TARGET_TYPE");
      m_instTargetNameLabel = CredentialUIUtils.getNLS("TEST_TARGET_NAME");
      // The handler is null when no credential type has been loaded yet.
      if( m_credTypeHandler != null)
        m_credTypeHandler.setTargetName("", m_storageTargetType);
    }
    else
    if( m_credentialScope.equals(INSTANCE_SCOPE))
    {
      m_instTargetTypeLabel = CredentialUIUtils.getNLS("TARGET_TYPE");
      m_instTargetNameLabel = CredentialUIUtils.getNLS("TARGET_NAME");
      m_targetName = "";
    }
  }

  public String getCredentialScope()
  {
    return(m_credentialScope);
  }

  ////// Event Handling //////////

  public String doSave( )
  {
    try
    {
       m_testAndSave = false;
       // Validation failures have already been added as faces messages, so returning "" keeps the
       // user on the page. "goto_mycreds" navigates away after a successful save.
       if (isBadInput())
       {
           return "";
       }
       // With force false and logTestMsg false, the save writes a "saved without verification"
       // operation log record instead of a test record.
       doSaveCredNormal(false, false);
       String saveMsg = CredentialUIUtils.getNLS("SAVE_DONE");
       AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.CONFIRMATION,"Info",saveMsg,true,"emT:inlineMsgParentLayout");
       return "goto_mycreds";
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled()) s_log.debug("Error", e);
      FacesMessage message = new FacesMessage (
           FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      FacesContext context = FacesContext.getCurrentInstance ();
      context.addMessage (null, message);
      return  "";
    }
    catch (EMAccessPageException e)
    {
      if (s_log.isDebugEnabled()) s_log.debug("Error", e);
      FacesMessage message = new FacesMessage (
           FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      FacesContext context = FacesContext.getCurrentInstance ();
      context.addMessage (null, message);
      return "";
    }
    catch (EMCredentialException e)
    {
      if (s_log.isDebugEnabled()) s_log.debug("Error", e);
      EMExecutionContext ctxt = EMExecutionContext.getExecutionContext();
      FacesMessage message = new FacesMessage (
           FacesMessage.SEVERITY_ERROR, null, e.getMessage(ctxt.getLocale()));
      FacesContext context = FacesContext.getCurrentInstance ();
      context.addMessage (null, message);
      return "";
    }
  }

  /**
   * Checks the input again so that callers such as doTestAndSave2, which skip validation, still
   * stop on bad input. force is passed only to updateCredential. logTestMsg chooses between a test
   * log record and a "saved without verification" record.
   */
  public void doSaveCredNormal( boolean force, boolean logTestMsg ) throws SQLException, EMAccessPageException, EMCredentialException
  {
      Connection conn = null;
      try
      {
        if (isBadInput())
        {
            return;
        }

        //creation of credentialinfo object needs m_credentialScope
        EMCredentialInfo credinfo = makeCredentialInfo ();

        // makeCredentialInfo has already thrown InvalidInput if instance scope lacks a target name
        // or type. The attributes come from the handler that setCredentialType loaded.
        List<EMCredentialAttribute> list = m_credTypeHandler.getAttributes ();
        EMCredential cred = EMCredentialObjectFactory.createCredential
          (m_storageTargetType,
            m_credentialType,
            list);

        EMSecurityContext.getSecurityContext ();
        EMCredentialServiceImpl cs = (EMCredentialServiceImpl)
          EMSecurityContext.getCredentialService ();

        // One connection carries the create or update, the access changes and the log record. It
        // is committed only once, at the end, so a throw in any step skips the commit.
        conn = EMSecurityContext.getConnection();

        if (m_mode.equals("new"))
        {
           // The new guid is kept in the bean because the access-save and log calls below, and any
           // later save, need it.
           m_credguid = cs.createCredential (conn, credinfo, cred);
        }
        else
        {
           cs.updateCredential (conn, m_credguid, credinfo, cred, force );
        }

        // isNew reads the same m_mode as the branch above, so access changes and their activity
        // log are written only when creating.
        if(isNew())
        {
           // save all changes that were made to who has access to this credential
           getAccessPageBean().saveAllChanges(m_credguid, conn);
           // log new access activities
           CredentialUIUtils.logCredentialAccessActivities(conn, m_credguid, getAccessPageBean(), getLocale());
        }

        if( logTestMsg)
        {
          if( isGlobalScope())
          {
             // The recorded result is a fresh EMTestResult with exit code 0 and empty strings.
             // Global scope logs the test target chosen for the test, while instance and one-task
             // scope log the instance target.
             CredentialUIUtils.addTestLogRecord(conn, m_credguid, m_testTargetName, m_testTargetType,new EMTestResult("","",0,"",null));
          }
          else
          {
             CredentialUIUtils.addTestLogRecord(conn, m_credguid, m_targetName, m_instTargetType,new EMTestResult("","",0,"",null));
          }
        }
        else
        {
          CredentialUIUtils.addOperationLogRecord(conn, m_credguid, "TEST", "Credentials saved without verification");
        }
        conn.commit();
      }
      finally
      {
          // Runs on both success and failure, so the connection is released even when commit was
          // never reached.
          JDBCUtil.close(conn);
      }
      return;
  }

  public String doInlinemsg()
  {
     // Shows a fixed English confirmation text. Any exception becomes an error message, and the
     // method always returns "" so no navigation happens.
     try
     {
       AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.CONFIRMATION,"Info","Save Done",true,"emT:inlineMsgParentLayout");
     } catch (Exception e)
     {
       if (s_log.isDebugEnabled()) s_log.debug("Error", e);
       FacesMessage message = new FacesMessage (
            FacesMessage.SEVERITY_ERROR, null, e.getMessage());
       FacesContext context = FacesContext.getCurrentInstance ();
       context.addMessage (null, message);
     }
     return "";
  }

  /**
   * Runs every check instead of stopping at the first, so each problem gets its own message. For
   * example, an empty name together with no credential type adds two messages and returns true.
   * Target checks apply only to instance scope.
   */
  public boolean isBadInput()
  {
      // check if input validation fails
      boolean badInput = false;

      if (m_credentialName == null || m_credentialName.length () == 0)
      {
           String errm = EMCredentialUtil.getLocalizedString ("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
               "CRED_NAME_NOT_SET", "CRED_NAME_NOT_SET");
           FacesMessage message = new FacesMessage (
               FacesMessage.SEVERITY_ERROR, null,errm);
           FacesContext context = FacesContext.getCurrentInstance ();
           context.addMessage (null, message);
           badInput = true;
      }

      if (m_storageTargetType == null || m_storageTargetType.length() == 0)
      {
           FacesMessage message = new FacesMessage (
               FacesMessage.SEVERITY_ERROR, null,"Select target type");
           FacesContext context = FacesContext.getCurrentInstance ();
           context.addMessage (null, message);
           badInput = true;
      }

      if (m_credentialType == null ||
        m_credentialType.length() == 0)
      {
           FacesMessage message = new FacesMessage (
               FacesMessage.SEVERITY_ERROR, null, "Select credential type");
           FacesContext context = FacesContext.getCurrentInstance ();
           context.addMessage (null, message);
           badInput = true;
      }

      // Requires a non-null scope, since equals is called on it.
      if(m_credentialScope.equals(INSTANCE_SCOPE))
      {
         if (m_instTargetType  == null  ||  m_instTargetType.length() == 0)
         {
           FacesMessage message = new FacesMessage (
               FacesMessage.SEVERITY_ERROR, null, "Select instance target type");
           FacesContext context = FacesContext.getCurrentInstance ();
           context.addMessage (null, message);
           badInput = true;
         }

         if (m_targetName == null || m_targetName.length() == 0)
         {
           String errm = CredentialUIUtils.getNLS("SELECT_ENTER_TARGET_NAME");
           FacesMessage message = new FacesMessage (
               FacesMessage.SEVERITY_ERROR, null, errm);
           FacesContext context = FacesContext.getCurrentInstance ();
           context.addMessage (null, message);
           badInput = true;
         }
      }
      return(badInput);
  }

  public String doCancel()
  {
    // An empty outcome means the page performs no navigation.
    return "";
  }

  public TaskFlowId getDynamicTaskFlowIdForProperties ()
  {
    // Parses whichever id setCredentialType chose, or the default when the metadata supplied none.
    return TaskFlowId.parse (m_newcredtaskFlowId);
  }

  public TaskFlowId getDynamicTaskFlowIdForTest ()
  {
    return TaskFlowId.parse (m_testcredtaskFlowId);
  }

  /**
   * Builds a new list on every call from EMCredentialUtil.getStripes, using each stripe string as
   * both value and label.
   */
  public ArrayList getStripeList()
  {
    ArrayList alist = new ArrayList();
    SelectItem item = null;
    Vector v = EMCredentialUtil.getStripes();
    Enumeration e = v.elements();
    while(e.hasMoreElements())
    {
        String s = (String) e.nextElement();
        item = new SelectItem(s,s);
        alist.add(item);
    }
    return(alist);
  }

  ///////// handle pulldown menu for Credential Storage Type /////////
  public ArrayList getStorageTargetTypeList()
  {
    return(m_storageTargetTypeList);
  }

  /**
   * Skips the "<system>" entry and any type for which isAPTargetType is true. The raw type name is
   * used as the label when no localized label exists. Items are sorted by label through an array
   * and then re-added to the same list.
   */
  private void initStorageTargetTypeList()
  {
    m_storageTargetTypeList = new ArrayList();
    try
    {
      EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
      Vector v = ms.getAuthTargetTypes();

      SelectItem item = null;
      Enumeration e = v.elements();
      while(e.hasMoreElements())
      {
        String s = (String) e.nextElement();
        if(s.equals("<system>"))
          continue;

        if( ms.isAPTargetType(s))
          continue;

        String nls = EMCredNLSUtils.getLocalizedTargetTypeLabel(s);
        if(nls == null || nls.length() == 0)
          nls = s;
        item = new SelectItem(s, nls);
        m_storageTargetTypeList.add(item); //does not get changed to selection
      }
      Object[] arr = m_storageTargetTypeList.toArray();
      Arrays.sort(arr, new TargetTypeComparator());
      m_storageTargetTypeList.clear();
      for(int i = 0; i < arr.length; i++)
          m_storageTargetTypeList.add(arr[i]);

      // setStorageTargetType already selects the first credential type of the new list. The
      // explicit HostCreds call then replaces that choice with the default.
      setStorageTargetType("host");
      setCredentialType("HostCreds");
    }
    catch (EMCredentialException e)
    {
      if (s_log.isDebugEnabled()) s_log.debug("Error", e);
    }
  }

  /////// Cred Type handling //////////
  public ArrayList getCredTypeList()
  {
      return(m_credTypeList);
  }

  /**
   * Returns with an empty list when no storage type is set. Each entry's label is localized from
   * the type's display name and NLS id. Entries are sorted by EMLabelValue's natural ordering, so
   * EMLabelValue must be Comparable or Arrays.sort throws ClassCastException.
   */
  private void initCredTypeList()
  {
    m_credTypeList = new ArrayList();
    if( m_storageTargetType == null || m_storageTargetType.length() == 0)
      return;

    try
    {
      EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
      Vector list = ms.getCredTypes(m_storageTargetType);
      EMLabelValue item = null;
      Enumeration e = list.elements();
      while(e.hasMoreElements())
      {
        String value = (String) e.nextElement();
        EMCredTypeMetaData ctmd = ms.getCredTypeMetadata(m_storageTargetType,value);
        String label = EMCredNLSUtils.getLocalizedDisplayLabel(m_storageTargetType, ctmd.getCredTypeDisplayName(), ctmd.getCredTypeNLSId());
        item = new EMLabelValue(label, value);
        m_credTypeList.add(item);
      }

      Object[] objs = m_credTypeList.toArray();
      Arrays.sort(objs);
      m_credTypeList.clear();
      for(int i = 0; i < objs.length; i++)
      {
        m_credTypeList.add(objs[i]);
        // Only the first sorted entry is auto-selected, and only when no credential type is set.
        // Once setCredentialType stores a non-empty value, later iterations skip this step. For
        // example, sorted entries A and B with an empty type select A.
        if(m_credentialType.length() == 0)
          setCredentialType(((EMLabelValue)objs[i]).getValue());
      }
     }
    catch (EMCredentialException ee)
    {
       if (s_log.isDebugEnabled()) s_log.debug("Error", ee);
    }
  }

  /////// instance target type handling //////////
  private void initInstTargetTypeList()
  {
    // The list always contains the storage type itself plus each type the metadata lists as a
    // referee for this credential type. Referee labels fall back to the raw type name when no
    // localized label exists.
    m_instTargetTypeList = new ArrayList();
    try
    {
        EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
        EMCredTypeMetaData md = ms.getCredTypeMetadata(m_storageTargetType, m_credentialType);

        List<String> referee = md.getReferee();

        SelectItem item = null;

        String nls = EMCredNLSUtils.getLocalizedTargetTypeLabel(m_storageTargetType);
        item = new SelectItem(m_storageTargetType, nls);
        m_instTargetTypeList.add(item); //does not get changed to selection

        Iterator it = referee.iterator();
        while(it.hasNext())
        {
          String s = (String) it.next();
          nls = EMCredNLSUtils.getLocalizedTargetTypeLabel(s);
          if(nls == null)
             nls = s;
          item = new SelectItem(s, nls);
          m_instTargetTypeList.add(item); //does not get changed to selection
        }

        Object[] objs = m_instTargetTypeList.toArray();
        Arrays.sort(objs, new TargetTypeComparator());

        m_instTargetTypeList.clear();
        for(int i=0; i<objs.length;i++)
        {
           m_instTargetTypeList.add(objs[i]);
           // setStorageTargetType normally leaves the instance type equal to the storage type, so
           // auto-selecting the first sorted entry happens only when that field is empty, for
           // example after global scope cleared it.
           if(m_instTargetType.length() == 0)
           {
             setInstTargetType((String)((SelectItem)objs[i]).getValue());
           }
        }
    }
    catch(EMCredentialException ee)
    {
       if (s_log.isDebugEnabled()) s_log.debug("Error", ee);
    }
  }

  public void setCredTypeHandler(EMUICredTypeHandler tp)
  {
    // The page may replace the handler. Save and test actions read attribute values from whichever
    // handler is set when they run.
    m_credTypeHandler = tp;
  }

  public EMUICredTypeHandler getCredTypeHandler()
  {
     return(m_credTypeHandler);
  }

  public void setTestViewBean(EMTestCredsViewBean tvb)
  {
     m_testViewBean = tvb;
  }

  public EMTestCredsViewBean getTestViewBean()
  {
     return(m_testViewBean);
  }

  public EMTestResult getTestResult()
  {
     return(m_testResult);
  }

  /////// handle editing mode ///////
  public void setMode(String mode)
  {
    if(mode == null)
      return;
    m_mode = mode;
  }

  public String getMode() { return(m_mode); }

  /////// handle edit mode /////////
  //Setting guid automatically makes the data in edit mode

  public void setCredguid(String guid)
  {
    // Setting null only clears the guid. For a non-null guid, the stored credential is loaded and
    // its name, owner flag, description, types, scope, target and attributes are copied into the
    // bean. Any exception is shown as an info message, leaving the bean partly filled.
    m_credguid = guid;

    if(guid != null)
    {
        try
        {
          EMSecurityContext sc = EMSecurityContext.getSecurityContext ();
          Connection conn = EMSecurityContext.getConnection();
          EMCredentialReferenceForCredName ref = (EMCredentialReferenceForCredName)
           EMCredentialUtil.getCredentialReference(conn, 1, guid, null, null, null, null, false);
          EMCredentialInfo info = ref.getCredentialInfo();
          EMCredential cred = ref.getCredential();

          m_credentialName = info.getCredName();
          String owner = info.getCredOwner();
          String curUser = sc.getEMUser();
          if(owner.equals(curUser))
            m_isowner = true;
          else
            m_isowner = false;

          m_credentialDescription = info.getCredDescription();
          // The order matters. setStorageTargetType clears the credential type and handler, and
          // setCredentialType then creates the handler that receives the stored attributes below.
          setStorageTargetType(cred.getTargetType());
          setCredentialType(cred.getCredTypeName());

          // The scope field is assigned directly rather than through setCredentialScope, so the
          // target name is not cleared and the field labels are not switched here.
          if(info.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL)
             m_credentialScope = GLOBAL_SCOPE;
          else
          if(info.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE)
             m_credentialScope = INSTANCE_SCOPE;
          else
              m_credentialScope = ONETASK_SCOPE;

          // For global or one-task scope, the instance type keeps the value set when the storage
          // type was chosen.
          if(m_credentialScope.equals(INSTANCE_SCOPE))
          {
            m_targetName = info.getTargetName();
            m_instTargetType = info.getTargetType();
          }
          // Normalized to an empty string because other methods call length on this field.
          if(m_instTargetType == null)
            m_instTargetType = "";

          List<EMCredentialAttribute> atts = cred.getAttributes();
          m_credTypeHandler.setAttributes(atts);
          // Gives the handler the loaded instance target, paired with the storage target type.
          if(m_credentialScope.equals(INSTANCE_SCOPE))
              m_credTypeHandler.setTargetName(m_targetName, m_storageTargetType);
        }
        catch(Exception e)
        {
           FacesMessage message = new FacesMessage (
              FacesMessage.SEVERITY_INFO, null, e.getMessage());
           FacesContext context = FacesContext.getCurrentInstance ();
           context.addMessage (null, message);
        }
    }
  }

  public String getCredguid()
  {
    return(m_credguid);
  }

  /**
   * One-task scope makes both isInstanceScope and isGlobalScope return false.
   */
  public boolean isInstanceScope()
  {
      if(m_credentialScope.equals(INSTANCE_SCOPE))
        return true;
      else
        return false;
  }

  public boolean isGlobalScope()
  {
      if(m_credentialScope.equals(GLOBAL_SCOPE))
        return true;
      else
        return false;
  }

  //target name changed event listener for instance target type
  public void setTargetName(String target)
  {
    // Unlike setCredentialScope and setCredguid, this passes the instance target type to the
    // handler. It requires a loaded handler.
    m_targetName = target;
    m_credTypeHandler.setTargetName(m_targetName, m_instTargetType);
  }

  public String getTargetName()
  {
     return(m_targetName);
  }

  //test target name changed event listener for test target type
  public void setTestTargetName(String ttrgname)
  {
     m_testTargetName = ttrgname;
  }

  public String getTestTargetName()
  {
      return m_testTargetName;
  }

  public void setInstTargetTypeList(ArrayList instTargetTypeList)
  {
    m_instTargetTypeList = instTargetTypeList;
  }

  public ArrayList getInstTargetTypeList()
  {
    return(m_instTargetTypeList);
  }

  /**
   * Keyed on the test view bean, while isTestSaveVisible is keyed on the test class. Both come
   * from the metadata, separately.
   */
  public boolean isTestSupported()
  {
     if(m_testViewBean != null)
         return(true);
     else
         return(false);
  }

  public String getTitle()
  {
      String nlsid = "EDIT_CREDENTIAL";
      // A null or empty guid means a credential that has not been saved yet, so the create title
      // is used.
      if(m_credguid == null || m_credguid.length() == 0)
        nlsid = "CREATE_CREDENTIAL";
      return(CredentialUIUtils.getNLS(nlsid));
  }

  public String getUpdateError()
  {
      return(m_updateError);
  }

  public boolean isEditMode()
  {
	  // Based on the guid, unlike isNew, which reads the mode. After a first create-save the guid
	  // is set, so this returns true while the mode is still "new".
	  if(m_credguid == null || m_credguid.length() == 0)
	       return false;
	  else
	       return true;
  }
 
  public boolean isOwner()
  {
      return(m_isowner);
  }

  public boolean isNew()
  {
     if("new".equals(m_mode))
       return true;
     return false;
  }

  /**
   * Validates the input and then the credential's values, without touching stored credentials. For
   * non-instance scope, it shows the test input popup and returns without testing or saving. For
   * instance scope, it tests against the chosen target and saves only when the exit code is 0;
   * otherwise it shows the test result popup.
   */
  public String doTestAndSave()
  {
    try
    {
      m_testAndSave = true;
      if (isBadInput())
      {
          return "";
      }

      //for input validation. Does not validate stored credentials
      List<EMCredentialAttribute> list = m_credTypeHandler.getAttributes();
      EMCredential ec = EMCredentialObjectFactory.createCredential
                        (m_storageTargetType,
                        m_credentialType,
                        list);

      EMCredentialInfo info = makeCredentialInfo ();
      ec.validateCredential(info);

      if(!m_credentialScope.equals(INSTANCE_SCOPE))
      {
          AdfUtil.addScript("showpopup_testinput()");
          return("");
      }

      //for test
      String tn = m_targetName;
      String tt = m_instTargetType;
      if(tn == null || tn.length() == 0)
          throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,"","TARGET_NAME_NOT_SET");
      m_testResult = m_testCredetialObj.testCredential(tn, tt, ec);
      if(m_testResult.getExitCode() != 0)
      {
          AdfUtil.addScript("showpopup_testresult();");
          return("");
      }
      // logTestMsg is true here, so a test log record is written instead of the "saved without
      // verification" record.
      doSaveCredNormal( false, true );
      String saveMsg = CredentialUIUtils.getNLS("SAVE_DONE");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info", saveMsg,
              true, "emT:inlineMsgParentLayout");
      return "goto_mycreds";
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled()) s_log.debug("Error", e);
      FacesMessage message = new FacesMessage (
              FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      FacesContext context = FacesContext.getCurrentInstance ();
      context.addMessage (null, message);
      return "";
    }
    catch (EMAccessPageException e )
    {
       if (s_log.isDebugEnabled()) s_log.debug("Error", e);
       FacesMessage message = new FacesMessage (
              FacesMessage.SEVERITY_ERROR, null, e.getMessage());
       FacesContext context = FacesContext.getCurrentInstance ();
       context.addMessage (null, message);
       return "";
    }
    catch (EMCredentialException e)
    {
      if (s_log.isDebugEnabled()) s_log.debug("Error", e);

      // A callback failure is shown through the p3 popup, with the message kept in m_updateError,
      // instead of as a faces message.
      if( e.getErrorCode() == EMCredentialException.ErrorCode.CallBackFailed )
      {
          m_updateError = e.getMessage();
          AdfUtil.addScript("showpopup_p3();");
          return("");
      }
      Throwable t = e.getCause();
      String msg = e.getMessage();
      // An exception caused by a NullPointerException is shown with a localized internal-error
      // text instead of its own message.
      if(t != null)
      {
          if(t instanceof NullPointerException)
            msg = CredentialUIUtils.getNLS("INTERNAL_ERROR");
      }
      FacesMessage message = new FacesMessage (
      FacesMessage.SEVERITY_ERROR, null, msg);
      FacesContext context = FacesContext.getCurrentInstance ();
      context.addMessage (null, message);
      return "";
    }
  }

  public String getInstTargetTypeLabel()
  {
      return m_instTargetTypeLabel;
  }

  public String getInstTargetNameLabel()
  {
      return m_instTargetNameLabel;
  }

  /**
   * Reads the test class loaded by setCredentialType, which becomes null again whenever the
   * storage type changes.
   */
  public boolean isTestSaveVisible()
  {
     if(m_testCredetialObj == null)
        return false;

     return true;
  }

  public String getTargetTypeHelp()
  {
     String id = "INST_TARGET_TYPE_HELP";
     String help;
     // Only global scope switches to the test-target help text. Instance and one-task scope both
     // use the instance text.
     if( m_credentialScope.equals(GLOBAL_SCOPE))
     {
        id = "TEST_TARGET_TYPE_HELP";
     }
     help = CredentialUIUtils.getNLS(id);
     return(help);
  }

  public String getTargetNameHelp()
  {
     String id = "INST_TARGET_NAME_HELP";
     String help;
     if( m_credentialScope.equals(GLOBAL_SCOPE))
     {
        id = "TEST_TARGET_NAME_HELP";
     }
     help = CredentialUIUtils.getNLS(id);
     return(help);
  }

  /**
   * Builds the credential info from the name, description and scope fields. Instance scope needs
   * both a target name and a target type, or InvalidInput is thrown. Global and other scopes set
   * no target; for example, "onetask" yields CRED_SCOPE_ONETASK with no target fields.
   */
  private EMCredentialInfo makeCredentialInfo () throws EMCredentialException
  {
    EMCredentialInfo credinfo = EMCredentialObjectFactory.createCredentialInfo();
    credinfo.setCredDescription(m_credentialDescription);
    credinfo.setCredName(m_credentialName);
    if(m_credentialScope.equals(GLOBAL_SCOPE))
    {
      credinfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
    }
    else if(m_credentialScope.equals(INSTANCE_SCOPE))
    {
      credinfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
      if(m_targetName == null || m_targetName.length() == 0)
        throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Target name not given", "TARGET_NAME_NOT_SET");
      if(m_instTargetType == null || m_instTargetType.length() == 0)
        throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Target name not given", "INST_TARGET_TYPE_NOT_SET");
      credinfo.setTargetName (m_targetName);
      credinfo.setTargetType(m_instTargetType);
    }
    else
      credinfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_ONETASK);

    return(credinfo);
  }

  public void setTestTargetType(String s)
  {
      m_testTargetType = s;

  }

  public String getTestTargetType()
  {
      return m_testTargetType;
  }

  /**
   * Tests against the test target name and type instead of the instance target. It does not run
   * isBadInput up front or change m_testAndSave, though doSaveCredNormal still checks the input
   * before saving. On exit code 0 it saves with a test log record.
   */
  public String doTestAndSave2()
  {
    try
    {

      List<EMCredentialAttribute> list = m_credTypeHandler.getAttributes();
      EMCredential ec = EMCredentialObjectFactory.createCredential
         (m_storageTargetType,
          m_credentialType,
          list);
      EMCredentialInfo info = makeCredentialInfo ();
      ec.validateCredential(info);

      //Test
      m_testResult = m_testCredetialObj.testCredential(m_testTargetName, 
            m_testTargetType, ec);
      if(m_testResult.getExitCode() != 0)
      {
          AdfUtil.addScript("showpopup_testresult();");
          return("");
      }
      String warning = m_testResult.getWarningMsg();
      doSaveCredNormal( false, true );

      // The test warning is appended after one space. For example, a warning "W" gives the
      // SAVE_DONE text followed by " W".
      String saveMsg = CredentialUIUtils.getNLS("SAVE_DONE") + " " + warning;
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info", saveMsg,
              true, "emT:inlineMsgParentLayout");
      return "goto_mycreds";
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled()) s_log.debug("Error", e);
      FacesMessage message = new FacesMessage (
              FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      FacesContext context = FacesContext.getCurrentInstance ();
      context.addMessage (null, message);
      return "";
    }
    catch (EMAccessPageException e )
    {
       if (s_log.isDebugEnabled()) s_log.debug("Error", e);
       FacesMessage message = new FacesMessage (
              FacesMessage.SEVERITY_ERROR, null, e.getMessage());
       FacesContext context = FacesContext.getCurrentInstance ();
       context.addMessage (null, message);
       return "";
    }
    catch (EMCredentialException e)
    {
      if (s_log.isDebugEnabled()) s_log.debug("Error", e);

      if((e.getErrorCode() == EMCredentialException.ErrorCode.CallBackFailed ))
      {
          m_updateError = e.getMessage();
          AdfUtil.addScript("showpopup_p3();");
          return("");
      }
      FacesMessage message = new FacesMessage (
           FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      FacesContext context = FacesContext.getCurrentInstance ();
      context.addMessage (null, message);
      return "";
    }
  }

  /**
   * Only validates and opens the save confirmation popup. It does not save anything itself.
   */
  public void doSaveAsk()
  {
      m_testAndSave = false;
      if (isBadInput())
      {
          return ;
      }
      AdfUtil.addScript("showpopup_saveConfirm();");
  }

  public void setTestAndSave(boolean sv)
  {
       m_testAndSave = sv;
  }

  public boolean isTestAndSave()
  {
      return(m_testAndSave);
  }

  public void setUpdateError(String s)
  {
      m_updateError = s;
  }

  public static EditCredentialModelBean getInstance ( )
  {
    // Looks up the bean stored in view scope under this fixed name. The cast fails if a different
    // type is registered there.
    EditCredentialModelBean
      result = ( EditCredentialModelBean )
        AdfUtil.resolveVariable ("viewScope.core_security_credstore_CredsModelBean");
    return result;
  }

  /**
    * Convenience method that returns the user's locale
    */
  public Locale getLocale()
  {
    return EMExecutionContext.getExecutionContext().getLocale();
  }

  /**
  * Retrieves AccessPageBean based on page mode(Edit or
  * create) and operation description
  */
  public AccessPageBean getAccessPageBean()
  {
    // Created once and then reused. The mode at the first call decides between the add and edit
    // variants, and a later mode change does not recreate it. The edit variant needs a guid, or
    // IllegalArgumentException is thrown. Access is limited to private roles and users.
    if(m_accessPageBean == null)
    {
       List<EMPrincipalTypeInfo> filters = new ArrayList<EMPrincipalTypeInfo>(2);
       filters.add(EMPrincipalTypeInfo.PRIVATE_ROLE);
       filters.add(EMPrincipalTypeInfo.USER);

       if(!isNew())
       {
           if(m_credguid == null)
           {
               throw new IllegalArgumentException(
                          " AccessPageBean can not be instatiated because guid is null");
           }

           m_accessPageBean =
                       AccessPageObjectFactory.getAccessPageBeanInstanceForEdit("NAMED_CREDENTIALS", "GET_CREDENTIAL",m_credguid,filters);
       }
       else
       {
           m_accessPageBean = AccessPageObjectFactory.getAccessPageBeanInstanceForAdd("NAMED_CREDENTIALS", "GET_CREDENTIAL", filters);
       }
     }
     return m_accessPageBean;
  }
}
