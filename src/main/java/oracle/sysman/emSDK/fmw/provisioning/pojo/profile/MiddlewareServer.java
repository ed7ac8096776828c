/*
 * Binds one server entry: its required name and host, optional plain and SSL ports, an admin flag,
 * and the same three nested property lists as a host. The ports are BigInteger values that stay
 * null when their attribute is absent, so check them before converting.
 */
package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "middlewareServer", propOrder = {
    "stringProperty",
    "mapProperty",
    "listProperty"
})
public class MiddlewareServer {

    protected List<StringProperty> stringProperty;
    protected List<MapProperty> mapProperty;
    protected List<ListProperty> listProperty;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "host", required = true)
    protected String host;
    // Null when the attribute is absent; no default port is applied here.
    @XmlAttribute(name = "port")
    protected BigInteger port;
    @XmlAttribute(name = "sslPort")
    protected BigInteger sslPort;
    @XmlAttribute(name = "admin")
    protected Boolean admin;

    // Returns the live list, created empty on first access and never null.
    public List<StringProperty> getStringProperty() {
        if (stringProperty == null) {
            stringProperty = new ArrayList<StringProperty>();
        }
        return this.stringProperty;
    }

    public List<MapProperty> getMapProperty() {
        if (mapProperty == null) {
            mapProperty = new ArrayList<MapProperty>();
        }
        return this.mapProperty;
    }

    public List<ListProperty> getListProperty() {
        if (listProperty == null) {
            listProperty = new ArrayList<ListProperty>();
        }
        return this.listProperty;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String value) {
        this.host = value;
    }

    public BigInteger getPort() {
        return port;
    }

    public void setPort(BigInteger value) {
        this.port = value;
    }

    public BigInteger getSslPort() {
        return sslPort;
    }

    public void setSslPort(BigInteger value) {
        this.sslPort = value;
    }

    // An absent admin attribute reads as false, so a server counts as admin only when the
    // attribute is explicitly true.
    public boolean isAdmin() {
        return admin == null ? false : admin;
    }

    public void setAdmin(Boolean value) {
        this.admin = value;
    }

}
