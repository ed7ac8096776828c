package oracle.sysman.emInternalSDK.core.patch.check;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqStatus;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqType;
import oracle.sysman.emInternalSDK.core.patch.prereq.RemedyType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * Checker class represents a check unit and hence acts as a base class for various checkers.
 * Various kind of checkers extend this class to plug-in their specific checking logic into the checker framework.
 * 
 *
 */
public abstract class Checker implements CheckHandler
{
    /**
     * The unique ID of this checker
     * @return ID of the checker
     */
    public abstract String getID();
    
    /**
     * Each individual checker belongs to a class supporting check-specific information. This class is known to the
     * checker via this method. 
     * @return instance of the checker's information getter
     */
    protected abstract CheckerInfoGetter getCheckerInfoGetter();
    
    /**
     * @return name of the checker
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * @return description of the checker
     */
    public String getDesc()
    {
        return desc;
    }
    
    /**
     * @return type of the checker
     */
    public PrereqType getType()
    {
        return type;
    }
    
    /**
     * Each checker is associated with set of parameters and their corresponding types as prerequisites for its processing.
     * @return these pre-requisite parameter types.
     */
    public abstract String[][] getParamSources();
    
    /**
     * @return result of the checking stored in CheckResult object
     */
    public CheckResult getCheckResult()
    {
        return checkResult;
    }

    /**
     * Constructs an instance of the checker.
     */
    public Checker()
    {
        // This calls the abstract getID, getCheckerInfoGetter and getParamSources from the base
        // constructor, so a subclass must not rely on its own fields in them; those fields are not
        // yet set.
        doInitialization();
    }

    /**
     * Sets the Checker's post-construction initial state.
     */
    protected void doInitialization()
    {
        // The logger is created here, not as a static field, so each checker logs under its own
        // concrete class.
        LOGGER = Logger.getLogger(this.getClass(),
                "oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg");

        // Derive the considering checker ID and populate checker specific information.
        //
        ID = getID();
        infoGetter = getCheckerInfoGetter();

        name = infoGetter.getName(ID);
        if (LOGGER.isFineEnabled())
            LOGGER.fine("Checker Name: " + name);

        desc = infoGetter.getDesc(ID);
        if (LOGGER.isFineEnabled())
            LOGGER.fine("Checker Description: " + desc);

        type = infoGetter.getType(ID);
        if (LOGGER.isFineEnabled())
            LOGGER.fine("Checker Type: " + type);

        paramSources = getParamSources();

        if (LOGGER.isFineEnabled())
        {
            if (paramSources != null)
            {
                for (int i = 0; i < paramSources.length; i++)
                {
                    final String[] param = paramSources[i];
                    if (param != null)
                    {
                        // Each entry is a pair: index 0 is the parameter name and index 1 is the
                        // fully qualified class name; a shorter entry throws
                        // ArrayIndexOutOfBoundsException.
                        final String paramName = param[0];
                        final String paramClass = param[1];
                        LOGGER.fine("Parameter name: " + paramName + ", parameter class: "
                                + paramClass);
                    }
                }
            }
            else
            {
                LOGGER.fine("The parameter source is empty!");
            }
        }
    }

    /**
     * Checker's implementation can override this and check some criteria to see if processing this checker is necessary.
     * 
     * @param checkCtx context of the checker doing this processing
     * @return if condition satisfies, then this base-implementation allows the checking to be executed (returns true),
     *         else, not (returns false).
     * @throws CheckException
     */
    protected boolean evaluateCondition(final CheckContext checkCtx)
            throws CheckException
    {
        return true;

    }

