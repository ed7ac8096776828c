/*
 * Feeds XCCDF benchmarks held in strings to a JDK SAX parser with a fresh SAXHandler, then reads
 * the handler's maps keyed by id: benchmarks, profiles, groups and rule elements. The first test
 * checks the values derived from ids, version and platform, and which selections count. The second
 * checks titles that the parser delivers in pieces around entities. The factory's default parser
 * is not namespace-aware, so the handler sees the prefixed names as written.
 */
package oracle.sysman.core.compliance.services.scapdsparser;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParserFactory;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * An XCCDF benchmark is read into its benchmark (version, platform), profiles with the groups and
 * rules they select, the selected groups and the rules with their names and escaped texts.
 */
public class SAXHandlerTest
{
  @Test
  public void benchmarkProfilesGroupsAndRulesAreRead() throws Exception
  {
    // The profile selects g1 and r1 and deselects r2; r2 is never defined.
    String xccdf =
      "<xccdf:Benchmark xmlns:xccdf=\"http://checklists.nist.gov/xccdf/1.2\" id=\"xccdf_b_benchmark_db\">" +
      "<xccdf:title>DB Benchmark</xccdf:title>" +
      "<xccdf:platform idref=\"cpe:/a:oracle:database:19.3\"/>" +
      "<xccdf:version>1.2.0</xccdf:version>" +
      "<xccdf:Profile id=\"xccdf_b_profile_p1\"><xccdf:title>Level 1</xccdf:title>" +
      "<xccdf:description>First &amp; only</xccdf:description>" +
      "<xccdf:select idref=\"xccdf_b_group_g1\" selected=\"true\"/>" +
      "<xccdf:select idref=\"xccdf_b_rule_r1\" selected=\"true\"/>" +
      "<xccdf:select idref=\"xccdf_b_rule_r2\" selected=\"false\"/>" +
      "</xccdf:Profile>" +
      "<xccdf:Group id=\"xccdf_b_group_g1\">" +
      "<xccdf:Rule id=\"xccdf_b_rule_r1\"><xccdf:title>Audit on</xccdf:title>" +
      "<xccdf:description>Use x &lt; y</xccdf:description>" +
      "<xccdf:rationale>Keeps a trail</xccdf:rationale></xccdf:Rule>" +
      "</xccdf:Group>" +
      "</xccdf:Benchmark>";
    // The maps are the handler's own state, so each parse gets a new handler.
    SAXHandler handler = new SAXHandler();

    SAXParserFactory.newInstance().newSAXParser()
      .parse(new ByteArrayInputStream(xccdf.getBytes("UTF-8")), handler);

    Benchmark benchmark = handler.getMapOfIdToBenchmark().get("xccdf_b_benchmark_db");
    // "1.2.0" gives "120" with the dots dropped, and " (v 1.2.0)" for descriptions.
    Assert.assertEquals(benchmark.getVersion(), "120");
    Assert.assertEquals(benchmark.getVersionForDescription(), " (v 1.2.0)");
    // From "cpe:/a:oracle:database:19.3", the expected OS is the field "database" and the version
    // is "19", the part before the dot.
    Assert.assertEquals(benchmark.getPlatformOS(), "database");
    Assert.assertEquals(benchmark.getPlatformVersion(), "19");
    Assert.assertEquals(benchmark.getProfiles().toString(), "[xccdf_b_profile_p1]");

    StandardProfile profile = handler.getMapOfIdToProfile().get("xccdf_b_profile_p1");
    Assert.assertEquals(profile.getTitle(), "Level 1");
    // The parser decodes "&amp;" to "&", and the text comes back escaped again.
    Assert.assertEquals(profile.getDescription().trim(), "First &amp; only");
    // r2's selected="false" keeps it out of the profile's rules.
    Assert.assertEquals(profile.getRules().toString(), "[xccdf_b_rule_r1]");
    Assert.assertEquals(profile.getGroups().toString(), "[xccdf_b_group_g1]");

    Assert.assertEquals(handler.getMapOfIdToGroup().get("xccdf_b_group_g1").getRules().toString(), "[xccdf_b_rule_r1]");

    RuleElement rule = handler.getMapOfIdToRuleElement().get("xccdf_b_rule_r1");
    // The name is the part of the id after "xccdf_b_rule_".
    Assert.assertEquals(rule.getRuleName(), "r1");
    Assert.assertEquals(rule.getDisplayName(), "Audit on");
    Assert.assertEquals(rule.getDescription().trim(), "Use x &lt; y");
    // The rationale is what is read as the rule's impact.
    Assert.assertEquals(rule.getImpact().trim(), "Keeps a trail");
  }

  /**
   * A title that the parser hands over in several pieces, here around an entity, is read whole and
   * escaped for the XML files it is written into.
   */
  @Test
  public void titlesAroundAnEntityAreReadWhole() throws Exception
  {
    String xccdf =
      "<xccdf:Benchmark xmlns:xccdf=\"http://checklists.nist.gov/xccdf/1.2\" id=\"xccdf_b_benchmark_db\">" +
      "<xccdf:title>DB Benchmark</xccdf:title>" +
      "<xccdf:version>1.0</xccdf:version>" +
      "<xccdf:Profile id=\"xccdf_b_profile_p1\"><xccdf:title>Level 1 &amp; 2</xccdf:title>" +
      "<xccdf:select idref=\"xccdf_b_rule_r1\" selected=\"true\"/></xccdf:Profile>" +
      "<xccdf:Rule id=\"xccdf_b_rule_r1\"><xccdf:title>Logs &lt;kept&gt; long</xccdf:title></xccdf:Rule>" +
      "</xccdf:Benchmark>";
    SAXHandler handler = new SAXHandler();

    SAXParserFactory.newInstance().newSAXParser()
      .parse(new ByteArrayInputStream(xccdf.getBytes("UTF-8")), handler);

    // SAX may pass an element's text in several characters calls, as it can around entities. The
    // expected title is whole and escaped again.
    Assert.assertEquals(handler.getMapOfIdToProfile().get("xccdf_b_profile_p1").getTitle(), "Level 1 &amp; 2");
    Assert.assertEquals(handler.getMapOfIdToRuleElement().get("xccdf_b_rule_r1").getDisplayName(),
                        "Logs &lt;kept&gt; long");
  }
}
