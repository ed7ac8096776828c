/*
 * Model for the KPI region that adds no state of its own: initialization goes through the shared
 * period-aware base, and any exception is logged as a warning and rethrown unchanged.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.model.regions;

import oracle.sysman.emSDK.util.logging.Logger;

public class RueiKpiRegionModelBean extends RueiRegionModelBean {
    private static final Logger m_log = Logger.getLogger(RueiKpiRegionModelBean.class);
    
    @Override
    public void taskflowInitializer() throws Exception {            
        try {
            super.taskflowInitializer();
        }catch(Exception e) {
            m_log.warning("Error while excecuting sdkapm-regions-ruei-kpi-task-flow.", e);
             throw e;
        }
    }
    
}
