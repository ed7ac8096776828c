/*
 * Builds one credential UI segment bean for each credential usage of a job, keyed by usage name,
 * and then uses those beans both to show stored credentials and to collect the user's choices.
 * initialize (or the static initializeAndFill) creates and configures the beans and records each
 * usage in a second map under the same key. populateEMCredentialSegmentBeans later loads stored
 * references into the beans in edit or view mode. populateCredentialData reads each bean's
 * reference back, saves it through the credential service and groups the results by target and
 * usage. The two instance maps share keys and are filled together, so initialize has to run before
 * the populate and changeTargetType methods.
 */
package oracle.sysman.eml.jobs.create;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.cred.CredentialUsageImpl;
import oracle.sysman.emdrep.jobs.cred.CredentialUtil;
import oracle.sysman.resources.eml.jobs.JobsResourceMsg;

/**
 * Wrapper class pulling in all the EMCredentialSegmentBeans together for found credential usages.
 */
public class CredentialReferenceBean
{

  /**
   * Bean names are this prefix plus a running counter, for example
   * CREDENTIALS_SDK_UI_SEGMENT_instance1, then CREDENTIALS_SDK_UI_SEGMENT_instance2.
   */
  private static final String SEGMENT_NAME_PREFIX = (getCredsSDKSegmentName() + "_instance");
  private final static Logger s_log = Logger.getLogger(CredentialReferenceBean.class);

  // Map of EMCredsSegmentBeans with credUsage as the key.
  private final TreeMap<String, EMCredsSegmentBean> m_credUsageSegmentMap = new TreeMap<String, EMCredsSegmentBean>();
  /**
   * Holds the same usage keys as m_credUsageSegmentMap; the populate and change methods walk one
   * map and look up the other, so the keys must stay in step. Both are TreeMaps, so usages are
   * visited in sorted name order.
   */
  private final TreeMap<String, CredentialUsageImpl> m_credUsagesMap = new TreeMap<String, CredentialUsageImpl>();

  /**
   * Each constant fixes two switches: whether named credentials can be searched for, and whether a
   * new credential can be entered. PREF_CREDS_ONLY turns both off.
   */
  public static enum CredTypesShown {
      ALL_CREDS(true, true),
      PREF_CREDS_ONLY(false, false),
      NAMED_CREDS_ONLY(true, false),
      NEW_CREDS_ONLY(false, true);


      private final boolean m_allowNamedCreds;
      private final boolean m_allowCreateNew;

