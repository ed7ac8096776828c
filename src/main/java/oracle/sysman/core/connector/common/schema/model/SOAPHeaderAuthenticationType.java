/*
 * Holds the username and password, extra auth variables and raw SOAP header text that JAXB binds
 * for SOAP-header authentication, reading and writing its fields directly.
 */
package oracle.sysman.core.connector.common.schema.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access JAXB binds the fields, not the getters, so propOrder lists field names and
 * fixes the marshalled element order. For the same reason, getSOAPHeader does not need to match
 * the field name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SOAPHeaderAuthenticationType", propOrder =
         { "username", "password", "authVariables", "soapHeader" })
public class SOAPHeaderAuthenticationType
{
    @XmlElement(name = "Username", required = true)
    protected ConfigVariableType username;
    @XmlElement(name = "Password", required = true)
    protected ConfigVariableType password;
    @XmlElement(name = "AuthVariable")
    protected List<ConfigVariableType> authVariables;

    @XmlElement(name = "SOAPHeader", required = true)
    protected String soapHeader;

    public ConfigVariableType getUsername()
    {
        return username;
    }

    public void setUsername(ConfigVariableType value)
    {
        this.username = value;
    }

    public ConfigVariableType getPassword()
    {
        return password;
    }

    public void setPassword(ConfigVariableType value)
    {
        this.password = value;
    }

    // This getter creates the list on first call and returns the live list. Adding to that list is
    // the only way to set AuthVariable entries, since there is no setter.
    public List<ConfigVariableType> getAuthVariables()
    {
        if (authVariables == null)
        {
            authVariables = new ArrayList<ConfigVariableType>();
        }
        return this.authVariables;
    }

    public String getSOAPHeader()
    {
        return soapHeader;
    }

    public void setSOAPHeader(String value)
    {
        this.soapHeader = value;
    }
}
