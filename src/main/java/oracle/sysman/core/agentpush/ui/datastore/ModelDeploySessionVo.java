/*
 * Keeps the in-memory state of one deploy session: its root directory, metadata, user inputs,
 * groups keyed by group ID, progress bar text, and flags for ended, aborted, per-phase failure,
 * deployer running and UI refresh. Groups are added one at a time through addGroup or replaced all
 * at once through setGroups_m. They are read back by ID or as a collection. No field access is
 * synchronized.
 */
package oracle.sysman.core.agentpush.ui.datastore;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the state of a deploy session and its groups.
 */
public class ModelDeploySessionVo {
    private String          sessionId;
    private String          sessionRootDir_m = null;
    
    private SessionMetaDataVo sessionMetadataVo_m = null;
    /**
     * Starts as an empty HashMap in the constructor. addGroup, getGroup and getAllgroups all go
     * through whichever map is current, so after setGroups_m(null) each of them throws
     * NullPointerException.
     */
    private Map <String, AdaGroupVo>           groups_m = null;
    
    private UserInputsBean uiBean = null;  
    
    /** Indicates whether the deploy session has ended or not. */    
    private boolean                sessionEnded        = false; 
    /**
     * Kept apart from sessionEnded; setting either flag leaves the other unchanged.
     */
    private boolean                sessionAborted = false;
    /** This Field will contain the message to be displayed in the progress bar... */     
    private String                 progressBarMessage  = "";
    /** Indicates that the progressbar has not kept up to the last update and needs to be waited for. */
    private boolean waitForUIRefresh = false;
    
    /**
     * Failure flags for the local prerequisite, remote prerequisite and install phases. Each is
     * set on its own, and none of them appears in toString.
     */
    private boolean localPrereqFailed = false;
    private boolean remotePrereqFailed = false;
    private boolean installFailed = false;
     
    private boolean deployerRunning = false;
    
    /**
     * Only the root directory, metadata and ID are taken here. uiBean, the progress message and
     * every flag keep their defaults until their setters are called.
     */
    public ModelDeploySessionVo(String sessionRootDir, SessionMetaDataVo sessionVo, String sessionId){
        sessionRootDir_m = sessionRootDir;
        String dsFileName = sessionRootDir_m + File.separator + "DeployState.xml";
        sessionMetadataVo_m = sessionVo;
        groups_m = new HashMap<String, AdaGroupVo>();
       
        this.sessionId = sessionId;
    }    
    

    public UserInputsBean getUiBean() {
      return uiBean;
    }

    public void setUiBean(UserInputsBean uiBean) {
      this.uiBean = uiBean;
    }

    
    public SessionMetaDataVo getSessionMetadata(){
       return sessionMetadataVo_m;
    }
    
   public void setSessionMetadata(SessionMetaDataVo sessionMeta){
     sessionMetadataVo_m = sessionMeta;
   }    

    /**
     * Marks the deployment as ended.
     */
    public void endDeployment() {
        // Only sessionEnded changes in this method; the two lines go to standard output. A later
        // setSessionEnded(false) can clear the flag again.
        System.out.println("DeploySession Updates will be stopped now");
        System.out.println("ModelDeploySessionVo.endDeployment --- Wrote the file.");
        sessionEnded=true;
    }

    public boolean sessionEnded() {
        return sessionEnded;
    }

    public void setSessionEnded(boolean val) {
        sessionEnded = val;
    }

    
    public void addGroup(AdaGroupVo groupVo){
       // Keyed by getGroupID, so a second group with the same ID replaces the first. A null group
       // throws NullPointerException.
       groups_m.put(groupVo.getGroupID(), groupVo);
    }
    

    public AdaGroupVo getGroup(String groupId){
      return groups_m.get(groupId);
    }    
    
    public Collection<AdaGroupVo> getAllgroups(){
      // Returns the map's live values view: groups added later show up in it, and removing from it
      // removes the group from the session.
      return groups_m.values();
    }
    public static void main(String[] args) {
        
    }
    
    public String toString(){
        // Metadata and groups are appended through their own toString with no label of their own.
        // Groups come in HashMap iteration order, so their order in the output is not fixed.
        StringBuffer buffer = new StringBuffer();
        buffer.append("\n[ModelDepVo:");
        buffer.append("\n\tsessionId:");
        buffer.append(sessionId);
        buffer.append("\n\tsessionEnded:");
        buffer.append(sessionEnded);
        
        buffer.append("\n\t sessionAborted:");
        buffer.append(sessionAborted);

        buffer.append("\n\t progress bar message:");
        buffer.append(progressBarMessage);
        
        buffer.append("\n\tsessionRootDir_m:");
        buffer.append(sessionRootDir_m);
        
        buffer.append(sessionMetadataVo_m);
        buffer.append("\n\t Groups: ");
        
        for(AdaGroupVo g :groups_m.values()){
            buffer.append(g);
        }
        buffer.append("\nModelDepVo]");
        
        return buffer.toString();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }



    public void setSessionRootDir(String sessionRootDir) {
        this.sessionRootDir_m = sessionRootDir;
    }

    public String getSessionRootDir() {
        return sessionRootDir_m;
    }




    public void setProgressBarMessage(String progressBarMessage) {
        this.progressBarMessage = progressBarMessage;
    }

    public String getProgressBarMessage() {
        return progressBarMessage;
    }

    public void setGroups_m(Map<String, AdaGroupVo> groups_m) {
        this.groups_m = groups_m;
    }

    /**
     * Returns the internal map itself, so changes the caller makes are seen by getGroup and
     * getAllgroups.
     */
    public Map<String, AdaGroupVo> getGroups_m() {
        return groups_m;
    }

    public void setWaitForUIRefresh(boolean waitForUIRefresh) {
        this.waitForUIRefresh = waitForUIRefresh;
    }

    public boolean isWaitForUIRefresh() {
        return waitForUIRefresh;
    }

    public void setLocalPrereqFailed(boolean localPrereqFailed) {
        this.localPrereqFailed = localPrereqFailed;
    }

    public boolean isLocalPrereqFailed() {
        return localPrereqFailed;
    }

    public void setRemotePrereqFailed(boolean remotePrereqFailed) {
        this.remotePrereqFailed = remotePrereqFailed;
    }

    public boolean isRemotePrereqFailed() {
        return remotePrereqFailed;
    }

    public void setInstallFailed(boolean installFailed) {
        this.installFailed = installFailed;
    }

    public boolean isInstallFailed() {
        return installFailed;
    }

    public void setSessionAborted(boolean sessionAborted) {
        this.sessionAborted = sessionAborted;
    }

    public boolean isSessionAborted() {
        return sessionAborted;
    }

    public void setDeployerRunning(boolean deployerRunning) {
        this.deployerRunning = deployerRunning;
    }

    public boolean isDeployerRunning() {
        return deployerRunning;
    }
}
