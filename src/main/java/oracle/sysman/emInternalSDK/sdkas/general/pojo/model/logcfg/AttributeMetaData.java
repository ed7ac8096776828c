package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * One entry of a log configuration page, an attribute or a group of them: its
 * key, its place on the page and its label and description. With a bundle, the
 * label and description are keys of it; without one they are the text itself.
 */
public abstract class AttributeMetaData {

    private final String m_attrKey;
    private final Integer m_sequence;
    private final String m_nlsLabelID;
    private final String m_descriptionID;
    private final String m_bundleID;

    protected AttributeMetaData(String attrKey, Integer sequence, String nlsLabelID,
                                String descriptionID, String bundleID) {
        m_attrKey = attrKey;
        m_sequence = sequence;
        m_nlsLabelID = nlsLabelID;
        m_descriptionID = descriptionID;
        m_bundleID = bundleID;
    }

    public String getAttrKey() {
        return m_attrKey;
    }

    public Integer getSequence() {
        return m_sequence;
    }

    public String getLabel(Locale locale) {
        return getText(m_nlsLabelID, locale);
    }

    public String getDescription(Locale locale) {
        return getText(m_descriptionID, locale);
    }

    /** The text of id: the bundle's string when a bundle is set, else id itself. */
    protected String getText(String id, Locale locale) {
        if (m_bundleID == null || id == null) {
            return id;
        }
        return ResourceBundle.getBundle(m_bundleID, locale).getString(id);
    }
}
