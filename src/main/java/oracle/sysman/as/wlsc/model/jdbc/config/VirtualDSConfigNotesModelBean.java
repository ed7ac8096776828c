/*
 * Backs the notes tab of a multi data source page. It parses and stores the handle as the other
 * tabs do. It lazily loads two localized messages from the JDBC bundle and holds a refresh time.
 * It hands out region contexts: the inherited one, stamped with the VIRTUAL-DS menu and this
 * handle, and two lazily created ones for the monitoring and control tabs.
 */
package oracle.sysman.as.wlsc.model.jdbc.config;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.utils.http.HttpParsing;

public class VirtualDSConfigNotesModelBean extends BaseModelBean {
    private static final Logger LOG = Logger.getLogger(VirtualDSConfigNotesModelBean.class,
                                                       "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg");

    public static final String  BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jdbc_config_VirtualDSConfigNotesModelBean";
    /**
     * The menu context applied by getRegionContext on every call.
     */
    public static final String  MENU_CONTEXT = "VIRTUAL-DS";

    private JMXHandle           _jmxHandle;
    /**
     * Null means "load the default from the bundle on next read", so setPageMessage(null) restores
     * the localized default.
     */
    private String              _pageMessage;
    /**
     * Plain holder. Nothing in this class sets it except setRefreshTime.
     */
    private String              _refreshTime;

    private WLSRegionContext    _regionCtxControl;
    private WLSRegionContext    _regionCtxMonitoring;
    
    /**
     * Loaded lazily like _pageMessage, but it has no setter.
     */
    private String              _targetsRegionPageMessage;

    @Override
    public void setHandle(String handle) {
        // As in the other tabs, the handle may contain special characters, so it is escaped
        String handleStr = HttpParsing.escape("oracle.sysman.as.wlsc.model.handles.JMXHandle(\"" + handle + "\")", "UTF-8");
        _jmxHandle = (JMXHandle) HandleUtils.getHandle(handleStr);
        super.setHandle(_jmxHandle.getString());
    }

    @Override
    public String getHandle() {
        return _jmxHandle.toString();
    }

    /**
     * Changes the context returned by the superclass on every call, overwriting its menu context
     * and handle. It calls getHandle, so setHandle must have run first.
     */
    @Override
    public WLSRegionContext getRegionContext() {
        WLSRegionContext context = super.getRegionContext();
        context.setMenuContext(MENU_CONTEXT);
        context.setHandle(getHandle());
        return context;
    }    

    /**
     * Looks up the localized text once and caches it. A message set through setPageMessage is
     * returned instead while it is non-null.
     */
    public String getPageMessage() {
        if (_pageMessage == null) {
            _pageMessage =
              MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
                                               "jdbc.datasource.multi.notes.page.message");
        }
        return _pageMessage;
    }

    public void setPageMessage(String data) {
        _pageMessage = data;
    }
    
    public void setRefreshTime(String refreshTime) {
        _refreshTime = refreshTime;
    }


    public String getRefreshTime() {
        return _refreshTime;
    }

    /**
     * Created once and reused with the DOMAIN-DS-MONITOR menu context.
     */
    public WLSRegionContext getRegionContextForMonitoringTab() {
        if (_regionCtxMonitoring != null)
            return _regionCtxMonitoring;
        _regionCtxMonitoring = new WLSRegionContext();
        _regionCtxMonitoring.setMenuContext("DOMAIN-DS-MONITOR");
        return _regionCtxMonitoring;
    }

    /**
     * Created once and reused with the DS-CONTROL menu context.
     */
    public WLSRegionContext getRegionContextForControlTab() {
        if (_regionCtxControl != null)
            return _regionCtxControl;
        _regionCtxControl = new WLSRegionContext();
        _regionCtxControl.setMenuContext("DS-CONTROL");
        return _regionCtxControl;
    }        
    
    /**
     * Looks up the targets region message once, then returns the cached string.
     */
    public String getTargetsRegionPageMessage() {
        if (_targetsRegionPageMessage == null) {
            _targetsRegionPageMessage =
              MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg",
                                               "jdbc.datasource.multi.targets.page.message");
        }
        return _targetsRegionPageMessage;
    }
    
    /**
     * Returns the Name key of the handle's object name. It returns "" when the handle or object
     * name is null or the lookup throws, and null when the key is absent.
     */
    public String getVirtualDSName () {
        try {
            if (_jmxHandle == null || _jmxHandle.getObjectName() == null) {
                return "";
            }
            String dsName = _jmxHandle.getObjectName().getKeyProperty("Name");             
            return dsName;
        } catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.fine("Exception occures while retrieving the virtual datasource name from handle.", e);
            }
            return "";
        }
    }
    
    /**
     * Gets the help topic id for the notes page
     * @return the help id 
     */      
    public String getNotesPageHelpId() {
        // The help id is a fixed title key and a label key joined by a hyphen, and it is the same
        // for every data source.
        return "JDBCjdbcvirtualdatasourcesjdbcvirtualdatasourcenotestitle-" 
               + "jdbc.virtualdatasources.jdbvirtualdatasourcenotes.notes.label";
    }          

}
