package oracle.sysman.eml.mntr.target;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.eml.mntr.util.GenDataObjectList;

/**
 * TargetListData
 * ---------------
 * The purpose of this class is to encapsulate the properties/data of a
 * target list.
 *
 */
@Deprecated
public class TargetListData
{
    /**
     * Only stored and returned here; nothing in this class sorts the lists or reads this flag.
     */
    private boolean                     _sorted;                        // _sorted flag
    /**
     * Expected to hold one of the TLT_ constants below, though the setter accepts any int and does
     * no range check.
     */
    private int                         _type;                          // type
    /**
     * Fallback list: the paging accessors use it only while _actualData is null.
     */
    private GenDataObjectList           _data;                          // _data
    private Vector                      _columnNames;                   // column names
    private boolean                     _showTypeColumn = false;        // _showTypeColumn flag

    private boolean                     _showPolicyViolationsColumn = false; // show policy violations column

    private HashMap                     _columnNamesMapping;            // columnNamesMapping
    private Vector                      _columnFormats;                 // columnFormats
    private Vector                      _columnUINodes;                 // columnUINodes
    private Map                         _genColMap;                     // _genColMap
    private List                        _colHeadersList;                // _colHeadersList

    private Map                         _propMap;                       // PROPERTY MAP

    /**
     * When non-null, this list wins over _data for every paging accessor, so setting it redirects
     * start, show-all and max calls away from _data.
     */
    private GenDataObjectList           _actualData;                    // actual data for the list
    private Vector                      _actualColumnNames;             // actual column names

    // mapping of column name to short name
    private HashMap                     _actualColumnNamesMapping;

    // mapping of short name to metric
    private HashMap                     _actualMetricShortNameMapping;

    // mapping of metric to short name
    private HashMap                     _actualMetricMapping;

    // HashMap containing the RAC availability summary info
    private HashMap                     _actualRacAvailSummary;

    // flag set if maximum # of rows exceeded
    private boolean _exceededMaxNumRows = false;

    // targetTypesLabel mapping
    private HashMap  _targetTypeLabels;

    // TargetListTypes
    public static final int TLT_ALL_TARGETS  = 1;
    /**
     * The TLT_ values are plain ints starting at 1, so the default _type of 0 matches none of them
     * until setType is called.
     */
    public static final int TLT_DB_HOSTS     = 2;
    public static final int TLT_WEBSITES     = 3;
    public static final int TLT_DBHOST_GROUP = 4;
    public static final int TLT_GROUPS       = 5;

    /**
     * setListStart
     * Sets the start into the list
     *
     * @param start  start of list request
     */
    public void setListStart(int start) {
        // With neither list set there is nothing to page, so the start is silently dropped rather
        // than failing.
        if( _actualData == null && _data == null ){
            return;
        } else if( _actualData == null && _data != null ){
            // _data is used only when _actualData is absent; the two lists are never updated
            // together.
            _data.setStart(start);
        } else{
            // _actualData takes priority whenever it is set, even if _data is also set.
            _actualData.setStart(start);
        }
        return;
    }

    /**
     * setListShowAll
     * Sets the flag that denotes if we should show all the rows of the list
     * of paginated in portions
     *
     * @param flag   showAll flag
     */
    public void setListShowAll(boolean flag) {
        // Same precedence as setListStart: _actualData first, then _data, otherwise no-op.
        if( _actualData == null && _data == null ){
            return;
        } else if( _actualData == null && _data != null ){
            _data.setShowAll(flag);
        } else{
            _actualData.setShowAll(flag);
        }
        return;
    }

    /**
     * getListShowAll
     * Gets the flag that denotes if we should show all the rows of the list
     * of paginated in portions
     *
     * @return flag   showAll flag
     */
    public boolean getListShowAll() {
        // With no list set this reports false, meaning not showing all rows, rather than throwing.
        if( _actualData == null && _data == null ){
            return false;
        } else if( _actualData == null && _data != null ){
            return _data.getShowAll();
        } else{
            return _actualData.getShowAll();
        }
    }

    /**
     * getListStart
     * Gets the start into the list
     *
     * @return start   start of list request
     */
    public int getListStart() {
        // Returns 0 as the start when no list is set, which callers cannot tell apart from a real
        // start of 0.
        if( _actualData == null && _data == null ){
            return 0;
        } else if( _actualData == null && _data != null ){
            return _data.getStart();
        } else{
            return _actualData.getStart();
        }
    }

