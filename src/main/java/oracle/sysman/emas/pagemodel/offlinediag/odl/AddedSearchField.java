/*
 * Holds one search field the user has added: its name, display label, chosen match operation,
 * entered value, position and whether it is shown. Only name, label and the odl flag take part in
 * equals and hashCode, so the value, operation, index and render state can change while an
 * instance sits in a hash set or map without breaking lookup.
 */
package oracle.sysman.emas.pagemodel.offlinediag.odl;

import oracle.sysman.emSDK.logmgmt.SearchOperation;

public class AddedSearchField {
    private boolean m_odl = true;
    private String m_name;
    private String m_label;
    /**
     * Stored as the enum constant's name string, so a new field starts with case-insensitive
     * contains matching.
     */
    private String m_regExChoice = SearchOperation.OP_CONTAINS_IGNORE_CASE.name();
    private String m_value;
    /**
     * Stays -1 until setIndex assigns a position.
     */
    private int m_index = -1;
    private boolean m_render = true;

    public AddedSearchField() {
    }

    public AddedSearchField(String name, String label, boolean odl) {
        this.m_name = name;
        this.m_label = label;
        this.m_odl = odl;
    }

    public void setName(String name) {
        this.m_name = name;
    }

    public String getName() {
        return this.m_name;
    }
    
    /**
     * Turns each run of whitespace into one underscore, e.g. "Message Text" becomes
     * "Message_Text"; throws NullPointerException when no name has been set.
     */
    public String getId() {
        return this.m_name.replaceAll("\\s+", "_");
    }

    public void setLabel(String label) {
        this.m_label = label;
    }

    public String getLabel() {
        return this.m_label;
    }

    public void setRegExChoice(String regExChoice) {
        this.m_regExChoice = regExChoice;
    }

    public String getRegExChoice() {
        return this.m_regExChoice;
    }

    public void setValue(String value) {
        this.m_value = value;
    }

    public String getValue() {
        return this.m_value;
    }

    public void setRender(boolean render) {
        this.m_render = render;
    }

    public boolean getRender() {
        return this.m_render;
    }

    public void setIndex(int index) {
        this.m_index = index;
    }

    public int getIndex() {
        return this.m_index;
    }

    public void setOdl(boolean odl) {
        this.m_odl = odl;
    }

    public boolean isOdl() {
        return this.m_odl;
    }
    
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AddedSearchField)) {
            return false;
        }
       
        AddedSearchField asf = (AddedSearchField)object;
        // The reference check first lets two null names or two null labels count as equal; a null
        // on only one side fails the equals call and returns false.
        if((this.m_name != asf.getName() && (this.m_name == null || !this.m_name.equals(asf.getName()))) ||
                (this.m_label != asf.getLabel() && (this.m_label == null || !this.m_label.equals(asf.getLabel()))) ||
                this.m_odl != asf.isOdl()) {
            return false;
        }
        
        return true;
    }
    
    @Override
    public int hashCode() {
        int result = 7;
        result = 17 * result + (this.m_name != null ? this.m_name.hashCode() : 0);
        result = 17 * result + (this.m_label != null ? this.m_label.hashCode() : 0);
        // The odl flag adds 11 when true and nothing when false.
        result = 17 * result + (this.m_odl ? 11 : 0);
        return result;
    }
}
