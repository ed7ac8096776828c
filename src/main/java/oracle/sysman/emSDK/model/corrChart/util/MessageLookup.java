package oracle.sysman.emSDK.model.corrChart.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Class for getting bundle messages.
 */
@Deprecated @DeprecatedSince("13.1.0.0.0")
public class MessageLookup {

    /**
     * This holds the fully qualified class name, used as the resource bundle base name.
     */
    private String m_bundleName;

    /**
     * Private constructor.
     * @param bundleName The locator name for the bundle.
     */
    private MessageLookup(String bundleName) {
        m_bundleName = bundleName;
    }

    /**
     * Creates a MessageLookup instance for the specified class.
     * @param bundleClass The class that contains the bundle.
     * @return A MessageLookup instance.
     */
    public static MessageLookup getInstance(Class<?> bundleClass) {
        // Example: a class named a.b.Msgs looks up the bundle "a.b.Msgs".
        return new MessageLookup(bundleClass.getName());
    }

    /**
     * Returns the message for the given id in the locale of the server.
     * @param id The message id.
     * @return The message.
     */
    public String getMessage(String id) {
        // The bundle is looked up on every call. A missing bundle or key throws
        // MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle(m_bundleName);
        return bundle.getString(id);
    }

    /**
     * Returns the message for the given id, for the arguments applied to the
     * message in the locale of the server.
     * @param id The message id.
     * @param arguments The list of arguments.
     * @return A formatted message.
     */
    public String getMessage(String id, Object... arguments) {
        ResourceBundle bundle = ResourceBundle.getBundle(m_bundleName);
        String pattern = bundle.getString(id);
        // The pattern follows MessageFormat rules, so a literal single quote must be doubled in
        // the bundle text.
        return MessageFormat.format(pattern, arguments);
    }

    /**
     * Returns the message for the client's defined locale for the given id.
     * @param id The message id.
     * @return The message.
     */
    public String getClientMessage(String id) {
        Locale locale = NLSUtil.getClientLocale();
        // The locale comes from the client each call; when no match exists, normal ResourceBundle
        // fallback applies.
        ResourceBundle bundle = ResourceBundle.getBundle(m_bundleName, locale);
        return bundle.getString(id);
    }

    /**
     * Returns the message for the given id, for the arguments applied to the
     * message in the client's defined locale.
     * @param id The message id.
     * @param arguments The list of arguments.
     * @return A formatted message.
     */
    public String getClientMessage(String id, Object... arguments) {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle bundle = ResourceBundle.getBundle(m_bundleName, locale);
        String pattern = bundle.getString(id);
        return MessageFormat.format(pattern, arguments);
    }
}
