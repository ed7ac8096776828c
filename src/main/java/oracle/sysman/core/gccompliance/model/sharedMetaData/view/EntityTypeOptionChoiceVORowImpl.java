package oracle.sysman.core.gccompliance.model.sharedMetaData.view;

import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for a view over a single entity, which is read back as entity slot 0; attribute
 * indexes come from the enum ordinals.
 */
public class EntityTypeOptionChoiceVORowImpl extends EMViewRowImpl 
{

  // -----------------------------------------------------------
  // Constants for each attribute's position for use in the internal
  // getAttrInvokeAccessor() and setAttrInvokeAccessor() generated
  // by generic attribute accessor mechanism
  // -----------------------------------------------------------
    public static final int ETOCETOID = AttributesEnum.EtocEtoId.index();
  /**
   * Derived from enum ordinals; reordering the enum renumbers these indexes.
   */
  public static final int ETOCINAME = AttributesEnum.EtocIname.index();
  public static final int ETOCDNAME = AttributesEnum.EtocDname.index();
  public static final int ETOCDNAMENLSID = AttributesEnum.EtocDnameNlsid.index();
  public static final int ETOCAUTHOR = AttributesEnum.EtocAuthor.index();
  public static final int ETOCDISPLAYORDER = AttributesEnum.EtocDisplayOrder.index();

  /**
   * This is the default constructor.
   */
  public EntityTypeOptionChoiceVORowImpl() {
  }

  /**
   * Gets EntityTypeOptionChoiceEO entity object.
   * @return the EntityTypeOptionChoiceEO
   */
  public EMEntityImpl getEntityTypeOptionChoiceEO() {
    // The only entity usage of this view, at slot 0.
    return (EMEntityImpl)getEntity(0);
  }


  /**
   * Gets the attribute value for ETOC_ETO_ID, using the alias name EtocEtoId.
   * @return the ETOC_ETO_ID
   */
  public oracle.jbo.domain.Number getEtocEtoId() {
    // A framework Number, which can be null when the column is empty.
    return (oracle.jbo.domain.Number) getAttributeInternal(ETOCETOID);
  }

  /**
   * Sets <code>value</code> as the attribute value for ETOC_ETO_ID.
   * @param value value to set the ETOC_ETO_ID
   */
  public void setEtocEtoId(oracle.jbo.domain.Number value) {
    setAttributeInternal(ETOCETOID, value);
  }

