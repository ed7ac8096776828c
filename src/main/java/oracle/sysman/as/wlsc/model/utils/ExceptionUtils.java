package oracle.sysman.as.wlsc.model.utils;

import javax.management.InstanceNotFoundException;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emas.sdk.changemgmt.internal.ConfigurationSessionManagerImpl;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import weblogic.management.utils.NotFoundException;

/**
 * ExceptionUtils is a helper class for exceptions.
 */

public class ExceptionUtils
{

    /**
     * Retrieve the message from an exception, falling back to its string
     * form and then to its class name. Nested exceptions are not examined.
     *
     * @param t The exception whose message we want.
     * @return String containing a possibly helpful message about the exception.
     */
    public static String getExceptionMessage(Throwable t)
    {
        // A null or empty message falls through to toString(), so the caller always gets a
        // non-empty string; a null t throws NullPointerException here.
        String message = t.getMessage();
        if (message == null || message.length() < 1)
            message = t.toString();
        // Reached only if toString() was overridden to return null or empty; the class name is the
        // last resort.
        if (message == null || message.length() < 1)
            message = t.getClass().getName();

        return message;
    }

    /**
     * Helpful method for determining if a given exception was caused by instance deletion.
     * If the exception was caused by either an InstanceNotFoundException or NotFoundException,
     * then true is returned.
     *
     * @param exception The exception to check.
     *
     * @return true if the exception was caused by JMX object deletion.  Otherwise, false
     * is returned.
     */
    public static boolean isObjectDeleted(Throwable exception)
    {
        // Either JMX's InstanceNotFoundException or the WebLogic NotFoundException anywhere in the
        // cause chain counts as deletion.
        return (isCausedBy(exception, InstanceNotFoundException.class) ||
                isCausedBy(exception, NotFoundException.class));
    }

    /**
     * Determine if an exception was caused by a particular exception type.
     * The exception chain is traversed to see if the given exception eventually led to
     * the causing exception being thrown.
     *
     * @param exception The top-level exception.
     *
     * @param clazz Class to look for; an exception in the chain matches if it is
     * an instance of this class or one of its subclasses.
     *
     * @return true if the causing exception was found, else false.
     */
    public static boolean isCausedBy(Throwable exception, Class clazz)
    {

        // Walks the whole cause chain, starting with the top-level exception itself; a null
        // exception returns false at once.
        for(; exception != null; exception = exception.getCause())
        {
            // isAssignableFrom matches subclasses too, so asking for Exception.class matches
            // nearly any chain.
            if (clazz.isAssignableFrom(exception.getClass()))
                return true;
        }

        return false;
    }

    /**
     * Returns the message of the nested exception.
     */
    public static String getNestedCauseMessage(Throwable e)
    {
        // Reports the innermost cause only; outer messages that may add context are dropped.
        return getExceptionMessage(getNestedCause(e));
    }

    /**
     * Scans the input Throwable for the root cause.
     * @return the root cause of given Throwable.
     */
    public static Throwable getNestedCause(Throwable e)
    {
        // The argument must not be null: getCause() is called on it before any check.
        Throwable result = e;
        // Stops at the first throwable with no cause; with no cause at all, e itself is returned.
        for(; result.getCause() != null; result = result.getCause())
            ;

        return result;
    }

    /**
    * Returns the hint message indicating that user does not have access to the resource.
    */
    public static String getNoPermissionHintMessage()
    {
            // Any failure to read the login user or the resource is swallowed and an empty hint is
            // returned, so callers can append it freely.
            try
            {
                String user = ConfigurationSessionManagerImpl.getCurrentLoginUser();
                return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "no.permission.hint.msg", user);
            }
            catch (Exception ex)
            {
                return "";
            }
    }

    /**
     * Are we having a permission exception?
     */
    public static boolean isPermissionExcpetion(Throwable e)
    {
             // GeneralUtil.getRootCause may return null, so the original exception is used in that
             // case.
             Throwable rootCause = GeneralUtil.getRootCause(e);
             if (rootCause == null)
                 rootCause = e;

             // Matching is on the toString() text, so an exception whose message merely mentions
             // one of these names also counts.
             String rootCauseString = rootCause.toString();

              return  ((rootCauseString.indexOf("ResourcePermissionsException") != -1) ||
                      (rootCauseString.indexOf("NoAccessRuntimeException") != -1));
    }

    public static EMSystemException createEMSystemException(String concise, String details)
    {
        return createEMSystemException(concise, details, null);
    }

    /**
     * The two constructors differ only in whether a cause is attached; a null t picks the form
     * without one.
     */
    public static EMSystemException createEMSystemException(String concise, String details, Throwable t)
    {
        if (t != null)
            return new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(details), t);
        else
            return new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(details));
    }

    public static EMApplicationException createEMApplicationException(String concise, String details)
    {
        return createEMApplicationException(concise, details, null);
    }

    /**
     * Same split as createEMSystemException, producing an application-level exception instead of a
     * system one.
     */
    public static EMApplicationException createEMApplicationException(String concise, String details, Throwable t)
    {
        if (t != null)
            return new EMApplicationException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(details), t);
        else
            return new EMApplicationException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(details));
    }
}
