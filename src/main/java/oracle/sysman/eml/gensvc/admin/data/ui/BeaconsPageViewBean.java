package oracle.sysman.eml.gensvc.admin.data.ui;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Beacon;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Test;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedIntValueComparator;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.HostResourceBundle;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

public class BeaconsPageViewBean extends PageViewBean
{
    /**
     * The key that identifies the add event of the page.
     */
    public static final String ADD_EVENT = "bcnAdd";

    /**
     * The key that identifies the create event of the page.
     */
    public static final String CREATE_EVENT = "bcnCreate";

    /**
     * The key that identifies the process created beacon event of the page.
     */
    public static final String PROCESS_CREATED_BEACON_EVENT = "bcnProcessCreatedBeacon";

    /**
     * The key that identifies the remove event of the page.
     */
    public static final String REMOVE_EVENT = "bcnRemove";

    /**
     * The key that identifies the interactive test event of the page.
     */
    public static final String INTERACTIVE_TEST_EVENT = "bcnInteractiveTest";

    /**
     * The key that identifies the event of deselecting all key beacons for the page.
     */
    public static final String DESELECT_ALL_KEY_BCNS_EVENT = "bcnDeselectAllKeyBeacons";

    /**
     * The key that identifies the event of selecting all key beacons for the page.
     */
    public static final String SELECT_ALL_KEY_BCNS_EVENT = "bcnSelectAllKeyBeacons";

    /**
     * The key that identifies the event of changing local beacons for the page.
     */
    public static final String CHANGE_LOCAL_BEACON_EVENT = "bcnChangeLocalBeacon";

    /**
     * The key that identifies the event of changing key beacons for the page.
     */
    public static final String CHANGE_KEY_EVENT = "bcnChangeKey";

    /**
     * The key that identifies the edit event.
     */
    public static final String EDIT_EVENT = "bcnEdit";

    /**
     * The key that identifies the verify button for tests
     */
    public static final String SHOW_VERIFY_TEST = "showVerifyButton";

    /**
     * The key that identifies the event of remove/Process Selected Targets
     */
    public static final String PROCESS_TARGETS_EVENT = "processSelectedTargets";

    // Key used to map a list of objects for the table.
    public static final String BEACONS_KEY = "beacons";
    public static final String NAME_KEY = "name";
    public static final String NAME_DEST_KEY = "nameDest";
    public static final String STATUS_ICON_KEY = "statusIcon";
    public static final String STATUS_LABEL_KEY = "statusLabel";
    public static final String STATUS_CLICKABLE_ICON_KEY = "statusClickableIcon";
    public static final String STATUS_DEST_KEY = "statusDest";

    /**
     * The key used to map the key beacon value(Boolean object) in the DictionaryData object for
     * each row of the table.
     */
    public static final String KEY_BEACON_KEY = "keyBeacon";

    /**
     * The key used to map the selected state(Boolean object) in the DictionaryData object for each
     * row of the table.
     */
    public static final String SELECTED_KEY = "selected";

    /**
     * The key used to map the local beacon choices(List object of DictionaryData objects) in this
     * page view bean.
     */
    public static final String LOCAL_BEACON_KEY = "localBeacon";

    /**
     * The key used to map the value of the local beacon(String) in this page view bean.
     */
    public static final String LOCAL_BEACON_VALUE_KEY = "localBeaconValue";

    /**
     * The key used to determine if the key column is to be shown.
     */
    public static final String SHOW_KEY_COLUMN_KEY = "showKeyColumn";

    /**
     * The key used to determine if the read-only key column is to be shown.
     */
    public static final String SHOW_READONLY_KEY_COLUMN_KEY = "showReadOnlyKeyColumn";

    /**
     * The key used to determine if the mutable key column is to be shown.
     */
    public static final String SHOW_MUTABLE_KEY_COLUMN_KEY = "showMutableKeyColumn";

    /**
     * The key used to determine if the selection column is to be rendered.
     */
    public static final String SHOW_SELECTION_COLUMN_KEY = "showSelectionColumn";

    /**
     * The key used to determine whether to show the local beacons menu.
     */
    public static final String SHOW_LOCAL_BEACONS_KEY = "showLocalBeacons";

    /**
     * The key used to determine whether to show the buttons that appear above the beacons table.
     */
    public static final String SHOW_BUTTONS_ABOVE_TABLE_KEY = "showButtonsAboveTable";

    /**
     * The key used to map the value that renders the change key beacons button.
     */
    public static final String RENDER_CHANGE_KEY_BEACONS_BUTTON_KEY = "renderChangeKeyBeacons";

