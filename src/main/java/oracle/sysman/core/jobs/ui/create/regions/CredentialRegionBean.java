/*
 * Drives a credential region with three fixed slots, each showing the credential segment of one
 * credential usage of the job type. setCredentialSelectorInput must be called first. regionPreTask
 * then runs initialize, which prepares the credential reference bean and records the usage names
 * in slot order, and then builds the slot-to-bean and slot-to-rendered maps from those names.
 * selectCreds, the OK action, populates credential data for every target, or for one new target
 * when there are none, and then saves each target's credential references, turning SQL and
 * credential errors into FacesException.
 */
package oracle.sysman.core.jobs.ui.create.regions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.faces.FacesException;
import javax.faces.event.ActionEvent;

import oracle.sysman.core.jobs.uimodel.create.CredentialSelectorInput;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.jobs.create.CredentialReferenceBean;

public class CredentialRegionBean 
{
  private static final Logger s_log = Logger.getLogger(CredentialRegionBean.class);
  /**
   * Usage names taken from the segment map's key set; a name's position is its slot index, read by
   * getRegionBean(int).
   */
  private List<String> m_credRegionBeans = null;
  private CredentialSelectorInput m_credentialSelectorInput = null;
  /**
   * Maps slot keys "0" to "2" to TRUE when a real segment exists for that slot; the page reads it
   * through getRegionRendered.
   */
  private  Map<String, Boolean> m_regionToEnable = null;
  /**
   * Maps each slot key to the segment bean shown there, whether real or placeholder.
   */
  private  Map<String, EMCredsSegmentBean> m_regionsMap = null;
  
  public CredentialRegionBean()
  {
    m_credRegionBeans = new ArrayList<String>();
    m_regionToEnable = new TreeMap<String, Boolean>();
    m_regionsMap = new TreeMap<String, EMCredsSegmentBean>(); 
  }
  
  /**
   * Order matters: both map builders resolve slots through m_credRegionBeans, which initialize
   * fills, so on a first call building the maps first would leave every slot without a real
   * segment. Repeated calls overwrite the same three keys.
   */
  public String regionPreTask()
  {
   initialize();
   createRegionsMap();
   createRegionDiableMap();
   return "init_model";
  }
  
  /**
   * Returns null when the segment map is empty or regionId is past the end of the usage list; the
   * list's IndexOutOfBoundsException is caught for that case. Example: with usages [A, B],
   * regionId 1 gives B's segment and regionId 2 gives null.
   */
  private EMCredsSegmentBean getRegionBean(int regionId)
  {
    Map<String,EMCredsSegmentBean > map =m_credentialSelectorInput.getCredentialReferenceBean().getCredUsageSegmentMap();
    if(LangUtil.isEmpty(map))
    {
      return null;
    }
    String usage = null;
    EMCredsSegmentBean bean = null;
    try
    {
      usage = m_credRegionBeans.get(regionId);
      bean = map.get(usage);
    }
    catch(IndexOutOfBoundsException e)
    {
      //null will be returned
    }
    return bean;
  }
  
  /**
   * Gives the type of the first target in the set's iteration order, or null when there is no
   * target.
   */
  private String getTargetType()
  {
    String type = null;
    
    Iterator<Target> targets = getTargets();
    if(targets.hasNext())
    {
      type = targets.next().getType();
    }
    
    return type;
  }
  
  /**
   * Each call builds a fresh iterator over the current target set.
   */
  private Iterator<Target> getTargets()
  {
    return  getCredentialSelectorInput().getCredentialData().getTargets().iterator();
  }
  
  public void cancelCredSelector(ActionEvent ae)
  {
  }

  /**
   * Does nothing when the selector input holds no credential data.
   */
  private void updateCredentials()
  {
    // Saves every credential reference of every target; a failure is logged and stops the loop
    // with a FacesException.
    if ( m_credentialSelectorInput.getCredentialData() !=null )
    {
      Set<Target> targets = m_credentialSelectorInput.getCredentialData().getTargets();
      Iterator<Target> it = targets.iterator();

      while (it.hasNext())
      {
        Target temp = it.next();
        
        if ( temp != null )
        {
          Map<String, EMCredentialReference> credRef =
            m_credentialSelectorInput.getCredentialData().getTargetCredentials(temp);
          
          Iterator<Map.Entry<String, EMCredentialReference>> entries =
          credRef.entrySet().iterator();
        
          while (entries.hasNext())
          {
            Map.Entry<String, EMCredentialReference> entry = entries.next();
            EMCredentialReference ref = entry.getValue();
            try
            {
              EMSecurityContext.getSecurityContext();
              EMCredentialService credentialService = EMSecurityContext.getCredentialService();
              EMSecurityContext.getSecurityContext();
              credentialService.saveCredentialReference(EMSecurityContext.getConnection(), ref );
            }
            catch (EMCredentialException e)
            {
              if(s_log.isFinestEnabled())
                s_log.finest(e.getMessage(),e);
              throw new FacesException(e);
            }
            catch (SQLException e)
            {
              if(s_log.isFinestEnabled())
                s_log.finest(e.getMessage(),e);
              throw new FacesException(e);
            }
          }
        }
      }
    }
  }
  public void selectCreds(ActionEvent ae)
  {
    debug_log("After ok has been clicked." );
    
    try
    {
      EMSecurityContext.getSecurityContext();
      CredentialData credentials = null;
      // With no targets, credentials are populated for one new target with a null name;
      // getTargetType also yields null here, because the target set is empty.
      if(LangUtil.isEmpty(getCredentialSelectorInput().getCredentialData().getTargets()))
      {
        Target target= new JobTarget(null, getTargetType());
        credentials= getCredentialSelectorInput().getCredentialReferenceBean().
                     populateCredentialData(EMSecurityContext.getConnection(), target, false);
        getCredentialSelectorInput().getCredentialData().addCredential(credentials);
      }
      else
      {
        Iterator<Target> it = getTargets();
        Target t = null;
        while(it.hasNext())
        {
          t = it.next();
          credentials = getCredentialSelectorInput().getCredentialReferenceBean().
                       populateCredentialData(EMSecurityContext.getConnection(), t, false);
          getCredentialSelectorInput().getCredentialData().addCredential(credentials);
        }
      }
      
      // Runs only if populating succeeded; an exception above skips saving and is logged, then
      // rethrown as a FacesException.
      updateCredentials();
    }
    catch (SQLException e)
    {
      if(s_log.isFinestEnabled())
        s_log.finest(e.getMessage(),e);
      throw new FacesException(e);
    }
    catch (CredentialException e)
    {
      if(s_log.isFinestEnabled())
        s_log.finest(e.getMessage(),e);
      throw new FacesException(e);
    }
  }

