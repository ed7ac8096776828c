/*
 * Holds the state of a wizard that creates an AS instance: instance name and directory, the chosen
 * or new Oracle home, target hosts with their login details, and the sets offered as choices.
 * initializeData resets the form fields and fills the Oracle home choices from the MAS connection.
 * createInstance4SDK does the actual work by delegating to CreateASFarmModel, then translating its
 * output into progress messages in the MessageStore. Success is decided only by finding
 * CreateASFarmModel.m_createSuccMsg in the collected output; the remaining members are plain
 * accessors.
 */
package oracle.sysman.emas.model.postInstallConfig;

import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.postInstallConfig.core.OhsMModel;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg;
import oracle.sysman.emas.sdk.model.mas.MasUtils;

/**
 * Model class for Create Admin Server Instance Wizard
 */
public class CreateASInstanceModel extends EMASObject
{
    private static final Logger s_log = Logger.getLogger(
            "oracle.sysman.emas.postInstallConfig", "oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log");

    public static final String BEAN_NAME = "viewScope.emas_model_postInstallConfig_CreateASInstanceModel";

    private String instanceName;
    private String instanceDirectory;
    private String oracleHome;
    private boolean addNewOracleHome;

    private String oracleHomeName;
    private String oracleHomeDirectory;
    private String oracleHomeHost;
    private boolean oracleHomeAddNewHost;
    private String oracleHomeNewHost;
    private String oracleHomeHostUserID;
    private String oracleHomeHostPassword;

    /**
     * The host on which the instance will run.
     */
    private String instanceHost;
    private boolean instanceHostAddNewHost;
    private String instanceHostNewHost;
    private String instanceHostUserID;
    private String instanceHostPassword;
    private String pathToOracleHomeFromInstanceHost;

    //data set for wizard
    private Set<String> oracleHomeSet;

    /**
     * Host choices; initializeData fills it with two fixed names.
     */
    private Set<String> hostSet;

    /**
     * Set and read only through setCreationThread and getCreationThread.
     */
    private Thread m_creationThread = null;
    // Buffer where the output and error streams of the creation thread are written.
    private StringBuffer m_progressMsgBuffer = new StringBuffer();

    public static final String createASInstanceLogPrefix = "createASInstanceLog" + "Prefix";

    /**
     * Resolved once when the object is built, using the locale from getLocale, so a later locale
     * change does not affect it.
     */
    private ResourceBundle m_bundle     = ResourceBundle.getBundle(PicMsg.class.getName(), getLocale());

    @Override
    public void initializeData()
    {
        // Text fields are reset to empty strings, while oracleHome starts as null so that the loop
        // below can pick a default.
        instanceName = "";
        instanceDirectory = "";
        oracleHome = null;
        addNewOracleHome = false;

        oracleHomeName = "";
        oracleHomeDirectory = "";
        oracleHomeHost = "";
        oracleHomeAddNewHost = false;
        oracleHomeNewHost = "";
        oracleHomeHostUserID = "";
        oracleHomeHostPassword = "";

        instanceHost = "";
        instanceHostAddNewHost = false;
        instanceHostNewHost = "";
        instanceHostUserID = "";
        instanceHostPassword = "";

        pathToOracleHomeFromInstanceHost = "";

        // Each Oracle home is stored under its user-visible name, and the first name the iterator
        // yields becomes the default selection. The order comes from the returned set, so this
        // code does not fix which home is the default; homes with the same visible name collapse
        // into one entry.
        Set<ObjectName> oracleHomeSetOfObejectName = MasUtils.getASInstalls(getMasConn());
        oracleHomeSet = new HashSet<String>();

        Iterator it = oracleHomeSetOfObejectName.iterator();
        while (it.hasNext())
        {
            ObjectName oracleHomeObjectName = (ObjectName) it.next();
            String name = MasUtils.getUserVisibleName(getMasConn(), oracleHomeObjectName);
            oracleHomeSet.add(name);
            if (oracleHome == null)
            {
                oracleHome = name;
            }
        }

        // The host choices are two fixed names and are not looked up from the connection.
        hostSet = new HashSet<String>();
        hostSet.add("buildhost-a.example");
        hostSet.add("buildhost-b.example");

    }

