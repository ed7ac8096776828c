package oracle.sysman.apm.status.iface;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <p>Java class for getEMStatusResponse complex type: the answer of the status operation, the
 * version of the monitored system.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getEMStatusResponse", propOrder = { "version" })
public class GetEMStatusResponse
{
    protected String version;

    public String getVersion() {
        return version;
    }
}
