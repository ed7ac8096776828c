/*
 * Runs a Java method named by an action's command string through reflection, loading its class
 * from a jar on a file path when one is given and otherwise from the current class path. perform
 * resolves the class, builds one argument per ParameterBean (a JDBC connection, int, boolean,
 * String, String array, metadata bean or Properties), may append SQL-collection arguments in
 * script-generation mode, then looks up the matching public method and hands it to an
 * ActionThread. The JDBC connection is kept in the TaskContext under the key "Java" and reused by
 * later actions. A failure recorded through setException during the run is rethrown after the run
 * finishes.
 */
package oracle.sysman.assistants.rcu.backend.action;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil;
import oracle.sysman.assistants.common.task.ActionFailedException;
import oracle.sysman.assistants.common.task.Task;
import oracle.sysman.assistants.common.util.ErrorHandler;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.task.TaskContext;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ActionBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ParameterBean;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * Action whose perform call chooses between a cached and a new connection, sizes the argument
 * arrays from the script-generation option, and waits on the method run. The class loader, model
 * and error handler are shared with the ActionThread that does the invocation.
 */
public class JavaAction extends AbstractAction {
    /** The m_flag indicates whether the execution of the method was interrupted. */
    public boolean m_flag = false;

    /**
     * Failure stored by setException while the method runs; perform throws it after the run ends,
     * and when it stays null perform returns true.
     */
    private ActionFailedException m_exception;

    /**
     * Parent task of this action, set at the start of perform; it supplies the component id and
     * the log file name for spooling.
     */
    private Task task;
    /**
     * Method name that, in script-generation mode, gets both extra arguments: the SQL list and the
     * schema user name. The check is case-insensitive.
     */
    private final String CREATE_REGISTRY_ENTRY_METHOD = "utilCreateRegistryEntry";
    /**
     * Method name that, in script-generation mode, gets no extra arguments, so its arrays match
     * the declared parameters exactly.
     */
    private final String SET_EDITION_METHOD = "utilSetEditionName";

    public JavaAction() {
        super();
    }

    public JavaAction(ActionBean anActionBean, RCUModel aModel, Task aTask) {
        super(anActionBean, aModel, aTask);
    }

    /**
     * @param flag Sets the flag m_flag to true to indicate that the process is interrupted.
     */
    public void setInterrupted(boolean flag) {
        this.m_flag = flag;
    }

    /**
     * @return the flag m_flag which is set to true if the process is interrupted.
     */
    public boolean isInterrupted() {
        return this.m_flag;
    }

    /**
     * Loads the class, builds typed arguments, resolves the method and runs it, returning true or
     * throwing ActionFailedException. Order matters: the argument arrays must be sized before the
     * parameter loop, the extra script-generation slots must be filled after it, and getMethod
     * needs paramClasses to be complete. Every failure path before the ActionThread is made calls
     * closeLoader so the jar loader is released. On success the loader is passed to the
     * ActionThread and perform does not close it.
     */
    @Override
    public boolean perform() throws ActionFailedException {
        Class cls = null;
        URL url = null;
        URLClassLoader urlLoader = null;
        ActionThread actionThread = null;
        // The error handler reports to this action as its listener, and the same handler is passed
        // on to the ActionThread.
        ErrorHandler errHandler = new ErrorHandler();
        errHandler.setErrorListener(this);

        String command = getCommand();
        String jarPath = ActionBean.getCommandJarPath(command);
        task = getParentTask();
        ParameterBean[] parameters = getParameters();

        //close super user JDBC connection when dropping on Windows
        if (m_model.getOptionsModel().getDropSelected() && m_model.isWindowPlatform()) {
            JDBCUtil.close(m_model.getStepValidator().getJDBCEngine().getCurrentConnection());
        }

        LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
                                       RCUResource.getMessage("JAVA_ACTION_COMMAND", command));
        try {
            String className = ActionBean.getCommandClassName(command);

            // A null or blank class name is rejected before any class loading takes place.
            if ((className == null) || className.trim().equals("")) {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,
                                               RCUResource.getMessage("CLASS_NAME_NULL_OR_EMPTY"));
                errHandler.handleError(RCUResource.getMessage("CLASS_NAME_NULL_OR_EMPTY"));
                throw new ActionFailedException(RCUResource.getMessage("RCU-6135"));
            }

