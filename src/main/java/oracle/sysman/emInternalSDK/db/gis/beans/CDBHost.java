/*
 * Bean for one HostList entry, holding a host name, a target type and a destination CDB. JSON
 * writes the fields in hostName, targetType, destinationCDB order. A no-argument constructor is
 * present alongside the three-argument one.
 */
package oracle.sysman.emInternalSDK.db.gis.beans;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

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


    public CDBHost(){

    }

    // Argument order is hostname, destinationCDB, targetType, which differs from the field and
    // JSON order. Swapping the last two strings compiles silently and stores the wrong values.
    public CDBHost(String hostname, String destinationCDB,String targetType){
        this.hostName = hostname;
        this.destinationCDB = destinationCDB;
        this.targetType = targetType;
    }

    public void setHostname(String hostname){
        this.hostName  = hostname;
    }
    public String getHostName(){
        return this.hostName;
    }


    public void setTargetType(String targetType){
        this.targetType = targetType;
    }

    public String getTargetType(){
        return this.targetType;
    }

    public void setDestinationCDB(String destinationCDB){
        this.destinationCDB = destinationCDB;
    }

    public String getDestinationCDB(){
        return this.destinationCDB;
    }

}
