/*
 * Holds shared constants for the rules framework UI model: integer codes, column and attribute
 * names, view object names, message keys and privilege names, plus small enums that turn stored
 * integer or string codes into typed values. Most fields are compile-time constants, but the two
 * target attribute ids and the TGT_SEL_ values are computed when the class is initialized, from
 * MetadataUtil and TargetSelectionType. Several enums repeat the numbers of an int constant group
 * declared above them. Each enum lookup method scans values() in declaration order and returns
 * null when nothing matches.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk;

import java.util.Arrays;
import java.util.List;

import oracle.sysman.core.common.events.rulefwk.model.TargetSelectionType;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;

public class RulesConstants 
{   
  // system attribute ids
    
  public static final int TGT_GUID_ATTR_ID = Long.valueOf(MetadataUtil.getSystemAttributeId("sys_target_guid")).intValue();
  /**
   * Same lookup as TGT_GUID_ATTR_ID, here for the target type attribute. Neither id can serve as a
   * switch case label, because neither is a constant expression.
   */
  public static final int TGT_TYPE_ATTR_ID = Long.valueOf(MetadataUtil.getSystemAttributeId("sys_target_type")).intValue();
  
  // table col names
  public static final String SYS_TARGET_GUID = "sys_target_guid";
  public static final String SYS_CREATION_RULE_GUID = "sys_creation_rule_guid";
  public static final String METRIC_GUID = "metric_guid";
  public static final String KEY_VALUE = "key_value";
  public static final String METRIC_COLUMN = "metric_column";
  public static final String METRIC_GROUP = "metric_group";
  public static final String COLLECTION_NAME = "coll_name";
  public static final String MULTI_KEY_VALUE_PREFIX = "key_column_";
  public static final String MULTI_KEY_VALUE_SUFFIX = "_value";
  public static final String MULTI_VALLUE_SEP = ";";

  // Duration Selection Attribute
  public static final String DURATION_VALUE = "durationValue";
  public static final String DURATION_UNIT = "durationUnit";

  /**
   * Taken from TargetSelectionType at class initialization, so these ints always match that enum's
   * internal values. Unlike the literal constants, they are not constant expressions, so they
   * cannot be case labels in a switch and are not inlined into other classes.
   */
  public static final int TGT_SEL_NONE               = TargetSelectionType.NONE.getInternalValue();
  public static final int TGT_SEL_ALL                = TargetSelectionType.ALL_TARGETS.getInternalValue();
  public static final int TGT_SEL_ALL_W_EXC          = TargetSelectionType.ALL_TARGET_EXCLUSION.getInternalValue();
  public static final int TGT_SEL_TYPE               = TargetSelectionType.TARGET_TYPE.getInternalValue(); 
  public static final int TGT_SEL_TYPE_W_EXC         = TargetSelectionType.TARGET_TYPE_EXCLUSION.getInternalValue();
  public static final int TGT_SEL_SPECIFIC_W_EXC     = TargetSelectionType.SELECTED_EXCLUDED.getInternalValue();

  public static final int SRR_SEL_NONE               = 0;
  public static final int SRC_SEL_TGT                = 1;

  public static final int BUSINESS_RULESET           = 1; // business ruleset
  public static final int PERSONAL_NOTIF_RULESET     = 0; // personal notification ruleset
  
  // Rule types
  
  public static final int RULE_TYPE_EVENT            = 1;
  /**
   * Same numbers as the RuleType enum below, so RuleType.getRuleType(RULE_TYPE_PROBLEM) returns
   * PROBLEM.
   */
  public static final int RULE_TYPE_INCIDENT         = 2;
  public static final int RULE_TYPE_PROBLEM          = 3;

  // Attribute Types
  
  public static final int SYSTEM_ATTRIB              = 1;
  /**
   * Same numbers as AttributeType, where 2 maps to EVENT_SPECIFIC_ATTRIBUTE.
   */
  public static final int CLASS_ATTRIB               = 2;

  // Metric column data type (denormalized)
  
  public static final int DATA_TYPE_STRING           = 1;
  public static final int DATA_TYPE_NUMBER           = 2;
  public static final int DATA_TYPE_DATE             = 3;
  public static final int DATA_TYPE_HEX              = 4;
  
  public static final int EUQAL_OP_CODE              = 1;
  public static final int IN_OP_CODE                 = 2;
  public static final int LIKE_OP_CODE               = 3;
  public static final int NOTIN_OP_CODE              = 4;
  
