/*
 * Holds the list of provisioning commands bound to a commandCleanup XML element, which JAXB fills
 * by writing the field directly.
 */
package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commandCleanup", propOrder = {"command"})
public class CommandCleanup {

    @XmlElement(required = true)
    protected List<ProvisioningCommand> command;

    // Creates the list on the first call and returns that same live list, so it is never null;
    // callers add commands to it because there is no setter.
    public List<ProvisioningCommand> getCommand() {
        if (command == null) {
            command = new ArrayList<ProvisioningCommand>();
        }
        return this.command;
    }

}
