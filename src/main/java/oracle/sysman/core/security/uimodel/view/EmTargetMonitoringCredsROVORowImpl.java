package oracle.sysman.core.security.uimodel.view;

import java.math.BigDecimal;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EmTargetMonitoringCredsROVORowImpl extends EMViewRowImpl {

    /**
     * Each constant maps one attribute slot to its typed getter and setter. The declaration order
     * fixes each attribute's index as firstIndex plus ordinal, so reordering, inserting or
     * removing a constant shifts every index after it. The index constants below and the dispatch
     * in getAttrInvokeAccessor and setAttrInvokeAccessor all follow that order.
     */
    public enum AttributesEnum {
        TargetName {
            public Object get(EmTargetMonitoringCredsROVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(EmTargetMonitoringCredsROVORowImpl obj, Object value) {
                obj.setTargetName((String) value);
            }
        },
        TargetType {
            public Object get(EmTargetMonitoringCredsROVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(EmTargetMonitoringCredsROVORowImpl obj, Object value) {
                obj.setTargetType((String) value);
            }
        },
        SetName {
            public Object get(EmTargetMonitoringCredsROVORowImpl obj) {
                return obj.getSetName();
            }

            public void put(EmTargetMonitoringCredsROVORowImpl obj, Object value) {
                obj.setSetName((String) value);
            }
        },
        CredGuid {
            public Object get(EmTargetMonitoringCredsROVORowImpl obj) {
                return obj.getCredGuid();
            }

            public void put(EmTargetMonitoringCredsROVORowImpl obj, Object value) {
                obj.setCredGuid((String) value);
            }
        },
        CredOwner {
            public Object get(EmTargetMonitoringCredsROVORowImpl obj) {
                return obj.getCredOwner();
            }

            public void put(EmTargetMonitoringCredsROVORowImpl obj, Object value) {
                obj.setCredOwner((String) value);
            }
        },
        CredName {
            public Object get(EmTargetMonitoringCredsROVORowImpl obj) {
                return obj.getCredName();
            }

            public void put(EmTargetMonitoringCredsROVORowImpl obj, Object value) {
                obj.setCredName((String) value);
            }
        },
        UserName {
            public Object get(EmTargetMonitoringCredsROVORowImpl obj) {
                return obj.getUserName();
            }

            public void put(EmTargetMonitoringCredsROVORowImpl obj, Object value) {
                obj.setUserName((String) value);
            }
        },
        SetnameNlsid {
            public Object get(EmTargetMonitoringCredsROVORowImpl obj) {
                return obj.getSetnameNlsid();
            }

            public void put(EmTargetMonitoringCredsROVORowImpl obj, Object value) {
                obj.setSetnameNlsid((String) value);
            }
        },
        TargetStatus {
            public Object get(EmTargetMonitoringCredsROVORowImpl obj) {
                return obj.getTargetStatus();
            }

            public void put(EmTargetMonitoringCredsROVORowImpl obj, Object value) {
                // The cast throws ClassCastException unless the value is a BigDecimal or null. The
                // other setters in this enum cast to String in the same way.
                obj.setTargetStatus((BigDecimal) value);
            }
        },
        DisplayName {
            public Object get(EmTargetMonitoringCredsROVORowImpl obj) {
                return obj.getDisplayName();
            }

            public void put(EmTargetMonitoringCredsROVORowImpl obj, Object value) {
                obj.setDisplayName((String) value);
            }
        },
        SetNameLabel {
            public Object get(EmTargetMonitoringCredsROVORowImpl obj) {
                return obj.getSetNameLabel();
            }

            public void put(EmTargetMonitoringCredsROVORowImpl obj, Object value) {
                obj.setSetNameLabel((String) value);
            }
        },
        IsCredSet {
            public Object get(EmTargetMonitoringCredsROVORowImpl obj) {
                return obj.getIsCredSet();
            }

            public void put(EmTargetMonitoringCredsROVORowImpl obj, Object value) {
                obj.setIsCredSet((String) value);
            }
        };

        public abstract Object get(EmTargetMonitoringCredsROVORowImpl obj);

        public abstract void put(EmTargetMonitoringCredsROVORowImpl obj, Object value);

        /**
         * With firstIndex 0, TargetName maps to 0, TargetStatus to 8 and IsCredSet to 11.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * This is one past the last index owned by this enum. With firstIndex 0 and twelve
         * constants it is 12, so valid indices run from 0 to 11.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * The values array is cached here so that every dispatch does not clone values() again.
         * The lazy fill is unsynchronized, but any race only builds equal arrays.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        private static AttributesEnum[] vals = null;
        /**
         * This is the base offset for every attribute index in this row, and it is 0 here. If it
         * changes, the TARGETNAME through ISCREDSET constants change with it, because they are
         * computed from it when the class loads.
         */
        private static int firstIndex = 0;
    }

    /**
     * These constants are evaluated once, when the class loads, from the enum order. They must
     * match the attribute order of the view definition, since getAttributeInternal and
     * setAttributeInternal look attributes up by position.
     */
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int SETNAME = AttributesEnum.SetName.index();
    public static final int CREDGUID = AttributesEnum.CredGuid.index();
    public static final int CREDOWNER = AttributesEnum.CredOwner.index();
    public static final int CREDNAME = AttributesEnum.CredName.index();
    public static final int USERNAME = AttributesEnum.UserName.index();
    public static final int SETNAMENLSID = AttributesEnum.SetnameNlsid.index();
    public static final int TARGETSTATUS = AttributesEnum.TargetStatus.index();
    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
    public static final int SETNAMELABEL = AttributesEnum.SetNameLabel.index();
    public static final int ISCREDSET = AttributesEnum.IsCredSet.index();

    /**
     * This is the default constructor.
     */
    public EmTargetMonitoringCredsROVORowImpl() {
    }

    /**
     * Gets the attribute value for the attribute TargetName.
     * @return the TargetName
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as the attribute TargetName.
     * @param value value to set the TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for the attribute TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the attribute SetName.
     * @return the SetName
     */
    public String getSetName() {
        return (String) getAttributeInternal(SETNAME);
    }

    /**
     * Sets <code>value</code> as the attribute SetName.
     * @param value value to set the SetName
     */
    public void setSetName(String value) {
        setAttributeInternal(SETNAME, value);
    }

    /**
     * Gets the attribute value for the attribute CredGuid.
     * @return the CredGuid
     */
    public String getCredGuid() {
        return (String) getAttributeInternal(CREDGUID);
    }

    /**
     * Sets <code>value</code> as the attribute CredGuid.
     * @param value value to set the CredGuid
     */
    public void setCredGuid(String value) {
        setAttributeInternal(CREDGUID, value);
    }

    /**
     * Gets the attribute value for the attribute CredOwner.
     * @return the CredOwner
     */
    public String getCredOwner() {
        return (String) getAttributeInternal(CREDOWNER);
    }

    /**
     * Sets <code>value</code> as the attribute CredOwner.
     * @param value value to set the CredOwner
     */
    public void setCredOwner(String value) {
        setAttributeInternal(CREDOWNER, value);
    }

    /**
     * Gets the attribute value for the attribute CredName.
     * @return the CredName
     */
    public String getCredName() {
        return (String) getAttributeInternal(CREDNAME);
    }

    /**
     * Sets <code>value</code> as the attribute CredName.
     * @param value value to set the CredName
     */
    public void setCredName(String value) {
        setAttributeInternal(CREDNAME, value);
    }

    /**
     * Gets the attribute value for the attribute UserName.
     * @return the UserName
     */
    public String getUserName() {
        return (String) getAttributeInternal(USERNAME);
    }

    /**
     * Sets <code>value</code> as the attribute UserName.
     * @param value value to set the UserName
     */
    public void setUserName(String value) {
        setAttributeInternal(USERNAME, value);
    }

    /**
     * Gets the attribute value for the attribute SetnameNlsid.
     * @return the SetnameNlsid
     */
    public String getSetnameNlsid() {
        return (String) getAttributeInternal(SETNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute SetnameNlsid.
     * @param value value to set the SetnameNlsid
     */
    public void setSetnameNlsid(String value) {
        setAttributeInternal(SETNAMENLSID, value);
    }

    /**
     * Gets the attribute value for the attribute TargetStatus.
     * @return the TargetStatus
     */
    public BigDecimal getTargetStatus() {
        return (BigDecimal) getAttributeInternal(TARGETSTATUS);
    }

    /**
     * Sets <code>value</code> as the attribute TargetStatus.
     * @param value value to set the TargetStatus
     */
    public void setTargetStatus(BigDecimal value) {
        setAttributeInternal(TARGETSTATUS, value);
    }

    /**
     * Gets the attribute value for the attribute DisplayName.
     * @return the DisplayName
     */
    public String getDisplayName() {
        return (String) getAttributeInternal(DISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute DisplayName.
     * @param value value to set the DisplayName
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for the dynamic attribute SetNameLabel.
     * @return the SetNameLabel
     */
    public String getSetNameLabel() {
        // The label is recomputed from other attributes on every read and never reads the
        // SETNAMELABEL slot. A value stored through setSetNameLabel is therefore not what this
        // getter returns.
        String targetType = getTargetType();
        String setname = getSetName();
        String nlsid = getSetnameNlsid();
        String displayname = getDisplayName();
        // A null or empty display name falls back to the set name, so the label is built from the
        // raw set name when no display name is stored. The localized label is then derived from
        // the target type, that chosen name and the NLS id.
        if (displayname == null || displayname.length() == 0)
            displayname = setname;
        String s = EMCredNLSUtils.getLocalizedDisplayLabel(targetType, displayname, nlsid);
        return s;
    }

    /**
     * Sets <code>value</code> as the attribute value for the dynamic attribute SetNameLabel.
     * @param value value to set the SetNameLabel
     */
    public void setSetNameLabel(String value) {
        setAttributeInternal(SETNAMELABEL, value);
    }

    /**
     * Gets the attribute value for the dynamic attribute IsCredSet.
     * @return the IsCredSet
     */
    public String getIsCredSet() {
        // The value is derived from CredName alone and never reads the ISCREDSET slot, so
        // setIsCredSet has no effect on what this getter returns. A null or empty credential name
        // gives "No", and any other value, including blanks only, gives "Yes".
        String cname = getCredName();
        if (cname == null || cname.length() == 0)
            return "No";
        else
            return "Yes";
    }

    /**
     * Sets <code>value</code> as the attribute value for the dynamic attribute IsCredSet.
     * @param value value to set the IsCredSet
     */
    public void setIsCredSet(String value) {
        setAttributeInternal(ISCREDSET, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches to the accessor of the attribute at the given index.
     * @param index index of the attribute to retrieve
     * @param attrDef the attribute definition
     * @return the attribute value
     * @throws Exception if accessing the attribute fails
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indices inside this enum's range go to the typed getter, so derived attributes such as
        // SetNameLabel and IsCredSet are computed there rather than read from storage. Indices
        // outside the range fall through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index back into an enum ordinal. For
            // example, index 8 selects TargetStatus.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        } else {
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    /**
     * setAttrInvokeAccessor: dispatches to the mutator of the attribute at the given index.
     * @param index index of the attribute to set
     * @param value value to set the attribute to
     * @param attrDef the attribute definition
     * @throws Exception if setting the attribute fails
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // The range test here mirrors the one in getAttrInvokeAccessor. The matching put casts the
        // value, so a value of the wrong type fails there with ClassCastException.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // This return prevents the superclass from also handling an index this class has
            // already set.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
