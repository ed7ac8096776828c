package oracle.sysman.ccr.collector.install;

import java.util.Vector;

import oracle.sysman.ccr.common.ConfigWriter;
import oracle.sysman.ccr.netmgr.EndPoint;
import oracle.sysman.ccr.netmgr.NetworkException;

/**
* Anonymous registration principal (anonymous registration using an e-mail address).
*/

public class AnonymousMailRegistrationPrincipal extends OCMRegistrationPrincipal
{
  // avoids 'the <nameOfClass> is serializable ...' warning...
  static final long serialVersionUID = -3820878447979811919L;

  /**
   * Stays null only if the constructor was given null; it is written unchanged into the home
   * configuration and shown in the verbose listing.
   */
  private String m_strEmailAddress = null;

  /**
  * Constructor.
  * @param strEmailAddress An e-mail address which will be used for anonymous registration ("collector reporting").
  */
  public AnonymousMailRegistrationPrincipal(String strEmailAddress)
  {
    // Passes null to the base constructor; this principal carries only the e-mail address, held in
    // its own field.
    super(null);
    m_strEmailAddress = strEmailAddress;
  }

  /**
  * Gets e-mail address.
  *
  * @return the <code>String</code> representation of the e-mail address.
  */
  protected String getEmailAddress()
  {
    return m_strEmailAddress;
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
    // Reported as "email", which sets it apart from AnonymousRegistrationPrincipal, whose method
    // is reported as "csi" although both write the same "anon" mode.
    return "email";
  }

  /**
   * @see oracle.sysman.ccr.collector.install.OCMRegistrationPrincipal#addConfigurationProperties
   */
  void addConfigurationProperties(ConfigWriter homeConfigWriter, ConfigWriter systemConfigWriter)
  {
    // Both anonymous principals write the same mode value, so the address property written next is
    // what marks this registration as e-mail based.
    homeConfigWriter.setProperty("ccr.registration_mode", "anon");

    // Save off the e-mail address to be used for the anonymous registration
    homeConfigWriter.setProperty("ccr.metalink_email.address", m_strEmailAddress);
  }

  /**
   * Returns two lines, the anonymous registration type and then the e-mail address, in that order.
   */
  Vector verboseDisplay()
  {
    Vector debugMsgs = new Vector();

    debugMsgs.add(
      s_msgBundle.getMessage(
        ConfigResponseMsgID.VERBOSE_REG_TYPE,false,
        new String[]
        {s_msgBundle.getMessage(ConfigResponseMsgID.VERBOSE_REG_TYPE_ANON, false)}
      )
    );

    debugMsgs.add(
      s_msgBundle.getMessage(
        ConfigResponseMsgID.VERBOSE_REG_MLID_VALUES, false,
        new String[]
        {getEmailAddress()}
      )
    );

    return debugMsgs;
  }
}
