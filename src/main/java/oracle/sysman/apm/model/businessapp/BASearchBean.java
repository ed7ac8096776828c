/*
 * Holds the fields of a target search form: simple or advanced mode, target type lists, name, and
 * descriptive attributes such as location or cost center. setSearchAttributesMap copies each
 * non-null field into one attribute map under a display label, and adds searchMode as "0" for
 * simple or "1" for advanced. The constructor calls it once after presetting the selected type to
 * empty and the lifecycle status to "ALL", so at first the map holds only the lifecycle status and
 * searchMode "0". Setters leave the map alone, so after changing fields callers must call
 * setSearchAttributesMap again before reading getSearchAttributes.
 */
package oracle.sysman.apm.model.businessapp;

import java.util.HashMap;

public class BASearchBean {
    private String _searchQuery;
    private String[] _searchTargetTypeList = null;
    private String[] _tgtTypes = null;
    private String _selectedSearchTargetType = null;
    private String _searchTargetName;
    private String _comment;
    private String _contact;
    private String _deployType;
    private String _department;
    private String _lineofBusiness;
    private String _location;
    private String _costCtr;
    private String _cusSpt;
    private String _lifeCycleStatus;
    private String _tgtVer;
    /**
     * Starts in simple mode; toggle and setSearchType change it.
     */
    private int _searchType = 1;
    public static final int SEARCH_TYPE_SIMPLE = 1;
    public static final int SEARCH_TYPE_ADV = 2;
    /**
     * Keys are display labels. Most values are Strings, but "Type" holds the String[] from
     * setTargetTypes.
     */
    private HashMap _attribsMap = new HashMap();
    private String _searchResultMsg = null;
    private boolean _showTestColumn = false;


    public void setShowTestColumn(boolean showTestColumn) {
        this._showTestColumn = showTestColumn;
    }

    public boolean isShowTestColumn() {
        return _showTestColumn;
    }

    public void setSearchResultMsg(String m_searchResultMsg) {
        this._searchResultMsg = m_searchResultMsg;
    }

    public String getSearchResultMsg() {
        return _searchResultMsg;
    }

    /**
     * The field presets must come before setSearchAttributesMap so that the lifecycle status
     * reaches the map.
     */
    public BASearchBean() {
        _selectedSearchTargetType = "";
        _lifeCycleStatus = "ALL";
        setSearchAttributesMap();
    }

    public int getSearchType() {
        return _searchType;
    }

    public void setSearchType(int val) {
        _searchType = val;
    }

    public void setComment(String m_comment) {
        this._comment = m_comment;
    }

    public String getComment() {
        return _comment;
    }

    public void setContact(String m_contact) {
        this._contact = m_contact;
    }

    public String getContact() {
        return _contact;
    }

    public void setDeployType(String m_deployType) {
        this._deployType = m_deployType;
    }

    public String getDeployType() {
        return _deployType;
    }

    public void setLineofBusiness(String m_lineofBusiness) {
        this._lineofBusiness = m_lineofBusiness;
    }

    public String getLineofBusiness() {
        return _lineofBusiness;
    }

    public void setLocation(String m_location) {
        this._location = m_location;
    }

    public String getLocation() {
        return _location;
    }

    public void setDepartment(String m_department) {
        this._department = m_department;
    }

    public String getDepartment() {
        return _department;
    }

    /**
     * Any value other than SEARCH_TYPE_SIMPLE, including one set through setSearchType outside 1
     * and 2, switches to simple.
     */
    public void toggle() {
        if (_searchType == SEARCH_TYPE_SIMPLE) {
            _searchType = SEARCH_TYPE_ADV;
        } else {
            _searchType = SEARCH_TYPE_SIMPLE;
        }
    }

    /**
     * This array goes into the attribute map under "Type", while the array from
     * setSearchTargetTypeList does not.
     */
    public void setTargetTypes(String[] tgtTypes) {
        _tgtTypes = tgtTypes;
    }

    public String[] getTargetTypes() {
        return _tgtTypes;
    }

    public void setSearchTargetTypeList(String[] tgtTypes) {
        _searchTargetTypeList = tgtTypes;
    }

    public String[] getSearchTargetTypeList() {
        return _searchTargetTypeList;
    }

    public void setSearchTargetName(String m_searchTargetName) {
        this._searchTargetName = m_searchTargetName;
    }

    public String getSearchTargetName() {
        return _searchTargetName;
    }

    /**
     * Entries are only added or overwritten, never removed, so a field set back to null keeps its
     * earlier value in the map.
     */
    public void setSearchAttributesMap() {
        String searchMode = null;
        // The mode is read at call time, so calling toggle has no effect on the map until this
        // method runs again.
        if (_searchType == SEARCH_TYPE_SIMPLE)
            searchMode = "0";
        else
            searchMode = "1";

        if (_tgtTypes != null)
            _attribsMap.put("Type", _tgtTypes);
        if (_searchTargetName != null)
            _attribsMap.put("Name", _searchTargetName);

        if (_deployType != null)
            _attribsMap.put("Deployment Type", _deployType);
        if (_location != null)
            _attribsMap.put("Location", _location);
        if (_contact != null)
            _attribsMap.put("Contact", _contact);
        if (_lineofBusiness != null)
            _attribsMap.put("Line of Business", _lineofBusiness);
        if (_comment != null)
            _attribsMap.put("Comment", _comment);
        if (_cusSpt != null)
            _attribsMap.put("Customer Support Identifier", _cusSpt);
        if (_costCtr != null)
            _attribsMap.put("Cost Center", _costCtr);
        if (_lifeCycleStatus != null)
            _attribsMap.put("Lifecycle  Status", _lifeCycleStatus);
        if (_department != null)
            _attribsMap.put("Department", _department);
        if (_tgtVer != null)
            _attribsMap.put("Target Version", _tgtVer);

        _attribsMap.put("searchMode", searchMode);
    }


    /**
     * Returns the bean's own map, so changes a caller makes to it show up in later reads.
     */
    public HashMap getSearchAttributes() {
        return _attribsMap;
    }

    public String getSearchQuery() {
        return _searchQuery;
    }

    public void setSearchQuery(String SearchQuery) {
        this._searchQuery = SearchQuery;
    }


    public void setSelectedSearchTargetType(String selectedSearchTargetType) {
        this._selectedSearchTargetType = selectedSearchTargetType;
    }

    public String getSelectedSearchTargetType() {
        return _selectedSearchTargetType;
    }

    public void setCostCtr(String costCtr) {
        this._costCtr = costCtr;
    }

    public String getCostCtr() {
        return _costCtr;
    }

    public void setcusSpt(String m_cusSpt) {
        this._cusSpt = m_cusSpt;
    }

    public String getcusSpt() {
        return _cusSpt;
    }

    public void setLifeCycleStatus(String lifeCycleStatus) {
        this._lifeCycleStatus = lifeCycleStatus;
    }

    public String getLifeCycleStatus() {
        return _lifeCycleStatus;
    }

    public void setTgtVer(String m_tgtVer) {
        this._tgtVer = m_tgtVer;
    }

    public String getTgtVer() {
        return _tgtVer;
    }
}
