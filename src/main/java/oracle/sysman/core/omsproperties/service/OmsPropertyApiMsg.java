/*
 * Supplies the English message texts for the OMS properties REST service as a ListResourceBundle,
 * keyed by the string constants it inherits from OmsPropertyApiMsgID. ListResourceBundle calls
 * getContents to build its lookup, so the static two-column table is the only data source: each
 * row pairs a key with its text. Texts holding {0} or {1} are templates whose slots are filled
 * from arguments that callers pass along with the key; the history service, for example, passes
 * the maximum row count with LIMIT_EXCEEDED_ERROR. The doubled backslash in the escape message is
 * Java source escaping and yields a single backslash in the text.
 */
package oracle.sysman.core.omsproperties.service;

import java.util.ListResourceBundle;

/*
 * A ListResourceBundle for looking up locale-dependent strings.
 */
public class OmsPropertyApiMsg extends ListResourceBundle implements OmsPropertyApiMsgID
{
  
  /*
   * Return the look up table
   */
  protected Object[][] getContents()
  {
      // Returns the shared static table itself, not a copy. A key with no row here makes
      // ResourceBundle.getString throw MissingResourceException, so each constant that callers
      // look up needs a matching row.
      return contents;
  }
  
  /*
   * The look up table
   */
  static final Object[][] contents =
  {
      {EMPTY_PROPERTY_ERROR, 
          "Property without id, name or display name provided"},
      
      {EMPTY_REQUEST_BODY_ERROR,
          "Empty request body"},
      
      {INTERNAL_SERVER_ERROR, 
           "Internal server error, please refer to the emoms log file for more info"},
      
      {INVALID_PAGE_TOKEN_ERROR,
          "Invalid page token"},
      
      {INVALID_PAGE_TOKEN_USAGE_ERROR,
          "Parameter page cannot be used together with any other query parameter"},
      
      {LIMIT_EXCEEDED_ERROR,
          "Limit parameter exceeded maximum allowed limit of {0}"},
      
      {PATTERN_ENDS_WITH_ESCAPE_ERROR,
          "Pattern ends with escape character"},
      
      {PATTERN_WRONG_USE_OF_ESCAPE_ERROR,
          "Wrong use of escape character, only \\, *, ? and % can be escaped"
      },
      {SERVICE_UNAVAILABLE_ERROR,
          "A required service is not available"
      },
      {UNSUPPORTED_SORT_DIRECTION_ERROR,
          "Unsupported sorting direction"
      },
      {UNSUPPORTED_SORT_FIELD_ERROR,
          "Unsupported sort field"
      },
      {MISSING_ATTRIBUTE, 
          "Please provide the required {0} attribute in the request body"
      },
      {INVALID_OMSNAME_RESETDEFAULT, 
          "The value of the attribute {0} is invalid. Please verify and retry"
      },
      {MISSING_PRIVILEGE_ERROR,
          "Insufficient privileges to access or modify the data. Please contact an administrator"
      },
      {INVALID_PATH_PARAM_INPUT,
          "The input for the path parameter is invalid. Please check the format and retry"
      },
      {UNAUTHORIZED_OR_PROPERTY_NOT_EXIST_ERROR,
          "Unauthorized access or property not found. Please verify the permissions or check if the property exists"
      },
      {SOME_ATTR_VALUE_EMPTY_ERROR,
          "One or more attributes have empty values. Please provide the required fields"
      },
      {SOME_ATTR_VALUE_MAX_LENGTH_ERROR,
          "One or more attributes exceed the maximum length of {0}. Please shorten the values accordingly"
      },
      {RESTORE_DEFAULT_SUCCESS,
          "Restoration to default value completed successfully"
      },
      {OMSNAME_REQ_LOCAL,
          "The attribute {0} is required for the property {1}"
      },
      {OMSNAME_NOTREQ_FOR_GLOBAL,
          "The attribute {0} is not required for the property {1}"
      },
      {PROP_UNMODIFIABLE_RESTORE,
          "Property value is read-only and cannot be modified"
      },
      {LIMIT_LESS_THAN_ZERO_ERROR,
          "The {0} parameter needs to be greater than 0. Please adjust the value accordingly"},
      {INVALID_ADVANCE_SEARCH_CONSTANT,
          "Invalid advance search constant. Please check the syntax and retry"
      },
      {MANAGE_OMS_PROPERTY_DISPLAY_NAME,
                     "View / Edit any OMS configuration property"
      },
      {VIEW_OMS_PROPERTY_DISPLAY_NAME,
                      "View any OMS configuration property"
      }
      
  };
}
