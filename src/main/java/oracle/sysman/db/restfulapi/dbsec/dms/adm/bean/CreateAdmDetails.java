/*
 * Holds the JSON request body for creating an ADM and checks it before it is used. Jackson fills
 * the annotated fields from the request. validate() then applies its rules in a fixed order:
 * required values and their formats, text lengths, the application suite, the schema rule for
 * GENERIC suites that discover relations, the non-dictionary sampling options, and last the nested
 * job details. Each rule that fails here throws InvalidParameterException, so later rules are not
 * reached and only the first problem found is reported. The nested
 * NonDictionaryRelationsDiscoveryDetails carries the two sampling pattern lists that validate()
 * inspects.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

import oracle.sysman.db.restfulapi.dbsec.dms.common.JobDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class CreateAdmDetails
{
    private static final String NAME_JSON_PROPERTY = "name";
    @JsonProperty(value = NAME_JSON_PROPERTY)
    private String name;

    private static final String OWNER_JSON_PROPERTY = "owner";
    /**
     * READ_ONLY means Jackson writes owner into responses but ignores an owner value sent in a
     * request body, so it can only be set through setOwner.
     */
    @JsonProperty(value = OWNER_JSON_PROPERTY, access = JsonProperty.Access.READ_ONLY)
    private String owner;

    private static final String DESCRIPTION_JSON_PROPERTY = "description";
    @JsonProperty(value = DESCRIPTION_JSON_PROPERTY)
    private String description;

    public static final String SOURCE_DATABASE_TARGET_ID_JSON_PROPERTY = "sourceDatabaseTargetId";
    @JsonProperty(value = SOURCE_DATABASE_TARGET_ID_JSON_PROPERTY)
    private String sourceDatabaseTargetId;

    private static final String APPLICATION_SUITE_JSON_PROPERTY = "applicationSuite";
    @JsonProperty(value = APPLICATION_SUITE_JSON_PROPERTY)
    private AdmSummary.ApplicationSuite applicationSuite;

    private static final String SCHEMAS_JSON_PROPERTY = "schemas";
    @JsonProperty(value = SCHEMAS_JSON_PROPERTY)
    private String[] schemas;

    private static final String IS_DICTIONARY_RELATIONS_DISCOVERY_ENABLED_JSON_PROPERTY = "isDictionaryRelationsDiscoveryEnabled";
    /**
     * A primitive boolean, so a request that omits the property leaves it false rather than null.
     */
    @JsonProperty(value = IS_DICTIONARY_RELATIONS_DISCOVERY_ENABLED_JSON_PROPERTY)
    private boolean dictionaryRelationsDiscoveryEnabled;

    private static final String NON_DICTIONARY_RELATIONS_DISCOVERY_DETAILS = "nonDictionaryRelationsDiscoveryDetails";
    @JsonProperty(value = NON_DICTIONARY_RELATIONS_DISCOVERY_DETAILS)
    private NonDictionaryRelationsDiscoveryDetails nonDictionaryRelationsDiscoveryDetails;

    @JsonProperty(value = "jobDetails")
    private JobDetails jobDetails;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getSourceDatabaseTargetId()
    {
        return sourceDatabaseTargetId;
    }

    public void setSourceDatabaseTargetId(String sourceDatabaseTargetId)
    {
        this.sourceDatabaseTargetId = sourceDatabaseTargetId;
    }

    public AdmSummary.ApplicationSuite getApplicationSuite()
    {
        return applicationSuite;
    }

    public void setApplicationSuite(AdmSummary.ApplicationSuite applicationSuite)
    {
        this.applicationSuite = applicationSuite;
    }

    public String[] getSchemas()
    {
        return schemas;
    }

    public void setSchemas(String[] schemas)
    {
        this.schemas = schemas;
    }

    public boolean isDictionaryRelationsDiscoveryEnabled()
    {
        return dictionaryRelationsDiscoveryEnabled;
    }

    public void setDictionaryRelationsDiscoveryEnabled(boolean dictionaryRelationsDiscoveryEnabled)
    {
        this.dictionaryRelationsDiscoveryEnabled = dictionaryRelationsDiscoveryEnabled;
    }

    public NonDictionaryRelationsDiscoveryDetails getNonDictionaryRelationsDiscoveryDetails()
    {
        return nonDictionaryRelationsDiscoveryDetails;
    }

    public void setNonDictionaryRelationsDiscoveryDetails(NonDictionaryRelationsDiscoveryDetails nonDictionaryRelationsDiscovery)
    {
        this.nonDictionaryRelationsDiscoveryDetails = nonDictionaryRelationsDiscovery;
    }

    public JobDetails getJobDetails()
    {
        return jobDetails;
    }

    public void setJobDetails(JobDetails jobDetails)
    {
        this.jobDetails = jobDetails;
    }

    /**
     * Throws on the first broken rule and returns normally when the request is acceptable; it
     * changes no field.
     */
    public void validate()
    {
        // The source target id is passed with SpecificType.HEX, so it gets a format check that
        // name and jobDetails do not.
        DMSUtils.validateParameters(
                new Parameter(NAME_JSON_PROPERTY, this.getName()),
                new Parameter(SOURCE_DATABASE_TARGET_ID_JSON_PROPERTY, this.getSourceDatabaseTargetId(), SpecificType.HEX),
                new Parameter("jobDetails", this.getJobDetails())
        );

        // Name has a limit of 64, tighter than ObjectSummary.NAME_MAX_LENGTH. Description is
        // optional, so its limit of ObjectSummary.DESCRIPTION_MAX_LENGTH (4000) is applied only
        // when one is given.
        DMSUtils.validateStringParameterLength(NAME_JSON_PROPERTY, this.getName(), 64);
        if (this.getDescription() != null)
        {
            DMSUtils.validateStringParameterLength(DESCRIPTION_JSON_PROPERTY, this.getDescription(), ObjectSummary.DESCRIPTION_MAX_LENGTH);
        }

        // A null suite is rejected, and the message also receives the list of every
        // ApplicationSuite value built by Arrays.toString.
        if (this.getApplicationSuite() == null)
        {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_APPLICATION_SUITE", this.getApplicationSuite(), Arrays.toString(AdmSummary.ApplicationSuite.values())));
        }

        // Schemas are demanded only for a GENERIC suite that asks for some relation discovery. For
        // example, GENERIC with dictionary discovery off and no non-dictionary details skips this
        // check, while GENERIC with dictionary discovery on requires schemas.
        if (this.getApplicationSuite() == AdmSummary.ApplicationSuite.GENERIC && (this.isDictionaryRelationsDiscoveryEnabled() || this.getNonDictionaryRelationsDiscoveryDetails() != null))
        {
            DMSUtils.validateParameters(
                    new Parameter(SCHEMAS_JSON_PROPERTY, this.getSchemas())
            );
        }

        // When non-dictionary discovery is requested, at least one sampling option must be given.
        if (this.getNonDictionaryRelationsDiscoveryDetails() != null)
        {
            boolean isSamplingOptionSpecified = false;
            SampleColumnNameDetails.ColumnNamePattern[] columnNamePatterns = this.getNonDictionaryRelationsDiscoveryDetails().getColumnNamePatterns();
            // Any non-null name pattern array counts as a chosen option, even an empty one, unlike
            // the data patterns below.
            if (columnNamePatterns != null)
            {
                isSamplingOptionSpecified = true;
            }

            String[] columnDataPatterns = nonDictionaryRelationsDiscoveryDetails.getColumnDataPatterns();
            if (columnDataPatterns != null)
            {
                // An empty data pattern list is rejected outright, even when name patterns are
                // also given. For example, columnNamePatterns null with columnDataPatterns []
                // gives NO_DATA_PATTERN_SPECIFIED rather than the no-option error.
                if (columnDataPatterns.length == 0)
                    throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("NO_DATA_PATTERN_SPECIFIED"));

                isSamplingOptionSpecified = true;
            }

            // Reached only when both arrays are null; the message names both JSON properties as
            // the alternatives.
            if (!isSamplingOptionSpecified)
            {
                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("NO_SAMPLING_OPTION_SELECTED", "columnNamePatterns", "columnDataPatterns"));
            }
        }

        // Runs last, so job detail errors surface only once every other rule has passed.
        // jobDetails is not null-checked here; it is one of the values handed to
        // validateParameters at the top.
        this.getJobDetails().validate();
    }

    /**
     * Request sub-object for discovery without dictionary relations. It has no Jackson
     * annotations, so its JSON names come from the getters and setters, which match the two
     * constants.
     */
    public static class NonDictionaryRelationsDiscoveryDetails
    {
        static final String COLUMN_NAME_PATTERNS_JSON_PROPERTY = "columnNamePatterns";
        private SampleColumnNameDetails.ColumnNamePattern[] columnNamePatterns;

        static final String COLUMN_DATA_PATTERNS_JSON_PROPERTY = "columnDataPatterns";
        private String[] columnDataPatterns;

        public SampleColumnNameDetails.ColumnNamePattern[] getColumnNamePatterns()
        {
            return columnNamePatterns;
        }

        public void setColumnNamePatterns(SampleColumnNameDetails.ColumnNamePattern[] columnNamePatterns)
        {
            this.columnNamePatterns = columnNamePatterns;
        }

        public String[] getColumnDataPatterns()
        {
            return columnDataPatterns;
        }

        public void setColumnDataPatterns(String[] columnDataPatterns)
        {
            this.columnDataPatterns = columnDataPatterns;
        }
    }
}
