/*
 * Holds one sort property name and direction, fixed at construction; the table model turns it into
 * its default sort order.
 */
package oracle.sysman.emSDK.model.table;

public class DefaultSortCriteria {
    private String m_property;
    private boolean m_asc;
    
    public DefaultSortCriteria(String property, boolean asc) {
        m_property = property;
        m_asc = asc;
    }
    
    public String getProperty() {
        return m_property;
    }
    
    public boolean isAscending() {
        return m_asc;
    }
}
