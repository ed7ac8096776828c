/*
 * Keeps one shared, process-wide list of target types for display. Each entry pairs an internal
 * type key with its default display text. The static initializer fills the list with eleven
 * default entries when the class loads. addTargetTypeForDisplay appends more entries, and
 * getTypeList returns every entry, in insertion order, as a two-column array.
 */
package oracle.sysman.emSDK.eml.admin;

import java.util.ArrayList;
import java.util.List;

public class AdminUtil 
{
    /**
     * Each element is a String[2]: index 0 holds the type key and index 1 holds the default
     * display text.
     */
    private static List m_targetTypeForDisplay;
    
    /**
     * Runs once when the class loads, so the defaults are present before any static method can
     * read or append.
     */
    static 
    {
        setTypeList(); 
    }
    
    private static void setTypeList() 
    {
        // Builds a new list, so any entries appended earlier would be lost if this ran again; only
        // the static block calls it.
        m_targetTypeForDisplay = new ArrayList();
        
        String[] typeList = null;
        // A fresh array is needed for each entry because the list stores references; reusing one
        // array would make every entry show the last pair.
        typeList = new String[2];
        typeList[0] = "oracle_ias";
        typeList[1] = "Application Server";
        m_targetTypeForDisplay.add(typeList);
        typeList = new String[2];
        typeList[0] = "host";
        typeList[1] = "Host";
        m_targetTypeForDisplay.add(typeList);
        typeList = new String[2];
        typeList[0] = "composite";
        typeList[1] = "Group";
        m_targetTypeForDisplay.add(typeList);
        typeList = new String[2];
        typeList[0] = "oracle_ocsv2";
        typeList[1] = "Collaboration Suite Component";
        m_targetTypeForDisplay.add(typeList);
        typeList = new String[2];
        typeList[0] = "generic_redundancy_group";
        typeList[1] = "Redundancy Group";
        m_targetTypeForDisplay.add(typeList);
        typeList = new String[2];
        typeList[0] = "generic_service";
        typeList[1] = "Generic Service";
        m_targetTypeForDisplay.add(typeList);
        typeList = new String[2];
        typeList[0] = "aggregate_service";
        typeList[1] = "Aggregate Service";
        m_targetTypeForDisplay.add(typeList);
        typeList = new String[2];
        typeList[0] = "generic_system";
        typeList[1] = "Generic System";
        m_targetTypeForDisplay.add(typeList);
        typeList = new String[2];
        typeList[0] = "identity_component";
        typeList[1] = "Identity and Access Mgmt Suite";
        m_targetTypeForDisplay.add(typeList);
        typeList = new String[2];
        typeList[0] = "oracle_bi_suite";
        typeList[1] = "Oracle BI Suite EE";
        m_targetTypeForDisplay.add(typeList);
        typeList = new String[2];
        typeList[0] = "beehive_component";
        typeList[1] = "Oracle Beehive Site";
        m_targetTypeForDisplay.add(typeList);
    }
    
    /**
     * Appends without checking for an existing key, so a repeated key appears twice; null
     * arguments are stored as given.
     */
    public static void addTargetTypeForDisplay(String targetType,
                                               String defaultText) 
    {
        String[] vals = new String[2];
        vals[0] = targetType;
        vals[1] = defaultText;
        m_targetTypeForDisplay.add(vals);
    }
    
    public static String[][] getTypeList()
    {
        // Sized to the list, so toArray fills this array and returns it. For example, the eleven
        // defaults plus one added entry give a 12x2 result. Its rows are the same array objects
        // held in the shared list.
        String[][] typesList = new String[m_targetTypeForDisplay.size()][2];
        typesList = (String[][])m_targetTypeForDisplay.toArray(typesList);
        return typesList;
    }
}
