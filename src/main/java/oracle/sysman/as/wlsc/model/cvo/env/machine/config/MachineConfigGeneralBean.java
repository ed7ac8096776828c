/*
 * Carries the general settings of a machine configuration form: a type, a flag for whether the
 * machine is Unix, and post-bind user and group IDs, each paired with an enabled flag. The flags
 * default to false and the strings to null. Each enabled flag and its ID string are stored
 * independently, so an ID may be set while its flag is false.
 */
package oracle.sysman.as.wlsc.model.cvo.env.machine.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class MachineConfigGeneralBean extends ConsoleValueObject {
    private boolean postBindUIDEnabled;
    private String postBindUID;
    private boolean postBindGIDEnabled;
    private String postBindGID;
    private boolean isUnixMachine;
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
    
    public void setIsUnixMachine(boolean isUnixMachine) {
        this.isUnixMachine = isUnixMachine;
    }

    /**
     * Under JavaBeans naming this getter and setIsUnixMachine form a boolean property called
     * isUnixMachine.
     */
    public boolean isIsUnixMachine() {
        return isUnixMachine;
    }
    
    public void setPostBindUIDEnabled(boolean postBindUIDEnabled) {
        this.postBindUIDEnabled = postBindUIDEnabled;
    }

    public boolean isPostBindUIDEnabled() {
        return postBindUIDEnabled;
    }

    public void setPostBindUID(String postBindUID) {
        this.postBindUID = postBindUID;
    }

    public String getPostBindUID() {
        return postBindUID;
    }

    public void setPostBindGIDEnabled(boolean postBindGIDEnabled) {
        this.postBindGIDEnabled = postBindGIDEnabled;
    }

    public boolean isPostBindGIDEnabled() {
        return postBindGIDEnabled;
    }

    public void setPostBindGID(String postBindGID) {
        this.postBindGID = postBindGID;
    }

    public String getPostBindGID() {
        return postBindGID;
    }
}
