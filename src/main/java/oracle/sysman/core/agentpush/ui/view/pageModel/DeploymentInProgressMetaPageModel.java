package oracle.sysman.core.agentpush.ui.view.pageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;

/**
 * DeploymentInProgressMetaPageModel contains the data to be displayed
 * in DeploymentInProgress Ui - all parts and not only what is present in DeploymentInProgressPageModel
 */
public class DeploymentInProgressMetaPageModel
{
    // Default constructor
    public DeploymentInProgressMetaPageModel()
    {
    }

    /**
     * Defaults to true, so a row counts as remote until setRemote(false) is called.
     */
    private boolean remote = true;

    /**
     * Fills every identifying and display field with the same argument, which makes this
     * constructor handy for placeholder or header rows; all status fields, the group and the
     * column maps stay null.
     */
    public DeploymentInProgressMetaPageModel(String ignoredArg)
    {
        sessionId = ignoredArg;
        timeStamp = ignoredArg;

        deploymentSessionName = ignoredArg;
        deploymentType = ignoredArg;

        hostName = ignoredArg;
        username = ignoredArg;
        platformDisplayName = ignoredArg;
    } // end Ctr

    /**
     * Stays null until the first addChildren call, so a node with no children reports null rather
     * than an empty list.
     */
    private List<DeploymentInProgressMetaPageModel> deploymentInProgressMetaPageModelList
            = null;

    /**
     * Callers must handle null here; a leaf node never allocates a list. The live list is
     * returned, so changes made through it affect this node.
     */
    public List<DeploymentInProgressMetaPageModel> getChildren()
    {
        return deploymentInProgressMetaPageModelList; // can be null
    } // end getChildren

    /**
     * Creates the list lazily on first use and then appends. Duplicates and null children are
     * accepted as given, in insertion order.
     */
    public void addChildren(DeploymentInProgressMetaPageModel pgmdl)
    {
        if(deploymentInProgressMetaPageModelList == null)
            deploymentInProgressMetaPageModelList
                    = new ArrayList<DeploymentInProgressMetaPageModel>();
        deploymentInProgressMetaPageModelList.add(pgmdl);
    } // end addChildren

    private String group = null;
    private String platformDisplayName = null;
    private String remoteSourceAgent = null;

    public void setRemoteSourceAgent(String remoteSourceAgent)
    {
        this.remoteSourceAgent = remoteSourceAgent;
    } // end setRemoteSourceAgent

    public String getRemoteSourceAgent()
    {
        return remoteSourceAgent;
    } // end getRemoteSourceAgent

    private String username = null;
    private String hostName = null;
    private String hostDisplayName = null;
    private String sessionId = null;
    private String timeStamp = null;
    private String deploymentSessionName = null;

    /**
     * Holds the display form of the deployment type, not an internal code.
     */
    private String deploymentType = null; // a.k.a deploymentTypeDisplayName
    private String localPrereqStatus = null; // status of checks in Master Host
    private String remotePrereqStatus = null; // status of checks in targetHost
    private String deploymentStatus = null; // Deployment (i.e, main agent)
    private String preDeployScriptStatus = null; // Pre-deploy Script
    private String sshSetupStatus = null; // SSH Setup ("Auto login")

    /**
     * These two values are private and not referenced anywhere in this class.
     */
    private static final String SUCCESS = "SUCCESS";
    private static final String FAILED = "FAILED";

    /**
     * Public status values that callers can compare against the status fields of this model.
     */
    public static final String NOT_EXECUTED = "NOT_EXECUTED";
    public static final String NOT_AVAILABLE = "NOT_AVAILABLE";
    public static final String IN_PROGRESS = "IN_PROGRESS";

    // Red "x" Check for Failed/Not Pushed
    public static final String imageSrcRed
            = "/images/title_error.png";

    // Green check Mark : Success
    public static final String imageSrcGreen
            = "/images/checkmark.png";

    // Yellow Ball : In Progress
    public static final String imageSrcYellow
            = "/images/pending_16.png";

    // Magnifying Glass : Pending
    public static final String imageSrcBlack
            = "/images/zoom-out.gif";

    // HMC Hollow Blue Circle : Not applicable/Not executed/skipped
    public static final String imageSrcBlue
            = "/images/notexecuted_sm_qualifier.png";

    // ! Icon
    public static final String imageSrcWarning
            = "/images/warning.png";

    /**
     * Defaults to false, so a row stays hidden until setRenderRow(true) is called.
     */
    private boolean renderRow = false;

