package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for the critical-violations popup view. Each attribute is reached through
 * AttributesEnum, so the enum order must match the attribute order of the view definition.
 */
public class PopupCSGResultByTargetCritViolationsVORowImpl extends EMViewRowImpl
{

    /**
     * Maps each attribute index to its typed getter and setter. Attribute index = firstIndex +
     * ordinal, so reordering, inserting or removing constants moves every index after the change.
     */
    public enum AttributesEnum
    {
        CsgGuid
        {
            public Object get(PopupCSGResultByTargetCritViolationsVORowImpl obj)
            {
                return obj.getCsgGuid();
            }

            public void put(PopupCSGResultByTargetCritViolationsVORowImpl obj, Object value)
            {
                obj.setCsgGuid((Raw) value);
            }
        },
        CsDname
        {
            public Object get(PopupCSGResultByTargetCritViolationsVORowImpl obj)
            {
                return obj.getCsDname();
            }

            public void put(PopupCSGResultByTargetCritViolationsVORowImpl obj, Object value)
            {
                obj.setCsDname((String) value);
            }
        },
        TargetGuid
        {
            public Object get(PopupCSGResultByTargetCritViolationsVORowImpl obj)
            {
                return obj.getTargetGuid();
            }

            public void put(PopupCSGResultByTargetCritViolationsVORowImpl obj, Object value)
            {
                obj.setTargetGuid((Raw) value);
            }
        },
        SumTotalViolations
        {
            public Object get(PopupCSGResultByTargetCritViolationsVORowImpl obj)
            {
                return obj.getSumTotalViolations();
            }

            public void put(PopupCSGResultByTargetCritViolationsVORowImpl obj, Object value)
            {
                obj.setSumTotalViolations((oracle.jbo.domain.Number) value);
            }
        },
        RootTargetType
        {
            public Object get(PopupCSGResultByTargetCritViolationsVORowImpl obj)
            {
                return obj.getRootTargetType();
            }

            public void put(PopupCSGResultByTargetCritViolationsVORowImpl obj, Object value)
            {
                obj.setRootTargetType((String) value);
            }
        },
        RootTargetName
        {
            public Object get(PopupCSGResultByTargetCritViolationsVORowImpl obj)
            {
                return obj.getRootTargetName();
            }

            public void put(PopupCSGResultByTargetCritViolationsVORowImpl obj, Object value)
            {
                obj.setRootTargetName((String) value);
            }
        },
        CsGuid
        {
            public Object get(PopupCSGResultByTargetCritViolationsVORowImpl obj)
            {
                return obj.getCsGuid();
            }

            public void put(PopupCSGResultByTargetCritViolationsVORowImpl obj, Object value)
            {
                obj.setCsGuid((Raw) value);
            }
        },
        RqsGuid
        {
            public Object get(PopupCSGResultByTargetCritViolationsVORowImpl obj)
            {
                return obj.getRqsGuid();
            }

            public void put(PopupCSGResultByTargetCritViolationsVORowImpl obj, Object value)
            {
                obj.setRqsGuid((Raw) value);
            }
        },
        Severity
        {
            public Object get(PopupCSGResultByTargetCritViolationsVORowImpl obj)
            {
                return obj.getSeverity();
            }

            public void put(PopupCSGResultByTargetCritViolationsVORowImpl obj, Object value)
            {
                obj.setSeverity((oracle.jbo.domain.Number) value);
            }
        },
        CsDnameNlsid
        {
            public Object get(PopupCSGResultByTargetCritViolationsVORowImpl obj)
            {
                return obj.getCsDnameNlsid();
            }

            public void put(PopupCSGResultByTargetCritViolationsVORowImpl obj, Object value)
            {
                obj.setCsDnameNlsid((String) value);
            }
        },
        SumTotalViolations1_1_1
        {
            public Object get(PopupCSGResultByTargetCritViolationsVORowImpl obj)
            {
                return obj.getSumTotalViolations1_1_1();
            }

            public void put(PopupCSGResultByTargetCritViolationsVORowImpl obj, Object value)
            {
                obj.setSumTotalViolations1_1_1((oracle.jbo.domain.Number) value);
            }
        },
        PopupCritViolsByTargetInCS
        {
            public Object get(PopupCSGResultByTargetCritViolationsVORowImpl obj)
            {
                return obj.getPopupCritViolsByTargetInCS();
            }

            public void put(PopupCSGResultByTargetCritViolationsVORowImpl obj, Object value)
            {
                // PopupCritViolsByTargetInCS is an accessor with no typed setter, so put writes
                // the raw value straight into its slot.
                obj.setAttributeInternal(index(), value);
            }
        },
        ICSTargetViol
        {
            public Object get(PopupCSGResultByTargetCritViolationsVORowImpl obj)
            {
                return obj.getICSTargetViol();
            }

            public void put(PopupCSGResultByTargetCritViolationsVORowImpl obj, Object value)
            {
                // ICSTargetViol has no typed setter either, so its value is stored directly at
                // this constant's index.
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * The values() array is cached here because values() returns a new copy on each call. The
         * lazy fill is not synchronized, but every racing thread stores an equal array.
         */
        private static AttributesEnum[] vals = null;
        /**
         * This is zero, so the attribute indexes here are just the ordinals, for example CsgGuid 0
         * and ICSTargetViol 12.
         */
        private static int firstIndex = 0;

        public abstract Object get(PopupCSGResultByTargetCritViolationsVORowImpl object);

        public abstract void put(PopupCSGResultByTargetCritViolationsVORowImpl object, Object value);

        /**
         * Index of this attribute in the row, as firstIndex plus ordinal. For example,
         * CsDnameNlsid has ordinal 9, so its index is 9.
         */
        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * One past the last index this enum handles: 0 + 13 = 13. Indexes from 0 to 12 are
         * dispatched here, and any other index goes to the superclass.
         */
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

    private static Logger logger = Logger.getLogger(PopupCSGResultByTargetCritViolationsVORowImpl.class);
    /**
     * The bundle is reloaded on every getCsDname call, so this field only holds the result of the
     * latest lookup.
     */
    private ResourceBundle complianceRscBundle = null;

    /**
     * This is the default constructor.
     */
    public PopupCSGResultByTargetCritViolationsVORowImpl()
    {
    }

    /**
     * These constants come from the enum ordinals, so they shift whenever the enum order changes.
     */
    public static final int CSGGUID = AttributesEnum.CsgGuid.index();
    public static final int CSDNAME = AttributesEnum.CsDname.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int SUMTOTALVIOLATIONS = AttributesEnum.SumTotalViolations.index();
    public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
    public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
    public static final int CSGUID = AttributesEnum.CsGuid.index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
    public static final int SEVERITY = AttributesEnum.Severity.index();
    public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
    public static final int SUMTOTALVIOLATIONS1_1_1 = AttributesEnum.SumTotalViolations1_1_1.index();
    public static final int POPUPCRITVIOLSBYTARGETINCS =
        AttributesEnum.PopupCritViolsByTargetInCS.index();
    public static final int ICSTARGETVIOL = AttributesEnum.ICSTargetViol.index();

    /**
     * Gets the attribute value for the calculated attribute CsgGuid.
     * @return the CsgGuid
     */
    public oracle.jbo.domain.Raw getCsgGuid()
    {
        return (oracle.jbo.domain.Raw) getAttributeInternal(CSGGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CsgGuid.
     * @param value value to set the CsgGuid
     */
    public void setCsgGuid(oracle.jbo.domain.Raw value)
    {
        setAttributeInternal(CSGGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CsDname.
     * @return the CsDname
     */
    public String getCsDname()
    {
        // The bundle is looked up with the session locale each time, so the display name follows
        // the current user's locale.
        complianceRscBundle =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",this.getApplicationModule().getSession().getLocale());
        String nlsValue = null;
        // A null NLS id skips the lookup, and the stored CsDname is returned unchanged.
        if(this.getCsDnameNlsid() != null)
        {
        try
        {
            // A missing key is logged and then the method falls back to the stored name instead of
            // failing.
            nlsValue = complianceRscBundle.getString(this.getCsDnameNlsid());
        }
        catch(MissingResourceException e)
        {
           logger.severe("MissingResourceException for NLSID : "+this.getCsDnameNlsid());
        }
        }
        // The translated text takes priority. The stored CsDname is used only when no translation
        // was found.
        if(nlsValue != null)
            return nlsValue;

        else
        {
            return (String) getAttributeInternal(CSDNAME);
        }
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CsDname.
     * @param value value to set the CsDname
     */
    public void setCsDname(String value)
    {
        setAttributeInternal(CSDNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TargetGuid.
     * @return the TargetGuid
     */
    public oracle.jbo.domain.Raw getTargetGuid()
    {
        return (oracle.jbo.domain.Raw) getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute TargetGuid.
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(oracle.jbo.domain.Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute SumTotalViolations.
     * @return the SumTotalViolations
     */
    public oracle.jbo.domain.Number getSumTotalViolations()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(SUMTOTALVIOLATIONS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute SumTotalViolations.
     * @param value value to set the SumTotalViolations
     */
    public void setSumTotalViolations(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(SUMTOTALVIOLATIONS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RootTargetType.
     * @return the RootTargetType
     */
    public String getRootTargetType()
    {
        return (String) getAttributeInternal(ROOTTARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RootTargetType.
     * @param value value to set the RootTargetType
     */
    public void setRootTargetType(String value)
    {
        setAttributeInternal(ROOTTARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RootTargetName.
     * @return the RootTargetName
     */
    public String getRootTargetName()
    {
        return (String) getAttributeInternal(ROOTTARGETNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RootTargetName.
     * @param value value to set the RootTargetName
     */
    public void setRootTargetName(String value)
    {
        setAttributeInternal(ROOTTARGETNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CsGuid.
     * @return the CsGuid
     */
    public oracle.jbo.domain.Raw getCsGuid()
    {
        return (oracle.jbo.domain.Raw) getAttributeInternal(CSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CsGuid.
     * @param value value to set the CsGuid
     */
    public void setCsGuid(oracle.jbo.domain.Raw value)
    {
        setAttributeInternal(CSGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RqsGuid.
     * @return the RqsGuid
     */
    public oracle.jbo.domain.Raw getRqsGuid()
    {
        return (oracle.jbo.domain.Raw) getAttributeInternal(RQSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RqsGuid.
     * @param value value to set the RqsGuid
     */
    public void setRqsGuid(oracle.jbo.domain.Raw value)
    {
        setAttributeInternal(RQSGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Severity.
     * @return the Severity
     */
    public oracle.jbo.domain.Number getSeverity()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(SEVERITY);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute Severity.
     * @param value value to set the Severity
     */
    public void setSeverity(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(SEVERITY, value);
    }


    /**
     * Gets the attribute value for the calculated attribute CsDnameNlsid.
     * @return the CsDnameNlsid
     */
    public String getCsDnameNlsid()
    {
    	return (String) getAttributeInternal(CSDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CsDnameNlsid.
     * @param value value to set the CsDnameNlsid
     */
    public void setCsDnameNlsid(String value)
    {
            setAttributeInternal(CSDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute SumTotalViolations1_1_1.
     * @return the SumTotalViolations1_1_1
     */
    public oracle.jbo.domain.Number getSumTotalViolations1_1_1()
    {
    	return (oracle.jbo.domain.Number ) getAttributeInternal(SUMTOTALVIOLATIONS1_1_1);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute SumTotalViolations1_1_1.
     * @param value value to set the SumTotalViolations1_1_1
     */
    public void setSumTotalViolations1_1_1(oracle.jbo.domain.Number value)
    {
    		setAttributeInternal(SUMTOTALVIOLATIONS1_1_1, value);
    }

    /**
     * Gets the association accessor <code>RowIterator</code> PopupCritViolsByTargetInCS.
     */
    public RowIterator getPopupCritViolsByTargetInCS()
    {
        // Returns the detail rows that the view link accessor provides for this row.
        return (RowIterator) getAttributeInternal(POPUPCRITVIOLSBYTARGETINCS);
    }

    /**
     * Gets the association accessor <code>RowIterator</code> ICSTargetViol.
     */
    public RowIterator getICSTargetViol()
    {
        return (RowIterator) getAttributeInternal(ICSTARGETVIOL);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the AttributeDefImpl object
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception
    {
        // Indexes inside this enum's range go to the typed getter, and all others are left to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the AttributeDefImpl object
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // Goes through the typed setter, so a value of the wrong type causes a
            // ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
