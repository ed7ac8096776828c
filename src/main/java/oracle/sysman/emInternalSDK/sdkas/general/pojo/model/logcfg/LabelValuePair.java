package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg;

/**
 * One choice of a list attribute: the label shown and the value stored.
 */
public class LabelValuePair {

    private String m_label;
    private String m_value;

    public String getLabel() {
        return m_label;
    }

    public void setLabel(String label) {
        m_label = label;
    }

    public String getValue() {
        return m_value;
    }

    public void setValue(String value) {
        m_value = value;
    }
}
