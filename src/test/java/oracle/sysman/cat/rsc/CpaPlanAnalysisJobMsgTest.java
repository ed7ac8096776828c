/*
 * Checks how the plan-analysis message bundle resolves by locale: English loads its own _en class,
 * which still answers the base text, while German returns a translated text.
 */
package oracle.sysman.cat.rsc;

import static org.testng.Assert.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;

import org.testng.annotations.Test;

public class CpaPlanAnalysisJobMsgTest
{
  @Test
  public void englishFallsBackToTheBaseTextsAndGermanIsTranslated()
  {
    String base = CpaPlanAnalysisJobMsg.class.getName();
    ResourceBundle en = ResourceBundle.getBundle(base, Locale.ENGLISH);
    assertEquals(en.getClass(), CpaPlanAnalysisJobMsg_en.class);
    assertEquals(en.getString("doAnalysis"), "Scenario Analysis");
    assertEquals(ResourceBundle.getBundle(base, Locale.GERMAN).getString("doAnalysis"), "Szenarioanalyse");
  }
}
