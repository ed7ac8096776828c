/*
 * Holds one template collection's header fields and, on demand, the template entities it includes,
 * grouped by template type id. The full constructor also precomputes display strings for the
 * created and last-updated timestamps. It converts each one from UTC to the default time zone and
 * formats it for the client locale. loadIncludedEntitiesFromDB must run before getIncludedEntities
 * returns anything but null. An id of -1 yields an empty list for every registered template type
 * instead of a database read.
 */
package oracle.sysman.core.tc.uimodel;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.tc.uimodel.sync.TCIntgManager;
import oracle.sysman.core.tc.uimodel.sync.TCUtil;
import oracle.sysman.core.tc.uimodel.sync.TemplateEntity;
import oracle.sysman.core.tc.uimodel.sync.TemplateType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class TemplateCollection {

    /**
     * The default of -1 makes loadIncludedEntitiesFromDB build empty lists rather than read stored
     * entities.
     */
    private int tcId = -1;
    private String tcName = "";
    private String tcOwner = null;
    private String description = "";
    private Date createdDate = null;
    private Date lastUpdatedDate = null;
    private String lastUpdatedBy = null;
    private String tcGuid = null;
    private int assocCount = 0;
    /**
     * This stays null until loadIncludedEntitiesFromDB runs, and is keyed by template type id.
     */
    private Map<Integer, List<TemplateEntity>> includedEntities = null;
    /**
     * Both formatted strings are set only by the full constructor and stay null for instances
     * built with the no-argument one. setCreatedDate and setLastUpdatedDate do not refresh them.
     */
    private String formattedCreatedDate = null;
    private String formattedLastUpddate = null;


    public TemplateCollection() {
           super();
    }

    public TemplateCollection(int _tcId, String _tcName, String _tcOwner,
                              String _description, Date _createdDate, Date _lastUpdatedDate,
                              String _lastUpdatedBy, String _tcGuid, 
                              int _assocCount ) {
        // Both dates are dereferenced below, so passing null for either throws
        // NullPointerException after these fields are assigned.
        tcId = _tcId;
        tcName = _tcName;
        tcOwner =_tcOwner;
        description = _description;
        createdDate = _createdDate;
        lastUpdatedDate =_lastUpdatedDate;
        lastUpdatedBy = _lastUpdatedBy;
        tcGuid = _tcGuid;
        assocCount = _assocCount;
        
        //Get formatted dates for display
        
        long longCreateDt = _createdDate.getTime();
        // The java.sql.Date is rewrapped as a java.util.Date from its milliseconds. It is then
        // treated as UTC, shifted to the default time zone, and formatted with the client's
        // locale.
        java.util.Date convertedCreatedDate = NLSUtil.getConvertedTimestamp(new java.util.Date(longCreateDt),"UTC",NLSUtil.getDefaultTimeZone());
        formattedCreatedDate = NLSUtil.getFormattedDateWithTZ(AdfUtil.getClientLocale(), convertedCreatedDate, NLSUtil.getDefaultTimeZone()); 

        
        // The last-updated date goes through the same UTC-to-default-zone conversion and locale
        // formatting.
        long longDate = _lastUpdatedDate.getTime();
        java.util.Date convertedEditedDate = NLSUtil.getConvertedTimestamp(new java.util.Date(longDate),"UTC",NLSUtil.getDefaultTimeZone());
        formattedLastUpddate = NLSUtil.getFormattedDateWithTZ(AdfUtil.getClientLocale(), convertedEditedDate, NLSUtil.getDefaultTimeZone()); 

    }

    /**
     * For id -1 it builds one empty list per registered template type, skipping null entries, so
     * every type has a key. Otherwise it takes the map TCUtil loads for this id. Each call
     * replaces the previous map.
     */
    public void loadIncludedEntitiesFromDB(){
        if (tcId == -1){
          includedEntities = new HashMap<Integer,List<TemplateEntity> > ();
          for(TemplateType type: TCIntgManager.getAllTemplateTypes()){
          
             if (type != null)
                includedEntities.put(type.getTypeId(),new ArrayList<TemplateEntity>());
          }
        }
        else
          includedEntities = TCUtil.getIncludedTemplateEntities(tcId);

    }

    public void setTcId(int tcId) {
        this.tcId = tcId;
    }

    public int getTcId() {
        return tcId;
    }

    public void setTcName(String tcName) {
        this.tcName = tcName;
    }

    public String getTcName() {
        return tcName;
    }

    public void setTcOwner(String tcOwner) {
        this.tcOwner = tcOwner;
    }


    public String getTcOwner() {
       return tcOwner;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setLastUpdatedDate(Date lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public Date getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    /**
     * The GUID has no setter, so only the full constructor assigns it.
     */
    public String getTcGuid() {
        return tcGuid;
    }

    public void setAssocCount(int assocCount) {
        this.assocCount = assocCount;
    }

    public int getAssocCount() {
        return assocCount;
    }


    public String getFormattedCreatedDate() {
        return formattedCreatedDate;
    }

    public String getFormattedLastUpddate() {
        return formattedLastUpddate;
    }

    /**
     * Two collections count as equal when their names match, whatever their ids; a null tcName on
     * this side throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TemplateCollection)
        {
            TemplateCollection tc = (TemplateCollection)obj;
            if(tcName.equals(tc.getTcName()))
                return true;
        }
        return false;
    }

    /**
     * Returns the stored map itself, so changes made by callers change this collection's contents.
     */
    public Map<Integer, List<TemplateEntity>> getIncludedEntities() {
        return includedEntities;
    }

}