    /**
     * Setter for the property <code>sessionId</code>
     *
     * @param sessionId <code>String</code> corresponding to the sessionId
     */
    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    } // end setSessionId

    /**
     * @return sessionId
     */
    public String getSessionId()
    {
        return sessionId;
    } // end getSessionId

    /**
     * Setter for the property <code>timeStamp</code>
     *
     * @param timeStamp <code>String</code> corresponding to the timeStamp
     */
    public void setTimeStamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
    } // end setTimeStamp

    /**
     * @return timestamp
     */
    public String getTimeStamp()
    {
        return timeStamp;
    } // end getTimeStamp

    /**
     * Setter for the property <code>deploymentSessionName</code>
     *
     * @param deploymentSessionName <code>String</code> corresponding to the deploymentSessionName
     */
    public void setDeploymentSessionName(String deploymentSessionName)
    {
        this.deploymentSessionName = deploymentSessionName;
    } // end setDeploymentSessionName

    /**
     * @return deploymentSessionName
     */
    public String getDeploymentSessionName()
    {
        return deploymentSessionName;
    } // end getDeploymentSessionName

    /**
     * Setter for the property <code>deploymentType</code>
     *
     * @param deploymentType <code>String</code> corresponding to the deploymentType
     */
    public void setDeploymentType(String deploymentType)
    {
        this.deploymentType = deploymentType;
    } // end setDeploymentType

    /**
     * @return deploymentType
     */
    public String getDeploymentType()
    {
        return deploymentType;
    } // end getDeploymentType

    /**
     * Setter for the property <code>localPrereqStatus</code>
     *
     * @param localPrereqStatus <code>String</code> corresponding to the localPrereqStatus
     */
    public void setLocalPrereqStatus(String localPrereqStatus)
    {
        this.localPrereqStatus = localPrereqStatus;
    } // end setLocalPrereqStatus

    /**
     * @return localPrereqStatus
     */
    public String getLocalPrereqStatus()
    {
        return localPrereqStatus;
    } // end getLocalPrereqStatus

    /**
     * Setter for the property <code>remotePrereqStatus</code>
     *
     * @param remotePrereqStatus <code>String</code> corresponding
     * to the remotePrereqStatus
     */
    public void setRemotePrereqStatus(String remotePrereqStatus)
    {
        this.remotePrereqStatus = remotePrereqStatus;
    }

    /**
     * @return remotePrereqStatus
     */
    public String getRemotePrereqStatus()
    {
        return remotePrereqStatus;
    }

    /**
     * Setter for the property <code>hostName</code>
     *
     * @param hostName <code>String</code> corresponding to the hostName
     */
    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    /**
     * @return hostName
     */
    public String getHostName()
    {
        return hostName;
    }

    /**
     * Setter for the property <code>username</code>
     *
     * @param username <code>String</code> corresponding to the username
     */
    public void setUsername(String username)
    {
        this.username = username;
    }

    /**
     * @return username
     */
    public String getUsername()
    {
        return username;
    }

    /**
     * Setter for the property <code>group</code>
     *
     * @param group <code>String</code> corresponding to the group
     */
    public void setGroup(String group)
    {
        this.group = group;
    }

    /**
     * @return group
     */
    public String getGroup()
    {
        return group;
    }

    /**
     * Setter for the property <code>platformDisplayName</code>
     *
     * @param platformDisplayName <code>String</code> corresponding to the platformDisplayName
     */
    public void setPlatformDisplayName(String platformDisplayName)
    {
        this.platformDisplayName = platformDisplayName;
    }

    /**
     * @return platformDisplayName
     */
    public String getPlatformDisplayName()
    {
        return platformDisplayName;
    }

    /**
     * Returns the imageSrc according to the status
     *
     * @return <code>String</code> representing the imageSrc
     */
    public String getRemotePrereqStatusImageSrc()
    {
        // The icon choice is delegated to ApplicationUtils; a null or unrecognised status is
        // passed on unchanged, and the result depends on that helper.
        return ApplicationUtils.getStatusImageSrc(remotePrereqStatus);
    }

    /**
     * Tooltip text for the icon, derived from the same status as getRemotePrereqStatusImageSrc so
     * the two stay consistent.
     */
    public String getRemotePrereqStatusImageSrcShortDesc()
    {
        return ApplicationUtils.getStatusImageSrcShortDesc(remotePrereqStatus);
    }

    /**
     * Same delegation as the remote prerequisite icon, applied to the deployment status.
     */
    public String getDeploymentStatusImageSrc()
    {
        return ApplicationUtils.getStatusImageSrc(deploymentStatus);
    }

    public String getDeploymentStatusImageSrcShortDesc()
    {
        return ApplicationUtils.getStatusImageSrcShortDesc(deploymentStatus);
    }

    /**
     * Same delegation as the remote prerequisite icon, applied to the SSH setup status.
     */
    public String getSshSetupStatusImageSrc()
    {
        return ApplicationUtils.getStatusImageSrc(sshSetupStatus);
    }

    public String getSshSetupStatusImageSrcShortDesc()
    {
        return ApplicationUtils.getStatusImageSrcShortDesc(sshSetupStatus);
    }

    /**
     * Starts at 0. No range check is made, so any int is stored as given.
     */
    private int dynamicCols = 0;

    /**
     * Setter for the property <code>dynamicCols</code>
     *
     * @param dynamicCols <code>int</code> corresponding to the dynamicCols
     */
    public void setDynamicCols(int dynamicCols)
    {
        this.dynamicCols = dynamicCols;
    } // end setDynamicCols

    /**
     * @return dynamicCols
     */
    public int getDynamicCols()
    {
        return dynamicCols;
    } // end getDynamicCols

    /**
     * Column data keyed by an Integer column index; null until set. The map is stored by
     * reference, not copied.
     */
    private Map<Integer, DeploymentInProgressColumnData> colMap
            = null;

    /**
     * Setter for the property <code>colMap</code>
     *
     * @param colmap <code>Map</code> containing data corresponding to the columns
     */
    public void setColMap(Map<Integer, DeploymentInProgressColumnData> colmap)
    {
        this.colMap = colmap;
    } // end setColMap

    /**
     * @return colMap <code>Map</code> containing data corresponding to the columns
     */
    public Map<Integer, DeploymentInProgressColumnData> getColMap()
    {
        return colMap;
    } // end getColMap

    /**
     * A second column map held separately from colMap; also stored by reference and null until
     * set.
     */
    private Map<Integer, DeploymentInProgressColumnData> lastColMap
            = null;

    /**
     * Setter for the property <code>lastColMap</code>
     *
     * @param newlastColMap <code>Map</code> corresponding to the lastColMap
     */
    public void setLastColMap(Map<Integer, DeploymentInProgressColumnData> newlastColMap)
    {
        this.lastColMap = newlastColMap;
    } // end setLastColMap

    /**
     * @return lastColMap
     */
    public Map<Integer, DeploymentInProgressColumnData> getLastColMap()
    {
        return lastColMap;
    } // end getLastColMap

    /**
     * @param remote <code>boolean</code> value used to indicate if
     *               prerequisite is remote or not
     */
    public void setRemote(boolean remote)
    {
        this.remote = remote;
    } // end setRemote

    /**
     * returns the remote.
     *
     * @return <code>boolean</code> remote
     */
    public boolean isRemote()
    {
        return remote;
    } // end isRemote

    @Override
    public String toString()
    {
        // The output contains only group and hostName, with no separator between the two entries.
        // A null field prints as "null".
        StringBuffer sb = new StringBuffer(1024);

        sb.append("[DeploymentInProgressMetaPageModel : ");

        sb.append("group : " + group);
        sb.append("hostName : " + hostName);

        sb.append(']');

        return sb.toString();
    } // end toString

    public void setDeploymentStatus(String deploymentStatus)
    {
        this.deploymentStatus = deploymentStatus;
    } // end setDeploymentStatus

    public String getDeploymentStatus()
    {
        return deploymentStatus;
    } // end getDeploymentStatus

    public void setHostDisplayName(String newhostDisplayName)
    {
        this.hostDisplayName = newhostDisplayName;
    } // end setHostDisplayName

    public String getHostDisplayName()
    {
        return hostDisplayName;
    }

    /**
     * This lone semicolon is an empty class member and has no effect.
     */
    ; // end getHostDisplayName

    public void setPreDeployScriptStatus(String newpreDeployScriptStatus)
    {
        this.preDeployScriptStatus
                = newpreDeployScriptStatus;
    } // end setPreDeployScriptStatus

    public String getPreDeployScriptStatus()
    {
        return preDeployScriptStatus;
    } // end getPreDeployScriptStatus

    public void setSshSetupStatus(String sshSetupStatus)
    {
        this.sshSetupStatus = sshSetupStatus;
    } // end setSshSetupStatus

    public String getSshSetupStatus()
    {
        return sshSetupStatus;
    } // end getSshSetupStatus

    public void setRenderRow(boolean renderRow)
    {
        this.renderRow = renderRow;
    } // end setRenderRow

    public boolean isRenderRow()
    {
        return renderRow;
    } // end isRenderRow
} // End of Class
