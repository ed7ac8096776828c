package oracle.sysman.emai.model.sca.soainfra.mediator;

import oracle.sysman.emai.model.sca.common.SCAEntityObject;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.soainfra.blocks.InfraDN;
import oracle.sysman.emai.model.sca.soainfra.blocks.ServiceEngineDN;

import org.apache.log4j.Logger;

/**
 * Service Engine configuration model
 */
public final class MediatorEngineConfig extends SCAEntityObject {


    public static final String BEAN_NAME ="mediator_engine_config_model";
    public ConfigurationProperties _config;

    /**
     * Constructor. Creates a new instance of MediatorEngineConfig.
     */
    public MediatorEngineConfig() {
        super();
        // This fixed DN string becomes the engine name inside the ServiceEngineDN that _createDN
        // builds.
        this.setDnString("MediatorConfig");
    }

    private static final Logger _log = Logger.getLogger(MediatorEngineConfig.class);


    @Override
    public SCAEntityDN _createDN(String a_dnString) {
        // The DN hangs under an infrastructure DN with an empty name.
        return new ServiceEngineDN(new InfraDN(""), a_dnString);
    }

    /**
     * Loads and returns the config
     * @return ConfigurationProperties
     */
    public ConfigurationProperties getConfig() {
                try{

                    _debug("------------>>>>>> MediatorEngineConfig.getConfig() --- starts");


                    _debug("\t\t MAS CONNECTION : ConfigurationProperties.getConfig() :" + getMasConn());

                    //get the service engine properties
                    ConfigurationProperties config =
                                new ConfigurationProperties(this, getMasConn());

                    config.init();
                    _config = config;


                }  catch(Throwable ex){

                _log.error("Failed to load mediator engine configuration", ex);


                }

            _debug("------------>>>>>> MediatorEngineConfig.getConfig() --- ends");
            return (_config);

    }


    /**
     * Initializes the data of this service engine by loading its
     * configuration. Failures are logged and ignored.
     */

    @Override
    protected void _initializeEntityData() {

        try{
            _config = getConfig();


        } catch (Throwable ex){
            _debug(ex); //log the error but still continue
        }

    }


    /**
     * Method to save configuration
     *
     */
    public void saveConfig()
    {
              _debug("------------>>>>>> MediatorEngineConfig.saveConfig() --- starts");

              if (_config == null) {
                  throw new IllegalStateException("Mediator engine configuration is not loaded");
              }

              _config.save();

              _debug("------------>>>>>> MediatorEngineConfig.saveConfig() --- ends");

    }


    /**
     * Logger
     * @param msg local message in log
     */
    public void _debug(String msg) {
     _log.debug(msg);

    }

    /**
     * Logger
     * @param t Throwable registered
     */
    public void _debug(Throwable t) {
    // Logs at debug level, so failures are invisible unless debug logging is enabled for this
    // class.
    _log.debug(t.getMessage(), t);
    }

}
