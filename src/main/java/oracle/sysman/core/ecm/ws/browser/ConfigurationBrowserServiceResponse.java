/*
 * JAXB wrapper bean for the outgoing configurationBrowserResponse element. It carries the
 * ConfigOfSelectedInstance returned by getLatestConfiguration as its single configurationData
 * child.
 */
package oracle.sysman.core.ecm.ws.browser;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * These element names must match the ResponseWrapper and WebResult names on the interface. With
 * field access, JAXB maps the private field rather than the accessors.
 */
@XmlRootElement(name = "configurationBrowserResponse", namespace = "")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "configurationBrowserResponse", namespace = "", propOrder = {
    "configurationData"
})
public class ConfigurationBrowserServiceResponse {

    @XmlElement(name = "configurationData", namespace = "", required = true)
    private ConfigOfSelectedInstance configurationData = null;
    public void setConfigurationData(ConfigOfSelectedInstance configurationData)
    {
      this.configurationData = configurationData;
    }
    public ConfigOfSelectedInstance getConfigurationData()
    {
      return configurationData;
    }

}
