/*
 * Listener that empties CredProviderManager's cache of loaded credential providers whenever an OMS
 * property change is reported, so the next provider lookup reloads them from the credential store.
 */
package oracle.sysman.core.sec.credprovider;

import java.util.Properties;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.omsproperties.OMSPropertyChangeInstance;
import oracle.sysman.emSDK.core.omsproperties.OMSPropertyChangeListener;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Listens for changes in the OMS credential provider properties and clears the set of
 * loaded external credential providers.
 */
public class CredProviderOMSPropertyChangeHandler implements OMSPropertyChangeListener {
    private static final Logger logger = Logger.getLogger(CredProviderOMSPropertyChangeHandler.class); 

    
    public void handlePropertyChange(OMSPropertyChangeInstance propChangeIns) {
        if (logger.isFineEnabled()) logger.fine("Calling CredProviderManager.resetCredProviders() because of update in emctl property " + propChangeIns.getPropertyName());
        // The reset ignores which property changed; every event drops all cached providers.
        CredProviderManager.resetCredProviders();
    }

    public String getCurrentValueInUse(String propertyName) {
        ConfigManager l_cm = ConfigManager.getInstance();
        Properties l_logProps = l_cm.getLoggingProperties();
        // Current values are read from the logging properties held by ConfigManager.
        return l_logProps.getProperty(propertyName);
    }
}
