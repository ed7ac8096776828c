/*
 * Property contract for a target description, made of thirteen get/set pairs that cover naming,
 * host and home location, platform details, version, identity, status, operating system and the
 * emd URL.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

public interface TargetBeanTypeType { 
    void setTargetName(String value);
    String getTargetName();
    void setDisplayName(String value);
    String getDisplayName();
    void setTargetType(String value);
    String getTargetType();
    void setHost(String value);
    String getHost();
    void setOracleHome(String value);
    String getOracleHome();
    /**
     * The platform code is the only int-valued property; every other property is a String.
     */
    void setPlatformCode(int value);
    int getPlatformCode();
    void setPlatformDirName(String value);
    String getPlatformDirName();
    void setPlatformDisplayName(String value);
    String getPlatformDisplayName();
    void setVersion(String value);
    String getVersion();
    void setGuid(String value);
    String getGuid();
    void setStatus(String value);
    String getStatus();
    void setOs(String value);
    String getOs();
    void setEmdURL(String value);
    String getEmdURL();
}
