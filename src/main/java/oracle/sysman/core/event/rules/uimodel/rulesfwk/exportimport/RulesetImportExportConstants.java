/*
 * Shared string keys for ruleset import and export: attribute and column names used on rule,
 * expression and notification rows, the hint types and message keys written as import hints, and a
 * fixed group id for generic expressions. As interface fields they are implicitly public static
 * final, so implementing classes can use them unqualified.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import oracle.jbo.domain.Number;

/**
 * Class containing the constants used in the ruleset import and export.
 *
 */
public interface RulesetImportExportConstants
{
  /**
   * Attribute names for expression rows, used to read and set values by name.
   */
  String       ATTR_NAME                                    = "AttrName" ;

  String       RECIPIENT                                    = "Recipient" ;
  /**
   * IGNORE and TRUE are plain string literals, compared as text rather than as booleans.
   */
  String       IGNORE                                       = "ignore" ;
  String       TRUE                                         = "true" ;

  String       EXPRESSION_GROUP_ID                          = "ExpressionGroupId" ;
  String       ATTR_ID                                      = "AttrId" ;
  String       ATTR_VALUE                                   = "AttrValue" ;
  String       SEL_OBJ_TYPE                                 = "SelObjType" ;
  String       OPERATOR_CODE                                = "OperatorCode" ;
  String       EXPRESSION_TYPE                              = "ExpressionType" ;

  /**
   * Attribute names for rule rows, covering identity, action ordering and repeat and duration
   * settings.
   */
  String       RULE_NAME                        = "RuleName";
  String       DESCRIPTION                      = "Description";
  String       RULE_TYPE                        = "RuleType";
  String       IS_REFERED_ACTION   = "IsReferedAction";
  String       REFERED_RULE_ID= "ReferedRuleId";
  String       IS_ENABLED = "IsEnabled";
  String       EVENT_CLASS   = "EventClass";
  String       COND_ACTION_ORDER            = "CondActionOrder";
  String       ACTION_TYPE               = "ActionType";
  String       IS_REPEAT                                 = "IsRepeat" ;
  String       REPEAT_COUNT                                 = "RepeatCount" ;
  String       REPEAT_FREQ                                 = "RepeatFreq" ;
  String       IS_DURATION                                 = "IsDuration" ;
  String       DURATION                                 = "Duration" ;
  String       DURATION_UNIT                                 = "DurationUnit" ;

  /**
   * Attribute names for notification and recipient rows.
   */
  String       NOTIFICATION_TYPE                   = "NotificationType";
  String       RECIPIENT_CC                        = "RecipientCc";
  String       RECIPIENT_TYPE                      = "RecipientType";
  String       APPLIED_TO                          = "AppliedTo";
  String       DEVICE_ID                           = "DeviceId";
  String       DATA_TYPE                           = "Datatype";
  String       PROCESSING_STATUS                   = "ProcessingStatus";
  
  String       STRING_DATA_TYPE                             = "STRING" ;
  /**
   * One shared Number instance with the value -1, used as the group id for expressions that belong
   * to no specific group.
   */
  Number       GENERIC_EXPRESSION_GROUP_ID                  = new Number(-1) ;
  
  /**
   * Hint types paired with the message keys below when a target type or target name is missing on
   * import.
   */
  String       TARGET_TYPE = "TARGET_TYPE";  
  String       TARGET_NAME = "TARGET_NAME";  

  String       IMPORT_HINT_TARGET_TYPE_NOT_EXISTS                  = "IMPORT_HINT_TARGET_TYPE_NOT_EXISTS" ;
  String       IMPORT_HINT_TARGET_NAME_NOT_EXISTS                  = "IMPORT_HINT_TARGET_NAME_NOT_EXISTS" ;
  
  /**
   * Hint type and message keys for notification users or notifications missing on import.
   */
  String       IMPORT_HINT_BASIC_NOTIFICATION_USER_NOT_EXISTS                  = "IMPORT_HINT_BASIC_NOTIFICATION_USER_NOT_EXISTS" ;
  String       IMPORT_HINT_NOTIFICATION_NOTIFICATION_NOT_EXISTS                  = "IMPORT_HINT_NOTIFICATION_NOTIFICATION_NOT_EXISTS" ;
  String       BASIC_NOTIFICATION_USER_NAME                  = "BASIC_NOTIFICATION_USER_NAME" ;
  /**
   * Has the same value as the hint type that NotificationDeviceValidator sets on
   * advanced-notification hints.
   */
  String       ADVANCED_NOTIFICATION_NAME                  = "ADVANCED_NOTIFICATION_NAME";
	/**
	 * Message key used when an advancedNotification does not exist in Repository
	 */
	String     IMPORT_HINT_ADVANCED_NOTIFICATION_NOT_EXISTS = "IMPORT_HINT_ADVANCED_NOTIFICATION_NOT_EXISTS" ;

}
