package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.cat.cpa.model.entity.PlanEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * This is a view row whose attributes are read and written by index through AttributesEnum. Some
 * getters translate stored message keys, and ConfidenceColor is derived from ConfidencePct.
 */
public class PlanVORowImpl extends EMViewRowImpl
{
  public static final int ENTITY_PLANEO = 0;


    /**
     * There is one constant per attribute, in attribute-index order. get() and put() route
     * index-based access to the typed getters and setters, and attributes without a setter write
     * directly through setAttributeInternal.
     */
    protected enum AttributesEnum
    {
        AggregationMethod
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getAggregationMethod();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAggregationMethod((String) value);
            }
        },
        ApplicableDates
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getApplicableDates();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setApplicableDates((String) value);
            }
        },
        Confidence
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getConfidence();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setConfidence((Number) value);
            }
        },
        Description
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDescription();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDescription((String) value);
            }
        },
        EndDate
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getEndDate();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setEndDate((Date) value);
            }
        },
        ImportPlanTemplateFile
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getImportPlanTemplateFile();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setImportPlanTemplateFile((String) value);
            }
        },
        ImportPlanTemplateFlag
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getImportPlanTemplateFlag();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setImportPlanTemplateFlag((Number) value);
            }
        },
        Mapping
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getMapping();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setMapping((String) value);
            }
        },
        PlanId
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getPlanId();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setPlanId((Number) value);
            }
        },
        PlanName
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getPlanName();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setPlanName((String) value);
            }
        },
        PreConfigPlanType
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getPreConfigPlanType();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setPreConfigPlanType((String) value);
            }
        },
        ProjectId
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getProjectId();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setProjectId((Number) value);
            }
        },
        Ratio
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getRatio();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setRatio((Number) value);
            }
        },
        RequiredTargets
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getRequiredTargets();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setRequiredTargets((Number) value);
            }
        },
        SavePlanTemplateFile
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getSavePlanTemplateFile();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setSavePlanTemplateFile((String) value);
            }
        },
        SavePlanTemplateFlag
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getSavePlanTemplateFlag();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setSavePlanTemplateFlag((Number) value);
            }
        },
        StartDate
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getStartDate();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setStartDate((Date) value);
            }
        },
        Status
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getStatus();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setStatus((String) value);
            }
        },
        Targets
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getTargets();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setTargets((Number) value);
            }
        },
        UsageMeasurement
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getUsageMeasurement();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setUsageMeasurement((String) value);
            }
        },
        UseAllTargetsFlag
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getUseAllTargetsFlag();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setUseAllTargetsFlag((Number) value);
            }
        },
        UseNewServerFlag
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getUseNewServerFlag();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setUseNewServerFlag((Number) value);
            }
        },
        Violations
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getViolations();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setViolations((Number) value);
            }
        },
        CreationDate
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getCreationDate();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setCreationDate((Date) value);
            }
        },
        JobId
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getJobId();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setJobId((Raw) value);
            }
        },
        JobExecutionId
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getJobExecutionId();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setJobExecutionId((Raw) value);
            }
        },
        JobName
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getJobName();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setJobName((String) value);
            }
        },
        DataAnalysisStartDate
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDataAnalysisStartDate();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDataAnalysisStartDate((Date) value);
            }
        },
        TargetsShared
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getTargetsShared();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setTargetsShared((Number) value);
            }
        },
        DestDbClustering
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestDbClustering();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestDbClustering((String) value);
            }
        },
        DestDbInstanceNum
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestDbInstanceNum();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestDbInstanceNum((Number) value);
            }
        },
        DestDbLayerType
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestDbLayerType();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestDbLayerType((String) value);
            }
        },
        DestMidLayerType
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestMidLayerType();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestMidLayerType((String) value);
            }
        },
        DestOnNewServerFlag
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestOnNewServerFlag();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestOnNewServerFlag((Number) value);
            }
        },
        DestServerLayerType
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestServerLayerType();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestServerLayerType((String) value);
            }
        },
        ResourceReqType
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getResourceReqType();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setResourceReqType((String) value);
            }
        },
        SchemaConflictNum
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getSchemaConflictNum();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setSchemaConflictNum((Number) value);
            }
        },
        SrcExceptions
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getSrcExceptions();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        Sources
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getSources();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        ConfidencePct
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getConfidencePct();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        MinDataAvailable
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getMinDataAvailable();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                // The cast is to Integer, not Number, so a value of any other type fails with
                // ClassCastException.
                obj.setMinDataAvailable((Integer) value);
            }
        },
        ProjectName
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getProjectName();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        ProjectStatus
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getProjectStatus();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        StatusNls
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getStatusNls();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        JobStatus
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getJobStatus();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        Benchmark
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getBenchmark();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        ProjectConsolidationType
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getProjectConsolidationType();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        AggMethodLov
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getAggMethodLov();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        DestStorageTemplateId
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestStorageTemplateId();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestStorageTemplateId((Number) value);
            }
        },
        DestStorageTemplateName
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestStorageTemplateName();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestStorageTemplateName((String) value);
            }
        },
        DestStorageSpacePerUnit
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestStorageSpacePerUnit();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestStorageSpacePerUnit((Number) value);
            }
        },
        DestStorageDIopsPerUnit
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestStorageDIopsPerUnit();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestStorageDIopsPerUnit((Number) value);
            }
        },
        DestStorageDIobwPerUnit
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestStorageDIobwPerUnit();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestStorageDIobwPerUnit((Number) value);
            }
        },
        DestStorageFRIopsPerUnit
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestStorageFRIopsPerUnit();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestStorageFRIopsPerUnit((Number) value);
            }
        },
        DestStorageFWIopsPerUnit
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestStorageFWIopsPerUnit();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestStorageFWIopsPerUnit((Number) value);
            }
        },
        DestStorageFIobwPerUnit
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestStorageFIobwPerUnit();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestStorageFIobwPerUnit((Number) value);
            }
        },
        DestStorageSpaceMaxPct
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestStorageSpaceMaxPct();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestStorageSpaceMaxPct((Number) value);
            }
        },
        DestStorageIOPSMaxPct
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestStorageIOPSMaxPct();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestStorageIOPSMaxPct((Number) value);
            }
        },
        DestStorageIOBWMaxPct
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestStorageIOBWMaxPct();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestStorageIOBWMaxPct((Number) value);
            }
        },
        DestStorageRedundancy
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestStorageRedundancy();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestStorageRedundancy((String) value);
            }
        },
        DestCompressionTypeTable
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestCompressionTypeTable();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestCompressionTypeTable((String) value);
            }
        },
        DestCompressionTypeIndex
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestCompressionTypeIndex();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestCompressionTypeIndex((String) value);
            }
        },
        DestCompressionTypeLOB
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestCompressionTypeLOB();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestCompressionTypeLOB((String) value);
            }
        },
        Findings
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getFindings();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        MissingDataCount
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getMissingDataCount();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        MissingDataMaxSeverity
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getMissingDataMaxSeverity();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        DestServiceType
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestServiceType();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestServiceType((String) value);
            }
        },
        DestStorageShared
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestStorageShared();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestStorageShared((Number) value);
            }
        },
        DestWorkloadType
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestWorkloadType();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestWorkloadType((String) value);
            }
        },
        PercentileOfLogons
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getPercentileOfLogons();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setPercentileOfLogons((Number) value);
            }
        },
        ScaleFactorOfTotalSga
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getScaleFactorOfTotalSga();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setScaleFactorOfTotalSga((Number) value);
            }
        },
        DestOcpuAutoScale
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestOcpuAutoScale();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestOcpuAutoScale((Number) value);
            }
        },
        DestMaxOcpu
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestMaxOcpu();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestMaxOcpu((Number) value);
            }
        },
        DestMaxStorageSpaceGb
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getDestMaxStorageSpaceGb();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setDestMaxStorageSpaceGb((Number) value);
            }
        },
        ConfidenceColor
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getConfidenceColor();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        Project
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getProject();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        TgtAgg
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getTgtAgg();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        TgtHist
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getTgtHist();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        TgtMapping
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getTgtMapping();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        TgtViolation
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getTgtViolation();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        ConsAssoc
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getConsAssoc();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        ConsAttr
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getConsAttr();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        Resource
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getResource();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        TargetsConfig
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getTargetsConfig();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        TargetsSelected
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getTargetsSelected();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        SrcException
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getSrcException();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        TargetMappings
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getTargetMappings();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        PlanScopeTargets
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getPlanScopeTargets();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        SourceTypeParamLovVO1
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getSourceTypeParamLovVO1();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        SourceTypeParamLovVO2
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getSourceTypeParamLovVO2();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        SourceTypeParamLovVO3
        {
            protected Object get(PlanVORowImpl obj)
            {
                return obj.getSourceTypeParamLovVO3();
            }

            protected void put(PlanVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Caches values() so the accessor dispatch does not copy a new array on every attribute
         * access. The lazy fill has no lock, so concurrent first calls may each build their own
         * array, but every copy holds the same constants.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        protected abstract Object get(PlanVORowImpl object);
        protected abstract void put(PlanVORowImpl object, Object value);

        /**
         * The attribute index is the enum ordinal offset by firstIndex. With firstIndex at 0, the
         * first constant AggregationMethod gets index 0 and SourceTypeParamLovVO3 gets index 90.
         */
        protected int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        protected static final int firstIndex()
        {
            return firstIndex;
        }

        /**
         * One past the last index this enum handles, which is the exclusive upper bound in both
         * accessor dispatchers.
         */
        protected static int count()
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        protected static final AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
/**
 * These constants are fixed from ordinals when the class loads. Reordering the enum constants
 * shifts every index, and they must stay aligned with the attribute order in the view object
 * definition.
 */
public static final int AGGREGATIONMETHOD = AttributesEnum.AggregationMethod.index();
public static final int APPLICABLEDATES = AttributesEnum.ApplicableDates.index();
public static final int CONFIDENCE = AttributesEnum.Confidence.index();
public static final int DESCRIPTION = AttributesEnum.Description.index();
public static final int ENDDATE = AttributesEnum.EndDate.index();
public static final int IMPORTPLANTEMPLATEFILE = AttributesEnum.ImportPlanTemplateFile.index();
public static final int IMPORTPLANTEMPLATEFLAG = AttributesEnum.ImportPlanTemplateFlag.index();
public static final int MAPPING = AttributesEnum.Mapping.index();
public static final int PLANID = AttributesEnum.PlanId.index();
public static final int PLANNAME = AttributesEnum.PlanName.index();
public static final int PRECONFIGPLANTYPE = AttributesEnum.PreConfigPlanType.index();
public static final int PROJECTID = AttributesEnum.ProjectId.index();
public static final int RATIO = AttributesEnum.Ratio.index();
public static final int REQUIREDTARGETS = AttributesEnum.RequiredTargets.index();
public static final int SAVEPLANTEMPLATEFILE = AttributesEnum.SavePlanTemplateFile.index();
public static final int SAVEPLANTEMPLATEFLAG = AttributesEnum.SavePlanTemplateFlag.index();
public static final int STARTDATE = AttributesEnum.StartDate.index();
public static final int STATUS = AttributesEnum.Status.index();
public static final int TARGETS = AttributesEnum.Targets.index();
public static final int USAGEMEASUREMENT = AttributesEnum.UsageMeasurement.index();
public static final int USEALLTARGETSFLAG = AttributesEnum.UseAllTargetsFlag.index();
public static final int USENEWSERVERFLAG = AttributesEnum.UseNewServerFlag.index();
public static final int VIOLATIONS = AttributesEnum.Violations.index();
public static final int CREATIONDATE = AttributesEnum.CreationDate.index();
public static final int JOBID = AttributesEnum.JobId.index();
public static final int JOBEXECUTIONID = AttributesEnum.JobExecutionId.index();
public static final int JOBNAME = AttributesEnum.JobName.index();
public static final int DATAANALYSISSTARTDATE = AttributesEnum.DataAnalysisStartDate.index();
public static final int TARGETSSHARED = AttributesEnum.TargetsShared.index();
public static final int DESTDBCLUSTERING = AttributesEnum.DestDbClustering.index();
public static final int DESTDBINSTANCENUM = AttributesEnum.DestDbInstanceNum.index();
public static final int DESTDBLAYERTYPE = AttributesEnum.DestDbLayerType.index();
public static final int DESTMIDLAYERTYPE = AttributesEnum.DestMidLayerType.index();
public static final int DESTONNEWSERVERFLAG = AttributesEnum.DestOnNewServerFlag.index();
public static final int DESTSERVERLAYERTYPE = AttributesEnum.DestServerLayerType.index();
public static final int RESOURCEREQTYPE = AttributesEnum.ResourceReqType.index();
public static final int SCHEMACONFLICTNUM = AttributesEnum.SchemaConflictNum.index();
public static final int SRCEXCEPTIONS = AttributesEnum.SrcExceptions.index();
public static final int SOURCES = AttributesEnum.Sources.index();
public static final int CONFIDENCEPCT = AttributesEnum.ConfidencePct.index();
public static final int MINDATAAVAILABLE = AttributesEnum.MinDataAvailable.index();
public static final int PROJECTNAME = AttributesEnum.ProjectName.index();
public static final int PROJECTSTATUS = AttributesEnum.ProjectStatus.index();
public static final int STATUSNLS = AttributesEnum.StatusNls.index();
public static final int JOBSTATUS = AttributesEnum.JobStatus.index();
public static final int BENCHMARK = AttributesEnum.Benchmark.index();
public static final int PROJECTCONSOLIDATIONTYPE = AttributesEnum.ProjectConsolidationType.index();
public static final int AGGMETHODLOV = AttributesEnum.AggMethodLov.index();
public static final int DESTSTORAGETEMPLATEID = AttributesEnum.DestStorageTemplateId.index();
public static final int DESTSTORAGETEMPLATENAME = AttributesEnum.DestStorageTemplateName.index();
public static final int DESTSTORAGESPACEPERUNIT = AttributesEnum.DestStorageSpacePerUnit.index();
public static final int DESTSTORAGEDIOPSPERUNIT = AttributesEnum.DestStorageDIopsPerUnit.index();
public static final int DESTSTORAGEDIOBWPERUNIT = AttributesEnum.DestStorageDIobwPerUnit.index();
public static final int DESTSTORAGEFRIOPSPERUNIT = AttributesEnum.DestStorageFRIopsPerUnit.index();
public static final int DESTSTORAGEFWIOPSPERUNIT = AttributesEnum.DestStorageFWIopsPerUnit.index();
public static final int DESTSTORAGEFIOBWPERUNIT = AttributesEnum.DestStorageFIobwPerUnit.index();
public static final int DESTSTORAGESPACEMAXPCT = AttributesEnum.DestStorageSpaceMaxPct.index();
public static final int DESTSTORAGEIOPSMAXPCT = AttributesEnum.DestStorageIOPSMaxPct.index();
public static final int DESTSTORAGEIOBWMAXPCT = AttributesEnum.DestStorageIOBWMaxPct.index();
public static final int DESTSTORAGEREDUNDANCY = AttributesEnum.DestStorageRedundancy.index();
public static final int DESTCOMPRESSIONTYPETABLE = AttributesEnum.DestCompressionTypeTable.index();
public static final int DESTCOMPRESSIONTYPEINDEX = AttributesEnum.DestCompressionTypeIndex.index();
public static final int DESTCOMPRESSIONTYPELOB = AttributesEnum.DestCompressionTypeLOB.index();
public static final int FINDINGS = AttributesEnum.Findings.index();
public static final int MISSINGDATACOUNT = AttributesEnum.MissingDataCount.index();
public static final int MISSINGDATAMAXSEVERITY = AttributesEnum.MissingDataMaxSeverity.index();
public static final int DESTSERVICETYPE = AttributesEnum.DestServiceType.index();
public static final int DESTSTORAGESHARED = AttributesEnum.DestStorageShared.index();
public static final int DESTWORKLOADTYPE = AttributesEnum.DestWorkloadType.index();
public static final int PERCENTILEOFLOGONS = AttributesEnum.PercentileOfLogons.index();
public static final int SCALEFACTOROFTOTALSGA = AttributesEnum.ScaleFactorOfTotalSga.index();
public static final int DESTOCPUAUTOSCALE = AttributesEnum.DestOcpuAutoScale.index();
public static final int DESTMAXOCPU = AttributesEnum.DestMaxOcpu.index();
public static final int DESTMAXSTORAGESPACEGB = AttributesEnum.DestMaxStorageSpaceGb.index();
public static final int CONFIDENCECOLOR = AttributesEnum.ConfidenceColor.index();
public static final int PROJECT = AttributesEnum.Project.index();
public static final int TGTAGG = AttributesEnum.TgtAgg.index();
public static final int TGTHIST = AttributesEnum.TgtHist.index();
public static final int TGTMAPPING = AttributesEnum.TgtMapping.index();
public static final int TGTVIOLATION = AttributesEnum.TgtViolation.index();
public static final int CONSASSOC = AttributesEnum.ConsAssoc.index();
public static final int CONSATTR = AttributesEnum.ConsAttr.index();
public static final int RESOURCE = AttributesEnum.Resource.index();
public static final int TARGETSCONFIG = AttributesEnum.TargetsConfig.index();
public static final int TARGETSSELECTED = AttributesEnum.TargetsSelected.index();
public static final int SRCEXCEPTION = AttributesEnum.SrcException.index();
public static final int TARGETMAPPINGS = AttributesEnum.TargetMappings.index();
public static final int PLANSCOPETARGETS = AttributesEnum.PlanScopeTargets.index();
public static final int SOURCETYPEPARAMLOVVO1 = AttributesEnum.SourceTypeParamLovVO1.index();
public static final int SOURCETYPEPARAMLOVVO2 = AttributesEnum.SourceTypeParamLovVO2.index();
public static final int SOURCETYPEPARAMLOVVO3 = AttributesEnum.SourceTypeParamLovVO3.index();


  /**
   * This is the default constructor.
   */
  public PlanVORowImpl()
  {
  }


  /**
   * Gets PlanEO entity object.
   * @return the PlanEO
   */
  public PlanEOImpl getPlanEO()
  {
    // Entity usage index 0 (ENTITY_PLANEO) names the only entity usage this row type refers to.
    return (PlanEOImpl) getEntity(ENTITY_PLANEO);
  }


  /**
   * Gets the attribute value for the calculated attribute AggregationMethod.
   * @return the AggregationMethod
   */
  public String getAggregationMethod()
  {
    return (String) getAttributeInternal(AGGREGATIONMETHOD);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute AggregationMethod.
   * @param value value to set the AggregationMethod
   */
  public void setAggregationMethod(String value)
  {
    setAttributeInternal(AGGREGATIONMETHOD, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ApplicableDates.
   * @return the ApplicableDates
   */
  public String getApplicableDates()
  {
    return (String) getAttributeInternal(APPLICABLEDATES);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute ApplicableDates.
   * @param value value to set the ApplicableDates
   */
  public void setApplicableDates(String value)
  {
    setAttributeInternal(APPLICABLEDATES, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Confidence.
   * @return the Confidence
   */
  public Number getConfidence()
  {
    return (Number) getAttributeInternal(CONFIDENCE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Confidence.
   * @param value value to set the Confidence
   */
  public void setConfidence(Number value)
  {
    setAttributeInternal(CONFIDENCE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Description.
   * @return the Description
   */
  public String getDescription()
  {
    return (String) getAttributeInternal(DESCRIPTION);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Description.
   * @param value value to set the Description
   */
  public void setDescription(String value)
  {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EndDate.
   * @return the EndDate
   */
  public Date getEndDate()
  {
    return (Date) getAttributeInternal(ENDDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute EndDate.
   * @param value value to set the EndDate
   */
  public void setEndDate(Date value)
  {
    setAttributeInternal(ENDDATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ImportPlanTemplateFile.
   * @return the ImportPlanTemplateFile
   */
  public String getImportPlanTemplateFile()
  {
    return (String) getAttributeInternal(IMPORTPLANTEMPLATEFILE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute ImportPlanTemplateFile.
   * @param value value to set the ImportPlanTemplateFile
   */
  public void setImportPlanTemplateFile(String value)
  {
    setAttributeInternal(IMPORTPLANTEMPLATEFILE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ImportPlanTemplateFlag.
   * @return the ImportPlanTemplateFlag
   */
  public Number getImportPlanTemplateFlag()
  {
    return (Number) getAttributeInternal(IMPORTPLANTEMPLATEFLAG);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute ImportPlanTemplateFlag.
   * @param value value to set the ImportPlanTemplateFlag
   */
  public void setImportPlanTemplateFlag(Number value)
  {
    setAttributeInternal(IMPORTPLANTEMPLATEFLAG, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Mapping.
   * @return the Mapping
   */
  public String getMapping()
  {
    // The stored value is a message key, and the getter returns its translated text rather than
    // the raw key.
    String key = (String) getAttributeInternal(MAPPING);
    // A null key skips translation and returns null from a second read of the same attribute.
    if ( key != null )
      return ConsoleAMImpl.getCatCpaUiModelMsg( key );
    else
      return (String) getAttributeInternal(MAPPING);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Mapping.
   * @param value value to set the Mapping
   */
  public void setMapping(String value)
  {
    setAttributeInternal(MAPPING, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PlanId.
   * @return the PlanId
   */
  public Number getPlanId()
  {
    return (Number) getAttributeInternal(PLANID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute PlanId.
   * @param value value to set the PlanId
   */
  public void setPlanId(Number value)
  {
    setAttributeInternal(PLANID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PlanName.
   * @return the PlanName
   */
  public String getPlanName()
  {
    return (String) getAttributeInternal(PLANNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute PlanName.
   * @param value value to set the PlanName
   */
  public void setPlanName(String value)
  {
    setAttributeInternal(PLANNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PreConfigPlanType.
   * @return the PreConfigPlanType
   */
  public String getPreConfigPlanType()
  {
    // The stored value is a message key that is translated on read. A null key is returned
    // unchanged as null.
    String key = (String) getAttributeInternal(PRECONFIGPLANTYPE);
    if ( key != null )
      return ConsoleAMImpl.getCatCpaUiModelMsg( key );
    else
      return key;
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute PreConfigPlanType.
   * @param value value to set the PreConfigPlanType
   */
  public void setPreConfigPlanType(String value)
  {
    setAttributeInternal(PRECONFIGPLANTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ProjectId.
   * @return the ProjectId
   */
  public Number getProjectId()
  {
    return (Number) getAttributeInternal(PROJECTID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute ProjectId.
   * @param value value to set the ProjectId
   */
  public void setProjectId(Number value)
  {
    setAttributeInternal(PROJECTID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Ratio.
   * @return the Ratio
   */
  public Number getRatio()
  {
    return (Number) getAttributeInternal(RATIO);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Ratio.
   * @param value value to set the Ratio
   */
  public void setRatio(Number value)
  {
    setAttributeInternal(RATIO, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RequiredTargets.
   * @return the RequiredTargets
   */
  public Number getRequiredTargets()
  {
    return (Number) getAttributeInternal(REQUIREDTARGETS);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute RequiredTargets.
   * @param value value to set the RequiredTargets
   */
  public void setRequiredTargets(Number value)
  {
    setAttributeInternal(REQUIREDTARGETS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SavePlanTemplateFile.
   * @return the SavePlanTemplateFile
   */
  public String getSavePlanTemplateFile()
  {
    return (String) getAttributeInternal(SAVEPLANTEMPLATEFILE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute SavePlanTemplateFile.
   * @param value value to set the SavePlanTemplateFile
   */
  public void setSavePlanTemplateFile(String value)
  {
    setAttributeInternal(SAVEPLANTEMPLATEFILE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SavePlanTemplateFlag.
   * @return the SavePlanTemplateFlag
   */
  public Number getSavePlanTemplateFlag()
  {
    return (Number) getAttributeInternal(SAVEPLANTEMPLATEFLAG);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute SavePlanTemplateFlag.
   * @param value value to set the SavePlanTemplateFlag
   */
  public void setSavePlanTemplateFlag(Number value)
  {
    setAttributeInternal(SAVEPLANTEMPLATEFLAG, value);
  }

  /**
   * Gets the attribute value for the calculated attribute StartDate.
   * @return the StartDate
   */
  public Date getStartDate()
  {
    return (Date) getAttributeInternal(STARTDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute StartDate.
   * @param value value to set the StartDate
   */
  public void setStartDate(Date value)
  {
    setAttributeInternal(STARTDATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Status.
   * @return the Status
   */
  public String getStatus()
  {
    return (String) getAttributeInternal(STATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Status.
   * @param value value to set the Status
   */
  public void setStatus(String value)
  {
    setAttributeInternal(STATUS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Targets.
   * @return the Targets
   */
  public Number getTargets()
  {
    return (Number) getAttributeInternal(TARGETS);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Targets.
   * @param value value to set the Targets
   */
  public void setTargets(Number value)
  {
    setAttributeInternal(TARGETS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute UsageMeasurement.
   * @return the UsageMeasurement
   */
  public String getUsageMeasurement()
  {
    return (String) getAttributeInternal(USAGEMEASUREMENT);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute UsageMeasurement.
   * @param value value to set the UsageMeasurement
   */
  public void setUsageMeasurement(String value)
  {
    setAttributeInternal(USAGEMEASUREMENT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute UseAllTargetsFlag.
   * @return the UseAllTargetsFlag
   */
  public Number getUseAllTargetsFlag()
  {
    return (Number) getAttributeInternal(USEALLTARGETSFLAG);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute UseAllTargetsFlag.
   * @param value value to set the UseAllTargetsFlag
   */
  public void setUseAllTargetsFlag(Number value)
  {
    setAttributeInternal(USEALLTARGETSFLAG, value);
  }

  /**
   * Gets the attribute value for the calculated attribute UseNewServerFlag.
   * @return the UseNewServerFlag
   */
  public Number getUseNewServerFlag()
  {
    return (Number) getAttributeInternal(USENEWSERVERFLAG);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute UseNewServerFlag.
   * @param value value to set the UseNewServerFlag
   */
  public void setUseNewServerFlag(Number value)
  {
    setAttributeInternal(USENEWSERVERFLAG, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Violations.
   * @return the Violations
   */
  public Number getViolations()
  {
    return (Number) getAttributeInternal(VIOLATIONS);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Violations.
   * @param value value to set the Violations
   */
  public void setViolations(Number value)
  {
    setAttributeInternal(VIOLATIONS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CreationDate.
   * @return the CreationDate
   */
  public Date getCreationDate()
  {
    return (Date) getAttributeInternal(CREATIONDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute CreationDate.
   * @param value value to set the CreationDate
   */
  public void setCreationDate(Date value)
  {
    setAttributeInternal(CREATIONDATE, value);
  }

  /**
   * Gets the attribute value for JobId.
   * @return the JobId
   */
  public Raw getJobId()
  {
    return (Raw) getAttributeInternal(JOBID);
  }

  /**
   * Sets <code>value</code> as attribute value for JobId.
   * @param value value to set the JobId
   */
  public void setJobId(Raw value)
  {
    setAttributeInternal(JOBID, value);
  }

  /**
   * Gets the attribute value for JobExecutionId.
   * @return the JobExecutionId
   */
  public Raw getJobExecutionId()
  {
    return (Raw) getAttributeInternal(JOBEXECUTIONID);
  }

  /**
   * Sets <code>value</code> as attribute value for JobExecutionId.
   * @param value value to set the JobExecutionId
   */
  public void setJobExecutionId(Raw value)
  {
    setAttributeInternal(JOBEXECUTIONID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute JobName.
   * @return the JobName
   */
  public String getJobName()
  {
    return (String) getAttributeInternal(JOBNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute JobName.
   * @param value value to set the JobName
   */
  public void setJobName(String value)
  {
    setAttributeInternal(JOBNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DataAnalysisStartDate.
   * @return the DataAnalysisStartDate
   */
  public Date getDataAnalysisStartDate()
  {
    return (Date) getAttributeInternal(DATAANALYSISSTARTDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DataAnalysisStartDate.
   * @param value value to set the DataAnalysisStartDate
   */
  public void setDataAnalysisStartDate(Date value)
  {
    setAttributeInternal(DATAANALYSISSTARTDATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetsShared.
   * @return the TargetsShared
   */
  public Number getTargetsShared()
  {
    return (Number) getAttributeInternal(TARGETSSHARED);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute TargetsShared.
   * @param value value to set the TargetsShared
   */
  public void setTargetsShared(Number value)
  {
    setAttributeInternal(TARGETSSHARED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestDbClustering.
   * @return the DestDbClustering
   */
  public String getDestDbClustering()
  {
    return (String) getAttributeInternal(DESTDBCLUSTERING);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestDbClustering.
   * @param value value to set the DestDbClustering
   */
  public void setDestDbClustering(String value)
  {
    setAttributeInternal(DESTDBCLUSTERING, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestDbInstanceNum.
   * @return the DestDbInstanceNum
   */
  public Number getDestDbInstanceNum()
  {
    return (Number) getAttributeInternal(DESTDBINSTANCENUM);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestDbInstanceNum.
   * @param value value to set the DestDbInstanceNum
   */
  public void setDestDbInstanceNum(Number value)
  {
    setAttributeInternal(DESTDBINSTANCENUM, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestDbLayerType.
   * @return the DestDbLayerType
   */
  public String getDestDbLayerType()
  {
    return (String) getAttributeInternal(DESTDBLAYERTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestDbLayerType.
   * @param value value to set the DestDbLayerType
   */
  public void setDestDbLayerType(String value)
  {
    setAttributeInternal(DESTDBLAYERTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestMidLayerType.
   * @return the DestMidLayerType
   */
  public String getDestMidLayerType()
  {
    return (String) getAttributeInternal(DESTMIDLAYERTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestMidLayerType.
   * @param value value to set the DestMidLayerType
   */
  public void setDestMidLayerType(String value)
  {
    setAttributeInternal(DESTMIDLAYERTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestOnNewServerFlag.
   * @return the DestOnNewServerFlag
   */
  public Number getDestOnNewServerFlag()
  {
    return (Number) getAttributeInternal(DESTONNEWSERVERFLAG);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestOnNewServerFlag.
   * @param value value to set the DestOnNewServerFlag
   */
  public void setDestOnNewServerFlag(Number value)
  {
    setAttributeInternal(DESTONNEWSERVERFLAG, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestServerLayerType.
   * @return the DestServerLayerType
   */
  public String getDestServerLayerType()
  {
    return (String) getAttributeInternal(DESTSERVERLAYERTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestServerLayerType.
   * @param value value to set the DestServerLayerType
   */
  public void setDestServerLayerType(String value)
  {
    setAttributeInternal(DESTSERVERLAYERTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ResourceReqType.
   * @return the ResourceReqType
   */
  public String getResourceReqType()
  {
    return (String) getAttributeInternal(RESOURCEREQTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute ResourceReqType.
   * @param value value to set the ResourceReqType
   */
  public void setResourceReqType(String value)
  {
    setAttributeInternal(RESOURCEREQTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SchemaConflictNum.
   * @return the SchemaConflictNum
   */
  public Number getSchemaConflictNum()
  {
    return (Number) getAttributeInternal(SCHEMACONFLICTNUM);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute SchemaConflictNum.
   * @param value value to set the SchemaConflictNum
   */
  public void setSchemaConflictNum(Number value)
  {
    setAttributeInternal(SCHEMACONFLICTNUM, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SrcExceptions.
   * @return the SrcExceptions
   */
  public Number getSrcExceptions()
  {
    return (Number) getAttributeInternal(SRCEXCEPTIONS);
  }


  /**
   * Gets the attribute value for the calculated attribute Sources.
   * @return the Sources
   */
  public Number getSources()
  {
    return (Number) getAttributeInternal(SOURCES);
  }


  /**
   * Gets the attribute value for the calculated attribute ConfidencePct.
   * @return the ConfidencePct
   */
  public Number getConfidencePct()
  {
    return (Number) getAttributeInternal(CONFIDENCEPCT);
  }


  /**
   * Gets the attribute value for MinDataAvailable.
   * @return the MinDataAvailable
   */
  public Integer getMinDataAvailable()
  {
    return (Integer) getAttributeInternal(MINDATAAVAILABLE);
  }

  /**
   * Sets <code>value</code> as attribute value for MinDataAvailable.
   * @param value value to set the MinDataAvailable
   */
  public void setMinDataAvailable(Integer value)
  {
    setAttributeInternal(MINDATAAVAILABLE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ProjectName.
   * @return the ProjectName
   */
  public String getProjectName()
  {
    return (String) getAttributeInternal(PROJECTNAME);
  }


  /**
   * Gets the attribute value for the calculated attribute ProjectStatus.
   * @return the ProjectStatus
   */
  public String getProjectStatus()
  {
    return (String) getAttributeInternal(PROJECTSTATUS);
  }


  /**
   * Gets the attribute value for the calculated attribute StatusNls.
   * @return the StatusNls
   */
  public String getStatusNls()
  {
    // When the stored key is null, null is returned and no lookup is made.
    String key = (String) getAttributeInternal(STATUSNLS);
    if ( key != null )
    {
      // Looks up a message for the job status first, passing empty strings for the other two
      // arguments. The translated StatusNls key is used only when that lookup returns null.
      String jobStatus = ConsoleAMImpl.getJobStatusMessage( getJobStatus(), "", "" );
      // The job status message wins even when the StatusNls key holds a value, as long as the
      // lookup returns a non-null result.
      return jobStatus != null ? jobStatus : ConsoleAMImpl.getCatCpaUiModelMsg( key );
    }
    else
      return (String) getAttributeInternal(STATUSNLS);
  }


  /**
   * Gets the attribute value for the calculated attribute JobStatus.
   * @return the JobStatus
   */
  public String getJobStatus()
  {
    return (String) getAttributeInternal(JOBSTATUS);
  }


  /**
   * Gets the attribute value for the calculated attribute Benchmark.
   * @return the Benchmark
   */
  public String getBenchmark()
  {
    return (String) getAttributeInternal(BENCHMARK);
  }


  /**
   * Gets the attribute value for the calculated attribute ProjectConsolidationType.
   * @return the ProjectConsolidationType
   */
  public String getProjectConsolidationType()
  {
    return (String) getAttributeInternal(PROJECTCONSOLIDATIONTYPE);
  }


  /**
   * Gets the attribute value for the calculated attribute AggMethodLov.
   * @return the AggMethodLov
   */
  public String getAggMethodLov()
  {
    return (String) getAttributeInternal(AGGMETHODLOV);
  }


  /**
   * Gets the attribute value for the calculated attribute DestStorageTemplateId.
   * @return the DestStorageTemplateId
   */
  public Number getDestStorageTemplateId()
  {
    return (Number) getAttributeInternal(DESTSTORAGETEMPLATEID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestStorageTemplateId.
   * @param value value to set the DestStorageTemplateId
   */
  public void setDestStorageTemplateId(Number value)
  {
    setAttributeInternal(DESTSTORAGETEMPLATEID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestStorageTemplateName.
   * @return the DestStorageTemplateName
   */
  public String getDestStorageTemplateName()
  {
    return (String) getAttributeInternal(DESTSTORAGETEMPLATENAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestStorageTemplateName.
   * @param value value to set the DestStorageTemplateName
   */
  public void setDestStorageTemplateName(String value)
  {
    setAttributeInternal(DESTSTORAGETEMPLATENAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestStorageSpacePerUnit.
   * @return the DestStorageSpacePerUnit
   */
  public Number getDestStorageSpacePerUnit()
  {
    return (Number) getAttributeInternal(DESTSTORAGESPACEPERUNIT);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestStorageSpacePerUnit.
   * @param value value to set the DestStorageSpacePerUnit
   */
  public void setDestStorageSpacePerUnit(Number value)
  {
    setAttributeInternal(DESTSTORAGESPACEPERUNIT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestStorageDIopsPerUnit.
   * @return the DestStorageDIopsPerUnit
   */
  public Number getDestStorageDIopsPerUnit()
  {
    return (Number) getAttributeInternal(DESTSTORAGEDIOPSPERUNIT);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestStorageDIopsPerUnit.
   * @param value value to set the DestStorageDIopsPerUnit
   */
  public void setDestStorageDIopsPerUnit(Number value)
  {
    setAttributeInternal(DESTSTORAGEDIOPSPERUNIT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestStorageDIobwPerUnit.
   * @return the DestStorageDIobwPerUnit
   */
  public Number getDestStorageDIobwPerUnit()
  {
    return (Number) getAttributeInternal(DESTSTORAGEDIOBWPERUNIT);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestStorageDIobwPerUnit.
   * @param value value to set the DestStorageDIobwPerUnit
   */
  public void setDestStorageDIobwPerUnit(Number value)
  {
    setAttributeInternal(DESTSTORAGEDIOBWPERUNIT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestStorageFRIopsPerUnit.
   * @return the DestStorageFRIopsPerUnit
   */
  public Number getDestStorageFRIopsPerUnit()
  {
    return (Number) getAttributeInternal(DESTSTORAGEFRIOPSPERUNIT);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestStorageFRIopsPerUnit.
   * @param value value to set the DestStorageFRIopsPerUnit
   */
  public void setDestStorageFRIopsPerUnit(Number value)
  {
    setAttributeInternal(DESTSTORAGEFRIOPSPERUNIT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestStorageFWIopsPerUnit.
   * @return the DestStorageFWIopsPerUnit
   */
  public Number getDestStorageFWIopsPerUnit()
  {
    return (Number) getAttributeInternal(DESTSTORAGEFWIOPSPERUNIT);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestStorageFWIopsPerUnit.
   * @param value value to set the DestStorageFWIopsPerUnit
   */
  public void setDestStorageFWIopsPerUnit(Number value)
  {
    setAttributeInternal(DESTSTORAGEFWIOPSPERUNIT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestStorageFIobwPerUnit.
   * @return the DestStorageFIobwPerUnit
   */
  public Number getDestStorageFIobwPerUnit()
  {
    return (Number) getAttributeInternal(DESTSTORAGEFIOBWPERUNIT);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestStorageFIobwPerUnit.
   * @param value value to set the DestStorageFIobwPerUnit
   */
  public void setDestStorageFIobwPerUnit(Number value)
  {
    setAttributeInternal(DESTSTORAGEFIOBWPERUNIT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestStorageSpaceMaxPct.
   * @return the DestStorageSpaceMaxPct
   */
  public Number getDestStorageSpaceMaxPct()
  {
    return (Number) getAttributeInternal(DESTSTORAGESPACEMAXPCT);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestStorageSpaceMaxPct.
   * @param value value to set the DestStorageSpaceMaxPct
   */
  public void setDestStorageSpaceMaxPct(Number value)
  {
    setAttributeInternal(DESTSTORAGESPACEMAXPCT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestStorageIOPSMaxPct.
   * @return the DestStorageIOPSMaxPct
   */
  public Number getDestStorageIOPSMaxPct()
  {
    return (Number) getAttributeInternal(DESTSTORAGEIOPSMAXPCT);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestStorageIOPSMaxPct.
   * @param value value to set the DestStorageIOPSMaxPct
   */
  public void setDestStorageIOPSMaxPct(Number value)
  {
    setAttributeInternal(DESTSTORAGEIOPSMAXPCT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestStorageIOBWMaxPct.
   * @return the DestStorageIOBWMaxPct
   */
  public Number getDestStorageIOBWMaxPct()
  {
    return (Number) getAttributeInternal(DESTSTORAGEIOBWMAXPCT);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestStorageIOBWMaxPct.
   * @param value value to set the DestStorageIOBWMaxPct
   */
  public void setDestStorageIOBWMaxPct(Number value)
  {
    setAttributeInternal(DESTSTORAGEIOBWMAXPCT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestStorageRedundancy.
   * @return the DestStorageRedundancy
   */
  public String getDestStorageRedundancy()
  {
    return (String) getAttributeInternal(DESTSTORAGEREDUNDANCY);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestStorageRedundancy.
   * @param value value to set the DestStorageRedundancy
   */
  public void setDestStorageRedundancy(String value)
  {
    setAttributeInternal(DESTSTORAGEREDUNDANCY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestCompressionTypeTable.
   * @return the DestCompressionTypeTable
   */
  public String getDestCompressionTypeTable()
  {
    return (String) getAttributeInternal(DESTCOMPRESSIONTYPETABLE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestCompressionTypeTable.
   * @param value value to set the DestCompressionTypeTable
   */
  public void setDestCompressionTypeTable(String value)
  {
    setAttributeInternal(DESTCOMPRESSIONTYPETABLE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestCompressionTypeIndex.
   * @return the DestCompressionTypeIndex
   */
  public String getDestCompressionTypeIndex()
  {
    return (String) getAttributeInternal(DESTCOMPRESSIONTYPEINDEX);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestCompressionTypeIndex.
   * @param value value to set the DestCompressionTypeIndex
   */
  public void setDestCompressionTypeIndex(String value)
  {
    setAttributeInternal(DESTCOMPRESSIONTYPEINDEX, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestCompressionTypeLOB.
   * @return the DestCompressionTypeLOB
   */
  public String getDestCompressionTypeLOB()
  {
    return (String) getAttributeInternal(DESTCOMPRESSIONTYPELOB);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestCompressionTypeLOB.
   * @param value value to set the DestCompressionTypeLOB
   */
  public void setDestCompressionTypeLOB(String value)
  {
    setAttributeInternal(DESTCOMPRESSIONTYPELOB, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Findings.
   * @return the Findings
   */
  public Number getFindings()
  {
    return (Number) getAttributeInternal(FINDINGS);
  }


  /**
   * Gets the attribute value for the calculated attribute MissingDataCount.
   * @return the MissingDataCount
   */
  public Integer getMissingDataCount()
  {
    return (Integer) getAttributeInternal(MISSINGDATACOUNT);
  }


  /**
   * Gets the attribute value for the calculated attribute MissingDataMaxSeverity.
   * @return the MissingDataMaxSeverity
   */
  public Integer getMissingDataMaxSeverity()
  {
    return (Integer) getAttributeInternal(MISSINGDATAMAXSEVERITY);
  }


  /**
   * Gets the attribute value for the calculated attribute DestServiceType.
   * @return the DestServiceType
   */
  public String getDestServiceType()
  {
    return (String) getAttributeInternal(DESTSERVICETYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestServiceType.
   * @param value value to set the DestServiceType
   */
  public void setDestServiceType(String value)
  {
    setAttributeInternal(DESTSERVICETYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestStorageShared.
   * @return the DestStorageShared
   */
  public Number getDestStorageShared()
  {
    return (Number) getAttributeInternal(DESTSTORAGESHARED);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestStorageShared.
   * @param value value to set the DestStorageShared
   */
  public void setDestStorageShared(Number value)
  {
    setAttributeInternal(DESTSTORAGESHARED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestWorkloadType.
   * @return the DestWorkloadType
   */
  public String getDestWorkloadType()
  {
    return (String) getAttributeInternal(DESTWORKLOADTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestWorkloadType.
   * @param value value to set the DestWorkloadType
   */
  public void setDestWorkloadType(String value)
  {
    setAttributeInternal(DESTWORKLOADTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PercentileOfLogons.
   * @return the PercentileOfLogons
   */
  public Number getPercentileOfLogons()
  {
    return (Number) getAttributeInternal(PERCENTILEOFLOGONS);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute PercentileOfLogons.
   * @param value value to set the PercentileOfLogons
   */
  public void setPercentileOfLogons(Number value)
  {
    setAttributeInternal(PERCENTILEOFLOGONS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ScaleFactorOfTotalSga.
   * @return the ScaleFactorOfTotalSga
   */
  public Number getScaleFactorOfTotalSga()
  {
    return (Number) getAttributeInternal(SCALEFACTOROFTOTALSGA);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute ScaleFactorOfTotalSga.
   * @param value value to set the ScaleFactorOfTotalSga
   */
  public void setScaleFactorOfTotalSga(Number value)
  {
    setAttributeInternal(SCALEFACTOROFTOTALSGA, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestOcpuAutoScale.
   * @return the DestOcpuAutoScale
   */
  public Number getDestOcpuAutoScale()
  {
    return (Number) getAttributeInternal(DESTOCPUAUTOSCALE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestOcpuAutoScale.
   * @param value value to set the DestOcpuAutoScale
   */
  public void setDestOcpuAutoScale(Number value)
  {
    setAttributeInternal(DESTOCPUAUTOSCALE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestMaxOcpu.
   * @return the DestMaxOcpu
   */
  public Number getDestMaxOcpu()
  {
    return (Number) getAttributeInternal(DESTMAXOCPU);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestMaxOcpu.
   * @param value value to set the DestMaxOcpu
   */
  public void setDestMaxOcpu(Number value)
  {
    setAttributeInternal(DESTMAXOCPU, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DestMaxStorageSpaceGb.
   * @return the DestMaxStorageSpaceGb
   */
  public Number getDestMaxStorageSpaceGb()
  {
    return (Number) getAttributeInternal(DESTMAXSTORAGESPACEGB);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DestMaxStorageSpaceGb.
   * @param value value to set the DestMaxStorageSpaceGb
   */
  public void setDestMaxStorageSpaceGb(Number value)
  {
    setAttributeInternal(DESTMAXSTORAGESPACEGB, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ConfidenceColor.
   * @return the ConfidenceColor
   */
  public Object getConfidenceColor()
  {
    // The colour comes from ConfidencePct, not Confidence, and is computed on every read. Nothing
    // is stored, so the ConfidenceColor put in the enum has no effect on what this getter returns.
    Number conf = (Number)getAttributeInternal( CONFIDENCEPCT ); 
    // A null ConfidencePct is passed through unchanged to the colour lookup.
    return PlanCreationAMImpl.getGaugeIndicatorColor( conf );
  }


  /**
   * Gets the associated <code>Row</code> using master-detail link Project.
   * @return the associated <code>Row</code>
   */
  public Row getProject()
  {
    return (Row) getAttributeInternal(PROJECT);
  }

  /**
   * Sets the master-detail link Project between this object and <code>value</code>.
   * @param value new associated <code>Row</code>
   */
  public void setProject(Row value)
  {
    setAttributeInternal(PROJECT, value);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link TgtAgg.
   * @return the associated <code>RowIterator</code>
   */
  public RowIterator getTgtAgg()
  {
    return (RowIterator) getAttributeInternal(TGTAGG);
  }


  /**
   * Gets the associated <code>RowIterator</code> using master-detail link TgtHist.
   * @return the associated <code>RowIterator</code>
   */
  public RowIterator getTgtHist()
  {
    return (RowIterator) getAttributeInternal(TGTHIST);
  }


  /**
   * Gets the associated <code>RowIterator</code> using master-detail link TgtMapping.
   * @return the associated <code>RowIterator</code>
   */
  public RowIterator getTgtMapping()
  {
    return (RowIterator) getAttributeInternal(TGTMAPPING);
  }


  /**
   * Gets the associated <code>RowIterator</code> using master-detail link TgtViolation.
   * @return the associated <code>RowIterator</code>
   */
  public RowIterator getTgtViolation()
  {
    return (RowIterator) getAttributeInternal(TGTVIOLATION);
  }


  /**
   * Gets the associated <code>RowIterator</code> using master-detail link ConsAssoc.
   * @return the associated <code>RowIterator</code>
   */
  public RowIterator getConsAssoc()
  {
    return (RowIterator) getAttributeInternal(CONSASSOC);
  }


  /**
   * Gets the associated <code>RowIterator</code> using master-detail link ConsAttr.
   * @return the associated <code>RowIterator</code>
   */
  public RowIterator getConsAttr()
  {
    return (RowIterator) getAttributeInternal(CONSATTR);
  }


  /**
   * Gets the associated <code>RowIterator</code> using master-detail link Resource.
   * @return the associated <code>RowIterator</code>
   */
  public RowIterator getResource()
  {
    return (RowIterator) getAttributeInternal(RESOURCE);
  }


  /**
   * Gets the associated <code>RowIterator</code> using master-detail link TargetsConfig.
   * @return the associated <code>RowIterator</code>
   */
  public RowIterator getTargetsConfig()
  {
    return (RowIterator) getAttributeInternal(TARGETSCONFIG);
  }


  /**
   * Gets the associated <code>RowIterator</code> using master-detail link TargetsSelected.
   * @return the associated <code>RowIterator</code>
   */
  public RowIterator getTargetsSelected()
  {
    return (RowIterator) getAttributeInternal(TARGETSSELECTED);
  }


  /**
   * Gets the associated <code>RowIterator</code> using master-detail link SrcException.
   * @return the associated <code>RowIterator</code>
   */
  public RowIterator getSrcException()
  {
    return (RowIterator) getAttributeInternal(SRCEXCEPTION);
  }


  /**
   * Gets the associated <code>RowIterator</code> using master-detail link TargetMappings.
   * @return the associated <code>RowIterator</code>
   */
  public RowIterator getTargetMappings()
  {
    return (RowIterator) getAttributeInternal(TARGETMAPPINGS);
  }


  /**
   * Gets the associated <code>RowIterator</code> using master-detail link PlanScopeTargets.
   * @return the associated <code>RowIterator</code>
   */
  public RowIterator getPlanScopeTargets()
  {
    return (RowIterator) getAttributeInternal(PLANSCOPETARGETS);
  }


  /**
   * Gets the associated <code>RowSet</code> using master-detail link SourceTypeParamLovVO1.
   * @return the associated <code>RowSet</code>
   */
  public RowSet getSourceTypeParamLovVO1()
  {
    return (RowSet) getAttributeInternal(SOURCETYPEPARAMLOVVO1);
  }


  /**
   * Gets the associated <code>RowSet</code> using master-detail link SourceTypeParamLovVO2.
   * @return the associated <code>RowSet</code>
   */
  public RowSet getSourceTypeParamLovVO2()
  {
    return (RowSet) getAttributeInternal(SOURCETYPEPARAMLOVVO2);
  }


  /**
   * Gets the associated <code>RowSet</code> using master-detail link SourceTypeParamLovVO3.
   * @return the associated <code>RowSet</code>
   */
  public RowSet getSourceTypeParamLovVO3()
  {
    return (RowSet) getAttributeInternal(SOURCETYPEPARAMLOVVO3);
  }

  /**
   * getAttrInvokeAccessor: dispatches to the attribute's getter.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
                                                throws Exception {
    // Indexes from firstIndex() up to but not including count() are this row's own attributes and
    // go through the enum; any other index falls through to the framework's default accessor.
    if((index >= AttributesEnum.firstIndex())
        &&(index < AttributesEnum.count())
      )
    {
      // The enum position is the attribute index minus firstIndex(), so an enum constant's place
      // in the declaration must match the attribute's position in the view object definition.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the attribute's setter.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
                                                throws Exception {
    // Uses the same index range as getAttrInvokeAccessor, so reads and writes by index always
    // dispatch to the same constant.
    if((index >= AttributesEnum.firstIndex())
        &&(index < AttributesEnum.count())
      )
    {
      // Write-only attributes like SrcExceptions or Findings have no typed setter, so their put()
      // stores the raw value with setAttributeInternal and no cast.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returns here so a handled index is never also passed to the framework setter.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
    return;
  }}
