/*
 * Backs a page with three tabbed tables of discovered entities that are not yet managed: hosts,
 * other targets and ignored targets. Page load and tab disclosure query the disclosed tab's view
 * object and re-read all three totals, which the tab titles format. Popup fetch listeners fill the
 * popup fields from the current table selection. The matching confirm listeners use that same
 * state to delete, ignore, un-ignore or rename entities through EntityManager, then re-query the
 * table. The configure/promote actions group selected rows by type and by the ui mapping loaded
 * from MaxCustConfigPromote1, then pass parameters through InterPageMessageBean and return a
 * navigation outcome.
 */
package oracle.sysman.core.discovery.unmanaged;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.discovery.ui.Util;
import oracle.sysman.core.discovery.uimodel.applicationModule.UnmanagedTargetsAMImpl;
import oracle.sysman.core.discovery.uimodel.view.UnmanagedHostTargetVOImpl;
import oracle.sysman.core.discovery.uimodel.view.UnmanagedTargetsVOImpl;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backing Bean to support JSF DiscoveredTargets UI Widget requirements.
 */
public class DiscoveredTargetsBacking extends EMObject {

    /**
     * Runs once after the bean is built and loads only the per-type configure/promote mapping. Row
     * data and counts are loaded later, in onPageLoad.
     */
    @PostConstruct
    public void initializeData() {
        initializeNonVolatileData();
    }

    /**
     * Phase listener for the page. Data is loaded only in the render-response phase of a
     * non-postback request, so postbacks and other phases leave the view objects as they are. Any
     * failure is logged, and the page renders with whatever rows the view objects already hold.
     */
    public void onPageLoad(PhaseEvent phaseEvent) {
        try {
            // Phase events arrive for several phases, so this check keeps the load to a single
            // pass per request.
            if (PhaseId.RENDER_RESPONSE.equals(phaseEvent.getPhaseId())) {
                AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
                if (!adfFacesContext.isPostback()) {
                    initializeOnDemand(true);
                }
            }
        } catch (Exception e) {
            logger.warning("Exception: ", e);
            // TODO - See what else can be done.
        }
    }

    /**
     * Reloads the page data as a later request. Because isInitialLoad is false, the undisclosed
     * tabs' view objects keep their rows, only their totals are re-read, and each tab id is passed
     * to Util.addPPR.
     */
    public void reset() {
        try {
            initializeOnDemand(false);
        } catch (Exception e) {
            logger.warning("Exception: ", e);
            // TODO - See what else can be done.
        }
    }

    /**
     * Picks what to query from the tab returned by getDisclosedTab. The disclosed tab's view
     * object is queried and its table selection cleared. The other two tabs only get their totals
     * re-read, and on initial load their row sets are also emptied. When the id matches none of
     * the three tab constants, all three view objects are queried. One JDBC connection taken from
     * the application module is passed to every count query.
     */
    private void initializeOnDemand(boolean isInitialLoad) {

        // get AppModule
        ApplicationModule am = Util.getCurrentApplicationModule("UnmanagedTargetsAMDataControl");

        // get jdbc connection
        Connection connection = Util.getConnection(am);

        String tab = getDisclosedTab();
        if (HOST_TAB.equals(tab)) {
            // Initialize displayed VO
            initUnmanagedHosts(am, isInitialLoad, connection);

            // Clear out selection for the new table
            Util.clearTableSelection(getUnmanagedHosts());

            // Empty other 2 VOs and Update respective counts
            initUndisclosedUnmanagedTargets(am, isInitialLoad, connection);
            // The ignored tab is emptied along with the targets tab, so on first load only the
            // hosts rows are fetched while all three titles still get totals.
            initUndisclosedIgnoredTargets(am, isInitialLoad, connection);
        } else if (TARGET_TAB.equals(tab)) {
            // Initialize displayed VO
            initUnmanagedTargets(am, isInitialLoad, connection);

            // Clear out selection for new table
            Util.clearTableSelection(getUnmanagedTargets());

            // Empty other 2 VOs and Update respective counts
            initUndisclosedUnmanagedHosts(am, isInitialLoad, connection);
            initUndisclosedIgnoredTargets(am, isInitialLoad, connection);
        } else if (IGNORE_TAB.equals(tab)) {
            // Initialize displayed VO
            initIgnoredTargets(am, isInitialLoad, connection);

            // CLear out selection for new table
            Util.clearTableSelection(getUnmanagedIgnoredTargets());

            // Empty other 2 VOs and Update their counts
            initUndisclosedUnmanagedHosts(am, isInitialLoad, connection);
            initUndisclosedUnmanagedTargets(am, isInitialLoad, connection);
        } else {
            // No known tab disclosed: initialize all 3 VOs and update all 3 counts
            initUnmanagedHosts(am, isInitialLoad, connection);
            initUnmanagedTargets(am, isInitialLoad, connection);
            initIgnoredTargets(am, isInitialLoad, connection);
        }
    }

    /**
     * Stores the full host total from the application module in totalUnmanagedHostCount, which
     * getHostsTabTitle formats. Unlike actualHostCount, this total is not limited by
     * maxFetchCount. The tab id goes to Util.addPPR only when isInitialLoad is false, that is, for
     * every call except the one from onPageLoad's first render.
     */
    private void initUnmanagedHostCount(ApplicationModule am, boolean isInitialLoad, Connection connection) {
        UnmanagedTargetsAMImpl amImpl = (UnmanagedTargetsAMImpl) am;
        totalUnmanagedHostCount = amImpl.getUnmanagedHostCount(connection);

        if (!isInitialLoad) {
            Util.addPPR(HOST_TAB);
        }
    }

    /**
     * Same as initUnmanagedHostCount, for the targets total and the targets tab.
     */
    private void initUnmanagedTargetCount(ApplicationModule am, boolean isInitialLoad, Connection connection) {
        UnmanagedTargetsAMImpl amImpl = (UnmanagedTargetsAMImpl) am;
        totalUnmanagedTargetCount = amImpl.getUnmanagedTargetCount(connection);

        if (!isInitialLoad) {
            Util.addPPR(TARGET_TAB);
        }
    }

    /**
     * Same as initUnmanagedHostCount, for the ignored total and the ignore tab.
     */
    private void initUnmanagedIgnoreCount(ApplicationModule am, boolean isInitialLoad, Connection connection) {
        UnmanagedTargetsAMImpl amImpl = (UnmanagedTargetsAMImpl) am;
        totalUnmanagedIgnoreCount = amImpl.getUnmanagedIgnoreCount(connection);

        if (!isInitialLoad) {
            Util.addPPR(IGNORE_TAB);
        }
    }

    /**
     * On initial load the hosts view object runs with an empty row set, so the hidden tab holds no
     * rows until tabListener queries it. The total is refreshed in every case, so the tab title
     * still shows the full count.
     */
    private void initUndisclosedUnmanagedHosts(ApplicationModule am, boolean isInitialLoad, Connection connection) {
        if (isInitialLoad) {
            UnmanagedHostTargetVOImpl vo =
                (UnmanagedHostTargetVOImpl) Util.getViewObject("UnmanagedHostTarget1", am);
            vo.executeEmptyRowSet();
        }

        initUnmanagedHostCount(am, isInitialLoad, connection);
    }

    /**
     * Targets counterpart of initUndisclosedUnmanagedHosts: the row set is emptied only on initial
     * load, and the count is refreshed always.
     */
    private void initUndisclosedUnmanagedTargets(ApplicationModule am, boolean isInitialLoad, Connection connection) {
        if (isInitialLoad) {
            UnmanagedTargetsVOImpl vo = (UnmanagedTargetsVOImpl) Util.getViewObject("UnmanagedTargets1", am);
            vo.executeEmptyRowSet();
        }

        // update count
        initUnmanagedTargetCount(am, isInitialLoad, connection);
    }

    /**
     * Ignored-targets counterpart of initUndisclosedUnmanagedHosts. The view object is used
     * through the plain ViewObject type because no custom method is needed.
     */
    private void initUndisclosedIgnoredTargets(ApplicationModule am, boolean isInitialLoad, Connection connection) {
        if (isInitialLoad) {
            ViewObject vo = Util.getViewObject("UnmanagedIgnoredTarget1", am);
            vo.executeEmptyRowSet();
        }

        // update count
        initUnmanagedIgnoreCount(am, isInitialLoad, connection);
    }

    /**
     * Runs the host query for the hosts tab. A scan name found in request scope is bound through
     * setscanName before the named view criteria is applied. A failure at any step is logged and
     * skips the remaining steps, so the counts may keep their earlier values.
     */
    private void initUnmanagedHosts(ApplicationModule am, boolean isInitialLoad, Connection connection) {
        try {
            // get view object
            UnmanagedHostTargetVOImpl vo =
                (UnmanagedHostTargetVOImpl) Util.getViewObject("UnmanagedHostTarget1", am);

            // set the required values on the view object
            String scanName = (String) Util.getRequestScopeValue("core_discovery_unmanaged_ScanName");
            if (scanName != null)
                vo.setscanName(scanName);
            vo.setApplyViewCriteriaName("UnmanagedHostTargetVOCriteria");
            // Caps the fetch at maxFetchCount. With -1 the fetch is not limited. With a cap of 500
            // and 800 matching hosts, actualHostCount stops at 500 while the total re-read below
            // is 800.
            vo.setMaxFetchSize(maxFetchCount);
            vo.executeQuery();
            // Read after executeQuery, so the iterator count reflects the fresh, capped result.
            actualHostCount = Util.getIteratorCount("UnmanagedHostTarget1Iterator");

            // refresh count
            initUnmanagedHostCount(am, isInitialLoad, connection);
        } catch (Exception e) {
            logger.warning("Exception ", e);
            // TODO - See what else can be done.
        }
    }

