/*
 * Read-only record of a server's name, target name and type, and whether it is the admin server,
 * all fixed at construction.
 */
package oracle.sysman.emai.model.mds;

public class ServerInfo {

    public ServerInfo(String name, String targetName, String targetType, boolean isAdminServer) {
        mName = name;
        mTargetName = targetName;
        mTargetType = targetType;
        mIsAdminServer = isAdminServer;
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

    /**
     * Because it is named getIsAdminServer, JavaBeans introspection sees the property as
     * isAdminServer.
     */
    public boolean getIsAdminServer() {
        return mIsAdminServer;
    }

    private String mName;
    private String mTargetName;
    private String mTargetType;
    private boolean mIsAdminServer;
}
