/*
 * Holds the fields entered for one operating system user, with sudo access kept both as the text
 * "Enabled" or "Disabled" and as a boolean. setSudoSelected writes both of them, but
 * isSudoSelected reads only the text, so the text decides the answer. The copy constructor copies
 * the text and leaves the boolean at false, yet the copy still reports the same sudo choice.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.api;

/**
 * Data Bean for an operating system user
 */
public class OperatingSystemUser {

    private String username;

    private String password;
    
    private String confirmPassword;

    private String primaryGroup;

    private String additionalGroups;

    private String sudoOptionSelected;

    private boolean sudoSelected;

    /**
     * Constructor
     */
    public OperatingSystemUser() {
    }
    
    /**
     * Constructor, copies the values of cp into <this>
     * @param cp OperatingSystemUser
     */
    public OperatingSystemUser(OperatingSystemUser cp) {
        // Runs the empty constructor first, so each field starts at its Java default before the
        // values below are copied in.
        this();
        this.username = cp.getUsername();
        this.password = cp.getPassword();
        this.confirmPassword = cp.getConfirmPassword();
        this.primaryGroup = cp.getPrimaryGroup();
        this.additionalGroups = cp.getAdditionalGroups();
        // sudoSelected is not copied, which does not matter to isSudoSelected because that method
        // reads only sudoOptionSelected.
        this.sudoOptionSelected = cp.getSudoOptionSelected();
    }
    
   
    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setPrimaryGroup(String primaryGroup) {
        this.primaryGroup = primaryGroup;
    }

    public String getPrimaryGroup() {
        return primaryGroup;
    }

    public void setAdditionalGroups(String additionalGroups) {
        this.additionalGroups = additionalGroups;
    }

    public String getAdditionalGroups() {
        return additionalGroups;
    }

    public void setSudoOptionSelected(String sudoOptionSelected) {
        this.sudoOptionSelected = sudoOptionSelected;
    }

    public String getSudoOptionSelected() {
        return sudoOptionSelected;
    }

    
    /**
     * Passing true stores "Enabled" and passing false stores "Disabled". This replaces any text
     * set earlier through setSudoOptionSelected.
     */
    public void setSudoSelected(boolean sudoSelected) {
        if (sudoSelected) {
            this.sudoOptionSelected = "Enabled";
        }
        else {
            this.sudoOptionSelected = "Disabled";
        }
        this.sudoSelected = sudoSelected;
    }
    /**
     * Returns true if the sudo option is "Enabled"
     * @return boolean
     */
    public boolean isSudoSelected() {
        // Needs an exact, case-sensitive match, so null, "Disabled" or "enabled" all return false.
        if (this.sudoOptionSelected != null && this.sudoOptionSelected.equals("Enabled")) {
            return true;
        }
        return false;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }
}
