package oracle.sysman.emSDK.model.tgtctls.hlevel.em;

import java.util.Map;

import oracle.sysman.core.model.tgtctls.common.repos.TargetPropertyCMD;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Placeholder class containing support functions common to Target Controls theme.
 * Rules for creating and parsing unique IDs are stored in class' static methods.
 * The class is final to avoid being extended or instantiated.
 */
public final class TargetControlsStandards {
    
    //--------------------------------------
    //       Class visible constants
    //--------------------------------------  

    public static final String GRID_NAVIGATOR_KEY = "gridnav";
    public static final String CONTEXT_PANE_KEY = "ctxtpane";
    public static final String TARGET_SELECTOR_KEY = "tgtsel";
    public static final String SORT_PREFIX = "SORT_";
    public static final String ALL_TARGET_CONTEXT = "ALL_TARGET_CONTEXT";
    public static final String TARGET_GUID_KEY = TargetPropertyCMD.Property.TARGET_GUID.toString();
    public static final String TARGET_NAME_KEY = TargetPropertyCMD.Property.TARGET_NAME.toString();
    public static final String TARGET_TYPE_KEY = TargetPropertyCMD.Property.TARGET_TYPE.toString();
    public static final String TARGET_STATUS_KEY = TargetPropertyCMD.Property.TARGET_STATUS.toString();
    public static final String TARGET_DISPLAY_NAME_KEY = TargetPropertyCMD.Property.TARGET_DISPLAY_NAME.toString();
    public static final String COMPONENT_NAME_KEY = "COMPONENT_NAME";
    public static final String COMPONENT_TYPE_KEY = "COMPONENT_TYPE";
    public static final String COMPONENT_PARENT_NAME_KEY = "COMPONENT_PARENT_NAME";
    public static final String COMPONENT_PARENT_TYPE_KEY = "COMPONENT_PARENT_TYPE";
    public static final String URL_PROP_TARGET_NAME = "target";
    public static final String URL_PROP_TARGET_TYPE = "type";
    public static final String URL_PROP_DATAKEY = "datakey";
    public static final String NODE_ICON_KEY = "NODE_ICON";
    public static final String NODE_ICON_LARGE_KEY = "NODE_ICON_LARGE";
    public static final String NODE_FROM_ACTION = "NODE_FROM_ACTION";
    public static final String NODE_OUTCOME = "NODE_OUTCOME";
    public static final String NODE_IPM_PARAMS = "NODE_IPM_PARAMS";    
    public static final String FOLDER_NAME_KEY = "FOLDER_NAME"; 
    
    public static final String FOLDER_CONTENT_OUTCOME = "sdk/ctxtpane/folderContent";
    
    public static final String HIDDEN_ROOT_DATAKEY_TYPE = "HIDDEN_ROOT_FOR";
    public static final String TARGET_DATAKEY_TYPE = "TARGET";
    public static final String FOLDER_DATAKEY_TYPE = "FOLDER";
    public static final String TARGET_COMPONENT_DATAKEY_TYPE = "COMPONENT";
    
    public static final String MEMBERSHIP_RELATION = "member-of";
    public static final String DEFAULT_CONTEXT_RELATION = "default-context";
    public static final String TARGET_RELATION = "is-target";
    
    // Registries
    public static final String TARGET_REGISTRY_NAME = "target-registry";
    public static final String DEFAULT_CONTEXT_REGISTRY_NAME = "default-context-registry";
    public static final String COMPOSITE_REGISTRY_NAME = "composite-registry";

    // Context Helper
    private static final String ID_DELIMITER = ";";
    private static final String DATAKEY_TYPE_DELIMITER = "-";
    
    /**
     * Constructor hidden
     */
    private TargetControlsStandards() {
    }

    //--------------------------------------
    //         String / type methods
    //--------------------------------------
    /**
     * Return localized target type name for the given <code>targetType</code>.
     * If no localized name is found, return original <code>targetType</code>.
     * @param targetType
     * @return
     */
    public static String translateTargetType(String targetType) {
        // Falls back to the input type, and to "" when that is also null. Lookup failures fall back
        // the same way and are logged at debug level only.
        String translatedType;
        try {
            translatedType = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
            if (translatedType == null) {
                translatedType = targetType;
            }
            if (translatedType == null) {
                translatedType = "";
            }
        } catch (Exception e) {
            translatedType = (targetType != null) ? targetType : "";
            m_log.debug("Problem translating target type: " + targetType, e);
        }
        return translatedType;
    }

    /**
     * Eliminate leading and trailing empty spaces, get an all upper case string
     * out of str. Convert null string to empty string in the same way.
     * @param str source string
     * @return "standardized" string, cannot be null.
     */
    public static String standardizeString(String str) {
        
        if (str == null) {
            return "";
        }
        
        // Upper-cases before trimming. For example, " ab " becomes "AB".
        return str.toUpperCase().trim();
    }
    
