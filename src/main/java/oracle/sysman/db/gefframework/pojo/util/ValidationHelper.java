/*
 * Plain holder of validation inputs: ids, target descriptors, host, the jar lists to validate and
 * a repository connection. The caller sets them and validation code reads them back; no checks run
 * here.
 */
package oracle.sysman.db.gefframework.pojo.util;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFValidationHelper;

public class ValidationHelper implements GEFValidationHelper {

    private String analyticsId;
    private String targetGuid;
    /**
     * Both jar lists are kept by reference and stay null until set.
     */
    private List<String> gefJarsToValidate;
    private List<String> serviceJarsToValidate;
    private Connection reposConn;
    private String hostName;
    private String targetName;
    private String targetType;
    private String extracRunsOn;

    public void setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
    }

    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    public void setGefJarsToValidate(List<String> gefJarsToValidate) {
        this.gefJarsToValidate = gefJarsToValidate;
    }

    public void setServiceJarsToValidate(List<String> serviceJarsToValidate) {
        this.serviceJarsToValidate = serviceJarsToValidate;
    }

    /**
     * Pairs with getReposConnection; the connection is stored as given and never opened here.
     */
    public void setReposConection(Connection reposConn) {
        this.reposConn = reposConn;
    }

    /**
     * Stored in hostName and returned by getHost.
     */
    public void setHost(String hostName) {
        this.hostName = hostName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    /**
     * Pairs with getExtracRunsOn; the value is stored as given.
     */
    public void setExtracRunsOn(String extracRunsOn) {
        this.extracRunsOn = extracRunsOn;
    }

    public String getAnalyticsId() {
        return analyticsId;
    }

    public String getTargetGuid() {
        return targetGuid;
    }

    public List<String> getGefJarsToValidate() {
        return gefJarsToValidate;
    }

    public List<String> getServiceJarsToValidate() {
        return serviceJarsToValidate;
    }

    public Connection getReposConnection() {
        return reposConn;
    }

    public String getHost() {
        return hostName;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getExtracRunsOn() {
        return extracRunsOn;
    }

}
