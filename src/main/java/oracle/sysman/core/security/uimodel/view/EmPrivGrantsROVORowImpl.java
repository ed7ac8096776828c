package oracle.sysman.core.security.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.security.uimodel.CredentialUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row for privilege grants; the label and grantee type attributes are derived from PrivName and
 * GranteeIsRole when read.
 */
public class EmPrivGrantsROVORowImpl extends EMViewRowImpl {

    /**
     * Resolved once when the class loads, so these labels use the locale in effect at that moment,
     * not the locale of each later request.
     */
    public static final String GRANTEE_USER = CredentialUtil.getNLS(
            "GRANTEE_USER");
    public static final String GRANTEE_ROLE = CredentialUtil.getNLS(
            "GRANTEE_ROLE");

    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        Grantee {
            public Object get(EmPrivGrantsROVORowImpl obj) {
                return obj.getGrantee();
            }

            public void put(EmPrivGrantsROVORowImpl obj, Object value) {
                obj.setGrantee((String)value);
            }
        }
        , 
        PrivName {
            public Object get(EmPrivGrantsROVORowImpl obj) {
                return obj.getPrivName();
            }

            public void put(EmPrivGrantsROVORowImpl obj, Object value) {
                obj.setPrivName((String)value);
            }
        }
        , 
        Guid {
            public Object get(EmPrivGrantsROVORowImpl obj) {
                return obj.getGuid();
            }

            public void put(EmPrivGrantsROVORowImpl obj, Object value) {
                obj.setGuid((Raw)value);
            }
        }
        , 
        GranteeIsRole {
            public Object get(EmPrivGrantsROVORowImpl obj) {
                return obj.getGranteeIsRole();
            }

            public void put(EmPrivGrantsROVORowImpl obj, Object value) {
                obj.setGranteeIsRole((Number)value);
            }
        }
        , 
        DirectGrant {
            public Object get(EmPrivGrantsROVORowImpl obj) {
                return obj.getDirectGrant();
            }

            public void put(EmPrivGrantsROVORowImpl obj, Object value) {
                obj.setDirectGrant((Number)value);
            }
        }
        , 
        RefCount {
            public Object get(EmPrivGrantsROVORowImpl obj) {
                return obj.getRefCount();
            }

            public void put(EmPrivGrantsROVORowImpl obj, Object value) {
                obj.setRefCount((Number)value);
            }
        }
        , 
        PrivScope {
            public Object get(EmPrivGrantsROVORowImpl obj) {
                return obj.getPrivScope();
            }

            public void put(EmPrivGrantsROVORowImpl obj, Object value) {
                obj.setPrivScope((Number)value);
            }
        }
        , 
        PrivNameLabel {
            public Object get(EmPrivGrantsROVORowImpl obj) {
                return obj.getPrivNameLabel();
            }

            public void put(EmPrivGrantsROVORowImpl obj, Object value) {
                obj.setPrivNameLabel((String)value);
            }
        }
        , 
        GranteeType {
            public Object get(EmPrivGrantsROVORowImpl obj) {
                return obj.getGranteeType();
            }

            public void put(EmPrivGrantsROVORowImpl obj, Object value) {
                obj.setGranteeType((String)value);
            }
        }
        ;


        /**
         * Typed accessor pair per attribute; put casts the incoming value and throws
         * ClassCastException on a mismatched type.
         */
        public abstract Object get(EmPrivGrantsROVORowImpl object);

        public abstract void put(EmPrivGrantsROVORowImpl object, Object value);

        /**
         * Index equals firstIndex plus ordinal, so the constant order must match the attribute
         * order the framework uses; with firstIndex 0, GranteeType is 8.
         */
        public int index() {
            return AttributesEnum.firstIndex() + this.ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * With nine constants and firstIndex 0 this returns 9, the exclusive upper bound checked
         * by the dispatch methods.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + staticValues().length;
        }

        /**
         * Lazily caches values() to avoid an array copy per call; concurrent first calls just
         * store equal arrays.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
    }

    /**
     * Local slots go through the enum so derived getters run instead of returning the stored
     * value.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this,
                                                                           value);
        } else
            super.setAttrInvokeAccessor(index, value, attrDef);
    }
    
    /**
     * Empty until the constructor fills them from the UI bundle, so they are read per row
     * instance.
     */
    public String m_viewPrivLabel = "";
    public String m_editPrivLabel = "";
    public String m_fullPrivLabel = "";

    /**
     * This is the default constructor (do not remove)
     */
    public EmPrivGrantsROVORowImpl() {
		m_viewPrivLabel = CredentialUtil.getNLSFromUiBundle(
                "VIEW_PRIV");
		m_editPrivLabel = CredentialUtil.getNLSFromUiBundle(
                "MODIFY_PRIV");
		m_fullPrivLabel = CredentialUtil.getNLSFromUiBundle(
                "FULL_PRIV");
       
    }

