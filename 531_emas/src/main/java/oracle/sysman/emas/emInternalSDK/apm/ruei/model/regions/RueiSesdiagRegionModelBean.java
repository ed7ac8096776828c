/*
 * Model for the session-diagnostics region, holding a JSON filter string, column filters decoded
 * from it on first request, and search columns. Its initialization depends on the ecidMode flag:
 * in that mode it calls initializeModel directly, otherwise it goes through the base
 * taskflowInitializer. Neither path adds logging here.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.model.regions;

import java.util.List;

import oracle.sysman.apm.ruei.view.common.RueiException;
import oracle.sysman.apm.ruei.view.common.RueiJsonHelper;
import oracle.sysman.apm.ruei.ws.types.common.Column;
import oracle.sysman.apm.ruei.ws.types.common.ColumnFilter;
import oracle.sysman.emSDK.util.logging.Logger;

public class RueiSesdiagRegionModelBean extends RueiRegionModelBean {
    private static final Logger m_log = Logger.getLogger(RueiSesdiagRegionModelBean.class);

    /**
     * Package-private and false by default; it must be set before taskflowInitializer runs to
     * choose the branch.
     */
    boolean ecidMode;

    
    private String filters;
    private List<ColumnFilter> columnFilters;
    
    private List<Column> searchColumns;
        
    
    @Override
    public void taskflowInitializer() throws Exception {   
        // ECID mode bypasses RueiRegionModelBean.taskflowInitializer; since that method as shown
        // only calls initializeModel, both branches reach the same initialization.
        if(ecidMode){
            super.initializeModel();
        }
        else{
            super.taskflowInitializer();
        }
    }
        
    //Filters Attribute

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public String getFilters() {
        return filters;
    }
    
    public List<ColumnFilter> getColumnFilters() throws RueiException {
        // Parsed on first request and cached; a list set through setColumnFilters, even an empty
        // one, is returned without parsing.
        if (columnFilters == null) {
            columnFilters = RueiJsonHelper.parseColumnFilters(getFilters());
        }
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

    public void setEcidMode(boolean ecidMode) {
        this.ecidMode = ecidMode;
    }

    public boolean isEcidMode() {
        return ecidMode;
    }
}
