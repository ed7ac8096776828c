/*
 * Lists the supported partition file-system types, each with its own display string. getFromString
 * maps a string back to a constant.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.api;

/**
 * Enum for File System Types.
 */
public enum FileSystemType {
    /**
     * Each constant overrides getValue with its own string. These strings are what getFromString
     * matches first and what the partition type lists display.
     */
    EXT2(){
        private String value = "ext2";

        public String getValue(){
            return value;
        }

    },
    EXT3(){
        private String value = "ext3";

        public String getValue(){
            return value;
        }

    },
    OCFS2(){
        private String value = "ocfs2";

        public String getValue(){
            return value;
        }

    },
    SWAP(){
        private String value = "swap";

        public String getValue(){
            return value;
        }

    },
    RAID(){
        private String value = "Raid";

        public String getValue(){
            return value;
        }

    },
    LVM() {
        private String value = "LVM";

        public String getValue() {
            return value;
        }
    },
    CUSTOM(){
        private String value = "custom";

        public String getValue(){
            return value;
        }

    };

    private String value;

    public abstract String getValue();


    /**
     * Prints the input to standard output on every call. It then compares the input
     * case-insensitively with each constant's value, and after that with five "FS_" aliases; OCFS2
     * and CUSTOM have none. For example, "fs_lvm" gives LVM. A null or unmatched input returns
     * null, since equalsIgnoreCase(null) is false.
     */
    public static FileSystemType getFromString(String value){

        System.out.println("File system type is :" + value);
        if(EXT2.getValue().equalsIgnoreCase(value)){
            return EXT2;
        }else if(EXT3.getValue().equalsIgnoreCase(value)){
            return EXT3;
        }else if(FileSystemType.OCFS2.getValue().equalsIgnoreCase(value)){
            return OCFS2;
        }else if(SWAP.getValue().equalsIgnoreCase(value)){
            return SWAP;
        }else if(RAID.getValue().equalsIgnoreCase(value)){
            return RAID;
        }else if(LVM.getValue().equalsIgnoreCase(value)) {
            return LVM;
        }else if(CUSTOM.getValue().equalsIgnoreCase(value)){
            return CUSTOM;
        }
        else if("FS_ext2".equalsIgnoreCase(value)) {
            return EXT2;
        }
        else if("FS_ext3".equalsIgnoreCase(value)) {
            return EXT3;
        }
        else if("FS_Raid".equalsIgnoreCase(value)) {
            return RAID;
        }
        else if("FS_LVM".equalsIgnoreCase(value)) {
            return LVM;
        }
        else if("FS_swap".equalsIgnoreCase(value)) {
            return SWAP;
        }
    return null;

    }

}