    /**
     * Runs the targets query, optionally filtered by a host name from request scope, with the
     * UnmanagedTargetsVOCriteria view criteria. Every call also resets the view mode to FLAT,
     * which configurePromoteAction needs in order to read selected rows. Failures are logged and
     * skip the remaining steps.
     */
    private void initUnmanagedTargets(ApplicationModule am, boolean isInitialLoad, Connection connection) {
        try {
            // get view object
            UnmanagedTargetsVOImpl vo = (UnmanagedTargetsVOImpl) Util.getViewObject("UnmanagedTargets1", am);

            //set the required values on the view object
            String hostName = (String) Util.getRequestScopeValue("core_discovery_unmanaged_HostName");
            if (hostName != null) {
                vo.sethostName(hostName);
            }
            vo.setApplyViewCriteriaName("UnmanagedTargetsVOCriteria");

            // set the initial view to "flat" view
            this.selectedRadioButtonValue = FLAT;

            vo.setMaxFetchSize(maxFetchCount);
            // The query runs before the iterator is counted, so actualTargetCount matches the rows
            // just fetched (at most maxFetchCount when capped).
            vo.executeQuery();
            actualTargetCount = Util.getIteratorCount("UnmanagedTargets1Iterator");

            //refresh count
            initUnmanagedTargetCount(am, isInitialLoad, connection);
        } catch (Exception e) {
            logger.warning("Exception ", e);
            // TODO - See what else can be done.
        }

    }

    /**
     * Ignored targets are queried with only the fetch cap; no request-scope filter or named
     * criteria is applied here.
     */
    private void initIgnoredTargets(ApplicationModule am, boolean isInitialLoad, Connection connection) {
        try {
            // get view object
            ViewObject vo = Util.getViewObject("UnmanagedIgnoredTarget1", am);
            vo.setMaxFetchSize(maxFetchCount);
            vo.executeQuery();

            UnmanagedTargetsAMImpl amImpl = (UnmanagedTargetsAMImpl) am;
            actualIgnoreCount = Util.getIteratorCount("UnmanagedIgnoredTarget1Iterator");

            //refresh count
            initUnmanagedIgnoreCount(am, isInitialLoad, connection);
        } catch (Exception e) {
            logger.warning("Exception ", e);
            // TODO - See what else can be done.
        }
    }

    /**
     * Executes MaxCustConfigPromote1 before initCustConfigPromote reads its iterator, so the map
     * is built from freshly queried rows. Any failure is logged, and the configure actions retry
     * the load while the map is empty.
     */
    private void initializeNonVolatileData() {
        try {
            ViewObject vo =
                Util.getViewObject("MaxCustConfigPromote1",
                                   Util.getCurrentApplicationModule("UnmanagedTargetsAMDataControl"));
            vo.executeQuery();
            initCustConfigPromote();
        } catch (Exception e) {
            logger.warning("Exception ", e);
            // TODO - See what else can be done.
        }
    }

    /**
     * Stores whatever value the radio group submits. Unlike setSelectedRadioButtonValue, it does
     * not force FLAT, so isFlatView becomes false for any other value.
     */
    public void radioSelectionChangeListener(ValueChangeEvent valueChangeEvent) {
        String newValue = (String) valueChangeEvent.getNewValue();
        this.selectedRadioButtonValue = newValue;
    }

    /**
     * Keeps the binding's current row in step with the clicked table by invoking the matching
     * collection model's makeCurrent expression. The expression is chosen by which table id the
     * event component's id contains, and then a component id is passed to Util.addPPR. A null id,
     * or an id matching none of the three tables, does nothing.
     */
    public void selectionListener(SelectionEvent selectionEvent) {
        String id = selectionEvent.getComponent().getId();

        if (id == null) {
            return;
        }

        try {
            if (id.contains(TARGET_TABLE)) {
                AdfUtil.invokeEL("#{bindings.UnmanagedTargets1.collectionModel.makeCurrent}",
                                 new Class[] { SelectionEvent.class }, new Object[] { selectionEvent });

                // Each table branch passes its own fixed component id to Util.addPPR after making
                // the row current.
                Util.addPPR("t1");
            } else if (id.contains(HOST_TABLE)) {
                AdfUtil.invokeEL("#{bindings.UnmanagedHostTarget1.collectionModel.makeCurrent}",
                                 new Class[] { SelectionEvent.class }, new Object[] { selectionEvent });

                Util.addPPR("htb");
            } else if (id.contains(IGNORE_TABLE)) {
                AdfUtil.invokeEL("#{bindings.UnmanagedIgnoredTarget1.collectionModel.makeCurrent}",
                                 new Class[] { SelectionEvent.class }, new Object[] { selectionEvent });

                Util.addPPR("itb");
            }
        } catch (Exception e) {
            logger.warning("Exception: ", e);
            // TODO - See what else can be done.
        }
    }

    /**
     * Ignores its argument and always stores FLAT, so a binding that writes through this setter
     * cannot switch to another view.
     */
    public void setSelectedRadioButtonValue(String selectedRadioButtonValue) {
        // The only value should be FLAT for now
        this.selectedRadioButtonValue = FLAT;
    }

    public String getSelectedRadioButtonValue() {
        return this.selectedRadioButtonValue;
    }

    /**
     * configurePromoteAction reads selected target rows only while this returns true.
     */
    public boolean isFlatView() {
        return (FLAT.equals(this.selectedRadioButtonValue));
    }

    public GenericConfigureBacking getGenericConfigureBacking() {
        return genericConfigureBacking;
    }

    /**
     * True when the host iterator holds at least maxFetchCount rows, meaning the capped fetch may
     * have stopped short. With a cap of 500, 500 fetched rows give true and 499 give false. When
     * maxFetchCount is -1 (no cap), the result is always false.
     */
    public boolean isHostCountGtMaxFetchSize() {
        int count = Util.getIteratorCount("UnmanagedHostTarget1Iterator");
        boolean result = (maxFetchCount != -1 && count >= maxFetchCount);
        return result;
    }

    /**
     * Same rule as isHostCountGtMaxFetchSize, applied to the targets iterator.
     */
    public boolean isTargetCountGtMaxFetchSize() {
        int count = Util.getIteratorCount("UnmanagedTargets1Iterator");
        boolean result = (maxFetchCount != -1 && count >= maxFetchCount);
        return result;
    }


    /**
     * Same rule as isHostCountGtMaxFetchSize, applied to the ignored-targets iterator.
     */
    public boolean isIgnoredCountGtMaxFetchSize() {
        int count = Util.getIteratorCount("UnmanagedIgnoredTarget1Iterator");
        boolean result = (maxFetchCount != -1 && count >= maxFetchCount);
        return result;
    }

    /**
     * Builds the text once and caches it in maxFetchSizeWarning. It loads the
     * INFO_MORE_THAN_MAX_ITEMS entry from the named bundle and substitutes maxCount. Since
     * maxCount is set only in the constructor, the cached string stays valid for the bean's life.
     */
    public String getMaxFetchSizeWarning() {
        if (maxFetchSizeWarning == null) {
            String nlsid = "INFO_MORE_THAN_MAX_ITEMS";
            String bundleName = "oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg";
            String message = Util.getLocalizedName(nlsid, bundleName, nlsid);
            // maxCount is used rather than maxFetchCount, so the message shows the configured
            // limit, for example 500, and never the -1 marker.
            message = MessageFormat.format(message, new Object[] { maxCount });
            maxFetchSizeWarning = message;
        }

        return maxFetchSizeWarning;
    }

    /**
     * Rows currently held by the iterator, which is capped by the fetch size, unlike the full
     * total shown in the tab title.
     */
    public int getUnmanagedTargetRowCount() {
        int result = Util.getIteratorCount("UnmanagedTargets1Iterator");
        return result;
    }

    public int getUnmanagedHostRowCount() {
        int result = Util.getIteratorCount("UnmanagedHostTarget1Iterator");
        return result;
    }

    public int getUnmanagedIgnoreRowCount() {
        int result = Util.getIteratorCount("UnmanagedIgnoredTarget1Iterator");
        return result;
    }

    /**
     * Formats the localized pattern with the stored total, not the iterator count. The total is -1
     * until a count has been loaded.
     */
    public String getTargetsTabTitle() {
        String localizedString = Util.getLocalizedName("UNMANAGED_TARGETS", rb);

        // get Total Rows
        int count = totalUnmanagedTargetCount;
        // MessageFormat formats the Integer with the locale's grouping, so a total of 1234 appears
        // as 1,234 in an English locale.
        String result = MessageFormat.format(localizedString, new Object[] { count });
        return result;
    }

    /**
     * Hosts-tab title, built from totalUnmanagedHostCount the same way as getTargetsTabTitle.
     */
    public String getHostsTabTitle() {
        String localizedString = Util.getLocalizedName("UNMANAGED_HOST_TARGETS", rb);

        // get Total Rows
        int count = totalUnmanagedHostCount;
        String result = MessageFormat.format(localizedString, new Object[] { count });
        return result;
    }

    /**
     * Ignored-tab title, built from totalUnmanagedIgnoreCount the same way as getTargetsTabTitle.
     */
    public String getIgnoredTargetsTabTitle() {
        String localizedString = Util.getLocalizedName("IGNORED_TARGETS", rb);

        // get Total Rows
        int count = totalUnmanagedIgnoreCount;
        String result = MessageFormat.format(localizedString, new Object[] { count });
        return result;
    }

    /**
     * Joins the EntityGuid of every selected target row with commas. Rows with GUIDs G1 and G2
     * give G1,G2, and no selection gives an empty string.
     */
    public String getSelectedTargetGuids() {
        String result = getSeparatedGuidString(getUnmanagedTargets(), "EntityGuid", COMMA_SEPARATOR);
        return result;
    }

    public String getSelectedHostGuids() {
        String result = getSeparatedGuidString(getUnmanagedHosts(), "EntityGuid", COMMA_SEPARATOR);
        return result;
    }

