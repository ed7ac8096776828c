/*
 * Carries the settings for a machine's virtual manager: listen address and port, node manager
 * type, shell command and home, a chosen network adapter with the list of adapters to offer, a
 * login user name, a password with its confirmation, and the list of type choices. Each setter
 * stores its value unchanged, and the port defaults to 0 and every other field to null.
 */
package oracle.sysman.as.wlsc.model.cvo.env.machine.config;

import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class MachineConfigVirtualManagerBean extends ConsoleValueObject {
    private String listenAddress;
    private int listenPort;
    private String nmType;
    private String shellCommand;
    private String nodeManagerHome;
    /**
     * Holds the selected adapter as a string kept apart from availableAdapters, and nothing here
     * checks that it matches one of the offered items.
     */
    private String adapter;
    private List<SelectItem> availableAdapters;
    private String userName;
    /**
     * Password and confirmPassword are stored separately and never compared in this class, so any
     * matching check lies outside it.
     */
    private String password;
    private String confirmPassword;
    private List<SelectItem> nmTypes;

    public void setListenAddress(String listenAddress) {
        this.listenAddress = listenAddress;
    }

    public String getListenAddress() {
        return listenAddress;
    }

    public void setListenPort(int listenPort) {
        this.listenPort = listenPort;
    }

    public int getListenPort() {
        return listenPort;
    }

    public void setNmType(String nmType) {
        this.nmType = nmType;
    }

    public String getNmType() {
        return nmType;
    }

    public void setShellCommand(String shellCommand) {
        this.shellCommand = shellCommand;
    }

    public String getShellCommand() {
        return shellCommand;
    }

    public void setNodeManagerHome(String nodeManagerHome) {
        this.nodeManagerHome = nodeManagerHome;
    }

    public String getNodeManagerHome() {
        return nodeManagerHome;
    }

    public void setAdapter(String adapter) {
        this.adapter = adapter;
    }

    public String getAdapter() {
        return adapter;
    }

    /**
     * Stores and returns the caller's list reference itself rather than a copy.
     */
    public void setAvailableAdapters(List<SelectItem> availableAdapters) {
        this.availableAdapters = availableAdapters;
    }

    public List<SelectItem> getAvailableAdapters() {
        return availableAdapters;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setNmTypes(List<SelectItem> nmTypes) {
        this.nmTypes = nmTypes;
    }

    public List<SelectItem> getNmTypes() {
        return nmTypes;
    }
}
