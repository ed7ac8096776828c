/*
 * Checks that a symptom worker still completes the analysis when the symptom's depth-first chain
 * holds a cycle. Afterwards the symptom result and the overall analysis are complete, and the
 * context's pending list is empty.
 */
package oracle.sysman.emdrep.diag.engine;

import static org.testng.Assert.assertTrue;

import java.util.Locale;

import org.testng.annotations.Test;

public class SymtomWorkerTest
{
  @Test
  public void cycleStillCompletesTheAnalysis()
  {
    DiagSymptomResult result = new DiagSymptomResult("S1", "S1", null);
    SymptomExecutionContext context =
      new SymptomExecutionContext(new DiagAnalysisResult(result), Locale.US, "sysman");
    SymptomWrapper sym = new SymptomWrapper(context, result);
    sym.setSymptomName("S1");
    // The same symptom with the same params twice in one chain is a cycle.
    sym.addToDFSList("S1", null);
    sym.addToDFSList("S1", null);
    // S1 is marked pending in the context, so an empty list afterwards proves the worker removed
    // it despite the cycle.
    context.addToSymList("S1");

    new SymtomWorker(sym).doWork();

    assertTrue(result.isAnalysisComplete());
    assertTrue(context.isSymListEmpty());
    assertTrue(context.getAnalysisResult().isAnalysisComplete());
  }
}
