/*
 * Binds one command parameter from XML: a name, a value that may hold placeholders, and flags that
 * read with defaults when their attributes are absent. The placeholder methods run the
 * ParameterizedString helpers over the value attribute. Callers can therefore list the procedure
 * or payload inputs a value needs before they resolve it against their properties.
 */
package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import java.util.List;
import java.util.Properties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commandParameter")
public class CommandParameter
    extends ParameterizedString
{

    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "value", required = true)
    protected String value;
    @XmlAttribute(name = "secret")
    protected Boolean secret;
    @XmlAttribute(name = "required")
    protected Boolean required;
    @XmlAttribute(name = "delimiter")
    protected String delimiter;
    @XmlAttribute(name = "cmdline")
    protected Boolean cmdline;
    /**
     * Named with a leading underscore because default is a Java keyword; it still maps to the XML
     * attribute named default.
     */
    @XmlAttribute(name = "default")
    protected String _default;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * An absent secret attribute reads as false.
     */
    public boolean isSecret() {
        return secret == null ? false : secret;
    }

    public void setSecret(Boolean value) {
        this.secret = value;
    }

    public boolean isRequired() {
        return required == null ? false : required;
    }

    public void setRequired(Boolean value) {
        this.required = value;
    }

    /**
     * Falls back to a single space when no delimiter attribute is given.
     */
    public String getDelimiter() {
        return delimiter == null ? " " : delimiter;
    }

    public void setDelimiter(String value) {
        this.delimiter = value;
    }

    /**
     * Unlike the other flags in this class, an absent cmdline attribute reads as true.
     */
    public boolean isCmdline() {
        return cmdline == null? true : cmdline;
    }

    public void setCmdline(Boolean value) {
        this.cmdline = value;
    }

    public String getDefault() {
        return _default;
    }

    public void setDefault(String value) {
        this._default = value;
    }

    public List<String> getVariables() {
        return super.getProcedureVariables(this.value);
    }
    
    /**
     * Returns the names inside #{payload:...} markers in value, so "#{payload:app.ear}" gives
     * [app.ear].
     */
    public List<String> getPayload() {
        return super.getPayloadVariables(this.value);
    }    
    
    public String resolveVariables(Properties inputProperties) {
        return super.getSubstitutedValue(this.value, inputProperties);
    }

}
