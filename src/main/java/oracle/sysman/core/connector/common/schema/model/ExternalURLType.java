/*
 * Binds a required Pattern string followed by zero or more ConfigVariable elements, in the order
 * propOrder fixes.
 */
package oracle.sysman.core.connector.common.schema.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExternalURLType", propOrder =
{
    "pattern",
    "configVariables"
})
public class ExternalURLType
{

    @XmlElement(name = "Pattern", required = true)
    protected String pattern;
    @XmlElement(name = "ConfigVariable")
    protected List<ConfigVariableType> configVariables;

    public String getPattern()
    {
        return pattern;
    }

    public void setPattern(String value)
    {
        this.pattern = value;
    }

    // Creates the list lazily, so callers always get a non-null list to add to. Changes to it are
    // kept, and there is no setter.
    public List<ConfigVariableType> getConfigVariables()
    {
        if (configVariables == null) {
            configVariables = new ArrayList<ConfigVariableType>();
        }
        return this.configVariables;
    }

}
