/*
 * Checks that the JAXB classes for compliance content read a sample document and write it back.
 * MarshallingUtil unmarshals the XML with a context built from the package of the generated
 * classes. The test checks rule, display name, keyword, version and importance values, marshals
 * the content under the ComplianceContent root, and reads the output again.
 */
package oracle.sysman.core.gccompliance.model.backend.parse;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.math.BigInteger;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ComplianceContentT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ImportanceEnumDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleFolderT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleReferenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardT;

import org.testng.annotations.Test;

public class ComplianceStandardJaxbTest
{
  /**
   * The sample has one rule R1 with a display name, an NLS id and a keyword. It also has a
   * standard S1 at version 2, whose body holds a folder with reference R1 at High importance and
   * then a reference R2 at Low importance.
   */
  private static final String XML =
      "<ComplianceContent xmlns=\"http://www.oracle.com/DataCenter/ConfigStd\" oms_version=\"13.5.0.0.0\" name=\"Sample\">"
      + "<Rule name=\"R1\" oms_version=\"13.5.0.0.0\"><DisplayName nlsid=\"R1_NLS\">Rule one</DisplayName>"
      + "<TargetType>host</TargetType><KeywordList><Keyword>AHF</Keyword></KeywordList></Rule>"
      + "<Standard name=\"S1\"><Author>SYSMAN</Author><Version>2</Version><Body>"
      + "<RuleFolder><Name>F1</Name><RuleReference><Name>R1</Name><TargetType>host</TargetType>"
      + "<Importance>High</Importance></RuleReference></RuleFolder>"
      + "<RuleReference><Name>R2</Name><Importance>Low</Importance></RuleReference>"
      + "</Body></Standard></ComplianceContent>";

  @Test
  public void testContentRoundTrip() throws Exception
  {
    MarshallingUtil<ComplianceContentT> mu = new MarshallingUtil<ComplianceContentT>();
    // The JAXB context is built from the package name of the generated classes.
    String pkg = ComplianceContentT.class.getPackage().getName();
    ComplianceContentT content = mu.unmarshall(pkg, XML);

    RuleT rule = content.getRule().get(0);
    assertEquals(rule.getName(), "R1");
    assertEquals(rule.getDisplayName().getValue(), "Rule one");
    assertEquals(rule.getDisplayName().getNlsid(), "R1_NLS");
    assertEquals(rule.getKeywordList().getKeyword().get(0).getValue(), "AHF");
    StandardT std = content.getStandard().get(0);
    // Version maps to a BigInteger, so it is compared against BigInteger.valueOf(2).
    assertEquals(std.getVersion(), BigInteger.valueOf(2));
    // The body holds folders and references in one mixed list in document order, so each entry
    // must be cast; the folder comes first.
    RuleFolderT folder = (RuleFolderT) std.getBody().getBodyElement().get(0);
    RuleReferenceT ref = (RuleReferenceT) folder.getBodyElement().get(0);
    // The element text High maps to the enum constant HIGH.
    assertEquals(ref.getImportance(), ImportanceEnumDef.HIGH);
    assertEquals(((RuleReferenceT) std.getBody().getBodyElement().get(1)).getImportance(), ImportanceEnumDef.LOW);

    String out = mu.toString(content, "ComplianceContent");
    // Writing back uses the XML spelling High, not the constant name.
    assertTrue(out.contains("<Importance>High</Importance>"), out);
    ComplianceContentT again = mu.unmarshall(pkg, out);
    // After the round trip the body still holds both the folder and the top-level reference, and
    // the NLS id is kept.
    assertEquals(again.getStandard().get(0).getBody().getBodyElement().size(), 2);
    assertEquals(again.getRule().get(0).getDisplayName().getNlsid(), "R1_NLS");
  }
}