      private CredTypesShown(boolean allowNamedCreds, boolean allowCreateNew)
      {
          this.m_allowNamedCreds = allowNamedCreds;
          this.m_allowCreateNew  = allowCreateNew;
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

  /**
   * For each usage in list order, creates a bean named with the next instance number, sets it up
   * from the usage, and stores both bean and usage in the caller's maps under the usage name. A
   * later usage with the same name replaces the earlier entry in both maps, but the counter still
   * advances. A failure from the credential SDK is rethrown as CredentialException, and the maps
   * keep whatever was added before it.
   */
  public static void initializeAndFill(List<CredentialUsageDef> credList, String jobTargetType, CredTypesShown context, Locale locale,
          Map<String, EMCredsSegmentBean> csbMap, Map<String, CredentialUsageImpl> credUsageMap) throws CredentialException
  {

    // With no target type, the maps are left untouched.
    if (jobTargetType == null) {
      if(s_log.isFinestEnabled())
        s_log.finest("initializeEMCredentialSegmentBeans : Selected target type is null. Bailing.");

      return;
    }
    try {


      int instanceNumber = 0;
      // Instantiate EMCredsSegmentBeans for each usage.
      for (CredentialUsageDef credUsageDef : credList)
      {
        // Every element has to be a CredentialUsageImpl; any other implementation fails here with
        // a ClassCastException, which is not caught.
        CredentialUsageImpl credUsage = (CredentialUsageImpl)credUsageDef;

        // Pre-increment, so the first bean gets suffix 1.
        String beanName = SEGMENT_NAME_PREFIX + (++instanceNumber);
        EMCredsSegmentBean emCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(beanName);

        // Always set this to edit mode by default. Based on page mode, this may be changed later.
        emCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        emCredsSegmentBean.setAlwaysSaveNewCred(true);
        emCredsSegmentBean.setShowTestButton(false);
        // A null context leaves the bean's own defaults for named-credential search and
        // new-credential entry.
        setAllowableSelections(emCredsSegmentBean, context);

        initializeCredsSegmentBeanWithUsage(emCredsSegmentBean, credUsage, locale, jobTargetType);


        // Runs after all the setters above, in the same way that changeTargetType calls it after
        // resetting the target.
        emCredsSegmentBean.applyInputSettings();

        String usageName = credUsage.getUsage();
        csbMap.put(usageName, emCredsSegmentBean);
        credUsageMap.put(usageName, credUsage);
        if(s_log.isFinestEnabled())
          s_log.finest("Instantiated EMCredsSegmentBean for credential usage " + beanName + ":" + usageName);
      }


    } catch (EMCredentialException e) {
      if(s_log.isFinestEnabled())
        s_log.finest("Exception caught while instantiating EMCredsSegmentBeans ",e);

      throw new CredentialException(e.getMessage(), e);

    }
  }
  /**
   * Fills this instance's maps. A second call adds entries or replaces them by usage name; it does
   * not clear the maps first.
   */
  public void initialize(List<CredentialUsageDef> credList, String jobTargetType, CredTypesShown context, Locale locale) throws CredentialException
  {
      initializeAndFill(credList, jobTargetType, context, locale, this.m_credUsageSegmentMap, m_credUsagesMap);
  }
 
  /**
   * Copies the usage's localized title and description, its authenticating target type, the fixed
   * stripe name, and its supported credential types and sets into the bean. It then binds the bean
   * to a target type that has no target name.
   */
  private static void initializeCredsSegmentBeanWithUsage(EMCredsSegmentBean credsSegmentBean, CredentialUsageImpl credUsage, Locale locale, String jobTargetType) throws EMCredentialException
  {

    credsSegmentBean.setTitle   (credUsage.getDisplayName(locale));
    credsSegmentBean.setInstruction(credUsage.getDescription(locale));
    credsSegmentBean.setAuthenticatingTargetType(getAuthTargetType(credUsage, jobTargetType));
    credsSegmentBean.setStripeName("TARGETS");

    // Credential types supported for this usage. If none specified from backend, don't set anything.
    List<String> credTypes = credUsage.getCredentialTypes();
    if(credTypes != null && !credTypes.isEmpty()) {
      // The array is given its full size so toArray fills it in place.
      String [] credTypeArray = new String[credTypes.size()];
      credTypeArray = credTypes.toArray(credTypeArray);
      credsSegmentBean.setSupportedCredTypes(credTypeArray);
    }

    // Credential sets supported for this usage. If none specified from backend, don't set anything.
    List<String> credSets = credUsage.getCredentialSets();
    if(credSets != null && !credSets.isEmpty()) {
      String [] credSetArray = new String[credSets.size()];
      credSetArray = credSets.toArray(credSetArray);
      credsSegmentBean.setSupportedCredSets(credSetArray);
    }

    // Target type for which credential is required for this usage.
    String applicableTargetType = getUsageTargetType(credUsage, jobTargetType);
    // Target name is left empty; only the type is set.
    credsSegmentBean.setTarget("", applicableTargetType);


  }

  /**
   * The usage's own authenticating target type wins. The job's target type is only a fallback for
   * usages that leave it null.
   */
  private static String getAuthTargetType(CredentialUsageImpl credUsage, String jobTargetType)
  {
    if(credUsage.getAuthTargetType() == null) {
      return jobTargetType;
    }

    return credUsage.getAuthTargetType();

  }

  private static void setAllowableSelections(EMCredsSegmentBean bean, CredTypesShown context)
  {
      if(context != null) {
        bean.setSearchByCredName(context.allowNamedCreds());
        bean.setNewCredAllowed(context.allowCreateNew());
      }
  }

  /**
   * Returns null when credData has nothing for this usage. Otherwise it looks up the reference
   * stored under a target key that carries only the applicable type. If that key is absent, it
   * falls back to the first reference the map yields.
   */
  private EMCredentialReference getCredentialRef(CredentialData credData, CredentialUsageImpl credUsage, String applicableTargetType)
  {
    String usage = credUsage.getUsage();

    Map<Target, EMCredentialReference> tgtCredMap = credData.getUsageCredentials(usage);
    if(tgtCredMap == null || tgtCredMap.size() == 0) {

      return null;
    }

    // Look up the credential stored for the applicable target type.
    Target target = new JobTarget(null, applicableTargetType);
    EMCredentialReference credRef = tgtCredMap.get(target);
    if(credRef == null) {
      if(s_log.isFinestEnabled())
        s_log.finest("getCredentialRef: No default credentials could be fetched. Limitation of the design has been hit.  Credentials from the first target of the type : " +
            applicableTargetType + " would be picked.");

      // The map is known to be non-empty here, so the iterator's first value is returned. Which
      // target that value belongs to depends on the map's iteration order.
      Iterator<EMCredentialReference> iterator = tgtCredMap.values().iterator();
      if(iterator.hasNext()) {
        EMCredentialReference cref = iterator.next();
        return cref;
      }

      credRef = this.getRefForCredSet(applicableTargetType, credUsage.getDefaultCredentialSet());

    }

    return credRef;
  }


  /**
   * Builds a reference from a credential set name, using empty extra info and a default activity.
   * It returns null if either input is null or the SDK throws; the failure is logged as severe.
   */
  private EMCredentialReference getRefForCredSet(String targetType, String setName)
  {
    if(targetType == null || setName == null) {
      return null;
    }

    try {
      EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<>());
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      return EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, setName, extraInfo, activity);
    } catch (EMCredentialException e) {
     
      s_log.severe("Unable to retrieve credential set " + setName + " for target type " + targetType, e);
      return null;
    }
  }

