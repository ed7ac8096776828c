package oracle.sysman.eml.metrics.template;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.cred.CredentialUsageImpl;

/** 
 *  Bean wrapper class for a list of CredentialUsageDefs. For each credential usage,
 *  an EMCredsSegmentBean is created, with the characteristics defined by its 
 *  corresponding credential usage.
 *  
 *  This class provides support for populating each EMCredsSegmentBean/credential
 *  usage, with saved credentials, if any, for the selected target type.
 *  
 *  It can also populate and return a JobCredUsageRecord[], after applying the inputs
 *  received on the page.
 */
public class TemplateCredReferenceBean
{
  /**
   * Segment bean names are this prefix followed by a 1-based counter, e.g.
   * "CREDENTIALS_SDK_UI_SEGMENT_instance1", "..._instance2", so every segment shown on one page
   * gets a distinct name.
   */
  private static final String SEGMENT_NAME_PREFIX = getCredsSDKSegmentName() + "_instance";

  private static final Logger s_log = Logger.getLogger(TemplateCredReferenceBean.class);

  /**
   * Both maps are keyed by usage name and are filled together in initialize, so a key present in
   * one is present in the other. Being TreeMaps, iteration follows sorted usage name, not the
   * order of the input list.
   */
  private final TreeMap<String, EMCredsSegmentBean> m_credUsageSegmentMap = new TreeMap<String, EMCredsSegmentBean>();

  private final TreeMap<String, CredentialUsageImpl> m_credUsagesMap = new TreeMap<String, CredentialUsageImpl>();

  //-------------------------------------------------------------------------

  /** 
   * Indicates which groups of credentials are to be shown in each of the EMCredsSegmentBeans
   * on the page.
   */
  public enum CredTypesShown
  {
    ALL_CREDS(true, true, true),
    PREF_CREDS_ONLY(true, false, false),
    NAMED_CREDS_ONLY(false, true, false),
    NEW_CREDS_ONLY(false, false, true),
    NAMED_NEW_CREDS_ONLY(false, true, true);
    
    private final boolean m_allowPrefCreds;
    private final boolean m_allowNamedCreds;
    private final boolean m_allowCreateNew;
    
    private CredTypesShown(boolean allowPrefCreds, boolean allowNamedCreds, boolean allowCreateNew)
    {
      m_allowPrefCreds = allowPrefCreds;
      m_allowNamedCreds = allowNamedCreds;
      m_allowCreateNew = allowCreateNew;
    }

    public boolean allowPrefCreds()
    {
      return m_allowPrefCreds;
    }

    public boolean allowNamedCreds()
    {
      return m_allowNamedCreds;
    }

    public boolean allowCreateNew()
    {
      return m_allowCreateNew;
    }
  }

  //-------------------------------------------------------------------------

  /**
   * Creates the bean for the array of CredentialUsageDefs. The input list of credential usages
   * is used to create an EMCredsSegmentBean for each usage.
   * 
   */
  protected void initialize(List<CredentialUsageDef> credList, 
                            String jobTargetType,
                            CredTypesShown context,
                            Locale locale) throws EMCredentialException
  {
    if (jobTargetType == null)
    {
      if (s_log.isFinestEnabled())
        s_log.finest("initializeEMCredentialSegmentBeans : Selected target type is null. Bailing.");
      return;
    }

    try
    {
      int instanceNumber = 0;

      for (CredentialUsageDef credUsageDef : credList)
      {
        // Every element of credList must be a CredentialUsageImpl, or this cast throws
        // ClassCastException.
        CredentialUsageImpl credUsage = (CredentialUsageImpl) credUsageDef;
        // The pre-increment makes numbering start at 1. The counter is local, so calling
        // initialize again restarts at 1 and reuses names already in the maps.
        String beanName = SEGMENT_NAME_PREFIX + ++instanceNumber;

        EMCredsSegmentBean emCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(beanName);

        // Since we have different segments which are visible simultaneously, we 
        // need to keep the fields on the right as input fields, not radio
        // buttons or dropdowns
        //
        emCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        emCredsSegmentBean.setAlwaysSaveNewCred(true);
        emCredsSegmentBean.setShowTestButton(false);

        setAllowableSelections(emCredsSegmentBean, context);

        // Supported credential types and target are set before applyInputSettings, so the bean
        // applies the complete configuration in one step.
        initializeCredsSegmentBeanWithUsage(emCredsSegmentBean, credUsage, locale, jobTargetType);
        emCredsSegmentBean.applyInputSettings();

        String usageName = credUsage.getUsage();

        // A second usage with the same name replaces the earlier segment and usage, so only the
        // last one is kept and its segment name's number is skipped.
        m_credUsageSegmentMap.put(usageName, emCredsSegmentBean);
        m_credUsagesMap.put(usageName, credUsage);

        if (s_log.isFinestEnabled())
          s_log.finest("Instantiated EMCredsSegmentBean for credential usage " + beanName + ":" + usageName);
      }

    }
    catch (EMCredentialException e)
    {
      if (s_log.isFinestEnabled())
        s_log.finest("Exception caught while instantiating EMCredsSegmentBeans ", e);

      // The exception is logged and rethrown unchanged. Beans already put in the maps before the
      // failure stay there.
      throw e;
    }
  }

