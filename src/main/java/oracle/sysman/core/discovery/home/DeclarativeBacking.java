/*
 * Backs a page for adding a target by hand on a remote agent host. initModel loads target types
 * from the ManualAdd1 view object, skipping four listed types. It fills targetTypeMap keyed by
 * type name, records localized names, and builds an LOV table model over filterList. The chosen
 * host, agent URL, target type and filter text are kept in SessionCache rather than in this bean's
 * fields. Each refilter rebuilds filterList from targetTypeMap, then finds the selected row again
 * by scanning the table for the cached type. addTargetOnAgentAction checks that host, URL and type
 * are set and that the plugin supports the agent, then passes parameters to the inter-page message
 * bean and returns a navigation outcome.
 */
package oracle.sysman.core.discovery.home;

import java.io.Serializable;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.discovery.ui.Util;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovTableModel;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Manual Add Target Backing Bean
 * 
 * Supports add target manually for remote agent
 * 
 * Business Logic
 * - Load all ManualAdd Targets from ManualAdd1 view object
 */
public class DeclarativeBacking extends EMObject {

/**
 * initModel skips these types, so they never reach targetTypeMap, the filter table or the
 * selection.
 */
private static final Set<String> s_obsoleteTargetTypes = Stream.of(new String[] { "oracle_otd_instance",
        "oracle_webcache", "wmq", "glassfish_j2eeserver" }).collect(Collectors.toSet());

/**
 * The agent URL is looked up for the given host over a connection from the
 * DiscoverTargetsAMDataControl application module. Host and URL are then stored together in the
 * session cache.
 */
public void setHostName(String hostName)
{
    ApplicationModule am = Util.getCurrentApplicationModule("DiscoverTargetsAMDataControl");
    Connection connection = Util.getConnection(am);
    String emdUrl = Util.getEmdUrlForHost(connection, hostName);
    SessionCache sessionCache = getSessionCache();
    
    sessionCache.setSelectedHostName(hostName);
    sessionCache.setSelectedEmdUrl(emdUrl);
}

public String getHostName()
{
    String result = getSessionCache().getSelectedHostName();
    return result;

}

public String getEmdUrl()
{
    String result = getSessionCache().getSelectedEmdUrl();
    return (result);
}

/**
 * Only the type name is cached; passing null clears the selection.
 */
public void setSelectedTargetType(TargetTypeBean selectedTargetType)
{
    String targetType = selectedTargetType == null ? null : selectedTargetType.getTargetType();
    getSessionCache().setSelectedTargetType(targetType);
}

/**
 * The cached name is mapped back through targetTypeMap, so a type that was skipped or not loaded
 * gives null.
 */
public TargetTypeBean getSelectedTargetType()
{
    String targetType = getSessionCache().getSelectedTargetType();
    TargetTypeBean result = targetTypeMap.get(targetType);
    return (result);
}

public String getTargetTypeFilter() {
    return getSessionCache().getTargetTypeFilter();
}

/**
 * The filter is trimmed and blank text is stored as null: "  db " becomes "db" and "   " becomes
 * null. The table is refiltered straight away.
 */
public void setTargetTypeFilter(String value) {
    value = value == null ? null : value.trim();
    value = Util.isNullOrEmpty(value) ? null : value;
    getSessionCache().setTargetTypeFilter(value);
    applyFilterAndRefresh(value);
}

public Map<String, TargetTypeBean> getTargetTypeMap() {
    return (targetTypeMap);
}

public EMLovTableModel getFilterTableModel() {
    return filterTableModel;
}

public List<? extends Object> getFilteredtems() {
    return (filterList);
}

/**
 * Adds 4 to the longest localized type name seen, so a 20-character longest name gives 24.
 * initModel only raises maxLocalizedTargetType and never lowers it.
 */
public int getMaxLocalizedTargetType() {
    int result = maxLocalizedTargetType + 4;
    return (result);
}

public void filterListener(ActionEvent actionEvent) {
    applyFilterAndRefresh();
}

private void applyFilter() {
    String targetTypeFilter = getTargetTypeFilter();
    applyFilter(targetTypeFilter);
}

/**
 * An empty filter lists every loaded type in targetTypeMap order. Otherwise it keeps the types
 * whose localized name Util.isMatch accepts. filterList is refilled in place and never reassigned,
 * because filterTableModel was built with this same list object.
 */
private void applyFilter(String targetTypeFilter) {
    filterList.clear();
    if (Util.isNullOrEmpty(targetTypeFilter)) {
        filterList.addAll(targetTypeMap.values());
    } else {
        for (TargetTypeBean targetTypeBean : targetTypeMap.values()) {
            if (Util.isMatch(targetTypeBean.getLocalizedTargetType(), targetTypeFilter)) {
                filterList.add(targetTypeBean);
            }
        }
    }


}

/**
 * Refiltering changes row positions, so the highlighted row is worked out again from the cached
 * type name. If that type is filtered out, no row is highlighted but the cached type stays. The
 * matable and manext components are then queued for partial refresh.
 */
private void applyFilterAndRefresh(String targetType) {
    try {
        applyFilter(targetType);
        setSelectedRow(getSessionCache().getSelectedTargetType());

        Util.addPPR("matable");
        Util.addPPR("manext");
    } catch (Exception e) {
        logger.warning("Exception: ", e);
    }
}

private void applyFilterAndRefresh() {
    applyFilterAndRefresh(getTargetTypeFilter());
}


public RowKeySet getSelectedRowKeys() {
    return selectedRowKeys;
}

/**
 * selectedRowKeys is replaced by the event's added set. Each key is resolved through the table
 * model and cached as the selected type, so with several keys the last one wins. A row that is not
 * a TargetTypeBean throws and the exception is logged.
 */
public void selectionListener(SelectionEvent event) {
    try {
        if (event != null) {
            RowKeySet addedSet = event.getAddedSet();
            selectedRowKeys = addedSet;

            Iterator<?> iterator = addedSet.iterator();
            while (iterator.hasNext()) {
                Object rowKey = iterator.next();

                CollectionModel collectionModel = filterTableModel.getCollectionModel();
                collectionModel.setRowKey(rowKey);
                Object row = collectionModel.getRowData();

                TargetTypeBean newValue = (TargetTypeBean) row;
                setSelectedTargetType(newValue);
            }
        }
    } catch (Exception e) {
        logger.warning("Exception: ", e);
    }
}

private boolean setSelectedRow(TargetTypeBean targetTypeBean) {
    String targetType = targetTypeBean == null ? null : targetTypeBean.getTargetType();
    return setSelectedRow(targetType);
}

/**
 * Scans Integer keys 0 to rowCount-1, treating each row key as the row's index, and moves the
 * model's current row key as it goes. It selects the first row whose type matches and returns
 * true. The keys are cleared first, so a null or missing type leaves nothing selected and returns
 * false.
 */
private boolean setSelectedRow(String targetType) {
    boolean result = false;
    try {
        selectedRowKeys.clear();

        if (targetType != null) {
            CollectionModel collectionModel = filterTableModel.getCollectionModel();
            int size = collectionModel.getRowCount();
            for (int i = 0; i < size; i++) {
                Integer rowKey = new Integer(i);
                collectionModel.setRowKey(rowKey);

                Object row = collectionModel.getRowData();
                if (row instanceof TargetTypeBean) {
                    TargetTypeBean targetTypeBean = (TargetTypeBean) row;
                    if (targetType.equals(targetTypeBean.getTargetType())) {
                        selectedRowKeys.add(rowKey);
                        result = true;
                        break;
                    }
                }
            }
        }
    } catch (Exception e) {
        logger.warning("Exception: ", e);
    }

    return result;
}

/**
 * Applies the oracle_database favorite only when no type is cached and no filter is set. If that
 * type was not loaded, defaultFavorite is null and the selection stays empty.
 */
private void initDefaultSelection() {
    if (getSelectedTargetType() == null && Util.isNullOrEmpty(getTargetTypeFilter())) {
        // Select the default favorite
        setSelectedTargetType(defaultFavorite);
    }

}

/**
 * Asks the target selector for host targets only, with no SQL filter, titled with the
 * SELECT_AGENT_HOST resource.
 */
public void prepareTargetSelector(ActionEvent actionEvent) {
    try {
        List<String> targetTypes = new ArrayList<String>();
        targetTypes.add("host");
        String sqlFilterString = null;
        String title = Util.getLocalizedName("SELECT_AGENT_HOST", rb);
        Util.setTargetSelectorRequest(targetTypes, sqlFilterString, title);
    } catch (Exception e) {
        logger.warning("Exception: ", e);
    }
}

/**
 * A result is taken only when exactly one target comes back; zero or several leave host and URL
 * unchanged. Here the URL comes from the selected target rather than from a database lookup as in
 * setHostName. Failures show a localized error dialog instead of being logged.
 */
public void returnFromTargetSelector(ReturnEvent re) {
    try {
        TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
        if (bean != null) {
            List<TargetSelectorTarget> targets = bean.getSelectedTargets();
            if (targets != null && targets.size() == 1) {
                String hostName = targets.get(0).getTargetName();
                String emdUrl = targets.get(0).getEmdUrl();
                SessionCache sessionCache = getSessionCache();
                sessionCache.setSelectedHostName(hostName);
                sessionCache.setSelectedEmdUrl(emdUrl);

                refreshUI();
            }
        }
    } catch (Exception e) {
        String errMsg = rb.getString("ERRTPSEL");
        String errHdr = rb.getString("ERRTGT");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
    }
}

/**
 * Valid means a non-empty host, a non-empty agent URL, and a cached type that still resolves in
 * targetTypeMap.
 */
public boolean isValidInputs() {
    String hostName = getHostName();
    String emdUrl = getEmdUrl();
    TargetTypeBean selectedTargetType = getSelectedTargetType();
    boolean result = !Util.isNullOrEmpty(emdUrl) && !Util.isNullOrEmpty(hostName) && selectedTargetType != null;
    return result;
}

/**
 * Returns null, keeping the user on the page, when inputs are missing, when plugin validation
 * returns a message, or when an exception is logged. Otherwise it returns navigateToAddTarget's
 * outcome.
 */
public String addTargetOnAgentAction() {
    String outcome = null;

    try {
        if (!isValidInputs()) {
            String header = Util.getLocalizedName("ADD_TARGET_MANUALLY", rb);
            String message = Util.getLocalizedName("ADD_MANUAL_SELECT_ERROR", rb);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, header, message, false, null);
        } else {
            TargetTypeBean targetTypeBean = getSelectedTargetType();
            String uiType = targetTypeBean.getUiType();
            String uiName = targetTypeBean.getUiName();
            String targetType = targetTypeBean.getTargetType();
            String localizedTargetType = targetTypeBean.getLocalizedTargetType();
            String pluginId = targetTypeBean.getPluginId();

            // Check if the agent platform is supported by the plugin for the selected type
            String errorMessage = null;

            String validationErrorMessage = Util.validatePluginOnAgent(pluginId, getEmdUrl(), EMPluginContentType.AGENT, Util.getLocale());

            if (validationErrorMessage != null) {
                errorMessage = Util.getLocalizedName("ADD_TARGET_PLATFORM_ERROR", rb);
                // The ADD_TARGET_PLATFORM_ERROR pattern receives the localized type as {0}, the
                // host as {1} and the validator's message as {2}.
                errorMessage = MessageFormat.format(errorMessage, localizedTargetType, getHostName(), validationErrorMessage);
            } 

            if (errorMessage != null) {
                String header = Util.getLocalizedName("ADD_TARGET_MANUALLY", rb);
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, header, errorMessage, false, null);
            } else {
                outcome = navigateToAddTarget(uiType, uiName, targetType, localizedTargetType, pluginId);
            }
        }
    } catch (Exception e) {
        logger.warning("Exception: ", e);
    }

    return (outcome);
}