  /**
   * Gets the attribute value for ETOC_INAME, using the alias name EtocIname.
   * @return the ETOC_INAME
   */
  public String getEtocIname() {
    return (String) getAttributeInternal(ETOCINAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for ETOC_INAME.
   * @param value value to set the ETOC_INAME
   */
  public void setEtocIname(String value) {
    setAttributeInternal(ETOCINAME, value);
  }

  /**
   * Gets the attribute value for ETOC_DNAME, using the alias name EtocDname.
   * @return the ETOC_DNAME
   */
  public String getEtocDname() {
    String nlsvalue;
      // The bundle is resolved per call for the current session's locale, which requires the row
      // to belong to a live application module.
      ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", this.getApplicationModule().getSession().getLocale());

      // A translation found for the NLS id takes priority over the stored display name.
      nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle, getEtocDnameNlsid());
      // With no translation, the raw stored value is returned and may be null.
      if (nlsvalue == null) {
        nlsvalue = (String) getAttributeInternal(ETOCDNAME);
      }
      return nlsvalue;
  }

  /**
   * Sets <code>value</code> as the attribute value for ETOC_DNAME.
   * @param value value to set the ETOC_DNAME
   */
  public void setEtocDname(String value) {
    setAttributeInternal(ETOCDNAME, value);
  }

  /**
   * Gets the attribute value for ETOC_DNAME_NLSID, using the alias name EtocDnameNlsid.
   * @return the ETOC_DNAME_NLSID
   */
  public String getEtocDnameNlsid() {
    return (String) getAttributeInternal(ETOCDNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for ETOC_DNAME_NLSID.
   * @param value value to set the ETOC_DNAME_NLSID
   */
  public void setEtocDnameNlsid(String value) {
    setAttributeInternal(ETOCDNAMENLSID, value);
  }

  /**
   * Gets the attribute value for ETOC_AUTHOR, using the alias name EtocAuthor.
   * @return the ETOC_AUTHOR
   */
  public String getEtocAuthor() {
    return (String) getAttributeInternal(ETOCAUTHOR);
  }

  /**
   * Sets <code>value</code> as the attribute value for ETOC_AUTHOR.
   * @param value value to set the ETOC_AUTHOR
   */
  public void setEtocAuthor(String value) {
    setAttributeInternal(ETOCAUTHOR, value);
  }

  /**
   * Gets the attribute value for ETOC_DISPLAY_ORDER, using the alias name EtocDisplayOrder.
   * @return the ETOC_DISPLAY_ORDER
   */
  public oracle.jbo.domain.Number getEtocDisplayOrder() {
    return (oracle.jbo.domain.Number) getAttributeInternal(ETOCDISPLAYORDER);
  }

  /**
   * Sets <code>value</code> as the attribute value for ETOC_DISPLAY_ORDER.
   * @param value value to set the ETOC_DISPLAY_ORDER
   */
  public void setEtocDisplayOrder(oracle.jbo.domain.Number value) {
    setAttributeInternal(ETOCDISPLAYORDER, value);
  }

  /**
   * getAttrInvokeAccessor: dispatches to the matching AttributesEnum getter.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
			  AttributeDefImpl attrDef) throws Exception {
    // Indexes from firstIndex up to, but not including, count map onto enum constants; all others
    // fall through to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // With firstIndex at 0, index 2 selects EtocDname, which returns translated text.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);      
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the matching AttributesEnum setter.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
				    AttributeDefImpl attrDef) throws Exception {
    // Same bounds as the getter, so reads and writes route alike.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
        // A value of the wrong Java type fails in the constant's cast.
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Skips the superclass so the value is written only once.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Enum Object that represents all the attributes
   * in this view row.
  */
  public static enum AttributesEnum {
        /**
         * The declaration order fixes the indexes, so new constants must be appended.
         */
        EtocEtoId
          {
              /**
               * Gets the attribute value for ETOC_ETO_ID using the alias name EtocEtoId
               * @return the ETOC_ETO_ID
             */
              public Object get(EntityTypeOptionChoiceVORowImpl obj) {
                  return obj.getEtocEtoId();
              }

              /**
               * Sets <code>value</code> as attribute value for ETOC_ETO_ID using the alias name EtocEtoId
               */
              public void put(EntityTypeOptionChoiceVORowImpl obj, Object value) {
                  obj.setEtocEtoId((oracle.jbo.domain.Number)value);
              }
          }
,
    EtocIname
          {
              /**
               * Gets the attribute value for ETOC_INAME using the alias name EtocIname
               * @return the ETOC_INAME
             */
              public Object get(EntityTypeOptionChoiceVORowImpl obj) {
                  return obj.getEtocIname();
              }

              /**
               * Sets <code>value</code> as attribute value for ETOC_INAME using the alias name EtocIname
               */
              public void put(EntityTypeOptionChoiceVORowImpl obj, Object value) {
                  obj.setEtocIname((String)value);
              }
          }
,
    EtocDname
          {
              /**
               * Gets the attribute value for ETOC_DNAME using the alias name EtocDname
               * @return the ETOC_DNAME
             */
              public Object get(EntityTypeOptionChoiceVORowImpl obj) {
                  return obj.getEtocDname();
              }

              /**
               * Sets <code>value</code> as attribute value for ETOC_DNAME using the alias name EtocDname
               */
              public void put(EntityTypeOptionChoiceVORowImpl obj, Object value) {
                  obj.setEtocDname((String)value);
              }
          }
,
    EtocDnameNlsid
          {
              /**
               * Gets the attribute value for ETOC_DNAME_NLSID using the alias name EtocDnameNlsid
               * @return the ETOC_DNAME_NLSID
             */
              public Object get(EntityTypeOptionChoiceVORowImpl obj) {
                  return obj.getEtocDnameNlsid();
              }

              /**
               * Sets <code>value</code> as attribute value for ETOC_DNAME_NLSID using the alias name EtocDnameNlsid
               */
              public void put(EntityTypeOptionChoiceVORowImpl obj, Object value) {
                  obj.setEtocDnameNlsid((String)value);
              }
          }
,
    EtocAuthor
          {
              /**
               * Gets the attribute value for ETOC_AUTHOR using the alias name EtocAuthor
               * @return the ETOC_AUTHOR
             */
              public Object get(EntityTypeOptionChoiceVORowImpl obj) {
                  return obj.getEtocAuthor();
              }

              /**
               * Sets <code>value</code> as attribute value for ETOC_AUTHOR using the alias name EtocAuthor
               */
              public void put(EntityTypeOptionChoiceVORowImpl obj, Object value) {
                  obj.setEtocAuthor((String)value);
              }
          }
,
    EtocDisplayOrder
          {
              /**
               * Gets the attribute value for ETOC_DISPLAY_ORDER using the alias name EtocDisplayOrder
               * @return the ETOC_DISPLAY_ORDER
             */
              public Object get(EntityTypeOptionChoiceVORowImpl obj) {
                  return obj.getEtocDisplayOrder();
              }

              /**
               * Sets <code>value</code> as attribute value for ETOC_DISPLAY_ORDER using the alias name EtocDisplayOrder
               */
              public void put(EntityTypeOptionChoiceVORowImpl obj, Object value) {
                  obj.setEtocDisplayOrder((oracle.jbo.domain.Number)value);
              }
          }
;

    public abstract Object get(EntityTypeOptionChoiceVORowImpl object);
    public abstract void put(EntityTypeOptionChoiceVORowImpl object, Object value);

    public int index() {
        // The index equals the ordinal; EtocEtoId is 0 and EtocDisplayOrder is 5.
        return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return 0;
    }

    public static int count() {
      // Six constants give a count of 6, the exclusive upper bound.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;      
    }

    public static AttributesEnum[] staticValues() {
      // Caches values() so the array is not rebuilt on every dispatch; a race only stores an equal
      // array.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;;
  }
}
