/*
 * Backs an advisor page. It holds the database targets chosen for analysis and tracks which one is
 * current, builds credential-entry segment beans for database and host credentials, and passes
 * recovery-time inputs to a RecommendationData object. Targets come in through
 * setTargetListFromSelected or setTargetList, which also set m_target and m_targetType from the
 * first entry; those two fields then configure the lazily built credential beans and appear in
 * every validation message. The credential beans must exist, from their getters or setters, before
 * validateCredential, the save methods, the getDb methods or updateTargetInCreds use them. Each
 * RTO setter stores its value, reloads one page component and recomputes the recommendations, and
 * getRecData serializes the result.
 */
package oracle.sysman.db.haepa.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.db.haepa.ui.util.AdvisorUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestDBCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.ha.HAUtil;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

import org.apache.myfaces.trinidad.component.UIXComponent;

public class AdvisorDataBean
{
  /**
   * Targets that passed the version check; element 0 becomes the current target whenever the list
   * is set.
   */
  private ArrayList<TargetBean> m_targetList = null;
  /**
   * Select items built once by getTargets, one per target, with the target name as both label and
   * value; setting a new target list does not clear them.
   */
  private ArrayList<SelectItem> m_targets    = null;
  TargetBean                    m_currTarget = null;
  private String                m_target;
  private String                m_targetType;
  ResourceBundle                m_bundle;
  /**
   * Index into m_targets for the current target; getCurrTargetSelectItem resets it to 0 when it is
   * out of range.
   */
  private int                   m_currNumTarget    = 0;
  /**
   * Host of the first kept target, set by setTargetListFromSelected only while still null;
   * getRecData copies it into the recommendations.
   */
  private String                m_standbyTargetHost = null;
  
  private EMCredsSegmentBean    m_epaDbCredsBean   = null;
  private EMCredsSegmentBean    m_epaHostCredsBean = null;
  /**
   * GUIDs returned by the credential service when saveHostCreds and saveDbCreds persist their
   * references; they stay null until then.
   */
  private String                m_refHostGUID = null;
  private String                m_refDbGUID = null;
  private String                m_group = null;
  private String                m_groupType = "composite";
  private static Logger m_log = Logger.getLogger("db.epa");

  private RecommendationData m_recs;
  
  /**
   * Command run on the host when validateCredential tests host credentials.
   */
  private static final String   DEFAULT_CMD       = "pwd";

  /**
   * Available bandwidth the constructor places in the recommendation data before the user changes
   * it.
   */
  private static final int DEFAULT_BANDWIDTH = 100;
  
  
  /**
   * The bundle loaded here supplies the instruction texts and every error message prefix, so a
   * missing key makes getString throw at the point of use.
   */
  public AdvisorDataBean()
  {
    String rb = "oracle.sysman.db.haepa.ui.DbHaEpaUiMsg";
    Locale locale = NLSUtil.getClientLocale();
    m_bundle = ResourceBundle.getBundle(rb, locale);
    m_recs = new RecommendationData();
    m_recs.setAvailBandwidth(DEFAULT_BANDWIDTH); // default bandwidth
  }

  public String getHostCredGuid()
  {
    return m_refHostGUID;
  }
  
  public String getDBCredGuid()
  {
    return m_refDbGUID;
  }
  
  /**
   * Rebuilds the target list, skipping targets whose database version fails the check. For
   * example, targets A on h1 (too old), B on h2 and C on h3 give the list [B, C] and, if no
   * standby host was set before, standby host h2. A null or empty argument leaves an empty list.
   * m_targets is not touched, so select items already built by getTargets still reflect the
   * earlier list.
   */
  public void setTargetListFromSelected(List<AdvTargetSelectorTarget> list)
  {
    m_targetList = new ArrayList<TargetBean>();
    if ((list!=null) && (list.size()>0))
    {
      // make things consistent by listing the first in the list as the targetname,targettype
      for (AdvTargetSelectorTarget ti: list)
      {
        if (!HAUtil.IsDB10gR2OrHigher(ti.getDbVersion()))
          continue; // advisor only supported on 10gR2 or higher
        TargetBean t = new TargetBean(ti.getTargetName(), ti.getTargetType());
        t.setBundle(m_bundle);
        t.setAdvisorBean(this);
        if (m_standbyTargetHost==null)
          m_standbyTargetHost = ti.getHostName();
        m_targetList.add(t);
      }
      
      // Every target may be skipped by the version check above, leaving the list empty; in that
      // case m_target, m_targetType and m_currTarget keep their old values.
      if (!m_targetList.isEmpty())
      {
        TargetBean t = m_targetList.get(0);
        m_target = t.getTargetName();
        m_targetType = t.getTargetType();
        m_currNumTarget = 0;
        m_currTarget = m_targetList.get(0);
      }
    }
  }
  
