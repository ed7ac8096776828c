package oracle.sysman.emInternalSDK.core.patch;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class contains the basic context of a DB User and Environment in which that user is making a request. It
 * currently contains basic context such as connection to DB, user name and
 * locale.
 */
public class PatchContext
{
    private static final Logger LOGGER = Logger.getLogger(PatchContext.class);

    private Connection conn;
    private String emUser;
    private Locale locale;
    private PageInfo pageInfo;
    private CommandManager commandManager;
    private Appendable commandOutput;

    /**
     * Full constructor.
     */
    public PatchContext(Connection conn, String emUser, Locale locale, PageInfo pageInfo)
    {
        this.conn = conn;
        this.emUser = emUser;
        this.locale = locale;
        this.pageInfo = pageInfo;
    }

    /**
     * Constructor for case with no pageInfo
     */
    public PatchContext(Connection conn, String emUser, Locale locale)
    {
        this(conn, emUser, locale, null);
    }

    /**
     * Constructor with no locale and pageInfo
     * @param conn
     * @param emUser
     */
    public PatchContext(Connection conn, String emUser)
    {
        this(conn, emUser, null, null);
    }

    /**
     * Constructor with no emUser and locale information
     * @param conn
     */
    public PatchContext(Connection conn)
    {
        this(conn, null, null, null);
    }

    /**
     * Contructor when we have commandManager available
     * @param commandManager
     */
    public PatchContext(CommandManager commandManager)
    {
        this(commandManager, null);
    }

    /**
     * Contructor when we have commandManager available with Appendable passed as outputStream.
     * @param commandManager
     * @param commandOutput - passed as outputStream.
     */
    public PatchContext(CommandManager commandManager, Appendable commandOutput)
    {
        this.commandManager = commandManager;
        this.commandOutput = commandOutput;
    }

    /**
     * To Get the DB Connection
     * @return
     */
    public Connection getConnection()
    {
        try {
            // A connection held here is used only while it is still open; a closed one falls
            // through to the command manager, then to the execution context.
            if (conn != null && !conn.isClosed()) {
                return this.conn;
            } else if (this.commandManager != null) {
                return this.commandManager.getContextConnection();
            } else {
                // Reached when neither a live connection nor a command manager was supplied, so
                // this depends on an execution context being set for the current thread of work.
                return EMExecutionContext.getExecutionContext().getConnection();
            }
        } catch (SQLException e) {
            PatchContext.LOGGER.severe(e.getMessage(), e);
            throw new RuntimeException("Unable to get connection", e);
        }

    }

    /**
     * To Get the EM User Name
     * @return
     */
    public String getEMUser()
    {
        // An empty user name is treated the same as null and falls back to the job owner or the
        // execution context user.
        if (this.emUser != null && !this.emUser.isEmpty()) {
            return this.emUser;
        } else if (this.commandManager != null) {
            return this.commandManager.getJobOwner();
        } else {
            return EMExecutionContext.getExecutionContext().getEMUser();
        }
    }

    /**
     * To Get the Locale.
     * @return
     */
    public Locale getLocale()
    {
        // Unlike the connection and user, locale has no fallback and is null for the shorter
        // constructors and the command manager constructors.
        return this.locale;
    }

    /**
     * To Get the PageInfo.
     * @return
     */
    public PageInfo getPageInfo()
    {
        return this.pageInfo;
    }

    /**
     * To Get the CommandManager
     * @return
     */
    public CommandManager getCommandManager()
    {
        return this.commandManager;
    }

    /**
     * To Get the CommandOutput
     * @return
     */
    public Appendable getCommandOutput()
    {
        return this.commandOutput;
    }

    /**
     * Builds a context from the current execution context; throws a RuntimeException when there is
     * none or when getting its connection fails.
     */
    public static PatchContext getPatchContext()
    {
        try {
            if (EMExecutionContext.getExecutionContext() != null) {
                // The execution context is looked up again for each value rather than held in a
                // local.
                return new PatchContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getEMUser(), EMExecutionContext.getExecutionContext().getLocale());
            }
        } catch (SQLException e) {
            LOGGER.severe("Unable to get connection", e);
        }
        // Reached both when the execution context is null and after a logged SQLException.
        throw new RuntimeException("Unable to obtain the EM Execution Context object.");
    }
}
