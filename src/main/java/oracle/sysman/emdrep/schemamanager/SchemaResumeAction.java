/*
 * Resumes an interrupted run of the repository creation tool from the checkpoint file
 * RCUCheckpointObj under the checkpoint location, either retrying or skipping the failed step.
 * perform first backs the checkpoint up into the RCU log location and then hands over to the
 * inherited perform. getRCUArguments builds the -resume retry or -resume skip pair.
 * populateActionBasedArguments then adds the secured variable names and the pending components
 * read from the checkpoint. validate runs the admin, repository user and object checks, and then
 * requires the last upgrade status to be STARTED or ERROR with a phase other than INITIALIZED.
 */
package oracle.sysman.emdrep.schemamanager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.assistants.rcu.util.RCUCheckpoint;

/**
 * Class for resume action of schema Manager.
 * resume action requires call to rcu with resume retry or resume skip command
 */

public class SchemaResumeAction extends SchemaAction
{
    /**
     * Set once in the constructor: true makes getRCUArguments pass skip, and false makes it pass
     * retry.
     */
    private boolean m_resumeSkip;
    
    public SchemaResumeAction(Map<Object, Object> parameters, boolean skip)
    {
        super(parameters);
        this.m_resumeSkip = skip;
    }

    public String getActionName()
    {
        // Returns RESUME_RETRY whether m_resumeSkip is set or not, and validate passes this name
        // to the admin check.
        return EMSchemaManager.Action.RESUME_RETRY.toString();
    }

    /**
     * does resume level specific methods
     */
    public void perform()
    {
        // When no checkpoint file exists at CHECKPOINT_LOCATION, no backup is made and
        // super.perform still runs.
        File rcuObjectFile = new File(getStringProperty(EMSchemaConstants.Property.CHECKPOINT_LOCATION) + File.separator + "RCUCheckpointObj");
        if( rcuObjectFile.exists())
        {
            String rcuCheckPointBackupLoc = getStringProperty(EMSchemaConstants.Property.RCU_LOG_LOCATION) + File.separator + "RCUCheckpointObj";
            File copyRcuObjectFile =  new File(rcuCheckPointBackupLoc);
            log("found RCU checkpoint file:" + rcuObjectFile.getAbsolutePath() + " length: " +rcuObjectFile.length() + " can read:  " + rcuObjectFile.canRead() + " ,copying a backup to : "  + copyRcuObjectFile.getAbsolutePath(), LogLevel.DEBUG);
            // Absolute paths are compared because opening a FileOutputStream on the source file
            // itself would truncate it before it is read, destroying the checkpoint.
            if( ! (copyRcuObjectFile.getAbsolutePath()).equals(rcuObjectFile.getAbsolutePath()))
            {
                FileChannel srcChannel = null;
                FileChannel targetChannel = null;
                try
                {
                    srcChannel = new FileInputStream(rcuObjectFile).getChannel();
                    targetChannel = new FileOutputStream(copyRcuObjectFile).getChannel();
                    srcChannel.transferTo(0,srcChannel.size(),targetChannel);
                    srcChannel.close();
                    targetChannel.close();
                }
                catch (IOException e)
                {
                    // A failed copy is only logged, and the resume continues without a backup.
                    log("Cannot copy RCUCheckpointObj:" + e.getMessage(), LogLevel.ERROR);
                }
                finally
                {
                    // This runs after the explicit closes as well, and closing an already closed
                    // channel has no effect. When an exception is thrown, this is what releases
                    // the channels.
                    closeQuietly(srcChannel);
                    closeQuietly(targetChannel);
                }
            }
            else
            {
                log(rcuObjectFile.getAbsolutePath() + " is same as destination: " + copyRcuObjectFile.getAbsolutePath() + ", no copy needed", LogLevel.DEBUG);
            }
        }

        log("resume specific init done; calling super", LogLevel.DEBUG);
        // The backup is taken before the inherited perform starts.
        super.perform();
    }

