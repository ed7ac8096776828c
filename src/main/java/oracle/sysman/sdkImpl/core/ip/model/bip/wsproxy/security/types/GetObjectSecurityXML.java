package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The request of the security service's getObjectSecurityXML operation: its parameters, bound by name in
 * propOrder order (the port interface SecurityService names them).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"adminUsername", "adminPassword", "objectAbsolutePath", "isRecursive"})
@XmlRootElement(name = "getObjectSecurityXML")
public class GetObjectSecurityXML {

    @XmlElement(required = true)
    protected String adminUsername;
    @XmlElement(required = true)
    protected String adminPassword;
    @XmlElement(required = true)
    protected String objectAbsolutePath;
    protected boolean isRecursive;

}