            // With a jar path, a private URLClassLoader over that single file loads the class. The
            // false argument loads the class without running its static initializers. Without a
            // jar path, the class comes from this class's own loader.
            if (jarPath != null) {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
                                               RCUResource.getMessage("JAR_PATH", jarPath));
                // Builds a file: URL from the raw path, for example "/opt/lib/x.jar" becomes
                // file:/opt/lib/x.jar.
                url = new URL("file", null, jarPath);
                urlLoader = new URLClassLoader(new URL[]{ url });
                cls = Class.forName(className, false, urlLoader);
            } else {
                cls = Class.forName(className);
            }

        } catch (ClassNotFoundException ie) {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Failed to load class: " + " Excepton: ", ie);
            errHandler.handleError(ie);
            closeLoader(urlLoader);
            throw new ActionFailedException(RCUResource.getMessage("RCU-6135"), ie);
        } catch (Exception e) {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Failed to load class: " + " Excepton: ", e);
            errHandler.handleError(e);
            closeLoader(urlLoader);
            throw new ActionFailedException(RCUResource.getMessage("RCU-6135"), e);
        }

        // Connect string used for new ORACLE, EBR, SQLSERVER and IBMDB2 engines. For MYSQL it is
        // replaced by a string built for the schema user when connecting as owner.
        String connString = m_model.getOptionsModel().getConnectionModel().getConnectString();
        Method method = null;
        Class[] paramClasses = null;
        Object actualArgs[] = null;

        String methodName = ActionBean.getCommandMethodName(command);

        LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
                                       RCUResource.getMessage("JAVA_ACTION_METHOD", methodName));

        // Everything from argument building to invocation runs only when the command names a
        // method. A null or blank name goes to the else branch at the end and fails with RCU-6135.
        if ((methodName != null) && (!methodName.trim().equals(""))) { //if a not null and not empty method name is given


            // Array sizes in script-generation mode: with 3 parameters, utilCreateRegistryEntry
            // and other methods get 5 slots, utilSetEditionName gets 3, and a metadata store
            // action gets 4. The metadata store check comes last, so it overrides the earlier
            // choice.
            if (m_model.getOptionsModel().getGenerateScriptSelected()) { // if generate script option is selected
                // separate conditions for utilCreateRegistryEntry and utilSetEditionName
                if (methodName.equalsIgnoreCase(CREATE_REGISTRY_ENTRY_METHOD)) {
                    actualArgs = new Object[parameters.length + 2];
                    paramClasses = new Class[parameters.length + 2];
                } else if (methodName.equalsIgnoreCase(SET_EDITION_METHOD)) {
                    actualArgs = new Object[parameters.length];
                    paramClasses = new Class[parameters.length];
                } else {
                    actualArgs = new Object[parameters.length + 2];
                    paramClasses = new Class[parameters.length + 2];
                }

                if (getActionBean().isMetadataStoreAction()) { // we need only one additional argument for metadata store action
                    actualArgs = new Object[parameters.length + 1];
                    paramClasses = new Class[parameters.length + 1];
                }

            } else {
                // Outside script-generation mode the arrays match the declared parameters one to
                // one.
                actualArgs = new Object[parameters.length];
                paramClasses = new Class[parameters.length];
            }

            // Each parameter fills the same index in actualArgs and paramClasses. A parameter that
            // matches none of the type checks leaves both slots null.
            for (int i = 0; i < parameters.length; i++) // loop until parameters array

            {
                String parameterValue = parameters[i].getParameterValue();
                try {
                    // Connection parameter: finds or makes the shared "Java" engine, connects it
                    // as the right user, and passes its current java.sql.Connection.
                    if (parameters[i].isConnection()) {
                        String username = m_model.getOptionsModel().getConnectionModel().getUsername();
                        String password =
                            String.valueOf(m_model.getOptionsModel().getConnectionModel().getPassword());
                        String role = m_model.getOptionsModel().getConnectionModel().getRole();
                        // Without component info for the task, the schema credentials fall back to
                        // the admin username and password.
                        String schemaUser = username;
                        String schemaPassword = password;
                        ComponentInfoBean compInfoBean =
                            m_model.getRepConfigManager().getComponentInfoBean(task.getComponentId());
                        if (compInfoBean != null) {
                            schemaUser =
                                    m_model.getRepConfigManager().getComponentInfoBean(task.getComponentId()).getSchemaUser();
                            schemaPassword =
                                    m_model.getRepConfigManager().getComponentInfoBean(task.getComponentId()).getSchemaPassword();
                        }


                        // Engine cached by an earlier Java action of this run. If none exists, a
                        // new one is built and connected.
                        JDBCEngine engine = (JDBCEngine)m_model.getTaskContext().getSQLEngine("Java");

                        TaskContext taskContext = m_model.getTaskContext();

                        String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
                        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                                       "JDBCEngine.perform(): Database Type: " + dbType);

                        if (engine == null) {
                            //New connection is being created, clear the cached SQL engines when dropping on Windows
                            if (m_model.getOptionsModel().getDropSelected() && m_model.isWindowPlatform()) {
                                taskContext.clearSQLEngines();
                            }
                            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                                           "engine == null. Instantiating new engine.");


                            // The driver class is chosen from the database type: ORACLE and EBR
                            // use the engine's single-argument constructor, and the other three
                            // name a driver. Any other type fails with RCU-6132.
                            if (dbType.equals("ORACLE") ||
                                dbType.equals("EBR")) {
                                engine = new JDBCEngine(connString);
                            } else if (dbType.equals("SQLSERVER")) {
                                engine = new JDBCEngine("weblogic.jdbc.sqlserver.SQLServerDriver", connString);
                            } else if (dbType.equals("IBMDB2")) {
                                engine = new JDBCEngine("weblogic.jdbc.db2.DB2Driver", connString);
                            } else if (dbType.equals("MYSQL")) {
                                engine = new JDBCEngine("com.mysql.jdbc.Driver", connString);
                            } else {
                                LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR,
                                                               RCUResource.getMessage("RCU-6132",
                                                                                      dbType) + " - " +
                                                               task.getComponentId());
                                throw new ActionFailedException(RCUResource.getMessage("RCU-6132", dbType));
                            }

                            try {
                                LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
                                                               RCUResource.getMessage("CONNECT_AS_OWNER",
                                                                                      getActionBean().getConnectAsOwner() +
                                                                                      ""));
                                // A connect-as-owner action logs in as the component schema user.
                                // MYSQL gets a connect string built for that user. Otherwise the
                                // admin user connects with the role and SSL properties.
                                if (getActionBean().getConnectAsOwner()) {
                                    if (dbType.equals("MYSQL")) {
                                        connString = m_model.getOptionsModel().getConnectionModel().getConnectString(schemaUser);
                                        engine.connect(connString, schemaUser, schemaPassword, true);
                                    } else {
                                        engine.connect(schemaUser, schemaPassword);
                                    }
                                } else {
                                    engine.connect(username, password, role,
                                                   m_model.getOptionsModel().getConnectionModel().getSSLProperties());
                                }
                                // A new engine spools to the task log only when scripts are not
                                // being generated.
                                if (!m_model.getOptionsModel().getGenerateScriptSelected()) {
                                    engine.setSpool(task.getLogFileName());
                                }
                            } catch (Exception e) {
                                LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR,
                                                               RCUResource.getMessage("RCU-6131") + " - " +
                                                               task.getComponentId(), e);
                                errHandler.handleError(RCUResource.getMessage("RCU-6131") + " - " +
                                                       task.getComponentId());
                                throw new ActionFailedException(RCUResource.getMessage("RCU-6131"), e);
                            }

                            // Caches the connected engine so later Java actions take the reuse
                            // branch.
                            taskContext.addSQLEngine("Java", engine);
                        } else {
                            LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
                                                           "Connecting as Owner:" +
                                                           getActionBean().getConnectAsOwner());
                            //reconnect if user is different from previous call or if reset session is set

                            try {
                                // Reuse path: the engine reconnects as the schema owner only when
                                // component info exists and either reset-session is set or the
                                // current user differs. Without component info an owner action
                                // keeps whatever session the engine has.
                                if (getActionBean().getConnectAsOwner()) {
                                    if (compInfoBean != null) {
                                        if (getActionBean().getResetSession() ||
                                            !engine.getUser().equals(schemaUser)) {
                                            LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
                                                                           RCUResource.getMessage("CONNECT_AS_SCHEMA_OWNER",
                                                                                                  schemaUser));
                                            engine.done();
                                            if (dbType.equals("MYSQL")) {
                                                connString = m_model.getOptionsModel().getConnectionModel().getConnectString(schemaUser);
                                                engine.connect(connString, schemaUser, schemaPassword, true);
                                            } else {
                                                engine.connect(schemaUser, schemaPassword);
                                            }
                                        }
                                    }
                                } else {
                                    // Admin path: the engine reconnects when reset-session is set
                                    // or when the engine's user is not the admin username. For
                                    // example, after an owner action left it as the schema user,
                                    // it logs back in as admin.
                                    if (getActionBean().getResetSession()) {
                                        engine.done();
                                        engine.connect(username, password, role,
                                                       m_model.getOptionsModel().getConnectionModel().getSSLProperties());
                                    } else if (!engine.getUser().equals(username)) {
                                        engine.done();
                                        engine.connect(username, password, role,
                                                       m_model.getOptionsModel().getConnectionModel().getSSLProperties());
                                    }
                                }
                                // The reuse path always resets spooling to the task log with true,
                                // unlike the new-engine path, which skips spooling in
                                // script-generation mode.
                                engine.setSpool(task.getLogFileName(), true);
                            } catch (Exception e) {
                                LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR,
                                                               RCUResource.getMessage("RCU-6131") + " - " +
                                                               task.getComponentId(), e);
                                throw new ActionFailedException(RCUResource.getMessage("RCU-6131"), e);
                            }
                        }

                        actualArgs[i] = engine.getCurrentConnection();
                        // The declared type is the java.sql.Connection interface, so the target
                        // method must declare Connection, not a driver class.
                        paramClasses[i] = Class.forName("java.sql.Connection");
                    } else if (parameters[i].isInteger()) {
                        // The value must parse as a decimal integer; text such as "abc" raises
                        // NumberFormatException, which is reported as RCU-6135. Integer.TYPE means
                        // the target must declare a primitive int.
                        Integer integerParam = new Integer(parameterValue);
                        actualArgs[i] = integerParam;
                        paramClasses[i] = Integer.TYPE;

                    } else if (parameters[i].isBoolean()) {
                        // Only "true" in any case, after trimming, gives true; any other text,
                        // such as "yes", gives false. The target must declare a primitive boolean.
                        Boolean bool = new Boolean(parameterValue.trim().toLowerCase());
                        actualArgs[i] = bool;

                        paramClasses[i] = Boolean.TYPE;

                    } else if (parameters[i].isString()) {
                        actualArgs[i] = parameterValue;
                        // The declared type is the runtime class of the value, which is String, so
                        // a null value would fail here.
                        paramClasses[i] = parameterValue.getClass();
                    } else if (parameters[i].isStringArray()) {
                        //  Split the value on whitespace and keep only the non-empty tokens.
                        Object[] tokens = parameterValue.split("\\s");
                        List<String> validTokens = new ArrayList<String>();
                        for (int j = 0; j < tokens.length; j++) {
                            if (!((String)tokens[j]).trim().equals("")) { //will take only valid tokens
                                validTokens.add((String)tokens[j]);
                            }
                        }
                        // Splitting on single whitespace characters leaves empty tokens. For
                        // example, "a  b" yields ["a", "", "b"] and only [a, b] is passed.
                        actualArgs[i] = validTokens.toArray(new String[0]);
                        // split returns a String[], so this is String[].class even though the
                        // variable is typed Object[].
                        paramClasses[i] = tokens.getClass();

                    } else if (parameters[i].isMetadata()) {
                        // Passes the component's RCU schema metadata. The type is loaded by name,
                        // so it must be visible to this class's loader.
                        ComponentInfoBean compInfoBean =
                            m_model.getRepConfigManager().getComponentInfoBean(task.getComponentId());
                        actualArgs[i] = compInfoBean.getRCUSchemaMetadata();
                        paramClasses[i] = Class.forName("oracle.rcu.metadata.store.bean.Metadata");
                    } else if (parameters[i].isProperties()) {
                        String parameterName = parameters[i].getParameterName();

                        // Only a parameter named SSL_CONN_PROPERTIES (any case) receives the
                        // connection's SSL properties. A blank or other name gets a new empty
                        // Properties.
                        if (StringUtil.isEmpty(parameterName)) {
                            actualArgs[i] = new Properties();
                        } else if ("SSL_CONN_PROPERTIES".equalsIgnoreCase(parameterName)) {
                            actualArgs[i] = m_model.getOptionsModel().getConnectionModel().getSSLProperties();
                        } else {
                            actualArgs[i] = new Properties();
                        }
                        paramClasses[i] = Class.forName("java.util.Properties");
                    }
                } catch (NumberFormatException ne) {
                    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                                   "Failed to parse integer:  Excepton: ", ne);
                    errHandler.handleError(ne);
                    closeLoader(urlLoader);
                    throw new ActionFailedException(RCUResource.getMessage("RCU-6135"), ne);
                } catch (Exception e) {
                    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                                   "Failed to perform action:  Excepton: ", e);
                    errHandler.handleError(e);
                    closeLoader(urlLoader);
                    throw new ActionFailedException(RCUResource.getMessage("RCU-6135"), e);
                }
            }
            // SQL collection list handed to both the method and the ActionThread. In
            // script-generation mode it is also passed as an extra argument.
            ArrayList<String> paramSql = new ArrayList<String>();
            String schemaUserForGenerateSql = null;

            ComponentInfoBean compInfoBean =
                m_model.getRepConfigManager().getComponentInfoBean(task.getComponentId());

            if (compInfoBean != null) {
                schemaUserForGenerateSql =
                        m_model.getRepConfigManager().getComponentInfoBean(task.getComponentId()).getSchemaUser();
            } else {
                // With no component info, the extra schema-user argument is the literal
                // "createRegistry".
                schemaUserForGenerateSql = "createRegistry";
            }


            // Fills the extra slots sized earlier, starting right after the declared parameters.
            // The branch taken here must match the sizing branch above, or the index writes run
            // past the array or leave trailing nulls.
            if (m_model.getOptionsModel().getGenerateScriptSelected()) { // if generate script option is selected
                // Metadata store actions take only the SQL list, in slot parameters.length.
                if (getActionBean().isMetadataStoreAction()) { // we require these arguments only for the java action metadata-store
                    paramClasses[parameters.length] = paramSql.getClass();
                    actualArgs[parameters.length] = paramSql;
                } else {// other java actions
                    if (methodName.equalsIgnoreCase(CREATE_REGISTRY_ENTRY_METHOD)) {
                        paramClasses[parameters.length] = paramSql.getClass();
                        actualArgs[parameters.length] = paramSql;
                        // The declared type is String, taken from the value's runtime class.
                        paramClasses[parameters.length + 1] = schemaUserForGenerateSql.getClass();
                        actualArgs[parameters.length + 1] = schemaUserForGenerateSql;
                    } else if (methodName.equalsIgnoreCase(SET_EDITION_METHOD)) {
                        // no additional arguments for the edition method
                    } else {
                        paramClasses[parameters.length] = paramSql.getClass();
                        actualArgs[parameters.length] = paramSql;
                        paramClasses[parameters.length + 1] = schemaUserForGenerateSql.getClass();
                        actualArgs[parameters.length + 1] = schemaUserForGenerateSql;
                    }
                }
            }

            try {
                // getMethod only finds public methods, including inherited ones, whose parameter
                // types match paramClasses exactly. For example, a target declaring Integer where
                // int was built is not found and fails with RCU-6135.
                method = cls.getMethod(methodName, paramClasses);
            } catch (NoSuchMethodException ne) {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                               "Failed to locate method:  Excepton: ", ne);
                errHandler.handleError(ne);
                closeLoader(urlLoader);
                throw new ActionFailedException(RCUResource.getMessage("RCU-6135"), ne);
            } catch (Exception e) {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                               "Failed to perform action:  Excepton: ", e);
                errHandler.handleError(e);
                closeLoader(urlLoader);
                throw new ActionFailedException(RCUResource.getMessage("RCU-6135"), e);
            }

            try {
                // With component info present, the command is also written to that component's own
                // log file.
                if (compInfoBean != null) {
                    LoggingManager.getComponentLogger(compInfoBean.getComponentId(),
                                                      task.getLogFileName()).log(LoggingManager.LEVEL_NOTIFICATION,
                                                                                 RCUResource.getMessage("JAVA_ACTION_COMMAND",
                                                                                                        command));

                }
                // The ActionThread receives the loader, class, method, arguments and SQL list and
                // carries out the invocation. Its constructor can throw NoSuchMethodException,
                // which is handled like a missing method.
                actionThread =
                        new ActionThread(this, m_model, urlLoader, cls, method, actualArgs, errHandler, compInfoBean,
                                         paramSql);
            } catch (NoSuchMethodException ne) {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                               "Failed to locate method:  Excepton: ", ne);
                errHandler.handleError(ne);
                closeLoader(urlLoader);
                throw new ActionFailedException(RCUResource.getMessage("RCU-6135"), ne);
            }

            // In interactive mode the method runs on a separate thread and this thread polls it.
            // Otherwise the method runs on the calling thread.
            if (m_model.getCommandLineParser().isInteractive()) {
                Thread curThread = new Thread(actionThread);
                curThread.start();

                // Every 3 seconds the loop asks the task runner for the current thread's status.
                // An InterruptedException from that check or from sleep ends the wait.
                while (curThread.isAlive()) {
                    try {
                        // Check whether the user clicked stop button or not
                        m_model.getTaskRunner().checkCurrentThreadStatus();
                        Thread.yield();
                        //Check for every 3 seconds
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        // Marks the action as interrupted and fails with RCU-6138. The worker
                        // thread is left running, and perform does not join it.
                        this.setInterrupted(true);
                        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                                       "User clicked stop. Stopping execution of the method.");
                        throw new ActionFailedException(RCUResource.getMessage("RCU-6138"), e);
                    }
                }
            } else {
                // run is called directly, so perform returns only after the method finishes.
                actionThread.run();
            }

            // A failure recorded through setException during the run becomes the result of
            // perform.
            if (m_exception != null) {
                throw m_exception;
            }
            return true;
        } // end method null check
        else {
            // No method name: the loaded class is released and the action fails with RCU-6135.
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,
                                           RCUResource.getMessage("METHOD_NAME_NULL_OR_EMPTY"));
            errHandler.handleError(RCUResource.getMessage("METHOD_NAME_NULL_OR_EMPTY"));
            closeLoader(urlLoader);
            throw new ActionFailedException(RCUResource.getMessage("RCU-6135"));
        }
    } // end perform()

    /**
     * Records a failure from the method run, which perform throws after the run completes.
     */
    public void setException(ActionFailedException anActionException) {
        m_exception = anActionException;
    }

    /**
     * Closes the jar class loader when one was made. A null loader is ignored, and an IOException
     * on close is only logged, so it never hides the exception being thrown.
     */
    private static void closeLoader(URLClassLoader loader) {
        if (loader != null) {
            try {
                loader.close();
            } catch (IOException e) {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Failed to close class loader: ", e);
            }
        }
    }

    /**
     * Static method whose parameter list (Connection, int, String, boolean) matches what perform
     * builds for connection, integer, string and boolean parameters outside script-generation
     * mode. It only logs each argument at trace level.
     */
    public static void test(Connection conn, int intParam, String stringParam, boolean bool) {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                       "connection object**** JavaAction " + conn);
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "int *** " + intParam);
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                       "string **** " + stringParam);
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                       "boolean **** " + bool);
    }
}
