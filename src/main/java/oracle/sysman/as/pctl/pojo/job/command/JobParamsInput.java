/*
 * Holds the inputs for creating and submitting a control job: the job target, the action, the
 * target lists for remote commands and admin servers, and script, timeout, blackout and wallet
 * options. It is a plain bean with a getter and a setter for each field except errorMessages,
 * which has only a getter. Setters store the given reference, so a list passed in stays shared
 * with the caller, and later changes to it show through the getters.
 */
package oracle.sysman.as.pctl.pojo.job.command;

import java.util.List;

/**
 * This class stores the job parameters required to create and submit a
 * job.
 */

public class JobParamsInput
{
    /**
     * Names and types are kept in separate lists and nothing here keeps them the same length, so
     * callers must keep the entries at each index paired.
     */
    private List<String> remoteCommandTargetNames;
    private List<String> remoteCommandTargetTypes;
    /**
     * The admin server lists follow the same pairing rule as the remote command lists.
     */
    private List<String> adminServerTargetNames;
    private List<String> adminServerTargetTypes;
    private String jobTargetName = null;
    private String jobTargetType = null;
    private String actionId = null;
	private String implClass = null;
    private String extraParams = null;
    private String startStopOption = null;
    private String customScript = null;
    /**
     * Defaults to 5 when setTimeout is never called; the primitive fields always have a value,
     * while the object fields start as null.
     */
    private int timeout = 5;
    private boolean blackout = false;
    private boolean switchToDefaultScript = false;
    private boolean includeAdminServer=false;
    private String javaOptions = null;
    /**
     * Has no initializer, so it starts as false like the other booleans.
     */
    private boolean invokedFromAPI;
    /**
     * startupMode and shutdownType start as null until their setters are called.
     */
    private String startupMode;
    private String shutdownType;
    /**
     * Stored as given and returned by getWalletPassword; this class does nothing else with it.
     */
    private String walletPassword;
    /**
     * Package-private with no setter, so it stays null unless code in this package assigns it, and
     * getErrorMessages can then return null.
     */
    List<String> errorMessages = null;
    
    public JobParamsInput()
    {
        super();
    }

    public void setRemoteCommandTargetNames(List<String> remoteCommandTargetNames)
    {
        this.remoteCommandTargetNames = remoteCommandTargetNames;
    }

    public List<String> getRemoteCommandTargetNames()
    {
        return remoteCommandTargetNames;
    }

    public void setRemoteCommandTargetTypes(List<String> remoteCommandTargetTypes)
    {
        this.remoteCommandTargetTypes = remoteCommandTargetTypes;
    }

    public List<String> getRemoteCommandTargetTypes()
    {
        return remoteCommandTargetTypes;
    }
    
    public void setAdminServerTargetNames(List<String> adminServerTargetNames)
    {
        this.adminServerTargetNames = adminServerTargetNames;
    }
    
    public List<String> getAdminServerTargetNames()
    {
        return adminServerTargetNames;
    }
    
    public void setAdminServerTargetTypes(List<String> adminServerTargetTypes)
    {
        this.adminServerTargetTypes = adminServerTargetTypes;
    }
    
    public List<String> getAdminServerTargetTypes()
    {
        return adminServerTargetTypes;
    }
    
    public void setJobTargetName(String jobTargetName)
    {
        this.jobTargetName = jobTargetName;
    }

    public String getJobTargetName()
    {
        return jobTargetName;
    }
    
    public void setJobTargetType(String jobTargetType)
    {
        this.jobTargetType = jobTargetType;
    }

    public String getJobTargetType()
    {
        return jobTargetType;
    }
    
    public void setActionId(String actionId)
    {
        this.actionId = actionId;
    }

    public String getActionId()
    {
        return actionId;
    }
    
    public void setImplClass(String implClass)
    {
        this.implClass = implClass;
    }

    public String getImplClass()
    {
        return implClass;
    }
    
    public void setExtraParams(String extraParams)
    {
        this.extraParams = extraParams;
    }

    public String getExtraParams()
    {
        return extraParams;
    }
    
    public void setStartStopOption(String startStopOption)
    {
        this.startStopOption = startStopOption;
    }

    public String getStartStopOption()
    {
        return startStopOption;
    }
    
    public void setCustomScript(String customScript)
    {
        this.customScript = customScript;
    }

    public String getCustomScript()
    {
        return customScript;
    }
    
    public void setTimeout(int timeout)
    {
        // Any int is accepted, including zero and negative values.
        this.timeout = timeout;
    }

    public int getTimeout()
    {
        return timeout;
    }
    
    public void setBlackout(boolean blackout)
    {
        this.blackout = blackout;
    }

    public boolean isBlackout()
    {
        return blackout;
    }

    
    public void setSwitchToDefaultScript(boolean switchToDefaultScript)
    {
        this.switchToDefaultScript = switchToDefaultScript;
    }

    public boolean isSwitchToDefaultScript()
    {
        return switchToDefaultScript;
    }
    
    public void setIncludeAdminServer(boolean includeAdminServer)
    {
        this.includeAdminServer = includeAdminServer;
    }

    public boolean isIncludeAdminServer()
    {
        return includeAdminServer;
    }
    
    public void setJavaOptions(String javaOptions)
    {
        this.javaOptions = javaOptions;
    }

    public String getJavaOptions()
    {
        return javaOptions;
    }
    
    public void setInvokedFromAPI(boolean invokedFromAPI)
    {
        this.invokedFromAPI = invokedFromAPI;
    }

    public boolean isInvokedFromAPI()
    {
        return invokedFromAPI;
    }
    
    public void setStartupMode(String startupMode)
    {
        this.startupMode = startupMode;
    }

    public String getStartupMode()
    {
        return startupMode;
    }
    
    public void setShutdownType(String shutdownType)
    {
        this.shutdownType = shutdownType;
    }

    public String getShutdownType()
    {
        return shutdownType;
    }
    
    public void setWalletPassword(String walletPassword)
    {
        this.walletPassword = walletPassword;
    }

    public String getWalletPassword()
    {
        return walletPassword;
    }
    
    public List<String> getErrorMessages()
    {
        return errorMessages;
    }

}
