/*
 * Decides whether a prerequisite condition holds for a component. isConditionSatisfied accepts
 * only boolean or relational conditions and passes the text to compileCondition. compileCondition
 * replaces each ${name} placeholder with that component's variable value. It then removes all
 * spaces and either returns a literal true or false or hands the text to the Evaluator parser.
 * compareGreater separately compares dotted version strings part by part.
 */
package oracle.sysman.emdrep.emprereqkit.core;

import java.io.StringReader;
import java.util.List;
import java.util.ListIterator;

import oracle.sysman.emSDK.emdrep.emprereqkit.EMPKException;
import oracle.sysman.emdrep.emprereqkit.condition.Evaluator;
import oracle.sysman.emdrep.emprereqkit.logger.IEMPrereqKitLogger;
import oracle.sysman.emdrep.emprereqkit.variables.VariableManager;
import oracle.sysman.emdrep.emprereqkit.xsd.ComponentType;
import oracle.sysman.emdrep.emprereqkit.xsd.Condition;
import oracle.sysman.emdrep.emprereqkit.xsd.ObjectFactory;

public class ConditionHandler {

  IEMPrereqKitLogger logger = null;

  public ConditionHandler(IEMPrereqKitLogger lgr) {
    logger = lgr;
  }

  public boolean isConditionSatisfied(Condition condition, ComponentType comp)
      throws EMPKException {
    logger.logDebug("In isConditionSatisFied() method");

    // Case is ignored, so "Boolean" or "RELATIONAL" pass; any other type, including an empty one,
    // throws CONDITION_TYPE_IS_NOT_MATCHED.
    if (!(condition.getType().equalsIgnoreCase("boolean")
        || condition.getType().equalsIgnoreCase("relational"))) {

      logger.logWarning("Condition Type is not matched");
      throw new EMPKException("CONDITION_TYPE_IS_NOT_MATCHED",
          "ConditionHandler", "isConditionSatisfied", null);
    }
    return compileCondition(condition.getValue(), comp, logger);
  }

  public static boolean compileCondition(String condition, ComponentType comp,
      IEMPrereqKitLogger logger) throws EMPKException {

    // Each match is a whole placeholder such as "${ver}". The character class stops a match from
    // running into a following "$", so "${a} AND ${b}" yields two matches.
    List vars = PrerequisiteManager.getFound(condition, "\\$\\{[^\\$]*\\}");

    ListIterator listIter = vars.listIterator();

    while (listIter.hasNext()) {

      String s = (String) listIter.next();

      // Removing spaces, "$", "{" and "}" turns "${ ver }" into the lookup name "ver", which is
      // resolved against this component's id.
      String temp = s.replaceAll(" ", "");

      temp = temp.replaceAll("\\$", "");
      temp = temp.replaceAll("\\{", "");
      temp = temp.replaceAll("\\}", "");

      String value = VariableManager.getVariableValue(comp.getId(), temp);

      if (value == null) {
        logger.logWarning("variable " + temp + " value not found");
        throw new EMPKException("VALUE_NOT_FOUND", "ConditionHandler",
            "compileCondition", temp, null);
      }  // value not found

      logger.logDebug("var: " + s + " value: " + value + "\n"
          + "query: " + condition);

      // replaceAll reads s as a regular expression and value as a replacement string, in which "$"
      // and "{" have special meaning, so both go through insertEscapeChars before substitution.
      s = PrerequisiteManager.insertEscapeChars(s);
      value = PrerequisiteManager.insertEscapeChars(value);

      condition = condition.replaceAll(s, value);

    }  // end while
    // Spaces are dropped even between tokens: "${ver} GT 10.1" with ver = 10.2 reaches the
    // evaluator as "10.2GT10.1".
    condition = condition.replaceAll(" ", "");

    if (condition.equals("true")) return true;
    else if (condition.equals("false")) return false;

    logger.logDebug("Calling EvaluateCondition() method ");

    boolean result =evaluateCondition(condition, logger);

    return result;
  }

  public static boolean evaluateCondition(String condition, IEMPrereqKitLogger logger)
      throws EMPKException {
    boolean result = false;

    try {

      // Any parse or evaluation failure from S() is wrapped in EMPKException ERROR_EVALUATING_EXP,
      // so callers see a single exception type.
      result = new Evaluator(new StringReader(condition.replaceAll(" ", ""))).S();

    } catch (Exception e) {
      logger.logWarning("error in evaluating expression");
      throw new EMPKException("ERROR_EVALUATING_EXP", "ConditionHandler",
          "EvaluateCondition", e);

    }

    return result;
  }

  public static boolean compareGreater(String s1, String s2) {

    String temp1[] = s1.split("\\.");

    String temp2[] = s2.split("\\.");

    int len = 0;
    if (temp1.length < temp2.length) {
      len = temp1.length;

    } else {
      len = temp2.length;
    }

    for (int i = 0; i < len; i++) {
      temp1[i] = temp1[i].trim();
      temp2[i] = temp2[i].trim();

      if (Integer.parseInt(temp1[i]) > (Integer.parseInt(temp2[i]))) {
        return true;
      }
      if (Integer.parseInt(temp1[i]) < (Integer.parseInt(temp2[i]))) {
        return false;
      }

    }

    if (temp1.length > temp2.length) return true;

    return false;

  }

  /**
   * Builds a boolean Condition whose value is a dotted-version comparison; nothing is evaluated.
   */
  public static void main(String args[]) {

    ObjectFactory objFactory = new ObjectFactory();

    Condition condition = objFactory.createCondition();
    condition.setType("boolean");
    condition.setValue("10.1.0.3 LT 10.1.0.4");

  }

}
