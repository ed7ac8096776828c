/*
 * Builds a list of audit records describing how the monitoring settings of a destination differ
 * from those of a source. fetchAuditRecords asks the source settings to compare themselves against
 * the destination, then walks the resulting per-policy diffs. Each policy is reported as a whole
 * addition or deletion, or has its individual configurations compared field by field. The bean
 * keeps the current policy's metric name, guid, column and key value in fields, which the short
 * audit helpers copy onto every record they build. Localized labels come from three resource
 * bundles loaded in the constructors.
 */
package oracle.sysman.eml.metrics.template;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.policy.util.PolicyJspMsg;
import oracle.sysman.eml.metrics.target.AuditMetricRecord;
import oracle.sysman.eml.metrics.target.CollectionDiff;
import oracle.sysman.eml.metrics.target.MetricsAuditManager;
import oracle.sysman.eml.metrics.target.MonitoringSettings;
import oracle.sysman.eml.metrics.target.MonitoringSettingsDiff;
import oracle.sysman.eml.metrics.target.PolicyConfigDiff;
import oracle.sysman.eml.metrics.target.PolicyConfigParamDiff;
import oracle.sysman.eml.metrics.target.PolicyDiff;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * 
 * This is the java bean used to compare two
 * MonitoringSettings object.   It checks differences
 * between the source and dest objects and generates
 * the metrics list.
 *
 */
@SuppressWarnings({"rawtypes"})
public class CompareSettingsBean
{
  // Current policy identity, rewritten by createMetricsList for each policy and read by the
  // three-argument audit helpers.
  private String                     m_destMetricName    = "";
  private String                     m_destMetricGuid    = "";
  // Display key of the configuration being compared, set at the start of checkDifferences;
  // processAudit's own records pass an empty key instead.
  private String                     m_destKeyValue      = "";
  private String                     m_destMetricColumn  = "";
  private String                     m_templateName      = "";
  private String                     m_templateTargetType= "";
  // Passed unchanged to MonitoringSettings.compareTo, so it takes effect only if setApplyOption is
  // called before fetchAuditRecords.
  private int                        m_applyOption       = 0;
  // Stays null when the two-argument constructor is used, and is then passed as null to compareTo
  // and getCollSchedule.
  private HttpServletRequest         m_request           = null;
  private ServletContext             m_context           = null;
  private ResourceBundle             m_policyBundle      = null;
  private ResourceBundle             m_mntrBundle        = null;
  private ResourceBundle             m_tmplBundle        = null;
  private static final Log4jLogger   m_log               = Log4jLogger.getInstance(CompareSettingsBean.class);

  /**
   * Constructor 
   * @param templName template name
   * @param templTargType target type
   */
  public CompareSettingsBean(String templName, String templTargType)
  {
    // No request is available here, so the monitoring bundle below is looked up with null.
    m_templateName     = templName;
    m_templateTargetType = templTargType;
    
    // Init the resource bundles.
    m_mntrBundle   = NLSUtil.getBundle(MntrResourceBundle.class.getName(), null);
    m_tmplBundle   = NLSUtil.getBundle(TemplateMsg.class.getName(), null);
    m_policyBundle = NLSUtil.getBundle(PolicyJspMsg.class.getName(), null);    
  }

  /**
   * Constructor 
   * @param srvlt servlet context
   * @param req servlet request
   * @param templName template name
   * @param templTargType target type
   */
  public CompareSettingsBean(ServletContext srvlt, HttpServletRequest req, 
                             String templName, String templTargType)
  {
    m_templateTargetType = templTargType;
    m_templateName       = templName;
    m_request            = req;
    m_context            = srvlt;
    
    // Init the resource bundles.
    m_mntrBundle   = NLSUtil.getBundle(MntrResourceBundle.class.getName(), m_request);
    // Only the monitoring bundle is looked up with the request; the template and policy bundles
    // use null in both constructors.
    m_tmplBundle   = NLSUtil.getBundle(TemplateMsg.class.getName(), null);
    m_policyBundle = NLSUtil.getBundle(PolicyJspMsg.class.getName(), null);
  }
  
