/*
 * Holds the expected and actual strings of one comparison. The getters pass each non-blank value
 * through BPELPrettyPrint.convert, and fall back to the raw text when conversion throws. Values
 * can be set one at a time or as a two-element array, and read back as converted strings or as
 * such an array.
 */
package oracle.sysman.emai.model.sca.share.composite.unittest;

import oracle.sysman.emai.model.sca.share.util.BPELPrettyPrint;

public class CompareValuesModel 
{
    private String _expectedValue;
    private String _actualValue;
    
    /**
     * Routes through the setters, so both ways of filling the model store values the same way.
     */
    public CompareValuesModel (String expectedValue, String actualValue) {
        setExpectedValue(expectedValue);
        setActualValue(actualValue);
    }
    
    /**
     * Leaves both values null, so both getters return an empty string until a value is set.
     */
    public CompareValuesModel () {
        
    }
    
    public void setExpectedValue (String expectedValue) {
        _expectedValue = expectedValue;
    }

    public void setActualValue (String actualValue) {
        _actualValue = actualValue;
    }

    public String getExpectedValue () {
        // Null or blank input yields an empty string; unparsable input yields the raw text, so a
        // failed conversion still shows the original value.
        String prettyXml = "";
        try {
            if (_expectedValue != null && !"".equals(_expectedValue.trim())) {
                prettyXml = BPELPrettyPrint.convert(_expectedValue);
            }
        } catch (Exception x) {
            x.printStackTrace();
            prettyXml = _expectedValue;
        }
        return prettyXml;
    }

    /**
     * Applies the same rules as getExpectedValue to the actual value: blank gives "", and a failed
     * conversion gives the raw text.
     */
    public String getActualValue () {
        String prettyXml = "";
        try {
            if (_actualValue != null && !"".equals(_actualValue.trim())) {
                prettyXml = BPELPrettyPrint.convert(_actualValue);
            }
        } catch (Exception x) {
            x.printStackTrace();
            prettyXml = _actualValue;
        }
        return prettyXml;
    }

    /**
     * Index 0 is expected and index 1 is actual. Both entries are the converted forms, not the
     * stored raw strings.
     */
    public String[] getCompareValues () {
        String[] compareValues = new String[2];
        
        compareValues[0] = getExpectedValue();
        compareValues[1] = getActualValue();
        
        return compareValues;
    }
    
    /**
     * A null array, or one whose length is not exactly 2, is ignored and leaves the stored values
     * unchanged. Values are stored raw and converted again when they are read.
     */
    public void setCompareValues (String[] compareValues) {

        if (compareValues != null && compareValues.length == 2) {
            setExpectedValue(compareValues[0]);
            setActualValue(compareValues[1]);
        }

    }

}
