package oracle.sysman.emSDK.core.me.model.entity;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Entity row for an association type, keyed by AssocType; its display-name attributes are computed
 * from an NLS id and a resource bundle rather than stored text.
 */
public class AssocTypeEOImpl extends EMEntityImpl
{
  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum
  {
    AssocType {
      @Override
      public Object get(AssocTypeEOImpl obj)
      {
        return obj.getAssocType();
      }

      @Override
      public void put(AssocTypeEOImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    AssocTypeNlsid {
      @Override
      public Object get(AssocTypeEOImpl obj)
      {
        return obj.getAssocTypeNlsid();
      }

      @Override
      public void put(AssocTypeEOImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    AssocTypeDisplayName {
      @Override
      public Object get(AssocTypeEOImpl obj)
      {
        return obj.getAssocTypeDisplayName();
      }

      @Override
      public void put(AssocTypeEOImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    InverseType {
      @Override
      public Object get(AssocTypeEOImpl obj)
      {
        return obj.getInverseType();
      }

      @Override
      public void put(AssocTypeEOImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    InverseTypeNlsid {
      @Override
      public Object get(AssocTypeEOImpl obj)
      {
        return obj.getInverseTypeNlsid();
      }

      @Override
      public void put(AssocTypeEOImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    InverseTypeDisplayName {
      @Override
      public Object get(AssocTypeEOImpl obj)
      {
        return obj.getInverseTypeDisplayName();
      }

      // Unlike the other attributes, this setter goes through the public setter instead of writing
      // the slot directly; the getter ignores the slot and recomputes the translation.
      @Override
      public void put(AssocTypeEOImpl obj, Object value)
      {
       obj.setInverseTypeDisplayName((String)value);
      }
    }
    ,
    ResourceBundle {
      @Override
      public Object get(AssocTypeEOImpl obj)
      {
        return obj.getResourceBundle();
      }

      @Override
      public void put(AssocTypeEOImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    IsAbstract {
      @Override
      public Object get(AssocTypeEOImpl obj)
      {
        return obj.getIsAbstract();
      }

      @Override
      public void put(AssocTypeEOImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    EcmCompare {
      @Override
      public Object get(AssocTypeEOImpl obj)
      {
        return obj.getEcmCompare();
      }

      @Override
      public void put(AssocTypeEOImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    EcmHistory {
      @Override
      public Object get(AssocTypeEOImpl obj)
      {
        return obj.getEcmHistory();
      }

      @Override
      public void put(AssocTypeEOImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    UiDisplay {
      @Override
      public Object get(AssocTypeEOImpl obj)
      {
        return obj.getUiDisplay();
      }

      @Override
      public void put(AssocTypeEOImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    AssocAllowedPair {
      @Override
      public Object get(AssocTypeEOImpl obj)
      {
        return obj.getAssocAllowedPair();
      }

      @Override
      public void put(AssocTypeEOImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    /**
     * Twelve constants, so count() is 12 and valid indexes run 0 to 11.
     */
    ;

    public abstract Object get(AssocTypeEOImpl object);
    public abstract void put(AssocTypeEOImpl object, Object value);

    /**
     * For example, InverseType has ordinal 3, so with firstIndex() of 0 its index is 3.
     */
    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    /**
     * @return the first index in EO attribute list.
     */
    public static int firstIndex()
    {
      return 0;
    }

    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * Cached copy of values() so each lookup avoids cloning a new array; it is filled lazily
     * without locking, and concurrent callers may each build one, which yields equal arrays.
     */
    private static AttributesEnum[] vals = null;
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * These constants are fixed at class initialization from the enum order, so they stay in step
   * with AttributesEnum only as long as that order does.
   */
  public static final int ASSOCTYPE = AttributesEnum.AssocType.index();
  public static final int ASSOCTYPENLSID = AttributesEnum.AssocTypeNlsid.index();
  public static final int ASSOCTYPEDISPLAYNAME = AttributesEnum.AssocTypeDisplayName.index();
  public static final int INVERSETYPE = AttributesEnum.InverseType.index();
  public static final int INVERSETYPENLSID = AttributesEnum.InverseTypeNlsid.index();
  public static final int INVERSETYPEDISPLAYNAME = AttributesEnum.InverseTypeDisplayName.index();
  public static final int RESOURCEBUNDLE = AttributesEnum.ResourceBundle.index();
  public static final int ISABSTRACT = AttributesEnum.IsAbstract.index();
  public static final int ECMCOMPARE = AttributesEnum.EcmCompare.index();
  public static final int ECMHISTORY = AttributesEnum.EcmHistory.index();
  public static final int UIDISPLAY = AttributesEnum.UiDisplay.index();
  public static final int ASSOCALLOWEDPAIR = AttributesEnum.AssocAllowedPair.index();

  private static EMEntityDefImpl mDefinitionObject;

  /**
   * This is the default constructor.
   */
  public AssocTypeEOImpl()
  {
  }

  /**
   * Looks up the definition by its full name once and caches it; synchronized so only one lookup
   * result is stored when several threads call it first.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    if (mDefinitionObject == null)
    {
      mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.emSDK.core.me.model.entity.AssocTypeEO");
    }
    return (EntityDefImpl) mDefinitionObject;
  }

  /**
   * Gets the attribute value for the String using the alias name AssocType.
   * @return the value of the attribute
   */
  public String getAssocType()
  {
    return (String) getAttributeInternal(ASSOCTYPE);
  }

  /**
   * Gets the attribute value for the String using the alias name AssocTypeNlsid.
   * @return the value of the attribute
   */
  public String getAssocTypeNlsid()
  {
    return (String) getAttributeInternal(ASSOCTYPENLSID);
  }

  /**
   * Resolves nlsId in the bundle for the client locale, falling back to the JVM default locale
   * when no client locale is set. A null nlsId or bundleName, or a missing bundle or key, returns
   * defaultStr.
   */
  private static String translate(String nlsId, String bundleName, String defaultStr)
  {
    Locale locale = NLSUtil.getClientLocale();
    if (locale == null)
      locale = Locale.getDefault();
    if (nlsId == null || bundleName == null)
      return defaultStr;

    try {
      ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale);
      return bundle.getString(nlsId);
    }
    catch (MissingResourceException e) {
      return defaultStr;
    }
  }

  /**
   * Gets the attribute value for the AssocTypeDisplayName, using the alias name AssocTypeDisplayName.
   * @return the value of the attribute
   */
  public String getAssocTypeDisplayName()
  {
    // The display name is never read from the stored attribute; it is rebuilt on every call, and
    // the raw AssocType is shown when no translation is found.
    String nlsId = getAssocTypeNlsid();
    String bundleName = getResourceBundle();

    return translate(nlsId, bundleName, getAssocType());
  }

  /**
   * Gets the attribute value for the String using the alias name InverseType.
   * @return the value of the attribute
   */
  public String getInverseType()
  {
    return (String) getAttributeInternal(INVERSETYPE);
  }

  /**
   * Gets the attribute value for the String using the alias name InverseTypeNlsid.
   * @return the value of the attribute
   */
  public String getInverseTypeNlsid()
  {
    return (String) getAttributeInternal(INVERSETYPENLSID);
  }

  /**
   * Gets the attribute value for the InverseTypeDisplayName, using the alias name InverseTypeDisplayName.
   * @return the value of the attribute
   */
  public String getInverseTypeDisplayName()
  {
    // Same lookup as the forward name but using the inverse NLS id, falling back to the raw
    // InverseType.
    String nlsId = getInverseTypeNlsid();
    String bundleName = getResourceBundle();

    return translate(nlsId, bundleName, getInverseType());
  }

  /**
   * Sets the attribute value for the InverseTypeDisplayName, using the alias name InverseTypeDisplayName.
   * @param value value to set
   */
  public void setInverseTypeDisplayName(String value)
  {
    setAttributeInternal(INVERSETYPEDISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for the String using the alias name ResourceBundle.
   * @return the value of the attribute
   */
  public String getResourceBundle()
  {
    return (String) getAttributeInternal(RESOURCEBUNDLE);
  }

  /**
   * Gets the attribute value for the oracle.jbo.domain.Number using the alias name IsAbstract.
   * @return the value of the attribute
   */
  public oracle.jbo.domain.Number getIsAbstract()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(ISABSTRACT);
  }

  /**
   * Gets the attribute value for the oracle.jbo.domain.Number using the alias name EcmCompare.
   * @return the value of the attribute
   */
  public oracle.jbo.domain.Number getEcmCompare()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(ECMCOMPARE);
  }

  /**
   * Gets the attribute value for the oracle.jbo.domain.Number using the alias name EcmHistory.
   * @return the value of the attribute
   */
  public oracle.jbo.domain.Number getEcmHistory()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(ECMHISTORY);
  }

  /**
   * Gets the attribute value for the oracle.jbo.domain.Number using the alias name UiDisplay.
   * @return the value of the attribute
   */
  public oracle.jbo.domain.Number getUiDisplay()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(UIDISPLAY);
  }

  /**
   * @param index index of the attribute. For better performance, use an appropriate integer constant with
   * this method instead of the String name.
   * @param attrDef the AttributeDefImpl object
   * @return the value of the attribute
   */
  protected Object getAttrInvokeAccessor(int index, oracle.jbo.server.AttributeDefImpl attrDef) throws Exception
  {
    // Indexes within this enum's range go through its accessors so computed attributes such as the
    // display names are evaluated; anything else is left to the superclass.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index index of the attribute. For better performance, use an appropriate integer constant with
   * this method instead of the String name.
   * @param value the value to assign to the attribute
   * @param attrDef the AttributeDefImpl object
   */
  protected void setAttrInvokeAccessor(int index, Object value, oracle.jbo.server.AttributeDefImpl attrDef) throws Exception
  {
    // Writes in range are routed through the matching enum constant's put; out-of-range indexes go
    // to the superclass.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
    }
    else
    {
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  }

  /**
   * Gets the associated <code>RowIterator</code> AssocAllowedPair.
   */
  public RowIterator getAssocAllowedPair()
  {
    return (RowIterator) getAttributeInternal(ASSOCALLOWEDPAIR);
  }

  /**
   * Returns the attribute(s) for constructing a primary key Key object based on PK values.
   */
  public static Key createPrimaryKey(String id_AssocType)
  {
    // The key holds only AssocType, in that single position.
    return new Key(new Object[] {id_AssocType});
  }
}
