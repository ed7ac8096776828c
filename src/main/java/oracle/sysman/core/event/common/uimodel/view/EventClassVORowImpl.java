package oracle.sysman.core.event.common.uimodel.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Array;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * **********************************************************************************************************************************
 * EventClassVORowImpl
 *
 * This is a simple override of EMVIewRowImpl which provides SDk capablities.
 * ***********************************************************************************************************************************
 */

public class EventClassVORowImpl extends EMViewRowImpl
{
  /**
   * AttributesEnum
   *
   * This is an enum that contains all of the attributes required by the EventClassVORowImpl (SDK) implementation.
   * 
   */
  public static enum AttributesEnum
  {
    /**
     * Declaration order sets each attribute's index: index() is firstIndex plus ordinal, so
     * reordering or inserting constants shifts every index constant below.
     */
    ClassName
    {
      public Object get(EventClassVORowImpl obj)
      {
        return obj.getClassName();
      }

      public void put(EventClassVORowImpl obj, Object value)
      {
        obj.setClassName((String) value);
      }
    },
    ClassNlsid
    {
      public Object get(EventClassVORowImpl obj)
      {
        return obj.getClassNlsid();
      }

      public void put(EventClassVORowImpl obj, Object value)
      {
        obj.setClassNlsid((String) value);
      }
    },
    DescriptionNlsid
    {
      public Object get(EventClassVORowImpl obj)
      {
        return obj.getDescriptionNlsid();
      }

      public void put(EventClassVORowImpl obj, Object value)
      {
        obj.setDescriptionNlsid((String) value);
      }
    },
    CurrVersion
    {
      public Object get(EventClassVORowImpl obj)
      {
        return obj.getCurrVersion();
      }

      public void put(EventClassVORowImpl obj, Object value)
      {
        obj.setCurrVersion((String) value);
      }
    },
    ResourceBundle
    {
      public Object get(EventClassVORowImpl obj)
      {
        return obj.getResourceBundle();
      }

      public void put(EventClassVORowImpl obj, Object value)
      {
        obj.setResourceBundle((String) value);
      }
    },
    SourceObjectType
    {
      public Object get(EventClassVORowImpl obj)
      {
        return obj.getSourceObjectType();
      }

      public void put(EventClassVORowImpl obj, Object value)
      {
        obj.setSourceObjectType((String) value);
      }
    },
    TargetAware
    {
      public Object get(EventClassVORowImpl obj)
      {
        return obj.getTargetAware();
      }

      public void put(EventClassVORowImpl obj, Object value)
      {
        obj.setTargetAware((oracle.jbo.domain.Number) value);
      }
    },
    Severities
    {
      public Object get(EventClassVORowImpl obj)
      {
        return obj.getSeverities();
      }

      public void put(EventClassVORowImpl obj, Object value)
      {
        obj.setSeverities((Array) value);
      }
    },
    LocalizedLabel
    {
      public Object get(EventClassVORowImpl obj)
      {
        return obj.getLocalizedLabel();
      }

      public void put(EventClassVORowImpl obj, Object value)
      {
        obj.setLocalizedLabel((String) value);
      }
    },
    /**
     * Attributes has no typed setter; put writes straight through setAttributeInternal at this
     * constant's own index.
     */
    Attributes
    {
      public Object get(EventClassVORowImpl obj)
      {
        return obj.getAttributes();
      }

      public void put(EventClassVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    };

    AttributesEnum() {}

    public abstract Object get(EventClassVORowImpl obj);

    public abstract void put(EventClassVORowImpl obj, Object value);

    /**
     * Cached copy of values() so the accessor dispatch does not clone the array on every call.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Zero means this row's attributes start at index 0 with no inherited attributes ahead of
     * them.
     */
    private static int              firstIndex = 0;

    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // One past the last index, e.g. 0 + 10 constants gives 10, used as the exclusive upper bound
      // in the accessor dispatch.
      return (AttributesEnum.firstIndex() +
        AttributesEnum.staticValues().length);
    }

    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
        vals = AttributesEnum.values();

