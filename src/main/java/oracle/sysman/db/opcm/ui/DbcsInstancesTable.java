/*
 * Holds one row of the instances list: service name, version, edition, creation time, status,
 * image path, matched monitored-target details, and discovery state set by the page. It extends
 * CollectionModel in form only, because every row-model method returns null, false or 0 or does
 * nothing, so an instance works as a plain value holder. getCreationDate reformats the stored
 * timestamp into the user's display time zone each time it is read.
 */
package oracle.sysman.db.opcm.ui;

import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.CollectionModel;

public class DbcsInstancesTable extends CollectionModel
{
    private  String name;
    private  String image;
    private  String version;
    private  String edition;
    private  String creationDate;
    private  String target;
    private  String status;
    private  String targetDisplayName;
    private  String targetType;
    /**
     * A primitive, so it stays 0 when no target was matched.
     */
    private  int targetStatus;
    private String discoveryStatus;
    /**
     * Starts false; the page sets it to true while a discovery is running or scheduled.
     */
    private Boolean isRunningState = false;
    
    public void setIsRunningState( Boolean isRunningState)
    {
        this.isRunningState = isRunningState;
    }
    
    public Boolean getIsRunningState( )
    {
        return isRunningState;
    }
    
    public void setDiscoveryStatus( String discoveryStatus)
    {
        this.discoveryStatus = discoveryStatus;
    }
    
    public String getDiscoveryStatus()
    {
        return discoveryStatus;
    }
    
    private static Logger s_log = Logger.getLogger( DbcsInstancesTable.class);

    
    public void setTargetStatus( int targetStatus )
    {
       this.targetStatus = targetStatus;
    }
    
    public int getTargetStatus()
    {
        return targetStatus;
    }
    
    public void setTargetDisplayName(String targetDisplayName)
    {
       this.targetDisplayName = targetDisplayName;
    }
    
  
    
    public void setTargetType( String targetType)
    {
       this.targetType = targetType;
    }
    
    public String getTargetType()
    {
        return targetType;
    }
    
    /**
     * The argument is not stored. Every field starts null, except isRunningState, which starts
     * false, and targetStatus, which starts 0.
     */
    public DbcsInstancesTable( String sm)
    {
        targetDisplayName = null;
    }
    /**
     * Row-model stubs: a table bound to this object sees no rows and no data.
     */
    public Object getRowKey() {
        return null;
    }

    public void setRowKey(Object object) {
    }

    public boolean isRowAvailable() {
        return false;
    }

    public int getRowCount() {
        return 0;
    }

    public Object getRowData() {
        return null;
    }

    public int getRowIndex() {
        return 0;
    }

    public void setRowIndex(int i) 
    {
    }

    public Object getWrappedData() {
       return null; 
    }

    public void setWrappedData(Object object) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getEdition() {
        return edition;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }
    
    /**
     * Converts the stored creation time from the form "EEE MMM dd HH:mm:ss z yyyy" to "MMM dd,
     * yyyy hh:mm:ss a z" in the display time zone. Null or empty returns "". If parsing fails, the
     * stored text comes back unchanged.
     */
    public String getCreationDate() {
        
        if (creationDate != null && !creationDate.isEmpty()) {	
            String OLD_FORMAT = "EEE MMM dd HH:mm:ss z yyyy";
            String NEW_FORMAT = "MMM dd, yyyy hh:mm:ss a z";
            String displayDate = creationDate;
        
            try{
                String oldDateString = creationDate;
                // Parsing uses the JVM's default time zone and locale to read names such as the
                // day, month and zone.
                SimpleDateFormat sdf = new SimpleDateFormat( OLD_FORMAT );
                Date d = sdf.parse( oldDateString ); 
                sdf.applyPattern( NEW_FORMAT );
                // Set after parsing, so it changes only the output: the same instant is shown in
                // the display zone.
                sdf.setTimeZone(EMExecutionContext.getExecutionContext().getDisplayTZ());
                String newDateString = sdf.format( d );
                // The converted value is returned; the stored field keeps the original text.
                displayDate = newDateString;
            }
            catch(Exception e)
            {
                s_log.severe( e.getMessage());
                return creationDate;
            }
            return displayDate;
        } else { return ""; }
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
    public String getTargetDisplayName()
    {
          return targetDisplayName;
    }
}
