/*
 * Feeds one parser definition with two default rules to MetadataRegistry.importCCSParsersFrom and
 * checks the rules it reads. The first rule keeps its condition /a. The second, which has no
 * condition, gets null rather than inheriting /a, and keeps its own expression.
 */
package oracle.sysman.eml.ecm.ccs;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import oracle.sysman.eml.ecm.snap.MetadataRegistry;

import org.testng.annotations.Test;

/**
 * Custom configuration parsers read from their XML definition, as the import of parsers reads them.
 */
public class CCSMetadataXMLHandlerTest
{
  @Test
  public void aDefaultRuleWithoutAConditionDoesNotTakeThePreviousRulesCondition() throws Exception
  {
    // The second DEF_RULE has no COND element, which is the case under test.
    String xml = "<PARSERS><CCS_PARSER ID=\"p1\"><BASE_PARSER>XML</BASE_PARSER>"
        + "<DEF_RULE><COND>/a</COND><EXPR>one</EXPR></DEF_RULE>"
        + "<DEF_RULE><EXPR>two</EXPR></DEF_RULE>"
        + "</CCS_PARSER></PARSERS>";

    ArrayList<CCSParserDef> parsers =
        MetadataRegistry.importCCSParsersFrom(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getParsers();

    ArrayList<CCSParserRule> rules = parsers.get(0).getDefaultRules();
    assertEquals(rules.size(), 2);
    assertEquals(rules.get(0).getCondition(), "/a");
    assertNull(rules.get(1).getCondition());
    assertEquals(rules.get(1).getExpression(), "two");
  }
}
