/*
 * Builds one row of a side-by-side comparison between a source and a destination policy
 * configuration, plus a per-parameter diff for each of the source's parameters. The two-argument
 * constructor copies the source values into CompareObjects whose destination side is empty.
 * populateDiff then fills the destination side, or takes every value from the destination when the
 * source was null. Along the way it sets isDiff, display and isApplicable from the compare option,
 * the audit flag, prevent-override and the shared PolicyDiff, and it also writes message values
 * into that PolicyDiff. Rows sort by display name, with the single-space "others" key placed last.
 */
package oracle.sysman.eml.metrics.target;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.MntrResourceBundle;

/**
 * Implements the raw Comparable, so sorting goes through compareTo(Object), which casts to this
 * class and delegates to the typed compareTo.
 */
public class PolicyConfigDiff implements Comparable
{
  /**
   * A key value of a single space " " marks the catch-all "others" row; setDisplayName, compareTo
   * and getDisplayName(ResourceBundle) all test for it.
   */
  private String keyValue;
  private String displayName;
  private String[] keyValuePart;

  private int keyOperator;
  private int[] keyOperatorPart;

  private CompareObject critCA;
  private CompareObject warnCA;
  private CompareObject infoCA;
  private CompareObject numOccurrences;
  private CompareObject message;

  private int preventOverride = 0;
  private int hasActiveBaseline = 0;
  private CompareObject importance;

  /**
   * Maps a parameter name to its PolicyConfigParamDiff. It is created only when the source is
   * present or in the destination-only branch of populateDiff.
   */
  private Map policyConfigParamMap;

  /**
   * Shared parent comparison. It supplies the push flag, policy type, transposition flag and
   * key-column layout, and it receives the source and destination message text.
   */
  PolicyDiff policyDiff = null;

  /**
   * Cleared only when the compare option hides a one-sided row; isHidden returns its inverse.
   */
  boolean display = true;
  private PolicyConfig src = null;
  private PolicyConfig dest = null;

  /**
   * These two flags together give the code returned by getPresence.
   */
  private boolean presentInSrc = false;
  private boolean presentInDest = false;
  private boolean isApplicable =  true;
  private boolean isDiff = false;

  public PolicyConfigDiff(PolicyConfig src, PolicyConfig dest,
                          int compareOption, boolean audit,
                          PolicyDiff pDiff)
  {
    // Order matters: populateDiff reads presentInSrc and updates the CompareObjects that this
    // constructor creates.
    this(src, pDiff);
    this.populateDiff(dest, compareOption, audit);
  }

  public PolicyConfigDiff(PolicyConfig src,
                          PolicyDiff pDiff)
  {
    //setting policyDiff and src first thing
    policyDiff = pDiff;
    // Stored before the null check, so a destination-only row still has src set (to null) and the
    // later branches of populateDiff can read it.
    this.setSrc(src);

    if (src != null)
    {
      //copy the values from src
      keyValue = src.getKeyValue();
      keyValuePart = src.getKeyValuePart();

      //handling null pointer exceptions
      try
      {
        // When getCritCA() returns null, the caught NullPointerException leaves a CompareObject
        // with both sides null. The warning and info blocks below work the same way.
        critCA = new CompareObject(src.getCritCA().getName(), null, false);
      }
      catch (NullPointerException e)
      {
        critCA = new CompareObject(null, null, false);
      }

      try
      {
        warnCA = new CompareObject(src.getWarnCA().getName(), null, false);
      }
      catch (NullPointerException e)
      {
        warnCA = new CompareObject(null, null, false);
      }

      try
      {
        infoCA = new CompareObject(src.getInfoCA().getName(), null, false);
      }
      catch (NullPointerException e)
      {
        infoCA = new CompareObject(null, null, false);
      }

      // setKeyOperator also recomputes keyOperatorPart, and the next line then replaces that
      // result with the source's own array.
      this.setKeyOperator(src.getKeyOperator());
      keyOperatorPart = src.getKeyOperatorPart();

      numOccurrences = new CompareObject(Integer.toString(src.getNumOccurrences()), null, false);
      importance = new CompareObject(Integer.toString(src.getImportance()), null, false);
      message = new CompareObject(src.getMessage(), null, false);
      // The message is recorded both on this row and on the shared PolicyDiff's message object.
      policyDiff.getMessage().setSrc(src.getMessage());
      policyConfigParamMap = new HashMap();

      Iterator it = src.getPolicyConfigParamMap().entrySet().iterator();
      while (it.hasNext())
      {
        Map.Entry pairs = (Map.Entry)it.next();
        // Each parameter starts with an empty destination side; populateDiff later supplies the
        // matching destination parameter.
        PolicyConfigParamDiff paramDiff = new PolicyConfigParamDiff((PolicyConfigParam)pairs.getValue(), null);
        this.setParam((String)pairs.getKey(), paramDiff);
      }

      // Must run after keyValue, keyValuePart and keyOperatorPart are set, because the encoded
      // display name is built from them.
      this.setDisplayName();
      presentInSrc = true;
    }
    else
    {
      presentInSrc = false;
    }
  }

