/*
 * Holds one rule violation row: five RAW guids, a numeric severity, a violation total, and rule
 * names, a recommendation, a severity label and a path. The no-argument constructor together with
 * the setters, or the full constructor, fills the public fields, and the camel-case getters such
 * as getRootCsGuid give the bean property names used to read them.
 */
package oracle.sysman.core.gccompliance.view.library.standard.runtest;

import oracle.sql.RAW;

/**
 * This class is used to hold the rule violation info to be shown in the
 * RuleDetailsSubTable
 */
public class RuleViolation
{
  /**
   * Leaves every RAW and String field null and both ints at 0 until the setters are called.
   */
  public RuleViolation()
  {

  }

  /**
   * The RAW guids and the Strings each share a type, so arguments given in the wrong order still
   * compile and land in the wrong fields.
   */
  public RuleViolation(RAW rootcsguid,
    RAW rsgguid,
    RAW roottargetguid,
    RAW targetguid,
    RAW ruleguid,

    int severity,
    int totviol,
    String ruleD,
    String ruleI,
    String recommendation,
    String severityString,
    String path)
  {
    ROOTCSGUID = rootcsguid;
    RQSGUID = rsgguid;
    ROOTTARGETGUID = roottargetguid;
    TARGETGUID = targetguid;
    RULEGUID = ruleguid;

    // The int severity and severityString are stored independently; changing one through its
    // setter leaves the other as it was.
    SEVERITY = severity;
    TOTALVIOLATIONS = totviol;
    RULEDNAME = ruleD;
    RULEINAME = ruleI;
    RECOMMENDATION = recommendation;
    SEVERITYSTRING = severityString;
    PATH = path;
  }

  /**
   * The property names come from these getters, such as rootCsGuid, not from the upper-case field
   * names.
   */
  public RAW getRootCsGuid()
  {
    return ROOTCSGUID;
  }

  public void setRootCsGuid(RAW newROOTCSGUID)
  {
    ROOTCSGUID = newROOTCSGUID;
  }

  public RAW getRqsGuid()
  {
    return RQSGUID;
  }

  public void setRqsGuid(RAW newRQSGUID)
  {
    RQSGUID = newRQSGUID;
  }

  public RAW getRootTargetGuid()
  {
    return ROOTTARGETGUID;
  }

  public void setRootTargetGuid(RAW newROOTTARGETGUID)
  {
    ROOTTARGETGUID = newROOTTARGETGUID;
  }

  public RAW getTargetGuid()
  {
    return TARGETGUID;
  }

  public void setTargetGuid(RAW newTARGETGUID)
  {
    TARGETGUID = newTARGETGUID;
  }

  public RAW getRuleGuid()
  {
    return RULEGUID;
  }

  public void setRuleGuid(RAW newRULEGUID)
  {
    RULEGUID = newRULEGUID;
  }

  public int getSeverity()
  {
    return SEVERITY;
  }

  public void setSeverity(int newSEVERITY)
  {
    SEVERITY = newSEVERITY;
  }

  public int getTotalViolations()
  {
    return TOTALVIOLATIONS;
  }

  public void setTotalViolations(int newTOTALVIOLATIONS)
  {
    TOTALVIOLATIONS = newTOTALVIOLATIONS;
  }

  public String getRuleDname()
  {
    return RULEDNAME;
  }

  public void setRuleDname(String newRULEDNAME)
  {
    RULEDNAME = newRULEDNAME;
  }

  public String getRuleIname()
  {
    return RULEINAME;
  }

  public void setRuleIname(String newRULEINAME)
  {
    RULEINAME = newRULEINAME;
  }

  /**
   * The recommendation, severity string and path setters assign through this, because their
   * parameters share the field names and a bare assignment would change only the parameter.
   */
  public void setRecommendation(String RECOMMENDATION)
  {
    this.RECOMMENDATION = RECOMMENDATION;
  }

  public String getRecommendation()
  {
    return RECOMMENDATION;
  }

  public void setSeverityString(String SEVERITYSTRING)
  {
    this.SEVERITYSTRING = SEVERITYSTRING;
  }

  public String getSeverityString()
  {
    return SEVERITYSTRING;
  }

  public void setPath(String PATH)
  {
    this.PATH = PATH;
  }

  public String getPath()
  {
    return PATH;
  }


  /**
   * The fields are public, so code can change them without going through the setters.
   */
  public RAW ROOTCSGUID;
  public RAW RQSGUID;
  public RAW ROOTTARGETGUID;
  public RAW TARGETGUID;
  public RAW RULEGUID;

  public int SEVERITY;
  public int TOTALVIOLATIONS;
  public String RULEDNAME;
  public String RULEINAME;
  public String RECOMMENDATION;
  public String SEVERITYSTRING;
  public String PATH;

}