  // Compares the two settings objects and turns the diff into audit records, in the order the
  // policies and configurations appear in the diff.
  public List fetchAuditRecords(MonitoringSettings destObject, 
                                MonitoringSettings sourceObject, 
                                String destTargetGuid,
                                boolean sourceTemplate)
  {
    MonitoringSettingsDiff msDiff = null;

    // The source is the receiver and the destination is the argument, and the bean's template
    // target type and apply option are forwarded.
    msDiff = sourceObject.compareTo(m_request, null, destObject, m_templateTargetType, destTargetGuid, m_applyOption, true);

    return  createMetricsList(msDiff);
  }

  
  // Visits every policy diff and appends its records to one shared list, so records stay grouped
  // by policy in diff order.
  private List createMetricsList(MonitoringSettingsDiff msDiff)
  {
    List auditRecords = new LinkedList();
    
    // this object has a single policyList that may contain one or
    // more policyDiff objects
    List policyList = msDiff.getPolicyList();
    Iterator i = policyList.iterator();
    while(i.hasNext())
    {
      PolicyDiff pDiff = (PolicyDiff)i.next();
      // These fields are per-policy state that the short audit helpers stamp onto every record.
      // They must be set before processAudit runs, and each loop pass overwrites them.
      // m_destMetricGuid is assigned here too, so records built by those helpers carry the
      // policy's metric id.
      m_destMetricName   = pDiff.getMetricName();
      m_destMetricGuid   = pDiff.getMetricGuid();
      m_destMetricColumn = pDiff.getPolicyName();
      
      processAudit(pDiff, auditRecords);
    }
    
    return auditRecords;
  }
  
  
  // Chooses how one policy is audited from its flags: a deletion request, presence 2 (destination
  // only), presence 1 (source only) or presence 0 (both sides, as the branch comment below says).
  // Each whole-policy record carries the policy name as its column, an empty key value, and the
  // policy name or key as its value.
  private void processAudit(PolicyDiff pDiff, List auditRecords)
  {
    // First, check for Deletion of a metric column:
    if(pDiff.getToDelete() == 1)
    {
      // A deleted metric column is audited only when prevent override is not set
      if(pDiff.getPreventOverride() == 0 && pDiff.getPresence() == 0)
      {
        // For a policy marked for deletion, the setting label is the collection name rather than
        // the localized METRIC label.
        auditRecords.add(auditDeletion(pDiff.getMetricName(),
                                       pDiff.getMetricGuid(),
                                       pDiff.getPolicyName(),
                                       "",
                                       pDiff.getCollName(),
                                       pDiff.getPolicyName()));
      }
    } // marked for deletion
    else if(pDiff.getPresence() == 2)
    {
      // Transposed policies are labelled by their collection name; all others get the localized
      // METRIC label. The same choice is made in the addition branch below.
      String label = "";
      if(pDiff.getIsTransposed() == 1)
        label = pDiff.getCollName();
      else
        label = getLocalStr("METRIC");
      
      // A policy present only on the destination is recorded as a deletion with the policy name as
      // the old value.
      auditRecords.add(auditDeletion(pDiff.getMetricName(),
                                     pDiff.getMetricGuid(),
                                     pDiff.getPolicyName(),
                                     "",
                                     label,
                                     pDiff.getPolicyName()));
    }
    else if(pDiff.getPresence() == 1)
    {
      String label = "";
      if(pDiff.getIsTransposed() == 1)
        label = pDiff.getCollName();
      else
        label = getLocalStr("METRIC");        
      
      // A policy present only on the source is recorded as an addition with the policy name as the
      // new value.
      auditRecords.add(auditAddition(pDiff.getMetricName(),
                                     pDiff.getMetricGuid(),
                                     pDiff.getPolicyName(),
                                     "",
                                     label,
                                     pDiff.getPolicyName())); 
    }
    else if(pDiff.getPresence() == 0)
    {
      // Both source and dest exist - check each policy config
      
      Iterator i = pDiff.getPolicyConfigList().iterator();
      // Each configuration uses the same presence codes: destination-only keys become deletions
      // and source-only keys become additions. Only configurations present on both sides reach
      // checkDifferences.
      while(i.hasNext())
      {
        PolicyConfigDiff pcDiff = (PolicyConfigDiff)i.next();
        
        if(pcDiff.getPresence() == 2) 
          auditRecords.add(auditDeletion(pDiff.getMetricName(),
                                         pDiff.getMetricGuid(),
                                         pDiff.getPolicyName(),
                                         "",
                                         getLocalStr("KEY"),
                                         pcDiff.getKeyValue()));
        else if (pcDiff.getPresence() == 1)
          auditRecords.add(auditAddition(pDiff.getMetricName(),
                                         pDiff.getMetricGuid(),
                                         pDiff.getPolicyName(),
                                         "",
                                         getLocalStr("KEY"),
                                         pcDiff.getKeyValue()));         
        else if(pcDiff.getPresence() == 0)
          checkDifferences(pcDiff, auditRecords);       
      }
    }
  }
    
  
  // Joins the entries of first with commas, visiting only indexes that exist in both arrays. For
  // example, first {"a","b","c"} and second {"x","","z"} give "a,c".
  private String getFlattenedString(String first[], String second[])
  {
    String ret = "" ;
    
    for (int i=0; i< first.length && i < second.length; i++)
    {
      // A position is skipped when either array holds null or an empty string there, so second
      // decides which entries of first are kept.
      if((first[i]==null || first[i].equals("")) || (second[i]==null || second[i].equals(""))) continue;
      ret += first[i] + "," ;
    }
    
    // Drops the trailing comma; if nothing was appended, the empty string is returned.
    return (ret.length() > 0 ? ret.substring(0, ret.length()-1) : ret);
  }
  
