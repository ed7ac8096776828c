/*
 * Exposes the home path, alert log path and shared flag, a set of int settings each with a getter
 * and setter, a version string with only a getter, and a purge size policy String with its own
 * getter and setter.
 */
package oracle.sysman.emSDK.swb;

public interface IDiagSettings {
    String getAdrHome();

    String getAlertLogPath();

    boolean isAdrShared();

    int getIncMetaRetention();

    void setIncMetaRetention(int retention);

    int getIncDataRetention();

    void setIncDataRetention(int retention);

    int getIpsCutOffAge();

    void setIpsCutOffAge(int age);

    int getIpsLeadingIncCount();

    void setIpsLeadingIncCount(int count);

    int getIpsTrailingIncCount();

    void setIpsTrailingIncCount(int count);

    int getIpsCorrTimeProximity();

    void setIpsCorrTimeProximity(int proximity);

    int getIpsPkgContainTimeProximity();

    void setIpsPkgContainTimeProximity(int proximity);

    String getUIDrvVersion();

    /**
     * The lowercase p in setpurgeSizePolicy and getpurgeSizePolicy is part of the method names, so
     * implementations must use this exact spelling.
     */
    void setpurgeSizePolicy(String policy);

    String getpurgeSizePolicy();
}