  /**
   * Returns credRef unchanged when either argument is null. A reference with no GUID, or of any
   * type other than a new credential, is saved through the credential service and returned as the
   * same object. A new credential that already has a GUID is instead reloaded by that GUID.
   */
  private EMCredentialReference populateCredRefDetails(Connection conn, EMCredentialReference credRef) throws EMCredentialException, CredentialException
  {
    if(conn == null || credRef == null)
      return credRef;

    EMCredentialReference.CredReferenceType credType = credRef.getCredReferenceType();
    String credGuid = credRef.getReferenceGuid();

    if (LangUtil.isEmpty(credGuid) || credType != EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
      // Save or update the credential reference.
      EMSecurityContext.getSecurityContext();
      EMSecurityContext.getCredentialService().saveCredentialReference(conn, credRef);
    }
    else {
      if (!LangUtil.isEmpty(credGuid)) {
        if(s_log.isFinestEnabled())
          s_log.finest("Trying to get a credential ref with guid for a new cred, which was saved earlier.");

        credRef = CredentialUtil.getEMCredentialReferenceByGUID(EMSecurityContext.getSecurityContext(),
            credGuid);
      }
    }
    return credRef;

  }

  /**
   * Pushes stored credentials into the beans created by initialize. It does nothing when the
   * target type is null or the general page mode is 0. Otherwise every bean is set to the same
   * edit or view mode, and beans whose usage has a stored reference also receive that reference.
   */
  protected void populateEMCredentialSegmentBeans(Connection conn, CredentialData credData, FlagsBean flagsBean, String jobTargetType) throws SQLException, CredentialException
  {

    if(s_log.isFinestEnabled())
      s_log.finest("populateEMCredentialSegmentBeans :  Entering bean population for selected target type " + jobTargetType);

    if(jobTargetType == null) {
      if(s_log.isFinestEnabled())
        s_log.finest("populateEMCredentialSegmentBeans : Selected Target type is null. Bailing.");

      return;
    }

    int displayMode = DisplayFlags.getDisplayFlags(flagsBean).getGeneralPageMode();
    if(displayMode == 0) {
      if(s_log.isFinestEnabled())
        s_log.finest("populateEMCredentialSegmentBeans :  Display Mode is NONE");

      return;
    }

    // There is no return here, so with null credData the loop below still runs and each bean only
    // gets its display mode.
    if ( credData == null) {
      if(s_log.isFinestEnabled())
        s_log.finest("populateEMCredentialSegmentBeans : No credentials to populate. Bailing.");

    }

    boolean isEditable = isPageEditable(flagsBean);
    // The mode is chosen once from the credentials page mode and applied to every usage.
    EMCredsSegmentBean.CredSegmentMode dispMode = isEditable?EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE:EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE;

    for(String usage : m_credUsagesMap.keySet()) {

      CredentialUsageImpl credUsage = m_credUsagesMap.get(usage);
      EMCredsSegmentBean emCredsegmentBean = m_credUsageSegmentMap.get(usage);

      String applicableTargetType = getUsageTargetType(credUsage, jobTargetType);

      EMCredentialReference credRef = null;
      if(credData != null) {

        // Set the correct display mode and the saved credential, if any.
        credRef = getCredentialRef(credData, credUsage, applicableTargetType);
      }

      try {

        if(credRef != null) {

          // The mode is set before populateCredRefDetails, so a bean keeps its mode even when that
          // call throws a not-found error.
          emCredsegmentBean.setMode(dispMode);
          // This may write the reference to the repository, or replace it with a copy loaded by
          // GUID.
          credRef = populateCredRefDetails(conn, credRef);

          emCredsegmentBean.setCredentialReference(credRef, dispMode);
        }
        else {
          if(s_log.isFinestEnabled())
            s_log.finest("Setting only display mode, as credential for usage is either not provided or is not accessible.");
          emCredsegmentBean.setMode(dispMode);

        }

        if(s_log.isFineEnabled())
          s_log.finest("Set in " + dispMode + " for usage " + usage);

      }
      catch (EMCredentialException e) {
        if(s_log.isFinestEnabled())
          s_log.finest("Exception caught while setting saved credentials", e);

        // A missing credential or reference leaves that segment empty and moves on to the next
        // usage. Any other SDK error stops the loop.
        EMCredentialException.ErrorCode errCode = e.getErrorCode();
        // If credential/reference does not exist in the database. Continue, just leave that segment blank.
        if(errCode == EMCredentialException.ErrorCode.CredentialNotFound ||
            errCode == EMCredentialException.ErrorCode.ReferenceNotFound) {

          continue;
        }

        throw new CredentialException("Exception caught while setting saved credentials. " + e.getMessage(), e);
      }
    }

  }