  // Reads the source values when the configuration is present on the source (presence 0 or 1) and
  // the destination values when it is present on the destination (0 or 2). It then compares them
  // field by field, but only when the configuration is flagged as different. Each mismatch adds
  // one record, with the destination value as the old value and the source value as the new one.
  private void checkDifferences(PolicyConfigDiff pcDiff, List auditRecords)
  {
    String sourceWarnThreshStr = "";  
    String sourceCritThreshStr = "";
    String sourceCollSched     = "";

    String sourceIsEnabled = "";
    String sourceInfoCAName = "";
    String sourceWarnCAName = "";
    String sourceCritCAName = "";

    String sourceMessage   = "";

    int    sourcePreventOverride = 0;
    int    sourceImportance      = 0;
    int    sourceNumOcc          = 0;
    int    sourceUploadFreq      = 0;

    String destWarnThreshStr = "";  
    String destConditionOp  = "";
    String sourceConditionOp = "";
    String destCritThreshStr  = "";
    String destCollSched      = "";

    String destIsEnabled  = "";
    String destInfoCAName = "";
    String destWarnCAName = "";
    String destCritCAName = "";
    
    String destMessage    = "";

    int    destPreventOverride = 0;
    int    destImportance      = 0;
    int    destNumOcc          = 0;
    int    destUploadFreq      = 0;

    boolean infoCADiff        = false;
    boolean warnCADiff        = false;
    boolean critCADiff        = false;
    
    // When the diff reports no difference, both sides are still read and logged, but no records
    // are added.
    boolean diffCheckRequired = pcDiff.getIsDiff();

    boolean preventOverrideFlag = false;
    boolean overrideFlag        = false;
    
    // Thresholds and the condition operator come from the parameter stored under the single-space
    // key; if there is none, these values stay empty on both sides.
    PolicyConfigParamDiff paramDiff = pcDiff.getParam(" ");
    PolicyDiff pDiff                = pcDiff.getPolicyDiff();
    CollectionDiff collDiff         = pDiff.getCollectionDiff();

    // Set before any record is built, because every short audit helper call in this method stamps
    // this key onto its record.
    m_destKeyValue = getKeyValueString(pcDiff);
    if(pcDiff.getPresence() == 0 || pcDiff.getPresence() == 1)
    {
      if (paramDiff != null)
      {
        try
        {
          // A missing threshold object raises NullPointerException, which is caught so the value
          // stays the empty string.
          sourceWarnThreshStr = paramDiff.getWarnThreshold().getSrc();
        }
        catch(NullPointerException e){}
        try
        {
          sourceCritThreshStr = (paramDiff.getCritThreshold().getSrc());
        }
        catch (NullPointerException e){}

        if (null != paramDiff.getConditionOperator() && null != paramDiff.getConditionOperator().getSrc())
          sourceConditionOp = paramDiff.getConditionOperator().getSrc();
      }
      sourcePreventOverride = pcDiff.getSrc().getPreventOverride();
      try
      {
        // Unparsable or missing numbers become 0. For example, "abc" and "0" both yield 0 and
        // therefore compare as equal later.
        sourceImportance = Integer.parseInt(pcDiff.getImportance().getSrc());
      } 
      catch (Exception e) {
        sourceImportance = 0;
      }
      try
      {
        sourceNumOcc     = Integer.parseInt(pcDiff.getNumOccurrences().getSrc());
      } 
      catch (Exception e) {
        sourceNumOcc = 0;
      }

      // Only the exact string "0" means disabled; any other value, including null, becomes the
      // ENABLED label. The side-by-side comparison is therefore done on localized labels.
      sourceIsEnabled = "0".equals(pDiff.getIsEnabled().getSrc())? m_mntrBundle.getString("DISABLED") : m_mntrBundle.getString("ENABLED");

      sourceMessage      = pcDiff.getMessage().getSrc();
      // Without a collection diff, the schedule stays empty and the upload frequency stays 0 on
      // this side.
      if (null != collDiff)
      {
        sourceCollSched    = collDiff.getCollSchedule(m_request).getSrc();
        try
        {
          sourceUploadFreq   = Integer.parseInt(collDiff.getUploadFrequency().getSrc());
        } 
        catch (Exception e) 
        {
          sourceUploadFreq = 0;
        }
        
      }
      sourceInfoCAName   = (pcDiff.getInfoCA()).getSrc();
      sourceWarnCAName   = (pcDiff.getWarnCA()).getSrc();
      sourceCritCAName   = (pcDiff.getCritCA()).getSrc();
    
      
      if(m_log.isDebugEnabled())
        m_log.debug("CompareSettingsUIBean:setPolicyAttributes:sourcePolicyName=<" + pDiff.getPolicyName() +
                    ">;sourcePolicyLabel=<" + pDiff.getPolicyLabel() +
                    ">;sourceCollectionName=<" + pDiff.getCollName() +
                    ">;sourceWarnThreshStr=<" + sourceWarnThreshStr + 
                    ">;sourceCritThreshStr=<" + sourceCritThreshStr + 
                    ">;sourcePreventOverride=<" + sourcePreventOverride + 
                    ">;sourceNumOcc=<" + sourceNumOcc + 
                    ">;sourceCollSched=<" + sourceCollSched + 
                    ">;sourceUploadFreq=<" + sourceUploadFreq  + 
                    ">;sourceIsEnabled=<" + sourceIsEnabled +                   
                    ">");
    }
    
    // Mirrors the source block above, reading the destination side of each value.
    if(pcDiff.getPresence() == 0 || pcDiff.getPresence() == 2)
    {
      if (paramDiff != null)
      {
        try
        {
          destWarnThreshStr = paramDiff.getWarnThreshold().getDest();
        }
        catch (NullPointerException e) {}
        try
        {        
          destCritThreshStr = paramDiff.getCritThreshold().getDest();
        }
        catch (NullPointerException e) {} 
      
        if (null != paramDiff.getConditionOperator() && null != paramDiff.getConditionOperator().getDest())
          destConditionOp = paramDiff.getConditionOperator().getDest();
      }
      
      destPreventOverride = pcDiff.getDest().getPreventOverride();

      try
      {
        destImportance = Integer.parseInt(pcDiff.getImportance().getDest());
      } 
      catch (Exception e) {
        destImportance = 0;
      }
      try
      {
        destNumOcc = Integer.parseInt(pcDiff.getNumOccurrences().getDest());
      } 
      catch (Exception e) {
        destNumOcc = 0;
      }
      
      destIsEnabled = "0".equals(pDiff.getIsEnabled().getDest())? m_mntrBundle.getString("DISABLED") : m_mntrBundle.getString("ENABLED");
              
      destMessage = pcDiff.getMessage().getDest();
      if (null != collDiff)
      {
        destCollSched = collDiff.getCollSchedule(m_request).getDest();
        try
        {
          destUploadFreq = Integer.parseInt(collDiff.getUploadFrequency().getDest());
        } 
        catch (Exception e) 
        {
          destUploadFreq = 0;
        }
        
      }
      destWarnCAName  = (pcDiff.getWarnCA()).getDest();
      destCritCAName  = (pcDiff.getCritCA()).getDest();
      // Corrective-action difference flags are read only when both sides exist; otherwise they
      // stay false and no corrective-action records are produced.
      if(pcDiff.getPresence() == 0)
      {
        infoCADiff = (pcDiff.getInfoCA()).getIsDiff();
        warnCADiff = (pcDiff.getWarnCA()).getIsDiff();        
        critCADiff = (pcDiff.getCritCA()).getIsDiff();
      }

      if(m_log.isDebugEnabled())
        m_log.debug("CompareSettingsBean:checkDifferences:destPolicyName=<" + pDiff.getPolicyName() +
                                                          ">;destPolicyLabel=<" + pDiff.getPolicyLabel() +
                                                          ">;destCollectionName=<" + pDiff.getCollName() +
                                                          ">;destWarnThreshStr=<" + destWarnThreshStr + 
                                                          ">;destCritThreshStr=<" + destCritThreshStr + 
                                                          ">;destPreventOverride=<" + destPreventOverride + 
                                                          ">;destNumOcc=<" + destNumOcc + 
                                                          ">;destCollSched=<" + destCollSched + 
                                                          ">;destUploadFreq=<" + destUploadFreq + 
                                                          ">;destIsEnabled=<" + destIsEnabled+ 
                                                          ">");
    }
    
    boolean diff = false;
    
    if(diffCheckRequired)
    {
      // Nulls are replaced with empty strings before trimming, since calling trim on null would
      // throw. After trimming, " 80" and "80" compare equal. The condition operators need no such
      // step because they are only assigned when non-null.
      if(sourceWarnThreshStr  == null) sourceWarnThreshStr = "";
      if(sourceCritThreshStr  == null) sourceCritThreshStr = "";      
      if(destWarnThreshStr == null) destWarnThreshStr = "";
      if(destCritThreshStr == null) destCritThreshStr = "";
      if(destIsEnabled == null) destIsEnabled ="";
      if(sourceIsEnabled == null) sourceIsEnabled = "";
      if(destCollSched == null) destCollSched = "";
      if(sourceCollSched == null) sourceCollSched  = "";

      if(sourceInfoCAName == null) sourceInfoCAName = "";
      if(sourceWarnCAName == null) sourceWarnCAName = "";
      if(sourceCritCAName == null) sourceCritCAName = "";
      if(destInfoCAName == null) destInfoCAName = "";
      if(destWarnCAName == null) destWarnCAName = "";
      if(destCritCAName == null) destCritCAName = "";
      
      // Source and Destination present, compare attribute differences
      sourceWarnThreshStr  = sourceWarnThreshStr.trim();
      sourceCritThreshStr  = sourceCritThreshStr.trim();
      destWarnThreshStr = destWarnThreshStr.trim();
      destCritThreshStr = destCritThreshStr.trim();
      destIsEnabled = destIsEnabled.trim();
      sourceIsEnabled = sourceIsEnabled.trim();
      destCollSched = destCollSched.trim();
      sourceCollSched  = sourceCollSched.trim();

      sourceInfoCAName = sourceInfoCAName.trim();
      sourceWarnCAName = sourceWarnCAName.trim();
      sourceCritCAName = sourceCritCAName.trim();
      destInfoCAName = destInfoCAName.trim();
      destWarnCAName = destWarnCAName.trim();
      destCritCAName = destCritCAName.trim();
      
      // Each check below is independent, so one configuration can add several records, in this
      // fixed order.
      if (!destConditionOp.equals(sourceConditionOp))
      {
        // Audit record for warning condition operator difference
        auditRecords.add(auditDifference(getLocalStr("CONDITION_OP_CHANGE"),destConditionOp,sourceConditionOp));  
      }
      
      if(!destWarnThreshStr.equals(sourceWarnThreshStr))
      {
        // Audit record for warning threshold difference
        auditRecords.add(auditDifference(getLocalStr("WARNING_THRESHOLD"),destWarnThreshStr,sourceWarnThreshStr));   
      }
      
      if(!destCritThreshStr.equals(sourceCritThreshStr))
      {
        // Audit record for critical threshold difference
        auditRecords.add(auditDifference(getLocalStr("CRITICAL_THRESHOLD"),destCritThreshStr,sourceCritThreshStr));   
      }

      // Integer fields are compared numerically and turned into strings only for the record, so 0
      // versus 1 is recorded as "0" and "1".
      if(destPreventOverride != sourcePreventOverride)
      {
        // Audit record for prevent override difference
        auditRecords.add(auditDifference(getLocalStr("PREVENT_OVERRIDE"),
                                         Integer.toString(destPreventOverride),
                                         Integer.toString(sourcePreventOverride)));       
      }

      if(destNumOcc != sourceNumOcc)
      {
        // Audit record for number of occurrences difference
        auditRecords.add(auditDifference(getLocalStr("NUM_OCCURRENCES"),
                                         Integer.toString(destNumOcc),
                                         Integer.toString(sourceNumOcc)));        
      }

      if(!destCollSched.equals(sourceCollSched))
      {
        // Audit record for collection schedule difference
        if (!overrideFlag)
        {
          auditRecords.add(auditDifference(getLocalStr("COLLECTION_SCHEDULE"),destCollSched,sourceCollSched));           
        }
      }
      
      if(destUploadFreq != sourceUploadFreq)
      {
        // Audit record for Upload Frequency difference
        if (!overrideFlag)
        {
          auditRecords.add(auditDifference(getLocalStr("UPLOAD_INTERVAL"),
                                           Integer.toString(destUploadFreq),
                                           Integer.toString(sourceUploadFreq)));          
        }
      }
   
      if(!destIsEnabled.equals(sourceIsEnabled))
      {
        // Audit record for metric collection Enabled/Disabled difference
        auditRecords.add(auditDifference(getLocalStr("COLLECTION_SCHEDULE")+"isEnabled",destIsEnabled,sourceIsEnabled));        
      }
      
      // The corrective action counts as added when only the source names one and as deleted when
      // only the destination names one. Otherwise, including when both names are non-empty, a
      // difference record is made.
      if(warnCADiff)
      {
        if(!sourceWarnCAName.equals("") && destWarnCAName.equals(""))
        {
          // Audit record for warning corrective action addition
          auditRecords.add(auditAddition(getLocalStr("WARNING_CORRECTIVE_ACTION"),sourceWarnCAName));           
        }
        else if(sourceWarnCAName.equals("") && !destWarnCAName.equals(""))
        {
          // Audit record for warning corrective action deletion
          auditRecords.add(auditDeletion(getLocalStr("WARNING_CORRECTIVE_ACTION"),destWarnCAName));        
        }
        else
        {
          // Audit record for warning corrective action difference
          auditRecords.add(auditDifference(getLocalStr("WARNING_CORRECTIVE_ACTION"),destWarnCAName,sourceWarnCAName));        
        }
      }
      
        
        // The critical corrective action uses the same add, delete or change rule as the warning
        // action above.
        if(critCADiff)
        {
          if(!sourceCritCAName.equals("") && destCritCAName.equals(""))
          {
            // Audit record for critical corrective action addition
            auditRecords.add(auditAddition(getLocalStr("CRITICAL_CORRECTIVE_ACTION"),sourceCritCAName));             
          }
          else if(sourceCritCAName.equals("") && !destCritCAName.equals(""))
          {
            // Audit record for critical corrective action deletion
            auditRecords.add(auditDeletion(getLocalStr("CRITICAL_CORRECTIVE_ACTION"),destCritCAName));            
          }
          else
          {
            // Audit record for critical corrective action difference
            auditRecords.add(auditDifference(getLocalStr("CRITICAL_CORRECTIVE_ACTION"),destCritCAName,sourceCritCAName));           
          }
        }
    }
  }
  
  
  // Maps importance 1, 2 and 3 to high, normal and low risk message keys; any other value gives an
  // empty key.
  private String getImportanceStringID(int importance)
  {
    if( importance == 1)
    {
      return "RISK_HIGH";
    }
    else if( importance == 2)
    {
      return "RISK_NORMAL";
    }
    else if ( importance == 3 )
    {
      return "RISK_LOW";
    }
    else
    {
      return "";
    }
  }


