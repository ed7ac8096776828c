/*
 * Models one JDBC data source as a node in a management tree, reading its configuration from JMX
 * MBeans and writing UI edits back to them. The first constructor resolves the system resource's
 * JDBCResource bean and its five child parameter beans. It then fills one map of PropertyInfo per
 * bean, keyed by attribute name; the template constructor fills the same maps from MBeanInfo
 * metadata alone, with no bean names. The UI edits these maps, the three property lists and the
 * transaction option map, and commitEdit, commitCreate or commitTarget then push the changes back
 * over the given connection. For an inherited data source every map entry is made read-only, and
 * only the override entries for URL, Password and User are committed.
 */
package oracle.sysman.emas.model.jdbc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.model.SelectItem;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.browser.ClassObjectUtil;
import oracle.sysman.emas.rsc.jdbc.JDBCMsg;
import oracle.sysman.emas.sdk.model.wls.mt.MTUtil;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeSelectorDataBean;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import weblogic.jdbc.utils.JDBCDriverAttribute;
import weblogic.jdbc.utils.JDBCDriverInfo;
import weblogic.jdbc.utils.JDBCURLHelper;

/**
 * Extends AbstractTreeNode, and setText(name) supplies the node's label, both at construction and
 * in setName.
 */
public class DSInfo extends AbstractTreeNode
{
    private static final Logger s_log = Logger.getLogger(DSInfo.class);
     
    /**
     * Interface type names used as keys into the MBeanInfo map given to the template constructor;
     * that map needs an entry under each of these six names, because a missing entry reaches
     * _initParamMapFromMBeanInfo as a null MBeanInfo.
     */
    private static final String JDBC_DS_PBEAN_INTERFACE_TYPE = "weblogic.j2ee.descriptor.wl.JDBCDataSourceBean";
    private static final String JDBC_DS_PARAM_BEAN_INTERFACE_TYPE = "weblogic.j2ee.descriptor.wl.JDBCDataSourceParamsBean";
    private static final String JDBC_CONN_POOL_PARAM_BEAN_INTERFACE_TYPE = "weblogic.j2ee.descriptor.wl.JDBCConnectionPoolParamsBean";
    private static final String JDBC_DRIVER_PARAM_INTERFACE_TYPE = "weblogic.j2ee.descriptor.wl.JDBCDriverParamsBean";
    private static final String JDBC_XA_PARAM_BEAN_INTERFACE_TYPE = "weblogic.j2ee.descriptor.wl.JDBCXAParamsBean";
    private static final String JDBC_ORACLE_PARAM_BEAN_INTERFACE_TYPE = "weblogic.j2ee.descriptor.wl.JDBCOracleParamsBean";
    
    /**
     * Bundle for the client locale, loaded by both real constructors; it backs getLocalizedMessage
     * and the display string of the data source type.
     */
    protected ResourceBundle _rb;
    
    /**
     * Supplies the value stored under "Key" in every property entry; _removePropertiesEntry and
     * getEncryptedPropertiesEntryWrokingCopy find entries by this value and act only on the first
     * match.
     */
    public synchronized static String _getKey()
    {
        return JDBCUtils.getKey();
    }
        
    //
    // used for new data source creation
    private boolean _forNewDSCreateLike = false;
    
    /**
     * The system resource bean, whose "Name" key property gives the data source name and whose
     * "JDBCResource" attribute leads to the descriptor beans; it is set by the first constructor
     * or by commitCreate and is null in a template instance until then.
     */
    private ObjectName _jdbcSystemDsOName;
    /**
     * Descriptor bean from which _initDSBeans reads the five child parameter bean names;
     * commitEdit and commitCreate write the _jdbcDataSource map to it.
     */
    private ObjectName _jdbcDSBean;
    private ObjectName _jdbcDSParamsBean;
    private ObjectName _jdbcConnectionPoolParamsBean;
    private ObjectName _jdbcDriverParamsBean;
    private ObjectName _jdbcOracleParamsBean;
    private ObjectName _jdbcXAParamsBean;
    /**
     * The "Properties" child of the driver params bean; its own "Properties" attribute lists one
     * bean per driver property, and it is invoked with createProperty and destroyProperty when
     * properties are written.
     */
    private ObjectName _jdbcDriverParamsPropertyBean;
    /**
     * Found by _initInheritedDSParams for an inherited data source; it stays null while no
     * override exists, and _commitOverride creates it only when there are changed override values
     * to send.
     */
    private ObjectName _jdbcOverrideBean;
    
    /**
     * Targets as read at construction; commitTarget compares them with _selectedTargets to decide
     * whether to write.
     */
    private ObjectName[] _targets;
    /**
     * Targets chosen in the UI; written to the system resource by commitEdit, commitTarget and
     * commitCreate.
     */
    private ObjectName[] _selectedTargets;
    /**
     * Select choices for the target picker, built from the current targets or, in a simple init
     * with no targets, from the virtual targets resource.
     */
    private List<SelectItem> _targetsAll;
    
    //
    // basic datasource configuration
    protected String _name = null;
    /**
     * Filled from the expanded JNDINames value in the first constructor; a template instance
     * leaves it null.
     */
    protected String _jndiName = null;
    protected String _driverClass = "";
    /**
     * Type code understood by JDBCUtils; a template built without a type gets "0", and
     * commitCreate converts it into the DatasourceType attribute value.
     */
    protected String _dsType = "0"; // as defined by JDBCUtils 
    protected String _dsTypeDisplayString = ""; // as displayed in UI.
    private String _algorithmType = "";
    private String _prefetchEnabled = "";
    private String _prefetchSize = "";
    private String _chunkSize = "";
    /**
     * Read from DataSourceList only by _initSimpleDSParams, so it stays null after a full init
     * when it is passed to JDBCUtils.getDSType.
     */
    private String _dsList = null;
    
    // tags
    private String _tags = "";

    //
    // database connection attributes which can be used by generic dialog
    private String _userName = null;
    /**
     * Host, port and database name are held only here; generatingUrl copies them into the driver
     * info to build the URL, and none of them is written to an MBean directly.
     */
    private String _dbHostName = null;
    private String _dbPort = null;
    private String _dbName = null;
    
    /**
     * Confirmation values for the database and wallet passwords; they are seeded with the current
     * values during full init so a form starts with matching entries.
     */
    private String _dbpasswordConfirm = null;
    private String _walletPasswordConfirm = null;
    
    //
    // parameter information maps, filled from mbean info
    private Map<String, PropertyInfo> _jdbcDataSource = new HashMap<String, PropertyInfo>();
    /**
     * Each map is keyed by MBean attribute name and holds only attributes that pass
     * _isGenericHandledParams; each fill call clears the map first, so reloading replaces rather
     * than merges.
     */
    private Map<String, PropertyInfo> _jdbcDataSourceParams = new HashMap<String, PropertyInfo>();
    private Map<String, PropertyInfo> _jdbcConnectionPoolParams = new HashMap<String, PropertyInfo>();
    private Map<String, PropertyInfo> _jdbcDriverParams = new HashMap<String, PropertyInfo>();
    private Map<String, PropertyInfo> _jdbcOracleParams = new HashMap<String, PropertyInfo>();
    private Map<String, PropertyInfo> _jdbcXAParams = new HashMap<String, PropertyInfo>();
    private Map<String, PropertyInfo> _jdbcOverrideParams = new HashMap<String, PropertyInfo>();
    /**
     * Carries the profile type between the UI and the ProfileType attribute of the connection pool
     * params; it is made read-only for inherited data sources.
     */
    private DSInfoDiagnosticsBean _jdbcDiagnosticsParams = new DSInfoDiagnosticsBean();
 
    // single key/value map for the global transactions protocol options
    private Map<String, Boolean> _transOptionMap;
    
    // properties read from the JDBCDriverParamsBean.
    // key, value pair map list to be displayed in UI
    private List<Map<String, Object>> _driverProperties = new ArrayList<Map<String, Object>>();
    /**
     * Each entry map holds Name, Value, Key, ExistingName, ExistingValue and AutoAdded; encrypted
     * entries also carry EncryptedValueConfirm and EncryptedValueEncrypted, and the Existing* pair
     * is the baseline that _isPropertiesChanged compares against.
     */
    private List<Map<String, Object>> _systemProperties = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> _encryptedProperties = new ArrayList<Map<String, Object>>();
                    
    // flag indicates that properties has changes
    private boolean _propertiesAddedOrDeleted = false;
    
    // associated with selected DS type
    protected Map<String, Object> _associatedDriverInfo = new HashMap<String, Object>();
    
    // A validator was added
    private boolean _isValidatorAdded = false;
    
    // scoping  information
    private ScopeSelectorDataBean _scopeDataBean;
    /**
     * Decided once in the constructor; it selects the override path in commitEdit and the override
     * map in isPasswordChanged, and a template instance keeps false.
     */
    private boolean _isInherited = false;
    
    //////////////////////////////////////
    //       CONSTRUCTORS               //
    //////////////////////////////////////
    /**
     * Construct data source tree node and initialize datasource properties.
     * @param jdbcSystemDsOName
     * @param conn
     * @param isAdmin
     * @param fullInit
     * @param forNewDSCreateLike
     * @throws Exception 
     */
    public DSInfo(ObjectName jdbcSystemDsOName, 
                          MBeanServerConnection conn,
                          boolean isAdmin,
                          boolean fullInit,
                          boolean forNewDSCreateLike) throws Exception
    {    
        // Order matters: the name and label come first, then the JDBCResource lookup that aborts
        // construction, then targets and scope, and only then the parameter beans, which need
        // _jdbcDSBean.
        _rb = ResourceBundle.getBundle(JDBCMsg.class.getName(), NLSUtil.getClientLocale());
        _jdbcSystemDsOName = jdbcSystemDsOName;
        
        // An empty name only logs a warning; construction goes on and the node label is empty.
        _name = _jdbcSystemDsOName.getKeyProperty("Name");
        _forNewDSCreateLike = forNewDSCreateLike;
        
        if(GeneralUtil.isEmpty(_name))
        {
            s_log.warning("The name of JDBC system data source is empty.");
        }
        
        setText(_name);
        
        // Without a JDBCResource no child bean can be resolved, so construction stops here with
        // IllegalArgumentException before targets or scope are read.
        _jdbcDSBean = (ObjectName)conn.getAttribute(_jdbcSystemDsOName, "JDBCResource");
        if(_jdbcDSBean == null)
        {
            s_log.warning("JDBC Resource is null in JDBCSystemResource bean.");
            throw new IllegalArgumentException("JDBC Resource is null in JDBCSystemResource bean.");
        }
        
        // get targets 
        _targets = JDBCUtils.getTargetsOfDatasource(conn, _jdbcSystemDsOName);
        // _selectedTargets starts as the very same array as _targets, so commitTarget with
        // checkUpdated writes nothing until setSelectedTargets supplies a different set.
        _targetsAll = GeneralUtil.constuctSelectChoiceUIDataForMBeans(GeneralUtil.arrayToList(_targets));
        _selectedTargets = _targets;
        
        // initialize scoping information.
        _scopeDataBean = ScopeSelectorDataBean.getNewInstanceByResourceMBean(conn, _jdbcSystemDsOName);
        // Scope bean and inheritance flag are read from the server for this resource; the scope
        // bean later decides in commitCreate whether targets are written.
        _isInherited = ScopeUtil.isInherited(_jdbcSystemDsOName, conn);
        
        // A full init reads every generic attribute into the maps for editing; the other branch
        // reads only the summary attributes and DriverName, leaving the parameter maps empty.
        if (fullInit)
        {
            _initDSBeans(conn);
            
            _initDSParams(conn);
            
            // DriverName is taken from the map just filled, so it matches what the editor shows;
            // if the map has no DriverName entry the helper decides the result.
            _driverClass = JDBCUtils.getParameterStringValueFromInfoMap(_jdbcDriverParams, "DriverName");
            if(_isInherited)
            {
                // Must follow _initDSParams, because _initInheritedDSParams marks the already
                // filled maps read-only and reads getUrl, getPassword and getUserName from them.
                _initInheritedDSParams(conn);
            }
        }
        else
        {
            _initDSBeans(conn);
            _initSimpleDSParams(conn);
            // The driver params map is empty on this path, so DriverName is read straight from the
            // bean.
            _driverClass = (String)conn.getAttribute(_jdbcDriverParamsBean, "DriverName");
            
            if(_targets == null || _targets.length == 0)
            {
                // Only _targetsAll is replaced here; _targets and _selectedTargets keep the empty
                // or null array returned above.
                _targetsAll = GeneralUtil.constuctSelectChoiceUIDataForMBeans(MTUtil.getVitualTargetsResource(conn, _jdbcSystemDsOName));    
            }
        }
        
        // Computed last, since it needs _driverClass and, in a simple init, _dsList; after a full
        // init _dsList is still null.
        _dsType = JDBCUtils.getDSType(conn, _driverClass, _dsList, _jdbcDSBean, _jdbcOracleParamsBean);
        _dsTypeDisplayString = JDBCUtils.getDsTypeDisplayString(_dsType, _rb);
        
        // _initDSBeans has already thrown if this bean was missing, so both paths reach the
        // JNDINames read; GeneralUtil expands the value, which may be an array, into one string.
        if (_jdbcDSParamsBean != null)
        {
            Object val = conn.getAttribute(_jdbcDSParamsBean, "JNDINames");
            _jndiName = GeneralUtil.getExpandedStringVal(val);
        }
    }