    /**
     * The key used to map the value of the hide change key beacons page viewbean variable.
     */
    public static final String HIDE_CHANGE_KEY_BEACONS_BUTTON_KEY = "hideChangeKeyBeacons";
    
    /**
     * The key used to determine if the key beacons have changed.
     */
    public static final String KEY_BEACONS_CHANGED = "bcnKeyChanged";

    /**
     * The key that identifies the change key beacons button.
     */
    public static final String KEY_BEACONS_CHANGE_BTN = "bcnKeyChangeBtn";
    
    /**
     * The key used to map the operating system value of the beacon.
     */
    public static final String OS_KEY = "os";
    
    /**
     * The key used to map the version value of the beacon.
     */
    public static final String VER_KEY = "ver";


    /**
     * The private key used to map the status of the beacon.
     */
    private static final String STATUS_KEY = "status";

    /**
     * The private key used to map the key beacon value as a string, used for sorting.
     */
    private static final String KEY_BEACON_STRING_KEY = "keyBeaconString";

    /**
     * The private key used to map the state of the beacon.
     */
    private static final String BEACON_STATE_KEY = "beaconState";

    /**
     * The key used to identify a newly added beacon.
     */
    private static final String ADDED_KEY = "added";

    /**
     * The key used to identify an unmodified beacon.
     */
    private static final String UNMODIFIED_KEY = "unmodified";

    /**
     * The table data to render.
     */
    private GenDataObjectList tableData = new GenDataObjectList();

    /**
     * A list of column formats for the table.
     */
    private ArrayList columnFormatsData = new ArrayList();

    /**
     * The list of local beacons.
     */
    private ArrayList localBeacons = new ArrayList();

    /**
     * The model data object for the setup guide.
     */
    private GenServiceTargetConfigData data = null;

    /**
     * Whether we want to repopulate the table or not.
     */
    private boolean m_doPopulateData = false;

    /**
     * Whether this is the first time that the view bean is employed.
     */
    private boolean m_doInit = false;

    // FirePartialActions for the various buttons in the view.

    /**
     * The action to fire after changing the local beacon.
     */
    private static final FirePartialAction CHANGE_LOCAL_BEACON_ACTION = new FirePartialAction(CHANGE_LOCAL_BEACON_EVENT, true, new String[]{LOCAL_BEACON_KEY, BEACONS_KEY, "gensvcMessageBox"});

    /**
     * The action to fire after removing a beacon.
     */
    private static final FirePartialAction REMOVE_BEACONS_ACTION = new FirePartialAction(REMOVE_EVENT, true, new String[]{BEACONS_KEY, "gensvcMessageBox"});

    private static String GET_BEACONS_STATUS_SQL = "begin MGMT_BCN_TXN_VIEW.GET_CUR_BEACONS_STATUS(?, ?); end;";
    private static String GET_BEACONS_INFO_SQL = "begin MGMT_BCN_TXN_VIEW.GET_CUR_BEACONS_AGENT_INFO(?, ?); end;";

    /**
     * The default constructor.
     *
     * @param data the model data object for the setup guide
     */
    public BeaconsPageViewBean(GenServiceTargetConfigData data)
    {
        // The model object is required, because every event handler reads beacons and tests from
        // it.
        if (data == null)
        {
            throw new NullPointerException("Parameer to BeaconsPageViewBean constructor must be not null");
        }

        this.data = data;
        // Both flags start true so the first prepareData builds the column setup and fills the
        // table from the model.
        m_doInit = true;
        m_doPopulateData = true;

        // Set up default values for the table columns and buttons.
        //
        setShowKeyColumn(true);
        setShowReadOnlyKeyColumn(false);
        setShowSelectionColumn(true);
        setShowButtonsAboveTable(true);
        setRenderChangeKeyButton(false);

        if (data != null)
        {
            // The local beacon menu is shown only for targets of type "website".
            if ("website".equals(data.getTargetType()))
            {
                setShowLocalBeacons(true);
            }
            else
            {
                setShowLocalBeacons(false);
            }
        }

        // By default do not show the verify button in the page
        put(SHOW_VERIFY_TEST, Boolean.FALSE);
    }

