/*
 * Jackson-ordered holder for one string of database target GUIDs.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

@JsonPropertyOrder ("dbTargetGuids")
public class DBTarget
{
    // A single String; nothing in this class parses or splits it.
    private String dbTargetGuids;

    public void setDbTargetGuids(String dbTargetGuids)
    {
        this.dbTargetGuids = dbTargetGuids;
    }

    public String getDbTargetGuids()
    {
        return dbTargetGuids;
    }
}
