/*
 * Holds the page-bound state for the instances region: a JSON filter string, the column filters
 * decoded from it, and a list of search columns. On task-flow initialization it runs the shared
 * base initialization first, then replaces the column filters with the result of parsing the
 * filter string, logging and rethrowing any failure.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.model.regions;

import java.util.List;

import oracle.sysman.apm.ruei.view.common.RueiJsonHelper;
import oracle.sysman.apm.ruei.ws.types.common.Column;
import oracle.sysman.apm.ruei.ws.types.common.ColumnFilter;
import oracle.sysman.emSDK.util.logging.Logger;

public class RueiInstancesRegionModelBean extends RueiRegionModelBean {
    private static final Logger m_log = Logger.getLogger(RueiInstancesRegionModelBean.class);
        
    /**
     * Raw filter text that taskflowInitializer decodes into columnFilters, so it must be set
     * before that call to have any effect.
     */
    private String filters;
    private List<ColumnFilter> columnFilters;
    
    private List<Column> searchColumns;
        
    
    @Override
    public void taskflowInitializer() throws Exception {   
        try {
            super.taskflowInitializer();
            // Runs only after the base setup succeeds, and overwrites any list set earlier through
            // setColumnFilters.
            setColumnFilters(RueiJsonHelper.parseColumnFilters(getFilters()));            
        }catch(Exception e) {
            m_log.warning("Error while excecuting sdkapm-regions-ruei-instances-task-flow.", e);
             // Rethrown after logging so the caller still sees the original failure.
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


    //SearchColumns Attribute
    public void setSearchColumns(List<Column> searchColumns) {
        this.searchColumns = searchColumns;
    }

    public List<Column> getSearchColumns() {
        return searchColumns;
    }

}
