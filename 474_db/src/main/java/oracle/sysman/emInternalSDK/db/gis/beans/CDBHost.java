/*
 * Describes one host entry by host name, target type and destination CDB, all plain strings with
 * getters and setters. Jackson writes them in that order, and JAXB names the root element
 * HostList.
 */
package oracle.sysman.emInternalSDK.db.gis.beans;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlRootElement;

@JsonPropertyOrder({
        "hostName",
        "targetType",
        "destinationCDB"
})
@XmlRootElement(name = "HostList")
public class CDBHost {
    String hostName;
    String targetType;
    String destinationCDB;

    public CDBHost() {
    }

    // Arguments come in the order hostName, destinationCDB, targetType, which differs from the
    // field and JSON order. Positional callers must therefore pass the destination before the
    // target type.
    public CDBHost(String hostName, String destinationCDB, String targetType) {
        this.hostName = hostName;
        this.destinationCDB = destinationCDB;
        this.targetType = targetType;
    }

    public void setHostname(String hostname) {
        this.hostName=hostname;
    }

    public String getHostName() {
        return hostName;
    }

    public void setTargetType(String targetType) {
        this.targetType=targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setDestinationCDB(String destinationCDB) {
        this.destinationCDB=destinationCDB;
    }

    public String getDestinationCDB() {
        return destinationCDB;
    }
}