    public DSInfo(MBeanServerConnection conn, Map<String, MBeanInfo> mbeanInfoMap) throws Exception
    {
        // Template without an explicit type; the delegate turns the null type into "0".
        this(conn, null, mbeanInfoMap);
    }
    
    /**
     * Initialize data source node, using valid connection and mbeanInfoMap which
     * will be as a template for this node
     * @param conn
     * @param dsType
     * @param mbeanInfoMap
     */
    public DSInfo(MBeanServerConnection conn, String dsType, Map<String, MBeanInfo> mbeanInfoMap) throws Exception
    {        
        // Fills the maps from MBeanInfo metadata only, so every ObjectName field, the scope bean
        // and the targets stay null; commitCreate resolves the beans later, and setScopeDataBean
        // must be called before commitCreate because isGlobalScope dereferences the scope bean.
        _rb = ResourceBundle.getBundle(JDBCMsg.class.getName(), NLSUtil.getClientLocale());
        _initDSParams(mbeanInfoMap);
        _dsType = dsType == null? "0": dsType;
        _dsTypeDisplayString = JDBCUtils.getDsTypeDisplayString(_dsType, _rb);
    }

    public ScopeSelectorDataBean getScopeDataBean()
    {
        return _scopeDataBean;
    }

    public void setScopeDataBean(ScopeSelectorDataBean scopeDataBean)
    {
        this._scopeDataBean = scopeDataBean;
    }

    public boolean isValidatorAdded()
    {
        return _isValidatorAdded;
    }
    
    public void setValidatorAdded(boolean data)
    {
        _isValidatorAdded = data;
    }
    
    //////////////////////////////////
    //          INITIALIZATION     // 
    //////////////////////////////////  
    private void _initSimpleDSParams(MBeanServerConnection conn) throws Exception
    {
        if (_jdbcDSParamsBean != null)
        {
            // The five summary attributes are fetched in one bulk call; any attribute missing from
            // the returned list keeps its default, "" for the strings and null for _dsList.
            AttributeList attrs = conn.getAttributes(_jdbcDSParamsBean, new String[] 
                { "DataSourceList",
                  "AlgorithmType", 
                  "RowPrefetch",
                  "RowPrefetchSize",
                  "StreamChunkSize" });
            
            for (Object attr : attrs) 
            {
                String name = ((Attribute) attr).getName();
                Object value = ((Attribute) attr).getValue();
                if ("AlgorithmType".equals(name))
                {
                    _algorithmType = (String) value;
                }
                else if ("RowPrefetch".equals(name))
                {
                    // The Boolean is shown as the localized text for "true" or "false"; a null
                    // value leaves _prefetchEnabled as "".
                    if (value != null && (Boolean) value)
                    {
                        _prefetchEnabled = getLocalizedMessage("true");
                    }
                    else if (value != null && !((Boolean) value))
                    {
                        _prefetchEnabled = getLocalizedMessage("false");
                    }
                }
                else if ("RowPrefetchSize".equals(name))
                {
                    _prefetchSize = value == null ? "" : value.toString();
                }
                else if ("StreamChunkSize".equals(name))
                {
                    _chunkSize = value == null ? "" : value.toString();
                }
                else if ("DataSourceList".equals(name))
                {
                    _dsList = (String) value;
                }
            }
        }
    }
    
    /**
     * Initialize data source parameters from mbean info
     * @param mbeanInfoMap
     */
    private void _initDSParams(Map<String, MBeanInfo> mbeanInfoMap) throws Exception
    {
        // init of JdbcDataSourceBean
        MBeanInfo dsMBeanInfo = mbeanInfoMap.get(JDBC_DS_PBEAN_INTERFACE_TYPE);
        // Only attribute metadata is used here: no values are fetched, and each PropertyInfo
        // starts as its MBeanAttributeInfo constructor sets it.
        _initParamMapFromMBeanInfo(_jdbcDataSource, dsMBeanInfo, null);
        
        // init of jdbcDSParamsBean 
        MBeanInfo dsParamMBeanInfo = mbeanInfoMap.get(JDBC_DS_PARAM_BEAN_INTERFACE_TYPE);
        _initParamMapFromMBeanInfo(_jdbcDataSourceParams, dsParamMBeanInfo, null);
        
        // init of JDBCDriverParamsBean
        MBeanInfo dsDriverMBeanInfo = mbeanInfoMap.get(JDBC_DRIVER_PARAM_INTERFACE_TYPE);
        _initParamMapFromMBeanInfo(_jdbcDriverParams, dsDriverMBeanInfo, null);
        
        // init of connection pool params
        MBeanInfo dsPoolParamMBeanInfo = mbeanInfoMap.get(JDBC_CONN_POOL_PARAM_BEAN_INTERFACE_TYPE);
        _initParamMapFromMBeanInfo(_jdbcConnectionPoolParams, dsPoolParamMBeanInfo, null);
        
        // init of dsXAParamMBeanInfo
        MBeanInfo dsXAParamMBeanInfo = mbeanInfoMap.get(JDBC_XA_PARAM_BEAN_INTERFACE_TYPE);
        _initParamMapFromMBeanInfo(_jdbcXAParams, dsXAParamMBeanInfo, null);
        
        // init of dsOracleParamMBeanInfo
        MBeanInfo dsOracleParamMBeanInfo = mbeanInfoMap.get(JDBC_ORACLE_PARAM_BEAN_INTERFACE_TYPE);
       _initParamMapFromMBeanInfo(_jdbcOracleParams, dsOracleParamMBeanInfo, null);
        
        // Options are derived from the template's GlobalTransactionsProtocol entry; if the
        // template has no such attribute, _transOptionMap stays null.
        _initTransOptionMap(_jdbcDataSourceParams);
        
        if (s_log.isFineEnabled())
        {
            s_log.fine("_jdbcDataSource = "+_jdbcDataSource);        
            s_log.fine("_jdbcDataSourceParams = "+_jdbcDataSourceParams);
            s_log.fine("_jdbcDriverParams = "+_jdbcDriverParams);
        }
    }
    
    private void _initDSParams(MBeanServerConnection conn) throws Exception
    {
        // The six descriptor maps are filled one after another from their beans; a null bean
        // returns early and leaves that map untouched rather than cleared.
        _initParamMapFromMBean(_jdbcDataSource, conn, _jdbcDSBean, null);
                    
        _initParamMapFromMBean(_jdbcDataSourceParams, conn, _jdbcDSParamsBean, null);
        
        _initParamMapFromMBean(_jdbcConnectionPoolParams, conn, _jdbcConnectionPoolParamsBean, null);
        
        _initParamMapFromMBean(_jdbcDriverParams, conn, _jdbcDriverParamsBean, null);
        
        _initParamMapFromMBean(_jdbcXAParams, conn, _jdbcXAParamsBean, null);
        
        _initParamMapFromMBean(_jdbcOracleParams, conn, _jdbcOracleParamsBean, null);
        
        // Lists are cleared first so that reloading does not append duplicate entries.
        _driverProperties.clear();
        _systemProperties.clear();
        _encryptedProperties.clear();
        if(_jdbcDriverParamsPropertyBean != null)
        {
            // Each property bean is read with separate getAttribute calls; a null Properties array
            // leaves all three lists empty.
            ObjectName[] propertyBeans = (ObjectName[])conn.getAttribute(_jdbcDriverParamsPropertyBean, "Properties");
            if(propertyBeans != null)
            {
                for (int i=0; i<propertyBeans.length; i++)
                {
                    Map<String, Object> entry = new HashMap<String, Object>();
                    String name = (String)conn.getAttribute(propertyBeans[i], "Name");
                    String driverPropValue = (String)conn.getAttribute(propertyBeans[i], "Value");
                    String sysPropValue = (String)conn.getAttribute(propertyBeans[i], "SysPropValue");
                    
                    // Unnamed property beans are skipped before their password value is read.
                    if(GeneralUtil.isEmpty(name))
                    {
                        continue;
                    }
                    
                    // The call with false gives the String used as Value, ExistingValue and
                    // EncryptedValueConfirm; the call with true gives the object kept as
                    // EncryptedValueEncrypted, which _updateEncryptedProperties writes back when
                    // the value is left unchanged.
                    String encryptedValue = (String)JDBCUtils.getPasswordValue(conn, propertyBeans[i], "EncryptedValue", false);
                    Object encryptedValueReal = JDBCUtils.getPasswordValue(conn, propertyBeans[i], "EncryptedValue", true);
                    
                    if(!GeneralUtil.isEmpty(name))
                    {
                        // Precedence is encrypted value, then SysPropValue, then plain Value; for
                        // example a property with Value "a" and SysPropValue "b" but no encrypted
                        // value lands in the system list with "b".
                        if(encryptedValue != null)
                        {
                            entry = _addPropertiesEntry(_encryptedProperties, name, encryptedValue, false, false);
                            entry.put("EncryptedValueConfirm", encryptedValue);
                            entry.put("EncryptedValueEncrypted", encryptedValueReal);
                        }
                        else if (sysPropValue != null)
                        {
                            entry = _addPropertiesEntry(_systemProperties, name, sysPropValue, false, false);
                        }
                        else
                        {
                            entry = _addPropertiesEntry(_driverProperties, name, driverPropValue, false, false);
                        }
                        
                        // A property named "user" sets _userName from its plain Value, whichever
                        // of the three lists the entry went into.
                        if(name != null && name.equals("user"))
                        {
                            _userName = driverPropValue;
                        }
                    }
                }
            }
            
            // Transaction options and profile type are derived inside this block when a property
            // bean exists; the same two steps follow after the block, so they run whether or not
            // it does.
            _initTransOptionMap(_jdbcDataSourceParams);
            
            String profileType = JDBCUtils.getParameterStringValueFromInfoMap(_jdbcConnectionPoolParams, "ProfileType");
            _jdbcDiagnosticsParams.setProfileType(profileType);
        }
        
        // Confirm fields are seeded from the values just loaded, so an untouched form validates as
        // matching.
        setPasswordConfirm(getPassword());
        setWalletPasswordConfirm(getWalletPassword());
        _initTransOptionMap(_jdbcDataSourceParams);
        
        // Copies ProfileType from the pool params into the diagnostics bean; commitEdit copies it
        // back before collecting changes.
        String profileType = JDBCUtils.getParameterStringValueFromInfoMap(_jdbcConnectionPoolParams, "ProfileType");
        _jdbcDiagnosticsParams.setProfileType(profileType);
        if (s_log.isFineEnabled())
        {
            s_log.fine("_jdbcDataSource = " + _jdbcDataSource);
            s_log.fine("_jdbcDataSourceParams = " + _jdbcDataSourceParams);
            s_log.fine("_jdbcDriverParams = " + _jdbcDriverParams);
        }
    }
    
