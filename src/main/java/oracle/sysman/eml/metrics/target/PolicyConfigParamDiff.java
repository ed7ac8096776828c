/*
 * Compares one monitoring parameter between a source and a destination PolicyConfigParam, keeping
 * each compared setting as a CompareObject that holds a source value, a destination value and a
 * difference flag. The one-argument constructor fills the source side, and populateDiff then fills
 * or completes the destination side. populateDiff reuses the CompareObjects the constructor built,
 * so it is meant to run after construction. Thresholds become empty strings when null and are
 * trimmed. The condition operator and adaptive type are shown as display strings from
 * MonitoringSettingsUtil, the adaptive type in the execution context's locale.
 */
package oracle.sysman.eml.metrics.target;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class PolicyConfigParamDiff
{
  private String              paramName;
  private String              paramNameDisplay;
  private int                 paramType;
  private CompareObject       critThreshold;
  private CompareObject       warnThreshold;
  private CompareObject       infoThreshold;
  private CompareObject       conditionOperator;
  private CompareObject       advancedSettings;
  private PolicyConfigParam   src           = null;
  private PolicyConfigParam   dest          = null;
  private boolean             presentInSrc  = false;
  private boolean             presentInDest = false;
  /**
   * populateDiff only ever sets this to true, and only when both sides are present, so a parameter
   * found on one side alone reports no difference.
   */
  private boolean             isDiff        = false;
  /**
   * Set when the adaptive types differ, when exactly one side is adaptive, or when both share a
   * positive type but their adaptive setting strings differ.
   */
  private boolean             baselineDiff  = false;
  private static final Log4jLogger m_log          =  Log4jLogger.getInstance(PolicyConfigParamDiff.class);

  /**
   * Same as calling the one-argument constructor and then populateDiff, so a null src still yields
   * a usable object with presence 2 or 3.
   */
  public PolicyConfigParamDiff(PolicyConfigParam src, PolicyConfigParam dest)
  {
    this(src);
    populateDiff(dest);
  }

  public PolicyConfigParamDiff(PolicyConfigParam src)
  {
    setSrc(src);

    if(src != null)
    {
      this.paramName = src.getParamName();
      this.paramNameDisplay = src.getParamNameDisplay();
      this.paramType = src.getParamType();

      String critThreshold = src.getCritThreshold();
      String warnThreshold = src.getWarnThreshold();
      String infoThreshold = src.getInfoThreshold();

      // Mapping null to an empty string lets trim here and the equals checks in populateDiff run
      // without a null check on each threshold.
      critThreshold = (critThreshold == null) ? "" : critThreshold;
      warnThreshold = (warnThreshold == null) ? "" : warnThreshold;
      infoThreshold = (infoThreshold == null) ? "" : infoThreshold;

      // The destination stays null and no difference is flagged until populateDiff supplies the
      // other side.
      this.critThreshold = new CompareObject(critThreshold.trim(), null, false);
      this.warnThreshold = new CompareObject(warnThreshold.trim(), null, false);
      this.infoThreshold = new CompareObject(infoThreshold.trim(), null, false);
      this.conditionOperator = new CompareObject(MonitoringSettingsUtil.getConditionOperatorString(src.getConditionOperator()),null,false);
      this.advancedSettings = new CompareObject(MonitoringSettingsUtil.getAdvancedSettingType(EMExecutionContext.getExecutionContext().getLocale(), src.getAdaptiveSettingsType()),null,false);
      this.presentInSrc = true;
    }
    else
    {
      // With no source, every CompareObject field stays null until populateDiff gets a non-null
      // dest, and stays null if dest is null too.
      this.presentInSrc = false;
    }
  }

  public void populateDiff(PolicyConfigParam dest)
  {
    setDest(dest);

    if (dest == null)
    {
      // A null dest leaves the source-side CompareObjects exactly as the constructor built them.
      this.presentInDest = false;
    }
    else if(!this.presentInSrc)
    {
      // Destination-only parameter: the CompareObjects are built with a null source and nothing is
      // compared, so isDiff stays false.
      this.paramName = dest.getParamName();
      this.paramNameDisplay = dest.getParamNameDisplay();
      this.paramType = dest.getParamType();

      // fill in the info
      String critThreshold = dest.getCritThreshold();
      String warnThreshold = dest.getWarnThreshold();
      String infoThreshold = dest.getInfoThreshold();

      critThreshold = (critThreshold == null) ? "" : critThreshold;
      warnThreshold = (warnThreshold == null) ? "" : warnThreshold;
      infoThreshold = (infoThreshold == null) ? "" : infoThreshold;

      this.critThreshold = new CompareObject(null, critThreshold.trim(), false);
      this.warnThreshold = new CompareObject(null, warnThreshold.trim(), false);
      this.infoThreshold = new CompareObject(null, infoThreshold.trim(), false);
      this.conditionOperator = new CompareObject(null, MonitoringSettingsUtil.getConditionOperatorString(dest.getConditionOperator()), false);
      this.advancedSettings = new CompareObject(null, MonitoringSettingsUtil.getAdvancedSettingType(EMExecutionContext.getExecutionContext().getLocale(), dest.getAdaptiveSettingsType()), false);

      this.presentInDest = true;
    }
    else
    {
      this.presentInDest = true;

      // Raw values are read again from src because the CompareObjects hold a trimmed source and an
      // untrimmed destination.
      String srcCrit = this.src.getCritThreshold();
      String srcWarn = this.src.getWarnThreshold();
      String srcInfo = this.src.getInfoThreshold();
      String destCrit = dest.getCritThreshold();
      String destWarn = dest.getWarnThreshold();
      String destInfo = dest.getInfoThreshold();

      srcCrit = (srcCrit == null) ? "" : srcCrit;
      srcWarn = (srcWarn == null) ? "" : srcWarn;
      srcInfo = (srcInfo == null) ? "" : srcInfo;
      destCrit = (destCrit == null) ? "" : destCrit;
      destWarn = (destWarn == null) ? "" : destWarn;
      destInfo = (destInfo == null) ? "" : destInfo;

      // Destination thresholds are stored untrimmed. For example, a source of "90" and a
      // destination of "90 " are shown as is but not flagged, because both are trimmed before
      // comparing.
      this.critThreshold.setDest(destCrit);
      this.warnThreshold.setDest(destWarn);
      this.infoThreshold.setDest(destInfo);
      this.conditionOperator.setDest(MonitoringSettingsUtil.getConditionOperatorString(dest.getConditionOperator()));
      this.advancedSettings.setDest(MonitoringSettingsUtil.getAdvancedSettingType(EMExecutionContext.getExecutionContext().getLocale(), dest.getAdaptiveSettingsType()));

      // The leading and trailing spaces need to be trimmed
      // from the thresholds before comparing them.
      if (!srcCrit.trim().equals(destCrit.trim()))
      {
        this.critThreshold.setIsDiff(true);
        this.isDiff = true;
      }
      if (!srcWarn.trim().equals(destWarn.trim()))
      {
        this.warnThreshold.setIsDiff(true);
        this.isDiff = true;
      }
      if (!srcInfo.trim().equals(destInfo.trim()))
      {
        this.infoThreshold.setIsDiff(true);
        this.isDiff = true;
      }

      // Operator and adaptive type are compared as their raw ints, not as the display strings set
      // just above.
      if (this.src.getConditionOperator() != dest.getConditionOperator())
      {
        this.conditionOperator.setIsDiff(true);
        this.isDiff = true;
      }

      if (this.src.getAdaptiveSettingsType() != dest.getAdaptiveSettingsType())
      {
        this.advancedSettings.setIsDiff(true);
        this.isDiff = true;
        this.baselineDiff = true;
        // Both sides adaptive with different types, for example 1 and 2: threshold cells are
        // blanked to a single space on both sides, but any isDiff flags set by the text checks
        // above stay.
        if(this.src.getAdaptiveSettingsType() >0 && dest.getAdaptiveSettingsType() >0){
          this.critThreshold.setDest(" ");
          this.warnThreshold.setDest(" ");
          this.infoThreshold.setDest(" ");
          
          this.critThreshold.setSrc(" ");
          this.warnThreshold.setSrc(" ");
          this.infoThreshold.setSrc(" ");
        }
      }

      // These branches run whether or not the type check above fired. With a source type of 0 and
      // a destination type of 1, only the destination thresholds are blanked, and baselineDiff is
      // set again.
      if (this.src.getAdaptiveSettingsType() == 0 && dest.getAdaptiveSettingsType() >0)
      {
        this.baselineDiff = true;
        this.critThreshold.setDest(" ");
        this.warnThreshold.setDest(" ");
        this.infoThreshold.setDest(" ");
      }
      else if (dest.getAdaptiveSettingsType() == 0 && this.src.getAdaptiveSettingsType() >0)
      {
     // Source adaptive, destination static: only the source threshold cells are blanked, while the
     // destination keeps its real values.
     this.baselineDiff = true;
     this.critThreshold.setSrc(" ");
     this.warnThreshold.setSrc(" ");
     this.infoThreshold.setSrc(" "); 
      }else if (dest.getAdaptiveSettingsType() == this.src.getAdaptiveSettingsType() && this.src.getAdaptiveSettingsType() >0){
      
        // Same positive type on both sides: thresholds are blanked everywhere, and only the
        // adaptive setting string can mark the advanced setting as different.
        this.critThreshold.setDest(" ");
        this.warnThreshold.setDest(" ");
        this.infoThreshold.setDest(" ");
        
        this.critThreshold.setSrc(" ");
        this.warnThreshold.setSrc(" ");
        this.infoThreshold.setSrc(" ");
        
        // A null source string skips this check entirely. A non-null source compared against a
        // null destination counts as a difference.
        if (this.src.getAdaptiveSettingStr() != null &&   !this.src.getAdaptiveSettingStr().equals(dest.getAdaptiveSettingStr())){
          this.advancedSettings.setIsDiff(true);
          this.isDiff = true;
          this.baselineDiff = true;
         }
      }
    }
  }

  public String getParamName()
  {
    return this.paramName;
  }

  public String getParamNameDisplay()
  {
      return this.paramNameDisplay;
  }

  public int getParamType()
  {
    return this.paramType;
  }

  public CompareObject getCritThreshold()
  {
    return this.critThreshold;
  }

  public void setCritThreshold(CompareObject critThreshold)
  {
    this.critThreshold = critThreshold;
  }

  public CompareObject getWarnThreshold()
  {
    return this.warnThreshold;
  }

  public void setWarnThreshold(CompareObject warnThreshold)
  {
    this.warnThreshold = warnThreshold;
  }

  public CompareObject getInfoThreshold()
  {
    return this.infoThreshold;
  }

  public void setInfoThreshold(CompareObject infoThreshold)
  {
    this.infoThreshold = infoThreshold;
  }

  public PolicyConfigParam getSrc()
  {
    return this.src;
  }

  public void setSrc(PolicyConfigParam src)
  {
    this.src = src;
  }

  public PolicyConfigParam getDest()
  {
    return this.dest;
  }

  public void setDest(PolicyConfigParam dest)
  {
    this.dest = dest;
  }

  /**
   * True if any one of the five compared settings differed, including a differing adaptive setting
   * string.
   */
  public boolean getIsDiff()
  {
    return this.isDiff;
  }

  public void setIsDiff(boolean isDiff)
  {
    this.isDiff = isDiff;
  }

  /**
   * Returns the location where this Param is defined
   * @return 0 if present in both locations
   *              1 if present in src only
   *              2 if present in destination only
   *              3 if present in neither
   */
  public int getPresence()
  {
    // presentInSrc is fixed by the constructor and presentInDest only by populateDiff, so a
    // non-null source reports 1 until populateDiff is called with a non-null dest.
    if (this.presentInSrc && this.presentInDest)
    {
      return 0;
    }
    else if (!this.presentInSrc && this.presentInDest)
    {
      return 2;
    }
    else if (this.presentInSrc && !this.presentInDest)
    {
      return 1;
    }
    else
    {
      return 3;
    }
  }

  public CompareObject getConditionOperator() {
    return this.conditionOperator;
  }

  public CompareObject getAdvancedSettings() {
    return this.advancedSettings;
  }

  public boolean isBaselineDiff(){
    // Can be true while the threshold CompareObjects show only blanks, because adaptive settings
    // replace the fixed thresholds in the displayed comparison.
    return this.baselineDiff;
  } 
  
}
