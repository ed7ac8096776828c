/*
 * Keeps the performance settings of the MBean returned by getMBean, with
 * "PerformanceConfiguration" passed to the superclass constructor, as local fields that callers
 * read and change through accessors. initializeSettings fetches eleven editable settings and seven
 * upper-bound attributes in one getAttributes call and unboxes each into a field. save writes only
 * the eleven editable settings back, one setAttribute call each. Every getter and setter first
 * calls the inherited performLazyInitializeSettings. Values changed through setters stay local
 * until save runs.
 */
package oracle.sysman.emai.model.bi.mbean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emai.model.bi.InstanceModel;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.model.bi.impl.JmxUtil;

/**
 * Model for Performance settings
 *
 */
public class PerformanceAssistant extends Assistant
{
    /**
     * Editable settings, each paired with one MBean attribute that initializeSettings reads and
     * save writes under the same name; field and attribute names differ, e.g. maxCacheEntrySize is
     * MaxIndividualCacheEntrySize and disallowOnlineRpdUpdates is OnlineRPDUpdatesDisallowed.
     */
    private boolean biServerCacheEnabled;
    private String globalCacheStoragePath;
    private int globalCacheStorageSize;
    /**
     * Held apart from globalCacheStorageSize and written as its own attribute, so setting the size
     * leaves the units unchanged, and the reverse.
     */
    private String globalCacheStorageUnits;
    private int maxCacheEntries;
    private int maxCacheEntrySize;
    private int maxRowsTableView;
    private int maxRowsEmailPage;
    private int maxRowsExcel;
    private boolean disallowOnlineRpdUpdates;
    private int userSessionExpiry;

    //maximum attribute values
    private int maximumCacheEntrySizeMax;
    private int maximumCacheEntriesMax;
    private int globalCacheStorageSizeMax;
    private int userSessionExpiryMax;
    private int maximumNumberOfRowsInTableViewMax;
    private int maximumNumberOfRowsInDownloadExcelMax;
    private int maximumNumberOfRowsInEmailMax;

    /**
     * Passes the model, JMX helper, target and the name "PerformanceConfiguration" to Assistant;
     * this constructor itself reads no attributes.
     */
    public PerformanceAssistant(final InstanceModel instanceModel, final JmxUtil jmxUtil, final TargetInstance target)
            throws ModelException
    {
        super(instanceModel, jmxUtil, target, "PerformanceConfiguration");
    }

    /**
     * Collects all eighteen attribute names first so they are fetched in a single getAttributes
     * call rather than one call each.
     */
    @Override
    protected void initializeSettings() throws ModelException
    {
        List<String> attrNames = new ArrayList<String>();
        attrNames.add("BIServerCacheEnabled");
        attrNames.add("GlobalCacheStoragePath");
        attrNames.add("GlobalCacheStorageSize");
        attrNames.add("GlobalCacheStorageUnits");
        attrNames.add("MaxCacheEntries");
        attrNames.add("MaxIndividualCacheEntrySize");
        attrNames.add("MaxNumRowsInTableView");
        attrNames.add("MaxNumRowsPerEmailPage");
        attrNames.add("MaxNumRowsToExcel");
        attrNames.add("OnlineRPDUpdatesDisallowed");
        attrNames.add("UserSessionExpiry");

        attrNames.add("MaxIndividualCacheEntrySizeMax");
        attrNames.add("MaxCacheEntriesMax");
        attrNames.add("GlobalCacheStorageSizeMax");
        attrNames.add("UserSessionExpiryMax");
        attrNames.add("MaxNumRowsInTableViewMax");
        attrNames.add("MaxNumRowsToExcelMax");
        attrNames.add("MaxNumRowsPerEmailPageMax");

        // Each cast unboxes into a primitive field, so a name absent from the map or mapped to
        // null raises NullPointerException, and a value of another type raises ClassCastException;
        // every key used here must match a name added above.
        Map<String, Object> attrs = getJmxUtil().getAttributes(getMBean(), attrNames);
        biServerCacheEnabled = (Boolean) attrs.get("BIServerCacheEnabled");
        globalCacheStoragePath = (String) attrs.get("GlobalCacheStoragePath");
        globalCacheStorageSize = (Integer) attrs.get("GlobalCacheStorageSize");
        globalCacheStorageUnits = (String) attrs.get("GlobalCacheStorageUnits"); 
        maxCacheEntries = (Integer) attrs.get("MaxCacheEntries");
        maxCacheEntrySize = (Integer) attrs.get("MaxIndividualCacheEntrySize");
        maxRowsTableView = (Integer) attrs.get("MaxNumRowsInTableView");
        maxRowsEmailPage = (Integer) attrs.get("MaxNumRowsPerEmailPage");
        maxRowsExcel = (Integer) attrs.get("MaxNumRowsToExcel");
        disallowOnlineRpdUpdates = (Boolean) attrs.get("OnlineRPDUpdatesDisallowed");
        userSessionExpiry = (Integer) attrs.get("UserSessionExpiry");

        // The bounds only reach fields exposed by getters; no setter and not save compares a
        // setting with its bound.
        maximumCacheEntrySizeMax = (Integer) attrs.get("MaxIndividualCacheEntrySizeMax");
        maximumCacheEntriesMax = (Integer) attrs.get("MaxCacheEntriesMax");
        globalCacheStorageSizeMax = (Integer) attrs.get("GlobalCacheStorageSizeMax");
        userSessionExpiryMax = (Integer) attrs.get("UserSessionExpiryMax");
        maximumNumberOfRowsInTableViewMax = (Integer) attrs.get("MaxNumRowsInTableViewMax");
        maximumNumberOfRowsInDownloadExcelMax = (Integer) attrs.get("MaxNumRowsToExcelMax");
        maximumNumberOfRowsInEmailMax = (Integer) attrs.get("MaxNumRowsPerEmailPageMax");
    }