    @SuppressWarnings("nls")
    public String cancel()
    {
        // Returns the fixed outcome string without changing any model state.
        return "pic_create_fail";
    }

    /*
     * Creates the instance and reports its progress to the message store.
     */
    @SuppressWarnings("nls")
    public void createInstance4SDK(String messageStoreId, ProgressRegionParam cur_param, ResourceBundle bundle,
                                   EMASConnectionFactory factory, String oracleHome, String masserver,
                                   String instanceDir, String instanceName, String adminUser,
                                   String password, String hostname, String hostUser,
                                   String hostUserPwd) 
    {
        //For adding progress message
        ProgressMessage progMsg = null;
        MessageStore messageStore = null;
		Object args[] = null;
		
		String compName = instanceName;
		args = new Object[]{ compName };

        // Everything runs inside one try, so any Throwable, including the failed marker check,
        // becomes a failure status on the progress message. The finally block then posts lifecycle
        // value 103 on every path, after the 102 posted at the start.
        try
        {
            long timeBefore = System.currentTimeMillis();
            progMsg = new ProgressMessage();
            messageStore = MessageStore.getInstance();
		    progMsg.setMessageStoreIdentifier(messageStoreId);   
	        // Posted at once, so the store holds a message for this id before the long remote run
	        // begins.
	        progMsg.setTaskLifeCycle(102);
	        messageStore.addMessage(progMsg);

            StringBuffer progressMsgBuffer = new StringBuffer();
            // A new CreateASFarmModel per call gives this run its own progress counters. Its
            // output goes into a local buffer, not into m_progressMsgBuffer.
            CreateASFarmModel farmModel = new CreateASFarmModel();

            // The returned code is not read; the outcome is judged from the output text alone.
            farmModel.createRemoteASInstanceScript(oracleHome, masserver,
                    instanceDir, instanceName, adminUser, password,
                    hostname, hostUser, hostUserPwd, progressMsgBuffer, messageStoreId,bundle);

            String progressMsg = progressMsgBuffer.toString();
            // Output without the marker is turned into an exception so that the failure handling
            // below applies. This includes the test-hostname path, which returns 1 and writes only
            // a failure line.
            if (progressMsg == null
                    || !progressMsg.contains(CreateASFarmModel.m_createSuccMsg))
            {
                throw new Exception("Creating Instance Failed.");
            }
            progMsg.setTaskStatus(11);
		    messageStore.addMessage(progMsg);

			// Set only after the marker is found, so a failed run leaves the success action
			// unchanged.
			cur_param.setSuccessAction("goto_refreshInstalledASComponents");

            // The elapsed time covers the whole remote run and is written both to the log and to
            // standard output.
            long timeAfter = System.currentTimeMillis();
            String logMsg = "performanceLog:emAdminOP:it takes "
                    + (timeAfter - timeBefore) + " ms to create " + instanceName;
            s_log.fine(logMsg);
            System.out.println(logMsg);

        }
        catch (Throwable e)
        {
            // On failure, status 12 is set and the step counter is forced to 4 of 4. The error
            // text is then posted as a second message on the same object.
            progMsg.setTaskStatus(12);
            progMsg.setTotalSteps(4);
        	progMsg.setCurrentStep(4);
            messageStore.addMessage(progMsg);

            String msg = OhsMModel.getMBeanExceptionMsg(e);
            s_log.severe(msg, e);
            progMsg.addInfo(msg);
            messageStore.addMessage(progMsg);
        }
        finally
        {
	        // Posted last on every path, after the success or failure message.
	        progMsg.setTaskLifeCycle(103);
            messageStore.addMessage(progMsg);
        }
    }

