package oracle.sysman.db.restfulapi.dbsec.user.monitoring.domain;

import java.io.IOException;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The monitoring credentials of a database, as a request's JSON body gives them: user name,
 * password and role.
 */
public class MonitoringCredentials
{
    @JsonProperty("monitoringUserName")
    private String monitoringUserName;
    @JsonProperty("monitoringPassword")
    private String monitoringPassword;
    @JsonProperty("monitoringRole")
    private String monitoringRole;

    /**
     * Reads the credentials from JSON.
     *
     * @throws SerializationException when the text is no such JSON, with the parser's error as cause
     */
    public static MonitoringCredentials fromJsonString(String json, ObjectMapper mapper)
    {
        try {
            return mapper.readValue(json, MonitoringCredentials.class);
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }

    public String getMonitoringUserName() {
        return monitoringUserName;
    }

    public String getMonitoringPassword() {
        return monitoringPassword;
    }

    public String getMonitoringRole() {
        return monitoringRole;
    }

    public static class SerializationException extends RuntimeException
    {
        public SerializationException(Throwable cause) {
            super(cause);
        }
    }
}