// Action Codes

  public static final int NO_ACTION                  = 0;
  /**
   * The action codes are 0 or distinct single bits, so a combination ORed into one int can be
   * taken apart again. For example, CREATE_INCIDENT | BASIC_NOTIF | CA_ATTACHED is 1 + 4 + 256 =
   * 261, and 261 & BASIC_NOTIF is non-zero.
   */
  public static final int CREATE_INCIDENT            = 1;
  public static final int UPDATE_INCIDENT            = 2;
  public static final int BASIC_NOTIF                = 4;
  public static final int ADV_NOTIF                  = 8;
  public static final int UPDATE_PROBLEM             = 16;
  public static final int CLEAR_PERMANENTLY          = 32;
  public static final int GROUP_INCIDENT             = 128;
  public static final int CA_ATTACHED                = 256;


  /**
   * Duration unit codes are numbered 1 to 3, from the smallest unit to the largest.
   */
  public static final int DURATION_UNIT_MINUTE       = 1;    
  public static final int DURATION_UNIT_HOUR         = 2;    
  public static final int DURATION_UNIT_DAY          = 3;    
  

  
  public static final int NOTIF_TYPE_EMAIL          = 1;
  public static final int NOTIF_TYPE_PAGE           = 2;
  
  /**
   * Same numbers as the RecipientCc enum, where getRecipientCc(RECIPIENT_CC) returns CC.
   */
  public static final int RECIPIENT_TO              = 0;
  public static final int RECIPIENT_CC              = 1;
  
   
  /**
   * Same numbers as RecipientType: EMUSER matches EM_USER, EMAILPAGE_ADDR matches PAGE_OR_EMAIL,
   * and PATTERN matches PATTERN.
   */
  public static final int RECIPIENT_TYPE_EMUSER     = 1;
  public static final int RECIPIENT_TYPE_EMAILPAGE_ADDR=2;
  public static final int RECIPIENT_TYPE_PATTERN    = 3;
  
  
  // View Objects
  
  public static final String RULE_SET_VO                = "EmRuleSets";
  public static final String RULE_SET_EXP_VO            = "EmExpressionsForRulesets";
  public static final String RULE_SET_EXP_VALUE_VO      = "EmExpressionValuesForRulesets";
  public static final String RULE_VO                    = "EmRules";
  public static final String RULE_COND_ACT_VO           = "EmRuleCondActions";
  public static final String RULE_EXP_VO                = "EmExpressionsForRules";
  public static final String COND_ACT_EXP_VO            = "EmExpressionsForCondActs";
  public static final String RULE_BROKEN_DETAIL_VO      = "EmRuleBrokenDetails";
  public static final String RULE_ACTIONS_VO            = "EmRuleActions";
  public static final String RULE_ADV_NOTIF_VO          = "EmRuleAdvNotifications"; 
  public static final String RULE_BASIC_NOTIF_VO        = "EmRuleBasicNotifications";
  public static final String COND_ACT_EXP_VALUE_VO      = "EmExpressionValuesForCondAct";
  public static final String RULE_EXP_VALUE_VO          = "EmExpressionValuesForRules";
  public static final String EVT_SYS_ATTRS_VO           = "AllEventSystemAttributes";
  public static final String EVT_SYS_ATTR_OPR_VO        = "EvtSysAttrOpr";
 
  public static final String CATEGORIES_VO              = "Categories";
  public static final String SEVERITY_VO                = "Severities";         
  
 
  /**
   * Issue type codes are distinct single bits, like the action codes, so alerts plus incidents is
   * 1 | 4 = 5.
   */
  public static final int NOTIF_ISSUE_TYPE_ALERTS_10g=1;
  public static final int NOTIF_ISSUE_TYPE_EVENTs=2;
  public static final int NOTIF_ISSUE_TYPE_INCIDENTS=4;
  public static final int NOTIF_ISSUE_TYPE_PROBLEMS=8;
  
  public static final String EVENT_TGT_OWNER     = "$EVENT_TGT_OWNER$";
  public static final String TGT_OWNER           = "$TGT_OWNER$";
  public static final String SOURCE_OBJ_OWNER    = "$SOURCE_OBJ_OWNER$";
  public static final String INCIDENT_OWNER      = "$INCIDENT_OWNER$";
  public static final String PROBLEM_OWNER       = "$PROBLEM_OWNER$";
  public static final String COMMA               = ",";
  /**
   * Same text as COMMA; the two constants are separate names for one separator value.
   */
  public static final String USER_SEP            = ",";
  /**
   * Joins the five owner tokens above with ';' and also starts and ends with ';'. Each token
   * therefore sits between two separators, so a search for ';' + token + ';' finds that whole
   * token only. The string is a literal, not built from the constants, so changing a token means
   * editing it here too.
   */
  public static final String PREDEFINED_RECIPIENTS = ";$EVENT_TGT_OWNER$;$TGT_OWNER$;$SOURCE_OBJ_OWNER$;$INCIDENT_OWNER$;$PROBLEM_OWNER$;";
  
  /**
   * Package-private array that backs DEVICE_TYPES. Arrays.asList returns a fixed-size view over
   * this same array, so writing an element through either one changes both, while add or remove on
   * the list throws UnsupportedOperationException.
   */
  static final String DEVICE_ARRAY[] = new String[] {"E-mail", "OS command", "SNMP", "PLSQL"};
  public static final List<String> DEVICE_TYPES = Arrays.asList(DEVICE_ARRAY);
  public static final String MODEL_MSG_BDL = "oracle.sysman.core.event.uimodel.CoreEventUiModelMsg";
  
  /**
   * Same numbers as the TICKET and EVENT_CONNECTOR members of NotificationDeviceType.
   */
  public static final int TICKET_DEVICE_TYPE = 10;
  public static final int EVENT_CONNECTOR_DEVICE_TYPE = 11;

  /**
   * Byte forms of the SelectedObjectType values, listed in reverse order.
   */
  public static final byte SELOBJTYPE_CONDACT    = 3;
  public static final byte SELOBJTYPE_RULE       = 2;
  public static final byte SELOBJTYPE_RULESET    = 1;
  
  public static final int  MaxRuleNameLen   = 256;
  
  public static final String ATTR_ID = "attrId";
  public static final String OP_CODE = "opCode";
  public static final String ATTR_VALUE = "attrValue";
  
  /**
   * Maps notification device codes to members. EMAIL and LONG_EMAIL share code 1, and codes 6, 8,
   * 12 and 13 belong to no member.
   */
  public static enum NotificationDeviceType
  {
    EMAIL(1), LONG_EMAIL(1), SHORT_EMAIL(5), OSCOMMAND(2), SNMP(3), SNMPv3 (14), PLSQL(4), RCA(7), JAVA(9), TICKET(10), EVENT_CONNECTOR(11);
    private int value;

    private NotificationDeviceType(int value)
    {
      this.value = value;
    }
    
    /**
     * Scans values() in declaration order and returns the first match, so code 1 always yields
     * EMAIL and never LONG_EMAIL. An unknown code such as 6 yields null, so the result needs a
     * null check before getValue is called on it.
     */
    public static NotificationDeviceType getNotificationType(int notificationDeviceType)
    {
      for (NotificationDeviceType type : values()) 
      {
        if (type.getValue() == notificationDeviceType) 
        {
          return type;
        }
      }
      return null;
    }

    public int getValue()
    {
      return value;
    }


    
  }
  
  public static enum  SelectedObjectType
  {
    RULE_SET(1), RULE(2), RULE_COND_ACTION (3);
    private int value;

    private SelectedObjectType(int value)
    {
      this.value = value;
    }
    
    /**
     * Returns null for anything other than 1, 2 or 3, for example 0.
     */
    public static SelectedObjectType getSelectedObjectType(int selectedObjectType)
    {
      for (SelectedObjectType selObjType : values()) 
      {
        if (selObjType.getValue() == selectedObjectType) 
        {
          return selObjType;
        }
      }
      return null;
    }

    public int getValue()
    {
      return value;
    }


    
    
  }
  
 public static enum RecipientType
 {
   EM_USER(1), PAGE_OR_EMAIL(2), PATTERN  (3);
   private int value;
   
   private RecipientType(int value)
   {
     this.value= value;
   }
   
   /**
    * Same scan-and-return-null pattern as the other lookups; a value of 0 or 4 gives null.
    */
   public static RecipientType getRecipientType(int recipientType)
   {
     for (RecipientType rType: values()) {
       if(rType.getValue() == recipientType)
       {
         return rType;
       }
     }
     return null;
     
   }
   
   public int getValue()
   {
     return value;
   }
 }
  
  public static enum RecipientCc
  {
     TO(0), CC(1);
    
    private int value;
    
    private RecipientCc(int value)
    {
      this.value= value;
    }
    
    /**
     * Unlike the other integer lookups, 0 is a valid code here and maps to TO. Any value other
     * than 0 or 1 gives null.
     */
    public static RecipientCc getRecipientCc(int recipientCc)
    {
      for (RecipientCc rType: values()) {
        if(rType.getValue() == recipientCc)
        {
          return rType;
        }
      }
      return null;
      
    }
    
    public int getValue()
    {
      return value;
    }
    
    
  }
  
  public static enum RuleType
  {
    EVENT (1), 
    INCIDENT (2),
    PROBLEM (3);
    
    private int value;
    
    private RuleType(int value)
    {
      this.value= value;
    }
    
    /**
     * Returns null for codes outside 1 to 3.
     */
    public static RuleType getRuleType(int ruleType)
    {
      for (RuleType rType: values()) {
        if(rType.getValue() == ruleType)
        {
          return rType;
        }
      }
      return null;
      
    }
    
    public int getValue()
    {
      return value;
    }
  }
  
  public static enum AttributeType
  {
    SYSTEM_ATTRIBUTE(1),
    EVENT_SPECIFIC_ATTRIBUTE(2);
    
    private int value;
    
    private AttributeType(int value)
    {
      this.value = value;
      
      
    }
    
    public static AttributeType getAttributeType(int attributeType)
    {
      for(AttributeType attrType: values())
      {
        if(attrType.getValue() == attributeType)
        {
          return attrType;
        }
      }
      
      return null;
    }

    public int getValue() {
      return value;
    }  
  }
  
  /**
   * Unlike the other enums, the members carry String codes, and each code is identical to its
   * member name.
   */
  public static enum SourceSelectionType
  {
                                
    TARGET("TARGET"),
    JOB("JOB"),
    MEXT_SECURE_CLASS("MEXT_SECURE_CLASS"),
    SELFUPDATE_SECURE_CLASS("SELFUPDATE_SECURE_CLASS");
    
    
    private String mInternalValue = null; 
    
    private SourceSelectionType(
      String internalValue)
    {
      mInternalValue = internalValue;  
    }
    
    public String getInternalValue()
    {
      return mInternalValue;
    }
    
    /**
     * Compares with equals on each member's code, so matching is case-sensitive ("target" gives
     * null). A null argument gives null rather than the NullPointerException that valueOf would
     * throw, and an unknown string gives null rather than IllegalArgumentException.
     */
    public static SourceSelectionType getSourceSelectionType(String internalValue)
    {       
       for(SourceSelectionType type : SourceSelectionType.values())
       {
          if (type.getInternalValue().equals(internalValue))
          {
            return type;
          }
       }  //  for
       return null;
    }     
  }
  
  /**
   * SRCTYPE_TARGET is 1, like SRC_SEL_TGT, but 0 means all here, while SRR_SEL_NONE uses 0 for
   * none.
   */
  public static final int SRCTYPE_TARGET  = 1;
  public static final int SRCTYPE_ALL    =0;
  public static final  int SRCTYPE_OTHER  =2;
  
  
  public static final String COMPATIBILITY_10G =  "10g"; 
  
  //message keys
  public static final int RULESET_BROKEN                   = 1;
  /**
   * Broken-state codes 1 to 3, for ruleset, rule and condition action, use the same numbering as
   * SelectedObjectType. Each code is paired with a message key string whose text equals its
   * constant name.
   */
  public static final String RULESET_BROKEN_MSG            = "RULESET_BROKEN_MSG";
  public static final int RULE_BROKEN                      = 2;
  public static final String RULE_BROKEN_MSG               = "RULE_BROKEN_MSG";   
  public static final int COND_ACT_BROKEN                  = 3;
  public static final String COND_ACT_BROKEN_MSG           = "COND_ACT_BROKEN_MSG"; 
  public static final String USER_IN_ACTION_DELETED        = "USER_IN_ACTION_DELETED"; 
  public static final String USER_IN_RULE_DELETED          = "USER_IN_RULE_DELETED"; 
  public static final String RL_EXCEPTION                  = "RL_EXCEPTION";    
  public static final String PRIMARY_SUBSCRIBER_DELETED    = "PRIMARY_SUBSCRIBER_DELETED";  
  public static final String RULESET_OWNER_DELETED         =  "RULESET_OWNER_DELETED";  
  public static final String TARGET_IN_SELECTION_DELETED   = "TARGET_IN_SELECTION_DELETED";
  public static final String TARGET_TYPE_IN_SELECTION_DELETED = "TARGET_TYPE_IN_SELECTION_DELETED"; 
  public static final String TARGET_IN_SELECTION_DELETED_NOPARAM                 = "TARGET_IN_SELECTION_DELETED_NOPARAM";
  public static final String TARGET_TYPE_IN_SELECTION_DELETED_NOPARAM            = "TARGET_TYPE_IN_SELECTION_DELETED_NOPARAM"; 
  
  public static final String UNDERLYING_COND_ACTION_BROKEN                       = "UNDERLYING_COND_ACTION_BROKEN"; 
  public static final String UNDERLYING_RULES_BROKEN                             = "UNDERLYING_RULES_BROKEN"; 
  
  public static final String CS_RULE_VIOLATION_ATTRIBUTES_IN_SELECTION_DELETED = "CS_RULE_VIOLATION_ATTRIBUTES_IN_SELECTION_DELETED";
  public static final String CS_SCORE_ATTRIBUTES_IN_SELECTION_DELETED          = "CS_SCORE_ATTRIBUTES_IN_SELECTION_DELETED";
  public static final String JOB_STATUS_CHANGE_ATTRIBUTES_IN_SELECTION_DELETED = "JOB_STATUS_CHANGE_ATTRIBUTES_IN_SELECTION_DELETED";
  public static final String METRIC_ALERT_ATTRIBUTES_IN_SELECTION_DELETED      = "METRIC_ALERT_ATTRIBUTES_IN_SELECTION_DELETED";
  public static final String METRIC_ERROR_ATTRIBUTES_IN_SELECTION_DELETED      = "METRIC_ERROR_ATTRIBUTES_IN_SELECTION_DELETED";
  /**
   * From here on, the key strings carry a BROKEN_MSG_ prefix that the constant names lack, so a
   * search for a key's text must use the value, not the field name.
   */
  public static final String JOB_IN_SELECTION_DELETED                          = "BROKEN_MSG_JOB_IN_SELECTION_DELETED";
  public static final String MEXT_SECURE_CLASS_IN_SELECTION_DELETED            = "BROKEN_MSG_MEXT_SECURE_CLASS_IN_SELECTION_DELETED";
  public static final String ENTITY_TYPE_IN_SELECTION_DELETED                  = "BROKEN_MSG_ENTITY_TYPE_IN_SELECTION_DELETED";
  
  
  



  /**
   * Operation names held as strings equal to their constant names.
   */
  public static final String DELETE_RULE_SET                                     = "DELETE_RULE_SET"; 
  public static final String CREATE_RULE_SET                                     = "CREATE_RULE_SET"; 
  public static final String ENABLE_RULE_SET                                     = "ENABLE_RULE_SET"; 
  public static final String DISABLE_RULE_SET                                    = "DISABLE_RULE_SET"; 
  public static final String REORDER_RULE_SET                                    = "REORDER_RULE_SET"; 
  public static final String EDIT_RULE_SET                                       = "EDIT_RULE_SET"; 
  
  public static final String IMPORT_RULE_SET                                     = "IMPORT_RULE_SET";
  
  
  public static final String DELETE_RULE                                         = "DELETE_RULE";
  public static final String CREATE_RULE                                         = "CREATE_RULE";
  public static final String ENABLE_RULE                                         = "ENABLE_RULE";
  public static final String DISABLE_RULE                                        = "DISABLE_RULE";
  public static final String REORDER_RULE                                        = "REORDER_RULE";
  public static final String EDIT_RULE                                           = "EDIT_RULE";
  public static final String RULESET                                             = "RULESET";
  public static final String RULE                                                = "RULE";
  
  
  /**
   * Ruleset privilege check modes: 1 for design time, 0 for run time.
   */
  public static final int RS_PRIV_DESIGN_TIME_CHECK           =  1;
  public static final int RS_PRIV_RUN_TIME_CHECK              =  0;
  
  /**
   * The constant name mentions events, but its value is the string MANAGE_TARGET_ALERTS.
   */
  public static final String MANAGE_TARGET_EVENT_PRIV = "MANAGE_TARGET_ALERTS";
  public static final String VIEW_TARGET_PRIV = "VIEW_TARGET"; 

// OMS property key: allow edit of backward compatible ruleset
  public static final String OMS_ALLOW_EDIT_BACKWARD_RS_FLAG = "oracle.sysman.core.events.rules.incrule_allow_edit_bkwrd_comp_ruleset";

  // allow create backward compatible ruleset
  public static final String OMS_ALLOW_CREATE_BACKWARD_RS_FLAG = "oracle.sysman.core.events.rules.incrule_allow_create_bkwrd_comp_ruleset";
  
  
}
