/*
 * Model for the users region, adding a sort ID and a limit to the shared base; initialization
 * delegates to the base, logging and rethrowing any failure.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.model.regions;

import oracle.sysman.emSDK.util.logging.Logger;

public class RueiUsersRegionModelBean extends RueiRegionModelBean {
    private static final Logger m_log = Logger.getLogger(RueiUsersRegionModelBean.class);
    
    /**
     * Default for limit, returned by getLimit while no limit has been set.
     */
    private static final String DEFAULT_LIMIT = "10";                
    private String sortID;
    private String limit;
    
    @Override
    public void taskflowInitializer() throws Exception {            
        try {
            super.taskflowInitializer();                
        }catch(Exception e) {
            m_log.warning("Error while excecuting sdkapm-regions-ruei-users-task-flow.", e);
             throw e;
        }
    }

    public void setSortID(String sortID) {
        this.sortID = sortID;
    }

    public String getSortID() {
        return sortID;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getLimit() {
        // Falls back to "10" only while limit is null; any other value is returned unchanged, with
        // no check that it is numeric.
        return limit == null? DEFAULT_LIMIT: limit;
    }
}
