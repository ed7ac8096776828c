/*
 * Describes one named, labelled attribute of a target for log search: whether it shows as a
 * column, and whether it is offered in basic search, advanced search or neither. The search type
 * is held as two flags that setSearchType keeps mutually exclusive, and the deprecated visibility
 * methods map onto those flags. Equality and hashing use only name and label.
 */
package oracle.sysman.emSDK.logmgmt;

public class SupplementalAttribute {
    private TargetInstance m_targetInstance = null;    
    private String m_name;
    private String m_label;
    private boolean m_columnVisible;
    private boolean m_isBasicSearchAttribute = false;
    private boolean m_isAdvancedSearchAttribute = false;
    
    public enum SEARCH_TYPE {
        BASIC, ADVANCED, NONE
    }

    
    public SupplementalAttribute(TargetInstance targetInstance, String name, String label, boolean columnVisible, SEARCH_TYPE searchType) {
        setTargetInstance(targetInstance);
        setName(name);
        setLabel(label);
        setColumnVisible(columnVisible);
        setSearchType(searchType);
    }

    public TargetInstance getTargetInstance() {
        return m_targetInstance;
    }

    public void setTargetInstance(TargetInstance targetInstance) {
        m_targetInstance = targetInstance;
    }

    public String getName() {
        return m_name;
    }
    
    
    public String getLabel() {
        return m_label;
    }

    /**
     * Replaces each run of whitespace with one underscore, so "Log  Level Name" gives
     * "Log_Level_Name"; a null name throws NullPointerException.
     */
    public final String getId() {
        return m_name.replaceAll("\\s+", "_");
    }
    
    /**
     * @deprecated in favor of {@link #isInputVisible()}.
     */
    @Deprecated    
    public boolean renderInSearchContext() {
        return isInputVisible();
    }
    
    /**
     * @deprecated in favor of {@link #isColumnVisible()}.
     */
    @Deprecated
    public boolean renderInShortMessage() {
        return isColumnVisible();
    }

    public void setName(String name) {
        m_name = name;
    }

    public void setLabel(String label) {
        m_label = label;
    }

    public void setColumnVisible(boolean columnVisible) {
        m_columnVisible = columnVisible;
    }

    /**
     * @deprecated in favor of {@link #setSearchType(SEARCH_TYPE)}
     */
    @Deprecated
    public void setInputVisible(boolean inputVisible) {
        // true maps to BASIC and false to NONE, so passing false also clears an advanced setting.
        if (inputVisible) {
            setSearchType(SEARCH_TYPE.BASIC);
        } else {
            setSearchType(SEARCH_TYPE.NONE);
        }
    }
    
    /**
     * At most one flag ends up true; NONE and null both clear the two flags.
     */
    public void setSearchType(SEARCH_TYPE searchType) {
        if (SEARCH_TYPE.BASIC == searchType) {
            m_isBasicSearchAttribute = true;
            m_isAdvancedSearchAttribute = false;
        }
        else if (SEARCH_TYPE.ADVANCED == searchType) {
            m_isBasicSearchAttribute = false;
            m_isAdvancedSearchAttribute = true;
        }
        else {
            m_isBasicSearchAttribute = false;
            m_isAdvancedSearchAttribute = false;
        }        
    }
    
    public boolean isBasicSearchAttribute() {
        return m_isBasicSearchAttribute; 
    }
    
    public boolean isAdvancedSearchAttribute() {
        return m_isAdvancedSearchAttribute;
    }
    
    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        else if (!(object instanceof SupplementalAttribute))
            return false;
        SupplementalAttribute sa = (SupplementalAttribute) object;    
        // Each field matches when both references are the same (including both null) or equals
        // holds; target instance, column visibility and search type are not compared, so
        // same-named, same-labelled attributes of different targets are equal.
        if ((m_name != sa.getName() && (m_name == null || !m_name.equals(sa.getName()))) 
        || (m_label != sa.getLabel() && (m_label == null || !m_label.equals(sa.getLabel())))) {
            return false;
        }
        return true;
    }
        
    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects hash alike; with both null the
        // result is 17*(17*7) = 2023.
        int result = 7;
        result = 17 * result + (m_name != null ? m_name.hashCode() : 0);
        result = 17 * result + (m_label != null ? m_label.hashCode() : 0);
        return result;
    }

    public boolean isColumnVisible() {
        return m_columnVisible;
    }

    /**
     * Only BASIC counts as input-visible; an ADVANCED attribute returns false here.
     */
    public boolean isInputVisible() {
        return this.isBasicSearchAttribute();
    }
}
