/*
 * Backs the target page of a composite deployment: it records the destination domain, finds the
 * partitions of that domain's first soainfra component, and keeps two credential segment beans,
 * one for host credentials and one for domain credentials. initializeData reads the proc_guid
 * request parameter and the session's intwCtx interview context; for the action
 * DEPLOY_SOA_COMPOSITES it calls populateDomainData with the interview's target, and in every case
 * it then builds new credential beans. The refresh and set...CredsTargetName methods retarget
 * those beans, so they need createNewCredentialSegmentBeans to have run, and the refresh methods
 * also need setDomainInfo. getEMCredential turns what the user chose in a bean into an
 * EMCredential.
 */
package oracle.sysman.emas.pagemodel.soaprov.composites;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emas.model.soaprov.artifacts.DomainInfo;
import oracle.sysman.emas.model.soaprov.util.CommonUtil;

import org.apache.log4j.Category;

public class TargetPageModel extends EMASObject
{

  public static final String BEAN_NAME = "pageFlowScope." + "emas_pagemodel_soaprov_composites_TargetPageModel"; //$NON-NLS-1$
  private static final Category LOGGER = Category.getInstance(TargetPageModel.class);
  /**
   * Supplies the admin server host and the domain name that the two refresh methods point the
   * credential beans at.
   */
  DomainInfo m_domainInfo;
  private String domainTargetName;
  /**
   * True only when the last populateDomainData run found at least one partition.
   */
  private boolean domainHasPartitions = false;
  /**
   * Filled by populateDomainData and cleared at the start of each run.
   */
  private ArrayList<String> partitions = new ArrayList<String>();
  private String hostUser;
  private String hostPassword;
  private String adminUser;
  private String adminPassword;
  private String hostPrivateKey;
  private String hostPublicKey;
  private boolean preferredFlag = true;
  private boolean overrideFlag = false;
  private EMCredsSegmentBean hostCredsSegmentBean;
  private EMCredsSegmentBean domainCredsSegmentBean;
  /**
   * Taken from the proc_guid request parameter; null when the request has none.
   */
  private String procGUID;
  
  @Override
  public void initializeData()
  {
    // Needs a current JSF request; outside one getCurrentInstance returns null and the next line
    // fails.
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();
    procGUID = request.getParameter("proc_guid");
    // Without this session attribute, or without its params, no domain data is loaded and only the
    // credential beans are built.
    InterviewContext intwCtx = (InterviewContext) request.getSession().getAttribute("intwCtx");

    if(intwCtx != null)
    {
        InterviewParams intwParams = intwCtx.getInterviewParams();
    
        if(intwParams != null)
        {
            String action = (String) intwParams.get("soaProvAction");
            String targetName = (String)intwParams.get("soaTargetName");
            // The action is compared without regard to case; any other action leaves the domain
            // fields as they were.
            if(action != null && action.equalsIgnoreCase("DEPLOY_SOA_COMPOSITES"))
            {
                populateDomainData(targetName);
            }
        }
    }
    
    // Runs on every initialization and replaces any beans set before.
    createNewCredentialSegmentBeans();
    
  }

  public void setDomainTargetName(String destName)
  {
    domainTargetName = destName;
  }

  public String getDomainTargetName()
  {
    return domainTargetName;
  }

  public void setHostUser(String hostUser)
  {
    this.hostUser = hostUser;
  }

  public String getHostUser()
  {
    return hostUser;
  }

  public void setHostPassword(String hostPassword)
  {
    this.hostPassword = hostPassword;
  }

  public String getHostPassword()
  {
    return hostPassword;
  }

  public void setAdminUser(String adminUser)
  {
    this.adminUser = adminUser;
  }

  public String getAdminUser()
  {
    return adminUser;
  }

  public void setAdminPassword(String adminPassword)
  {
    this.adminPassword = adminPassword;
  }

  public String getAdminPassword()
  {
    return adminPassword;
  }

  public void setHostPublicKey(String hostPublicKey)
  {
    this.hostPublicKey = hostPublicKey;
  }

  public String getHostPublicKey()
  {
    return hostPublicKey;
  }

  public void setHostPrivateKey(String hostPrivateKey)
  {
    this.hostPrivateKey = hostPrivateKey;
  }

  public String getHostPrivateKey()
  {
    return hostPrivateKey;
  }

  public void setPreferredFlag(boolean preferredFlag)
  {
    this.preferredFlag = preferredFlag;
  }

