/*
 * Carries one target's monitoring snapshot on top of the inherited Target data: a raw GUID, a
 * status code, alert and PV counters, member counts by state, an outgoing link count, a root-cause
 * flag and a host name. Each added field is a plain value reached through a matching getter and
 * setter with no checks or derived values, so callers fill it field by field and read it back
 * unchanged.
 */
package oracle.sysman.eml.target.grps;

import oracle.sql.RAW;
import oracle.sysman.emSDK.tgt.Target;

/**
 * TargetInfo Class extends Target class with additional status, alert and member count info
 */
public class TargetInfo extends Target
{

    /**
     * These fields have no access modifier, so code in this package can read or write them
     * directly and skip the setters.
     */
    RAW targetGuid_raw;
    int currentStatus;
    /**
     * Numeric fields start at 0 until set, so a zero count cannot be told apart from a count that
     * was never filled in.
     */
    int warningCount;
    int criticalCount;
    int informationPV;
    int warningPV;
    int criticalPV;
    int policyVC;
    /**
     * Nothing here ties numUp, numDown, numBlackedOut and numUnknown to numMembers; whether they
     * add up depends on whoever sets them.
     */
    int numMembers;
    int numUp;
    int numDown;
    int numBlackedOut;
    int numUnknown;
    int outLinks;
    boolean rootCause;
    String hostName;
    
    /**
     * Only runs the Target constructor, which leaves the added fields at their Java defaults: 0
     * for the counts, false for rootCause and null for targetGuid_raw and hostName.
     */
    public TargetInfo()
    {
        super();
    }

    public void setTargetGuid_raw(RAW inTargetGuid_raw){
        targetGuid_raw = inTargetGuid_raw;
    }
    
    public RAW getTargetGuid_raw(){
        return(targetGuid_raw);
    }
    
    public void setCurrentStatus(int inCurrentStatus){
        currentStatus = inCurrentStatus;
    }
    
    public int getCurrentStatus(){
        return(currentStatus);
    }
    
    public void setWarningCount(int inWarningCount){
        warningCount = inWarningCount;
    }
    
    public int getWarningCount(){
        return(warningCount);
    }
    
    public void setCriticalCount(int inCriticalCount){
        criticalCount = inCriticalCount;
    }
    
    public int getCriticalCount(){
        return(criticalCount);
    }
      
    public void setInformationPV(int inInformationPV){
        informationPV = inInformationPV;
    }
    
    public int getInformationPV(){
        return(informationPV);
    }
    
    public void setWarningPV(int inWarningPV){
        warningPV = inWarningPV;
    }
    
    public int getWarningPV(){
        return(warningPV);
    }
    
    public void setCriticalPV(int inCriticalPV){
        criticalPV = inCriticalPV;
    }
    
    public int getCriticalPV(){
        return(criticalPV);
    }

    public int getPolicyVC()
    {
        return policyVC;
    }

    public void setPolicyVC(int policyVC)
    {
       this.policyVC = policyVC;
    }
 
    public void setNumMembers(int inNumMembers){
        numMembers = inNumMembers;
    }
    
    public int getNumMembers(){
        return(numMembers);
    }
    
    public void setNumUp(int inNumUp){
        numUp = inNumUp;
    }
    
    public int getNumUp(){
        return(numUp);
    }
    
    public void setNumDown(int inNumDown){
        numDown = inNumDown;
    }
    
    public int getNumDown(){
        return(numDown);
    }
    
    public void setNumBlackedOut(int inNumBlackedOut){
        numBlackedOut = inNumBlackedOut;
    }
    
    public int getNumBlackedOut(){
        return(numBlackedOut);
    }
    
    public void setNumUnknown(int inNumUnknown){
        numUnknown = inNumUnknown;
    }
    
    public int getNumUnknown(){
        return(numUnknown);
    }
        
    public void setOutLinks(int inOutLinks){
        outLinks = inOutLinks;
    }
    
    public int getOutLinks(){
        return(outLinks);
    }
    
    public void setHostName(String inHostName){
        hostName = inHostName;
    }
    
    public String getHostName(){
        return(hostName);
    }
    
    public void setRootCause(boolean rootCause)
    {
        this.rootCause = rootCause;
    }
    
    public boolean isRootCause()
    {
        return rootCause;
    }
    
}