  /**
   * @param  dest           destination policy to compare against
   * @param  compareOption  0 - Display all rows
   *                        1 - Display common rows only
   * @param  audit          whether the comparison is for an audit report
   */
  public void populateDiff(PolicyConfig dest,
                           int compareOption, boolean audit)
  {
    setDest(dest);

    if (dest == null)
    {
      presentInDest = false;
      // Source-only row: it is marked different under compareOption 0 or 2 or in audit mode, and
      // hidden otherwise (for example under compareOption 1 without audit).
      if (presentInSrc)
      {
        //needs to be displayed for compareOption = 0,2
	//should be displayed in an audit report

        if ((compareOption == 0) ||
            (compareOption == 2) ||
            (audit))
        {
          isDiff = true;
        }
        else
        {
          isDiff = false;
          display = false;
        }

        if (!audit)
        {
          // Audit reports skip the push check, so a push row keeps isDiff set in an audit.
          findIsApplicable();
        }
      }
    }
    else if (!presentInSrc)
    {
      // Destination-only row: this mirrors the constructor with every value placed on the
      // destination side, and it also copies prevent-override and the active-baseline count.
      keyValue = dest.getKeyValue();
      keyValuePart = dest.getKeyValuePart();
      this.setKeyOperator(dest.getKeyOperator());
      keyOperatorPart = dest.getKeyOperatorPart();

      //handling null pointer exceptions
      try
      {
        critCA = new CompareObject(null, dest.getCritCA().getName(), false);
      }
      catch (NullPointerException e)
      {
        critCA = new CompareObject(null, null, false);
      }

      try
      {
        warnCA = new CompareObject(null, dest.getWarnCA().getName(), false);
      }
      catch (NullPointerException e)
      {
        warnCA = new CompareObject(null, null, false);
      }

      try
      {
        infoCA = new CompareObject(null, dest.getInfoCA().getName(), false);
      }
      catch (NullPointerException e)
      {
        infoCA = new CompareObject(null, null, false);
      }

      numOccurrences = new CompareObject(null, Integer.toString(dest.getNumOccurrences()), false);
      importance = new CompareObject(null, Integer.toString(dest.getImportance()), false);
      message = new CompareObject(null, dest.getMessage(), false);
      policyDiff.getMessage().setDest(dest.getMessage());
      preventOverride = dest.getPreventOverride();
      hasActiveBaseline = dest.getHasActiveBaseline();
      policyConfigParamMap = new HashMap();

      Iterator it = dest.getPolicyConfigParamMap().entrySet().iterator();
      while (it.hasNext())
      {
        Map.Entry pairs = (Map.Entry)it.next();
        PolicyConfigParamDiff paramDiff = new PolicyConfigParamDiff(null, (PolicyConfigParam)pairs.getValue());
        this.setParam((String)pairs.getKey(), paramDiff);
      }
      this.setDisplayName();
      presentInDest = true;

      // Unlike the source-only case, compareOption 2 without audit changes nothing here: isDiff
      // stays false and the row stays displayed.
      if ((compareOption == 0) || (audit))
      {
        isDiff = true;
      }
      else if (compareOption == 1)
      {
        isDiff = false;
        display = false;
      }

      if (!audit)
      {
        findIsApplicable();
      }
    }
    else
    {
      //an active baseline on a non-transposed policy prevents override
      preventOverride = dest.getPreventOverride();
      hasActiveBaseline = dest.getHasActiveBaseline();
      // For example, hasActiveBaseline 1 with isTransposed 0 forces preventOverride to 1 whatever
      // the destination reported.
      if (hasActiveBaseline > 0 &&
          policyDiff.getIsTransposed() == 0)
      {
        preventOverride = 1;
      }

      //set the dest names of the corrective actions, ignoring missing ones
      try
      {
        // critCA is never null here, because the constructor built all three corrective-action
        // objects when the source was present.
        critCA.setDest(dest.getCritCA().getName());
      }
      catch (NullPointerException e)
      {
      }

      try
      {
        warnCA.setDest(dest.getWarnCA().getName());
      }
      catch (NullPointerException e)
      {
      }

      try
      {
        infoCA.setDest(dest.getInfoCA().getName());
      }
      catch (NullPointerException e)
      {
      }

      //corrective actions differ when their job ids differ
      String srcJobID = null;
      // A missing corrective action or job id is treated as "", so an action absent on both sides
      // counts as equal. Job id "J" on one side and nothing on the other counts as different.
      String destJobID = null;
      try
      {
        srcJobID = src.getCritCA().getJobID();
      }
      catch (NullPointerException e)
      {
      }

      try
      {
        destJobID = dest.getCritCA().getJobID();
      }
      catch (NullPointerException e)
      {
      }

      if (srcJobID == null)
      {
        srcJobID = "";
      }

      if (destJobID == null)
      {
        destJobID = "";
      }

      critCA.setIsDiff(!(srcJobID.equals(destJobID)));
      srcJobID = null;
      destJobID = null;

      try
      {
        srcJobID = src.getWarnCA().getJobID();
      }
      catch (NullPointerException e)
      {
      }

      try
      {
        destJobID = dest.getWarnCA().getJobID();
      }
      catch (NullPointerException e)
      {
      }

      if (srcJobID == null)
      {
        srcJobID = "";
      }

      if (destJobID == null)
      {
        destJobID = "";
      }

      warnCA.setIsDiff(!(srcJobID.equals(destJobID)));
      srcJobID = null;
      destJobID = null;

      try
      {
        srcJobID = src.getInfoCA().getJobID();
      }
      catch (NullPointerException e)
      {
      }

      try
      {
        destJobID = dest.getInfoCA().getJobID();
      }
      catch (NullPointerException e)
      {
      }

      if (srcJobID == null)
      {
        srcJobID = "";
      }

      if (destJobID == null)
      {
        destJobID = "";
      }

      infoCA.setIsDiff(!(srcJobID.equals(destJobID)));

      // Corrective-action differences mark the whole row only in audit mode.
      if ((warnCA.getIsDiff() ||
          critCA.getIsDiff() ||
          infoCA.getIsDiff()) &&
          audit)
      {
        isDiff = true;
      }

      importance.setDest(Integer.toString(dest.getImportance()));
      numOccurrences.setDest(Integer.toString(dest.getNumOccurrences()));
      message.setDest(dest.getMessage());
      policyDiff.getMessage().setDest(dest.getMessage());

      //separate check for prevents override
      if (src.getNumOccurrences() != dest.getNumOccurrences())
      {
        // The field is flagged unless prevent-override applies outside an audit. For example,
        // preventOverride 1 with audit false gives setIsDiff(false); with audit true it gives
        // true.
        numOccurrences.setIsDiff(!((preventOverride > 0) && !audit));

	 //metric policies should never be marked different,
	 //but should always be displayed in an audit report
        if (metricOrPolicyWithAudit(audit))
        {
          isDiff = true;
        }
      }

      if (src.getImportance() != dest.getImportance())
      {
        importance.setIsDiff(!((preventOverride > 0) && !audit));

	 //metric policies should never be marked different,
	 //but should always be displayed in an audit report
        if (metricOrPolicyWithAudit(audit))
        {
          isDiff = true;
        }
      }

      boolean isbaselineParamsSame = true;
      PolicyConfigParamDiff paramDiff;
      Map map = this.getParamMap();

      Iterator it = map.entrySet().iterator();
      while (it.hasNext())
      {
        Map.Entry pairs = (Map.Entry)it.next();
        paramDiff = (PolicyConfigParamDiff)pairs.getValue();
        // Iteration covers only the source's parameter names, so a parameter that exists only in
        // the destination is never compared. Re-putting an existing key does not change the map's
        // structure, so the iterator stays valid.
        paramDiff.populateDiff((PolicyConfigParam)dest.getPolicyConfigParamMap().get((String)pairs.getKey()));
        this.setParam((String)pairs.getKey(), paramDiff);
        // Stays true only while no parameter reports a baseline difference.
        isbaselineParamsSame = isbaselineParamsSame && ! paramDiff.isBaselineDiff();

	  //metric policies should never be marked different,
	  //but should always be displayed in an audit report
        if (paramDiff.getIsDiff() &&
            metricOrPolicyWithAudit(audit))
        {
          isDiff = true;
        }
      }

      // With prevent-override in force and no baseline difference, a non-audit row is cleared,
      // overriding every isDiff set above.
      if (isbaselineParamsSame &&
          preventOverride > 0    &&
            !audit)
      {
        isDiff = false;
      }

      // In audit mode a change in the prevent-override flag alone marks the row.
      if (audit &&
          dest.getPreventOverride() != src.getPreventOverride())
      {
        isDiff = true;
      }
      else if (!audit)
      {
        findIsApplicable();
      }

      presentInDest = true;
    }
  }

