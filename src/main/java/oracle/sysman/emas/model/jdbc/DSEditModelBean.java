package oracle.sysman.emas.model.jdbc;

import java.text.MessageFormat;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class DSEditModelBean extends DSConfigureModelBeanBase implements DSModelBean {
    private static LoggerWrapper s_log = LoggerWrapper.getLogger(DSEditModelBean.class);
    public static final String BEAN_NAME = "viewScope.emas_model_jdbc_DSEditModelBean";
    private DSInfo _selectedDS = null;
    private ObjectName _selectedJDBCSystemDSBean;
    private String _selectedJDBCSystemDSBeanString;
    private String _cangeCenterLastRefreshedTime;

    /**
     * Construct a new instance of this object.
     */
    public DSEditModelBean() {
        super();
        if (s_log.isDebugEnabled()) {
            s_log.debug("DSCreateModelBean created." + this);
        }
    }

    /**
     * Initialize the data for editing the selected datasource.
     */
    @Override
    public void initializeData() {
        // start is always set here, so the finally block never reads null; the second assignment
        // under debug only moves the starting point later.
        Long start = System.currentTimeMillis();
        if (s_log.isDebugEnabled()) {
            start = System.currentTimeMillis();
        }
        try {
            super.initializeData();
            if (isRendered() == false) {
                return;
            }
            MBeanServerConnection conn = getEditMBeanConnection();
            if (conn == null) {
                s_log.warn("Not able to get data source information. MBeanServerConnection is null.");
                throw createEMSystemException(getLocalizedMessage("INIT_ERROR_NULL_CONN"));
            }
            try {
                // If parsing or lookup fails here, _selectedJDBCSystemDSBean becomes null, and the
                // null check below reports it as a missing selection rather than as a parse error.
                _selectedJDBCSystemDSBean = WLSUtils.getConfigMBeanName(new ObjectName(_selectedJDBCSystemDSBeanString));
            } catch (Exception e) {
                s_log.warn("Not able to creating _selectedJDBCSystemDSBean object name");
                _selectedJDBCSystemDSBean = null;
            }
            if (_selectedJDBCSystemDSBean == null) {
                s_log.warn("Not able to get data source information. No JDBC data source has been selected.");
                throw createEMSystemException(getLocalizedMessage("INIT_ERROR_NO_SELECTED_DS"));
            }
            //load the DS
            _loadDSInfoMBean(conn);
            // The driver manager is built after _loadDSInfoMBean because the lookup that follows
            // needs the driver class of the loaded data source.
            _dsDriverInfoManager = new DSDriverInfoManager(this._dsType, this.getResourceBundle());
            this._selectedDriverEntry = this._dsDriverInfoManager.getJDBCDriverInfoByDriverName(_selectedDS.getDriverClass());
            _selectedDS.setAssociatedDriverInfo(_selectedDriverEntry);
            _initTargegtSelects(false);
        } catch (EMSystemException e) {
            s_log.warn("Exception received in initializing DSEditModel", e);
            throw e;
        } catch (Exception e) {
            s_log.warn("Exception received in initializing DSEditModel", e);
            String details = null;
            if (e instanceof InstanceNotFoundException) {
                details = getLocalizedMessage("INIT_ERROR_NOT_EXIST_DS");
            } else {
                details = GeneralUtil.getNestedMessage(e);
            }
            String msg = MessageFormat.format(getLocalizedMessage("EDIT_INIT_SESSION_ERROR"), getSelectedDatasourceName(),
                    "");
            EMSystemException esc = createEMSystemException(e, msg, details);
            throw esc;
        } finally {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Looding the datasource data from mbean took : "
                        + (System.currentTimeMillis() - start.longValue()));
            }
        }
    }

    //Read DS info from MBean
    private void _loadDSInfoMBean(MBeanServerConnection conn) throws Exception {
        _selectedDS = getDSInfoInstance(_selectedJDBCSystemDSBean, conn, true, false, this._dsType);
    }

    /**
     * Get the system data source MBean for the current datasource.
     * @return The MBean for the current data source.
     */
    public String getSelectedJDBCSystemDSBean() {
        return _selectedJDBCSystemDSBeanString;
    }

    /**
     * Set the system data source MBean for the current datasource.
     * @param data The MBean for the current data source.
     */
    public void setSelectedJDBCSystemDSBean(String data) {
        this._selectedJDBCSystemDSBeanString = data;
    }

    @Override
    protected boolean _isTestConnectionButtonEnabled() {
        return EMServletUtil.isEMRepositoryless() ? true : (getDsInfo() == null ? false : getDsInfo()
                .isPasswordChanged());
    }

    @Override
    public DSInfo getDsInfo() {
        return _selectedDS;
    }

    protected int update(Object context) throws Exception {
        return submit(context);
    }

    /**
     * Update the editted data source information.
     * @throws Exception 
     */
    @Override
    public int submit(Object option) throws Exception {
        // When nothing is loaded, this returns 0 with no MBean call.
        if (_selectedDS == null) {
            if (s_log.isInfoEnabled()) {
                s_log.info("No datasource bean is created.");
            }
            return 0;
        }
        MBeanServerConnection editConn = getEditMBeanConnection();
        if (editConn == null) {
            s_log.warn("No able to get editMbeanConnection. No DS is updated.");
            throw createEMSystemException(getLocalizedMessage("EDIT_ERROR_NULL_CONN"));
        }
        int result = 0;
        if (((Boolean) option).booleanValue()) {
            result = _selectedDS.commitTarget(editConn, true);
        } else {
            result = _selectedDS.commitEdit(editConn, false);
        }
        if (result != 0) {
            _loadDSInfoMBean(editConn);
        }
        return result;
    }
    
    /**
     * Cancel the modifications made to the data source.
     * @throws Exception 
     */
    @Override
    public void cancel() throws Exception {
        //do nothing
    }

    /**
     * Revert the modifications made to the data source.
     * @throws Exception 
     */
    @Override
    public void revert() throws Exception {
        initializeData();
    }

    /**
     * Get the last time the change center was refreshed
     */
    public String getChangeCenterLastRefreshedTime() {
        return _cangeCenterLastRefreshedTime;
    }

    /**
     * Set the last time the change center was refreshed
     */
    public void setChangeCenterLastRefreshedTime(String data) {
        this._cangeCenterLastRefreshedTime = data;
    }
}
