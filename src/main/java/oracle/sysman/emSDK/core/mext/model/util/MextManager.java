/*
 * Declares the operations a metric-extension manager offers, grouped around a MextID key and
 * MextTargetID agent or target identifiers. It covers queries, system-mext updates, and deploying
 * to or undeploying from agents. It also covers attaching to and detaching from targets or their
 * components, template associations, background jobs, and rollback state. MextManagerFactory
 * obtains an implementation as an ADF application module and calls cleanupAfterBCQueries before
 * releasing it. Most operations report failure through MextException, and state-changing ones may
 * also throw MextDeployException.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jbo.Transaction;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.agent.client.TMClient;

public interface MextManager
{
  
  /**
   * Values for the mextSource argument of updateSystemMext.
   */
  public static final String SOURCE_CCS    = "CCS";    //Created in CCS
  public static final String SOURCE_OCHECK = "OCHECK"; //Created by OCHECK
  
  /**
   * The transaction and JDBC connection belong to the implementing module; callers borrow them and
   * should not assume they may close them.
   */
  public Transaction getTransaction();
  public Connection getConnection()
  throws SQLException;

  public boolean doesMextGroupExist(String targetType, String mextGroup);
  public boolean doesMextExist(MextID mextID);
  /**
   * Takes the source explicitly, while the overload at 462 omits both source and status. Which
   * defaults the shorter forms use is up to the implementation. All three overloads return the
   * MextID of the resulting version.
   */
  public MextID updateSystemMext(String mextName, String displayName, String description, MextMetric mextMetric, MextCollectionItem mextCollection, List<MextAttachment> mextAttachments, String versionComment, String owner, String mextSource) throws MextException;

  public MextID updateSystemMext(String mextName, String displayName, String description, MextMetric mextMetric, MextCollectionItem mextCollection, List<MextAttachment> mextAttachments, String versionComment, String owner, String mextSource, String mextStatus) throws MextException;
  public MextID updateSystemMext(String mextName, String displayName, String description, MextMetric mextMetric, MextCollectionItem mextCollection, List<MextAttachment> mextAttachments, String versionComment, String owner) throws MextException;
  
  public List<MextID> getLatestProductionMextForTargetType(String targetType)
  throws MextException;
  
  /**
   * The boolean chooses whether versions other than the latest production one are included in the
   * result.
   */
  public List<MextID> getMextsInMextGroup(String targetType, String mextGroup, boolean includeNonProductionVersions);

  public MextID getLatestProductionMext(String targetType, String mextName)
  throws MextException;

  public boolean isMextOnAgent(MextID mextID, MextTargetID agentID)
  throws MextException;
  
  public boolean isMextOnTarget(MextID mextID, MextTargetID targetID)
  throws MextException;

  /**
   * With includeSystemMexts false, only non-system associations are requested; getSystemMEsOnAgent
   * asks for the system ones alone.
   */
  public List<MextAgentAssoc> getMextsForAgent( MextTargetID agentID
  , boolean includeSystemMexts )
  throws MextException;
  
  public List<MextAgentAssoc> getSystemMEsOnAgent ( MextTargetID agentID )
  throws MextException;  
  
  public List<MextAgentAssoc> getSystemMEsOnAgentForTgtType( MextTargetID agentID, String targetType )
  throws MextException;

  public List<MextTargetAssoc> getMextsForTarget( MextTargetID targetID
  , boolean includeSystemMexts )
  throws MextException;

  public List<MextTargetAssoc> getSystemMEsOnTarget(MextTargetID targetID) throws MextException;  

  public List<MextAgentAssoc> getAgentsWithMext( MextID mextID )
  throws MextException;

  public List<MextTargetAssoc> getTargetsWithMext( MextID mextID )
  throws MextException;

  public MextDetails getMextDetails( MextID mextID )
  throws MextException;
  
  public void deleteMext(MextID mextID)
  throws MextException;

  /**
   * forceForMext appears on most deploy, attach and apply calls, so callers must decide it for
   * each call. These methods can fail with either a MextException or a MextDeployException.
   */
  public void deployMextToAgent( MextID mextID, MextTargetID agentID, boolean forceForMext )
  throws MextException, MextDeployException;

  public void attachMextToTarget( MextID mextID, MextTargetID targetID, boolean forceForMext )
  throws MextException, MextDeployException;

  /**
   * The componentID forms address a component inside the target rather than the target as a whole.
   */
  public void attachMextToTarget( MextID mextID, MextTargetID targetID, MextTargetID componentID, boolean forceForMext )
  throws MextException, MextDeployException;
  
  public void attachMextsToTargetComponent( List<MextID> mextIDs, MextTargetID targetID, MextTargetID componentID, TMClient tmClient, boolean forceForMext )
  throws MextException, MextDeployException;
  
  public void detachMextFromTarget(MextID mextID, MextTargetID targetID)
  throws MextException, MextDeployException;

  public void detachMextFromTarget(MextID mextID, MextTargetID targetID, MextTargetID componentID)
  throws MextException, MextDeployException;
  
  /**
   * Unlike the other detach forms, this one names the extension by group and target type, and
   * returns the MextID that was resolved and detached.
   */
  public MextID detachMextFromTarget(String mextGroup, String targetType, MextTargetID targetID, MextTargetID componentID)
  throws MextException, MextDeployException;

  public void undeployMextFromAgent(MextID mextID, MextTargetID agentID, boolean forceForMext)
  throws MextException, MextDeployException;
  
  public void deployMextToTarget(MextID mextID, MextTargetID targetID, boolean forceForMext)
  throws MextException, MextDeployException;
  
  /**
   * Returns a Number identifying the submitted job rather than waiting for the deployment. The
   * overload that follows also takes the collection items to use.
   */
  public Number  submitDeployMextsJob
  (ArrayList<MextID> mextIDsToDeploy, ArrayList<MextTargetID> targetIDsTOAttachTo, String jobPrefix, String jobDescription, boolean forceForMext)
  throws MextException, MextDeployException;
  
    // Deploy and Attach mext jobs
    public Number submitDeployMextsJob(ArrayList<MextID> mextIDs,ArrayList<MextTargetID> targetIDs,String jobName,String jobDescription,boolean forceCollectionFlag,List<MextCollectionItem> mextCollections) 
    throws MextException, MextDeployException;
    
    //detach mext from targets
    public Number submitDetachMextsJob(ArrayList<MextID> mextIDs,ArrayList<MextTargetID> targetIDs,String jobName,String jobDescription,boolean forceForMext) 
    throws MextException, MextDeployException;
    
  /**
   * Templates are identified by their TemplateType together with a Raw identifier, and every
   * template method here takes that pair.
   */
  public boolean isMextOnTemplate ( MextID mextID,  MextTemplateAssoc.TemplateType templateType, Raw templateID)
  throws MextException;

  
  public List<MextTemplateAssoc> getTemplatesWithMext(MextID mextID)
  throws MextException;
  
  public List<MextTemplateAssoc> getMextsForTemplate
  ( MextTemplateAssoc.TemplateType templateType, Raw templateID, boolean includeSysMEs )
  throws MextException;
  
  public List<MextTemplateAssoc> getSystemMEsForTemplate
  ( MextTemplateAssoc.TemplateType templateType, Raw templateID )
  throws MextException;
  
  public void attachMextToTemplate
  (MextID mextID, MextTemplateAssoc.TemplateType templateType, Raw templateID, boolean forceForMext)
  throws MextException, MextDeployException;
  
  public void detachMextFromTemplate
  (MextID mextID, MextTemplateAssoc.TemplateType templateType, Raw templateID)
  throws MextException, MextDeployException;
  
  public void deployTemplateMextsToAgent
  (MextTemplateAssoc.TemplateType templateType, Raw templateID, MextTargetID agentID)
  throws MextException, MextDeployException;
  
  public void applyTemplateMextsToTarget
  (MextTemplateAssoc.TemplateType templateType, Raw templateID, MextTargetID targetID, MextTargetID componentID, boolean forceForMext)
  throws MextException, MextDeployException;
  
  public MextCollectionItem mergeMextCollections
  (MextID mextID, MextCollectionItem collectionItem, MextCollectionItem mergeWith)
  throws MextException;
  
  public void saveTargetRollbackState(MextTargetID agentID, MextTargetID targetID)
  throws MextException, MextDeployException;
  
  /**
   * Takes no arguments, so the state it restores comes from the implementation, not from the
   * caller.
   */
  public void syncToRollbackState()
  throws MextException, MextDeployException;

  public void setMextCollection(MextCollectionItem collectionItem, MextTargetID targetID, MextTargetID componentID)
  throws MextException, MextDeployException;
  
  
  /**
   * The list is untyped; what element types it holds is decided by the implementation.
   */
  public void deployMextAssocsToAgent( List mextAssocs, TMClient tmClient, boolean force )
  throws MextException, MextDeployException;
  
  public void applyMextAssocsToTarget( List mextAssocs, TMClient tmClient, MextTargetID targetID, boolean forceForMext, boolean includeSysMexts )
  throws MextException, MextDeployException;

  /**
   * MextManagerFactory.releaseMextAM calls this right before releasing the module, so any per-use
   * cleanup belongs here.
   */
  public void cleanupAfterBCQueries();
  


}
