package oracle.sysman.as.wlsc.model.cvo.startupshutdown;

import oracle.sysman.as.wlsc.model.cvo.TargetBean;

/**
 * Form bean that carries both a startup and a shutdown config plus targets. Unlike the other beans
 * here, it does not extend ConsoleValueObject.
 */
public class CreateClassDeploymentBean {
  private String type;
  private StartupClassConfigBean startupClassConfig;
  private ShutdownClassConfigBean shutdownClassConfig;
  private TargetBean targetBean;

  /**
   * Gets the value of the type property.
   *
   */
  public String getType() {
      return type;
  }

  /**
   * Sets the value of the type property.
   *
   */
  public void setType(String value) {
      this.type = value;
  }

  /**
   * Gets the value of the startupClassConfig property.
   *
   */
  public StartupClassConfigBean getStartupClassConfig() {
      // Lazily creates an empty config, so callers can bind nested properties without null checks.
      // The instance made here is kept and returned on later calls.
      if (startupClassConfig == null) {
          startupClassConfig = new StartupClassConfigBean();
      }
      return startupClassConfig;
  }

  /**
   * Sets the value of the startupClassConfig property.
   *
   */
  public void setStartupClassConfig(StartupClassConfigBean value) {
      // Null is accepted. The next getStartupClassConfig call then replaces it with a new empty
      // bean, so that getter never returns null.
      this.startupClassConfig = value;
  }

  /**
   * Gets the value of the shutdownClassConfig property.
   *
   */
  public ShutdownClassConfigBean getShutdownClassConfig() {
      if (shutdownClassConfig == null) {
          shutdownClassConfig = new ShutdownClassConfigBean();
      }
      return shutdownClassConfig;
  }

  /**
   * Sets the value of the shutdownClassConfig property.
   *
   */
  public void setShutdownClassConfig(ShutdownClassConfigBean value) {
      // Null is accepted, and getShutdownClassConfig will then create a fresh empty bean.
      this.shutdownClassConfig = value;
  }


  /**
   * Gets the value of the targetBean property.
   *
   */
  public TargetBean getTargetBean() {
    // Same lazy creation as the config getters, so getTargetBean never returns null.
    if (targetBean == null) {
        targetBean = new TargetBean();
    }
    return targetBean;
  }

  /**
   * Sets the value of the targetBean property.
   *
   */
  public void setTargetBean(TargetBean targetBean) {
    this.targetBean = targetBean;
  }
}
