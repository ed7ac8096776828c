package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One attribute of a log configuration page: the kind of its value, whether it
 * can be changed, and for a list the choices offered.
 */
public class Attribute extends AttributeMetaData {

    /** How the value is shown and set. */
    public enum ValueType { Text, Integer, Boolean, List }

    private final ValueType m_valueType;
    private final boolean m_isWriteable;
    private List<LabelValuePair> m_listValue = new ArrayList<LabelValuePair>();

    public Attribute(String attrKey, Integer sequence, String nlsLabelID, String descriptionID,
                     ValueType valueType, String bundleID) {
        this(attrKey, sequence, nlsLabelID, descriptionID, valueType, bundleID, true);
    }

    public Attribute(String attrKey, Integer sequence, String nlsLabelID, String descriptionID,
                     ValueType valueType, String bundleID, boolean isWriteable) {
        super(attrKey, sequence, nlsLabelID, descriptionID, bundleID);
        m_valueType = valueType;
        m_isWriteable = isWriteable;
    }

    public ValueType getValueType() {
        return m_valueType;
    }

    public boolean getIsWriteable() {
        return m_isWriteable;
    }

    public void setListValue(List<LabelValuePair> listValue) {
        m_listValue = listValue;
    }

    /** The choices of a list, their labels in the locale's text. */
    public List<LabelValuePair> getListValue(Locale locale) {
        List<LabelValuePair> result = new ArrayList<LabelValuePair>();
        for (LabelValuePair pair : m_listValue) {
            LabelValuePair localized = new LabelValuePair();
            localized.setLabel(getText(pair.getLabel(), locale));
            localized.setValue(pair.getValue());
            result.add(localized);
        }
        return result;
    }
}
