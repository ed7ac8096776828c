package oracle.sysman.core.uifwk.dashboards.ws.validation;

import java.util.Locale;

import javax.ws.rs.core.Response;

import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;

/**
 *
 * Abstract Exception to provide message/code response for service exceptions.
 *
 * Support message resources by extending java.lang.Exception and providing a
 * concept of messageBundle and messageId. The base class provides default
 * message as provided during construction via getMessage. Provides interface
 * getLocalizedMessage() to allow for basic localization of the exception
 * message. If the prefixResourceId is provided, both messages are shown
 * with the exception.
 *
 * Provides an interface to provide a status code and error code that maps to
 * the web layer status and error response - so that all exceptions can handle
 * their own response handling.
 */
public abstract class LocalizedException extends Exception {

    /**
     * Every subclass resolves both the detail and prefix resource ids against this one bundle.
     */
    protected static final String BUNDLE_NAME = "oracle.sysman.core.uifwk.dashboards.ui.DashboardsUiMsg";

    /**
     * Constructs a LocalizedException.
     *
     * All localized exceptions must specify a resourse message and arguments
     * that will be used when getMessage is invoked, AND when getLocalizedMessage is invoked.
     *
     * @param resourceId  The resource message for the exception.
     * @param arguments   Parameters for the resource message.
     */
    public LocalizedException(String resourceId, Object... arguments) {
        m_resourceId = resourceId;
        // The array is kept as given, not copied, and is formatted lazily each time a message is
        // requested.
        m_arguments = arguments;
    }

    /**
     * Returns the detail message string of this throwable, in english. If a
     * prefix resource is provided, the message is wrapped by the prefix message.
     *
     * @return english version of the detailed message
     */
    @Override
    public String getMessage() {
        // Always resolved in Locale.US, so logs and getMessage stay English whatever the caller's
        // locale.
        String result = StringUtil.getMessage(Locale.US, BUNDLE_NAME, m_resourceId, m_arguments);
        // Called twice below; subclasses whose prefix depends on state (hidePrefix, resourceId
        // presence) must return the same value both times.
        if (StringUtil.isEmpty(getPrefixResourceId())) {
            return result;
        }
        // The already formatted detail string becomes the only argument of the prefix resource, so
        // the prefix text must take exactly one parameter.
        return StringUtil.getMessage(Locale.US, BUNDLE_NAME, getPrefixResourceId(), result);
    }

    /**
     * Returns the detail message string of this throwable in the given locale.
     * If a prefix resource is provided, the message is wrapped by the prefix message.
     *
     * @param locale  the desired locale for the returned error message
     * @return localized version of the detailed message
     */
    public String getLocalizedMessage(Locale locale) {
        // Same two-stage formatting as getMessage, but in the requested locale so both parts come
        // from the same language bundle.
        String result = StringUtil.getMessage(locale, BUNDLE_NAME, m_resourceId, m_arguments);
        if (StringUtil.isEmpty(getPrefixResourceId())) {
            return result;
        }
        return StringUtil.getMessage(locale, BUNDLE_NAME, getPrefixResourceId(), result);
    }

    /**
     * Returns a prefix localization resource for the error, or null for no
     * prefix message.
     *
     * @return prefix resource that accepts 1 parameter, if non-null
     */
    public String getPrefixResourceId() {
        // Default of null means no wrapping; subclasses override to add a category prefix.
        return null;
    }

    /**
     * The error code message to return in the payload or header as appropriate.
     *
     * @return the non-localized code message
     */
    public abstract String getErrorCodeMessage();

    /**
     * The status code to return as the http response status code.
     *
     * @return status to return in response
     */
    public abstract Response.Status getStatusCode();

    private String m_resourceId = null;
    private Object[] m_arguments = null;

}
