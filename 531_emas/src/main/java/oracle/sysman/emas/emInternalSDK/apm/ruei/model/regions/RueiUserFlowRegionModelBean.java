/*
 * Model for the user-flow region. On initialization it runs the base setup and decodes the JSON
 * filter string into column filters. It then looks up a user-flow name in the sdk_ipmbean.params
 * scope, and if one is found, the decoded filters are replaced by a single equality filter on
 * USER_FLOW_NAME. Any failure along the way is logged and rethrown.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.model.regions;

import java.util.Collections;
import java.util.List;

import oracle.sysman.apm.ruei.view.common.RueiJsonHelper;
import oracle.sysman.apm.ruei.ws.types.common.ColumnFilter;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class RueiUserFlowRegionModelBean extends RueiRegionModelBean {
    private static final Logger m_log = Logger.getLogger(RueiUserFlowRegionModelBean.class);

    private String filters;
    private List<ColumnFilter> columnFilters;
    
    private static final String SDK_IPMBEAN_PARAMS = "sdk_ipmbean.params";

    private static final String USERFLOW_NAME = "userFlowName";

    @Override
    public void taskflowInitializer() throws Exception {
        try {
            super.taskflowInitializer();
            setColumnFilters(RueiJsonHelper.parseColumnFilters(getFilters()));

            // Resolves the expression sdk_ipmbean.params.userFlowName through AdfUtil; the cast
            // requires any value found there to be a String.
            String userFlowName = (String)AdfUtil.resolveVariable(SDK_IPMBEAN_PARAMS+"."+USERFLOW_NAME);
            // A name found here takes priority: the filters parsed from the filter string are
            // discarded, not merged.
            if (null != userFlowName) {
              ColumnFilter filter = new ColumnFilter();
              filter.setName("USER_FLOW_NAME");
              filter.setOperator("equals");
              filter.setValue(userFlowName);
              // Collections.singletonList is immutable, so callers of getColumnFilters cannot add
              // to this list.
              setColumnFilters(Collections.singletonList(filter));
            }

        } catch (Exception e) {
            m_log.warning("Error while excecuting sdkapm-regions-ruei-sesdiag-task-flow.", e);
            throw e;
        }
    }

    //Filters Attribute
    public void setFilters(String filters) {
        this.filters = filters;
    }

    public String getFilters() {
        return filters;
    }

    public List<ColumnFilter> getColumnFilters() {
        return columnFilters;
    }

    public void setColumnFilters(List<ColumnFilter> columnFilters) {
        this.columnFilters = columnFilters;
    }

}
