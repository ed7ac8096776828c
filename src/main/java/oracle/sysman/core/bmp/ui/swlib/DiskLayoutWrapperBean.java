/*
 * Backs a disk-layout page region by tying it to a DiskLayoutModel and, when that model is new,
 * rebuilding it from saved component properties. After injection, initializeData reads the region
 * parameter map. It either reuses a model already stored under DISKBEANKEY or publishes its own,
 * loads saved state into a model that was not reused through setCompStateToBean, and sets viewMode
 * from the mode entry. setCompStateToBean turns flat property lists into hard disks with their
 * partitions, then RAIDs and logical volume groups that refer back to those same partition objects
 * by mount point.
 */
package oracle.sysman.core.bmp.ui.swlib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.sysman.core.bmp.ui.BMPUIUtil;
import oracle.sysman.core.bmp.ui.DiskLayoutModel;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.FileSystemType;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.HardDiskProfile;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.HardDiskProfile.PartitionConfiguration;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.LVGConfiguration;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.LVGConfiguration.LogicalVolumeConfiguration;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.RaidConfiguration;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.RaidLevel;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DiskLayoutWrapperBean {
  private static Logger logger = Logger.getLogger(DiskLayoutWrapperBean.class.getName());
  
  /**
   * Runs after injection, so regionInputParam must already be set; if it is null, nothing is read
   * and the defaults of a fresh empty model and edit mode remain.
   */
  @PostConstruct
  public void initializeData() {
    try {

      if (regionInputParam != null) {
        boolean reusedModel = false;
        // A key that is present with a null value neither reuses a model nor replaces the null, so
        // this bean keeps its private model and still loads saved state into it.
        if (regionInputParam.containsKey(DISKBEANKEY)) {
          DiskLayoutModel tempBean = (DiskLayoutModel)regionInputParam.get(DISKBEANKEY);
          if (tempBean != null) {
            diskBean = tempBean;
            reusedModel = true;
          }
        } else {
          // Publishing the model lets a later bean built for the same map reuse this instance
          // instead of reloading the saved state.
          regionInputParam.put(DISKBEANKEY, diskBean);

        }
        if (!reusedModel && regionInputParam.containsKey(Constants.COMP_STATE_PARAM)) {
          ComponentState compState =
            (ComponentState)regionInputParam.get(Constants.COMP_STATE_PARAM);
          // This runs after the shared model is chosen, so the saved state loads once, into the
          // instance the map holds; a reused model already carries it.
          setCompStateToBean(compState);
        }
        // Any value other than VIEW_MODE, or no entry at all, leaves viewMode false.
        if (regionInputParam.containsKey(Constants.MODE_PARAM)) {
          String mode =
            (String)regionInputParam.get(Constants.MODE_PARAM);
          if (Constants.VIEW_MODE.equals(mode)) {
            viewMode = true;
          }
        }
      }

    } catch(Exception e){
          // Any failure here, including a bad cast of a map value, is logged and rethrown as
          // EMSystemException, so bean creation fails.
          logger.log(Level.SEVERE, "EM_03406", e);
          String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), 
                                                         "EM_03406",
                                                         null, AdfUtil.getClientLocale());
          throw new EMSystemException(MessageType.ERROR,
                                      new LocalizedMessage(message),
                                      new LocalizedMessage(message), e);
       }
  }
  
  /**
   * Replaced by a model that is already in the region map; otherwise it is the instance that gets
   * published and filled.
   */
  private DiskLayoutModel diskBean = new DiskLayoutModel();
  private Boolean viewMode = false;
  /**
   * Supplied by the region and shared across beans; this bean reads it and may add DISKBEANKEY to
   * it.
   */
  private Map regionInputParam;
  public static final String DISKBEANKEY = "diskBean";
  
  public void setDiskBean(DiskLayoutModel diskBean) {
    this.diskBean = diskBean;
  }

  public DiskLayoutModel getDiskBean() {
    return diskBean;
  }

  public void setViewMode(Boolean viewMode) {
    this.viewMode = viewMode;
  }

  public Boolean getViewMode() {
    return viewMode;
  }
      

  public void setRegionInputParam(Map regionInputParam) {
    this.regionInputParam = regionInputParam;
  }

  public Map getRegionInputParam() {
    return regionInputParam;
  }
  
  /**
   * Appends to the lists the model already holds and does not clear them, so it must run once per
   * model. RAIDs and volume groups are loaded only inside the hard-disk branch, so when there is
   * no disk none of them load.
   */
  private void setCompStateToBean(ComponentState compState) {
    try {
      PropertyGetter props = compState.getConfigurationProperties();

      // Both lists are required; a missing property ends up in the generic catch below.
      ArrayList hardDiskConf = (ArrayList)props.get("DISK_HardDisks");
      ArrayList partitionConf = (ArrayList)props.get("DISK_Partitions");
      if(hardDiskConf.size() >0) {
          HashMap hardDiskProfile = new HashMap();
          List<PartitionConfiguration> gParts = new ArrayList<PartitionConfiguration>();
          List<RaidConfiguration> gRaids = new ArrayList<RaidConfiguration>();
          // The LVG step matches RAID names against gRaids. When the model returns the same list
          // on each call, that includes the RAIDs appended by the loop below.
          if(diskBean.getRaidConfiguration() != null){
            gRaids = diskBean.getRaidConfiguration();
          }
      // Each disk map becomes one HardDiskProfile. The whole partition list is scanned for every
      // disk, which is O(disks × partitions).
      for(int i = 0; i < hardDiskConf.size(); i++) {
          HashMap hdd = (HashMap)hardDiskConf.get(i);
          String deviceName = (String)hdd.get("DISK_DiskDeviceName");
          Long deviceSize = (Long )hdd.get("DISK_MaxDiskSize");
          hardDiskProfile.put(deviceName, deviceSize);
          HardDiskProfile hdp = new HardDiskProfile();
          // Capacity is set only when a size is present, and it is narrowed from Long to int.
          if(null !=deviceSize){
              hdp.setCapacity(deviceSize.intValue());
          }
        hdp.setDeviceName(deviceName);
        
        
        if(partitionConf.size() >0) {
            for(int j = 0; j < partitionConf.size(); j++) {
                HashMap partition = (HashMap)partitionConf.get(j);
                String pDeviceName = (String)partition.get("DISK_DiskDeviceName");
                String generatedDeviceName = (String)partition.get("DISK_GenDeviceName");
                // Partitions join a disk by exact device name. For example, a partition tagged
                // "sdb" is skipped while the loop handles "sda".
                if(deviceName.equals(pDeviceName)){
                    Long pDeviceSize = (Long)partition.get("DISK_PartitionSize");
                    String pMountPoint = (String)partition.get("DISK_MountPoint");
                    String pFileSysType = (String)partition.get("DISK_FileSysType");
                    String partID = (String)partition.get("DISK_PartitionID");
                    String growable = (String)partition.get("DISK_Growable");
                    PartitionConfiguration p = hdp.new PartitionConfiguration();
                    p.setDeviceName(deviceName);
                    p.setGeneratedDeviceName(generatedDeviceName);
                    p.setMountPoint(pMountPoint);
                    // Unlike the disk size, the partition size is read without a null check.
                    p.setSize(pDeviceSize.intValue());
                    if( null != pFileSysType){
                        p.setFileSystemtype(FileSystemType.getFromString(pFileSysType));
                    }
                    p.setId(partID);
                    // Only the exact string "--grow" makes a partition growable. Anything else,
                    // such as "yes", or a missing value gives false.
                    if(null != growable){
                        if(growable.equals("--grow")){
                            p.setGrowable(true);
                        }else{
                            p.setGrowable(false);
                        }
                    }else{
                        p.setGrowable(false);
                    }
                    hdp.getPartitionConfiguration().add(p);
                    // gParts collects the same partition objects across all disks, so RAIDs and
                    // volume groups share those instances rather than copies.
                    gParts.add(p);
                    } 
                }
                
            } 
            
          diskBean.getHardDiskProfile().add(hdp);
            }
        
        
        // RAIDs are processed after every disk, because their members are looked up among the
        // partitions already gathered in gParts.
        ArrayList raidConf = (ArrayList)props.get("DISK_RAIDs");
        if(raidConf.size() >0) {
        //load the raid data to the disklayout bean. 
        for(int i=0;i< raidConf.size(); i++){
        HashMap rd = (HashMap)raidConf.get(i);
        RaidConfiguration rTemp = new RaidConfiguration();
        String raidID = (String)rd.get("DISK_RAIDID");
        String mountPoint = (String)rd.get("DISK_MountPoint");
        String fileSysType = (String)rd.get("DISK_FileSysType");
        String raidLevel = (String)rd.get("DISK_RAIDLevel");
        
        rTemp.setMountPoint(mountPoint);
        if( null != fileSysType){
        rTemp.setFileSystemType(FileSystemType.getFromString(fileSysType));
        }
        if( null != raidLevel){
        rTemp.setRaidLevel(RaidLevel.getFromString(raidLevel));
        }
        rTemp.setId(raidID);
        
        ArrayList<String> parts = (ArrayList<String>)rd.get(
                          "DISK_Partitions");

          // Members are matched by mount point, not by ID. A name that matches several partitions
          // links all of them, a name that matches none adds nothing, and null names are skipped.
          for (String p : parts) {
            for (PartitionConfiguration gPart : gParts) {
              if (p != null && p.equals(gPart.getMountPoint())) {
                rTemp.getPartitions().add(gPart);
              }
            }

          }
        diskBean.getRaidConfiguration().add(rTemp);
        }
        }
        
        ArrayList lvgConf = (ArrayList)props.get("DISK_LogicalVolumeGroups");
        ArrayList lvConf = (ArrayList)props.get("DISK_LogicalVolumes");
        // Each group links partitions by mount point from gParts and RAIDs by mount point from
        // gRaids, then takes every logical volume entry that carries its group name.
        if(lvgConf.size() > 0){
        //load the lvg data into the lvgconfiguration object.
            for( int i = 0; i < lvgConf.size(); i++){
              HashMap lvgMap = (HashMap)lvgConf.get(i);
              LVGConfiguration lvg = new LVGConfiguration();
              String lvgName = (String)lvgMap.get("DISK_LogicalGroupName");
              lvg.setGroupName(lvgName);
              ArrayList<String> lvgParts = (ArrayList<String>)lvgMap.get("DISK_Partitions");
              for(String lPart2 : lvgParts){
                for(PartitionConfiguration gPart2 : gParts){
                  if( lPart2 != null && lPart2.equals(gPart2.getMountPoint())){
                    lvg.getPartitions().add(gPart2);
                  }
                }
              }
              // The RAID list for each group must be present, even if empty, or the loop fails and
              // the generic catch rethrows.
              ArrayList<String> lvgRaids = (ArrayList<String>)lvgMap.get("DISK_RAIDs");
              for(String lRaid : lvgRaids){
                for(RaidConfiguration gRaid : gRaids){
                  if(lRaid != null && lRaid.equals(gRaid.getMountPoint())){
                    lvg.getRaids().add(gRaid);
                  }
                }
              }
              
              if(lvConf.size() > 0){
                for( int j = 0; j < lvConf.size(); j++){
                  HashMap lv = (HashMap)lvConf.get(j);
                  String gName = (String)lv.get("DISK_LogicalGroupName");
                  // Volumes join a group by exact group name, so a volume whose group name matches
                  // no group is never attached.
                  if(lvgName.equals(gName)){
                    Long pDeviceSize = (Long)lv.get("DISK_PartitionSize");
                    String pMountPoint = (String)lv.get("DISK_MountPoint");
                    String pFileSysType = (String)lv.get("DISK_FileSysType");
                    String lvName = (String)lv.get("DISK_LogicalVolumeName");
                    LogicalVolumeConfiguration l = lvg.new LogicalVolumeConfiguration();
                    l.setLvgName(gName);
                    l.setMountPoint(pMountPoint);
                    // As with disks, the size is optional and narrowed to int, and a null file
                    // system type leaves the field unset.
                    if(null != pDeviceSize){
                      l.setSize(pDeviceSize.intValue());
                    }
                    if( pFileSysType != null){
                      l.setFileSystemtype(FileSystemType.getFromString(pFileSysType));
                    }
                    l.setLvName(lvName);
                    lvg.getLogicalVolumeConfiguration().add(l);
                    
                  }
                }
              }
              
              diskBean.getLvgConfiguration().add(lvg);
              }
            }
        }
        } 
    
        catch (ComponentException ce) {
            
              // Component and property read errors are logged and shown to the user but not
              // rethrown, so whatever was already added to the model before the error stays.
              logger.log(Level.SEVERE, "EM_03351", ce);
              String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), 
                                                             "EM_03351",
                                                             null, AdfUtil.getClientLocale());
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message,
                                        message);
            
            } catch (PropertyException pe) {
            
              logger.log(Level.SEVERE, "EM_03351", pe);
              String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), 
                                                             "EM_03351",
                                                             null, AdfUtil.getClientLocale());
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message,
                                        message);
            }catch(Exception e){
                  // Any other error, such as a missing list or a value of the wrong type, aborts
                  // with EMSystemException, as in initializeData.
                  logger.log(Level.SEVERE, "EM_03406", e);
                  String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), 
                                                                 "EM_03406",
                                                                 null, AdfUtil.getClientLocale());
                  throw new EMSystemException(MessageType.ERROR,
                                              new LocalizedMessage(message),
                                              new LocalizedMessage(message), e);
               }
  }
}
