/*
 * Declares the properties that a credential login page bean exposes: target, credential type and
 * set, user name, role, password, preferred-credential saving, field errors, enable and display
 * flags, and pdp values. In DBComboCredsBean, the current credential set decides which user name
 * and password the accessors use.
 */
package oracle.sysman.emSDK.creds;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * <B>This interface is deprecated and planned to be removed in a later release. Please use
 * {@link oracle.sysman.emSDK.agent.creds.CredsBean CredsBeanInterface} in {@code oracle.sysman.emSDK.agent.creds} package instead.</B>
 * 
 * <p>
 * @see oracle.sysman.emSDK.agent.creds.ICredsBean ICredsBean
 * @see oracle.sysman.emSDK.agent.creds.CredsBean CredsBeanInterface
 */
@Deprecated
@DeprecatedSince("11.1.0.0")
public interface CredsBeanInterface
{
  public static final int CREDS_LABEL_WIDTH = 25;
  public static final String CREDS_BEAN_JSP_NAME = "credsBean";

  public PageInfo getPageInfo();
  public String getCredTarget();
  public String getCredType();
  public String getCredContainerTarget();
  public String getCredSet();
  public void setCredSet(String credSet);
  public String getUserName();
  public void setUserName(String userName);
  public int getSelectedRole();
  public void setSelectedRole(int iRole);
  /**
   * The shown setters ignore the "******" placeholder, so a resubmitted form keeps the stored
   * password. The getter returns that placeholder once a non-empty password is stored, while
   * getPassword returns the real value.
   */
  public String getSecretPassword();
  public void setSecretPassword(String password);
  public String getPassword();
  public void setSavePrefCreds(boolean savePrefCreds);
  public boolean getSavePrefCreds();
  /**
   * True for DBCredsBean, false for HostCredsBean and DBHostCredsBean.
   */
  public boolean getDBLogin();
  public boolean getRepMode();
  public String getUserNameError();
  /**
   * The shown error-type getters return "error" when the matching error message is non-null, and
   * null otherwise.
   */
  public String getUserNameErrorType();
  public String getPasswordError();
  public String getPasswordErrorType();
  public boolean getRoleDisabled();
  public boolean getUserNameDisabled();
  public boolean getSavePrefCredsDisabled();
  public String getConnectMsg();
  public boolean getShowConnMsg();
  public boolean getShowNormal();
  public String getCredsLabelWidth();
  public CredRowRecord[] getPdpValues();
  public void setPdpValues(CredRowRecord[] pdpValues);

}
