/*
 * Model for the page-action region that adds a top-N setting to the shared base; initialization
 * delegates to the base, logging and rethrowing any failure.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.model.regions;

import oracle.sysman.emSDK.util.logging.Logger;

public class RueiPageActionRegionModelBean extends RueiRegionModelBean {
    private static final Logger m_log = Logger.getLogger(RueiPageActionRegionModelBean.class);
    
    /**
     * Returned by getTopN whenever no topN has been set.
     */
    private static final String DEFAULT_TOP_N = "5";                
    private String topN;
    
    @Override
    public void taskflowInitializer() throws Exception {            
        try {
            super.taskflowInitializer();         
        }catch(Exception e) {
            m_log.warning("Error while excecuting sdkapm-regions-ruei-page-action-task-flow.", e);
             throw e;
        }
    }
    
    public void setTopN(String topN) {
        this.topN = topN;
    }

    public String getTopN() {
        // Falls back to "5" only while topN is null; any other value is returned unchanged, with
        // no check that it is numeric.
        return topN == null? DEFAULT_TOP_N: topN;
    }
}