  public boolean isPreferredFlag()
  {
    return preferredFlag;
  }

  public void setOverrideFlag(boolean overrideFlag)
  {
    this.overrideFlag = overrideFlag;
  }

  public boolean isOverrideFlag()
  {
    return overrideFlag;
  }
  
  public String getProcGUID()
  {
      return this.procGUID;
  }
  
  /**
   * Walks the domain's members in the target manager: a cluster is searched through its servers,
   * and a server directly under the domain is searched at once. In either case the first server
   * component of the soainfra type decides the partitions, and every later component is skipped.
   */
  public void populateDomainData(String domainName)
  {
    // The name is stored before any lookup, so it keeps the requested domain even when the lookup
    // fails.
    this.domainTargetName = domainName;
    // Reset first, so a second call for another domain does not keep the first domain's
    // partitions.
    partitions.clear();
    domainHasPartitions = false;
    try
    {
      // Once set, every loop test is false, so the remaining members are still iterated but not
      // searched.
      boolean foundSoaInfra = false;
      TargetManager tgtManager = TargetManager.getInstance();
      Collection<TargetInstance> domainMembers =
        tgtManager.getMembers(domainTargetName, "weblogic_domain", EMExecutionContext.getExecutionContext().getConnection());
      for (TargetInstance dm : domainMembers)
      {
        // A cluster adds two levels: cluster to servers, then server to components.
        if (dm.getType().equals("weblogic_cluster") && !foundSoaInfra)
        {
          Collection<TargetInstance> clusterMembers =
            tgtManager.getMembers(dm.getName(), "weblogic_cluster", EMExecutionContext.getExecutionContext().getConnection());
          for (TargetInstance cm : clusterMembers)
          {
            if (cm.getType().equals("weblogic_j2eeserver") && !foundSoaInfra)
            {
              Collection<TargetInstance> serverComponents =
                tgtManager.getMembers(cm.getName(), "weblogic_j2eeserver", EMExecutionContext.getExecutionContext().getConnection());
              for (TargetInstance sc : serverComponents)
              {
                if (sc.getType().equals("oracle_soainfra") && !foundSoaInfra)
                {
                  String versionCategory = null;
                  TargetProperties props = sc.getProperties();
                  boolean isCompConsolidation = false;
                  // A missing property set or a missing VersionCategory leaves isCompConsolidation
                  // false, so the folder path below is taken.
                  if ((props != null) && (props.getValue("VersionCategory") != null))
                  {
                    versionCategory = props.getValue("VersionCategory");
                    isCompConsolidation = CommonUtil.isCompositeConsolidation(versionCategory);
                  }
                  if (isCompConsolidation)
                  {
                    // The list from CommonUtil is raw and is appended as it is, with no check on
                    // its element type.
                    List partitionDetails = CommonUtil.getPartitionCC(sc.getName(), EMExecutionContext.getExecutionContext().getConnection());
                    partitions.addAll(partitionDetails);
                  }
                  else
                  {
                    Collection<TargetInstance> soaInfraComponents =
                      tgtManager.getMembers(sc.getName(), "oracle_soainfra", EMExecutionContext.getExecutionContext().getConnection());
                    for (TargetInstance soa : soaInfraComponents)
                    {
                      // Members of other types under the soainfra component are ignored; only
                      // folders give partitions.
                      if (soa.getType().equals("oracle_soa_folder"))
                      {
                        // Keeps the text after the last slash, so a folder named "a/b/default"
                        // adds "default"; a name without a slash is added whole, because
                        // lastIndexOf gives -1 and the substring starts at 0.
                        partitions.add(soa.getName().substring(soa.getName().lastIndexOf('/') + 1));
                      }
                    }
                  }
                  domainHasPartitions = !partitions.isEmpty();
                  // Set even when no partition was found, so a later soainfra component is never
                  // tried.
                  foundSoaInfra = true;
                }
              }
            }
          }
        }
        else if (dm.getType().equals("weblogic_j2eeserver") && !foundSoaInfra)
        {
          // Same search as the cluster branch, starting one level lower at a server that sits
          // directly in the domain.
          Collection<TargetInstance> serverComponents =
            tgtManager.getMembers(dm.getName(), "weblogic_j2eeserver", EMExecutionContext.getExecutionContext().getConnection());
          for (TargetInstance sc : serverComponents)
          {
            if (sc.getType().equals("oracle_soainfra") && !foundSoaInfra)
            {
              String versionCategory = null;
              TargetProperties props = sc.getProperties();
              boolean isCompConsolidation = false;
              if ((props != null) && (props.getValue("VersionCategory") != null))
              {
                versionCategory = props.getValue("VersionCategory");
                isCompConsolidation = CommonUtil.isCompositeConsolidation(versionCategory);
              }
              if (isCompConsolidation)
              {
                List partitionDetails = CommonUtil.getPartitionCC(sc.getName(), EMExecutionContext.getExecutionContext().getConnection());
                partitions.addAll(partitionDetails);
              }
              else
              {
                Collection<TargetInstance> soaInfraComponents =
                  tgtManager.getMembers(sc.getName(), "oracle_soainfra", EMExecutionContext.getExecutionContext().getConnection());
                for (TargetInstance soa : soaInfraComponents)
                {
                  if (soa.getType().equals("oracle_soa_folder"))
                  {
                    partitions.add(soa.getName().substring(soa.getName().lastIndexOf('/') + 1));
                  }
                }
              }
              domainHasPartitions = !partitions.isEmpty();
              foundSoaInfra = true;
            }
          }
        }
      }
    }
    catch (TargetException e)
    {
      // The failure is only logged; partitions may keep entries added before the error, and
      // callers get no exception.
      LOGGER.error("Failed to populate domain data :", e);
    }
    catch (SQLException e)
    {
      LOGGER.error("Failed to populate domain data :", e);
    }
  }