  /**
   * Keeps the caller's list object itself and points each bean back at this advisor. With a null
   * or empty list the field takes that value while the current target, name, type and index keep
   * their old values.
   */
  public void setTargetList(ArrayList<TargetBean> targetList)
  {
    m_targetList = targetList;
    if ((m_targetList != null) && (m_targetList.size() > 0))
    {
      for (TargetBean ti : m_targetList)
      {
        ti.setAdvisorBean(this);
      }

      // make things consistent by listing the first in the list as the
      // targetName, targetType
      TargetBean t = m_targetList.get(0);
      m_target = t.getTargetName();
      m_targetType = t.getTargetType();
      m_currNumTarget = 0;
      m_currTarget = m_targetList.get(0);
    }
  }

  public TargetBean getCurr()
  {
    return m_currTarget;
  }


  public int getCurrTargetNum()
  {
    return m_currNumTarget;
  }

  public void setCurrTargetNum(int num)
  {
    m_currNumTarget = num;
  }

  /**
   * Returns the value of the current select item, which is a target name, or null while getTargets
   * has not built any items.
   */
  public String getCurrSelectedTarget()
  {
    String val = null;
    SelectItem s = getCurrTargetSelectItem();
    if (s!=null)
      val = (String) s.getValue();
    return val;
  }

  /**
   * Ignores the value it is given, so a binding that writes here never moves the current index.
   */
  public void setCurrSelectedTarget(String val)
  {
  }

  
  /**
   * An index outside the item range, such as -1 or 5 with three items, is stored back as 0, so
   * this getter changes state.
   */
  public SelectItem getCurrTargetSelectItem()
  {
    if ((m_targets != null) && (m_targets.size()>0))
    {
       if ((m_currNumTarget < 0) || (m_currNumTarget>=m_targets.size()))
       m_currNumTarget = 0;
       return m_targets.get(m_currNumTarget);
    }
    return null;
  }

  public ArrayList<TargetBean> getAllTargets()
  {
    return m_targetList;
  }

  /**
   * Returns 0 until getTargets has built the select items; after that it returns the target count
   * capped at 4, so six targets give 4 and two give 2.
   */
  public int getTargetSize()
  {
    if (m_targets == null)
      return 0;
    return Math.min(m_targetList.size(),4);
  }

  public void changeCurrTarget(ValueChangeEvent event)
  {
    // The new value must be an Integer; it is stored without a range check, which
    // getCurrTargetSelectItem applies later.
    int newVal = (Integer) event.getNewValue();
    m_currNumTarget = newVal;
  }

  public ArrayList<SelectItem> getTargets()
  {
    if (m_targets == null)
    {
      m_targets = new ArrayList<SelectItem>();
      if (m_targetList!=null)
      {
        for (int i=0;i< m_targetList.size();i++)
        {
          TargetBean ti = m_targetList.get(i);
          SelectItem s = new SelectItem();
          s.setLabel(ti.getTargetName());
          s.setValue(ti.getTargetName());
          m_targets.add(s);
        }
      }
    }
    return m_targets;
  }


  /**
   * Counts every target in the list, without the cap of 4 that getTargetSize applies.
   */
  public int getNumSelectedTargets()
  {
    return m_targetList.size();
  }

  public void setAvailBandwidth(int band)
  {
    m_recs.setAvailBandwidth(band);
  }

  public int getAvailBandwidth()
  {
    return m_recs.getAvailBandwidth();
  }