    /**
     * Validates the request that corresponds to the user posting this page view bean.
     *
     * @param request the request corresponding to the posting of this page view bean
     * @throws GenSvcException if an error occurs during validation of this page view bean
     */
    @Override
    public void validate(HttpServletRequest request) throws GenSvcException
    {
        String mode = getMode();
        // A key beacon is required only when creating a service with availability testing; other
        // modes and services without that flag pass without checks.
        if ("createMode".equals(mode) && data.getIsTestAvailability())
        {
            ArrayList beacons = data.getBeacons();
            boolean foundKeyBeacon = false;

            if (beacons != null)
            {
                int n = beacons.size();
                for (int i = 0; i < n; ++i)
                {
                    Beacon bcn = (Beacon) beacons.get(i);
                    if (bcn.getIsKey())
                    {
                        foundKeyBeacon = true;
                        break;
                    }
                }
            }

            if (!foundKeyBeacon)
            {
                // Error 27 is raised when no beacon in the model is marked as a key beacon,
                // including when the beacon list is null or empty.
                throw new GenSvcException(27);
            }
        }
    }

    /**
     * Sets the key beacon property of the beacon at the specified index.
     *
     * @param b whether the key beacon property should be set to true or false
     */
    public void setIsKeyBeacon(int index, boolean b)
    {
        // Note that the showKeyColumn Property is by default set to true.
        Boolean showKeyColumn = (Boolean) get(SHOW_KEY_COLUMN_KEY);
        // A missing flag counts as shown; only an explicit false disables editing. The read-only
        // column also blocks changes, so key state can only change while the mutable column is in
        // use.
        if (showKeyColumn != null && (!showKeyColumn.booleanValue()))
        {
                return;
        }
        Boolean showReadOnlyKeyColumn = (Boolean) get(SHOW_READONLY_KEY_COLUMN_KEY);
        if (showReadOnlyKeyColumn != null && (showReadOnlyKeyColumn.booleanValue()))
        {
            return;
        }

        // Out-of-range indexes are ignored instead of throwing, since the index is taken from the
        // posted table and may be stale after a partial refresh.
        if (0 <= index && index < tableData.getLength())
        {
            DictionaryData row = (DictionaryData) tableData.getItem(index);
            if (row != null)
            {
                Beacon beacon = (Beacon) row.selectValue(null, "data");
                if (beacon != null)
                {
                    beacon.setIsKey(b);
                    // The Boolean drives the checkbox and the string copy drives the key beacon
                    // column's sort comparator; both must always be updated together.
                    row.put(KEY_BEACON_KEY, b ? Boolean.TRUE : Boolean.FALSE);
                    row.put(KEY_BEACON_STRING_KEY, b ? "true" : "false");
                }
            }
        }
    }

    /**
     * Sets the key beacon property of all beacons to the value specified by the input parameter.
     * 
     * The parameter indicates whether the key beacon property for each beacon should be set to
     * true or false.
     */
    public void setAllKeyBeacons(boolean b)
    {
        // Note that the showKeyColumn Property is by default set to true.
        Boolean showKeyColumn = (Boolean) get(SHOW_KEY_COLUMN_KEY);
        // Unlike setIsKeyBeacon, this does not check the read-only key column flag, and it walks
        // the actual items, so rows hidden by the current range are changed too.
        if (showKeyColumn != null && (!showKeyColumn.booleanValue()))
        {
            return;
        }

        DictionaryData row;
        Beacon beacon;
        // getMin and getMax bound the underlying item range used with getActualItem, as opposed to
        // getItem, which is indexed from zero through getLength.
        for (int i = tableData.getMin(); i < tableData.getMax(); ++i)
        {
            row = (DictionaryData) tableData.getActualItem(i);
            beacon = (Beacon) row.selectValue(null, "data");
            if (beacon != null)
            {
                beacon.setIsKey(b);
                row.put(KEY_BEACON_KEY, b ? Boolean.TRUE : Boolean.FALSE);
                row.put(KEY_BEACON_STRING_KEY, b ? "true" : "false");
            }
        }
    }

    /**
     * Sets the selected property of the beacon at the specified index.
     *
     * @param index the index of the beacon to modify
     * @param b whether the selected property should be set to true or false
     */
    public void setIsSelected(int index, boolean b)
    {
        // Note that the showSelectionColumn Property is by default set to true.
        Boolean showSelectionColumn = (Boolean) get(SHOW_SELECTION_COLUMN_KEY);
        if (showSelectionColumn != null && (!showSelectionColumn.booleanValue()))
        {
                return;
        }

        if (0 <= index && index < tableData.getLength())
        {
            DictionaryData row = (DictionaryData) tableData.getItem(index);
            if (row != null)
            {
                Beacon beacon = (Beacon) row.selectValue(null, "data");
                if (beacon != null)
                {
                    // Selection is stored only on the row, not on the beacon, so a repopulation
                    // clears it.
                    row.put(SELECTED_KEY, b ? Boolean.TRUE : Boolean.FALSE);
                }
            }
        }
    }

