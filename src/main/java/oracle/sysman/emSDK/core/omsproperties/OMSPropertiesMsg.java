/*
 * Resource bundle that maps the message keys defined in OMSPropertiesMsgID to their English texts;
 * ResourceBundle lookups by key read the pairs returned from getContents.
 */
package oracle.sysman.emSDK.core.omsproperties;

import java.util.ListResourceBundle;

public class OMSPropertiesMsg extends ListResourceBundle{
    /**
     * Each row is a key and text pair, and the key must equal the OMSPropertiesMsgID constant's
     * value, or a getString call for that key throws MissingResourceException.
     */
    static final Object[][] contents = {
      { OMSPropertiesMsgID.INTERNAL_ERROR, "Internal error"},
      { OMSPropertiesMsgID.ERROR_INVALID_PROP_INST, "Invalid Property Instance"},
      { OMSPropertiesMsgID.ERROR_CONNECTION_NULL, "Connection is null"},
      { OMSPropertiesMsgID.ERROR_PROP_NAME_NULL, "Property name is null"},
      { OMSPropertiesMsgID.ERROR_PROP_DOES_NOT_EXIST, "Property does not exist"},
      { OMSPropertiesMsgID.ERROR_PROP_VALUE_INVALID, "Property value is invalid"},  
      { OMSPropertiesMsgID.ERROR_OMSID_INVALID,"OMS Id is invalid"},
      { OMSPropertiesMsgID.ERROR_PROP_VALUE_CHANGE_ABORTED,"Property can not be set to this value. Set property operation aborted"}, 
      { OMSPropertiesMsgID.ERROR_PROP_VALUE_INVALID_DATA_TYPE, "Property value data type does not match with the data type defined in property metadata"},
      { OMSPropertiesMsgID.ERROR_PROP_VALUE_OUT_OF_RANGE, "Property value is out of the range defined in property metadata"},
      { OMSPropertiesMsgID.ERROR_PROP_VALUE_NOT_IN_POSSIBLE_VALUES, " Property value is not in one of the possible values defined in property metadata"},
      { OMSPropertiesMsgID.ERROR_PROP_VALUE_UNMODIFIABLE, " Property value can not be modified"},
    };

    /**
     * ListResourceBundle calls this to build its lookup table, so every key the bundle can answer
     * comes from the static contents array.
     */
    @Override
    public Object[][] getContents() {
      return contents;
    }

  
}
