/*
 * Backs the host credential test dialog. It offers two localized test types, basic and advanced,
 * and turns the selected one into a test context that holds the command to run. Basic always runs
 * the fixed default command. Advanced runs the command the user entered and rejects an empty one.
 * The help text and isTestAdvanced both follow the current test type.
 */
package oracle.sysman.core.security.ui;

import java.util.ArrayList;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMTestCredsViewBean;

public class TestHostCredsViewBean implements EMTestCredsViewBean
{
//$NON-NLS-MPI AUTOMATION-Putting hardcoded value in the code$
  private static final String DEFAULT_CMD = "perl -e exit 0";
  private ArrayList m_testTypeList = null;
  private String m_testType = "basic";
  private String m_cmd = "";
  private String m_hostName = "";
  private String m_basichelp = "";
  private String m_customhelp = "";
  public TestHostCredsViewBean()
  {
    initTestTypes();
  }
  private void initTestTypes()
  {
    // The items and both help texts are resolved once, when the bean is built, so they keep the
    // locale in effect at that time.
    m_testTypeList = new ArrayList();
    //$NON-NLS-MPI-
    SelectItem sl = new SelectItem("basic", CredentialUIUtils.getNLS("HOST_TEST_TYPE_BASIC"),CredentialUIUtils.getNLS("HOST_TEST_TYPE_BASIC_TIP"));
    //$NON-NLS-MPI-
    SelectItem ad = new SelectItem("advanced", CredentialUIUtils.getNLS("HOST_TEST_TYPE_ADVANCED"),CredentialUIUtils.getNLS("HOST_TEST_TYPE_ADVANCED_TIP"));
    m_testTypeList.add(sl);
    m_testTypeList.add(ad);
    //$NON-NLS-MPI-
    m_basichelp = CredentialUIUtils.getNLS("HOST_TEST_TYPE_BASIC_TIP");
    //$NON-NLS-MPI-
    m_customhelp = CredentialUIUtils.getNLS("HOST_TEST_TYPE_ADVANCED_TIP");
  }
  public ArrayList getTestTypeList()
  {
    return m_testTypeList;
  }

  /**
   * For example, type "advanced" with command "ls" gives an advanced context running "ls". Type
   * "advanced" with an empty command throws InvalidInput with the localized message that a command
   * is required. Any type other than the two known ones gives null.
   */
  public EMTestContext getContext()throws EMCredentialException
  {
//$NON-NLS-MPI AUTOMATION-Putting hardcoded value in the code$
    if(m_testType.equals("basic"))
      return new TestHostCredsContext("basic",DEFAULT_CMD);
//$NON-NLS-MPI AUTOMATION-Putting hardcoded value in the code$
    if(m_testType.equals("advanced"))
    {
      // Both null and empty commands are rejected before a context is built.
      if (m_cmd == null || m_cmd.length() == 0)
      {
        String msg  =CredentialUIUtils.getNLS("HOST_CMD_REQUIRED");
        throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,msg);
      }
      return new TestHostCredsContext("advanced", m_cmd);
    }
    return null;
  }

  public void setTestType(String m_testType)
  {
    this.m_testType = m_testType;
  }

  public String getTestType()
  {
    return m_testType;
  }

  public void setCmd(String m_cmd)
  {
    this.m_cmd = m_cmd;
  }

  public String getCmd()
  {
    return m_cmd;
  }
  
  public void setCredentialInfo(EMCredentialInfo info)
  {
    
  }

  public void setHostName(String m_hostName)
  {
    this.m_hostName = m_hostName;
  }

  public String getHostName()
  {
    return m_hostName;
  }
  /**
   * Null or empty types count as not advanced, so the command field stays hidden until advanced is
   * selected.
   */
  public boolean isTestAdvanced()
  {
    if (m_testType == null || m_testType.length() == 0)
      return false;
//$NON-NLS-MPI AUTOMATION-Putting hardcoded value in the code$
    if (m_testType.equals("advanced"))
      return true;
      return false;
    }
  /**
   * An unknown type gets an empty help text rather than either tip.
   */
  public String getHelpText()
  {
//$NON-NLS-MPI AUTOMATION-Putting hardcoded value in the code$
    if (m_testType.equals("basic"))
      return m_basichelp;
//$NON-NLS-MPI AUTOMATION-Putting hardcoded value in the code$
    if (m_testType.equals("advanced"))
      return m_customhelp;
      return "";
  }
}