    /**
     * Adds the specified beacon to the model and creates a data object which represents it in the
     * setup guide.
     *
     * @param newBeacon the beacon to add
     * @param locale the locale to display error and success messages in
     * @param request the HTTP request.
     */
    public void addBeacon(Beacon newBeacon, Locale locale, HttpServletRequest request) throws GenSvcException
    {
        boolean exists = false;

        // If an illegal beacon has been selected, do nothing.
        //
        if (newBeacon != null)
        {
            ArrayList beacons = data.getBeacons();
            String newBeaconName = newBeacon.getTargetName();

            // Do nothing for a beacon without a name or one whose name already exists.
            //
            if (newBeaconName == null)
            {
                return;
            }
            else
            {
                // Duplicate names are ignored silently rather than reported, so adding the same
                // beacon twice leaves the model unchanged.
                if (beacons != null && beacons.size() != 0)
                {
                    for (int i = 0; i < beacons.size(); i++)
                    {
                        Beacon beacon = (Beacon) beacons.get(i);
                        if (beacon != null && newBeaconName.equals(beacon.getTargetName()))
                        {
                            return;
                        }
                    }
                }
            }

            if (beacons != null && beacons.size() != 0)
            {
                // The same-agent check only runs when other beacons already exist; with an empty
                // or null list nothing is checked.
                exists = GenSvcUtil.validateForBeaconOnSameAgent(newBeaconName, beacons,
                                                           GenSvcUtil.getConnection(request));
            }
            if (exists)
            {
                throw new GenSvcException(65);
            }

            // The new beacon goes to the front of the model list, while addBeaconRow appends its
            // row to the end of the table, so the two orders differ until the table is
            // repopulated.
            beacons.add(0, newBeacon);
            addBeaconRow(newBeacon, ADDED_KEY, locale);
        }
    }

    /**
     * Adds the row for the beacon to the table model after one has been added.
     */
    private void addBeaconRow(Beacon beacon, String state, Locale locale)
    {
        ResourceBundle gensvcRB = ResourceBundle.getBundle(GensvcResourceBundle.class.getName(), locale);
        if (beacon != null)
        {
            DictionaryData row = new DictionaryData();
            if (beacon.getIsLocal())
            {
                // Local beacons get a localized suffix in the displayed name; sorting by name uses
                // this suffixed text.
                String name = beacon.getTargetName() + gensvcRB.getString("LOCAL_BCN_APPEND");
                row.put(NAME_KEY, name);
            }
            else
            {
                row.put(NAME_KEY, beacon.getTargetName());
            }

            row.put(KEY_BEACON_KEY, beacon.getIsKey() ? Boolean.TRUE : Boolean.FALSE);
            row.put(KEY_BEACON_STRING_KEY, beacon.getIsKey() ? "true" : "false");
            row.put(BEACON_STATE_KEY, state);
            // The column visibility flags are copied into each row when it is built, so rows added
            // before a later flag change keep the earlier values until the table is repopulated.
            row.put(SHOW_KEY_COLUMN_KEY, get(SHOW_KEY_COLUMN_KEY));
            row.put(SHOW_READONLY_KEY_COLUMN_KEY, get(SHOW_READONLY_KEY_COLUMN_KEY));
            row.put(SHOW_MUTABLE_KEY_COLUMN_KEY, get(SHOW_MUTABLE_KEY_COLUMN_KEY));
            // The "data" entry links the row back to its Beacon model object; every other method
            // in this class finds the beacon through this key.
            row.put("data", beacon);

            tableData.addItem(row);
        }
    }

    /**
     * Removes all selected beacons from the model and data object table and updates the test
     * based metrics.
     */
    public void removeSelectedBeacons()
    {
        ArrayList beacons = data.getBeacons();
        if (beacons == null)
        {
            return;
        }

        // The index is decremented after a removal so the row that slides into position i is not
        // skipped. A row is only dropped from the table when its beacon is also found in the model
        // list, which keeps the two collections in step.
        for (int i = tableData.getMin(); i < tableData.getMax(); ++i)
        {
            DictionaryData row = (DictionaryData) tableData.getActualItem(i);
            Boolean selected = (Boolean) row.selectValue(null, SELECTED_KEY);
            String beaconState = (String) row.selectValue(null, BEACON_STATE_KEY);
            Beacon beacon = (Beacon) row.selectValue(null, "data");

            if (selected != null && selected.booleanValue())
            {
                if (!ADDED_KEY.equals(beaconState))
                {
                }

                int arrayIndex = beacons.indexOf(beacon);
                if (arrayIndex != -1)
                {
                    beacons.remove(arrayIndex);
                    tableData.removeActualItem(i--);
                }
            }
        }

        // The test-based metrics are recomputed after removal because they depend on the remaining
        // beacon set.
        if (data != null)
            data.updateTestBasedMetrics();
    }

