/*
 * Validates target-list query parameters and turns them into bindings on a TargetFilters object.
 * Paging and sorting go to the ListConstraint superclass first. Target types, target name and
 * display name each add STRING bindings only when the caller's filters already hold a filter for
 * that client name. Status strings of the form a_b_c are parsed and kept as Status items only when
 * they match an AvailState exactly. A GUID list adds its own ARRAY filter and binding after all
 * the rest.
 */
package oracle.sysman.core.uifwk.mobile.ws.validation.constraints.target;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.core.uifwk.mobile.ws.model.target.Status;
import oracle.sysman.core.uifwk.mobile.ws.model.target.TargetFilters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Sort;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ParameterBinding;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ParameterType;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ConstraintViolationException;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ListConstraint;
import oracle.sysman.emSDK.target.AvailState;

public class TargetsConstraint extends ListConstraint
{
  private static final String TARGET_TYPE_CONSTRAINT_FORMAT = "Illegal targetType: {0}.";
  private static final String STATUS_CONSTRAINT_FORMAT = "Illegal status: {0}.";
  private String msg;
  private LinkedList<Status> statuses = new LinkedList<Status>();
  
  public TargetsConstraint(String startIndex, String fetchSize, String sortDir, List<String> sort,
                                                TargetFilters filters, List<String> targetType, List<String>  status,
                                                String targetName, String displayName,
                                                                          List<String> targetGuids)
                                                  throws ConstraintViolationException
  {
    // The nine-argument validation runs first, so the GUID filter and binding come after any type,
    // name and display-name bindings; filters must be non-null because it is changed directly.
    this(startIndex, fetchSize, sortDir, sort, filters, targetType, status, targetName, displayName);
    Filter filter = new Filter("targetGuids", ParameterType.ARRAY, "target_guid", "mgmt_targets", "mgmt", new Sort(false));
    filters.addFilter(filter);
    ParameterBinding binding = new ParameterBinding("targetGuids", targetGuids, ParameterType.ARRAY, true);
    filters.addBinding(binding);
  }
  
  /** All the targets of the GUIDs, on one page. */
  public TargetsConstraint(List<String> targetGuids) throws ConstraintViolationException
  {
    // Fetch size is the GUID count with a floor of 1, e.g. 0 GUIDs gives "1" and 25 gives "25", so
    // the whole set fits on one page; a null list throws NullPointerException.
    this(null, String.valueOf(Math.max(1, targetGuids.size())), null, null, new TargetFilters(), null, null, null, null,
         targetGuids);
  }

  public TargetsConstraint(String startIndex, String fetchSize, String sortDir, List<String> sort, TargetFilters filters,
      List<String> targetType, List<String> status, String targetName, String displayName) throws ConstraintViolationException
  {
    super(startIndex, fetchSize, sortDir, sort, filters);
    
    
    if ( null != targetType && ! targetType.isEmpty())
    {
      msg = MessageFormat.format(TARGET_TYPE_CONSTRAINT_FORMAT, targetType);
      // If the caller's filters hold no targetType filter, the types add no bindings and raise no
      // error.
      Filter filter = filters.getFilterForClientName("targetType");
      if ( null != filter )
      {
        // The binding count equals the number of types, with one binding per type, e.g. [host,
        // oracle_database] gives a count of 2 and two bindings.
        filter.setBindingCount(targetType.size());
        for ( String type : targetType )
        {
          ParameterBinding binding = new ParameterBinding("targetType", type, ParameterType.STRING, true);
          filters.addBinding(binding);
        }
      }
    }
    
    // Formats the whole status list into the error text, e.g. "Illegal status: [1_0_0, x_0_0].",
    // which is used only if a part fails to parse.
    String msg = MessageFormat.format(STATUS_CONSTRAINT_FORMAT, status);
    try
    {
      if (null != status)
      {
        for (String s : status)
        {         
          String[] values = s.split("_");
          // Entries that do not split into exactly three parts, such as "1_0", are skipped; a part
          // that is not an int, as in "1_x_0", aborts the whole constructor with the violation.
          if (values.length != 3)
            continue;
          int currentStatus = Integer.parseInt(values[0]);
          int subStatus = Integer.parseInt(values[1]);
          int brownoutStatus = Integer.parseInt(values[2]);
          
          // A parsed triple is kept only if some AvailState has the same status, substatus and
          // brownout codes. Unmatched triples are dropped without error. The break stops at the
          // first match, so each entry adds at most one Status, though repeated entries add
          // repeated items.
          for (AvailState availState : AvailState.values())
          {
            int availStateStatus = availState.getStatusCode();
            int availStateSubStatus = availState.getSubStatusCode();
            int availStateBrownoutStatus = availState.getBrownoutStatusCode().getBrownoutStatusCode();
            
            if (currentStatus == availStateStatus && subStatus == availStateSubStatus
                && brownoutStatus == availStateBrownoutStatus)
            {
              Status item = new Status(Integer.valueOf(currentStatus), Integer.valueOf(subStatus),
                Integer.valueOf(brownoutStatus));
              statuses.add(item);
              break;            
            }
          }
        }
      }
    }
    catch (NumberFormatException nfe)
    {
      throw new ConstraintViolationException(msg);
    }
    
    if ( null != targetName )
    {
      // As with types, the name binds only when the caller's filters define a targetName filter;
      // an empty string still binds.
      Filter filter = filters.getFilterForClientName("targetName");
      if ( null != filter )
      {
        ParameterBinding binding = new ParameterBinding("targetName", targetName, ParameterType.STRING, true);
        filters.addBinding(binding);
      }
    }
    
    if ( null != displayName)
    {
      Filter filter = filters.getFilterForClientName("displayName");
      if ( null != filter )
      {
        ParameterBinding binding = new ParameterBinding("displayName", displayName, ParameterType.STRING, true);
        filters.addBinding(binding);
      }
    }
  }

  /**
   * Returns the field's own list, so callers share it with this object; it is empty when no status
   * entry matched.
   */
  public LinkedList<Status> getStatuses()
  {
    return statuses;
  }
}