    /**
     * for resume need to pass some more arguments for rcu to continue from last checkpoint
     */
    protected void populateActionBasedArguments(ArrayList<String> arguments) throws ClassNotFoundException, IOException
    {

        // This is the same path used in perform: the checkpoint file name appended to
        // CHECKPOINT_LOCATION.
        String checkPointLocation = getStringProperty(EMSchemaConstants.Property.CHECKPOINT_LOCATION) + File.separator + "RCUCheckpointObj";
        String securedVarsString = null;
        //Put securedVariables in params
        try
        {
            // SECURED_VARIABLES holds names joined by colons. For example,
            // EM_REPOS_PASSWORD:EM_VIEW_PASSWORD becomes two addSecuredVariables calls.
            securedVarsString = Rcu.getValue("SECURED_VARIABLES", checkPointLocation);
            String[] securedVarsArray = securedVarsString.split(":");
            if (securedVarsArray != null)
            {
                for (int i = 0; i < securedVarsArray.length; i++)
                {
                    addSecuredVariables(securedVarsArray[i]);
                }
            }
            logger.log(Level.WARNING, "no SECURED_VARIABLE found from RCU before resume");
        }
        catch (ClassNotFoundException e)
        {
            // Failures here are logged and rethrown, so argument building stops; the checkpoint
            // read further down only logs its failures instead.
            logger.log(Level.SEVERE, "file not found exception: " + e.getMessage());
            throw e;
        }
        catch (java.io.IOException ioe)
        {
            logger.log(Level.SEVERE, "IO exception: " + ioe.getMessage());
            throw ioe;
        }
        log("adding schema prefix: EM", LogLevel.DEBUG);
        arguments.add("-schemaPrefix");
        arguments.add("EM");
        log("checkpoint location is: " + checkPointLocation, LogLevel.DEBUG);
        // The existence check only affects logging; nothing branches on it.
        if (new File(checkPointLocation).exists())
        {
            log("checkpoint location exists", LogLevel.DEBUG);
        }

        RCUCheckpoint checkpoint = null;
        ArrayList<RcuComponent> rcuComps = new ArrayList<RcuComponent>();

        try
        {
            // Read failures are logged and swallowed, which leaves checkpoint null.
            checkpoint = RCUCheckpoint.readObject(checkPointLocation);
        }
        catch (ClassNotFoundException cnfe)
        {
            log("ClassNotFoundException while retrieving RCUCheckPoint", LogLevel.ERROR);
        }
        catch (IOException ioe)
        {
            log("IOException while retrieving RCUCheckPoint", LogLevel.ERROR);
        }

        if (checkpoint != null)
        {
            String[] pendingComponents = checkpoint.getPendingComponents();
            for (int i = 0; i < pendingComponents.length; i++)
            {
                log("processing rcuComponent: " + pendingComponents[i], LogLevel.DEBUG);
                // Each pending name is mapped with getRCUComponent. Names it cannot map come back
                // null and are logged and dropped, so three pending names with one unknown give
                // two components.
                RcuComponent rcuComp = getRCUComponent(pendingComponents[i]);
                if (rcuComp != null)
                {
                    rcuComps.add(rcuComp);
                }
                else
                {
                    log("rcuComponent is null for : " + pendingComponents[i], LogLevel.ERROR);
                }
            }
        }
        else
        {
            log("RCUCheckPoint object found as null", LogLevel.ERROR);
        }
        // When the checkpoint could not be read, the array is empty and setupComponents receives
        // zero components.
        setupComponents(arguments,
                rcuComps.toArray(new RcuComponent[0]));
    }

    /**
     * Closes a channel while ignoring null and any IOException, so the cleanup in the finally
     * block cannot throw.
     */
    private static void closeQuietly(FileChannel channel)
    {
        if (channel != null)
        {
            try
            {
                channel.close();
            }
            catch (IOException ignored)
            {
            }
        }
    }

    protected String assembleActionVariables()
    {
        // Secured names are registered before the plain string is returned, the same order the
        // pre-upgrade and revert actions use.
        assembleActionSecuredVariables();
        return assembleActionNonSecuredVariables();
    }