  // Returns the enabled label key only for the exact string "1"; eval must be non-null, or equals
  // throws.
  private String getPolicyEvalStringID(String eval)
  {
    if (eval.equals("1"))
      return "LBL_ENABLED";    
    else
      return "LBL_DISABLED";
  }
  

  // Turns a configuration's key into display text. It is empty when the key does not distinguish
  // the configuration, and it is the localized "all others" label for the single-space catch-all
  // key.
  private String getKeyValueString(PolicyConfigDiff pcDiff)
  {
    String keyValueString = pcDiff.getKeyValue();
    PolicyDiff pDiff                  = pcDiff.getPolicyDiff();
    List       configList             = pDiff.getPolicyConfigList();
    int        size                   = configList.size();    
    // Empty in three cases: the list is empty, its only entry belongs to a transposed policy, or
    // its only entry has the single-space key. The size checks come first, so get(0) is never
    // reached on an empty list.
    if(size <= 1 && (size != 1 || pDiff.getIsTransposed() != 0 || ((PolicyConfigDiff)configList.get(0)).getKeyValue().equals(" ")))
    {
      keyValueString = "";
    }
    else if(keyValueString.equals(" "))
    {
      // With two or more configurations, the single-space key is shown as the all-others label;
      // for example, keys "/u01" and " " display as "/u01" and that label.
      keyValueString = m_mntrBundle.getString("ALL_OTHERS_LABEL");
    }
    return keyValueString;
  }
  

