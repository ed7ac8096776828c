/*
 * Splits a colon-separated error string into type, attribute and value, and keeps the whole
 * string, which toString returns. The three setters change only the parsed parts, never the stored
 * original.
 */
package oracle.sysman.emas.model.iam.dip;

import java.util.StringTokenizer;

public class DIPProfileValidationError {
    private String type;
    private String attribute;
    private String value;
    private String fullErrorFromMbean;
    public DIPProfileValidationError(String fullErrorFromMbean) {
        this.fullErrorFromMbean = fullErrorFromMbean;
        // StringTokenizer skips empty tokens, so "a::b" gives type "a", attribute "b" and a null
        // value. Tokens after the third are dropped, so a value that contains colons keeps only
        // its first piece.
        StringTokenizer st = new StringTokenizer(fullErrorFromMbean, ":");
        String tmp = null;
        int i = 0;
        while(st.hasMoreTokens()) {
            tmp = st.nextToken();
            switch(i) {
            case 0:{
                this.type = tmp;
                break;
            }
            case 1: {
                this.attribute = tmp;
                break;
            }
            case 2:{
                this.value = tmp;
                break;
            }
            default:break;
            }
            i++;
        }
    }
    /**
     * set/get Type
     *
     * @param type
     */
    public void setType(String type) {
        this.type = type;
    }
    public String getType() {
        return type;
    }
    /**
     * set/get Attribute
     *
     * @param attribute
     */
    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }
    public String getAttribute() {
        return attribute;
    }
    /**
     * set/get Value
     *
     * @param value
     */
    public void setValue(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }
    @Override
    public String toString() {
        // Returns the original text unchanged by the setters, with null turned into the empty
        // string.
        String ret = fullErrorFromMbean;
        ret = (ret == null)?"":ret;
        return ret;
    }
}