    /**
     * Init detail level DS beans so that we can get actual value
     * @param conn
     * @throws Exception 
     */
    private void _initDSBeans(MBeanServerConnection conn) throws Exception
    {        
        // All five child bean names are fetched in one bulk call on the descriptor bean.
        AttributeList attrs = conn.getAttributes(_jdbcDSBean, new String[] {
            "JDBCDataSourceParams",    
            "JDBCConnectionPoolParams",
            "JDBCDriverParams",
            "JDBCXAParams",
            "JDBCOracleParams"});
        
        // A null list means nothing could be read, which is treated the same as an incomplete data
        // source.
        if(attrs == null)
        {
            throw new IllegalArgumentException("No attributes found on JDBCDataSourceBean.");
        }
        
        // Attributes are matched by exact name; names other than the five requested are ignored.
        for(int i=0;i<attrs.size();i++)
        {
            Attribute attr = (Attribute)attrs.get(i);
            String name = attr.getName();
            if(name != null)
            {
                if(name.equals("JDBCDataSourceParams"))
                {
                    _jdbcDSParamsBean = (ObjectName)attr.getValue();
                }
                else if(name.equals("JDBCConnectionPoolParams"))
                {
                    _jdbcConnectionPoolParamsBean = (ObjectName)attr.getValue();
                }
                else if(name.equals("JDBCDriverParams"))
                {
                    _jdbcDriverParamsBean = (ObjectName)attr.getValue();
                }
                else if(name.equals("JDBCXAParams"))
                {
                    _jdbcXAParamsBean = (ObjectName)attr.getValue();
                }
                else if(name.equals("JDBCOracleParams"))
                {
                    _jdbcOracleParamsBean = (ObjectName)attr.getValue();
                }
            }
        }

        // check the incomplete setting of JDBCSystemResource
        if(_jdbcDSParamsBean == null)
        {
            // Each of the five child beans is required, and the first one found missing throws;
            // child beans assigned in the loop above stay assigned.
            throw new IllegalArgumentException("Incomplete JDBC data source found. JDBCDatasourceParamsBean is null.");
        }
        
        if(_jdbcConnectionPoolParamsBean == null)
        {
            throw new IllegalArgumentException("Incomplete JDBC data source found. JDBCConnectionPoolParamsBean is null.");
        }
        
        if(_jdbcDriverParamsBean == null)
        {
            throw new IllegalArgumentException("Incomplete JDBC data source found. JDBCDriverParamsBean is null.");
        }
        
        if(_jdbcXAParamsBean == null)
        {
            throw new IllegalArgumentException("Incomplete JDBC data source found. JDBXAParamsBean is null.");
        }
        
        if(_jdbcOracleParamsBean == null)
        {
            throw new IllegalArgumentException("Incomplete JDBC data source found. jdbcOracleParamsBean is null.");
        }
        
        // Resolved only after the driver params bean is known to be non-null.
        _jdbcDriverParamsPropertyBean = (ObjectName)conn.getAttribute(_jdbcDriverParamsBean, "Properties");
    }
    
    private void _resetDriverSpecificSettings()
    {
        // Clears the URL and credentials when the driver changes; the port is not cleared here, so
        // the value set from the new driver info by _initParametersBySelectedDriverInfo survives.
        PropertyInfo info = _jdbcDriverParams.get("Url");
        if(info != null)
        {
            info.setStringValue("");
        }
        
        // set data base attributes empty
        setUserName("");
        setPassword("");
        setPasswordConfirm("");
        setDbHostName("");
        setDbName(""); 
        
        if(_driverProperties != null)
        {
            // Uses the iterator's own remove, because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException; it removes the "user" entry and
            // every entry generatingUrl added with AutoAdded "true".
            Iterator<Map<String, Object>> iter = _driverProperties.iterator();
            while(iter.hasNext())
            {
                Map<String, Object> entry = iter.next();
                String propName = (String)entry.get("Name");
                String autoAdded = (String)entry.get("AutoAdded");
                if((propName != null && propName.equals("user")) || 
                    (autoAdded != null && autoAdded.equals(Boolean.TRUE.toString())))
                {
                    iter.remove();
                }
            }    
        }
    }
    
    /**
     * Reset parameters which are driver specific
     * @param selectedDriverInfo
     */
    private void _initParametersBySelectedDriverInfo(Map<String, Object> selectedDriverInfo)
    {
        // A null driver info leaves the driver class, port, test SQL and options unchanged.
        if(selectedDriverInfo == null)
        {
            return;
        }
        
        if (_jdbcDriverParams != null)
        {
            String driverName = (String)selectedDriverInfo.get("driverName");
            _driverClass = driverName;
            
            // For a UCP type the stored DriverName is what JDBCUtils.getUCPDriverClassName derives
            // from the driver name, not the raw driverName, and the driver info gets its
            // connection factory class set.
            if(JDBCUtils.isUcpDS(_dsType))
            {
                _driverClass = JDBCUtils.getUCPDriverClassName(driverName);
                JDBCUtils.setUcpConnFacClassNameToDriverProperties(selectedDriverInfo, driverName);
            }
            
            // Writing DriverName into the map is what makes commitEdit or commitCreate send the
            // new class.
            JDBCUtils.setParameterStringValueFromInfoMap(_jdbcDriverParams, "DriverName", _driverClass);
        }

        // The port comes from the driver info and is trimmed; an absent "port" sets null.
        setDbPort((String)selectedDriverInfo.get("port"));
        
        Map<String, PropertyInfo> cpAttrInfo = getConnectionPoolParamAttributeInfo();
        if(cpAttrInfo != null)
        {
            PropertyInfo testSql = cpAttrInfo.get("TestTableName");
            if(testSql != null)
            {
                // TestTableName takes the driver's "testSql" value, which is null when the driver
                // info has none.
                testSql.setStringValue((String)selectedDriverInfo.get("testSql"));
            }
        }
        
        // Options are rebuilt because isXaDriver depends on _driverClass and
        // _associatedDriverInfo, both of which may just have changed.
        _initTransOptionMap(_jdbcDataSourceParams);
    }
    
    /**
     * Initialize datasource parameters which were inherited
     * @param conn
     * @throws Exception
     */
    private void _initInheritedDSParams(MBeanServerConnection conn) throws Exception 
    {
        // Guard so that a non-inherited data source keeps its editable maps and gets no override
        // map.
        if(!isInherited())
        {
            return;
        }

        // initialize the JDBCOverrideBean
        _jdbcOverrideBean = JDBCUtils.findOverrideMBean(conn, _jdbcSystemDsOName);
        // initialize JDBCSystemResourceBean -> JDBCResource (JDBCDataSourceBean)
        _initParamMapForInheritedDS(_jdbcDataSource, conn, _jdbcDSBean);
        
        // initialize JDBCResource(JDBCDataSourceBean) -> JDBCDataSourceParams (JDBCDataSourceParamsBean)
        _initParamMapForInheritedDS(_jdbcDataSourceParams, conn, _jdbcDSParamsBean);
        
        // initialize JDBCResource(JDBCDataSourceBean) -> JDBCConnectionPoolParams (JDBCConnectionPoolParamsBean)
        _initParamMapForInheritedDS(_jdbcConnectionPoolParams, conn, _jdbcConnectionPoolParamsBean);
        
         // initialize JDBCResource(JDBCDataSourceBean) -> JDBCDriverParams (JDBCDriverParamsBean)
        _initParamMapForInheritedDS(_jdbcDriverParams, conn, _jdbcDriverParamsBean);
        
        // initialize JDBCResource(JDBCDataSourceBean) -> JDBCXAParams (JDBXAParamsBean)
        _initParamMapForInheritedDS(_jdbcXAParams, conn, _jdbcXAParamsBean);
        
        // initialize JDBCResource(JDBCDataSourceBean) -> jdbcOracleParamsBean (jdbcOracleParamsBean)
        _initParamMapForInheritedDS(_jdbcOracleParams, conn, _jdbcOracleParamsBean);
        
        // After all six maps are marked read-only below the data source level, only the three
        // override entries handled here are re-enabled.
        _jdbcDiagnosticsParams.setReadonly(true);
        PropertyInfo propUrl;
        PropertyInfo propPass;
        PropertyInfo propUser;
        
        // if there is already a override mbean
        if(_jdbcOverrideBean != null)
        {
            // initialize the override values
            _initParamMapFromMBean(_jdbcOverrideParams, conn, _jdbcOverrideBean, null);
            
            // The override bean uses the attribute names URL, Password and User, whereas the
            // driver params use Url and Password and the user name comes from the "user" property.
            propUrl = _jdbcOverrideParams.get("URL");
            propPass = _jdbcOverrideParams.get("Password");
            propUser = _jdbcOverrideParams.get("User");
            
            if(propUrl != null)
            {
                // valueFrom 1 means the override has a non-empty value and the inherited value is
                // kept as the original; valueFrom 0 means there is no override, so the inherited
                // value is shown as the current object.
                if(!GeneralUtil.isEmpty(propUrl.getStringValue()))
                {
                    propUrl.setValueFrom(1);
                    propUrl.setOriginalValue(getUrl());
                }
                else
                {
                    propUrl.setValueFrom(0);
                    propUrl.setObject(getUrl());
                }
            }
            
            if(propPass != null)
            {
                if(!GeneralUtil.isEmpty(propPass.getStringValue()))
                {
                    propPass.setValueFrom(1);
                    propPass.setOriginalValue(getPassword());
                }
                else
                {
                    propPass.setValueFrom(0);
                    propPass.setObject(getPassword());
                }
                
                // The confirm field follows whichever password value is now held in the override
                // entry.
                setPasswordConfirm(propPass.getStringValue());
            }
            
            if(propUser != null)
            {
                if(!GeneralUtil.isEmpty(propUser.getStringValue()))
                {
                    propUser.setValueFrom(1);
                    propUser.setOriginalValue(getUserName());
                }
                else
                {
                    propUser.setValueFrom(0);
                    propUser.setObject(getUserName());
                }
            }
        }
        else
        {
            // With no override bean, the driver params' own Url and Password PropertyInfo objects
            // are placed in the override map under URL and Password, so both maps share them; User
            // is a new entry named "user" that carries _userName.
            propUrl = _jdbcDriverParams.get("Url");
            propPass = _jdbcDriverParams.get("Password");
            propUser = new PropertyInfo("user", String.class.getName());
            
            if(propUrl != null)
            {
                propUrl.setValueFrom(0);
                _jdbcOverrideParams.put("URL", propUrl);
            }
            
            if(propPass != null)
            {
                propPass.setValueFrom(0);
                _jdbcOverrideParams.put("Password", propPass);
            }
            
            if(propUser != null)
            {
                propUser.setValueFrom(0);
                propUser.setObject(getUserName());
                _jdbcOverrideParams.put("User", propUser);
            }
        }
        
        // These calls need all three entries to be non-null, so the override bean must expose URL,
        // Password and User, or else the driver params map must hold Url and Password.
        propUrl.setShowOverrideInfo(true);
        propPass.setShowOverrideInfo(true);
        propUser.setShowOverrideInfo(true);
        
        // Must run after _initParamMapForInheritedDS, which set the shared Url and Password
        // objects read-only; clearing the flag last leaves these three editable.
        propUrl.setReadonly(false);
        propPass.setReadonly(false);
        propUser.setReadonly(false);
    }
    
