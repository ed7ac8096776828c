/*
 * Registers the fields that target queries can filter and sort on, each one mapping a
 * client-facing name to a column through a Filter with its Sort settings. The constructor fills
 * the list at once, so every instance starts with the same fixed set of filters. getSortColumns
 * then turns a client's requested sort names into column names, or, when none are requested,
 * collects the columns whose Sort is marked as default.
 */
package oracle.sysman.core.uifwk.mobile.ws.model.target;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Sort;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ParameterType;

public class TargetFilters extends Filters {

    /**
     * Calls the superclass constructor before adding filters, so the inherited filter collection
     * exists when addFilter runs.
     */
    public TargetFilters() {
        super();
        addFilters();
    }

    private final void addFilters() {

        addFilter(new Filter("targetGuid", ParameterType.STRING, "target_guid", "mgmt_targets", "mgmt", new Sort(false)));

        addFilter(new Filter("targetName", ParameterType.STRING, "target_name", "mgmt_targets", "mgmt", new Sort(true)));

        addFilter(new Filter("targetType", ParameterType.STRING, "target_type", "mgmt_targets", "mgmt", new Sort(false)));

        addFilter(new Filter("typeDisplayName", ParameterType.STRING, "type_display_name", "mgmt_targets", "mgmt", new Sort(true)));

        addFilter(new Filter("displayName", ParameterType.STRING, "display_name", "mgmt_targets", "mgmt", new Sort(true)));

        addFilter(new Filter("status", ParameterType.INT, "status", "status", "mgmt_current_availability", null, new Sort(true, true)));

        addFilter(new Filter("subStatus", ParameterType.INT, "sub_status", "sub_status", "mgmt_current_availability", null, new Sort(false)));

        addFilter(new Filter("brownoutStatus", ParameterType.INT, "brownout_status", "brownout_status", "mgmt_current_availability", null, new Sort(false)));

        // Registers categoryProp1 through categoryProp5, since i runs from 1 while it is below 6,
        // each mapped to the matching category_prop_ column.
        for (int i = 1; i < 6; i++) {
            addFilter(new Filter("categoryProp" + i, ParameterType.STRING, "category_prop_" + i, "mgmt_targets", "mgmt", new Sort(false)));
        }

        addFilter(new Filter("isGroup", ParameterType.INT, "is_group", "mgmt_targets", "mgmt", new Sort(false)));
    }


    /**
     * Returns column names in the order the client asked for them, keeping duplicates, or null
     * rather than an empty list when nothing qualifies.
     */
    public List<String> getSortColumns(List<String> sortColumns) {
        List<String> cols = new ArrayList<String>();

        if (null != sortColumns && !sortColumns.isEmpty()) {
            // For a request of ["targetName", "noSuchField"], a name with no registered filter is
            // skipped, and targetName adds its column only if its Sort reports it as sortable.
            for (String clientName : sortColumns) {
                Filter filter = this.getFilterForClientName(clientName);

                if (null != filter) {
                    if (null == filter.getSort()) {
                        continue;
                    }

                    if (null == filter.getSort() || !filter.getSort().isSortable()) {
                        continue;
                    }

                    String columnName = filter.getColumnName();
                    if (null != columnName) {
                        cols.add(columnName);
                    }
                }
            }
        } else {
            // With no requested sort names, the result is built from every registered filter whose
            // Sort is marked as default, in the order getFilters returns them.
            Iterator<Filter> itr = this.getFilters().iterator();

            while (itr.hasNext()) {
                Filter filter = itr.next();
                if (null != filter) {
                    Sort sort = filter.getSort();
                    if (null != sort && sort.isDefault()) {
                        String columnName = filter.getColumnName();
                        if (null != columnName) {
                            cols.add(columnName);
                        }
                    }
                }
            }
        }

        // Callers get null both when no names were requested and no filter is default, and when
        // every requested name was dropped.
        if (!cols.isEmpty()) {
            return cols;
        } else {
            return null;
        }
    }
}
