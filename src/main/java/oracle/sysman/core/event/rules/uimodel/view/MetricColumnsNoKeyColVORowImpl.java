/*
 * Backs one row of a view whose attributes combine metric column data with metric group data,
 * drawn from two entity usages at positions 0 and 1. Typed getters and setters read and write
 * through getAttributeInternal and setAttributeInternal, using index constants computed from
 * AttributesEnum. The framework's generic accessor hooks map an attribute index back to an enum
 * constant, which then calls the matching typed getter or setter. The column label getter does not
 * return the stored value; it passes the stored label, its NLS id and the row's target type to
 * TargetMetricUtil. The declaration order of the enum constants fixes every attribute index, so
 * reordering or inserting a constant shifts all index constants.
 */
package oracle.sysman.core.event.rules.uimodel.view;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Each attribute is stored by position, and the typed accessors below cast the stored Object to
 * the declared type on every read.
 */
public class MetricColumnsNoKeyColVORowImpl 
  extends EMViewRowImpl
{
  
  
  /**
   * Each constant binds one attribute position to a typed get and put, and its position is
   * firstIndex plus its ordinal. The 24 constants run from ColumnIndex at 0 to MetricGroup at 23,
   * so a new constant must be placed where its attribute's index belongs.
   */
  public static enum AttributesEnum
  {
    ColumnIndex
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getColumnIndex();
      }

      // put casts the incoming Object to the attribute's type, so a value of another type fails
      // with ClassCastException, while null passes the cast and is stored as null.
      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setColumnIndex((Number) value);
      }
    },
    ColumnType
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getColumnType();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setColumnType((Number) value);
      }
    },
    DataColumnType
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getDataColumnType();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setDataColumnType((Number) value);
      }
    },
    Description
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getDescription();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setDescription((String) value);
      }
    },
    DescriptionNlsid
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getDescriptionNlsid();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setDescriptionNlsid((String) value);
      }
    },
    IsForSummary
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getIsForSummary();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setIsForSummary((Number) value);
      }
    },
    IsStateful
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getIsStateful();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setIsStateful((Number) value);
      }
    },
    MetricColumnGuid
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getMetricColumnGuid();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setMetricColumnGuid((Raw) value);
      }
    },
    MetricColumnId
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getMetricColumnId();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setMetricColumnId((Number) value);
      }
    },
    /**
     * get returns the localized label from getMetricColumnLabel, but put stores the raw value, so
     * reading and writing back through this constant can replace the stored label with the
     * localized text.
     */
    MetricColumnLabel
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getMetricColumnLabel();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setMetricColumnLabel((String) value);
      }
    },
    MetricColumnLabelNlsid
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getMetricColumnLabelNlsid();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setMetricColumnLabelNlsid((String) value);
      }
    },
    MetricColumnName
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getMetricColumnName();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setMetricColumnName((String) value);
      }
    },
    MetricGroupId
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getMetricGroupId();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setMetricGroupId((Number) value);
      }
    },
    NonThresholdedAlerts
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getNonThresholdedAlerts();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setNonThresholdedAlerts((Number) value);
      }
    },
    ShortName
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getShortName();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setShortName((String) value);
      }
    },
    ShortNameNlsid
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getShortNameNlsid();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setShortNameNlsid((String) value);
      }
    },
    Unit
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getUnit();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setUnit((String) value);
      }
    },
    UnitNlsid
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getUnitNlsid();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setUnitNlsid((String) value);
      }
    },
    MetricGroupName
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getMetricGroupName();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setMetricGroupName((String) value);
      }
    },
    TargetType
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setTargetType((String) value);
      }
    },
    UsageType
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getUsageType();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setUsageType((Number) value);
      }
    },
    NumKeys
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getNumKeys();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setNumKeys((Number) value);
      }
    },
    MetricGroupGuid
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getMetricGroupGuid();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setMetricGroupGuid((Raw) value);
      }
    },
    /**
     * Unlike the other constants, put calls setAttributeInternal directly with index() instead of
     * setMetricGroup, so no cast to Row is made and any Object is accepted.
     */
    MetricGroup
    {
      public Object get(MetricColumnsNoKeyColVORowImpl obj)
      {
        return obj.getMetricGroup();
      }

      public void put(MetricColumnsNoKeyColVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    };
    /**
     * Cache for values(); each values() call returns a new array, so staticValues keeps the first
     * one and hands it out on every later lookup.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Index of the first attribute this enum covers; with 0, ordinal and index coincide, and any
     * other value would shift every index and the range checked in the accessor hooks.
     */
    private static int firstIndex = 0;
    
    public abstract Object get(MetricColumnsNoKeyColVORowImpl object);
    public abstract void put(MetricColumnsNoKeyColVORowImpl object, Object value);
    
    /**
     * Gives this constant's attribute index, for example Unit with ordinal 16 and firstIndex 0
     * yields 16.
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
     * Exclusive upper bound of the covered index range, 0 plus 24 constants giving 24, which the
     * accessor hooks compare against.
     */
    public static int count()
    {
      return (firstIndex() + (staticValues()).length);
    }
    
    /**
     * Returns the shared cached array, so callers must not modify it, because a change would alter
     * dispatch for every row.
     */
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
   * Computed once during class initialization from the enum, these constants are the indexes every
   * typed getter and setter passes to the internal attribute calls.
   */
  public static final int COLUMNINDEX = AttributesEnum.ColumnIndex.index();
  public static final int COLUMNTYPE = AttributesEnum.ColumnType.index();
  public static final int DATACOLUMNTYPE = AttributesEnum.DataColumnType.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
  public static final int ISFORSUMMARY = AttributesEnum.IsForSummary.index();
  public static final int ISSTATEFUL = AttributesEnum.IsStateful.index();
  public static final int METRICCOLUMNGUID = AttributesEnum.MetricColumnGuid.index();
  public static final int METRICCOLUMNID = AttributesEnum.MetricColumnId.index();
  public static final int METRICCOLUMNLABEL = AttributesEnum.MetricColumnLabel.index();
  public static final int METRICCOLUMNLABELNLSID = AttributesEnum.MetricColumnLabelNlsid.index();
  public static final int METRICCOLUMNNAME = AttributesEnum.MetricColumnName.index();
  public static final int METRICGROUPID = AttributesEnum.MetricGroupId.index();
  public static final int NONTHRESHOLDEDALERTS = AttributesEnum.NonThresholdedAlerts.index();
  public static final int SHORTNAME = AttributesEnum.ShortName.index();
  public static final int SHORTNAMENLSID = AttributesEnum.ShortNameNlsid.index();
  public static final int UNIT = AttributesEnum.Unit.index();
  public static final int UNITNLSID = AttributesEnum.UnitNlsid.index();
  public static final int METRICGROUPNAME = AttributesEnum.MetricGroupName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int USAGETYPE = AttributesEnum.UsageType.index();
  public static final int NUMKEYS = AttributesEnum.NumKeys.index();
  public static final int METRICGROUPGUID = AttributesEnum.MetricGroupGuid.index();
  public static final int METRICGROUP = AttributesEnum.MetricGroup.index();
  
  
  /**
   * Returns the entity usage at position 0, cast to RulesFwkEntityImpl; a different entity class
   * there would fail with ClassCastException.
   */
  public RulesFwkEntityImpl getEmMetricColumnsEO()
  {
    return (RulesFwkEntityImpl) getEntity(0);
  }
  
  
  /**
   * Returns the entity usage at position 1, with the same cast as the position 0 accessor.
   */
  public RulesFwkEntityImpl getEmMetricGroupsEO()
  {
    return (RulesFwkEntityImpl) getEntity(1);
  }
  
  
  /**
   * This and the following plain getters return the stored value at their index cast to the
   * declared type, and return null when the attribute holds none.
   */
  public Number getColumnIndex()
  {
    return (Number) getAttributeInternal(COLUMNINDEX);
  }
  
  
  /**
   * This and the following plain setters store the value at their index through
   * setAttributeInternal and do no validation of their own.
   */
  public void setColumnIndex(Number value)
  {
    setAttributeInternal(COLUMNINDEX, value);
  }
  
  
  public Number getColumnType()
  {
    return (Number) getAttributeInternal(COLUMNTYPE);
  }
  
  
  public void setColumnType(Number value)
  {
    setAttributeInternal(COLUMNTYPE, value);
  }
  
  
  public Number getDataColumnType()
  {
    return (Number) getAttributeInternal(DATACOLUMNTYPE);
  }
  
  
  public void setDataColumnType(Number value)
  {
    setAttributeInternal(DATACOLUMNTYPE, value);
  }
  
  
  public String getDescription()
  {
    return (String) getAttributeInternal(DESCRIPTION);
  }
  
  
  public void setDescription(String value)
  {
    setAttributeInternal(DESCRIPTION, value);
  }
  
  
  public String getDescriptionNlsid()
  {
    return (String) getAttributeInternal(DESCRIPTIONNLSID);
  }
  
  
  public void setDescriptionNlsid(String value)
  {
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }
  
  
  public Number getIsForSummary()
  {
    return (Number) getAttributeInternal(ISFORSUMMARY);
  }
  
  
  public void setIsForSummary(Number value)
  {
    setAttributeInternal(ISFORSUMMARY, value);
  }
  

  public Number getIsStateful()
  {
    return (Number) getAttributeInternal(ISSTATEFUL);
  }
  
  
  public void setIsStateful(Number value)
  {
    setAttributeInternal(ISSTATEFUL, value);
  }
  
  
  /**
   * The GUID is held as an oracle.jbo.domain.Raw value rather than a Number or String.
   */
  public Raw getMetricColumnGuid()
  {
    return (Raw) getAttributeInternal(METRICCOLUMNGUID);
  }
  
  
  public void setMetricColumnGuid(Raw value)
  {
    setAttributeInternal(METRICCOLUMNGUID, value);
  }
  
  
  public Number getMetricColumnId()
  {
    return (Number) getAttributeInternal(METRICCOLUMNID);
  }
  
  
  public void setMetricColumnId(Number value)
  {
    setAttributeInternal(METRICCOLUMNID, value);
  }
  
  
  /**
   * Returns the column label localized for this row's target type.
   */
  public String getMetricColumnLabel()
  {
    // The target type from getTargetType and the label NLS id from getMetricColumnLabelNlsid are
    // read on every call, so changing either attribute changes what this getter returns even
    // though the stored label is unchanged.
    return TargetMetricUtil.getLocalizedDisplayLabel(getTargetType(), (String) getAttributeInternal(METRICCOLUMNLABEL), this.getMetricColumnLabelNlsid());
  }
  
  
  /**
   * Writes the raw label; later reads still go through localization, so the getter need not return
   * the string set here.
   */
  public void setMetricColumnLabel(String value)
  {
    setAttributeInternal(METRICCOLUMNLABEL, value);
  }
  
  
  public String getMetricColumnLabelNlsid()
  {
    return (String) getAttributeInternal(METRICCOLUMNLABELNLSID);
  }
  
  
  public void setMetricColumnLabelNlsid(String value)
  {
    setAttributeInternal(METRICCOLUMNLABELNLSID, value);
  }
  
  
  public String getMetricColumnName()
  {
    return (String) getAttributeInternal(METRICCOLUMNNAME);
  }
  
  
  public void setMetricColumnName(String value)
  {
    setAttributeInternal(METRICCOLUMNNAME, value);
  }
  
  
  public Number getMetricGroupId()
  {
    return (Number) getAttributeInternal(METRICGROUPID);
  }
  
  
  public void setMetricGroupId(Number value)
  {
    setAttributeInternal(METRICGROUPID, value);
  }
  
  
  public Number getNonThresholdedAlerts()
  {
    return (Number) getAttributeInternal(NONTHRESHOLDEDALERTS);
  }
  
  
  public void setNonThresholdedAlerts(Number value)
  {
    setAttributeInternal(NONTHRESHOLDEDALERTS, value);
  }
  
  
  public String getShortName()
  {
    return (String) getAttributeInternal(SHORTNAME);
  }
  
  
  public void setShortName(String value)
  {
    setAttributeInternal(SHORTNAME, value);
  }
  
  
  public String getShortNameNlsid()
  {
    return (String) getAttributeInternal(SHORTNAMENLSID);
  }
  
  
  public void setShortNameNlsid(String value)
  {
    setAttributeInternal(SHORTNAMENLSID, value);
  }
  
  
  public String getUnit()
  {
    return (String) getAttributeInternal(UNIT);
  }
  
  
  public void setUnit(String value)
  {
    setAttributeInternal(UNIT, value);
  }
  
  
  public String getUnitNlsid()
  {
    return (String) getAttributeInternal(UNITNLSID);
  }
  
  
  public void setUnitNlsid(String value)
  {
    setAttributeInternal(UNITNLSID, value);
  }
  
  
  public String getMetricGroupName()
  {
    return (String) getAttributeInternal(METRICGROUPNAME);
  }
  
  
  public void setMetricGroupName(String value)
  {
    setAttributeInternal(METRICGROUPNAME, value);
  }
  
  
  /**
   * Besides its own use, this value is the target type passed to TargetMetricUtil when the column
   * label is read.
   */
  public String getTargetType()
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }
  
  
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }
  
  
  public Number getUsageType()
  {
    return (Number) getAttributeInternal(USAGETYPE);
  }
  
  
  public void setUsageType(Number value)
  {
    setAttributeInternal(USAGETYPE, value);
  }
  
  
  public Number getNumKeys()
  {
    return (Number) getAttributeInternal(NUMKEYS);
  }
  
  
  public void setNumKeys(Number value)
  {
    setAttributeInternal(NUMKEYS, value);
  }
  
  
  public Raw getMetricGroupGuid()
  {
    return (Raw) getAttributeInternal(METRICGROUPGUID);
  }
  

  public void setMetricGroupGuid(Raw value)
  {
    setAttributeInternal(METRICGROUPGUID, value);
  }
  

  /**
   * The attribute at METRICGROUP is returned cast to oracle.jbo.Row.
   */
  public Row getMetricGroup()
  {
    return (Row) getAttributeInternal(METRICGROUP);
  }
  

  /**
   * The enum's generic put for MetricGroup does not go through this setter, so logic added here
   * would not run for writes arriving through setAttrInvokeAccessor.
   */
  public void setMetricGroup(Row value)
  {
    setAttributeInternal(METRICGROUP, value);
  }
  
  
  /**
   * Routes attribute reads in this row's range to the matching enum accessor.
   */
  protected Object getAttrInvokeAccessor(int i, AttributeDefImpl attributeDefImpl)
    throws Exception
  {
    // Indexes from firstIndex up to count are handled here, 0 through 23. For example, i = 9
    // selects staticValues()[9], MetricColumnLabel, whose get returns the localized label. An
    // index of 24 or more falls through to the superclass.
    if ((i >= AttributesEnum.firstIndex()) && (i < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[i - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(i, attributeDefImpl);
  }
  
  
  /**
   * Routes attribute writes in this row's range to the matching enum accessor.
   */
  protected void setAttrInvokeAccessor(int i, Object value, AttributeDefImpl attributeDefImpl)
    throws Exception
  {
    // Same range as the read hook. For example, i = 23 selects MetricGroup, whose put stores the
    // value with setAttributeInternal(23, value).
    if ((i >= AttributesEnum.firstIndex()) && (i < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[i - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the superclass from handling a write that the enum has already
      // applied.
      return;
    }
    super.setAttrInvokeAccessor(i, value, attributeDefImpl);
  }
}
