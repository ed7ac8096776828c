package oracle.sysman.ccr.collector.install;

import java.util.Vector;

import oracle.sysman.ccr.common.ConfigWriter;
import oracle.sysman.ccr.netmgr.EndPoint;
import oracle.sysman.ccr.netmgr.NetworkException;

/**
* Anonymous registration principal.
*/

public class AnonymousRegistrationPrincipal extends OCMRegistrationPrincipal
{
  // avoids 'the <nameOfClass> is serializable ...' warning...
  static final long serialVersionUID = 443119048280953835L;

  public AnonymousRegistrationPrincipal()
  {
    // Passes null to the base constructor; no identity of any kind is kept for this principal.
    super(null);
  }

  /**
   * @see oracle.sysman.ccr.collector.install.OCMRegistrationPrincipal#verboseDisplay
   */
  Vector verboseDisplay()
  {
    // Returns a single line naming the anonymous type, with no identifying values because none are
    // held.
    Vector debugMsgs = new Vector();

    debugMsgs.add(
      s_msgBundle.getMessage(
        ConfigResponseMsgID.VERBOSE_REG_TYPE,false,
        new String[]
        {s_msgBundle.getMessage(ConfigResponseMsgID.VERBOSE_REG_TYPE_ANON, false)}
      )
    );

    return debugMsgs;
  }

  /**
   * @see oracle.sysman.ccr.collector.install.OCMRegistrationPrincipal#addConfigurationProperties
   */
  void addConfigurationProperties(ConfigWriter homeConfigWriter, ConfigWriter systemConfigWriter)
  {
    // Only the mode is written, so no support identifier or address property is produced.
    homeConfigWriter.setProperty("ccr.registration_mode", "anon");
  }

  /**
  * Validates the principal; an anonymous principal has nothing to check.
  */
  protected void validatePrincipal(EndPoint p_endpoint, NetworkConfiguration nwConfig) throws NetworkException
  {
    // nothing to validate here
  }

  /**
  * Returns the registration method attempted.
  *
  * @see OCMRegistrationPrincipal#getAttemptedRegistrationMethod
  */
  protected String getAttemptedRegistrationMethod()
  {
    // Reported as "csi" because this principal is created when the CSI prompt is left blank.
    return "csi";
  }
}
