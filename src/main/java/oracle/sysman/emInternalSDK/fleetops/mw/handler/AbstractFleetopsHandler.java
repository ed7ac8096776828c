package oracle.sysman.emInternalSDK.fleetops.mw.handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationTgtPropType;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationType;

/**
 * Base class that a fleetops handler extends for a family of CFW service types.
 * The handler describes the CFW service type, the CFW actions it supports and
 * related settings used by the fleet operations UI.
 *
 */

public abstract class AbstractFleetopsHandler implements Handler {

  /**
   * The schedules supported by the fleet handler.
   *
   *
   */
  public enum Schedules {
    /**
     * ALL is the default returned by getSchedule and stands for every schedule; ONETIME and DAILY
     * restrict it.
     */
    ALL, ONETIME, DAILY
  }// end of Schedules

  /**
   * The target property source of the fleet handler.
   *
   *
   */
  public enum TargetPropertySource {
    /**
     * Declared alongside the handler, but getTargetPropertySource returns
     * FleetOperationTgtPropType, not this enum.
     */
    NONE, CUSTOM, REGION
  }

  /**
   * Final, so every fleetops handler opens the same fleet manage task flow; subclasses vary the
   * details flow through getDetailsTaskFlowId instead.
   */
  public final String getTaskFlowId() {
    return "/WEB-INF/cfw/fleetopsadmin/fleetops/cfw-fleet-manage-task-flow.xml#cfw-fleet-manage-task-flow";
  }


  /**
   * Returns the resource bundle of the handler for the targets pojo.
   *
   * @return String ResourceBundleClass - The resource bundle of the handler for the targets
   */

  public String getResourceBundle() {
    // Subclasses with their own target messages override this; the default names the shared
    // fleetops bundle.
    return "oracle.sysman.sdkImpl.fleetops.SdkcfwFleetopscorePublicPojoMsg";
  }

  /**
   * Return the schedules that are available to the user for the specified fleet
   * action. Must be one of {@link Schedules}
   *
   * @param action name (we could have different available schedules for different actions)
   * @return the available schedules for the specified action. Default: all schedules
   */
  public Schedules getSchedule(String action) {
    // Override to narrow the schedules per action; the default allows all of them.
    return Schedules.ALL;
  }

  /**
   * Get the service type that this handler represents
   *
   * @return the service type this handler represents
   */
  public abstract String getServiceType();

  /**
   * Returns the minutes (prior to the scheduled start time) used for opting
   * targets out of the maintenance task.
   *
   * @param action the action for which the default value is needed
   * @return the minutes to wait. Default: 10
   */
  public int getOptOutMins(String action) {
    // Both opt-out and opt-in default to 10 minutes before the scheduled start; override per
    // action as needed.
    return 10;
  }

  /**
   * Returns the minutes (prior to the scheduled start time) used for opting
   * targets in to the maintenance task.
   *
   * @param action the action for which the default value is needed
   * @return the minutes to wait. Default: 10
   */
  public int getOptInMins(String action) {
    return 10;
  }

  /**
   * Get mapping of actions to the list of handler types that support them.
   *
   * @return mapping of actions to list of handler types
   */
  public abstract Map<String, List<String>> getActionMapping();

  /**
   * Get actions that this handler supports in a localized format
   *
   * @return actions that this handler supports in a localized format
   */
  public abstract Map<String, FleetOperationType> getActions();

  /**
   * Get the details task flow for the action passed.
   *
   * @param action the action for which the details task flow is needed
   * @return the details task flow id applicable for this action. Default: empty string
   */
  public String getDetailsTaskFlowId(String action) {
    // An empty string, not null, means the action has no details task flow.
    return "";
  }

  /**
   * Returns the list of instance data columns that the targets pojo
   * needs to have in its select list. This is not the UI, simply the
   * instance data.
   *
   * @param action the action for which the instance columns are required
   * @return the list of instance data columns that the targets pojo
   *         needs to have in its select list. Default: empty list
   */
  public List<String> getActionInstanceDataColumns(String action) {
    // A new list on each call, so callers may add to it without touching other results.
    return new ArrayList<String>();
  }

  /**
   * Controls what kind of target properties are supported by this handler
   * for the given action.
   *
   * Default is null.
   *
   * @param action the action which we are checking for.
   * @return the target properties source identifier. When null, then the logic
   *         uses the selection of the target to determine the source
   */
  public FleetOperationTgtPropType getTargetPropertySource(String action) {
    // Null is a meaningful value here: the target selection then decides the property source.
    return null;
  }

}
