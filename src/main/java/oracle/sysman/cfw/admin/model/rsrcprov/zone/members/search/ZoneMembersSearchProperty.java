package oracle.sysman.cfw.admin.model.rsrcprov.zone.members.search;

/**
 * Contains one enum for each property applicable on ZoneMembers  that the user can search on
 */
public enum ZoneMembersSearchProperty {

    /**
     * All three properties use the NUMBER search type, so they accept only numeric operators.
     */
    IS_UTILIZED("IS_UTILIZED", ZoneMembersSearchType.NUMBER, ZoneMembersColumnAlias.COLUMN_IS_UTILIZED),
    MEMUTIL("MEMUTIL", ZoneMembersSearchType.NUMBER, ZoneMembersColumnAlias.COLUMN_MEMUTIL),
    CPUUTIL("CPUUTIL", ZoneMembersSearchType.NUMBER, ZoneMembersColumnAlias.COLUMN_CPUUTIL);


    /**
     * The ZoneMembersSearchType of the ZoneMembersSearchProperty
     */
    private ZoneMembersSearchType m_searchType;

    /**
     * Instance of String for property name.
     */
    private String m_propertyName;

    /**
     * The alias of the Column as defined in ZoneMembersColumnAlias
     */
    private String m_columnAlias;

    /**
     * The name string matches the constant name for each value.
     */
    ZoneMembersSearchProperty(String name, ZoneMembersSearchType searchType, String columnAlias) {
        m_propertyName = name;
        m_searchType = searchType;
        m_columnAlias = columnAlias;
    }

    /**
     * Returns the property name.
     * @return String
     */
    public String getName() {
        return m_propertyName;
    }

    /**
     * Method responsible for returning instance of ZoneMembersSearchType
     * @return ZoneMembersSearchType
     */
    public ZoneMembersSearchType getSearchType() {
        return m_searchType;
    }

    /**
     * Method responsible for returning instance of the column alias
     * @return String
     */
    public String getColumnAlias() {
        return m_columnAlias;
    }

    /**
     * Get a filter corresponding to this property,
     * searchOperator where we are searching, value where we are searching.
     * @param searchOperator
     * @param value
     * @return zone members filter.
     */
    public ZoneMembersFilter getFilter(ZoneMembersSearchOperator searchOperator, Object value) {
        return getSearchType().getFilter(this, searchOperator, value);
    }

}
