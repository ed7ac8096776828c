/*
 * Carries a request to start a sensitive-column discovery job: the application short names, the
 * sensitive types with optional sample sizes, an empty-table flag and nested job details. Jackson
 * fills the fields, and then validate() must run before any other code uses them. validate()
 * throws InvalidParameterException with a localized message at the first bad value. Sensitive
 * types are deduplicated by id alone.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;
import java.util.Set;

import oracle.sysman.db.restfulapi.dbsec.dms.common.JobDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class CreateSensitiveColumnDiscoveryJobDetails
{

	private static final String APPLICATIONS_JSON_PROPERTY = "applications";

	private static final String SENSITIVE_TYPES_JSON_PROPERTY = "sensitiveTypes";

	/**
	 * JSON key for the flag whose getter is areEmptyTablesScanned(); that name is not a bean
	 * getter, so the field annotation does the binding.
	 */
	private static final String ARE_EMPTY_TABLES_SCANNED = "areEmptyTablesScanned";

	@JsonProperty(APPLICATIONS_JSON_PROPERTY)
	private Set<String> applications;

	@JsonProperty(SENSITIVE_TYPES_JSON_PROPERTY)
	private Set<SensitiveTypeDetails> sensitiveTypes;

	/**
	 * A primitive, so an absent key leaves it false.
	 */
	@JsonProperty(ARE_EMPTY_TABLES_SCANNED)
	private boolean emptyTablesScanned;

	@JsonProperty("jobDetails")
	private JobDetails jobDetails;

	/**
	 * Checks run in a fixed order: required values first, then each application name, then each
	 * sensitive type, then the nested job details. As a result, an error in the sets is reported
	 * before a job-details error.
	 */
	public void validate()
	{
		// Parameter validation.
		DMSUtils.validateParameters(new Parameter(APPLICATIONS_JSON_PROPERTY, applications),
				new Parameter(SENSITIVE_TYPES_JSON_PROPERTY, sensitiveTypes), new Parameter("jobDetails", jobDetails));

		// The loops dereference both sets, so they depend on the call above rejecting missing
		// sets. For example, "  " trims to empty and is rejected.
		for (String applicationShortName : this.applications)
		{
			if (applicationShortName == null || applicationShortName.trim().isEmpty())
			{
				throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("SDD_INVALID_APPLICATION_SHORT_NAME"));
			}
		}
		for (SensitiveTypeDetails sensitiveTypeDetails : this.sensitiveTypes)
		{
			if (sensitiveTypeDetails == null)
			{
				throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("SDD_SENSITIVE_TYPE_NULL"));
			}
			String sensitiveTypeId = sensitiveTypeDetails.getId();
			// The "0" check compares text, so "0" and " 0 " are rejected but "00" passes.
			if (sensitiveTypeId == null || sensitiveTypeId.trim().isEmpty() || sensitiveTypeId.trim().equals("0"))
			{
				throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("SDD_INVALID_SENSITIVE_TYPE_ID"));
			}
			Integer dataSampleSize = sensitiveTypeDetails.getDataSampleSize();
			// A missing sample size is allowed; 0 or -5 is rejected, and 1 passes.
			if (dataSampleSize != null && dataSampleSize <= 0)
			{
				throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("SDD_INVALID_DATA_SAMPLE_SIZE"));
			}
		}

		// Runs last, and only after every entry of both sets has passed.
		jobDetails.validate();
	}

	public Set<String> getApplications()
	{
		return this.applications;
	}

	public void setApplications(Set<String> applications)
	{
		this.applications = applications;
	}

	public Set<SensitiveTypeDetails> getSensitiveTypes()
	{
		return this.sensitiveTypes;
	}

	public void setSensitiveTypes(Set<SensitiveTypeDetails> sensitiveTypes)
	{
		this.sensitiveTypes = sensitiveTypes;
	}

	public boolean areEmptyTablesScanned()
	{
		return this.emptyTablesScanned;
	}

	public void setEmptyTablesScanned(boolean emptyTablesScanned)
	{
		this.emptyTablesScanned = emptyTablesScanned;
	}

	public JobDetails getJobDetails()
	{
		return this.jobDetails;
	}

	public void setJobDetails(JobDetails jobDetails)
	{
		this.jobDetails = jobDetails;
	}

	/**
	 * Equality and hashCode use id alone. When a request repeats an id with a different
	 * dataSampleSize, the Set keeps only one of those entries.
	 */
	public static class SensitiveTypeDetails
	{
		private String id;

		private Integer dataSampleSize;

		public String getId()
		{
			return this.id;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public Integer getDataSampleSize()
		{
			return this.dataSampleSize;
		}

		public void setDataSampleSize(Integer dataSampleSize)
		{
			this.dataSampleSize = dataSampleSize;
		}

		@Override
		public boolean equals(Object o)
		{
			if (this == o)
			{
				return true;
			}
			if (o == null || getClass() != o.getClass())
			{
				return false;
			}
			SensitiveTypeDetails that = (SensitiveTypeDetails)o;
			// Exact string comparison, so "5" and " 5" count as different ids.
			return Objects.equals(id, that.id);
		}

		@Override
		public int hashCode()
		{
			return Objects.hash(id);
		}
	}

}
