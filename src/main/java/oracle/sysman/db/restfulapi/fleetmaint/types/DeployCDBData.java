package oracle.sysman.db.restfulapi.fleetmaint.types;

/**
 * A target to move into a new container database: the attach data with the prefix that the new
 * container database's name takes.
 */
public class DeployCDBData extends AttachCDBData {

    private String destinationPrefix;

    public String getDestinationPrefix() {
        return destinationPrefix;
    }

    public void setDestinationPrefix(String destinationPrefix) {
        this.destinationPrefix = destinationPrefix;
    }
}