    protected String assembleActionNonSecuredVariables()
    {
        // Resume passes no plain KEY=value variables.
        return "";
    }

    /**
     * Adds nothing. In this class, secured names are added from the checkpoint in
     * populateActionBasedArguments.
     */
    protected void assembleActionSecuredVariables()
    {

    }

    public Throwable validate()
    {
        String message = "";
        String runAsReposUserStr = getRunAsReposUser();
        // The comparison ignores case, so TRUE and True also mean running as the repository user.
        boolean runAsReposUser = runAsReposUserStr.equalsIgnoreCase("true"); // get parameter values
        StringBuffer outMesg = new StringBuffer();
        boolean isReposCorrect;
        boolean isLCMAdmin = false;
        try
        {
            boolean runAsSysman = false;
            // A SQLException from any of the three database checks is returned directly, and the
            // collected messages are dropped.
            isLCMAdmin = validLCMAdminUser((getStringProperty(EMSchemaConstants.Property.USER_NAME)).toUpperCase(), getActionName(), runAsSysman, outMesg);
            isReposCorrect = false;
        }
        catch (SQLException exception)
        {
            return exception;
        }

        boolean isObjectCorrect;
        try
        {
            // Uses the two-argument form, without the run-as-repository-user flag that the
            // pre-upgrade validation passes.
            isReposCorrect = checkReposUserExists(true, outMesg);
            isObjectCorrect = false;
        }
        catch (SQLException exception)
        {
            return exception;
        }

        try
        {
            isObjectCorrect = checkObject(outMesg, runAsReposUser);
        }
        catch (SQLException exception)
        {
            return exception;
        }

        // All three checks must pass before phase and status are read.
        if (isLCMAdmin && isReposCorrect && isObjectCorrect)
        {
            EMSchemaConstants.UpgradePhase lastPhase;
            EMSchemaConstants.UpgradeStatus lastStatus;

            try
            {
                // Store phase and status
                lastPhase = getLastPhase(runAsReposUser);
                lastStatus = getLastStatus(runAsReposUser);

                // Validate phase and status
                // check last status to see if there were any errors
                // first condition checks for not starting a new component from start
                // after a failed component that contains multiple objects
                if ( (lastStatus != EMSchemaConstants.UpgradeStatus.STARTED && lastStatus != EMSchemaConstants.UpgradeStatus.ERROR) ||
                    lastPhase == EMSchemaConstants.UpgradePhase.INITIALIZED )
                {
                    // Resume is allowed only when the last status is STARTED or ERROR and the
                    // phase is not INITIALIZED. For example, status COMPLETED adds this message,
                    // and so does status ERROR with phase INITIALIZED.
                    outMesg.append(EMSchemaConstants.GetResourceMessage("INVALID_PHASE_AND_STATUS",
                                                                        new Object[]
                                                                        {
                                                                          String.valueOf(lastPhase.value),
                                                                          String.valueOf(lastStatus.value)
                                                                        }));
                }
            }
            catch (SQLException exception)
            {
                return exception;
            }
        }


        message += outMesg;

        if (!message.equals(""))
        {
            // All collected texts go into one exception; null means the resume may proceed.
            return new IllegalArgumentException(message);
        }
        return null;
    }

    /**
     * provide any more specific parameters for resume
     */
    protected ArrayList getRCUArguments() throws IOException, ConnectionException, ClassNotFoundException
    {
        ArrayList<String> arguments = new ArrayList<String>();
        // The mode word directly follows -resume, and the action-based arguments come after both.
        arguments.add("-resume");
        if(this.m_resumeSkip)
        {
            arguments.add("skip");
        }
        else
        {
            arguments.add("retry");
        }
        // getDebugArguments is called before populateActionBasedArguments appends the prefix and
        // the components.
        List<String> debugArguments = getDebugArguments(arguments);
        // Throws IOException or ClassNotFoundException when the checkpoint's secured variables
        // cannot be read.
        populateActionBasedArguments(arguments);
        log("RCU Arguments:" + debugArguments, LogLevel.DEBUG);
        return arguments;
    }

}
