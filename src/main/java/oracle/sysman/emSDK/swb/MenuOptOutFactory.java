package oracle.sysman.emSDK.swb;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Factory for applications to tell SWB what targets or products they should never be applied to
 *
 */
public class MenuOptOutFactory
{
    /*
     ****************************************************************************
     * Private data members
     ****************************************************************************
     */

    //The logger instance
    private static Logger s_logger = Logger.getLogger(MenuOptOutFactory.class);

    //Singleton instance of factory
    private static MenuOptOutFactory s_instance = null;

    /**
     * Target Opt Out Map
     * The target type patterns (regular expressions) to which SWB menus
     * should not be added.
     */
    private Set<String> m_optedOutTargetStrings = null;

    /*
     ****************************************************************************
     * Public Members
     ****************************************************************************
     */

    /**
     * Default Constructor
     */
    public MenuOptOutFactory()
    {
        m_optedOutTargetStrings = new HashSet<String>();
    }

    /**
     * Returns a singleton instance of the factory.
     * @return The factory instance
     */
    public static synchronized MenuOptOutFactory getInstance()
    {
        // Synchronization keeps two threads from each creating an instance. The public constructor
        // still allows separate factories that do not share opt-outs.
        if(s_instance == null)
        {
            s_instance = new MenuOptOutFactory();
        }
        return s_instance;
    }

    /**
     * Adds an opt out target type to opt out target list
     * @param targetTypeString The opt out target type
     */
    public synchronized void addOptOutTarget(String targetTypeString)
    {
        // Duplicates are ignored because the store is a set. Each entry is read as a regular
        // expression, not a literal type name.
        m_optedOutTargetStrings.add(targetTypeString);
    }

    /**
     * Adds a group of opt out target types to opt out target list
     * @param targetTypeString An array of opt out target types (as String)
     */
    public synchronized void addOptOutTargets(String[] targetTypeString)
    {
        // Arrays.asList throws NullPointerException for a null array. Entries that are already
        // present are dropped by the set.
        List <String> targetTypeList = Arrays.asList(targetTypeString);
        m_optedOutTargetStrings.addAll(targetTypeList);
    }

    /**
     * Test to see if a menu option should be opted out (not-shown)
     * @param targetTypeString The target type to test
     * @return True if the menu should be opted out, false otherwise
     */
    public synchronized boolean isMenuOptedOut(String targetTypeString)
    {
        // Returns true on the first pattern that matches and false when the set is empty. The loop
        // holds the same lock as the adders, so a concurrent add waits until the check
        // has finished iterating the set.
        for(String optedOutString : m_optedOutTargetStrings)
        {
            try
            {
                // Pattern.matches compiles the pattern on every call and requires the whole target
                // type to match, not a substring. A null targetTypeString makes it throw
                // NullPointerException.
                if(Pattern.matches(optedOutString,targetTypeString))
                {
                    return true;
                }
            }
            //If the opt out string is not a valid regex, log it and skip it
            catch (PatternSyntaxException e)
            {
                // A pattern that is not a valid regex is kept in the set and logged again on every
                // check.
                s_logger.warning("Invalid Target Opt-out String: " + optedOutString);
            }
        }
        return false;
    }

}
