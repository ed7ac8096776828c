/*
 * Checks two edge cases of procedure expression text: text after a variable makes the string not a
 * single expression, and an empty string parses to null.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.el.parser;

import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;

import org.testng.annotations.Test;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;

/** Expression text of a procedure: what counts as one whole expression. */
public class ELParserTest
{
  @Test
  public void textAfterAPlainVariableIsNotReadAsItsIdentifier()
  {
    // The trailing " more" must not be read into the identifier data, so the string isn't taken as
    // one expression.
    assertFalse(ExpressionManager.instance().isExprLangString("${data} more"));
  }

  @Test
  public void anEmptyStringParsesToNoExpression() throws Exception
  {
    assertNull(ELParser.getELParser().parseString(""));
  }
}
