package oracle.sysman.core.mext.uimodel.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.mext.uimodel.adapter.MextAdapterPropertyImpl;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAdapterProperty;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.emd.dtd.Property;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextAdapterParamsEOImpl;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextAdapterPropsEOImpl;

import org.xml.sax.SAXException;

// ---------------------------------------------------------------------    
/**
 * The <code>EmMextAdapterPropsVORowImpl</code> represents the row for
 * EmMextAdapterPropsVO.
 */
// ---------------------------------------------------------------------
public class EmMextAdapterPropsVORowImpl extends EMViewRowImpl
{
  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum
  {
    AdapterName
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getAdapterName();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setAdapterName((String)value);
      }
    }
    ,
    AdapterType
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getAdapterType();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setAdapterType((Number)value);
      }
    }
    ,
    MextVersionId
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getMextVersionId();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setMextVersionId((Number)value);
      }
    }
    ,
    PropertyName
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getPropertyName();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setPropertyName((String)value);
      }
    }
    ,
    PropertyValue
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getPropertyValue();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setPropertyValue((String)value);
      }
    }
    ,
    PropertyScope
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getPropertyScope();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setPropertyScope((Number)value);
      }
    }
    ,
    PropertyAssoc
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getPropertyAssoc();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setPropertyAssoc((String)value);
      }
    }
    ,
    ParamAdapterName
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getParamAdapterName();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setParamAdapterName((String)value);
      }
    }
    ,
    ParamAdapterType
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getParamAdapterType();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setParamAdapterType((Number)value);
      }
    }
    ,
    Advanced
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getAdvanced();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setAdvanced((Number)value);
      }
    }
    ,
    AllowMultiple
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getAllowMultiple();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setAllowMultiple((Number)value);
      }
    }
    ,
    CustomValueAllowed
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getCustomValueAllowed();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setCustomValueAllowed((Number)value);
      }
    }
    ,
    DefaultIndex
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getDefaultIndex();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setDefaultIndex((Number)value);
      }
    }
    ,
    Description
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getDescription();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setDescription((String)value);
      }
    }
    ,
    DescriptionNlsid
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getDescriptionNlsid();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setDescriptionNlsid((String)value);
      }
    }
    ,
    FieldOrder
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getFieldOrder();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setFieldOrder((Number)value);
      }
    }
    ,
    ListOfValues
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getListOfValues();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setListOfValues((Number)value);
      }
    }
    ,
    NumLines
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getNumLines();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setNumLines((Number)value);
      }
    }
    ,
    MultipleSelect
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getMultipleSelect();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setMultipleSelect((Number)value);
      }
    }
    ,
    NameEditable
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getNameEditable();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setNameEditable((Number)value);
      }
    }
    ,
    Optional
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getOptional();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setOptional((Number)value);
      }
    }
    ,
    ParamPropertyName
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getParamPropertyName();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setParamPropertyName((String)value);
      }
    }
    ,
    PropertyType
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getPropertyType();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setPropertyType((Number)value);
      }
    }
    ,
    ValueType
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getValueType();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setValueType((Number)value);
      }
    }
    ,
    DisplayName
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getDisplayName();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setDisplayName((String)value);
      }
    }
    ,
    DisplayNameNlsid
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getDisplayNameNlsid();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setDisplayNameNlsid((String)value);
      }
    }
    ,
    Hidden
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getHidden();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setHidden((Number)value);
      }
    }
    ,
    ShowDisplayName
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getShowDisplayName();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setShowDisplayName((String)value);
      }
    }
    ,
    NlsBundle
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getNlsBundle();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setNlsBundle((String)value);
      }
    }
    ,
    AdapterType1
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getAdapterType1();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setAdapterType1((Number)value);
      }
    }
    ,
    AdapterName1
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getAdapterName1();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setAdapterName1((String)value);
      }
    }
    ,
    ShowDescription
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getShowDescription();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        obj.setShowDescription((String)value);
      }
    }
    ,
    EmMextAdapterPrefixProps
    {
      public Object get(EmMextAdapterPropsVORowImpl obj)
      {
        return obj.getEmMextAdapterPrefixProps();
      }

      public void put(EmMextAdapterPropsVORowImpl obj, Object value)
      {
        // This attribute has no typed setter on the row, so put writes the raw value straight into
        // its own index slot.
        obj.setAttributeInternal(index(), value);
      }
    }
    ;

    public abstract Object get(EmMextAdapterPropsVORowImpl object);
    public abstract void put(EmMextAdapterPropsVORowImpl object, Object value);

    /**
     * The attribute index is firstIndex plus the ordinal, so the order of the enum constants must
     * match the attribute order of the view object definition. For example, PropertyValue has
     * ordinal 4 and, with firstIndex 0, index 4.
     */
    public int index()
    {
      return firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    /**
     * This returns one past the last index owned by this enum: 0 plus 33 constants gives 33. Both
     * accessor dispatchers treat indexes in [firstIndex, count) as handled here and pass the rest
     * to the superclass.
     */
    public static int count()
    {
      return (firstIndex() + staticValues().length);
    }

    /**
     * The values() array is cached lazily because values() returns a new copy on every call. Two
     * threads may both see null and each assign a copy, which yields equal arrays.
     */
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }

      return vals;
    }

    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }

  /**
   * NUMBER_FALSE 
   *   Number value 0, used as boolean false.
   */
  public static final Number NUMBER_FALSE = new Number(0);        

  /**
   * NUMBER_TRUE 
   *   Number value 1, used as boolean true.
   */
  public static final Number NUMBER_TRUE = new Number(1);        

  /**
   * These constants are computed from the enum at class initialization. They stay in step with the
   * enum order and must not be hard-coded separately.
   */
  public static final int ADAPTERNAME = AttributesEnum.AdapterName.index();

  public static final int ADAPTERTYPE = AttributesEnum.AdapterType.index();

  public static final int MEXTVERSIONID = AttributesEnum.MextVersionId.index();

  public static final int PROPERTYNAME = AttributesEnum.PropertyName.index();

  public static final int PROPERTYVALUE = AttributesEnum.PropertyValue.index();

  public static final int PROPERTYSCOPE = AttributesEnum.PropertyScope.index();

  public static final int PROPERTYASSOC = AttributesEnum.PropertyAssoc.index();

  public static final int PARAMADAPTERNAME = AttributesEnum.ParamAdapterName.index();

  public static final int PARAMADAPTERTYPE = AttributesEnum.ParamAdapterType.index();

  public static final int ADVANCED = AttributesEnum.Advanced.index();

  public static final int ALLOWMULTIPLE = AttributesEnum.AllowMultiple.index();

  public static final int CUSTOMVALUEALLOWED = AttributesEnum.CustomValueAllowed.index();

  public static final int DEFAULTINDEX = AttributesEnum.DefaultIndex.index();

  public static final int DESCRIPTION = AttributesEnum.Description.index();

  public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();

  public static final int FIELDORDER = AttributesEnum.FieldOrder.index();

  public static final int LISTOFVALUES = AttributesEnum.ListOfValues.index();

  public static final int NUMLINES = AttributesEnum.NumLines.index();

  public static final int MULTIPLESELECT = AttributesEnum.MultipleSelect.index();

  public static final int NAMEEDITABLE = AttributesEnum.NameEditable.index();

  public static final int OPTIONAL = AttributesEnum.Optional.index();

  public static final int PARAMPROPERTYNAME = AttributesEnum.ParamPropertyName.index();

  public static final int PROPERTYTYPE = AttributesEnum.PropertyType.index();

  public static final int VALUETYPE = AttributesEnum.ValueType.index();

  public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();

  public static final int DISPLAYNAMENLSID = AttributesEnum.DisplayNameNlsid.index();

  public static final int HIDDEN = AttributesEnum.Hidden.index();

  public static final int SHOWDISPLAYNAME = AttributesEnum.ShowDisplayName.index();

  public static final int NLSBUNDLE = AttributesEnum.NlsBundle.index();

  public static final int ADAPTERTYPE1 = AttributesEnum.AdapterType1.index();

  public static final int ADAPTERNAME1 = AttributesEnum.AdapterName1.index();

  public static final int SHOWDESCRIPTION = AttributesEnum.ShowDescription.index();

  public static final int EMMEXTADAPTERPREFIXPROPS = AttributesEnum.EmMextAdapterPrefixProps.index();

  /**
   * This is the default constructor.
   */
  public EmMextAdapterPropsVORowImpl()
  {
    super();
  }

  /**
   * Get view entity EmMextAdapterPropsEO.
   * @return EmMextAdapterPropsEO entity object
   */
  public EmMextAdapterPropsEOImpl getEmMextAdapterProps()
  {
    // The entity usage order in the view definition decides what each index holds. Index 0 is cast
    // to the props entity, 1 to the params entity and 2 to the base entity type, so reordering the
    // usages breaks these casts.
    return (EmMextAdapterPropsEOImpl) getEntity(0);
  }

  /**
   * Get view entity EmMextAdapterParamsEO.
   * @return EmMextAdapterParamsEO entity object
   */
  public EmMextAdapterParamsEOImpl getEmMextAdapterParams()
  {
    return (EmMextAdapterParamsEOImpl) getEntity(1);
  }

  /**
   * Get view entity EmMextAdapters.
   * @return EM entity object
   */
  public EMEntityImpl getEmMextAdapters()
  {
    return (EMEntityImpl) getEntity(2);
  }

  /**
   * Gets the value of the AdapterName attribute.
   * @return the value of the ADAPTERNAME attribute.
   */
  public String getAdapterName()
  {
    return (String) getAttributeInternal(ADAPTERNAME);
  }

  /**
   * Sets <code>value</code> as the ADAPTERNAME attribute value.
   * @param value value to set the ADAPTERNAME
   */
  public void setAdapterName(String value)
  {
    setAttributeInternal(ADAPTERNAME, value);
  }

  /**
   * Gets the value of the AdapterType attribute.
   * @return the value of the ADAPTERTYPE attribute.
   */
  public Number getAdapterType()
  {
    return (Number) getAttributeInternal(ADAPTERTYPE);
  }

  /**
   * Sets <code>value</code> as the ADAPTERTYPE attribute value.
   * @param value value to set the ADAPTERTYPE
   */
  public void setAdapterType(Number value)
  {
    setAttributeInternal(ADAPTERTYPE, value);
  }

  /**
   * Gets the value of the MextVersionId attribute.
   * @return the value of the MEXTVERSIONID attribute.
   */
  public Number getMextVersionId()
  {
    return (Number) getAttributeInternal(MEXTVERSIONID);
  }

  /**
   * Sets <code>value</code> as the MEXTVERSIONID attribute value.
   * @param value value to set the MEXTVERSIONID
   */
  public void setMextVersionId(Number value)
  {
    setAttributeInternal(MEXTVERSIONID, value);
  }

  /**
   * Gets the value of the PropertyName attribute.
   * @return the value of the PROPERTYNAME attribute.
   */
  public String getPropertyName()
  {
    return (String) getAttributeInternal(PROPERTYNAME);
  }

  /**
   * Sets <code>value</code> as the PROPERTYNAME attribute value.
   * @param value value to set the PROPERTYNAME
   */
  public void setPropertyName(String value)
  {
    setAttributeInternal(PROPERTYNAME, value);
  }

  /**
   * Gets the value of the PropertyValue attribute.
   * @return the value of the PROPERTYVALUE attribute.
   */
  public String getPropertyValue()
  {
    return (String) getAttributeInternal(PROPERTYVALUE);
  }

  /**
   * Sets <code>value</code> as the PROPERTYVALUE attribute value.
   * @param value value to set the PROPERTYVALUE
   */
  public void setPropertyValue(String value)
  {
    setAttributeInternal(PROPERTYVALUE, value);
  }

  /**
   * Gets the value of the PropertyScope attribute.
   * @return the value of the PROPERTYSCOPE attribute.
   */
  public Number getPropertyScope()
  {
    return (Number) getAttributeInternal(PROPERTYSCOPE);
  }

  /**
   * Sets <code>value</code> as the PROPERTYSCOPE attribute value.
   * @param value value to set the PROPERTYSCOPE
   */
  public void setPropertyScope(Number value)
  {
    setAttributeInternal(PROPERTYSCOPE, value);
  }

  /**
   * Gets the value of the PropertyAssoc attribute.
   * @return the value of the PROPERTYASSOC attribute.
   */
  public String getPropertyAssoc()
  {
    return (String) getAttributeInternal(PROPERTYASSOC);
  }

  /**
   * Sets <code>value</code> as the PROPERTYASSOC attribute value.
   * @param value value to set the PROPERTYASSOC
   */
  public void setPropertyAssoc(String value)
  {
    setAttributeInternal(PROPERTYASSOC, value);
  }

  /**
   * Gets the value of the ParamAdapterName attribute.
   * @return the value of the PARAMADAPTERNAME attribute.
   */
  public String getParamAdapterName()
  {
    return (String) getAttributeInternal(PARAMADAPTERNAME);
  }

  /**
   * Sets <code>value</code> as the PARAMADAPTERNAME attribute value.
   * @param value value to set the PARAMADAPTERNAME
   */
  public void setParamAdapterName(String value)
  {
    setAttributeInternal(PARAMADAPTERNAME, value);
  }

  /**
   * Gets the value of the ParamAdapterType attribute.
   * @return the value of the PARAMADAPTERTYPE attribute.
   */
  public Number getParamAdapterType()
  {
    return (Number) getAttributeInternal(PARAMADAPTERTYPE);
  }

  /**
   * Sets <code>value</code> as the PARAMADAPTERTYPE attribute value.
   * @param value value to set the PARAMADAPTERTYPE
   */
  public void setParamAdapterType(Number value)
  {
    setAttributeInternal(PARAMADAPTERTYPE, value);
  }

  /**
   * Gets the value of the Advanced attribute.
   * @return the value of the ADVANCED attribute.
   */
  public Number getAdvanced()
  {
    return (Number) getAttributeInternal(ADVANCED);
  }

  /**
   * Sets <code>value</code> as the ADVANCED attribute value.
   * @param value value to set the ADVANCED
   */
  public void setAdvanced(Number value)
  {
    setAttributeInternal(ADVANCED, value);
  }

  /**
   * Gets the value of the AllowMultiple attribute.
   * @return the value of the ALLOWMULTIPLE attribute.
   */
  public Number getAllowMultiple()
  {
    return (Number) getAttributeInternal(ALLOWMULTIPLE);
  }

  /**
   * Sets <code>value</code> as the ALLOWMULTIPLE attribute value.
   * @param value value to set the ALLOWMULTIPLE
   */
  public void setAllowMultiple(Number value)
  {
    setAttributeInternal(ALLOWMULTIPLE, value);
  }

  /**
   * Gets the value of the CustomValueAllowed attribute.
   * @return the value of the CUSTOMVALUEALLOWED attribute.
   */
  public Number getCustomValueAllowed()
  {
    return (Number) getAttributeInternal(CUSTOMVALUEALLOWED);
  }

  /**
   * Sets <code>value</code> as the CUSTOMVALUEALLOWED attribute value.
   * @param value value to set the CUSTOMVALUEALLOWED
   */
  public void setCustomValueAllowed(Number value)
  {
    setAttributeInternal(CUSTOMVALUEALLOWED, value);
  }

  /**
   * Gets the value of the DefaultIndex attribute.
   * @return the value of the DEFAULTINDEX attribute.
   */
  public Number getDefaultIndex()
  {
    return (Number) getAttributeInternal(DEFAULTINDEX);
  }

  /**
   * Sets <code>value</code> as the DEFAULTINDEX attribute value.
   * @param value value to set the DEFAULTINDEX
   */
  public void setDefaultIndex(Number value)
  {
    setAttributeInternal(DEFAULTINDEX, value);
  }

  /**
   * Gets the value of the Description attribute.
   * @return the value of the DESCRIPTION attribute.
   */
  public String getDescription()
  {
    return (String) getAttributeInternal(DESCRIPTION);
  }

  /**
   * Sets <code>value</code> as the DESCRIPTION attribute value.
   * @param value value to set the DESCRIPTION
   */
  public void setDescription(String value)
  {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**
   * Gets the value of the DescriptionNlsid attribute.
   * @return the value of the DESCRIPTIONNLSID attribute.
   */
  public String getDescriptionNlsid()
  {
    return (String) getAttributeInternal(DESCRIPTIONNLSID);
  }

  /**
   * Sets <code>value</code> as the DESCRIPTIONNLSID attribute value.
   * @param value value to set the DESCRIPTIONNLSID
   */
  public void setDescriptionNlsid(String value)
  {
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }

  /**
   * Gets the value of the FieldOrder attribute.
   * @return the value of the FIELDORDER attribute.
   */
  public Number getFieldOrder()
  {
    return (Number) getAttributeInternal(FIELDORDER);
  }

  /**
   * Sets <code>value</code> as the FIELDORDER attribute value.
   * @param value value to set the FIELDORDER
   */
  public void setFieldOrder(Number value)
  {
    setAttributeInternal(FIELDORDER, value);
  }

  /**
   * Gets the value of the ListOfValues attribute.
   * @return the value of the LISTOFVALUES attribute.
   */
  public Number getListOfValues()
  {
    return (Number) getAttributeInternal(LISTOFVALUES);
  }

  /**
   * Sets <code>value</code> as the LISTOFVALUES attribute value.
   * @param value value to set the LISTOFVALUES
   */
  public void setListOfValues(Number value)
  {
    setAttributeInternal(LISTOFVALUES, value);
  }

  /**
   * Gets the value of the NumLines attribute.
   * @return the value of the NUMLINES attribute.
   */
  public Number getNumLines()
  {
    return (Number) getAttributeInternal(NUMLINES);
  }

  /**
   * Sets <code>value</code> as the NUMLINES attribute value.
   * @param value value to set the NUMLINES
   */
  public void setNumLines(Number value)
  {
    setAttributeInternal(NUMLINES, value);
  }

  /**
   * Gets the value of the MultipleSelect attribute.
   * @return the value of the MULTIPLESELECT attribute.
   */
  public Number getMultipleSelect()
  {
    return (Number) getAttributeInternal(MULTIPLESELECT);
  }

  /**
   * Sets <code>value</code> as the MULTIPLESELECT attribute value.
   * @param value value to set the MULTIPLESELECT
   */
  public void setMultipleSelect(Number value)
  {
    setAttributeInternal(MULTIPLESELECT, value);
  }

  /**
   * Gets the value of the NameEditable attribute.
   * @return the value of the NAMEEDITABLE attribute.
   */
  public Number getNameEditable()
  {
    return (Number) getAttributeInternal(NAMEEDITABLE);
  }

  /**
   * Sets <code>value</code> as the NAMEEDITABLE attribute value.
   * @param value value to set the NAMEEDITABLE
   */
  public void setNameEditable(Number value)
  {
    setAttributeInternal(NAMEEDITABLE, value);
  }

  /**
   * Gets the value of the Optional attribute.
   * @return the value of the OPTIONAL attribute.
   */
  public Number getOptional()
  {
    return (Number) getAttributeInternal(OPTIONAL);
  }

  /**
   * Sets <code>value</code> as the OPTIONAL attribute value.
   * @param value value to set the OPTIONAL
   */
  public void setOptional(Number value)
  {
    setAttributeInternal(OPTIONAL, value);
  }

  /**
   * Gets the value of the ParamPropertyName attribute.
   * @return the value of the PARAMPROPERTYNAME attribute.
   */
  public String getParamPropertyName()
  {
    return (String) getAttributeInternal(PARAMPROPERTYNAME);
  }

  /**
   * Sets <code>value</code> as the PARAMPROPERTYNAME attribute value.
   * @param value value to set the PARAMPROPERTYNAME
   */
  public void setParamPropertyName(String value)
  {
    setAttributeInternal(PARAMPROPERTYNAME, value);
  }

  /**
   * Gets the value of the PropertyType attribute.
   * @return the value of the PROPERTYTYPE attribute.
   */
  public Number getPropertyType()
  {
    return (Number) getAttributeInternal(PROPERTYTYPE);
  }

  /**
   * Sets <code>value</code> as the PROPERTYTYPE attribute value.
   * @param value value to set the PROPERTYTYPE
   */
  public void setPropertyType(Number value)
  {
    setAttributeInternal(PROPERTYTYPE, value);
  }

  /**
   * Gets the value of the ValueType attribute.
   * @return the value of the VALUETYPE attribute.
   */
  public Number getValueType()
  {
    return (Number) getAttributeInternal(VALUETYPE);
  }

  /**
   * Sets <code>value</code> as the VALUETYPE attribute value.
   * @param value value to set the VALUETYPE
   */
  public void setValueType(Number value)
  {
    setAttributeInternal(VALUETYPE, value);
  }

  /**
   * Gets the value of the DisplayName attribute.
   * @return the value of the DISPLAYNAME attribute.
   */
  public String getDisplayName()
  {
    return (String) getAttributeInternal(DISPLAYNAME);
  }

  /**
   * Sets <code>value</code> as the DISPLAYNAME attribute value.
   * @param value value to set the DISPLAYNAME
   */
  public void setDisplayName(String value)
  {
    setAttributeInternal(DISPLAYNAME, value);
  }

  /**
   * Gets the NLS id of the display name.
   * @return the value of the DISPLAYNAMENLSID attribute.
   */
  public String getDisplayNameNlsid()
  {
    return (String) getAttributeInternal(DISPLAYNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the DISPLAYNAMENLSID attribute value.
   * @param value value to set the DISPLAYNAMENLSID
   */
  public void setDisplayNameNlsid(String value)
  {
    setAttributeInternal(DISPLAYNAMENLSID, value);
  }

  /**
   * Gets the localized display name if available, otherwise the DisplayName
   * value, otherwise the PropertyName value.
   * @return the value of the SHOWDISPLAYNAME attribute.
   */
  public String getShowDisplayName()
  {
    // The lookup order is: the localized text from the NLS id and bundle, then the stored
    // DisplayName, then PropertyName. A null from the localization lookup is the only signal to
    // fall back, so a non-null result is returned even when it is empty.
    String s = MextUiModelUtil.getLocalizedMsg(getDisplayNameNlsid(), getNlsBundle());
    if(s == null){
      s = getDisplayName();
      // If DisplayName is also null, the property name becomes the label. The result is null only
      // when all three sources are null.
      if(s == null){
        s = getPropertyName();
      }
    }
    return s;
  }

  /**
   * Sets <code>value</code> as the SHOWDISPLAYNAME attribute value.
   * @param value value to set the SHOWDISPLAYNAME
   */
  public void setShowDisplayName(String value)
  {
    // getShowDisplayName always computes its result and never reads this slot, so a value stored
    // here is not what that getter returns.
    setAttributeInternal(SHOWDISPLAYNAME, value);
  }

  /**
   * Gets the NlsBundle used for localized messages.
   * @return the value of the NLSBUNDLE attribute.
   */
  public String getNlsBundle()
  {
    return (String) getAttributeInternal(NLSBUNDLE);
  }

  /**
   * Sets <code>value</code> as the NLSBUNDLE attribute value.
   * @param value value to set the NLSBUNDLE
   */
  public void setNlsBundle(String value)
  {
    setAttributeInternal(NLSBUNDLE, value);
  }

  /**
   * Gets the value of the AdapterType1 attribute.
   * @return the value of the ADAPTERTYPE1 attribute.
   */
  public Number getAdapterType1()
  {
    return (Number) getAttributeInternal(ADAPTERTYPE1);
  }

  /**
   * Sets <code>value</code> as the ADAPTERTYPE1 attribute value.
   * @param value value to set the ADAPTERTYPE1
   */
  public void setAdapterType1(Number value)
  {
    setAttributeInternal(ADAPTERTYPE1, value);
  }

  /**
   * Gets the value of the AdapterName1 attribute.
   * @return the value of the ADAPTERNAME1 attribute.
   */
  public String getAdapterName1()
  {
    return (String) getAttributeInternal(ADAPTERNAME1);
  }

  /**
   * Sets <code>value</code> as the ADAPTERNAME1 attribute value.
   * @param value value to set the ADAPTERNAME1
   */
  public void setAdapterName1(String value)
  {
    setAttributeInternal(ADAPTERNAME1, value);
  }

  /**
   * Gets the localized description if available, otherwise the Description value.
   * @return the value of the SHOWDESCRIPTION attribute.
   */
  public String getShowDescription()
  {
    // The localized description takes precedence. If it is null, the stored Description is
    // returned, which may itself be null; there is no further fallback.
    String s = MextUiModelUtil.getLocalizedMsg(getDescriptionNlsid(), getNlsBundle());
    if(s == null){
      s = getDescription();
    }
    return s;
  }

  /**
   * Sets <code>value</code> as the SHOWDESCRIPTION attribute value.
   * @param value value to set the SHOWDESCRIPTION
   */
  public void setShowDescription(String value)
  {
    // getShowDescription derives its result from the NLS id and Description and does not read this
    // slot, so a value stored here is not returned by that getter.
    setAttributeInternal(SHOWDESCRIPTION, value);
  }

  /**
   * Gets the value of the Hidden attribute.
   * @return the value of the HIDDEN.
   */
  public Number getHidden()
  {
    return (Number) getAttributeInternal(HIDDEN);
  }

  /**
   * Sets <code>value</code> as the HIDDEN attribute value.
   * @param value value to set the HIDDEN
   */
  public void setHidden(Number value)
  {
    setAttributeInternal(HIDDEN, value);
  }
  
  /**
   * Gets the Iterator for Prefix properties of Adapter Properties
   * @return the attribute EmMextAdapterPrefixProps.
   */
  public RowIterator getEmMextAdapterPrefixProps()
  {
    return (RowIterator) getAttributeInternal(EMMEXTADAPTERPREFIXPROPS);
  }

  /**
   * getAttrInvokeAccessor: dispatches to the accessor of the attribute.
   *
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indexes outside the enum range fall through to the superclass, so attributes not listed in
    // AttributesEnum still resolve through the framework.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Attribute indexes map to enum constants by position: index minus firstIndex is the
      // ordinal, so with firstIndex 0 the index 3 dispatches to PropertyName. Reordering the enum
      // constants therefore changes which accessor handles each attribute index.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the mutator of the attribute.
   *
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // This uses the same range check as getAttrInvokeAccessor. The return after put keeps the
    // superclass from setting the value a second time.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
  
  /**
   * Returns the Property instance corresponding to this row
   * @return the Property instance corresponding to this row
   * @throws SAXException
   */
  public Property getProperty() throws SAXException {
    String propertyName = getPropertyName();
    
    // A null PropertyScope becomes scope 0, so the Property is never built with an unset scope.
    int propScope = 0;
    if (getPropertyScope() != null)
      propScope = getPropertyScope().intValue();
    Property property = new Property (propertyName, propScope);
    
    // scope 9 carries an association name
    if (propScope == 9) {
      String assocName = getPropertyAssoc();
      property.setAssocName(assocName);
    }
    
    // isOptional stays false when the Optional column is null, and setOptional is not called at
    // all in that case. The Property then keeps whatever optional setting its constructor gives
    // it.
    boolean isOptional = false;
    if (getOptional() != null){
      // booleanValue on the Number treats the stored flag as a boolean, in line with NUMBER_TRUE
      // and NUMBER_FALSE.
      isOptional = getOptional().booleanValue();
      property.setOptional(isOptional);
    }
    
    String propertyValue = getPropertyValue();
    
    // The contents are set before the drop check, so a null value is still stored when the
    // property is kept.
    property.setContents(propertyValue);
    
    // An optional property whose name is not editable and which has no value is left out
    if(EmMextAdapterPropsVORowImpl.NUMBER_FALSE.equals(getNameEditable()) && isOptional && propertyValue == null){
      return null;
    }
    return property;
  }
  
  public MextAdapterProperty getMextAdapterProperty(){
    // A new wrapper is created on each call and is bound to this row instance.
    MextAdapterPropertyImpl property = new MextAdapterPropertyImpl(this);
    return property;
  }
}
