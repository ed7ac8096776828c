/*
 * Holds the values handed to one registered export callback: the module and callback names, the
 * home directory locations, the getOMSName value, a database connection and a logger. None of
 * these change after construction. Callbacks read them through the interface getters. They call
 * createExportElement to build elements that carry this context's module and callback names.
 */
package oracle.sysman.core.gcha.exportConfig;

import java.sql.Connection;

import oracle.sysman.emSDK.core.gcha.integration.HAExportCallbackContext;
import oracle.sysman.emSDK.core.gcha.integration.HAExportElement;
import oracle.sysman.emSDK.util.logging.Logger;

// This is the implementation of the context for the registered call backs
public class HAExportCallbackContextImpl implements HAExportCallbackContext
{
    private Connection m_conn = null;
    private Logger m_logger = null;
    private String m_ohLoc = null;
    private String m_ihLoc = null;
    private String m_mwLoc = null;
    private String m_omsName = null;
    private String m_module = null;
    private String m_callback = null;

    /**
     * Stores each argument as given, with no null checks. This class never closes the connection
     * it is given, so whoever created it still owns it.
     */
    public HAExportCallbackContextImpl(
            String module,
            String callback,
            String oh,
            String ih,
            String mwHome,
            String omsName, 
            Connection conn,
            Logger logger)
    {
        this.m_module = module;
        this.m_callback = callback;
        this.m_ohLoc = oh;
        this.m_ihLoc = ih;
        this.m_mwLoc = mwHome;
        this.m_omsName = omsName;
        this.m_conn = conn;
        this.m_logger = logger;
    }
    
    @Override
    public String getOracleHomeLoc() {
        return this.m_ohLoc;
    }

    @Override
    public String getInstanceHomeLoc() {
        return this.m_ihLoc;
    }

    @Override
    public String getMwHomeLoc() {
        return this.m_mwLoc;
    }

    @Override
    public String getOMSName() {
        return this.m_omsName;
    }

    @Override
    public Connection getConnection() {
        return this.m_conn;
    }

    @Override
    public Logger getLogger() {
        return this.m_logger;
    }

    @Override
    public String getModuleName() {
        return this.m_module;
    }

    @Override
    public String getCallbackName() {
        return this.m_callback;
    }

    /**
     * Each call returns a new element. The key, filename and delete flag come from the caller,
     * while the module and callback are always copied from this context, so an element built here
     * cannot name another callback.
     */
    @Override
    public HAExportElement createExportElement(String key, String filename, boolean delete) {
        return new HAExportElementImpl(this.m_module, this.m_callback, key, filename, delete);
    }
}
