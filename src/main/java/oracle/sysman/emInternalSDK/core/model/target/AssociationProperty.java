/*
 * Maps MGMT_ASSOC_INST_PROPERTIES, where each row is one name and value pair attached to an
 * Association. The key combines the owning association, reached through its three key columns,
 * with the property name. The nested AssociationPropertiesPK mirrors that pair, nesting
 * Association.Keys for the relationship part.
 */
package oracle.sysman.emInternalSDK.core.model.target;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The persistent class for the MGMT_ASSOC_INST_PROPERTIES database table.
 * 
 */
@Entity
@NamedQueries(@NamedQuery(name="AssociationProperty.findAll", query="select o from AssociationProperty o"))
@Table(name="MGMT_ASSOC_INST_PROPERTIES")
@IdClass(AssociationProperty.AssociationPropertiesPK.class)
public class AssociationProperty implements Serializable {
	private static final long serialVersionUID = 1L;
	
    @XmlTransient
    @ManyToOne
    @JoinColumns({ @JoinColumn(name = "ASSOC_TYPE", referencedColumnName = "ASSOC_TYPE"),
                    @JoinColumn(name = "SOURCE_ME_GUID", referencedColumnName = "SOURCE_ME_GUID"),
                    @JoinColumn(name = "DEST_ME_GUID", referencedColumnName = "DEST_ME_GUID") })
    @Id
	private Association association;

	@Id
	@Column(name="PROPERTY_NAME", nullable=false, length=256)
	private String propertyName;

	/**
	 * The value is declared non-null and at most 256 characters, the same limit as the name.
	 */
	@Column(name="PROPERTY_VALUE", nullable=false, length=256)
	private String propertyValue;

	public Association getAssociation() {
		return association;
	}

	public String getPropertyName() {
		return this.propertyName;
	}

	public String getPropertyValue() {
		return this.propertyValue;
	}
	
  public static class AssociationPropertiesPK implements Serializable {
    private static final long serialVersionUID = 1L;
    private Association.Keys association;
    private String propertyName;

    public AssociationPropertiesPK() {}

    public AssociationPropertiesPK(Association.Keys association, String propertyName) {
      this.association = association;
      this.propertyName = propertyName;
    }

    /**
     * The result is true only when both the association keys and the property names are equal, and
     * any other type gives false.
     */
    @Override
    public boolean equals(Object other) {
      if (other instanceof AssociationPropertiesPK) {
            AssociationPropertiesPK otherAssociationPropertiesPK = (AssociationPropertiesPK) other;
            boolean areEqual =
                            (otherAssociationPropertiesPK.association.equals(this.association) &&
                                            otherAssociationPropertiesPK.propertyName
                                                            .equals(this.propertyName));
            return areEqual;
        }
        return false;
    }

      @Override
      public int hashCode() {
	  // The same two fields as equals are hashed, with Association.Keys.hashCode used for the
	  // first.
	  return Objects.hash (association, propertyName);
      }

      Association.Keys getAssociation () {
	  return association;
      }

      String getPropertyName () {
	  return propertyName;
      }
  }    
} // end class AssociationProperty