    /**
     * Writes the eleven editable fields in a fixed order, one setAttribute call per attribute,
     * autoboxing each primitive into the Attribute value; the seven *Max fields are never written.
     * If a call throws, the attributes after it are not written, so the MBean can end up holding
     * some new and some old values.
     */
    @Override
    public void save() throws ModelException
    {
        Attribute cacheOn = new Attribute("BIServerCacheEnabled", biServerCacheEnabled);
        getJmxUtil().setAttribute(getMBean(), cacheOn);

        Attribute globalCachePath = new Attribute("GlobalCacheStoragePath", globalCacheStoragePath);
        getJmxUtil().setAttribute(getMBean(), globalCachePath);

        Attribute globalCacheSize = new Attribute("GlobalCacheStorageSize", globalCacheStorageSize);
        getJmxUtil().setAttribute(getMBean(), globalCacheSize);

        Attribute globalCacheUnits = new Attribute("GlobalCacheStorageUnits", globalCacheStorageUnits);
        getJmxUtil().setAttribute(getMBean(), globalCacheUnits);

        Attribute cacheEntries = new Attribute("MaxCacheEntries", maxCacheEntries);
        getJmxUtil().setAttribute(getMBean(), cacheEntries);

        Attribute cacheSize = new Attribute("MaxIndividualCacheEntrySize", maxCacheEntrySize);
        getJmxUtil().setAttribute(getMBean(), cacheSize);

        Attribute tableRows = new Attribute("MaxNumRowsInTableView", maxRowsTableView);
        getJmxUtil().setAttribute(getMBean(), tableRows);

        Attribute emailRows = new Attribute("MaxNumRowsPerEmailPage", maxRowsEmailPage);
        getJmxUtil().setAttribute(getMBean(), emailRows);

        Attribute excelRows = new Attribute("MaxNumRowsToExcel", maxRowsExcel);
        getJmxUtil().setAttribute(getMBean(), excelRows);

        Attribute diallowRpd = new Attribute("OnlineRPDUpdatesDisallowed", disallowOnlineRpdUpdates);
        getJmxUtil().setAttribute(getMBean(), diallowRpd);

        Attribute sessionExpiry = new Attribute("UserSessionExpiry", userSessionExpiry);
        getJmxUtil().setAttribute(getMBean(), sessionExpiry);
    }

    /**
     * Like every accessor here, calls performLazyInitializeSettings before touching the field;
     * because the assignment follows that call, anything the call writes into the fields happens
     * first and cannot replace the value just set.
     */
    public void setBiServerCacheEnabled(boolean biServerCacheEnabled)
    {
        performLazyInitializeSettings();
        this.biServerCacheEnabled = biServerCacheEnabled;
    }

    public boolean isBiServerCacheEnabled()
    {
        performLazyInitializeSettings();
        return biServerCacheEnabled;
    }

    /**
     * No range check: a value above getMaximumCacheEntriesMax(), or a negative one, is stored and
     * later sent by save as given.
     */
    public void setMaxCacheEntries(int maxCacheEntries)
    {
        performLazyInitializeSettings();
        this.maxCacheEntries = maxCacheEntries;
    }

    public int getMaxCacheEntries()
    {
        performLazyInitializeSettings();
        return maxCacheEntries;
    }

    /**
     * Stored without comparing against getMaximumCacheEntrySizeMax().
     */
    public void setMaxCacheEntrySize(int maxCacheEntrySize)
    {
        performLazyInitializeSettings();
        this.maxCacheEntrySize = maxCacheEntrySize;
    }

    public int getMaxCacheEntrySize()
    {
        performLazyInitializeSettings();
        return maxCacheEntrySize;
    }

    /**
     * Stored without comparing against getMaximumNumberOfRowsInTableViewMax(); the email and Excel
     * row setters below likewise leave their bounds unchecked.
     */
    public void setMaxRowsTableView(int maxRowsTableView)
    {
        performLazyInitializeSettings();
        this.maxRowsTableView = maxRowsTableView;
    }

    public int getMaxRowsTableView()
    {
        performLazyInitializeSettings();
        return maxRowsTableView;
    }

    /**
     * Its bound is getMaximumNumberOfRowsInEmailMax(), read from MaxNumRowsPerEmailPageMax.
     */
    public void setMaxRowsEmailPage(int maxRowsEmailPage)
    {
        performLazyInitializeSettings();
        this.maxRowsEmailPage = maxRowsEmailPage;
    }