    /**
     * Marks all parameters of an inherited data source as read-only and
     * showing override information
     * @param propertyMap
     * @param conn
     * @param descriptorMBean
     */
    private void _initParamMapForInheritedDS(
        Map<String, PropertyInfo> propertyMap,
        MBeanServerConnection conn, 
        ObjectName descriptorMBean)
    {
        // Every entry becomes read-only and shows override information, so _getUpdatedAttributes
        // skips all of them; a null map is ignored.
        if(propertyMap == null)
        {
            return;
        }
        
        for(String propName:propertyMap.keySet())
        {
            PropertyInfo propInfo = propertyMap.get(propName);
            if(propInfo == null)
            {
                continue;
            }
            
            propInfo.setReadonly(true);
            propInfo.setShowOverrideInfo(true);
        }
    }
    
    /**
     * Common routine to init map with mbeanInfo
     * @param attrMap
     * @param mbeanInfo
     * @param attrsDef
     * @throws Exception
     */
    private void _initParamMapFromMBeanInfo(Map<String, PropertyInfo> attrMap,
                                                                    MBeanInfo mbeanInfo, 
                                                                    Map<String, String[]> attrsDef
                                                                    ) throws Exception
    {
        try
        { 
            // The interface name from the MBeanInfo descriptor keys the description and help ID
            // lookups, where the live path uses the ObjectName's Type key property.
            String beanInterfaceName = (String)mbeanInfo.getDescriptor().getFieldValue("interfaceclassname");
            attrMap.clear();
                
            MBeanAttributeInfo[] attrInfo = mbeanInfo.getAttributes();
            for(int i=0;i<attrInfo.length;i++)
            {
                String[] attrDef = null;
                // When attrsDef is given, only attributes it names are kept; every caller in this
                // class passes null, so all attributes are considered.
                if(attrsDef != null && (attrDef = attrsDef.get(attrInfo[i].getName())) == null)
                {
                    continue;
                }
                
                PropertyInfo info = new PropertyInfo(attrInfo[i]);
                
                // controllable attributes
                // 1 : isReadonly is false
                // 2 : _isGenericHandledParams(attrInfo[i]) == true
                if(info.isReadonly() ||
                   !_isGenericHandledParams(info)
                   )
                {
                    // Unlike the live path, this path also drops read-only attributes, so a
                    // template map holds only writable generic attributes.
                    s_log.info("Attribute "+attrInfo[i].getName()+" skipped in the parameter map " +
                    		"as it is either readonly or cannt be handled as generic paramater");
                    
                    continue;
                }
                
                // A description or help ID found in the properties replaces the default in
                // PropertyInfo; a null result keeps the default.
                String shortDesc = JDBCUtils.getPropertyShortDescFromProperties(beanInterfaceName, attrInfo[i].getName());
                if(shortDesc != null)
                {
                    info.setDesc(shortDesc);
                }
                
                String helpID = JDBCUtils.getPropertyHelpIDFromProperties(beanInterfaceName, attrInfo[i].getName());
                if(helpID != null)
                {
                    info.setHelpID(helpID);
                }
                
                attrMap.put(attrInfo[i].getName(), info);
            }
        }
        catch (Exception e)
        {
            // The exception is rethrown unchanged, so a null MBeanInfo or descriptor reaches the
            // caller as it is.
            throw e;
        }
    }
    
    /**
     * Common routine to init the attrMap with mbean pointed by bean
     * @param attrMap
     * @param conn
     * @param bean
     * @param attrsDef
     * @throws Exception
     */
    private void _initParamMapFromMBean(Map<String, PropertyInfo> attrMap, 
                                                             MBeanServerConnection conn, 
                                                             ObjectName bean,
                                                             Map<String, String[]> attrsDef) throws Exception
    {
        // A null bean returns before the clear, leaving any earlier content in the map.
        if(bean == null)
        {
            return;
        }
        
        try
        {
            attrMap.clear();
                    
            // Metadata decides which attributes are kept; the values are fetched later in one bulk
            // call.
            MBeanInfo mbeanInfo = conn.getMBeanInfo(bean);
            
            // the map to hold encrypted attributes
            Map<String, PropertyInfo> encryptedAttrMap = null;
            
            MBeanAttributeInfo[] attrInfo = mbeanInfo.getAttributes();
            
            for(int i=0;i<attrInfo.length;i++)
            {
                String[] attrDef = null;
                
                // if the list is null, put all available attributes
                // otherwise, get intersection of interface attributes
                // and attributes defined in selected list
                if(attrsDef != null && (attrDef = attrsDef.get(attrInfo[i].getName())) == null)
                {
                    continue;
                }
                
                // The live path keeps read-only attributes too, and _getUpdatedAttributes later
                // skips them at commit.
                PropertyInfo propInfo = new PropertyInfo(attrInfo[i]);
               
                // controllable attributes
                // _isGenericHandledParams(attrInfo[i]) == true
                if(!_isGenericHandledParams(propInfo))
                {
                    s_log.info("Attribute "+attrInfo[i].getName()+" skipped in the parameter map " +
                    		"as it cannt be handled as generic paramater");
                    
                    continue;
                }
                
                // set the short desc
                String shortDesc = JDBCUtils.getPropertyShortDescFromProperties(bean.getKeyProperty("Type"), 
                                                                                           attrInfo[i].getName());
                if(shortDesc != null)
                {
                    propInfo.setDesc(shortDesc);
                }
                
                // set the helpID
                String helpID = JDBCUtils.getPropertyHelpIDFromProperties(bean.getKeyProperty("Type"), 
                                                                                          attrInfo[i].getName());
                
                if(helpID != null)
                {
                    propInfo.setHelpID(helpID);
                }
                
                // encrypted attributes
                if(propInfo.isEncrypted())
                {
                    // skip attribute which has suffix "Encrypted"
                    if(!attrInfo[i].getName().endsWith("Encrypted"))
                    {
                        // encrypted attributes require dedicated processing
                        if(encryptedAttrMap == null)
                        {
                            // Created only when the first encrypted attribute appears, so a bean
                            // with no secrets never allocates it.
                            encryptedAttrMap = new HashMap();
                        }
                        
                        // Each secret is read on its own through getPasswordValue instead of the
                        // bulk call; a name ending in "Encrypted" is dropped, so for example
                        // Password is kept and PasswordEncrypted is not.
                        propInfo.setObject(JDBCUtils.getPasswordValue(conn, bean, attrInfo[i].getName(), true));
                        
                        // add encrypted attribute to list
                        encryptedAttrMap.put(attrInfo[i].getName(), propInfo);
                    }
                }
                else
                {
                    // Only non-encrypted attributes go into attrMap at this point, so the bulk
                    // read below asks for them alone.
                    attrMap.put(attrInfo[i].getName(), propInfo);
                }
            }
            
            //
            // bulk update all collected attributes from the MBean
            //-----------------------------------------------------------
            String[] attrNames = attrMap.keySet().toArray(new String[0]);
            // One round trip reads all kept attributes; an attribute absent from the returned list
            // keeps the value its PropertyInfo was built with.
            AttributeList attrs = conn.getAttributes(bean, attrNames);
            if (attrs != null)
            {
                for (int i=0; i<attrs.size(); i++) 
                {
                    Attribute attr = (Attribute)attrs.get(i);
                    String name = attr.getName();
            
                    if (name != null)
                    {
                        PropertyInfo propInfo = attrMap.get(name);
                        if (propInfo != null)
                        {
                            Object val = attr.getValue();
                            // In create-like mode each value is stored as an expanded string
                            // through setStringValue; otherwise the raw object is stored with
                            // setObject.
                            if(_forNewDSCreateLike)
                            {
                                String strVal = GeneralUtil.getExpandedStringVal(val);
                                propInfo.setStringValue(strVal);
                            }
                            else
                            {
                                propInfo.setObject(val);
                            }
                        }                  
                    }
                }
            }
            
            //
            // handle encrypted params
            //----------------------------------------------------------            
            if(encryptedAttrMap != null)
            {
                // Encrypted entries are merged in after the bulk read, so their names were never
                // part of the getAttributes request.
                attrMap.putAll(encryptedAttrMap);
            }
        }
        catch(Exception e)
        {
            throw e;
        }
    }
    
    /**
     * Init single transaction option map 
     * @param jdbcDataSourceParams
     */
    private void _initTransOptionMap(Map<String, PropertyInfo> jdbcDataSourceParams)
    {
        // Without a GlobalTransactionsProtocol entry the method returns early and leaves
        // _transOptionMap as it was, null or the map from an earlier run.
        PropertyInfo transOptionsInfo = jdbcDataSourceParams.get("GlobalTransactionsProtocol");
        if (transOptionsInfo == null)
        {
            return;
        }
        
        // A new map replaces the old one on every call, so callers holding the map from
        // getTransOptionMap must fetch it again; its keys are the four protocol names plus
        // SupportGlobal.
        _transOptionMap = new HashMap<String, Boolean>();
        // Each flag is true only for an exact match; for example "LoggingLastResource" sets logRes
        // and supportGlobal, while a null value or "None" leaves all five false.
        boolean onePhase = transOptionsInfo.getStringValue() != null && transOptionsInfo.getStringValue().equals("OnePhaseCommit") ? true
            : false;
        boolean twoPhase = transOptionsInfo.getStringValue() != null && transOptionsInfo.getStringValue().equals("TwoPhaseCommit") ? true
            : false;
        boolean emuTwoPhase = transOptionsInfo.getStringValue() != null && transOptionsInfo.getStringValue().equals(
            "EmulateTwoPhaseCommit") ? true : false;
        boolean logRes = transOptionsInfo.getStringValue() != null && transOptionsInfo.getStringValue().equals("LoggingLastResource") ? true
            : false;
        boolean supportGlobal = transOptionsInfo.getStringValue() != null && !transOptionsInfo.getStringValue().equals("None") ? true
            : false;


        _transOptionMap.put("OnePhaseCommit", onePhase);
        _transOptionMap.put("TwoPhaseCommit", twoPhase);
        _transOptionMap.put("EmulateTwoPhaseCommit", emuTwoPhase);
        _transOptionMap.put("LoggingLastResource", logRes);
        _transOptionMap.put("SupportGlobal", supportGlobal);

        // a non-XA data source supporting global transactions without any
        // non-XA option selected defaults to OnePhaseCommit
        if (!isXaDriver() && supportGlobal && !onePhase && !emuTwoPhase && !logRes)
        {
            // For example a non-XA driver whose stored protocol is "TwoPhaseCommit" ends up with
            // both TwoPhaseCommit and OnePhaseCommit true.
            _transOptionMap.put("OnePhaseCommit", true);
        }
    }
    
    /**
     * update single transaction option to ds param map
     * @param jdbcDataSourceParams
     * @return whether the protocol value changed
     */
    private boolean _updateTransOptionToDSParamMap(Map<String, PropertyInfo> jdbcDataSourceParams)
    {
        // Returns false without writing when either the protocol entry or the option map is
        // missing.
        PropertyInfo transOptionsInfo = jdbcDataSourceParams.get("GlobalTransactionsProtocol");
        if(transOptionsInfo == null)
        {
            return false;
        }
        
        if(_transOptionMap == null)
        {
            return false;
        }

        // XA drivers always use TwoPhaseCommit; otherwise None when global transactions
        // are not supported, else the first selected of OnePhaseCommit, LoggingLastResource,
        // EmulateTwoPhaseCommit, defaulting to OnePhaseCommit
        if (isXaDriver())
        {
            transOptionsInfo.setStringValue("TwoPhaseCommit");
        }
        else
        {
            Boolean supportGlobal = _transOptionMap.get("SupportGlobal");
            // A null SupportGlobal counts as supported; for example {SupportGlobal true,
            // OnePhaseCommit false, LoggingLastResource true} writes "LoggingLastResource".
            if (supportGlobal != null && !supportGlobal)
            {
                transOptionsInfo.setStringValue("None");
            }
            else
            {
                Boolean onePhase = _transOptionMap.get("OnePhaseCommit");
                Boolean logRes = _transOptionMap.get("LoggingLastResource");
                Boolean eTwoPhase = _transOptionMap.get("EmulateTwoPhaseCommit");

                if (onePhase != null && onePhase)
                {
                    transOptionsInfo.setStringValue("OnePhaseCommit");
                }
                else if (logRes != null && logRes)
                {
                    transOptionsInfo.setStringValue("LoggingLastResource");
                }
                else if (eTwoPhase != null && eTwoPhase)
                {
                    transOptionsInfo.setStringValue("EmulateTwoPhaseCommit");
                }
                else
                {
                    transOptionsInfo.setStringValue("OnePhaseCommit");
                }
            }
        }
        // The result reflects whether the entry now differs from its existing value, which
        // commitEdit counts as an update.
        return transOptionsInfo.isValueChanged();
    }
    
