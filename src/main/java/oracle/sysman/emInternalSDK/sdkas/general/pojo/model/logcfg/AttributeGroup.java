/*
 * Keeps the attributes shown under one group heading of a log configuration page, while
 * AttributeMetaData holds the group's key, sequence, label and description.
 */
package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of attributes of a log configuration page, shown under one heading.
 */
public class AttributeGroup extends AttributeMetaData {

    /**
     * Starts empty, so getAttrList returns an empty list rather than null before setAttrList is
     * called.
     */
    private List<Attribute> m_attrList = new ArrayList<Attribute>();

    public AttributeGroup(String attrKey, Integer sequence, String nlsLabelID, String descriptionID,
                          String bundleID) {
        super(attrKey, sequence, nlsLabelID, descriptionID, bundleID);
    }

    public void setAttrList(List<Attribute> attrList) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show through
        // getAttrList.
        m_attrList = attrList;
    }

    public List<Attribute> getAttrList() {
        return m_attrList;
    }
}
