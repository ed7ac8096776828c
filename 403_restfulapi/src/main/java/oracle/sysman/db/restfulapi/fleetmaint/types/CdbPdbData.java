/*
 * Plain data holder for a container database name and type, a pluggable database name, and whether
 * that pluggable database exists. All four values are strings, and Jackson orders them by the
 * annotation.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
    "CDBName",
    "CDBType",
    "PDBName",
    "pdbExists"
})
public class CdbPdbData {
    
    // Leaves every field null, so a deserializer or the setters can fill the fields one at a time.
    public CdbPdbData(){
        
    }


  
   // Sets all four fields in one call, in the same order as the property list.
   public CdbPdbData(String cdbName, String cdbType, String pdbName, String pdbExists){
        this.cdbName = cdbName;
        this.cdbType = cdbType;
        this.pdbName = pdbName;
        this.pdbExists = pdbExists;
    }
    
    private String cdbName;
  
    public void setCdbName(String cdbName) {
        this.cdbName = cdbName;
    }

    public String getCdbName() {
        return cdbName;
    }

    private String cdbType;
    
    public void setCdbType(String cdbType) {
        this.cdbType = cdbType;
    }

    public String getCdbType() {
        return cdbType;
    }

    private String pdbName;

    public void setPdbName(String pdbName) {
        this.pdbName = pdbName;
    }

    public String getPdbName() {
        return pdbName;
    }

    // Kept as text rather than a boolean, so callers compare string values.
    private String pdbExists;

    public void setPdbExists(String pdbExists) {
        this.pdbExists = pdbExists;
    }

    public String getPdbExists() {
        return pdbExists;
    }
}
