/*
 * Builds the rows of the portal tools home page from the members of the current target.
 * initializeData runs the base setup, fills the rows through getChildNodes and then writes a
 * fine-level debug log line. getChildNodes asks the target manager for the members and adds one
 * PerfData row per member, holding a display name, a localized type label and a target name. The
 * name fields carry over between loop passes, so each row takes them from the latest
 * j2ee_application member seen. On failure, the error is logged and the partial list is returned.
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
 * Portal tools home page model listing the member targets of the
 * current target.
 */
public class PortalToolsHomeModel extends EMASObject
{
  public static final String BEAN_NAME = "viewScope.portaltools_homepage_model";

  private static final Logger s_log = Logger.getLogger(PortalToolsHomeModel.class,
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
  public PortalToolsHomeModel()
  {
   
  }

  public void initializeData() 
  {
    super.initializeData();
    // Rows are built before the debug line, so that line is written only after getChildNodes
    // returns. getChildNodes catches its own exceptions, so it also returns after a failed lookup.
    getChildNodes();
    s_log.fine("WORKPLACE_DEBUG : PortalToolsHomeModel Initialized");
  }

  public List<PerfData> getChildNodes() 
  {
    String targetName = getTargetName();
    String targetType = getTargetType();
    TargetInstance j2eeTarget = null;
    // The list and all three j2ee fields are cleared on each call, so a second call starts with no
    // rows and no name left over from the first.
    mChildNodes = new ArrayList<PerfData> ();
    mJ2eeTargetName = null;
    mJ2eeTargetType = null;
    mJ2eeDisplayName = null;
    try 
    {
      TargetManager tm = TargetManager.getInstance();
      TargetInstance targetInst = tm.getTargetInstance(targetName, targetType);
      Collection<TargetInstance> collMembers = tm.getMembers(getTargetName(), getTargetType());
      
      Iterator<TargetInstance> itr = collMembers.iterator();
      while (itr.hasNext()) 
      {
        TargetInstance memberInst = itr.next();
        // Only j2ee_application members change the name fields. For members [a, X of type
        // j2ee_application, b], the rows carry null, X and X, and each keeps its own type label.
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
      // Any exception stops the loop and keeps the rows added so far. The message arguments are
      // the target name and type read at the start of the call.
      s_log.severe("EM-02028", new Object[] {targetName, targetType}, e);
      e.printStackTrace();
    }
    return mChildNodes;
  }
}
