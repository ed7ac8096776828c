package oracle.sysman.emSDK.pagemodel.tgtsel.filter;

import oracle.sysman.emSDK.model.tgtsel.visitor.TargetFilterGroupVisitor;

/**
 * Base class for any group definition type
 *
 */
public abstract class AbstractTargetFilterGroup {
    /**
     * No default, so the display name is null until set.
     */
    protected String m_displayName;
    /**
     * Groups start visible and editable; callers turn these off explicitly.
     */
    protected boolean m_visible = true;
    protected boolean m_editable = true;
    
    /**
     * interface method to support visitor pattern
     * @param visitor
     */
    public abstract void accept(TargetFilterGroupVisitor visitor);
    
    /**
     * Sets the filter group display name parameter
     * usually it is used as a label
     * @param displayName
     */
    public void setDisplayName(String displayName) {
        m_displayName = displayName;
    }

    /**
     * Gets the filter group display name parameter
     * @return filter group display name parameter
     */
    public String getDisplayName() {
        return m_displayName;
    }

    /**
     * Sets the filter group visible parameter
     * @param visible visible, true or false
     */
    public void setVisible(boolean visible) {
        m_visible = visible;
    }

    /**
     * Gets isVisible parameter
     * @return true if the target filter group is visible otherwise false
     */
    public boolean isVisible() {
        return m_visible;
    }
    
    /**
     * Stored as given; this class does not act on the flag itself.
     */
    public void setEditable(boolean editable) {
        m_editable = editable;
    }

    public boolean isEditable() {
        return m_editable;
    }
}
