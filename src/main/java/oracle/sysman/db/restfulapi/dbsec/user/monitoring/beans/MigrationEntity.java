/*
 * Carries the outcome of a monitoring-schema migration for one target: its name and type, the
 * source and destination schemas, the account that ran it, and response links. Every field is set
 * only by the constructor, so instances are read-only apart from the link map, which is held by
 * reference.
 */
package oracle.sysman.db.restfulapi.dbsec.user.monitoring.beans;

import java.util.HashMap;

import oracle.sysman.db.restfulapi.dbsec.user.beans.Link;

/**
 * A migration of the monitoring schema objects of a database from one schema to another, and
 * the account that ran it.
 */
public class MigrationEntity
{
    /**
     * The empty defaults are always replaced by the constructor, so a null argument is stored as
     * null.
     */
    private String targetName = "";
    private String targetType = "";
    private String fromSchema = "";
    private String toSchema = "";
    private String migratedBy = "";
    private HashMap<String, Link> links;

    public MigrationEntity(String targetName, String targetType, String fromSchema, String toSchema,
                           String migratedBy, HashMap<String, Link> links)
    {
        this.targetName = targetName;
        this.targetType = targetType;
        this.fromSchema = fromSchema;
        this.toSchema = toSchema;
        this.migratedBy = migratedBy;
        this.links = links;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getFromSchema() {
        return fromSchema;
    }

    public String getToSchema() {
        return toSchema;
    }

    public String getMigratedBy() {
        return migratedBy;
    }

    public HashMap<String, Link> getLinks() {
        return links;
    }
}
