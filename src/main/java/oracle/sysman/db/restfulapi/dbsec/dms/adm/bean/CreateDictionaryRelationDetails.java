/*
 * Holds the JSON request body that defines a relation between a parent object and a dependent
 * object, along with the column pairs linking them, and checks it in validate(). Validation first
 * checks the five top-level values and caps each of the four names at 512. It then walks
 * columnMappings in order. Each mapping must be non-null, its two column names must pass the
 * nested check, and its parent column and dependent column must not already be used by an earlier
 * mapping. Errors found inside the loop are prefixed with the mapping's 1-based position so the
 * caller can locate the bad entry.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashSet;
import java.util.Set;

import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.DmsException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.MissingParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class CreateDictionaryRelationDetails
{
    private static final String PARENT_APPLICATION_SHORT_NAME_JSON_PROPERTY = "parentApplicationShortName";
    @JsonProperty(PARENT_APPLICATION_SHORT_NAME_JSON_PROPERTY)
    private String parentApplicationShortName;

    private static final String PARENT_OBJECT_NAME_JSON_PROPERTY = "parentObjectName";
    @JsonProperty(PARENT_OBJECT_NAME_JSON_PROPERTY)
    private String parentObjectName;

    private static final String DEPENDENT_APPLICATION_SHORT_NAME_JSON_PROPERTY = "dependentApplicationShortName";
    @JsonProperty(DEPENDENT_APPLICATION_SHORT_NAME_JSON_PROPERTY)
    private String dependentApplicationShortName;

    private static final String DEPENDENT_OBJECT_NAME_JSON_PROPERTY = "dependentObjectName";
    @JsonProperty(DEPENDENT_OBJECT_NAME_JSON_PROPERTY)
    private String dependentObjectName;

    private static final String COLUMN_MAPPINGS_JSON_PROPERTY = "columnMappings";
    /**
     * Each entry pairs one parent column with one dependent column; the order of the entries
     * decides which position an error reports.
     */
    @JsonProperty(COLUMN_MAPPINGS_JSON_PROPERTY)
    private ColumnMapping[] columnMappings;

    public void validate()
    {
        DMSUtils.validateParameters(
                new Parameter(PARENT_APPLICATION_SHORT_NAME_JSON_PROPERTY, this.getParentApplicationShortName()),
                new Parameter(PARENT_OBJECT_NAME_JSON_PROPERTY, this.getParentObjectName()),
                new Parameter(DEPENDENT_APPLICATION_SHORT_NAME_JSON_PROPERTY, this.getDependentApplicationShortName()),
                new Parameter(DEPENDENT_OBJECT_NAME_JSON_PROPERTY, this.getDependentObjectName()),
                new Parameter(COLUMN_MAPPINGS_JSON_PROPERTY, this.getColumnMappings())
        );

        DMSUtils.validateStringParameterLength(PARENT_APPLICATION_SHORT_NAME_JSON_PROPERTY, this.getParentApplicationShortName(), 512);
        DMSUtils.validateStringParameterLength(PARENT_OBJECT_NAME_JSON_PROPERTY, this.getParentObjectName(), 512);
        DMSUtils.validateStringParameterLength(DEPENDENT_APPLICATION_SHORT_NAME_JSON_PROPERTY, this.getDependentApplicationShortName(), 512);
        DMSUtils.validateStringParameterLength(DEPENDENT_OBJECT_NAME_JSON_PROPERTY, this.getDependentObjectName(), 512);

        // Parent and dependent columns are tracked in separate sets, so a column may appear once
        // on each side. For example, mappings {A,B} and {B,A} pass, but {A,B} and {A,C} fail on
        // parent A.
        Set<String> parentColumns = new HashSet<>();
        Set<String> dependentColumns = new HashSet<>();
        // columnMappings is dereferenced without a null check; it is one of the values passed to
        // validateParameters above. An empty array that gets past that call runs no iterations.
        for (int i = 0, n = columnMappings.length; i < n; ++i)
        {
            ColumnMapping mapping = columnMappings[i];
            // A null element, such as a JSON null in the array, would make the field reads below
            // fail, so it is reported as its own error first.
            if (mapping == null)
            {
                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("COLUMN_MAPPING_ERROR_PREFIX", i + 1) + ". " +
                                                    DMSUtils.getStringFromDmsResourceBundle("INVALID_COLUMN_MAPPING_NULL"));
            }

            try
            {
                // Runs before the duplicate tests, so a mapping that fails here never adds its
                // names to the sets.
                DMSUtils.validateNestedParameters(COLUMN_MAPPINGS_JSON_PROPERTY,
                                                  new Parameter(ColumnMapping.PARENT_COLUMN_NAME, mapping.parentColumnName),
                                                  new Parameter(ColumnMapping.DEPENDENT_COLUMN_NAME, mapping.dependentColumnName));
            }
            catch (final DmsException dmsException)
            {
                // The nested exception is rebuilt with the same type and the position prefix
                // added; a problem in the third mapping, for instance, gets the prefix formatted
                // with 3. Any other DmsException subtype is rethrown unchanged, without the
                // prefix.
                if (dmsException instanceof MissingParameterException)
                    throw new MissingParameterException(DMSUtils.getStringFromDmsResourceBundle("COLUMN_MAPPING_ERROR_PREFIX", i + 1) + ". "  + dmsException.getMessage());
                else if (dmsException instanceof InvalidParameterException)
                    throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("COLUMN_MAPPING_ERROR_PREFIX", i + 1) + ". " + dmsException.getMessage());
                else
                    throw dmsException;
            }

            // Set.add returns false when the name is already present, which marks a duplicate. The
            // match is exact and case-sensitive, so A and a count as different columns.
            if (!parentColumns.add(mapping.parentColumnName))
            {
                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("COLUMN_MAPPING_ERROR_PREFIX", i + 1) + ". " +
                                                    DMSUtils.getStringFromDmsResourceBundle("DUPLICATE_COLUMN_MAPPING", mapping.parentColumnName, ColumnMapping.PARENT_COLUMN_NAME));
            }
            // Runs only after the parent name was accepted, so a mapping that repeats both names
            // is reported for its parent column.
            if (!dependentColumns.add(mapping.dependentColumnName))
            {
                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("COLUMN_MAPPING_ERROR_PREFIX", i + 1) + ". " +
                                                    DMSUtils.getStringFromDmsResourceBundle("DUPLICATE_COLUMN_MAPPING", mapping.dependentColumnName, ColumnMapping.DEPENDENT_COLUMN_NAME));
            }
        }
    }

    public String getParentApplicationShortName()
    {
        return parentApplicationShortName;
    }

    public void setParentApplicationShortName(String parentApplicationShortName)
    {
        this.parentApplicationShortName = parentApplicationShortName;
    }

    public String getParentObjectName()
    {
        return parentObjectName;
    }

    public void setParentObjectName(String parentObjectName)
    {
        this.parentObjectName = parentObjectName;
    }

    public String getDependentApplicationShortName()
    {
        return dependentApplicationShortName;
    }

    public void setDependentApplicationShortName(String dependentApplicationShortName)
    {
        this.dependentApplicationShortName = dependentApplicationShortName;
    }

    public String getDependentObjectName()
    {
        return dependentObjectName;
    }

    public void setDependentObjectName(String dependentObjectName)
    {
        this.dependentObjectName = dependentObjectName;
    }

    public ColumnMapping[] getColumnMappings()
    {
        return columnMappings;
    }

    public void setColumnMappings(ColumnMapping[] columnMappings)
    {
        this.columnMappings = columnMappings;
    }

    /**
     * Nested pair with no Jackson annotations; its JSON names follow the getters and setters,
     * matching the two private constants that the outer validate() uses in messages.
     */
    public static class ColumnMapping
    {
        private final static String PARENT_COLUMN_NAME = "parentColumnName";
        private String parentColumnName;

        private final static String DEPENDENT_COLUMN_NAME = "dependentColumnName";
        private String dependentColumnName;

        public String getParentColumnName()
        {
            return parentColumnName;
        }

        public void setParentColumnName(String parentColumnName)
        {
            this.parentColumnName = parentColumnName;
        }

        public String getDependentColumnName()
        {
            return dependentColumnName;
        }

        public void setDependentColumnName(String dependentColumnName)
        {
            this.dependentColumnName = dependentColumnName;
        }
    }
}