  //-------------------------------------------------------------------------

  /**
   * Sets the parameters for the EMCredsSegmentBean from its credential usage.
   * 
   */
  private void initializeCredsSegmentBeanWithUsage(EMCredsSegmentBean credsSegmentBean, 
                                                   CredentialUsageImpl credUsage,
                                                   Locale locale,
                                                   String jobTargetType)
          throws EMCredentialException
  {
    credsSegmentBean.setTitle(credUsage.getDisplayName(locale));
    credsSegmentBean.setInstruction(credUsage.getDescription(locale));

    credsSegmentBean.setAuthenticatingTargetType(credUsage.getAuthTargetType());
    
    credsSegmentBean.setStripeName("TARGETS");

    // When the usage lists no credential types, the segment's supported types are left as they
    // are.
    List<String> credTypes = credUsage.getCredentialTypes();
    if (credTypes != null && credTypes.isEmpty() == false)
    {
      String[] credTypeArray = new String[credTypes.size()];
      credTypeArray = credTypes.toArray(credTypeArray);
      credsSegmentBean.setSupportedCredTypes(credTypeArray);
    }

    // We will always do single target style prompting
    String applicableTargetType = getUsageTargetType(credUsage, jobTargetType);

    // The empty first argument means the segment is tied to a target type only, never to a
    // specific target. That is the single-target-type prompting noted above.
    credsSegmentBean.setTarget("", applicableTargetType);
  }

  //-------------------------------------------------------------------------

  private void setAllowableSelections(EMCredsSegmentBean bean, CredTypesShown context)
  {
    // Used so that we can turn off preferred credentials stripe
    if (context != null)
    {
      bean.setSearchByCredSet(context.allowPrefCreds());
      bean.setSearchByCredName(context.allowNamedCreds());
      bean.setNewCredAllowed(context.allowCreateNew());
    }
  }

  //-------------------------------------------------------------------------

  private EMCredentialReference getCredentialRef(CredentialData credData, 
                                                 CredentialUsageImpl credUsage, 
                                                 String applicableTargetType)
          throws EMCredentialException
  {
    String usage = credUsage.getUsage();
    Map<Target, EMCredentialReference> tgtCredMap = credData.getUsageCredentials(usage);

    if (tgtCredMap != null && tgtCredMap.size() != 0)
    {
      // The lookup key is a JobTarget with no name, only the type. It matches only if the map
      // holds an entry keyed that way.
      Target target = new JobTarget(null, applicableTargetType);
      EMCredentialReference credRef = tgtCredMap.get(target);

      if (credRef == null)
      {
        if (s_log.isFinestEnabled())
          s_log.finest("getCredentialRef: No default credentials could be fetched. "
                  + "Limitation of the design has been hit. "
                  + " Credentials from the first target of the type : " + applicableTargetType
                  + " would be picked."
                  );

        // Get any one credential from the list
        Iterator iterator = tgtCredMap.values().iterator();

        // On a miss, whichever reference the map's iterator yields first is returned, and for an
        // unordered map that choice is arbitrary. Because the map was checked non-empty above, the
        // iterator always has an element here, so the credential-set fallback below is not
        // reached.
        if (iterator.hasNext())
        {
          EMCredentialReference cref = (EMCredentialReference) iterator.next();
          return cref;
        }

        // Get credential by set name if nothing else can be found
        credRef = getRefForCredSet(applicableTargetType, credUsage.getDefaultCredentialSet());
      }

      return credRef;
    }

    // Null or empty usage credentials give null, and the caller then leaves the segment unset.
    return null;
  }