  // All audit setting labels in this class come from the template bundle.
  private String getLocalStr(String key)
  {
    return m_tmplBundle.getString(key);
  }


  // One key column gives the single-value label and more than one gives the two-columns label;
  // zero or negative counts return null.
  private String getOutputType(int numKeyCols)
  {
    String outputType = null;    
    if (numKeyCols == 1)
      outputType = (m_mntrBundle.getString("SINGLE_VALUE"));
    else if (numKeyCols > 1)
      outputType = (m_mntrBundle.getString("TWO_COLUMNS"));     
    return outputType;
  }
  

  // A case-insensitive "Number" maps to the NUMBER label, a null type returns null, and every
  // other type maps to STRING.
  private String getValueType(String type)
  {
    if(type == null)
      return null;
    
    if(type.equalsIgnoreCase("Number"))
      return (m_mntrBundle.getString("NUMBER"));    
      
    return (m_mntrBundle.getString("STRING"));
  }


  // These three short forms fill in the metric name, guid, column and key from the bean fields, so
  // they are only meaningful inside the createMetricsList loop after checkDifferences has set the
  // key.
  private AuditMetricRecord auditDifference(String metricSetting, String oldValue, String newValue)
  {
    return MetricsAuditManager.auditDifference(m_destMetricName, m_destMetricGuid, m_destMetricColumn, m_destKeyValue, metricSetting, oldValue, newValue);
  }

  
  private AuditMetricRecord auditAddition(String metricSetting, String newValue)
  {
    return MetricsAuditManager.auditAddition(m_destMetricName, m_destMetricGuid, m_destMetricColumn, m_destKeyValue, metricSetting, newValue);
  }

  
  private AuditMetricRecord auditDeletion(String metricSetting, String oldValue)
  {
    return MetricsAuditManager.auditDeletion(m_destMetricName, m_destMetricGuid, m_destMetricColumn, m_destKeyValue, metricSetting, oldValue);
  }


  // These long forms take the record identity explicitly; processAudit uses them with an empty key
  // value for whole-policy and whole-key records.
  private AuditMetricRecord auditDifference(String metricName, String metricGuid, String metricColumn, String keyValue, String metricSetting,
                                            String oldValue, String newValue)
  {
    return MetricsAuditManager.auditDifference(metricName, metricGuid, metricColumn, keyValue, metricSetting, oldValue, newValue);
  }

  
  private AuditMetricRecord auditAddition(String metricName, String metricGuid, String metricColumn, String keyValue, String metricSetting,
                                          String newValue)
  {
    return MetricsAuditManager.auditAddition(metricName, metricGuid, metricColumn, keyValue, metricSetting, newValue);
  }

  
  private AuditMetricRecord auditDeletion(String metricName, String metricGuid, String metricColumn, String keyValue, String metricSetting,
                                          String oldValue)
  {
    return MetricsAuditManager.auditDeletion(metricName, metricGuid, metricColumn, keyValue, metricSetting, oldValue);
  }

  // Must be called before fetchAuditRecords, because the option is read only when compareTo runs.
  public void setApplyOption(int option)
  {
    m_applyOption = option;
  }
}
