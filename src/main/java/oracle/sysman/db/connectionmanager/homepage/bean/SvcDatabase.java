/*
 * Holds one database target for display: its name, type, status, critical and warning counts, its
 * GUID and its parent's GUID. It also keeps a list of child PDB entries that are themselves
 * SvcDatabase objects, so the objects can form a tree.
 */
package oracle.sysman.db.connectionmanager.homepage.bean;

import java.util.ArrayList;
import java.util.List;

public class SvcDatabase {
    private String targetName;
    private String targetType;
    private int status;
    private int criticalCount;
    private int warningCount;
    private String parentTargetGuid;
    private String targetGuid;
    /**
     * Stays null until setChildPdbs or addChildPdb runs, so getChildPdbs can return null.
     */
    private List<SvcDatabase> m_childPdbs = null;
    
    public SvcDatabase(String pdbTargetName){

    }
    
    public SvcDatabase(){
        
    }
    
    public void setTargetName(String targetName){
        this.targetName = targetName;
    }
    
    public String getTargetName(){
        return targetName;
    }
    
    public void setTargetType(String targetType){
        this.targetType = targetType;
    }
    
    public String getTargetType(){
        return targetType;
    }
    
    public void setStatus(int status){
        this.status = status;
    }
    
    public int getStatus(){
        return this.status;
    }
    
    public void setCriticalCount(int criticalCount){
        this.criticalCount = criticalCount;
    }
    
    public int getCriticalCount(){
        return this.criticalCount;
    }
    
    public void setWarningCount(int warningCount){
        this.warningCount = warningCount;
    }
    
    public int getWarningCount(){
        return this.warningCount;
    }
       
      
    public void setParentTargetGuid(String parentTargetGuid){
        this.parentTargetGuid = parentTargetGuid;
    }
    
    public String getParentTargetGuid(){
        return parentTargetGuid;
    }
    
    public void setTargetGuid(String targetGuid){
        this.targetGuid = targetGuid;
    }
    
    public String getTargetGuid(){
        return targetGuid;
    }
    
    public void setChildPdbs(List<SvcDatabase> m_childPdbs){
        this.m_childPdbs = m_childPdbs;
    }
    
    public List<SvcDatabase> getChildPdbs(){
        return m_childPdbs;
    }
    
    /**
     * Creates an ArrayList on the first add. After setChildPdbs, the child is appended to the
     * caller's own list object, since that list is stored as given.
     */
    public void addChildPdb(SvcDatabase childPdb){
        if(m_childPdbs == null ){
            m_childPdbs = new ArrayList<SvcDatabase>();
        }
        m_childPdbs.add(childPdb);
    }

}
