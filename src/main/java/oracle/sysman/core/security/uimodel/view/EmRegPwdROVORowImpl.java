package oracle.sysman.core.security.uimodel.view;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row for registration passwords; type, computed expiry text and validity are derived from stored
 * attributes when read.
 */
public class EmRegPwdROVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        PwdIdx {
            public Object get(EmRegPwdROVORowImpl obj) {
                return obj.getPwdIdx();
            }

            public void put(EmRegPwdROVORowImpl obj, Object value) {
                obj.setPwdIdx((String)value);
            }
        }
        , 
        EmCryptoDecryptIpw {
            public Object get(EmRegPwdROVORowImpl obj) {
                return obj.getEmCryptoDecryptIpw();
            }

            public void put(EmRegPwdROVORowImpl obj, Object value) {
                obj.setEmCryptoDecryptIpw((String)value);
            }
        }
        , 
        DescStr {
            public Object get(EmRegPwdROVORowImpl obj) {
                return obj.getDescStr();
            }

            public void put(EmRegPwdROVORowImpl obj, Object value) {
                obj.setDescStr((String)value);
            }
        }
        , 
        PwdType {
            public Object get(EmRegPwdROVORowImpl obj) {
                return obj.getPwdType();
            }

            public void put(EmRegPwdROVORowImpl obj, Object value) {
                obj.setPwdType((String)value);
            }
        }
        , 
        ExpireDate {
            public Object get(EmRegPwdROVORowImpl obj) {
                return obj.getExpireDate();
            }

            public void put(EmRegPwdROVORowImpl obj, Object value) {
                obj.setExpireDate((java.sql.Date)value);
            }
        }
        , 
        ComputedExpDate {
            public Object get(EmRegPwdROVORowImpl obj) {
                return obj.getComputedExpDate();
            }

            public void put(EmRegPwdROVORowImpl obj, Object value) {
                obj.setComputedExpDate((String)value);
            }
        }
        , 
        IsValid {
            public Object get(EmRegPwdROVORowImpl obj) {
                return obj.getIsValid();
            }

            public void put(EmRegPwdROVORowImpl obj, Object value) {
                obj.setIsValid((String)value);
            }
        }
        ;


        /**
         * Typed accessor pair per attribute; put casts the value, so a wrong type throws
         * ClassCastException.
         */
        public abstract Object get(EmRegPwdROVORowImpl object);

        public abstract void put(EmRegPwdROVORowImpl object, Object value);

        /**
         * Index is firstIndex plus ordinal, so constant order must match the attribute order used
         * by the framework; ExpireDate is 4 with firstIndex 0.
         */
        public int index() {
            return AttributesEnum.firstIndex() + this.ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * With seven constants and firstIndex 0 this returns 7, the exclusive bound for local
         * dispatch.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + staticValues().length;
        }

        /**
         * Caches values() to avoid copying the array per dispatch; the lazy fill needs no lock
         * since every result is equal.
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
     * Local slots dispatch through the enum so the derived getters apply; other indexes go to the
     * superclass.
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
     * This is the default constructor (do not remove)
     */
    public EmRegPwdROVORowImpl() {
    }

    /**
     * Gets the attribute value for the calculated attribute PwdIdx.
     * @return the PwdIdx
     */
    public String getPwdIdx() {
        return (String)getAttributeInternal(PWDIDX);
    }

    /**
     * Sets <code>value</code> as the attribute value for PwdIdx.
     * @param value value to set the PwdIdx
     */
    public void setPwdIdx(String value) {
        setAttributeInternal(PWDIDX, value);
    }

    /**
     * Gets the attribute value for the calculated attribute EmCryptoDecryptIpw.
     * @return the EmCryptoDecryptIpw
     */
    public String getEmCryptoDecryptIpw() {
        return (String)getAttributeInternal(EMCRYPTODECRYPTIPW);
    }

    /**
     * Sets <code>value</code> as the attribute value for EmCryptoDecryptIpw.
     * @param value value to set the EmCryptoDecryptIpw
     */
    public void setEmCryptoDecryptIpw(String value) {
        setAttributeInternal(EMCRYPTODECRYPTIPW, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DescStr.
     * @return the DescStr
     */
    public String getDescStr() {
        return (String)getAttributeInternal(DESCSTR);
    }

    /**
     * Sets <code>value</code> as the attribute value for DescStr.
     * @param value value to set the DescStr
     */
    public void setDescStr(String value) {
        setAttributeInternal(DESCSTR, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PwdType.
     * @return the PwdType
     */
    public String getPwdType() {
        // Known stored values are replaced by localized text with an English default; other values
        // pass through, and a null type throws NullPointerException.
        String pwdType = (String)getAttributeInternal(PWDTYPE);
        
        if (pwdType.equals("persistent")) {
            return EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", "REG_PWD_TYPE_PERSISTENT", "Persistent");
        }
        
        if (pwdType.equals("one-time")) {
            return EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", "REG_PWD_TYPE_ONETIME", "One-time");
        }
        
        return pwdType;
    }

    /**
     * Sets <code>value</code> as the attribute value for PwdType.
     * @param value value to set the PwdType
     */
    public void setPwdType(String value) {
        setAttributeInternal(PWDTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ExpireDate.
     * @return the ExpireDate
     */
    public java.sql.Date getExpireDate() {
        return (java.sql.Date)getAttributeInternal(EXPIREDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for ExpireDate.
     * @param value value to set the ExpireDate
     */
    public void setExpireDate(java.sql.Date value) {
        setAttributeInternal(EXPIREDATE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ComputedExpDate.
     * @return the ComputedExpDate
     */
    public String getComputedExpDate() {
        // Reads the stored date directly rather than through the getter, and formats with the
        // request locale.
        java.sql.Date expdate = (java.sql.Date)getAttributeInternal(EXPIREDATE);
        java.util.Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        
        // A missing expiry date is shown as a localized no-expiry message instead of a formatted
        // date.
        if (expdate == null) {
            return EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", "REG_PWD_NO_EXP_DATE", "No Expire Date");
        }
        
        // Built per call because SimpleDateFormat is not thread-safe; hh with aa gives a 12-hour
        // clock, so a 14:05 expiry reads as 02:05:00 PM.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy hh:mm:ss aa", locale);
        
        return sdf.format(expdate);
    }

    /**
     * Sets <code>value</code> as the attribute value for ComputedExpDate.
     * @param value value to set the ComputedExpDate
     */
    public void setComputedExpDate(String value) {
        setAttributeInternal(COMPUTEDEXPDATE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute IsValid.
     * @return the IsValid
     */
    public String getIsValid() {
        // Validity is judged against the current time on each read, so the same row can change
        // from True to False.
        Date expDate = (java.sql.Date)getAttributeInternal(EXPIREDATE);
        java.util.Date currDate = new java.util.Date();
        
        // No expiry date means the password never expires and is reported valid.
        if (expDate == null) {
            return EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", "REG_PWD_TRUE", "True");     
        }
        
        // A date exactly equal to now is not before it and so still counts as valid.
        if (expDate.before(currDate)) {
            return EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", "REG_PWD_FALSE", "False");     
        } else {
            return EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", "REG_PWD_TRUE", "True");     
        }
    }

    /**
     * Sets <code>value</code> as the attribute value for IsValid.
     * @param value value to set the IsValid
     */
    public void setIsValid(String value) {
        setAttributeInternal(ISVALID, value);
    }

    /**
     * AccessorAccessorIndex: This is the index into the Accessor array
     */
    public static final int PWDIDX = AttributesEnum.PwdIdx.index();
    public static final int EMCRYPTODECRYPTIPW =
        AttributesEnum.EmCryptoDecryptIpw.index();
    public static final int DESCSTR = AttributesEnum.DescStr.index();
    public static final int PWDTYPE = AttributesEnum.PwdType.index();
    public static final int EXPIREDATE = AttributesEnum.ExpireDate.index();
    public static final int COMPUTEDEXPDATE =
        AttributesEnum.ComputedExpDate.index();
    public static final int ISVALID = AttributesEnum.IsValid.index();
}