    public int getMaxRowsEmailPage()
    {
        performLazyInitializeSettings();
        return maxRowsEmailPage;
    }

    /**
     * Its bound is getMaximumNumberOfRowsInDownloadExcelMax(), read from MaxNumRowsToExcelMax.
     */
    public void setMaxRowsExcel(int maxRowsExcel)
    {
        performLazyInitializeSettings();
        this.maxRowsExcel = maxRowsExcel;
    }

    public int getMaxRowsExcel()
    {
        performLazyInitializeSettings();
        return maxRowsExcel;
    }

    public void setDisallowOnlineRpdUpdates(boolean disallowOnlineRpdUpdates)
    {
        performLazyInitializeSettings();
        this.disallowOnlineRpdUpdates = disallowOnlineRpdUpdates;
    }

    public boolean isDisallowOnlineRpdUpdates()
    {
        performLazyInitializeSettings();
        return disallowOnlineRpdUpdates;
    }

    /**
     * Stored without comparing against getUserSessionExpiryMax(); the number is kept in whatever
     * unit the UserSessionExpiry attribute uses, with no conversion here.
     */
    public void setUserSessionExpiry(int userSessionExpiry)
    {
        performLazyInitializeSettings();
        this.userSessionExpiry = userSessionExpiry;
    }

    public int getUserSessionExpiry()
    {
        performLazyInitializeSettings();
        return userSessionExpiry;
    }

    /**
     * @param globalCacheStoragePath the globalCacheStoragePath to set
     */
    public void setGlobalCacheStoragePath(final String globalCacheStoragePath)
    {
        // Accepts null; the value is kept as is and save passes it unchanged as the
        // GlobalCacheStoragePath attribute value.
        performLazyInitializeSettings();
        this.globalCacheStoragePath = globalCacheStoragePath;
    }

    /**
     * @return the globalCacheStoragePath
     */
    public String getGlobalCacheStoragePath()
    {
        performLazyInitializeSettings();
        return globalCacheStoragePath;
    }

    /**
     * @param globalCacheStorageSize the globalCacheStorageSize to set
     */
    public void setGlobalCacheStorageSize(final int globalCacheStorageSize)
    {
        // Stored without regard to globalCacheStorageUnits or getGlobalCacheStorageSizeMax().
        performLazyInitializeSettings();
        this.globalCacheStorageSize = globalCacheStorageSize;
    }

    /**
     * @return the globalCacheStorageSize
     */
    public int getGlobalCacheStorageSize()
    {
        performLazyInitializeSettings();
        return globalCacheStorageSize;
    }

    /**
     * @param globalCacheStorageUnits the globalCacheStorageUnits to set
     */
    public void setGlobalCacheStorageUnits(final String globalCacheStorageUnits)
    {
        performLazyInitializeSettings();
        this.globalCacheStorageUnits = globalCacheStorageUnits;
    }

    /**
     * @return the globalCacheStorageUnits
     */
    public String getGlobalCacheStorageUnits()
    {
        performLazyInitializeSettings();
        return globalCacheStorageUnits;
    }

    /**
     * @return the maximumCacheEntrySizeMax
     */
    public int getMaximumCacheEntrySizeMax()
    {
        // Read-only bound from MaxIndividualCacheEntrySizeMax, the limit paired with
        // maxCacheEntrySize.
        performLazyInitializeSettings();
        return maximumCacheEntrySizeMax;
    }

    /**
     * @return the maximumCacheEntriesMax
     */
    public int getMaximumCacheEntriesMax()
    {
        performLazyInitializeSettings();
        return maximumCacheEntriesMax;
    }

    /**
     * @return the globalCacheStorageSizeMax
     */
    public int getGlobalCacheStorageSizeMax()
    {
        performLazyInitializeSettings();
        // Bound from GlobalCacheStorageSizeMax; it is a bare int, and this class applies no unit
        // conversion between it and globalCacheStorageSize.
        return globalCacheStorageSizeMax;
    }

    /**
     * @return the userSessionExpiryMax
     */
    public int getUserSessionExpiryMax()
    {
        performLazyInitializeSettings();
        return userSessionExpiryMax;
    }

    /**
     * @return the maximumNumberOfRowsInTableViewMax
     */
    public int getMaximumNumberOfRowsInTableViewMax()
    {
        performLazyInitializeSettings();
        return maximumNumberOfRowsInTableViewMax;
    }

    /**
     * @return the maximumNumberOfRowsInDownloadExcelMax
     */
    public int getMaximumNumberOfRowsInDownloadExcelMax()
    {
        performLazyInitializeSettings();
        // Bound paired with maxRowsExcel, read from MaxNumRowsToExcelMax.
        return maximumNumberOfRowsInDownloadExcelMax;
    }

    /**
     * @return the maximumNumberOfRowsInEmailMax
     */
    public int getMaximumNumberOfRowsInEmailMax()
    {
        performLazyInitializeSettings();
        // Bound paired with maxRowsEmailPage, read from MaxNumRowsPerEmailPageMax.
        return maximumNumberOfRowsInEmailMax;
    }
}