    /**
     * Number of selected rows in the targets table, as counted by Util.getSelectedRowCount.
     */
    public int getSelectedTargetsCount() {
        int result = Util.getSelectedRowCount(getUnmanagedTargets());
        return result;
    }

    public int getSelectedHostsCount() {
        int result = Util.getSelectedRowCount(getUnmanagedHosts());
        return result;
    }

    public int getSelectedIgnoredCount() {
        int result = Util.getSelectedRowCount(getUnmanagedIgnoredTargets());
        return result;
    }

    /**
     * Looks up the targets table by the id held in TARGET_TABLE. The three table getters use the
     * same ids as the *_TABLE constants passed to Util.addPPR.
     */
    private RichTable getUnmanagedTargets() {
        RichTable unmanagedTargets = Util.getRichTable("resId1");
        return unmanagedTargets;
    }

    private RichTable getUnmanagedHosts() {
        RichTable unmanagedHosts = Util.getRichTable("resId2");
        return unmanagedHosts;
    }

    private RichTable getUnmanagedIgnoredTargets() {
        RichTable unmanagedIgnoredTargets = Util.getRichTable("resId3");
        return unmanagedIgnoredTargets;
    }

    /**
     * Holds the title for delete, ignore and rename popups alike, whatever the parameter name
     * says.
     */
    public void setPopupTitle(String deleteTitle) {
        this.popupTitle = deleteTitle;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public void setPopupMsg(String deleteMsg) {
        this.popupMsg = deleteMsg;
    }

    public String getPopupMsg() {
        return popupMsg;
    }

    public void setPopupType(String deleteType) {
        this.popupType = deleteType;
    }

    public String getPopupType() {
        return popupType;
    }

    public void setRenameValue(String renameValue) {
        this.renameValue = renameValue;
    }

    public String getRenameValue() {
        return renameValue;
    }

    public void setRenameOldValue(String renameOldValue) {
        this.renameOldValue = renameOldValue;
    }

    public String getRenameOldValue() {
        return renameOldValue;
    }

    public void setRenameType(String renameType) {
        this.renameType = renameType;
    }

    public String getRenameType() {
        return renameType;
    }

    public void setLocalizedRenameType(String localizedRenameType) {
        this.localizedRenameType = localizedRenameType;
    }

    /**
     * Recomputes the value from renameType on each read, replacing whatever setLocalizedRenameType
     * stored.
     */
    public String getLocalizedRenameType() {
        this.localizedRenameType = oracle.sysman.core.discovery.uimodel.Util.getLocalizedTargetType(getRenameType());
        return localizedRenameType;
    }

    /**
     * Decides where to send the selected hosts-tab rows. Each row's EntityType is looked up in
     * custConfigPromoteMap, and the first row fixes the ui name and type, MeClass and localized
     * type. Branches are tried in order: an all-host selection goes to agent push; rows sharing
     * one custom ui go to that ui; rows of one unmapped type with MeClass TARGET go to the generic
     * page; anything else shows a warning. Warning paths return null, which JSF treats as staying
     * on the current page.
     */
    public String configurePromoteHostsAction() {
        String outcome = null;

        // Reloads the mapping when it is still empty, for example after the query at construction
        // failed and was only logged.
        if (custConfigPromoteMap.isEmpty()) {
            this.initCustConfigPromote();
        }

        // Make selected rows for unmanaged hosts current
        makeSelectedRowsCurrentUnmanagedHosts();

        // Now make use of the fact that the selection is in sync
        RichTable table = getUnmanagedHosts();
        RichTreeTable treeTable = null; // => not using treetable for hosts
        RowKeySet rowKeySet = table.getSelectedRowKeys();
        List<String> entityGuidsList = new ArrayList<String>();

        // A null row key set counts as no selection. With no selection no dialog is shown and null
        // is returned.
        int selectedRowCount = rowKeySet == null ? 0 : rowKeySet.getSize();
        if (selectedRowCount > 0) {
            boolean isSameOutcome = true;
            boolean isSameEntityType = true;
            boolean isCustom = false;
            boolean isCustomMultiSelect = false;
            boolean isGenericMeClass = true;

            // initialize list of comparison values
            String localizedType = null;
            String compareUiType = null;
            String compareUiName = null;
            String compareEntityType = null;
            String meClass = null;

            // setRowKey positions the table on each selected key, so getRowData returns that row's
            // binding.
            for (Object rowKey : rowKeySet) {
                JUCtrlHierNodeBinding rowData = null;
                table.setRowKey(rowKey);
                rowData = (JUCtrlHierNodeBinding) table.getRowData();
                Row row = rowData.getRow();

                // The cast requires EntityGuid to hold a non-null Raw for every selected row.
                Raw guid = (Raw) row.getAttribute("EntityGuid");
                String entityGuid = guid.toString();
                entityGuidsList.add(entityGuid);

                String entityType = (String) row.getAttribute("EntityType");

                // A type with no mapping falls back to the GENERIC_CONFIGURE name and the ADF ui
                // type.
                CustConfigPromote custConfigPromote = custConfigPromoteMap.get(entityType);
                String uiName = custConfigPromote == null ? "GENERIC_CONFIGURE" : custConfigPromote.getUiName();
                String uiType = custConfigPromote == null ? "ADF" : custConfigPromote.getUiType();

                // set comparison values for first entity selected
                if (compareUiName == null) {
                    // Save off ui attributes
                    compareUiName = uiName;

                    // isCustom and isCustomMultiSelect are taken from the first row only. isCustom
                    // can be true only when a mapping exists, because an unmapped type yields
                    // GENERIC_CONFIGURE, so custConfigPromote is non-null below.
                    isCustom = !compareUiName.equals("GENERIC_CONFIGURE");
                    meClass = (String) row.getAttribute("MeClass");
                    // Only MeClass TARGET allows the generic page; null or any other value sets
                    // isGenericMeClass to false.
                    isGenericMeClass = "TARGET".equals(meClass);
                    if (isCustom) {
                        isCustomMultiSelect = custConfigPromote.isMultiSelect();
                    }
                }

                if (compareUiType == null) {
                    compareUiType = uiType;
                    localizedType = (String) row.getAttribute("LocalizedTargetType");
                }

                // check ui attributes of this entity's target type, if different from first entity then
                // we can't display custom configure page because all selected entity types must be the same
                if (!compareUiName.equals(uiName) || !compareUiType.equals(uiType)) {
                    // Rows of different types that map to the same custom ui keep isSameOutcome
                    // true, so the custom branch can still launch for a mixed selection.
                    isSameOutcome = false;
                }

                // save off first entity type
                if (compareEntityType == null) {
                    compareEntityType = entityType;
                }

                // check entity type of this entity, if different from first entity then
                // we can't display configure page because all selected entity types must be the same
                if (!compareEntityType.equals(entityType)) {
                    isSameEntityType = false;
                }

            } // for

            // This check runs before the custom-ui branch, so an all-host selection goes to agent
            // push even if host has a custom mapping. Two host rows with GUIDs G1 and G2 pass
            // G1,G2.
            if (isSameEntityType && compareEntityType.equals("host")) {
                // launch pushagent ui
                String selectedTargetGuids = getSeparatedString(entityGuidsList, COMMA_SEPARATOR);
                // The returned outcome leads to the agent push task flow, with the GUIDs already
                // placed in the shared params.
                outcome = gotoPushAgent(selectedTargetGuids);
            } // if isSameEntityType && compareEntityType is host
            else if (isSameOutcome && isCustom) {
                // use custom ui, but launch only for valid number of selected entities
                if ((selectedRowCount == 1) || isCustomMultiSelect) {
                    // launch custom ui
                    String selectedTargetGuids = getSeparatedString(entityGuidsList, COMMA_SEPARATOR);
                    // A custom ui that is not multi-select accepts exactly one row. Two rows of
                    // such a type fall to the warning below, which names the first row's localized
                    // type.
                    outcome =
                            gotoCustomConfigurePromote(compareUiType, compareUiName,
                                                       selectedTargetGuids);
                } // if selectedRowCount == 1
                else {
                    String header = Util.getLocalizedName("PROMOTE_SELECTION_ERROR_HEADER", rb);
                    String message =
                        Util.getLocalizedName("PROMOTE_SELECTION_MULTI_ERROR_MESSAGE", rb);
                    message = MessageFormat.format(message, new Object[] { localizedType });
                    AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, header, message,
                                              false, null);
                } // else

            } // else if isSameOutcome && isCustom
            else if (isSameEntityType && !isCustom && isGenericMeClass) {
                // generic
                outcome = gotoGenericConfigureAndPromote(compareEntityType, localizedType, table);
            } // else if isSameEntityType && !isCustom
            else if (isSameEntityType && !isCustom && !isGenericMeClass) {
                // ME_CLASS is not TARGET and there is no custom ui
                String header = Util.getLocalizedName("PROMOTE_SELECTION_ERROR_HEADER", rb);
                // Here all rows share one type with no custom ui, but MeClass is not TARGET, so
                // neither page applies. A warning names the type and the case is also logged.
                String message =
                    Util.getLocalizedName("PROMOTE_GENERIC_ME_CLASS_ERROR_MESSAGE", rb);

                message = MessageFormat.format(message, new Object[] { localizedType });

                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, header, message,
                                          false, null);
                logger.warning("There is no custom promote ui registered for target type: " +
                    compareEntityType, new Object[0]);
            } else {
                // we cannot configure selected entities because they don't of the same type
                // or promote ui

                String header = Util.getLocalizedName("PROMOTE_SELECTION_ERROR_HEADER", rb);
                // Reached when the rows differ in type and no earlier branch applies. For example,
                // two different unmapped types share the same ui name and type, but isCustom is
                // false and the types differ.
                String message = Util.getLocalizedName("PROMOTE_SELECTION_ERROR_MESSAGE", rb);

                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, header, message,
                                          false, null);
            }
        } // if selectedRowCount > 0

        // Null unless one of the navigation branches ran.
        return outcome;
    }

    /**
     * Targets-tab counterpart of configurePromoteHostsAction, without the agent push branch; the
     * localized type comes from DisplayType instead. Rows are read only in flat view. In any other
     * view rowKeySet stays null, the count is 0, and null is returned without a dialog.
     */
    public String configurePromoteAction() {

        String outcome = null;

        RowKeySet rowKeySet = null;
        List<String> entityGuidsList = new ArrayList<String>();
        RichTable table = null;
        RichTreeTable treeTable = null; // => not using treetable

        if (custConfigPromoteMap.isEmpty()) {
            this.initCustConfigPromote();
        }

        // makeSelectedRowsCurrentUnmanagedTargets runs before the selection is read, so the
        // binding's current rows match the table.
        if (isFlatView()) {
            // Make selected rows for unmanaged targets current
            makeSelectedRowsCurrentUnmanagedTargets();

            // Now make use of the fact that the selection is in sync
            table = getUnmanagedTargets();
            rowKeySet = table.getSelectedRowKeys();
        }


        // With an empty selection the whole decision block is skipped and the caller gets null.
        int selectedRowCount = rowKeySet == null ? 0 : rowKeySet.getSize();
        if (selectedRowCount > 0) {
            boolean isSameOutcome = true;
            boolean isSameEntityType = true;
            boolean isCustom = false;
            boolean isCustomMultiSelect = false;

            // initialize list of comparison values
            String localizedType = null;
            String compareUiType = null;
            String compareUiName = null;
            String compareEntityType = null;
            String meClass = null;
            boolean isGenericMeClass = true;

            for (Object rowKey : rowKeySet) {
                JUCtrlHierNodeBinding rowData = null;
                if (isFlatView()) {
                    table.setRowKey(rowKey);
                    rowData = (JUCtrlHierNodeBinding) table.getRowData();
                } else {
                    treeTable.setRowKey(rowKey);
                    rowData = (JUCtrlHierNodeBinding) treeTable.getRowData();
                }
                Row row = rowData.getRow();

                // Each GUID is kept in selection order so the joined string passed on follows that
                // order.
                String entityGuid = ((Raw) row.getAttribute("EntityGuid")).toString();
                entityGuidsList.add(entityGuid);

                String entityType = (String) row.getAttribute("EntityType");
                CustConfigPromote custConfigPromote = custConfigPromoteMap.get(entityType);
                String uiName = custConfigPromote == null ? "GENERIC_CONFIGURE" : custConfigPromote.getUiName();
                String uiType = custConfigPromote == null ? "ADF" : custConfigPromote.getUiType();

                // set comparison values for first entity selected
                if (compareUiName == null) {
                    compareUiName = uiName;
                    meClass = (String) row.getAttribute("MeClass");
                    isGenericMeClass = "TARGET".equals(meClass);
                    isCustom = !compareUiName.equals("GENERIC_CONFIGURE");
                    if (isCustom) {
                        isCustomMultiSelect = custConfigPromote.isMultiSelect();
                    }
                }

                if (compareUiType == null) {
                    compareUiType = uiType;
                    // Only the first row's display type is kept; it is the type named in the
                    // warnings below.
                    localizedType = (String) row.getAttribute("DisplayType");
                }

                // check attributes of custom promote ui, if different from first entity then
                // we can't display promote page
                if (!compareUiName.equals(uiName) || !compareUiType.equals(uiType)) {
                    isSameOutcome = false;
                }

                // save off first entity type
                if (compareEntityType == null) {
                    compareEntityType = entityType;
                }

                // check entity type of this entity, if different from first entity then
                // we can't display configure page
                if (!compareEntityType.equals(entityType)) {
                    isSameEntityType = false;
                }


            } // for

            // There is no host special case here: a shared custom ui is checked first, then the
            // generic and MeClass checks run in the same order as for hosts.
            if (isSameOutcome && isCustom) {
                // use custom ui
                if (selectedRowCount == 1 || isCustomMultiSelect) {
                    // launch configure/promote ui
                    String selectedEntityGuidsString =
                        getSeparatedString(entityGuidsList, COMMA_SEPARATOR);
                    outcome =
                            gotoCustomConfigurePromote(compareUiType, compareUiName,
                                                       selectedEntityGuidsString);
                } // if selectedRowCount == 1
                else {
                    String header = Util.getLocalizedName("PROMOTE_SELECTION_ERROR_HEADER", rb);
                    String message =
                        Util.getLocalizedName("PROMOTE_SELECTION_MULTI_ERROR_MESSAGE", rb);
                    message = MessageFormat.format(message, new Object[] { localizedType });
                    AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, header, message,
                                              false, null);
                } // else
            } // if isSameOutcome && isCustom
            else if (isSameEntityType && !isCustom && isGenericMeClass) {
                // generic
                outcome = gotoGenericConfigureAndPromote(compareEntityType, localizedType, table);
            } // else if isSameEntityType && !isCustom
            else if (isSameEntityType && !isCustom && !isGenericMeClass) {
                // ME_CLASS is not TARGET and there is no custom ui
                String header = Util.getLocalizedName("PROMOTE_SELECTION_ERROR_HEADER", rb);
                String message =
                    Util.getLocalizedName("PROMOTE_GENERIC_ME_CLASS_ERROR_MESSAGE", rb);

                message = MessageFormat.format(message, new Object[] { localizedType });

                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, header, message,
                                          false, null);
                logger.warning("There is no custom promote ui registered for target type: " +
                    compareEntityType, new Object[0]);
            } else {
                // we cannot configure selected entities because they don't of the same type
                // or promote ui

                String header = Util.getLocalizedName("PROMOTE_SELECTION_ERROR_HEADER", rb);
                String message = Util.getLocalizedName("PROMOTE_SELECTION_ERROR_MESSAGE", rb);

                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, header, message,
                                          false, null);
            }
        } // if selectedRowCount > 0

        return outcome;
    }

    /**
     * Puts the comma-joined GUIDs and this page's return outcome into the InterPageMessageBean
     * params, then returns the outcome for the agent push task flow.
     */
    private String gotoPushAgent(String entityGuids) {
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map paramMap = ipmBean.getParams();

        paramMap.put("entityGuids", entityGuids);
        // returnId holds this page's own navigation outcome, which is passed along with the other
        // params.
        paramMap.put("returnId", "goto_sdk-core-discovery-unmanagedTargets-discoveredUnmanagedTargets");

        String outcome = "goto_core-agentpush-task-flow";
        return outcome;
    }

    /**
     * Rows are read from the given table's current selection, and each entity carries its GUID,
     * name and agent URL.
     */
    private List<ManageableEntity> getManageableEntitiesForSelectedUnmanagedTargets(RichTable table, String entityType) {
        // Builds one ManageableEntity per selected row, using the caller's entity type rather than
        // each row's own type. That is consistent because the configure actions call this only
        // when isSameEntityType is true.
        List<ManageableEntity> result = new ArrayList<ManageableEntity>();
        // Get the selected rows' primary keys from the given table
        RowKeySet rowKeySet = table.getSelectedRowKeys();
        for (Object rowKey : rowKeySet) {
            table.setRowKey(rowKey);
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) table.getRowData();
            Row row = rowData.getRow();

            String entityGuid = ((Raw) row.getAttribute("EntityGuid")).toString();
            String entityName = (String) row.getAttribute("EntityName");
            String agent = (String) row.getAttribute("EmdUrl");

            // The entity carries the row's GUID and EmdUrl in addition to type and name, so the
            // generic page gets everything it reads from the list.
            ManageableEntity manageableEntity = new ManageableEntity(entityType, entityName);
            manageableEntity.setEntityGuid(entityGuid);
            manageableEntity.setAgent(agent);
            result.add(manageableEntity);
        }
        return result;
    }

    /**
     * Passes the type, the localized type and the built entity list through InterPageMessageBean
     * and returns the generic configure/promote outcome. Any exception while reading rows or
     * params is logged, a launch-error warning is shown, and null is returned so the page stays.
     */
    private String gotoGenericConfigureAndPromote(String targetType, String localizedTargetType, RichTable table) {
        String outcome = null;
        try {
            List<ManageableEntity> entities = getManageableEntitiesForSelectedUnmanagedTargets(table, targetType);

            InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
            Map paramMap = ipmBean.getParams();

            paramMap.put("targetType", targetType);
            paramMap.put("localizedTargetType", localizedTargetType);
            // The list itself is put in the map, not GUID strings as on the custom and agent push
            // paths.
            paramMap.put("manageableEntities", entities);
            paramMap.put("returnId", "goto_sdk-core-discovery-unmanagedTargets-discoveredUnmanagedTargets");

            outcome = "goto_sdk-core-discovery-unmanagedTargets-genericConfigurePromoteTarget";
        } catch (Exception e) {
            logger.warning("Exception: ", e);
            String header = Util.getLocalizedName("PROMOTE_SELECTION_ERROR_HEADER", rb);
            String message = Util.getLocalizedName("PROMOTE_TARGET_LAUNCH_ERROR", rb);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, header, message, false,
                                      null);
        }
        return outcome;
    }

    /**
     * Navigates through the navigateToLogicalActivity outcome with an activity-type parameter.
     * uiType and uiName come from the first selected row's mapping, and both returnId and
     * returnPageId point back at this page.
     */
    private String gotoCustomConfigurePromote(String uiType, String uiName, String entityGuids) {
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map paramMap = ipmBean.getParams();

        paramMap.put("sdk_navi_param_activity_type", "DISCOVERY_CUSTOM_UI_CONFIGURE_PROMOTE");
        paramMap.put("uiType", uiType);
        paramMap.put("uiName", uiName);
        paramMap.put("entityGuids", entityGuids);
        paramMap.put("returnId", "goto_sdk-core-discovery-unmanagedTargets-discoveredUnmanagedTargets");
        paramMap.put("returnPageId", "sdk-core-discovery-unmanagedTargets-discoveredUnmanagedTargets");

        String outcome = "navigateToLogicalActivity";
        return outcome;
    }

    /**
     * Makes the binding's current rows match the table selection through the collection model's
     * makeCurrent expression.
     */
    public void makeSelectedRowsCurrentUnmanagedTargets() {
        Util.makeSelectedRowsCurrent(getUnmanagedTargets(), "#{bindings.UnmanagedTargets1.collectionModel.makeCurrent}");
    }

    public void makeSelectedRowsCurrentUnmanagedHosts() {
        Util.makeSelectedRowsCurrent(getUnmanagedHosts(),
                                     "#{bindings.UnmanagedHostTarget1.collectionModel.makeCurrent}");
    }

    public void makeSelectedRowsCurrentUnmanagedIgnored() {
        Util.makeSelectedRowsCurrent(getUnmanagedIgnoredTargets(),
                                     "#{bindings.UnmanagedIgnoredTarget1.collectionModel.makeCurrent}");
    }

    /**
     * Popup fetch listener that fills the delete dialog's title, message and type from the targets
     * selection. confirmDeleteUnmanagedTargets then acts on that same selection.
     */
    public void initializeDeleteUnmanagedTargets(PopupFetchEvent pfe) {
        initializeDeletePopup(getUnmanagedTargets(), "DELETE_UNMANAGED_TARGETS_TITLE",
                              "DELETE_UNMANAGED_TARGETS_MSG", "DELETE_MULTIPLE_UNMANAGED_TARGETS_MSG");
    }

    public void initializeDeleteUnmanagedHosts(PopupFetchEvent pfe) {
        initializeDeletePopup(getUnmanagedHosts(), "DELETE_UNMANAGED_HOSTS_TITLE",
                              "DELETE_UNMANAGED_HOSTS_MSG", "DELETE_MULTIPLE_UNMANAGED_HOSTS_MSG");
    }

    /**
     * Deleting ignored targets reuses the targets' title and message keys.
     */
    public void initializeDeleteUnmanagedIgnoredTargets(PopupFetchEvent pfe) {
        initializeDeletePopup(getUnmanagedIgnoredTargets(), "DELETE_UNMANAGED_TARGETS_TITLE",
                              "DELETE_UNMANAGED_TARGETS_MSG", "DELETE_MULTIPLE_UNMANAGED_TARGETS_MSG");
    }

    /**
     * Fills the ignore dialog for the targets table; confirmIgnoreUnmanagedTargets uses the same
     * selection.
     */
    public void initializeIgnoreUnmanagedTargets(PopupFetchEvent pfe) {
        initializeIgnorePopup(getUnmanagedTargets(), "IGNORE_UNMANAGED_TARGETS_TITLE", "IGNORE_UNMANAGED_TARGETS_MSG",
                              "IGNORE_MULTIPLE_UNMANAGED_TARGETS_MSG");
    }

    public void initializeIgnoreUnmanagedHosts(PopupFetchEvent pfe) {
        initializeIgnorePopup(getUnmanagedHosts(), "IGNORE_UNMANAGED_HOSTS_TITLE", "IGNORE_UNMANAGED_HOSTS_MSG",
                              "IGNORE_MULTIPLE_UNMANAGED_HOSTS");
    }

    /**
     * Un-ignore reuses the ignore popup setup, so its empty-selection title and text are the
     * ignore ones.
     */
    public void initializeUnignoreUnmanagedIgnoredTargets(PopupFetchEvent pfe) {
        initializeIgnorePopup(getUnmanagedIgnoredTargets(), "UNIGNORE_UNMANAGED_IGNORED_TARGETS_TITLE",
                              "UNIGNORE_UNMANAGED_IGNORED_TARGETS_MSG",
                              "UNIGNORE_MULTIPLE_UNMANAGED_IGNORED_TARGETS_MSG");
    }

    /**
     * The rename popup also copies the selected row's name and type into renameValue,
     * renameOldValue and renameType before the dialog opens.
     */
    public void initializeRenameUnmanagedTargets(PopupFetchEvent pfe) {
        initializeRenamePopup(getUnmanagedTargets(), "RENAME_UNMANAGED_TARGETS_TITLE",
                              "RENAME_UNMANAGED_TARGETS_MSG");
    }

    public void initializeRenameUnmanagedHosts(PopupFetchEvent pfe) {
        initializeRenamePopup(getUnmanagedHosts(), "RENAME_UNMANAGED_HOSTS_TITLE", "RENAME_UNMANAGED_HOSTS_MSG");
    }

    public void initializeRenameUnmanagedIgnoredTargets(PopupFetchEvent pfe) {
        initializeRenamePopup(getUnmanagedIgnoredTargets(), "RENAME_UNMANAGED_IGNORED_TARGETS_TITLE",
                              "RENAME_UNMANAGED_IGNORED_TARGETS_MSG");
    }

    /**
     * Accepts either yes or ok as confirmation, while the other confirm listeners accept only yes.
     * It deletes the selected rows, committing each one separately, then re-queries the targets
     * tab and refreshes its table and title.
     */
    public void confirmDeleteUnmanagedTargets(DialogEvent dialogEvent) {
        DialogEvent.Outcome outcome = dialogEvent.getOutcome();
        if (outcome.equals(DialogEvent.Outcome.yes) || outcome.equals(DialogEvent.Outcome.ok)) {
            ApplicationModule am = Util.getCurrentApplicationModule("UnmanagedTargetsAMDataControl");

            // get jdbc connection
            Connection connection = Util.getConnection(am);
            RichTable richTable = getUnmanagedTargets();
            // The delete must run before the refresh, because forceRefreshUnmanagedTargets clears
            // the table selection that the delete reads.
            deleteSelectedEntities(richTable, connection);
            forceRefreshUnmanagedTargets(richTable, am, connection);
        }
    }

    /**
     * For each selected host, GUID-keyed rows in the discovery IP tables are deleted before the
     * host entities, all on one connection. executeDelete issues no commit itself;
     * deleteSelectedEntities commits on the same connection after each entity.
     */
    public void confirmDeleteUnmanagedHosts(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
            RichTable richTable = getUnmanagedHosts();
            ApplicationModule am = Util.getCurrentApplicationModule("UnmanagedTargetsAMDataControl");

            // get jdbc connection
            Connection connection = Util.getConnection(am);
            deleteReferencesInDiscoveryHostTables(richTable, connection);
            // Reads the same selected rows as the call above, which leaves the selection in place
            // for it.
            deleteSelectedEntities(richTable, connection);
            forceRefreshUnmanagedHosts(richTable, am, connection);
        }
    }

    /**
     * Deletes the selected ignored rows and re-queries the ignored tab.
     */
    public void confirmDeleteUnmanagedIgnoredTargets(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
            RichTable richTable = getUnmanagedIgnoredTargets();
            ApplicationModule am = Util.getCurrentApplicationModule("UnmanagedTargetsAMDataControl");

            // get jdbc connection
            Connection connection = Util.getConnection(am);
            deleteSelectedEntities(richTable, connection);
            forceRefreshUnmanagedIgnoredTargets(richTable, am, connection);
        }
    }

    /**
     * The ignore is committed inside ignoreSelectedEntities, which also clears the selection. The
     * refresh here then re-queries the targets list and re-reads both the targets and ignored
     * totals, since the rows move from one list to the other.
     */
    public void confirmIgnoreUnmanagedTargets(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
            RichTable richTable = getUnmanagedTargets();
            // true marks the entities as ignored; confirmUnignoreUnmanagedIgnoredTargets passes
            // false to reverse it.
            ignoreSelectedEntities(richTable, true);
            ApplicationModule am = Util.getCurrentApplicationModule("UnmanagedTargetsAMDataControl");

            // get jdbc connection
            Connection connection = Util.getConnection(am);
            forceRefreshUnmanagedTargets(richTable, am, connection);

            // refresh counts as well
            initUnmanagedTargetCount(am, false, connection);
            initUnmanagedIgnoreCount(am, false, connection);
        }
    }

    /**
     * Hosts counterpart of confirmIgnoreUnmanagedTargets: it re-queries the hosts tab and re-reads
     * the host and ignored totals.
     */
    public void confirmIgnoreUnmanagedHosts(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
            RichTable richTable = getUnmanagedHosts();
            ignoreSelectedEntities(richTable, true);
            ApplicationModule am = Util.getCurrentApplicationModule("UnmanagedTargetsAMDataControl");

            // get jdbc connection
            Connection connection = Util.getConnection(am);
            forceRefreshUnmanagedHosts(richTable, am, connection);

            // refresh counts as well
            initUnmanagedHostCount(am, false, connection);
            initUnmanagedIgnoreCount(am, false, connection);
        }
    }

    /**
     * Un-ignored rows leave the ignored list, and all three totals are re-read so every tab title
     * is current afterwards.
     */
    public void confirmUnignoreUnmanagedIgnoredTargets(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
            RichTable richTable = getUnmanagedIgnoredTargets();
            ignoreSelectedEntities(richTable, false);
            ApplicationModule am = Util.getCurrentApplicationModule("UnmanagedTargetsAMDataControl");

            // get jdbc connection
            Connection connection = Util.getConnection(am);
            forceRefreshUnmanagedIgnoredTargets(richTable, am, connection);

            // refresh counts as well
            initUnmanagedIgnoreCount(am, false, connection);
            initUnmanagedTargetCount(am, false, connection);
            initUnmanagedHostCount(am, false, connection);
        }
    }

    /**
     * Rename uses the renameType, renameOldValue and renameValue stored when the popup opened;
     * renameValue may since have been changed through its setter. Any other outcome clears the
     * selection and passes the table id to Util.addPPR.
     */
    public void confirmRenameUnmanagedTargets(DialogEvent dialogEvent) {
        RichTable richTable = getUnmanagedTargets();

        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
            ApplicationModule am = Util.getCurrentApplicationModule("UnmanagedTargetsAMDataControl");

            // get jdbc connection
            Connection connection = Util.getConnection(am);
            // renameSelectedEntity rethrows failures as an EMSystemException, so the refresh below
            // runs only after a successful rename.
            renameSelectedEntity(connection);
            forceRefreshUnmanagedTargets(richTable, am, connection);
        } else // Cancel clicked
        {
            // Clearing the selection on cancel keeps the popup's rename state from being tied to a
            // row the user left selected.
            Util.clearTableSelection(richTable);
            Util.addPPR(TARGET_TABLE);
        }
    }

    public void confirmRenameUnmanagedHosts(DialogEvent dialogEvent) {
        RichTable richTable = getUnmanagedHosts();

        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
            ApplicationModule am = Util.getCurrentApplicationModule("UnmanagedTargetsAMDataControl");

            // get jdbc connection
            Connection connection = Util.getConnection(am);
            renameSelectedEntity(connection);
            forceRefreshUnmanagedHosts(richTable, am, connection);
        } else // Cancel clicked
        {
            Util.clearTableSelection(richTable);
            Util.addPPR(HOST_TABLE);
        }
    }

    public void confirmRenameUnmanagedIgnoredTargets(DialogEvent dialogEvent) {
        RichTable richTable = getUnmanagedIgnoredTargets();

        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
            ApplicationModule am = Util.getCurrentApplicationModule("UnmanagedTargetsAMDataControl");

            // get jdbc connection
            Connection connection = Util.getConnection(am);
            renameSelectedEntity(connection);
            forceRefreshUnmanagedIgnoredTargets(richTable, am, connection);
        } else // Cancel clicked
        {
            Util.clearTableSelection(richTable);
            Util.addPPR(IGNORE_TABLE);
        }
    }

    /**
     * Re-queries the targets tab, clears the table selection, and passes both the table id and its
     * tab id to Util.addPPR so the rows and the count in the title update together.
     */
    private void forceRefreshUnmanagedTargets(RichTable richTable, ApplicationModule am, Connection connection) {
        initUnmanagedTargets(am, false, connection);
        Util.clearTableSelection(richTable);
        refreshTable(TARGET_TABLE, TARGET_TAB);
    }

    /**
     * Hosts counterpart of forceRefreshUnmanagedTargets.
     */
    public void forceRefreshUnmanagedHosts(RichTable richTable, ApplicationModule am, Connection connection) {
        initUnmanagedHosts(am, false, connection);
        Util.clearTableSelection(richTable);
        refreshTable(HOST_TABLE, HOST_TAB);
    }

    /**
     * Ignored-targets counterpart of forceRefreshUnmanagedTargets.
     */
    public void forceRefreshUnmanagedIgnoredTargets(RichTable richTable, ApplicationModule am, Connection connection) {
        initIgnoredTargets(am, false, connection);
        Util.clearTableSelection(richTable);
        refreshTable(IGNORE_TABLE, IGNORE_TAB);
    }

    private void refreshTable(String tableId, String tabTitleId) {
        Util.addPPR(tableId);
        Util.addPPR(tabTitleId);
    }

    /**
     * Delete popups share the MSG_DELETE_ERROR title and the NO_DELETE_SELECTION text for an empty
     * selection.
     */
    private void initializeDeletePopup(RichTable richTable, String titleNlsid, String sConfirmationNlsid,
                                       String mConfirmationNlsid) {
        initializePopup(richTable, titleNlsid, sConfirmationNlsid, mConfirmationNlsid, "MSG_DELETE_ERROR",
                        "NO_DELETE_SELECTION");
    }

    private void initializeDeletePopup(RichTreeTable richTable, String titleNlsid, String sConfirmationNlsid,
                                       String mConfirmationNlsid) {
        initializePopup(richTable, titleNlsid, sConfirmationNlsid, mConfirmationNlsid, "MSG_DELETE_ERROR",
                        "NO_DELETE_SELECTION");
    }

    /**
     * Ignore and un-ignore popups share the MSG_IGNORE_ERROR title and the NO_IGNORE_SELECTION
     * text for an empty selection.
     */
    private void initializeIgnorePopup(RichTable richTable, String titleNlsid, String sConfirmationNlsid,
                                       String mConfirmationNlsid) {
        initializePopup(richTable, titleNlsid, sConfirmationNlsid, mConfirmationNlsid, "MSG_IGNORE_ERROR",
                        "NO_IGNORE_SELECTION");
    }

    private void initializeIgnorePopup(RichTreeTable richTable, String titleNlsid, String sConfirmationNlsid,
                                       String mConfirmationNlsid) {
        initializePopup(richTable, titleNlsid, sConfirmationNlsid, mConfirmationNlsid, "MSG_IGNORE_ERROR",
                        "NO_IGNORE_SELECTION");
    }

    /**
     * Tree-table variant of the rename setup. When several rows are selected, the loop leaves the
     * last iterated row's values in the rename fields.
     */
    private void initializeRenamePopup(RichTreeTable table, String titleNlsid, String confirmationNlsid) {
        RowKeySet rowKeySet = table.getSelectedRowKeys();

        if (rowKeySet != null) {
            if (rowKeySet.getSize() != 0) {
                for (Object rowKey : rowKeySet) {
                    table.setRowKey(rowKey);
                    JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) table.getRowData();
                    Row row = rowData.getRow();
                    String name = (String) row.getAttribute("EntityName");
                    String type = (String) row.getAttribute("EntityType");
                    setRenameValue(name);
                    setRenameOldValue(name);
                    setRenameType(type);
                }
            }
        }

        initializePopup(table, titleNlsid, confirmationNlsid, confirmationNlsid, "MSG_RENAME_ERROR",
                        "NO_RENAME_SELECTION");
    }

    /**
     * Copies the selected row's name into both renameValue and renameOldValue, so the dialog
     * starts with the current name and the confirm step can build the old entity. When several
     * rows are selected, the last one iterated wins. The same key serves as both the single and
     * the multiple message.
     */
    private void initializeRenamePopup(RichTable table, String titleNlsid, String confirmationNlsid) {
        RowKeySet rowKeySet = table.getSelectedRowKeys();

        if (rowKeySet != null) {
            if (rowKeySet.getSize() != 0) {
                for (Object rowKey : rowKeySet) {
                    table.setRowKey(rowKey);
                    JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) table.getRowData();
                    Row row = rowData.getRow();
                    String name = (String) row.getAttribute("EntityName");
                    String type = (String) row.getAttribute("EntityType");
                    setRenameValue(name);
                    setRenameOldValue(name);
                    setRenameType(type);
                }
            }
        }

        initializePopup(table, titleNlsid, confirmationNlsid, confirmationNlsid, "MSG_RENAME_ERROR",
                        "NO_RENAME_SELECTION");
    }

    /**
     * Starts with the given title and a two-outcome dialog, then picks the message by selection
     * size. No rows switches to the error title, a one-outcome dialog and the no-selection text.
     * One row formats the single message with its EntityName. Three rows format the multiple
     * message with 3.
     */
    private void initializePopup(RichTable richTable, String titleNlsid, String singleConfirmationNlsid,
                                 String multipleConfirmationNlsid, String errorNlsid,
                                 String noSelectNlsid) {
        popupTitle = Util.getLocalizedName(titleNlsid, rb);
        popupType = Util.getDialogTwoOutcomeType();

        int selectedRowCount = richTable.getSelectedRowKeys().size();
        if (selectedRowCount == 0) {
            popupTitle = Util.getLocalizedName(errorNlsid, rb);
            popupType = Util.getDialogOneOutcomeType();
            popupMsg = Util.getLocalizedName(noSelectNlsid, rb);
        } else if (selectedRowCount == 1) {
            Object rowData = richTable.getSelectedRowData();
            JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding) rowData;
            Row row = rwData.getRow();
            String name = (String) row.getAttribute("EntityName");
            popupMsg =
                    MessageFormat.format(Util.getLocalizedName(singleConfirmationNlsid, rb), name);
        } else if (selectedRowCount > 1) {
            popupMsg =
                    MessageFormat.format(Util.getLocalizedName(multipleConfirmationNlsid, rb),
                                         selectedRowCount);
        }
    }

    /**
     * Tree-table variant. In the one-row case the row is read by setting the row key, and the
     * popup type for no selection is the literal ok rather than Util.getDialogOneOutcomeType().
     */
    private void initializePopup(RichTreeTable richTable, String titleNlsid, String singleConfirmationNlsid,
                                 String multipleConfirmationNlsid, String errorNlsid,
                                 String noSelectNlsid) {
        popupTitle = Util.getLocalizedName(titleNlsid, rb);
        popupType = Util.getDialogTwoOutcomeType();

        RowKeySet rowKeySet = richTable.getSelectedRowKeys();
        int selectedRowCount = rowKeySet.size();
        if (selectedRowCount == 0) {
            popupTitle = Util.getLocalizedName(errorNlsid, rb);
            popupType = "ok";
            popupMsg = Util.getLocalizedName(noSelectNlsid, rb);
        } else if (selectedRowCount == 1) {
            for (Object rowKey : rowKeySet) {
                richTable.setRowKey(rowKey);
                JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) richTable.getRowData();
                Row row = rowData.getRow();
                String name = (String) row.getAttribute("EntityName");
                popupMsg =
                        MessageFormat.format(Util.getLocalizedName(singleConfirmationNlsid, rb),
                                             name);
            }
        } else if (selectedRowCount > 1) {
            popupMsg =
                    MessageFormat.format(Util.getLocalizedName(multipleConfirmationNlsid, rb),
                                         selectedRowCount);
        }
    }

    /**
     * For each selected host row, deletes the rows keyed by its EntityGuid from the three
     * discovery IP tables.
     */
    private void deleteReferencesInDiscoveryHostTables(RichTable table, Connection connection) {
        RowKeySet rowKeySet = table.getSelectedRowKeys();

        if (rowKeySet != null) {
            if (rowKeySet.getSize() != 0) {
                for (Object rowKey : rowKeySet) {
                    table.setRowKey(rowKey);
                    JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) table.getRowData();
                    Row row = rowData.getRow();
                    String name = (String) row.getAttribute("EntityName");
                    String type = (String) row.getAttribute("EntityType");
                    Raw guid = (Raw) row.getAttribute("EntityGuid");
                    deleteReferencesInDiscoveryHostTables(guid, connection);
                }
            }
        }
    }

    /**
     * Each statement binds the entity GUID as a RAW at its single placeholder.
     */
    private static final String deleteEmDiscIpTargets = "delete EM_DISC_IP_TARGETS where IP_TARGET_GUID = ?";
    private static final String deleteEmDiscIpTargetInfo =
        "delete EM_DISC_IP_TARGET_INFO where IP_TARGET_GUID = ?";
    private static final String deleteEmDiscNetServices =
        "delete EM_DISC_NET_SERVICES where IP_TARGET_GUID = ?";

    /**
     * Runs three independent deletes. A failure in one is logged inside executeDelete and the next
     * still runs.
     */
    private void deleteReferencesInDiscoveryHostTables(Raw guid, Connection connection) {
        executeDelete(connection, deleteEmDiscIpTargets, guid);
        executeDelete(connection, deleteEmDiscIpTargetInfo, guid);
        executeDelete(connection, deleteEmDiscNetServices, guid);
    }

    /**
     * Prepares the statement, binds the GUID with setRAW at index 1 and runs it. The statement is
     * closed in finally on both the success and the error path. SQL errors are logged and not
     * rethrown, so callers continue either way.
     */
    private void executeDelete(Connection connection, String deleteStatement, Raw guid) {
        String rawString = guid.toString();
        OraclePreparedStatement stmt = null;
        int count = 0;
        try {
            stmt = (OraclePreparedStatement) connection.prepareStatement(deleteStatement);
            stmt.setRAW(1, guid);
            count = stmt.executeUpdate();
        } catch (SQLException e) {
            logger.warning("Exception ", e);
            return;
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Deletes each selected row's entity by type and name, committing after each one, so entities
     * deleted before a failure stay deleted. Insufficient privileges show an error dialog and the
     * loop moves on. SQL errors are logged, and shown unless their code is one of the two listed.
     * Any other exception is wrapped and thrown, which ends the loop. The selection is cleared at
     * the end.
     */
    private void deleteSelectedEntities(RichTable table, Connection connection) {
        RowKeySet rowKeySet = table.getSelectedRowKeys();

        if (rowKeySet != null) {
            if (rowKeySet.getSize() != 0) {
                for (Object rowKey : rowKeySet) {
                    table.setRowKey(rowKey);
                    JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) table.getRowData();
                    Row row = rowData.getRow();
                    String name = (String) row.getAttribute("EntityName");
                    String type = (String) row.getAttribute("EntityType");

                    try {
                        ManageableEntity entity = new ManageableEntity(type, name);
                        EntityManager.instance().deleteEntity(connection, entity, false);
                        // Committing per entity means one failing row does not roll back the rows
                        // already deleted.
                        connection.commit();
                    } catch (InsufficientPrivilegesException e) {
                        logger.warning("Exception: ", e);
                        String header =
                            Util.getLocalizedName("DELETE_UNMANAGED_TARGETS_TITLE", rb);
                        String message =
                            Util.getLocalizedName("DELETE_TARGET_INSUFFICIENT_PRIVILEGES", rb);
                        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, header,
                                                  message, false, null);
                    }// catch
                     catch (SQLException e) {
                         logger.warning("Exception: ", e);
                         int code = e.getErrorCode();
                         // error codes 20238 and 20206 are not shown to the user
                         if (code != 20238 && code != 20206) {
                             String header =
                                 Util.getLocalizedName("DELETE_UNMANAGED_TARGETS_TITLE", rb);
                             String message = e.getLocalizedMessage();
                             AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, header,
                                                       message, false, null);
                         }
                     } catch (Exception e) {
                         logger.warning("Exception ", e);
                         // TODO - See what else can be done.
                         throw Util.getEMSystemException(e);
                     }

                }
            }
        }

        // Clearing the selection here stops a later action from acting on rows that no longer
        // exist.
        rowKeySet.clear();
    }

    /**
     * Tree-table variant. It passes true as the third deleteEntity argument, and every failure
     * other than insufficient privileges, SQL errors included, is wrapped and thrown.
     */
    private void deleteSelectedEntities(RichTreeTable table, Connection connection) {
        RowKeySet rowKeySet = table.getSelectedRowKeys();

        if (rowKeySet != null) {
            if (rowKeySet.getSize() != 0) {
                for (Object rowKey : rowKeySet) {
                    table.setRowKey(rowKey);
                    JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) table.getRowData();
                    Row row = rowData.getRow();
                    String name = (String) row.getAttribute("EntityName");
                    String type = (String) row.getAttribute("EntityType");

                    try {
                        ManageableEntity entity = new ManageableEntity(type, name);
                        EntityManager.instance().deleteEntity(connection, entity, true);
                        connection.commit();
                    } catch (InsufficientPrivilegesException e) {
                        logger.warning("Exception: ", e);
                        String header =
                            Util.getLocalizedName("DELETE_UNMANAGED_TARGETS_TITLE", rb);
                        String message =
                            Util.getLocalizedName("DELETE_TARGET_INSUFFICIENT_PRIVILEGES", rb);
                        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, header,
                                                  message, false, null);
                    }// catch
                     catch (Exception e) {
                         throw Util.getEMSystemException(e);
                     }
                }
            }
        }

        rowKeySet.clear();
    }

    /**
     * Collects every selected row's type and name into one list, ignores or un-ignores them in a
     * single call, then clears the selection. A null or empty selection does nothing and leaves
     * the selection unchanged.
     */
    private void ignoreSelectedEntities(RichTable table, boolean ignoreFlag) {
        RowKeySet rowKeySet = table.getSelectedRowKeys();

        if (rowKeySet != null) {
            if (rowKeySet.getSize() != 0) {
                List<ManageableEntity> manageableEntityList = new ArrayList<ManageableEntity>();
                for (Object rowKey : rowKeySet) {
                    table.setRowKey(rowKey);
                    JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) table.getRowData();
                    Row row = rowData.getRow();
                    String name = (String) row.getAttribute("EntityName");
                    String type = (String) row.getAttribute("EntityType");

                    ManageableEntity entity = new ManageableEntity(type, name);
                    manageableEntityList.add(entity);
                }

                ignoreSelectedEntities(manageableEntityList, ignoreFlag);
                // Runs even when the ignore call below failed, because that call only logs its
                // errors.
                rowKeySet.clear();
            }
        }
    }

    private void ignoreSelectedEntities(RichTreeTable table, boolean ignoreFlag) {
        RowKeySet rowKeySet = table.getSelectedRowKeys();

        if (rowKeySet != null) {
            if (rowKeySet.getSize() != 0) {
                List<ManageableEntity> manageableEntityList = new ArrayList<ManageableEntity>();
                for (Object rowKey : rowKeySet) {
                    table.setRowKey(rowKey);
                    JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) table.getRowData();
                    Row row = rowData.getRow();
                    String name = (String) row.getAttribute("EntityName");
                    String type = (String) row.getAttribute("EntityType");

                    ManageableEntity entity = new ManageableEntity(type, name);
                    manageableEntityList.add(entity);
                }

                ignoreSelectedEntities(manageableEntityList, ignoreFlag);
                rowKeySet.clear();
            }
        }
    }

    /**
     * Copies the list into an array for EntityManager.ignoreEntities, then commits. Any failure is
     * only logged, so callers go on to clear the selection and refresh either way.
     */
    private void ignoreSelectedEntities(List<ManageableEntity> manageableEntityList, boolean ignoreFlag) {
        try {
            ApplicationModule am = Util.getCurrentApplicationModule("UnmanagedTargetsAMDataControl");

            // get jdbc connection
            Connection connection = Util.getConnection(am);

            ManageableEntity[] entities = new ManageableEntity[manageableEntityList.size()];
            manageableEntityList.toArray(entities);

            EntityManager.instance().ignoreEntities(connection, entities, ignoreFlag);
            connection.commit();
        } catch (Exception e) {
            logger.warning("Exception ", e);
            // TODO - See what else can be done.
        }
    }

    /**
     * Builds old and new entities of the same type from the rename state, then commits after
     * renameEntity. Failures are wrapped by Util.getEMSystemException and thrown.
     */
    private void renameSelectedEntity(Connection connection) {
        String renameType = getRenameType();
        String renameOldValue = getRenameOldValue();
        String newValue = getRenameValue();

        ManageableEntity newEntity = new ManageableEntity(renameType, newValue);
        ManageableEntity oldEntity = new ManageableEntity(renameType, renameOldValue);

        try {
            EntityManager.instance().renameEntity(connection, oldEntity, newEntity);
            connection.commit();
        } catch (Exception e) {
            throw Util.getEMSystemException(e);
        }
    }

    /**
     * Puts the separator only between items: a, b, c gives a,b,c, while an empty list and null
     * both give an empty string.
     */
    private String getSeparatedString(List<String> strings, String separator) {
        String result = "";
        if (strings != null) {
            StringBuilder buf = new StringBuilder();
            for (String string : strings) {
                if (buf.length() > 0) {
                    buf.append(separator);
                }
                buf.append(string);
            }
            result = buf.toString();
        }
        return result;
    }

    /**
     * Joins like getSeparatedString, but reads the named Raw attribute of each selected row. A
     * null table or a null selection yields an empty string.
     */
    private String getSeparatedGuidString(RichTable table, String attributeName, String separator) {
        String result = "";
        if (table != null) {
            StringBuilder buf = new StringBuilder();
            RowKeySet rowKeySet = table.getSelectedRowKeys();
            if (rowKeySet != null) {
                for (Object rowKey : rowKeySet) {
                    table.setRowKey(rowKey);
                    JUCtrlHierNodeBinding rowData =
                        (JUCtrlHierNodeBinding) table.getRowData();
                    Row row = rowData.getRow();
                    // The attribute must hold a non-null Raw for every selected row.
                    String guidString = ((Raw) row.getAttribute(attributeName)).toString();
                    if (buf.length() > 0) {
                        buf.append(separator);
                    }
                    buf.append(guidString);
                }
            }
            result = buf.toString();
        }
        return result;
    }

    /**
     * Copies each MaxCustConfigPromote1Iterator row into custConfigPromoteMap, keyed by
     * TargetType; a later row with the same type replaces an earlier one. A missing iterator or
     * any error leaves the map partly filled, and the configure actions reload while it is still
     * empty.
     */
    private void initCustConfigPromote() {
        try {
            RowSetIterator iterator = Util.getRowSetIterator("MaxCustConfigPromote1Iterator");
            if (iterator != null) {
                // Loop through all rows
                boolean moreRows = true;
                // Walks with first() and then next() while hasNext() is true. A null first row
                // means an empty result, and the loop does not run.
                Row row = iterator.first();
                while (moreRows && row != null) {
                    // Get values for this row
                    String targetType = (String) row.getAttribute("TargetType");
                    String customUiName = (String) row.getAttribute("CustomUiName");
                    String configurePageUiType = (String) row.getAttribute("ConfigurePageUiType");
                    Boolean multiSelect = (Boolean) row.getAttribute("ConfigureCustomMultiSelect");
                    // A null ConfigureCustomMultiSelect counts as false, so such a custom ui
                    // accepts only single-row launches.
                    boolean isMultiSelect = Boolean.TRUE.equals(multiSelect);

                    // Add values to Map
                    CustConfigPromote custConfigPromote =
                        new CustConfigPromote(customUiName, configurePageUiType, isMultiSelect);
                    // A null TargetType is allowed as a HashMap key, but no row's EntityType
                    // lookup would match it unless that attribute is null too.
                    custConfigPromoteMap.put(targetType, custConfigPromote);

                    // Advance to next row
                    moreRows = iterator.hasNext();
                    if (moreRows) {
                        row = (Row) iterator.next();
                    }
                }
                // Resets the iterator once the loop is done, so its position is not left on the
                // last row.
                iterator.reset();
            }
        }// try
        catch (Exception e) {
            logger.warning("Exception: ", e);
        }
    }


    // class used to map target type to promote page
    private class CustConfigPromote {
        /**
         * Custom ui name; callers compare it to GENERIC_CONFIGURE to tell a custom ui from the
         * generic one.
         */
        private String promotePageUiName;
        private String uiType;
        /**
         * Whether the custom ui accepts more than one selected row.
         */
        private boolean isMultiSelect;


        public String getUiName() {
            return promotePageUiName;
        }

        public String getUiType() {
            return uiType;
        }

        public boolean isMultiSelect() {
            return isMultiSelect;
        }

        CustConfigPromote(String promotePageUiName, String uiType, boolean isMultiSelect) {
            this.promotePageUiName = promotePageUiName;
            this.uiType = uiType;
            this.isMultiSelect = isMultiSelect;
        }
    } // CustConfigPromote


    /**
     * The tab saved in session scope takes priority. When it differs from the panel's disclosed
     * tab, the panel is switched to it and it is returned: a saved ignore with the panel on host
     * gives ignore. With nothing saved, the panel's own disclosed tab is returned.
     */
    private String getDisclosedTab() {
        String result = null;
        String sessionScopeTab =
            (String) Util.getSessionScopeValue(CORE_DISCOVERY_UNMANAGED_TARGETS_TAB);
        String disclosedTab = Util.getDisclosedTab(PANEL_TABBED);
        // Switching the panel keeps what is shown consistent with the tab whose data
        // initializeOnDemand is about to load.
        if (sessionScopeTab != null && !sessionScopeTab.equals(disclosedTab)) {
            Util.setDisclosedTab(PANEL_TABBED, sessionScopeTab);
            result = sessionScopeTab;
        } else {
            result = disclosedTab;
        }
        return result;
    }

    /**
     * Acts on expansion only. It stores the tab id in session so getDisclosedTab restores it on
     * the next load, then re-queries that tab's view object. Collapse events do nothing, and an
     * unknown id is logged and thrown as an EMSystemException.
     */
    public void tabListener(DisclosureEvent disclosureEvent) {
        if (disclosureEvent.isExpanded()) {
            String id = disclosureEvent.getComponent().getId();
            // Saved before querying, so the tab is remembered even if the query below fails and is
            // only logged.
            Util.setSessionScopeValue(CORE_DISCOVERY_UNMANAGED_TARGETS_TAB, id);

            ApplicationModule am = Util.getCurrentApplicationModule("UnmanagedTargetsAMDataControl");
            Connection connection = Util.getConnection(am);

            if (TARGET_TAB.equals(id)) {
                initUnmanagedTargets(am, false, connection);
            } else if (HOST_TAB.equals(id)) {
                initUnmanagedHosts(am, false, connection);
            } else if (IGNORE_TAB.equals(id)) {
                initIgnoredTargets(am, false, connection);
            } else {
                String message = "Unexpected disclosure event, id=" + id;
                logger.warning(message, new Object[0]);
                Exception e = new Exception(message);
                throw Util.getEMSystemException(e);
            }
        }
    }

    /**
     * Reads the row limit once. A value of 0 from SearchUtil means no limit and is stored as -1,
     * which setMaxFetchSize and the fetch-size checks treat as uncapped. A limit of 500 gives
     * maxFetchCount 500, and 0 gives -1. Field initializers such as rb and custConfigPromoteMap
     * run before this body.
     */
    public DiscoveredTargetsBacking() {
        // Get max number of rows from SearchUtil
        maxCount = SearchUtil.getMaxNumRows();

        // Set max fetch count (0 means unlimited for search util)
        maxFetchCount = (maxCount == 0 ? -1 : maxCount);
    }

    /**
     * Cached by getMaxFetchSizeWarning; null until the first read.
     */
    private String maxFetchSizeWarning = null;
    /**
     * Raw limit from SearchUtil, shown in the warning text.
     */
    private int maxCount = 0;
    /**
     * Fetch cap passed to setMaxFetchSize and used by the Gt checks; -1 means no cap.
     */
    private int maxFetchCount = 0;

    // Map to hold target type, promote page info
    private HashMap<String, CustConfigPromote> custConfigPromoteMap =
        new HashMap<String, CustConfigPromote>();

    // Needed to support click events for Delete, Ignore, Rename
    private String popupTitle = "";
    /**
     * Confirmation or error text set by initializePopup for the open popup.
     */
    private String popupMsg = "";
    /**
     * Dialog type: the two-outcome type normally, switched to a one-outcome type when nothing is
     * selected.
     */
    private String popupType = "";
    /**
     * New name for the rename, starting equal to renameOldValue.
     */
    private String renameValue = "";
    private String renameOldValue = "";
    private String renameType = "";
    private String localizedRenameType = "";
    private GenericConfigureBacking genericConfigureBacking;

    // Needed to support flat vs tree radio buttons
    private static final String FLAT = "flat";
    /**
     * Starts as FLAT and is reset to FLAT by every targets query.
     */
    private String selectedRadioButtonValue = FLAT;

    // Used to support saving active table between navigations
    private static final String CORE_DISCOVERY_UNMANAGED_TARGETS_TAB =
        "CORE_DISCOVERY_UNMANAGED_TARGETS_TAB";
    /**
     * Tab ids, compared against the disclosed tab, disclosure event ids and the session value, and
     * passed to Util.addPPR.
     */
    private static final String HOST_TAB = "host";
    private static final String TARGET_TAB = "target";
    private static final String IGNORE_TAB = "ignore";
    /**
     * Component id of the tab panel, read and set through Util.getDisclosedTab and
     * Util.setDisclosedTab.
     */
    private static final String PANEL_TABBED = "uttab";
    /**
     * Table component ids, matched with contains in selectionListener and looked up by
     * Util.getRichTable.
     */
    private static final String TARGET_TABLE = "resId1";
    private static final String HOST_TABLE = "resId2";
    private static final String IGNORE_TABLE = "resId3";

    // Initially unknown number of rows per tab, will initialize them at tab select
    private int actualHostCount = -1;
    /**
     * Rows fetched by the last query, capped by maxFetchCount; -1 until that tab is first queried.
     */
    private int actualTargetCount = -1;
    private int actualIgnoreCount = -1;

    // Total number of Rows in each table
    private int totalUnmanagedHostCount = -1;
    /**
     * Full totals from the application module; a title formatted before loading shows -1.
     */
    private int totalUnmanagedTargetCount = -1;
    private int totalUnmanagedIgnoreCount = -1;

    //Resource Bundle
    private ResourceBundle rb = Util.getResourceBundle();

    /**
     * Separator for the GUID lists passed to the configure, promote and agent push pages.
     */
    private static final String COMMA_SEPARATOR = ",";

    // Logger for debugging
    private static final Logger logger = Logger.getLogger("DiscoveredTargetsBacking.class");
}
