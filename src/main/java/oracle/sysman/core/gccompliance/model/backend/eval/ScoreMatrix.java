/*
 * Maps each severity and importance pair to the score band that ScoreHelper interpolates within.
 * The default constructor fills three severities, Critical, Warning and MinorWarning, each with
 * High, Normal and Low bands. Within each severity, higher importance gets the lower band, and
 * Critical bands sit lowest overall. The second constructor starts from these defaults and swaps
 * in caller-supplied bands.
 */
package oracle.sysman.core.gccompliance.model.backend.eval;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.gccompliance.model.backend.parse.rule.Importance;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.Severity;

public class ScoreMatrix
{
  private static final int CRIT_HI_LO = 0;
  private static final int CRIT_HI_HI = 25;
  private static final int CRIT_MEDIUM_LO = 26;
  private static final int CRIT_MEDIUM_HI = 50;
  private static final int CRIT_LO_LO = 51;
  private static final int CRIT_LO_HI = 75;
  private static final int WARN_HI_LO = 66;
  private static final int WARN_HI_HI = 75;
  private static final int WARN_MEDIUM_LO = 76;
  private static final int WARN_MEDIUM_HI = 85;
  private static final int WARN_LO_LO = 86;
  private static final int WARN_LO_HI = 95;
  private static final int INFO_HI_LO = 95;
  private static final int INFO_HI_HI = 96;
  private static final int INFO_MEDIUM_LO = 97;
  private static final int INFO_MEDIUM_HI = 98;
  private static final int INFO_LO_LO = 99;
  private static final int INFO_LO_HI = 99;
  /**
   * The outer key is severity and the inner key is importance; both are plain HashMaps filled
   * during construction.
   */
  private Map<Severity, Map<Importance, Range>> m = new HashMap<>();
  
  public ScoreMatrix()
  {
    Map<Importance, Range> crit = new HashMap<>();
    crit.put(Importance.High, new Range(0, 25));
    crit.put(Importance.Normal, new Range(26, 50));
    crit.put(Importance.Low, new Range(51, 75));
    this.m.put(Severity.Critical, crit);
    
    Map<Importance, Range> warn = new HashMap<>();
    warn.put(Importance.High, new Range(66, 75));
    warn.put(Importance.Normal, new Range(76, 85));
    warn.put(Importance.Low, new Range(86, 95));
    this.m.put(Severity.Warning, warn);
    
    Map<Importance, Range> info = new HashMap<>();
    info.put(Importance.High, new Range(95, 96));
    info.put(Importance.Normal, new Range(97, 98));
    // A zero-width band: any nonzero violation count for a low-importance minor warning scores
    // exactly 99.
    info.put(Importance.Low, new Range(99, 99));
    this.m.put(Severity.MinorWarning, info);
  }
  
  /**
   * Calls this() first so that all nine defaults exist, then replaces only the bands passed
   * non-null. For example, passing only warnHi overrides that one band and keeps the other eight
   * defaults.
   */
  public ScoreMatrix(Range critHi, Range critNorm, Range critLo, Range warnHi, Range warnNorm, Range warnLo, Range infoHi, Range infoNorm, Range infoLo)
  {
    this();
    if(critHi!=null){
    	m.get(Severity.Critical).put(Importance.High, critHi);
    }
    if(critNorm!=null){
    	m.get(Severity.Critical).put(Importance.Normal, critNorm);
    }
    if(critLo!=null){
    	m.get(Severity.Critical).put(Importance.Low, critLo);
    }
    if(warnHi!=null){
    	m.get(Severity.Warning).put(Importance.High, warnHi);
    }
    if(warnNorm!=null){
    	m.get(Severity.Warning).put(Importance.Normal, warnNorm);
    }
    if(warnLo!=null){
    	m.get(Severity.Warning).put(Importance.Low, warnLo);
    }
    if(infoHi!=null){
    	m.get(Severity.MinorWarning).put(Importance.High, infoHi);
    }
    if(infoNorm!=null){
    	m.get(Severity.MinorWarning).put(Importance.Normal, infoNorm);
    }
    if(infoLo!=null){
    	m.get(Severity.MinorWarning).put(Importance.Low, infoLo);
    }
  }

  
  /**
   * A severity absent from the outer map makes m.get(s) null, so this call throws
   * NullPointerException. An absent importance returns null instead, which complianceScore then
   * dereferences.
   */
  public Range getRange(Severity s, Importance i)
  {
    return this.m.get(s).get(i);
  }
}
