package oracle.sysman.emSDK.core.job;

import java.util.Locale;

/**
 * An interface that defines methods that provide a means of retrieving human-readable Strings
 * that can be referenced using an ID and the possibility to NLS them. Inheritors should provide a
 * default String to use in case that none can be found from the provided ID.
 */
public interface NLSedString
{
    /**
     * Returns a NLS-ed (depending on the provided Locale) string format for the current NLSedString instance
     * @return NLSed String, or just the plain non-NLSed default String if it was not found
     */
    String getString(final Locale locale);


    /**
     * Returns a NLS-ed (depending on the current Locale of the system) string format for the current NLSedString instance
     * @return NLSed String, or just the plain non-NLSed default String if it was not found
     */
    String getString();

    /**
     * Returns the unique ID of the NLSedString
     * @return ID
     */
    String getID();

    /**
     * Returns the default string of the NLSedString
     * @return
     */
    String getDefaultString();
}
