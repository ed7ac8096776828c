/*
 * SilentRCUModel runs the tool without a user interface. performOperation reads the command-line
 * flags and takes one path: list schemas, list components, generate a response file, or the main
 * path. The main path validates the connection, defaults the edition, applies the component
 * selections, checks tablespace options and then runs the tasks. Messages go through a
 * SilentMessageHandler and progress through the SilentProgressor built by createProgressor.
 * getOperation turns the options model flags into the operation label used in progress and
 * completion text. The listing helpers are stored in fields so getRCUComponents and getRCUSchemas
 * can return their results after performOperation has run.
 */
package oracle.sysman.assistants.rcu.backend;

import java.io.File;
import java.util.List;

import oracle.sysman.assistants.common.task.Progressor;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.MessageHandler;
import oracle.sysman.assistants.common.util.SilentMessageHandler;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.backend.beans.RCUSchema;
import oracle.sysman.assistants.rcu.backend.response.ResponseFileGenerator;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.util.ProcessExitAssistant;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUResource;
import oracle.sysman.assistants.rcu.util.RCUSummaryGenerator;

/**
 * The model for the silent mode operation.
 */
public class SilentRCUModel extends RCUModel
{
    /**
     * Created with the model and returned by getMessageHandler, so every message in this class,
     * including errors and the script-created notice, goes through this handler.
     */
    private MessageHandler           m_messageHandler = new SilentMessageHandler();
    /**
     * Assigned only when performOperation takes the list-components path; until then it stays null
     * and getRCUComponents returns null.
     */
    private ListComponents           m_listComponents;
    /**
     * Assigned only when performOperation takes the list-schemas path; until then it stays null
     * and getRCUSchemas returns null.
     */
    private ListSchemas              m_listSchemas;

    /**
     * Constructor
     * @param cmdLineParser Command line parser
     */
    public SilentRCUModel(RCUCommandLineParser cmdLineParser)
    {
        // The parser is held by the base class, and performOperation reads it through
        // getCommandLineParser for every decision it makes.
        super(cmdLineParser);
    }

    /**
     * Returns the message handler.
     * @return MessageHandler the message handler
     */
    @Override
    public  MessageHandler getMessageHandler()
    {
        return m_messageHandler ;
    }

    /**
     * Creates the progressor and returns the instance of the progressor based on the parameters provided.
     * @param title the title of the progressor
     * @param operationMsg the operation message to be shown while the operation is in progress
     * @param completionMsg the completionMsg to be shown when operation has completed successfully
     * @param isBusyBar true for busy progress bar otherwise false
     * @return Progressor the progressor object
     */
    @Override
    public Progressor createProgressor(String title, String operationMsg, String completionMsg, boolean isBusyBar)
    {
        SilentProgressor progressor = new SilentProgressor();
        progressor.setTitle(title);
        progressor.setOperationMessage(operationMsg);
        progressor.setCompletionMessage(completionMsg);
        // The busy-bar flag is inverted, so a busy bar (true) turns progress display off;
        // performOperation always passes false here, so its progressors show progress.
        progressor.setShowProgress(!isBusyBar);
        return progressor;
    }

    /**
     * Returns the operation currently selected
     * @return String the operation
     */
    public String getOperation()
    {
        // The flags are tested in a fixed order (load, data load, generate script, drop, response
        // file) and the first one set gives the label; if none is set the result is null.
        String operation = null;

        if (getOptionsModel().getLoadSelected())
        {
            // When the RCU_OPERATION1_NAME property is set, it replaces the resource label for the
            // load operation.
            String param = PropertyManager.getProperty("RCU_OPERATION1_NAME");
            if (param != null)
            {
                operation = param;
            }
            else
            {
                operation = RCUResource.getString("CREATE");
            }
        }
        else if (getOptionsModel().getDataLoadSelected())
        {
            operation = RCUResource.getString("DATA_LOAD");
        }
        else if (getOptionsModel().getGenerateScriptSelected())
        {
            operation = RCUResource.getString("GENERATE_SCRIPT");
        }
        else if (getOptionsModel().getDropSelected())
        {
            // When the RCU_OPERATION2_NAME property is set, it replaces the resource label for the
            // drop operation, in the same way as for load.
            String param = PropertyManager.getProperty("RCU_OPERATION2_NAME");
            if (param != null)
            {
                operation = param;
            }
            else
            {
                operation = RCUResource.getString("DROP");
            }
        }
        else if (getOptionsModel().isGenerateResponseFile())
        {
            operation = RCUResource.getString("GENERATE_RESPONSE_FILE");
        }
        return operation;
   }