    /**
     * Returns the table data represented by a GenDataObjectList.
     */
    public GenDataObjectList getTableData()
    {
        return tableData;
    }

    /**
     * Sets the local beacon of the model object.
     */
    public void setLocalBeacon(String beaconName)
    {
        if (data != null)
        {
            data.setLocalBeacon(beaconName);
        }
        put(LOCAL_BEACON_VALUE_KEY, beaconName);
    }

    /**
     * Sets whether the key column should be shown.
     */
    public void setShowKeyColumn(boolean b)
    {
        put(SHOW_KEY_COLUMN_KEY, b ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Sets whether the readonly key column should be shown.
     */
    public void setShowReadOnlyKeyColumn(boolean b)
    {
        put(SHOW_READONLY_KEY_COLUMN_KEY, b ? Boolean.TRUE : Boolean.FALSE);
        // The mutable key column is always stored as the inverse of the read-only one, so exactly
        // one of them is shown.
        put(SHOW_MUTABLE_KEY_COLUMN_KEY, b ? Boolean.FALSE : Boolean.TRUE);
    }

    /**
     * Sets whether the selection column should be shown.
     */
    public void setShowSelectionColumn(boolean b)
    {
        put(SHOW_SELECTION_COLUMN_KEY, b ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Sets whether local beacons should be shown.
     */
    public void setShowLocalBeacons(boolean b)
    {
        put(SHOW_LOCAL_BEACONS_KEY, b ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Sets whether the buttons above the table should be shown.
     */
    public void setShowButtonsAboveTable(boolean b)
    {
        put(SHOW_BUTTONS_ABOVE_TABLE_KEY, b ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Sets whether the change key beacons button should be rendered with this page.
     */
    public void setRenderChangeKeyButton(boolean b)
    {
        put(RENDER_CHANGE_KEY_BEACONS_BUTTON_KEY, b ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Sets whether the change key beacons button should be shown; the value is stored
     * inverted under the hide change key beacons key.
     */
    public void setShowChangeKeyButton(boolean b)
    {
        // The stored flag is inverted, so passing true stores FALSE under the hide key.
        put(HIDE_CHANGE_KEY_BEACONS_BUTTON_KEY, b ? Boolean.FALSE : Boolean.TRUE);
    }

    /**
     * Gets an ArrayList of the beacons that were added
     * 
     * @return an ArrayList of the beacons that were added; null will be returned if no beacons were added
     */
    public ArrayList getAddedBeacons()
    {
        ArrayList result = null;
        DictionaryData row;
        // Rows are tagged "added" only by addBeacon; rows loaded from the model are "unmodified",
        // so a repopulation drops this distinction.
        String beaconState;
        Beacon beacon;

        for (int i = tableData.getMin(); i < tableData.getMax(); ++i)
        {
            row = (DictionaryData) tableData.getActualItem(i);
            beaconState = (String) row.selectValue(null, BEACON_STATE_KEY);
            beacon = (Beacon) row.selectValue(null, "data");

            if (ADDED_KEY.equals(beaconState))
            {
                // The list is created lazily, so callers get null rather than an empty list when
                // nothing matches.
                if (result == null)
                {
                    result = new ArrayList();
                }
                result.add(beacon);
            }
        }
        return result;
    }

    /**
     * Gets an ArrayList of the beacons that were selected.
     * 
     * @return an ArrayList of the beacons that were selected;
     *         null if no beacons were selected.
     */
    public ArrayList getSelectedBeacons()
    {
        ArrayList result = null;
        DictionaryData row;
        Boolean selected;
        Beacon beacon;

        for (int i = tableData.getMin(); i < tableData.getMax(); ++i)
        {
            row = (DictionaryData) tableData.getActualItem(i);
            selected = (Boolean) row.selectValue(null, SELECTED_KEY);
            beacon = (Beacon) row.selectValue(null, "data");

            if (selected != null && selected.booleanValue())
            {
                if (result == null)
                {
                    result = new ArrayList();
                }
                result.add(beacon);
            }
        }
        return result;
    }

    /**
     * Prepares the local beacons.
     * 
     * This method is called from the prepareData method.
     * @param request The HTTP request.
     */
    public void prepareLocalBeacons(HttpServletRequest request)
    {
        localBeacons.clear();
        DictionaryData row;
        ResourceBundle rb = NLSUtil.getBundle(GensvcResourceBundle.class.getName(), request);
        
        row = new DictionaryData();
        row.put("text", rb.getString("NONE"));
        // The first entry is a "none" choice whose value is an empty string, so it always heads
        // the local beacon menu.
        row.put("value", "");
        localBeacons.add(row);

        Beacon beacon;
        for (int i = tableData.getMin(); i < tableData.getMax(); ++i)
        {
            row = (DictionaryData) tableData.getActualItem(i);
            beacon = (Beacon) row.selectValue(null, "data");
            
            if (beacon != null)
            {
                row = new DictionaryData();
                row.put("text", beacon.getTargetName());
                row.put("value", beacon.getTargetName());
                if (beacon.getIsLocal())
                {
                    // If several beacons are marked local, the last one in table order wins as the
                    // selected value.
                    put(LOCAL_BEACON_VALUE_KEY, beacon.getTargetName());
                }
                localBeacons.add(row);
            }
        }

        put(LOCAL_BEACON_KEY, localBeacons);
    }

    /**
     * Initializes the page bean on creation.
     */
    private void prepareInit()
    {
        // Column formats and column information are built only on the first prepare; repeating
        // this would append a second set of formats to the same list.
        if (m_doInit)
        {
            DictionaryData column = null;

            // Since we need column formats only once we add it here and prepareInit gets called
            // only once.
            //
            
            // name column
            column = new DictionaryData();
            column.put("columnDataFormat", "textFormat");
            column.put( "width",
                    "40%");
            columnFormatsData.add(column);

            // operating system column
            column = new DictionaryData();
            column.put("columnDataFormat", "textFormat");
            column.put( "width",
                    "20%");
            columnFormatsData.add(column);

            // Version column
            column = new DictionaryData();
            column.put("columnDataFormat", "textFormat");
            column.put( "width",
                    "20%");
            columnFormatsData.add(column);

            // status column
            column = new DictionaryData();
            column.put("columnDataFormat", "iconButtonFormat");
            column.put( "width",
                    "10%");
            columnFormatsData.add(column);

            // key beacon column
            column = new DictionaryData();
            column.put("columnDataFormat", "iconButtonFormat");
            column.put( "width",
                    "10%");
            columnFormatsData.add(column);

            ColumnInfo columnInfoArray[] = null;

            // The five ColumnInfo entries are positional and must match the five column formats
            // above and the labels assigned in prepareData.
            columnInfoArray = new ColumnInfo[5];

            int i = 0;
            // Every column gets a sort comparator; labels are filled in by prepareData.
            columnInfoArray[i++] = new ColumnInfo("", new NamedStringComparator(NAME_KEY), true);
            columnInfoArray[i++] = new ColumnInfo("", new NamedStringComparator(OS_KEY), true);
            columnInfoArray[i++] = new ColumnInfo("", new NamedStringComparator(VER_KEY), true);
            columnInfoArray[i++] = new ColumnInfo("", new NamedIntValueComparator(STATUS_KEY), true);
            columnInfoArray[i++] = new ColumnInfo("", new NamedStringComparator(KEY_BEACON_STRING_KEY), true);
            tableData.setColumnInfo(columnInfoArray);

            put("tableData", tableData);
            put("columnFormatsData", columnFormatsData);
            put("removeBeaconsAction", REMOVE_BEACONS_ACTION);

            // This action gets fired when the local beacon is changed.
            put("changeLocalBeaconAction", CHANGE_LOCAL_BEACON_ACTION);

            // Cleared here so later requests reuse the same table and formats instead of adding
            // new columns.
            m_doInit = false;
        }
    }

    /**
     * Prepares the table data for this page when a repopulation is requested.
     */
    private void populateData(HttpServletRequest request)
    {
        // Populate the table data only when requested.
        //
        if (m_doPopulateData)
        {
            if (data != null)
            {
                ArrayList beacons = data.getBeacons();
                if (beacons != null)
                {
                    // The table is cleared only when the model has a beacon list; with a null
                    // list, existing rows stay as they are.
                    tableData.clear();
                    // Add the table data.
                    for (int i = 0; i < beacons.size(); i++)
                    {
                        Beacon beacon = (Beacon) beacons.get(i);
                        addBeaconRow(beacon, UNMODIFIED_KEY, NLSUtil.getClientLocale(request));
                    }
                }
            }
            // Reset after one pass so that later prepares keep in-table edits such as selection
            // and key state until setDoPopulateData(true) asks for a rebuild.
            m_doPopulateData = false;
        }
    }

    /**
     * Sets whether this page bean should repopulate its data.
     */
    public void setDoPopulateData(boolean populateData)
    {
        this.m_doPopulateData = populateData;
    }

    /**
     * Prepares the data to be displayed in this BeaconsPageViewBean before the BeaconsPage is
     * rendered.
     * 
     * @param request The HTTP request used to prepare the page view bean.
     * @throws GenSvcException If an error occurs during preparation of data.
     */
    @Override
    public void prepareData(HttpServletRequest request) throws GenSvcException
    {
        // Initialization must run first, because populateData and the label assignment below use
        // the column information that prepareInit sets on the table.
        prepareInit();
        populateData(request);

        ResourceBundle rb = NLSUtil.getBundle(GensvcResourceBundle.class.getName(), request);
        ResourceBundle crb = NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);
        ResourceBundle hrb = NLSUtil.getBundle(HostResourceBundle.class.getName(), request);
        ColumnInfo columnInfoArray[] = tableData.getColumnInfo();

        int i = 0;
        columnInfoArray[i++].label = crb.getString("NAME");
        columnInfoArray[i++].label = crb.getString("VERSION");
        columnInfoArray[i++].label = hrb.getString("OPERATING_SYSTEM");
        columnInfoArray[i++].label = crb.getString("STATUS");
        columnInfoArray[i++].label = rb.getString("KEY_BEACON");

        prepareTableData(tableData);

        String mode = getMode();
        
        if (("viewMode".equals(mode)) && (!getOnReviewPage()))
        {
            // Outside the review page, view mode makes the key column read-only, which also makes
            // setIsKeyBeacon ignore further changes.
            setShowReadOnlyKeyColumn(true);
        }

        // Get the status from the beacons.
        try
        {
            prepareBeaconStatus(request);
        }
        catch (GenSvcException ex)
        {
            GenSvcUtil.handleException(request, ex);
        }

        // Prepare local beacons.
        Boolean showLocalBeacons = (Boolean) get(SHOW_LOCAL_BEACONS_KEY);
        // A missing flag is treated as shown, so the local beacon menu is prepared by default.
        if (showLocalBeacons == null || showLocalBeacons.booleanValue())
        {
            prepareLocalBeacons(request);
        }

        // This assumes the "isCreateMode" value has already been stored as a Boolean by the parent
        // class; a missing value would fail here.
        if (((Boolean)super.get("isCreateMode")).booleanValue())
        {
            showVerifyButtonForTests(request);
        }
        else
        {
            put(SHOW_VERIFY_TEST, Boolean.FALSE);
        }
    }

    private void showVerifyButtonForTests(HttpServletRequest request)
    {
        ArrayList tests = data.getTests();
        boolean show = true;
        // The verify button is shown when there are no tests at all, and hidden as soon as any
        // test has type "OATS".
        if (tests != null && tests.size() > 0)
        {
            int n = tests.size();
            Test test;
            for (int i = 0; i < n; i++)
            {
                test = (Test) tests.get(i);
                if ("OATS".equals(test.getType()))
                {
                    show = false;
                }
            }
        }

        if (show)
            put(SHOW_VERIFY_TEST, Boolean.TRUE);
        else
            put(SHOW_VERIFY_TEST, Boolean.FALSE);
    }

    /**
     * Retrieves and sets the status of each beacon.
     */
    private void prepareBeaconStatus(HttpServletRequest request) throws GenSvcException
    {
        HashMap bcnId2Row = new HashMap();
        // With an empty table no database call is made.
        if (tableData.getLength() > 0)
        {
            // Create an array of beacon ids.
            //
            String beaconIds[] = new String[tableData.getLength()];
            int n = tableData.getLength();
            DictionaryData row;
            Beacon beacon;

            for (int i = 0; i < n; ++i)
            {
                // Rows are read through getItem, so beaconIds and the id-to-row map follow the
                // table's current visible order; a row without a beacon leaves a null slot in the
                // id array that is still passed to the database.
                row = (DictionaryData) tableData.getItem(i);
                beacon = (Beacon) row.selectValue(null, "data");
                if (beacon != null)
                {
                    beaconIds[i] = beacon.getGuid();
                    bcnId2Row.put(beaconIds[i], row);
                }
            }

            ResultSet cursor = null;
            OracleCallableStatement stmt = null;
            OracleConnection conn = null;

            // Query the database for the beacon status and update the DictionaryData.
            //
            try
            {
                conn = GenSvcUtil.getConnection(request);

                stmt = (OracleCallableStatement) conn.prepareCall(GET_BEACONS_STATUS_SQL);

                ARRAY beaconArray = JDBCUtil.getArray(conn, "SMP_EMD_STRING_ARRAY", beaconIds);

                int index = 1;
                stmt.setARRAY(index++, beaconArray);
                stmt.registerOutParameter(index++, OracleTypes.CURSOR);
                stmt.execute();

                // The cursor is the second bind position, so index is stepped back from 3 to 2
                // after the two binds; adding a parameter before it would need this read position
                // moved too.
                index--;
                cursor = stmt.getCursor(index);

                if (cursor != null)
                {
                    while (cursor.next())
                    {
                        String beaconId = cursor.getString(1);
                        int beaconStatus = cursor.getInt(2);
                        // Rows are matched by beacon GUID, so cursor rows for beacons not in the
                        // table are ignored, and beacons the cursor omits keep whatever status
                        // columns they had before.
                        row = (DictionaryData) bcnId2Row.get(beaconId);
                        if (row != null)
                        {
                            Beacon bcn = (Beacon)row.selectValue(null, "data");
                            bcn.setStatus(beaconStatus);
			  String url1;

                        	// The same property map feeds both the beacon home destination and the
                        	// availability overview destination, so a key added here reaches both
                        	// links.
                        	Map props = new java.util.HashMap(3);
                        	props.put("target", bcn.getTargetName());
                        	props.put("type", bcn.getTargetType());
                        	props.put("pageType", "byDay");
                        	url1 = HomeUtil.getDestination(request, "monitoring/beacon/beaconHomePg", null, props);
                        	row.put(NAME_DEST_KEY, url1);
                            row.put(STATUS_KEY, new Integer(beaconStatus)); // used in sorting
                            row.put(STATUS_ICON_KEY, MetricUtil.getAvailShortIconDest(request, beaconStatus));
                        row.put(STATUS_CLICKABLE_ICON_KEY, MetricUtil.getAvailClickableShortIconDest(request, beaconStatus));
                            row.put(STATUS_LABEL_KEY, MetricUtil.getAvailabilityLabel(request, beaconStatus));
                            String contextPath = request.getContextPath();
                            row.put("isKeyImageSource", (new StringBuilder()).append(contextPath).append("/").append("images/true.gif").toString());
                     
                                String url2 = HomeUtil.getDestination(request, "monitoring/availOverview", props, null);
                            row.put(STATUS_DEST_KEY, url2);
                            // Operating system and version are set to N/A here so that every row
                            // with a status has a value for sorting and display; the second query
                            // below replaces them when it returns information for the beacon.
                            row.put(OS_KEY, "N/A");
                            row.put(VER_KEY, "N/A");
                        }
                    }
                }
            }
            catch (SQLException ex)
            {
                throw new GenSvcException(ex);
            }
            catch (GenSvcException ex)
            {
                throw ex;
            }
            finally
            {
                JDBCUtil.close(cursor);
                JDBCUtil.close(stmt);
                JDBCUtil.close(conn);
                cursor = null;
                stmt = null;
                conn = null;
            }

            // If version/platform information is available retrieve and set them in the
            // DictionaryData.
            //
            try
            {
                conn = GenSvcUtil.getConnection(request);

                stmt = (OracleCallableStatement) conn.prepareCall(GET_BEACONS_INFO_SQL);

                ARRAY beaconArray = JDBCUtil.getArray(conn, "SMP_EMD_STRING_ARRAY", beaconIds);

                int index = 1;
                stmt.setARRAY(index++, beaconArray);
                stmt.registerOutParameter(index++, OracleTypes.CURSOR);
                stmt.execute();

                index--;
                cursor = stmt.getCursor(index);

                if (cursor != null)
                {
                    while (cursor.next())
                    {
                        String beaconId = cursor.getString(1);
                        String platform = cursor.getString(2);
                        String version = cursor.getString(3);
                        row = (DictionaryData) bcnId2Row.get(beaconId);
                        if (row != null)
                        {
                            if (platform != null)
                            {
                                row.put(OS_KEY, platform);
                            }
                            else
                            {
                                row.put(OS_KEY, "N/A");
                            }
                            if (version != null)
                            {
                                row.put(VER_KEY, version);
                            }
                            else
                            {
                                row.put(VER_KEY, "N/A");
                            }
                        }
                    }
                }
            }
            catch (SQLException ex)
            {
                throw new GenSvcException(ex);
            }
            catch (GenSvcException ex)
            {
                throw ex;
            }
            finally
            {
                JDBCUtil.close(conn, stmt, cursor);
                cursor = null;
                stmt = null;
                conn = null;
            }
        }
    }
}
