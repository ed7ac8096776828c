/*
 * Maps one row of the SI_NET_FREE_IP_RANGES table to a JPA entity that JAXB binds through its
 * properties; each row gives a numeric count for an IP address in a network within one snapshot.
 * The nested Keys class supplies the composite key of snapshot id, network id and IP address. The
 * named query returns all rows of one snapshot. Rows are made empty by JPA, from four values, or
 * copied from another raw row or a FreeIPAddressAllocation, and equals and hashCode include the
 * count.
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
import oracle.sysman.emInternalSDK.si.target.network.metrics.FreeIPAddressAllocation;

/**
 * Free IP Ranges Information
 **/



@Entity(name = "OracleSiNetwork_FreeIPAddressAllocationRaw")
@IdClass(FreeIPAddressAllocationRaw.Keys.class)
@NamedQueries({@NamedQuery(name = "OracleSiNetwork_FreeIPAddressAllocationRaw.findBySnapshotGuid", query = "select o from OracleSiNetwork_FreeIPAddressAllocationRaw o where o.ecmSnapshotId=:ecmSnapshotId")})
@Table(name = "SI_NET_FREE_IP_RANGES")
@XmlAccessorType(XmlAccessType.PROPERTY)	
@MetricAttributes(config="TRUE",name="FreeIPAddressAllocation",type="RAW")
public class FreeIPAddressAllocationRaw extends ConfigMetricRaw implements Serializable
{
	private static final long serialVersionUID = 1L;

    // Give this to EntityManager.createNamedQuery with ecmSnapshotId bound; it has to match the
    // @NamedQuery name exactly, or the lookup fails at run time.
    public static final String QUERY_OracleSiNetwork_FreeIPAddressAllocationRaw_findBySnapshotGuid = "OracleSiNetwork_FreeIPAddressAllocationRaw.findBySnapshotGuid";
   
    public static final String METRIC_GROUP_NAME = "FreeIPAddressAllocation";

    // Protected no-argument constructor for JPA, which builds the object first and then fills its
    // fields from the row.
    protected FreeIPAddressAllocationRaw() {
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
     * Count
     */
    @Column(name = "COUNT")
    protected Number count=null;
	

	/**
	* java.lang.String value representing the attribute name for attribute networkId.
	*/
	public static final String NAME_NetworkId = "NetworkId";
	
	/**
	* java.lang.String value representing the attribute name for attribute ipAddress.
	*/
	public static final String NAME_IpAddress = "IpAddress";
	
	/**
	* java.lang.String value representing the attribute name for attribute count.
	*/
	public static final String NAME_Count = "Count";
	
    /**
     * java.lang.String value representing the entity name for FreeIPAddressAllocation.
     */
    public static final String ENTITY_NAME = "OracleSiNetwork_FreeIPAddressAllocation";
    	
	
    
    
    
    // Parameter names map in order to bean properties for java.beans-aware tools. count takes any
    // Number subclass and is kept exactly as given.
    @ConstructorProperties({"ecmSnapshotId", "networkId", "ipAddress", "count"})
    public FreeIPAddressAllocationRaw(String ecmSnapshotId, String networkId, String ipAddress, Number count)
    {
        this.ecmSnapshotId = ecmSnapshotId;
        this.networkId = networkId;
        this.ipAddress = ipAddress;
        this.count = count;
    }

     
    // Field-by-field copy of another raw row; count is copied by reference, and a null argument
    // fails with NullPointerException.
    public FreeIPAddressAllocationRaw(FreeIPAddressAllocationRaw freeIPAddressAllocation)
    {
    	this.ecmSnapshotId = freeIPAddressAllocation.getEcmSnapshotId();
    	this.networkId = freeIPAddressAllocation.getNetworkId();
    	this.ipAddress = freeIPAddressAllocation.getIpAddress();
    	this.count = freeIPAddressAllocation.getCount();
    }
       
	// Converts the FreeIPAddressAllocation form into this writable row through its four getters.
	public FreeIPAddressAllocationRaw(FreeIPAddressAllocation freeIPAddressAllocation)
    {
    	this.ecmSnapshotId = freeIPAddressAllocation.getEcmSnapshotId();
    	this.networkId = freeIPAddressAllocation.getNetworkId();
    	this.ipAddress = freeIPAddressAllocation.getIpAddress();
    	this.count = freeIPAddressAllocation.getCount();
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
    * Gets the value of field count
    **/
    @ColumnAttributes(columnName = "COUNT",isKey="FALSE",name="Count",type="NUMBER")
    public Number getCount(){
    		return this.count;
    	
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
    * Sets the value of field count
    **/
    @ColumnAttributes(columnName = "COUNT",isKey="FALSE",name="Count",type="NUMBER")
    public void setCount(Number count){
    	this.count = count;
    }
	

    // Same order as the constructor after the snapshot id, and equal to the NAME_ constants.
    public static final String[] COLUMN_NAMES = {"NetworkId","IpAddress","Count"};
    
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("FreeIPAddressAllocationRaw=[");
            sb.append("networkId=");
			sb.append(getNetworkId());
	    sb.append(",");
            sb.append("ipAddress=");
			sb.append(getIpAddress());
	    sb.append(",");
            sb.append("count=");
			sb.append(getCount());
      sb.append("\n]");
      return sb.toString();
    };

      @Override
    public boolean equals(Object object) {
	if (object == null) {
	    return false;
	}
	// An exact class match keeps subclass instances from ever being equal to this one.
	if(getClass() != object.getClass()) {
	    return false;
	}
	
	final FreeIPAddressAllocationRaw other = (FreeIPAddressAllocationRaw)object;
	
        if (!Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId)) {
          return false;
        }
	if (!Objects.equals(this.networkId, other.networkId)) {
	  return false;
	}
	if (!Objects.equals(this.ipAddress, other.ipAddress)) {
	  return false;
	}
	// Objects.equals falls back on the Number's own equals, which requires the same class. Integer
	// 5 and Long 5 therefore make two rows unequal, and so do BigDecimal 5 and 5.0, which differ
	// in scale.
	if (!Objects.equals(this.count, other.count)) {
	  return false;
	}
        return true;
    };

    @Override
    public int hashCode() {
	// Uses the same four values as equals. Integer 5 and Long 5 both hash to 5, yet equals still
	// tells the rows apart.
	return Objects.hash(this.ecmSnapshotId,this.networkId,this.ipAddress,this.count);
    }


 
          
    /**
     * A composite key for FreeIPAddressAllocationRaw.
     */
    public static class Keys implements Serializable {
        /**
         * Field names and types must match the entity's key attributes, because JPA pairs an id
         * class with its entity by name.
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
         * Creates the key for a lookup such as
         * EntityManager.find(FreeIPAddressAllocationRaw.class, new Keys(snapshotId, networkId,
         * ipAddress)).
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
                // Covers only the three key values, unlike the entity's own hashCode, which also
                // takes in the count.
                return Objects.hash(this.ecmSnapshotId,this.networkId,this.ipAddress);
        }
    }
    

}
