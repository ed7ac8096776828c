package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row of a composite compliance-standard hierarchy; CsName is shown as a localized path, and
 * StatusString maps the numeric STATUS to and from display text.
 */
public class CompositeCSRowVORowImpl extends EMViewRowImpl {
  /**
   * Declaration order fixes each attribute's index: index() is firstIndex plus ordinal, so
   * reordering or inserting constants shifts every index constant below.
   */
  public enum AttributesEnum {
    CsName {
      public Object get(CompositeCSRowVORowImpl object) {
        return object.getCsName();
      }

      public void put(CompositeCSRowVORowImpl object, Object value) {
        object.setCsName((String) value);
      }
    },
    CsNameNlsid {
      public Object get(CompositeCSRowVORowImpl object) {
        return object.getCsNameNlsid();
      }

      public void put(CompositeCSRowVORowImpl object, Object value) {
        object.setCsNameNlsid((String) value);
      }
    },
    Level {
      public Object get(CompositeCSRowVORowImpl object) {
        return object.getLevel();
      }

      public void put(CompositeCSRowVORowImpl object, Object value) {
        object.setLevel((oracle.jbo.domain.Number) value);
      }
    },
    RootCsGuid {
      public Object get(CompositeCSRowVORowImpl object) {
        return object.getRootCsGuid();
      }

      public void put(CompositeCSRowVORowImpl object, Object value) {
        object.setRootCsGuid((Raw) value);
      }
    },
    ChildRqsGuid {
      public Object get(CompositeCSRowVORowImpl object) {
        return object.getChildRqsGuid();
      }

      public void put(CompositeCSRowVORowImpl object, Object value) {
        object.setChildRqsGuid((Raw) value);
      }
    },
    ChildGuid {
      public Object get(CompositeCSRowVORowImpl object) {
        return object.getChildGuid();
      }

      public void put(CompositeCSRowVORowImpl object, Object value) {
        object.setChildGuid((Raw) value);
      }
    },
    TargetType {
      public Object get(CompositeCSRowVORowImpl object) {
        return object.getTargetType();
      }

      public void put(CompositeCSRowVORowImpl object, Object value) {
        object.setTargetType((String) value);
      }
    },
    Status {
      public Object get(CompositeCSRowVORowImpl object) {
        return object.getStatus();
      }

      public void put(CompositeCSRowVORowImpl object, Object value) {
        object.setStatus((String) value);
      }
    },
    Customized {
      public Object get(CompositeCSRowVORowImpl object) {
        return object.getCustomized();
      }

      public void put(CompositeCSRowVORowImpl object, Object value) {
        object.setCustomized((oracle.jbo.domain.Number) value);
      }
    },
    TargetName {
      public Object get(CompositeCSRowVORowImpl object) {
        return object.getTargetName();
      }

      public void put(CompositeCSRowVORowImpl object, Object value) {
        object.setTargetName((String) value);
      }
    },
    RootTargetGuid {
      public Object get(CompositeCSRowVORowImpl object) {
        return object.getRootTargetGuid();
      }

      public void put(CompositeCSRowVORowImpl object, Object value) {
        object.setRootTargetGuid((Raw) value);
      }
    },
    Label {
      public Object get(CompositeCSRowVORowImpl object) {
        return object.getLabel();
      }

      public void put(CompositeCSRowVORowImpl object, Object value) {
        object.setLabel((String) value);
      }
    },
    StatusString {
      public Object get(CompositeCSRowVORowImpl object) {
        return object.getStatusString();
      }

      public void put(CompositeCSRowVORowImpl object, Object value) {
        object.setStatusString((String) value);
      }
    },
    CompositeTargetRow {
      public Object get(CompositeCSRowVORowImpl object) {
        return object.getCompositeTargetRow();
      }

      // CompositeTargetRow and AssocTree have no setter, so values go straight into attribute
      // storage by index.
      public void put(CompositeCSRowVORowImpl object, Object value) {
        object.setAttributeInternal(index(), value);
      }
    },
    AssocTree {
      public Object get(CompositeCSRowVORowImpl object) {
        return object.getAssocTree();
      }

      public void put(CompositeCSRowVORowImpl object, Object value) {
        object.setAttributeInternal(index(), value);
      }
    };

    /**
     * Cached lazily because values() returns a new array on every call; the getter and setter
     * dispatch read it on every attribute access.
     */
    private static AttributesEnum[] vals = null;;
    /**
     * Zero means this row has no inherited attributes ahead of these, so CsName has index 0 and
     * AssocTree has index 14.
     */
    private static int firstIndex = 0;

    public int index() {
      return firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // Exclusive upper bound on the indexes owned here; with firstIndex 0 and 15 constants it is
      // 15.
      return firstIndex() + staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    public abstract  Object get(CompositeCSRowVORowImpl object);
    public abstract  void put(CompositeCSRowVORowImpl object, Object value);
  }