    /**
     * This method takes care of default processing of checker that is irrespective of individual checkers. For example,
     * it initializes a default check result for a checker that implementations could process. Similarly, it obtains the
     * CheckResultHandler from the CheckContext and verifies that the required inputs for the checker are in the
     * CheckContext.
     * 
     * @param ctx CheckContext of the checker
     * @throws CheckException
     */
    protected void doPreCheck(final CheckContext ctx)
            throws CheckException
    {
        if (LOGGER.isFineEnabled())
            LOGGER.fine("Doing Pre-Check...");

        // A fresh result is built on every run, so one checker instance can be run again without
        // carrying over messages from an earlier run.
        checkResult = new CheckResult(name, desc, type);

        // The passed message is added up front; once doChecking adds any warning or error, that
        // message no longer decides the status.
        final String passedMsg = infoGetter.getPassedMsg(ID);
        if (passedMsg != null && !passedMsg.isEmpty())
        {
            checkResult.addPassedMsg(passedMsg);
        }
        if (LOGGER.isFineEnabled())
            LOGGER.fine("Constructed Check Result object is : \n" + checkResult.toString());

        resultHandler = ctx.getCheckResultHandler();
        if (LOGGER.isFineEnabled())
            LOGGER.fine("The check result handler " + resultHandler
                    + " will be used to handle check result.");

        // Verify if all the parameters required for checking are AVAILABLE in the CheckContext.
        //
        if (paramSources != null)
        {
            for (int i = 0; i < paramSources.length; i++)
            {
                final String[] param = paramSources[i];
                if (param != null)
                {
                    final String paramName = param[0];
                    final String paramClass = param[1];

                    if (LOGGER.isFineEnabled())
                    {
                        LOGGER.fine("Checking if predefined parameter source (Name = " + paramName
                                + "; Class = " + paramClass
                                + ")  is in the input parameter map of the check context object");
                    }

                    // A blank name or class in the declaration is reported as CHK-010 before the
                    // context is queried, so a malformed declaration is never mistaken for a
                    // missing parameter.
                    if (paramName == null || paramName.isEmpty() || paramClass == null
                            || paramClass.isEmpty())
                    {
                        throw new CheckException("CHK-010");
                    }
                    final Object paramValue = ctx.getParam(paramName);
                    if (paramValue == null)
                    {
                        throw new CheckException("CHK-011", new Object[] { paramName });
                    }
                    /*
                     * This verifies the class type between that defined in paramSource and that
                     * actually set in the param map of the check context.
                     */
                    try
                    {
                        // The value must be an instance of the declared class or a subclass of it;
                        // the class is loaded through Class.forName on every run.
                        if (!Class.forName(paramClass).isInstance(paramValue))
                        {
                            throw new CheckException("CHK-002", new Object[] { paramName,
                                    paramClass });
                        }
                    }
                    catch (ClassNotFoundException e)
                    {
                        throw new CheckException("CHK-003", new Object[] { paramClass }, e);
                    }
                    if (LOGGER.isFineEnabled())
                    {
                        LOGGER.fine("The predefined parameter source (Name = " + paramName
                                + "; Class = " + paramClass
                                + ")  is found in the input parameter map of the check context object");
                    }
                }
            }

            if (LOGGER.isFineEnabled())
            {
                final Map<String, Object> parameters = ctx.getParameters();
                String paramLogStr = "All parameters already provided for this checker: ";
                final Set<Map.Entry<String, Object>> paramSet = parameters.entrySet();
                final Iterator<Map.Entry<String, Object>> ite = paramSet.iterator();

                while (ite.hasNext())
                {
                    final Map.Entry<String, Object> entry = ite.next();
                    // Any parameter with a null value is logged as null here, and only when fine
                    // logging is on.
                    paramLogStr += "\nParameter: Name = " + entry.getKey() + "; Value = "
                            + entry.getValue();
                }

                LOGGER.fine(paramLogStr);
            }
        }

        if (LOGGER.isFineEnabled())
            LOGGER.fine("Done Pre-Check...");
    }

    /**
     * Each checker is the place where actual processing is done - gathering of required information to do checking
     * and attempting to check.
     * 
     * @param checkCtx context of the checker doing this processing
     * @throws CheckException
     */
    public abstract void doChecking(final CheckContext checkCtx)
            throws CheckException;

    /**
     * Anything related to checker's specific post checking can be plugged into this method.
     * 
     * @param checkCtx context of the checker doing this processing
     * @throws CheckException
     */
    protected void doPostCheck(final CheckContext checkCtx)
            throws CheckException
    {
    }

