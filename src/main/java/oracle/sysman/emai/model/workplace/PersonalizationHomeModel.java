/*
 * Builds the rows of the personalization home page from the members of the current target.
 * initializeData runs the base setup and then getChildNodes, which asks the target manager for
 * those members and turns each one into a PerfData row. Each row holds a display name, a localized
 * type label and a target name. The name fields are instance state kept across loop passes, so
 * each row takes them from the latest j2ee_application member seen so far. A failure is logged,
 * and the rows built before it are returned.
 */
package oracle.sysman.emai.model.workplace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

/**
 * Personalization home page model listing the member targets of the
 * current target.
 */
public class PersonalizationHomeModel extends EMASObject
{
  public static final String BEAN_NAME = "viewScope.personalization_homepage_model";


  private static final Logger s_log = Logger.getLogger(PersonalizationHomeModel.class,
                                                       WorkplaceMsg.class.getName());
  
  private static Locale locale = NLSUtil.getClientLocale();
  private static final String J2EE_ASSOCIATION_NAME = "member";

  private static final String J2EE_ASSOCIATION_TYPE = "j2ee_application";
    
  private String mJ2eeDisplayName = null;
  private String mJ2eeTargetName  = null;
  private String mJ2eeTargetType  = null;
  private List<PerfData> mChildNodes = null;
  
  /**
   * Constructor.
   */
  public PersonalizationHomeModel()
  {
   
  }



  public void initializeData() 
  {
    // Base initialization runs before the rows are built. The list that getChildNodes returns is
    // dropped here because it is also kept in mChildNodes.
    super.initializeData();
    getChildNodes();
  }

  public List<PerfData> getChildNodes() 
  {
    String targetName = getTargetName();
    String targetType = getTargetType();
    TargetInstance j2eeTarget = null;
    // The list and the j2ee fields are reset on every call, so a repeated call never mixes in rows
    // or names from an earlier one.
    mChildNodes = new ArrayList<PerfData> ();
    mJ2eeDisplayName = mJ2eeTargetName = mJ2eeTargetType = null;
    try 
    {
      TargetManager tm = TargetManager.getInstance();
      TargetInstance targetInst = tm.getTargetInstance(targetName, targetType);
      Collection<TargetInstance> collMembers = tm.getMembers(targetName, targetType);
  
  
      Iterator<TargetInstance> itr = collMembers.iterator();
      while (itr.hasNext()) 
      {
        TargetInstance memberInst = itr.next();
        // The fields are overwritten only on a match. For members [a, X of type j2ee_application,
        // b], the rows get null, X and X as name and display name, while each row's type label
        // comes from its own member.
        if (J2EE_ASSOCIATION_TYPE.equals(memberInst.getType())) 
        {
          mJ2eeTargetName = memberInst.getName();
          mJ2eeTargetType = memberInst.getType();
          mJ2eeDisplayName = memberInst.getDisplayName();
        }
        PerfData pd = new PerfData();
        pd.setParamOne(mJ2eeDisplayName);
        pd.setParamTwo(TargetMetricUtil.getLocalizedTargetTypeLabel(memberInst.getType()));
        pd.setParamThree(mJ2eeTargetName);
        mChildNodes.add(pd);
      }
    }
    catch(Exception e) 
    {
      // Any exception ends the loop. mChildNodes then holds only the rows added before it, which
      // may be none.
      s_log.severe("EM-02028", new Object[] {targetName, targetType}, e);
      e.printStackTrace();
    }
    return mChildNodes;
  }
}
