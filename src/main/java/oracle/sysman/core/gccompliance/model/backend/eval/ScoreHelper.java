/*
 * Turns a violation count and a rule descriptor into a compliance score that falls inside the band
 * the score matrix assigns to the rule's severity and importance.
 */
package oracle.sysman.core.gccompliance.model.backend.eval;

import oracle.sysman.core.gccompliance.model.backend.parse.rule.Importance;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.Severity;

public class ScoreHelper
{
  private ScoreMatrix matrix = new ScoreMatrix();
  
  public ScoreHelper() {}
  
  public ScoreHelper(ScoreMatrix m)
  {
    this.matrix = m;
  }
  
  /**
   * Zero violations scores 100. Otherwise the score moves from the band's high end toward its low
   * end in proportion to violations over rows. Example: band 0–25 with 10 violations of 40 rows
   * gives factor 0.25, and 25 - 6.25 = 18.75 is truncated to 18. With no row count, or with
   * violations at least equal to rows, the factor stays 1 and the score is the band's low end.
   */
  public int complianceScore(int violationsLogged, RuleDescriptor ruleDescriptor)
  {
    if (violationsLogged == 0) {
      return 100;
    }
    int rowsEvaluated = ruleDescriptor.totalCount;
    
    Severity s = Severity.fromDbConstantValue(ruleDescriptor.ruleSeverity);
    Importance i = Importance.fromDbConstantValue(ruleDescriptor.ruleImportance);
    
    Range r = this.matrix.getRange(s, i);
    
    int lo = r.getLow();int hi = r.getHigh();
    double factor = 1.0;
    if ((rowsEvaluated > 0) && (rowsEvaluated > violationsLogged)) {
      factor = (double)violationsLogged / rowsEvaluated;
    }
    long result = (long)(hi - (hi - lo) * factor);
    
    return (int)result;
  }
  
  public void setMatrix(ScoreMatrix matrix)
  {
    this.matrix = matrix;
  }
  
  public ScoreMatrix getMatrix()
  {
    return this.matrix;
  }
}