    /**
     * From checker framework's perspective, this method is moment where the checker does its actual job.
     * The pre-check (common default operations for a checker) -> verify checking condition -> do checking -> derive result -> post 
     * check (common default operations for a checker) -> returns result.
     * 
     * @param ctx context of the checker doing this processing
     */
    public PrereqStatus doCheck(final CheckContext ctx)
            throws CheckException
    {
        // NOTEXECUTED is returned only when the condition check declines; in that case no handler
        // is notified and doPostCheck does not run.
        PrereqStatus status = PrereqStatus.NOTEXECUTED;

        if (LOGGER.isFineEnabled())
            LOGGER.fine("Go to do Pre-Check");

        // Pre-check must run before evaluateCondition, since it creates checkResult and checks the
        // parameters that the condition may read.
        doPreCheck(ctx);

        if (LOGGER.isFineEnabled())
            LOGGER.fine("Go to evaluate the checking condition, this is the last mile to the checking door");

        if (!evaluateCondition(ctx))
        {
            return status;
        }

        // Post the pre-processing notification of the check result to CheckResultHandler of the framework
        // for it to send a notification to the caller. If such handler is not provided, this
        // will be ignored.
        //
        if (checkResult != null && resultHandler != null)
        {
            resultHandler.handleResultPreCheck(checkResult);
        }

        if (LOGGER.isFineEnabled())
            LOGGER.fine("Go to do Checking");

        // If doChecking throws, the post-check handler and doPostCheck are skipped, so the handler
        // sees a pre-check call with no post-check call to follow it.
        doChecking(ctx);

        // Post the post-processing notification of the check result to CheckResultHandler of the framework
        // for it to send a notification to the caller. If such handler is not provided, this
        // will be ignored.
        //
        if (checkResult != null)
        {
            if (LOGGER.isFineEnabled())
                LOGGER.fine("The Check Result is :\n" + checkResult.toString());

            // The status comes from the messages added during doChecking, so a checker shows
            // failure by adding an error message, not by returning a value.
            status = checkResult.getStatus();

            if (LOGGER.isFineEnabled())
            {
                LOGGER.fine("Handling check result post doing check operation...");
            }

            if (resultHandler != null)
            {
                resultHandler.handleResultPostCheck(checkResult);
            }
        }

        if (LOGGER.isFineEnabled())
            LOGGER.fine("Go to do Post-Check");
        
        // doPostCheck runs after the handler has received the result, so anything it adds to the
        // result is not reported through the handler.
        doPostCheck(ctx);

        if (LOGGER.isFineEnabled())
            LOGGER.fine("Done doCheck.");
        
        return status;
    }

    /**
     * Fowards the message to the check result handler.
     * @param msg The message to be forwarded
     */
    protected void writeMessage(final String msg)
    {
        // These helpers do nothing before doPreCheck has run, because the handler and checkResult
        // are set only there.
        if (resultHandler != null)
        {
            resultHandler.writeMessage(msg);
        }
    }

    /**
     * Adds passed message to the check result
     * @param msg The message to be forwarded
     */
    protected void addPassedMsg(final String msg)
    {
        if (checkResult != null)
        {
            checkResult.addPassedMsg(msg);
        }
    }

    /**
     * Adds warning message to the check result
     * @param msg The message to be forwarded
     */
    protected void addWarningMsg(final String msg)
    {
        if (checkResult != null)
        {
            checkResult.addWarningMsg(msg);
        }
    }

    /**
     * Adds error message to the check result
     * @param msg The message to be forwarded
     */
    protected void addErrorMsg(final String msg)
    {
        if (checkResult != null)
        {
            checkResult.addErrorMsg(msg);
        }
    }

    /**
     * Determines whether the check result has error messages
     *
     * @return whether the check result has error messages
     */
    public boolean hasErrors()
    {
        boolean hasErrors = false;

        if (checkResult != null)
        {
            hasErrors = checkResult.hasErrors();
        }

        return hasErrors;
    }

    /**
     * Adds cause message to the check result
     * @param msg The message to be forwarded
     */
    protected void addCause(final String msg)
    {
        if (checkResult != null)
        {
            checkResult.addCause(msg);
        }
    }

    /**
     * Adds remedy message to the check result
     * 
     * @param type Type of the remedy message to add
     * @param msg The message to be forwarded
     */
    protected void addRemedy(final RemedyType type, final String msg)
    {
        if (checkResult != null)
        {
            checkResult.addRemedy(type, msg);
        }
    }

    /** The unique ID of this checker */
    private String ID;

    /** The name of this checker */
    private String name;

    /** The description of this checker */
    private String desc;

    /** The type of this checker */
    private PrereqType type;

    /** Each individual checker belongs to a class supporting check-specific information. */
    private CheckerInfoGetter infoGetter;

    /** Represents the checking result using CheckResult class */
    protected CheckResult checkResult;

    /** Handler used to notify the caller */
    private CheckResultHandler resultHandler;

    /** Parameter types of the checker */
    private String[][] paramSources;

    /** Logger class instance used for logging */
    protected Logger LOGGER;
}