  /**
   * When the shared PolicyDiff reports a push and this row's key operator is positive, marks the
   * row not applicable and not different; otherwise leaves both flags unchanged.
   */
  private void findIsApplicable()
  {
    //rows with a key operator are not applicable when pushing

    if (policyDiff.getHasPush() &&
        keyOperator > 0)
    {
      isApplicable = false;
      isDiff = false;
    }
  }

    //metric policies should never be marked different,
    //but should always be displayed in an audit report
  public boolean metricOrPolicyWithAudit(boolean audit) {
    // This amounts to policy type != 2 || audit: true for every other policy type, and true for
    // type 2 only in audit mode.
    return ((this.policyDiff.getPolicyType() != 2) ||
                   (this.policyDiff.getPolicyType() == 2 && audit));
  }

  public String getKeyValue()
  {
    return keyValue;
  }

  public void setKeyValue(String keyValue)
  {
    this.keyValue = keyValue;
  }

  public String[] getKeyValuePart()
  {
    return keyValuePart;
  }

  public void setKeyValuePart(String[] keyValuePart)
  {
    this.keyValuePart = keyValuePart;
  }

  public int getKeyOperator()
  {
    return keyOperator;
  }

  public void setKeyOperator(int keyOperator)
  {
    this.keyOperator = keyOperator;
    // The operator is split into parts with the fixed argument 7 each time it is set, so the parts
    // always follow the latest operator.
    keyOperatorPart = MonitoringSettingsUtil.getKeyOperatorPart(keyOperator, 7);
  }