    //-------------------------------------
    //        target IDs methods
    //-------------------------------------
    /**
     * Combine type and name parameters to create 
     * a target id.
     * @param type
     * @param name
     * @return generated ID
     */
    public static String generateTargetID(String type, String name) {
        
        // The type must not contain ";", because parsing splits at the first ";". The name may
        // contain it. A null type throws NullPointerException.
        if (type.indexOf(ID_DELIMITER) >= 0) {
            RuntimeException re = 
                new IllegalArgumentException("Type (" + type + ") cannot contain \"" +  ID_DELIMITER + "\"!");
            m_log.debug("ERROR in TargetControlsStandards.generateID", re);
            throw re;
        }
        
        // For example, type "host" and name "h1" give "TARGET-host;h1".
        return "TARGET-" + type + ID_DELIMITER + name;
    }
    
    public static String generateTargetComponentID(String type, String name, String compType, String compName) {
        if (type.indexOf(ID_DELIMITER) >= 0) {
            RuntimeException re = 
                new IllegalArgumentException("Type (" + type + ") cannot contain \"" +  ID_DELIMITER + "\"!");
            m_log.debug("ERROR in TargetControlsStandards.generateTargetComponentID", re);
            throw re;
        }
        // The same format with component parts added, such as "COMPONENT-t;n;ct;cn". Only the type
        // is checked for ";".
        return "COMPONENT-" + type + ID_DELIMITER + name
                            + ID_DELIMITER + compType + ID_DELIMITER + compName;
    }
    
    /**
     *
     * Given a generated ID it returns the two IDs out of it.
     * @param generatedID
     * @return Array of two strings that are original IDs
     * @throws IllegalArgumentException
     */
    private static String[] separateID(String generatedID) throws IllegalArgumentException {

        if (generatedID == null) {
            RuntimeException re = new IllegalArgumentException("Cannot separate null ID");
            m_log.debug("ERROR in TargetControlsStandards.seperateID", re);
            throw re;
        }
        if (!generatedID.startsWith("TARGET-")) {
            RuntimeException re = new IllegalArgumentException("Invalid Target ID: " + generatedID);
            m_log.debug("ERROR in TargetControlsStandards.seperateID", re);
            throw re;
        }

        // replaceFirst takes a regex. "TARGET-" has no special characters, and because of the
        // startsWith check it strips only the prefix.
        generatedID = generatedID.replaceFirst("TARGET-", "");

        int index = generatedID.indexOf(ID_DELIMITER);
        if (index < 0) {
            RuntimeException re = new IllegalArgumentException("Cannot find delimiter \"" +  ID_DELIMITER +  "\" in generated ID: " + generatedID);
            m_log.debug("ERROR in TargetControlsStandards.seperateID", re);
            throw re;
        }

        // Splits at the first ";", so the name keeps any later ";". For example, "TARGET-a;b;c"
        // gives "a" and "b;c".
        return new String[] { generatedID.substring(0, index), generatedID.substring(index + 1) };
    }

    public static String generateDatakey(String type, String id) {
        // This checks ";" in the type, but the split happens at the first "-". A type that
        // contains "-" will not parse back correctly.
        if (type.indexOf(ID_DELIMITER) >= 0) {
            RuntimeException re = 
                new IllegalArgumentException("Type (" + type + ") cannot contain \"" +  ID_DELIMITER + "\"!");
            m_log.debug("ERROR in TargetControlsStandards.generateID", re);
            throw re;
        }
        // For example, type "FOLDER" and id "x" give "FOLDER-x".
        return type + DATAKEY_TYPE_DELIMITER + id;
    }
    
    public static String extractDatakeyType(String datakey) {
        if (datakey == null) {
            return null;
        }
        // Splits at the first "-", so the id keeps any later "-". A key with no "-" gives null.
        int index = datakey.indexOf(DATAKEY_TYPE_DELIMITER);
        if (index < 0) {
            return null;
        }
        return datakey.substring(0, index);
    }
    
    public static String extractDatakeyID(String datakey) {
        if (datakey == null) {
            return null;
        }
        int index = datakey.indexOf(DATAKEY_TYPE_DELIMITER);
        if (index < 0) {
            return null;
        }
        return datakey.substring(index + 1);
    }
    
    public static String extractTargetID(Map<String, ? extends Object> targetData) {
        // Values cast to String. A missing type throws NullPointerException in generateTargetID.
        String targetName = (String) targetData.get(TARGET_NAME_KEY);
        String targetType = (String) targetData.get(TARGET_TYPE_KEY);
        return TargetControlsStandards.generateTargetID(targetType, targetName);
    }


    public static String extractTargetName(String id) throws IllegalArgumentException {
        return separateID(id)[1];
    }

    public static String extractTargetType(String id) throws IllegalArgumentException {
        return separateID(id)[0];
    }

    //--------------------------------------
    //        Static class variables
    //--------------------------------------    
    private static final Log4jLogger m_log = 
        Log4jLogger.getLogger(TargetControlsStandards.class);    
}
