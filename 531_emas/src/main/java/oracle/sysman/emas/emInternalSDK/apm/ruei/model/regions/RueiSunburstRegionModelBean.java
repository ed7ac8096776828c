/*
 * Model for the sunburst region with no state of its own; initialization runs the shared base
 * setup and, on any exception, logs a warning naming the sunburst task flow and rethrows it.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.model.regions;

import oracle.sysman.emSDK.util.logging.Logger;

public class RueiSunburstRegionModelBean extends RueiRegionModelBean{
    private static final Logger m_log = Logger.getLogger(RueiSunburstRegionModelBean.class);
    
    @Override
    public void taskflowInitializer() throws Exception {
        try {
            super.taskflowInitializer();
        
        }catch(Exception e) {
            m_log.warning("Error while excecuting sdkapm-regions-ruei-sunburst-task-flow.", e);
             throw e;
        }
    }
        
}