    /**
     * Gets the attribute value for the calculated attribute Grantee.
     * @return the Grantee
     */
    public String getGrantee() {
        return (String)getAttributeInternal(GRANTEE);
    }

    /**
     * Sets <code>value</code> as the attribute value for Grantee.
     * @param value value to set the Grantee
     */
    public void setGrantee(String value) {
        setAttributeInternal(GRANTEE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PrivName.
     * @return the PrivName
     */
    public String getPrivName() {
        return (String)getAttributeInternal(PRIVNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for PrivName.
     * @param value value to set the PrivName
     */
    public void setPrivName(String value) {
        setAttributeInternal(PRIVNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Guid.
     * @return the Guid
     */
    public Raw getGuid() {
        return (Raw)getAttributeInternal(GUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for Guid.
     * @param value value to set the Guid
     */
    public void setGuid(Raw value) {
        setAttributeInternal(GUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute GranteeIsRole.
     * @return the GranteeIsRole
     */
    public Number getGranteeIsRole() {
        return (Number)getAttributeInternal(GRANTEEISROLE);
    }

    /**
     * Sets <code>value</code> as the attribute value for GranteeIsRole.
     * @param value value to set the GranteeIsRole
     */
    public void setGranteeIsRole(Number value) {
        setAttributeInternal(GRANTEEISROLE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DirectGrant.
     * @return the DirectGrant
     */
    public Number getDirectGrant() {
        return (Number)getAttributeInternal(DIRECTGRANT);
    }

    /**
     * Sets <code>value</code> as the attribute value for DirectGrant.
     * @param value value to set the DirectGrant
     */
    public void setDirectGrant(Number value) {
        setAttributeInternal(DIRECTGRANT, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RefCount.
     * @return the RefCount
     */
    public Number getRefCount() {
        return (Number)getAttributeInternal(REFCOUNT);
    }

    /**
     * Sets <code>value</code> as the attribute value for RefCount.
     * @param value value to set the RefCount
     */
    public void setRefCount(Number value) {
        setAttributeInternal(REFCOUNT, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PrivScope.
     * @return the PrivScope
     */
    public Number getPrivScope() {
        return (Number)getAttributeInternal(PRIVSCOPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for PrivScope.
     * @param value value to set the PrivScope
     */
    public void setPrivScope(Number value) {
        setAttributeInternal(PRIVSCOPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PrivNameLabel.
     * @return the PrivNameLabel
     */
    public String getPrivNameLabel() {
    	// Maps the three known privilege codes to localized labels and passes any other name
    	// through unchanged; a null PrivName throws NullPointerException.
    	String s = getPrivName();
    	if (s.equals("GET_CREDENTIAL"))
    		return m_viewPrivLabel;
    	else if (s.equals("EDIT_CREDENTIAL"))
    		return m_editPrivLabel;
    	else if (s.equals("FULL_CREDENTIAL"))
    		return m_fullPrivLabel;
    	else
    		return s;
    }

    /**
     * Sets <code>value</code> as the attribute value for PrivNameLabel.
     * @param value value to set the PrivNameLabel
     */
    public void setPrivNameLabel(String value) {
        setAttributeInternal(PRIVNAMELABEL, value);
    }

    /**
     * Gets the attribute value for the calculated attribute GranteeType.
     * @return the GranteeType
     */
    public String getGranteeType() {
    	// Only a value equal to 1 counts as a role; 0, null-free other numbers like 2 all read as
    	// user, and a null GranteeIsRole throws NullPointerException.
    	Number n = this.getGranteeIsRole();
    	if (n.equals(new Number(1)))
    		return GRANTEE_ROLE;
    	else
    		return GRANTEE_USER;
    }

    /**
     * Sets <code>value</code> as the attribute value for GranteeType.
     * @param value value to set the GranteeType
     */
    public void setGranteeType(String value) {
        setAttributeInternal(GRANTEETYPE, value);
    }

    /**
     * AccessorAccessorIndex: This is the index into the Accessor array
     */
    public static final int GRANTEE = AttributesEnum.Grantee.index();
    public static final int PRIVNAME = AttributesEnum.PrivName.index();
    public static final int GUID = AttributesEnum.Guid.index();
    public static final int GRANTEEISROLE = AttributesEnum.GranteeIsRole.index();
    public static final int DIRECTGRANT = AttributesEnum.DirectGrant.index();
    public static final int REFCOUNT = AttributesEnum.RefCount.index();
    public static final int PRIVSCOPE = AttributesEnum.PrivScope.index();
    public static final int PRIVNAMELABEL = AttributesEnum.PrivNameLabel.index();
    public static final int GRANTEETYPE = AttributesEnum.GranteeType.index();
}