  public int[] getKeyOperatorPart()
  {
    // Rebuilds the parts lazily when an assigned array was null, for example when the source or
    // destination supplied none.
    if (keyOperatorPart == null)
    {
      keyOperatorPart = MonitoringSettingsUtil.getKeyOperatorPart(keyOperator, 7);
    }
    return keyOperatorPart;
  }

  public CompareObject getWarnCA()
  {
    return warnCA;
  }

  public void setWarnCA(CompareObject warnCA)
  {
    this.warnCA = warnCA;
  }

  public CompareObject getCritCA()
  {
    return critCA;
  }

  public void setCritCA(CompareObject critCA)
  {
    this.critCA = critCA;
  }

  public CompareObject getInfoCA()
  {
    return infoCA;
  }

  public void setInfoCA(CompareObject infoCA)
  {
    this.infoCA = infoCA;
  }

  public CompareObject getImportance()
  {
    return importance;
  }

  public void setImportance(CompareObject importance)
  {
    this.importance = importance;
  }

  public CompareObject getNumOccurrences()
  {
    return numOccurrences;
  }

  public void setNumOccurrences(CompareObject numOccurrences)
  {
    this.numOccurrences = numOccurrences;
  }

  public CompareObject getMessage()
  {
    return message;
  }

  public void setMessage(CompareObject message)
  {
    this.message = message;
  }