  public boolean isDomainHasPartitions()
  {
    return domainHasPartitions;
  }

  /**
   * @return list of partitions discovered for the domain
   */
  public ArrayList<String> getPartitions()
  {
    // Returns the field itself, so a later populateDomainData call clears what the caller holds.
    return partitions;
  }

  public void setDomainInfo(DomainInfo domainInfo)
  {
    this.m_domainInfo = domainInfo;
  }

  public DomainInfo getDomainInfo()
  {
    return m_domainInfo;
  }

  public void refreshHostCredential()
  {
    // Needs the host bean and a DomainInfo; a null for either fails inside the try and is reported
    // through the path below.
    try
    {
      hostCredsSegmentBean.setTarget(getDomainInfo().getAdminServerHost(), "host");
      hostCredsSegmentBean.applyInputSettings();
    }
    catch (Exception e)
    {
      LOGGER.error("Failed to reset host  credential", e);
      // System exceptions pass through unchanged; every other failure is wrapped in an application
      // exception.
      if (e instanceof EMSystemException)
      {
        throw ((EMSystemException) e);
      }
      // The same message from CommonUtil is used as both the summary and the detail.
      LocalizedMessage detailedMsg = new LocalizedMessage(CommonUtil.getExceptionMessage(e));
      throw new EMApplicationException(MessageType.ERROR, detailedMsg, detailedMsg, e);
    }
  }

  public void refreshWeblogicDomainCredential()
  {
    try
    {
      // Same handling as refreshHostCredential, but aimed at the domain name with the
      // weblogic_domain target type.
      domainCredsSegmentBean.setTarget(getDomainInfo().getDomainName(), "weblogic_domain");
      domainCredsSegmentBean.applyInputSettings();

    }
    catch (Exception e)
    {
      LOGGER.error("Failed to reset weblogic domain credential", e);
      if (e instanceof EMSystemException)
      {
        throw ((EMSystemException) e);
      }
      LocalizedMessage detailedMsg = new LocalizedMessage(CommonUtil.getExceptionMessage(e));
      throw new EMApplicationException(MessageType.ERROR, detailedMsg, detailedMsg, e);
    }
  }

