package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewRowImpl;

/**
 * Row class for the critical-violation popup; slot indexes come from AttributesEnum order, which
 * must match the view object's attribute order.
 */
public class PopupCritViolVORowImpl extends ViewRowImpl {

    /**
     * Order defines slot numbers: index() is firstIndex plus ordinal, so the two view accessors
     * must keep their positions after the plain attributes.
     */
    public enum AttributesEnum {
        // Generated enums
        RootCsGuid {
            public Object get(PopupCritViolVORowImpl obj) {
                return obj.getRootCsGuid();
            }

            public void put(PopupCritViolVORowImpl obj, Object value) {
                obj.setRootCsGuid((Raw)value);
            }
        },
        TargetName {
            public Object get(PopupCritViolVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(PopupCritViolVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        },
        CritViolations {
            public Object get(PopupCritViolVORowImpl obj) {
                return obj.getCritViolations();
            }

            public void put(PopupCritViolVORowImpl obj, Object value) {
                obj.setCritViolations((oracle.jbo.domain.Number)value);
            }
        },
        RootTargetGuid {
            public Object get(PopupCritViolVORowImpl obj) {
                return obj.getRootTargetGuid();
            }

            public void put(PopupCritViolVORowImpl obj, Object value) {
                obj.setRootTargetGuid((Raw)value);
            }
        },
        RootTargetType {
            public Object get(PopupCritViolVORowImpl obj) {
                return obj.getRootTargetType();
            }

            public void put(PopupCritViolVORowImpl obj, Object value) {
                obj.setRootTargetType((String)value);
            }
        },
        TargetGuid {
            public Object get(PopupCritViolVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(PopupCritViolVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw)value);
            }
        },
        RootTargetName {
            public Object get(PopupCritViolVORowImpl obj) {
                return obj.getRootTargetName();
            }

            public void put(PopupCritViolVORowImpl obj, Object value) {
                obj.setRootTargetName((String)value);
            }
        },
        CsGuid {
            public Object get(PopupCritViolVORowImpl obj) {
                return obj.getCsGuid();
            }

            public void put(PopupCritViolVORowImpl obj, Object value) {
                obj.setCsGuid((Raw)value);
            }
        },
        RqsGuid {
            public Object get(PopupCritViolVORowImpl obj) {
                return obj.getRqsGuid();
            }

            public void put(PopupCritViolVORowImpl obj, Object value) {
                obj.setRqsGuid((Raw)value);
            }
        },
        Severity {
            public Object get(PopupCritViolVORowImpl obj) {
                return obj.getSeverity();
            }

            public void put(PopupCritViolVORowImpl obj, Object value) {
                obj.setSeverity((oracle.jbo.domain.Number)value);
            }
        },
        SumTotalViolations {
            public Object get(PopupCritViolVORowImpl obj) {
                return obj.getSumTotalViolations();
            }

            public void put(PopupCritViolVORowImpl obj, Object value) {
                obj.setSumTotalViolations((oracle.jbo.domain.Number)value);
            }
        },
        /**
         * A view accessor, not a stored value; get returns a RowIterator of the related rows.
         */
        PopupCritViolsByTargetInCS {
            public Object get(PopupCritViolVORowImpl obj) {
                return obj.getPopupCritViolsByTargetInCS();
            }

            // No typed setter exists for an accessor, so the write goes straight into its slot by
            // index.
            public void put(PopupCritViolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * A second view accessor; with firstIndex 0 it is the thirteenth constant and takes slot
         * 12.
         */
        ICSTargetViol {
            public Object get(PopupCritViolVORowImpl obj) {
                return obj.getICSTargetViol();
            }

            public void put(PopupCritViolVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Filled lazily by staticValues; racing threads each store an equal values() array.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero means the enum covers the attributes from slot 0 upward.
         */
        private static int firstIndex = 0;

        public abstract Object get(PopupCritViolVORowImpl object);

        public abstract void put(PopupCritViolVORowImpl object,
                                 Object value);

        /**
         * Example: CritViolations is the third constant, so its index is 2.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last slot handled here; with thirteen constants and firstIndex 0 this is
         * 13.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Caches values() so dispatch does not clone the array on every attribute access.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Derived from enum order, not from the position of this line, so declaring it first does not
     * change its value of 12.
     */
    public static final int ICSTARGETVIOL = AttributesEnum.ICSTargetViol.index();
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int CRITVIOLATIONS = AttributesEnum.CritViolations.index();
    public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
    public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
    public static final int CSGUID = AttributesEnum.CsGuid.index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
    public static final int SEVERITY = AttributesEnum.Severity.index();
    public static final int SUMTOTALVIOLATIONS = AttributesEnum.SumTotalViolations.index();
    /**
     * Slot 11, the first of the two accessor slots.
     */
    public static final int POPUPCRITVIOLSBYTARGETINCS = AttributesEnum.PopupCritViolsByTargetInCS.index();

    /**
     * This is the default constructor (do not remove)
     */
    public PopupCritViolVORowImpl() {
    }

    /**
     * Gets the attribute value for RootCsGuid using the alias name RootCsGuid
     */
    public Raw getRootCsGuid() {
        return (Raw) getAttributeInternal(ROOTCSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RootCsGuid using the alias name RootCsGuid
     */
    public void setRootCsGuid(Raw value) {
        setAttributeInternal(ROOTCSGUID, value);
    }

    /**
     * Gets the attribute value for TargetName using the alias name TargetName
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetName using the alias name TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for CritViolations using the alias name CritViolations
     */
    public oracle.jbo.domain.Number getCritViolations() {
        return (oracle.jbo.domain.Number) getAttributeInternal(CRITVIOLATIONS);
    }

    /**
     * Sets <code>value</code> as attribute value for CritViolations using the alias name CritViolations
     */
    public void setCritViolations(oracle.jbo.domain.Number value) {
        setAttributeInternal(CRITVIOLATIONS, value);
    }

    /**
     * Gets the attribute value for RootTargetGuid using the alias name RootTargetGuid
     */
    public Raw getRootTargetGuid() {
        return (Raw) getAttributeInternal(ROOTTARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RootTargetGuid using the alias name RootTargetGuid
     */
    public void setRootTargetGuid(Raw value) {
        setAttributeInternal(ROOTTARGETGUID, value);
    }

    /**
     * Gets the attribute value for RootTargetType using the alias name RootTargetType
     */
    public String getRootTargetType() {
        return (String) getAttributeInternal(ROOTTARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for RootTargetType using the alias name RootTargetType
     */
    public void setRootTargetType(String value) {
        setAttributeInternal(ROOTTARGETTYPE, value);
    }

    /**
     * Gets the attribute value for TargetGuid using the alias name TargetGuid
     */
    public Raw getTargetGuid() {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetGuid using the alias name TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for RootTargetName using the alias name RootTargetName
     */
    public String getRootTargetName() {
        return (String) getAttributeInternal(ROOTTARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for RootTargetName using the alias name RootTargetName
     */
    public void setRootTargetName(String value) {
        setAttributeInternal(ROOTTARGETNAME, value);
    }

    /**
     * Gets the attribute value for CsGuid using the alias name CsGuid
     */
    public Raw getCsGuid() {
        return (Raw) getAttributeInternal(CSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for CsGuid using the alias name CsGuid
     */
    public void setCsGuid(Raw value) {
        setAttributeInternal(CSGUID, value);
    }
    
    /**
     * Gets the attribute value for RqsGuid using the alias name RqsGuid
     */
    public Raw getRqsGuid() {
        return (Raw) getAttributeInternal(RQSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RqsGuid using the alias name RqsGuid
     */
    public void setRqsGuid(Raw value) {
        setAttributeInternal(RQSGUID, value);
    }
    
   /**
     * Gets the attribute value for Severity using the alias name Severity
     */
    public oracle.jbo.domain.Number getSeverity() {
        return (oracle.jbo.domain.Number) getAttributeInternal(SEVERITY);
    }

    /**
     * Sets <code>value</code> as attribute value for Severity using the alias name Severity
     */
    public void setSeverity(oracle.jbo.domain.Number value) {
        setAttributeInternal(SEVERITY, value);
    }

    /**
     * Total across the related rows as the query supplies it; nothing here computes it.
     */
    public oracle.jbo.domain.Number getSumTotalViolations() {
        return (oracle.jbo.domain.Number) getAttributeInternal(SUMTOTALVIOLATIONS);
    }

    public void setSumTotalViolations(oracle.jbo.domain.Number value) {
        setAttributeInternal(SUMTOTALVIOLATIONS, value);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> PopupCritViolsByTargetInCS.
     */
    public RowIterator getPopupCritViolsByTargetInCS() {
        // Returns the accessor's row set; the cast fails if the slot holds anything else.
        return (RowIterator) getAttributeInternal(POPUPCRITVIOLSBYTARGETINCS);
    }

    /** 
     * Gets the view accessor <code>RowIterator</code> ICSTargetViol.
     */
    public RowIterator getICSTargetViol() {
        // Returns the accessor's row set; the cast fails if the slot holds anything else.
        return (RowIterator) getAttributeInternal(ICSTARGETVIOL);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 through 12 use the enum; other indexes fall through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        } else {
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index,
                                         Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Accessor slots are written through put; other indexes fall through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }
}
