/*
 * Holds a server's health monitoring and automatic restart settings as a plain mutable bean whose
 * getters and setters store and return each value unchanged.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerConfigHealthmonitoringBean extends ConsoleValueObject
{
  private boolean autoRestart;
  private boolean autoKillIfFailed;
  /**
   * The interval, count and delay fields are plain ints that start at 0. No setter rejects
   * negative values or relates restartMax to restartIntervalSeconds.
   */
  private int restartIntervalSeconds;
  private int restartMax;
  private int healthCheckIntervalSeconds;
  private int restartDelaySeconds;
  /**
   * Stored apart from autoRestart and autoKillIfFailed, and setting one of these booleans does not
   * change the others.
   */
  private boolean nodeManagerConfigured;
  /**
   * This is the only field with an explicit initializer, and it matches the Java default of false.
   */
  private boolean template = false;

  public boolean isTemplate()
  {
    return this.template;
  }

  public void setTemplate(boolean template)
  {
    this.template = template;
  }

  public int getRestartIntervalSeconds() {
    return restartIntervalSeconds;
  }

  public void setRestartIntervalSeconds(int restartIntervalSeconds) {
    this.restartIntervalSeconds = restartIntervalSeconds;
  }

  public boolean isNodeManagerConfigured() {
    return nodeManagerConfigured;
  }

  public void setNodeManagerConfigured(boolean nodeManagerConfigured) {
    this.nodeManagerConfigured = nodeManagerConfigured;
  }

    //AutoRestart field
    public boolean getAutoRestart() {
        return autoRestart;
    }
    
    public void setAutoRestart(boolean value) {
        autoRestart = value;
    }
    
    //AutoKillIfFailed
    public boolean getAutoKillIfFailed() {
        return autoKillIfFailed;
    }
    
    public void setAutoKillIfFailed(boolean value) {
        autoKillIfFailed = value;
    }
    
    //RestartMax field
    public int getRestartMax() {
        return restartMax;
    }
    
    public void setRestartMax(int value) {
        restartMax = value;
    }
    
    //HealthCheckInterval
    public int getHealthCheckIntervalSeconds() {
        return healthCheckIntervalSeconds;
    }
    
    public void setHealthCheckIntervalSeconds(int value) {
        healthCheckIntervalSeconds = value;
    }
    
    
    //RestartDelaySeconds
    public int getRestartDelaySeconds() {
        return restartDelaySeconds;
    }

    public void setRestartDelaySeconds(int value) {
        restartDelaySeconds = value;
    }
}
