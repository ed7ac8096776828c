package oracle.sysman.core.security.uimodel.view;

import java.math.BigDecimal;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Summary row per target type; indexes are 0 TargetType, 1 Tcount, 2 TargetTypeLabel.
 */
public class EmMonitoringCredSummaryROVORowImpl extends EMViewRowImpl {
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();

    public static final int TCOUNT = AttributesEnum.Tcount.index();

    public static final int TARGETTYPELABEL = AttributesEnum.TargetTypeLabel.index();

    /**
     * This is the default constructor.
     */
    public EmMonitoringCredSummaryROVORowImpl() {
    }

    /**
     * Gets the attribute value for TARGET_TYPE using the alias name TargetType.
     * @return the TARGET_TYPE
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for TARGET_TYPE using the alias name TargetType.
     * @param value value to set the TARGET_TYPE
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for TCOUNT using the alias name Tcount.
     * @return the TCOUNT
     */
    public BigDecimal getTcount() {
        // The count is mapped as BigDecimal, as numeric columns usually are, so callers must not
        // cast it to Integer.
        return (BigDecimal)getAttributeInternal(TCOUNT);
    }

    /**
     * Sets <code>value</code> as the attribute value for TCOUNT using the alias name Tcount.
     * @param value value to set the TCOUNT
     */
    public void setTcount(BigDecimal value) {
        setAttributeInternal(TCOUNT, value);
    }

    
    /**
     * Derived label; the stored TARGETTYPELABEL value is never read here.
     */
    public String getTargetTypeLabel() {
	    String tt = getTargetType();
		String nls = EMCredNLSUtils.getLocalizedTargetTypeLabel(tt);
		// If the localized label is null or empty, the raw target type is shown instead, for
		// example "host" when no translation exists.
		if(nls == null || nls.length() == 0)
			nls = tt;
		return nls;
	}


	/**
	 * Writes into the attribute slot only; getTargetTypeLabel ignores it.
	 */
	public void setTargetTypeLabel(String json) {
		setAttributeInternal(TARGETTYPELABEL,json);
	}
    
    /**
     * getAttrInvokeAccessor: dispatches to the typed getter of the attribute.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @exception Exception if accessing the attribute fails.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes from 0 to 2 use the enum accessors; others go to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches to the typed setter of the attribute.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @exception Exception if accessing the attribute fails.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Reordering constants changes TARGETTYPE, TCOUNT and TARGETTYPELABEL.
     */
    public enum AttributesEnum
    {
        TargetType {
            public Object get(EmMonitoringCredSummaryROVORowImpl obj) { return obj.getTargetType(); }
            public void put(EmMonitoringCredSummaryROVORowImpl obj, Object value) { obj.setTargetType((String)value); }
        }
        , 
        Tcount {
            public Object get(EmMonitoringCredSummaryROVORowImpl obj) { return obj.getTcount(); }
            public void put(EmMonitoringCredSummaryROVORowImpl obj, Object value) { obj.setTcount((BigDecimal)value); }
        }
        ,
        TargetTypeLabel {
            public Object get(EmMonitoringCredSummaryROVORowImpl obj) { return obj.getTargetTypeLabel(); }
            public void put(EmMonitoringCredSummaryROVORowImpl obj, Object value) { obj.setTargetTypeLabel((String)value); }
        };

        /**
         * Cached values() array; it is shared, so callers must not modify it.
         */
        private static AttributesEnum[] vals = null;;

        public abstract Object get(EmMonitoringCredSummaryROVORowImpl object);
        public abstract void put(EmMonitoringCredSummaryROVORowImpl object, Object value);

        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return 0;
        }

        public static int count()
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