  /**
   * Wraps the type in a target with a null name, so the credentials collected are keyed by type
   * only.
   */
  protected CredentialData populateCredentialData(Connection conn, String jobTargetType, boolean allowEmptySelection) throws CredentialException
  {

    JobTarget tgt = new JobTarget(null, jobTargetType);

    return populateCredentialData(conn, tgt, allowEmptySelection, m_credUsageSegmentMap, m_credUsagesMap);
  }


        /*
         *
         * Updates or saves the EMCredentials created for an EM job.
         * 
         * @param conn The database connection instance.
         * @param jobTarget the target associated with the job.
         * 
         * @return a CredentialData instance containing the usages and the credentials.
         * 
         * @throws CredentialException When any exceptions of note occurs during processing.
         */
  public CredentialData populateCredentialData(Connection conn, Target jobTarget, boolean allowEmptySelection) throws CredentialException
  {
    return populateCredentialData(conn, jobTarget, allowEmptySelection, m_credUsageSegmentMap, m_credUsagesMap);
  }


  /*
   * Static method to update or save the EMCredentials created for an EM job.
   * 
   * @param conn The database connection instance.
   * @param jobTarget the target associated with the job.
   * @param allowEmptySelection when set to true, does not report errors for no selection from credential drop down. 
   * 
   * @return a CredentialData instance containing the usages and the credentials.
   * 
   * @throws CredentialException When any exceptions of note occurs during processing.
   */
  public static CredentialData populateCredentialData(Connection conn, Target jobTarget, boolean allowEmptySelection, Map<String, EMCredsSegmentBean> credUsageSegmentMap, Map<String, CredentialUsageImpl> credUsagesMap) throws CredentialException
  {
    // Stays null until the first usage is saved, so callers get null when the map is empty or
    // every usage was skipped for having no selection.
    CredentialData credData = null;

    // Each usage key here must also be present in credUsagesMap, which initializeAndFill
    // guarantees.
    for(String usage : credUsageSegmentMap.keySet()) {
      EMCredentialReference ref = null;
      EMCredsSegmentBean bean = credUsageSegmentMap.get(usage);
      CredentialUsageImpl credUsage = credUsagesMap.get(usage);
      try {

        boolean skipDupCredNameCheck = false;
        boolean shallowFetch = true;
        // Reads the user's choice from the bean. If nothing was chosen, this surfaces as the
        // NoSelectionDone error handled below.
        ref = bean.getCredentialReference(skipDupCredNameCheck, shallowFetch);
        // Save the credential reference.
        EMSecurityContext.getSecurityContext();
        // The reference is saved before it is added, so credData only ever holds references that
        // were passed to saveCredentialReference.
        EMSecurityContext.getCredentialService().saveCredentialReference(conn, ref);
        String applicableTargetType = getUsageTargetType(credUsage, jobTarget.getType());
        // Keeps the job target's name but may swap its type. For example, with job type X and a
        // usage whose credential set target type is Y, the entry is stored under (name, Y).
        JobTarget tgt = new JobTarget(jobTarget.getName(), applicableTargetType);
        if(credData == null)
          credData = new CredentialData();

        credData.addCredential(tgt, usage, ref);

        if(s_log.isFinestEnabled())
          s_log.finest("populatePartialCredentialData : Added credential for target type " + applicableTargetType + " for credential usage " + usage);
      }
      catch (EMCredentialException e) {
        if(s_log.isFinestEnabled())
          s_log.finest("Exception caught while processing partial populate", e);

        EMCredentialException.ErrorCode errCode = e.getErrorCode();
        // Only NoSelectionDone can be skipped, and only when allowEmptySelection is true. Any
        // other error ends the method, so the caller gets no CredentialData even for usages
        // already processed.
        if(allowEmptySelection && errCode == EMCredentialException.ErrorCode.NoSelectionDone) {

          continue;
        }

        throw new CredentialException(e.getMessage(), e);

      }

    }

    return credData;
  }

