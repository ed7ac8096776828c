/*
 * Holds a disk's device name, capacity and partition list, plus one working partition in pc that
 * callers fill through the setPc overloads. PartitionConfiguration is an inner class, so each
 * instance is tied to the profile that created it and reads that profile's list to set its id. A
 * partition stores its file-system type twice, as an enum and as a string, and its setters update
 * both. fsTypes and getShowField supply JSF page choices.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.model.SelectItem;

/**
 * Main wrapper class for hard disk profile which contains partition information.
 */
public class HardDiskProfile {
    
    private String deviceName;
    private long capacity;
    private String customFileType;    
    private List<PartitionConfiguration> partitionConfiguration = new ArrayList<PartitionConfiguration>();
    private PartitionConfiguration pc = new PartitionConfiguration();

    public HardDiskProfile() {
    }

     /**
      * Shares the source's partition list and working partition rather than copying them. A null
      * source, or a null field in it, leaves this object's defaults in place: an empty list, a
      * fresh partition and capacity 0.
      */
     public HardDiskProfile(HardDiskProfile hardDiskProfile) {
        if(hardDiskProfile != null && hardDiskProfile.deviceName != null) {
            this.deviceName = hardDiskProfile.deviceName;
        }
        if(hardDiskProfile != null) {
            this.capacity = hardDiskProfile.capacity;
        }
        if(hardDiskProfile != null && hardDiskProfile.partitionConfiguration != null) {
            this.partitionConfiguration = hardDiskProfile.partitionConfiguration;
        }
        if(hardDiskProfile != null && hardDiskProfile.pc != null) {
            this.pc = hardDiskProfile.pc;
        }
    }
     
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }
    
     public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public long getCapacity() {
        return capacity;
    }


    public void setPartitionConfiguration(List<PartitionConfiguration> partitionConfiguration) { 
          this.partitionConfiguration = partitionConfiguration;
    }

    public List<PartitionConfiguration> getPartitionConfiguration() {
        return partitionConfiguration;
    }

     /**
      * Stores a copy made by the copy constructor, so later changes to the argument's scalar
      * fields do not reach this profile, although the fsTypes list stays shared. A null argument
      * throws NullPointerException.
      */
     public void setPc(PartitionConfiguration pc) {
          this.pc = new PartitionConfiguration(pc);
    }

    public PartitionConfiguration getPc() {
        return pc;
    }

    
    /**
     * Sets partition pc info on hard disk.
     * @param mountPoint
     * @param deviceName
     * @param fileSystemtype
     * @param size 
     */
    public void setPc(String mountPoint,String deviceName,FileSystemType fileSystemtype,long size,String customFileType, String gDeviceName, boolean growable, HardDiskProfile prof){
           // The new partition takes the current size of this profile's list as its id, for
           // example "2" when two partitions are listed. prof becomes its owning profile and may
           // be a different profile from this one.
           this.pc = new PartitionConfiguration();
           this.pc.setDeviceName(deviceName);
           this.pc.setMountPoint(mountPoint);
           // A null type still yields EXT3, because the fresh partition's string is "ext3" and
           // setFileSystemtype resolves the type back from it.
           this.pc.setFileSystemtype(fileSystemtype);
           this.pc.setSize(size);
           this.pc.setBelongingHDP(prof);
           if(customFileType != null){
              this.pc.setCustomFileType(customFileType);
           }
           this.pc.setGeneratedDeviceName(gDeviceName);
           this.pc.setGrowable(growable);
    }
   

    public void setCustomFileType(String customFileType) {
        this.customFileType = customFileType;
    }

    public String getCustomFileType() {
        return customFileType;
    }

    /**
     * Wrapper class for partition configuration information on hard disk.
     */
    
    public class PartitionConfiguration {

        /**
         * Filled by the constructor with one SelectItem per constant, in declaration order, with
         * value and label both equal to getValue.
         */
        private List<SelectItem> fsTypes = new ArrayList<SelectItem>();

        private String mountPoint = "";

        private String deviceName = "";

        private FileSystemType fileSystemtype = FileSystemType.EXT3;

        /**
         * Starts as "ext3" because it is initialised from the default EXT3.
         */
        private String fileSystemtypeStr = fileSystemtype.getValue();

        private long size;

        private String id;
        
        private String customFileType = "";
        
        private String generatedDeviceName;

        private String showField = "show";

        private boolean growable = false;

        public void setGrowable(boolean g) {
            growable = g;
        }

        public boolean getGrowable() {
            return growable;
        }

        private HardDiskProfile belongingHDP = null;

        public HardDiskProfile getBelongingHDP() {
            return belongingHDP;
        }

        public void setBelongingHDP(HardDiskProfile bHDP) {
            this.belongingHDP = bHDP;
        }
    
        /**
         * Hides RAID and LVM partitions. The test is an exact match on the stored string, which
         * the setters rewrite to "Raid" or "LVM" whenever the enum is recognised.
         */
        public String getShowField() {
           if(
               (fileSystemtypeStr != null
                && fileSystemtypeStr.equals(FileSystemType.RAID.getValue()))
                || fileSystemtypeStr.equals(FileSystemType.LVM.getValue())){
              return "hide";
           }else{
               return "show";
           }
        }
        
        public String getGeneratedDeviceName() {
            return generatedDeviceName;
        }

        public void setGeneratedDeviceName(String gDeviceName) {
            this.generatedDeviceName = gDeviceName;
        }

        /**
         * The id is computed once here. A partition built while the list holds three entries gets
         * "3" and keeps it unless setId changes it.
         */
        public PartitionConfiguration() {            
            List<FileSystemType> fstl = Arrays.asList(FileSystemType.values());
            for(FileSystemType fst :fstl){
                    fsTypes.add(new SelectItem(fst.getValue(),fst.getValue()));
            }
            // id is the position this partition would take in the owning profile's list
            id = Integer.toString(partitionConfiguration.size());
        }

        public List<SelectItem> getFsTypes() {
            return fsTypes;
        }

        /**
         * Copies the mount point, device name, both type fields, size and custom type, and shares
         * the source's fsTypes list. The id, growable flag, generated name and owning profile keep
         * their field defaults.
         */
        public PartitionConfiguration(PartitionConfiguration pc){
            this.mountPoint = pc.mountPoint;
            this.deviceName = pc.deviceName;
            this.fileSystemtype = pc.fileSystemtype;
            this.fileSystemtypeStr = pc.fileSystemtypeStr;
            this.size = pc.size;
            this.customFileType = pc.customFileType;
            this.fsTypes = pc.fsTypes;
        }

        public void setMountPoint(String mountPoint) {
            this.mountPoint = mountPoint;
        }

        public String getMountPoint() {
            return mountPoint;
        }

         public String getId(){
            return id;
         }

        public void setId(String id){
           this.id = id;
        }


        /**
         * A null type with a non-empty stored string is resolved from that string, and the string
         * is left unchanged. A null type with an empty string sets the type to null. A non-null
         * type sets both fields.
         */
        public void setFileSystemtype(FileSystemType fileSystemtype) {
            if(fileSystemtype == null && !fileSystemtypeStr.equals("")){
                this.fileSystemtype = FileSystemType.getFromString(fileSystemtypeStr);
            }else{
                this.fileSystemtype = fileSystemtype;
                if(null != fileSystemtype){
                    this.fileSystemtypeStr = fileSystemtype.getValue();
                }
             }
        }

        public FileSystemType getFileSystemtype() {
            return fileSystemtype;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public long getSize() {
            return size;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceName() {
            return deviceName;
        }

        /**
         * Null is ignored. A recognised string ends in canonical form, so "FS_ext3" leaves type
         * EXT3 and string "ext3". An unrecognised string is kept, and the type becomes null.
         */
        public void setFileSystemtypeStr(String fileSystemtypeStr) {
            if(fileSystemtypeStr != null){
                this.fileSystemtypeStr = fileSystemtypeStr;
                this.setFileSystemtype(FileSystemType.getFromString(fileSystemtypeStr));
            }
        }

        public String getFileSystemtypeStr() {
            return fileSystemtypeStr;
        }

        public void setCustomFileType(String customFileType) {
            this.customFileType = customFileType;
        }

        public String getCustomFileType() {
            return customFileType;
        }
        
    }
}
