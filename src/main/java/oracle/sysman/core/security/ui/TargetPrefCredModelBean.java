/*
 * Holds the view-scoped state for setting preferred credentials on one target type. Setting the
 * target type loads the application module's preferred-credential data for it, resolves a
 * localized label, looks up the type's preferred-credential handler and builds the credential-set
 * drop-down from a database query. initTestInformation fills the test state (view bean, test
 * class, task flow id) for a storage target type and credential type, and clears any earlier
 * result. getDynamicTaskFlowId then hands that task flow to the page region. getInstance returns
 * the instance kept in view scope, so callers share the same state.
 */
package oracle.sysman.core.security.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.credstore.metadata.EMCredSetMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMPrefCredHandler;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMTestCredsViewBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class TargetPrefCredModelBean extends EMObject
{
  /**
   * The application module that owns the preferred-credential data is found through this iterator
   * name.
   */
  protected static final String PREFCRED_VO_ITERATORNAME = "EmTargetPrefCredPROVOIterator";
  private String m_targetType;
  private String m_targetTypeLabel = "";
  List<SelectItem> m_setList;
  private String m_targetName = null;
  private String m_credSetname = null;
  private String m_targetNameSS = null;
  private String m_credSetnameSS = null;
  private EMCredsSegmentBean m_credsBean = null;
  private String m_selectionType = null;
  private String m_popupTitle = "";
  private String m_popupMsg = "";
  /**
   * Used as the test task flow whenever the credential metadata names none.
   */
  protected static String s_testTaskFlowId = "/WEB-INF/core/security/region/credstore/testcreds-task-flow.xml#testcreds";
  private String m_testTaskFlowId = s_testTaskFlowId;
  private EMTestCredsViewBean m_testViewBean = null;
  private EMTestCredentials m_testCredetialObj = null;
  private EMTestResult m_testResult = null;
  private String m_currentTestTargetName = null;
  private String taskFlowId = "/WEB-INF/core/security/region/credstore/testcreds-task-flow.xml#testcreds";
  private EMPrefCredHandler m_prefcredHandler = null;
  private boolean m_testEnabled = false;
  private EMCredential m_currentCredential = null;
  private boolean m_createAllowed ;
  private int m_selectionScope = 0;
 
  public TargetPrefCredModelBean()
  {
    // Read once when the bean is built, so a later change in the user's rights is not seen by this
    // instance.
    m_createAllowed = EMCredentialUtil.canCreateCredential();
  }
  public void setTargetType(String targetType)
  {
    try
    {
      // A null type returns at once, leaving the earlier type, label, handler and set list as they
      // were.
      if(targetType == null)
        return;
      this.m_targetType = targetType;
      // Initialize the preferred credential data for this target type
      CoreSecurityAppModuleAMImpl appModdule = CredentialUIUtils.getApplicationModuleUsingIteratorName(PREFCRED_VO_ITERATORNAME);
      // Loads the preferred-credential rows for the new type before the label and set list are
      // rebuilt.
      appModdule.initTargetPrefCred(targetType);
      m_targetTypeLabel = EMCredNLSUtils.getLocalizedTargetTypeLabel(targetType);
      // Falls back to the raw type name when no localized label exists, so the page never shows a
      // blank label.
      if (m_targetTypeLabel == null || m_targetTypeLabel.length() == 0)
        m_targetTypeLabel = targetType;
      EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
      EMCredSetMetaData csmd = null;
      EMSecurityContext.getSecurityContext();
      EMSecurityContext.getCredentialService();
      m_prefcredHandler = ms.getPrefCredHandler(targetType);
      // set list
      List<String> setlist = getCredsetnames(targetType);
      // The list is rebuilt on each call. It starts with an empty value and label pair, so the
      // drop-down can show no set selected.
      m_setList = new ArrayList<SelectItem>();
      SelectItem item = new SelectItem("", "");
      m_setList.add(item);
      Iterator it = setlist.iterator();
      while (it.hasNext())
      {
        String s = (String)it.next();
        // The display name falls back to the internal set name. It is then localized through the
        // set's NLS id, and the internal name stays the item's value.
        String displayname = ms.getSetnameDisplayName(targetType, s);
        if (displayname == null || displayname.length() == 0)
          displayname = s;
        String nlsid = ms.getSetnameNlsid(targetType, s);
        String nlsname = EMCredNLSUtils.getLocalizedDisplayLabel(targetType, displayname, nlsid);
        item = new SelectItem(s, nlsname);
        m_setList.add(item);
      }
    }
    catch (SQLException e)
    {
      // Errors are shown on the page rather than thrown. Fields assigned before the failure keep
      // their new values, while the set list may keep the previous type's entries or be left
      // partly built.
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      FacesContext.getCurrentInstance().addMessage(null, message);    
    }
    catch (EMCredentialException e)
    {
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      FacesContext.getCurrentInstance().addMessage(null, message);
    }

  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void initializeData()
  {
  }

  public void setTargetTypeLabel(String m_targetTypeLabel)
  {
    this.m_targetTypeLabel = m_targetTypeLabel;
  }

  public String getTargetTypeLabel()
  {
    return m_targetTypeLabel;
  }
  
  /**
   * Computed on every call from the stored type, without the raw-name fallback that setTargetType
   * applies to the label.
   */
  public String getTitle()
  {
    String nls = EMCredNLSUtils.getLocalizedTargetTypeLabel(this.m_targetType);
    String title = nls;
    return title;
  }

  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setCredSetname(String m_credSetname)
  {
    this.m_credSetname = m_credSetname;
  }

  public String getCredSetname()
  {
    return m_credSetname;
  }

  public void setCredsBean(EMCredsSegmentBean m_credsBean)
  {
    this.m_credsBean = m_credsBean;
  }

  /**
   * Created lazily on first read, so a page bound to it never gets null unless null was set
   * explicitly.
   */
  public EMCredsSegmentBean getCredsBean()
  {
    if (m_credsBean == null)
    {
      m_credsBean =EMCredentialObjectFactory.createCredsSegmentBean("bean");
    }
    return m_credsBean;
  }
    
  /**
   * Until initTestInformation or the setter changes it, this parses the default test task flow id.
   */
  public TaskFlowId getDynamicTaskFlowId() 
  {
    return TaskFlowId.parse(m_testTaskFlowId);
  }

  public boolean isCreateAllowed()
  {
    return m_createAllowed;
  }
  /**
   * All three test settings come from the credential metadata for the storage target type and
   * credential type pair. The earlier result is cleared so the page does not show a stale test
   * outcome.
   */
  public void initTestInformation( String testTargetName, String storageTargetType,String credtype)throws EMCredentialException
  {
    EMCredTypeMetadataService mds = EMCredTypeMetadataService.getInstance();
    m_currentTestTargetName = testTargetName;
    m_testViewBean = mds.getTestViewBean(storageTargetType, credtype);
    m_testCredetialObj = mds.getTestClass(storageTargetType, credtype);
    m_testTaskFlowId = mds.getTestTaskflowName(storageTargetType, credtype);
    // A null or empty task flow name from the metadata falls back to the default test flow.
    if (m_testTaskFlowId == null || m_testTaskFlowId.length() == 0)
      m_testTaskFlowId = s_testTaskFlowId;
    m_testResult = null;
  }
  public void setCurrentTestTargetName(String currentTestTargetName)
  {
    this.m_currentTestTargetName = currentTestTargetName;
  }

  public String getCurrentTestTargetName()
  {
    return m_currentTestTargetName;
  }

  public void setTestCredetialObj(EMTestCredentials m_testCredetialObj)
  {
    this.m_testCredetialObj = m_testCredetialObj;
  }

  public EMTestCredentials getTestCredetialObj()
  {
    return m_testCredetialObj;
  }

  public void setSelectionType(String m_selectionType)
  {
    this.m_selectionType = m_selectionType;
  }

  public String getSelectionType()
  {
    return m_selectionType;
  }
    
    
  /**
   * Returns the names of the preferred-credential sets with target context for the type, in the
   * order the query yields them, or an empty list when there are none. An SQLException propagates
   * to the caller.
   */
  public List<String> getCredsetnames(String tt) throws SQLException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    // The subquery keeps only the sets defined for the highest metadata version of the target
    // type, so sets from older type versions are excluded.
    String sql = "select SET_NAME from mgmt_credential_sets a where TARGET_TYPE=? and SET_CONTEXT_TYPE='TARGET' and set_usage='PREFERRED_CRED' and TARGET_TYPE_META_VER = (select max_TYPE_META_VER from mgmt_target_types where a.target_type=target_type)";
    List<String> list = new Vector<String>();
    try
    {
      EMSecurityContext sec = EMSecurityContext.getSecurityContext();
      conn = sec.getConnection();
      ps = conn.prepareStatement(sql);
      ps.setString(1, tt);
      rs = ps.executeQuery();
      while(rs.next())
      {
        String s = rs.getString(1);
        list.add(s);
      }
    }
    finally
    {
      // Runs even when the query fails, so the connection, statement and result set are released
      // in every case.
      JDBCUtil.close(conn, ps, rs);
    } 
    return list;
  }  
  
  public void setTestViewBean(EMTestCredsViewBean m_testViewBean)
  {
    this.m_testViewBean = m_testViewBean;
  }

  public EMTestCredsViewBean getTestViewBean()
  {
    return m_testViewBean;
  }

  public void setCurrentCredential(EMCredential m_currentCredential)
  {
    this.m_currentCredential = m_currentCredential;
  }

  public EMCredential getCurrentCredential()
  {
    return m_currentCredential;
  }

 
  public void setTestResult(EMTestResult m_testResult)
  {
    this.m_testResult = m_testResult;
  }

  public EMTestResult getTestResult()
  {
    return m_testResult;
  }

  public void setTestTaskFlowId(String m_testTaskFlowId)
  {
    this.m_testTaskFlowId = m_testTaskFlowId;
  }

  public String getTestTaskFlowId()
  {
    return m_testTaskFlowId ;
  }
   
  /**
   * The test-and-save action is shown only after a test class has been found for the current
   * credential type.
   */
  public boolean isTestSaveVisible()
  {
    if (m_testCredetialObj == null)
      return false;
    return true;
  }

  /**
   * Stays null until a setTargetType call with a non-null type reaches the list-building step.
   */
  public List<SelectItem> getSetList()
  {
    return m_setList;
  }

  public static TargetPrefCredModelBean getInstance()
  {
    // Resolves the bean registered in view scope, so all callers work on the same instance for the
    // view.
    return (TargetPrefCredModelBean)AdfUtil.resolveVariable("viewScope.core_security_credstore_PrefCredModelBean");
  }  
  public EMPrefCredHandler getPrefcredHandler()
  {
    return m_prefcredHandler;
  }
  public void setSelectionScope(int m_selectionScope)
  {
    this.m_selectionScope = m_selectionScope;
  }

  public int getSelectionScope()
  {
    return m_selectionScope;
  }
  public void setTargetNameSS(String m_targetNameSS)
  {
    this.m_targetNameSS = m_targetNameSS;
  }

  public String getTargetNameSS()
  {
    return m_targetNameSS;
  }

  public void setCredSetnameSS(String m_credSetnameSS)
  {
    this.m_credSetnameSS = m_credSetnameSS;
  }

  public String getCredSetnameSS()
  {
    return m_credSetnameSS;
  }
  
}
