/*
 * Declares a mutable blackout record. Names, description, GUID, host, purpose and three flags each
 * come as a getter and setter pair. Targets and schedules are changed through add, remove and
 * remove-all methods rather than setters.
 */
package oracle.sysman.emSDK.agent.client;

import java.util.Collection;
import java.util.List;

import oracle.sysman.emSDK.agent.TargetID;

public abstract interface TMBlackout {
  /**
   * An implicitly static final interface constant. setUniqueName declares no exception for a value
   * beyond it.
   */
  public static final int MAXIMUM_UNIQUENAME_BYTELENGTH = 256;

  public abstract String getName();

  public abstract void setName(String name);

  public abstract String getUniqueName();

  public abstract void setUniqueName(String uniqueName);

  public abstract String getDescription();

  public abstract void setDescription(String description);

  /**
   * Boolean properties use is-prefixed getters paired with set-prefixed setters.
   */
  public abstract boolean isConsoleCreated();

  public abstract void setConsoleCreated(boolean consoleCreated);

  public abstract String getGuid();

  public abstract void setGuid(String guid);

  public abstract boolean isNodeLevel();

  public abstract void setNodeLevel(boolean nodeLevel);

  public abstract String getHostName();

  public abstract void setHostName(String hostName);

  public abstract boolean isForProxy();

  public abstract void setForProxy(boolean forProxy);

  public abstract boolean isAllowingJobs();

  public abstract void setAllowingJobs(boolean allowingJobs);

  /**
   * Targets come back as a Collection, while schedules come back as a List, so only schedules
   * carry an order by type.
   */
  public abstract Collection<TargetID> getTargets();

  public abstract void addTarget(TargetID target);

  public abstract void removeTarget(TargetID target);

  public abstract void removeAllTargets();

  public abstract List<TMBlackoutSchedule> getSchedules();

  public abstract void addSchedule(TMBlackoutSchedule schedule);

  public abstract void removeSchedule(TMBlackoutSchedule schedule);

  public abstract void removeAllSchedules();

  public abstract Purpose getPurpose();

  public abstract void setPurpose(Purpose purpose);

  /**
   * A nested enum with two constants. Its private constructor matches Java's rule for enum
   * constructors.
   */
  public static enum Purpose {
    LEGACY, PATCHING;

    private Purpose() {
    }
  }
}
