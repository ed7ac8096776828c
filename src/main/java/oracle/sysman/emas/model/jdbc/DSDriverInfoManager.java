/*
 * Builds the list of JDBC driver descriptions that a data source page offers, plus an optional
 * sorted list of database vendor choices. The constructor picks one of three loaders by the dsType
 * string. Each loader clears the shared driver list and fills it with one map per driver, built by
 * _initJDBCDriverEntry from WebLogic JDBCDriverInfo objects. Later calls only read that list. The
 * lookups by driver class name or key scan it in order and return the first match.
 * getDriverSelectsForSelectedDBType turns one vendor's entries into label-sorted select items.
 */
package oracle.sysman.emas.model.jdbc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import weblogic.jdbc.utils.JDBCDriverAttribute;
import weblogic.jdbc.utils.JDBCDriverInfo;
import weblogic.jdbc.utils.JDBCURLHelperFactory;

/**
 * This is a data object for managing the information for JDBC driver information.
 */
public class DSDriverInfoManager {
    private static final Logger s_log = Logger.getLogger(DSInfo.class);
    /**
     * Each map holds one driver's fields under string keys such as "key", "driverName",
     * "driverlabel" and "name" (the vendor); getJDBCDriverList hands out this same list object.
     */
    private List<Map<String, Object>> _dbAndDrivers = new ArrayList<Map<String, Object>>();
    /**
     * Stays null for the GridLink and UCP loaders, and also when the generic loader fails before
     * building it; isDriverSelectEnabled depends on this.
     */
    private List<SelectItem> _dbTypeSelects = null;

