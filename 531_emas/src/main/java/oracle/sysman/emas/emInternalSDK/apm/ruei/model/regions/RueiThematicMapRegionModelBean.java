/*
 * Model for the thematic-map region with no state of its own; initialization runs the shared base
 * setup and, on any exception, logs a warning naming the thematic-map task flow and rethrows it.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.model.regions;

import oracle.sysman.emSDK.util.logging.Logger;

public class RueiThematicMapRegionModelBean extends RueiRegionModelBean {
    private static final Logger m_log = Logger.getLogger(RueiThematicMapRegionModelBean.class);
    
    @Override
    public void taskflowInitializer() throws Exception {      
        try {
            super.taskflowInitializer();
        }catch(Exception e) {
            m_log.warning("Error while excecuting sdkapm-regions-ruei-thematicmap-task-flow.", e);
             throw e;
        }
    }

}
