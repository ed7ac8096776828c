/*
 * Holds one row of per-target storage planning data for an ADF Business Components view object.
 * Stored attributes are read and written by integer index through the inherited
 * getAttributeInternal and setAttributeInternal. AttributesEnum defines those indexes in
 * declaration order and pairs each one with a get and put. The overridden accessor-dispatch
 * methods route the framework's indexed reads and writes through that enum, so framework reads of
 * derived attributes land in the computing getters. Derived getters estimate compressed space, sum
 * I/O components under one of two modes chosen from the aggregation method and destination
 * template, and scale I/O by an Exadata benefit percentage, with most numeric results rounded to
 * two decimals.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Every getter here reads values by index rather than from fields, so the index constants below
 * are the only link between a getter and its stored value.
 */
public class StorageVORowImpl extends EMViewRowImpl 
{
  /**
   * Compared only against the intValue of DestStorageTemplateId in isEDestinationStorageExadata,
   * where -1 means the row does not get the Exadata benefit scaling.
   */
  public static final int DEST_STORAGE_TEMPLATE_ID_GENERIC = -1;

  /**
   * Maps attribute positions to accessors: each constant's index is its ordinal plus firstIndex.
   * Each get calls the row's typed getter, so a derived attribute is computed on read. Each put
   * stores the raw value with setAttributeInternal and bypasses every getter's logic. Inserting,
   * removing or reordering constants shifts the index of every later attribute, and with it every
   * constant and getter below.
   */
  public enum AttributesEnum
  {
    /**
     * First constant, so its ordinal and index are both 0; the rest follow one by one in
     * declaration order.
     */
    PlanId
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getPlanId();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    /**
     * put and get are not symmetric for every attribute: put always writes the raw slot, while get
     * may transform or recompute it, as WorkloadType and SpaceGB show.
     */
    TargetName
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getTargetName();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    TargetType
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    TargetServerName
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getTargetServerName();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    TargetCDBName
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getTargetCDBName();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    /**
     * get returns the message looked up from the stored key, but put stores whatever value it is
     * given directly into the slot.
     */
    WorkloadType
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getWorkloadType();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },

