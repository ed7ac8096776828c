/*
 * Read-only, cacheable entity over MGMT_TARGET_PROPERTIES, each row one named and typed property
 * value of a ManageableEntity. The composite key of owning entity, property name and property type
 * is declared through the nested Keys id class, whose target field carries the owner's GUID as a
 * String. Cached instances expire after the set interval and are reloaded on later reads.
 * Target.getPropertyValue reaches these rows through its targetProperties list.
 */
package oracle.sysman.emInternalSDK.core.model.target;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

@Entity
@ReadOnly
@Cacheable(true)
@Cache(expiry=300000) //5 mins to expire
@NamedQueries({
				@NamedQuery(name="TargetProperty.findAll", query="select o from TargetProperty o")
})
@Table(name="MGMT_TARGET_PROPERTIES")
@IdClass(TargetProperty.Keys.class)
public class TargetProperty implements Serializable 
{
  // Property name, property type and owning target together form the key, so one target can have
  // the same name under different types.
  @Id
  @Column(name="PROPERTY_NAME", nullable = false, length = 64)
  private String propertyName;
  @Id
  @Column(name="PROPERTY_TYPE", nullable = false, length = 64)
  private String propertyType;
  @Column(name="PROPERTY_VALUE", length = 1024)
  private String propertyValue;
  @Column(name="ECM_SNAPSHOT_ID")
  private String ecmSnapshotId;
  // Part of the key is this association; Keys stores it as the String field target, matching the
  // owner's ENTITY_GUID joined through TARGET_GUID.
  @Id
  @ManyToOne
  @JoinColumn(name ="TARGET_GUID", referencedColumnName ="ENTITY_GUID")
  private ManageableEntity target;
  
	private static final long serialVersionUID = 1L;

	protected TargetProperty()
  {
  }
  
  
  public String getPropertyName()
  {
      return this.propertyName;
  }
  
  
  public String getPropertyType()
  {
      return this.propertyType;
  }

  
  public String getPropertyValue()
  {
      return this.propertyValue;
  }

  public String getEcmSnapshotId()
  {
      return ecmSnapshotId;
  }

// Casts the owner to Target, so a property owned by a ManageableEntity that is not a Target throws
// ClassCastException here.
public Target getTarget()
{
      return (Target) target;
}
  

  @SuppressWarnings("serial")
  public static class Keys implements Serializable {
	private String target;
	private String propertyName;
    private String propertyType;
    

	private static final long serialVersionUID = 1L;

	public Keys() {
          //no-arg constructor
      }
  
  
      public Keys(String target, String propertyName, String propertyType) {
          super();
          this.target = target;
          this.propertyName = propertyName;
          this.propertyType = propertyType;
      }
  
  
      @Override
      public boolean equals(Object obj) {
          // Any object that is not a Keys compares unequal; otherwise name, type and target must
          // match by String.equals.
          if (obj instanceof Keys) {
              Keys pk = (Keys)obj;
              boolean areEqual = 
                  ((pk.propertyName.equals(this.propertyName)) &&
                   (pk.propertyType.equals(this.propertyType)) &&
                   (pk.target.equals(this.target))
                  );
              return areEqual;
          }
          return false;
      }
  
      @Override
      public int hashCode() {
          // Adds the three hash codes and multiplies by 31, so keys with the same three strings in
          // different fields hash alike; equals still tells them apart.
          return 31 * (target.hashCode() + propertyName.hashCode() + propertyType.hashCode());
      }

      
      /**
       * Package-private read accessors; Keys has no setters, so its fields are set only by the
       * three-argument constructor or by the persistence provider.
       */
      String getPropertyName()
      {
          return this.propertyName;
      }

      String getPropertyType()
      {
          return this.propertyType;
      }
      
      String getTarget()
      {
          return target;
      }      
  }
}
