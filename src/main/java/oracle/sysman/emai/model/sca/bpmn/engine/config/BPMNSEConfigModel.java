/*
 * View-scoped model behind the BPMN service engine configuration page. Each load path
 * (initializeSCAData, _initializeEntityData and revertConfigurations) goes through initConfig.
 * initConfig builds a fresh BPMNSEConfigurations over the MAS connection, runs its init, and only
 * then swaps it into _config. saveConfigurations hands the edited object's values to its save.
 * Load errors are logged rather than thrown, so the page keeps whatever configuration it had.
 */
package oracle.sysman.emai.model.sca.bpmn.engine.config;

import oracle.sysman.emai.model.sca.common.SCAEntityObject;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.soainfra.blocks.InfraDN;
import oracle.sysman.emai.model.sca.soainfra.blocks.ServiceEngineDN;

import org.apache.log4j.Logger;

public final class BPMNSEConfigModel extends SCAEntityObject {
    public static final String BEAN_NAME = "viewScope.bpmn_se_config_model";
    public BPMNSEConfigurations _config;

    private static final Logger _log = Logger.getLogger(BPMNSEConfigModel.class);

    public BPMNSEConfigModel() {
        super();
    }

    @Override
    public SCAEntityDN _createDN(String engineName) {
        // The engine name becomes the second part of a service engine DN nested under an InfraDN.
        return (SCAEntityDN)(new ServiceEngineDN(new InfraDN(""), engineName));
    }

    protected void initializeSCAData() {
        try {
            initConfig();
        } catch (Throwable ex) 
        {
        	_debug(ex);
        }
    }

    @Override
    protected void _initializeEntityData() {
        try {
            initConfig();
        } catch (Throwable ex) 
        {
        	_debug(ex);
        }
    }


    public void initConfig() {
        try {
            BPMNSEConfigurations config = new BPMNSEConfigurations(this, getMasConn());
            config.init();
            _config = config;
        } catch (Throwable ex) 
        {
        	// Failures are logged as errors, and _config keeps the previous object, if any.
        	_log.error(ex.getMessage(), ex);
        }
    }

    public BPMNSEConfigurations getConfig() {
        return _config;
    }

    public void saveConfigurations(){
        // This needs a configuration from an earlier successful initConfig; while _config is still
        // null, the call throws NullPointerException.
        getConfig().save();
    }
    
    public void revertConfigurations(){
        try {
            // Reverting discards unsaved edits only when the fresh read succeeds, since _config is
            // replaced only after init completes.
            initConfig();
        } catch (Exception x){
        	_debug(x);
        }
    }
    
    public void _debug(String msg)
    {
        _log.debug(msg);
    }

    public void _debug(Throwable t)
    {
        _log.debug(t.getMessage(), t);
    }
}