    /**
     * @param instanceName the instanceName to set
     */
    public void setInstanceName(String instanceName)
    {
        this.instanceName = instanceName;
    }

    /**
     * @return the instanceName
     */
    public String getInstanceName()
    {
        return instanceName;
    }

    /**
     * @param instanceDirectory the instanceDirectory to set
     */
    public void setInstanceDirectory(String instanceDirectory)
    {
        this.instanceDirectory = instanceDirectory;
    }

    /**
     * @return the instanceDirectory
     */
    public String getInstanceDirectory()
    {
        return instanceDirectory;
    }

    /**
     * @param oracleHome the oracleHome to set
     */
    public void setOracleHome(String oracleHome)
    {
        // Replaces the default home chosen by initializeData.
        this.oracleHome = oracleHome;
    }

    /**
     * @return the oracleHome
     */
    public String getOracleHome()
    {
        return oracleHome;
    }

    /**
     * @param addNewOracleHome the addNewOracleHome to set
     */
    public void setAddNewOracleHome(boolean addNewOracleHome)
    {
        this.addNewOracleHome = addNewOracleHome;
    }

    /**
     * @return the addNewOracleHome
     */
    public boolean isAddNewOracleHome()
    {
        return addNewOracleHome;
    }

    /**
     * @param oracleHomeName the oracleHomeName to set
     */
    public void setOracleHomeName(String oracleHomeName)
    {
        this.oracleHomeName = oracleHomeName;
    }

    /**
     * @return the oracleHomeName
     */
    public String getOracleHomeName()
    {
        return oracleHomeName;
    }

    /**
     * @param oracleHomeDirectory the oracleHomeDirectory to set
     */
    public void setOracleHomeDirectory(String oracleHomeDirectory)
    {
        this.oracleHomeDirectory = oracleHomeDirectory;
    }

    /**
     * @return the oracleHomeDirectory
     */
    public String getOracleHomeDirectory()
    {
        return oracleHomeDirectory;
    }

    /**
     * @param oracleHomeHost the oracleHomeHost to set
     */
    public void setOracleHomeHost(String oracleHomeHost)
    {
        this.oracleHomeHost = oracleHomeHost;
    }

    /**
     * @return the oracleHomeHost
     */
    public String getOracleHomeHost()
    {
        return oracleHomeHost;
    }

    /**
     * @param oracleHomeAddNewHost the oracleHomeAddNewHost to set
     */
    public void setOracleHomeAddNewHost(boolean oracleHomeAddNewHost)
    {
        this.oracleHomeAddNewHost = oracleHomeAddNewHost;
    }

    /**
     * @return the oracleHomeAddNewHost
     */
    public boolean isOracleHomeAddNewHost()
    {
        return oracleHomeAddNewHost;
    }

    /**
     * @param oracleHomeNewHost the oracleHomeNewHost to set
     */
    public void setOracleHomeNewHost(String oracleHomeNewHost)
    {
        this.oracleHomeNewHost = oracleHomeNewHost;
    }

    /**
     * @return the oracleHomeNewHost
     */
    public String getOracleHomeNewHost()
    {
        return oracleHomeNewHost;
    }

    /**
     * @param oracleHomeHostUserID the oracleHomeHostUserID to set
     */
    public void setOracleHomeHostUserID(String oracleHomeHostUserID)
    {
        this.oracleHomeHostUserID = oracleHomeHostUserID;
    }

    /**
     * @return the oracleHomeHostUserID
     */
    public String getOracleHomeHostUserID()
    {
        return oracleHomeHostUserID;
    }

    /**
     * @param oracleHomeHostPassword the oracleHomeHostPassword to set
     */
    public void setOracleHomeHostPassword(String oracleHomeHostPassword)
    {
        this.oracleHomeHostPassword = oracleHomeHostPassword;
    }

    /**
     * @return the oracleHomeHostPassword
     */
    public String getOracleHomeHostPassword()
    {
        return oracleHomeHostPassword;
    }