    ///////////////////////////////////
    //   GENERAL DATA MANIPULATION  //
    //////////////////////////////////
    /**
     * Get attribute list with update values from the parameter Map
     * @param attrMap
     * @param checkUpdated whether to filter out those un-changed attributes
     * @return the first object is attributeList, the second object is boolean to indicate dynamic change,
     *         the third object is the list of encrypted attribute names with empty values
     */
    private Object[] _getUpdatedAttributes(Map<String, PropertyInfo> attrMap,
                                          boolean checkUpdated)
    {
        // Returns {AttributeList, Boolean, List of names}; the Boolean starts TRUE, so an empty
        // map reports its changes as dynamic.
        AttributeList updatedAttrs = new AttributeList();
        List<String> unsetAttrs = new ArrayList<String>();
        Boolean dynamicChanges = Boolean.TRUE;
        PropertyInfo entry;
        for(Iterator iter = attrMap.keySet().iterator();iter.hasNext();)
        {
            String attrName = (String)iter.next();
            entry = attrMap.get(attrName);
            
            // Read-only entries are never sent, whatever checkUpdated says.
            if(entry.isReadonly())
            {
                continue;
            }

            Attribute attr = null;
            
            // With checkUpdated, unchanged entries are skipped except encrypted ones in
            // create-like mode, which are sent in their existing form under the "Encrypted"
            // attribute.
            if(checkUpdated && !entry.isValueChanged())
            {
                // if it is ds template scenario and it is encrypted,
                // add its encrypted attribute value
                if(_forNewDSCreateLike && entry.isEncrypted())
                {
                    // For example an unchanged "Password" entry is sent as "PasswordEncrypted"
                    // carrying getExistingObject(), and a name that already ends in "Encrypted" is
                    // kept as it is.
                    attrName = attrName.endsWith("Encrypted") ? attrName: attrName +"Encrypted";
                    attr = new Attribute(attrName, entry.getExistingObject());
                }
                else
                {
                    continue;
                }
            }
            
            if(attr == null)
            {
                attr = new Attribute(attrName, entry.getObject());
            }
            
            // if one attribute cannot be dynamically changed, entire set cannot be dynamically changed
            if(dynamicChanges && !entry.isDymanic())
            {
                // A single entry whose isDymanic() is false makes the whole set non-dynamic;
                // commitEdit then ANDs this flag across all six maps.
                dynamicChanges = Boolean.FALSE;
            }
            
            updatedAttrs.add(attr);
            
            // An encrypted attribute with an empty value still goes into the update list and is
            // also named in the third element, which commitEdit passes on to updateMBeanAttributes
            // as attributes to unset.
            if(entry.isEncrypted() && GeneralUtil.isEmpty(attr.getValue()))
            {
                unsetAttrs.add(attr.getName());
            }
        }
        
        Object[] result = new Object[3];
        result[0] = updatedAttrs;
        result[1] = dynamicChanges;
        result[2] = unsetAttrs;
        
        if(s_log.isFineEnabled())
        {
            s_log.fine("................. updated attribute = "+result);
        }
        
        return result;
    }
    
    private boolean _isGenericHandledParams(PropertyInfo propInfo)
    {
        // Accepts an entry when PropertyInfo reports a primitive type, or when the type is an
        // array whose component type ClassObjectUtil counts as primitive.
        Class type = propInfo.getTypeClass();
        
        return (propInfo.isPrimitive() || (type.isArray() && ClassObjectUtil.isPrimitive(type.getComponentType()
            .getName())));
    }
    