  /**
   * Shorthand that treats a missing selection as an error.
   */
  protected CredentialData populateCredentialData(Connection conn, String jobTargetType) throws SQLException, CredentialException
  {
    return populateCredentialData(conn, jobTargetType, false);

  }
  /**
   * Rebinds only the usages that have no credential set target type of their own. Usages pinned to
   * a type keep it, because getUsageTargetType would ignore the job type for them anyway.
   */
  protected void changeTargetType(String jobTargetType) throws CredentialException
  {

    if (s_log.isFinestEnabled()) 
      s_log.finest("Target type has changed in the general page. Reapplying the setting to the EMCredsSegmentBeans");

    for (Map.Entry<String,CredentialUsageImpl> entry : m_credUsagesMap.entrySet()) {

      if(entry.getValue().getCredSetTargetType() == null)
      {
        EMCredsSegmentBean emCredSegmentBean = m_credUsageSegmentMap.get(entry.getKey());
        try {
          // Target name is left empty; only the type is set.
          emCredSegmentBean.setTarget("", jobTargetType);
          // The authenticating type is derived again, because it may have fallen back to the old
          // job target type.
          emCredSegmentBean.setAuthenticatingTargetType(getAuthTargetType( entry.getValue(), jobTargetType));
          emCredSegmentBean.applyInputSettings();
        } catch (EMCredentialException e) {
          if(s_log.isFinestEnabled())
            s_log.finest("Unable to apply target type change event", e);

          throw new CredentialException(e.getMessage(), e);
        }
      }
    }
  }

  /**
   * Counts distinct usage names, not the number of usages passed to initialize.
   */
  public int getUsageCount()
  {
    return this.m_credUsagesMap.size();
  }