      return vals;
    }
  }


  /**
   * Index constants derived from enum order; ATTRIBUTES is the last constant, so its index is 9.
   */
  public static final int ATTRIBUTES = AttributesEnum.Attributes.index();
  public static final int CLASSNAME = AttributesEnum.ClassName.index();
  public static final int CLASSNLSID = AttributesEnum.ClassNlsid.index();
  public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
  public static final int CURRVERSION = AttributesEnum.CurrVersion.index();
  public static final int RESOURCEBUNDLE = AttributesEnum.ResourceBundle.index();
  public static final int SOURCEOBJECTTYPE = AttributesEnum.SourceObjectType.index();
  public static final int TARGETAWARE = AttributesEnum.TargetAware.index();
  public static final int SEVERITIES = AttributesEnum.Severities.index();
  public static final int LOCALIZEDLABEL = AttributesEnum.LocalizedLabel.index();

  /**
   * getClassName
   *
   * This is a simple accessor.
   * 
   * @return String
   */
  public String getClassName()
  {
    return (String) getAttributeInternal(CLASSNAME);
  }

  /**
   * setClassName
   *
   * This is a simple accessor.
   *  
   * @param value String
   */
  public void setClassName(String value)
  {
    setAttributeInternal(CLASSNAME, value);
  }

  /**
   * getClassNlsid
   *
   * This is a simple accessor.
   * 
   * @return String
   */
  public String getClassNlsid()
  {
    return (String) getAttributeInternal(CLASSNLSID);
  }

  /**
   * setClassNlsid
   *
   * This is a simple setter accessor.
   * 
   * @param value String
   */
  public void setClassNlsid(String value)
  {
    setAttributeInternal(CLASSNLSID, value);
  }

  /**
   * getDescriptionNlsid
   *
   * This is a simple accessor.
   * 
   * @return String
   */
  public String getDescriptionNlsid()
  {
    return (String) getAttributeInternal(DESCRIPTIONNLSID);
  }

  /**
   * setDescriptionNlsid
   *
   * This is a simple setter accessor.
   * 
   * @param value String
   */
  public void setDescriptionNlsid(String value)
  {
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }

  /**
   * getCurrVersion
   *
   * This is a simple accessor.
   * 
   * @return String
   */
  public String getCurrVersion()
  {
    return (String) getAttributeInternal(CURRVERSION);
  }

  /**
   * setCurrVersion
   *
   * This is a simple setter accessor.
   * 
   * @param value String
   */
  public void setCurrVersion(String value)
  {
    setAttributeInternal(CURRVERSION, value);
  }

  /**
   * getResourceBundle
   *
   * This is a simple accessor.
   * 
   * @return String
   */
  public String getResourceBundle()
  {
    return (String) getAttributeInternal(RESOURCEBUNDLE);
  }

  /**
   * setResourceBundle
   *
   * 
   * This is a simple setter accessor.
   * 
   * @param value String
   */
  public void setResourceBundle(String value)
  {
    setAttributeInternal(RESOURCEBUNDLE, value);
  }

  /**
   * getSourceObjectType
   * 
   * This is a simple accessor.
   * 
   * @return String
   */
  public String getSourceObjectType()
  {
    return (String) getAttributeInternal(SOURCEOBJECTTYPE);
  }

  /**
   * setSourceObjectType
   *
   * This is a simple setter accessor.
   * 
   * @param value String
   */
  public void setSourceObjectType(String value)
  {
    setAttributeInternal(SOURCEOBJECTTYPE, value);
  }

  /**
   * getTargetAware
   *
   * This is a simple accessor.
   * 
   * @return Number
   */
  public oracle.jbo.domain.Number getTargetAware()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(TARGETAWARE);
  }

  /**
   * setTargetAware
   *
   * This is a simple setter accessor.
   * 
   * @param value Number
   */
  public void setTargetAware(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(TARGETAWARE, value);
  }

  /**
   * getSeverities
   *
   * This is a simple accessor.
   * 
   * @return Array
   */
  public Array getSeverities()
  {
    return (Array) getAttributeInternal(SEVERITIES);
  }

  /**
   * setSeverities
   *
   * This is a simple setter accessor.
   * 
   * @param value Array
   */
  public void setSeverities(Array value)
  {
    setAttributeInternal(SEVERITIES, value);
  }

  /**
   * getLocalizedLabel
   *
   * Returns the class label localized for the session locale.
   * 
   * @return String
   */
  public String getLocalizedLabel()
  {
    // Computed from ClassNlsid, ResourceBundle and ClassName on each call, so a value stored with
    // setLocalizedLabel is never returned here.
    return EventMessageUtil.getLocalizedLabel(this.getApplicationModule().getSession().getLocale(),
                                              this.getClassNlsid(),
                                              this.getResourceBundle(),
                                              this.getClassName());
  }

  /**
   * setLocalizedLabel
   *
   * This is a simple setter accessor.
   * 
   * @param value String
   */
  public void setLocalizedLabel(String value)
  {
    setAttributeInternal(LOCALIZEDLABEL, value);
  }

  /**
   * getAttributes
   *
   * This is a simple accessor.
   * 
   * @return RowIterator
   */
  public RowIterator getAttributes()
  {
    return (RowIterator) getAttributeInternal(ATTRIBUTES);
  }

  /**
   * getAttrInvokeAccessor
   *
   * This is an OVERRIDEN method. This method upon invocation calls the matching AttributesEnum accessor if the
   * requested index is part of this class, otherwise its supers accessor method.
   * 
   * @param index int
   * @param attrDef AttributeDefImpl
   * @return Object
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in [firstIndex, count) are handled by the enum; anything else goes to the parent row
    // class.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor
   *
   * This is an OVERRIDEN method. This method upon invocation calls the matching AttributesEnum setter if the
   * requested index is part of this class, otherwise its supers setter method.
   * 
   * @param index int
   * @param value Object
   * @param attrDef AttributeDefImpl
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // Same range test as the getter; the early return keeps the parent setter from also running
    // for these indexes.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