    private boolean _isPropertiesChanged(List<Map<String, Object>> properties)
    {
        // Returns true at the first entry whose Name differs from ExistingName or whose Value
        // differs from ExistingValue, by GeneralUtil.valueChangedIgnorNull; an empty list gives
        // false.
        for(int i=0;i<properties.size();i++)
        {
            Map<String, Object> entry = properties.get(i);
            
            String exisitngName = (String)entry.get("ExistingName");
            String nameVal = (String)entry.get("Name");
            String valVal  = (String)entry.get("Value");
            String existingVal = (String)entry.get("ExistingValue");
            
            if(GeneralUtil.valueChangedIgnorNull(nameVal, exisitngName) || GeneralUtil.valueChangedIgnorNull(valVal, existingVal))
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Creates one property bean per named entry and sets either Value or SysPropValue on it; in
     * commitEdit this runs only after every existing property bean has been destroyed.
     */
    private void _updateProperties(MBeanServerConnection conn, List<Map<String, Object>> properties, boolean isSystemProperty) throws Exception
    {
        if(properties == null)
        {
            return;
        }
        
        for(int i=0;i<properties.size();i++)
        {
            Map<String, Object> entry = properties.get(i);
            
            String nameVal = (String)entry.get("Name");
            if(GeneralUtil.isEmpty(nameVal))
            {
                if(s_log.isFineEnabled())
                {
                    s_log.fine("The property name cannot be empty. Property entry ignored");
                }
                continue;
            }
            
            String valVal  = (String)entry.get("Value");
            
            // Values are trimmed and null stays null; names are trimmed only when passed to
            // createProperty.
            valVal = valVal==null ? valVal : valVal.trim();
            
            ObjectName propertyBean;
            // createProperty takes the trimmed name and returns the new property bean, whose value
            // is set on the next line.
            propertyBean = (ObjectName)conn.invoke(_jdbcDriverParamsPropertyBean, "createProperty", new Object[]{nameVal.trim()}, new String[]{String.class.getName()});    
            
            String attrName = isSystemProperty ? "SysPropValue" : "Value";
            Attribute attr = new Attribute(attrName, valVal);
            conn.setAttribute(propertyBean, attr);
        }
    }
    
    /**
     * Writes each named encrypted entry through a new property bean, choosing for each entry
     * between the plain value and the stored encrypted form.
     */
    private void _updateEncryptedProperties(MBeanServerConnection conn, List<Map<String, Object>> properties) throws Exception
    {
        if(properties == null)
        {
            return;
        }
        for(int i=0;i<properties.size();i++)
        {
            Map<String, Object> entry = properties.get(i);
            
            String nameVal = (String)entry.get("Name");
            if(GeneralUtil.isEmpty(nameVal))
            {
                if(s_log.isFineEnabled())
                {
                    s_log.fine("The property name cannot be empty. Property entry ignored");
                }
                continue;
            }
            
            String valVal  = (String)entry.get("Value");
            String existingVal  = (String)entry.get("ExistingValue");
            
            valVal = valVal==null ? valVal : valVal.trim();
            existingVal = existingVal==null ? existingVal : existingVal.trim();
            
            ObjectName propertyBean;
            Object attrValue = valVal;
            String attrName = "EncryptedValue";
            
            // unchanged values are written back in their encrypted form
            if(!GeneralUtil.valueChangedIgnorNull(valVal, existingVal))
            {
                // For example Value "abc " and ExistingValue "abc" compare equal after trimming,
                // so the stored EncryptedValueEncrypted object is written instead of a new plain
                // value.
                attrName = attrName+"Encrypted";
                attrValue = entry.get("EncryptedValueEncrypted");
            }
            
            propertyBean = (ObjectName) conn.invoke(_jdbcDriverParamsPropertyBean, "createProperty",
                new Object[] { nameVal.trim() }, new String[] { String.class.getName() });
            
            Attribute attr = new Attribute(attrName, attrValue);
            conn.setAttribute(propertyBean, attr);
        }
    }
    
    //////////////////////////////////////
    // COMMIT : EDIT, CREATE, TARGETS   //
    //////////////////////////////////////
    public int commitEdit(MBeanServerConnection conn, boolean updatedTarget) throws Exception 
    {
        // Returns 0 when nothing was written, 1 when something was written but not every change is
        // dynamic, and 2 when every change is dynamic; a targets-only change gives 2 because every
        // empty map reports dynamic.
        boolean updated;
        boolean dynamic;
        try
        {
            // An inherited data source commits only its override values and returns 0 or 1, never
            // 2.
            if(isInherited())
            {
                return _commitOverride(conn);
            }
            
            //
            // Update data base version, add targets setting first
            //-----------------------------------------------------------------
           
            updated = false;
            
            dynamic = true;
            // first update targets if required
            if(updatedTarget) 
            {
                // With updatedTarget set, the targets are written unconditionally and before any
                // attribute, with no comparison against _targets as commitTarget makes.
                Attribute attr = new Attribute("Targets", _selectedTargets);
                conn.setAttribute(_jdbcSystemDsOName, attr);
                updated = true;
                
                if(s_log.isFineEnabled())
                {
                    try
                    {
                        // print out targets
                        if(_selectedTargets != null)
                        {
                            s_log.fine("Data soruce targeted to following targets:");
                            for(int i=0;i<_selectedTargets.length;i++)
                            {
                                s_log.fine(_selectedTargets[i].toString());
                            }
                        }
                    }
                    catch (Throwable t)
                    {
                        // ignore all error here
                    }
                }
            }
            
            // handle single transaction option
            updated = (_updateTransOptionToDSParamMap(_jdbcDataSourceParams)? true : updated);
            
            // handle profile type
            String profileType = _jdbcDiagnosticsParams.getProfileType();                   
            // Profile type and transaction option are folded back into their maps before
            // collecting, so changes to either are included below.
            JDBCUtils.setParameterStringValueFromInfoMap(_jdbcConnectionPoolParams, "ProfileType", profileType);
            
            //
            // Collect all changed attributes and those that need to be unset
            //----------------------------------------------------------------------------
            Object[] re1 = _getUpdatedAttributes(_jdbcDataSource, true);         
            // Each result is {changes, dynamic flag, names to unset}, taken from one map per bean.
            Object[] re2 = _getUpdatedAttributes(_jdbcDataSourceParams, true);
            Object[] re3 = _getUpdatedAttributes(_jdbcDriverParams, true);
            Object[] re4 = _getUpdatedAttributes(_jdbcConnectionPoolParams, true);
            Object[] re5 = _getUpdatedAttributes(_jdbcXAParams, true);
            Object[] re6 = _getUpdatedAttributes(_jdbcOracleParams, true);
            
            AttributeList dsBeanAttrs = (AttributeList)re1[0];
            AttributeList dsBeanParamAttrs = (AttributeList)re2[0];
            AttributeList driverParamAttrs = (AttributeList)re3[0];
            AttributeList connPoolParamAttrs = (AttributeList)re4[0];
            AttributeList xaParam = (AttributeList)re5[0];
            AttributeList oracleParam = (AttributeList)re6[0];
            
            List<String> dsBeanUnsetAttrs = (List<String>)re1[2];
            List<String> dsBeanUnsetParamAttrs = (List<String>)re2[2];
            List<String> driverUnsetParamAttrs = (List<String>)re3[2];
            List<String> connPoolParamUnsetAttrs = (List<String>)re4[2];
            List<String> xaParamUnset = (List<String>)re5[2];
            List<String> oracleParamUnset = (List<String>)re6[2];
            
            // Every map's changes must be dynamic for the edit as a whole to count as dynamic.
            dynamic = (Boolean)re1[1] && (Boolean)re2[1] && (Boolean)re3[1] && (Boolean)re4[1] && (Boolean)re5[1] && (Boolean)re6[1];
            
            //
            // Commit data base version
            //------------------------------
            if(dsBeanAttrs != null && dsBeanAttrs.size() > 0) 
            {
                // Beans are written in a fixed order, descriptor first and then data source,
                // driver, pool, XA and Oracle params, with each bean's unset list passed along.
                JDBCUtils.updateMBeanAttributes(conn, _jdbcDSBean, dsBeanAttrs, dsBeanUnsetAttrs);
                updated = true;
            }
            
            if(dsBeanParamAttrs != null && dsBeanParamAttrs.size() > 0) 
            {
                JDBCUtils.updateMBeanAttributes(conn, _jdbcDSParamsBean, dsBeanParamAttrs, dsBeanUnsetParamAttrs);
                updated = true;
            }
            
            if(driverParamAttrs != null && driverParamAttrs.size() > 0) 
            {
                JDBCUtils.updateMBeanAttributes(conn, _jdbcDriverParamsBean, driverParamAttrs, driverUnsetParamAttrs);
                updated = true;
            }
            
            if(connPoolParamAttrs != null && connPoolParamAttrs.size() > 0) 
            {
                JDBCUtils.updateMBeanAttributes(conn, _jdbcConnectionPoolParamsBean, connPoolParamAttrs, connPoolParamUnsetAttrs);
                updated = true;
            }
            
            if(xaParam != null && xaParam.size() > 0) 
            {
                JDBCUtils.updateMBeanAttributes(conn, _jdbcXAParamsBean, xaParam, xaParamUnset);
                updated = true;
            }
            
            if(oracleParam != null && oracleParam.size() > 0) 
            {
                JDBCUtils.updateMBeanAttributes(conn, _jdbcOracleParamsBean, oracleParam, oracleParamUnset);
                updated = true;
            }
            
            //
            // commit updated properties to data source Property sub object
            //---------------------------------------------
            if(_jdbcDriverParamsPropertyBean!=null && _driverProperties != null)
            {
                // The add or delete flag is needed because a newly added entry has ExistingName
                // and ExistingValue equal to its own values, so _isPropertiesChanged alone would
                // not see it.
                boolean propertiesUpdated = false;
                
                if (_propertiesAddedOrDeleted)
                {
                    propertiesUpdated = true;
                }
                else
                {
                    propertiesUpdated = _isPropertiesChanged(_driverProperties);
                
                    if(!propertiesUpdated)
                    {
                        propertiesUpdated = _isPropertiesChanged(_systemProperties);
                    }
                    
                    if(!propertiesUpdated)
                    {
                        propertiesUpdated = _isPropertiesChanged(_encryptedProperties);
                    }
                }
                
                if(propertiesUpdated)
                {
                    updated = true;
                    // Property changes are never treated as dynamic, so such an edit returns at
                    // most 1.
                    dynamic = false;
                    
                    // remove all existing properties before recreating them
                    ObjectName[] propertyBeans = (ObjectName[])conn.getAttribute(_jdbcDriverParamsPropertyBean, "Properties");
                    // The whole property set is replaced: every existing property bean is
                    // destroyed and then all three lists are recreated, unchanged entries
                    // included.
                    if(propertyBeans != null)
                    {
                        for (int i=0; i<propertyBeans.length; i++)
                        {
                            conn.invoke(_jdbcDriverParamsPropertyBean, "destroyProperty", new Object[]{propertyBeans[i]}, new String[]{ObjectName.class.getName()});
                        }
                    }
                    
                    _updateProperties(conn, _driverProperties, false);
                    _updateProperties(conn, _systemProperties, true);
                    _updateEncryptedProperties(conn, _encryptedProperties);
                }
            }
        
        }
        catch(Exception e) 
        {
            throw e;
        }
        
        return updated ? (dynamic ? 2 : 1) : 0; 
    }
    
    private int _commitOverride(MBeanServerConnection conn) throws Exception
    {
        // Only the override map is considered; its unset list and dynamic flag are not used.
        boolean updated = false;
        
        //
        // Collect all changed override attributes
        //----------------------------------------------------------------------------
        Object[] re1 = _getUpdatedAttributes(_jdbcOverrideParams, true);
        AttributeList dsBeanAttrs = (AttributeList)re1[0];
        
        if(dsBeanAttrs != null && dsBeanAttrs.size() > 0) 
        {
            if(_jdbcOverrideBean == null)
            {
                 // The override bean is created only when there are changes, so an untouched
                 // inherited data source never gets one.
                 _jdbcOverrideBean = JDBCUtils.createOverrideMBean(conn, _jdbcSystemDsOName);
            }
            
            _updateAttributes(conn, _jdbcOverrideBean, dsBeanAttrs);
            
            updated = true;
        }
        
        return updated ? 1 : 0;
    }
    
    private void _updateAttributes(MBeanServerConnection conn,
                                                       ObjectName mbean,
                                                       AttributeList attributes) throws Exception
    {
        // Attributes are set one call at a time, so an exception stops the loop with the earlier
        // attributes already set on the MBean.
        for (int i=0; i<attributes.size(); i++)
        {
            conn.setAttribute(mbean, (Attribute)attributes.get(i));
        }
    }
    
    /**
     * Just commit targets
     * @param conn
     * @param checkUpdated
     * @return
     * @throws Exception
     */
    public int commitTarget(MBeanServerConnection conn, boolean checkUpdated) throws Exception 
    {
        // With checkUpdated false the targets are always written; with true they are written only
        // when JDBCUtils.isSameTargetSet finds a different set, giving 1 or 0.
        try
        {
            int updated = 0;
            //
            // Update target info
            // change the target of data base version of the data source
            //------------------------------------------------------------------------------------
            if(!checkUpdated || !JDBCUtils.isSameTargetSet(_targets, _selectedTargets))
            {
                // The whole _selectedTargets array, which may be null, replaces the Targets
                // attribute of the system resource.
                Attribute attr = new Attribute("Targets", _selectedTargets);
                conn.setAttribute(_jdbcSystemDsOName, attr);
                updated = 1;
                
                if(s_log.isFineEnabled())
                {
                    try
                    {
                        // print out targets
                        if(_selectedTargets != null)
                        {
                            s_log.fine("Data soruce targeted to following targets:");
                            for(int i=0;i<_selectedTargets.length;i++)
                            {
                                s_log.fine(_selectedTargets[i].toString());
                            }
                        }
                    }
                    catch (Throwable e)
                    {
                        // ignore all error here
                    }
                }
            }
            return updated;
        }
        catch(Exception e)
        {
            throw e;
        }
    }
    
    /**
     * Create new data source
     * @param jdbcSystemDsOName
     * @param conn
     * @throws Exception
     */
    public void commitCreate(ObjectName jdbcSystemDsOName, MBeanServerConnection conn) throws Exception 
    {
        // The system resource must already exist under the given name, since its JDBCResource bean
        // is read before anything is written.
        if (s_log.isFineEnabled()) s_log.fine("commitCreate ## : creating data source : "+jdbcSystemDsOName);
        
        try 
        {     
            //
            // set corresponding name
            //========================================
            _jdbcSystemDsOName = jdbcSystemDsOName;
            // Resolves the beans of the new resource, which a template instance did not have until
            // now.
            _jdbcDSBean = (ObjectName) conn.getAttribute(_jdbcSystemDsOName, "JDBCResource");
            if (_jdbcDSBean == null) 
            {
                s_log.warning("JDBC Resource is null in JDBCSystemResource bean.");
                throw new IllegalArgumentException("JDBC Resource is null in JDBCSystemResource bean.");
            }
            
            // Throws IllegalArgumentException if any of the five child beans is missing, before
            // targets or attributes are written.
            _initDSBeans(conn);
            
            //
            // set targets
            //--------------------------
            if(isGlobalScope())
            {
                // Targets are written only for Global scope; isGlobalScope needs a scope bean set
                // through setScopeDataBean when the instance came from a template.
                Attribute attr = new Attribute("Targets", _selectedTargets);
                conn.setAttribute(_jdbcSystemDsOName, attr);
                if(s_log.isFineEnabled())
                {
                    try
                    {
                        // print out targets
                        if(_selectedTargets != null)
                        {
                            s_log.fine("commitCreate ## : Data soruce targeted to following targets:");
                            for(int i=0;i<_selectedTargets.length;i++)
                            {
                                s_log.fine(_selectedTargets[i].toString());
                            }
                        }
                    }
                    catch (Throwable e)
                    {
                        // ignore all error here
                    }
                }
            }
            else
            {
                s_log.fine("commitCreate ## : skip target setting for MT scoped data source");
            }            
            //
            // set data source type
            //---------------------------------
            JDBCUtils.setParameterStringValueFromInfoMap(_jdbcDataSource, "DatasourceType", JDBCUtils
                .convertToDSTypeStringInMBean(_dsType));
            
            //
            // update transaction option map 
            //-----------------------------------
            _updateTransOptionToDSParamMap(_jdbcDataSourceParams);
            
            //
            // setup all leaf level attributes
            //--------------------------------------------------------
            Object[] re1 = _getUpdatedAttributes(_jdbcDataSource,  true);           
            // Only the changed entries and their attribute lists are used here; the dynamic flags
            // and unset lists are ignored, and each bean is written through _updateAttributes.
            Object[] re2 = _getUpdatedAttributes(_jdbcDataSourceParams, true);
            Object[] re3 = _getUpdatedAttributes(_jdbcDriverParams, true);
            Object[] re4 = _getUpdatedAttributes(_jdbcConnectionPoolParams, true);
            Object[] re5 = _getUpdatedAttributes(_jdbcXAParams, true);
            Object[] re6 = _getUpdatedAttributes(_jdbcOracleParams, true);
            
            AttributeList dsBeanAttrs = (AttributeList)re1[0];
            AttributeList dsBeanParamAttrs = (AttributeList)re2[0];
            AttributeList driverParamAttrs = (AttributeList)re3[0];
            AttributeList connPoolParamAttrs = (AttributeList)re4[0];
            AttributeList xaParam = (AttributeList)re5[0];
            AttributeList oracleParam = (AttributeList)re6[0];
            
            //
            // commit data base version first
            // JDBCResource
            //------------------
            if(dsBeanAttrs != null && dsBeanAttrs.size() > 0) 
            {
                _updateAttributes(conn, _jdbcDSBean, dsBeanAttrs);
            }
            
            // JDBCDataSourceParams
            //--------------------------------------
            if(dsBeanParamAttrs != null && dsBeanParamAttrs.size() > 0) 
            {
                _updateAttributes(conn, _jdbcDSParamsBean, dsBeanParamAttrs);
            }
            
            // A proxy type writes only the descriptor bean and data source params, skipping the
            // driver, pool, XA and Oracle params and the properties.
            if(!JDBCUtils.isProxyDS(_dsType))
            {
                // JDBCDriverParameters
                //--------------------------------------
                if(driverParamAttrs != null && driverParamAttrs.size() > 0) 
                {
                    _updateAttributes(conn, _jdbcDriverParamsBean, driverParamAttrs);
                }
                
                // JDBCPoolParameters
                //--------------------------------------
                if(connPoolParamAttrs != null && connPoolParamAttrs.size() > 0) 
                {
                    _updateAttributes(conn, _jdbcConnectionPoolParamsBean, connPoolParamAttrs);
                }

                // xa : JDBCXAParamsBean
                //----------------------------------
                if(xaParam != null && xaParam.size() > 0) 
                {
                    _updateAttributes(conn, _jdbcXAParamsBean, xaParam);
                }
                
                // oracle : JDBCOracleParamsBean
                //----------------------------------
                if(oracleParam != null && oracleParam.size() > 0) 
                {
                    _updateAttributes(conn, _jdbcOracleParamsBean, oracleParam);
                }
               
                // properties
                //-----------------------------------
                if(_jdbcDriverParamsPropertyBean!=null)
                {
                    // Properties are created straight from the three lists; unlike commitEdit, no
                    // existing property bean is destroyed first.
                    _updateProperties(conn, _driverProperties, false);
                    _updateProperties(conn, _systemProperties, true);
                    _updateEncryptedProperties(conn, _encryptedProperties);
                }
            }
            
            // Name goes in last
            //---------------------------    
            Attribute attr = new Attribute("Name", _jdbcSystemDsOName.getKeyProperty("Name"));
            // Name is set after every other attribute, taken from the resource name's key property
            // rather than from the _jdbcDataSource map.
            conn.setAttribute(_jdbcDSBean, attr);
        } 
        catch (Exception e) 
        {
           throw e;
        }
    }  
    
    ////////////////////////////////
    //              SETTER      //
    ///////////////////////////////
    /**
     * Get the configured name of data source
     * @return
     */
    public String getName()
    {
        // A cached _name wins; otherwise the Name entry of the map is read and cached, which is
        // the path for template instances.
        if(_name != null)
        {
            return _name;
        }
        
        PropertyInfo entry = _jdbcDataSource.get("Name");
        if(entry != null)
        {
            _name = entry.getStringValue();
        }
        
        return _name;
    }
    
    public void setName(String data)
    {
        // Keeps the field, the tree label and the Name map entry in step, so the next commit sends
        // the new name.
        _name = data;
        setText(data);
        
        PropertyInfo info = _jdbcDataSource.get("Name");
        if(info!=null)
        {
            info.setStringValue(data);
        }
    }
    
    //////////////////////////////////////
    //   FETCHER: CORE PARAMETERS       //
    //////////////////////////////////////
    public String getJndiName()
    {
        return _jndiName;
    }

    public ObjectName[] getTargets()
    {
        return _targets;
    }

    public List<SelectItem> getTargetsAll()
    {
        return _targetsAll;
    }
    
    public String getDsType()
    {
        return _dsType;
    }
    
    public String getDsTypeDisplayString()
    {
        return _dsTypeDisplayString;
    }

    public String getAlgorithmType()
    {
        return _algorithmType;
    }

    public String getPrefetchEnabled()
    {
        return _prefetchEnabled;
    }

    public String getPrefetchSize()
    {
        return _prefetchSize;
    }

    public String getChunkSize()
    {
        return _chunkSize;
    }

    public String getTags()
    {
        return _tags;
    }

    public String getDriverClass()
    {
        return _driverClass;
    }

    public void setDriverClass(String driverClass)
    {
        // Keeps the field and the DriverName map entry in step; isOracleDS and isXaDriver read the
        // field.
        this._driverClass = driverClass;
        JDBCUtils.setParameterStringValueFromInfoMap(_jdbcDriverParams, 
            "DriverName", _driverClass);
    }

    public ObjectName[] getSelectedTargets()
    {
        return _selectedTargets;
    }

    public void setSelectedTargets(ObjectName[] data)
    {
        // Supplying a different set here is what lets commitTarget detect a change.
        _selectedTargets = data;
    }
    
    public boolean isOracleDS()
    {
        return JDBCUtils.isOracleDriver(_driverClass);
    }
    
    public boolean isXaDriver()
    {
        // The result depends on both the driver class and the associated driver info, and it
        // steers the transaction option defaults and the protocol written at commit.
        return JDBCUtils.isXADriver(_driverClass, _associatedDriverInfo);
    }
    
    //////////////////////////////////////
    //    FETCHER:  DATA HOLDER        //
    //////////////////////////////////////
    public Map<String, Boolean> getTransOptionMap()
    {
        // Returns the live map the UI edits, or null when no GlobalTransactionsProtocol entry was
        // found.
        return _transOptionMap;
    }
    
    public Map<String, PropertyInfo> getDsAttributeInfo()
    {
        // These getters return the live maps and lists, so UI edits to them are what the commit
        // methods later send.
        return _jdbcDataSource;
    }
    
    public Map<String, PropertyInfo> getDsParamAttributeInfo()
    {
        return _jdbcDataSourceParams;
    }
    
    public Map<String, PropertyInfo> getConnectionPoolParamAttributeInfo()
    {
        return _jdbcConnectionPoolParams;
    }
    
    public Map<String, PropertyInfo> getDriverParamAttributeInfo()
    {
        return _jdbcDriverParams;
    }
    
    public Map<String, PropertyInfo> getXaParamAttributeInfo()
    {
        return _jdbcXAParams;
    }
    
    public Map<String, PropertyInfo> getOracleParamAttributeInfo()
    {
        return _jdbcOracleParams;
    }
    
    public Map<String, PropertyInfo> getJdbcOverrideAttributeInfo()
    {
        return _jdbcOverrideParams;
    }
    
    public DSInfoDiagnosticsBean getDsInfoDiagnosticsParamBean()
    {
        return _jdbcDiagnosticsParams;
    }
    
    public List<Map<String, Object>> getDriverProperties()
    {
        return _driverProperties;
    }

    public List<Map<String, Object>> getSystemProperties()
    {
        return _systemProperties;
    }
    
    public List<Map<String, Object>> getEncryptedProperties()
    {
        return _encryptedProperties;
    }
    
    //////////////////////////////////////
    //  URL PARAMETER INPUT & OUTPUT    //
    //////////////////////////////////////
    protected void _setUrlToDsParameter(String url)
    {
        if(_jdbcDriverParams == null)
        {
            s_log.warning("Unexpected error occurred while setting URL. The _jdbcDriverParams is null");
            return;
        }
        
        // A missing Url entry, as after a simple init, logs a warning and leaves the URL unset.
        PropertyInfo info = _jdbcDriverParams.get("Url");
        
        if(info == null)
        {
            s_log.warning("Unexpected error occurred while setting URL. No url attribute found in _jdbcDriverParams.");
            return;
        }
        
        info.setStringValue(url);
    }
    
    //////////////////////////////////////
    //  PROPERTY OPERATION             //
    //////////////////////////////////////
    protected Map<String, Object> _addPropertiesEntry(List<Map<String, Object>> properties, String name, String value, boolean autoAdded, boolean replace)
    {
        // With replace true, the first entry with an equal non-null name is overwritten in place;
        // otherwise a new entry is appended even if the name already exists, and a null list
        // returns null.
        if(properties != null)
        {   
            Map<String, Object> entryFound = null;
            
            // Every field is rewritten on either path, including a fresh Key and Existing* equal
            // to the new values, so the entry then compares as unchanged in _isPropertiesChanged.
            if(replace)
            {
                for(int i=0;i<properties.size();i++)
                {
                    Map<String, Object> entry = properties.get(i);
                    
                    String pname = (String)entry.get("Name");
                    if(pname != null 
                        && name != null 
                        && pname.equals(name))
                    {
                         entryFound = entry;
                         break;
                    }
                }
            } 
            
            Map<String, Object> entry = (entryFound == null) ? new HashMap<String, Object>() : entryFound;
            
            entry.put("Name", name);
            entry.put("Value", value);
            entry.put("Key", _getKey());
            entry.put("ExistingValue", value);
            entry.put("ExistingName", name);
            entry.put("AutoAdded",  Boolean.toString(autoAdded));
                        
            if(entryFound == null)
            {
                properties.add(entry);
            }
            
            return entry;
        }
        
        return null;
    }
    
    protected boolean _removePropertiesEntry(List<Map<String, Object>> properties, String propKey)
    {
        // Removes only the first entry whose Key equals propKey, returning true if one was removed
        // and false for a null list or no match.
        if(properties != null)
        {
            for(int i=0;i<properties.size();i++)
            {
                Map<String, Object> entry = properties.get(i);
                
                String key = (String)entry.get("Key");
                if(key!= null 
                    && propKey != null 
                    && propKey.equals(key))
                {
                     properties.remove(i);
                     return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     *  Analogous to _addPropertiesEntry, this is only to get a new Map back
     *  
     * @return
     */
    public Map<String, Object> getNewPropertiesEntry()
    {
        // The entry is not added to any list and has no AutoAdded key; callers pass it to
        // addEncryptedPropertiesEntry to store it.
        Map<String, Object> entry = new HashMap<String, Object>();
        
        entry.put("Name", "");
        entry.put("Value", "");
        entry.put("Key", _getKey());
        entry.put("ExistingValue", "");
        entry.put("ExistingName", "");
        
        return entry;
    }
    
    public Map<String, Object> getEncryptedPropertiesEntryWrokingCopy(String propKey)
    {
        if(_encryptedProperties == null)
        {
            return null;
        }
        
        // An entry matches when GeneralUtil.valueChanged reports its Key as unchanged against
        // propKey.
        for(int i=0;i<_encryptedProperties.size();i++)
        {
            Map<String, Object> entry = _encryptedProperties.get(i);
            String key1 = (String)entry.get("Key");
            
            //
            // find the propKey
            if(!GeneralUtil.valueChanged(key1, propKey))
            {
                // result is the very entry held in the list, so the first three puts store the
                // same values again, AutoAdded becomes Boolean.FALSE, and later caller edits land
                // in the list directly.
                Map<String, Object> result = _encryptedProperties.get(i);
                
                result.put("Name", entry.get("Name"));
                result.put("Value" , entry.get("Value"));
                result.put("EncryptedValueConfirm", entry.get("EncryptedValueConfirm"));
                result.put("AutoAdded", Boolean.FALSE);
                
                return result;
            }
        }
        
        return null;
    }
    
    public void addDriverPropertiesEntry()
    {
        // Adds a blank entry and sets the flag so commitEdit rewrites the properties; an entry
        // still blank at commit is skipped because its name is empty.
        _addPropertiesEntry(_driverProperties, "", "", false, false);
        _propertiesAddedOrDeleted = true;
    }
    
    public void deleteDriverPropertiesEntry(String propKey)
    {
        if(propKey == null)
        {
            return;
        }
        
        // The flag is set even when no entry has the given key.
        _removePropertiesEntry(_driverProperties, propKey);
        _propertiesAddedOrDeleted = true;
    }
    
    public void addSystemPropertiesEntry()
    {
        _addPropertiesEntry(_systemProperties, "", "", false, false);
        _propertiesAddedOrDeleted = true;
    }
    
    public void deleteSystemPropertiesEntry(String propKey)
    {
        if(propKey == null)
        {
            return;
        }
        
        _removePropertiesEntry(_systemProperties, propKey);
        _propertiesAddedOrDeleted = true;
    }
    
    public void updateEncryptedPropertiesEntry(Map<String, Object> entryWorkingCopy)
    {
        if(entryWorkingCopy == null)
        {
            return;
        }
        
        String name = (String)entryWorkingCopy.get("Name");
        String value = (String)entryWorkingCopy.get("Value");
        String existingName = (String)entryWorkingCopy.get("ExistingName");
        String existingValue = (String)entryWorkingCopy.get("ExistingValue");
        String confirmValue = (String)entryWorkingCopy.get("EncryptedValueConfirm");
        
        // Entries are matched by the new Name, so if the name was edited no entry matches and a
        // new one is appended; restoring ExistingValue from the working copy lets
        // _updateEncryptedProperties tell whether the value changed.
        Map<String, Object> entry = _addPropertiesEntry(_encryptedProperties, name, value, false, true);
        entry.put("ExistingValue", existingValue);
        entry.put("ExistingName", existingName);
        entry.put("EncryptedValueConfirm", confirmValue);
        
        _propertiesAddedOrDeleted = true;
    }
    
    public void addEncryptedPropertiesEntry(Map<String, Object> newEntry)
    {
        if(newEntry == null)
        {
            return;
        }
        
        String name = (String)newEntry.get("Name");
        String value = (String)newEntry.get("Value");
        String existingName = (String)newEntry.get("ExistingName");
        String existingValue = (String)newEntry.get("ExistingValue");
        String confirmValue = (String)newEntry.get("EncryptedValueConfirm");
        
        // Always appends, without a name match, and keeps the caller's Existing* values rather
        // than the new ones.
        Map<String, Object> entry = _addPropertiesEntry(_encryptedProperties, name, value, false, false);
        entry.put("ExistingValue", existingValue);
        entry.put("ExistingName", existingName);
        entry.put("EncryptedValueConfirm", confirmValue);
        
        _propertiesAddedOrDeleted = true;
    }
    
    public void deleteEncryptedPropertiesEntry(String propKey)
    {
        if(propKey == null)
        {
            return;
        }
        
        _removePropertiesEntry(_encryptedProperties, propKey);
        _propertiesAddedOrDeleted = true;
    }
    
    //////////////////////////////////////
    //  OBJECT REFERENCE               //
    //////////////////////////////////////
    public ObjectName getJdbcSystemDSBean()
    {
        return _jdbcSystemDsOName;
    }
    
    public String getJdbcSystemDSBeanString()
    {
       // Requires _jdbcSystemDsOName to be set, which holds after the first constructor or after
       // commitCreate.
       return _jdbcSystemDsOName.toString();
    }
    
    ///////////////////////////////
    // NLS HELPER                //
    ///////////////////////////////
    public String getLocalizedMessage(String msgId)
    {
        String message = null;
        
        // Returns msgId itself only when no bundle is loaded; an id missing from a loaded bundle
        // makes getString throw MissingResourceException.
        if(_rb!=null)
            message = _rb.getString(msgId);
        else
            message = msgId;
        
        return message;
    }
    
    //////////////////////////////////////
    //       GENERIC DS RELATED        //
    ///////////////////////////////////
    public Map<String, Object> getAssociatedDriverInfo()
    {
        return _associatedDriverInfo;
    }
    
    public void setAssociatedDriverInfo(Map<String, Object> selectedDriverInfo)
    {
        // reject unexpected null value
        if(selectedDriverInfo != null)
        {
            // A null argument keeps the previous driver info.
            _associatedDriverInfo = selectedDriverInfo;
        }
    }
    
    public void driverChanged(Map<String, Object> selectedDriverInfo)
    {
        // The driver info is stored first so that isXaDriver already sees the new driver when
        // _initParametersBySelectedDriverInfo rebuilds the options; the reset then clears the old
        // URL, credentials and auto-added properties.
        setAssociatedDriverInfo(selectedDriverInfo);
        
        if(selectedDriverInfo != null)
        {
            // resets the driver-specific parameters,
            // e.g. driver class, db port and test-sql, and the transaction options
            _initParametersBySelectedDriverInfo(selectedDriverInfo);

            // reset database connection and driver specific settings
            _resetDriverSpecificSettings(); 
        }
    }
    
    public void generatingUrl(Map<String, Object> selectedDriverEntry) throws Exception
    {
        if(selectedDriverEntry == null)
        {
            s_log.warning("Unexpected error occurred while generating URL. No Driver selected.");
            return;
        }
        
        // The selected entry is a map holding "urlHelper" and, optionally, "additionalProps"; a
        // missing helper or driver info logs a warning and returns without changing anything.
        JDBCURLHelper urlHelper = (JDBCURLHelper)selectedDriverEntry.get("urlHelper");
        if(urlHelper == null)
        {
            s_log.warning("Unexpected error occurred while generating URL. No URLHelper found.");
            return;
        }
        
        JDBCDriverInfo driverInfo = urlHelper.getJDBCInfo();
        
        if(driverInfo == null)
        {
            s_log.warning("Unexpected error occurred while generating URL. No driverInfo found.");
            return;
        }
        
        // compute URL 
        try
        {
            // no special handling for resource group template scope
            if(isResourceGroupTemplateScope())
            {
            }
        
            //if present, get dbHostName, port and dbName from DB Properties
            if(getDbHostName()!=null)
            {driverInfo.setDbmsHost(getDbHostName());}
            
            // Only non-null fields are copied into the driver info, so the empty strings that
            // _resetDriverSpecificSettings leaves are copied as well.
            if(getDbPort()!=null)
            {driverInfo.setDbmsPort(getDbPort());}
            
            if(getDbName()!=null)
            {driverInfo.setDbmsName(getDbName());}
            
            if(getUserName()!= null)
            {driverInfo.setUserName(getUserName());}
            
            if(getPassword()!=null)
            {driverInfo.setPassword(getPassword());}
            
            // set all additional props.
            List<Map<String, Object>> additionalPropList = (List<Map<String, Object>>)selectedDriverEntry.get("additionalProps");
            if(additionalPropList!=null && additionalPropList.size()>0)
            {
                for(int i=0;i<additionalPropList.size();i++)
                {
                    Map<String, Object> additionalPropEntry = additionalPropList.get(i);
                    // Each additional property needs a non-null "attributeInfo"; its trimmed value
                    // is pushed into that attribute before the helper builds the URL.
                    JDBCDriverAttribute attrInfo = (JDBCDriverAttribute)additionalPropEntry.get("attributeInfo");
                    String name = (String)additionalPropEntry.get("name");
                    String value = (String)additionalPropEntry.get("value");
                    attrInfo.setValue(value==null? value : value.trim());
                }
            }
            
            // For a UCP type the helper's URL is not stored, but its properties are still taken.
            if(!JDBCUtils.isUcpDS(_dsType)) //skip URL setting for UCP DS
            {
                String url = urlHelper.getURL();
                _setUrlToDsParameter(url);
            }
             
            // set driver property info
            Properties properties = urlHelper.getProperties();
            // Each helper property is added with AutoAdded true and replace true, so generating
            // again overwrites the same names instead of duplicating them, and a driver change
            // removes them.
            if(properties != null)
            {
                Set<String> names  = properties.stringPropertyNames();
                if(names != null)
                {
                    for(Iterator iter=names.iterator();iter.hasNext();)
                    {
                        String name = (String)iter.next();
                        if(GeneralUtil.isEmpty(name))
                        {
                            continue;
                        }
                        
                        String value = properties.getProperty(name);
                        _addPropertiesEntry(_driverProperties, name, value, true, true);
                    }
                }
                
            }
        }
        catch (Exception e)
        {
            s_log.warning("Unexpected error occurred while generating URL", e);
            throw e;
        }
    }
    
    ////////////////////////////////////
    //          URL AND USER NAME
    ////////////////////////////////////
    public String getUrl()
    {
        // Returns null when the driver params map has no Url entry, as after a simple init.
        PropertyInfo info = _jdbcDriverParams.get("Url");
        if(info == null)
        {
            return null;
        }
        else 
        {
            return info.getStringValue();
        }
    }
    
    public String getUserName()
    {
        return _userName;
    }
    
    public void setUserName(String data)
    {
        // The trimmed name stays in this field and reaches the server only through generatingUrl
        // or the override User entry.
        _userName = (data==null? data: data.trim());
    }
    
    ////////////////////////////////////
    //          PASSWORD
    ///////////////////////////////
    public String getPassword()
    {
        PropertyInfo info = _jdbcDriverParams.get("Password");
        if(info == null)
        {
            return null;
        }
        else 
        {
            return info.getStringValue();
        }
    }
    
    public void setPassword(String data)
    {
        // When the driver params map lacks a Password entry, the value is silently dropped.
        PropertyInfo info = _jdbcDriverParams.get("Password");
        if(info == null)
        {
            return ;
        }
        else 
        {
            info.setStringValue(data);
        }
    }
    
    public boolean isPasswordChanged()
    {
        PropertyInfo info;
        // For an inherited data source the change check uses the override entry, which may be the
        // same object as the driver params entry when no override bean exists.
        if(!isInherited())
        {
            info = _jdbcDriverParams.get("Password");
        }
        else
        {
            info = _jdbcOverrideParams.get("Password");
        }
        
        if(info == null)
        {
            return false;
        }
        else 
        {
            return info.isValueChanged();
        }
    }
    
    public String getPasswordConfirm()
    {
        return _dbpasswordConfirm;
    }
    
    public void setPasswordConfirm(String data)
    {
        _dbpasswordConfirm = data;
    }

    ////////////////////////////////////
    //          HOST NAME
    ///////////////////////////////////
    public String getDbHostName()
    {
        return _dbHostName;
    }
    
    public void setDbHostName(String data)
    {
        _dbHostName = (data==null? data: data.trim());
    }
    
    ////////////////////////////////////
    //          PORT
    ///////////////////////////////////
    public String getDbPort()
    {
        return _dbPort;
    }
    
    public void setDbPort(String data)
    {   
        _dbPort = (data==null? data: data.trim());
    }
    
    ////////////////////////////////////
    //          DATABASE NAME
    ///////////////////////////////////
    public String getDbName()
    {
        return _dbName;
    }
    
    public void setDbName(String data)
    {
        _dbName = (data==null? data: data.trim());
    }
    
    
    ////////////////////////////////////
    //          WALLET PASSWORD
    ///////////////////////////////////
    public String getWalletPassword()
    {
        Map<String, PropertyInfo> oracleParamInfo = getOracleParamAttributeInfo();
        // The wallet password is the OnsWalletPassword attribute of the Oracle params map, read
        // and written through JDBCUtils helpers.
        return JDBCUtils.getParameterStringValueFromInfoMap(oracleParamInfo, "OnsWalletPassword");
    }

    public void setWalletPassword(String data)
    {   
        Map<String, PropertyInfo> oracleParamInfo = getOracleParamAttributeInfo();
        JDBCUtils.setParameterStringValueFromInfoMap(oracleParamInfo, "OnsWalletPassword", data);
    }
    
    ////////////////////////////////////
    //          WALLET PASSWORD CONFIRM
    ///////////////////////////////////
    public String getWalletPasswordConfirm()
    {
        return _walletPasswordConfirm;
    }
    
    public void setWalletPasswordConfirm(String data)
    {
        _walletPasswordConfirm = data;
    }

    // -------------------------------------------------------------------
    // scoping related
    // -------------------------------------------------------------------
    public String getScopeType()
    {
        // Without a scope bean these display getters return "" instead of failing.
        return getScopeDataBean() == null ? "" : getScopeDataBean().getSelectedScopeDisplayType();
    }

    public String getScopeName()
    {
        return getScopeDataBean() == null ? "" : getScopeDataBean().getSelectedScopeName();
    }

    public String getScopePartitionName()
    {
        return getScopeDataBean() == null ? "" : getScopeDataBean().getSelectedScopePartitionName();
    }

    public boolean isGlobalScope()
    {
        // Unlike the display getters, the scope type checks dereference the scope bean directly,
        // so it must be set first.
        return "Global".equals(this.getScopeDataBean().getSelectedScopeType());
    }

    public boolean isResourceGroupScope()
    {
        final String type = this.getScopeDataBean().getSelectedScopeType();
        // The scope type strings are compared exactly as written, spelling included.
        return "ResouerceGroupInPartition".equals(type) || "ResouerceGroupAtDomain".equals(type);     
    }
    
    public boolean isGlobalResourceGroupScope()
    {
        final String type = this.getScopeDataBean().getSelectedScopeType();
        return "ResouerceGroupAtDomain".equals(type) ;   
    }
    
    public boolean isPartitionResourceGroupScope()
    {
        final String type = this.getScopeDataBean().getSelectedScopeType();
        return "ResouerceGroupInPartition".equals(type) ;   
    }
   
    public boolean isResourceGroupTemplateScope(){
        return "ResouerceGroupTemplate".equals(this.getScopeDataBean().getSelectedScopeType());
    }

    public String getScopeLongName()
    {
        return getScopeDataBean() == null ? "" : getScopeDataBean().getSelectedScopeDisplayName();
    }
    
    /**
     * Fixed at construction and never changed afterwards; a template instance always reports
     * false.
     */
    public boolean isInherited()
    {
        return _isInherited;
    }    
}