  public int getPreventOverride()
  {
    return preventOverride;
  }

  public void setPreventOverride(int preventOverride)
  {
    this.preventOverride = preventOverride;
  }

  public PolicyConfigParamDiff getParam(String paramName)
  {
    // Returns null for a name that is not in the map.
    return (PolicyConfigParamDiff)policyConfigParamMap.get(paramName);
  }

  public void setParam(String paramName, PolicyConfigParamDiff policyConfigParamDiff)
  {
    policyConfigParamMap.put(paramName, policyConfigParamDiff);
  }

  public Map getParamMap()
  {
    return policyConfigParamMap;
  }

  public PolicyDiff getPolicyDiff() {
    return policyDiff;
  }

  public PolicyConfig getSrc()
  {
    return src;
  }

  public void setSrc(PolicyConfig src)
  {
    this.src = src;
  }

  public PolicyConfig getDest()
  {
    return dest;
  }

  public void setDest(PolicyConfig dest)
  {
    this.dest = dest;
  }

  public boolean getIsApplicable()
  {
    return isApplicable;
  }

  public void setIsApplicable(boolean isApplicable)
  {
    this.isApplicable = isApplicable;
  }

  public boolean getIsDiff()
  {
    return isDiff;
  }

  public void setIsDiff(boolean isDiff)
  {
    this.isDiff = isDiff;
  }

  public boolean isHidden()
  {
    return !display;
  }

  /* Compare two policies, put the "others" row last, then alphabetically
  based on the displayed name */
  public int compareTo(PolicyConfigDiff p2)
  {
    // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
    PolicyConfigDiff p1 = this;
 	  String policyName1 = p1.getDisplayName();
 	  String policyName2 = p2.getDisplayName();
 	  if (policyName2.equals(" "))
 	  {
 		  return -1;
 		}
 	  else if (policyName1.equals(" "))
 	  {
 		  return 1;
 		}
 	  else
 	  {
 		  return policyName1.compareTo(policyName2);
 		}
  }

	@Override
 	public int compareTo(Object o)
	{
   // An object of another type, or a null display name, raises an exception here that is caught,
   // and the pair is reported as equal.
   try
   {
      PolicyConfigDiff p2 = (PolicyConfigDiff) o;
      return compareTo(p2);
   }
	 	catch (Exception e)
	 	{
	 		return 0;
	 	}
 	}

  public int getPresence()
  {
    // Codes: 0 present on both sides, 1 only in the source, 2 only in the destination, 3 in
    // neither.
    if (presentInSrc && presentInDest)
    {
      return 0;
    }
    else if (!presentInSrc && presentInDest)
    {
      return 2;
    }
    else if (presentInSrc && !presentInDest)
    {
      return 1;
    }
    else
    {
      return 3;
    }
  }

  private void setDisplayName()
  {
    // A single key column keeps the raw key value. With several columns the key parts, operator
    // parts and render parts are encoded together, except for the " " others row, which keeps " ".
    displayName = this.getKeyValue();

    if (policyDiff.getNumKeyColumns() > 1)
    {
      int[] keyColumnRenderPart = policyDiff.getKeyColumnRenderPart();
      int numKeyColumns = policyDiff.getNumKeyColumns();
      if (keyValue.equals(" "))
      {
        return;
      }
      
      displayName = MonitoringSettingsUtil.getEncodedKeyValueString(keyValuePart, keyOperatorPart, keyColumnRenderPart, numKeyColumns);
    }
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public String getDisplayName(ResourceBundle bundle)
  {
    String displayName = this.getDisplayName();
    // The " " key is shown as the localized ALL_OTHERS_LABEL text; every other name is returned
    // unchanged.
    if (displayName.equals(" "))
    {
      displayName = bundle.getString("ALL_OTHERS_LABEL");
    }

    return displayName;
  }

  public String getDisplayName(HttpServletRequest request)
  {
    // The bundle is resolved per request, so the "others" label follows the request's locale.
    ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

    return getDisplayName(bundle);
  }
}
