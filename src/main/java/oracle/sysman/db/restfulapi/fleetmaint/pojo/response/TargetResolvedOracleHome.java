/*
 * Pairs a target name with the Oracle home location resolved for it.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

public class TargetResolvedOracleHome {
    private String targetName;
    private String oracleHomeLocation;

    public TargetResolvedOracleHome() {
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setOracleHomeLocation(String oracleHomeLocation) {
        this.oracleHomeLocation = oracleHomeLocation;
    }

    public String getOracleHomeLocation() {
        return oracleHomeLocation;
    }

    /**
     * Builds JSON-like text with values inserted verbatim. For example, targetName db1 and
     * location /u01/app give {, "targetName": "db1", and "oracleHomeLocation": "/u01/app" on
     * separate lines, then }. A null value prints as "null" inside the quotes.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\n\"targetName\": \"").append(targetName).append("\",");
        sb.append("\n\"oracleHomeLocation\": \"").append(oracleHomeLocation).append("\"");
        sb.append("\n}");
        return sb.toString();
    }
}
