package oracle.sysman.db.datacomparison.model.view;

import java.sql.SQLException;
import java.util.Locale;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.datacomparison.model.applicationModule.DataComparisonAMImpl;
import oracle.sysman.db.datacomparison.model.entity.DataComparisonEOImpl;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

public class DataComparisonVORowImpl extends EMViewRowImpl {
	/**
	 * This constant equals COMPARISONID; the ComparisonId getter and setter use this one, so both
	 * must keep pointing at the same index.
	 */
	public static final int ComparisonId = AttributesEnum.ComparisonId.index();

	/**
	 * Gets DataComparisonEO entity object.
	 * @return the DataComparisonEO
	 */
	public DataComparisonEOImpl getDataComparisonEO()
	{
		// Entity usage 0 is the primary DataComparisonEO. The order of the entity usages in the
		// view definition fixes these indexes.
		return (DataComparisonEOImpl) getEntity(0);
	}

	/**
	 * Gets JobExecutionHistoryEO entity object.
	 * @return the JobExecutionHistoryEO
	 */
	public EMEntityImpl getJobExecutionHistoryEO()
	{
		// Entity usage 1 is the joined job-execution-history entity, exposed only through the
		// generic EM entity type.
		return (EMEntityImpl) getEntity(1);
	}

	/**
	 * This is the default constructor.
	 */
	public DataComparisonVORowImpl()
	{
	}

