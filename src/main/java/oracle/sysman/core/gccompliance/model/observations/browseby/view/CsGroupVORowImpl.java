/*
 * Holds one row with three attributes, a GUID, a display name and an NLS id, kept in the
 * framework's indexed attribute storage. The nested AttributesEnum maps each attribute index to a
 * typed getter and setter. The two overridden accessor hooks send any index in that range through
 * the enum, so framework-level reads and writes take the same path as direct calls. Reading the
 * display name first looks the NLS id up in the ComplianceProxyMsg resource bundle for the
 * session's locale, and falls back to the stored name when that lookup yields null.
 */
package oracle.sysman.core.gccompliance.model.observations.browseby.view;

import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class CsGroupVORowImpl extends EMViewRowImpl {
    /**
     * The declaration order of the constants fixes the attribute indexes used below, so reordering
     * them changes which stored attribute each accessor reads and writes.
     */
    public static enum AttributesEnum {

        CsgGuid {
            @Override
            public Object get(CsGroupVORowImpl obj) {
                return obj.getCsgGuid();
            }

            @Override
            public void put(CsGroupVORowImpl obj, Object value) {
                obj.setCsgGuid((String)value);
            }
        },

        CsgDname {
            @Override
            public Object get(CsGroupVORowImpl obj) {
                return obj.getCsgDname();
            }

            @Override
            public void put(CsGroupVORowImpl obj, Object value) {
                obj.setCsgDname((String)value);
            }
        },
        CSgDnameNlsid {
            @Override
            public Object get(CsGroupVORowImpl obj) {
                return obj.getCSgDnameNlsid();
            }

            @Override
            public void put(CsGroupVORowImpl obj, Object value) {
                obj.setCSgDnameNlsid((String)value);
            }
        };
        /**
         * Filled on the first staticValues() call so later calls reuse one array instead of the
         * new copy that values() returns each time.
         */
        private static AttributesEnum[] vals = null;
        /**
         * With firstIndex 0, CsgGuid is index 0, CsgDname 1 and CSgDnameNlsid 2.
         */
        private static int firstIndex = 0;

        public abstract Object get(CsGroupVORowImpl object);

        public abstract void put(CsGroupVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last attribute index, 0 + 3 = 3, used as the exclusive upper bound in the
         * accessor hooks.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    } ;
    public static final int CSGGUID = AttributesEnum.CsgGuid.index();
    public static final int CSGDNAME = AttributesEnum.CsgDname.index(); 
    public static final int CSGDNAMENLSID = AttributesEnum.CSgDnameNlsid.index();

    /**
     * This is the default constructor (do not remove).
     */
    public CsGroupVORowImpl() {
    }

    /**
     * Gets the attribute value for property CsgGuid, using the alias name CsgGuid.
     */
    public String getCsgGuid() {
        return (String)getAttributeInternal(CSGGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for property CsgGuid.
     */
    public void setCsgGuid(String value) {
        setAttributeInternal(CSGGUID, value);
    }
    
    
    /**
     * Gets the attribute value for property CSgDnameNlsid, using the alias name CSgDnameNlsid.
     */
    public String getCSgDnameNlsid() {
        return (String)getAttributeInternal(CSGDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for property CSgDnameNlsid.
     */
    public void setCSgDnameNlsid(String value) {
        setAttributeInternal(CSGDNAMENLSID, value);
    }

    /**
     * Gets the localized display name for the NLS id, falling back to the stored CsgDname.
     */
    public String getCsgDname() {
        String nlsvalue = null;
        // The bundle is fetched on every call with the locale of the application module's session,
        // so the returned name follows that locale at the time of the call.
        ResourceBundle complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
        nlsvalue = ComplianceUtil.getProxyValue(complianceRscBundle, this.getCSgDnameNlsid());

        if (nlsvalue == null) {
            // A null from getProxyValue falls back to the raw stored name, which may itself be
            // null.
            nlsvalue = (String)getAttributeInternal(CSGDNAME);
        }
        return nlsvalue;
    }

    /**
     * Sets <code>value</code> as the attribute value for property CsgDname.
     */
    public void setCsgDname(String value) {
        setAttributeInternal(CSGDNAME, value);
    }

    /**
     * Dispatches attribute reads to the typed accessors.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // For example, index 1 maps to staticValues()[1], CsgDname, so framework reads also
        // receive the localized name from getCsgDname(); index 3 and above goes to the superclass.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Dispatches attribute writes to the typed accessors.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the superclass from writing the same value a second time.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
