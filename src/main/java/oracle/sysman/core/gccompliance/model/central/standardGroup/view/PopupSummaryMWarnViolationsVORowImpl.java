/*
 * Backs one row of an ADF Business Components view object that has fifteen attributes: GUIDs held
 * as Raw, strings, oracle.jbo.domain.Number values and two attributes read as RowIterator. The
 * nested AttributesEnum gives every attribute its index and ties it to a typed getter and setter.
 * The index constants and the index-based accessor hooks at the end of the class both use that
 * enum, so a read by index reaches the typed getter. For CsDname, that getter prefers a string
 * from a resource bundle for the session locale over the stored value.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class PopupSummaryMWarnViolationsVORowImpl extends EMViewRowImpl {

  /**
   * Used only by getCsDname, to log an NLS id that has no entry in the bundle.
   */
  private static Logger logger = Logger.getLogger(PopupSummaryMWarnViolationsVORowImpl.class);
  //Message Resource Bundle object to store the nlsids
  private ResourceBundle complianceRscBundle = null;


  /**
   * Each constant stands for one attribute, and its position gives that attribute's index: index()
   * is firstIndex plus ordinal. With firstIndex 0, CsgGuid is 0, Severity is 10 and ICSTargetViol
   * is 14. Moving, adding or removing a constant shifts every later index and every index constant
   * derived from it.
   */
  public enum AttributesEnum {
        CsgGuid {
            public Object get(PopupSummaryMWarnViolationsVORowImpl obj) {
                return obj.getCsgGuid();
            }

            public void put(PopupSummaryMWarnViolationsVORowImpl obj, Object value) {
                obj.setCsgGuid((Raw) value);
            }
        },
        CsDname {
            public Object get(PopupSummaryMWarnViolationsVORowImpl obj) {
                return obj.getCsDname();
            }

            public void put(PopupSummaryMWarnViolationsVORowImpl obj, Object value) {
                obj.setCsDname((String) value);
            }
        },
        TargetName {
            public Object get(PopupSummaryMWarnViolationsVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(PopupSummaryMWarnViolationsVORowImpl obj, Object value) {
                obj.setTargetName((String) value);
            }
        },
        TypeDisplayName {
            public Object get(PopupSummaryMWarnViolationsVORowImpl obj) {
                return obj.getTypeDisplayName();
            }

            public void put(PopupSummaryMWarnViolationsVORowImpl obj, Object value) {
                obj.setTypeDisplayName((String) value);
            }
        },
        SumTotalViolations {
            public Object get(PopupSummaryMWarnViolationsVORowImpl obj) {
                return obj.getSumTotalViolations();
            }

            public void put(PopupSummaryMWarnViolationsVORowImpl obj, Object value) {
                obj.setSumTotalViolations((oracle.jbo.domain.Number) value);
            }
        },
        RootTargetName {
            public Object get(PopupSummaryMWarnViolationsVORowImpl obj) {
                return obj.getRootTargetName();
            }

            public void put(PopupSummaryMWarnViolationsVORowImpl obj, Object value) {
                obj.setRootTargetName((String) value);
            }
        },
        CsGuid {
            public Object get(PopupSummaryMWarnViolationsVORowImpl obj) {
                return obj.getCsGuid();
            }

            public void put(PopupSummaryMWarnViolationsVORowImpl obj, Object value) {
                obj.setCsGuid((Raw) value);
            }
        },
        RqsGuid {
            public Object get(PopupSummaryMWarnViolationsVORowImpl obj) {
                return obj.getRqsGuid();
            }

            public void put(PopupSummaryMWarnViolationsVORowImpl obj, Object value) {
                obj.setRqsGuid((Raw) value);
            }
        },
        TargetGuid {
            public Object get(PopupSummaryMWarnViolationsVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(PopupSummaryMWarnViolationsVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw) value);
            }
        },
        RootTargetType {
            public Object get(PopupSummaryMWarnViolationsVORowImpl obj) {
                return obj.getRootTargetType();
            }

            public void put(PopupSummaryMWarnViolationsVORowImpl obj, Object value) {
                obj.setRootTargetType((String) value);
            }
        },
        Severity {
            public Object get(PopupSummaryMWarnViolationsVORowImpl obj) {
                return obj.getSeverity();
            }

            public void put(PopupSummaryMWarnViolationsVORowImpl obj, Object value) {
                obj.setSeverity((oracle.jbo.domain.Number) value);
            }
        },
        CsDnameNlsid {
            public Object get(PopupSummaryMWarnViolationsVORowImpl obj) {
                return obj.getCsDnameNlsid();
            }

            public void put(PopupSummaryMWarnViolationsVORowImpl obj, Object value) {
                obj.setCsDnameNlsid((String) value);
            }
        },
        SumTotalViolations1_1_1 {
            public Object get(PopupSummaryMWarnViolationsVORowImpl obj) {
                return obj.getSumTotalViolations1_1_1();
            }

            public void put(PopupSummaryMWarnViolationsVORowImpl obj, Object value) {
                obj.setSumTotalViolations1_1_1((oracle.jbo.domain.Number) value);
            }
        },
        /**
         * This attribute has no typed setter, so put writes through setAttributeInternal at this
         * constant's own index, which is 13.
         */
        PopupMWarnViolByTargetInCS {
            public Object get(PopupSummaryMWarnViolationsVORowImpl obj) {
                return obj.getPopupMWarnViolByTargetInCS();
            }

            public void put(PopupSummaryMWarnViolationsVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * Like the constant above, put writes straight to index 14 because there is no typed
         * setter.
         */
        ICSTargetViol {
            public Object get(PopupSummaryMWarnViolationsVORowImpl obj) {
                return obj.getICSTargetViol();
            }

            public void put(PopupSummaryMWarnViolationsVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Filled by the first staticValues call. values() returns a fresh array copy on every
         * call, so caching it lets the accessor hooks reuse one array.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal. At 0, attribute indices equal ordinals.
         */
        private static int firstIndex = 0;

        public abstract Object get(PopupSummaryMWarnViolationsVORowImpl object);

        public abstract void put(PopupSummaryMWarnViolationsVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last index this enum handles: 0 + 15 = 15. The accessor hooks use it as
         * their exclusive upper bound.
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
 * These constants are computed once, when the class is initialised, from index(). Each one equals
 * its enum constant's ordinal; for example, CSDNAMENLSID is 11 and SUMTOTALVIOLATIONS1_1_1 is 12.
 */
public static final int CSGGUID = AttributesEnum.CsgGuid.index();
public static final int CSDNAME = AttributesEnum.CsDname.index();
public static final int TARGETNAME = AttributesEnum.TargetName.index();
public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
public static final int SUMTOTALVIOLATIONS = AttributesEnum.SumTotalViolations.index();
public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
public static final int CSGUID = AttributesEnum.CsGuid.index();
public static final int RQSGUID = AttributesEnum.RqsGuid.index();
public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
public static final int SEVERITY = AttributesEnum.Severity.index();
public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
public static final int SUMTOTALVIOLATIONS1_1_1 = AttributesEnum.SumTotalViolations1_1_1.index();
public static final int POPUPMWARNVIOLBYTARGETINCS = AttributesEnum.PopupMWarnViolByTargetInCS.index();
public static final int ICSTARGETVIOL = AttributesEnum.ICSTargetViol.index();

  /**
   * Getters like this cast whatever is stored at the index to the attribute's type. A value of
   * another type written by index would fail here with ClassCastException.
   */
  public Raw getCsgGuid() {
        return (Raw) getAttributeInternal(CSGGUID);
    }

    /**Sets <code>value</code> as attribute value for CsgGuid*/
  public void setCsgGuid(Raw value) {
        setAttributeInternal(CSGGUID, value);
    }

    /**Returns the translated display name when an NLS id resolves, else the stored value. */
  public String getCsDname() {

    // Stays null unless the bundle lookup succeeds, and that null is what selects the stored-value
    // fallback below.
    String nlsValue = null;

    // Create a Resource Bundle object to load nlsids in the Resource Bundle
    complianceRscBundle = ResourceBundle.getBundle(
            "oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule()
                    .getSession().getLocale());

    // If NLSId is null then fetch csDName from the VO definition.
    if (getCsDnameNlsid() != null) {
        // Only a missing key is caught here. It is logged, nlsValue stays null, and the row shows
        // the stored CsDname instead of failing. For example, if the NLS id is set but absent from
        // the bundle and its parents for the session locale, a severe message is logged and the
        // stored value is returned.
        try {
            nlsValue = complianceRscBundle.getString(getCsDnameNlsid());
        } catch (MissingResourceException mre) {
            logger.severe("MissingResourceException for NLSID : " + getCsDnameNlsid(), new Object[0]);
        }
    }

    // A translation wins even when the stored CsDname is not null. The stored value is returned
    // only when no NLS id is set or its key was missing.
    if (nlsValue != null) {
        return nlsValue;
    }
    return (String) getAttributeInternal(CSDNAME);
}

    /**Sets <code>value</code> as attribute value for CsDname*/
  public void setCsDname(String value) {
        // Changes only the stored value. While CsDnameNlsid resolves, getCsDname keeps returning
        // the translation, so a set followed by a get can differ.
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

  public oracle.jbo.domain.Number getSumTotalViolations() {
        return (oracle.jbo.domain.Number) getAttributeInternal(SUMTOTALVIOLATIONS);
    }

    /**Sets <code>value</code> as attribute value for SumTotalViolations*/
  public void setSumTotalViolations(oracle.jbo.domain.Number value) {
        setAttributeInternal(SUMTOTALVIOLATIONS, value);
    }

  public String getRootTargetName() {
        return (String) getAttributeInternal(ROOTTARGETNAME);
    }

    /**Sets <code>value</code> as attribute value for RootTargetName*/
  public void setRootTargetName(String value) {
        setAttributeInternal(ROOTTARGETNAME, value);
    }

  public Raw getCsGuid() {
        return (Raw) getAttributeInternal(CSGUID);
    }

    /**Sets <code>value</code> as attribute value for CsGuid*/
  public void setCsGuid(Raw value) {
        setAttributeInternal(CSGUID, value);
    }

  public Raw getRqsGuid() {
        return (Raw) getAttributeInternal(RQSGUID);
    }

    /**Sets <code>value</code> as attribute value for RqsGuid*/
  public void setRqsGuid(Raw value) {
        setAttributeInternal(RQSGUID, value);
    }

  public Raw getTargetGuid() {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    /**Sets <code>value</code> as attribute value for TargetGuid*/
  public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

  public String getRootTargetType() {
        return (String) getAttributeInternal(ROOTTARGETTYPE);
    }

    /**Sets <code>value</code> as attribute value for RootTargetType*/
  public void setRootTargetType(String value) {
        setAttributeInternal(ROOTTARGETTYPE, value);
    }

  public oracle.jbo.domain.Number getSeverity() {
        return (oracle.jbo.domain.Number) getAttributeInternal(SEVERITY);
    }

    /**Sets <code>value</code> as attribute value for Severity*/
  public void setSeverity(oracle.jbo.domain.Number value) {
        setAttributeInternal(SEVERITY, value);
    }

  public String getCsDnameNlsid() {
        return (String) getAttributeInternal(CSDNAMENLSID);
    }

    /**Sets <code>value</code> as attribute value for CsDnameNlsid*/
  public void setCsDnameNlsid(String value) {
        setAttributeInternal(CSDNAMENLSID, value);
    }

  public oracle.jbo.domain.Number getSumTotalViolations1_1_1() {
        return (oracle.jbo.domain.Number) getAttributeInternal(SUMTOTALVIOLATIONS1_1_1);
}

  /**Sets <code>value</code> as attribute value for SumTotalViolations1_1_1*/
  public void setSumTotalViolations1_1_1(oracle.jbo.domain.Number value) {
    setAttributeInternal(SUMTOTALVIOLATIONS1_1_1, value);
  }

  /**
   * Reads the value at index 13 as a RowIterator. With no matching setter, writes reach this
   * attribute only through AttributesEnum.put.
   */
  public RowIterator getPopupMWarnViolByTargetInCS() {
      return (RowIterator) getAttributeInternal(POPUPMWARNVIOLBYTARGETINCS);
  }

  /**
   * Reads index 14 as a RowIterator; writes likewise go only through AttributesEnum.put.
   */
  public RowIterator getICSTargetViol() {
      return (RowIterator) getAttributeInternal(ICSTARGETVIOL);
  }

    /**
     * The framework reads attributes by index through this hook. An index in [0, 15) goes to the
     * matching enum constant's get, so index 1 reaches getCsDname and its translation logic. Any
     * other index is handled by the superclass.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * The write counterpart. An index in range calls the constant's put, which casts the value to
     * the setter's parameter type; index 10, for example, needs an oracle.jbo.domain.Number or a
     * ClassCastException follows. Out-of-range indices go to the superclass.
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