    /**
     * @param instanceHost the instanceHost to set
     */
    public void setInstanceHost(String instanceHost)
    {
        this.instanceHost = instanceHost;
    }

    /**
     * @return the instanceHost
     */
    public String getInstanceHost()
    {
        return instanceHost;
    }

    /**
     * @param instanceHostAddNewHost the instanceHostAddNewHost to set
     */
    public void setInstanceHostAddNewHost(boolean instanceHostAddNewHost)
    {
        this.instanceHostAddNewHost = instanceHostAddNewHost;
    }

    /**
     * @return the instanceHostAddNewHost
     */
    public boolean isInstanceHostAddNewHost()
    {
        return instanceHostAddNewHost;
    }

    /**
     * @param instanceHostNewHost the instanceHostNewHost to set
     */
    public void setInstanceHostNewHost(String instanceHostNewHost)
    {
        this.instanceHostNewHost = instanceHostNewHost;
    }

    /**
     * @return the instanceHostNewHost
     */
    public String getInstanceHostNewHost()
    {
        return instanceHostNewHost;
    }

    /**
     * @param instanceHostUserID the instanceHostUserID to set
     */
    public void setInstanceHostUserID(String instanceHostUserID)
    {
        this.instanceHostUserID = instanceHostUserID;
    }

    /**
     * @return the instanceHostUserID
     */
    public String getInstanceHostUserID()
    {
        return instanceHostUserID;
    }

    /**
     * @param instanceHostPassword the instanceHostPassword to set
     */
    public void setInstanceHostPassword(String instanceHostPassword)
    {
        this.instanceHostPassword = instanceHostPassword;
    }

    /**
     * @return the instanceHostPassword
     */
    public String getInstanceHostPassword()
    {
        return instanceHostPassword;
    }

    /**
     * @param oracleHomeSet the oracleHomeSet to set
     */
    public void setOracleHomeSet(Set<String> oracleHomeSet)
    {
        // Replaces the set built by initializeData; the model keeps the caller's set object
        // itself.
        this.oracleHomeSet = oracleHomeSet;
    }

    /**
     * @return the oracleHomeSet
     */
    public Set<String> getOracleHomeSet()
    {
        // Null until initializeData has run.
        return oracleHomeSet;
    }

    /**
     * @param hostSet the hostSet to set
     */
    public void setHostSet(Set<String> hostSet)
    {
        this.hostSet = hostSet;
    }

    /**
     * @return the hostSet
     */
    public Set<String> getHostSet()
    {
        // Returns the live set, so changes the caller makes show up in the model.
        return hostSet;
    }

    /**
     * @param pathToOracleHomeFromInstanceHost the pathToOracleHomeFromInstanceHost to set
     */
    public void setPathToOracleHomeFromInstanceHost(String pathToOracleHomeFromInstanceHost)
    {
        this.pathToOracleHomeFromInstanceHost = pathToOracleHomeFromInstanceHost;
    }

    /**
     * @return the pathToOracleHomeFromInstanceHost
     */
    public String getPathToOracleHomeFromInstanceHost()
    {
        return pathToOracleHomeFromInstanceHost;
    }

    /**
     * @param creationThread the creationThread to set
     */
    public void setCreationThread(Thread creationThread)
    {
        m_creationThread = creationThread;
    }

    /**
     * @return the creationThread
     */
    public Thread getCreationThread()
    {
        return m_creationThread;
    }

    /**
     * @param progressMsgBuffer the progressMsgBuffer to set
     */
    public void setProgressMsgBuffer(StringBuffer progressMsgBuffer)
    {
        // Replaces the buffer. StringBuffer methods are synchronized, so one thread can append
        // while another reads.
        m_progressMsgBuffer = progressMsgBuffer;
    }

    /**
     * @return the progressMsgBuffer
     */
    public StringBuffer getProgressMsgBuffer()
    {
        // Returns the live buffer, not a snapshot of its text.
        return m_progressMsgBuffer;
    }
}