    /**
     * getListMax
     * Gets the maximum size of the list
     *
     * @return max   maximum size of the list
     */
    public int getListMax() {
        // -1 signals that no list is set; a real maximum comes from whichever list has precedence.
        if( _actualData == null && _data == null ){
            return -1;
        } else if( _actualData == null && _data != null ){
            return _data.getMax();
        } else{
            return _actualData.getMax();
        }
    }

    /**
     * Default empty constructor
     */
    public TargetListData(){
    }

    /**
     * setSorted
     * @param   sorted of type boolean
     */
    public void setSorted(boolean _sorted) {
        // The parameter shadows the field, so the explicit this. qualifier is required; dropping
        // it would assign the parameter to itself.
        this._sorted = _sorted;
    }

    /**
     * isSorted
     * @return  sorted of type boolean
     */
    public boolean isSorted() {
        return this._sorted;
     }

    /**
     * setType
     * @param   type of type int
     */
    public void setType(int _type) {
        this._type = _type;
    }

    /**
     * getType
     * @return  type of type int
     */
    public int getType() {
        return this._type;
    }

    /**
     * setData
     * @param   _data of type GenDataObjectList
     */
    public void setData(GenDataObjectList _data) {
        // Stores the reference as given; later changes to the list by the caller are seen here
        // too.
        this._data = _data;
    }

    /**
     * getData
     * @return  data of type GenDataObjectList
     */
    public GenDataObjectList getData() {
        return this._data;
    }

    /**
     * setColumnNames
     * @param   columnNames of type Vector
     */
    public void setColumnNames(Vector _columnNames) {
        this._columnNames = _columnNames;
    }

    /**
     * getColumnNames
     * @return  columnNames of type Vector
     */
    public Vector getColumnNames() {
        return this._columnNames;
    }

    /**
     * setShowTypeColumn
     * @param   showTypeColumn of type boolean
     */
    public void setShowTypeColumn(boolean _showTypeColumn) {
        this._showTypeColumn = _showTypeColumn;
    }

    /**
     * isShowTypeColumn
     * @return  showTypeColumn of type boolean
     */
    public boolean isShowTypeColumn() {
        return this._showTypeColumn;
    }

    /**
     * setShowPolicyViolationsColumn
     * @param   showPolicyViolationsColumn of type boolean
     */
    public void setShowPolicyViolationsColumn(boolean _showPolicyViolationsColumn) {
        this._showPolicyViolationsColumn = _showPolicyViolationsColumn;
    }

    /**
     * isShowPolicyViolationsColumn
     * @return  showPolicyViolationsColumn of type boolean
     */
    public boolean isShowPolicyViolationsColumn() {
        return this._showPolicyViolationsColumn;
    }

    /**
     * setColumnNamesMapping
     * @param   columnNamesMapping of type HashMap
     */
    public void setColumnNamesMapping(HashMap _columnNamesMapping) {
        this._columnNamesMapping = _columnNamesMapping;
    }

    /**
     * getColumnNamesMapping
     * @return  columnNamesMapping of type HashMap
     */
    public HashMap getColumnNamesMapping() {
        return this._columnNamesMapping;
    }

    /**
     * setColumnFormats
     * @param   columnFormats of type Vector
     */
    public void setColumnFormats(Vector _columnFormats) {
        this._columnFormats = _columnFormats;
    }

    /**
     * getColumnFormats
     * @return  columnFormats of type Vector
     */
    public Vector getColumnFormats() {
        return this._columnFormats;
    }

    /**
     * setColumnUINodes
     * @param   columnUINodes of type Vector
     */
    public void setColumnUINodes(Vector _columnUINodes) {
        this._columnUINodes = _columnUINodes;
    }

    /**
     * getColumnUINodes
     * @return  columnUINodes of type Vector
     */
    public Vector getColumnUINodes() {
        return this._columnUINodes;
     }

    /**
     * setGenColMap
     * @param   genColMap of type Map
     */
    public void setGenColMap(Map _genColMap) {
        this._genColMap = _genColMap;
    }

    /**
     * getGenColMap
     * @return  genColMap of type Map
     */
    public Map getGenColMap() {
        return this._genColMap;
    }

    /**
     * setColHeadersList
     * @param   colHeadersList of type List
     */
    public void setColHeadersList(List _colHeadersList) {
        this._colHeadersList = _colHeadersList;
    }

    /**
     * getColHeadersList
     * @return  colHeadersList of type List
     */
    public List getColHeadersList() {
        return this._colHeadersList;
    }

