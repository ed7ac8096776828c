package oracle.sysman.core.event.rules.uimodel.view.targetAvail;

import oracle.jbo.domain.Array;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class BaseAvailSelVORowImpl extends EMViewRowImpl {

    public static enum AttributesEnum {
        TargetType {
            // Each put casts the untyped value to the attribute's declared type, so a value of the
            // wrong type fails with ClassCastException instead of being stored.
            public Object get(BaseAvailSelVORowImpl obj) {return obj.getTargetType();}
            public void put(BaseAvailSelVORowImpl obj, Object value) {obj.setTargetType((String)value);}
        },
        TargetTypeLabel {
            public Object get(BaseAvailSelVORowImpl obj) {return obj.getTargetTypeLabel();}
            public void put(BaseAvailSelVORowImpl obj, Object value) {obj.setTargetTypeLabel((String)value);}
        },
        AvailStates {
            public Object get(BaseAvailSelVORowImpl obj) {return obj.getAvailStates();}
            public void put(BaseAvailSelVORowImpl obj, Object value) {obj.setAvailStates((Array)value);}
        },
        AvailStateLabel {
            public Object get(BaseAvailSelVORowImpl obj) {return obj.getAvailStateLabel();}
            public void put(BaseAvailSelVORowImpl obj, Object value) {obj.setAvailStateLabel((String)value);}
        },
        WaitForRCA {
            public Object get(BaseAvailSelVORowImpl obj) {return obj.getWaitForRCA();}
            public void put(BaseAvailSelVORowImpl obj, Object value) {obj.setWaitForRCA((Boolean)value);}
        },
        IsRCAApplicable {
            public Object get(BaseAvailSelVORowImpl obj) {return obj.getIsRCAApplicable();}
            public void put(BaseAvailSelVORowImpl obj, Object value) {obj.setIsRCAApplicable((Boolean)value);}
        },
        Selected {
            public Object get(BaseAvailSelVORowImpl obj) {return obj.getSelected();}
            public void put(BaseAvailSelVORowImpl obj, Object value) {obj.setSelected((Boolean)value);}
        },
        IsCAApplicable {
            public Object get(BaseAvailSelVORowImpl obj) {return obj.getIsCAApplicable();}
            public void put(BaseAvailSelVORowImpl obj, Object value) {obj.setIsCAApplicable((Boolean)value);}
        },
        CASelection {
            public Object get(BaseAvailSelVORowImpl obj) {return obj.getCASelection();}
            public void put(BaseAvailSelVORowImpl obj, Object value) {obj.setCASelection((Array)value);}
        },
        AvailState {
            public Object get(BaseAvailSelVORowImpl obj) {return obj.getAvailState();}
            // AvailState holds a single number while AvailStates holds an array; both are separate
            // attributes with their own index.
            public void put(BaseAvailSelVORowImpl obj, Object value) {obj.setAvailState((Number)value);}
        }
        ;
        public abstract Object get(BaseAvailSelVORowImpl object);
        public abstract void put(BaseAvailSelVORowImpl object, Object value);

        public int index() {
            // Attribute index equals firstIndex plus declaration position, so reordering,
            // inserting or removing constants shifts every index and must be matched in the view
            // definition.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Returns one past the last index owned by this enum, not the number of constants, so
            // it only equals the constant count while firstIndex stays 0.
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
        }

        public static AttributesEnum[] staticValues() {
            // Caches values() lazily because each values() call returns a fresh array copy;
            // concurrent first calls may each build one, which is harmless since the contents are
            // identical.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;;
        private static int firstIndex = 0;;
    };

    /**
     * These constants are computed once at class load from the enum ordinals, so they stay in step
     * with the enum rather than being hard-coded numbers.
     */
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TARGETTYPELABEL = AttributesEnum.TargetTypeLabel.index();
    public static final int AVAILSTATES = AttributesEnum.AvailStates.index();
    public static final int AVAILSTATELABEL = AttributesEnum.AvailStateLabel.index();
    public static final int WAITFORRCA = AttributesEnum.WaitForRCA.index();
    public static final int ISRCAAPPLICABLE = AttributesEnum.IsRCAApplicable.index();
    public static final int SELECTED = AttributesEnum.Selected.index();
    public static final int ISCAAPPLICABLE = AttributesEnum.IsCAApplicable.index();
    public static final int CASELECTION = AttributesEnum.CASelection.index();
    public static final int AVAILSTATE = AttributesEnum.AvailState.index();

    /**This is the default constructor
     */
    public BaseAvailSelVORowImpl() {
    }

    /**Gets the attribute value for the attribute TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**Sets the attribute value for the attribute TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**Gets the attribute value for the attribute TargetTypeLabel
     */
    public String getTargetTypeLabel() {
        return (String)getAttributeInternal(TARGETTYPELABEL);
    }

    /**Sets the attribute value for the attribute TargetTypeLabel
     */
    public void setTargetTypeLabel(String value) {
        setAttributeInternal(TARGETTYPELABEL, value);
    }

    /**Gets the attribute value for the attribute AvailStates
     */
    public Array getAvailStates() {
        return (Array)getAttributeInternal(AVAILSTATES);
    }

    /**Sets the attribute value for the attribute AvailStates
     */
    public void setAvailStates(Array value) {
        setAttributeInternal(AVAILSTATES, value);
    }

    /**Gets the attribute value for the attribute AvailStateLabel
     */
    public String getAvailStateLabel() {
        return (String)getAttributeInternal(AVAILSTATELABEL);
    }

    /**Sets the attribute value for the attribute AvailStateLabel
     */
    public void setAvailStateLabel(String value) {
        setAttributeInternal(AVAILSTATELABEL, value);
    }

    /**Gets the attribute value for the attribute WaitForRCA
     */
    public Boolean getWaitForRCA() {
        return (Boolean)getAttributeInternal(WAITFORRCA);
    }

    /**Sets the attribute value for the attribute WaitForRCA
     */
    public void setWaitForRCA(Boolean value) {
        setAttributeInternal(WAITFORRCA, value);
    }

    /**Gets the attribute value for the attribute IsRCAApplicable
     */
    public Boolean getIsRCAApplicable() {
        return (Boolean)getAttributeInternal(ISRCAAPPLICABLE);
    }

    /**Sets the attribute value for the attribute IsRCAApplicable
     */
    public void setIsRCAApplicable(Boolean value) {
        setAttributeInternal(ISRCAAPPLICABLE, value);
    }

    /**Gets the attribute value for the attribute Selected
     */
    public Boolean getSelected() {
        return (Boolean)getAttributeInternal(SELECTED);
    }

    /**Sets the attribute value for the attribute Selected
     */
    public void setSelected(Boolean value) {
        setAttributeInternal(SELECTED, value);
    }

    /**Gets the attribute value for the attribute IsCAApplicable
     */
    public Boolean getIsCAApplicable() {
        return (Boolean)getAttributeInternal(ISCAAPPLICABLE);
    }

    /**Sets the attribute value for the attribute IsCAApplicable
     */
    public void setIsCAApplicable(Boolean value) {
        setAttributeInternal(ISCAAPPLICABLE, value);
    }

    /**Gets the attribute value for the attribute CASelection
     */
    public Array getCASelection() {
        return (Array)getAttributeInternal(CASELECTION);
    }

    /**Sets the attribute value for the attribute CASelection
     */
    public void setCASelection(Array value) {
        setAttributeInternal(CASELECTION, value);
    }

    /**Gets the attribute value for the attribute AvailState
     */
    public Number getAvailState() {
        return (Number)getAttributeInternal(AVAILSTATE);
    }

    /**Sets the attribute value for the attribute AvailState
     */
    public void setAvailState(Number value) {
        setAttributeInternal(AVAILSTATE, value);
    }

    /**Dispatches attribute reads in the enum's range to the typed getters.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes from firstIndex up to count() minus one belong to this row's typed accessors;
        // with firstIndex 0 and ten constants that is 0 through 9, and anything else goes to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Maps the attribute index back to an enum constant by subtracting firstIndex, so with
            // firstIndex 0 index 3 selects AvailStateLabel; this only holds while enum order
            // matches the attribute order of the view definition.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**Dispatches attribute writes in the enum's range to the typed setters.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range test as the read path, so reads and writes always dispatch the same indexes
        // to the same enum constants.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The return is required: without it the write would also fall through to the
            // superclass accessor and be applied twice.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
