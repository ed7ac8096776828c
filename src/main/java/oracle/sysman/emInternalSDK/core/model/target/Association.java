/*
 * Maps MGMT_ASSOC_INSTANCES, where each row links a source and a destination ManageableEntity
 * under an association type. Those three columns form the key that the nested Keys class mirrors.
 * The named queries find associations by the names and types of both ends, or of the destination
 * only, navigating through the joined entities. Properties come from AssociationProperty rows
 * through assocPropertyList, and getAssociationPropertyMap flattens them into a name-to-value map.
 */
package oracle.sysman.emInternalSDK.core.model.target;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Convert;
import org.eclipse.persistence.annotations.TypeConverter;

/**
 * The persistent class for the MGMT_ASSOC_INSTANCES database table.
 * 
 */
@Entity
@Table(name = "MGMT_ASSOC_INSTANCES")
@IdClass(Association.Keys.class)
@NamedQueries({
        // The parameters are sourceName, sourceType, destName and destType. The second query binds
        // only the destination pair.
        @NamedQuery(name = Association.QUERY_GET_ASSOC_BY_SOURCE_AND_DEST_TGT_NAME_AND_TYPE, query = "select a from Association a " +
                "where a.source.entityName = :sourceName and a.source.entityType = :sourceType " +
                "and a.dest.entityName = :destName and a.dest.entityType = :destType"),
        @NamedQuery(name = Association.QUERY_GET_ASSOC_BY_DEST_TGT_NAME_AND_TYPE, query = "select a from Association a " +
                        "where a.dest.entityName = :destName and a.dest.entityType = :destType")
})
public class Association implements Serializable {
    // Declares the rawtohex converter from a byte array column to a String, which allowedPairGuid
    // uses below.
    @TypeConverter(name = "rawtohex", dataType = byte[].class, objectType = String.class)

    public static final String QUERY_GET_ASSOC_BY_SOURCE_AND_DEST_TGT_NAME_AND_TYPE =
            "Association.QUERY_GET_ASSOC_BY_SOURCE_AND_DEST_TGT_NAME_AND_TYPE";

  public static final String QUERY_GET_ASSOC_BY_DEST_TGT_NAME_AND_TYPE =
          "Association.QUERY_GET_ASSOC_BY_DEST_TGT_NAME_AND_TYPE";
	@Id
	@Column(name = "ASSOC_TYPE")
	private String assocType;

	@Column(name = "USER_NAME")
	private String userName;

	@Column(name = "CREATED_BY")
	private String createdBy;

	@Column(name = "CREATED_TIME")
	private String createdTime;

	@Column(name = "ASSOC_ALLOWED_PAIR_GUID")
    @Convert("rawtohex")
	private String allowedPairGuid;

	// Source and dest are both key fields and join on ENTITY_GUID. Keys holds them as Strings
	// under the same field names.
	@Id
	@ManyToOne
	@JoinColumn(name = "SOURCE_ME_GUID", referencedColumnName = "ENTITY_GUID")
	private ManageableEntity source;

	@Id
	@ManyToOne
	@JoinColumn(name = "DEST_ME_GUID", referencedColumnName = "ENTITY_GUID")
	private ManageableEntity dest;

	// This is the inverse side of AssociationProperty.association, so the link is stored through
	// that side and this list only reflects it.
	@OneToMany(mappedBy = "association")
	private List<AssociationProperty> assocPropertyList;

	private static final long serialVersionUID = 1L;

	protected Association() {
	}

	public String getAssocType() {
		return assocType;
	}

	public String getUserName() {
		return userName;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public String getAllowedPairGuid() {
		return allowedPairGuid;
	}

	public ManageableEntity getSource() {
		return source;
	}

	public ManageableEntity getDest() {
		return dest;
	}

	public List<AssociationProperty> getAssocPropertyList() {
		return assocPropertyList;
	}

	// This package-private method builds a new HashMap on every call, with one entry per property.
	// A later property whose name was already seen replaces the earlier value.
	Map<String, String> getAssociationPropertyMap() {
		Map<String, String> propMap = new HashMap<>();
		for (AssociationProperty p : getAssocPropertyList()) {
			propMap.put(p.getPropertyName(), p.getPropertyValue());
		}
		return propMap;
	}

	/*
	 * Key class describes fields that make up the Composite Unique
	 * Key for the Association
	 */
	static class Keys implements Serializable {
		private String assocType;
		private String source;
		private String dest;

		private static final long serialVersionUID = 0L;

		protected Keys() {
		}


		/**
		 * Two keys are equal only when all three fields are equal, and any object that is not a
		 * Keys gives false.
		 */
		@Override
		public boolean equals(Object other) {
			if (other instanceof Keys) {
				Keys o = (Keys) other;
				return (o.assocType.equals(this.assocType) &&
						o.source.equals(this.source) &&
						o.dest.equals(this.dest));
			}
			return false;
		}

		/**
		 * The same three fields as equals are hashed, so equal keys share a hash.
		 */
		@Override
		public int hashCode() {
			return Objects.hash(assocType, source, dest);
		}
		public String getAssocType() {
			return assocType;
		}

		public String getSource() {
			return source;
		}

		public String getDest() {
			return dest;
		}
	}

}
