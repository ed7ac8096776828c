/*
 * Lists the supported operating system choices, each carrying a display label, and maps a label
 * back to its constant through getFromString.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.api;

public enum OperatingSystemType {

    OEL5U5X86Bit32("Oracle Enterprise Linux x86 32 bit"),
    OEL5U5X86Bit64("Oracle Enterprise Linux x86 64 bit"),
    RHEL5U5X86Bit32("RedHat Enterprise Linux x86 32 bit"),
    RHEL5U5X86Bit64("RedHat Enterprise Linux x86 64 bit"),
    SLES10X86Bit32("SUSE Linux Enterprise Server x86 32 bit"),
    SLES10X86Bit64("SUSE Linux Enterprise Server x86 64 bit");

    public String getValue() {

        return this.value;
    }
    
    private OperatingSystemType(String value) {
        this.value = value;
    }
    
    private String value;
    
    /**
     * Scans values() in declaration order and compares labels exactly and case-sensitively, so
     * "SUSE Linux Enterprise Server x86 64 bit" returns SLES10X86Bit64, while null or any unknown
     * text returns null.
     */
    public static OperatingSystemType getFromString(String operatingSystemType) {
    	for(OperatingSystemType value : values()) {
            if(value.getValue().equals(operatingSystemType)) {
                return value;
            }
    	}
    	return null;
    }
}
