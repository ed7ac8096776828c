/*
 * Binds a log location element whose path attribute may hold placeholders, and applies the
 * ParameterizedString helpers to that path.
 */
package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import java.util.List;
import java.util.Properties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commandLog")
public class CommandLog
    extends ParameterizedString
{

    @XmlAttribute(name = "path", required = true)
    protected String path;
    @XmlAttribute(name = "directory")
    protected Boolean directory;

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    /**
     * An absent directory attribute reads as false.
     */
    public boolean isDirectory() {
        return directory == null ? false : directory;
    }

    public void setDirectory(Boolean value) {
        this.directory = value;
    }
    
    
    /**
     * Lists only the procedure placeholder names in path, so "#{procedure.logDir}/out.log" gives
     * [logDir]; environment and payload names are left out here even though resolveVariables
     * replaces them.
     */
    public List<String> getVariables() {
        return super.getProcedureVariables(this.path);
    }
    
    /**
     * Replaces procedure, environment and payload placeholders in path, in the order and with the
     * fallbacks of ParameterizedString.getSubstitutedValue.
     */
    public String resolveVariables(Properties inputProperties) {
        return super.getSubstitutedValue(this.path, inputProperties);
    }    

}
