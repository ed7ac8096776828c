/*
 * Holds display texts as key/value pairs for Java's ResourceBundle lookup. Most are privilege
 * names paired with a _PRIV_DISPNAME label and a _PRIV_DESC description; the rest are two short
 * operation labels and one error message keyed NME-05001. ListResourceBundle reads the pairs
 * through getContents.
 */
package oracle.sysman.eml.agent.client;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle for TM-specific User Interface elements.
 *
 */
public class TMClientMsg extends ListResourceBundle
{

    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself rather than a copy, so every instance of the
        // bundle sees the same rows.
        return s_contents;
    }

    /**
     * Each row must be a two-element {key, value} pair with a String key, since ListResourceBundle
     * builds its lookup table from these rows. Looking up a key that is not listed makes
     * ResourceBundle.getString throw MissingResourceException, so renaming a key breaks every
     * lookup by the old name. The NME-05001 text holds a {1} placeholder for the class name.
     */
    public static final Object[][] s_contents = {
                                                   {"PERFORM_OPERATION_AS_AGENT", "Execute Command As Agent"},
                                                   {"PUT_FILE_AS_AGENT", "Put File As Agent"},
                                                   {"PERFORM_OPERATION_AS_AGENT_PRIV_DISPNAME",
                                                    "Execute Command as Agent"},
                                                   {"PERFORM_OPERATION_AS_AGENT_PRIV_DESC",
                                                    "Execute any OS Command as the Agent User"},
                                                   {"PERFORM_OPERATION_AS_ANY_AGENT_PRIV_DISPNAME",
                                                    "Execute Command as any Agent"},
                                                   {"PERFORM_OPERATION_AS_ANY_AGENT_PRIV_DESC",
                                                    "Execute any OS Command as the Agent User at any Agent"},
                                                   {"PUT_FILE_AS_AGENT_PRIV_DISPNAME",
                                                    "Put File as Agent"},
                                                   {"PUT_FILE_AS_AGENT_PRIV_DESC",
                                                    "Put any File to the Agent's Filesystem as the Agent User"},
                                                   {"PUT_FILE_AS_ANY_AGENT_PRIV_DISPNAME",
                                                    "Put File as any Agent"},
                                                   {"PUT_FILE_AS_ANY_AGENT_PRIV_DESC",
                                                    "Put any File to any Agent's Filesystem as the Agent User"},
                                                   {"PERFORM_OPERATION_PRIV_DISPNAME",
                                                    "Execute Command"},
                                                   {"PERFORM_OPERATION_PRIV_DESC",
                                                    "Execute any OS Command"},
                                                   {"PERFORM_OPERATION_ANYWHERE_PRIV_DISPNAME",
                                                    "Execute Command Anywhere"},
                                                   {"PERFORM_OPERATION_ANYWHERE_PRIV_DESC",
                                                    "Execute any OS Command at any Agent"},
                                                   {
                                                    "NME-05001",
                                                    "The permissions class \"{1}\" cannot be loaded by the OMS. Verify the file emagentPermissions.jar is in the system classpath."} };

}