@SuppressWarnings("unchecked")
private String navigateToAddTarget(String uiType, String uiName, String targetType, String localizedName, String pluginId) {
    // Every value goes into the shared parameter map as a string. emdUrl and hostName are read
    // from the session cache at the moment of the call.
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map paramMap = ipmBean.getParams();
    paramMap.put("sdk_navi_param_activity_type", "DISCOVERY_CUSTOM_UI_ADD");
    paramMap.put("uiType", uiType);
    paramMap.put("pageName", uiName);
    paramMap.put("type", targetType);
    paramMap.put("typeDisplayName", localizedName);
    paramMap.put("emdUrl", getEmdUrl());
    paramMap.put("hostName", getHostName());
    paramMap.put("pluginId", pluginId);
    paramMap.put("returnId", "goto_sdk-core-discovery-home-addTargetsManually");
    paramMap.put("agtType", "RemoteAgent");

    return ("navigateToLogicalActivity");
}

private void refreshUI() {
    Util.addPPR("tpInput");
    Util.addPPR("manext");
}

/**
 * Two lookups: localized name to type name, then type name to bean; an unknown name gives null. If
 * two types share a localized name, the one loaded later is kept in localizedTargetTypeMap.
 */
public TargetTypeBean getTargetTypeBean(String localizedTargetType) {
    String targetType = localizedTargetTypeMap.get(localizedTargetType);
    TargetTypeBean result = targetTypeMap.get(targetType);
    return result;
}

