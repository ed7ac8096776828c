package oracle.sysman.cat.cpa.consolidation.emcli.rsc;

/**
 * Static class containing the message IDs
 *  
 *  It has been set up to have the message ID equal to the name of the Java
 *  variable
 */

public class ConsolidateDbOMSSideMsgID
{
    /**
     * Each value must match its key in ConsolidateDbOMSSideMsg.contents exactly; a constant
     * without a matching pair makes getString throw MissingResourceException. The value is what
     * lookups use, so renaming a field alone does not break them.
     */
    public static final String         EMPTY_FILE_ERROR                                  =  "EMPTY_FILE_ERROR";
    public static final String         INVALID_EXEC_MODE                                  =  "INVALID_EXEC_MODE";        
    public static final String         INTERNAL_ERROR                                  =  "INTERNAL_ERROR";
    public static final String         MIGRATION_TYPE_EMPTY                                 =  "MIGRATION_TYPE_EMPTY";    
    public static final String         INVALID_MIGRATION_TYPE                                =  "INVALID_MIGRATION_TYPE";
}
