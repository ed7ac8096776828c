package oracle.sysman.emSDK.webservices.common.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.emSDK.core.target.ManageableEntity;

@XmlRootElement(name="emManageableEntityIdentifier", namespace="oracle.sysman.emSDK.webservices.common.entity")
@XmlType(name="emManageableEntityIdentifier",namespace="oracle.sysman.emSDK.webservices.common.entity",propOrder = {
		 "entityName","entityType","componentName","componentType"
	})
@XmlAccessorType(XmlAccessType.NONE)

public class EMManageableEntityIdentifier implements Comparable<EMManageableEntityIdentifier> {
	
	@XmlElement(name="entityName", namespace="",required=true,nillable=false)
	private String entityName;
	
	@XmlElement(name="entityType", namespace="",required=true,nillable=false)
	private String entityType;
	
	@XmlElement(name="componentName", namespace="",required=false,nillable=false)
	private String componentName;
	
	@XmlElement(name="componentType", namespace="",required=false,nillable=false)
	private String componentType;
	
	
	/**
	 * Creates an empty entity identifier.
	 */
	public EMManageableEntityIdentifier() {
		this.entityName=null;
		this.entityType=null;
		this.componentName=null;
		this.componentType=null;
	}

    /**
     * Create an entity identifier from a manageable entity
     * <p>
     * @param entity entity for creating an entity identifier
     */
	public EMManageableEntityIdentifier(ManageableEntity entity) {
		// A null entity leaves every field null, which makes isNullElement true.
		if (entity!=null) {
		 this.entityName=entity.getName();
		 this.entityType=entity.getType();
		 this.componentName=entity.getComponentName();
		 this.componentType=entity.getComponentType();
		}
		
	}
	
	/**
	 * Create an entity identifier given the name and type of the manageable entity
	 * <p>
	 * @param entityName
	 *        the entity name
	 * @param entityType
	 *        the entity type
	 */
    public EMManageableEntityIdentifier(String entityName,String entityType) {
		this.entityName=entityName;
		this.entityType=entityType;
		this.componentName=null;
		this.componentType=null;
	}

    /**
     * Assigns the entity name
     * <p>
     * @param entityName The name of the manageable entity for identification
     */
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
	
    /**
     * Gets the name of the entity
     * <p>
     * @return The entity name
     */
	public String getEntityName() {
		return entityName;
	}
	
    /**
     * Assigns entity type
     * <p>
     * @param entityType The type of the manageable entity
     */
	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}
	
	
    /**
     * Gets the entity type
     * <p>
     * @return entity type for this identifier
     */
	public String getEntityType() {
		return entityType;
	}
	
    /**
     * Assigns the component name of the entity
     * <p>
     * @param componentName component name
     */
	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}
	
	
    /**
     * Gets the component name of the entity
     * <p>
     * @return component name
     */
	public String getComponentName() {
		return componentName;
	}
	
    /**
     * Assigns component type of the entity
     * <p>
     * @param componentType type of the component
     */
	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}
	
	/**
	 * Gets the component type of the entity
	 * <p>
	 * @return component type of the entity
	 */
	public String getComponentType() {
		return componentType;
	}

	// Constructor arguments are passed as type, name, component type, component name, which
	// differs from this class's field order.
	public ManageableEntity getManageableEntity()
	{
		return new ManageableEntity(entityType,entityName,componentType,componentName);

	}
	
	// True when all four fields are null, which is how unmarshalled empty elements look; the
	// filters in EMManageableEntity drop such entries.
	public boolean isNullElement()
	{
		return (entityName==null && entityType==null && componentName==null && componentType==null);
	}
	
 
    /**
     * Determines if the specified object is equal to this
     * entity identifier.
     * @param obj
     *        the object to be compared with
     */
	public boolean equals(Object obj) {
		// A null argument gets past this check, since the cast of null succeeds, and is rejected
		// by the next test.
		if (obj!=null && !(obj instanceof EMManageableEntityIdentifier)) {
			return false;
		}
		
		EMManageableEntityIdentifier id=(EMManageableEntityIdentifier)obj;

		if (id==null) {
			return false;
		}
		
		if (this==id) {
			return true;
		}
		
		// Null-safe comparison of all four fields; two nulls count as equal.
		return ((entityName==id.entityName||(entityName!=null&&entityName.equals(id.entityName))) &&
				(entityType==id.entityType||(entityType!=null&&entityType.equals(id.entityType))) &&
				(componentName==id.componentName||(componentName!=null&&componentName.equals(id.componentName))) &&
				(componentType==id.componentType||(componentType!=null&&componentType.equals(id.componentType))));
	}
	
    /**
     * Compares two entity identifiers for order, by entity type and then by entity name.
     * @param other id to be compared
     * @return int
     */
	public int compareTo(EMManageableEntityIdentifier other) {
		// Orders by entity type, then entity name, with null sorting before non-null. Component
		// fields are ignored, so this can return 0 for identifiers that equals treats as
		// different.
		int comp;
		if (this==other) {
			return 0;
		}
		
		if (this.entityType==other.entityType) {
			comp=0;
		} else if (this.entityType==null && other.entityType!=null) {
			comp=-1;
		} else if (this.entityType!=null && other.entityType==null) {
			comp=1;
		} else {
			comp=this.entityType.compareTo(other.entityType);
		}

		if (comp!=0 ) {
			return comp;
		}

		if (this.entityName==other.entityName) {
			comp=0;
		} else if (this.entityName==null && other.entityName!=null) {
			comp=-1;
		} else if (this.entityName!=null && other.entityName==null) {
			comp=1;
		} else {
			comp=this.entityName.compareTo(other.entityName);
		}

		return comp;
		

	}
	
    /**
     * Returns hashing value of the entity identifier
     * @return Int
     */
	public int hashCode() {
		// Sum of the four field hashes, with null counting as 0; fields equal under equals give
		// equal sums, and swapping values between fields gives the same hash.
		return (entityName==null?0:entityName.hashCode())+(entityType==null?0:entityType.hashCode())+(componentName==null?0:componentName.hashCode())+(componentType==null?0:componentType.hashCode());
	}

}
