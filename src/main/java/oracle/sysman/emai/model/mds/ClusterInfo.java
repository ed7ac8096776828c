/*
 * Read-only holder for a cluster's name, target name, target type and member server list, all
 * fixed at construction.
 */
package oracle.sysman.emai.model.mds;

import java.util.List;

public class ClusterInfo {

    /**
     * Members default to null here, so getMembers can return null rather than an empty list.
     */
    public ClusterInfo(String name, String targetName, String targetType) {
        this(name, targetName, targetType, null);
    }
    
    public ClusterInfo(String name, String targetName, String targetType, List<ServerInfo> members) {
        mName = name;
        mTargetName = targetName;
        mTargetType = targetType;
        mMembers = members;
    }

    public String getName() {
        return mName;
    }

    public String getTargetName() {
        return mTargetName;
    }

    public String getTargetType() {
        return mTargetType;
    }

    public List<ServerInfo> getMembers() {
        return mMembers;
    }

    private String mName;
    private String mTargetName;
    private String mTargetType;
    private List<ServerInfo> mMembers;
}
