package oracle.sysman.emai.model.sca.soainfra.core;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.SCAObjectHelper;

/**
 * SCAInfraConfigObject is the model holding the SOA Infrastructure
 * configuration. The model contains a member of type SCAInfraConfig.
 */
public final class SCAInfraConfigObject extends SCAObject {
  /**
   * The bean name - viewScope.soa_infra_config_model
   */
  public static final String BEAN_NAME = "viewScope.soa_infra_config_model";

  
  /**
   * This method returns the current configuration.
   * 
   * @return SCAInfraConfig the current configuration
   */
  public SCAInfraConfig getConfig() {
    return _config;
  }
  
  /**
   * This method is used to save the configuration.
   * {@link oracle.sysman.emai.model.sca.soainfra.core.SCAInfraConfig#save()}
   */
  public void save() {
    // The configuration is set once initializeSCAData has completed, since a failure there
    // is rethrown.
    _config.save();
  }
  
  /**
   * This method is used for creating and initializing the SCAInfraConfig 
   * object that provides access to the SOA Infrastructure configuration. 
   */
  @Override
  protected void initializeSCAData() {
    try {
      // The config is built and then loaded through init(). Any failure is logged and rethrown, so
      // a null or partly filled _config is not used.
      _config = new SCAInfraConfig(getMasConn(), getTargetType(), getTargetName());
      _config.init();
    } catch ( Exception e ) {
      _sLog.error(e);
      throw new RuntimeException(e);
    }
  }

  /**
   * @return true only if the server type is WLS
   */
  public boolean isWls()
  {
    // This is a reference comparison against the enum constant. A null server type gives false.
    return (getServerType() == SCAObjectHelper.ServerTypes.WLS);
  }

  //instance variables
  private SCAInfraConfig _config;

  private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(SCAInfraConfigObject.class); 
}
