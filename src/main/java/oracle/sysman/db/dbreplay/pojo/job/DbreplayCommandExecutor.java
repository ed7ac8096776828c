/*
 * Base class for the replay job commands. It gives them a logger created on first use, an error
 * reporter that writes to both the log and the job output, and parsing helpers for numeric
 * parameters. It also defines CommandException, which carries the error code that subclasses
 * return as the second element of {4, code}.
 */
package oracle.sysman.db.dbreplay.pojo.job;

import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Base class for DbReplay command execution
 */
public abstract class DbreplayCommandExecutor implements CommandExecutor
{
    /**
     * Set on first use by getLogger; volatile so that a logger assigned under the lock is seen by
     * threads that read it without locking.
     */
    private volatile Logger logger;

    public DbreplayCommandExecutor()
    {
    }

    /**
     * Gets the logger for this instance
     */
    protected Logger getLogger()
    {
        // Double-checked lazy init; the field is volatile and per instance, so each subclass
        // gets a logger for its own class.
        if (logger == null)
        {
            // Locking the Class object gives all instances of one subclass a single shared lock,
            // while the field itself stays per instance.
            synchronized (this.getClass())
            {
                if (logger == null)
                {
                    logger = Logger.getLogger(this.getClass());
                }
            }
        }
        return logger;
    }

    /**
     * Logs error message/exception. Writes error message to job log as well.
     */
    protected void logError(String msg, Throwable thrown, CommandManager manager)
    {
        // The logger gets the raw message and throwable at WARNING; only the job output gets the
        // combined text.
        DbreplayPojoUtil.log(getLogger(), Level.WARNING, msg, thrown);

        String output = msg;
        // If an exception was thrown, append its message to the message previously specified.
        if (thrown != null)
        {
            String thrownMsg = thrown.getMessage();

            if (!DbreplayPojoUtil.isEmpty(thrownMsg))
            {
                // Example: msg "Could not write" with exception message "denied" gives "Could not
                // write: denied", and a null msg gives "denied"; an empty exception message leaves
                // msg unchanged.
                output = DbreplayPojoUtil.isEmpty(msg) ? thrownMsg : (msg + ": " + thrownMsg);
            }
        }

        CommandHelper.writeOutput(manager, output);
    }

    /**
     * Accepts only decimal text for an int above zero; "0", "-3", "abc" and null all throw code 2,
     * and the last two carry the NumberFormatException as cause.
     */
    protected oracle.jbo.domain.Number convertId(String value) throws CommandException
    {
        try
        {
            int id = Integer.parseInt(value);
            if (id <= 0)
            {
                String msg = String.format("Invalid entity ID: %s", id);
                throw new CommandException(2, msg);
            }

            return new oracle.jbo.domain.Number(id);
        }
        catch (NumberFormatException e)
        {
            String msg = String.format("Invalid entity ID: %s", value);
            throw new CommandException(2, msg, e);
        }
    }

    protected int convertStringToInt(String value, int minValueInclusive) throws CommandException
    {
        try
        {
            int intValue = Integer.parseInt(value);

            // The bound is inclusive: with a minimum of 1, "1" passes and "0" throws code 2.
            if (intValue < minValueInclusive)
            {
                String msg =
                    String.format("Int value is not greater than or equal to required minimum value %s: %s",
                                  minValueInclusive, intValue);
                throw new CommandException(2, msg);
            }

            return intValue;
        }
        catch (NumberFormatException e)
        {
            String msg = String.format("Invalid int value: %s", value);
            throw new CommandException(2, msg, e);
        }
    }

    protected int convertStringToPositiveInt(String value) throws CommandException
    {
        return convertStringToInt(value, 1);
    }

    public static final class CommandException extends Exception
    {
        /**
         * Returned by callers as the second array element; the commands here throw 1 for missing
         * parameters and 2 for other failures.
         */
        private int errorCode;

        public CommandException(int errorCode)
        {
            super();
            this.errorCode = errorCode;
        }

        public CommandException(int errorCode, String msg)
        {
            super(msg);
            this.errorCode = errorCode;
        }

        public CommandException(int errorCode, String msg, Throwable cause)
        {
            super(msg, cause);
            this.errorCode = errorCode;
        }

        public int getErrorCode()
        {
            return errorCode;
        }
    }
}
