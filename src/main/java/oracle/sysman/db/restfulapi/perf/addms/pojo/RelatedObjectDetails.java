package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The object an ADDM recommendation is about: a SQL statement, a schema object or a database
 * parameter. Its JSON names the kind in "type" (the subclasses' type names).
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
    @JsonSubTypes.Type(value = SqlTypeDetails.class, name = RelatedObjectDetails.SQL_RELATED_OBJECT),
    @JsonSubTypes.Type(value = SchemaObjectTypeDetails.class, name = RelatedObjectDetails.SCHEMA_OBJECT_RELATED_OBJECT),
    @JsonSubTypes.Type(value = DatabaseParameterTypeDetails.class, name = RelatedObjectDetails.DATABASE_PARAMETER_RELATED_OBJECT)
})
public abstract class RelatedObjectDetails {
    public static final String SQL_RELATED_OBJECT = "SQL";
    public static final String SCHEMA_OBJECT_RELATED_OBJECT = "SCHEMA_OBJECT";
    public static final String DATABASE_PARAMETER_RELATED_OBJECT = "DATABASE_PARAMETER";
}
