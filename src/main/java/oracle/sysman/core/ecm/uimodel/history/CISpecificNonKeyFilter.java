/*
 * Holds one non-key filter for a configuration item: the non-key name, an old and a new value each
 * paired with an int option, and a target property name. Every setter stores its argument
 * unchanged and every getter returns the field, so unset options read as 0 and unset strings as
 * null.
 */
package oracle.sysman.core.ecm.uimodel.history;

/**
* POJO class for holding information for Specific NonKey filter of specific Configuration item
*/
public class CISpecificNonKeyFilter {
    public CISpecificNonKeyFilter() {
        super();
    }

    private String nonKeyName;
    /**
     * The option ints have no range check, and their meaning is left to the code that reads them.
     */
    private int oldValueOption;
    private int newValueOption;
    private String oldValue;
    private String newValue;
    private String targetPropertyName;

    public void setNonKeyName(String nonKeyName) {
        this.nonKeyName = nonKeyName;
    }

    public String getNonKeyName() {
        return nonKeyName;
    }

    public void setOldValueOption(int oldValueOption) {
        this.oldValueOption = oldValueOption;
    }

    public int getOldValueOption() {
        return oldValueOption;
    }

    public void setNewValueOption(int newValueOption) {
        this.newValueOption = newValueOption;
    }

    public int getNewValueOption() {
        return newValueOption;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public String getOldValue() {
        return oldValue;
    }

    /**
     * Writes the same newValue field as setNewValue, so whichever of the two runs last decides
     * what getNewValue returns.
     */
    public void setNewvalue(String newvalue) {
        this.newValue = newvalue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    /**
     * Reads the value stored by setNewValue or setNewvalue; setNewValue pairs with this
     * getter for bean-style property binding.
     */
    public String getNewValue() {
        return newValue;
    }

    public void setTargetPropertyName(String targetPropertyName) {
        this.targetPropertyName = targetPropertyName;
    }

    public String getTargetPropertyName() {
        return targetPropertyName;
    }
}
