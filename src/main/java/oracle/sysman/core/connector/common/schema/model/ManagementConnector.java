/*
 * Describes a connector as the top-level ManagementConnector XML document: name, version and
 * category strings, an optional new target type, four optional authentication settings,
 * configuration variables, a list of services, an external URL and template registrations. As a
 * root element, it can be marshalled or unmarshalled on its own, and the nested types hang off its
 * fields. Single values are replaced through setters, while the four lists are created lazily and
 * filled by mutating what their getters return. JAXB reads and writes the fields directly, so the
 * XML follows the annotations and propOrder, not the accessor names.
 */
package oracle.sysman.core.connector.common.schema.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists field names, not element names, and sets the order of child elements on output.
 * A new bound field must be added here too, or creating the JAXB context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
    "name",
    "version",
    "emCompatibleVersion",
    "description",
    "category",
    "newTargetType",
    "soapHeaderAuthentication",
    "httpBasicAuthentication",
    "userNameTokenAuthentication",
    "apiTokenAuthentication",
    "configVariables",
    "connectivityTestVariable",
    "services",
    "externalURL",
    "templateRegistrations"
})
@XmlRootElement(name = "ManagementConnector")
public class ManagementConnector
{

    @XmlElement(name = "Name", required = true)
    protected String name;
    @XmlElement(name = "Version", required = true)
    protected String version;
    @XmlElement(name = "EMCompatibleVersion", required = true)
    protected String emCompatibleVersion;
    @XmlElement(name = "Description", required = true)
    protected String description;
    @XmlElement(name = "Category", required = true)
    protected String category;
    // This element is optional, and no NewTargetType element is written when the field is null.
    @XmlElement(name = "NewTargetType")
    protected ManagementConnector.NewTargetType newTargetType;
    // Each of the four authentication settings is an independent optional element. Nothing here
    // requires exactly one of them or stops several being set at once.
    @XmlElement(name = "SOAPHeaderAuthentication")
    protected SOAPHeaderAuthenticationType soapHeaderAuthentication;
    // Basic and username-token authentication share one type but are separate fields, mapped to
    // different element names.
    @XmlElement(name = "HTTPBasicAuthentication")
    protected UsernamePasswordAuthenticationType httpBasicAuthentication;
    @XmlElement(name = "UserNameTokenAuthentication")
    protected UsernamePasswordAuthenticationType userNameTokenAuthentication;
    @XmlElement(name = "ApiTokenAuthentication")
    protected TokenBasedAuthenticationType apiTokenAuthentication;
    // Holds zero or more ConfigVariable elements. The connectivity test variable below uses the
    // same type but has its own element name and is not part of this list.
    @XmlElement(name = "ConfigVariable")
    protected List<ConfigVariableType> configVariables;
    @XmlElement(name = "ConnectivityTestVariable")
    protected ConfigVariableType connectivityTestVariable;
    // The list is declared required, yet it starts out null, and an empty list marshals to no
    // Service elements. So the class does not enforce at least one service.
    @XmlElement(name = "Service", required = true)
    protected List<ServiceType> services;
    @XmlElement(name = "ExternalURL")
    protected ExternalURLType externalURL;
    @XmlElement(name = "TemplateRegistration")
    protected List<TemplateRegistrationType> templateRegistrations;

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String value)
    {
        this.version = value;
    }

    // This accessor pair is named EMCompatibleVersion while the field is emCompatibleVersion. That
    // causes no harm, because binding goes through the field, not the accessors.
    public String getEMCompatibleVersion()
    {
        return emCompatibleVersion;
    }

    public void setEMCompatibleVersion(String value)
    {
        this.emCompatibleVersion = value;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String value)
    {
        this.description = value;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String value)
    {
        this.category = value;
    }

    public ManagementConnector.NewTargetType getNewTargetType()
    {
        return newTargetType;
    }

    public void setNewTargetType(ManagementConnector.NewTargetType value)
    {
        this.newTargetType = value;
    }

    public SOAPHeaderAuthenticationType getSOAPHeaderAuthentication()
    {
        return soapHeaderAuthentication;
    }

    public void setSOAPHeaderAuthentication(SOAPHeaderAuthenticationType value)
    {
        this.soapHeaderAuthentication = value;
    }

    public UsernamePasswordAuthenticationType getHTTPBasicAuthentication()
    {
        return httpBasicAuthentication;
    }

    public void setHTTPBasicAuthentication(UsernamePasswordAuthenticationType value)
    {
        this.httpBasicAuthentication = value;
    }

    public UsernamePasswordAuthenticationType getUserNameTokenAuthentication()
    {
        return userNameTokenAuthentication;
    }

    public void setUserNameTokenAuthentication(UsernamePasswordAuthenticationType value)
    {
        this.userNameTokenAuthentication = value;
    }

    public TokenBasedAuthenticationType getApiTokenAuthentication()
    {
        return apiTokenAuthentication;
    }

    public void setApiTokenAuthentication(TokenBasedAuthenticationType value)
    {
        this.apiTokenAuthentication = value;
    }

    // Like the other list getters, this creates the list on first use and returns the stored list
    // itself, so callers add items through it. There is no setter.
    public List<ConfigVariableType> getConfigVariables()
    {
        if (configVariables == null) {
            configVariables = new ArrayList<ConfigVariableType>();
        }
        return this.configVariables;
    }

    public ConfigVariableType getConnectivityTestVariable()
    {
        return connectivityTestVariable;
    }

    public void setConnectivityTestVariable(ConfigVariableType value)
    {
        this.connectivityTestVariable = value;
    }

    public List<ServiceType> getServices()
    {
        if (services == null) {
            services = new ArrayList<ServiceType>();
        }
        return this.services;
    }

    public ExternalURLType getExternalURL()
    {
        return externalURL;
    }

    public void setExternalURL(ExternalURLType value)
    {
        this.externalURL = value;
    }

    public List<TemplateRegistrationType> getTemplateRegistrations()
    {
        if (templateRegistrations == null) {
            templateRegistrations = new ArrayList<TemplateRegistrationType>();
        }
        return this.templateRegistrations;
    }

    // An anonymous nested type for the NewTargetType element, holding the internal and display
    // names of a target type and of its default target. All four are marked required.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder =
    {
        "targetTypeName",
        "targetTypeDisplayName",
        "defaultTargetName",
        "defaultTargetDisplayName"
    })
    public static class NewTargetType
    {

        // These are plain strings stored as given. If a setter stores null, that element is left
        // out when marshalled.
        @XmlElement(name = "TargetTypeName", required = true)
        protected String targetTypeName;
        @XmlElement(name = "TargetTypeDisplayName", required = true)
        protected String targetTypeDisplayName;
        @XmlElement(name = "DefaultTargetName", required = true)
        protected String defaultTargetName;
        @XmlElement(name = "DefaultTargetDisplayName", required = true)
        protected String defaultTargetDisplayName;

        public String getTargetTypeName()
        {
            return targetTypeName;
        }

        public void setTargetTypeName(String value)
        {
            this.targetTypeName = value;
        }

        public String getTargetTypeDisplayName()
        {
            return targetTypeDisplayName;
        }

        public void setTargetTypeDisplayName(String value)
        {
            this.targetTypeDisplayName = value;
        }

        public String getDefaultTargetName()
        {
            return defaultTargetName;
        }

        public void setDefaultTargetName(String value)
        {
            this.defaultTargetName = value;
        }

        public String getDefaultTargetDisplayName()
        {
            return defaultTargetDisplayName;
        }

        public void setDefaultTargetDisplayName(String value)
        {
            this.defaultTargetDisplayName = value;
        }

    }

}
