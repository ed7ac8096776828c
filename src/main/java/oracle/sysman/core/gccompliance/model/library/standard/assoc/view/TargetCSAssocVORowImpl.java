package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/*
    DESCRIPTION
      Class for associated Targets and Compliance Standards

*/
public class TargetCSAssocVORowImpl extends EMViewRowImpl {

  /**
   * Attributes of the row; each constant dispatches to the matching typed accessor.
   */
  public enum AttributesEnum {
    /**
     * The order of these constants is the attribute order. index() is firstIndex plus ordinal, so
     * moving, inserting or removing a constant shifts every attribute index after it. The list
     * must stay in step with the attribute definitions of the view object.
     */
    RootCsGuid {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getRootCsGuid();
      }

      // Each put casts the incoming Object to the setter's parameter type. A value of any other
      // type fails here with ClassCastException before the setter runs.
      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setRootCsGuid((Raw) value);
      }
    },
    RqsGuid {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getRqsGuid();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setRqsGuid((Raw) value);
      }
    },
    CsGuid {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getCsGuid();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setCsGuid((Raw) value);
      }
    },
    RootTargetGuid {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getRootTargetGuid();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setRootTargetGuid((Raw) value);
      }
    },
    TargetGuid {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getTargetGuid();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setTargetGuid((Raw) value);
      }
    },
    ObjectType {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getObjectType();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setObjectType((oracle.jbo.domain.Number) value);
      }
    },
    Tt {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getTt();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setTt((String) value);
      }
    },
    CsDname {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getCsDname();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setCsDname((String) value);
      }
    },
    Author {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getAuthor();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setAuthor((String) value);
      }
    },
    Version {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getVersion();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setVersion((oracle.jbo.domain.Number) value);
      }
    },
    Status {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getStatus();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setStatus((oracle.jbo.domain.Number) value);
      }
    },
    IsCustomized {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getIsCustomized();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setIsCustomized((oracle.jbo.domain.Number) value);
      }
    },
    TargetName {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getTargetName();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setTargetName((String) value);
      }
    },
    CritThreshold {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getCritThreshold();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setCritThreshold((oracle.jbo.domain.Number) value);
      }
    },
    WarnThreshold {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getWarnThreshold();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setWarnThreshold((oracle.jbo.domain.Number) value);
      }
    },
    TransferStatus {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getTransferStatus();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setTransferStatus((oracle.jbo.domain.Number) value);
      }
    },
    CriticalEditVersion {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getCriticalEditVersion();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setCriticalEditVersion((oracle.jbo.domain.Number) value);
      }
    },
    EditVersion {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getEditVersion();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setEditVersion((oracle.jbo.domain.Number) value);
      }
    },
    CreationTs {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getCreationTs();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setCreationTs((Timestamp) value);
      }
    },
    CsDnameNlsid {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getCsDnameNlsid();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setCsDnameNlsid((String) value);
      }
    },
    /**
     * The index of this attribute is fixed by its position like any other, so its place between
     * CsDnameNlsid and StatusString matters.
     */
    EmComplianceUtilGetTransferStatusRootCsGuidRootTargetGuid {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getEmComplianceUtilGetTransferStatusRootCsGuidRootTargetGuid();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setEmComplianceUtilGetTransferStatusRootCsGuidRootTargetGuid((oracle.jbo.domain.Number) value);
      }
    },
    /**
     * StatusString has no stored value of its own in the getter. Reading it goes through
     * getStatusString, which derives the text from Status.
     */
    StatusString {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getStatusString();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setStatusString((String) value);
      }
    },
    TransferStatusString {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getTransferStatusString();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setTransferStatusString((String) value);
      }
    },
    TargetType {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getTargetType();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setTargetType((String) value);
      }
    },
    RootCsName {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getRootCsName();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setRootCsName((String) value);
      }
    },
    RootCsVersion {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getRootCsVersion();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setRootCsVersion((oracle.jbo.domain.Number) value);
      }
    },
    RootCsAuthor {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getRootCsAuthor();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setRootCsAuthor((String) value);
      }
    },
    /**
     * The four ...VO attributes hold the resolved results of the fallback getters. They fill in as
     * a side effect of calling getTargetType, getRootCsName, getRootCsVersion and getRootCsAuthor.
     */
    TargetTypeVO {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getTargetTypeVO();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setTargetTypeVO((String) value);
      }
    },
    RootCsNameVO {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getRootCsNameVO();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setRootCsNameVO((String) value);
      }
    },
    RootCsAuthorVO {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getRootCsAuthorVO();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setRootCsAuthorVO((String) value);
      }
    },
    RootCsVersionVO {
      public Object get(TargetCSAssocVORowImpl obj) {
        return obj.getRootCsVersionVO();
      }

      public void put(TargetCSAssocVORowImpl obj, Object value) {
        obj.setRootCsVersionVO((oracle.jbo.domain.Number) value);
      }
    };
    /**
     * This is a lazy cache of values(). It avoids allocating a fresh array on every accessor
     * dispatch. It is not synchronized, so two threads may each build a copy; both copies hold the
     * same constants in the same order.
     */
    private static AttributesEnum[] vals = null;
    /**
     * firstIndex is the offset of the first attribute of this row. With 0 and 31 constants,
     * RootCsGuid is index 0, RootCsVersionVO is index 30, and count() returns 31.
     */
    private static int firstIndex = 0;

    public abstract Object get(TargetCSAssocVORowImpl object);

    public abstract void put(TargetCSAssocVORowImpl object, Object value);

    public int index() {
      // For example, RqsGuid has ordinal 1, so with firstIndex 0 its index is 1.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // This is one past the last valid index, which the range checks below use as an exclusive
      // upper bound.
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
   * instance of the Compliance resource bundle.
   */
  private ResourceBundle complianceRscBundle = null;
  /**
   * Logger instance.
   */
  private static Logger logger = Logger.getLogger(TargetCSAssocVORowImpl.class);
  /**
   * These constants are computed from the enum when the class initializes. Their values therefore
   * follow the constant order above and are not written out by hand.
   */
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();
  public static final int TT = AttributesEnum.Tt.index();
  public static final int CSDNAME = AttributesEnum.CsDname.index();
  public static final int AUTHOR = AttributesEnum.Author.index();
  public static final int VERSION = AttributesEnum.Version.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int ISCUSTOMIZED = AttributesEnum.IsCustomized.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int CRITTHRESHOLD = AttributesEnum.CritThreshold.index();
  public static final int WARNTHRESHOLD = AttributesEnum.WarnThreshold.index();
  public static final int TRANSFERSTATUS = AttributesEnum.TransferStatus.index();
  public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion.index();
  public static final int EDITVERSION = AttributesEnum.EditVersion.index();
  public static final int CREATIONTS = AttributesEnum.CreationTs.index();
  public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
  public static final int EMCOMPLIANCEUTILGETTRANSFERSTATUSROOTCSGUIDROOTTARGETGUID =
    AttributesEnum.EmComplianceUtilGetTransferStatusRootCsGuidRootTargetGuid.index();
  public static final int STATUSSTRING = AttributesEnum.StatusString.index();
  public static final int TRANSFERSTATUSSTRING = AttributesEnum.TransferStatusString.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int ROOTCSNAME = AttributesEnum.RootCsName.index();
  public static final int ROOTCSVERSION = AttributesEnum.RootCsVersion.index();
  public static final int ROOTCSAUTHOR = AttributesEnum.RootCsAuthor.index();
  public static final int TARGETTYPEVO = AttributesEnum.TargetTypeVO.index();
  public static final int ROOTCSNAMEVO = AttributesEnum.RootCsNameVO.index();
  public static final int ROOTCSAUTHORVO = AttributesEnum.RootCsAuthorVO.index();
  public static final int ROOTCSVERSIONVO = AttributesEnum.RootCsVersionVO.index();

  public EmCsTargetAssocEOImpl getEmCsTargetAssoc() {
    // The row's first entity usage is exposed as the association entity. The cast assumes entity 0
    // is an EmCsTargetAssocEOImpl.
    return (EmCsTargetAssocEOImpl) getEntity(0);
  }

  /**
   * Gets the application object for the Row.
   * @return Raw value
   */
  public Raw getRqsGuid() {
    return (Raw) getAttributeInternal(RQSGUID);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for RqsGuid attribute of type attribute
   */
  public void setRqsGuid(Raw value) {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Gets the application object for the Row.
   * @return Raw value
   */
  public Raw getCsGuid() {
    return (Raw) getAttributeInternal(CSGUID);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for CsGuid attribute of type attribute
   */
  public void setCsGuid(Raw value) {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * Gets the application object for the Row.
   * @return Number value
   */
  public oracle.jbo.domain.Number getObjectType() {
    return (oracle.jbo.domain.Number) getAttributeInternal(OBJECTTYPE);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for ObjectType attribute of type attribute
   */
  public void setObjectType(oracle.jbo.domain.Number value) {
    setAttributeInternal(OBJECTTYPE, value);
  }

  /**
   * Gets the application object for the Row.
   * @return String value
   */
  public String getTt() {
    return (String) getAttributeInternal(TT);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for Tt attribute of type attribute
   */
  public void setTt(String value) {
    setAttributeInternal(TT, value);
  }

  /**
   * Gets the application object for the Row.
   * @return String value
   */
  public String getCsDname() {
    // The bundle is reloaded on every call using the current session's locale. As a result, the
    // display name follows the locale of whoever reads the row, not whoever loaded it.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    // A null message id skips the lookup entirely, and the stored CsDname is returned.
    if (getCsDnameNlsid() != null) {
      try {
        nlsValue = complianceRscBundle.getString(getCsDnameNlsid());
      } catch (MissingResourceException e) {
        logger.severe("MissingResourceException for NLSID : " + getCsDnameNlsid());
      }
    }

    // The translated text wins over the stored display name whenever a key resolves.
    if (nlsValue != null) {
      return nlsValue;
    }

    return (String) getAttributeInternal(CSDNAME);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for CsDname attribute of type attribute
   */
  public void setCsDname(String value) {
    setAttributeInternal(CSDNAME, value);
  }

  /**
   * Gets the application object for the Row.
   * @return String value
   */
  public String getAuthor() {
    return (String) getAttributeInternal(AUTHOR);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for Author attribute of type attribute
   */
  public void setAuthor(String value) {
    setAttributeInternal(AUTHOR, value);
  }

  /**
   * Gets the application object for the Row.
   * @return Number value
   */
  public oracle.jbo.domain.Number getVersion() {
    return (oracle.jbo.domain.Number) getAttributeInternal(VERSION);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for Version attribute of type attribute
   */
  public void setVersion(oracle.jbo.domain.Number value) {
    setAttributeInternal(VERSION, value);
  }

  /**
   * Gets the application object for the Row.
   * @return Raw value
   */
  public Raw getRootTargetGuid() {
    return (Raw) getAttributeInternal(ROOTTARGETGUID);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for RootTargetGuid attribute of type attribute
   */
  public void setRootTargetGuid(Raw value) {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**
   * Gets the application object for the Row.
   * @return Raw value
   */
  public Raw getTargetGuid() {
    return (Raw) getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for TargetGuid attribute of type attribute
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the application object for the Row.
   * @return Number value
   */
  public oracle.jbo.domain.Number getStatus() {
    return (oracle.jbo.domain.Number) getAttributeInternal(STATUS);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for Status attribute of type attribute
   */
  public void setStatus(oracle.jbo.domain.Number value) {
    setAttributeInternal(STATUS, value);
  }

  /**
   * Gets the application object for the Row.
   * @return Number value
   */
  public oracle.jbo.domain.Number getIsCustomized() {
    return (oracle.jbo.domain.Number) getAttributeInternal(ISCUSTOMIZED);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for IsCustomized attribute of type attribute
   */
  public void setIsCustomized(oracle.jbo.domain.Number value) {
    setAttributeInternal(ISCUSTOMIZED, value);
  }

  /**
   * Gets the application object for the Row.
   * @return String value
   */
  public String getTargetName() {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for TargetName attribute of type attribute
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the application object for the Row.
   * @return String value
   */
  public String getStatusString() {
    // The status text is localized with the session locale. Status must be non-null here, because
    // intValue() is called on it directly.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());

    return ComplianceUtil.getStatusString(getStatus().intValue(), complianceRscBundle);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for StatusString attribute of type attribute
   */
  public void setStatusString(String value) {
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
    // This setter does not store the string. It maps the text back to a status code through the
    // same bundle and writes Status, so StatusString always reflects Status when read.
    setStatus(new oracle.jbo.domain.Number(ComplianceUtil.getStatusInt(value, complianceRscBundle)));
  }

  /**
   * Gets the application object for the Row.
   * @return String value
   */
  public String getTransferStatusString() {
    // ret starts as the empty string but is always overwritten by one of the branches below.
    String ret = "";
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
    // Without a TransferStatus code, whatever text is already stored in TransferStatusString is
    // returned as is.
    if (getTransferStatus() == null) {
      ret = (String) getAttributeInternal(TRANSFERSTATUSSTRING);
    } else {
      // With a code present, the text is recomputed on every read and written back into the
      // attribute. This overwrites any value set earlier through setTransferStatusString.
      ret = ComplianceUtil.getTransferStatusString(getTransferStatus().intValue(), complianceRscBundle);
      setTransferStatusString(ret);
    }
    return ret;
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for TransferStatusString attribute of type attribute
   */
  public void setTransferStatusString(String value) {
    setAttributeInternal(TRANSFERSTATUSSTRING, value);
  }

  /**
   * Gets the application object for the Row.
   * @return String value
   */
  public String getTargetType() {
    // The resolution order is TargetTypeVO, then TargetType, then Tt. Null and the empty string
    // both count as missing.
    String ret = (String)getAttributeInternal(TARGETTYPEVO);
    if (ret == null || ret.equals(""))
      ret = (String) getAttributeInternal(TARGETTYPE);
    if (ret == null || ret.equals(""))
      ret = getTt();
    // The result is cached in TargetTypeVO. Once that holds a non-empty value, later changes to
    // TargetType or Tt no longer affect what this getter returns. This write also happens on every
    // read, so reading the attribute marks it as set.
    setTargetTypeVO(ret);
    return ret;
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for TargetType attribute of type attribute
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the application object for the Row.
   * @return String value
   */
  public String getRootCsName() {
    // The resolution order is RootCsNameVO, then RootCsName, then the display name from
    // getCsDname. The last step may therefore return localized text.
    String ret = (String)getAttributeInternal(ROOTCSNAMEVO);
    if (ret == null || ret.equals(""))
      ret = (String) getAttributeInternal(ROOTCSNAME);
    if (ret == null || ret.equals(""))
      ret = getCsDname();
    // The resolved name is cached in RootCsNameVO. Later reads return it even if RootCsName,
    // CsDname or the session locale change.
    setRootCsNameVO(ret);
    return ret;
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for RootCsName attribute of type attribute
   */
  public void setRootCsName(String value) {
    setAttributeInternal(ROOTCSNAME, value);
  }

  /**
   * Gets the application object for the Row.
   * @return Number value
   */
  public oracle.jbo.domain.Number getRootCsVersion() {
    // The resolution order is RootCsVersionVO, then RootCsVersion, then Version. A null value
    // falls through to the next source.
    oracle.jbo.domain.Number ret = (oracle.jbo.domain.Number)getAttributeInternal(ROOTCSVERSIONVO);
    if (ret == null || ret.equals(""))
      ret = (oracle.jbo.domain.Number) getAttributeInternal(ROOTCSVERSION);
    if (ret == null || ret.equals(""))
      ret = getVersion();
    // The resolved version is cached in RootCsVersionVO, which is what later reads return first.
    // If all three sources are null, null is written and returned.
    setRootCsVersionVO(ret);
    return ret;
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for RootCsVersion attribute of type attribute
   */
  public void setRootCsVersion(oracle.jbo.domain.Number value) {
    setAttributeInternal(ROOTCSVERSION, value);
  }

  /**
   * Gets the application object for the Row.
   * @return String value
   */
  public String getRootCsAuthor() {
    // The resolution order is RootCsAuthorVO, then RootCsAuthor, then Author. Null and the empty
    // string both count as missing.
    String ret = (String)getAttributeInternal(ROOTCSAUTHORVO);
    if (ret == null || ret.equals(""))
      ret = (String) getAttributeInternal(ROOTCSAUTHOR);
    if (ret == null || ret.equals(""))
      ret = getAuthor();
    // The resolved author is cached in RootCsAuthorVO. Changes to RootCsAuthor or Author after the
    // first read are not picked up.
    setRootCsAuthorVO(ret);
    return ret;
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for RootCsAuthor attribute of type attribute
   */
  public void setRootCsAuthor(String value) {
    setAttributeInternal(ROOTCSAUTHOR, value);
  }

  /**
   * Gets the application object for the Row.
   * @return Raw value
   */
  public Raw getRootCsGuid() {
    return (Raw) getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for RootCsGuid attribute of type attribute
   */
  public void setRootCsGuid(Raw value) {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the application object for the Row.
   * @return Number value
   */
  public oracle.jbo.domain.Number getCritThreshold() {
    return (oracle.jbo.domain.Number) getAttributeInternal(CRITTHRESHOLD);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for CritThreshold attribute of type attribute
   */
  public void setCritThreshold(oracle.jbo.domain.Number value) {
    setAttributeInternal(CRITTHRESHOLD, value);
  }

  /**
   * Gets the application object for the Row.
   * @return Number value
   */
  public oracle.jbo.domain.Number getWarnThreshold() {
    return (oracle.jbo.domain.Number) getAttributeInternal(WARNTHRESHOLD);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for WarnThreshold attribute of type attribute
   */
  public void setWarnThreshold(oracle.jbo.domain.Number value) {
    setAttributeInternal(WARNTHRESHOLD, value);
  }

  /**
   * Gets the application object for the Row.
   * @return Number value
   */
  public oracle.jbo.domain.Number getTransferStatus() {
    return (oracle.jbo.domain.Number) getAttributeInternal(TRANSFERSTATUS);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for TransferStatus attribute of type attribute
   */
  public void setTransferStatus(oracle.jbo.domain.Number value) {
    setAttributeInternal(TRANSFERSTATUS, value);
  }

  /**
   * Gets the application object for the Row.
   * @return Number value
   */
  public oracle.jbo.domain.Number getCriticalEditVersion() {
    return (oracle.jbo.domain.Number) getAttributeInternal(CRITICALEDITVERSION);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for CriticalEditVersion attribute of type attribute
   */
  public void setCriticalEditVersion(oracle.jbo.domain.Number value) {
    setAttributeInternal(CRITICALEDITVERSION, value);
  }

  /**
   * Gets the application object for the Row.
   * @return Number value
   */
  public oracle.jbo.domain.Number getEditVersion() {
    return (oracle.jbo.domain.Number) getAttributeInternal(EDITVERSION);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for EditVersion attribute of type attribute
   */
  public void setEditVersion(oracle.jbo.domain.Number value) {
    setAttributeInternal(EDITVERSION, value);
  }

  /**
   * Gets the application object for the Row.
   * @return Timestamp value
   */
  public Timestamp getCreationTs() {
    return (Timestamp) getAttributeInternal(CREATIONTS);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for CreationTs attribute of type attribute
   */
  public void setCreationTs(Timestamp value) {
    setAttributeInternal(CREATIONTS, value);
  }

  /**
   * Gets the application object for the Row.
   * @return String value
   */
  public String getCsDnameNlsid() {
    return (String) getAttributeInternal(CSDNAMENLSID);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for CsDnameNlsid attribute of type attribute
   */
  public void setCsDnameNlsid(String value) {
    setAttributeInternal(CSDNAMENLSID, value);
  }

  /**
   * Gets the application object for the Row.
   * @return String value
   */
  public String getTargetTypeVO() {
    return (String) getAttributeInternal(TARGETTYPEVO);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for TargetTypeVO attribute of type attribute
   */
  public void setTargetTypeVO(String value) {
    setAttributeInternal(TARGETTYPEVO, value);
  }

  /**
   * Gets the application object for the Row.
   * @return String value
   */
  public String getRootCsNameVO() {
    return (String) getAttributeInternal(ROOTCSNAMEVO);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for RootCsNameVO attribute of type attribute
   */
  public void setRootCsNameVO(String value) {
    setAttributeInternal(ROOTCSNAMEVO, value);
  }

  /**
   * Gets the application object for the Row.
   * @return String value
   */
  public String getRootCsAuthorVO() {
    return (String) getAttributeInternal(ROOTCSAUTHORVO);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for RootCsAuthorVO attribute of type attribute
   */
  public void setRootCsAuthorVO(String value) {
    setAttributeInternal(ROOTCSAUTHORVO, value);
  }

  /**
   * Gets the application object for the Row.
   * @return Number value
   */
  public oracle.jbo.domain.Number getRootCsVersionVO() {
    return (oracle.jbo.domain.Number) getAttributeInternal(ROOTCSVERSIONVO);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for RootCsVersionVO attribute of type attribute
   */
  public void setRootCsVersionVO(oracle.jbo.domain.Number value) {
    setAttributeInternal(ROOTCSVERSIONVO, value);
  }

  /**
   * Gets the application object for the Row.
   * @return Number value
   */
  public oracle.jbo.domain.Number getEmComplianceUtilGetTransferStatusRootCsGuidRootTargetGuid() {
    return (oracle.jbo.domain.Number) getAttributeInternal(EMCOMPLIANCEUTILGETTRANSFERSTATUSROOTCSGUIDROOTTARGETGUID);
  }

  /**
   * Sets the application object for the Row.
   * @param value - Value for EmComplianceUtilGetTransferStatusRootCsGuidRootTargetGuid attribute of type attribute
   */
  public void setEmComplianceUtilGetTransferStatusRootCsGuidRootTargetGuid(oracle.jbo.domain.Number value) {
    setAttributeInternal(EMCOMPLIANCEUTILGETTRANSFERSTATUSROOTCSGUIDROOTTARGETGUID, value);
  }

  /**
   * getAttrInvokeAccessor: dispatches to the typed getter of the attribute.
   * @param index Attribute index
   * @param attrDef Attribute Definition
   */
  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
    throws Exception {

    // Indexes inside this row's range go through the enum, so generic attribute reads reach the
    // typed getters above. This includes those with fallback, caching and localization, such as
    // getCsDname and getTargetType.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The array slot is the index minus firstIndex. With firstIndex 0, index 7 selects CsDname.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }

    // Indexes outside the range, such as negative values or values of count() and above, are left
    // to the base class.
    return super.getAttrInvokeAccessor(index, attrDef);

  }

  /**
   * setAttrInvokeAccessor: dispatches to the typed setter of the attribute.
   * @param index Attribute index
   * @param value - Value for the attribute to set
   * @param attrDef - Attribute Definition
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
    throws Exception {

    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Generic writes reach the typed setters. A write to StatusString therefore changes Status
      // rather than storing text.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // The return keeps a handled write from also reaching the base class.
      return;
    }

    // Only indexes outside this row's range reach the base class setter.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
