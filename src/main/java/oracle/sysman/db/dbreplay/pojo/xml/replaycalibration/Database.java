package oracle.sysman.db.dbreplay.pojo.xml.replaycalibration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The database element of a capture's databases: a database type and version, and the number of
 * replay clients and CPUs estimated for a replay on it (unset until estimated).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "type",
    "version",
    "clients",
    "cpus"
})
@XmlRootElement(name = "database")
public class Database {

    protected String type;
    protected String version;
    protected Integer clients;
    protected Integer cpus;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public Integer getClients() {
        return clients;
    }

    public void setClients(Integer value) {
        this.clients = value;
    }

    public Integer getCpus() {
        return cpus;
    }

    public void setCpus(Integer value) {
        this.cpus = value;
    }

}
