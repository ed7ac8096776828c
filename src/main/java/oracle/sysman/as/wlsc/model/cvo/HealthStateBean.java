/*
 * Holds one row of health data for a monitoring table: validity, state, health, reason, a critical
 * flag, an icon, and the server and EM target it belongs to. Each accessor only stores or returns
 * its own field, with no checks or derived values, so nulls and any strings pass through
 * unchanged.
 */
package oracle.sysman.as.wlsc.model.cvo;

/**
 * View bean representing status data for
 * UI representation.
 *
 */
public class HealthStateBean extends BaseMonitorTableBean
{
  /**
   * The valid and critical flags stay false until their setters are called.
   */
  private boolean valid;
  private String state;
  private String health;
  private String reason;
  private boolean critical;
  private String interfaceClassName;
  private String type;
  private String _healthIcon;
  private String serverName;
  private String targetName;
  private String targetType;
  
  public boolean isValid()
  {
    return valid;
  }
  
  public void setValid(boolean valid)
  {
    this.valid = valid;
  }
  
  public String getState()
  {
    return state;
  }
  
  public void setState(String value)
  {
    this.state = value;
  }
  
  public String getHealth()
  {
    return health;
  }
  
  public void setHealth(String value)
  {
    this.health = value;
  }

  public String getReason()
  {
    return reason;
  }
  
  public void setReason(String value)
  {
    this.reason = value;
  }
  
  /** Is health state bean referring to a critical health state? */
  public boolean isCritical()
  {
    return critical;
  }
  
  /** Is health state bean referring to a critical health state? */
  public void setCritical(boolean value)
  {
    this.critical = value;
  }
  
  public String getInterfaceClassName()
  {
    return interfaceClassName;
  }
  
  public void setInterfaceClassName(String interfaceClassName)
  {
    this.interfaceClassName = interfaceClassName;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  public void setHealthIcon(String _healthIcon) {
    this._healthIcon = _healthIcon;
  }

  public String getHealthIcon() {
    return _healthIcon;
  }

  /**
   * The server name, target name and target type accessors override the base class and keep their
   * values in fields declared in this class, so these getters return only what was set through
   * these setters.
   */
  @Override
  public void setServerName(String serverName) {
    this.serverName = serverName;
  }

  @Override
  public String getServerName() {
    return serverName;
  }

  @Override
  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  @Override
  public String getTargetName() {
    return this.targetName;
  }

  @Override
  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  @Override
  public String getTargetType() {
    return targetType;
  }
}