  private ResourceBundle complianceRscBundle = null;
  private static Logger logger = Logger.getLogger(CompositeCSRowVORowImpl.class);


  /**
   * Gets the attribute value for CSNAME using the alias name CsName.
   * @return the value of CSNAME
   */
  public String getCsName() {
    // Stays empty unless the NLS id path is present, so the raw CSNAME value is returned as the
    // fallback.
    String nlsValue = "";
    // The bundle is reloaded on every call so the text follows the current session locale.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",getApplicationModule().getSession().getLocale());
    if (this.getCsNameNlsid() != null) {
      String[] nlsValues = null;
      // CSNAMENLSID and CSNAME are parallel paths joined by "->"; segment i of one belongs with
      // segment i of the other, and the loop assumes CSNAME has at least as many segments.
      nlsValues = this.getCsNameNlsid().split("->", -1);
      String[] values = ((String) getAttributeInternal(CSNAME)).split("->");
      for (int i = 0; i < nlsValues.length; i++) {
        String nls = null;
        // An empty segment, as between two "->" in a row, has no message key, so the stored name
        // for that level is used.
        if (!"".equals(nlsValues[i])) {
          try {
            nls = complianceRscBundle.getString(nlsValues[i]);
          } catch (MissingResourceException e) {
            // the nlsid does not have a defined nls message
            // fall back to the stored name
            nls = values[i];
            // Logged per missing segment, with the whole id path for context; rendering continues
            // using the stored name.
            logger.severe("MissingResourceException for NLSID : " + this.getCsNameNlsid(), new Object[0]);
          }
        } else {
          // empty nlsid key: use the stored name
          nls = values[i];
        }
        // Example: ids "A->B" with names "Root->Child", where only A resolves to "Raiz", build
        // "Raiz->Child->" before the trailing separator is trimmed.
        nlsValue += nls + "->";
      }
      int length = nlsValue.length();
      // Removes the separator appended after the last segment; the length check keeps a bare "->"
      // from being cut down to an empty string.
      if (length > 2 && nlsValue.endsWith("->")) {
        nlsValue = nlsValue.substring(0, length - 2);
      }
    }
    // An empty result, from no id path or from segments that all resolve to empty text, falls back
    // to the stored CSNAME.
    if (nlsValue != null && !"".equals(nlsValue)) {
      return nlsValue;
    }
    return (String) getAttributeInternal(CSNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for CSNAME using the alias name CsName.
   * @param value value to set the CSNAME
   */
  public void setCsName(String value) {
    setAttributeInternal(CSNAME, value);
  }
  /**
   * Gets the attribute value for CSNAMENLSID using the alias name CsNameNlsid.
   * @return the value of CSNAMENLSID
   */
  public String getCsNameNlsid() {
    return (String) getAttributeInternal(CSNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for CSNAMENLSID using the alias name CsNameNlsid.
   * @param value value to set the CSNAMENLSID
   */
  public void setCsNameNlsid(String value) {
    setAttributeInternal(CSNAMENLSID, value);
  }


  /**
   * Gets the attribute value for LEVEL using the alias name Level.
   * @return the value of LEVEL
   */
  public oracle.jbo.domain.Number getLevel() {
    return (oracle.jbo.domain.Number) getAttributeInternal(LEVEL);
  }

  /**
   * Sets <code>value</code> as the attribute value for LEVEL using the alias name Level.
   * @param value value to set the LEVEL
   */
  public void setLevel(oracle.jbo.domain.Number value) {
    setAttributeInternal(LEVEL, value);
  }

  /**
   * Gets the attribute value for ROOTCSGUID using the alias name RootCsGuid.
   * @return the value of ROOTCSGUID
   */
  public Raw getRootCsGuid() {
    return (Raw) getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for ROOTCSGUID using the alias name RootCsGuid.
   * @param value value to set the ROOTCSGUID
   */
  public void setRootCsGuid(Raw value) {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value for CHILDRQSGUID using the alias name ChildRqsGuid.
   * @return the value of CHILDRQSGUID
   */
  public Raw getChildRqsGuid() {
    return (Raw) getAttributeInternal(CHILDRQSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for CHILDRQSGUID using the alias name ChildRqsGuid.
   * @param value value to set the CHILDRQSGUID
   */
  public void setChildRqsGuid(Raw value) {
    setAttributeInternal(CHILDRQSGUID, value);
  }

  /**
   * Gets the attribute value for CHILDGUID using the alias name ChildGuid.
   * @return the value of CHILDGUID
   */
  public Raw getChildGuid() {
    return (Raw) getAttributeInternal(CHILDGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for CHILDGUID using the alias name ChildGuid.
   * @param value value to set the CHILDGUID
   */
  public void setChildGuid(Raw value) {
    setAttributeInternal(CHILDGUID, value);
  }

  /**
   * Gets the attribute value for TARGETTYPE using the alias name TargetType.
   * @return the value of TARGETTYPE
   */
  public String getTargetType() {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for TARGETTYPE using the alias name TargetType.
   * @param value value to set the TARGETTYPE
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for STATUS using the alias name Status.
   * @return the value of STATUS
   */
  public String getStatus() {
    return (String) getAttributeInternal(STATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for STATUS using the alias name Status.
   * @param value value to set the STATUS
   */
  public void setStatus(String value) {
    setAttributeInternal(STATUS, value);
  }


  /**
   * Gets the attribute value for CUSTOMIZED using the alias name Customized.
   * @return the value of CUSTOMIZED
   */
  public oracle.jbo.domain.Number getCustomized() {
    return (oracle.jbo.domain.Number) getAttributeInternal(CUSTOMIZED);
  }

  /**
   * Sets <code>value</code> as the attribute value for CUSTOMIZED using the alias name Customized.
   * @param value value to set the CUSTOMIZED
   */
  public void setCustomized(oracle.jbo.domain.Number value) {
    setAttributeInternal(CUSTOMIZED, value);
  }

  /**
   * Gets the attribute value for TARGETNAME using the alias name TargetName.
   * @return the value of TARGETNAME
   */
  public String getTargetName() {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for TARGETNAME using the alias name TargetName.
   * @param value value to set the TARGETNAME
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for ROOTTARGETGUID using the alias name RootTargetGuid.
   * @return the value of ROOTTARGETGUID
   */
  public Raw getRootTargetGuid() {
    return (Raw) getAttributeInternal(ROOTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for ROOTTARGETGUID using the alias name RootTargetGuid.
   * @param value value to set the ROOTTARGETGUID
   */
  public void setRootTargetGuid(Raw value) {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**
   * Gets the attribute value for LABEL using the alias name Label.
   * @return the value of LABEL
   */
  public String getLabel() {
    return (String) getAttributeInternal(LABEL);
  }

  /**
   * Sets <code>value</code> as the attribute value for LABEL using the alias name Label.
   * @param value value to set the LABEL
   */
  public void setLabel(String value) {
    setAttributeInternal(LABEL, value);
  }

  /**
   * Gets the localized status text for STATUSSTRING using the alias name StatusString.
   * @return the value of STATUSSTRING
   */
  public String getStatusString() {

    // Uses the model message bundle rather than the proxy bundle that CsName uses, loaded for the
    // session locale.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",getApplicationModule().getSession().getLocale());
     
    if (getStatus() == null) {
      return "";
    } else {
      // STATUS holds an integer as text; a non-numeric value throws NumberFormatException here.
      return ComplianceUtil.getStatusString(Integer.parseInt(getStatus()), complianceRscBundle);
    }
  }

  /**
   * Sets STATUS from the status text <code>value</code> using the alias name StatusString.
   * @param value value to set the STATUSSTRING
   */
  public void setStatusString(String value) {
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",getApplicationModule().getSession().getLocale());
    // Stored as the decimal text of the integer so that getStatusString can parse it back with
    // Integer.parseInt.
    setStatus("" + ComplianceUtil.getStatusInt(value,complianceRscBundle));
  }

  /**
   * Gets the associated <code>RowIterator</code> for compositeTargetRow.
   */
  public RowIterator getCompositeTargetRow() {
    // View link accessor; it returns the rows linked to this one, not a stored column value.
    return (RowIterator) getAttributeInternal(COMPOSITETARGETROW);
  }
  /**
   * Gets the associated <code>RowIterator</code> for assocTree.
   */
  public RowIterator getAssocTree() {
    return (RowIterator) getAttributeInternal(ASSOCTREE);
  }


  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes in this row's range dispatch through the enum to the typed accessors, so any custom
    // logic in them, such as CsName localization, is applied; other indexes go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index -
              AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Same range test as the getter; put calls the typed setter, and setStatusString therefore
    // updates STATUS.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index -
              AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * These constants are computed from enum order when the class loads; they must stay in step with
   * the attribute order the framework defines for this view.
   */
  public static final int CSNAME = AttributesEnum.CsName.index();
  public static final int CSNAMENLSID = AttributesEnum.CsNameNlsid.index();
  public static final int LEVEL = AttributesEnum.Level.index();
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int CHILDRQSGUID = AttributesEnum.ChildRqsGuid.index();
  public static final int CHILDGUID = AttributesEnum.ChildGuid.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int CUSTOMIZED = AttributesEnum.Customized.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int LABEL = AttributesEnum.Label.index();
  public static final int STATUSSTRING = AttributesEnum.StatusString.index();
  public static final int COMPOSITETARGETROW =
    AttributesEnum.CompositeTargetRow.index();
  public static final int ASSOCTREE = AttributesEnum.AssocTree.index();
}