/**
 * Called once after the backing bean is constructed.
 */
@PostConstruct
public void initializeData() {
    initModel(false);
}

public void reset() {
    initModel(true);
}

/**
 * With isReset true the default favorite is not applied, so a cleared selection stays cleared.
 * targetTypeMap is rebuilt from empty, while localizedTargetTypeMap entries are only overwritten
 * or added.
 */
private void initModel(boolean isReset) {
    try {
        // Load Target Types
        ApplicationModule am = Util.getCurrentApplicationModule("DiscoverTargetsAMDataControl");
        ViewObject vo = Util.getViewObject("ManualAdd1", am);
        // Sorting the query by LocalizedName sets the LinkedHashMap insertion order, which is the
        // order of the unfiltered table.
        vo.setSortBy("LocalizedName"); // Default sort by localized name
        vo.executeQuery();

        targetTypeMap.clear();

        while (vo.hasNext()) {
            Row row = vo.next();

            String targetType = (String) row.getAttribute("TargetType");
            
            if( s_obsoleteTargetTypes.contains( targetType ))
            {
                continue;
            }
            
            String pluginId = (String) row.getAttribute("PluginId");
            String uiType = (String) row.getAttribute("PageUiType");
            String uiName = (String) row.getAttribute("PageName");
            String localizedTargetType = Util.getLocalizedTargetType(targetType);
            TargetTypeBean targetTypeBean = new TargetTypeBean(targetType, pluginId, uiType, uiName);
            targetTypeMap.put(targetType, targetTypeBean);
            localizedTargetTypeMap.put(localizedTargetType, targetType);
            maxLocalizedTargetType = Math.max(maxLocalizedTargetType, localizedTargetType.length());

            // Only the first oracle_database row sets defaultFavorite, and the value is kept
            // across later reloads.
            if (defaultFavorite == null && DEFAULT_MANUAL_ADD_TARGET_TYPE.equals(targetType)) {
                defaultFavorite = targetTypeBean;
            }
        }

        List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
        EMLovColumnDescriptor col = new EMLovColumnDescriptor("left", Util.getLocalizedName("LBL_TARGET_TYPE", rb), "localizedTargetType");
        col.setWidth(200);

        cols.add(col);

        // The model is created once; later reloads refill filterList through applyFilter, and the
        // column list built above is then discarded.
        if (filterTableModel == null) {
            filterTableModel = new EMLovTableModel(filterList, cols);
        }

        applyFilter();
        
        if (!isReset)
        {
            initDefaultSelection();
        }

        // Highlights the row for the cached type again now that filterList has been rebuilt.
        setSelectedRow(getSelectedTargetType());
    } catch (Exception e) {
        logger.warning("Exception: ", e);
    }
}

