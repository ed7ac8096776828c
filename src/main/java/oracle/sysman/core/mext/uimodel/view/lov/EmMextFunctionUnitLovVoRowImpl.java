/*
 * Backs a list-of-values row with four attributes, DataClass, UnitCode, UnitNlsId and Display, at
 * indices 0 to 3. The generated enum maps each index to a getter for reads and to a direct
 * setAttributeInternal call for writes. The two accessor overrides route framework calls in that
 * index range through the enum. getDisplay prefers a message looked up from the UnitNlsId key in
 * the metric units bundle and falls back to the stored Display value. The other getters return
 * stored values unchanged.
 */
package oracle.sysman.core.mext.uimodel.view.lov;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EmMextFunctionUnitLovVoRowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        DataClass {
            public Object get(EmMextFunctionUnitLovVoRowImpl obj) {
                    return obj.getDataClass();
            }

            public void put(EmMextFunctionUnitLovVoRowImpl obj, Object value) {
                    // Writes straight into the attribute slot at this constant's index, since the
                    // class has no setters.
                    obj.setAttributeInternal(index(),value);
            }
        }
        ,
        UnitCode {
            public Object get(EmMextFunctionUnitLovVoRowImpl obj) {
                    return obj.getUnitCode();
            }

            public void put(EmMextFunctionUnitLovVoRowImpl obj, Object value) {
                    obj.setAttributeInternal(index(),value);
            }
        }
        ,
        UnitNlsId {
            public Object get(EmMextFunctionUnitLovVoRowImpl obj) {
                    return obj.getUnitNlsId();
            }

            public void put(EmMextFunctionUnitLovVoRowImpl obj, Object value) {
                    obj.setAttributeInternal(index(),value);
            }
        }
        ,
        Display {
            public Object get(EmMextFunctionUnitLovVoRowImpl obj) {
                    return obj.getDisplay();
            }

            public void put(EmMextFunctionUnitLovVoRowImpl obj, Object value) {
                    obj.setAttributeInternal(index(),value);
            }
        }
        ;
        private static AttributesEnum[] vals = null;
        /**
         * With firstIndex at 0, each constant's index equals its ordinal, so DataClass is 0 and
         * Display is 3.
         */
        private static final int firstIndex = 0;

        public abstract Object get(EmMextFunctionUnitLovVoRowImpl object);
        public abstract void put(EmMextFunctionUnitLovVoRowImpl object, Object value);
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }
        public static final int firstIndex() {
            return firstIndex;
        }
        public static int count() {
            // Returns 0 + 4 = 4, the exclusive upper bound of the indices this enum handles.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        public static final AttributesEnum[] staticValues() {
            // Caches the result of values(), because that method returns a new array on every
            // call.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    public static final int DATACLASS = AttributesEnum.DataClass.index();
    public static final int UNITCODE = AttributesEnum.UnitCode.index();
    public static final int UNITNLSID = AttributesEnum.UnitNlsId.index();
    public static final int DISPLAY = AttributesEnum.Display.index();

    /**
     * This is the default constructor (do not remove).
     */
    public EmMextFunctionUnitLovVoRowImpl() {
    }

    /**
     * Gets the attribute value for the calculated attribute DataClass.
     * @return the DataClass
     */
    public String getDataClass() {
        return (String) getAttributeInternal(DATACLASS);
    }
    
    /**
     * Gets the attribute value for the calculated attribute UnitCode.
     * @return the UnitCode
     */
    public String getUnitCode() {
        return (String) getAttributeInternal(UNITCODE);
    }

    /**
     * Gets the attribute value for the calculated attribute UnitNlsId.
     * @return the UnitNlsId
     */
    public String getUnitNlsId() {
        return (String) getAttributeInternal(UNITNLSID);
    }

    /**
     * Gets the attribute value for the calculated attribute Display.
     * @return the Display
     */
    public String getDisplay() {
    	// The stored value is kept as the fallback for when no localized text is found.
    	String displayName = (String) getAttributeInternal(DISPLAY);
    	String unitNlsed = null;
    	String displayNlsed = null;
    	// Any failure while reading the key or looking it up is swallowed, which leaves
    	// displayNlsed null so the stored Display is used.
    	try {
    		unitNlsed = (String)getAttributeInternal(UNITNLSID);
	    	displayNlsed = MextUiModelUtil.getLocalizedMsg(unitNlsed, "oracle.sysman.emSDK.metrics.MetricUnitsMsg");
    	} catch (Exception e) {	
    	}
        // Blank text counts as missing: a lookup that returns three spaces trims to length 0, so
        // the stored Display is returned instead.
        if ((displayNlsed == null) || (displayNlsed.trim().length() == 0)){
        	return displayName;
        } else {
        	return displayNlsed;
        }
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
            // An index in [0, 4) dispatches to the enum. For example, index 3 calls getDisplay, so
            // framework reads of Display get the localized text.
            if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
                    return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
            }
            // Indices outside the enum's range are handled by the superclass.
            return super.getAttrInvokeAccessor(index, attrDef);
    }
    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
            if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
                    // Index 2, for instance, stores the value in the UnitNlsId slot and returns
                    // without reaching the superclass.
                    AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
                    return;
            }
            super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
