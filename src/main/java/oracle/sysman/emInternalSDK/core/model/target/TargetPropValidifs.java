/*
 * Entity over MGMT_TARGET_PROP_VALIDIFS whose eight non-null string columns together form the
 * primary key, declared through the nested Keys id class. Rows state which target property names
 * are allowed for a target type and type metadata version under five category values.
 * loadAllTargetPropValidifs reads every row through the shared EntityManager and prints the count.
 * getTargetPropValidifsList counts rows matching a type, version and property name where each
 * category column equals the given value or holds a single space. Keys mirrors the entity's id
 * fields and supplies equality and hashing for persistence identity.
 */
package oracle.sysman.emInternalSDK.core.model.target;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Table;

import oracle.sysman.emInternalSDK.core.model.PersistenceManager;

@Entity
@NamedQueries({
	@NamedQuery(name="TargetPropValidifs.findAll", query="select o from TargetPropValidifs o")
})
@Table(name="MGMT_TARGET_PROP_VALIDIFS")
@IdClass(TargetPropValidifs.Keys.class)
public class TargetPropValidifs implements Serializable
{
    // Under @IdClass each @Id field here needs a field of the same name and type in Keys; all
    // eight are required, making every row a unique combination.
    @Id
    @Column(name = "CATEGORY_PROP_1", nullable = false, length = 64)
    private String categoryProp1;
    @Id
    @Column(name = "CATEGORY_PROP_2", nullable = false, length = 64)
    private String categoryProp2;
    @Id
    @Column(name = "CATEGORY_PROP_3", nullable = false, length = 64)
    private String categoryProp3;
    @Id
    @Column(name = "CATEGORY_PROP_4", nullable = false, length = 64)
    private String categoryProp4;
    @Id
    @Column(name = "CATEGORY_PROP_5", nullable = false, length = 64)
    private String categoryProp5;
    @Id
    @Column(name = "PROPERTY_NAME", nullable = false, length = 64)
    private String propertyName;
    @Id
    @Column(name = "TARGET_TYPE", nullable = false, length = 64)
    private String targetType;
    @Id
    @Column(name = "TYPE_META_VER", nullable = false, length = 8)
    private String typeMetaVer;
    
	private static final long serialVersionUID = 1L;

	// /////////////////////////////////////////////////////////////////////////
	// Constructors
	// /////////////////////////////////////////////////////////////////////////
    public TargetPropValidifs()
    {
        super();
    }

    // Argument order is the five categories, property name, target type, then meta version, which
    // differs from the order getTargetPropValidifsList takes.
    public TargetPropValidifs(String categoryProp1, String categoryProp2, String categoryProp3, 
    		String categoryProp4, String categoryProp5, String propertyName, 
    		String targetType, String typeMetaVer)
    {
        super();
        this.categoryProp1 = categoryProp1;
        this.categoryProp2 = categoryProp2;
        this.categoryProp3 = categoryProp3;
        this.categoryProp4 = categoryProp4;
        this.categoryProp5 = categoryProp5;
        this.propertyName = propertyName;
        this.targetType = targetType;
        this.typeMetaVer = typeMetaVer;
    }

    // Warm Cache
	public static void loadAllTargetPropValidifs()
	{
		// Both log lines go to standard output, not to a logger.
		System.out.println("L2 Cache Warming:: Loading All Target Props Validifs");
        Map validifsMaps = new HashMap();
		
        // The EntityManager comes from PersistenceManager; no transaction is begun because the
        // query only reads.
        EntityManager em = PersistenceManager.getEntityManager();
        String queryStr = "select o from TargetPropValidifs  o";
        // The result list is used only for its size in the log line that follows.
        Query query = em.createQuery(queryStr);
		List results = query.getResultList();
		System.out.println("L2 Cache Warming::Loaded All Target Props Validifs [size:  " + results.size() + "]");
	}
	
	// Despite the name, returns a row count, not a list; its arguments are type, version and
	// property name first, then the five categories.
	public static long getTargetPropValidifsList(String targetType, String typeMetaVer, String propertyName,
			String categoryProp1, String categoryProp2, String categoryProp3, String categoryProp4, String categoryProp5)
	{
		EntityManager em = null;
		Long result = 0L;
		// In each category clause a stored single space matches any argument; a row with
		// categories (' ', 'db', ' ', ' ', ' ') counts when categoryProp2 is 'db' whatever the
		// other four are, and is excluded when it is 'os'.
		String queryStr = "select count(p) from TargetPropValidifs p where p.targetType = :targetType "
						+ " and p.typeMetaVer = :typeMetaVer and p.propertyName = :propertyName"
						+ " and (p.categoryProp1 = :categoryProp1 or p.categoryProp1 =' ')"
						+ " and (p.categoryProp2 = :categoryProp2 or p.categoryProp2 =' ')"
						+ " and (p.categoryProp3 = :categoryProp3 or p.categoryProp3 =' ')"
						+ " and (p.categoryProp4 = :categoryProp4 or p.categoryProp4 =' ')"
						+ " and (p.categoryProp5 = :categoryProp5 or p.categoryProp5 =' ') "; 
		
		em = PersistenceManager.getEntityManager();
		
		// Binding a null category makes its equality test unknown under SQL rules, so only rows
		// storing a space for that category can match.
		Query query = em.createQuery(queryStr)
						.setParameter("targetType", targetType)
						.setParameter("typeMetaVer", typeMetaVer)
						.setParameter("propertyName", propertyName)
						.setParameter("categoryProp1", categoryProp1)
						.setParameter("categoryProp2", categoryProp2)
						.setParameter("categoryProp3", categoryProp3)
						.setParameter("categoryProp4", categoryProp4)
						.setParameter("categoryProp5", categoryProp5);
		
		// A JPQL COUNT yields exactly one Long, hence the cast and getSingleResult; 0 means no row
		// allows the property.
		result = (Long) query.getSingleResult();

		return result;
	}
  
