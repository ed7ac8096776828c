/*
 * Tests build a component and a condition with the helpers, set variable values through
 * VariableManager under the component's id, and evaluate with isConditionSatisfied. A refused
 * condition is recognised by the id of the EMPKException it throws. The version comparison is also
 * tested on its own, and main is run as a separate program.
 */
package oracle.sysman.emdrep.emprereqkit.core;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.util.Collections;

import oracle.sysman.emSDK.emdrep.emprereqkit.EMPKException;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrereqKitLogger;
import oracle.sysman.emctl.ProgramRun;
import oracle.sysman.emdrep.emprereqkit.variables.VariableManager;
import oracle.sysman.emdrep.emprereqkit.xsd.ComponentType;
import oracle.sysman.emdrep.emprereqkit.xsd.Condition;

import org.testng.annotations.Test;

/**
 * The prerequisite kit's conditions: "bin/run oracle.sysman.emdrep.emprereqkit.core.ConditionHandler"
 * (its main builds a condition and ends), and the rules that the checks rest on: variables
 * replaced, then the expression evaluated (versions compared field by field).
 */
public class ConditionHandlerTest
{
  /**
   * One logger is shared by every handler the tests create.
   */
  private static final EMPrereqKitLogger LOGGER = new EMPrereqKitLogger().getEMPrereqKitLogger("test.conditions");

  private static ComponentType component(String id)
  {
    ComponentType comp = new ComponentType();
    comp.setId(id);
    return comp;
  }

  private static Condition condition(String type, String value)
  {
    Condition c = new Condition();
    c.setType(type);
    c.setValue(value);
    return c;
  }

  /**
   * Returns the id of the EMPKException raised while evaluating; if none is raised, fail throws,
   * so the trailing return is never reached.
   */
  private static String failureId(ComponentType comp, Condition c)
  {
    try
    {
      new ConditionHandler(LOGGER).isConditionSatisfied(c, comp);
    }
    catch (EMPKException e)
    {
      return e.getId();
    }
    fail("no failure: " + c.getValue());
    return null;
  }

  @Test
  public void mainBuildsAConditionAndEnds() throws Exception
  {
    // main runs as its own program with no extra system properties and must exit with code 0 and
    // print nothing.
    ProgramRun r = ProgramRun.run(ConditionHandler.class, Collections.<String, String>emptyMap());
    assertEquals(r.exitCode, 0, r.output);
    assertEquals(r.output, "");
  }

  @Test
  public void evaluatesTheConditionWithItsVariables() throws Exception
  {
    ComponentType repos = component("repository");
    // Values are set through a static call keyed by component id and variable name, so they stay
    // visible to later tests that use the id "repository". The quotes in "'TRUE'" make the value a
    // quoted string in the expression.
    VariableManager.setVariableValue("repository", "DB_VERSION", "11.2.0.4");
    VariableManager.setVariableValue("repository", "PARTITIONING", "'TRUE'");
    ConditionHandler handler = new ConditionHandler(LOGGER);
    assertTrue(handler.isConditionSatisfied(condition("relational", "${DB_VERSION} GE 11.2.0.3"), repos));
    assertFalse(handler.isConditionSatisfied(condition("RELATIONAL", "${ DB_VERSION } LT 10.2"), repos));
    assertTrue(handler.isConditionSatisfied(condition("boolean", "${PARTITIONING} EQ 'TRUE' AND NOT (${DB_VERSION} EQ 12.1)"), repos));
    // 1 GT 2 is false, but the final literal true makes the whole OR chain true.
    assertTrue(handler.isConditionSatisfied(condition("boolean", "1 GT 2 OR 3 NE 3.0 OR true"), repos));
    assertFalse(ConditionHandler.compileCondition("false", repos, LOGGER));
  }

  @Test
  public void refusesWhatCantBeEvaluated() throws Exception
  {
    ComponentType repos = component("repository");
    VariableManager.setVariableValue("repository", "EDITION", "'EE'");
    // Both an unknown type and an expression that can't be evaluated, such as an unset variable,
    // GT between strings or unbalanced parentheses, raise an exception rather than returning
    // false.
    assertEquals(failureId(repos, condition("regex", "1 EQ 1")), "CONDITION_TYPE_IS_NOT_MATCHED");
    assertEquals(failureId(repos, condition("boolean", "${MISSING} EQ 1")), "VALUE_NOT_FOUND");
    assertEquals(failureId(repos, condition("boolean", "${EDITION} GT 'SE'")), "ERROR_EVALUATING_EXP");
    assertEquals(failureId(repos, condition("boolean", "(1 EQ 1")), "ERROR_EVALUATING_EXP");
    assertEquals(failureId(repos, condition("boolean", "1 EQ 1 )")), "ERROR_EVALUATING_EXP");
  }

  @Test
  public void comparesVersionsFieldByField()
  {
    // Fields are compared left to right as numbers: in 10.2 against 10.1.5, the second field, 2
    // against 1, decides.
    assertTrue(ConditionHandler.compareGreater("10.2", "10.1.5"));
    assertFalse(ConditionHandler.compareGreater("10.1.5", "10.2"));
    // 10 against 9 is a numeric comparison, so 10.10 is greater even though it would sort lower as
    // text.
    assertTrue(ConditionHandler.compareGreater("10.10", "10.9"));
    // When one version is a prefix of the other, the one with more fields is greater, and equal
    // versions are not greater.
    assertTrue(ConditionHandler.compareGreater("10.1.0", "10.1"));
    assertFalse(ConditionHandler.compareGreater("10.1", "10.1.0"));
    assertFalse(ConditionHandler.compareGreater("11.2.0.4", "11.2.0.4"));
  }
}
