/*
 * Tests a round trip of UnboundVarOptionValueTransformer. An option with one unbound variable
 * whose value is empty is written as a property line, parsed back through setProperties and
 * written again. The value must stay empty throughout.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli;

import static org.testng.Assert.assertEquals;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.UnboundVarOptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.UnboundVariable;

import org.testng.annotations.Test;

/**
 * The unbound variables of a patch plan written to its properties and read back from them.
 */
public class UnboundVarOptionValueTransformerTest
{
  @Test
  public void variableWithoutValueHasNoValueAfterReadingItsPropertyBack() throws Exception
  {
    UnboundVarOptionValue value = new UnboundVarOptionValue("");
    // The variable is V1 of step S1, with an empty value, the case under test.
    value.setVariables(Collections.singletonList(new UnboundVariable("S1", "Step 1", "V1", "Variable 1", "")));
    Option option = new Option("UnboundVariables", value);
    UnboundVarOptionValueTransformer transformer = new UnboundVarOptionValueTransformer();

    StringBuilder written = new StringBuilder();
    transformer.toProperties(option, written);
    // The written text is a single "key=value" line. Trimming removes its line break.
    String line = written.toString().trim();
    Map<String, String> properties = new HashMap<String, String>();
    // The line is split at its first '=', so a value containing '=' would stay whole.
    properties.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
    transformer.setProperties(null, "plan", option, new HashMap<String, String>(), properties);

    StringBuilder rewritten = new StringBuilder();
    transformer.toProperties(option, rewritten);
    // After the round trip the line is still step, variable and an empty value, "S1:V1:", with
    // nothing after the last colon.
    assertEquals(rewritten.toString(), "deploymentOptions.UnboundVariables=S1:V1:\n");
  }
}