    // /////////////////////////////////////////////////////////////////////////
    // Getter/Setters
    // /////////////////////////////////////////////////////////////////////////
    public String getCategoryProp1()
    {
        return this.categoryProp1;
    }

    public void setCategoryProp1(String categoryProp1)
    {
        this.categoryProp1 = categoryProp1;
    }

    public String getCategoryProp2()
    {
        return this.categoryProp2;
    }

    public void setCategoryProp2(String categoryProp2)
    {
        this.categoryProp2 = categoryProp2;
    }

    public String getCategoryProp3()
    {
        return this.categoryProp3;
    }

    public void setCategoryProp3(String categoryProp3)
    {
        this.categoryProp3 = categoryProp3;
    }

    public String getCategoryProp4()
    {
        return this.categoryProp4;
    }

    public void setCategoryProp4(String categoryProp4)
    {
        this.categoryProp4 = categoryProp4;
    }

    public String getCategoryProp5()
    {
        return this.categoryProp5;
    }

    public void setCategoryProp5(String categoryProp5)
    {
        this.categoryProp5 = categoryProp5;
    }

    public String getPropertyName()
    {
        return this.propertyName;
    }

    public void setPropertyName(String propertyName)
    {
        this.propertyName = propertyName;
    }

    public String getTargetType()
    {
        return this.targetType;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTypeMetaVer()
    {
        return this.typeMetaVer;
    }

    public void setTypeMetaVer(String typeMetaVer)
    {
        this.typeMetaVer = typeMetaVer;
    }
    
  
    // Id class named by @IdClass; its fields carry the same names and types as the entity's @Id
    // fields so the provider can copy key values between the two.
    @SuppressWarnings("serial")
    public static class Keys implements Serializable {
        private String categoryProp1;
        private String categoryProp2;
        private String categoryProp3;
        private String categoryProp4;
        private String categoryProp5;
        private String propertyName;
        private String targetType;
        private String typeMetaVer;
        
    	private static final long serialVersionUID = 1L;


		/**
		 * The persistence provider needs a public no-argument constructor to build key instances.
		 */
		public Keys() {
            //no-arg constructor
        }


        /**
         * Same argument order as the entity's eight-argument constructor.
         */
        public Keys(String categoryProp1, String categoryProp2, String categoryProp3, 
        		String categoryProp4, String categoryProp5, String propertyName, 
        		String targetType, String typeMetaVer)
        {
            super();
            this.categoryProp1 = categoryProp1;
            this.categoryProp2 = categoryProp2;
            this.categoryProp3 = categoryProp3;
            this.categoryProp4 = categoryProp4;
            this.categoryProp5 = categoryProp5;
            this.propertyName = propertyName;
            this.targetType = targetType;
            this.typeMetaVer = typeMetaVer;
        }


        @Override
        public boolean equals(Object obj) {
            // Any object that is not a Keys compares unequal; otherwise all eight fields must
            // match by String.equals.
            if (obj instanceof Keys) {
                Keys pk = (Keys)obj;
                boolean areEqual = 
                       	((pk.categoryProp1.equals(this.categoryProp1)) &&
                         (pk.categoryProp2.equals(this.categoryProp2)) &&
                         (pk.categoryProp3.equals(this.categoryProp3)) &&
                         (pk.categoryProp4.equals(this.categoryProp4)) &&
                         (pk.categoryProp5.equals(this.categoryProp5)) &&
                         (pk.propertyName.equals(this.propertyName)) &&
                         (pk.targetType.equals(this.targetType)) &&
                         (pk.typeMetaVer.equals(this.typeMetaVer))
                        );
                return areEqual;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Objects.hash over the same eight fields, so keys equal under equals always hash
            // alike.
            return Objects.hash(categoryProp1, categoryProp2, categoryProp3, categoryProp4,
                    categoryProp5, propertyName, targetType, typeMetaVer);
        }


        /**
         * Package-private accessors over the key fields.
         */
        String getCategoryProp1()
        {
            return this.categoryProp1;
        }

        void setCategoryProp1(String categoryProp1)
        {
            this.categoryProp1 = categoryProp1;
        }

        String getCategoryProp2()
        {
            return this.categoryProp2;
        }

        void setCategoryProp2(String categoryProp2)
        {
            this.categoryProp2 = categoryProp2;
        }

        String getCategoryProp3()
        {
            return this.categoryProp3;
        }

        void setCategoryProp3(String categoryProp3)
        {
            this.categoryProp3 = categoryProp3;
        }

        String getCategoryProp4()
        {
            return this.categoryProp4;
        }

        void setCategoryProp4(String categoryProp4)
        {
            this.categoryProp4 = categoryProp4;
        }

        String getCategoryProp5()
        {
            return this.categoryProp5;
        }

        void setCategoryProp5(String categoryProp5)
        {
            this.categoryProp5 = categoryProp5;
        }

        String getPropertyName()
        {
            return this.propertyName;
        }

        void setPropertyName(String propertyName)
        {
            this.propertyName = propertyName;
        }

        String getTargetType()
        {
            return this.targetType;
        }

        void setTargetType(String targetType)
        {
            this.targetType = targetType;
        }

        String getTypeMetaVer()
        {
            return this.typeMetaVer;
        }

        void setTypeMetaVer(String typeMetaVer)
        {
            this.typeMetaVer = typeMetaVer;
        }
    }
}