    /**
     * setPropMap
     * @param   propMap of type Map
     */
    public void setPropMap(Map _propMap) {
        this._propMap = _propMap;
    }

    /**
     * getPropMap
     * @return  propMap of type Map
     */
    public Map getPropMap() {
        return this._propMap;
    }

    /**
     * setActualData
     *
     * @param   actualData of type GenDataObjectList
     */
    public void setActualData(GenDataObjectList _actualData) {
        // Once set, every paging accessor switches from _data to this list; passing null restores
        // the _data fallback.
        this._actualData = _actualData;
    }

    /**
     * getActualData
     * @return  actualData of type GenDataObjectList
     */
    public GenDataObjectList getActualData() {
        return this._actualData;
    }

    /**
     * setActualColumnNames
     *
     * @param   actualColumnNames of type Vector
     */
    public void setActualColumnNames(Vector _actualColumnNames) {
        this._actualColumnNames = _actualColumnNames;
    }

    /**
     * getActualColumnNames
     * @return  actualColumnNames of type Vector
     */
    public Vector getActualColumnNames() {
        return this._actualColumnNames;
    }

    /**
     * setActualColumnNamesMapping
     * @param   actualColumnNamesMapping of type HashMap
     */
    public void setActualColumnNamesMapping(HashMap _actualColumnNamesMapping) {
        this._actualColumnNamesMapping = _actualColumnNamesMapping;
    }

    /**
     * getActualColumnNamesMapping
     * @return  actualColumnNamesMapping of type HashMap
     */
    public HashMap getActualColumnNamesMapping() {
        return this._actualColumnNamesMapping;
    }

    /**
     * setActualMetricShortNameMapping
     * @param   actualMetricShortNameMapping of type HashMap
     */
    public void setActualMetricShortNameMapping(HashMap _actualMetricShortNameMapping) {
        this._actualMetricShortNameMapping = _actualMetricShortNameMapping;
    }

    /**
     * getActualMetricShortNameMapping
     * @return  actualMetricShortNameMapping of type HashMap
     */
    public HashMap getActualMetricShortNameMapping() {
        return this._actualMetricShortNameMapping;
    }

    /**
     * setActualMetricMapping
     * @param   actualMetricMapping of type HashMap
     */
    public void setActualMetricMapping(HashMap _actualMetricMapping) {
        this._actualMetricMapping = _actualMetricMapping;
    }

    /**
     * getActualMetricMapping
     * @return  actualMetricMapping of type HashMap
     */
    public HashMap getActualMetricMapping() {
        return this._actualMetricMapping;
    }

    /**
     * setActualRacAvailSummary
     * @param   actualRacAvailSummary of type HashMap
     */
    public void setActualRacAvailSummary(HashMap _actualRacAvailSummary) {
        this._actualRacAvailSummary = _actualRacAvailSummary;
    }

    /**
     * getActualRacAvailSummary
     * @return  actualRacAvailSummary of type HashMap
     */
    public HashMap getActualRacAvailSummary() {
        return this._actualRacAvailSummary;
    }

    /**
     * setExceededMaxNumRows
     * @param   exceededMaxNumRows of type boolean
     */
    public void setExceededMaxNumRows(boolean _exceededMaxNumRows) {
        // Only a stored flag; this class never counts rows or compares against a limit.
        this._exceededMaxNumRows = _exceededMaxNumRows;
    }

    /**
     * isExceededMaxNumRows
     * @return  exceededMaxNumRows of type boolean
     */
    public boolean isExceededMaxNumRows() {
        return this._exceededMaxNumRows;
    }

    /**
     * setTargetTypeLabels
     * @param   targetTypeLabels of type HashMap
     */
    public void setTargetTypeLabels(HashMap _targetTypeLabels) {
        this._targetTypeLabels = _targetTypeLabels;
    }

    /**
     * getTargetTypeLabels
     * @return  _targetTypeLabels  of type HashMap
     */
    public HashMap getTargetTypeLabels() {
        return this._targetTypeLabels;
    }

    /**
     * Static getters return the same values as the public constants above.
     */
    public static int getTLT_ALL_TARGETS() {
            return TLT_ALL_TARGETS;
    }

    public static int getTLT_DB_HOSTS() {
            return TLT_DB_HOSTS;
    }

    public static int getTLT_WEBSITES() {
        return TLT_WEBSITES;
     }

    public static int getTLT_DBHOST_GROUP() {
        return TLT_DBHOST_GROUP;
    }
    public static int getTLT_GROUPS() {
        return TLT_GROUPS;
    }
}
