/*
 * Declares public string constants whose value is always exactly the constant's own identifier.
 * They fall into groups: keys prefixed ERR_, including SQL/GEN pairs for NFS server, volume and
 * partition operations, and plain tokens such as MAC, SUBNET, DHCP, STATIC, bonding roles and
 * DISABLED/PERMISSIVE/ENFORCING. The class has no methods and no state beyond these constants, and
 * nothing in it looks a key up or attaches message text.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.rb;

public class ProvBMPDisklessMsgID {
    /**
     * Each value repeats its identifier, so the field and the literal string are interchangeable
     * wherever a key is compared or looked up.
     */
    public static final String ERR_LOADING_CLASS = "ERR_LOADING_CLASS";
    public static final String ERR_CONTEXT_NULL  = "ERR_CONTEXT_NULL";
    public static final String ERR_GET_CONNECTION  = "ERR_GET_CONNECTION";
    
    public static final String ERR_FETCH_DEPLOYED_IMAGES  = "ERR_FETCH_DEPLOYED_IMAGES" ;
    
    public static final String ERR_ADD_SUBNET_TARGET = "ERR_ADD_SUBNET_TARGET";
    public static final String ERR_ADD_MAC_TARGET = "ERR_ADD_MAC_TARGET";
    public static final String ERR_ADD_DEPLOYED_IMAGE = "ERR_ADD_DEPLOYED_IMAGE";
    public static final String ERR_DELETE_DEPLOYED_IMAGE = "ERR_DELETE_DEPLOYED_IMAGE";
    public static final String ERR_FETCH_DEPLOYED_IMAGE_URN = "ERR_FETCH_DEPLOYED_IMAGE_URN";
    public static final String ERR_GET_DEPLOYED_IMAGE_SEQ_NEXT  = "ERR_GET_DEPLOYED_IMAGE_SEQ_NEXT"; 	
    
    /**
     * MAC, SUBNET and RE_IMAGE are plain tokens rather than ERR_ keys, and their values are
     * likewise the bare names.
     */
    public static final String MAC    = "MAC"; 	
    public static final String SUBNET =  "SUBNET"; 
    public static final String RE_IMAGE =  "RE_IMAGE"; 
    
    /**
     * DHCP, STATIC and NETWORK_PROFILE form a second token group; nothing in this class ties them
     * to any other group.
     */
    public static final String DHCP =  "DHCP"; 
    public static final String STATIC =  "STATIC"; 	
    public static final String NETWORK_PROFILE =  "NETWORK_PROFILE"; 
    
    /**
     * The bonding tokens are separate plain strings, not an enum, so callers must compare them by
     * value with equals.
     */
    public static final String BONDING_MASTER =  "BONDING_MASTER"; 
    public static final String BONDING_SLAVE =  "BONDING_SLAVE"; 
    public static final String NON_BONDING =  "NON_BONDING"; 
    
    /**
     * Three more mode tokens, again plain strings with no ordering or validation attached.
     */
    public static final String DISABLED =  "DISABLED"; 
    public static final String PERMISSIVE =  "PERMISSIVE"; 
    public static final String ENFORCING =  "ENFORCING"; 
    
    public static final String SPECIFY_CREDENTIALS_FOR_REFERENCE_HOST =  "SPECIFY_CREDENTIALS_FOR_REFERENCE_HOST"; 
    
	/**
	 * A second set of ERR_ keys; like the first set, each value is its own name and carries no
	 * message text.
	 */
	public static final String ERR_FETCH_DISKLESS_IMAGES  = "ERR_FETCH_DISKLESS_IMAGES" ;
	public static final String ERR_FETCH_DISKLESS_IMAGE_URN = "ERR_FETCH_DISKLESS_IMAGE_URN";
	public static final String ERR_SET_TARGET_PROVISIONED = "ERR_SET_TARGET_PROVISIONED";
	public static final String ERR_ADD_DISKLESS_IMAGE = "ERR_ADD_DISKLESS_IMAGE";
	public static final String ERR_GET_DISKLESS_IMAGE_SEQ_NEXT  = "ERR_GET_DISKLESS_IMAGE_SEQ_NEXT"; 
	
	public static final String CONFIG_NFS_ROOT_SERVER = "CONFIG_NFS_ROOT_SERVER";
	public static final String FILER = "FILER";
	
	/**
	 * NFS server keys come in SQL/GEN pairs for each of fetch, create, delete and update, eight
	 * constants in all.
	 */
	public static final String ERR_SQL_NFS_SERVER_FETCH= "ERR_SQL_NFS_SERVER_FETCH";
	public static final String ERR_GEN_NFS_SERVER_FETCH= "ERR_GEN_NFS_SERVER_FETCH";
	public static final String ERR_SQL_NFS_SERVER_CREATE = "ERR_SQL_NFS_SERVER_CREATE";
	public static final String ERR_GEN_NFS_SERVER_CREATE = "ERR_GEN_NFS_SERVER_CREATE";
	public static final String ERR_SQL_NFS_SERVER_DELETE= "ERR_SQL_NFS_SERVER_DELETE";
	public static final String ERR_GEN_NFS_SERVER_DELETE= "ERR_GEN_NFS_SERVER_DELETE";
	public static final String ERR_SQL_NFS_SERVER_UPDATE= "ERR_SQL_NFS_SERVER_UPDATE";
	public static final String ERR_GEN_NFS_SERVER_UPDATE= "ERR_GEN_NFS_SERVER_UPDATE";

	/**
	 * NFS volume and partition keys use the same SQL/GEN pairing and cover fetch, create and
	 * delete for both, twelve constants in all.
	 */
	public static final String ERR_SQL_NFS_VOLUME_FETCH = "ERR_SQL_NFS_VOLUME_FETCH";
	public static final String ERR_GEN_NFS_VOLUME_FETCH = "ERR_GEN_NFS_VOLUME_FETCH";
	public static final String ERR_SQL_NFS_PARTITION_FETCH = "ERR_SQL_NFS_PARTITION_FETCH";
	public static final String ERR_GEN_NFS_PARTITION_FETCH = "ERR_GEN_NFS_PARTITION_FETCH";
	public static final String ERR_SQL_NFS_VOLUME_CREATE= "ERR_SQL_NFS_VOLUME_CREATE";
	public static final String ERR_GEN_NFS_VOLUME_CREATE= "ERR_GEN_NFS_VOLUME_CREATE";
	public static final String ERR_SQL_NFS_PARTITION_CREATE= "ERR_SQL_NFS_PARTITION_CREATE";
	public static final String ERR_GEN_NFS_PARTITION_CREATE= "ERR_GEN_NFS_PARTITION_CREATE";
	public static final String ERR_SQL_NFS_PARTITION_DELETE= "ERR_SQL_NFS_PARTITION_DELETE";
	public static final String ERR_GEN_NFS_PARTITION_DELETE= "ERR_GEN_NFS_PARTITION_DELETE";
	public static final String ERR_SQL_NFS_VOLUME_DELETE= "ERR_SQL_NFS_VOLUME_DELETE";
	public static final String ERR_GEN_NFS_VOLUME_DELETE= "ERR_GEN_NFS_VOLUME_DELETE";

	}
