/*
 * Maps the EM_ADMIN_GROUP_ROOT_NODE table, whose single key column holds the GUID of the admin
 * group hierarchy root, and getRootGuid reads that GUID with one query.
 */
package oracle.sysman.emInternalSDK.core.model.target;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Table;

import oracle.sysman.emInternalSDK.core.model.PersistenceManager;

import org.eclipse.persistence.annotations.Convert;
import org.eclipse.persistence.annotations.TypeConverter;

/**
 * The persistent class for the EM_ADMIN_GROUP_ROOT_NODE database
 * table.
 * 
 */
@Entity
@NamedQueries(@NamedQuery(name="AdminGroupRootNode.findAll", query="select o from AdminGroupRootNode o"))

@Table(name = "EM_ADMIN_GROUP_ROOT_NODE")
public class AdminGroupRootNode implements Serializable {
    @TypeConverter(name = "rawtohex", dataType = byte[].class, objectType = String.class)

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "HIER_ROOT_GUID", nullable = false)
	@Convert("rawtohex")	
	private String hierRootGuid;

	public AdminGroupRootNode() {
	}
	
	public AdminGroupRootNode(String hierRootGuid) {
	      this.hierRootGuid = hierRootGuid;
	}

	public String getHierRootGuid() {
		return this.hierRootGuid;
	}

	public void setHierRootGuid(String hierRootGuid) {
		this.hierRootGuid = hierRootGuid;
	}

	
   /**
    * Static implementation of get root group GUID.
    * @return root admin group guid
    */

   public static String getRootGuid() {
       // Every row is selected with a JPQL query, and exactly one is expected. Under JPA,
       // getSingleResult throws NoResultException on an empty table and NonUniqueResultException
       // when there is more than one row.
       String queryStr = "select p from AdminGroupRootNode p";
   
       EntityManager em = PersistenceManager.getEntityManager();

       Query query = em.createQuery(queryStr);
       AdminGroupRootNode rootNode = (AdminGroupRootNode) query.getSingleResult();
       return rootNode.getHierRootGuid();
   }
}
