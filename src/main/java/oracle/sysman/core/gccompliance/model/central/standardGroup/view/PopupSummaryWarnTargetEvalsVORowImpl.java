/*
 * Backs one row of an ADF Business Components view object with eight attributes: GUIDs held as
 * Raw, strings, an oracle.jbo.domain.Number and an oracle.jbo.domain.Date. AttributesEnum gives
 * every attribute its index and ties it to a typed getter and setter. The index constants and the
 * index-based accessor hooks both use that enum, so framework reads by index reach the typed
 * getters. CsDname is served through getCsDname, which returns the resource-bundle string for
 * CsDnameNlsid in the session locale when one exists and falls back to the stored value.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSResultLibraryVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class PopupSummaryWarnTargetEvalsVORowImpl extends EMViewRowImpl {

  /**
   * Used only by getCsDname, to log an NLS id that has no entry in the bundle.
   */
  private static Logger logger = Logger.getLogger(CSResultLibraryVORowImpl.class);
  //Message Resource Bundle object to store the nlsids
  private ResourceBundle complianceRscBundle = null;

  /**
   * index() is firstIndex plus ordinal, and firstIndex is 0, so CsgGuid is 0, ComplianceScore is 4
   * and RootCsGuid is 7. Reordering, adding or removing constants changes those indices and the
   * constants built from them.
   */
  public enum AttributesEnum {
        CsgGuid {
            public Object get(PopupSummaryWarnTargetEvalsVORowImpl obj) {
                return obj.getCsgGuid();
            }

            public void put(PopupSummaryWarnTargetEvalsVORowImpl obj, Object value) {
                obj.setCsgGuid((Raw) value);
            }
        },
        CsDname {
            public Object get(PopupSummaryWarnTargetEvalsVORowImpl obj) {
                return obj.getCsDname();
            }

            public void put(PopupSummaryWarnTargetEvalsVORowImpl obj, Object value) {
                obj.setCsDname((String) value);
            }
        },
        TargetName {
            public Object get(PopupSummaryWarnTargetEvalsVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(PopupSummaryWarnTargetEvalsVORowImpl obj, Object value) {
                obj.setTargetName((String) value);
            }
        },
        TypeDisplayName {
            public Object get(PopupSummaryWarnTargetEvalsVORowImpl obj) {
                return obj.getTypeDisplayName();
            }

            public void put(PopupSummaryWarnTargetEvalsVORowImpl obj, Object value) {
                obj.setTypeDisplayName((String) value);
            }
        },
        ComplianceScore {
            public Object get(PopupSummaryWarnTargetEvalsVORowImpl obj) {
                return obj.getComplianceScore();
            }

            public void put(PopupSummaryWarnTargetEvalsVORowImpl obj, Object value) {
                obj.setComplianceScore((oracle.jbo.domain.Number) value);
            }
        },
        LastEvaluationDate {
            public Object get(PopupSummaryWarnTargetEvalsVORowImpl obj) {
                return obj.getLastEvaluationDate();
            }

            public void put(PopupSummaryWarnTargetEvalsVORowImpl obj, Object value) {
                obj.setLastEvaluationDate((Date) value);
            }
        },
        CsDnameNlsid {
            public Object get(PopupSummaryWarnTargetEvalsVORowImpl obj) {
                return obj.getCsDnameNlsid();
            }

            public void put(PopupSummaryWarnTargetEvalsVORowImpl obj, Object value) {
                obj.setCsDnameNlsid((String) value);
            }
        },
        RootCsGuid {
            public Object get(PopupSummaryWarnTargetEvalsVORowImpl obj) {
                return obj.getRootCsGuid();
            }

            public void put(PopupSummaryWarnTargetEvalsVORowImpl obj, Object value) {
                obj.setRootCsGuid((Raw) value);
            }
        };
        /**
         * Filled by the first staticValues call, so the array copy that values() makes happens
         * once instead of on every index lookup.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(PopupSummaryWarnTargetEvalsVORowImpl object);

        public abstract void put(PopupSummaryWarnTargetEvalsVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Exclusive upper bound used by the accessor hooks: 0 + 8 = 8.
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
    }
/**
 * Computed once, when the class is initialised, from each constant's ordinal; for example,
 * CSDNAMENLSID is 6 and LASTEVALUATIONDATE is 5.
 */
public static final int CSGGUID = AttributesEnum.CsgGuid.index();
public static final int CSDNAME = AttributesEnum.CsDname.index();
public static final int TARGETNAME = AttributesEnum.TargetName.index();
public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
public static final int COMPLIANCESCORE = AttributesEnum.ComplianceScore.index();
public static final int LASTEVALUATIONDATE = AttributesEnum.LastEvaluationDate.index();
public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();

  public Raw getCsgGuid() {
        return (Raw) getAttributeInternal(CSGGUID);
    }

    /**Sets <code>value</code> as attribute value for CsgGuid*/
  public void setCsgGuid(Raw value) {
        setAttributeInternal(CSGGUID, value);
    }

    /**Returns the translated display name when an NLS id resolves, else the stored value. */
  public String getCsDname() {

    // Stays null unless the bundle lookup succeeds, and that null selects the stored-value
    // fallback.
    String nlsValue = null;

    // Create a Resource Bundle object to load nlsids in the Resource Bundle
    complianceRscBundle = ResourceBundle.getBundle(
            "oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule()
                    .getSession().getLocale());

    // If NLSId is null then fetch csDName from the VO definition.
    if (getCsDnameNlsid() != null) {
        // A missing key is logged and swallowed, leaving nlsValue null, so the stored CsDname is
        // shown instead of an error.
        try {
            nlsValue = complianceRscBundle.getString(getCsDnameNlsid());
        } catch (MissingResourceException mre) {
            logger.severe("MissingResourceException for NLSID : " + getCsDnameNlsid(), new Object[0]);
        }
    }

    // The translation wins whenever the key resolves. The stored value is used only when
    // CsDnameNlsid is null or its key is missing.
    if (nlsValue != null) {
        return nlsValue;
    }
    return (String) getAttributeInternal(CSDNAME);
}

    /**Sets <code>value</code> as attribute value for CsDname*/
  public void setCsDname(String value) {
        // Writes only the stored value. If CsDnameNlsid resolves, getCsDname still returns the
        // translation afterwards.
        setAttributeInternal(CSDNAME, value);
    }

  public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**Sets <code>value</code> as attribute value for TargetName*/
  public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

  public String getTypeDisplayName() {
        return (String) getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**Sets <code>value</code> as attribute value for TypeDisplayName*/
  public void setTypeDisplayName(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

  public oracle.jbo.domain.Number getComplianceScore() {
        return (oracle.jbo.domain.Number) getAttributeInternal(COMPLIANCESCORE);
    }

    /**Sets <code>value</code> as attribute value for ComplianceScore*/
  public void setComplianceScore(oracle.jbo.domain.Number value) {
        setAttributeInternal(COMPLIANCESCORE, value);
    }

  /**
   * The type here is oracle.jbo.domain.Date, as imported, not java.util.Date.
   */
  public Date getLastEvaluationDate() {
        return (Date) getAttributeInternal(LASTEVALUATIONDATE);
    }

    /**Sets <code>value</code> as attribute value for LastEvaluationDate*/
  public void setLastEvaluationDate(Date value) {
        setAttributeInternal(LASTEVALUATIONDATE, value);
    }

  public String getCsDnameNlsid() {
        return (String) getAttributeInternal(CSDNAMENLSID);
    }

    /**Sets <code>value</code> as attribute value for CsDnameNlsid*/
  public void setCsDnameNlsid(String value) {
        setAttributeInternal(CSDNAMENLSID, value);
    }

  public Raw getRootCsGuid() {
        return (Raw) getAttributeInternal(ROOTCSGUID);
    }

    /**Sets <code>value</code> as attribute value for RootCsGuid*/
  public void setRootCsGuid(Raw value) {
        setAttributeInternal(ROOTCSGUID, value);
    }

    /**
     * Reads by index in [0, 8) go to the matching enum constant's get; index 1, for example,
     * reaches getCsDname and its translation. Other indices go to the superclass.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Writes by index in range go to the constant's put, which casts the value to the setter's
     * parameter type; index 5 needs an oracle.jbo.domain.Date. Other indices go to the superclass.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }
}
