package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.entity.ProjectEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class ProjectVORowImpl extends EMViewRowImpl
{
    public static final int ENTITY_PROJECTEO = 0;
    public static final String SPEC_RATE_BENCHMARK_PARAM_NAME = "spec_rate_metric_name"; //$NON-NLS-1$
    public static final String SPEC_JBB_BENCHMARK_PARAM_NAME = "spec_jbb_metric_name";   //$NON-NLS-1$

    /**
     * Maps each attribute index to its typed getter and setter. The constant order must match the
     * attribute order of the view definition, because index() is derived from ordinal();
     * reordering or inserting a constant shifts every index after it.
     */
    public enum AttributesEnum
    {
        ConsolidationType
        {public Object get(ProjectVORowImpl obj) {return obj.getConsolidationType();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setConsolidationType((String) value);}},
        Description
        {public Object get(ProjectVORowImpl obj) {return obj.getDescription();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setDescription((String) value);}},
        ProjectId
        {public Object get(ProjectVORowImpl obj) {return obj.getProjectId();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setProjectId((oracle.jbo.domain.Number) value);}},
        ProjectName
        {public Object get(ProjectVORowImpl obj) {return obj.getProjectName();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setProjectName((String) value);}},
        SourceScopeCustomizedFlag
        {public Object get(ProjectVORowImpl obj) {return obj.getSourceScopeCustomizedFlag();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setSourceScopeCustomizedFlag((oracle.jbo.domain.Number) value);}},
        SpecifyTargetScopeFlag
        {public Object get(ProjectVORowImpl obj) {return obj.getSpecifyTargetScopeFlag();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setSpecifyTargetScopeFlag((oracle.jbo.domain.Number) value);}},
        Status
        {public Object get(ProjectVORowImpl obj) {return obj.getStatus();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setStatus((String) value);}},
        TargetScopeCustomizedFlag
        {public Object get(ProjectVORowImpl obj) {return obj.getTargetScopeCustomizedFlag();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setTargetScopeCustomizedFlag((oracle.jbo.domain.Number) value);}},
        TargetScopeSameAsSrcFlag
        {public Object get(ProjectVORowImpl obj) {return obj.getTargetScopeSameAsSrcFlag();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setTargetScopeSameAsSrcFlag((oracle.jbo.domain.Number) value);}},
        CreationDate
        {public Object get(ProjectVORowImpl obj) {return obj.getCreationDate();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setCreationDate((Date) value);}},
        DataCollectionStartDate
        {public Object get(ProjectVORowImpl obj) {return obj.getDataCollectionStartDate();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setDataCollectionStartDate((Date) value);}},
        JobId
        {public Object get(ProjectVORowImpl obj) {return obj.getJobId();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setJobId((Raw) value);}},
        JobExecutionId
        {public Object get(ProjectVORowImpl obj) {return obj.getJobExecutionId();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setJobExecutionId((Raw) value);}},
        JobName
        {public Object get(ProjectVORowImpl obj) {return obj.getJobName();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setJobName((String) value);}},
        Sources
        {public Object get(ProjectVORowImpl obj) {return obj.getSources();}
        // Sources has no public setter, so writes go straight to the stored attribute slot by
        // index.
        public void put(ProjectVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}},
        Targets
        {public Object get(ProjectVORowImpl obj) {return obj.getTargets();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}},
        MinDataCollectionDays
        {public Object get(ProjectVORowImpl obj) {return obj.getMinDataCollectionDays();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setMinDataCollectionDays((oracle.jbo.domain.Number) value);}},
        MaxDataCollectionDays
        {public Object get(ProjectVORowImpl obj) {return obj.getMaxDataCollectionDays();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setMaxDataCollectionDays((oracle.jbo.domain.Number) value);}},
        ContinuingCollectionFlag
        {public Object get(ProjectVORowImpl obj) {return obj.getContinuingCollectionFlag();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setContinuingCollectionFlag((oracle.jbo.domain.Number) value);}},
        StatusNls
        {public Object get(ProjectVORowImpl obj) {return obj.getStatusNls();}
        // StatusNls is written directly, while reads go through getStatusNls, so the value read
        // back can differ from the value stored.
        public void put(ProjectVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}},
        CollectedDays
        {public Object get(ProjectVORowImpl obj) {return obj.getCollectedDays();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setCollectedDays((oracle.jbo.domain.Number) value);}},
        TotalSrcTargets
        {public Object get(ProjectVORowImpl obj) {return obj.getTotalSrcTargets();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setTotalSrcTargets((oracle.jbo.domain.Number) value);}},
        CollectedSrcTargets
        {public Object get(ProjectVORowImpl obj) {return obj.getCollectedSrcTargets();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setCollectedSrcTargets((oracle.jbo.domain.Number) value);}},
        TotalDestTargets
        {public Object get(ProjectVORowImpl obj) {return obj.getTotalDestTargets();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setTotalDestTargets((oracle.jbo.domain.Number) value);}},
        CollectedDestTargets
        {public Object get(ProjectVORowImpl obj) {return obj.getCollectedDestTargets();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setCollectedDestTargets((oracle.jbo.domain.Number) value);}},
        TotalSrcdestTargets
        {public Object get(ProjectVORowImpl obj) {return obj.getTotalSrcdestTargets();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setTotalSrcdestTargets((oracle.jbo.domain.Number) value);}},
        DestinationRole
        {public Object get(ProjectVORowImpl obj) {return obj.getDestinationRole();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}},
        CollectedSrcdestTargets
        {public Object get(ProjectVORowImpl obj) {return obj.getCollectedSrcdestTargets();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setCollectedSrcdestTargets((oracle.jbo.domain.Number) value);}},
        JobStatus
        {public Object get(ProjectVORowImpl obj) {return obj.getJobStatus();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}},
        Benchmark
        {public Object get(ProjectVORowImpl obj) {return obj.getBenchmark();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setBenchmark((String) value);}},
        Findings
        {public Object get(ProjectVORowImpl obj) {return obj.getFindings();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}},
        MinDataCollDays
        {public Object get(ProjectVORowImpl obj) {return obj.getMinDataCollDays();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}},
        MaxDataCollDays
        {public Object get(ProjectVORowImpl obj) {return obj.getMaxDataCollDays();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}},
        Plan
        {public Object get(ProjectVORowImpl obj) {return obj.getPlan();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}},
        ScopeGroup
        {public Object get(ProjectVORowImpl obj) {return obj.getScopeGroup();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}},
        ScopeOs
        {public Object get(ProjectVORowImpl obj) {return obj.getScopeOs();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}},
        ScopeTarget
        {public Object get(ProjectVORowImpl obj) {return obj.getScopeTarget();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}},
        ResourceCapUsed
        {public Object get(ProjectVORowImpl obj) {return obj.getResourceCapUsed();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}},
        ResourceCapReq
        {public Object get(ProjectVORowImpl obj) {return obj.getResourceCapReq();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}},
        ScopeTarget2
        {public Object get(ProjectVORowImpl obj) {return obj.getScopeTarget2();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}},
        PlanById
        {public Object get(ProjectVORowImpl obj) {return obj.getPlanById();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}},
        ScopeAssoc
        {public Object get(ProjectVORowImpl obj) {return obj.getScopeAssoc();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}},
        TargetCollectionStatus
        {public Object get(ProjectVORowImpl obj) {return obj.getTargetCollectionStatus();}
        public void put(ProjectVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}};
        /**
         * Index is firstIndex plus ordinal; with firstIndex 0, ConsolidationType is 0 and
         * TargetCollectionStatus is 43.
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
         * One past the last valid index, so valid indexes are firstIndex through count() minus 1;
         * with 44 constants and firstIndex 0 this returns 44.
         */
        public static int count()
        {
            return firstIndex() + staticValues().length;
        }
        /**
         * values() copies the array on every call, so the result is cached after the first call.
         * The lazy check is unsynchronized, so concurrent first calls may each build an array, but
         * every array holds the same constants.
         */
        public static AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        public abstract Object get(ProjectVORowImpl object);
        public abstract void put(ProjectVORowImpl object, Object value);
        static AttributesEnum[] vals = null;
        /**
         * With no earlier attributes, indexes start at 0.
         */
        static private int firstIndex = 0;

    }
    /**
     * These constants are computed once when the class initializes and must stay in step with
     * AttributesEnum; the getters and setters below read and write by these indexes.
     */
    public static final int CONSOLIDATIONTYPE = AttributesEnum.ConsolidationType.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int PROJECTID = AttributesEnum.ProjectId.index();
    public static final int PROJECTNAME = AttributesEnum.ProjectName.index();
    public static final int SOURCESCOPECUSTOMIZEDFLAG = AttributesEnum.SourceScopeCustomizedFlag.index();
    public static final int SPECIFYTARGETSCOPEFLAG = AttributesEnum.SpecifyTargetScopeFlag.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int TARGETSCOPECUSTOMIZEDFLAG = AttributesEnum.TargetScopeCustomizedFlag.index();
    public static final int TARGETSCOPESAMEASSRCFLAG = AttributesEnum.TargetScopeSameAsSrcFlag.index();
    public static final int CREATIONDATE = AttributesEnum.CreationDate.index();
    public static final int DATACOLLECTIONSTARTDATE = AttributesEnum.DataCollectionStartDate.index();
    public static final int JOBID = AttributesEnum.JobId.index();
    public static final int JOBEXECUTIONID = AttributesEnum.JobExecutionId.index();
    public static final int JOBNAME = AttributesEnum.JobName.index();
    public static final int SOURCES = AttributesEnum.Sources.index();
    public static final int TARGETS = AttributesEnum.Targets.index();
    public static final int MINDATACOLLECTIONDAYS = AttributesEnum.MinDataCollectionDays.index();
    public static final int MAXDATACOLLECTIONDAYS = AttributesEnum.MaxDataCollectionDays.index();
    public static final int CONTINUINGCOLLECTIONFLAG = AttributesEnum.ContinuingCollectionFlag.index();
    public static final int STATUSNLS = AttributesEnum.StatusNls.index();
    public static final int COLLECTEDDAYS = AttributesEnum.CollectedDays.index();
    public static final int TOTALSRCTARGETS = AttributesEnum.TotalSrcTargets.index();
    public static final int COLLECTEDSRCTARGETS = AttributesEnum.CollectedSrcTargets.index();
    public static final int TOTALDESTTARGETS = AttributesEnum.TotalDestTargets.index();
    public static final int COLLECTEDDESTTARGETS = AttributesEnum.CollectedDestTargets.index();
    public static final int TOTALSRCDESTTARGETS = AttributesEnum.TotalSrcdestTargets.index();
    public static final int DESTINATIONROLE = AttributesEnum.DestinationRole.index();
    public static final int COLLECTEDSRCDESTTARGETS = AttributesEnum.CollectedSrcdestTargets.index();
    public static final int JOBSTATUS = AttributesEnum.JobStatus.index();
    public static final int BENCHMARK = AttributesEnum.Benchmark.index();
    public static final int FINDINGS = AttributesEnum.Findings.index();
    public static final int MINDATACOLLDAYS = AttributesEnum.MinDataCollDays.index();
    public static final int MAXDATACOLLDAYS = AttributesEnum.MaxDataCollDays.index();
    public static final int PLAN = AttributesEnum.Plan.index();
    public static final int SCOPEGROUP = AttributesEnum.ScopeGroup.index();
    public static final int SCOPEOS = AttributesEnum.ScopeOs.index();
    public static final int SCOPETARGET = AttributesEnum.ScopeTarget.index();
    public static final int RESOURCECAPUSED = AttributesEnum.ResourceCapUsed.index();
    public static final int RESOURCECAPREQ = AttributesEnum.ResourceCapReq.index();
    public static final int SCOPETARGET2 = AttributesEnum.ScopeTarget2.index();
    public static final int PLANBYID = AttributesEnum.PlanById.index();
    public static final int SCOPEASSOC = AttributesEnum.ScopeAssoc.index();
    public static final int TARGETCOLLECTIONSTATUS = AttributesEnum.TargetCollectionStatus.index();

    /**This is the default constructor.
     */
    public ProjectVORowImpl()
    {
    }

    /**Gets ProjectEO entity object.
     */
    public ProjectEOImpl getProjectEO()
    {
        // The entity at usage index 0 is the ProjectEO entity object; the cast fails if that usage
        // holds another entity type.
        return (ProjectEOImpl)getEntity(ENTITY_PROJECTEO);
    }

    /**Gets the attribute value for the calculated attribute ConsolidationType
     */
    public String getConsolidationType()
    {
        return (String)getAttributeInternal(CONSOLIDATIONTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ConsolidationType
     */
    public void setConsolidationType(String value)
    {
        setAttributeInternal(CONSOLIDATIONTYPE, value);
    }

    /**Gets the attribute value for the Description attribute
     */
    public String getDescription()
    {
        return (String)getAttributeInternal(DESCRIPTION);
    }

    /**Sets <code>value</code> as the attribute value for the Description attribute
     */
    public void setDescription(String value)
    {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**Gets the attribute value for the ProjectId attribute
     */
    public oracle.jbo.domain.Number getProjectId()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(PROJECTID);
    }

    /**Sets <code>value</code> as the attribute value for the ProjectId attribute
     */
    public void setProjectId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(PROJECTID, value);
    }

    /**Gets the attribute value for the ProjectName attribute
     */
    public String getProjectName()
    {
        return (String)getAttributeInternal(PROJECTNAME);
    }

    /**Sets <code>value</code> as the attribute value for the ProjectName attribute
     */
    public void setProjectName(String value)
    {
        setAttributeInternal(PROJECTNAME, value);
    }

    /**Gets the attribute value for the SourceScopeCustomizedFlag attribute
     */
    public oracle.jbo.domain.Number getSourceScopeCustomizedFlag()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(SOURCESCOPECUSTOMIZEDFLAG);
    }

    /**Sets <code>value</code> as the attribute value for the SourceScopeCustomizedFlag attribute
     */
    public void setSourceScopeCustomizedFlag(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(SOURCESCOPECUSTOMIZEDFLAG, value);
    }

    /**Gets the attribute value for the SpecifyTargetScopeFlag attribute
     */
    public oracle.jbo.domain.Number getSpecifyTargetScopeFlag()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(SPECIFYTARGETSCOPEFLAG);
    }

    /**Sets <code>value</code> as the attribute value for the SpecifyTargetScopeFlag attribute
     */
    public void setSpecifyTargetScopeFlag(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(SPECIFYTARGETSCOPEFLAG, value);
    }

    /**Gets the attribute value for the Status attribute
     */
    public String getStatus()
    {
        return (String)getAttributeInternal(STATUS);
    }

    /**Sets <code>value</code> as the attribute value for the Status attribute
     */
    public void setStatus(String value)
    {
        setAttributeInternal(STATUS, value);
    }

    /**Gets the attribute value for the TargetScopeCustomizedFlag attribute
     */
    public oracle.jbo.domain.Number getTargetScopeCustomizedFlag()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(TARGETSCOPECUSTOMIZEDFLAG);
    }

    /**Sets <code>value</code> as the attribute value for the TargetScopeCustomizedFlag attribute
     */
    public void setTargetScopeCustomizedFlag(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(TARGETSCOPECUSTOMIZEDFLAG, value);
    }

    /**Gets the attribute value for the TargetScopeSameAsSrcFlag attribute
     */
    public oracle.jbo.domain.Number getTargetScopeSameAsSrcFlag()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(TARGETSCOPESAMEASSRCFLAG);
    }

    /**Sets <code>value</code> as the attribute value for the TargetScopeSameAsSrcFlag attribute
     */
    public void setTargetScopeSameAsSrcFlag(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(TARGETSCOPESAMEASSRCFLAG, value);
    }

    /**Gets the attribute value for the CreationDate attribute
     */
    public Date getCreationDate()
    {
        return (Date)getAttributeInternal(CREATIONDATE);
    }

    /**Sets <code>value</code> as the attribute value for the CreationDate attribute
     */
    public void setCreationDate(Date value)
    {
        setAttributeInternal(CREATIONDATE, value);
    }

    /**Gets the attribute value for the DataCollectionStartDate attribute
     */
    public Date getDataCollectionStartDate()
    {
        return (Date)getAttributeInternal(DATACOLLECTIONSTARTDATE);
    }

    /**Sets <code>value</code> as the attribute value for the DataCollectionStartDate attribute
     */
    public void setDataCollectionStartDate(Date value)
    {
        setAttributeInternal(DATACOLLECTIONSTARTDATE, value);
    }

    /**Gets the attribute value for the calculated attribute Sources
     */
    public oracle.jbo.domain.Number getSources()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(SOURCES);
    }

    /**Gets the attribute value for the calculated attribute Targets
     */
    public oracle.jbo.domain.Number getTargets()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(TARGETS);
    }

    /**Gets the attribute value for the MaxDataCollectionDays attribute
     */
    public oracle.jbo.domain.Number getMaxDataCollectionDays()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(MAXDATACOLLECTIONDAYS);
    }

    /**Sets <code>value</code> as the attribute value for the MaxDataCollectionDays attribute
     */
    public void setMaxDataCollectionDays(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(MAXDATACOLLECTIONDAYS, value);
    }

    /**Gets the attribute value for the MinDataCollectionDays attribute
     */
    public oracle.jbo.domain.Number getMinDataCollectionDays()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(MINDATACOLLECTIONDAYS);
    }

    /**Sets <code>value</code> as the attribute value for the MinDataCollectionDays attribute
     */
    public void setMinDataCollectionDays(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(MINDATACOLLECTIONDAYS, value);
    }

    /**Gets the attribute value for the ContinuingCollectionFlag attribute
     */
    public oracle.jbo.domain.Number getContinuingCollectionFlag()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(CONTINUINGCOLLECTIONFLAG);
    }

    /**Sets <code>value</code> as the attribute value for the ContinuingCollectionFlag attribute
     */
    public void setContinuingCollectionFlag(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(CONTINUINGCOLLECTIONFLAG, value);
    }

    /**Gets the attribute value for the transient attribute StatusNls
     */
    public String getStatusNls()
    {
        // Translate the status key into a displayable message
        String statusKey = (String) getAttributeInternal(STATUSNLS);

        // A null StatusNls key skips both message lookups; the raw attribute value, which is then
        // null, is returned unchanged.
        if (null != statusKey)
        {
            // Prefer the job execution status message when there is one
            String statusMsg = ConsoleAMImpl.getJobStatusMessage(this.getJobStatus(), "", ""); //$NON-NLS-1$ //$NON-NLS-2$

            // Only a null job status message falls back to the project status key; any non-null
            // message, even an empty one, is returned as is.
            if (null != statusMsg)
            {
                return statusMsg;
            }
            else
            {
                // No job execution status, use project status
                return ConsoleAMImpl.getCatCpaUiModelMsg(statusKey);
            }
        }

        // Reached only when the stored key is null, so this read returns null.
        return (String)getAttributeInternal(STATUSNLS);
    }

    /**Gets the attribute value for the transient attribute CollectedDays
     */
    public oracle.jbo.domain.Number getCollectedDays()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(COLLECTEDDAYS);
    }

    /**Sets <code>value</code> as the attribute value for the transient attribute CollectedDays
     */
    public void setCollectedDays(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(COLLECTEDDAYS, value);
    }

    /**Gets the attribute value for the calculated attribute TotalSrcTargets
     */
    public oracle.jbo.domain.Number getTotalSrcTargets()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(TOTALSRCTARGETS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute TotalSrcTargets
     */
    public void setTotalSrcTargets(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(TOTALSRCTARGETS, value);
    }

    /**Gets the attribute value for the calculated attribute CollectedSrcTargets
     */
    public oracle.jbo.domain.Number getCollectedSrcTargets()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(COLLECTEDSRCTARGETS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute CollectedSrcTargets
     */
    public void setCollectedSrcTargets(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(COLLECTEDSRCTARGETS, value);
    }

    /**Gets the attribute value for the calculated attribute TotalDestTargets
     */
    public oracle.jbo.domain.Number getTotalDestTargets()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(TOTALDESTTARGETS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute TotalDestTargets
     */
    public void setTotalDestTargets(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(TOTALDESTTARGETS, value);
    }

    /**Gets the attribute value for the calculated attribute CollectedDestTargets
     */
    public oracle.jbo.domain.Number getCollectedDestTargets()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(COLLECTEDDESTTARGETS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute CollectedDestTargets
     */
    public void setCollectedDestTargets(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(COLLECTEDDESTTARGETS, value);
    }

    /**Gets the attribute value for the calculated attribute TotalSrcdestTargets
     */
    public oracle.jbo.domain.Number getTotalSrcdestTargets()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(TOTALSRCDESTTARGETS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute TotalSrcdestTargets
     */
    public void setTotalSrcdestTargets(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(TOTALSRCDESTTARGETS, value);
    }

    /**Gets the attribute value for the calculated attribute DestinationRole
     */
    public String getDestinationRole()
    {
        return (String)getAttributeInternal(DESTINATIONROLE);
    }

    /**Gets the attribute value for the calculated attribute CollectedSrcdestTargets
     */
    public oracle.jbo.domain.Number getCollectedSrcdestTargets()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(COLLECTEDSRCDESTTARGETS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute CollectedSrcdestTargets
     */
    public void setCollectedSrcdestTargets(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(COLLECTEDSRCDESTTARGETS, value);
    }

    /**Gets the attribute value for the calculated attribute JobStatus
     */
    public String getJobStatus()
    {
        return (String)getAttributeInternal(JOBSTATUS);
    }

    /**Gets the attribute value for the JobName attribute
     */
    public String getJobName()
    {
        return (String)getAttributeInternal(JOBNAME);
    }

    /**Sets <code>value</code> as the attribute value for the JobName attribute
     */
    public void setJobName(String value)
    {
        setAttributeInternal(JOBNAME, value);
    }

    /**Gets the attribute value for the JobExecutionId attribute
     */
    public Raw getJobExecutionId()
    {
        return (Raw)getAttributeInternal(JOBEXECUTIONID);
    }

    /**Sets <code>value</code> as the attribute value for the JobExecutionId attribute
     */
    public void setJobExecutionId(Raw value)
    {
        setAttributeInternal(JOBEXECUTIONID, value);
    }

    /**Gets the attribute value for the JobId attribute
     */
    public Raw getJobId()
    {
        return (Raw)getAttributeInternal(JOBID);
    }

    /**Sets <code>value</code> as the attribute value for the JobId attribute
     */
    public void setJobId(Raw value)
    {
        setAttributeInternal(JOBID, value);
    }

    /**Gets the view accessor <code>RowIterator</code> Plan.
     */
    public RowIterator getPlan()
    {
        // Plan and the other view accessors return row iterators through the attribute slot, and
        // their put entries in AttributesEnum write that slot directly because no setters exist.
        return (RowIterator)getAttributeInternal(PLAN);
    }

    /**Gets the view accessor <code>RowIterator</code> ScopeGroup.
     */
    public RowIterator getScopeGroup()
    {
        return (RowIterator)getAttributeInternal(SCOPEGROUP);
    }

    /**Gets the view accessor <code>RowIterator</code> ScopeOs.
     */
    public RowIterator getScopeOs()
    {
        return (RowIterator)getAttributeInternal(SCOPEOS);
    }

    /**Gets the view accessor <code>RowIterator</code> ScopeTarget.
     */
    public RowIterator getScopeTarget()
    {
        return (RowIterator)getAttributeInternal(SCOPETARGET);
    }

    /**Gets the view accessor <code>RowIterator</code> ResourceCapUsed.
     */
    public RowIterator getResourceCapUsed()
    {
        return (RowIterator)getAttributeInternal(RESOURCECAPUSED);
    }

    /**Gets the view accessor <code>RowIterator</code> ResourceCapReq.
     */
    public RowIterator getResourceCapReq()
    {
        return (RowIterator)getAttributeInternal(RESOURCECAPREQ);
    }

    /**Gets the view accessor <code>RowIterator</code> ScopeTarget2.
     */
    public RowIterator getScopeTarget2()
    {
        return (RowIterator)getAttributeInternal(SCOPETARGET2);
    }


    /**Gets the view accessor <code>RowIterator</code> PlanById.
     */
    public RowIterator getPlanById()
    {
        return (RowIterator)getAttributeInternal(PLANBYID);
    }

    /**Gets the view accessor <code>RowIterator</code> ScopeAssoc.
     */
    public RowIterator getScopeAssoc()
    {
        return (RowIterator)getAttributeInternal(SCOPEASSOC);
    }

    /**Gets the view accessor <code>RowIterator</code> TargetCollectionStatus.
     */
    public RowIterator getTargetCollectionStatus()
    {
        return (RowIterator)getAttributeInternal(TARGETCOLLECTIONSTATUS);
    }

    /**Gets the attribute value for the calculated attribute Benchmark
     */
    public String getBenchmark()
    {
        return (String)getAttributeInternal(BENCHMARK);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Benchmark
     */
    public void setBenchmark(String value)
    {
        setAttributeInternal(BENCHMARK, value);
    }

    /**Gets the attribute value for the calculated attribute Findings
     */
    public oracle.jbo.domain.Number getFindings()
    {
        // Findings is read only through this getter; writes by index go straight to the stored
        // attribute.
        return (oracle.jbo.domain.Number)getAttributeInternal(FINDINGS);
    }

    /**Gets the attribute value for the calculated attribute MinDataCollDays
     */
    public Double getMinDataCollDays()
    {
        // The stored value must be a Double; a value of another number type fails the cast.
        return (Double)getAttributeInternal(MINDATACOLLDAYS);
    }

    /**Gets the attribute value for the calculated attribute MaxDataCollDays
     */
    public Double getMaxDataCollDays()
    {
        // Same as MinDataCollDays, the stored value must be a Double.
        return (Double)getAttributeInternal(MAXDATACOLLDAYS);
    }

    /**Dispatches attribute reads to the typed getters via AttributesEnum.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes outside the enum's range fall through to the superclass, so attributes not
        // listed in AttributesEnum keep the framework's default accessor handling.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // The enum ordinal minus firstIndex selects the constant; with firstIndex 0, index 14
            // maps to Sources and calls getSources.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**Dispatches attribute writes to the typed setters via AttributesEnum.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // Same range check as reads; a write to an index at or beyond count() is delegated to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // Setters cast the value to the declared attribute type, so a value of another type
            // fails with a ClassCastException here.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