    /**
     * The stored read/write and small/large I/O components below feed the summing getters
     * IopsNoSimulationImpact and IobwNoSimulationImpact, which read these slots directly rather
     * than through the rounded getters.
     */
    ReadIopsNoSimulationImpact
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getReadIopsNoSimulationImpact();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    WriteIopsNoSimulationImpact
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getWriteIopsNoSimulationImpact();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    ReadIobwNoSimulationImpact
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getReadIobwNoSimulationImpact();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    WriteIobwNoSimulationImpact
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getWriteIobwNoSimulationImpact();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    SmallReadIopsNoSimulationImpact
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getSmallReadIopsNoSimulationImpact();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    SmallWriteIopsNoSimulationImpact
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getSmallWriteIopsNoSimulationImpact();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    SmallReadIobwNoSimulationImpact
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getSmallReadIobwNoSimulationImpact();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    SmallWriteIobwNoSimulationImpact
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getSmallWriteIobwNoSimulationImpact();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    LargeReadIopsNoSimulationImpact
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getLargeReadIopsNoSimulationImpact();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    LargeWriteIopsNoSimulationImpact
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getLargeWriteIopsNoSimulationImpact();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    LargeReadIobwNoSimulationImpact
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getLargeReadIobwNoSimulationImpact();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    LargeWriteIobwNoSimulationImpact
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getLargeWriteIobwNoSimulationImpact();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    /**
     * Its get returns the rounded value, but getIops and getIoBandwidth read the unrounded slot
     * directly when applying the benefit.
     */
    ExadataBenefit
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getExadataBenefit();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },

    SpaTask
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getSpaTask();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    SpaTaskExecEnd
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getSpaTaskExecEnd();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },

    /**
     * Allocated is only returned as stored; Uncompressed is also the starting figure for
     * getSpaceGB.
     */
    Allocated
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getAllocated();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    Uncompressed
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getUncompressed();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },

    /**
     * Per-type compression ratios; getSpaceGB divides an uncompressed segment size by whichever
     * one the destination compression type selects.
     */
    Basic
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getBasic();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    Oltp
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getOltp();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    QueryHigh
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getQueryHigh();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    QueryLow
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getQueryLow();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    ArchiveHigh
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getArchiveHigh();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    ArchiveLow
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getArchiveLow();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    IndexHigh
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getIndexHigh();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    IndexLow
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getIndexLow();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    LobHigh
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getLobHigh();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    LobMedium
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getLobMedium();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    LobLow
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getLobLow();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    /**
     * Segment sizes per object kind; getSpaceGB uses only the Uncomp sizes, while the Comp sizes
     * are returned as stored.
     */
    TableCompSegSize
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getTableCompSegSize();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    TableUncompSegSize
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getTableUncompSegSize();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    IndexCompSegSize
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getIndexCompSegSize();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    IndexUncompSegSize
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getIndexUncompSegSize();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    LobCompSegSize
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getLobCompSegSize();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    LobUncompSegSize
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getLobUncompSegSize();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },

    /**
     * String codes compared by exact match in getSpaceGB to choose a ratio; an unrecognised or
     * null code leaves that segment at its uncompressed size.
     */
    DestCompressionTypeTable
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getDestCompressionTypeTable();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    DestCompressionTypeIndex
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getDestCompressionTypeIndex();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    DestCompressionTypeLob
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getDestCompressionTypeLob();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    /**
     * Drives both Exadata checks: isEDestinationStorageExadata compares it with -1, and
     * getIsDestinationStorageExadata compares it with ConsoleAMImpl's template id constants.
     */
    DestStorageTemplateId
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getDestStorageTemplateId();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },

    /**
     * Its value "MaximumNonHourly" is what makes IsUltraConservative true.
     */
    AggregationMethod
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getAggregationMethod();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    StgTargetGuid
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getStgTargetGuid();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    DestWorkloadType
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getDestWorkloadType();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    DestStorageSpaceGB
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getDestStorageSpaceGB();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },

    /**
     * Derived: getSpaceGB recomputes from other slots and never reads this one, so a value stored
     * through put is not what get returns.
     */
    SpaceGB
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getSpaceGB();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    /**
     * Derived: get sums component slots on each read; a value stored here through put is ignored
     * by get.
     */
    IopsNoSimulationImpact
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getIopsNoSimulationImpact();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    IobwNoSimulationImpact
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getIobwNoSimulationImpact();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    /**
     * Derived from IopsNoSimulationImpact and ExadataBenefit on each read; the stored slot is not
     * read back.
     */
    Iops
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getIops();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    IoBandwidth
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getIoBandwidth();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    /**
     * Derived from AggregationMethod on each read.
     */
    IsUltraConservative
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getIsUltraConservative();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    /**
     * Derived from IsUltraConservative and IsDestinationStorageExadata; it selects which
     * components the I/O sums use.
     */
    UseAbsoluteSmallAndLargeIO
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getUseAbsoluteSmallAndLargeIO();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    /**
     * Last constant; because count() is firstIndex plus the number of constants, it sets the
     * exclusive upper bound used by the accessor dispatch.
     */
    IsDestinationStorageExadata
    {
      public Object get(StorageVORowImpl obj)
      {
        return obj.getIsDestinationStorageExadata();
      }

      public void put(StorageVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    };
    
    /**
     * Offset added to every ordinal; with 0, enum index and attribute index coincide.
     */
    private static final int firstIndex = 0;
    
    /**
     * Each constant returns the value through the row's public getter, so derived values are
     * computed here and not read from storage.
     */
    public abstract Object get(StorageVORowImpl obj);

    /**
     * Each constant writes the raw slot and skips any conversion a getter applies.
     */
    public abstract void put(StorageVORowImpl obj, Object value);

    /**
     * Example: TargetName has ordinal 1, so index() is 0 + 1 = 1, the slot getTargetName reads.
     */
    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex()
    {
      return firstIndex;
    }

    /**
     * Exclusive upper bound on enum-managed indexes; with 0 + the declared constants, any index
     * from 0 up to count() - 1 maps to a constant.
     */
    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * Caches the array from values(), which builds a fresh copy on every call, so repeated
     * dispatch does not allocate.
     */
    public static final AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    /**
     * Filled on the first staticValues() call and reused afterwards.
     */
    static AttributesEnum[] vals = null;
  };

  /**
   * Computed once at class initialisation from the enum, so these constants always agree with the
   * enum's order.
   */
  public static final int PLANID = AttributesEnum.PlanId.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int TARGETSERVERNAME = AttributesEnum.TargetServerName.index();
  public static final int TARGETCDBNAME = AttributesEnum.TargetCDBName.index();
  public static final int WORKLOADTYPE = AttributesEnum.WorkloadType.index();

  public static final int READIOPSNOSIMULATIONIMPACT = AttributesEnum.ReadIopsNoSimulationImpact.index();
  public static final int WRITEIOPSNOSIMULATIONIMPACT = AttributesEnum.WriteIopsNoSimulationImpact.index();
  public static final int READIOBWNOSIMULATIONIMPACT = AttributesEnum.ReadIobwNoSimulationImpact.index();
  public static final int WRITEIOBWNOSIMULATIONIMPACT = AttributesEnum.WriteIobwNoSimulationImpact.index();
  public static final int SMALLREADIOPSNOSIMULATIONIMPACT = AttributesEnum.SmallReadIopsNoSimulationImpact.index();
  public static final int SMALLWRITEIOPSNOSIMULATIONIMPACT = AttributesEnum.SmallWriteIopsNoSimulationImpact.index();
  public static final int SMALLREADIOBWNOSIMULATIONIMPACT = AttributesEnum.SmallReadIobwNoSimulationImpact.index();
  public static final int SMALLWRITEIOBWNOSIMULATIONIMPACT = AttributesEnum.SmallWriteIobwNoSimulationImpact.index();
  public static final int LARGEREADIOPSNOSIMULATIONIMPACT = AttributesEnum.LargeReadIopsNoSimulationImpact.index();
  public static final int LARGEWRITEIOPSNOSIMULATIONIMPACT = AttributesEnum.LargeWriteIopsNoSimulationImpact.index();
  public static final int LARGEREADIOBWNOSIMULATIONIMPACT = AttributesEnum.LargeReadIobwNoSimulationImpact.index();
  public static final int LARGEWRITEIOBWNOSIMULATIONIMPACT = AttributesEnum.LargeWriteIobwNoSimulationImpact.index();

  public static final int EXADATABENEFIT = AttributesEnum.ExadataBenefit.index();

  public static final int SPATASK = AttributesEnum.SpaTask.index();
  public static final int SPATASKEXECEND = AttributesEnum.SpaTaskExecEnd.index();

  public static final int ALLOCATED = AttributesEnum.Allocated.index();
  public static final int UNCOMPRESSED = AttributesEnum.Uncompressed.index();

  public static final int BASIC = AttributesEnum.Basic.index();
  public static final int OLTP = AttributesEnum.Oltp.index();
  public static final int QUERYHIGH = AttributesEnum.QueryHigh.index();
  public static final int QUERYLOW = AttributesEnum.QueryLow.index();
  public static final int ARCHIVEHIGH = AttributesEnum.ArchiveHigh.index();
  public static final int ARCHIVELOW = AttributesEnum.ArchiveLow.index();
  public static final int INDEXHIGH = AttributesEnum.IndexHigh.index();
  public static final int INDEXLOW = AttributesEnum.IndexLow.index();
  public static final int LOBHIGH = AttributesEnum.LobHigh.index();
  public static final int LOBMEDIUM = AttributesEnum.LobMedium.index();
  public static final int LOBLOW = AttributesEnum.LobLow.index();

  public static final int TABLECOMPSEGSIZE = AttributesEnum.TableCompSegSize.index();
  public static final int TABLEUNCOMPSEGSIZE = AttributesEnum.TableUncompSegSize.index();
  public static final int INDEXCOMPSEGSIZE = AttributesEnum.IndexCompSegSize.index();
  public static final int INDEXUNCOMPSEGSIZE = AttributesEnum.IndexUncompSegSize.index();
  public static final int LOBCOMPSEGSIZE = AttributesEnum.LobCompSegSize.index();
  public static final int LOBUNCOMPSEGSIZE = AttributesEnum.LobUncompSegSize.index();

  public static final int DESTCOMPRESSIONTYPETABLE = AttributesEnum.DestCompressionTypeTable.index();
  public static final int DESTCOMPRESSIONTYPEINDEX = AttributesEnum.DestCompressionTypeIndex.index();
  public static final int DESTCOMPRESSIONTYPELOB = AttributesEnum.DestCompressionTypeLob.index();
  public static final int DESTSTORAGETEMPLATEID = AttributesEnum.DestStorageTemplateId.index();

  public static final int AGGREGATIONMETHOD = AttributesEnum.AggregationMethod.index();
  public static final int STGTARGETGUID = AttributesEnum.StgTargetGuid.index();
  public static final int DESTWORKLOADTYPE = AttributesEnum.DestWorkloadType.index();
  public static final int DESTSTORAGESPACEGB = AttributesEnum.DestStorageSpaceGB.index();
  public static final int SPACEGB = AttributesEnum.SpaceGB.index();
  public static final int IOPSNOSIMULATIONIMPACT = AttributesEnum.IopsNoSimulationImpact.index();
  public static final int IOBWNOSIMULATIONIMPACT = AttributesEnum.IobwNoSimulationImpact.index();

  public static final int IOPS = AttributesEnum.Iops.index();
  public static final int IOBANDWIDTH = AttributesEnum.IoBandwidth.index();

  public static final int ISULTRACONSERVATIVE = AttributesEnum.IsUltraConservative.index();
  public static final int USEABSOLUTESMALLANDLARGEIO = AttributesEnum.UseAbsoluteSmallAndLargeIO.index();
  public static final int ISDESTINATIONSTORAGEEXADATA = AttributesEnum.IsDestinationStorageExadata.index();

  /**This is the default constructor.
   */
  public StorageVORowImpl() 
  {
  }

  /**Gets the attribute value for PlanId using the alias name PlanId.
   * @return the attribute value for PlanId
   */
  public oracle.jbo.domain.Number getPlanId()
  {
    // Returns the stored value cast to the jbo Number domain type; a slot holding another type
    // fails the cast with a ClassCastException.
    return (oracle.jbo.domain.Number) getAttributeInternal(PLANID);
  }
  
  /**Gets the attribute value for TargetName using the alias name TargetName.
   * @return the attribute value for TargetName
   */
  public String getTargetName()
  {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**Gets the attribute value for TargetType using the alias name TargetType.
   * @return the attribute value for TargetType
   */
  public String getTargetType()
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**Gets the attribute value for TargetServerName using the alias name TargetServerName.
   * @return the attribute value for TargetServerName
   */
  public String getTargetServerName()
  {
    return (String) getAttributeInternal(TARGETSERVERNAME);
  }

  /**Gets the attribute value for TargetCDBName using the alias name TargetCDBName.
   * @return the attribute value for TargetCDBName
   */
  public String getTargetCDBName()
  {
    return (String) getAttributeInternal(TARGETCDBNAME);
  }

  /**Gets the attribute value for WorkloadType using the alias name WorkloadType
   * @return the localized WorkloadType
   */
  public String getWorkloadType()
  {
    // The stored value is a message key rather than display text.
    String workloadTypeKey = (String)getAttributeInternal(WORKLOADTYPE);
    // Returns the result of ConsoleAMImpl's message lookup for the key, not the raw key; framework
    // reads through AttributesEnum also get this looked-up text.
    return ConsoleAMImpl.getCatCpaUiModelMsg(workloadTypeKey);
  }
  
  
  /**
   * True only when the template id is non-null and its intValue differs from -1. getIops and
   * getIoBandwidth use this check, while the public getIsDestinationStorageExadata uses
   * ConsoleAMImpl's constants instead. intValue drops any fraction, so an id of -1.5 would compare
   * as -1.
   */
  private boolean isEDestinationStorageExadata()
  {
    oracle.jbo.domain.Number destStoragTemplateId = (oracle.jbo.domain.Number)
      getAttributeInternal(DESTSTORAGETEMPLATEID);

    return destStoragTemplateId != null && DEST_STORAGE_TEMPLATE_ID_GENERIC != destStoragTemplateId.intValue();
  }

  /**Gets the attribute value for ReadIopsNoSimulationImpact using the alias name ReadIopsNoSimulationImpact
   * @return the ReadIopsNoSimulationImpact
   */
  public oracle.jbo.domain.Number getReadIopsNoSimulationImpact()
  {
    // round keeps null as null and otherwise rounds to two decimals, for example 3.14159 becomes
    // 3.14. The same pattern applies to each rounded I/O getter below.
    return round((oracle.jbo.domain.Number) getAttributeInternal(READIOPSNOSIMULATIONIMPACT));
  }

  /**Gets the attribute value for WriteIopsNoSimulationImpact using the alias name WriteIopsNoSimulationImpact
   * @return the WriteIopsNoSimulationImpact
   */
  public oracle.jbo.domain.Number getWriteIopsNoSimulationImpact()
  {
    return round((oracle.jbo.domain.Number) getAttributeInternal(WRITEIOPSNOSIMULATIONIMPACT));
  }

  /**Gets the attribute value for ReadIobwNoSimulationImpact using the alias name ReadIobwNoSimulationImpact
   * @return the ReadIobwNoSimulationImpact
   */
  public oracle.jbo.domain.Number getReadIobwNoSimulationImpact()
  {
    return round((oracle.jbo.domain.Number) getAttributeInternal(READIOBWNOSIMULATIONIMPACT));
  }

  /**Gets the attribute value for WriteIobwNoSimulationImpact using the alias name WriteIobwNoSimulationImpact
   * @return the WriteIobwNoSimulationImpact
   */
  public oracle.jbo.domain.Number getWriteIobwNoSimulationImpact()
  {
    return round((oracle.jbo.domain.Number) getAttributeInternal(WRITEIOBWNOSIMULATIONIMPACT));
  }

  /**Gets the attribute value for SmallReadIopsNoSimulationImpact using the alias name SmallReadIopsNoSimulationImpact
   * @return the SmallReadIopsNoSimulationImpact
   */
  public oracle.jbo.domain.Number getSmallReadIopsNoSimulationImpact()
  {
    return round((oracle.jbo.domain.Number) getAttributeInternal(SMALLREADIOPSNOSIMULATIONIMPACT));
  }

  /**Gets the attribute value for SmallWriteIopsNoSimulationImpact using the alias name SmallWriteIopsNoSimulationImpact
   * @return the SmallWriteIopsNoSimulationImpact
   */
  public oracle.jbo.domain.Number getSmallWriteIopsNoSimulationImpact()
  {
    return round((oracle.jbo.domain.Number) getAttributeInternal(SMALLWRITEIOPSNOSIMULATIONIMPACT));
  }

  /**Gets the attribute value for SmallReadIobwNoSimulationImpact using the alias name SmallReadIobwNoSimulationImpact
   * @return the SmallReadIobwNoSimulationImpact
   */
  public oracle.jbo.domain.Number getSmallReadIobwNoSimulationImpact()
  {
    return round((oracle.jbo.domain.Number) getAttributeInternal(SMALLREADIOBWNOSIMULATIONIMPACT));
  }

  /**Gets the attribute value for SmallWriteIobwNoSimulationImpact using the alias name SmallWriteIobwNoSimulationImpact
   * @return the SmallWriteIobwNoSimulationImpact
   */
  public oracle.jbo.domain.Number getSmallWriteIobwNoSimulationImpact()
  {
    return round((oracle.jbo.domain.Number) getAttributeInternal(SMALLWRITEIOBWNOSIMULATIONIMPACT));
  }

  /**Gets the attribute value for LargeReadIopsNoSimulationImpact using the alias name LargeReadIopsNoSimulationImpact
   * @return the LargeReadIopsNoSimulationImpact
   */
  public oracle.jbo.domain.Number getLargeReadIopsNoSimulationImpact()
  {
    return round((oracle.jbo.domain.Number) getAttributeInternal(LARGEREADIOPSNOSIMULATIONIMPACT));
  }

  /**Gets the attribute value for LargeWriteIopsNoSimulationImpact using the alias name LargeWriteIopsNoSimulationImpact
   * @return the LargeWriteIopsNoSimulationImpact
   */
  public oracle.jbo.domain.Number getLargeWriteIopsNoSimulationImpact()
  {
    return round((oracle.jbo.domain.Number) getAttributeInternal(LARGEWRITEIOPSNOSIMULATIONIMPACT));
  }

  /**Gets the attribute value for LargeReadIobwNoSimulationImpact using the alias name LargeReadIobwNoSimulationImpact
   * @return the LargeReadIobwNoSimulationImpact
   */
  public oracle.jbo.domain.Number getLargeReadIobwNoSimulationImpact()
  {
    return round((oracle.jbo.domain.Number) getAttributeInternal(LARGEREADIOBWNOSIMULATIONIMPACT));
  }

  /**Gets the attribute value for LargeWriteIobwNoSimulationImpact using the alias name LargeWriteIobwNoSimulationImpact
   * @return the LargeWriteIobwNoSimulationImpact
   */
  public oracle.jbo.domain.Number getLargeWriteIobwNoSimulationImpact()
  {
    return round((oracle.jbo.domain.Number) getAttributeInternal(LARGEWRITEIOBWNOSIMULATIONIMPACT));
  }

  /**Gets the attribute value for ExadataBenefit using the alias name ExadataBenefit
   * @return the ExadataBenefit
   */
  public oracle.jbo.domain.Number getExadataBenefit()
  {
    // The rounding applies only to this getter; the benefit calculation in getIops reads the raw
    // slot.
    return round((oracle.jbo.domain.Number) getAttributeInternal(EXADATABENEFIT));
  }

  /**Gets the attribute value for SpaTask using the alias name SpaTask
   * @return the SpaTask
   */
  public String getSpaTask()
  {
    return (String) getAttributeInternal(SPATASK);
  }
  
  /**Gets the attribute value for SpaTaskExecEnd using the alias name SpaTaskExecEnd
   * @return the SpaTaskExecEnd
   */
  public Date getSpaTaskExecEnd()
  {
    // The type is oracle.jbo.domain.Date from the imports, not java.util.Date.
    return (Date) getAttributeInternal(SPATASKEXECEND);
  }

  /**Gets the attribute value for Allocated using the alias name Allocated
   * @return the Allocated
   */
  public oracle.jbo.domain.Number getAllocated()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(ALLOCATED);
  }

  /**Gets the attribute value for Uncompressed using the alias name Uncompressed
   * @return the Uncompressed
   */
  public oracle.jbo.domain.Number getUncompressed()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(UNCOMPRESSED);
  }

  /**Gets the attribute value for Basic using the alias name Basic.
   * @return the Basic compression ratio.
   */
  public oracle.jbo.domain.Number getBasic()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(BASIC);
  }

  /**Gets the attribute value for Oltp using the alias name Oltp.
   * @return the Oltp compression ratio.
   */
  public oracle.jbo.domain.Number getOltp()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(OLTP);
  }

  /**Gets the attribute value for QueryHigh using the alias name QueryHigh.
   * @return the QueryHigh compression ratio.
   */
  public oracle.jbo.domain.Number getQueryHigh()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(QUERYHIGH);
  }

  /**Gets the attribute value for QueryLow using the alias name QueryLow.
   * @return the QueryLow compression ratio.
   */
  public oracle.jbo.domain.Number getQueryLow()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(QUERYLOW);
  }

  /**Gets the attribute value for ArchiveHigh using the alias name ArchiveHigh.
   * @return the ArchiveHigh compression ratio.
   */
  public oracle.jbo.domain.Number getArchiveHigh()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(ARCHIVEHIGH);
  }

  /**Gets the attribute value for ArchiveLow using the alias name ArchiveLow.
   * @return the ArchiveLow compression ratio.
   */
  public oracle.jbo.domain.Number getArchiveLow()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(ARCHIVELOW);
  }

  /**Gets the attribute value for IndexHigh using the alias name IndexHigh.
   * @return the IndexHigh compression ratio.
   */
  public oracle.jbo.domain.Number getIndexHigh()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(INDEXHIGH);
  }

  /**Gets the attribute value for IndexLow using the alias name IndexLow.
   * @return the IndexLow compression ratio.
   */
  public oracle.jbo.domain.Number getIndexLow()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(INDEXLOW);
  }

  /**Gets the attribute value for LobHigh using the alias name LobHigh.
   * @return the LobHigh compression ratio.
   */
  public oracle.jbo.domain.Number getLobHigh()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(LOBHIGH);
  }

  /**Gets the attribute value for LobMedium using the alias name LobMedium.
   * @return the LobMedium compression ratio.
   */
  public oracle.jbo.domain.Number getLobMedium()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(LOBMEDIUM);
  }

  /**Gets the attribute value for LobLow using the alias name LobLow.
   * @return the LobLow compression ratio.
   */
  public oracle.jbo.domain.Number getLobLow()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(LOBLOW);
  }

  /**Gets the attribute value for TableCompSegSize using the alias name TableCompSegSize.
   * @return the TableCompSegSize
   */
  public oracle.jbo.domain.Number getTableCompSegSize()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(TABLECOMPSEGSIZE);
  }

  /**Gets the attribute value for TableUncompSegSize using the alias name TableUncompSegSize.
   * @return the TableUncompSegSize
   */
  public oracle.jbo.domain.Number getTableUncompSegSize()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(TABLEUNCOMPSEGSIZE);
  }

  /**Gets the attribute value for IndexCompSegSize using the alias name IndexCompSegSize.
   * @return the IndexCompSegSize
   */
  public oracle.jbo.domain.Number getIndexCompSegSize()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(INDEXCOMPSEGSIZE);
  }

  /**Gets the attribute value for IndexUncompSegSize using the alias name IndexUncompSegSize.
   * @return the IndexUncompSegSize
   */
  public oracle.jbo.domain.Number getIndexUncompSegSize()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(INDEXUNCOMPSEGSIZE);
  }

  /**Gets the attribute value for LobCompSegSize using the alias name LobCompSegSize.
   * @return the LobCompSegSize
   */
  public oracle.jbo.domain.Number getLobCompSegSize()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(LOBCOMPSEGSIZE);
  }

  /**Gets the attribute value for LobUncompSegSize using the alias name LobUncompSegSize.
   * @return the LobUncompSegSize
   */
  public oracle.jbo.domain.Number getLobUncompSegSize()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(LOBUNCOMPSEGSIZE);
  }

  /**Gets the attribute value for DestCompressionTypeTable using the alias name DestCompressionTypeTable.
   * @return the DestCompressionTypeTable
   */
  public String getDestCompressionTypeTable()
  {
    return (String) getAttributeInternal(DESTCOMPRESSIONTYPETABLE);
  }
  
  /**Gets the attribute value for DestCompressionTypeIndex using the alias name DestCompressionTypeIndex.
   * @return the DestCompressionTypeIndex
   */
  public String getDestCompressionTypeIndex()
  {
    return (String) getAttributeInternal(DESTCOMPRESSIONTYPEINDEX);
  }
  
  /**Gets the attribute value for DestCompressionTypeLob using the alias name DestCompressionTypeLob.
   * @return the DestCompressionTypeLob
   */
  public String getDestCompressionTypeLob()
  {
    return (String) getAttributeInternal(DESTCOMPRESSIONTYPELOB);
  }

  /**Gets the attribute value for DestStorageTemplateId using the alias name DestStorageTemplateId.
   * @return the DestStorageTemplateId
   */
  public oracle.jbo.domain.Number getDestStorageTemplateId()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(DESTSTORAGETEMPLATEID);
  }

  /**Gets the attribute value for AggregationMethod using the alias name AggregationMethod.
   * @return the AggregationMethod
   */
  public String getAggregationMethod()
  {
    // getIsUltraConservative compares this against "MaximumNonHourly", so it indirectly chooses
    // the I/O summing mode.
    return (String) getAttributeInternal(AGGREGATIONMETHOD);
  }

  /**Gets the attribute value for StgTargetGuid using the alias name StgTargetGuid.
   * @return the StgTargetGuid
   */
  public Raw getStgTargetGuid()
  {
    return (Raw) getAttributeInternal(STGTARGETGUID);
  }

  /**Gets the attribute value for DestWorkloadType using the alias name DestWorkloadType.
   * @return the localized DestWorkloadType
   */
  public String getDestWorkloadType()
  {
    String destWorkloadTypeKey = (String)getAttributeInternal(DESTWORKLOADTYPE);
    // Same key-to-message lookup as getWorkloadType, applied to the destination workload key.
    return ConsoleAMImpl.getCatCpaUiModelMsg(destWorkloadTypeKey);
  }

  /**Gets the attribute value for DestStorageSpaceGB using the alias name DestStorageSpaceGB.
   * @return the DestStorageSpaceGB
   */
  public oracle.jbo.domain.Number getDestStorageSpaceGB()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(DESTSTORAGESPACEGB);
  }

  /**Estimates the space after applying the destination compression ratios
   * to the uncompressed table, index and LOB segments.
   */
  public oracle.jbo.domain.Number getSpaceGB()
  {
    // Starting total; the method returns null unless this is non-null and positive.
    oracle.jbo.domain.Number uncompressedSpace = 
      (oracle.jbo.domain.Number) getAttributeInternal(UNCOMPRESSED);
    
    oracle.jbo.domain.Number tableUncompSegSize = 
      (oracle.jbo.domain.Number) getAttributeInternal(TABLEUNCOMPSEGSIZE);
    
    oracle.jbo.domain.Number indexUncompSegSize = 
      (oracle.jbo.domain.Number) getAttributeInternal(INDEXUNCOMPSEGSIZE);
    
    oracle.jbo.domain.Number lobUncompSegSize = 
      (oracle.jbo.domain.Number) getAttributeInternal(LOBUNCOMPSEGSIZE);

    String destCompressionTypeTable = 
      (String) getAttributeInternal(DESTCOMPRESSIONTYPETABLE);

    String destCompressionTypeIndex = 
      (String) getAttributeInternal(DESTCOMPRESSIONTYPEINDEX);

    String destCompressionTypeLOB = 
      (String) getAttributeInternal(DESTCOMPRESSIONTYPELOB);

    // Boxed Float so that null can mean no estimate; the method converts it to a Number only at
    // the end.
    Float result = null;
    // Each segment below replaces its uncompressed size in the total with size / ratio. Example:
    // Uncompressed 100, table segment 40 with "QUERY_HIGH" ratio 10, and index segment 20 with
    // "INDEX_LOW" ratio 2. The table step gives 100 - 40 + 40/10 = 64, and the index step gives 64
    // - 20 + 20/2 = 54.
    if (uncompressedSpace != null && uncompressedSpace.floatValue() > 0)
    {
      result = uncompressedSpace.floatValue();

      // A null or non-positive table segment size skips the table adjustment entirely.
      if (tableUncompSegSize != null && tableUncompSegSize.floatValue() > 0)
      {
        float uncompressedSegSize = tableUncompSegSize.floatValue();
        oracle.jbo.domain.Number compressionRatio = null;
        // Exact, case-sensitive match on the destination table compression code; when nothing
        // matches, compressionRatio stays null and no table adjustment is made.
        if ("OLTP".equals(destCompressionTypeTable))
          compressionRatio =
            (oracle.jbo.domain.Number) getAttributeInternal(OLTP);
        else if ("QUERY_HIGH".equals(destCompressionTypeTable))
        {
          compressionRatio = (oracle.jbo.domain.Number) getAttributeInternal(QUERYHIGH);
        }
        else if ("QUERY_LOW".equals(destCompressionTypeTable))
        {
          compressionRatio = (oracle.jbo.domain.Number) getAttributeInternal(QUERYLOW);
        }
        else if ("ARCHIVE_HIGH".equals(destCompressionTypeTable))
        {
          compressionRatio = (oracle.jbo.domain.Number) getAttributeInternal(ARCHIVEHIGH);
        }
        else if ("ARCHIVE_LOW".equals(destCompressionTypeTable))
        {
          compressionRatio = (oracle.jbo.domain.Number) getAttributeInternal(ARCHIVELOW);
        }

        // The positive-ratio check prevents division by zero and stops a zero or negative ratio
        // from changing the total.
        if (compressionRatio != null && compressionRatio.floatValue() > 0)
        {
          // Subtracts the uncompressed share and adds back its compressed size, so a ratio of 1
          // leaves the total unchanged.
          result = result - uncompressedSegSize +
            (uncompressedSegSize / compressionRatio.floatValue());
        }
      }

      if (indexUncompSegSize != null && indexUncompSegSize.floatValue() > 0)
      {
        float uncompressedSegSize = indexUncompSegSize.floatValue();
        oracle.jbo.domain.Number compressionRatio = null;
        // Only two index codes are recognised; any other value, including null, leaves the index
        // segment uncompressed.
        if ("INDEX_HIGH".equals(destCompressionTypeIndex))
          compressionRatio = (oracle.jbo.domain.Number) getAttributeInternal(INDEXHIGH);
        else if ("INDEX_LOW".equals(destCompressionTypeIndex))
          compressionRatio = (oracle.jbo.domain.Number) getAttributeInternal(INDEXLOW);

        if (compressionRatio != null && compressionRatio.floatValue() > 0)
        {
          result = result - uncompressedSegSize +
            (uncompressedSegSize / compressionRatio.floatValue());
        }
      }

      if (lobUncompSegSize != null && lobUncompSegSize.floatValue() > 0)
      {
        float uncompressedSegSize = lobUncompSegSize.floatValue();
        oracle.jbo.domain.Number compressionRatio = null;

        if ("LOB_HIGH".equals(destCompressionTypeLOB))
          compressionRatio = (oracle.jbo.domain.Number) getAttributeInternal(LOBHIGH);
        else if ("LOB_MEDIUM".equals(destCompressionTypeLOB))
          compressionRatio = (oracle.jbo.domain.Number) getAttributeInternal(LOBMEDIUM);
        
        // This is a separate if rather than else-if, but the code can equal only one literal, so
        // at most one of the three LOB assignments runs.
        if ("LOB_LOW".equals(destCompressionTypeLOB))
          compressionRatio = (oracle.jbo.domain.Number) getAttributeInternal(LOBLOW);

        // Same guard and formula as the table and index branches. The LOB step is applied last,
        // but the adjustments add together, so the order does not change the total apart from
        // float rounding.
        if (compressionRatio != null && compressionRatio.floatValue() > 0)
        {
          result = result - uncompressedSegSize +
            (uncompressedSegSize / compressionRatio.floatValue());
        }
      }
    }
    
    // Unlike the I/O getters, this result is not passed through round.
    return result != null ? new oracle.jbo.domain.Number(result.floatValue()) :
      null;
  }

  /**
   * Total I/O operations before any Exadata scaling. It sums four small/large components when
   * UseAbsoluteSmallAndLargeIO is true, otherwise the read and write components. Null components
   * are skipped, and the result is null only if all of them are null. Example: small reads 100,
   * small writes 50, large reads null, large writes 25 give 175.
   */
  public oracle.jbo.domain.Number getIopsNoSimulationImpact()
  {
    oracle.jbo.domain.Number result = null;
    // getUseAbsoluteSmallAndLargeIO is built from &&, so the unboxed Boolean here is never null.
    if (getUseAbsoluteSmallAndLargeIO())
    {
      // Reads the raw slots rather than the rounded getters, so the components are summed
      // unrounded and the total is rounded once at the end.
      oracle.jbo.domain.Number smallReadIops =
        (oracle.jbo.domain.Number) getAttributeInternal(SMALLREADIOPSNOSIMULATIONIMPACT);
      
      oracle.jbo.domain.Number smallWriteIops =
        (oracle.jbo.domain.Number) getAttributeInternal(SMALLWRITEIOPSNOSIMULATIONIMPACT);

      oracle.jbo.domain.Number largeReadIops =
        (oracle.jbo.domain.Number) getAttributeInternal(LARGEREADIOPSNOSIMULATIONIMPACT);
      
      oracle.jbo.domain.Number largeWriteIops =
        (oracle.jbo.domain.Number) getAttributeInternal(LARGEWRITEIOPSNOSIMULATIONIMPACT);
      
      // Starts from the first component, which may be null; each later non-null component is
      // either added or, if the total is still null, becomes the total.
      result = smallReadIops;
      if (smallWriteIops != null)
      {
        if (result != null)
          result = result.add(smallWriteIops);
        else
          result = smallWriteIops;
      }
            
      if (largeReadIops != null)
      {
        if (result != null)
          result = result.add(largeReadIops);
        else
          result = largeReadIops;
      }
            
      if (largeWriteIops != null)
      {
        if (result != null)
          result = result.add(largeWriteIops);
        else
          result = largeWriteIops;
      }
    }
    else
    {
      oracle.jbo.domain.Number readIops =
        (oracle.jbo.domain.Number) getAttributeInternal(READIOPSNOSIMULATIONIMPACT);
      
      oracle.jbo.domain.Number  writeIops =
        (oracle.jbo.domain.Number) getAttributeInternal(WRITEIOPSNOSIMULATIONIMPACT);

      // Same null-tolerant accumulation over two components; for example, read null and write 40
      // give 40.
      result = readIops;
      if (writeIops != null)
      {
        if (result != null)
          result = result.add(writeIops);
        else
          result = writeIops;
      }
    }

    // round passes null through, so a row with no components returns null.
    result = round(result);
    
    return result;
  }

  /** Rounds the value to two decimal places. */
  private oracle.jbo.domain.Number round(oracle.jbo.domain.Number value)
  {
    // Null in gives null out, which lets the summing getters call round without a null check.
    if (value == null)
    {
      return null;
    }
    
    Float floatResult;

    // The value goes through float, so only about seven significant digits survive before
    // rounding.
    floatResult = value.floatValue();
    // Math.round on the scaled double gives a long; dividing by 100.0 restores two decimals.
    // Example: 2.71828 * 100 = 271.828, which rounds to 272 and gives 2.72. A half-way value
    // rounds up, for example 0.125 gives 0.13, since 0.125 is exact in float.
    floatResult = (float)(Math.round(floatResult * 100.0) / 100.0);
            
    return new oracle.jbo.domain.Number(floatResult.floatValue());
  }

  /**
   * Bandwidth counterpart of getIopsNoSimulationImpact with the same mode choice, null skipping
   * and final rounding, but over the Iobw slots.
   */
  public oracle.jbo.domain.Number getIobwNoSimulationImpact()
  {
    oracle.jbo.domain.Number result = null;

    if (getUseAbsoluteSmallAndLargeIO())
    {
      oracle.jbo.domain.Number smallReadIobw =
        (oracle.jbo.domain.Number) getAttributeInternal(SMALLREADIOBWNOSIMULATIONIMPACT);
      
      oracle.jbo.domain.Number smallWriteIobw =
        (oracle.jbo.domain.Number) getAttributeInternal(SMALLWRITEIOBWNOSIMULATIONIMPACT);

      oracle.jbo.domain.Number largeReadIobw =
        (oracle.jbo.domain.Number) getAttributeInternal(LARGEREADIOBWNOSIMULATIONIMPACT);
      
      oracle.jbo.domain.Number largeWriteIobw =
        (oracle.jbo.domain.Number) getAttributeInternal(LARGEWRITEIOBWNOSIMULATIONIMPACT);
      
      // Same accumulation as the IOPS version: each null component is skipped, and the first
      // non-null one seeds the total.
      result = smallReadIobw;
        
      if (smallWriteIobw != null)
      {
        if (result != null)
          result = result.add(smallWriteIobw);
        else
          result = smallWriteIobw;
      }
            
      if (largeReadIobw != null)
      {
        if (result != null)
          result = result.add(largeReadIobw);
        else
          result = largeReadIobw;
      }
            
      if (largeWriteIobw != null)
      {
        if (result != null)
          result = result.add(largeWriteIobw);
        else
          result = largeWriteIobw;
      }
    }
    else
    {
      oracle.jbo.domain.Number readIobw =
        (oracle.jbo.domain.Number) getAttributeInternal(READIOBWNOSIMULATIONIMPACT);
        
      oracle.jbo.domain.Number writeIobw =
        (oracle.jbo.domain.Number) getAttributeInternal(WRITEIOBWNOSIMULATIONIMPACT);
      
      result = readIobw;
        
      if (writeIobw != null)
      {
        if (result != null)
          result = result.add(writeIobw);
        else
          result = writeIobw;
      }
    }

    // Rounded once after summing; null stays null.
    result = round(result);
    
    return result;
  }

  /**
   * Returns the summed IOPS, reduced by the ExadataBenefit percentage when
   * isEDestinationStorageExadata is true and the benefit is non-null. Example: IOPS 1000 with a
   * benefit of 30 gives 1000 * (1 - 30/100) = 700.
   */
  public oracle.jbo.domain.Number getIops()
  {
    oracle.jbo.domain.Number result = getIopsNoSimulationImpact();

    // Read straight from the slot, so the unrounded benefit is used rather than the value
    // getExadataBenefit returns.
    oracle.jbo.domain.Number exadataBenefit = (oracle.jbo.domain.Number)
      getAttributeInternal(EXADATABENEFIT);
       
    // A null total stays null and skips the scaling altogether.
    if (result != null)
    {
      float value = result.floatValue();

      // Uses the -1 template check, not getIsDestinationStorageExadata, to decide whether to
      // scale.
      if (isEDestinationStorageExadata())
      {
        if (exadataBenefit != null)
        {
          value *= (1.0F - exadataBenefit.floatValue() / 100.0F);
        }
      }
      
      // Even when no scaling applies, the value is rebuilt from float and rounded again.
      result = new oracle.jbo.domain.Number(value);

      result = round(result);
    }

    return result;
  }

  /**
   * Same scaling as getIops, applied to the summed bandwidth. Example: 500 with a benefit of 20
   * gives 500 * 0.8 = 400.
   */
  public oracle.jbo.domain.Number getIoBandwidth()
  {
    oracle.jbo.domain.Number result = getIobwNoSimulationImpact();

    oracle.jbo.domain.Number exadataBenefit = (oracle.jbo.domain.Number)
      getAttributeInternal(EXADATABENEFIT);
      
    if (result != null)
    {
      float value = result.floatValue();

      if (isEDestinationStorageExadata())
      {
        if (exadataBenefit != null)
        {
          // The benefit is treated as a percentage: 100 reduces the value to zero, and 0 leaves it
          // unchanged.
          value *= (1.0F - exadataBenefit.floatValue() / 100.0F);
        }
      }
      
      result = new oracle.jbo.domain.Number(value);

      result = round(result);
    }
    
    return result;
  }

  /**
   * Calling equals on the literal makes a null aggregation method give false, so this never
   * returns null.
   */
  public Boolean getIsUltraConservative()
  {
    String aggregationMethod = getAggregationMethod();
    // getAggregationMethod returns the slot unchanged, so the comparison is exact and
    // case-sensitive.
    return "MaximumNonHourly".equals(aggregationMethod);
  }

  public Boolean getUseAbsoluteSmallAndLargeIO()
  {
    // True only when the method is not ultra-conservative and the destination is Exadata by
    // ConsoleAMImpl's constants. It decides whether the I/O sums use small/large components or
    // read/write components.
    return !getIsUltraConservative() && getIsDestinationStorageExadata();
  }

  public Boolean getIsDestinationStorageExadata()
  {
    // Goes through the public getter, which returns the raw slot unchanged.
    oracle.jbo.domain.Number destStorageTemplateId = getDestStorageTemplateId();

    // True only when the id is non-null and equals neither ConsoleAMImpl template constant; a null
    // id gives false.
    if ((destStorageTemplateId != null) &&
        !ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE.equals(destStorageTemplateId) &&
        !ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC.equals(destStorageTemplateId))
      return true;
    else
      return false;
  }

  /**getAttrInvokeAccessor
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws java.lang.Exception thrown by called getter method 
   */
  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception 
  {
    // Indexes from firstIndex up to count() - 1 dispatch to the matching enum constant's get.
    // Example: index 0 reaches PlanId.get and then getPlanId. Any other index is left to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
    {
      // Subtracting firstIndex turns the attribute index back into an array position; with an
      // offset of 0 the two are the same.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws java.lang.Exception thrown by called setter method 
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception 
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
    {
      // Writes through the enum's put, which stores the raw value with setAttributeInternal and
      // bypasses any getter logic.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the superclass from also handling an index the enum has already
      // written.
      return;
    }
    // Only indexes outside the enum's range reach the superclass setter.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
