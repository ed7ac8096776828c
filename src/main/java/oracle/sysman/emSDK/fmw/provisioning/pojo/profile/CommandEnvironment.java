package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * An environment variable set for a command; its value may hold placeholders, resolved through
 * the ParameterizedString helpers.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commandEnvironment")
public class CommandEnvironment
    extends ParameterizedString
{

    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "value", required = true)
    protected String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Lists only the procedure-style names in value.
     */
    public List<String> getVariables() {
        return super.getProcedureVariables(this.value);
    }

}
