package oracle.sysman.cat.cpa.model.entity;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.SequenceImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * This is the entity row for a project. Each attribute is read and written by its index in
 * AttributesEnum, and create fills in the identity and default values for a new project.
 */
public class ProjectEOImpl extends EMEntityImpl {
	/**
	 * This is the default constructor (do not remove).
	 */
	public ProjectEOImpl() {
	}

	/**
	 * AttributesEnum: generated enum for identifying attributes and accessors.
	 * Do not modify.
	 */
	public enum AttributesEnum {
		ProjectId {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getProjectId();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setProjectId((oracle.jbo.domain.Number) value);
			}
		},
		ProjectName {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getProjectName();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setProjectName((String) value);
			}
		},
		Description {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getDescription();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setDescription((String) value);
			}
		},
		Status {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getStatus();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setStatus((String) value);
			}
		},
		ConsolidationType {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getConsolidationType();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setConsolidationType((String) value);
			}
		},
		SpecifyTargetScopeFlag {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getSpecifyTargetScopeFlag();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setSpecifyTargetScopeFlag((oracle.jbo.domain.Number) value);
			}
		},
		SourceScopeCustomizedFlag {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getSourceScopeCustomizedFlag();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setSourceScopeCustomizedFlag((oracle.jbo.domain.Number) value);
			}
		},
		TargetScopeSameAsSrcFlag {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getTargetScopeSameAsSrcFlag();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setTargetScopeSameAsSrcFlag((oracle.jbo.domain.Number) value);
			}
		},
		TargetScopeCustomizedFlag {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getTargetScopeCustomizedFlag();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setTargetScopeCustomizedFlag((oracle.jbo.domain.Number) value);
			}
		},
		CreationDate {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getCreationDate();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setCreationDate((Date) value);
			}
		},
		DataCollectionStartDate {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getDataCollectionStartDate();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setDataCollectionStartDate((Date) value);
			}
		},
		MinDataCollectionDays {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getMinDataCollectionDays();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setMinDataCollectionDays((oracle.jbo.domain.Number) value);
			}
		},
		MaxDataCollectionDays {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getMaxDataCollectionDays();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setMaxDataCollectionDays((oracle.jbo.domain.Number) value);
			}
		},
		ContinuingCollectionFlag {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getContinuingCollectionFlag();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setContinuingCollectionFlag((oracle.jbo.domain.Number) value);
			}
		},
		CollectedDays {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getCollectedDays();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setCollectedDays((oracle.jbo.domain.Number) value);
			}
		},
		JobId {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getJobId();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setJobId((Raw) value);
			}
		},
		JobName {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getJobName();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setJobName((String) value);
			}
		},
		UpdatedDate {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getUpdatedDate();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setUpdatedDate((Date) value);
			}
		},
		UpdatedBy {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getUpdatedBy();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setUpdatedBy((String) value);
			}
		},
		JobExecutionId {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getJobExecutionId();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setJobExecutionId((Raw) value);
			}
		},
		TotalSrcTargets {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getTotalSrcTargets();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setTotalSrcTargets((oracle.jbo.domain.Number) value);
			}
		},
		CollectedSrcTargets {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getCollectedSrcTargets();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setCollectedSrcTargets((oracle.jbo.domain.Number) value);
			}
		},
		TotalDestTargets {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getTotalDestTargets();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setTotalDestTargets((oracle.jbo.domain.Number) value);
			}
		},
		CollectedDestTargets {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getCollectedDestTargets();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setCollectedDestTargets((oracle.jbo.domain.Number) value);
			}
		},
		TotalSrcdestTargets {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getTotalSrcdestTargets();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setTotalSrcdestTargets((oracle.jbo.domain.Number) value);
			}
		},
		CollectedSrcdestTargets {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getCollectedSrcdestTargets();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setCollectedSrcdestTargets((oracle.jbo.domain.Number) value);
			}
		},
		Benchmark {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getBenchmark();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setBenchmark((String) value);
			}
		},
		Plan {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getPlan();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				// Plan and the other view-accessor constants below have no typed setter. Their put
				// writes the raw value straight into the attribute slot.
				obj.setAttributeInternal(index(), value);
			}
		},
		ScopeGroup {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getScopeGroup();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		ScopeOs {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getScopeOs();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		ScopeTarget {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getScopeTarget();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		ScopeTarget2 {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getScopeTarget2();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		ScopeAssoc {
			@Override
			public Object get(ProjectEOImpl obj) {
				return obj.getScopeAssoc();
			}

			@Override
			public void put(ProjectEOImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		};

		public abstract Object get(ProjectEOImpl object);

		public abstract void put(ProjectEOImpl object, Object value);

		/**
		 * The attribute index equals firstIndex plus the enum ordinal. Because of this, the order
		 * of the enum constants must match the attribute order in the ProjectEO definition.
		 * Reordering, inserting or removing a constant shifts every index after it, including the
		 * constants below.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		/**
		 * The count is one past the last handled index. It is used as the exclusive upper bound in
		 * the accessor dispatch.
		 */
		public static int count() {
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		/**
		 * The values array is cached on first use. The check is not synchronized, so concurrent
		 * first calls may each build an array. The arrays they build hold the same constants.
		 */
		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}

		private static AttributesEnum[] vals = null;
		/**
		 * This is the index of the first attribute in the entity definition. All the index
		 * constants and the accessor dispatch depend on it.
		 */
		private static int firstIndex = 0;
	}

	/**
	 * These constants are computed once, when the class is initialized, from the enum ordinals.
	 * They are not literals, so they follow the enum order.
	 */
	public static final int PROJECTID = AttributesEnum.ProjectId.index();
	public static final int PROJECTNAME = AttributesEnum.ProjectName.index();
	public static final int DESCRIPTION = AttributesEnum.Description.index();
	public static final int STATUS = AttributesEnum.Status.index();
	public static final int CONSOLIDATIONTYPE = AttributesEnum.ConsolidationType.index();
	public static final int SPECIFYTARGETSCOPEFLAG = AttributesEnum.SpecifyTargetScopeFlag.index();
	public static final int SOURCESCOPECUSTOMIZEDFLAG = AttributesEnum.SourceScopeCustomizedFlag.index();
	public static final int TARGETSCOPESAMEASSRCFLAG = AttributesEnum.TargetScopeSameAsSrcFlag.index();
	public static final int TARGETSCOPECUSTOMIZEDFLAG = AttributesEnum.TargetScopeCustomizedFlag.index();
	public static final int CREATIONDATE = AttributesEnum.CreationDate.index();
	public static final int DATACOLLECTIONSTARTDATE = AttributesEnum.DataCollectionStartDate.index();
	public static final int MINDATACOLLECTIONDAYS = AttributesEnum.MinDataCollectionDays.index();
	public static final int MAXDATACOLLECTIONDAYS = AttributesEnum.MaxDataCollectionDays.index();
	public static final int CONTINUINGCOLLECTIONFLAG = AttributesEnum.ContinuingCollectionFlag.index();
	public static final int COLLECTEDDAYS = AttributesEnum.CollectedDays.index();
	public static final int JOBID = AttributesEnum.JobId.index();
	public static final int JOBNAME = AttributesEnum.JobName.index();
	public static final int UPDATEDDATE = AttributesEnum.UpdatedDate.index();
	public static final int UPDATEDBY = AttributesEnum.UpdatedBy.index();
	public static final int JOBEXECUTIONID = AttributesEnum.JobExecutionId.index();
	public static final int TOTALSRCTARGETS = AttributesEnum.TotalSrcTargets.index();
	public static final int COLLECTEDSRCTARGETS = AttributesEnum.CollectedSrcTargets.index();
	public static final int TOTALDESTTARGETS = AttributesEnum.TotalDestTargets.index();
	public static final int COLLECTEDDESTTARGETS = AttributesEnum.CollectedDestTargets.index();
	public static final int TOTALSRCDESTTARGETS = AttributesEnum.TotalSrcdestTargets.index();
	public static final int COLLECTEDSRCDESTTARGETS = AttributesEnum.CollectedSrcdestTargets.index();
	public static final int BENCHMARK = AttributesEnum.Benchmark.index();
	public static final int PLAN = AttributesEnum.Plan.index();
	public static final int SCOPEGROUP = AttributesEnum.ScopeGroup.index();
	public static final int SCOPEOS = AttributesEnum.ScopeOs.index();
	public static final int SCOPETARGET = AttributesEnum.ScopeTarget.index();
	public static final int SCOPETARGET2 = AttributesEnum.ScopeTarget2.index();
	public static final int SCOPEASSOC = AttributesEnum.ScopeAssoc.index();

	/**
	 * @return the definition object for this instance class.
	 */
	public static synchronized EntityDefImpl getDefinitionObject() {
		// The definition is looked up by its full name once and then cached. The method is
		// synchronized so that concurrent first callers do not race on the cache. The cast
		// requires the definition to be an EMEntityDefImpl.
		if (mDefinitionObject == null) {
			mDefinitionObject = (EMEntityDefImpl) EntityDefImpl.findDefObject("oracle.sysman.cat.cpa.model.entity.ProjectEO");
		}
		return mDefinitionObject;
	}

	/**
	 * Gets the attribute value for ProjectId using the alias name ProjectId.
	 * 
	 * @return the value of ProjectId
	 */
	public oracle.jbo.domain.Number getProjectId() {
		return (oracle.jbo.domain.Number) getAttributeInternal(PROJECTID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for ProjectId.
	 * 
	 * @param value
	 *            value to set the ProjectId
	 */
	public void setProjectId(oracle.jbo.domain.Number value) {
		setAttributeInternal(PROJECTID, value);
	}

	/**
	 * Gets the attribute value for ProjectName using the alias name ProjectName.
	 * 
	 * @return the value of ProjectName
	 */
	public String getProjectName() {
		return (String) getAttributeInternal(PROJECTNAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for ProjectName.
	 * 
	 * @param value
	 *            value to set the ProjectName
	 */
	public void setProjectName(String value) {
		setAttributeInternal(PROJECTNAME, value);
	}

	/**
	 * Gets the attribute value for Description using the alias name Description.
	 * 
	 * @return the value of Description
	 */
	public String getDescription() {
		return (String) getAttributeInternal(DESCRIPTION);
	}

	/**
	 * Sets <code>value</code> as the attribute value for Description.
	 * 
	 * @param value
	 *            value to set the Description
	 */
	public void setDescription(String value) {
		setAttributeInternal(DESCRIPTION, value);
	}

	/**
	 * Gets the attribute value for Status using the alias name Status.
	 * 
	 * @return the value of Status
	 */
	public String getStatus() {
		return (String) getAttributeInternal(STATUS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for Status.
	 * 
	 * @param value
	 *            value to set the Status
	 */
	public void setStatus(String value) {
		setAttributeInternal(STATUS, value);
	}

	/**
	 * Gets the attribute value for ConsolidationType using the alias name ConsolidationType.
	 * 
	 * @return the value of ConsolidationType
	 */
	public String getConsolidationType() {
		return (String) getAttributeInternal(CONSOLIDATIONTYPE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for ConsolidationType.
	 * 
	 * @param value
	 *            value to set the ConsolidationType
	 */
	public void setConsolidationType(String value) {
		setAttributeInternal(CONSOLIDATIONTYPE, value);
	}

	/**
	 * Gets the attribute value for SpecifyTargetScopeFlag using the alias name SpecifyTargetScopeFlag.
	 * 
	 * @return the value of SpecifyTargetScopeFlag
	 */
	public oracle.jbo.domain.Number getSpecifyTargetScopeFlag() {
		return (oracle.jbo.domain.Number) getAttributeInternal(SPECIFYTARGETSCOPEFLAG);
	}

	/**
	 * Sets <code>value</code> as the attribute value for SpecifyTargetScopeFlag.
	 * 
	 * @param value
	 *            value to set the SpecifyTargetScopeFlag
	 */
	public void setSpecifyTargetScopeFlag(oracle.jbo.domain.Number value) {
		setAttributeInternal(SPECIFYTARGETSCOPEFLAG, value);
	}

	/**
	 * Gets the attribute value for SourceScopeCustomizedFlag using the alias name SourceScopeCustomizedFlag.
	 * 
	 * @return the value of SourceScopeCustomizedFlag
	 */
	public oracle.jbo.domain.Number getSourceScopeCustomizedFlag() {
		return (oracle.jbo.domain.Number) getAttributeInternal(SOURCESCOPECUSTOMIZEDFLAG);
	}

	/**
	 * Sets <code>value</code> as the attribute value for SourceScopeCustomizedFlag.
	 * 
	 * @param value
	 *            value to set the SourceScopeCustomizedFlag
	 */
	public void setSourceScopeCustomizedFlag(oracle.jbo.domain.Number value) {
		setAttributeInternal(SOURCESCOPECUSTOMIZEDFLAG, value);
	}

	/**
	 * Gets the attribute value for TargetScopeSameAsSrcFlag using the alias name TargetScopeSameAsSrcFlag.
	 * 
	 * @return the value of TargetScopeSameAsSrcFlag
	 */
	public oracle.jbo.domain.Number getTargetScopeSameAsSrcFlag() {
		return (oracle.jbo.domain.Number) getAttributeInternal(TARGETSCOPESAMEASSRCFLAG);
	}

	/**
	 * Sets <code>value</code> as the attribute value for TargetScopeSameAsSrcFlag.
	 * 
	 * @param value
	 *            value to set the TargetScopeSameAsSrcFlag
	 */
	public void setTargetScopeSameAsSrcFlag(oracle.jbo.domain.Number value) {
		setAttributeInternal(TARGETSCOPESAMEASSRCFLAG, value);
	}

	/**
	 * Gets the attribute value for TargetScopeCustomizedFlag using the alias name TargetScopeCustomizedFlag.
	 * 
	 * @return the value of TargetScopeCustomizedFlag
	 */
	public oracle.jbo.domain.Number getTargetScopeCustomizedFlag() {
		return (oracle.jbo.domain.Number) getAttributeInternal(TARGETSCOPECUSTOMIZEDFLAG);
	}

	/**
	 * Sets <code>value</code> as the attribute value for TargetScopeCustomizedFlag.
	 * 
	 * @param value
	 *            value to set the TargetScopeCustomizedFlag
	 */
	public void setTargetScopeCustomizedFlag(oracle.jbo.domain.Number value) {
		setAttributeInternal(TARGETSCOPECUSTOMIZEDFLAG, value);
	}

	/**
	 * Gets the attribute value for CreationDate using the alias name CreationDate.
	 * 
	 * @return the value of CreationDate
	 */
	public oracle.jbo.domain.Date getCreationDate() {
		return (oracle.jbo.domain.Date) getAttributeInternal(CREATIONDATE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CreationDate.
	 * 
	 * @param value
	 *            value to set the CreationDate
	 */
	public void setCreationDate(oracle.jbo.domain.Date value) {
		setAttributeInternal(CREATIONDATE, value);
	}

	/**
	 * Gets the attribute value for DataCollectionStartDate using the alias name DataCollectionStartDate.
	 * 
	 * @return the value of DataCollectionStartDate
	 */
	public oracle.jbo.domain.Date getDataCollectionStartDate() {
		return (oracle.jbo.domain.Date) getAttributeInternal(DATACOLLECTIONSTARTDATE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DataCollectionStartDate.
	 * 
	 * @param value
	 *            value to set the DataCollectionStartDate
	 */
	public void setDataCollectionStartDate(oracle.jbo.domain.Date value) {
		setAttributeInternal(DATACOLLECTIONSTARTDATE, value);
	}

	/**
	 * Gets the attribute value for MinDataCollectionDays using the alias name MinDataCollectionDays.
	 * 
	 * @return the value of MinDataCollectionDays
	 */
	public oracle.jbo.domain.Number getMinDataCollectionDays() {
		return (oracle.jbo.domain.Number) getAttributeInternal(MINDATACOLLECTIONDAYS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for MinDataCollectionDays.
	 * 
	 * @param value
	 *            value to set the MinDataCollectionDays
	 */
	public void setMinDataCollectionDays(oracle.jbo.domain.Number value) {
		setAttributeInternal(MINDATACOLLECTIONDAYS, value);
	}

	/**
	 * Gets the attribute value for MaxDataCollectionDays using the alias name MaxDataCollectionDays.
	 * 
	 * @return the value of MaxDataCollectionDays
	 */
	public oracle.jbo.domain.Number getMaxDataCollectionDays() {
		return (oracle.jbo.domain.Number) getAttributeInternal(MAXDATACOLLECTIONDAYS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for MaxDataCollectionDays.
	 * 
	 * @param value
	 *            value to set the MaxDataCollectionDays
	 */
	public void setMaxDataCollectionDays(oracle.jbo.domain.Number value) {
		setAttributeInternal(MAXDATACOLLECTIONDAYS, value);
	}

	/**
	 * Gets the attribute value for ContinuingCollectionFlag using the alias name ContinuingCollectionFlag.
	 * 
	 * @return the value of ContinuingCollectionFlag
	 */
	public oracle.jbo.domain.Number getContinuingCollectionFlag() {
		return (oracle.jbo.domain.Number) getAttributeInternal(CONTINUINGCOLLECTIONFLAG);
	}

	/**
	 * Sets <code>value</code> as the attribute value for ContinuingCollectionFlag.
	 * 
	 * @param value
	 *            value to set the ContinuingCollectionFlag
	 */
	public void setContinuingCollectionFlag(oracle.jbo.domain.Number value) {
		setAttributeInternal(CONTINUINGCOLLECTIONFLAG, value);
	}

	/**
	 * Gets the attribute value for CollectedDays using the alias name CollectedDays.
	 * 
	 * @return the value of CollectedDays
	 */
	public oracle.jbo.domain.Number getCollectedDays() {
		return (oracle.jbo.domain.Number) getAttributeInternal(COLLECTEDDAYS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CollectedDays.
	 * 
	 * @param value
	 *            value to set the CollectedDays
	 */
	public void setCollectedDays(oracle.jbo.domain.Number value) {
		setAttributeInternal(COLLECTEDDAYS, value);
	}

	/**
	 * Gets the attribute value for JobId using the alias name JobId.
	 * 
	 * @return the value of JobId
	 */
	public oracle.jbo.domain.Raw getJobId() {
		return (oracle.jbo.domain.Raw) getAttributeInternal(JOBID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for JobId.
	 * 
	 * @param value
	 *            value to set the JobId
	 */
	public void setJobId(oracle.jbo.domain.Raw value) {
		setAttributeInternal(JOBID, value);
	}

	/**
	 * Gets the attribute value for JobName using the alias name JobName.
	 * 
	 * @return the value of JobName
	 */
	public String getJobName() {
		return (String) getAttributeInternal(JOBNAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for JobName.
	 * 
	 * @param value
	 *            value to set the JobName
	 */
	public void setJobName(String value) {
		setAttributeInternal(JOBNAME, value);
	}

	/**
	 * Gets the attribute value for UpdatedDate using the alias name UpdatedDate.
	 * 
	 * @return the value of UpdatedDate
	 */
	public oracle.jbo.domain.Date getUpdatedDate() {
		return (oracle.jbo.domain.Date) getAttributeInternal(UPDATEDDATE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for UpdatedDate.
	 * 
	 * @param value
	 *            value to set the UpdatedDate
	 */
	public void setUpdatedDate(oracle.jbo.domain.Date value) {
		setAttributeInternal(UPDATEDDATE, value);
	}

	/**
	 * Gets the attribute value for UpdatedBy using the alias name UpdatedBy.
	 * 
	 * @return the value of UpdatedBy
	 */
	public String getUpdatedBy() {
		return (String) getAttributeInternal(UPDATEDBY);
	}

	/**
	 * Sets <code>value</code> as the attribute value for UpdatedBy.
	 * 
	 * @param value
	 *            value to set the UpdatedBy
	 */
	public void setUpdatedBy(String value) {
		setAttributeInternal(UPDATEDBY, value);
	}

	/**
	 * Gets the attribute value for JobExecutionId using the alias name JobExecutionId.
	 * 
	 * @return the value of JobExecutionId
	 */
	public oracle.jbo.domain.Raw getJobExecutionId() {
		return (oracle.jbo.domain.Raw) getAttributeInternal(JOBEXECUTIONID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for JobExecutionId.
	 * 
	 * @param value
	 *            value to set the JobExecutionId
	 */
	public void setJobExecutionId(oracle.jbo.domain.Raw value) {
		setAttributeInternal(JOBEXECUTIONID, value);
	}

	/**
	 * Gets the attribute value for TotalSrcTargets using the alias name TotalSrcTargets.
	 * 
	 * @return the value of TotalSrcTargets
	 */
	public oracle.jbo.domain.Number getTotalSrcTargets() {
		return (oracle.jbo.domain.Number) getAttributeInternal(TOTALSRCTARGETS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for TotalSrcTargets.
	 * 
	 * @param value
	 *            value to set the TotalSrcTargets
	 */
	public void setTotalSrcTargets(oracle.jbo.domain.Number value) {
		setAttributeInternal(TOTALSRCTARGETS, value);
	}

	/**
	 * Gets the attribute value for CollectedSrcTargets using the alias name CollectedSrcTargets.
	 * 
	 * @return the value of CollectedSrcTargets
	 */
	public oracle.jbo.domain.Number getCollectedSrcTargets() {
		return (oracle.jbo.domain.Number) getAttributeInternal(COLLECTEDSRCTARGETS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CollectedSrcTargets.
	 * 
	 * @param value
	 *            value to set the CollectedSrcTargets
	 */
	public void setCollectedSrcTargets(oracle.jbo.domain.Number value) {
		setAttributeInternal(COLLECTEDSRCTARGETS, value);
	}

	/**
	 * Gets the attribute value for TotalDestTargets using the alias name TotalDestTargets.
	 * 
	 * @return the value of TotalDestTargets
	 */
	public oracle.jbo.domain.Number getTotalDestTargets() {
		return (oracle.jbo.domain.Number) getAttributeInternal(TOTALDESTTARGETS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for TotalDestTargets.
	 * 
	 * @param value
	 *            value to set the TotalDestTargets
	 */
	public void setTotalDestTargets(oracle.jbo.domain.Number value) {
		setAttributeInternal(TOTALDESTTARGETS, value);
	}

	/**
	 * Gets the attribute value for CollectedDestTargets using the alias name CollectedDestTargets.
	 * 
	 * @return the value of CollectedDestTargets
	 */
	public oracle.jbo.domain.Number getCollectedDestTargets() {
		return (oracle.jbo.domain.Number) getAttributeInternal(COLLECTEDDESTTARGETS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CollectedDestTargets.
	 * 
	 * @param value
	 *            value to set the CollectedDestTargets
	 */
	public void setCollectedDestTargets(oracle.jbo.domain.Number value) {
		setAttributeInternal(COLLECTEDDESTTARGETS, value);
	}

	/**
	 * Gets the attribute value for TotalSrcdestTargets using the alias name TotalSrcdestTargets.
	 * 
	 * @return the value of TotalSrcdestTargets
	 */
	public oracle.jbo.domain.Number getTotalSrcdestTargets() {
		return (oracle.jbo.domain.Number) getAttributeInternal(TOTALSRCDESTTARGETS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for TotalSrcdestTargets.
	 * 
	 * @param value
	 *            value to set the TotalSrcdestTargets
	 */
	public void setTotalSrcdestTargets(oracle.jbo.domain.Number value) {
		setAttributeInternal(TOTALSRCDESTTARGETS, value);
	}

	/**
	 * Gets the attribute value for CollectedSrcdestTargets using the alias name CollectedSrcdestTargets.
	 * 
	 * @return the value of CollectedSrcdestTargets
	 */
	public oracle.jbo.domain.Number getCollectedSrcdestTargets() {
		return (oracle.jbo.domain.Number) getAttributeInternal(COLLECTEDSRCDESTTARGETS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CollectedSrcdestTargets.
	 * 
	 * @param value
	 *            value to set the CollectedSrcdestTargets
	 */
	public void setCollectedSrcdestTargets(oracle.jbo.domain.Number value) {
		setAttributeInternal(COLLECTEDSRCDESTTARGETS, value);
	}

	/**
	 * Gets the attribute value for Benchmark using the alias name Benchmark.
	 * 
	 * @return the value of Benchmark
	 */
	public String getBenchmark() {
		return (String) getAttributeInternal(BENCHMARK);
	}

	/**
	 * Sets <code>value</code> as the attribute value for Benchmark.
	 * 
	 * @param value
	 *            value to set the Benchmark
	 */
	public void setBenchmark(String value) {
		setAttributeInternal(BENCHMARK, value);
	}

	/**
	 * @param index
	 *            index of the attribute whose value is required
	 * @return the attribute value; indexes outside AttributesEnum are handled by the superclass
	 */
	@Override
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
		// Indexes from firstIndex up to count() minus one map onto enum constants by ordinal. With
		// firstIndex 0 and 33 constants, index 27 is Plan. Any other index is left to the
		// superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * @param index
	 *            index of the attribute to set; indexes outside AttributesEnum are handled by the superclass
	 * @param value
	 *            value to set the attribute
	 */
	@Override
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
		// The same range check applies on set. The return keeps an index handled here from also
		// reaching the superclass setter.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			// This dispatch goes through the enum's put, which calls the typed setter. That setter
			// casts the value, so a value of the wrong Java type for the attribute throws
			// ClassCastException.
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}

	/**
	 * Gets the view accessor <code>RowIterator</code> Plan.
	 */
	public RowIterator getPlan() {
		// Plan and the five scope getters return the row sets of view accessors rather than stored
		// column values.
		return (RowIterator) getAttributeInternal(PLAN);
	}

	/**
	 * Gets the view accessor <code>RowIterator</code> ScopeGroup.
	 */
	public RowIterator getScopeGroup() {
		return (RowIterator) getAttributeInternal(SCOPEGROUP);
	}

	/**
	 * Gets the view accessor <code>RowIterator</code> ScopeOs.
	 */
	public RowIterator getScopeOs() {
		return (RowIterator) getAttributeInternal(SCOPEOS);
	}

	/**
	 * Gets the view accessor <code>RowIterator</code> ScopeTarget.
	 */
	public RowIterator getScopeTarget() {
		return (RowIterator) getAttributeInternal(SCOPETARGET);
	}

	/**
	 * Gets the view accessor <code>RowIterator</code> ScopeTarget2.
	 */
	public RowIterator getScopeTarget2() {
		return (RowIterator) getAttributeInternal(SCOPETARGET2);
	}

	/**
	 * Gets the view accessor <code>RowIterator</code> ScopeAssoc.
	 */
	public RowIterator getScopeAssoc() {
		return (RowIterator) getAttributeInternal(SCOPEASSOC);
	}

	/**
	 * @param projectName
	 *            - Project Name is the primary key.
	 * @return the composite-Key for this entity object instance.
	 */
	public static Key createPrimaryKey(String projectName) {
		// The key holds only the project name, so lookups by key use ProjectName, not ProjectId.
		return new Key(new Object[] { projectName });
	}

	/**
	 * Takes the next project sequence number for ProjectId and ProjectName and initializes the other attributes with
	 * default values.
	 */
	@Override
	protected void create(AttributeList attributeList) {
		// The superclass create runs first so that framework defaults and any values passed in the
		// attribute list are in place. The assignments below then overwrite any of the same
		// attributes, so a caller cannot preset these values through the list.
		super.create(attributeList);
		// The sequence is read in the row's own database transaction, so every new row takes one
		// number whether or not it is ever committed. A created row that is later rolled back
		// leaves a gap in the numbering, and ProjectName and ProjectId never repeat across rows.
		SequenceImpl seq = new SequenceImpl("emct_cpa_projects_seq", this.getDBTransaction());
		oracle.jbo.domain.Number id = seq.getSequenceNumber();
		oracle.jbo.domain.Number numberOne = new oracle.jbo.domain.Number(1);
		oracle.jbo.domain.Number numberZero = new oracle.jbo.domain.Number(0);
		// ProjectName is the primary key, and it is built from the same sequence number as
		// ProjectId, so the two stay paired for a new row. For example, a sequence value of 42
		// gives ProjectId 42 and ProjectName "Project_42". Renaming the project later changes the
		// key, not the id.
		this.setAttribute("ProjectName", "Project_" + id); // Project Name is the primary key
		this.setAttribute("ProjectId", id);
		this.setAttribute("ConsolidationType", "P2P");
		// The flag attributes hold the numbers 1 and 0 rather than booleans. They are stored as
		// oracle.jbo.domain.Number values, so callers compare them as numbers.
		this.setAttribute("SourceScopeCustomizedFlag", numberOne); // defaults to true
		this.setAttribute("TargetScopeSameAsSrcFlag", numberOne); // defaults to true
		this.setAttribute("TargetScopeCustomizedFlag", numberZero);
		// A new project always starts with Status "CollScheduled" and ConsolidationType "P2P",
		// whatever the caller supplied in the attribute list.
		this.setAttribute("Status", "CollScheduled");
		// The minimum and maximum collection days default to 21 and 90. Nothing in this class
		// checks that the minimum stays below the maximum once either one is changed.
		this.setAttribute("MinDataCollectionDays", new oracle.jbo.domain.Number(21));
		this.setAttribute("MaxDataCollectionDays", new oracle.jbo.domain.Number(90));
		// ContinuingCollectionFlag and TargetScopeCustomizedFlag share one Number instance for
		// zero. The two flags above share another instance for one.
		this.setAttribute("ContinuingCollectionFlag", numberZero);
	}

	/**
	 * Removes this entity object.
	 */
	@Override
	public void remove() {
		super.remove();
	}

	/**
	 * Locks this entity object.
	 */
	@Override
	public void lock() {
		super.lock();
	}

	/**
	 * doDML implementation executes insert, delete, and update DB operations for this entity object.
	 */
	@Override
	protected void doDML(int operation, TransactionEvent e) {
		super.doDML(operation, e);
	}

	/**
	 * member variables
	 */
	private static EMEntityDefImpl mDefinitionObject;
}