    /**
     * Performs the necessary operation
     * @throws RCUExecutionException if task execution fails
     */
    @Override
    public void performOperation() throws RCUExecutionException
    {
        // The listing options are handled before any connection validation and return early, so
        // they never reach the task execution below.
        if (getCommandLineParser().isListSchemas())
        {
            m_listSchemas = new ListSchemas(this);
            // valid starts as true so the catch block can tell the two failure kinds apart. The
            // exception thrown for invalid parameters is caught by this same try and rethrown
            // unchanged because valid is then false.
            boolean valid = true;
            
            try
            {
	            valid = m_listSchemas.validateParams();
	            if (!valid)
	            {
	                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, RCUResource.getMessage("RCU-6159"));
	                getMessageHandler().showMessage(RCUResource.getMessage("RCU-6159"), 2);
	                
	                throw new RCUExecutionException(RCUResource.getMessage("RCU-6159"));
	            }
            
            	m_listSchemas.listSchemas();
            	return;
            }
            catch (RCUExecutionException e)
            {
                // When valid is still true, the failure came from listSchemas itself; it is
                // logged, shown and wrapped in a new exception with the same RCU-6159 message,
                // keeping the original as the cause.
                if (!valid)
                {
                    throw e;
                }
                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, RCUResource.getMessage("RCU-6159"));
                getMessageHandler().showMessage(RCUResource.getMessage("RCU-6159"), 2);
                
                throw new RCUExecutionException(RCUResource.getMessage("RCU-6159"), e);
            }
        }
		
        if (getCommandLineParser().isListComponents())
        {
            // Unlike schema listing, component listing runs without a parameter validation step.
            m_listComponents = new ListComponents(this);
            m_listComponents.listComponents();
            return;
        }
        
        if (getCommandLineParser().isGenerateResponseFile())
        {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Generate Response File operation");
            
            String rspDir = getCommandLineParser().getResponseFileDir();
            // Set to true only after generateResponseFile reports success; the finally block uses
            // it to decide whether the process exits.
            boolean generated = false;
            
            try
            {
                ResponseFileGenerator rspGenerator = new ResponseFileGenerator(rspDir, getCommandLineParser().isGenerateWallet());
                
                boolean success = rspGenerator.generateResponseFile(false);
                
                if (!success)
                {            
                    getMessageHandler().showMessage(RCUResource.getMessage("RCU-6173"), 2);
                }
                generated = success;
            }
            catch (Exception e)
            {
                // Any exception during generation shows the same RCU-6173 message as a false
                // result and leaves generated false.
                getMessageHandler().showMessage(RCUResource.getMessage("RCU-6173"), 2);
            }
            finally
            {
                // System.exit(0) runs in the finally block only when generation succeeds. On failure
                // an RCUExecutionException is thrown after this block instead.
                if (generated)
                {
                    System.exit(0);
                }
            } 
            // Reached only when generation returned false or threw, because a successful run exits
            // the JVM in the finally block above.
            throw new RCUExecutionException(RCUResource.getMessage("RCU-6173"));
        }
        
        // The label is taken before validation so the progressor and completion messages further
        // down can name the operation.
        String operation = getOperation();

        // Validate the connection for the step1
        LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
                RCUResource.getMessage("START_VALIDATION"));
        
        
        //load the connection params        
        getCommandLineParser().setConnectionDetails(this);

        // The check runs on the connection details that the parser copied into this model just
        // above.
        if (!getStepValidator().isConnectionStepValidated())
        {
            // In validate-only mode each failed check ends the process with its own status: 100
            // for the connection, 400 for component selection, 600 for tablespace options, 601 for
            // schema mapping and 401 for dependencies; a full pass exits with 0.
            if (getOptionsModel().isValidate())
            {
                ProcessExitAssistant.exitWithStatus(100, RCUResource.getMessage("RCU-6090"));
            }

            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, RCUResource.getMessage("RCU-6090"));
            getMessageHandler().showMessage(RCUResource.getMessage("RCU-6090"),
                    2);
            throw new RCUExecutionException(RCUResource.getMessage("RCU-6090"));
        }

        //It is required if user has passed edition name option then use it or assign default edition.
        if (StringUtil.isEmpty(getCommandLineParser().getEditionName()))
        {
            // edition starts empty, so a default is looked up only for an EBR database type when
            // the DEFAULT_EDITION property parses as true.
            String edition = "";
            // Set the edition only for EBR database
            if ("EBR".equalsIgnoreCase(getCommandLineParser().getDatabaseType()) && StringUtil.isEmpty(edition) && 
                    Boolean.parseBoolean(PropertyManager.getProperty("DEFAULT_EDITION")))
            {
                // The step validator supplies the default edition. The message is logged and
                // printed in every case, but the parser is updated only when the value is
                // non-empty.
                edition = getStepValidator().getDefaultEdition();

                String defEditionMsg =RCUResource.getMessage("DEFAULT_EDITION_ASSIGNED", new String[]{edition});
                LoggingManager.getLogger().log(LoggingManager.LEVEL_WARNING, defEditionMsg);
                System.out.println(defEditionMsg);
                
                if (StringUtil.isNotEmpty(edition))
                    getCommandLineParser().setEditionName(edition);     
            }
            // Reached whenever no edition was passed on the command line, so the connection model
            // gets either the looked-up default or the empty string.
            getOptionsModel().getConnectionModel().setEdition(edition);
        }

        // set the selected compoenents
        if (!getCommandLineParser().setComponentSelections(this))
        {
            // Reached when the parser could not apply the requested component selections to this
            // model.
            if (getOptionsModel().isValidate())
            {
                ProcessExitAssistant.exitWithStatus(400, RCUResource.getMessage("RCU-6091"));
            }

            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, RCUResource.getMessage("RCU-6091"));
            getMessageHandler().showMessage(RCUResource.getMessage("RCU-6091"),
                    2);
            throw new RCUExecutionException(RCUResource.getMessage("RCU-6091"));
        }

        if (!getStepValidator().isSelectComponentStepValidated())
        {
            if (getOptionsModel().isValidate())
            {
                // The validate-only exit message includes the log file location so the user can
                // find the details.
                ProcessExitAssistant.exitWithStatus(400, RCUResource.getMessage("RCU-6092", LoggingManager
                        .getInstance().getLogFileSpec()));
            }

            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, RCUResource.getMessage("RCU-6092"));
            StringBuffer errMsg = new StringBuffer(RCUResource.getMessage("RCU-6092", LoggingManager
                    .getInstance().getLogFileSpec()));
            // When a task left an error message, it is appended on a new line to what the user
            // sees, while the thrown exception carries only the short RCU-6092 text.
            if (getTaskErrorMsg() != null)
            {
                errMsg.append("\n").append(getTaskErrorMsg());
            }
            getMessageHandler().showMessage(errMsg.toString(), 2);
            throw new RCUExecutionException(RCUResource.getMessage("RCU-6092"));
        }

        // this is required only for the drop case and when mapping schemas
        if (!(getOptionsModel().getLoadSelected() || getOptionsModel().getGenerateScriptSelected()) || getStepValidator().isComponentDependenciesStepValidated())
        {
            // validate the tablespace options passed
            if (getCommandLineParser().isTablespaceOptionPassed() && !getCommandLineParser().isTablespaceOptionValidated(this))
            {
                // Reached when the operation is neither load nor generate script (for example
                // drop), or the dependency step passed, and a tablespace option was given but
                // failed validation.
                if (getOptionsModel().isValidate())
                {
                    ProcessExitAssistant.exitWithStatus(600, RCUResource.getMessage("TABLESPACE_OPTION_FAILED"));
                }
                StringBuffer errMsg = new StringBuffer(RCUResource.getMessage("TABLESPACE_OPTION_FAILED"));
                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, errMsg.toString());
                if (getTaskErrorMsg() != null)
                {
                    errMsg.append("\n").append(getTaskErrorMsg());
                }
                getMessageHandler().showMessage(errMsg.toString(), 2);
                throw new RCUExecutionException(RCUResource.getMessage("TABLESPACE_OPTION_FAILED"));
            }

            // this is required only for the drop case and when mapping schemas
            if (!(getOptionsModel().getLoadSelected() || getOptionsModel().getGenerateScriptSelected()) || getStepValidator().isMapSchemaTablespaceStepValidated())
            {
                // if validate only then exit
                if (getOptionsModel().isValidate())
                {
                    // Reaching this point in validate-only mode means every earlier check passed,
                    // so the process exits with status 0 and no tasks run.
                    System.out.println(RCUResource.getMessage("VALIDATE_COMPLETE"));
                    ProcessExitAssistant.exitWithStatus(0, RCUResource.getMessage("VALIDATE_COMPLETE"));
                    return;
                }

                // The product name falls back to the RCU_TITLE resource. With the operation label,
                // it fills the two placeholders of PROGRESSOR_MESSAGE.
                String param = PropertyManager.getProperty("RCU_PRODUCT_NAME");
                String operationName = operation;
                if (param == null)
                {
                    param = RCUResource.getString("RCU_TITLE");
                }
                String params[] = { param, operationName };

                String progressorStr = RCUResource.getMessage("PROGRESSOR_MESSAGE", params);
                Progressor progressor = null;
                String emptyString = "";

                // Without console output the progressor gets empty title and messages; with it,
                // the progressor gets the formatted start, progress and completion texts.
                boolean output = getConsoleOutput();

                if (!output)
                {
                    progressor = createProgressor(emptyString, emptyString, emptyString, false);
                }
                else
                {
                    progressor = createProgressor(progressorStr, RCUResource.getMessage("PROGRESSOR_PROGRESS_MESSAGE", operationName), RCUResource
                            .getMessage("PROGRESSOR_COMPLETE_MESSAGE", operationName), false);
                }

                //is generate option selected then check does user has passed a directory or file
                if(getOptionsModel().getGenerateScriptSelected())
                {
                	// The script location must be an existing directory. isDirectory is false both
                	// for a plain file and for a path that does not exist, so either case stops
                	// with RCU-6204 before any task runs.
                	String scriptLocation = getCommandLineParser().getScriptLocation();
                	File file = new File(scriptLocation);

                	if(file != null && !file.isDirectory())
                	{
                		LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, RCUResource.getMessage("RCU-6204"));
                        StringBuffer errMsg = new StringBuffer(RCUResource.getMessage("RCU-6204"));
                        getMessageHandler().showMessage(errMsg.toString(), 2, 1, 0);
                        throw new RCUExecutionException(RCUResource.getMessage("RCU-6204"));    
                	} 
                }               
                // Tasks run for every operation that gets this far; only the generate-script case
                // does further work afterwards.
                executeTasks(progressor);

                if (getOptionsModel().getGenerateScriptSelected())
                {
                    String scriptLocation = getCommandLineParser().getScriptLocation();
                    // Completion and the script-created message are shown only when script
                    // generation reports success; on false the method returns with nothing shown.
                    if (getStepValidator().generateScript(scriptLocation))
                    {
                        showCompletionMessage();
                        getMessageHandler().showMessage(RCUResource.getString("SCRIPT_CREATED") + " - " + scriptLocation,
                                0);
                    }
                }
                return;
            }

            // Reached when load or generate script is selected, dependencies passed, but the
            // schema-to-tablespace mapping step did not validate.
            if (getOptionsModel().isValidate())
            {
                ProcessExitAssistant.exitWithStatus(601, RCUResource.getMessage("RCU-6093"));
            }

            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, RCUResource.getMessage("RCU-6093"));
            StringBuffer errMsg = new StringBuffer(RCUResource.getMessage("RCU-6093"));
            if (getTaskErrorMsg() != null)
            {
                errMsg.append("\n").append(getTaskErrorMsg());
            }
            getMessageHandler().showMessage(errMsg.toString(), 2);
            throw new RCUExecutionException(RCUResource.getMessage("RCU-6093"));
        }

        // Reached when load or generate script is selected and the component dependency step did
        // not validate.
        if (getOptionsModel().isValidate())
        {
            ProcessExitAssistant.exitWithStatus(401, RCUResource.getMessage("RCU-6121"));
        }

        StringBuffer errMsg = new StringBuffer(RCUResource.getMessage("RCU-6121"));
        LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, errMsg.toString());
        if (getTaskErrorMsg() != null)
        {
            errMsg.append("\n").append(getTaskErrorMsg());
        }
        getMessageHandler().showMessage(errMsg.toString(), 2);
        throw new RCUExecutionException(RCUResource.getMessage("RCU-6121"));
    }

    /**
     * Shows the completion message for the operation currently
     */
    @Override
    public void showCompletionMessage()
    {
        // The plain-text summary built from this model is shown first, then the completion message
        // with the product name and the operation label.
        getMessageHandler().showMessage(RCUSummaryGenerator.getPlainTextPostOperationSummary(this));

        String param = PropertyManager.getProperty("RCU_PRODUCT_NAME");
        String operationName = getOperation();

        if (param == null)
        {
            param = RCUResource.getString("RCU_TITLE");
        }
        String[] params =
            {
                param, operationName
            };

        getMessageHandler().showMessage(RCUResource.getMessage("COMPLETION_MESSAGE", params));

        // After a load, unless skip-cleanup-on-failure is set, the options are switched from load
        // to drop with cleanup, and tablespace drop is added unless it is skipped, before cleanUp
        // runs. Because load is cleared and drop is set, a later getOperation call returns the
        // drop label.
        if (getOptionsModel().getLoadSelected() && !getOptionsModel().getConnectionModel().getSkipCleanupOnFailure())
        {
            getOptionsModel().setLoadSelected(false);
            getOptionsModel().setDropSelected(true);
            getOptionsModel().setCleanupSelected(true);
            if (!getOptionsModel().getConnectionModel().isSkipTablespaceDropOnFailure())
            {
                getOptionsModel().setTbsDropOnCleanupSelected(true);
            }
            
            cleanUp();
        }
    }

    /**
     * Returns the RCU components
     * @return List<ComponentInfoBean> the list of RCU components.
     */
    public List<ComponentInfoBean> getRCUComponents()
    {
        // Returns null until performOperation has taken the list-components path; after that it
        // returns that helper's list.
        if (m_listComponents == null)
        {
            return null;
        }
        else
        {        
            return m_listComponents.getComponentsList();
        }
    }
    
    /**
     * Returns the RCU schemas
     * @return List<RCUSchema> the list of RCU schemas.
     */
    public List<RCUSchema> getRCUSchemas()
    {
        // Returns null until performOperation has taken the list-schemas path; the list then comes
        // from that helper even if listing failed partway.
        if (m_listSchemas == null)
        {
            return null;
        }
        else
        {        
            return m_listSchemas.getSchemaList();
        }
    }    
}
