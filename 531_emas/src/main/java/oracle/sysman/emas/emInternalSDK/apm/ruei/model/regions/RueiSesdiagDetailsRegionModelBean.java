/*
 * Model for the session-diagnostics detail region. Besides the shared period state it holds a JSON
 * filter string, the query filters derived from it, search columns, a session ID and a flag for
 * the return button. Initialization only wraps the base initialization with logging and rethrow.
 * The filter string is not read there; it is converted the first time the query filters are
 * requested, first into column filters by RueiJsonHelper and then into query filters by
 * RueiQueryImplUtil.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.model.regions;

import java.util.List;

import oracle.sysman.apm.ruei.view.common.RueiException;
import oracle.sysman.apm.ruei.view.common.RueiJsonHelper;
import oracle.sysman.apm.ruei.view.query.RueiQueryImplUtil;
import oracle.sysman.apm.ruei.view.query.RueiQueryParameter;
import oracle.sysman.apm.ruei.ws.types.common.Column;
import oracle.sysman.apm.ruei.ws.types.common.ColumnFilter;
import oracle.sysman.emSDK.util.logging.Logger;

public class RueiSesdiagDetailsRegionModelBean extends RueiRegionModelBean {
    private static final Logger m_log = Logger.getLogger(RueiSesdiagDetailsRegionModelBean.class);

    
    private String filters;
    /**
     * Cache filled on the first getQueryParameterFilters call or set directly; once non-null,
     * later changes to filters are not reflected.
     */
    private List<RueiQueryParameter.Filter> queryParameterFilters;
    
    private List<Column> searchColumns;
        
    private String sessionID;
    
    /**
     * False until setHideReturnBtn is called.
     */
    private boolean hideReturnBtn;

    @Override
    public void taskflowInitializer() throws Exception {   
        try {
            super.taskflowInitializer();   
        }catch(Exception e) {
            m_log.warning("Error while excecuting sdkapm-regions-ruei-sesdiag-detail-task-flow.", e);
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
    
    public void setQueryParameterFilters(List<RueiQueryParameter.Filter> queryParameterFilters) {
        this.queryParameterFilters = queryParameterFilters;
    }

    public List<RueiQueryParameter.Filter> getQueryParameterFilters() throws RueiException {
        // Only null triggers the conversion; a list set through setQueryParameterFilters, even an
        // empty one, is returned as is.
        if (queryParameterFilters == null) {
            // If either conversion step throws, nothing is assigned and the cache stays null, so
            // the next call tries again.
            List<ColumnFilter> columnFilters = RueiJsonHelper.parseColumnFilters(getFilters());            
            queryParameterFilters = RueiQueryImplUtil.convertToQueryFilters(columnFilters);
        }
        return queryParameterFilters;
    }

    //SearchColumns Attribute
    public void setSearchColumns(List<Column> searchColumns) {
        this.searchColumns = searchColumns;
    }

    public List<Column> getSearchColumns() {
        return searchColumns;
    }

    //SessionID Attribute
    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getSessionID() {
        return sessionID;
    }

    //hideReturnBtn Attribute
    public void setHideReturnBtn(boolean hideReturnBtn) {
        this.hideReturnBtn = hideReturnBtn;
    }

    public boolean isHideReturnBtn() {
        return hideReturnBtn;
    }


}