  //-------------------------------------------------------------------------

  private EMCredentialReference getRefForCredSet(String targetType, String setName)
          throws EMCredentialException
  {
    if (targetType == null || setName == null)
      return null;

    try
    {
      // An empty extra-info map is passed, so the set reference is built only from the target type
      // and set name.
      EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>());
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

      return EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, setName, extraInfo, activity);
    }
    catch (EMCredentialException e)
    {
      if (s_log.isFinestEnabled())
        s_log.finest("Unable to retrieve credential set " + setName + " for target type " + targetType, e);

      throw e;
    }
  }

  //-------------------------------------------------------------------------

  private EMCredentialReference populateCredRefDetails(Connection conn, EMCredentialReference credRef)
          throws EMCredentialException
  {
    // With no connection nothing is saved or fetched, and the reference is returned as given.
    if (conn == null || credRef == null)
      return credRef;

    EMCredentialReference.CredReferenceType credType = credRef.getCredReferenceType();
    String credGuid = credRef.getReferenceGuid();

    // A new credential that already has a GUID was saved earlier, so the
    // saved reference is fetched. Any other reference is saved.
    if (!LangUtil.isEmpty(credGuid) && (credType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
    {
      // This repeats the outer condition's GUID check and is always true here.
      if (!LangUtil.isEmpty(credGuid))
      {
        if (s_log.isFinestEnabled())
          s_log.finest("Trying to get a credential ref with guid for a new cred, which was saved earlier.");

        credRef = TemplateUtil.getEMCredentialReferenceByGUID(EMSecurityContext.getSecurityContext(), credGuid);
      }
    }
    else
    {
      // Named, preferred and new-but-unsaved references are all saved through the connection. A
      // new credential therefore gets stored once, and on later calls it takes the GUID branch
      // above.
      EMSecurityContext.getSecurityContext().getCredentialService().saveCredentialReference(conn, credRef);
    }

    return credRef;
  }

  //-------------------------------------------------------------------------

  /**
   * Populates the EMCredsSegmentBeans for all credential usages. 
   * 
   * For each credential usage, the saved credential for the applicable target
   * type is looked up in the supplied credential data and set on the usage's
   * EMCredsSegmentBean. Null credential data indicates that there are no saved
   * credentials. The EMCredsSegmentBeans are all left in editable mode.
   * 
   */
  protected void populateEMCredentialSegmentBeans(Connection conn,
                                                  CredentialData credData,
                                                  String jobTargetType) throws SQLException, EMCredentialException
  {
    if (s_log.isFinestEnabled())
      s_log.finest("populateEMCredentialSegmentBeans :  Entering bean population for selected target type " + jobTargetType);

    if (jobTargetType == null)
    {
      if (s_log.isFinestEnabled())
        s_log.finest("populateEMCredentialSegmentBeans : Selected Target type is null. Bailing.");

      return;
    }

    // Null credential data means nothing is saved yet, so the segments keep the empty edit-mode
    // state set up in initialize.
    if (credData == null)
    {
      if (s_log.isFinestEnabled())
        s_log.finest("populateEMCredentialSegmentBeans : No credentials to populate. Bailing.");

      return;
    }

    // Now we populate each of the created beans
    // ------------------------------------------
    for (String usage : m_credUsagesMap.keySet())
    {
      CredentialUsageImpl credUsage = m_credUsagesMap.get(usage);
      EMCredsSegmentBean emCredsegmentBean = m_credUsageSegmentMap.get(usage);
      String applicableTargetType = getUsageTargetType(credUsage, jobTargetType);

      EMCredentialReference credRef = getCredentialRef(credData, credUsage, applicableTargetType);

      try
      {
        EMCredsSegmentBean.CredSegmentMode dispMode = EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE;

        if (credRef != null)
        {
          credRef = populateCredRefDetails(conn, credRef);
          emCredsegmentBean.setCredentialReference(credRef, dispMode);
        }
      }
      catch (EMCredentialException e)
      {
        if (s_log.isFinestEnabled())
          s_log.finest("Exception caught while setting saved credentials", e);

        // If the credential or the reference is not found, we just proceed
        // from here
        //
        EMCredentialException.ErrorCode errCode = e.getErrorCode();

        // A missing credential or reference leaves that segment unpopulated and moves on to the
        // next usage. Any other error stops population for all remaining usages.
        if (errCode != EMCredentialException.ErrorCode.CredentialNotFound
                && errCode != EMCredentialException.ErrorCode.ReferenceNotFound)
        {
          throw e;
        }
      }
    }
  }

  //-------------------------------------------------------------------------

  /**
   * Processes the submitted credential information, and populates the object for
   * subsequent inclusion in a JobCredSet, and return the array of JobCredUsageRecords
   * that needs to be saved in the repository.
   * 
   * 
   */
  public JobCredUsageRecord[] populateJobCredentialData(Connection conn,
                                                        String jobTargetType,
                                                        boolean allowEmptySelection)
          throws EMCredentialException
  {
    // This list gets one record per segment that returns a non-null reference, and it follows the
    // sorted order of usage names.
    List credList = new ArrayList();

    // Process each of the beans, and collect a record for each selected credential
    for (String usage : m_credUsageSegmentMap.keySet())
    {
      EMCredentialReference ref = null;
      EMCredsSegmentBean bean = m_credUsageSegmentMap.get(usage);
      CredentialUsageImpl credUsage = m_credUsagesMap.get(usage);

      try
      {
        // With a connection, the selected reference is saved.
        //
        ref = bean.getCredentialReference();
        if (conn != null)
        {
          // The save happens before the null check on ref. A null selection is passed to the
          // credential service as it is.
          EMSecurityContext.getSecurityContext().getCredentialService().saveCredentialReference(conn, ref);
        }

        if (ref != null)
        {
          String credName = null;
          // For reference types other than named or new, the record is written with a null
          // credential name but keeps the GUID.
          String credGuid = ref.getReferenceGuid();

          if (ref instanceof EMCredentialReferenceForCredName)
          {
            EMCredentialReferenceForCredName namecred = (EMCredentialReferenceForCredName) ref;
            credName = namecred.getCredName();
          }
          else if (ref instanceof EMCredentialReferenceForNewCred)
          {
            EMCredentialReferenceForNewCred newCreds = (EMCredentialReferenceForNewCred) ref;
            credName = newCreds.getCredentialInfo().getCredName();
          }

          // The first constructor argument, a target name, is always null, so records are scoped
          // to the target type only.
          credList.add(new JobCredUsageRecord(null, jobTargetType, usage, credGuid, credName));
        }

        if (s_log.isFinestEnabled())
          s_log.finest("populatePartialCredentialData : Added credential for target type " + jobTargetType
                  + " for credential usage " + usage
                  );
      }
      catch (EMCredentialException e)
      {
        if (s_log.isFinestEnabled())
          s_log.finest("Exception caught while processing partial populate", e);

        EMCredentialException.ErrorCode errCode = e.getErrorCode();

        // If empty selection is allowed, a missing selection can be ignored
        if (allowEmptySelection && errCode == EMCredentialException.ErrorCode.NoSelectionDone)
          continue;
        else
          throw e;
      }
    }

    // When no records are collected, the result is null rather than an empty array, so callers
    // must check for null.
    if (credList.size() == 0)
      return null;

    JobCredUsageRecord[] returnArr = new JobCredUsageRecord[credList.size()];
    return (JobCredUsageRecord[]) credList.toArray(returnArr);
  }

  //-------------------------------------------------------------------------

  public int getUsageCount()
  {
    return m_credUsagesMap.size();
  }

  //-------------------------------------------------------------------------

  public Map<String, EMCredsSegmentBean> getCredUsageSegmentMap()
  {
    // This returns the live map, not a copy, so changes made by callers affect this bean.
    return m_credUsageSegmentMap;
  }

  //-------------------------------------------------------------------------

  /**
   * Returns the name of the EMCredsSegmentBean.
   * 
   */
  public static String getCredsSDKSegmentName()
  {
    return "CREDENTIALS_SDK_UI_SEGMENT";
  }

  //-------------------------------------------------------------------------

  private static String getUsageTargetType(CredentialUsageImpl credUsage, String jobTargetType)
  {
    // A credential-set target type on the usage takes precedence, and the job's target type is
    // used only when the usage does not specify one.
    String applicableTargetType = credUsage.getCredSetTargetType();
    return (applicableTargetType == null) ? jobTargetType : applicableTargetType;
  }
}
