package oracle.sysman.core.metrics.uimodel.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class TargetComponentMetricGroupColumnVORowImpl 
  extends EMViewRowImpl 
{
  /**
   *
   * This is a convenient way to access ViewObject attributes via a name defined by
   * the enum, rather than having to deal with a changeable (and ugly!) String
   */
  public static enum AttributesEnum
  {
      ColumnIndex
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getColumnIndex();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          // A non-null value must be an oracle.jbo.domain.Number, or the cast throws. All the flag
          // and count attributes below follow the same rule.
          obj.setColumnIndex((oracle.jbo.domain.Number)value);
        }
      },
      ColumnType
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getColumnType();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          // A non-null value must be a String. The same applies to the other text attributes.
          obj.setColumnType((String)value);
        }
      },
      DataColumnType
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getDataColumnType();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setDataColumnType((oracle.jbo.domain.Number)value);
        }
      },
      EntityGuid
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getEntityGuid();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          // A non-null value must be a Raw. The same applies to the other Guid attributes.
          obj.setEntityGuid((Raw)value);
        }
      },
      EntityName
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getEntityName();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setEntityName((String)value);
        }
      },
      EntityType
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getEntityType();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setEntityType((String)value);
        }
      },
      IsForSummary
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getIsForSummary();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setIsForSummary((oracle.jbo.domain.Number)value);
        }
      },
      IsStateful
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getIsStateful();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setIsStateful((oracle.jbo.domain.Number)value);
        }
      },
      MetricColumnGuid
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getMetricColumnGuid();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setMetricColumnGuid((Raw)value);
        }
      },
      MetricColumnId
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getMetricColumnId();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setMetricColumnId((oracle.jbo.domain.Number)value);
        }
      },
      MetricColumnLabel
      {
        // Read through the enum, this attribute gives the localized label from
        // getMetricColumnLabel, not the value stored by put.
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getMetricColumnLabel();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setMetricColumnLabel((String)value);
        }
      },
      MetricColumnLabelNlsid
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getMetricColumnLabelNlsid();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setMetricColumnLabelNlsid((String)value);
        }
      },
      MetricColumnName
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getMetricColumnName();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setMetricColumnName((String)value);
        }
      },
      MetricGroupGuid
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getMetricGroupGuid();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setMetricGroupGuid((Raw)value);
        }
      },
      MetricGroupId
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getMetricGroupId();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setMetricGroupId((oracle.jbo.domain.Number)value);
        }
      },
      MetricGroupLabel
      {
        // Read through the enum, this attribute gives the localized label from
        // getMetricGroupLabel, not the value stored by put.
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getMetricGroupLabel();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setMetricGroupLabel((String)value);
        }
      },
      MetricGroupLabelNlsid
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getMetricGroupLabelNlsid();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setMetricGroupLabelNlsid((String)value);
        }
      },
      MetricGroupName
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getMetricGroupName();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setMetricGroupName((String)value);
        }
      },
      NonThresholdedAlerts
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getNonThresholdedAlerts();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setNonThresholdedAlerts((oracle.jbo.domain.Number)value);
        }
      },
      TypeMetaVer
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getTypeMetaVer();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setTypeMetaVer((String)value);
        }
      },
      ComponentType
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getComponentType();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setComponentType((String)value);
        }
      },
      Description
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getDescription();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setDescription((String)value);
        }
      },
      DescriptionNlsid
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getDescriptionNlsid();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setDescriptionNlsid((String)value);
        }
      },
      /**
       * This is a separate attribute at index 23, distinct from EntityGuid at index 3. The same
       * holds for EntityName1, EntityType1, the MetricGroup*1 attributes and TypeMetaVer1, each of
       * which has its own position.
       */
      EntityGuid1
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getEntityGuid1();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setEntityGuid1((Raw)value);
        }
      },
      EntityName1
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getEntityName1();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setEntityName1((String)value);
        }
      },
      EntityType1
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getEntityType1();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setEntityType1((String)value);
        }
      },
      HasPull
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getHasPull();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setHasPull((oracle.jbo.domain.Number)value);
        }
      },
      HasPush
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getHasPush();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setHasPush((oracle.jbo.domain.Number)value);
        }
      },
      IsAgentCollectable
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getIsAgentCollectable();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setIsAgentCollectable((oracle.jbo.domain.Number)value);
        }
      },
      IsExtension
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getIsExtension();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setIsExtension((oracle.jbo.domain.Number)value);
        }
      },
      IsHidden
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getIsHidden();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setIsHidden((oracle.jbo.domain.Number)value);
        }
      },
      IsInAllMetricsPage
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getIsInAllMetricsPage();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setIsInAllMetricsPage((oracle.jbo.domain.Number)value);
        }
      },
      IsLongRunning
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getIsLongRunning();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setIsLongRunning((oracle.jbo.domain.Number)value);
        }
      },
      IsRealTime
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getIsRealTime();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setIsRealTime((oracle.jbo.domain.Number)value);
        }
      },
      IsRemote
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getIsRemote();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setIsRemote((oracle.jbo.domain.Number)value);
        }
      },
      IsRepository
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getIsRepository();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setIsRepository((oracle.jbo.domain.Number)value);
        }
      },
      IsTestMetric
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getIsTestMetric();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setIsTestMetric((oracle.jbo.domain.Number)value);
        }
      },
      IsTransposed
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getIsTransposed();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setIsTransposed((oracle.jbo.domain.Number)value);
        }
      },
      IsUploadable
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getIsUploadable();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setIsUploadable((oracle.jbo.domain.Number)value);
        }
      },
      KeyColumnNames
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getKeyColumnNames();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setKeyColumnNames((String)value);
        }
      },
      KeyonlyThresholds
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getKeyonlyThresholds();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setKeyonlyThresholds((oracle.jbo.domain.Number)value);
        }
      },
      KeysFromMultCols
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getKeysFromMultCols();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setKeysFromMultCols((oracle.jbo.domain.Number)value);
        }
      },
      /**
       * MetricGroupGuid1 is at index 42, separate from MetricGroupGuid at index 13.
       */
      MetricGroupGuid1
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getMetricGroupGuid1();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setMetricGroupGuid1((Raw)value);
        }
      },
      MetricGroupId1
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getMetricGroupId1();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setMetricGroupId1((oracle.jbo.domain.Number)value);
        }
      },
      MetricGroupLabel1
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getMetricGroupLabel1();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setMetricGroupLabel1((String)value);
        }
      },
      MetricGroupLabelNlsid1
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getMetricGroupLabelNlsid1();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setMetricGroupLabelNlsid1((String)value);
        }
      },
      MetricGroupName1
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getMetricGroupName1();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setMetricGroupName1((String)value);
        }
      },
      MetricType
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getMetricType();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setMetricType((oracle.jbo.domain.Number)value);
        }
      },
      NumComponentCols
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getNumComponentCols();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setNumComponentCols((oracle.jbo.domain.Number)value);
        }
      },
      NumKeys
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getNumKeys();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setNumKeys((oracle.jbo.domain.Number)value);
        }
      },
      NumNumericCols
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getNumNumericCols();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setNumNumericCols((oracle.jbo.domain.Number)value);
        }
      },
      NumStringCols
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getNumStringCols();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setNumStringCols((oracle.jbo.domain.Number)value);
        }
      },
      StorageTableName
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getStorageTableName();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setStorageTableName((String)value);
        }
      },
      TypeMetaVer1
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getTypeMetaVer1();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setTypeMetaVer1((String)value);
        }
      },
      UsageType
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getUsageType();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setUsageType((oracle.jbo.domain.Number)value);
        }
      },
      UsesGenericSystem
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getUsesGenericSystem();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setUsesGenericSystem((oracle.jbo.domain.Number)value);
        }
      },
      SourceType
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getSourceType();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setSourceType((oracle.jbo.domain.Number)value);
        }
      },
      ColumnDescription
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getColumnDescription();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setColumnDescription((String)value);
        }
      },
      ColumnDescriptionNlsid
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getColumnDescriptionNlsid();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setColumnDescriptionNlsid((String)value);
        }
      },
      Unit
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getUnit();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setUnit((String)value);
        }
      },
      UnitNlsid
      {
        public Object get(TargetComponentMetricGroupColumnVORowImpl obj)
        {
          return obj.getUnitNlsid();
        }

        public void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value)
        {
          obj.setUnitNlsid((String)value);
        }
      };

      /**
       * Each constant reads its attribute through the row's typed getter, so any logic in that
       * getter also applies to access by index.
       */
      public abstract Object get(TargetComponentMetricGroupColumnVORowImpl obj);
      /**
       * Each constant casts the incoming Object to the setter's parameter type. A value of another
       * type throws ClassCastException.
       */
      public abstract void put(TargetComponentMetricGroupColumnVORowImpl obj, Object value);
                               
      public int index()
      {
        // An attribute's index is its position in this enum plus firstIndex, so the declaration
        // order here must match the attribute order of the view definition. With firstIndex at 0,
        // ColumnIndex is 0, EntityType is 5 and UnitNlsid is 60. Inserting, removing or moving a
        // constant shifts every index after it, and so shifts every index constant in the outer
        // class.
        return TargetComponentMetricGroupColumnVORowImpl.AttributesEnum.firstIndex() + ordinal();
      }

      public static int firstIndex()
      {
        return firstIndex;
      }
    
      public static int count()
      {
        // This returns one past the last attribute index, not the number of attributes. It is used
        // as an exclusive upper bound. With 61 constants and firstIndex 0 it returns 61, so valid
        // indices run from 0 to 60.
        return (TargetComponentMetricGroupColumnVORowImpl.AttributesEnum.firstIndex() + TargetComponentMetricGroupColumnVORowImpl.AttributesEnum.staticValues().length);
      }

      public static AttributesEnum[] staticValues()
      {
        // values() returns a new array on every call, so the first result is kept and reused for
        // every later index lookup. Two threads entering at the same moment may each build an
        // array, but both arrays hold the same constants in the same order.
        if (vals == null)
        {
          // The cached array must never be modified, because every lookup by index reads from it.
          vals = TargetComponentMetricGroupColumnVORowImpl.AttributesEnum.values();
        }
        return vals;
      }
      
      /**
       * This starts as null and is filled on the first call to staticValues().
       */
      private static AttributesEnum[] vals = null;
      /**
       * This is the offset added to every ordinal. Changing it moves all index constants and the
       * bounds in the accessors, and it must agree with where these attributes begin in the view
       * definition.
       */
      private static int firstIndex = 0;
  }

  /**
   * Each of these constants is computed once, when the class is loaded, from the enum order.
   * COLUMNINDEX is 0, ENTITYTYPE is 5 and UNITNLSID is 60.
   */
  public static final int COLUMNINDEX = AttributesEnum.ColumnIndex.index();
  public static final int COLUMNTYPE = AttributesEnum.ColumnType.index();
  public static final int DATACOLUMNTYPE = AttributesEnum.DataColumnType.index();
  public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();
  public static final int ENTITYNAME = AttributesEnum.EntityName.index();
  public static final int ENTITYTYPE = AttributesEnum.EntityType.index();
  public static final int ISFORSUMMARY = AttributesEnum.IsForSummary.index();
  public static final int ISSTATEFUL = AttributesEnum.IsStateful.index();
  public static final int METRICCOLUMNGUID = AttributesEnum.MetricColumnGuid.index();
  public static final int METRICCOLUMNID = AttributesEnum.MetricColumnId.index();
  public static final int METRICCOLUMNLABEL = AttributesEnum.MetricColumnLabel.index();
  public static final int METRICCOLUMNLABELNLSID = AttributesEnum.MetricColumnLabelNlsid.index();
  public static final int METRICCOLUMNNAME = AttributesEnum.MetricColumnName.index();
  public static final int METRICGROUPGUID = AttributesEnum.MetricGroupGuid.index();
  public static final int METRICGROUPID = AttributesEnum.MetricGroupId.index();
  public static final int METRICGROUPLABEL = AttributesEnum.MetricGroupLabel.index();
  public static final int METRICGROUPLABELNLSID = AttributesEnum.MetricGroupLabelNlsid.index();
  public static final int METRICGROUPNAME = AttributesEnum.MetricGroupName.index();
  public static final int NONTHRESHOLDEDALERTS = AttributesEnum.NonThresholdedAlerts.index();
  public static final int TYPEMETAVER = AttributesEnum.TypeMetaVer.index();
  public static final int COMPONENTTYPE = AttributesEnum.ComponentType.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
  public static final int ENTITYGUID1 = AttributesEnum.EntityGuid1.index();
  public static final int ENTITYNAME1 = AttributesEnum.EntityName1.index();
  public static final int ENTITYTYPE1 = AttributesEnum.EntityType1.index();
  public static final int HASPULL = AttributesEnum.HasPull.index();
  public static final int HASPUSH = AttributesEnum.HasPush.index();
  public static final int ISAGENTCOLLECTABLE = AttributesEnum.IsAgentCollectable.index();
  public static final int ISEXTENSION = AttributesEnum.IsExtension.index();
  public static final int ISHIDDEN = AttributesEnum.IsHidden.index();
  public static final int ISINALLMETRICSPAGE = AttributesEnum.IsInAllMetricsPage.index();
  public static final int ISLONGRUNNING = AttributesEnum.IsLongRunning.index();
  public static final int ISREALTIME = AttributesEnum.IsRealTime.index();
  public static final int ISREMOTE = AttributesEnum.IsRemote.index();
  public static final int ISREPOSITORY = AttributesEnum.IsRepository.index();
  public static final int ISTESTMETRIC = AttributesEnum.IsTestMetric.index();
  public static final int ISTRANSPOSED = AttributesEnum.IsTransposed.index();
  public static final int ISUPLOADABLE = AttributesEnum.IsUploadable.index();
  public static final int KEYCOLUMNNAMES = AttributesEnum.KeyColumnNames.index();
  public static final int KEYONLYTHRESHOLDS = AttributesEnum.KeyonlyThresholds.index();
  public static final int KEYSFROMMULTCOLS = AttributesEnum.KeysFromMultCols.index();
  public static final int METRICGROUPGUID1 = AttributesEnum.MetricGroupGuid1.index();
  public static final int METRICGROUPID1 = AttributesEnum.MetricGroupId1.index();
  public static final int METRICGROUPLABEL1 = AttributesEnum.MetricGroupLabel1.index();
  public static final int METRICGROUPLABELNLSID1 = AttributesEnum.MetricGroupLabelNlsid1.index();
  public static final int METRICGROUPNAME1 = AttributesEnum.MetricGroupName1.index();
  public static final int METRICTYPE = AttributesEnum.MetricType.index();
  public static final int NUMCOMPONENTCOLS = AttributesEnum.NumComponentCols.index();
  public static final int NUMKEYS = AttributesEnum.NumKeys.index();
  public static final int NUMNUMERICCOLS = AttributesEnum.NumNumericCols.index();
  public static final int NUMSTRINGCOLS = AttributesEnum.NumStringCols.index();
  public static final int STORAGETABLENAME = AttributesEnum.StorageTableName.index();
  public static final int TYPEMETAVER1 = AttributesEnum.TypeMetaVer1.index();
  public static final int USAGETYPE = AttributesEnum.UsageType.index();
  public static final int USESGENERICSYSTEM = AttributesEnum.UsesGenericSystem.index();
  public static final int SOURCETYPE = AttributesEnum.SourceType.index();
  /**
   * These names have underscores, unlike the others, but they are computed the same way.
   * ColumnDescription is at position 57 and ColumnDescriptionNlsid at 58.
   */
  public static final int COLUMN_DESCRIPTION = AttributesEnum.ColumnDescription.index(); 
  public static final int COLUMN_DESCRIPTION_NLSID = AttributesEnum.ColumnDescriptionNlsid.index();
  public static final int UNIT = AttributesEnum.Unit.index();
  public static final int UNITNLSID = AttributesEnum.UnitNlsid.index();
  /**
   * This is the default constructor (do not remove).
   */
  public TargetComponentMetricGroupColumnVORowImpl()
  {
  }

  /**
   * Gets TargetMetricColumnEO entity object.
   * @return the TargetMetricColumnEO
   */
  public EMEntityImpl getTargetMetricColumnEO()
  {
    // Entity usage 0 is cast to EMEntityImpl. The position must match the order of entity usages
    // in the view definition.
    return (EMEntityImpl)getEntity(0);
  }

    /**
     * Gets TargetMetricGroupEO entity object.
     * @return the TargetMetricGroupEO
     */
    public EMEntityImpl getTargetMetricGroupEO() {
        // Entity usage 1 is the second entity usage. Swapping the two usages in the view
        // definition would swap what these two methods return.
        return (EMEntityImpl)getEntity(1);
    }


  /**
   * Gets the attribute value for the calculated attribute ColumnIndex.
   * @return the ColumnIndex
   */
  public oracle.jbo.domain.Number getColumnIndex()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(COLUMNINDEX);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ColumnIndex.
   * @param value value to set the ColumnIndex
   */
  public void setColumnIndex(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(COLUMNINDEX, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ColumnType.
   * @return the ColumnType
   */
  public String getColumnType()
  {
    return (String)getAttributeInternal(COLUMNTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ColumnType.
   * @param value value to set the  ColumnType
   */
  public void setColumnType(String value)
  {
    setAttributeInternal(COLUMNTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DataColumnType.
   * @return the DataColumnType
   */
  public oracle.jbo.domain.Number getDataColumnType()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(DATACOLUMNTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute DataColumnType.
   * @param value value to set the  DataColumnType
   */
  public void setDataColumnType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(DATACOLUMNTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EntityGuid.
   * @return the EntityGuid
   */
  public Raw getEntityGuid()
  {
    return (Raw)getAttributeInternal(ENTITYGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute EntityGuid.
   * @param value value to set the  EntityGuid
   */
  public void setEntityGuid(Raw value)
  {
    setAttributeInternal(ENTITYGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EntityName.
   * @return the EntityName
   */
  public String getEntityName()
  {
    return (String)getAttributeInternal(ENTITYNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute EntityName.
   * @param value value to set the  EntityName
   */
  public void setEntityName(String value)
  {
    setAttributeInternal(ENTITYNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EntityType.
   * @return the EntityType
   */
  public String getEntityType()
  {
    return (String)getAttributeInternal(ENTITYTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute EntityType.
   * @param value value to set the  EntityType
   */
  public void setEntityType(String value)
  {
    setAttributeInternal(ENTITYTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsForSummary.
   * @return the IsForSummary
   */
  public oracle.jbo.domain.Number getIsForSummary()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISFORSUMMARY);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsForSummary.
   * @param value value to set the  IsForSummary
   */
  public void setIsForSummary(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISFORSUMMARY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsStateful.
   * @return the IsStateful
   */
  public oracle.jbo.domain.Number getIsStateful()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISSTATEFUL);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsStateful.
   * @param value value to set the  IsStateful
   */
  public void setIsStateful(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISSTATEFUL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MetricColumnGuid.
   * @return the MetricColumnGuid
   */
  public Raw getMetricColumnGuid()
  {
    return (Raw)getAttributeInternal(METRICCOLUMNGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MetricColumnGuid.
   * @param value value to set the  MetricColumnGuid
   */
  public void setMetricColumnGuid(Raw value)
  {
    setAttributeInternal(METRICCOLUMNGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MetricColumnId.
   * @return the MetricColumnId
   */
  public oracle.jbo.domain.Number getMetricColumnId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(METRICCOLUMNID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MetricColumnId.
   * @param value value to set the  MetricColumnId
   */
  public void setMetricColumnId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(METRICCOLUMNID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MetricColumnLabel.
   * @return the MetricColumnLabel
   */
  public String getMetricColumnLabel()
  {
      // The stored label is not returned as it is. It goes through TargetMetricUtil together with
      // the entity type and the label's Nlsid, and whatever that returns is what callers receive.
      // This means setMetricColumnLabel followed by getMetricColumnLabel need not give back the
      // same string.
      String grpLocal = TargetMetricUtil.getLocalizedDisplayLabel(getEntityType(),
                              (String)getAttributeInternal(METRICCOLUMNLABEL),
                              getMetricColumnLabelNlsid());

      // This is the resolved display label. The raw attribute value can only be read through
      // getAttributeInternal(METRICCOLUMNLABEL).
      return grpLocal; 
  } 

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MetricColumnLabel.
   * @param value value to set the  MetricColumnLabel
   */
  public void setMetricColumnLabel(String value)
  {
    setAttributeInternal(METRICCOLUMNLABEL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MetricColumnLabelNlsid.
   * @return the MetricColumnLabelNlsid
   */
  public String getMetricColumnLabelNlsid()
  {
    return (String)getAttributeInternal(METRICCOLUMNLABELNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MetricColumnLabelNlsid.
   * @param value value to set the  MetricColumnLabelNlsid
   */
  public void setMetricColumnLabelNlsid(String value)
  {
    setAttributeInternal(METRICCOLUMNLABELNLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MetricColumnName.
   * @return the MetricColumnName
   */
  public String getMetricColumnName()
  {
    return (String)getAttributeInternal(METRICCOLUMNNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MetricColumnName.
   * @param value value to set the  MetricColumnName
   */
  public void setMetricColumnName(String value)
  {
    setAttributeInternal(METRICCOLUMNNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MetricGroupGuid.
   * @return the MetricGroupGuid
   */
  public Raw getMetricGroupGuid()
  {
    return (Raw)getAttributeInternal(METRICGROUPGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MetricGroupGuid.
   * @param value value to set the  MetricGroupGuid
   */
  public void setMetricGroupGuid(Raw value)
  {
    setAttributeInternal(METRICGROUPGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MetricGroupId.
   * @return the MetricGroupId
   */
  public oracle.jbo.domain.Number getMetricGroupId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(METRICGROUPID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MetricGroupId.
   * @param value value to set the  MetricGroupId
   */
  public void setMetricGroupId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(METRICGROUPID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MetricGroupLabel.
   * @return the MetricGroupLabel
   */
  public String getMetricGroupLabel()
  {
      // As with the column label, the group label is resolved through TargetMetricUtil using the
      // entity type and the group label's Nlsid. The result can differ from the value given to
      // setMetricGroupLabel.
      String grpLocal = TargetMetricUtil.getLocalizedDisplayLabel(getEntityType(),
                              (String)getAttributeInternal(METRICGROUPLABEL),
                              getMetricGroupLabelNlsid());

      // This is the resolved display label. The raw value can only be read through
      // getAttributeInternal(METRICGROUPLABEL).
      return grpLocal; 
  } 

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MetricGroupLabel.
   * @param value value to set the  MetricGroupLabel
   */
  public void setMetricGroupLabel(String value)
  {
    setAttributeInternal(METRICGROUPLABEL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MetricGroupLabelNlsid.
   * @return the MetricGroupLabelNlsid
   */
  public String getMetricGroupLabelNlsid()
  {
    return (String)getAttributeInternal(METRICGROUPLABELNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MetricGroupLabelNlsid.
   * @param value value to set the  MetricGroupLabelNlsid
   */
  public void setMetricGroupLabelNlsid(String value)
  {
    setAttributeInternal(METRICGROUPLABELNLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MetricGroupName.
   * @return the MetricGroupName
   */
  public String getMetricGroupName()
  {
    return (String)getAttributeInternal(METRICGROUPNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MetricGroupName.
   * @param value value to set the  MetricGroupName
   */
  public void setMetricGroupName(String value)
  {
    setAttributeInternal(METRICGROUPNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute NonThresholdedAlerts.
   * @return the NonThresholdedAlerts
   */
  public oracle.jbo.domain.Number getNonThresholdedAlerts()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(NONTHRESHOLDEDALERTS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute NonThresholdedAlerts.
   * @param value value to set the  NonThresholdedAlerts
   */
  public void setNonThresholdedAlerts(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(NONTHRESHOLDEDALERTS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TypeMetaVer.
   * @return the TypeMetaVer
   */
  public String getTypeMetaVer()
  {
    return (String)getAttributeInternal(TYPEMETAVER);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TypeMetaVer.
   * @param value value to set the  TypeMetaVer
   */
  public void setTypeMetaVer(String value)
  {
    setAttributeInternal(TYPEMETAVER, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ComponentType.
   * @return the ComponentType
   */
  public String getComponentType()
  {
    return (String)getAttributeInternal(COMPONENTTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ComponentType.
   * @param value value to set the  ComponentType
   */
  public void setComponentType(String value)
  {
    setAttributeInternal(COMPONENTTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Description.
   * @return the Description
   */
  public String getDescription()
  {
    return (String)getAttributeInternal(DESCRIPTION);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Description.
   * @param value value to set the  Description
   */
  public void setDescription(String value)
  {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DescriptionNlsid.
   * @return the DescriptionNlsid
   */
  public String getDescriptionNlsid()
  {
    return (String)getAttributeInternal(DESCRIPTIONNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute DescriptionNlsid.
   * @param value value to set the  DescriptionNlsid
   */
  public void setDescriptionNlsid(String value)
  {
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EntityGuid1.
   * @return the EntityGuid1
   */
  public Raw getEntityGuid1()
  {
    return (Raw)getAttributeInternal(ENTITYGUID1);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute EntityGuid1.
   * @param value value to set the  EntityGuid1
   */
  public void setEntityGuid1(Raw value)
  {
    setAttributeInternal(ENTITYGUID1, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EntityName1.
   * @return the EntityName1
   */
  public String getEntityName1()
  {
    return (String)getAttributeInternal(ENTITYNAME1);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute EntityName1.
   * @param value value to set the  EntityName1
   */
  public void setEntityName1(String value)
  {
    setAttributeInternal(ENTITYNAME1, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EntityType1.
   * @return the EntityType1
   */
  public String getEntityType1()
  {
    return (String)getAttributeInternal(ENTITYTYPE1);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute EntityType1.
   * @param value value to set the  EntityType1
   */
  public void setEntityType1(String value)
  {
    setAttributeInternal(ENTITYTYPE1, value);
  }

  /**
   * Gets the attribute value for the calculated attribute HasPull.
   * @return the HasPull
   */
  public oracle.jbo.domain.Number getHasPull()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(HASPULL);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute HasPull.
   * @param value value to set the  HasPull
   */
  public void setHasPull(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(HASPULL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute HasPush.
   * @return the HasPush
   */
  public oracle.jbo.domain.Number getHasPush()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(HASPUSH);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute HasPush.
   * @param value value to set the  HasPush
   */
  public void setHasPush(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(HASPUSH, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsAgentCollectable.
   * @return the IsAgentCollectable
   */
  public oracle.jbo.domain.Number getIsAgentCollectable()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISAGENTCOLLECTABLE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsAgentCollectable.
   * @param value value to set the  IsAgentCollectable
   */
  public void setIsAgentCollectable(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISAGENTCOLLECTABLE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsExtension.
   * @return the IsExtension
   */
  public oracle.jbo.domain.Number getIsExtension()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISEXTENSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsExtension.
   * @param value value to set the  IsExtension
   */
  public void setIsExtension(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISEXTENSION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsHidden.
   * @return the IsHidden
   */
  public oracle.jbo.domain.Number getIsHidden()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISHIDDEN);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsHidden.
   * @param value value to set the  IsHidden
   */
  public void setIsHidden(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISHIDDEN, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsInAllMetricsPage.
   * @return the IsInAllMetricsPage
   */
  public oracle.jbo.domain.Number getIsInAllMetricsPage()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISINALLMETRICSPAGE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsInAllMetricsPage.
   * @param value value to set the  IsInAllMetricsPage
   */
  public void setIsInAllMetricsPage(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISINALLMETRICSPAGE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsLongRunning.
   * @return the IsLongRunning
   */
  public oracle.jbo.domain.Number getIsLongRunning()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISLONGRUNNING);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsLongRunning.
   * @param value value to set the  IsLongRunning
   */
  public void setIsLongRunning(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISLONGRUNNING, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsRealTime.
   * @return the IsRealTime
   */
  public oracle.jbo.domain.Number getIsRealTime()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISREALTIME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsRealTime.
   * @param value value to set the  IsRealTime
   */
  public void setIsRealTime(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISREALTIME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsRemote.
   * @return the IsRemote
   */
  public oracle.jbo.domain.Number getIsRemote()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISREMOTE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsRemote.
   * @param value value to set the  IsRemote
   */
  public void setIsRemote(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISREMOTE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsRepository.
   * @return the IsRepository
   */
  public oracle.jbo.domain.Number getIsRepository()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISREPOSITORY);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsRepository.
   * @param value value to set the  IsRepository
   */
  public void setIsRepository(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISREPOSITORY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsTestMetric.
   * @return the IsTestMetric
   */
  public oracle.jbo.domain.Number getIsTestMetric()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISTESTMETRIC);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsTestMetric.
   * @param value value to set the  IsTestMetric
   */
  public void setIsTestMetric(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISTESTMETRIC, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsTransposed.
   * @return the IsTransposed
   */
  public oracle.jbo.domain.Number getIsTransposed()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISTRANSPOSED);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsTransposed.
   * @param value value to set the  IsTransposed
   */
  public void setIsTransposed(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISTRANSPOSED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsUploadable.
   * @return the IsUploadable
   */
  public oracle.jbo.domain.Number getIsUploadable()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISUPLOADABLE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsUploadable.
   * @param value value to set the  IsUploadable
   */
  public void setIsUploadable(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISUPLOADABLE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute KeyColumnNames.
   * @return the KeyColumnNames
   */
  public String getKeyColumnNames()
  {
    return (String)getAttributeInternal(KEYCOLUMNNAMES);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute KeyColumnNames.
   * @param value value to set the  KeyColumnNames
   */
  public void setKeyColumnNames(String value)
  {
    setAttributeInternal(KEYCOLUMNNAMES, value);
  }

  /**
   * Gets the attribute value for the calculated attribute KeyonlyThresholds.
   * @return the KeyonlyThresholds
   */
  public oracle.jbo.domain.Number getKeyonlyThresholds()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(KEYONLYTHRESHOLDS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute KeyonlyThresholds.
   * @param value value to set the  KeyonlyThresholds
   */
  public void setKeyonlyThresholds(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(KEYONLYTHRESHOLDS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute KeysFromMultCols.
   * @return the KeysFromMultCols
   */
  public oracle.jbo.domain.Number getKeysFromMultCols()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(KEYSFROMMULTCOLS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute KeysFromMultCols.
   * @param value value to set the  KeysFromMultCols
   */
  public void setKeysFromMultCols(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(KEYSFROMMULTCOLS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MetricGroupGuid1.
   * @return the MetricGroupGuid1
   */
  public Raw getMetricGroupGuid1()
  {
    return (Raw)getAttributeInternal(METRICGROUPGUID1);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MetricGroupGuid1.
   * @param value value to set the  MetricGroupGuid1
   */
  public void setMetricGroupGuid1(Raw value)
  {
    setAttributeInternal(METRICGROUPGUID1, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MetricGroupId1.
   * @return the MetricGroupId1
   */
  public oracle.jbo.domain.Number getMetricGroupId1()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(METRICGROUPID1);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MetricGroupId1.
   * @param value value to set the  MetricGroupId1
   */
  public void setMetricGroupId1(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(METRICGROUPID1, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MetricGroupLabel1.
   * @return the MetricGroupLabel1
   */
  public String getMetricGroupLabel1()
  {
    return (String)getAttributeInternal(METRICGROUPLABEL1);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MetricGroupLabel1.
   * @param value value to set the  MetricGroupLabel1
   */
  public void setMetricGroupLabel1(String value)
  {
    setAttributeInternal(METRICGROUPLABEL1, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MetricGroupLabelNlsid1.
   * @return the MetricGroupLabelNlsid1
   */
  public String getMetricGroupLabelNlsid1()
  {
    return (String)getAttributeInternal(METRICGROUPLABELNLSID1);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MetricGroupLabelNlsid1.
   * @param value value to set the  MetricGroupLabelNlsid1
   */
  public void setMetricGroupLabelNlsid1(String value)
  {
    setAttributeInternal(METRICGROUPLABELNLSID1, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MetricGroupName1.
   * @return the MetricGroupName1
   */
  public String getMetricGroupName1()
  {
    return (String)getAttributeInternal(METRICGROUPNAME1);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MetricGroupName1.
   * @param value value to set the  MetricGroupName1
   */
  public void setMetricGroupName1(String value)
  {
    setAttributeInternal(METRICGROUPNAME1, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MetricType.
   * @return the MetricType
   */
  public oracle.jbo.domain.Number getMetricType()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(METRICTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MetricType.
   * @param value value to set the  MetricType
   */
  public void setMetricType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(METRICTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute NumComponentCols.
   * @return the NumComponentCols
   */
  public oracle.jbo.domain.Number getNumComponentCols()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(NUMCOMPONENTCOLS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute NumComponentCols.
   * @param value value to set the  NumComponentCols
   */
  public void setNumComponentCols(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(NUMCOMPONENTCOLS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute NumKeys.
   * @return the NumKeys
   */
  public oracle.jbo.domain.Number getNumKeys()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(NUMKEYS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute NumKeys.
   * @param value value to set the  NumKeys
   */
  public void setNumKeys(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(NUMKEYS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute NumNumericCols.
   * @return the NumNumericCols
   */
  public oracle.jbo.domain.Number getNumNumericCols()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(NUMNUMERICCOLS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute NumNumericCols.
   * @param value value to set the  NumNumericCols
   */
  public void setNumNumericCols(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(NUMNUMERICCOLS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute NumStringCols.
   * @return the NumStringCols
   */
  public oracle.jbo.domain.Number getNumStringCols()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(NUMSTRINGCOLS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute NumStringCols.
   * @param value value to set the  NumStringCols
   */
  public void setNumStringCols(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(NUMSTRINGCOLS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute StorageTableName.
   * @return the StorageTableName
   */
  public String getStorageTableName()
  {
    return (String)getAttributeInternal(STORAGETABLENAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute StorageTableName.
   * @param value value to set the  StorageTableName
   */
  public void setStorageTableName(String value)
  {
    setAttributeInternal(STORAGETABLENAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TypeMetaVer1.
   * @return the TypeMetaVer1
   */
  public String getTypeMetaVer1()
  {
    return (String)getAttributeInternal(TYPEMETAVER1);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TypeMetaVer1.
   * @param value value to set the  TypeMetaVer1
   */
  public void setTypeMetaVer1(String value)
  {
    setAttributeInternal(TYPEMETAVER1, value);
  }

  /**
   * Gets the attribute value for the calculated attribute UsageType.
   * @return the UsageType
   */
  public oracle.jbo.domain.Number getUsageType()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(USAGETYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute UsageType.
   * @param value value to set the  UsageType
   */
  public void setUsageType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(USAGETYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute UsesGenericSystem.
   * @return the UsesGenericSystem
   */
  public oracle.jbo.domain.Number getUsesGenericSystem()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(USESGENERICSYSTEM);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute UsesGenericSystem.
   * @param value value to set the  UsesGenericSystem
   */
  public void setUsesGenericSystem(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(USESGENERICSYSTEM, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SourceType.
   * @return the SourceType
   */
  public oracle.jbo.domain.Number getSourceType()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(SOURCETYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute SourceType.
   * @param value value to set the  SourceType
   */
  public void setSourceType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(SOURCETYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ColumnDescription.
   * @return the ColumnDescription
   */
  public String getColumnDescription()
  {
    return (String)getAttributeInternal(COLUMN_DESCRIPTION);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ColumnDescription.
   * @param value value to set the  ColumnDescription
   */
  public void setColumnDescription(String value)
  {
    setAttributeInternal(COLUMN_DESCRIPTION, value);
  }
  /**
   * Gets the attribute value for the calculated attribute ColumnDescriptionNlsid.
   * @return the ColumnDescriptionNlsid
   */
  public String getColumnDescriptionNlsid()
  {
    return (String)getAttributeInternal(COLUMN_DESCRIPTION_NLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ColumnDescriptionNlsid.
   * @param value value to set the  ColumnDescriptionNlsid
   */
  public void setColumnDescriptionNlsid(String value)
  {
    setAttributeInternal(COLUMN_DESCRIPTION_NLSID, value);
  }

  /**
   * This is a derived value with no attribute index and no enum constant, so getAttrInvokeAccessor
   * never reaches it. It combines the entity type, ColumnDescription and ColumnDescriptionNlsid in
   * the same way the label getters do.
   */
  public String getMetricColumnDescriptionLabel() {
      // The stored ColumnDescription is left unchanged. Only the returned text is localized.
      return TargetMetricUtil.getLocalizedDisplayLabel(getEntityType(), getColumnDescription(),getColumnDescriptionNlsid()); 
  }

  /**
   * Gets the attribute value for the calculated attribute Unit.
   * @return the Unit
   */
  public String getUnit()
  {
    return (String)getAttributeInternal(UNIT);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Unit.
   * @param value value to set the  Unit
   */
  public void setUnit(String value)
  {
    setAttributeInternal(UNIT, value);
  }
  /**
   * Gets the attribute value for the calculated attribute UnitNlsid.
   * @return the UnitNlsid
   */
  public String getUnitNlsid()
  {
    return (String)getAttributeInternal(UNITNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute UnitNlsid.
   * @param value value to set the  UnitNlsid
   */
  public void setUnitNlsid(String value)
  {
    setAttributeInternal(UNITNLSID, value);
  }
  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the AttributeDefImpl object
   * @return the attribute value
   * @throws Exception
   */
  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Only indices from firstIndex up to, but not including, count() belong to this row's own
    // attributes. An index below 0 or at 61 or above skips the enum entirely and is handled by the
    // superclass.
    if ((index >= TargetComponentMetricGroupColumnVORowImpl.AttributesEnum.firstIndex()) && 
        (index < TargetComponentMetricGroupColumnVORowImpl.AttributesEnum.count()))
    {
        // Subtracting firstIndex turns the attribute index into an array position. For example,
        // index 5 maps to staticValues()[5], which is EntityType, so the call returns
        // getEntityType(). Because the call goes through the typed getter, any logic in that
        // getter also applies here: MetricColumnLabel and MetricGroupLabel come back localized,
        // not as the stored text.
        return TargetComponentMetricGroupColumnVORowImpl.AttributesEnum.staticValues()[index - TargetComponentMetricGroupColumnVORowImpl.AttributesEnum.firstIndex()].get(this);
    }
    // This index lies outside the enum's range, so the superclass resolves it.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the AttributeDefImpl object
   * @throws Exception
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // This uses the same bounds as the getter path, so reads and writes agree on which indices
    // this class handles itself.
    if ((index >= TargetComponentMetricGroupColumnVORowImpl.AttributesEnum.firstIndex()) && 
        (index < TargetComponentMetricGroupColumnVORowImpl.AttributesEnum.count()))
    {
        // The value is passed to the enum's put, which casts it to the setter's parameter type. A
        // value of the wrong type throws ClassCastException before anything is stored. A null
        // value passes the cast and is handed on to the setter.
        TargetComponentMetricGroupColumnVORowImpl.AttributesEnum.staticValues()[index - TargetComponentMetricGroupColumnVORowImpl.AttributesEnum.firstIndex()].put(this, value);
        // Returning here keeps an index that has already been handled from also being passed to
        // the superclass.
        return;
    }
    // This index lies outside the enum's range, so the superclass stores it.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

}