	/**
	 * Enum for the view attributes, dispatching to the typed accessors of this row.
	 */
	public static enum AttributesEnum
	{
		/**
		 * The declaration order of these constants must match the attribute order in the view
		 * definition, because index() is firstIndex plus ordinal.
		 */
		JobId
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getJobId();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setJobId((Raw) value);
			}
		},
		ReferenceId
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getReferenceId();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setReferenceId((Raw) value);
			}
		},
		DbLinkName
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getDbLinkName();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setDbLinkName((String) value);
			}
		},
		ComparisonId
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getComparisonId();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setComparisonId((Number) value);
			}
		},
		ComparisonTime
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getComparisonTime();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setComparisonTime((Date) value);
			}
		},
		TimezoneRegion
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getTimezoneRegion();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setTimezoneRegion((String) value);
			}
		},
		ReferenceDBName
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getReferenceDBName();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setReferenceDBName((String) value);
			}
		},
		CandidateId
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getCandidateId();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setCandidateId((Raw) value);
			}
		},
		ComparisonName
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getComparisonName();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setComparisonName((String) value);
			}
		},
		ComparisonOwner
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getComparisonOwner();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setComparisonOwner((String) value);
			}
		},
		CandidateDBName
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getCandidateDBName();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setCandidateDBName((String) value);
			}
		},
		Description
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getDescription();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setDescription((String) value);
			}
		},
		JobExecutionId
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getJobExecutionId();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setJobExecutionId((Raw) value);
			}
		},
		JobStatusEnglish
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getJobStatusEnglish();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setJobStatusEnglish((String) value);
			}
		},
		ExecutionId
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getExecutionId();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setExecutionId((Raw) value);
			}
		},
		JobExecutionIdString
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getJobExecutionIdString();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setJobExecutionIdString((String) value);
			}
		},
		ComparisonStatus
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getComparisonStatus();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setComparisonStatus((String) value);
			}
		},
		StatusCode
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getStatusCode();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setStatusCode((Number) value);
			}
		},
		StatusBucket
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getStatusBucket();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setStatusBucket((Number) value);
			}
		},
		MaxMessageSeverity
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getMaxMessageSeverity();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setMaxMessageSeverity((Number) value);
			}
		},
		Items
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getItems();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setItems((Integer) value);
			}
		},
		IsOwnerOrSuperAdmin
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getIsOwnerOrSuperAdmin();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setIsOwnerOrSuperAdmin((Boolean) value);
			}
		},
		ReferenceDBUser
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getReferenceDBUser();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setReferenceDBUser((String) value);
			}
		},
		CandidateDBUser
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getCandidateDBUser();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setCandidateDBUser((String) value);
			}
		},
		ComparisonDisplayTime
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getComparisonDisplayTime();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setComparisonDisplayTime((String) value);
			}
		},
		ReferenceType
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getReferenceType();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setReferenceType((String) value);
			}
		},
		CandidateType
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getCandidateType();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setCandidateType((String) value);
			}
		},
		DataComparisonItem
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getDataComparisonItem();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				// View-link accessors have no typed setter, so writes go straight to the attribute
				// slot.
				obj.setAttributeInternal(index(), value);
			}
		},
		DataComparisonSchemaMap
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getDataComparisonSchemaMap();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		},
		DataComparisonItemDefinition
		{
			public Object get(DataComparisonVORowImpl obj)
			{
				return obj.getDataComparisonItemDefinition();
			}

			public void put(DataComparisonVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		};

		/**
		 * Caches values() so that each dispatch avoids copying the array. The lazy initialization
		 * is not synchronized, but a race only builds an equal array.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * Zero because this row class declares no attributes of its own ahead of the enum ones.
		 */
		private static int firstIndex = 0;

		public abstract Object get(DataComparisonVORowImpl object);

		public abstract void put(DataComparisonVORowImpl object, Object value);

		public int index()
		{
			return firstIndex() + ordinal();
		}

		public static int firstIndex()
		{
			return firstIndex;
		}

		public static int count()
		{
			// This is one past the last index owned by this enum. With 30 constants and firstIndex
			// 0 it is 30, so the valid indexes run from 0 to 29.
			return (firstIndex() + (staticValues().length));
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
	 * These indexes are resolved when the class is initialized, from the enum ordinals. Reordering
	 * the enum silently moves every constant.
	 */
	public static final int JOBID = AttributesEnum.JobId.index();
	public static final int REFERENCEID = AttributesEnum.ReferenceId.index();
	public static final int DBLINKNAME = AttributesEnum.DbLinkName.index();
	public static final int COMPARISONID = AttributesEnum.ComparisonId.index();
	public static final int COMPARISONTIME = AttributesEnum.ComparisonTime.index();
	public static final int TIMEZONEREGION = AttributesEnum.TimezoneRegion.index();
	public static final int REFERENCEDBNAME = AttributesEnum.ReferenceDBName.index();
	public static final int CANDIDATEID = AttributesEnum.CandidateId.index();
	public static final int COMPARISONNAME = AttributesEnum.ComparisonName.index();
	public static final int COMPARISONOWNER = AttributesEnum.ComparisonOwner.index();
	public static final int CANDIDATEDBNAME = AttributesEnum.CandidateDBName.index();
	public static final int DESCRIPTION = AttributesEnum.Description.index();
	public static final int JOBEXECUTIONID = AttributesEnum.JobExecutionId.index();
	public static final int JOBSTATUSENGLISH = AttributesEnum.JobStatusEnglish.index();
	public static final int EXECUTIONID = AttributesEnum.ExecutionId.index();
	public static final int JOBEXECUTIONIDSTRING = AttributesEnum.JobExecutionIdString.index();
	public static final int COMPARISONSTATUS = AttributesEnum.ComparisonStatus.index();
	public static final int STATUSCODE = AttributesEnum.StatusCode.index();
	public static final int STATUSBUCKET = AttributesEnum.StatusBucket.index();
	public static final int MAXMESSAGESEVERITY = AttributesEnum.MaxMessageSeverity.index();
	public static final int ITEMS = AttributesEnum.Items.index();
	public static final int ISOWNERORSUPERADMIN = AttributesEnum.IsOwnerOrSuperAdmin.index();
	public static final int REFERENCEDBUSER = AttributesEnum.ReferenceDBUser.index();
	public static final int CANDIDATEDBUSER = AttributesEnum.CandidateDBUser.index();
	public static final int COMPARISONDISPLAYTIME = AttributesEnum.ComparisonDisplayTime.index();
	public static final int REFERENCETYPE = AttributesEnum.ReferenceType.index();
	public static final int CANDIDATETYPE = AttributesEnum.CandidateType.index();
	public static final int DATACOMPARISONITEM = AttributesEnum.DataComparisonItem.index();
	public static final int DATACOMPARISONSCHEMAMAP = AttributesEnum.DataComparisonSchemaMap.index();
	public static final int DATACOMPARISONITEMDEFINITION = AttributesEnum.DataComparisonItemDefinition.index();

	/**
	 * Gets the attribute value for the calculated attribute JobId.
	 * @return the JobId
	 */
	public Raw getJobId()
	{
		return (Raw) getAttributeInternal(JOBID);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute JobId.
	 * @param value value to set the JobId
	 */
	public void setJobId(Raw value)
	{
		setAttributeInternal(JOBID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute ReferenceId.
	 * @return the ReferenceId
	 */
	public Raw getReferenceId()
	{
		return (Raw) getAttributeInternal(REFERENCEID);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute ReferenceId.
	 * @param value value to set the ReferenceId
	 */
	public void setReferenceId(Raw value)
	{
		setAttributeInternal(REFERENCEID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute DbLinkName.
	 * @return the DbLinkName
	 */
	public String getDbLinkName()
	{
		return (String) getAttributeInternal(DBLINKNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute DbLinkName.
	 * @param value value to set the DbLinkName
	 */
	public void setDbLinkName(String value)
	{
		setAttributeInternal(DBLINKNAME, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute ComparisonId.
	 * @return the ComparisonId
	 */
	public Number getComparisonId()
	{
		return (Number) getAttributeInternal(ComparisonId);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute ComparisonId.
	 * @param value value to set the ComparisonId
	 */
	public void setComparisonId(Number value)
	{
		setAttributeInternal(ComparisonId, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute ComparisonTime.
	 * @return the ComparisonTime
	 */
	public Date getComparisonTime()
	{
		return (Date) getAttributeInternal(COMPARISONTIME);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute ComparisonTime.
	 * @param value value to set the ComparisonTime
	 */
	public void setComparisonTime(Date value)
	{
		setAttributeInternal(COMPARISONTIME, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute TimezoneRegion.
	 * @return the TimezoneRegion
	 */
	public String getTimezoneRegion()
	{
		return (String) getAttributeInternal(TIMEZONEREGION);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute TimezoneRegion.
	 * @param value value to set the TimezoneRegion
	 */
	public void setTimezoneRegion(String value)
	{
		setAttributeInternal(TIMEZONEREGION, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute ReferenceDBName.
	 * @return the ReferenceDBName
	 */
	public String getReferenceDBName()
	{
		return (String) getAttributeInternal(REFERENCEDBNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute ReferenceDBName.
	 * @param value value to set the ReferenceDBName
	 */
	public void setReferenceDBName(String value)
	{
		setAttributeInternal(REFERENCEDBNAME, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute CandidateId.
	 * @return the CandidateId
	 */
	public Raw getCandidateId()
	{
		return (Raw) getAttributeInternal(CANDIDATEID);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute CandidateId.
	 * @param value value to set the CandidateId
	 */
	public void setCandidateId(Raw value)
	{
		setAttributeInternal(CANDIDATEID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute ComparisonName.
	 * @return the ComparisonName
	 */
	public String getComparisonName()
	{
		return (String) getAttributeInternal(COMPARISONNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute ComparisonName.
	 * @param value value to set the ComparisonName
	 */
	public void setComparisonName(String value)
	{
		setAttributeInternal(COMPARISONNAME, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute ComparisonOwner.
	 * @return the ComparisonOwner
	 */
	public String getComparisonOwner()
	{
		return (String) getAttributeInternal(COMPARISONOWNER);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute ComparisonOwner.
	 * @param value value to set the ComparisonOwner
	 */
	public void setComparisonOwner(String value)
	{
		setAttributeInternal(COMPARISONOWNER, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute CandidateDBName.
	 * @return the CandidateDBName
	 */
	public String getCandidateDBName()
	{
		return (String) getAttributeInternal(CANDIDATEDBNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute CandidateDBName.
	 * @param value value to set the CandidateDBName
	 */
	public void setCandidateDBName(String value)
	{
		setAttributeInternal(CANDIDATEDBNAME, value);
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
	 * Sets <code>value</code> as attribute value for calculated attribute Description.
	 * @param value value to set the Description
	 */
	public void setDescription(String value)
	{
		setAttributeInternal(DESCRIPTION, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute JobExecutionId.
	 * @return the JobExecutionId
	 */
	public Raw getJobExecutionId()
	{
		return (Raw) getAttributeInternal(JOBEXECUTIONID);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute JobExecutionId.
	 * @param value value to set the JobExecutionId
	 */
	public void setJobExecutionId(Raw value)
	{
		setAttributeInternal(JOBEXECUTIONID, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute JobStatusEnglish.
	 * @return the JobStatusEnglish
	 */
	public String getJobStatusEnglish()
	{
		return (String) getAttributeInternal(JOBSTATUSENGLISH);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute JobStatusEnglish.
	 * @param value value to set the JobStatusEnglish
	 */
	public void setJobStatusEnglish(String value)
	{
		setAttributeInternal(JOBSTATUSENGLISH, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute ExecutionId.
	 * @return the ExecutionId
	 */
	public Raw getExecutionId()
	{
		return (Raw) getAttributeInternal(EXECUTIONID);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute ExecutionId.
	 * @param value value to set the ExecutionId
	 */
	public void setExecutionId(Raw value)
	{
		setAttributeInternal(EXECUTIONID, value);
	}

	/**
	 * Gets the JobExecutionId as a string.
	 * @return the JobExecutionId as string, or null if it is not set
	 */
	public String getJobExecutionIdString()
	{
		// The accessor is read twice; both reads hit the same stored attribute, so the value does
		// not change between them.
		if (this.getJobExecutionId() != null)
		{
			return this.getJobExecutionId().toString();
		}
		return null;
	}

	/**
	 * Sets the JobExecutionId from its string form.
	 * @param value string form of the JobExecutionId
	 */
	public void setJobExecutionIdString(String value)
	{
		try
		{
			// A string that cannot be parsed as a Raw is logged and rejected, and the previous
			// JobExecutionId is left unchanged.
			this.setJobExecutionId(new Raw(value));
		}
		catch (SQLException e)
		{
			s_log.error(e, e);
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Gets the localized comparison status, computed from the status bucket
	 * and the maximum message severity.
	 * @return the computed comparison status
	 */
	public String getComparisonStatus()
	{
		String status = null;

		Number statusBucket = this.getStatusBucket();

		// A bucket of -5 is reported as completed with errors only when the highest
		// item-definition severity is 3 or more; any other bucket value, or a lower or null
		// severity, falls through to the generic status lookup below.
		if (null != statusBucket && -5 == statusBucket.intValue())
		{
			Number maxMessageSeverity = this.getMaxMessageSeverity();
			// Reading the severity walks every item-definition row, so it is done only inside the
			// -5 branch rather than for every row.
			if (null != maxMessageSeverity && maxMessageSeverity.intValue() >= 3)
			{
				// This message takes its locale from the application module, while the generic
				// path below uses the execution context's locale, so the two paths can differ in
				// language.
				status = DataComparisonAMImpl.getMessage("COMPLETED_WITH_ERRORS",
						DataComparisonAMImpl.getLocale(null));
				return status;
			}
		}

		// Status.get maps the raw bucket number to a status, and that status supplies the
		// localized text.
		if (null != statusBucket)
		{
			Locale locale = EMExecutionContext.getExecutionContext().getLocale();
			Status tempStatus = Status.get(statusBucket.intValue());
			status = tempStatus.getString(locale);
			return status;
		}

		//If status bucket count is null in some scenerios.
		status = this.getJobStatusEnglish();

		return status;
	}

	/**
	 * Ignored; ComparisonStatus is computed.
	 * @param value ignored
	 */
	public void setComparisonStatus(String value)
	{
	}

	/**
	 * Gets the attribute value for the calculated attribute StatusCode.
	 * @return the StatusCode
	 */
	public Number getStatusCode()
	{
		return (Number) getAttributeInternal(STATUSCODE);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute StatusCode.
	 * @param value value to set the StatusCode
	 */
	public void setStatusCode(Number value)
	{
		setAttributeInternal(STATUSCODE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute StatusBucket.
	 * @return the StatusBucket
	 */
	public Number getStatusBucket()
	{
		return (Number) getAttributeInternal(STATUSBUCKET);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute StatusBucket.
	 * @param value value to set the StatusBucket
	 */
	public void setStatusBucket(Number value)
	{
		setAttributeInternal(STATUSBUCKET, value);
	}

	/**
	 * Gets the highest message severity over all item definitions.
	 * @return the computed maximum message severity
	 */
	public Number getMaxMessageSeverity()
	{
		Number result = null;
		RowIterator ri = this.getDataComparisonItemDefinition();
		DataComparisonItemDefinitionVORowImpl dcItemDefORowImpl = null;

		// The accessor is dereferenced without a null check, so this getter needs the
		// DataComparisonItemDefinition accessor to be resolvable on this row.
		while (ri.hasNext())
		{
			dcItemDefORowImpl = (DataComparisonItemDefinitionVORowImpl) ri.next();

			Number maxSeverity = dcItemDefORowImpl.getMaxMessageSeverity();
			// The first value read seeds the result even when it is null. A later non-null value
			// then never replaces it, because the comparison below runs only once the result is
			// non-null. For example, severities null, 2, 4 give null, while 2, null, 4 give 4.
			if (null == result)
			{
				result = maxSeverity;
			}
			else if (null != result && null != maxSeverity)
			{
				// Severities are compared as ints, so any fractional part is dropped before the
				// comparison.
				if (result.intValue() < maxSeverity.intValue())
				{
					result = maxSeverity;
				}
			}
		}

		return result;
	}

	/**
	 * Ignored; MaxMessageSeverity is computed.
	 * @param value ignored
	 */
	public void setMaxMessageSeverity(Number value)
	{
	}

	/**
	 * Gets the number of comparison items.
	 * @return the computed item count, or null if there is no item accessor
	 */
	public Integer getItems()
	{
		Integer result = null;
		RowIterator ri = this.getDataComparisonItem();

		// A missing accessor yields null rather than zero, so callers must tell "unknown" apart
		// from "no items".
		if (ri != null)
		{
			// getRowCount may run the accessor's query to count rows, and it returns the count of
			// the whole accessor rather than of a page.
			result = ri.getRowCount();
		}

		return result;
	}

	/**
	 * Ignored; Items is computed.
	 * @param value ignored
	 */
	public void setItems(Integer value)
	{
	}

	/**
	 * Tells whether the current EM user owns the comparison or is a super user.
	 * @return the computed flag
	 */
	public Boolean getIsOwnerOrSuperAdmin()
	{
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		if (null != sc)
		{
			// getEMUser is called on the result without a null check, and the owner name is
			// compared case-sensitively. The super-user test is evaluated only when the user is
			// not the owner.
			return (sc.getEMUser().equals(this.getComparisonOwner()) || sc.isSuperUser());
		}
		else
		{
			// Without a security context the row denies ownership and logs an error instead of
			// throwing, so page rendering continues.
			s_log.error("Could not get EMSecurityContext.");
			return false;
		}
	}

	/**
	 * Ignored; IsOwnerOrSuperAdmin is computed.
	 * @param value ignored
	 */
	public void setIsOwnerOrSuperAdmin(Boolean value)
	{
	}

	/**
	 * Gets the attribute value for the calculated attribute ReferenceDBUser.
	 * @return the ReferenceDBUser
	 */
	public String getReferenceDBUser()
	{
		return (String) getAttributeInternal(REFERENCEDBUSER);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute ReferenceDBUser.
	 * @param value value to set the ReferenceDBUser
	 */
	public void setReferenceDBUser(String value)
	{
		setAttributeInternal(REFERENCEDBUSER, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute CandidateDBUser.
	 * @return the CandidateDBUser
	 */
	public String getCandidateDBUser()
	{
		return (String) getAttributeInternal(CANDIDATEDBUSER);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute CandidateDBUser.
	 * @param value value to set the CandidateDBUser
	 */
	public void setCandidateDBUser(String value)
	{
		setAttributeInternal(CANDIDATEDBUSER, value);
	}

	/**
	 * Gets the comparison time formatted in the comparison's time zone.
	 * @return the computed display time, or null if time or time zone is missing
	 */
	public String getComparisonDisplayTime()
	{
		String displayTime = null;
		Date startTime = this.getComparisonTime();
		String tzRegion = this.getTimezoneRegion();

		// Both the time and the region are required; with either one missing the display time
		// stays null and nothing is formatted.
		if ((null != startTime) && (null != tzRegion))
		{
			// The stored time is passed as a repository UTC value and rendered in the comparison's
			// own time-zone region, not in the viewer's.
			displayTime = CMUIUtils.getFormattedReposUTCWithTZ(startTime.getValue(), tzRegion,
					DataComparisonAMImpl.getLocale(null));
		}
		return displayTime;
	}

	/**
	 * Ignored; ComparisonDisplayTime is computed.
	 * @param value ignored
	 */
	public void setComparisonDisplayTime(String value)
	{
	}

	/**
	 * Gets the attribute value for the calculated attribute ReferenceType.
	 * @return the ReferenceType
	 */
	public String getReferenceType()
	{
		return (String) getAttributeInternal(REFERENCETYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute ReferenceType.
	 * @param value value to set the ReferenceType
	 */
	public void setReferenceType(String value)
	{
		setAttributeInternal(REFERENCETYPE, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute CandidateType.
	 * @return the CandidateType
	 */
	public String getCandidateType()
	{
		return (String) getAttributeInternal(CANDIDATETYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for calculated attribute CandidateType.
	 * @param value value to set the CandidateType
	 */
	public void setCandidateType(String value)
	{
		setAttributeInternal(CANDIDATETYPE, value);
	}

	/**
	 * Gets the view accessor <code>RowIterator</code> DataComparisonItem.
	 * @return the DataComparisonItem
	 */
	public RowIterator getDataComparisonItem()
	{
		return (RowIterator) getAttributeInternal(DATACOMPARISONITEM);
	}

	/**
	 * Gets the view accessor <code>RowIterator</code> DataComparisonSchemaMap.
	 * @return the DataComparisonSchemaMap
	 */
	public RowIterator getDataComparisonSchemaMap()
	{
		return (RowIterator) getAttributeInternal(DATACOMPARISONSCHEMAMAP);
	}

	/**
	 * Gets the view accessor <code>RowIterator</code> DataComparisonItemDefinition.
	 * @return the DataComparisonItemDefinition
	 */
	public RowIterator getDataComparisonItemDefinition()
	{
		return (RowIterator) getAttributeInternal(DATACOMPARISONITEMDEFINITION);
	}

	/**
	 * Dispatches indexed attribute reads of this row's attributes to their typed getters.
	 */
	@Override
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
	{
		// Indexes inside the enum range go to the typed getters, so computed attributes such as
		// ComparisonStatus are evaluated here on every read. Any other index goes to the
		// framework.
		if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
		{
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * Dispatches indexed attribute writes of this row's attributes to their typed setters.
	 */
	@Override
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
	{
		// Writes to computed attributes reach their no-op setters and are dropped.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
		{
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
		}
		else
		{
			super.setAttrInvokeAccessor(index, value, attrDef);
		}
	}

	static final Category s_log = Category.getInstance(DataComparisonVORowImpl.class.getName());
}
