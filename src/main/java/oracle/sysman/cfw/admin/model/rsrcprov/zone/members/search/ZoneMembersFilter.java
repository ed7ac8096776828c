package oracle.sysman.cfw.admin.model.rsrcprov.zone.members.search;

/**
 * One search condition: a property, an operator and a value. The value is a String, or a List for
 * list operators.
 */
public class ZoneMembersFilter {


    /**
     * Instance of ZoneMembersSearchProperty which holds the property to be searched for eg : memory or CPU utilization.
     */
    private ZoneMembersSearchProperty m_searchProperty;

    /**
     * Instance of ZoneMembersSearchOperator
     */
    private ZoneMembersSearchOperator m_searchOperator;


    /**
     * Holds the value to be filtered
     */
    private Object m_value;

    /**
     * Constructor for ZoneMembersFilter
     */
    public ZoneMembersFilter() {
    }


    /**
     * Constructor for ZoneMembersFilter
     * @param searchProperty
     * @param searchOperator
     * @param value
     */
    public ZoneMembersFilter(ZoneMembersSearchProperty searchProperty, ZoneMembersSearchOperator searchOperator,
                             Object value) {
        m_searchProperty = searchProperty;
        m_searchOperator = searchOperator;
        m_value = value;
    }

    /**
     * Method responsible for returning instance of m_searchProperty
     * @return
     */
    public ZoneMembersSearchProperty getSearchProperty() {
        return m_searchProperty;
    }

    /**
     * Method responsible for returning instance of ZoneMembersSearchOperator
     * @return
     */
    public ZoneMembersSearchOperator getSelectedSearchOperator() {
        return m_searchOperator;
    }

    /**
     * Method responsible for returning instance of m_value
     * @return
     */
    public Object getValue() {
        return m_value;
    }

}
