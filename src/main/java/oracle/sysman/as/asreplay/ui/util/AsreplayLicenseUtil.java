/*
 * Finds which members of a named system hold the "asreplay" license pack and returns their target
 * GUIDs. checkLicense turns each system member into a Target and passes the whole list, with an
 * empty licensedTargets list, to LicenseUtil.getLicenseInfoForTargets. It shows one warning dialog
 * naming the targets that call reports as unlicensed. It then matches licensedTargets back to the
 * members to collect GUIDs. An EntityException or SQLException from reading the members is
 * rethrown as an EMSystemException.
 */
package oracle.sysman.as.asreplay.ui.util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.asreplay.ui.model.TargetInfo;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.license.Target;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Utility class for checking licensing information
 */
public class AsreplayLicenseUtil
{
  // Ensures no new instance for this static util class.
  private AsreplayLicenseUtil()
  {
    
  }

  
   /**
   * Check for licensed targets and report the results.
   * 
   *  @param systemName           Name of the System/Cluster/Cluster database
   *  @param systemType           Type of system
   * 
   *  @return                     List of licensed target guids
   */
  public static List<String> checkLicense(String systemName, String systemType)
  {
    List<String> licensedTargetGuids = new ArrayList<String>();
    // Passed in empty and read after the license call, so the returned GUIDs come only from
    // targets present in this list after that call.
    List<Target> licensedTargets = new ArrayList<Target>();
    
    try
    { 
      //get the system members
      List<TargetInfo> members = TargetUtil.populateSystemTargetInfo(TargetUtil.getTargetModelApplicationModule(),systemName, systemType).getTargetComponents();
      
      List<Target> inputTargets = new ArrayList<Target>();
      List<Target> nonlicensedTargets = new ArrayList<Target>();
      String packName = "asreplay";
      
      for(TargetInfo member: members)
      {
        String targetName = member.getTargetName();
        String targetType = member.getTargetType();
        Target target = new Target(targetName, targetType);
        inputTargets.add(target);
      }
      // The result may be null; a null or empty result shows no warning dialog.
      nonlicensedTargets = LicenseUtil.getLicenseInfoForTargets(inputTargets, packName, licensedTargets, null);
      
      //if nonlicensedTargets is not empty, warning message
      if (nonlicensedTargets != null && !nonlicensedTargets.isEmpty())
      {
        StringBuffer msg = new StringBuffer("");
  
        msg.append(AsAsreplayUiMsgUtil.getString("TARGETS_HAVE_NO_LICENSE", AsAsreplayUiMsgUtil.getString("ASREPLAY_PACK_NAME")));
        
        for (Target target : nonlicensedTargets)
        {
          String targetName = target.getTargetName();
          // Each name is followed by " ; ", so targets A and B append "A ; B ; " after the
          // localized header, trailing separator included.
          msg.append(targetName + " ; ");
        }
        AsAsreplayUiMsgUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,"", msg.toString());
      }
      
      //Get target GUID for all licensed targets
      for (Target tgt : licensedTargets)
      {
        for(TargetInfo member: members)
        {
          // Both name and type must match, because one name can appear with different types; the
          // break adds at most one GUID for each licensed target.
          if (tgt.getTargetName().equals(member.getTargetName()) && tgt.getTargetType().equals(member.getTargetType()))
          {
            licensedTargetGuids.add(member.getTargetGuid());
            break;
          }
        }
      }
      
      return licensedTargetGuids;
    }
    catch (EntityException e)
    {
      // Both catch blocks use the same message key, so callers see one error whichever exception
      // occurred.
      EMSystemException ex =
            AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, "ERR_RETRIEVING_SYSTEM_MEMBERS");
      throw ex;
    }
    catch (SQLException e)
    {
      EMSystemException ex =
            AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, "ERR_RETRIEVING_SYSTEM_MEMBERS");
      throw ex;
    }
  }
}
