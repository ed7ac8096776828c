/*
 * Holds one key filter for a configuration item: a key name, an int operation code and a key
 * value. Each one is set and read through plain accessors, with no checks and no defaults beyond
 * Java's own.
 */
package oracle.sysman.core.ecm.uimodel.history;

/**
* POJO class for holding information for Specific Key filter of specific Configuration item
*/
public class CISpecificKeyFilter {
    public CISpecificKeyFilter() {
        super();
    }

    private String keyName;
    private int operation;
    private String keyValue;

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public int getOperation() {
        return operation;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getKeyValue() {
        return keyValue;
    }
}
