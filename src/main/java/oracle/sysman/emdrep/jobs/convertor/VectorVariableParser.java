/*
 * Handles vector-typed job variables on top of the inherited scalar logic. When a value is
 * marshalled, each call adds to the variable's vector instead of replacing it. When output is
 * written, every vector element becomes its own variable_list entry. Non-vector variables yield an
 * empty string, and no list header is ever emitted.
 */
package oracle.sysman.emdrep.jobs.convertor;

import java.util.List;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;
import oracle.sysman.emWebservices.inbound.jobs.Variable;
import oracle.sysman.emWebservices.inbound.jobs.VariableType;

public class VectorVariableParser extends VariableParser
{  
  @Override
  protected void setValue(final Variable var, final String value) throws JobServiceFault
  {
    // Reached through the inherited lookup by name, so repeated values for one name collect in
    // arrival order.
    var.addVectorValue(value);
  }           

  @Override
  protected String getVariableToken(final String taskPrefix, final Variable var, Boolean verbose)
  {
    if (VariableType.VECTOR != var.getType())
    {
      return "";
    }
    List<String> vector = var.getVectorValues();
    String[] description = getVariableDescription(var, verbose);
    if (LangUtil.isEmpty(vector))
    {
      // With no elements, one entry with a null value is still written so the variable and its
      // description appear.
      return concatNVPair(taskPrefix, concatName("variable_list", var.getName()),
          null, Boolean.valueOf(var.isRequired()), description);
    }
    StringBuilder buf = new StringBuilder();
    for (String value : vector)
    {
      buf.append(concatNVPair(taskPrefix, concatName("variable_list", var.getName()),
          escapeMultilineValue(value), Boolean.valueOf(var.isRequired()), description));
      // we only want the description for the first of these, so after we print it the first time, clear it
      description = null;
    }
    return buf.toString();
  }

  @Override
  protected boolean shouldShowHeader(Boolean verbose)
  {
    // don't ever show header for vector variables.
    return false;
  }
}
