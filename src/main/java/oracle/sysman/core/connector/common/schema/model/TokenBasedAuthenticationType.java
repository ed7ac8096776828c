package oracle.sysman.core.connector.common.schema.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Token is required in the schema, but setToken still accepts null. AuthVariable entries are
 * optional and may repeat.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TokenBasedAuthenticationType", propOrder =
         { "token", "authVariables" })
public class TokenBasedAuthenticationType
{
    @XmlElement(name = "Token", required = true)
    protected ConfigVariableType token;
    @XmlElement(name = "AuthVariable")
    protected List<ConfigVariableType> authVariables;

    /**
     * Gets the value of the token property.
     * 
     * @return
     *     possible object is
     *     {@link ConfigVariableType }
     *     
     */
    public ConfigVariableType getToken()
    {
        return token;
    }

    /**
     * Sets the value of the token property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConfigVariableType }
     *     
     */
    public void setToken(ConfigVariableType value)
    {
        this.token = value;
    }

    /**
     * Gets the value of the authVariables property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a set method for the authVariables property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAuthVariables().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ConfigVariableType }
     * 
     * 
     */
    public List<ConfigVariableType> getAuthVariables()
    {
        if (authVariables == null)
        {
            authVariables = new ArrayList<ConfigVariableType>();
        }
        return this.authVariables;
    }

}
