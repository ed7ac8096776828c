/*
 * Row class for a view of configuration-standard comparison results, where each attribute is
 * addressed by an integer index taken from the AttributesEnum ordinal. The framework reads a value
 * by calling getAttrInvokeAccessor with an index, which routes it through the matching enum entry
 * to the typed getter on this row. The framework writes a value by calling setAttrInvokeAccessor,
 * whose enum entry stores it straight into the slot. Most getters only cast the stored slot, but
 * several compute their value: the error count turns null into zero, the template name is
 * localized from a resource bundle named in the row, and two display strings are derived from
 * other attributes. The order of the enum entries fixes every index, so reordering them changes
 * which stored slot each getter and constant refers to.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class CsConsistencyResultsSummVORowImpl extends EMViewRowImpl 
  {

    /**
     * Each entry pairs a read with a write for one attribute, and its index is firstIndex plus its
     * ordinal. For example, TargetType is the third entry, so its index is 0 + 2 = 2. The 18
     * entries cover indexes 0 through 17.
     */
    public enum AttributesEnum 
    {
        CsGuid 
        {
            public Object get(CsConsistencyResultsSummVORowImpl obj)
            {
                return obj.getCsGuid();
            }


            public void put(CsConsistencyResultsSummVORowImpl obj, Object value)
            {
                // Writes the value into the entry's own slot with no conversion or type check, so
                // callers must pass the type the matching getter casts to.
                obj.setAttributeInternal(index(), value);
            }
        },
        CsDname 
        {
            public Object get(CsConsistencyResultsSummVORowImpl obj)
            {
                return obj.getCsDname();
            }


            public void put(CsConsistencyResultsSummVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        TargetType 
        {
            public Object get(CsConsistencyResultsSummVORowImpl obj)
            {
                return obj.getTargetType();
            }


            public void put(CsConsistencyResultsSummVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        NonCompliantEvals 
        {
            public Object get(CsConsistencyResultsSummVORowImpl obj)
            {
                return obj.getNonCompliantEvals();
            }


            public void put(CsConsistencyResultsSummVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        CompliantEvals 
        {
            public Object get(CsConsistencyResultsSummVORowImpl obj)
            {
                return obj.getCompliantEvals();
            }


            public void put(CsConsistencyResultsSummVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        ErrorEvals 
        {
            public Object get(CsConsistencyResultsSummVORowImpl obj)
            {
                // Reads through the converting getter, so an index-based read of this attribute
                // yields a Long, and zero when the stored number is null.
                return obj.getErrorEvals();
            }


            public void put(CsConsistencyResultsSummVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        CompareType 
        {
            public Object get(CsConsistencyResultsSummVORowImpl obj)
            {
                return obj.getCompareType();
            }


            public void put(CsConsistencyResultsSummVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        SourceTarget 
        {
            public Object get(CsConsistencyResultsSummVORowImpl obj)
            {
                return obj.getSourceTarget();
            }


            public void put(CsConsistencyResultsSummVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        TotalDiffs 
        {
            public Object get(CsConsistencyResultsSummVORowImpl obj)
            {
                return obj.getTotalDiffs();
            }


            public void put(CsConsistencyResultsSummVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        Owner 
        {
            public Object get(CsConsistencyResultsSummVORowImpl obj)
            {
                return obj.getOwner();
            }


            public void put(CsConsistencyResultsSummVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        TemplateId 
        {
            public Object get(CsConsistencyResultsSummVORowImpl obj)
            {
                return obj.getTemplateId();
            }


            public void put(CsConsistencyResultsSummVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        TemplateName 
        {
            public Object get(CsConsistencyResultsSummVORowImpl obj)
            {
                // Goes through getTemplateName, so index-based reads get the localized name rather
                // than the raw stored one.
                return obj.getTemplateName();
            }


            public void put(CsConsistencyResultsSummVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        NameNlsid 
        {
            public Object get(CsConsistencyResultsSummVORowImpl obj)
            {
                return obj.getNameNlsid();
            }


            public void put(CsConsistencyResultsSummVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        NlsBundle 
        {
            public Object get(CsConsistencyResultsSummVORowImpl obj)
            {
                return obj.getNlsBundle();
            }


            public void put(CsConsistencyResultsSummVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        SourceTargetInfo 
        {
            public Object get(CsConsistencyResultsSummVORowImpl obj)
            {
                // The getter returns a constant, so whatever is stored in this slot is never read
                // back through the accessor.
                return obj.getSourceTargetInfo();
            }


            public void put(CsConsistencyResultsSummVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        TargetTypeDisplayString 
        {
            public Object get(CsConsistencyResultsSummVORowImpl obj)
            {
                return obj.getTargetTypeDisplayString();
            }


            public void put(CsConsistencyResultsSummVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        NonCompEvalsString 
        {
            public Object get(CsConsistencyResultsSummVORowImpl obj)
            {
                return obj.getNonCompEvalsString();
            }


            public void put(CsConsistencyResultsSummVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        DriftResultsSystemTTypesVO1 
        {
            public Object get(CsConsistencyResultsSummVORowImpl obj)
            {
                return obj.getDriftResultsSystemTTypesVO1();
            }


            public void put(CsConsistencyResultsSummVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Caches the result of values(), which builds a new array on every call; it is filled
         * lazily by staticValues.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero means an entry's ordinal and its attribute index are the same number.
         */
        private static final int firstIndex = 0;


        public abstract Object get(CsConsistencyResultsSummVORowImpl object);


        public abstract void put(CsConsistencyResultsSummVORowImpl object, Object value);


        public int index()
        {
            // For example, TemplateName has ordinal 11, so index() returns 0 + 11 = 11.
            return firstIndex() + ordinal();
        }


        public static final int firstIndex()
        {
            return firstIndex;
        }


        public static int count()
        {
            // With firstIndex 0 and 18 entries this is 18, one past the last valid index, which is
            // the upper bound the accessor dispatch tests against.
            return firstIndex() + staticValues().length;
        }


        public static final AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                // The cached array is shared by all callers, so the code that uses it only indexes
                // into it and never writes to it.
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    
	/**
	 * Set on the first lookup in getTemplateName that reaches getBundle and returns normally. Each
	 * later call on this row then reuses it and does not reload the bundle. If getBundle throws,
	 * the field stays null and the next call tries again.
	 */
	private ResourceBundle templateNamesRscBundle = null;
	/**
	 * These constants are computed once when the class initializes, and the getters below use them
	 * as the slot numbers for getAttributeInternal.
	 */
	public static final int CSGUID = AttributesEnum.CsGuid.index();
    public static final int CSDNAME = AttributesEnum.CsDname.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int NONCOMPLIANTEVALS = AttributesEnum.NonCompliantEvals.index();
    public static final int COMPLIANTEVALS = AttributesEnum.CompliantEvals.index();
    public static final int ERROREVALS = AttributesEnum.ErrorEvals.index();
    public static final int COMPARETYPE = AttributesEnum.CompareType.index();
    public static final int SOURCETARGET = AttributesEnum.SourceTarget.index();
    public static final int TOTALDIFFS = AttributesEnum.TotalDiffs.index();
    public static final int OWNER = AttributesEnum.Owner.index();
    public static final int TEMPLATEID = AttributesEnum.TemplateId.index();
    public static final int TEMPLATENAME = AttributesEnum.TemplateName.index();
    public static final int NAMENLSID = AttributesEnum.NameNlsid.index();
    public static final int NLSBUNDLE = AttributesEnum.NlsBundle.index();
    public static final int SOURCETARGETINFO = AttributesEnum.SourceTargetInfo.index();
    public static final int TARGETTYPEDISPLAYSTRING = AttributesEnum.TargetTypeDisplayString.index();
    public static final int NONCOMPEVALSSTRING = AttributesEnum.NonCompEvalsString.index();
    public static final int DRIFTRESULTSSYSTEMTTYPESVO1 = AttributesEnum.DriftResultsSystemTTypesVO1.index();


    /**
     * This is the default constructor.
     */
    public CsConsistencyResultsSummVORowImpl()
    {
    }


    /**
     * Gets the attribute value for the calculated attribute CsGuid.
     * @return the CsGuid
     */
    public Raw getCsGuid()
    {
        // The cast fails with a ClassCastException if the slot holds anything other than a Raw.
        return (Raw)getAttributeInternal(CSGUID);
    }


    /**
     * Gets the attribute value for the calculated attribute CsDname.
     * @return the CsDname
     */
    public String getCsDname()
    {
        return (String)getAttributeInternal(CSDNAME);
    }


    /**
     * Gets the attribute value for the calculated attribute TargetType.
     * @return the TargetType
     */
    public String getTargetType()
    {
        return (String)getAttributeInternal(TARGETTYPE);
    }


    /**
     * Gets the attribute value for the calculated attribute NonCompliantEvals.
     * @return the NonCompliantEvals
     */
    public oracle.jbo.domain.Number getNonCompliantEvals()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(NONCOMPLIANTEVALS);
    }


    /**
     * Gets the attribute value for the calculated attribute CompliantEvals.
     * @return the CompliantEvals
     */
    public oracle.jbo.domain.Number getCompliantEvals()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(COMPLIANTEVALS);
    }


    /**
     * Gets the attribute value for the calculated attribute ErrorEvals.
     * @return the ErrorEvals
     */
    public Long getErrorEvals()
    {
    	// The slot holds a framework Number, and the getter narrows it to a Long for callers.
    	oracle.jbo.domain.Number errEvals = (oracle.jbo.domain.Number)getAttributeInternal(ERROREVALS);
        if (errEvals != null){
            return errEvals.longValue();
        } 
        // A null count is reported as zero, so a read of this attribute never returns null.
        return new Long(0);  
    }


    /**
     * Gets the attribute value for the calculated attribute CompareType.
     * @return the CompareType
     */
    public String getCompareType()
    {
        return (String)getAttributeInternal(COMPARETYPE);
    }


    /**
     * Gets the attribute value for the calculated attribute SourceTarget.
     * @return the SourceTarget
     */
    public Raw getSourceTarget()
    {
        return (Raw)getAttributeInternal(SOURCETARGET);
    }


    /**
     * Gets the attribute value for the calculated attribute TotalDiffs.
     * @return the TotalDiffs
     */
    public oracle.jbo.domain.Number getTotalDiffs()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(TOTALDIFFS);
    }


    /**
     * Gets the attribute value for the calculated attribute Owner.
     * @return the Owner
     */
    public String getOwner()
    {
        return (String)getAttributeInternal(OWNER);
    }


    /**
     * Gets the attribute value for the calculated attribute TemplateId.
     * @return the TemplateId
     */
    public oracle.jbo.domain.Number getTemplateId()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(TEMPLATEID);
    }


    /**
     * Gets the attribute value for the calculated attribute TemplateName.
     * @return the TemplateName
     */
    public String getTemplateName()
    {
        // The stored name is the fallback. It is returned unchanged unless both a message id and a
        // bundle name are present and the lookup succeeds.
        String value = (String)getAttributeInternal(TEMPLATENAME);
        String msgID = (String)getAttributeInternal(NAMENLSID);
        String bundleName = (String)getAttributeInternal(NLSBUNDLE);
        // Localization is tried only when both values are non-null; if either is null, the stored
        // name is returned as is.
        if(bundleName != null && msgID != null) {
        	// A missing bundle or key raises MissingResourceException, which is caught with no
        	// action, so the stored name is kept. For example, a row whose message id is absent
        	// from its bundle still shows the stored template name.
        	try {
        		// localizing the possible names here: 
        		if(this.templateNamesRscBundle == null)
        			this.templateNamesRscBundle = ResourceBundle.getBundle(bundleName, 
        					EMExecutionContext.getExecutionContext().getLocale());
        		// The message id is looked up in the cached bundle, which is loaded with the
        		// execution context's locale. On success, the localized text replaces the stored
        		// name.
        		value = this.templateNamesRscBundle.getString(msgID);
        	} catch (MissingResourceException e) {				
			}
        }
        return value;
    }


    /**
     * Gets the attribute value for the calculated attribute NameNlsid.
     * @return the NameNlsid
     */
    public String getNameNlsid()
    {
        return (String)getAttributeInternal(NAMENLSID);
    }


    /**
     * Gets the attribute value for the calculated attribute NlsBundle.
     * @return the NlsBundle
     */
    public String getNlsBundle()
    {
        return (String)getAttributeInternal(NLSBUNDLE);
    }


    /**
     * Gets the attribute value for the calculated attribute SourceTargetInfo.
     * @return the SourceTargetInfo
     */
    public String getSourceTargetInfo()
    { 
    	// Returns a fixed label for every row and ignores the stored slot.
    	return "Details";
	}


    /**
     * Gets the attribute value for the calculated attribute TargetTypeDisplayString.
     * @return the TargetTypeDisplayString
     */
    public String getTargetTypeDisplayString()
    {
    	String tgtLabel = null;
    	// Asks the metric utility for the localized label of this row's target type.
    	tgtLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
    	// When no localized label is found, the raw target type string is used instead, so a
    	// display value is still produced.
    	if (tgtLabel == null){
    		tgtLabel = getTargetType();
    	}
    	return tgtLabel;
    }
    
    
    /**
     * Gets the attribute value for the calculated attribute NonCompEvalsString.
     * @return the NonCompEvalsString
     */
    public String getNonCompEvalsString()
    {
    	StringBuilder sb = new StringBuilder();
    	// Builds the display as the non-compliant count followed by the total differences in
    	// parentheses. For example, 3 and 12 give "3(12)". A null value is appended as the text
    	// "null" by StringBuilder.
    	sb.append(getNonCompliantEvals()).append("(").append(getTotalDiffs()).append(")");
        return sb.toString();
    }


    /**
     * Gets the associated <code>RowSet</code> object DriftResultsSystemTTypesVO1.
     * @return the associated <code>RowSet</code> object DriftResultsSystemTTypesVO1
     */
    public RowSet getDriftResultsSystemTTypesVO1()
    {
        // The slot holds a row set rather than a scalar, and it is returned after a cast.
        return (RowSet)getAttributeInternal(DRIFTRESULTSSYSTEMTTYPESVO1);
    }


    /**
     * getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
     * @param index
     * @param attrDef
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception
    {
        // Indexes from 0 through 17 are handled by the enum entries. For example, index 11 maps to
        // TemplateName, whose get calls getTemplateName. Any other index falls through to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }


    /**
     * setAttrInvokeAccessor: dispatches attribute writes to the enum entries.
     * @param index
     * @param value
     * @param attrDef
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // The entry stores the value directly, and the return that follows stops the
            // superclass from handling the same write a second time.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        // Indexes outside the enum's range are passed to the superclass unchanged.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
