/*
 * Row class for a view that pairs a source target type with a destination target type and an
 * association type, exposing fifteen String attributes by index. Stored attributes are read and
 * written through getAttributeInternal and setAttributeInternal, using int constants derived from
 * AttributesEnum. Three display attributes (SourceNLSName, DestinationNLSName,
 * AssocTypeDisplayName) are recomputed on every get from other attributes, using resource bundles
 * in the client locale or TargetMetricUtil labels. Generic index-based access from the framework
 * arrives in getAttrInvokeAccessor and setAttrInvokeAccessor, which map the index to an enum
 * constant whose get or put calls the typed accessor.
 */
package oracle.sysman.core.ecm.uimodel.search.view;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Also exposes the three entity objects behind the row by position through getEntity.
 */
public class AssocSummaryVORowImpl extends EMViewRowImpl
{

  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public static enum AttributesEnum
  {
    /**
     * Each constant forwards get and put to the typed accessor of the same name. put casts the
     * incoming Object to String, so a value of any other type fails with ClassCastException before
     * it reaches the row. For the three computed attributes, get runs the computing getter rather
     * than returning a stored value.
     */
    SourceTargetType
    {
      @Override
      public Object get(AssocSummaryVORowImpl obj)
      {
        return obj.getSourceTargetType();
      }

      @Override
      public void put(AssocSummaryVORowImpl obj, Object value)
      {
        obj.setSourceTargetType((String) value);
      }
    }
    , SourceTypeDisplayName
    {
      @Override
      public Object get(AssocSummaryVORowImpl obj)
      {
        return obj.getSourceTypeDisplayName();
      }

      @Override
      public void put(AssocSummaryVORowImpl obj, Object value)
      {
        obj.setSourceTypeDisplayName((String) value);
      }
    }
    , DestinationTargetType
    {
      @Override
      public Object get(AssocSummaryVORowImpl obj)
      {
        return obj.getDestinationTargetType();
      }

      @Override
      public void put(AssocSummaryVORowImpl obj, Object value)
      {
        obj.setDestinationTargetType((String) value);
      }
    }
    , DestinationTypeDisplayName
    {
      @Override
      public Object get(AssocSummaryVORowImpl obj)
      {
        return obj.getDestinationTypeDisplayName();
      }

      @Override
      public void put(AssocSummaryVORowImpl obj, Object value)
      {
        obj.setDestinationTypeDisplayName((String) value);
      }
    }
    , SourceTypeDisplayNlsid
    {
      @Override
      public Object get(AssocSummaryVORowImpl obj)
      {
        return obj.getSourceTypeDisplayNlsid();
      }

      @Override
      public void put(AssocSummaryVORowImpl obj, Object value)
      {
        obj.setSourceTypeDisplayNlsid((String) value);
      }
    }
    , SourceTypeResourceBundle
    {
      @Override
      public Object get(AssocSummaryVORowImpl obj)
      {
        return obj.getSourceTypeResourceBundle();
      }

      @Override
      public void put(AssocSummaryVORowImpl obj, Object value)
      {
        obj.setSourceTypeResourceBundle((String) value);
      }
    }
    , DestTypeDisplayNlsid
    {
      @Override
      public Object get(AssocSummaryVORowImpl obj)
      {
        return obj.getDestTypeDisplayNlsid();
      }

      @Override
      public void put(AssocSummaryVORowImpl obj, Object value)
      {
        obj.setDestTypeDisplayNlsid((String) value);
      }
    }
    , DestTypeResourceBundle
    {
      @Override
      public Object get(AssocSummaryVORowImpl obj)
      {
        return obj.getDestTypeResourceBundle();
      }

      @Override
      public void put(AssocSummaryVORowImpl obj, Object value)
      {
        obj.setDestTypeResourceBundle((String) value);
      }
    }
    , AssocType
    {
      @Override
      public Object get(AssocSummaryVORowImpl obj)
      {
        return obj.getAssocType();
      }

      @Override
      public void put(AssocSummaryVORowImpl obj, Object value)
      {
        obj.setAssocType((String) value);
      }
    }
    , AssocTypeNlsid
    {
      @Override
      public Object get(AssocSummaryVORowImpl obj)
      {
        return obj.getAssocTypeNlsid();
      }

      @Override
      public void put(AssocSummaryVORowImpl obj, Object value)
      {
        obj.setAssocTypeNlsid((String) value);
      }
    }
    , ResourceBundle
    {
      @Override
      public Object get(AssocSummaryVORowImpl obj)
      {
        return obj.getResourceBundle();
      }

      @Override
      public void put(AssocSummaryVORowImpl obj, Object value)
      {
        obj.setResourceBundle((String) value);
      }
    }
    , Description
    {
      @Override
      public Object get(AssocSummaryVORowImpl obj)
      {
        return obj.getDescription();
      }

      @Override
      public void put(AssocSummaryVORowImpl obj, Object value)
      {
        obj.setDescription((String) value);
      }
    }
    , SourceNLSName
    {
      @Override
      public Object get(AssocSummaryVORowImpl obj)
      {
        return obj.getSourceNLSName();
      }

      @Override
      public void put(AssocSummaryVORowImpl obj, Object value)
      {
        obj.setSourceNLSName((String) value);
      }
    }
    , DestinationNLSName
    {
      @Override
      public Object get(AssocSummaryVORowImpl obj)
      {
        return obj.getDestinationNLSName();
      }

      @Override
      public void put(AssocSummaryVORowImpl obj, Object value)
      {
        obj.setDestinationNLSName((String) value);
      }
    }
    , AssocTypeDisplayName
    {
      @Override
      public Object get(AssocSummaryVORowImpl obj)
      {
        return obj.getAssocTypeDisplayName();
      }

      @Override
      public void put(AssocSummaryVORowImpl obj, Object value)
      {
        obj.setAssocTypeDisplayName((String) value);
      }
    }
    ;

    /**
     * Cache of values(), filled on the first call to staticValues; values() builds a new array
     * each time, so caching avoids an allocation on every generic attribute access.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset added to each ordinal to form the attribute index; at 0 the indices equal the
     * ordinals, so SourceTargetType is 0 and AssocTypeDisplayName is 14.
     */
    private static int firstIndex = 0;


    /**
     * Reads the attribute this constant stands for from the given row.
     */
    public abstract Object get(AssocSummaryVORowImpl object);

    /**
     * Writes the value into the given row through its typed setter.
     */
    public abstract void put(AssocSummaryVORowImpl object, Object value);

    public int index()
    {
      // The declaration order of the constants fixes every index, so inserting or reordering a
      // constant shifts the index of every later attribute and of the int constants built from it.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // One past the last index: with firstIndex 0 and fifteen constants this is 15, the exclusive
      // upper bound used by the dispatch checks below.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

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
   * Computed once at class load from the enum, so each equals its constant's ordinal here, from
   * SOURCETARGETTYPE 0 up to ASSOCTYPEDISPLAYNAME 14; the typed getters and setters pass these to
   * getAttributeInternal and setAttributeInternal.
   */
  public static final int SOURCETARGETTYPE = AttributesEnum.SourceTargetType.index();
  public static final int SOURCETYPEDISPLAYNAME = AttributesEnum.SourceTypeDisplayName.index();
  public static final int DESTINATIONTARGETTYPE = AttributesEnum.DestinationTargetType.index();
  public static final int DESTINATIONTYPEDISPLAYNAME = AttributesEnum.DestinationTypeDisplayName.index();
  public static final int SOURCETYPEDISPLAYNLSID = AttributesEnum.SourceTypeDisplayNlsid.index();
  public static final int SOURCETYPERESOURCEBUNDLE = AttributesEnum.SourceTypeResourceBundle.index();
  public static final int DESTTYPEDISPLAYNLSID = AttributesEnum.DestTypeDisplayNlsid.index();
  public static final int DESTTYPERESOURCEBUNDLE = AttributesEnum.DestTypeResourceBundle.index();
  public static final int ASSOCTYPE = AttributesEnum.AssocType.index();
  public static final int ASSOCTYPENLSID = AttributesEnum.AssocTypeNlsid.index();
  public static final int RESOURCEBUNDLE = AttributesEnum.ResourceBundle.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int SOURCENLSNAME = AttributesEnum.SourceNLSName.index();
  public static final int DESTINATIONNLSNAME = AttributesEnum.DestinationNLSName.index();
  public static final int ASSOCTYPEDISPLAYNAME = AttributesEnum.AssocTypeDisplayName.index();

  /**
   * This is the default constructor.
   */
  public AssocSummaryVORowImpl()
  {
  }


  /**
   * Gets the associated <code>Entity</code> object.
   */
  public EMEntityImpl getAssocAllowedPairEO()
  {
    // Position 0 in the row's entity list; the cast throws ClassCastException if a non-null entity
    // at that position is not an EMEntityImpl.
    return (EMEntityImpl) getEntity(0);
  }

  /**
   * Gets the associated <code>Entity</code> object.
   */
  public EMEntityImpl getManagementEntityTypeEO()
  {
    // Position 1; the next accessor reads position 2, so the order of the entity usages decides
    // which entity each of these methods returns.
    return (EMEntityImpl) getEntity(1);
  }

  /**
   * Gets the associated <code>Entity</code> object.
   */
  public EMEntityImpl getManagementEntityTypeEO1()
  {
    return (EMEntityImpl) getEntity(2);
  }


  /**
   * Accessor for the "DestinationTypeDisplayName" attribute from the underlying entity.
   */
  public String getDestinationTypeDisplayName()
  {
    // Stored display name; getDestinationNLSName falls back to it when no localized label is found
    // for the destination type.
    return (String) getAttributeInternal(DESTINATIONTYPEDISPLAYNAME);
  }

  /**
   * Setter for the "DestinationTypeDisplayName" attribute from the underlying entity.
   */
  public void setDestinationTypeDisplayName(String value)
  {
    setAttributeInternal(DESTINATIONTYPEDISPLAYNAME, value);
  }

  /**
   * Accessor for the "SourceTypeDisplayName" attribute from the underlying entity.
   */
  public String getSourceTypeDisplayName()
  {
    // Stored source display name, used by getSourceNLSName as the fallback text when translation
    // is not possible.
    return (String) getAttributeInternal(SOURCETYPEDISPLAYNAME);
  }

  /**
   * Setter for the "SourceTypeDisplayName" attribute from the underlying entity.
   */
  public void setSourceTypeDisplayName(String value)
  {
    setAttributeInternal(SOURCETYPEDISPLAYNAME, value);
  }

  /**
   * Accessor for the "DestinationTargetType" attribute from the underlying entity.
   */
  public String getDestinationTargetType()
  {
    return (String) getAttributeInternal(DESTINATIONTARGETTYPE);
  }

  /**
   * Setter for the "DestinationTargetType" attribute from the underlying entity.
   */
  public void setDestinationTargetType(String value)
  {
    setAttributeInternal(DESTINATIONTARGETTYPE, value);
  }

  /**
   * Looks up nlsId in the named resource bundle for the client locale. It returns defaultStr
   * whenever either argument is null or the bundle or key cannot be found.
   */
  private static String translate(String nlsId, String bundleName, String defaultStr){
    Locale locale = NLSUtil.getClientLocale();
    // When no client locale is available, the JVM default decides which bundle variant
    // ResourceBundle.getBundle loads.
    if (locale == null) {
      locale = Locale.getDefault();
    }
    // Without this check, ResourceBundle.getBundle or getString would throw NullPointerException
    // on a null name or key, which the catch below does not handle.
    if (nlsId == null || bundleName == null) {
      return defaultStr;
    }
    try
    {
      ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale);
      return bundle.getString(nlsId);
    }
    catch (MissingResourceException mre) {
      return defaultStr;
    }
  }

  /**
   * Computed on every call from the source nlsid and bundle attributes, with SourceTypeDisplayName
   * as the fallback; for example, a null SourceTypeResourceBundle returns SourceTypeDisplayName
   * unchanged.
   */
  public String getSourceNLSName()
  {
    String nlsId = getSourceTypeDisplayNlsid();
    String bundleName = getSourceTypeResourceBundle();
    return translate(nlsId, bundleName, getSourceTypeDisplayName());
  }

  public void setSourceNLSName(String value)
  {
    // Stores into the SOURCENLSNAME slot, but getSourceNLSName recomputes its result and does not
    // read this stored value.
    setAttributeInternal(SOURCENLSNAME, value);
  }


  public String getDestinationNLSName()
  {
    // A label equal to the raw type string is taken to mean no localized label exists. For type
    // "t" with label "t" the result is DestinationTypeDisplayName, while a label that differs from
    // "t" is returned. The label is looked up twice, once for the test and once for the result.
    String destType = getDestinationTargetType();
    return TargetMetricUtil.getLocalizedTargetTypeLabel(destType).equals(destType)?
      getDestinationTypeDisplayName():
      TargetMetricUtil.getLocalizedTargetTypeLabel(destType);
  }

  public void setDestinationNLSName(String value)
  {
    // As with the source name, the getter above computes its result and does not read this stored
    // value.
    setAttributeInternal(DESTINATIONNLSNAME, value);
  }

  public String getAssocTypeDisplayName()
  {
    String nlsId = getAssocTypeNlsid();
    String bundleName = getResourceBundle();
    // The nlsid doubles as the default, so a missing bundle name or key shows the raw nlsid, and a
    // null nlsid returns null.
    return translate(nlsId, bundleName, nlsId);
  }

  public void setAssocTypeDisplayName(String value)
  {
    setAttributeInternal(ASSOCTYPEDISPLAYNAME, value);
  }


  /**
   * Accessor for the "SourceTypeDisplayNlsid" attribute from the underlying entity.
   */
  public String getSourceTypeDisplayNlsid()
  {
    return (String) getAttributeInternal(SOURCETYPEDISPLAYNLSID);
  }

  /**
   * Setter for the "SourceTypeDisplayNlsid" attribute from the underlying entity.
   */
  public void setSourceTypeDisplayNlsid(String value)
  {
    setAttributeInternal(SOURCETYPEDISPLAYNLSID, value);
  }


  /**
   * Accessor for the "SourceTypeResourceBundle" attribute from the underlying entity.
   */
  public String getSourceTypeResourceBundle()
  {
    // Name of the bundle in which getSourceNLSName looks up the source nlsid; null makes it fall
    // back to the stored display name.
    return (String) getAttributeInternal(SOURCETYPERESOURCEBUNDLE);
  }

  /**
   * Setter for the "SourceTypeResourceBundle" attribute from the underlying entity.
   */
  public void setSourceTypeResourceBundle(String value)
  {
    setAttributeInternal(SOURCETYPERESOURCEBUNDLE, value);
  }

  /**
   * Accessor for the "DestTypeDisplayNlsid" attribute from the underlying entity.
   */
  public String getDestTypeDisplayNlsid()
  {
    return (String) getAttributeInternal(DESTTYPEDISPLAYNLSID);
  }

  /**
   * Setter for the "DestTypeDisplayNlsid" attribute from the underlying entity.
   */
  public void setDestTypeDisplayNlsid(String value)
  {
    setAttributeInternal(DESTTYPEDISPLAYNLSID, value);
  }

  /**
   * Accessor for the "DestTypeResourceBundle" attribute from the underlying entity.
   */
  public String getDestTypeResourceBundle()
  {
    return (String) getAttributeInternal(DESTTYPERESOURCEBUNDLE);
  }

  /**
   * Setter for the "DestTypeResourceBundle" attribute from the underlying entity.
   */
  public void setDestTypeResourceBundle(String value)
  {
    setAttributeInternal(DESTTYPERESOURCEBUNDLE, value);
  }

  /**
   * Accessor for the "AssocType" attribute from the underlying entity.
   */
  public String getAssocType()
  {
    return (String) getAttributeInternal(ASSOCTYPE);
  }

  /**
   * Setter for the "AssocType" attribute from the underlying entity.
   */
  public void setAssocType(String value)
  {
    setAttributeInternal(ASSOCTYPE, value);
  }

  /**
   * Accessor for the "AssocTypeNlsid" attribute from the underlying entity.
   */
  public String getAssocTypeNlsid()
  {
    // Key that getAssocTypeDisplayName looks up in the bundle named by the ResourceBundle
    // attribute.
    return (String) getAttributeInternal(ASSOCTYPENLSID);
  }

  /**
   * Setter for the "AssocTypeNlsid" attribute from the underlying entity.
   */
  public void setAssocTypeNlsid(String value)
  {
    setAttributeInternal(ASSOCTYPENLSID, value);
  }

  /**
   * Accessor for the "ResourceBundle" attribute from the underlying entity.
   */
  public String getResourceBundle()
  {
    return (String) getAttributeInternal(RESOURCEBUNDLE);
  }

  /**
   * Setter for the "ResourceBundle" attribute from the underlying entity.
   */
  public void setResourceBundle(String value)
  {
    setAttributeInternal(RESOURCEBUNDLE, value);
  }

  /**
   * Accessor for the "Description" attribute from the underlying entity.
   */
  public String getDescription()
  {
    return (String) getAttributeInternal(DESCRIPTION);
  }

  /**
   * Setter for the "Description" attribute from the underlying entity.
   */
  public void setDescription(String value)
  {
    setAttributeInternal(DESCRIPTION, value);
  }


  /**
   * Accessor for the "SourceTargetType" attribute from the underlying entity.
   */
  public String getSourceTargetType()
  {
    return (String) getAttributeInternal(SOURCETARGETTYPE);
  }

  /**
   * Setter for the "SourceTargetType" attribute from the underlying entity.
   */
  public void setSourceTargetType(String value)
  {
    setAttributeInternal(SOURCETARGETTYPE, value);
  }


  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indices 0 to 14 belong to this enum; for example, index 14 maps to staticValues()[14],
    // AssocTypeDisplayName, whose get translates rather than returning the stored slot.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Indices outside the enum range go to the base class handling.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  @Override
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // put casts to String, so the framework's value must already be a String for every attribute
      // in range.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
    }
    else
    {
      // Out-of-range indices keep the base class behavior.
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  }
}
