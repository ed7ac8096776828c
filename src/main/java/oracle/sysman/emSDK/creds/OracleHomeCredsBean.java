/*
 * Credential bean for a host login tied to a target and an Oracle home, built on CredsBean. The
 * constructors and initCreds record the credential type, which defaults to "host", then pass the
 * page, target and home to the CredsBean setup. validateTypeCreds first requires run-as data, then
 * obtains the PDP runtime, then tests the user name and password against the home. It stores the
 * outcome in dirError, which verifyRWPermission later returns.
 */
package oracle.sysman.emSDK.creds;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emd.comm.PDPException;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.creds.CredsException;
import oracle.sysman.eml.creds.CredsUtil;

@Deprecated
@DeprecatedSince("11.1.0.0")
public class OracleHomeCredsBean extends CredsBean
{
  private String credType  = "host";
  private String dirError;

  public OracleHomeCredsBean()
  {
    super();
  }

  public OracleHomeCredsBean(PageInfo pageinfo, String target, String ohome)
  {
    super(pageinfo, target, ohome);
  }

  /**
   * There is no explicit super call, so the no-argument CredsBean constructor runs first and
   * credType is set before initCreds runs.
   */
  public OracleHomeCredsBean(PageInfo pageinfo, String target, String type, String ohome)
  {
    credType = type;
    initCreds(pageinfo, target, ohome);
  }

  public void initCreds(PageInfo pageinfo, String target, String ohome)

  {
    super.initCreds(pageinfo, target, ohome);
  }

  public void initCreds(PageInfo pageinfo, String target, String type, String ohome)
  {
    credType = type;
    initCreds(pageinfo, target, ohome);
  }

  public String getCredType()
  {
    return credType;
  }

  public void setCredType(String type)
  {
    credType = type;
  }

  @Override
  public String getDefaultCredSet()
  {
    return "OHCreds";
  }

  public boolean getDBLogin()
  {
    return (false);
  }

  public String verifyRWPermission()
  {
    return dirError;
  }

  @Override
  protected void validateTypeCreds() throws CredsException
  {
    String[] creds = {
        getUserName(), getPassword()
    };
    // Missing run-as data ends validation before dirError is touched, so dirError keeps the value
    // from any earlier call.
    if (!isValidPdpdata())
    {
      throw new CredsException(CredsUtil.getRunAsRequiredErrorMessage(msgBundle));
    }
    PDPRuntime pdpRuntime = null;
    try
    {
      pdpRuntime = getPDPRuntime();
    }
    catch (PDPException pdpe)
    {
      throw new CredsException(pdpe.getMessage());
    }
    if (!validateOHCreds(creds, pdpRuntime))
    {
      // dirError is cleared when a later check passes, so only the latest result is reported.
      dirError = msgBundle.getString("NO_RW_ERROR");
    }
    else
    {
      dirError = null;
    }
  }
}
