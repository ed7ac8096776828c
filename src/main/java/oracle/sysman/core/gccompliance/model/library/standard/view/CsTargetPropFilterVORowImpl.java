/*
 * Represents one row of a target property filter view with five attributes, and exposes the row's
 * first entity as CsTargetPropFilterEOImpl. Typed getters and setters read and write attribute
 * slots by index. The nested enum maps each index to those methods, so the framework's generic
 * access goes through them. Value is the one attribute that is derived: getValue returns the
 * compliance bundle message whose key is ValueNlsid, in the session locale. It falls back to the
 * stored Value when the id is null or the key is absent. setValue stores the raw text only.
 */
package oracle.sysman.core.gccompliance.model.library.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.entity.CsTargetPropFilterEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class CsTargetPropFilterVORowImpl extends EMViewRowImpl {
    /**
     * Reassigned on every getValue call, so it only holds the bundle loaded most recently.
     */
    private ResourceBundle complianceRscBundle = null;
    private static Logger logger = Logger.getLogger(CsTargetPropFilterVORowImpl.class);

    /**
     * Indexes follow ordinal order: CsGuid 0, PropertyName 1, TargetType 2, Value 3, ValueNlsid 4,
     * so count() is 5.
     */
    public enum AttributesEnum {
        CsGuid {
            @Override
            public Object get(CsTargetPropFilterVORowImpl obj) { return obj.getCsGuid(); }
            @Override
            public void put(CsTargetPropFilterVORowImpl obj, Object value) { obj.setCsGuid((Raw)value); }
        },
        PropertyName {
            @Override
            public Object get(CsTargetPropFilterVORowImpl obj) { return obj.getPropertyName(); }
            @Override
            public void put(CsTargetPropFilterVORowImpl obj, Object value) { obj.setPropertyName((String)value); }
        },
        TargetType {
            @Override
            public Object get(CsTargetPropFilterVORowImpl obj) { return obj.getTargetType(); }
            @Override
            public void put(CsTargetPropFilterVORowImpl obj, Object value) { obj.setTargetType((String)value); }
        },
        Value {
            @Override
            public Object get(CsTargetPropFilterVORowImpl obj) { return obj.getValue(); }
            @Override
            public void put(CsTargetPropFilterVORowImpl obj, Object value) { obj.setValue((String)value); }
        },
        ValueNlsid {
            @Override
            public Object get(CsTargetPropFilterVORowImpl obj) { return obj.getValueNlsid(); }
            @Override
            public void put(CsTargetPropFilterVORowImpl obj, Object value) { obj.setValueNlsid((String)value); }
        };
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
        public int index() { return firstIndex() + ordinal(); }
        public static int firstIndex() { return firstIndex; }
        public static int count() { return firstIndex() + (staticValues()).length; }
        public static AttributesEnum[] staticValues() {if (vals == null) {vals = AttributesEnum.values();} return vals;}
        public abstract Object get(CsTargetPropFilterVORowImpl object);
        public abstract void put(CsTargetPropFilterVORowImpl object, Object value);
    }

    /**
     * These constants are read from the enum, so they stay in step with its order as long as both
     * are changed together.
     */
    public static final int CSGUID = AttributesEnum.CsGuid.index();

    public static final int PROPERTYNAME = AttributesEnum.PropertyName.index();

    public static final int TARGETTYPE = AttributesEnum.TargetType.index();

    public static final int VALUE = AttributesEnum.Value.index();

    public static final int VALUENLSID = AttributesEnum.ValueNlsid.index();

    /**
     * This is the default constructor.
     */
    public CsTargetPropFilterVORowImpl() {
    }

    /**
     * Gets CsTargetPropFilterEO entity object.
     */
    public CsTargetPropFilterEOImpl getCsTargetPropFilterEO() {
        // Position 0 is the row's first entity usage; any other entity type there fails the cast.
        return (CsTargetPropFilterEOImpl) getEntity(0);
    }

    /**
     * Gets the attribute value for the calculated attribute CsGuid
     */
    public Raw getCsGuid() {
        return (Raw) getAttributeInternal(this.CSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute CsGuid
     */
    public void setCsGuid(Raw value) {
        setAttributeInternal(this.CSGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PropertyName
     */
    public String getPropertyName() {
        return (String) getAttributeInternal(this.PROPERTYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute PropertyName
     */
    public void setPropertyName(String value) {
        setAttributeInternal(this.PROPERTYNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TargetType
     */
    public String getTargetType() {
        return (String) getAttributeInternal(this.TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(this.TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Value,
     * translated through ValueNlsid when a message for it exists.
     */
    public String getValue() {
        // The bundle is loaded for the locale of the application module's session, so users in
        // different locales get different text. A bundle that cannot be found makes getBundle
        // throw here, outside the try below.
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
            this.getApplicationModule().getSession().getLocale());
        String nlsValue = null;
        // The null check keeps getString from being called with a null key; a row without a
        // message id goes straight to the stored value.
        if (getValueNlsid() != null)
        {
            try
            {
                nlsValue = complianceRscBundle.getString(getValueNlsid());
            }
            catch (MissingResourceException missingResource)
            {
                // A missing key is only logged, and nlsValue stays null so the stored value is
                // used instead.
                logger.severe("MissingResourceException for NLSID : " + getValueNlsid());
            }
        }
        // For example, an id found in the bundle returns the message text; an id not found, or a
        // null id, returns the stored Value unchanged.
        if (nlsValue != null)
        {
            return nlsValue;
        }
        else
        {
            // The untranslated stored text.
            return (String) getAttributeInternal(this.VALUE);
        }
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute Value
     */
    public void setValue(String value) {
        // Stores the text as given; no translation is applied when writing.
        setAttributeInternal(this.VALUE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ValueNlsid
     */
    public String getValueNlsid() {
        return (String) getAttributeInternal(this.VALUENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute ValueNlsid
     */
    public void setValueNlsid(String value) {
        setAttributeInternal(this.VALUENLSID, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Index 3 selects Value and calls getValue, so generic reads of Value also get the
        // translated text; indexes outside 0 to 4 go to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Index 3 calls setValue, which stores raw text, so a generic write followed by a read may
        // return a translated message instead.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value); return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
