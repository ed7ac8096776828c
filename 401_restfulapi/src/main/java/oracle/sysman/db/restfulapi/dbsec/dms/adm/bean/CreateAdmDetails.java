/*
 * Holds the JSON request body for creating a discovery model, and checks it in validate() before
 * it is used. validate() checks the required name and hex source target id, the length limits, the
 * application suite, the GENERIC schema and discovery rules, the sampling options and the job
 * details, in that order. It also changes state: an empty schemas array becomes null, and the
 * final jobDetails check reads that value. Any failed rule throws InvalidParameterException with a
 * resource-bundle message.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonProperty.Access;

import java.util.Arrays;

import lombok.Data;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.AdmSummary.ApplicationSuite;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.SampleColumnNameDetails.ColumnNamePattern;
import oracle.sysman.db.restfulapi.dbsec.dms.common.JobDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

import org.apache.commons.lang.StringUtils;

@Data
public class CreateAdmDetails {

	/**
	 * Upper bound on each schema name's length; validate() rejects a longer or blank entry.
	 */
	private final static int SCHEMA_NAME_MAX_LENGTH = 128;
	public final static String SCHEMAS_JSON_PROPERTY =  "schemas";
	private final static String IS_DICTIONARY_RELATIONS_DISCOVERY_ENABLED_JSON_PROPERTY =  "isDictionaryRelationsDiscoveryEnabled";
	private final static String NON_DICTIONARY_RELATIONS_DISCOVERY_DETAILS =  "nonDictionaryRelationsDiscoveryDetails";

	@JsonProperty("name")
	private String name;

	/**
	 * READ_ONLY means Jackson ignores an incoming "owner" value, so the field is only written out.
	 */
	@JsonProperty(value = "owner", access = Access.READ_ONLY)
	private String owner;

	@JsonProperty("description")
	private String description;

	@JsonProperty("sourceDatabaseTargetId")
	private String sourceDatabaseTargetId;

	@JsonProperty("applicationSuite")
	private ApplicationSuite applicationSuite;

	@JsonProperty(SCHEMAS_JSON_PROPERTY)
	private String[] schemas;

	@JsonProperty(IS_DICTIONARY_RELATIONS_DISCOVERY_ENABLED_JSON_PROPERTY)
	private boolean isDictionaryRelationsDiscoveryEnabled;

	@JsonProperty(NON_DICTIONARY_RELATIONS_DISCOVERY_DETAILS)
	private NonDictionaryRelationsDiscoveryDetails nonDictionaryRelationsDiscoveryDetails;

	@JsonProperty("jobDetails")
	private JobDetails jobDetails;

	public void validate() {
		// Required fields:
		DMSUtils.validateParameters(new Parameter("name", getName()),
				new Parameter("sourceDatabaseTargetId", getSourceDatabaseTargetId(), SpecificType.HEX));

		// The name may be at most 64 characters, while a description is optional and, when given,
		// may be at most 4000.
		DMSUtils.validateStringParameterLength("name", getName(), 64);
		if (getDescription() != null) {
			DMSUtils.validateStringParameterLength("description", getDescription(),
					4000);
		}

		// The rejection message carries the null value together with the list of every allowed
		// ApplicationSuite value.
		if (getApplicationSuite() == null) {
			throw new InvalidParameterException(
					DMSUtils.getStringFromDmsResourceBundle("INVALID_APPLICATION_SUITE", getApplicationSuite(),
							Arrays.toString(ApplicationSuite.values())));
		}

		// If GENERIC selected, schemas are required when relations discovery is requested.
		if (getApplicationSuite() == ApplicationSuite.GENERIC) {
			String[] schemas = getSchemas();
			// A null array and an empty one are told apart: null yields MISSING_PARAMETERS and []
			// yields INVALID_PARAMETERS, but only when either kind of relations discovery is
			// requested.
			if (schemas == null || schemas.length == 0) {
				if (isDictionaryRelationsDiscoveryEnabled() || getNonDictionaryRelationsDiscoveryDetails() != null) {
					throw new InvalidParameterException(
							DMSUtils.getStringFromDmsResourceBundle(
									(schemas == null) ? "MISSING_PARAMETERS" : "INVALID_PARAMETERS", SCHEMAS_JSON_PROPERTY));
				}
				
				schemas = null;
				// Normalising [] to null matters for the last check: a GENERIC request with no
				// schemas then skips the jobDetails requirement.
				setSchemas(null);
			} else {
                // Each entry is checked in order, and the first bad one fails with its value and
                // index. For example, ["HR", "  "] fails at index 1, as does any 129-character
                // name.
                for (int i = 0, n = schemas.length; i < n; ++i) {
                    String schema = schemas[i];
                    if (StringUtils.isBlank(schema) || schema.length() > SCHEMA_NAME_MAX_LENGTH) {
                        throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("ARRAY_ITEM_INVALID",
                                schema, i, SCHEMAS_JSON_PROPERTY));
                    }                	
                }
			}
		}
		
		// At least one sampling option must be present. An empty columnNamePatterns array still
		// counts, but an empty columnDataPatterns array is rejected. So {columnNamePatterns: []}
		// passes, {columnDataPatterns: []} throws NO_DATA_PATTERN_SPECIFIED, and {} throws
		// NO_SAMPLING_OPTION_SELECTED.
		if (getNonDictionaryRelationsDiscoveryDetails() != null) {
			boolean isSamplingOptionSpecified = false;
			ColumnNamePattern[] columnNamePatterns = getNonDictionaryRelationsDiscoveryDetails().getColumnNamePatterns();
			if (columnNamePatterns != null) {
				isSamplingOptionSpecified = true;
			}
			
			String[] columnDataPatterns = nonDictionaryRelationsDiscoveryDetails.getColumnDataPatterns();
			if (columnDataPatterns != null) {
				if (columnDataPatterns.length == 0) {
					throw new InvalidParameterException(
							DMSUtils.getStringFromDmsResourceBundle("NO_DATA_PATTERN_SPECIFIED"));
				}
				isSamplingOptionSpecified = true;
			}
			
			if (!isSamplingOptionSpecified) {
				throw new InvalidParameterException(
						DMSUtils.getStringFromDmsResourceBundle("NO_SAMPLING_OPTION_SELECTED", "columnNamePatterns",
								"columnDataPatterns"));
			}
		}

		// jobDetails is passed as a required parameter and then validated for every non-GENERIC
		// suite, and for GENERIC only when schemas survived as non-null.
		if (getApplicationSuite() != ApplicationSuite.GENERIC || getSchemas() != null) {
			DMSUtils.validateParameters(new Parameter("jobDetails", getJobDetails()));
			getJobDetails().validate();
		}
	}

	/**
	 * Its JSON keys come from the field names through the Lombok accessors, and the constants
	 * repeat those same names.
	 */
	@Data
	public static class NonDictionaryRelationsDiscoveryDetails {
		final static String COLUMN_NAME_PATTERNS_JSON_PROPERTY = "columnNamePatterns";
		final static String COLUMN_DATA_PATTERNS_JSON_PROPERTY = "columnDataPatterns";

		private ColumnNamePattern[] columnNamePatterns;
	
		private String[] columnDataPatterns;
	}

}