/**
 * Holds one loaded target type. The localized name is not stored but worked out from the type on
 * every getLocalizedTargetType call.
 */
public static class TargetTypeBean implements Serializable {
    private String targetType;
    private String pluginId;
    private String uiType;
    private String uiName;

    public String getTargetType() {
        return targetType;
    }

    public String getLocalizedTargetType() {
        return Util.getLocalizedTargetType(targetType);
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getUiType() {
        return uiType;
    }

    public String getUiName() {
        return uiName;
    }

    public TargetTypeBean(String targetType, String pluginId, String uiType, String uiName) {
        this.targetType = targetType;
        this.pluginId = pluginId;
        this.uiType = uiType;
        this.uiName = uiName;
    }
    
    private static final long serialVersionUID         = 1L;
}

/**
 * Resolved on first use and kept in this bean afterwards.
 */
private SessionCache getSessionCache() {
    if (sessionCache == null) {
        sessionCache = SessionCache.instance();
    }
    return sessionCache;
}

/**
 * Fetches the view-scoped instance by its EL name.
 */
public static DeclarativeBacking instance() {
    return (DeclarativeBacking) EMObjectUtil.getEMObject("viewScope.core_discovery_DeclarativeBacking");
}


public DeclarativeBacking() {
    rb = Util.getResourceBundle();
}

private Map<String, TargetTypeBean> targetTypeMap = new LinkedHashMap<String, TargetTypeBean>(256);
private Map<String, String> localizedTargetTypeMap = new HashMap<String, String>(256);

private EMLovTableModel filterTableModel = null;

private List<TargetTypeBean> filterList = new ArrayList<TargetTypeBean>(256);

/**
 * Highlighted row keys: selectionListener replaces this set, while setSelectedRow clears and
 * refills whichever set it holds at the time.
 */
private RowKeySet selectedRowKeys = new RowKeySetImpl();

private TargetTypeBean defaultFavorite = null;
private int maxLocalizedTargetType = 0;
private ResourceBundle rb = null;

private SessionCache sessionCache = null;

/**
 * Type used as the initial selection when it is among the loaded rows.
 */
private static final String DEFAULT_MANUAL_ADD_TARGET_TYPE = "oracle_database";
private static final Logger logger = Logger.getLogger("DeclarativeBacking.class");

}