  public void setStandbyTargetHost(String targetHost)
  {
    m_standbyTargetHost = targetHost;
  }
  
  public String getStandbyTargetHost()
  {
    return m_standbyTargetHost;
  }
  
  public String getTarget()
  {
    return m_target;
  }

  public void setTarget(String target)
  {
    m_target = target;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setDbCredsBean( EMCredsSegmentBean epaDbCredsBean)
  {
    m_epaDbCredsBean = epaDbCredsBean;
  }
  
  /**
   * Builds the database credential segment on first use, in edit mode, for the DBCreds type,
   * authenticating against m_targetType, with the DBCredsSYSDBA preferred set preselected.
   * m_targetType is read only here, so a target list must be set before the first call; later
   * target changes reach the bean through updateTargetInCreds. If the factory call throws, the
   * field stays null and the next call retries; a failure after creation leaves a partly
   * configured bean that is never rebuilt.
   */
  public EMCredsSegmentBean getDbCredsBean()
  {
    if (m_epaDbCredsBean == null)
    { 
      try
      {
        m_epaDbCredsBean =
            EMCredentialObjectFactory.createCredsSegmentBean("epadbinstance");
        m_epaDbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        m_epaDbCredsBean.setStripeName("TARGETS");
        m_epaDbCredsBean.setAuthenticatingTargetType(m_targetType);
        m_epaDbCredsBean.setSearchByCredSet(true);
        m_epaDbCredsBean.setSearchByCredName(true);
        m_epaDbCredsBean.setNewCredAllowed(true);

        // Limiting the segment to one credential type keeps users from choosing a credential of
        // another kind.
        String[] credTypes = new String[1];
        credTypes[0] = "DBCreds";
        m_epaDbCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
        m_epaDbCredsBean.setSupportedCredTypes(credTypes);
        m_epaDbCredsBean.setPasswordVerificationAllowed(true);
        m_epaDbCredsBean.setAlwaysSaveNewCred(true);
        m_epaDbCredsBean.setNewCredAllowed(true);
        m_epaDbCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());

        m_epaDbCredsBean.setTitle("");
        
        m_epaDbCredsBean.setInstruction(m_bundle.getString("EPA_ADVISOR_INST_DB_CREDENTIALS")); 
        m_epaDbCredsBean.applyInputSettings();
        
          // The preselected reference gets its own fresh activity and empty extra info rather than
          // the activity set on the bean above.
          EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

          EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap());

          // now, get the cred ref
          EMCredentialReferenceForCredSet credRefForCredSet =
              EMCredentialObjectFactory.createCredentialReferenceUsingSetName(m_targetType, "DBCredsSYSDBA", extraInfo, activity);
          m_epaDbCredsBean.setCredentialReference(credRefForCredSet, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);


      }
      catch (EMCredentialException e)
      {
        m_log.severe("Exception id populate db creds bean setup",e);
      }
    }
    return m_epaDbCredsBean;
  }

  public void setHostCredsBean( EMCredsSegmentBean epaHostCredsBean)
  {
    m_epaHostCredsBean = epaHostCredsBean;
  }
  
  /**
   * Same lazy build as getDbCredsBean, but the segment authenticates against the host type, is
   * bound to an empty target name with m_targetType, accepts only HostCreds and preselects the
   * DBHostCreds preferred set.
   */
  public EMCredsSegmentBean getHostCredsBean()
  {
    if (m_epaHostCredsBean == null)
    { 
      try
      {
        m_epaHostCredsBean =
            EMCredentialObjectFactory.createCredsSegmentBean("epahostinstance");

        m_epaHostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        m_epaHostCredsBean.setStripeName("TARGETS");
        m_epaHostCredsBean.setTarget("",m_targetType);
        m_epaHostCredsBean.setAuthenticatingTargetType("host");
        m_epaHostCredsBean.setSearchByCredSet(true);
        m_epaHostCredsBean.setSearchByCredName(true);
        m_epaHostCredsBean.setNewCredAllowed(true);

        String[] credTypes = new String[1];
        credTypes[0] = "HostCreds";
        m_epaHostCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
        m_epaHostCredsBean.setSupportedCredTypes(credTypes);
        m_epaHostCredsBean.setPasswordVerificationAllowed(true);
        m_epaHostCredsBean.setNewCredAllowed(true);
        m_epaHostCredsBean.setAlwaysSaveNewCred(true);
        m_epaHostCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());

        m_epaHostCredsBean.setTitle("");
               
        m_epaHostCredsBean.setInstruction(m_bundle.getString("EPA_ADVISOR_INST_DBHOST_CREDENTIALS"));
        m_epaHostCredsBean.applyInputSettings();

          EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

          EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap());

          // now, get the cred ref
          EMCredentialReferenceForCredSet credRefForCredSet =
              EMCredentialObjectFactory.createCredentialReferenceUsingSetName(m_targetType, "DBHostCreds", extraInfo, activity);
          m_epaHostCredsBean.setCredentialReference(credRefForCredSet, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

      }
      catch (EMCredentialException e)
      {
        m_log.severe("Exception populating host creds bean", e);
      }
    }
    return m_epaHostCredsBean;
  }
  
  // validate the db,host creds to see if they are valid
  public EMTestResult validateCredential()
  {
    EMTestResult result = null;
    
    TestHostCredential hostTestCreds = new TestHostCredential();
    TestDBCredentialHandler dbTestCred = new TestDBCredentialHandler();
    
    EMCredentialReference dbCredReference = null;
    
    // FIRST DO THE DB CREDS
    if (m_epaDbCredsBean!=null)
    {
      try
      {
        dbCredReference = m_epaDbCredsBean.getCredentialReference();   
      }
      catch (EMCredentialException e)
      {
        AdvisorUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, m_bundle.getString("EPA_INVALID_DBCREDS") + m_target + ":" + m_targetType + " : " + e.getMessage());
        return null;
      }
    }
      
    // A segment bean that was never built and a bean with no reference both end here with the
    // missing-credentials message.
    if (dbCredReference == null)
    { 
      AdvisorUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, m_bundle.getString("EPA_INVALID_DBCREDS") + m_target + ":" + m_targetType + " : " + m_bundle.getString("EPA_MISSING_CREDS"));
      return null;
    }
    
    
    if (m_targetType.equals("oracle_database") || 
        m_targetType.equals("rac_database"))
    {
      // test the db creds
      try
      {
         EMCredential dbCred = null;
         // A credential-set reference must be resolved for a specific target and type, while a
         // direct reference holds its credential itself.
         if (dbCredReference.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
         { 
           EMCredentialReferenceForCredSet dbCredSet = (EMCredentialReferenceForCredSet)dbCredReference;
           dbCred = dbCredSet.getCredential(m_target, m_targetType);
         }
         else
         {
           dbCred = dbCredReference.getCredential();
         }
         TestDBCredsContext testContext = new TestDBCredsContext("basic");
         result = dbTestCred.testCredential(m_target, m_targetType, dbCred, testContext);
         // A nonzero exit code means the test failed, and the error text from the result is shown
         // to the user.
         if (result.getExitCode()!=0)
         {
           AdvisorUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, m_bundle.getString("EPA_INVALID_DBCREDS") + m_target + ":" + m_targetType + " : " + result.getError());
           return null;
         }
      } 
      catch (EMCredentialException e)
      {
        m_log.severe("EMCredentialException in validateCredential",e);
        AdvisorUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, m_bundle.getString("EPA_INVALID_DBCREDS") + m_target + ":" + m_targetType + " : " + e.getMessage());
        return null;
      }
      catch (Exception e)
      {
        m_log.severe("Exception in validateCredential",e);
        AdvisorUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, m_bundle.getString("EPA_INVALID_DBCREDS") + m_target + ":" + m_targetType + " : " + e.getMessage());
        return null;
      }
    }
    
    
    // test host creds
    String hostCluster = "";
    // The host test always uses the host target type, named by whatever AdvisorUtil.getTargetHost
    // returns for the current target.
    String type = "host";
    try {

      hostCluster = AdvisorUtil.getTargetHost(m_target, m_targetType);

      EMCredentialReference hostCredReference = null;
      EMCredential hostCred = null;

      if (m_epaHostCredsBean != null) {
        try {
          hostCredReference = m_epaHostCredsBean.getCredentialReference();
        } catch (EMCredentialException e) {
          AdvisorUtil.addMessage(
              null,
              FacesMessage.SEVERITY_ERROR,
              null,
              m_bundle.getString("EPA_INVALID_HOSTCREDS") + hostCluster + ":"
                  + type + " : " + e.getMessage());
          return null;
        }
      }

      if (hostCredReference == null) {
        AdvisorUtil.addMessage(
            null,
            FacesMessage.SEVERITY_ERROR,
            null,
            m_bundle.getString("EPA_INVALID_HOSTCREDS") + hostCluster + ":"
                + type + " : " + m_bundle.getString("EPA_MISSING_CREDS"));
        return null;
      }

      // Unlike the database case, a host set reference is resolved by the target name alone.
      if (hostCredReference.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
        EMCredentialReferenceForCredSet hostCredSet = (EMCredentialReferenceForCredSet) hostCredReference;
        hostCred = hostCredSet.getCredential(m_target);
      } else {
        hostCred = hostCredReference.getCredential();
      }

      // When no host name is found, the host test is skipped and the database test result is
      // returned as is, which is null for target types that were not tested.
      if (hostCluster == null) {
        return result;
      }

      // The test runs DEFAULT_CMD on the host with the resolved credential; only exit code 0
      // counts as success.
      TestHostCredsContext testCtxt = new TestHostCredsContext("basic", DEFAULT_CMD);
      result = hostTestCreds.testCredential(hostCluster, type, hostCred, testCtxt);

      if (result.getExitCode() == 0) {
        return result;
      }
      AdvisorUtil.addMessage(
          null,
          FacesMessage.SEVERITY_ERROR,
          null,
          m_bundle.getString("EPA_INVALID_HOSTCREDS") + hostCluster + ":"
              + type + " : " + result.getError());
      return null;
    }
    catch (EMCredentialException e) 
    {
        m_log.severe("EMCredentialException in validateCredential for host ",e);
        AdvisorUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, m_bundle.getString("EPA_INVALID_HOSTCREDS") + hostCluster + ":" + type + " : " + e.getMessage());
        return null;
    } catch (Exception e) 
    {
      m_log.severe("Exception in validateCredential for host",e);
      AdvisorUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, m_bundle.getString("EPA_INVALID_HOSTCREDS") + hostCluster + ":" + type + " : " + e.getMessage());
      return null;
    }
  }
  
  /**
   * Saves the host credential reference through the security context's credential service, keeps
   * the returned GUID in m_refHostGUID, then commits the caller's connection. The host segment
   * bean must already exist. Both kinds of failure are logged and rethrown; if the commit fails,
   * m_refHostGUID already holds the new GUID.
   */
  public void saveHostCreds(Connection conn) throws EMCredentialException,SQLException
  {
    try
    {
      EMCredentialReference credentialReference = m_epaHostCredsBean.getCredentialReference();
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      m_refHostGUID = cs.saveCredentialReference(conn,credentialReference);
    }
    catch (EMCredentialException e)
    {
      m_log.severe("Exception in saveHostCreds",e);    
      throw e;
    }

    try
    {
      conn.commit();
    }
    catch (SQLException e)
    {
      m_log.severe("Exception in saveHostCreds:commit:",e);
      throw e;
    }
  }

  /**
   * Same sequence as saveHostCreds for the database credential, keeping its GUID in m_refDbGUID;
   * the database segment bean must already exist.
   */
  public void saveDbCreds(Connection conn) throws EMCredentialException,SQLException
  {
    try
    {
      EMCredentialReference credentialReference = m_epaDbCredsBean.getCredentialReference();
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      m_refDbGUID = cs.saveCredentialReference(conn,credentialReference);
    }
    catch (EMCredentialException e)
    {
      m_log.severe("Exception in saveDbCred",e);    
      throw e;
    }

    try
    {
      conn.commit();
    }
    catch (SQLException e)
    {
      m_log.severe("Exception in saveDbCred:commit",e);
      throw e;
    }
  }

  /**
   * Reads the DBRole attribute straight from the bean's reference without resolving a set per
   * target. String.valueOf turns a missing attribute into the text "null". A null return means
   * either that the bean was never built or that reading failed, which is logged.
   */
  public String getDbRole()
  {
    if (m_epaDbCredsBean!=null)
    {
      try
      {    
        EMCredentialReference credentialReference = m_epaDbCredsBean.getCredentialReference();
        EMCredential emc = credentialReference.getCredential();
        return String.valueOf(emc.getAttributeValue("DBRole"));
      }
      catch (EMCredentialException e)
      {
        m_log.severe("Exception in getDbRole",e);
        return null;
      }  
    }
    return null;
  }
  
  /**
   * Returns the DBPassword attribute. A credential error whose message contains ORA-01403 is
   * replaced by a CredentialNotFound error naming the target, other credential errors are rethrown
   * unchanged, and any other exception also becomes CredentialNotFound. Returns null when the bean
   * was never built.
   */
  public String getDbPassword() throws EMCredentialException
  {
    if (m_epaDbCredsBean!=null)
    {
      try
      {
        EMCredentialReference credentialReference = m_epaDbCredsBean.getCredentialReference();
        EMCredential emc = credentialReference.getCredential();
        return String.valueOf(emc.getAttributeValue("DBPassword"));
      }
      catch (EMCredentialException e)
      {
        m_log.severe("EMCredentialException in getDbPassword",e);
        if (e.getMessage().indexOf("ORA-01403")!=-1)
          throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound,"No database preferred credentials available for target "+m_target);
        else
          throw e;
      }
      catch (Exception e)
      {
        m_log.severe("Exception in getDbPassword",e);
        throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound,"No database preferred credentials available for target "+m_target);
      }
    }
    return null;
  }

  /**
   * Both credential beans must already exist; the new target and type go to each so later lookups
   * use them.
   */
  public void updateTargetInCreds(String target, String type)
  {
    m_epaDbCredsBean.setTarget(target, type);
    m_epaHostCredsBean.setTarget(target, type);
  }
  
  /**
   * Same lookup and error mapping as getDbPassword, reading the DBUserName attribute instead.
   */
  public String getDbUsername() throws Exception, EMCredentialException
  {
    if (m_epaDbCredsBean!=null)
    {
      try
      {
        EMCredentialReference credentialReference = m_epaDbCredsBean.getCredentialReference();
        EMCredential emc = credentialReference.getCredential();
        return String.valueOf(emc.getAttributeValue("DBUserName"));
      }
      catch (EMCredentialException e)
      {
        m_log.severe("EMCredentialException in getDbUsername",e);
        if (e.getMessage().indexOf("ORA-01403")!=-1)
          throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound,"No database preferred credentials available for target "+m_target);
        else
          throw e;
      }
      catch (Exception e)
      {
        m_log.severe("Exception in getDbUsername",e);
        throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound,"No database preferred credentials available for target "+m_target);
      }
    }
    return null;
  }

  public void setGroup(String m_group)
  {
    this.m_group = m_group;
  }

  public String getGroup()
  {
    return m_group;
  }

  public void setGroupType(String m_groupType)
  {
    this.m_groupType = m_groupType;
  }

  public String getGroupType()
  {
    return m_groupType;
  }
  

  /**
   * Takes the repository connection from the current execution context; on SQLException the trace
   * is printed and null is returned, so callers must check for null.
   */
  public EMConnection getReposConnection()
  {
    EMConnection conn = null;

    try
    {
      conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException se)
    {
      se.printStackTrace();
    }
    
    return conn;
  }
  
  public int getCompRto()
  {
    return m_recs.getCompRto();
  }

  /**
   * Stores the value, reloads its display component so the updated text shows, then recomputes
   * every recommendation.
   */
  public void setCompRto(int rto)
  {
    m_recs.setCompRto(rto);
    AdvisorUtil.reloadComponent("emT:of1");
    updateRecommendation();
  }

  public String getCompRtoStr()
  {
    return m_recs.getCompRtoStr();
  }
  
  public String getCompRtoDesc()
  {
    return m_recs.getCompRtoDesc();
  }
  
  public String getSiteRtoStr()
  {
    return m_recs.getSiteRtoStr();
  }
  
  public String getSiteRtoDesc()
  {
    return m_recs.getSiteRtoDesc();
  }
  
  public int getSiteRto()
  {
    return m_recs.getSiteRto();
  }
  
  /**
   * Same pattern as setCompRto, reloading component emT:of2.
   */
  public void setSiteRto(int rto)
  {
    m_recs.setSiteRto(rto);
    AdvisorUtil.reloadComponent("emT:of2");
    updateRecommendation();
  }
  
  public int getStorageRto()
  {
    return m_recs.getStorageRto();
  }

  public String getStorageRtoDesc()
  {
    return m_recs.getStorageRtoDesc();
  }
  
  public String getStorageRtoStr()
  {
    return m_recs.getStorageRtoStr();
  }
  
  /**
   * Same pattern as setCompRto, reloading component emT:of3.
   */
  public void setStorageRto(int rto)
  {
    m_recs.setStorageRto(rto);
    AdvisorUtil.reloadComponent("emT:of3");
    updateRecommendation();
  }
  
  public String getDataCorrRtoStr()
  {
    return m_recs.getDataCorrRtoStr();
  }

  public String getDataCorrRtoDesc()
  {
    return m_recs.getDataCorrRtoDesc();
  }
  
  public int getDataCorrRto()
  {
    return m_recs.getDataCorrRto();
  }

  /**
   * Same pattern as setCompRto, reloading component emT:of4.
   */
  public void setDataCorrRto(int rto)
  {
    m_recs.setDataCorrRto(rto);
    AdvisorUtil.reloadComponent("emT:of4");
    updateRecommendation();
  }
  
  public String getHumanErrRtoStr()
  {
    return m_recs.getHumanErrRtoStr();
  }

  public String getHumanErrRtoDesc()
  {
    return m_recs.getHumanErrRtoDesc();
  }
  
  public int getHumanErrRto()
  {
    return m_recs.getHumanErrRto();
  }

  /**
   * Same pattern as setCompRto, reloading component emT:of5.
   */
  public void setHumanErrRto(int rto)
  {
    m_recs.setHumanErrRto(rto);
    AdvisorUtil.reloadComponent("emT:of5");
    updateRecommendation();
  }
  
  public RecommendationData getRecs()
  {
    return m_recs;
  }
  
  /**
   * Returns without recomputing when no dataBean exists in page flow scope. The streams flag is
   * set only when the event comes from component c1; events from any other component just trigger
   * a recompute. The changes go to this bean's m_recs, not to the resolved bean.
   */
  public void onRecommendation(ValueChangeEvent evt)
  {
    AdvisorDataBean bean = (AdvisorDataBean)AdfUtil.resolveVariable("pageFlowScope.dataBean");
    if (bean == null)
      return;
    UIXComponent component = (UIXComponent) evt.getComponent();
    if (component != null)
    {
      String id = component.getId();
      if (id!=null)
      {
        if (id.equals("c1"))
        {
          // The new value must be a Boolean; comparing its text with "true" gives the same result
          // as its boolean value.
          m_recs.setIsStreams(((Boolean)evt.getNewValue()).toString().equals("true"));
        }
      }
    }
    updateRecommendation();
  }
  
  /**
   * Recomputes first so that both reloaded recommendation regions show the new values.
   */
  public void updateRecommendation()
  {
    m_recs.updateRecommendations();
    
    AdvisorUtil.reloadComponent("emT:recommendation");
    AdvisorUtil.reloadComponent("emT:recommendation2");
  }
    
  /*
  * Returns the saved recommendation values.
  */
  public String getRecData()
  {
    // The standby host is copied in before saving so the saved text includes it; each call
    // therefore also updates m_recs.
    m_recs.setStandbyHost(m_standbyTargetHost);
    return m_recs.saveValues();
  }

}
