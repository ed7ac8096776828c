/*
 * TargetData subclass that adds a destination CDB string; DeployCdbTargetData builds on it.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

public  class AttachCdbTargetData extends TargetData
{ 
    private String destinationCdb;

    public void setDestinationCdb(String destinationCdb)
    {
        this.destinationCdb = destinationCdb;
    }

    public String getDestinationCdb() {
        return destinationCdb;
    }
}
