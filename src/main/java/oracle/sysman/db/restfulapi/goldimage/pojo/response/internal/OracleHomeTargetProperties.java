/*
 * Collects the properties of one home target as a bean: its name, id, path, host, platform,
 * release, and the server, client and CRS fields. Each field has one setter and one getter, and
 * there is no logic or annotation. Fields start null, except isFpp which starts false, and each
 * setter just replaces the stored value.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response.internal;

/**
 * OracleHomeTargetProperties Object
 */
public class OracleHomeTargetProperties {

    private String targetName;
    private String targetId;
    private String oracleHomepath;
    private String hostName;
    private String platform;
    private String release;
    /**
     * Primitive boolean, so an object never given a value reports false, not unknown.
     */
    private boolean isFpp;
    private String fppServer;
    private String platformId;
    /**
     * Kept as a String rather than a boolean, so its content passes through as given; nothing here
     * parses or checks it.
     */
    private String isCrs;
    private String fppClient;
    private String fppServerId;
    /**
     * Boxed Integer, so null means never set, which is distinct from a count of 0.
     */
    private Integer associatedTargetsCount;
    
    public OracleHomeTargetProperties() {
        super();
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setOracleHomepath(String oracleHomepath) {
        this.oracleHomepath = oracleHomepath;
    }

    public String getOracleHomepath() {
        return oracleHomepath;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getRelease() {
        return release;
    }


    public void setIsFpp(boolean isFpp) {
        this.isFpp = isFpp;
    }

    /**
     * The is prefix is added to a field already named isFpp, giving isIsFpp. Under JavaBeans
     * naming this still pairs with setIsFpp as a property called isFpp.
     */
    public boolean isIsFpp() {
        return isFpp;
    }

    public void setFppServer(String fppServer) {
        this.fppServer = fppServer;
    }

    public String getFppServer() {
        return fppServer;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setIsCrs(String isCrs) {
        this.isCrs = isCrs;
    }

    public String getIsCrs() {
        return isCrs;
    }

    public void setFppClient(String fppClient) {
        this.fppClient = fppClient;
    }

    public String getFppClient() {
        return fppClient;
    }

    public void setFppServerId(String fppServerId) {
        this.fppServerId = fppServerId;
    }

    public String getFppServerId() {
        return fppServerId;
    }

    public void setAssociatedTargetsCount(Integer associatedTargetsCount) {
        this.associatedTargetsCount = associatedTargetsCount;
    }

    public Integer getAssociatedTargetsCount() {
        return associatedTargetsCount;
    }
}
