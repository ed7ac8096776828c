/*
 * Carries the node manager settings of a machine configuration form: listen address and port,
 * debug flag, node manager type, shell command, home directory, and the list of type choices
 * offered as JSF select items. Values are stored unchanged, and the port reads 0 and the debug
 * flag false until they are set.
 */
package oracle.sysman.as.wlsc.model.cvo.env.machine.config;

import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class MachineConfigNodemanagerBean extends ConsoleValueObject {
    private String listenAddress;
    private int listenPort;
    private boolean debugEnabled;
    private String nmType;
    private String shellCommand;
    private String nodeManagerHome;
    private List<SelectItem> nmTypes;

    /**
     * Keeps the caller's list reference itself, and getNmTypes returns that same reference, so
     * later changes to the list show through the bean.
     */
    public void setNmTypes(List<SelectItem> nmTypes) {
        this.nmTypes = nmTypes;
    }

    public List<SelectItem> getNmTypes() {
        return nmTypes;
    }
    
    public String getNodeManagerHome()
    {
        return nodeManagerHome;
    }

    public void setNodeManagerHome(String nodeManagerHome)
    {
        this.nodeManagerHome = nodeManagerHome;
    }
    
    public String getShellCommand()
    {
        return shellCommand;
    }

    public void setShellCommand(String shellCommand)
    {
        this.shellCommand = shellCommand;
    }
    
    public String getListenAddress()
    {
        return listenAddress;
    }

    public void setListenAddress(String value)
    {
        listenAddress = value;
    }

    public int getListenPort()
    {
        return listenPort;
    }

    public void setListenPort(int value)
    {
        listenPort = value;
    }

    /**
     * Uses the get prefix for a boolean, which JavaBeans accepts, giving a property named
     * debugEnabled.
     */
    public boolean getDebugEnabled()
    {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean value)
    {
        debugEnabled = value;
    }

    public String getNmType()
    {
        return nmType;
    }

    public void setNmType(String nmType) 
    {
        this.nmType = nmType;
    }
}
