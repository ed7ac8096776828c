/*
 * Stand-in for the system patching model's model.exalogic.KeyValuePair, a named value of a component. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class KeyValuePair {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
