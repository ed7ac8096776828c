/*
 * Copies the disk layout a user built in the UI into a software library component's configuration
 * properties when the region is finished or saved. handle filters on the operation context,
 * handleFinishOrSave pulls the ComponentState and the DiskLayoutModel out of the region parameter
 * map, and setBeanToCompState flattens disks, partitions, RAID sets, volume groups and logical
 * volumes into lists of maps stored under DISK_ property names. Other operations, such as next,
 * leave the component state untouched.
 */
package oracle.sysman.core.bmp.ui.swlib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.bmp.ui.BMPUIUtil;
import oracle.sysman.core.bmp.ui.DiskLayoutModel;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.HardDiskProfile;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.LVGConfiguration;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.RaidConfiguration;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.core.swlib.pojo.UIStateHandler;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * 
 * Persists Disk Layout configuration to the ComponentState object
 */
public class SWLibDiskLayoutUIHandler implements UIStateHandler
{
  /**
   * Shared by all instances; records the message key and cause before a failure is turned into a
   * user message or an exception.
   */
  private static Logger logger = Logger
    .getLogger(SWLibDiskLayoutUIHandler.class.getName());
  
  /**
   * common handle method called on every action of this region - 'next' , 'finish' , 'add' , 'delete' etc..
   * 
   * @param map
   */
  public void handle(Map map)
  {
    // Runs before the operation check, so the library context is set even for operations this
    // handler otherwise ignores.
    BMPUIUtil.setSwLibContext();
    Constants.OperationContext opContext = (Constants.OperationContext) map
      .get(Constants.OPERATION_CONTEXT_PARAM);
    // Only FINISH and SAVE persist the layout; any other context, including a missing one, falls
    // through and does nothing.
    if (Constants.OperationContext.FINISH.equals(opContext)
      || Constants.OperationContext.SAVE.equals(opContext))
    {
      handleFinishOrSave(map);
    }
  }

