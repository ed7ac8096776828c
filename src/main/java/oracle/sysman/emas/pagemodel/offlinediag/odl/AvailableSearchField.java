/*
 * Holds one field offered to the user for adding to a search: its name, label, icon, disabled flag
 * and odl flag, defaulting to null, false and true. Unlike AddedSearchField it keeps equals and
 * hashCode from Object, so two instances are equal only when they are the same object.
 */
package oracle.sysman.emas.pagemodel.offlinediag.odl;

public class AvailableSearchField {
    private boolean m_odl = true;
    private String m_name = null;
    private String m_label = null;
    private String m_icon = null;
    private boolean m_isDisabled = false;

    public AvailableSearchField() {
    }

    public void setName(String name) {
        this.m_name = name;
    }

    public String getName() {
        return this.m_name;
    }

    public void setLabel(String label) {
        this.m_label = label;
    }

    public String getLabel() {
        return this.m_label;
    }

    public void setIcon(String icon) {
        this.m_icon = icon;
    }

    public String getIcon() {
        return this.m_icon;
    }

    public void setIsDisabled(boolean isDisabled) {
        this.m_isDisabled = isDisabled;
    }

    public boolean isIsDisabled() {
        return this.m_isDisabled;
    }

    public void setOdl(boolean odl) {
        this.m_odl = odl;
    }

    public boolean isOdl() {
        return this.m_odl;
    }
}
