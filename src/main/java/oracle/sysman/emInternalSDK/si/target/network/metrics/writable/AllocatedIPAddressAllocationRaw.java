/*
 * Maps one row of the SI_NET_ALLOCATED_IPS table to a JPA entity that JAXB also binds through its
 * getter and setter pairs; each row ties an IP address in a network to an allocated token within
 * one snapshot. The nested Keys class gives the composite key of snapshot id, network id and IP
 * address. The named query fetches all rows of one snapshot. Instances are created empty by JPA,
 * from four values, or by copying another raw row or an AllocatedIPAddressAllocation. equals and
 * hashCode cover the token as well as the key.
 */
package oracle.sysman.emInternalSDK.si.target.network.metrics.writable;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetricRaw;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;
import oracle.sysman.emInternalSDK.si.target.network.metrics.AllocatedIPAddressAllocation;

/**
 * Allocated IP Address List
 **/



@Entity(name = "OracleSiNetwork_AllocatedIPAddressAllocationRaw")
@IdClass(AllocatedIPAddressAllocationRaw.Keys.class)
@NamedQueries({@NamedQuery(name = "OracleSiNetwork_AllocatedIPAddressAllocationRaw.findBySnapshotGuid", query = "select o from OracleSiNetwork_AllocatedIPAddressAllocationRaw o where o.ecmSnapshotId=:ecmSnapshotId")})
@Table(name = "SI_NET_ALLOCATED_IPS")
@XmlAccessorType(XmlAccessType.PROPERTY)	
@MetricAttributes(config="TRUE",name="AllocatedIPAddressAllocation",type="RAW")
public class AllocatedIPAddressAllocationRaw extends ConfigMetricRaw implements Serializable
{
	private static final long serialVersionUID = 1L;

    // Pass this to EntityManager.createNamedQuery and bind ecmSnapshotId to list one snapshot's
    // rows; it must stay identical to the name in @NamedQuery, or the lookup throws
    // IllegalArgumentException at run time.
    public static final String QUERY_OracleSiNetwork_AllocatedIPAddressAllocationRaw_findBySnapshotGuid = "OracleSiNetwork_AllocatedIPAddressAllocationRaw.findBySnapshotGuid";
   
    public static final String METRIC_GROUP_NAME = "AllocatedIPAddressAllocation";

    // JPA needs a public or protected no-argument constructor to create an instance before filling
    // its fields from a row.
    protected AllocatedIPAddressAllocationRaw() {
    	super();
    };
    
	
    /**
     * Network Id
     */
    @Column(name = "NETWORK_ID")
    @Id    
    protected String networkId=null;
    /**
     * IP Address
     */
    @Column(name = "IP_ADDRESS")
    @Id    
    protected String ipAddress=null;
    /**
     * Allocated Token
     */
    @Column(name = "ALLOCATED_TOKEN")
    protected String allocatedToken=null;
	

	/**
	* java.lang.String value representing the attribute name for attribute networkId.
	*/
	public static final String NAME_NetworkId = "NetworkId";
	
	/**
	* java.lang.String value representing the attribute name for attribute ipAddress.
	*/
	public static final String NAME_IpAddress = "IpAddress";
	
	/**
	* java.lang.String value representing the attribute name for attribute allocatedToken.
	*/
	public static final String NAME_AllocatedToken = "AllocatedToken";
	
    /**
     * java.lang.String value representing the entity name for AllocatedIPAddressAllocation.
     */
    public static final String ENTITY_NAME = "OracleSiNetwork_AllocatedIPAddressAllocation";
    	
	
    
    
    
    // @ConstructorProperties maps each parameter, in order, to a bean property so java.beans-aware
    // tools can rebuild an instance from its properties; keep the list in step with the parameter
    // order.
    @ConstructorProperties({"ecmSnapshotId", "networkId", "ipAddress", "allocatedToken"})
    public AllocatedIPAddressAllocationRaw(String ecmSnapshotId, String networkId, String ipAddress, String allocatedToken)
    {
        this.ecmSnapshotId = ecmSnapshotId;
        this.networkId = networkId;
        this.ipAddress = ipAddress;
        this.allocatedToken = allocatedToken;
    }

     
    // Copies all four values from another raw row; the strings are immutable, so the copy shares
    // nothing that can change underneath it. A null argument throws NullPointerException at the
    // first getter.
    public AllocatedIPAddressAllocationRaw(AllocatedIPAddressAllocationRaw allocatedIPAddressAllocation)
    {
    	this.ecmSnapshotId = allocatedIPAddressAllocation.getEcmSnapshotId();
    	this.networkId = allocatedIPAddressAllocation.getNetworkId();
    	this.ipAddress = allocatedIPAddressAllocation.getIpAddress();
    	this.allocatedToken = allocatedIPAddressAllocation.getAllocatedToken();
    }
       
	// Builds the writable row from the AllocatedIPAddressAllocation form by reading the same four
	// values through its getters.
	public AllocatedIPAddressAllocationRaw(AllocatedIPAddressAllocation allocatedIPAddressAllocation)
    {
    	this.ecmSnapshotId = allocatedIPAddressAllocation.getEcmSnapshotId();
    	this.networkId = allocatedIPAddressAllocation.getNetworkId();
    	this.ipAddress = allocatedIPAddressAllocation.getIpAddress();
    	this.allocatedToken = allocatedIPAddressAllocation.getAllocatedToken();
    }
    



	
    /**
    * Gets the value of field networkId
    **/
    @ColumnAttributes(columnName = "NETWORK_ID",isKey="TRUE",name="NetworkId",type="STRING")
    public String getNetworkId(){
    		return this.networkId;
    	
    }
	