    public DSDriverInfoManager(String dsType, ResourceBundle rb) {
        if (s_log.isFineEnabled()) {
            JDBCUtils.dumpJDBCDriverInfo();
        }
        // "1" loads the GridLink drivers and "3" the UCP drivers; null or any other value falls
        // through to the generic list of all vendors.
        if (dsType != null && dsType.equals("1")) {
            _initGridLinkDriverList(rb);
        } else if (dsType != null && dsType.equals("3")) {
            _initUcpDriverList(rb);
        } else {
            _initJDBCDriverList(rb);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> _initJDBCDriverEntry(JDBCDriverInfo driverInfo, String dsVendor, ResourceBundle rb)
            throws Exception {
        if (s_log.isFineEnabled()) {
            s_log.fine(driverInfo.toVerboseString());
        }
        JDBCURLHelperFactory urlHelperFac = JDBCURLHelperFactory.newInstance();
        Map<String, Object> entry = new HashMap<String, Object>();
        String displayString = JDBCUtils.getDriverDisplayName(driverInfo);
        String testSQL = driverInfo.getTestSQL();
        // Normalises the test query so it starts with "SQL ": null becomes "", "SELECT 1" becomes
        // "SQL SELECT 1", and "SQL SELECT 1" is kept as is, so the prefix is never doubled.
        testSQL = testSQL == null ? "" : (testSQL.startsWith("SQL ") ? testSQL : "SQL " + testSQL);
        entry.put("key", JDBCUtils.getKey());
        entry.put("driverlabel", displayString);
        entry.put("driverName", driverInfo.getDriverClassName());
        entry.put("transType", Boolean.toString(driverInfo.isForXA()));
        // The vendor name serves as both name and label; getDriverSelectsForSelectedDBType filters
        // drivers on "name".
        entry.put("name", dsVendor);
        entry.put("label", dsVendor);
        entry.put("port", driverInfo.getDbmsPortDefault());
        entry.put("testSql", testSQL);
        entry.put("defaultHost", driverInfo.getDbmsHostDefault());
        entry.put("defaultPort", driverInfo.getDbmsPortDefault());
        entry.put("defaultDBName", driverInfo.getDbmsNameDefault());
        entry.put("urlHelper", urlHelperFac.getJDBCURLHelper(driverInfo));
        entry.put("driverInfo", driverInfo);
        entry.put("hostRequired", driverInfo.isHostNameRequired());
        entry.put("portRequired", driverInfo.isPortRequired());
        entry.put("dBNameRequired", driverInfo.isServerNameRequired());
        entry.put("userRequired", driverInfo.isUserNameRequired());
        entry.put("passwordRequired", driverInfo.isPassWordRequired());

        // The "additionalProps" key is set only when the driver reports extra attributes; values
        // that are null or not a JDBCDriverAttribute are skipped, so the stored list can still be
        // empty.
        Map additionalProps = JDBCUtils.getUnknownDriverAttributes(driverInfo);
        if (additionalProps != null && additionalProps.size() > 0) {
            Iterator it = additionalProps.keySet().iterator();
            List<Map<String, Object>> additionalPropList = new ArrayList<Map<String, Object>>();
            while (it.hasNext()) {
                String k = (String) it.next();
                Object v = additionalProps.get(k);
                if (v == null) {
                    continue;
                } else if (JDBCDriverAttribute.class.isAssignableFrom(v.getClass()) == false) {
                    // This is not a JDBCDriverAttribute instance.
                    continue;
                }
                JDBCDriverAttribute value = (JDBCDriverAttribute) v;
                Map<String, Object> additionalPropEntry = new HashMap<String, Object>();
                String name = value.getName();
                additionalPropEntry.put("attributeInfo", value);
                additionalPropEntry.put("name", name);
                additionalPropEntry.put("value", value.getDefaultValue());
                additionalPropEntry.put("required", value.isRequired());
                // Element 0 of the returned array is used as the localized label and element 1 as
                // the description.
                String[] aInfo = JDBCUtils.getLocalizedDriverInfoAttrNameAndDesc(name, rb);
                String label = aInfo[0];
                String desc = aInfo[1];
                additionalPropEntry.put("label", label);
                additionalPropEntry.put("desc", desc);
                additionalPropList.add(additionalPropEntry);
            }
            entry.put("additionalProps", additionalPropList);
        }
        return entry;
    }

    private void _initJDBCDriverList(ResourceBundle rb) {
        try {
            // The TreeMap sorts the vendor names and drops duplicates for the vendor choice list;
            // each item uses the name as both label and value.
            Map<String, Object> dbTypes = new TreeMap<String, Object>();
            String[] dsVendors = JDBCUtils.getVendorNames();
            for (int i = 0; i < dsVendors.length; i++) {
                dbTypes.put(dsVendors[i], dsVendors[i]);
            }
            String[] lables = new String[dbTypes.size()];
            Object[] values = new Object[dbTypes.size()];
            int i = 0;

            Iterator iter = dbTypes.keySet().iterator();
            while (iter.hasNext()) {
                lables[i] = (String) iter.next();
                values[i] = dbTypes.get(lables[i]);
                i++;
            }
            _dbTypeSelects = GeneralUtil.getSelectChoiceUIData(lables, values);
            _dbAndDrivers.clear();
            // Drivers are loaded in the order of the vendor array, not in the sorted order used
            // above.
            for (int j = 0; j < dsVendors.length; j++) {
                JDBCDriverInfo[] driverInfo = JDBCUtils.getJDBCDriverInfos(dsVendors[j]);
                if (driverInfo != null) {
                    for (int l = 0; l < driverInfo.length; l++) {
                        // A driver whose entry fails to build is logged with its index within its
                        // vendor and skipped, so the remaining drivers still load.
                        try {
                            Map<String, Object> entry = _initJDBCDriverEntry(driverInfo[l], dsVendors[j], rb);
                            _dbAndDrivers.add(entry);
                        } catch (Exception e) {
                            s_log.warning("Exception occurs while loading the JDBCDriverInfo, No." + l + " Skipped.", e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure outside the per-driver block keeps whatever entries were loaded before it.
            s_log.warning("Exception occurs while loading the JDBCDriverInfo.", e);
        }
    }

    private void _initGridLinkDriverList(ResourceBundle rb) {
        try {
            // _dbTypeSelects ends up null after these two steps, so isDriverSelectEnabled returns
            // false for GridLink; every entry gets the fixed vendor name Oracle.
            _dbTypeSelects = GeneralUtil.getSelectChoiceUIData(new String[] { "Oracle" }, new String[] { "Oracle" });
            _dbTypeSelects = null;
            _dbAndDrivers.clear();
            JDBCDriverInfo[] driverInfo = JDBCUtils.getJDBCGridLinkDriverInfos();
            if (driverInfo != null) {
                for (int l = 0; l < driverInfo.length; l++) {
                    try {
                        Map<String, Object> entry = _initJDBCDriverEntry(driverInfo[l], "Oracle", rb);
                        _dbAndDrivers.add(entry);
                    } catch (Exception e) {
                        s_log.warning("Exception occurs while loading the GridLink JDBCDriverInfo, No." + l + " Skipped.", e);
                    }
                }
            }
        } catch (Exception e) {
            s_log.warning("Exception occurs while loading the JDBCDriverInfo.", e);
        }
    }
    
    private void _initUcpDriverList(ResourceBundle rb) {
        try {
            // As in the GridLink loader, the vendor choice list ends up null and every entry is
            // tagged Oracle.
            _dbTypeSelects = GeneralUtil.getSelectChoiceUIData(new String[] { "Oracle" }, new String[] { "Oracle" });
            _dbTypeSelects = null;
            _dbAndDrivers.clear();
            JDBCDriverInfo[] driverInfo = JDBCUtils.getJDBCUcpDriverInfos();
            if (driverInfo != null) {
                for (int l = 0; l < driverInfo.length; l++) {
                    try {
                        Map<String, Object> entry = _initJDBCDriverEntry(driverInfo[l], "Oracle", rb);
                        _dbAndDrivers.add(entry);
                    } catch (Exception e) {
                        s_log.warning("Exception occurs while loading the GridLink JDBCDriverInfo, No." + l + " Skipped.", e);
                    }
                }
            }
        } catch (Exception e) {
            s_log.warning("Exception occurs while loading the JDBCDriverInfo.", e);
        }
    }

    /**
     * Get all JDBC drivers.
     * @return a list of JDBC drivers.
     */
    public List<Map<String, Object>> getJDBCDriverList() {
        return _dbAndDrivers;
    }

    /**
     * Get database types selection list.
     * @return db types.
     */
    public List<SelectItem> getDbTypeSelects() {
        return _dbTypeSelects;
    }

    /**
     * Get JDBC driver by specified driver name.
     * @param driverName The driver name.
     * @return the driver info.
     */
    public Map<String, Object> getJDBCDriverInfoByDriverName(String driverName) {
        // Linear scan by driver class name; a null name or no match gives null, and when entries
        // share a class name the first one loaded wins.
        if (driverName == null) {
            return null;
        }
        for (int i = 0; i < _dbAndDrivers.size(); i++) {
            Map<String, Object> entry = _dbAndDrivers.get(i);
            String name = (String) entry.get("driverName");
            if (name != null && name.equals(driverName)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Get JDBC driver by specified driver key.
     * @param key The driver key.
     * @return the driver info.
     */
    public Map<String, Object> getJDBCDriverInfoByKey(String key) {
        // Same scan as the class-name lookup, matching the "key" field instead.
        if (key == null) {
            return null;
        }
        for (int i = 0; i < _dbAndDrivers.size(); i++) {
            Map<String, Object> entry = _dbAndDrivers.get(i);
            String name = (String) entry.get("key");
            if (name != null && name.equals(key)) {
                return entry;
            }
        }
        return null;
    }
    
    /**
     * True only when the vendor choice list was built and has at least one item, which only the
     * generic loader does.
     */
    public boolean isDriverSelectEnabled() {
        return (_dbTypeSelects != null && _dbTypeSelects.size() > 0);
    }

    /**
     * Get JDBC driver selection list for a specified DB type.
     * @param databaseType The database type.
     * @return a list of select items.
     */
    public List<SelectItem> getDriverSelectsForSelectedDBType(String databaseType) {
        List<SelectItem> result = null;
        List<Map<String, Object>> driverInfos = getJDBCDriverList();
        if (driverInfos == null) {
            return result;
        }
        // Keyed by display label, so items come out sorted by label; two drivers with the same
        // label collapse into one item that holds the later driver's key.
        Map<String, String> driverForDBType = new TreeMap<String, String>();
        for (int i = 0; i < driverInfos.size(); i++) {
            Map<String, Object> entry = driverInfos.get(i);
            // A null databaseType takes every driver regardless of vendor.
            if (databaseType == null) {
                driverForDBType.put((String) entry.get("driverlabel"), (String) entry.get("key"));
            } else {
                String dbType = (String) entry.get("name");
                if ((dbType != null) && (databaseType.equals(dbType))) {
                    driverForDBType.put((String) entry.get("driverlabel"), (String) entry.get("key"));
                }
            }
        }
        // Both arrays are filled in the TreeMap's label order and passed side by side, so
        // lables[i] pairs with values[i].
        String[] lables = new String[driverForDBType.size()];
        Object[] values = new Object[driverForDBType.size()];
        int i = 0;
        java.util.Iterator iter = driverForDBType.keySet().iterator();
        while (iter.hasNext()) {
            lables[i] = (String) iter.next();
            values[i] = driverForDBType.get(lables[i]);
            i++;
        }
        result = GeneralUtil.getSelectChoiceUIData(lables, values);
        return result;
    }
}