  private void debug_log(String logData)
  {
    if(s_log.isFineEnabled())
      s_log.fine("CredentialRegion: " + logData);
  }
  
  /**
   * Usage definitions come from the job type signature; when there are none, the reference bean is
   * not initialized and its segment map is read as it already stands.
   */
  public void initialize()
  {
    List<CredentialUsageDef> credUsages = getCredentialSelectorInput().
        getJobInterviewMetaData().getJobTypeSignature().getCredentialUsageDefs();
    
    //populate the credentialReferenceBean.
    if ( !LangUtil.isEmpty(credUsages))
    {
      try
      {
        getCredentialSelectorInput().getCredentialReferenceBean().
          initialize(credUsages,
                     getTargetType(),
                     CredentialReferenceBean.CredTypesShown.ALL_CREDS,
                     EMExecutionContext.getExecutionContext().getLocale());
      }
      catch (CredentialException e)
      {
        // A credential failure is only logged, and the method goes on with whatever segment map
        // the reference bean holds.
        if(s_log.isFinestEnabled())
          s_log.finest(e.getMessage(),e);
      }
    }
    
    Map<String, EMCredsSegmentBean> credUsageSegmentMap = 
        getCredentialSelectorInput().getCredentialReferenceBean().getCredUsageSegmentMap();

    // When the segment map is null, m_credRegionBeans keeps its previous names, which start as an
    // empty list.
    if ( credUsageSegmentMap != null )
    {
      // Copying the key set fixes the slot order: slot i shows the segment of the i-th key.
      m_credRegionBeans = new ArrayList<String> (credUsageSegmentMap.keySet());
    }

    // with exactly one target, show its existing credentials in the segments
    if (!getCredentialSelectorInput().getCredentialData().getTargets().isEmpty() &&
        getCredentialSelectorInput().getCredentialData().size() == 1)
    {
      if ( getTargets().hasNext() )
      {
        // getTargets() returns a new iterator here, so next() gives the same first target that the
        // hasNext() check just found.
        Target target = getTargets().next();
        Map<String, EMCredentialReference> 
          credentialsMapping = getCredentialSelectorInput().getCredentialData().getTargetCredentials(target);
        
        Iterator<Map.Entry<String, EMCredentialReference>> entries =
          credentialsMapping.entrySet().iterator();
        while (entries.hasNext())
        {
          Map.Entry<String, EMCredentialReference> entry = entries.next();
          EMCredentialReference ref = entry.getValue();
          // Segments are matched by usage name. A usage without a segment, or with a null
          // reference, is skipped; each matched segment is switched to edit mode with the stored
          // reference.
          EMCredsSegmentBean bean = credUsageSegmentMap.get(entry.getKey());
          if ( bean != null && ref != null )
          {                                                               
            bean.setCredentialReference(ref, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE); 
          }
        }
      }
    }
  }

  public CredentialSelectorInput getCredentialSelectorInput()
  {
    return m_credentialSelectorInput;
  }

  public void setCredentialSelectorInput(CredentialSelectorInput credentialSelectorInput)
  {
    m_credentialSelectorInput = credentialSelectorInput;
  }
  
  /**
   * Only slots 0 to 2 are checked, so usages past the third get no rendered region. Example: with
   * two usages, "0" and "1" map to TRUE and "2" maps to FALSE.
   */
  private void createRegionDiableMap()
  {
    for(int i = 0; i < 3; i++)
    {
      EMCredsSegmentBean bean = getRegionBean(i); 
      Boolean isEnalbed = bean == null ? Boolean.FALSE : Boolean.TRUE;
      m_regionToEnable.put(""+i, isEnalbed);
    }
  }
  
  public  Map<String, Boolean> getRegionRendered()
  {
    return m_regionToEnable;
  }
  
  /**
   * A slot without a real segment gets a placeholder bean, created from a name built from the slot
   * index, so each of the three keys always maps to some bean.
   */
  private void createRegionsMap()
  {
    for(int i = 0; i < 3; i++)
    {
      EMCredsSegmentBean bean = getRegionBean(i);
      if ( bean == null )
      {
        bean = EMCredentialObjectFactory.createCredsSegmentBean("__ADF__Hack__"+i);
      }
      m_regionsMap.put("" + i, bean);
    }
  }
  
  public  Map<String, EMCredsSegmentBean>getRegionBean()
  {
    return m_regionsMap;
  }
}
