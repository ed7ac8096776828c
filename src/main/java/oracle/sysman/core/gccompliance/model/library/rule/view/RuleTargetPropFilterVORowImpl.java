package oracle.sysman.core.gccompliance.model.library.rule.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleTargetPropFilterEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for target property filters; Value is localized on read through ValueNlsid.
 */
public class RuleTargetPropFilterVORowImpl extends EMViewRowImpl
{private ResourceBundle complianceRscBundle = null;
    private static Logger logger = Logger.getLogger(RuleTargetPropFilterVORowImpl.class);

    /**
     * Gets RuleTargetPropFilterEO entity object.
     *
     * @return the RuleTargetPropFilterEO
     */
    public RuleTargetPropFilterEOImpl getRuleTargetPropFilterEO()
    {
        // Entity usage 0 is the only entity behind this row.
        return (RuleTargetPropFilterEOImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for PropertyName.
     *
     * @return the PropertyName
     */
    public String getPropertyName()
    {
        return (String)getAttributeInternal(PROPERTYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for PropertyName.
     *
     * @param value value to set the PropertyName
     */
    public void setPropertyName(String value)
    {
        setAttributeInternal(PROPERTYNAME, value);
    }

    /**
     * Gets the attribute value for RuleGuid.
     *
     * @return the RuleGuid
     */
    public Raw getRuleGuid()
    {
        return (Raw)getAttributeInternal(RULEGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for RuleGuid.
     *
     * @param value value to set the RuleGuid
     */
    public void setRuleGuid(Raw value)
    {
        setAttributeInternal(RULEGUID, value);
    }

    /**
     * Gets the attribute value for TargetType.
     *
     * @return the TargetType
     */
    public String getTargetType()
    {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetType.
     *
     * @param value value to set the TargetType
     */
    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for Value, localized through ValueNlsid
     * when a translation exists in the session locale.
     *
     * @return the Value
     */
    public String getValue()
    {
        // Loads the bundle for the current session locale on every call, so a locale change in the
        // session applies right away; a missing bundle throws MissingResourceException out of this
        // method, since that call is outside the try.
        complianceRscBundle =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                         getApplicationModule().getSession().getLocale());
        String nlsValue = null;
        // Without an NLS id no lookup happens and the stored Value is returned as is.
        if (getValueNlsid() != null) {
            try {
                // A missing key is logged and the stored Value is used in its place, so the caller
                // always gets a result when the bundle itself loads.
                nlsValue = complianceRscBundle.getString(getValueNlsid());
            } catch (MissingResourceException mre) {
                logger.severe("MissingResourceException for NLSID : " + getValueNlsid());

            }
        }
        // The stored Value is the fallback when there is no NLS id or the key is missing.
        return nlsValue != null ? nlsValue : (String)getAttributeInternal(VALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for Value.
     *
     * @param value value to set the Value
     */
    public void setValue(String value)
    {
        setAttributeInternal(VALUE, value);
    }

    /**
     * Gets the attribute value for ValueNlsid.
     *
     * @return the ValueNlsid
     */
    public String getValueNlsid()
    {
        return (String)getAttributeInternal(VALUENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for ValueNlsid.
     *
     * @param value value to set the ValueNlsid
     */
    public void setValueNlsid(String value)
    {
        setAttributeInternal(VALUENLSID, value);
    }

    /**
     * Indexes follow enum order: PropertyName 0, RuleGuid 1, TargetType 2, Value 3, ValueNlsid 4.
     */
    public static final int PROPERTYNAME = AttributesEnum.PropertyName.index();
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int VALUE = AttributesEnum.Value.index();
    public static final int VALUENLSID = AttributesEnum.ValueNlsid.index();

    /**
     * This enum defines <code>ViewAttributeDefImpl</code>s in this
     * <code>ViewRowImpl</code> along with their indexes.
     */
    public enum AttributesEnum {
        /**
         * Constant order must match the view definition's attribute order, because the indexes are
         * derived from ordinal().
         */
        PropertyName {
            public Object get(RuleTargetPropFilterVORowImpl obj) {
                return obj.getPropertyName();
            }

            public void put(RuleTargetPropFilterVORowImpl obj, Object value) {
                obj.setPropertyName((String)value);
            }
        }
        , RuleGuid {
            public Object get(RuleTargetPropFilterVORowImpl obj) {
                return obj.getRuleGuid();
            }

            public void put(RuleTargetPropFilterVORowImpl obj, Object value) {
                obj.setRuleGuid((Raw)value);
            }
        }
        , TargetType {
            public Object get(RuleTargetPropFilterVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(RuleTargetPropFilterVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        }
        , Value {
            public Object get(RuleTargetPropFilterVORowImpl obj) {
                // Framework reads of Value also go through the localizing getter, so they see the
                // translated text when a translation exists.
                return obj.getValue();
            }

            // Writes store the raw text; ValueNlsid is left untouched, so a later read may still
            // return the translation.
            public void put(RuleTargetPropFilterVORowImpl obj, Object value) {
                obj.setValue((String)value);
            }
        }
        , ValueNlsid {
            public Object get(RuleTargetPropFilterVORowImpl obj) {
                return obj.getValueNlsid();
            }

            public void put(RuleTargetPropFilterVORowImpl obj, Object value) {
                obj.setValueNlsid((String)value);
            }
        }
        ;
        private static AttributesEnum[] vals = null;;
        private static int firstIndex = 0;

        public abstract Object get(RuleTargetPropFilterVORowImpl object);
        public abstract void put(RuleTargetPropFilterVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Here count is 0 + 5 = 5, the exclusive upper bound for enum dispatch.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /** Dispatches reads of the attributes in AttributesEnum to their typed getters. */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 4 go to typed accessors; others go to the base class.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /** Dispatches writes of the attributes in AttributesEnum to their typed setters. */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