  /**
   * Returns the live internal map, so any change a caller makes to it also changes this object's
   * state.
   */
  public Map<String,EMCredsSegmentBean> getCredUsageSegmentMap() {
    return m_credUsageSegmentMap;
  }

  public static String getCredsSDKSegmentName() {
    return "CREDENTIALS_SDK_UI_SEGMENT";
  }

  /*
   * enable the corresponding credential subtabs depending on the display mode 
   */
  public static boolean isPageEditable(FlagsBean flagsBean)
  {
    // A credentials page mode of 2 makes the segments editable. Every other value gives view mode.
    int displayMode = DisplayFlags.getDisplayFlags(flagsBean).getCredsPageMode();
    if(displayMode == 2) {
      if(s_log.isFinestEnabled())
        s_log.finest("Enabling sub-tab in edit mode.");

      return true;

    }

    if(s_log.isFinestEnabled())
      s_log.finest("Enabling sub-tab in view mode.");
    return false;
  }

  /**
   * A usage with a credential set target type always uses that type. Otherwise it follows the
   * job's target type.
   */
  private static String getUsageTargetType(CredentialUsageImpl credUsage, String jobTargetType)
  {
    String applicableTargetType = credUsage.getCredSetTargetType();
    return (applicableTargetType == null)?jobTargetType:applicableTargetType;
  }
  /**
   * ResourceBundle.getBundle throws MissingResourceException if no bundle is found for the class
   * name.
   */
  private static ResourceBundle getJobsResourceRB(Locale locale)
  {
    return ResourceBundle.getBundle(JobsResourceMsg.class.getName(), locale);
  }

  /**
   * Delegates the check to CredentialUtil and returns null when it reports nothing. Otherwise it
   * returns a localized message that lists the targets missing preferred credentials.
   */
  public static String checkPreferredCreds(Connection conn, CredentialData creds, Target[] tgtArray, String jobType,String targetType, Locale locale) throws SQLException, CredentialException
  {
    boolean retVal = true;

    Map<String, List<String>> result = CredentialUtil.checkPreferredCreds(conn, jobType, targetType, tgtArray,  creds);

    if(result == null) {

      return null;
    }

    String error = getCredSetTargetListingErrMsg(result, locale);

    return error;

  }

  /**
   * Builds one entry per credential set. For example, {S1: [t1, t2], S2: [t3]} becomes "S1 - t1,
   * t2; S2 - t3". That text is then formatted into the JOB_PREF_CRED_NOT_SET pattern as its first
   * argument. A null or empty map gives null.
   */
  private static String getCredSetTargetListingErrMsg(Map<String, List<String>> tgtPrefCredNotSetMap, Locale locale)
  {
    String errMsg = null;
    if(tgtPrefCredNotSetMap != null && !tgtPrefCredNotSetMap.isEmpty()) {

      StringBuilder tgtListing = new StringBuilder();
      Set<String> prefCreds = tgtPrefCredNotSetMap.keySet();

      for(String prefCred : prefCreds) {
        StringBuilder tgtList = new StringBuilder();
        tgtList.append(prefCred);
        tgtList.append(" - ");

        List<String> tgts = tgtPrefCredNotSetMap.get(prefCred);
        for(String tgt : tgts) {
          tgtList.append(tgt);
          tgtList.append(", ");
        }
        int length = tgtList.length();
        // Removes the trailing ", ". If a set's target list is empty, it removes "- " instead,
        // leaving for example "S1 ".
        tgtList=tgtList.delete(length - 2, length);
        tgtListing.append(tgtList.toString());
        tgtListing.append("; ");
      }

      int length = tgtListing.length();
      // Removes the final "; " after the last set.
      tgtListing.delete(length - 2, length);
      errMsg = getJobsResourceRB(locale).getString("JOB_PREF_CRED_NOT_SET");

      errMsg = MessageFormat.format(errMsg, tgtListing.toString());
      if(s_log.isFinestEnabled())
        s_log.finest("Preferred Credential validation failed for the following : "+ tgtListing.toString());
    }


    return errMsg;
  }

}
