/*
 * Converts the UnboundVariables option between its UnboundVarOptionValue form and one property
 * whose value lists 'step:variable:value' entries separated by semicolons. toProperties writes
 * every variable. setProperties parses each entry, requires its step and variable name to already
 * exist in the option, and overwrites only that variable's value. Entries not mentioned keep their
 * values, and the option is saved and set back even when no property is given. All failures are
 * logged and rethrown as PatchCLIException.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.UnboundVarOptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.UnboundVariable;
import oracle.sysman.emSDK.util.logging.Logger;

public class UnboundVarOptionValueTransformer extends
  PropertiesTransformableImpl {
	
  protected static Logger LOGGER = Logger.getLogger(UnboundVarOptionValueTransformer.class);

  @Override
  public void toProperties(Option option, StringBuilder strBuilder)
    throws PatchCLIException {
    UnboundVarOptionValue unboundVarOptionValue = null;
    
    try {
      unboundVarOptionValue = new UnboundVarOptionValue(option.getValue());

      String propName = getPropNamePrefix() + "UnboundVariables";
      StringBuffer propValueBuffer = new StringBuffer();

      List<UnboundVariable> variables = unboundVarOptionValue.getVariables();
      // With no variables nothing is appended at all, not even an empty property.
      if (variables != null && !variables.isEmpty()) {
	for (UnboundVariable variable : variables) {
	  propValueBuffer.append(variable.getStepName() + ":");

	  propValueBuffer.append(variable.getVariableName() + ":");

	  propValueBuffer.append(variable.getVariableValue() + ";");
	}
	// Drops the ';' after the last entry; for example, two variables give 'S1:V1:a;S2:V2:b'. A
	// null value is written as the text 'null' by string concatenation.
	String propValue = propValueBuffer.toString().substring(0,
	    propValueBuffer.length() - 1);
	PatchCLIUtils.appendProperty(strBuilder, propName, propValue);
      }
    } catch (Exception e) {
      LOGGER.severe("Error on parsing 'UnboundVariables' option value : "
	  + e.getMessage(), e);
      
      throw new PatchCLIException("Error on parsing 'UnboundVariables' option value : "
	  + e.getMessage(), e);

    }
  }

  @Override
  public void setProperties(Connection conn, String planGuid, Option option,
      Map<String, String> planOptions, Map<String, String> properties)
    throws PatchCLIException {
	
    UnboundVarOptionValue unboundVarOptionValue = null;
    try {
    	unboundVarOptionValue = new UnboundVarOptionValue(option.getValue());

      if ((properties != null) && (!properties.isEmpty())) {
	String propName = getPropNamePrefix() + "UnboundVariables";

	if (properties.containsKey(propName)) {
	  String propValue = properties.get(propName);

	  if ((propValue != null) && (!propValue.isEmpty())) {
	    // Empty or whitespace-only segments from repeated semicolons trim to empty and are skipped
	    // by the check below.
	    String[] unboundVarStrs = propValue.split(";");

	    if ((unboundVarStrs != null) && (unboundVarStrs.length > 0)) {
	      for (int i = 0; i < unboundVarStrs.length; i++) {
		String unboundVarStr = unboundVarStrs[i];

		if ((unboundVarStr != null) && (!unboundVarStr.isEmpty())) {
		  unboundVarStr = unboundVarStr.trim();
		}

		if ((unboundVarStr != null) && (!unboundVarStr.isEmpty())) {
		  String[] unboundVarFields = unboundVarStr.split(":");

		  // split drops trailing empty strings, so 'S1:V1:' yields two fields. The trailing-colon
		  // test accepts that form as a variable with no value, while 'S1:V1' without the colon is
		  // rejected. A value containing ':' gives more than three fields and is rejected.
		  if ((unboundVarFields != null)
		      && ((unboundVarFields.length == 3) || ((unboundVarFields.length == 2)
		      		&& (':'== unboundVarStr.charAt(unboundVarStr.length() - 1))))) {
		    String stepName = unboundVarFields[0];

		    if ((stepName != null) && (!stepName.isEmpty())) {
		      stepName = stepName.trim();
		    }

		    String variableName = unboundVarFields[1];

		    if ((variableName != null) && (!variableName.isEmpty())) {
		      variableName = variableName.trim();
		    }

		    // Stays null when the entry ends with ':', so the variable's value is set to null
		    // rather than to an empty string.
		    String variableValue = null;
		    if (unboundVarFields.length == 3) {
		      variableValue = unboundVarFields[2];

		      if ((variableValue != null)
			  && (!variableValue.isEmpty())) {
			variableValue = variableValue.trim();
		      }
		    }

		    // A step or variable name that is blank after trimming fails here, and the error cites
		    // the trimmed entry.
		    if ((stepName == null) || (stepName.isEmpty())
			|| (variableName == null)
			|| (variableName.isEmpty())) {
		      PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.PROPERTY_VALUE_ERROR;
		      Object[] argsForErrorDesc = {"unbound variable property value substring", unboundVarStr };
		      Object[] argsForActionDesc = {argsForErrorDesc[0] };
		      String cause = "PROPERTY_VALUE_CAUSE";
		      
		      PatchCLIError error = PatchCLIError.valueOf(errorCode, "PROPERTY_VALUE_ERROR", argsForErrorDesc, cause, argsForErrorDesc, "PROPERTY_VALUE_ACTION_WITHOUT_RECOMMEND",
			      argsForActionDesc);
		      
		      throw new PatchCLIException(error);
		    }

		    UnboundVariable matchedVariable = null;

		    StringBuffer rightVariable = new StringBuffer();
		    List<UnboundVariable> variables = unboundVarOptionValue.getVariables();
		    // Matching is exact and case-sensitive on both step and variable name, and only the
		    // first match is updated.
		    for (UnboundVariable variable : variables) {
		      if ((variable == null)
			  || (!stepName.equals(variable.getStepName()))
			  || (!variableName.equals(variable
			  .getVariableName())))
			continue;
		      rightVariable.append("[ Step Name - "
			  + variable.getStepName()
			  + ", Variable Name - "
			  + variable.getVariableName());

		      rightVariable.append(" or ");

		      matchedVariable = variable;

		      break;
		    }

		    if (matchedVariable != null) {
		      matchedVariable.setVariableValue(variableValue);
		    } else {
		      // An unknown step/variable pair aborts the whole update, so save() below is never
		      // reached for entries applied earlier in the loop.
		      PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.UN_EXISTED_VARIABLE_ERROR;
		      Object[] argsDesc = { "[ Step Name - "
			  + stepName
			  + ", Variable Name - " + variableName
			  + " ]" };
		      
		      throw new PatchCLIException(PatchCLIError.valueOf(errorCode, argsDesc, argsDesc, null));
		    }
		  } else {
		    // Reached for any entry whose field count the condition above does not accept.
		    PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.PROPERTY_VALUE_ERROR;
		    
		    Object[] argsForErrorDesc = {"unbound variable property value substring", unboundVarStr };
		    Object[] argsForActionDesc = {argsForErrorDesc[0] };
		    PatchCLIError error = PatchCLIError.valueOf(errorCode, "PROPERTY_VALUE_ERROR", argsForErrorDesc, "PROPERTY_VALUE_CAUSE", argsForErrorDesc,
			    "PROPERTY_VALUE_ACTION_WITHOUT_RECOMMEND", argsForActionDesc);
		    
		    throw new PatchCLIException(error);
		  }
		}

	      }

	    }

	  }

	}

      }

      unboundVarOptionValue.save();

      option.setOptionValue(unboundVarOptionValue);
    } catch (Exception e) {
      LOGGER.severe("Error on parsing 'UnboundVariables' option value : " + e.getMessage(), e);
      
      throw new PatchCLIException("Error on parsing 'UnboundVariables' option value : " + e.getMessage(), e);
    }
  }
}
