/*
 * Holds a username and password, each as a ConfigVariableType, which JAXB binds to Username and
 * then Password elements in that order.
 */
package oracle.sysman.core.connector.common.schema.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UsernamePasswordAuthenticationType", propOrder =
         { "username", "password" })
public class UsernamePasswordAuthenticationType
{
    // Both elements are marked required, but nothing in this class checks them. Either getter
    // returns null until the field is set or filled by unmarshalling.
    @XmlElement(name = "Username", required = true)
    protected ConfigVariableType username;
    @XmlElement(name = "Password", required = true)
    protected ConfigVariableType password;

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
}
