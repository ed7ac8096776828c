package oracle.sysman.core.security.ui;

import java.util.ArrayList;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.TestDBCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMTestCredsViewBean;

/**
 * Test view for database credentials. Only the basic JDBC test is offered in the list.
 */
public class TestDBCredsViewBean implements EMTestCredsViewBean
{
  private ArrayList m_testTypeList = null;
//$NON-NLS-MPI AUTOMATION-Adding hardcoded value in the code$
  private String m_testType = "basic";
  
  public TestDBCredsViewBean()
  {
    initTestTypes();
  }
  private void initTestTypes()
  {
    m_testTypeList = new ArrayList();
//$NON-NLS-MPI AUTOMATION-Adding hardcoded value in the code$
    SelectItem sl = new SelectItem("basic", "Basic(JDBC)", "");
    m_testTypeList.add(sl);
  }
  public ArrayList getTestTypeList()
  {
    return m_testTypeList;
  }

  /**
   * Returns null for any test type other than "basic" or "advanced". Also, a null test type throws
   * a NullPointerException here.
   */
  public EMTestContext getContext()
  {
//$NON-NLS-MPI AUTOMATION-Putting hardcoded value in the code$
    if(m_testType.equals("basic"))
      return new TestDBCredsContext("basic");
//$NON-NLS-MPI AUTOMATION-Putting hardcoded value in the code$
    if(m_testType.equals("advanced"))
      return new TestDBCredsContext("advanced");
    return null;
  }

  public void setTestType(String testType)
  {
    m_testType = testType;
  }

  public String getTestType()
  {
    return m_testType;
  }
  
  /**
   * Credential info is not used by this view.
   */
  public void setCredentialInfo(EMCredentialInfo info)
  {
    
  }
}
