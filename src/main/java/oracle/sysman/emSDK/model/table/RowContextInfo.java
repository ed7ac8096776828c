package oracle.sysman.emSDK.model.table;

/**
 * Describes the context of a table row by name and type.
 */
public interface RowContextInfo {
    
    /*
     * Returns the context name
     */
    public String getContextName();
    
    /*
     * Returns the context type
     */
    public String getContextType();
}
