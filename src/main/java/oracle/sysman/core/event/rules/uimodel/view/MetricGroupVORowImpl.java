package oracle.sysman.core.event.rules.uimodel.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * This class is responsible to define the attributes that specify a metric group.
 */
public class MetricGroupVORowImpl extends EMViewRowImpl
{

  /**
   * Each constant maps one attribute of this row to its typed getter and setter. Attribute indexes
   * come from the declaration order, so the constants must stay in the same order as the
   * attributes of the view definition. Inserting, removing or reordering a constant shifts the
   * index of every later attribute.
   */
  public enum AttributesEnum
  {
    TargetType
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getTargetType(); }
      // The cast throws ClassCastException if the value is not a String. The same holds for every
      // put below with its declared type.
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setTargetType((java.lang.String) value); }
    },
    MetricGroupName
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getMetricGroupName(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setMetricGroupName((java.lang.String) value); }
    },
    MetricGroupId
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getMetricGroupId(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setMetricGroupId((oracle.jbo.domain.Number) value); }
    },
    UsesGenericSystem
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getUsesGenericSystem(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setUsesGenericSystem((oracle.jbo.domain.Number) value); }
    },
    StorageTableName
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getStorageTableName(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setStorageTableName((java.lang.String) value); }
    },
    MetricGroupGuid
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getMetricGroupGuid(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setMetricGroupGuid((oracle.jbo.domain.Raw) value); }
    },
    UsageType
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getUsageType(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setUsageType((oracle.jbo.domain.Number) value); }
    },
    MetricGroupLabel
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getMetricGroupLabel(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setMetricGroupLabel((java.lang.String) value); }
    },
    MetricGroupLabelNlsid
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getMetricGroupLabelNlsid(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setMetricGroupLabelNlsid((java.lang.String) value); }
    },
    Description
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getDescription(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setDescription((java.lang.String) value); }
    },
    DescriptionNlsid
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getDescriptionNlsid(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setDescriptionNlsid((java.lang.String) value); }
    },
    ShortName
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getShortName(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setShortName((java.lang.String) value); }
    },
    ShortNameNlsid
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getShortNameNlsid(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setShortNameNlsid((java.lang.String) value); }
    },
    IsRepository
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getIsRepository(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setIsRepository((oracle.jbo.domain.Number) value); }
    },
    Author
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getAuthor(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setAuthor((java.lang.String) value); }
    },
    IsTransposed
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getIsTransposed(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setIsTransposed((oracle.jbo.domain.Number) value); }
    },
    IsTestMetric
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getIsTestMetric(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setIsTestMetric((oracle.jbo.domain.Number) value); }
    },
    KeyColumnNames
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getKeyColumnNames(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setKeyColumnNames((java.lang.String) value); }
    },
    NumKeys
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getNumKeys(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setNumKeys((oracle.jbo.domain.Number) value); }
    },
    NumNumericCols
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getNumNumericCols(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setNumNumericCols((oracle.jbo.domain.Number) value); }
    },
    NumStringCols
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getNumStringCols(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setNumStringCols((oracle.jbo.domain.Number) value); }
    },
    NumComponentCols
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getNumComponentCols(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setNumComponentCols((oracle.jbo.domain.Number) value); }
    },
    IsRemote
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getIsRemote(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setIsRemote((oracle.jbo.domain.Number) value); }
    },
    IsExtension
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getIsExtension(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setIsExtension((oracle.jbo.domain.Number) value); }
    },
    ComponentType
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getComponentType(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setComponentType((java.lang.String) value); }
    },
    LoadTimestamp
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getLoadTimestamp(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setLoadTimestamp((oracle.jbo.domain.Timestamp) value); }
    },
    GroupSelected
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getGroupSelected(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setGroupSelected((java.lang.Boolean) value); }
    },
    Selected
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getSelected(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setSelected((java.lang.Boolean) value); }
    },
    hasKey
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.gethasKey(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.sethasKey((java.lang.Boolean) value); }
    },
    MetricGroupLocalizedLabel
    {
      // This getter does not read the stored slot. It derives the value, so a value put here is
      // written but never read back by get.
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getMetricGroupLocalizedLabel(); }
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setMetricGroupLocalizedLabel((String) value); }
    },
    MetricColumns
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getMetricColumns(); }
      // MetricColumns is a view accessor with no typed setter, so the value is stored directly at
      // this constant's index.
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    MetricColumnsNoKeyCol
    {
      @Override
      public Object get(MetricGroupVORowImpl obj) { return obj.getMetricColumnsNoKeyCol(); }
      // As with MetricColumns, there is no typed setter, so the value is written straight to the
      // attribute slot.
      @Override
      public void put(MetricGroupVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    };
    public abstract Object get(MetricGroupVORowImpl object);
    public abstract void put(MetricGroupVORowImpl object, Object value);
    /**
     * The index is firstIndex plus the ordinal. With firstIndex 0, TargetType is 0, MetricGroupId
     * (third constant) is 2, and MetricColumnsNoKeyCol (thirty-second constant) is 31.
     */
    public int index() { return firstIndex() + ordinal(); }
    public static int firstIndex() { return firstIndex; }
    /**
     * This is one past the last index this enum handles. With firstIndex 0 and 32 constants it is
     * 32, so the dispatch methods accept indexes 0 through 31.
     */
    public static int count() { return firstIndex() + staticValues().length; }
    /**
     * values() returns a fresh copy of the array on every call, so the first result is cached for
     * the per-attribute dispatch. If two threads both see null, each stores an equal array, and
     * either result is usable.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    /**
     * These static fields are initialized after the enum constants. They are read only through
     * methods called after the enum class has finished initializing.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Every index below is relative to this value. Changing it moves all attribute indexes and the
     * range accepted by the dispatch methods.
     */
    private static int firstIndex = 0;
  };

  /**
   * These constants are computed once from the enum. They stay in step with the enum order and
   * must not be hard-coded.
   */
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int METRICGROUPNAME = AttributesEnum.MetricGroupName.index();
  public static final int METRICGROUPID = AttributesEnum.MetricGroupId.index();
  public static final int USESGENERICSYSTEM = AttributesEnum.UsesGenericSystem.index();
  public static final int STORAGETABLENAME = AttributesEnum.StorageTableName.index();
  public static final int METRICGROUPGUID = AttributesEnum.MetricGroupGuid.index();
  public static final int USAGETYPE = AttributesEnum.UsageType.index();
  public static final int METRICGROUPLABEL = AttributesEnum.MetricGroupLabel.index();
  public static final int METRICGROUPLABELNLSID = AttributesEnum.MetricGroupLabelNlsid.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
  public static final int SHORTNAME = AttributesEnum.ShortName.index();
  public static final int SHORTNAMENLSID = AttributesEnum.ShortNameNlsid.index();
  public static final int ISREPOSITORY = AttributesEnum.IsRepository.index();
  public static final int AUTHOR = AttributesEnum.Author.index();
  public static final int ISTRANSPOSED = AttributesEnum.IsTransposed.index();
  public static final int ISTESTMETRIC = AttributesEnum.IsTestMetric.index();
  public static final int KEYCOLUMNNAMES = AttributesEnum.KeyColumnNames.index();
  public static final int NUMKEYS = AttributesEnum.NumKeys.index();
  public static final int NUMNUMERICCOLS = AttributesEnum.NumNumericCols.index();
  public static final int NUMSTRINGCOLS = AttributesEnum.NumStringCols.index();
  public static final int NUMCOMPONENTCOLS = AttributesEnum.NumComponentCols.index();
  public static final int ISREMOTE = AttributesEnum.IsRemote.index();
  public static final int ISEXTENSION = AttributesEnum.IsExtension.index();
  public static final int COMPONENTTYPE = AttributesEnum.ComponentType.index();
  public static final int LOADTIMESTAMP = AttributesEnum.LoadTimestamp.index();
  public static final int GROUPSELECTED = AttributesEnum.GroupSelected.index();
  public static final int SELECTED = AttributesEnum.Selected.index();
  public static final int HASKEY = AttributesEnum.hasKey.index();
  public static final int METRICGROUPLOCALIZEDLABEL = AttributesEnum.MetricGroupLocalizedLabel.index();
  public static final int METRICCOLUMNS = AttributesEnum.MetricColumns.index();
  public static final int METRICCOLUMNSNOKEYCOL = AttributesEnum.MetricColumnsNoKeyCol.index();

  /**
   * This is the default constructor.
   */
  public MetricGroupVORowImpl()
  {
  }

  /**
   * Gets RulesFwkEntity entity object.
   * @return the RulesFwkEntity
   */
  public RulesFwkEntityImpl getMetricGroupEO()
  {
    // This is the first entity usage of the view row. The cast assumes that usage is backed by
    // RulesFwkEntityImpl.
    return (RulesFwkEntityImpl) getEntity(0);
  }

  /**
   * Gets the attribute value for TargetType, using the alias name TargetType.
   * @return the TargetType
   */
  public String getTargetType()
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetType, using the alias name TargetType.
   * @param value value to set the TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for MetricGroupName, using the alias name MetricGroupName.
   * @return the MetricGroupName
   */
  public String getMetricGroupName()
  {
    return (String) getAttributeInternal(METRICGROUPNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for MetricGroupName, using the alias name MetricGroupName.
   * @param value value to set the MetricGroupName
   */
  public void setMetricGroupName(String value)
  {
    setAttributeInternal(METRICGROUPNAME, value);
  }

  /**
   * Gets the attribute value for MetricGroupId, using the alias name MetricGroupId.
   * @return the MetricGroupId
   */
  public Number getMetricGroupId()
  {
    return (Number) getAttributeInternal(METRICGROUPID);
  }

  /**
   * Sets <code>value</code> as attribute value for MetricGroupId, using the alias name MetricGroupId.
   * @param value value to set the MetricGroupId
   */
  public void setMetricGroupId(Number value)
  {
    setAttributeInternal(METRICGROUPID, value);
  }

  /**
   * Gets the attribute value for UsesGenericSystem, using the alias name UsesGenericSystem.
   * @return the UsesGenericSystem
   */
  public Number getUsesGenericSystem()
  {
    return (Number) getAttributeInternal(USESGENERICSYSTEM);
  }

  /**
   * Sets <code>value</code> as attribute value for UsesGenericSystem, using the alias name UsesGenericSystem.
   * @param value value to set the UsesGenericSystem
   */
  public void setUsesGenericSystem(Number value)
  {
    setAttributeInternal(USESGENERICSYSTEM, value);
  }

  /**
   * Gets the attribute value for StorageTableName, using the alias name StorageTableName.
   * @return the StorageTableName
   */
  public String getStorageTableName()
  {
    return (String) getAttributeInternal(STORAGETABLENAME);
  }

  /**
   * Sets <code>value</code> as attribute value for StorageTableName, using the alias name StorageTableName.
   * @param value value to set the StorageTableName
   */
  public void setStorageTableName(String value)
  {
    setAttributeInternal(STORAGETABLENAME, value);
  }

  /**
   * Gets the attribute value for MetricGroupGuid, using the alias name MetricGroupGuid.
   * @return the MetricGroupGuid
   */
  public Raw getMetricGroupGuid()
  {
    return (Raw) getAttributeInternal(METRICGROUPGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for MetricGroupGuid, using the alias name MetricGroupGuid.
   * @param value value to set the MetricGroupGuid
   */
  public void setMetricGroupGuid(Raw value)
  {
    setAttributeInternal(METRICGROUPGUID, value);
  }

  /**
   * Gets the attribute value for UsageType, using the alias name UsageType.
   * @return the UsageType
   */
  public Number getUsageType()
  {
    return (Number) getAttributeInternal(USAGETYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for UsageType, using the alias name UsageType.
   * @param value value to set the UsageType
   */
  public void setUsageType(Number value)
  {
    setAttributeInternal(USAGETYPE, value);
  }

  /**
   * Gets the attribute value for MetricGroupLabel, using the alias name MetricGroupLabel.
   * @return the MetricGroupLabel
   */
  public String getMetricGroupLabel()
  {
    // This returns the display label resolved from the target type, the stored label and its NLS
    // id, not the raw stored label. The setter stores the raw value, so get does not return what
    // was set. The target type and NLS id should be set before the label is read.
    return TargetMetricUtil.getLocalizedDisplayLabel(getTargetType(), (String) getAttributeInternal(METRICGROUPLABEL), getMetricGroupLabelNlsid());
  }

  /**
   * Sets <code>value</code> as attribute value for MetricGroupLabel, using the alias name MetricGroupLabel.
   * @param value value to set the MetricGroupLabel
   */
  public void setMetricGroupLabel(String value)
  {
    setAttributeInternal(METRICGROUPLABEL, value);
  }

  /**
   * Gets the attribute value for MetricGroupLabelNlsid, using the alias name MetricGroupLabelNlsid.
   * @return the MetricGroupLabelNlsid
   */
  public String getMetricGroupLabelNlsid()
  {
    return (String) getAttributeInternal(METRICGROUPLABELNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for MetricGroupLabelNlsid, using the alias name MetricGroupLabelNlsid.
   * @param value value to set the MetricGroupLabelNlsid
   */
  public void setMetricGroupLabelNlsid(String value)
  {
    setAttributeInternal(METRICGROUPLABELNLSID, value);
  }

  /**
   * Gets the attribute value for Description, using the alias name Description.
   * @return the Description
   */
  public String getDescription()
  {
    return (String) getAttributeInternal(DESCRIPTION);
  }

  /**
   * Sets <code>value</code> as attribute value for Description, using the alias name Description.
   * @param value value to set the Description
   */
  public void setDescription(String value)
  {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**
   * Gets the attribute value for DescriptionNlsid, using the alias name DescriptionNlsid.
   * @return the DescriptionNlsid
   */
  public String getDescriptionNlsid()
  {
    return (String) getAttributeInternal(DESCRIPTIONNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for DescriptionNlsid, using the alias name DescriptionNlsid.
   * @param value value to set the DescriptionNlsid
   */
  public void setDescriptionNlsid(String value)
  {
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }

  /**
   * Gets the attribute value for ShortName, using the alias name ShortName.
   * @return the ShortName
   */
  public String getShortName()
  {
    return (String) getAttributeInternal(SHORTNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for ShortName, using the alias name ShortName.
   * @param value value to set the ShortName
   */
  public void setShortName(String value)
  {
    setAttributeInternal(SHORTNAME, value);
  }

  /**
   * Gets the attribute value for ShortNameNlsid, using the alias name ShortNameNlsid.
   * @return the ShortNameNlsid
   */
  public String getShortNameNlsid()
  {
    return (String) getAttributeInternal(SHORTNAMENLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for ShortNameNlsid, using the alias name ShortNameNlsid.
   * @param value value to set the ShortNameNlsid
   */
  public void setShortNameNlsid(String value)
  {
    setAttributeInternal(SHORTNAMENLSID, value);
  }

  /**
   * Gets the attribute value for IsRepository, using the alias name IsRepository.
   * @return the IsRepository
   */
  public Number getIsRepository()
  {
    return (Number) getAttributeInternal(ISREPOSITORY);
  }

  /**
   * Sets <code>value</code> as attribute value for IsRepository, using the alias name IsRepository.
   * @param value value to set the IsRepository
   */
  public void setIsRepository(Number value)
  {
    setAttributeInternal(ISREPOSITORY, value);
  }

  /**
   * Gets the attribute value for Author, using the alias name Author.
   * @return the Author
   */
  public String getAuthor()
  {
    return (String) getAttributeInternal(AUTHOR);
  }

  /**
   * Sets <code>value</code> as attribute value for Author, using the alias name Author.
   * @param value value to set the Author
   */
  public void setAuthor(String value)
  {
    setAttributeInternal(AUTHOR, value);
  }

  /**
   * Gets the attribute value for IsTransposed, using the alias name IsTransposed.
   * @return the IsTransposed
   */
  public Number getIsTransposed()
  {
    return (Number) getAttributeInternal(ISTRANSPOSED);
  }

  /**
   * Sets <code>value</code> as attribute value for IsTransposed, using the alias name IsTransposed.
   * @param value value to set the IsTransposed
   */
  public void setIsTransposed(Number value)
  {
    setAttributeInternal(ISTRANSPOSED, value);
  }

  /**
   * Gets the attribute value for IsTestMetric, using the alias name IsTestMetric.
   * @return the IsTestMetric
   */
  public Number getIsTestMetric()
  {
    return (Number) getAttributeInternal(ISTESTMETRIC);
  }

  /**
   * Sets <code>value</code> as attribute value for IsTestMetric, using the alias name IsTestMetric.
   * @param value value to set the IsTestMetric
   */
  public void setIsTestMetric(Number value)
  {
    setAttributeInternal(ISTESTMETRIC, value);
  }

  /**
   * Gets the attribute value for KeyColumnNames, using the alias name KeyColumnNames.
   * @return the KeyColumnNames
   */
  public String getKeyColumnNames()
  {
    return (String) getAttributeInternal(KEYCOLUMNNAMES);
  }

  /**
   * Sets <code>value</code> as attribute value for KeyColumnNames, using the alias name KeyColumnNames.
   * @param value value to set the KeyColumnNames
   */
  public void setKeyColumnNames(String value)
  {
    setAttributeInternal(KEYCOLUMNNAMES, value);
  }

  /**
   * Gets the attribute value for NumKeys, using the alias name NumKeys.
   * @return the NumKeys
   */
  public Number getNumKeys()
  {
    return (Number) getAttributeInternal(NUMKEYS);
  }

  /**
   * Sets <code>value</code> as attribute value for NumKeys, using the alias name NumKeys.
   * @param value value to set the NumKeys
   */
  public void setNumKeys(Number value)
  {
    setAttributeInternal(NUMKEYS, value);
  }

  /**
   * Gets the attribute value for NumNumericCols, using the alias name NumNumericCols.
   * @return the NumNumericCols
   */
  public Number getNumNumericCols()
  {
    return (Number) getAttributeInternal(NUMNUMERICCOLS);
  }

  /**
   * Sets <code>value</code> as attribute value for NumNumericCols, using the alias name NumNumericCols.
   * @param value value to set the NumNumericCols
   */
  public void setNumNumericCols(Number value)
  {
    setAttributeInternal(NUMNUMERICCOLS, value);
  }

  /**
   * Gets the attribute value for NumStringCols, using the alias name NumStringCols.
   * @return the NumStringCols
   */
  public Number getNumStringCols()
  {
    return (Number) getAttributeInternal(NUMSTRINGCOLS);
  }

  /**
   * Sets <code>value</code> as attribute value for NumStringCols, using the alias name NumStringCols.
   * @param value value to set the NumStringCols
   */
  public void setNumStringCols(Number value)
  {
    setAttributeInternal(NUMSTRINGCOLS, value);
  }

  /**
   * Gets the attribute value for NumComponentCols, using the alias name NumComponentCols.
   * @return the NumComponentCols
   */
  public Number getNumComponentCols()
  {
    return (Number) getAttributeInternal(NUMCOMPONENTCOLS);
  }

  /**
   * Sets <code>value</code> as attribute value for NumComponentCols, using the alias name NumComponentCols.
   * @param value value to set the NumComponentCols
   */
  public void setNumComponentCols(Number value)
  {
    setAttributeInternal(NUMCOMPONENTCOLS, value);
  }

  /**
   * Gets the attribute value for IsRemote, using the alias name IsRemote.
   * @return the IsRemote
   */
  public Number getIsRemote()
  {
    return (Number) getAttributeInternal(ISREMOTE);
  }

  /**
   * Sets <code>value</code> as attribute value for IsRemote, using the alias name IsRemote.
   * @param value value to set the IsRemote
   */
  public void setIsRemote(Number value)
  {
    setAttributeInternal(ISREMOTE, value);
  }

  /**
   * Gets the attribute value for IsExtension, using the alias name IsExtension.
   * @return the IsExtension
   */
  public Number getIsExtension()
  {
    return (Number) getAttributeInternal(ISEXTENSION);
  }

  /**
   * Sets <code>value</code> as attribute value for IsExtension, using the alias name IsExtension.
   * @param value value to set the IsExtension
   */
  public void setIsExtension(Number value)
  {
    setAttributeInternal(ISEXTENSION, value);
  }

  /**
   * Gets the attribute value for ComponentType, using the alias name ComponentType.
   * @return the ComponentType
   */
  public String getComponentType()
  {
    return (String) getAttributeInternal(COMPONENTTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for ComponentType, using the alias name ComponentType.
   * @param value value to set the ComponentType
   */
  public void setComponentType(String value)
  {
    setAttributeInternal(COMPONENTTYPE, value);
  }

  /**
   * Gets the attribute value for LoadTimestamp, using the alias name LoadTimestamp.
   * @return the LoadTimestamp
   */
  public Timestamp getLoadTimestamp()
  {
    return (Timestamp) getAttributeInternal(LOADTIMESTAMP);
  }

  /**
   * Sets <code>value</code> as attribute value for LoadTimestamp, using the alias name LoadTimestamp.
   * @param value value to set the LoadTimestamp
   */
  public void setLoadTimestamp(Timestamp value)
  {
    setAttributeInternal(LOADTIMESTAMP, value);
  }

  /**
   * Gets the attribute value for GroupSelected, using the alias name GroupSelected.
   * @return the GroupSelected
   */
  public Boolean getGroupSelected()
  {
    return (Boolean) getAttributeInternal(GROUPSELECTED);
  }

  /**
   * Sets <code>value</code> as attribute value for GroupSelected, using the alias name GroupSelected.
   * @param value value to set the GroupSelected
   */
  public void setGroupSelected(Boolean value)
  {
    setAttributeInternal(GROUPSELECTED, value);
  }

  /**
   * Gets the attribute value for Selected, using the alias name Selected.
   * @return the Selected
   */
  public Boolean getSelected()
  {
    return (Boolean) getAttributeInternal(SELECTED);
  }

  /**
   * Sets <code>value</code> as attribute value for Selected, using the alias name Selected.
   * @param value value to set the Selected
   */
  public void setSelected(Boolean value)
  {
    setAttributeInternal(SELECTED, value);
  }

  /**
   * Gets the attribute value for hasKey, using the alias name hasKey.
   * @return the hasKey
   */
  public Boolean gethasKey()
  {
    return (Boolean) getAttributeInternal(HASKEY);
  }

  /**
   * Sets <code>value</code> as attribute value for hasKey, using the alias name hasKey.
   * @param value value to set the hasKey
   */
  public void sethasKey(Boolean value)
  {
    setAttributeInternal(HASKEY, value);
  }

  /**
   * Gets the attribute value for MetricGroupLocalizedLabel, using the alias name MetricGroupLocalizedLabel.
   * @return the MetricGroupLocalizedLabel
   */
  public String getMetricGroupLocalizedLabel()
  {
    // This passes the result of getMetricGroupLabel(), which is already resolved, rather than the
    // raw stored label, together with the same target type and NLS id. The value stored by
    // setMetricGroupLocalizedLabel is not read here.
    return TargetMetricUtil.getLocalizedDisplayLabel(getTargetType(), getMetricGroupLabel(), getMetricGroupLabelNlsid());
  }

  /**
   * Sets <code>value</code> as attribute value for MetricGroupLocalizedLabel, using the alias name MetricGroupLocalizedLabel.
   * @param value value to set the MetricGroupLocalizedLabel
   */
  public void setMetricGroupLocalizedLabel(String value)
  {
    // This writes the slot, but the getter above derives its result and ignores it.
    setAttributeInternal(METRICGROUPLOCALIZEDLABEL, value);
  }

  /**
   * Gets the view accessor <code>RowIterator</code> MetricColumns.
   */
  public RowIterator getMetricColumns()
  {
    // This attribute is a view accessor. Each read yields a RowIterator over the related metric
    // column rows rather than a scalar.
    return (RowIterator) getAttributeInternal(METRICCOLUMNS);
  }

  /**
   * Gets the view accessor <code>RowIterator</code> MetricColumnsNoKeyCol.
   */
  public RowIterator getMetricColumnsNoKeyCol()
  {
    // This is the same kind of accessor as MetricColumns, for the variant named NoKeyCol.
    return (RowIterator) getAttributeInternal(METRICCOLUMNSNOKEYCOL);
  }

  /**
   * getAttrInvokeAccessor: dispatches to the typed getter of this row.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes inside this enum's range go to the typed getters, so derived getters such as the
    // label lookup take effect. Indexes outside the range fall through to the framework.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The index is converted back to an ordinal. For example, index 7 minus firstIndex 0 selects
      // MetricGroupLabel.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Attributes this row does not declare, such as those added by a subclass, are handled by the
    // parent implementation.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the typed setter of this row.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes inside the range go to the typed setters, so casts to the declared type apply. A
    // value of the wrong type raises ClassCastException here.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,value);
      // The framework path must not run as well, or the value would be set twice.
      return;
    }
    // Indexes outside the enum's range are left to the parent implementation.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