  /**
   * persist the data to ComponentState object
   * 
   * @param regionInputParam
   */
  @SuppressWarnings("unchecked")
  private void handleFinishOrSave(Map regionInputParam)
  {
    try
    {
      // A map without the component state, or without diskBean below, is skipped silently rather
      // than reported.
      if ((regionInputParam != null)
        && regionInputParam.containsKey(Constants.COMP_STATE_PARAM))
      {
        ComponentState compState = (ComponentState) regionInputParam
          .get(Constants.COMP_STATE_PARAM);
        if (regionInputParam.containsKey("diskBean"))
        {
          DiskLayoutModel diskBean = (DiskLayoutModel) regionInputParam
            .get("diskBean");
          // set bean properties to ComponentState object
          setBeanToCompState(diskBean, compState);
        }
      }
    }
    catch (Exception e)
    {
      // Any failure not already handled inside setBeanToCompState, including a ClassCastException
      // from the casts above, is logged under EM_03406 and rethrown as a system error carrying the
      // localized text as both concise and detail message.
      logger.log(Level.SEVERE, "EM_03406", e);
      String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class
        .getName(), "EM_03406", null, AdfUtil.getClientLocale());
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
        message), new LocalizedMessage(message), e);
    }
  }

  /**
   * set Disk Layout model bean properties into component state
   * 
   * @param diskBean
   * @param compState
   */
  @SuppressWarnings("unchecked")
  private void setBeanToCompState(DiskLayoutModel diskBean,
    ComponentState compState)
  {
    try
    {
      // Properties are collected on this setter and written back to compState only at the end, so
      // a failure part way leaves setConfigurationProperties uncalled.
      PropertySetter ps = compState.getConfigurationProperties();
      // Create Hard Disks list to be set in property tuple
      List<HardDiskProfile> disks = diskBean.getHardDiskProfile();
      ArrayList<Map> hardDisks = new ArrayList<Map>();
      ArrayList<Map> partitions = new ArrayList<Map>();
      // Each disk yields one map in hardDisks and one map per partition in partitions; every
      // partition map repeats its disk's device name so the flat list can be regrouped, e.g. disk
      // sda with two partitions gives one disk map and two partition maps both tagged sda.
      for (HardDiskProfile h : disks)
      {
        Map hm = new HashMap();
        hm.put("DISK_DiskDeviceName",h.getDeviceName());
        // Capacity is boxed as a Long, so the stored value is numeric rather than text.
        hm.put("DISK_MaxDiskSize",new Long(h.getCapacity()));
        hardDisks.add(hm);
        
        List<HardDiskProfile.PartitionConfiguration> parts = h
          .getPartitionConfiguration();
        for (HardDiskProfile.PartitionConfiguration p : parts)
        {
          Map pm = new HashMap();
          pm.put("DISK_DiskDeviceName",h.getDeviceName());
          pm.put("DISK_GenDeviceName",p.getGeneratedDeviceName());
          pm.put("DISK_PartitionSize",new Long(p.getSize()));
          pm.put("DISK_MountPoint",p.getMountPoint());
          pm.put("DISK_FileSysType",p.getFileSystemtype().getValue());
          pm.put("DISK_PartitionID",p.getId());
          // Growable is stored as the literal option text: a growable partition gets "--grow" and
          // any other gets an empty string, so the key is present in every partition map.
          if (p.getGrowable())
            pm.put("DISK_Growable","--grow");
          else
            pm.put("DISK_Growable","");
          partitions.add(pm);
        }
      }
      ps.set("DISK_HardDisks", hardDisks);
      ps.set("DISK_Partitions", partitions);
      // RAID sets refer to their member partitions by mount point only, e.g. members mounted at
      // /u01 and /u02 become the list [/u01, /u02] under DISK_Partitions.
      List<RaidConfiguration> raids = diskBean.getRaidConfiguration();
      ArrayList<Map> raidList = new ArrayList<Map>();
      for (RaidConfiguration r : raids)
      {
        Map rm = new HashMap();
        rm.put("DISK_RAIDID",r.getId());
        rm.put("DISK_MountPoint",r.getMountPoint());
        rm.put("DISK_FileSysType",r.getFileSystemType().getValue());
        rm.put("DISK_RAIDLevel",r.getRaidLevel().getValue());
        //Retrive ArrayList of partitions ( mount points )
        ArrayList<String> rParts = new ArrayList<String>();
        for (HardDiskProfile.PartitionConfiguration p : r.getPartitions())
          rParts.add(p.getMountPoint());
        rm.put("DISK_Partitions", rParts);
        raidList.add(rm);
      }
      ps.set("DISK_RAIDs", raidList);
      ArrayList<Map> lvgList = new ArrayList<Map>();
      ArrayList<Map> lvList = new ArrayList<Map>();
      List<LVGConfiguration> lvgs = diskBean.getLvgConfiguration();
      // Each volume group contributes one map to lvgList, naming member partitions and RAID sets
      // by mount point, and each of its logical volumes adds a separate map to the flat lvList,
      // linked back through the group name taken from the volume itself.
      for (LVGConfiguration l : lvgs)
      {
        Map lm = new HashMap();
        lm.put("DISK_LogicalGroupName",l.getGroupName());
        //Retrive ArrayList of partitions ( mount points )
        ArrayList<String> parts = new ArrayList<String>();
        for (HardDiskProfile.PartitionConfiguration p : l.getPartitions())
          parts.add(p.getMountPoint());
        lm.put("DISK_Partitions",parts);
        ArrayList<String> lraids = new ArrayList<String>();
        ArrayList<Map> tempList = new ArrayList<Map>();
        for (RaidConfiguration r : l.getRaids())
          lraids.add(r.getMountPoint());
        lm.put("DISK_RAIDs",lraids);
        lvgList.add(lm);
        // set LVM here
        List<LVGConfiguration.LogicalVolumeConfiguration> lvms = l.getLogicalVolumeConfiguration();
        for (LVGConfiguration.LogicalVolumeConfiguration lvml : lvms)
        {
          Map lvmm = new HashMap();
          lvmm.put("DISK_LogicalGroupName",lvml.getLvgName());
          lvmm.put("DISK_PartitionSize",new Long(lvml.getSize()));
          lvmm.put("DISK_MountPoint",lvml.getMountPoint());
          lvmm.put("DISK_FileSysType", lvml.getFileSystemtype().getValue());
          lvmm.put("DISK_LogicalVolumeName",lvml.getLvName());
          lvList.add(lvmm);
        }
      }
      ps.set("DISK_LogicalVolumeGroups", lvgList);
      ps.set("DISK_LogicalVolumes", lvList);
      // Writes the whole collected layout back in one call after all five lists are set.
      compState.setConfigurationProperties(ps);
    }
    catch (ComponentException ce)
    {
      // Property and component errors are logged and shown in an error dialog instead of being
      // thrown, so the save request returns normally without the layout being written back.
      logger.log(Level.SEVERE, "EM_03351", ce);
      String message = BMPUIUtil
        .getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03351", null,
          AdfUtil.getClientLocale());
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
    }
    catch (PropertyException pe)
    {
      logger.log(Level.SEVERE, "EM_03351", pe);
      String message = BMPUIUtil
        .getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03351", null,
          AdfUtil.getClientLocale());
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
    }
    catch (Exception e)
    {
      // Anything else is logged under EM_03406 and rethrown as a system error, which
      // handleFinishOrSave catches and wraps once more.
      logger.log(Level.SEVERE, "EM_03406", e);
      String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class
        .getName(), "EM_03406", null, AdfUtil.getClientLocale());
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
        message), new LocalizedMessage(message), e);
    }
  }

}
