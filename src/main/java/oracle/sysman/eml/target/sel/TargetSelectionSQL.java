package oracle.sysman.eml.target.sel;

/**
 * Class contains static elements for SQL statements.
 *
 * @custom.int type="IGNORE"
 * @custom.isolated This class is internal to this component. Usage forbidden outside of this component
 * @custom.jail This component has not been jailed yet. This is a risk
 */
public class TargetSelectionSQL
{
  // Gets information about the given targets
  public static final String getTargetsInfo = "begin em_target_ui.get_targets_info(?,?); end; ";

  //Basic search statement to get all targets of a certain type, with privileges
  public static final String getTargetsByHostWithPriv = "begin ? := em_target_ui.get_target_by_host_with_priv(?,?,?,?,?,?,?,?); end; ";

  // Search statement for targets by host with privileges, including associations
  public static final String getTargetsByHostWithPrivAssoc = "begin ? := em_target_ui.get_target_by_host_assoc(?,?,?,?,?,?,?,?,?,?,?); end; ";

  /**
   * Takes no bind arguments; the single placeholder receives the function result, so register it
   * as an out parameter.
   */
  public static final String getAggregateAvailability = "begin ? := em_target_ui.get_aggregate_availability; end; ";

  /**
   * Takes no bind arguments; the only placeholder is the returned value.
   */
  public static final String getMissingAvailList = "begin ? := em_target_ui.get_missing_avail_list; end; ";
  
  // Gets the aggregate property of a target type
  public static final String getAggregateProperty = "begin ? := mgmt_target.get_type_property(?,MGMT_GLOBAL.G_IS_AGGREGATE_PROP,'0'); end; ";
  
}
