/*
 * Holds the single untyped value of a request body, set and read through plain accessors.
 */
package oracle.sysman.core.jobs.configuration.data;

public class JsonSetParamRequestBody {
    private Object value;

    public void setValue(Object newValue) {
        value = newValue;
    }
    public Object getValue() {
        return value;
    }
}
