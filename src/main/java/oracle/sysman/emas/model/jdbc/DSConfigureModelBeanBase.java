/*
 * Base for the data-source configuration model beans. It builds the tree of deployment targets,
 * copies the chosen targets into the DSInfo that subclasses return from getDsInfo(), and follows
 * the chosen database type and driver through a DSDriverInfoManager. It also tests a JDBC
 * connection and checks new data-source and JNDI names. The database type, driver key, driver
 * select list, test-button flag and system data-source map are cached in fields. Each setter
 * clears the caches that depend on it, so the next getter works them out again.
 * _dsDriverInfoManager is never assigned here and must be set before any driver method runs.
 */
package oracle.sysman.emas.model.jdbc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.faces.model.SelectItem;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.browser.JMXUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public abstract class DSConfigureModelBeanBase extends DSModelBeanBase implements DSModelBean
{
    /**
     * The logger is registered under DSModelBeanBase, so the logging settings for that name also
     * control the messages from this class.
     */
    private static LoggerWrapper s_log = LoggerWrapper.getLogger(DSModelBeanBase.class);

    public static final String PROPERTY_OBJECTNAME = "property_objectname";

    /**
     * Stays null until _initTargegtSelects runs, and getTargetSelects returns it as it is.
     */
    protected List<AbstractTreeNode> _targetSelects = null;

    /**
     * the selected targets, the data structure is List<AbstractTreeNode>
     * */
    protected List<AbstractTreeNode> _selectedTargets = new ArrayList<AbstractTreeNode>();

    /**
     * Maps each system data source name to its MBean name. validateDSName fills it lazily and then
     * reuses it for the life of the bean.
     */
    protected Map<String, ObjectName> _systemDSList = null;

    /**
     * The driver info manager and the selected driver entry.
     */
    protected DSDriverInfoManager _dsDriverInfoManager;
    /**
     * Driver description with the keys read below: "name" (the database type), "key", "urlHelper"
     * and "driverInfo".
     */
    protected Map<String, Object> _selectedDriverEntry = null;
    /**
     * Cache for the driver list of the current database type; null means it is rebuilt on the next
     * get.
     */
    protected List<SelectItem> _driverSelectsForSelectedDB;

    protected String _selectedDBType;
    protected String _selectedDriverKey;

    /**
     * Only stored and returned here.
     */
    protected String _parentScopeMBeanName;

    public DSConfigureModelBeanBase()
    {
        if (s_log.isDebugEnabled())
            s_log.debug("DSModelBeanBase created." + this);
    }

    @Override
    public void initializeData()
    {
        super.initializeData();
        // Clears the cached button state so that the next call to isTestConnectionButtonEnabled
        // works it out again.
        _testConnectionButtonEnabled = null;
    }

    protected void _initTargegtSelects(boolean useContextAsPreselected)
    {
        ObjectName[] preselected = null;

        // When the context is not used, the targets already stored in the DSInfo are preselected.
        // Otherwise preselected stays null, so _findDeploymentTarget takes the target from the
        // page context.
        if (!useContextAsPreselected)
        {
            DSInfo dsInfo = getDsInfo();
            if (dsInfo != null)
                preselected = dsInfo.getSelectedTargets();
        }

        _targetSelects = _findDeploymentTarget(preselected, useContextAsPreselected);
    }

    @Override
    abstract public DSInfo getDsInfo();

    @Override
    public void setSelectedTargets(List<AbstractTreeNode> selectedTargets)
    {
        // Copies the caller's entries into the bean's own list, so later changes to the caller's
        // list do not reach this bean.
        _selectedTargets.clear();
        if (selectedTargets != null)
            _selectedTargets.addAll(selectedTargets);

        DSInfo dsInfo = getDsInfo();
        if (dsInfo != null)
        {
            // Collects each node's "ObjectName" property and skips null nodes and nodes without
            // one. For example, three nodes of which one has no ObjectName give an array of two.
            List<ObjectName> selectedONamse = new ArrayList<ObjectName>();
            for (int i = 0; i < _selectedTargets.size(); i++)
            {
                AbstractTreeNode targetNode = _selectedTargets.get(i);
                if (targetNode != null)
                {
                    ObjectName targetOName = (ObjectName) targetNode.getProperty("ObjectName");
                    if (targetOName != null)
                        selectedONamse.add(targetOName);
                }
            }
            ObjectName[] selectedTargetsObj = selectedONamse.toArray(new ObjectName[0]);
            dsInfo.setSelectedTargets(selectedTargetsObj);
        }
    }

    @Override
    public List<AbstractTreeNode> getTargetSelects()
    {
        return _targetSelects;
    }

    public String getSelectedDbTypeWithDefault()
    {
        // Returns the type set earlier. If none was set, it falls back to the driver entry's
        // "name", or to "Oracle" when there is no entry, and stores the result so that
        // getSelectedDbType sees it too. An entry without a "name" yields null, and the fallback
        // runs again next time.
        if (_selectedDBType != null)
            return _selectedDBType;
        Map<String, Object> selectedDriverEntry = _selectedDriverEntry;
        _selectedDBType = (selectedDriverEntry == null ? "Oracle" : (String) selectedDriverEntry.get("name"));
        return _selectedDBType;
    }

    /**
     * The getter for _selectedDBType.
     *
     * @return The current _selectedDBType.
     */
    @Override
    public String getSelectedDbType()
    {
        return _selectedDBType;
    }

    /**
     * The setter for _selectedDBType changed event.
     *
     * @param selectedDBType The new DbType.
     */
    @Override
    public void setSelectedDbType(String selectedDBType)
    {
        _selectedDBType = selectedDBType;

        // reset driver selects to null, will reinitialize driver key list box when get selects;
        _selectedDriverKey = null;
        _driverSelectsForSelectedDB = null;
    }


    /**
     * The getter for _driverSelectsForSelectedDB.
     *
     * @return The current _driverSelectsForSelectedDB.
     */
    @Override
    public List<SelectItem> getDriverSelectsForSelectedDBType()
    {
        if (_driverSelectsForSelectedDB != null)
            return _driverSelectsForSelectedDB;

        String selectedDBType = getSelectedDbTypeWithDefault();
        // Null when the driver entry has no "name"; the cache stays null in that case.
        if (selectedDBType == null)
            return null;

        _driverSelectsForSelectedDB = _dsDriverInfoManager.getDriverSelectsForSelectedDBType(selectedDBType);

        // Picks a default driver only when none is chosen. For example, if the manager returns
        // drivers A and B for "Oracle" and no key is set, the key becomes A's value.
        if ((_driverSelectsForSelectedDB != null) && (_driverSelectsForSelectedDB.size() > 0)
            && (_selectedDriverKey == null))
            _selectedDriverKey = (String) _driverSelectsForSelectedDB.get(0).getValue();

        return _driverSelectsForSelectedDB;
    }

    /**
     * The getter for the _selectedDriverKey.
     * It is called when initializing the selected driver name.
     *
     * @return The key of the selected driver.
     */
    @Override
    public String getSelectedDriver()
    {
        if (_selectedDriverKey != null)
            return _selectedDriverKey;
        Map<String, Object> selectedDriverEntry = _selectedDriverEntry;
        // Takes the entry's "key" only when the entry's "name" equals the current database type.
        // Otherwise the key stays null. If the type was itself just taken from this entry by the
        // default, the two always match.
        if (selectedDriverEntry != null)
        {

            String dbType = (String) selectedDriverEntry.get("name");

            String selectedDbType = getSelectedDbTypeWithDefault();
            if ((dbType != null) && (selectedDbType != null) && (selectedDbType.equals(dbType)))
            {
                _selectedDriverKey = (String) selectedDriverEntry.get("key");
            }
        }

        return _selectedDriverKey;
    }


    /**
     * The setter for _selectedDriverKey.
     *
     * @param newDriverKey The key of the new driver.
     */
    @Override
    public void setSelectedDriver(String newDriverKey)
    {
        _selectedDriverKey = newDriverKey;

        // Looks up the full entry for the key and hands it to the DSInfo. It leaves the database
        // type and the driver list cache as they are.
        _selectedDriverEntry = _dsDriverInfoManager.getJDBCDriverInfoByKey(newDriverKey);

        DSInfo dsInfo = getDsInfo();
        if (dsInfo != null)
            dsInfo.driverChanged(_selectedDriverEntry);
    }

    /**
     * Callback to set the selected driver entry based on the driver name.
     *
     * @param newDriverName The name of the selected driver.
     */
    @Override
    public void driverValueChanged(String newDriverName)
    {
        _selectedDriverEntry = _dsDriverInfoManager.getJDBCDriverInfoByDriverName(newDriverName);

        DSInfo dsInfo = getDsInfo();
        if (dsInfo != null)
            dsInfo.driverChanged(_selectedDriverEntry);

        // Cleared after the lookup, so that the getters later work out the type from the entry's
        // "name" and the key from its "key".
        _selectedDriverKey = null;
        _selectedDBType = null;
        _driverSelectsForSelectedDB = null;
    }

    @Override
    public Map<String, Object> getSelectedDriverEntry()
    {
        return _selectedDriverEntry;
    }

    /**
     * Getter for _driverSelectEnabled.
     *
     * @return The Enable value.
     */
    @Override
    public boolean isDriverSelectEnabled()
    {
        return _dsDriverInfoManager.isDriverSelectEnabled();
    }

    /**
     * Getter for getIsGeneratingUrlEnabled.
     * <p>
     * Enable when the urlHelper and driverInfo are both present in the driver
     * entry.
     *
     * @return The Enable value.
     */
    @Override
    public boolean isGeneratingUrlEnabled()
    {
        // True only when the entry exists and both its "urlHelper" and "driverInfo" values are
        // non-null.
        return ((_selectedDriverEntry != null) && (_selectedDriverEntry.get("urlHelper") != null) && (_selectedDriverEntry
            .get("driverInfo") != null));
    }

    /**
     * The getter for the _dbTypeSelects.
     *
     * @return The specific DbType select list.
     */
    @Override
    public List<SelectItem> getDbTypeSelects()
    {
        return _dsDriverInfoManager.getDbTypeSelects();
    }

    public String getParentScopeMBeanName()
    {
        return _parentScopeMBeanName;
    }

    public void setParentScopeMBeanName(String parentScopeMBeanName)
    {
        this._parentScopeMBeanName = parentScopeMBeanName;
    }

    /**
     * submit, cancel, revert and generatingUrl do nothing here, and submit always returns 0.
     */
    @Override
    public int submit(Object obj) throws Exception
    {
        return 0;
    }

    @Override
    public void cancel() throws Exception
    {
    }

    @Override
    public void revert() throws Exception
    {
    }

    @Override
    public void generatingUrl() throws Exception
    {
    }

    private List<AbstractTreeNode> _findDeploymentTarget(ObjectName[] preselected, boolean useContextAsPreselected)
    {
        List<AbstractTreeNode> roots = new ArrayList<AbstractTreeNode>();
        try
        {
            TargetManager mgr = TargetManager.getInstance();
            // The context target is used only when nothing is preselected, the caller asked for
            // it, and the context target type is not "weblogic_domain".
            if (((preselected == null) || (preselected.length == 0)) && useContextAsPreselected
                && !"weblogic_domain".equals(getTargetType()))
            {
                TargetInstance ti = mgr.getTargetInstance(getTargetName(), getTargetType());
                if (ti != null)
                {
                    // Maps the target's "ObjectName" property to its configuration MBean name,
                    // which becomes the only preselected entry.
                    String contextTargetOName = ti.getProperty("ObjectName");
                    ObjectName oName = WLSUtils.getConfigMBeanName(JMXUtil.getObjectNameFromString(contextTargetOName));
                    if (contextTargetOName != null)
                        preselected = new ObjectName[]{oName};
                }
            }
            // Builds the tree from the edit MBean connection and the connection returned by
            // getMasConn().
            roots = TargetUtils.findDeploymentTarget(preselected, getEditMBeanConnection(), getMasConn());

        } catch (Exception e)
        {
            // On any exception the failure is logged, and the empty list created at the start is
            // returned.
            s_log.warn("Exception occured while building targe tree.", e);
        }

        return roots;
    }

    /**
     * null means not yet worked out. True or false holds the cached answer until initializeData
     * clears it.
     */
    private Boolean _testConnectionButtonEnabled = null;

    public boolean isTestConnectionButtonEnabled()
    {
        if (_testConnectionButtonEnabled == null)
            _testConnectionButtonEnabled = _isTestConnectionButtonEnabled();

        return _testConnectionButtonEnabled;
    }

    /**
     * Hook for subclasses; the default always enables the button.
     */
    protected boolean _isTestConnectionButtonEnabled()
    {
        return true;
    }

    public String getTestConnectionButtonInlineHelp()
    {
        // The inline help text is chosen to match the button's current state.
        if (isTestConnectionButtonEnabled())
            return getLocalizedMessage("TEST_DB_CONN_BTN_DESC");
        else
            return getLocalizedMessage("TEST_DB_CONN_BTN_DIS_DESC");
    }

    public void passwordValueChanged()
    {
        // Turns the button on once the password is edited; it has no effect when the button is
        // already on.
        if (!_testConnectionButtonEnabled)
            _testConnectionButtonEnabled = true;
    }

    @Override
    public void testDBConnection() throws Exception
    {
        String driverName = null;
        String url = null;
        String userName = null;
        String password = null;
        byte[] passwordBytes = null;
        String testSQL = null;
        Properties properties = new Properties();

        Map<String, PropertyInfo> driverParamInfo = getDsInfo().getDriverParamAttributeInfo();

        // The driver name always comes from the driver parameters, even for an inherited data
        // source.
        driverName = JDBCUtils.getParameterStringValueFromInfoMap(driverParamInfo, "DriverName");

        // Inherited data sources use the keys "User" and "URL" in the override map. Otherwise the
        // key is "Url" in the driver parameters, and the user comes from getUserName().
        if (getDsInfo().isInherited())
        {
            // inherited data sources read user, URL and password from the JDBC override attributes
            driverParamInfo = getDsInfo().getJdbcOverrideAttributeInfo();
            userName = JDBCUtils.getParameterStringValueFromInfoMap(driverParamInfo, "User");
            url = JDBCUtils.getParameterStringValueFromInfoMap(driverParamInfo, "URL");
        } else
        {
            driverParamInfo = getDsInfo().getDriverParamAttributeInfo();
            userName = getDsInfo().getUserName();
            url = JDBCUtils.getParameterStringValueFromInfoMap(driverParamInfo, "Url");
        }

        // Read from whichever map the branch above chose last, so an inherited data source takes
        // its password from the override attributes.
        PropertyInfo passwordInfo = driverParamInfo.get("Password");

        // A newly typed password is used as a string. Otherwise the stored value is taken as
        // bytes.
        if (passwordInfo.isValueChanged())
            password = passwordInfo.getStringValue();
        else
            passwordBytes = (byte[]) passwordInfo.getExistingObject();

        if (s_log.isDebugEnabled())
            s_log.debug("DSConfigurationModelBean testDBConnection ##  passwordInfo.isValueChanged() = "
                + passwordInfo.isValueChanged());

        List<Map<String, Object>> driverProps = getDsInfo().getDriverProperties();
        if (driverProps != null)
        {
            // Driver properties with an empty name are skipped, and a later entry with the same
            // name replaces an earlier one.
            for (int i = 0; i < driverProps.size(); i++)
            {
                Map<String, Object> prop = driverProps.get(i);
                String key = (String) prop.get("Name");
                String value = (String) prop.get("Value");

                if (!GeneralUtil.isEmpty(key))
                    properties.put(key, value);
            }
        }

        Map<String, PropertyInfo> cpParamInfo = getDsInfo().getConnectionPoolParamAttributeInfo();
        // The test SQL comes from the pool's "TestTableName" attribute.
        PropertyInfo testTabelInfo = cpParamInfo.get("TestTableName");
        if (testTabelInfo != null)
            testSQL = testTabelInfo.getStringValue();

        // Checked in this order: driver, URL, test SQL. The first empty one raises an
        // IllegalArgumentException with a localized message.
        if (GeneralUtil.isEmpty(driverName))
            throw new IllegalArgumentException(getLocalizedMessage("TEST_DB_ERROR_EMPTY_DRIVER"));

        if (GeneralUtil.isEmpty(url))
            throw new IllegalArgumentException(getLocalizedMessage("TEST_DB_ERROR_EMPTY_URL"));

        if (GeneralUtil.isEmpty(testSQL))
            throw new IllegalArgumentException(getLocalizedMessage("TEST_DB_ERROR_EMPTY_TESTSQL"));

        // A typed password is always used. The stored bytes are used only when EM runs without a
        // repository, and otherwise the call fails with the disabled-button text.
        if (!GeneralUtil.isEmpty(password))
            JDBCUtils.testConnection(url, driverName, testSQL, userName, password, properties);
        else if (EMServletUtil.isEMRepositoryless())
        {
            JDBCUtils.testConnection(url, driverName, testSQL, userName, passwordBytes, properties);
        } else
        {
            throw new IllegalArgumentException(getLocalizedMessage("TEST_DB_CONN_BTN_DIS_DESC"));
        }
        return;
    }

    @Override
    public String validateDSName(Object dsName)
    {
        // A return of null means no error, both for empty input and whenever the check is skipped.
        if (GeneralUtil.isEmpty(dsName))
            return null;

        // The JMX query runs only while the map is still null.
        if (_systemDSList == null)
        {
            try
            {
                MBeanServerConnection conn = getEditMBeanConnection();
                if (conn == null)
                {
                    s_log
                        .warn("Not able to get data source information. MBeanServerConnection is null. DSName validation skipped.");
                    return null;
                }

                List<ObjectName> dsNames = new ArrayList<ObjectName>();

                // Matches every JDBCSystemResource MBean in the com.bea domain.
                ObjectName dsQuery = new ObjectName("com.bea:Type=JDBCSystemResource,*");
                Set dsMBeans = conn.queryNames(dsQuery, null);
                if (dsMBeans == null)
                {
                    s_log.warn("JMX query returns null. DSName validation skipped.");
                    return null;
                }

                Iterator iter = dsMBeans.iterator();
                while (iter.hasNext())
                {
                    ObjectName dsMBean = (ObjectName) iter.next();
                    if (dsMBean == null)
                        continue;

                    String name = dsMBean.getKeyProperty("Name");
                    if (name == null)
                        continue;

                    // The map is created on the first named MBean. If there is none, it stays null
                    // and the query runs again on the next call.
                    if (_systemDSList == null)
                        _systemDSList = new HashMap<String, ObjectName>();

                    _systemDSList.put(name, dsMBean);
                }
            } catch (Exception e)
            {
                s_log.warn("Exception occured while retrieving system data source information. DSName validation skipped.",
                    e);
                return null;
            }
        }

        if (s_log.isDebugEnabled())
            s_log.debug("Existing data source list: _systemDSList = " + _systemDSList);

        // Exact, case-sensitive match. For example, with "MyDS" already present, entering "MyDS"
        // returns the localized message formatted with that name.
        if ((_systemDSList != null) && _systemDSList.containsKey(dsName))
        {
            String temp = getLocalizedMessage("DEPLY_ERROR_USED_DS_NAME");
            return MessageFormat.format(temp, dsName);
        }

        return null;
    }

    @Override
    public String validateJNDIName(Object jndiName)
    {
        // Splits the text into lines and skips blank ones. The first exact repeat returns the
        // error. Lines are compared untrimmed, so " a" and "a" count as different.
        if (GeneralUtil.isEmpty(jndiName))
            return null;

        List<String> jndiList = new ArrayList<String>();

        try
        {
            BufferedReader br = new BufferedReader(new StringReader(jndiName.toString()));
            while (true)
            {
                String line = br.readLine();
                if (line == null)
                    break;

                if (line.trim().length() == 0)
                    continue;

                if (jndiList.contains(line))
                {
                    return getLocalizedMessage("DEPLY_ERROR_DUPLICAT_JNDINAME");
                } else
                    jndiList.add(line);
            }
        } catch (IOException e)
        {
            // Any IOException is logged and treated as no error.
            s_log.warn("Unexpected exception occurs. Returns null", e);
        }
        return null;
    }

    @Override
    public String validateOnsProps()
    {
        // Always reports no error here.
        return null;
    }
}