  public void createNewCredentialSegmentBeans()
  {

    // Setup an empty cred segment bean instance with the id to be instance1
    try
    {
      // If the factory call throws, the field keeps its previous bean; if a later setter throws,
      // the new, partly configured bean stays.
      hostCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
      // Setup various beans property (see below)
      hostCredsSegmentBean.setAuthenticatingTargetType("host");
      hostCredsSegmentBean.setNewCredAllowed(true);
      hostCredsSegmentBean.setSearchByCredName(true);
      hostCredsSegmentBean.setSearchByCredSet(true);
      hostCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      // The host bean offers these two credential types.
      hostCredsSegmentBean.setSupportedCredTypes(new String[]
      { "HostCreds", "HostSSHCreds" });
      hostCredsSegmentBean.setTitle("");
      hostCredsSegmentBean.setPasswordVerificationAllowed(true);
      hostCredsSegmentBean.setStripeName("TARGETS");
      // Starts with an empty target name; setHostCredsTargetName or refreshHostCredential set the
      // real host later.
      hostCredsSegmentBean.setTarget("", "host");
      // Update the bean with the input derived from applied settings
      hostCredsSegmentBean.applyInputSettings();

    }
    catch (Exception ex)
    {
      LOGGER.error("Could not create host cred segment bean", ex);
    }

    // A separate try, so a failure in the host bean does not stop the domain bean from being
    // built.
    try
    {
      // Given its own id, different from the host bean's instance1.
      domainCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("instance2");
      domainCredsSegmentBean.setAuthenticatingTargetType("weblogic_domain");
      domainCredsSegmentBean.setNewCredAllowed(true);
      domainCredsSegmentBean.setSearchByCredName(true);
      domainCredsSegmentBean.setSearchByCredSet(true);
      domainCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      // The domain bean offers only this credential type.
      domainCredsSegmentBean.setSupportedCredTypes(new String[]
      { "WLMCreds" });
      domainCredsSegmentBean.setTitle("");
      domainCredsSegmentBean.setPasswordVerificationAllowed(true);
      domainCredsSegmentBean.setStripeName("TARGETS");
      domainCredsSegmentBean.setTarget("", "weblogic_domain");
      // Update the bean with the input derived from applied settings
      domainCredsSegmentBean.applyInputSettings();

    }
    catch (Exception ex)
    {
      LOGGER.error("Could not create domain cred segment bean", ex);
    }
  }

  public void setHostCredsSegmentBean(EMCredsSegmentBean hostCredsSegmentBean)
  {
    this.hostCredsSegmentBean = hostCredsSegmentBean;
  }

  public EMCredsSegmentBean getHostCredsSegmentBean()
  {
    return hostCredsSegmentBean;
  }

  public void setDomainCredsSegmentBean(EMCredsSegmentBean domainCredsSegmentBean)
  {
    this.domainCredsSegmentBean = domainCredsSegmentBean;
  }

  public EMCredsSegmentBean getDomainCredsSegmentBean()
  {
    return domainCredsSegmentBean;
  }

  public void setDomainCredsTargetName(String targetName)
  {
    // A null name leaves the bean's target as it was; the bean itself must already exist.
    if (targetName != null)
    {
      this.domainCredsSegmentBean.setTarget(targetName, "weblogic_domain");
    }
  }

  public void setHostCredsTargetName(String targetName)
  {
    // Same rule as setDomainCredsTargetName, for the host bean and the host type.
    if (targetName != null)
    {
      this.hostCredsSegmentBean.setTarget(targetName, "host");
    }
  }

  /**
   * Picks the branch from the bean's reference type: a credential set is resolved for domainName,
   * a new credential is returned after an optional save, and a named credential is looked up by
   * its name. Any other type, or any exception, gives null, so callers must check for it.
   */
  public EMCredential getEMCredential(EMCredsSegmentBean credsSegmentBean, String domainName)
  {
    EMCredential cred = null;
    try
    {
      // get the credential reference
      int credValue = credsSegmentBean.getCredentialReference().getCredReferenceType().getValue();
      // domainName is used only in this branch.
      if (credValue == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.getValue())
      {
        EMCredentialReferenceForCredSet ref = (EMCredentialReferenceForCredSet) credsSegmentBean.getCredentialReference();
        cred = ref.getCredential(domainName);
      }
      else if (credValue == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED.getValue())
      {

        // User has specified a new credential, get the credential service
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();

        // Retrieve the credential reference
        EMCredentialReference ref = credsSegmentBean.getCredentialReference();

        // Store the credential if the user checked the save box
        if (credsSegmentBean.isSaveCredSelected())
        {
          // getConnection comes from the EMASObject superclass; the commit makes the saved
          // reference lasting before the credential is returned.
          Connection conn = getConnection();
          cs.saveCredentialReference(conn, ref);
          conn.commit();
        }

        // The new credential is returned whether or not it was saved.
        cred = ref.getCredential();
      }
      else if (credValue == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME.getValue())
      {
        EMCredentialReferenceForCredName ref = (EMCredentialReferenceForCredName) credsSegmentBean.getCredentialReference();
        cred = ref.getCredential();
      }

    }
    catch (Exception e)
    {
      // All exceptions end here, so a failed save or lookup returns null instead of throwing.
      LOGGER.error("Failed to get Credential", e);
    }
    return cred;
  }

}
