/*
 * Mutable holder for one string, used as the row and selected-value object of the event lists.
 */
package oracle.sysman.emai.pagemodel.sca.soainfra.edn;

public class StringValueBean {
    public StringValueBean(String aValue) {
        super();
        _value = aValue;
    }

    public void setValue(String _value) {
        this._value = _value;
    }

    public String getValue() {
        return this._value;
    }

    private String _value;
}
