/*
 * Applies keystore settings to a WebLogic server by building an emctl command context and running
 * SecureWLSCmd with it. A custom identity-and-trust type requires a keystore location and store
 * password and also passes the alias and key password, while every other type requests demo
 * certificates. Both paths pass the Oracle and instance homes and the sysman password. Only
 * failures of the command run are wrapped in ContainerConfigurationException; builder errors
 * surface as IllegalArgumentException.
 */
package oracle.sysman.core.sec.config.wls;

import java.util.Optional;

import javax.management.MBeanServerConnection;

import oracle.sysman.emctl.secure.oms.SecureWLSCmd;
import oracle.sysman.emctl.util.ctxt.CommandContext;

import org.apache.log4j.Logger;

public class WlsContainerAdapter implements ContainerAdapter {

  private static Logger logger = Logger.getLogger(WlsContainerAdapter.class.getName());
  private MBeanServerConnection mBeanServerConnection;
  private String instanceHome;
  private String serverName;
  private String oracleHome;
  private String sysmanPassword;

  public WlsContainerAdapter(MBeanServerConnection mBeanServerConnection, String instanceHome, String oracleHome,
      String serverName, String sysmanPassword) {
    this.mBeanServerConnection = mBeanServerConnection;
    this.instanceHome = instanceHome;
    this.serverName = serverName;
    this.oracleHome = oracleHome;
    this.sysmanPassword = sysmanPassword;
  }

  @Override
  public void secure(Optional<String> keystoreName, Optional<String> keyStorePassword, Optional<String> keyStoreAlias,
      Optional<String> keyPassword, Optional<String> trustStoreLocation, Optional<String> keyStoreLocation)
      throws ContainerConfigurationException {

    // Passwords are left out of this message; the Optionals print in their toString form, such as
    // Optional[value] or Optional.empty.
    logger.info("Securing " + serverName + " with parameters : " + "\nKeystore : " + keystoreName + "\nLocation : "
        + keyStoreLocation + "\nAlias : " + keyStoreAlias + "\nTruststore : " + trustStoreLocation);

    EmctlCommandContextBuilder emctlCommandContextBuilder = new EmctlCommandContextBuilder();
    CommandContext commandContext = null;
    // keystoreName must be present, or a ContainerConfigurationException is thrown. Any value other than
    // this exact type, after trimming, takes the demo-certificate path.
    if ("CustomIdentityAndCustomTrust".equals(keystoreName
        .orElseThrow(() -> new ContainerConfigurationException("Keystore type can't be null")).trim())) { // Apply custom keystore
      logger.info("Processing custom keystore");
      // Arguments are added in call order; a missing location or password throws before build, so
      // no command runs. The key password is added only when present.
      commandContext = emctlCommandContextBuilder.setEnv("ORACLE_HOME", oracleHome).setEnv("INSTANCE_HOME", instanceHome)
          .argument("jks_loc",
              keyStoreLocation.orElseThrow(() -> new ContainerConfigurationException("Keystore location can't be null")))
          .argument("jks_pvtkey_alias", keyStoreAlias.get()).credential("sysman_pwd", sysmanPassword)
          .credential("jks_pwd",
              keyStorePassword.orElseThrow(() -> new ContainerConfigurationException("Password cant be null")))
          .credential("jks_pvtkey_pwd", keyPassword).build();
    } else { // Some kind of a demo keystore
      logger.info("Processing demo keystore");
      // Keystore location, alias and passwords are all ignored on this path.
      commandContext = emctlCommandContextBuilder.setEnv("ORACLE_HOME", oracleHome).setEnv("INSTANCE_HOME", instanceHome)
          .argument("use_demo_cert", "true").credential("sysman_pwd", sysmanPassword).build();
    }
    // Any exception from the command, checked or not, is rethrown with its localized message and
    // kept as the cause.
    try {
      SecureWLSCmd.processSecureWLS(commandContext);
    } catch (Exception ex) {
      logger.fatal("Error during applying the custom certificate", ex);
      throw new ContainerConfigurationException(ex.getLocalizedMessage(), ex);
    }
  }
}
