/*
 * Mutable holder for one parameter: name, display name, type, value and help text, plus a
 * modifiable flag and a modified flag. The constructors fill different subsets of the fields.
 * Fields that are not passed stay null, and both flags stay false.
 */
package oracle.sysman.bda.target.ui;

public class BdaParameter {
    private String m_name;
    private String m_displayName;
    private String m_type;
    private String m_value;
    /**
     * False unless the five- or six-argument constructor or setModifiable sets it.
     */
    private boolean m_modifiable = false;
    private String m_helpText;
    /**
     * Changed only through setModified; setValue does not touch it.
     */
    private boolean m_modified = false;

    public BdaParameter() {
        super();
    }

    public BdaParameter(String name, String displayName, String type, String value, boolean modifiable, String helpText) {
        super();
        this.m_name = name;
        this.m_displayName = displayName;
        this.m_type = type;
        this.m_value = value;
        this.m_modifiable = modifiable;
        this.m_helpText = helpText;
    }

    /**
     * Leaves m_value null.
     */
    public BdaParameter(String name, String displayName, String type, boolean modifiable, String helpText) {
        super();
        this.m_name = name;
        this.m_displayName = displayName;
        this.m_type = type;
        this.m_modifiable = modifiable;
        this.m_helpText = helpText;
    }

    /**
     * Leaves the value null and the parameter not modifiable.
     */
    public BdaParameter(String name, String displayName, String type, String helpText) {
        super();
        this.m_name = name;
        this.m_displayName = displayName;
        this.m_type = type;
        this.m_helpText = helpText;
    }

    /**
     * Only the identifying fields are set; value and help text stay null.
     */
    public BdaParameter(String name, String displayName, String type) {
        super();
        this.m_name = name;
        this.m_displayName = displayName;
        this.m_type = type;
    }

    public void setName(String name) {
        this.m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public void setDisplayName(String displayName) {
        this.m_displayName = displayName;
    }

    public String getDisplayName() {
        return m_displayName;
    }

    public void setType(String type) {
        this.m_type = type;
    }

    public String getType() {
        return m_type;
    }

    public void setHelpText(String helpText) {
        this.m_helpText = helpText;
    }

    public String getHelpText() {
        return m_helpText;
    }

    public void setValue(String value) {
        this.m_value = value;
    }

    public String getValue() {
        return m_value;
    }

    public void setModifiable(boolean modifiable) {
        this.m_modifiable = modifiable;
    }

    public boolean isModifiable() {
        return m_modifiable;
    }

    public void setModified(boolean modified) {
        this.m_modified = modified;
    }

    public boolean isModified() {
        return m_modified;
    }
}
