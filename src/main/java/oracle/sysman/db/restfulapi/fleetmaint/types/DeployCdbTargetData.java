/*
 * Extends AttachCdbTargetData with a destination prefix, so it carries the TargetData fields,
 * destinationCdb and the prefix.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

public  class DeployCdbTargetData extends AttachCdbTargetData
{ 
    private String destinationPrefix;

    public void setDestinationPrefix(String destinationPrefix)
    {
        this.destinationPrefix = destinationPrefix;
    }

    public String getDestinationPrefix() {
        return destinationPrefix;
    }
}