    /**
    * Gets the value of field ipAddress
    **/
    @ColumnAttributes(columnName = "IP_ADDRESS",isKey="TRUE",name="IpAddress",type="STRING")
    public String getIpAddress(){
    		return this.ipAddress;
    	
    }
	
    /**
    * Gets the value of field allocatedToken
    **/
    @ColumnAttributes(columnName = "ALLOCATED_TOKEN",isKey="FALSE",name="AllocatedToken",type="STRING")
    public String getAllocatedToken(){
    		return this.allocatedToken;
    	
    }
    
  /**
    * Sets the value of field networkId
    **/
    @ColumnAttributes(columnName = "NETWORK_ID",isKey="TRUE",name="NetworkId",type="STRING")
    public void setNetworkId(String networkId){
    	this.networkId = networkId;
    }
	
    /**
    * Sets the value of field ipAddress
    **/
    @ColumnAttributes(columnName = "IP_ADDRESS",isKey="TRUE",name="IpAddress",type="STRING")
    public void setIpAddress(String ipAddress){
    	this.ipAddress = ipAddress;
    }
	
    /**
    * Sets the value of field allocatedToken
    **/
    @ColumnAttributes(columnName = "ALLOCATED_TOKEN",isKey="FALSE",name="AllocatedToken",type="STRING")
    public void setAllocatedToken(String allocatedToken){
    	this.allocatedToken = allocatedToken;
    }
	

    // Attribute names in the constructor's parameter order after the snapshot id, each equal to
    // its NAME_ constant; the snapshot id is not listed.
    public static final String[] COLUMN_NAMES = {"NetworkId","IpAddress","AllocatedToken"};
    
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("AllocatedIPAddressAllocationRaw=[");
            sb.append("networkId=");
			sb.append(getNetworkId());
	    sb.append(",");
            sb.append("ipAddress=");
			sb.append(getIpAddress());
	    sb.append(",");
            sb.append("allocatedToken=");
			sb.append(getAllocatedToken());
      sb.append("\n]");
      return sb.toString();
    };

      @Override
    public boolean equals(Object object) {
	if (object == null) {
	    return false;
	}
	// Comparing exact classes instead of using instanceof means no subclass instance is equal to
	// this one, which keeps equals symmetric.
	if(getClass() != object.getClass()) {
	    return false;
	}
	
	final AllocatedIPAddressAllocationRaw other = (AllocatedIPAddressAllocationRaw)object;
	
        if (!Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId)) {
          return false;
        }
	if (!Objects.equals(this.networkId, other.networkId)) {
	  return false;
	}
	if (!Objects.equals(this.ipAddress, other.ipAddress)) {
	  return false;
	}
	// The token is compared as well, so two rows with the same key but different tokens are
	// unequal here, even though JPA treats them as one row.
	if (!Objects.equals(this.allocatedToken, other.allocatedToken)) {
	  return false;
	}
        return true;
    };

    @Override
    public int hashCode() {
	// Hashes the same four values that equals compares, so equal objects hash alike. Changing a
	// value through a setter while the object sits in a HashSet or serves as a HashMap key makes
	// it unfindable there.
	return Objects.hash(this.ecmSnapshotId,this.networkId,this.ipAddress,this.allocatedToken);
    }


 
          
    /**
     * A composite key for AllocatedIPAddressAllocationRaw.
     */
    public static class Keys implements Serializable {
        /**
         * JPA matches an id class to its entity by attribute name and type, so these three fields
         * must stay in step with the entity's key attributes.
         */
        private static final long serialVersionUID = 0L;
        /**
         * Snapshot id of the row.
         */
      	protected String ecmSnapshotId;
      	protected String networkId;
      	protected String ipAddress;
      	
           
	
    /**
    * Gets the value of field networkId
    **/
    public String getNetworkId(){
    		return this.networkId;
    	
    }
	
    /**
    * Gets the value of field ipAddress
    **/
    public String getIpAddress(){
    		return this.ipAddress;
    	
    }
    /**
         * JPA requires a default constructor for many of its internal operations.
         */
        public Keys() {
        }

        /**
         * Builds a lookup key, for example for
         * EntityManager.find(AllocatedIPAddressAllocationRaw.class, new Keys(snapshotId,
         * networkId, ipAddress)).
         */
        public Keys(String ecmSnapshotId,String networkId,String ipAddress) {
            this.ecmSnapshotId = ecmSnapshotId;
            this.networkId = networkId;
            this.ipAddress = ipAddress;
         }


        /**
         * @return the ecmSnapshotId
         */
        public String getEcmSnapshotId() {
            return this.ecmSnapshotId;
        }
            
        @Override
        public boolean equals(Object object) {
            if (object == null) {
                return false;
            }
            if (getClass() != object.getClass()) {
                return false;
            }

            final Keys other = (Keys) object;
       	if (!Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId)){
	        	return false;
	   	}
           	if (!Objects.equals(this.networkId, other.networkId)){
	        	return false;
	   	}
           	if (!Objects.equals(this.ipAddress, other.ipAddress)){
	        	return false;
	   	}
                return true;
        }

            @Override
            public int hashCode() {
                // JPA requires an id class to define equals and hashCode. These cover just the
                // three key values, while the entity's own pair also includes the token.
                return Objects.hash(this.ecmSnapshotId,this.networkId,this.ipAddress);
        }
    }
    

}
