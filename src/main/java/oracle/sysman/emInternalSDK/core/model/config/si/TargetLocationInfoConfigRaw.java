/*
 * Maps one row of SI_TGT_COMP_LOC_CONF to a mutable JPA entity. It holds the same seven location
 * columns as TargetLocationInfoConfig but is keyed by the inherited ecmSnapshotId instead of a
 * target. Instances come from the eight-argument constructor, from copying another raw row or a
 * TargetLocationInfoConfig, or from JPA loading. The named query fetches every row of one
 * snapshot. Setters let callers change any column, including the key columns, after construction.
 * The snapshot id and the three key columns form Keys, and equals and hashCode add the four child
 * columns to them.
 */
package oracle.sysman.emInternalSDK.core.model.config.si;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The JPQL in the named query below refers to this entity name, so the two must change together.
 */
@Entity(name = "Core_TargetLocationInfoConfigRaw")
@IdClass(TargetLocationInfoConfigRaw.Keys.class)
@NamedQueries({
   // Selects every row whose ecmSnapshotId equals the bound parameter, e.g.
   // createNamedQuery(QUERY_Core_TargetLocationInfoConfigRaw_findBySnapshotGuid).setParameter("ecmSnapshotId",
   // id).getResultList(); an unknown id gives an empty list.
   @NamedQuery(name = TargetLocationInfoConfigRaw.QUERY_Core_TargetLocationInfoConfigRaw_findBySnapshotGuid, query = "select o from Core_TargetLocationInfoConfigRaw o where o.ecmSnapshotId=:ecmSnapshotId")
})
@Table(name = "SI_TGT_COMP_LOC_CONF")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "TargetLocationInfoConfig", type = "RAW")
public class TargetLocationInfoConfigRaw extends ConfigMetricRaw implements Serializable
{

    private static final long serialVersionUID = 1L;

    // Single source for the query name used by the annotation and by callers; the parameter they
    // must bind is named ecmSnapshotId.
    public static final String QUERY_Core_TargetLocationInfoConfigRaw_findBySnapshotGuid="Core_TargetLocationInfoConfigRaw.findBySnapshotGuid";
    // Shares its metric group name with TargetLocationInfoConfig and with @MetricAttributes here.
    public static final String METRIC_GROUP_NAME="TargetLocationInfoConfig";

    //#####
    // Empty constructor
    //#####
    protected TargetLocationInfoConfigRaw() {
        // Required by JPA to instantiate rows before filling their fields; callers use the public
        // constructors.
        super();
    }

    @Column(name = "CHILD_TGT_NAME")
    protected java.lang.String childTargetName=null;

    @Column(name = "CHILD_TGT_TYPE")
    protected java.lang.String childTargetType=null;

    @Column(name = "CHILD_CORREL_KEY")
    protected java.lang.String childCorrelationKey=null;

    @Column(name = "CHILD_CORREL_VALUE")
    protected java.lang.String childCorrelationValue=null;

    // These @Id fields, plus the inherited ecmSnapshotId, correspond one-to-one by name and type
    // with the fields of Keys.
    @Column(name = "PHYSICAL_CLASS")
    @Id
    protected java.lang.String physicalClass=null;

    @Column(name = "PHYS_PARENT_REL_POS")
    @Id
    protected java.lang.Long physicalParentRelPos=null;

    @Column(name = "PHYS_PARENT_REL_POS_EXT")
    @Id
    protected java.lang.String physicalParentRelPosExt=null;


    //#####
    // Metric Columns
    //#####
    public static final String NAME_ChildTargetName= "ChildTargetName";
    // Each NAME_ constant matches the name= value used by both the getter and the setter of its
    // column and appears in COLUMN_NAMES.
    public static final String NAME_ChildTargetType= "ChildTargetType";
    public static final String NAME_ChildCorrelationKey= "ChildCorrelationKey";
    public static final String NAME_ChildCorrelationValue= "ChildCorrelationValue";
    public static final String NAME_PhysicalClass= "PhysicalClass";
    public static final String NAME_PhysicalParentRelPos= "PhysicalParentRelPos";
    public static final String NAME_PhysicalParentRelPosExt= "PhysicalParentRelPosExt";

    //#####
    // Entity name.
    //#####
    public static final String ENTITY_NAME="OracleSiRack_TargetLocationInfoConfig";

    // The property list starts with ecmSnapshotId to match the first parameter; every entry must
    // stay in parameter order.
    @ConstructorProperties({
        "ecmSnapshotId",
        "childTargetName",
        "childTargetType",
        "childCorrelationKey",
        "childCorrelationValue",
        "physicalClass",
        "physicalParentRelPos",
        "physicalParentRelPosExt"
     })
    public TargetLocationInfoConfigRaw(
      java.lang.String ecmSnapshotId,
      String childTargetName,
      String childTargetType,
      String childCorrelationKey,
      String childCorrelationValue,
      String physicalClass,
      Long physicalParentRelPos,
      String physicalParentRelPosExt)
    {
        super();
        // ecmSnapshotId is not declared here; it is the inherited field that this class uses in
        // its key.
        this.ecmSnapshotId=ecmSnapshotId;
        this.childTargetName=childTargetName;
        this.childTargetType=childTargetType;
        this.childCorrelationKey=childCorrelationKey;
        this.childCorrelationValue=childCorrelationValue;
        this.physicalClass=physicalClass;
        this.physicalParentRelPos=physicalParentRelPos;
        this.physicalParentRelPosExt=physicalParentRelPosExt;
    }

    // Copies the snapshot id and all seven columns through the source's getters. String and Long
    // are immutable, so sharing the references leaves the two objects independent.
    public TargetLocationInfoConfigRaw(TargetLocationInfoConfigRaw targetLocationInfoConfig)
    {
        // The implicit super() has already run, so only these eight fields are taken from the
        // source.
        ecmSnapshotId=targetLocationInfoConfig.getEcmSnapshotId();
        childTargetName=targetLocationInfoConfig.getChildTargetName();
        childTargetType=targetLocationInfoConfig.getChildTargetType();
        childCorrelationKey=targetLocationInfoConfig.getChildCorrelationKey();
        childCorrelationValue=targetLocationInfoConfig.getChildCorrelationValue();
        physicalClass=targetLocationInfoConfig.getPhysicalClass();
        physicalParentRelPos=targetLocationInfoConfig.getPhysicalParentRelPos();
        physicalParentRelPosExt=targetLocationInfoConfig.getPhysicalParentRelPosExt();
    }

    // Converts a TargetLocationInfoConfig into the raw form by taking its snapshot id and seven
    // columns; the target it is keyed on is not carried over, since this class keys on the
    // snapshot id.
    public TargetLocationInfoConfigRaw(TargetLocationInfoConfig targetLocationInfoConfig)
    {
        ecmSnapshotId=targetLocationInfoConfig.getEcmSnapshotId();
        childTargetName=targetLocationInfoConfig.getChildTargetName();
        childTargetType=targetLocationInfoConfig.getChildTargetType();
        childCorrelationKey=targetLocationInfoConfig.getChildCorrelationKey();
        childCorrelationValue=targetLocationInfoConfig.getChildCorrelationValue();
        physicalClass=targetLocationInfoConfig.getPhysicalClass();
        physicalParentRelPos=targetLocationInfoConfig.getPhysicalParentRelPos();
        physicalParentRelPosExt=targetLocationInfoConfig.getPhysicalParentRelPosExt();
    }


    // Getter and setter of each column carry identical @ColumnAttributes, so editing one
    // annotation means editing its pair.
    @ColumnAttributes(columnName="CHILD_TGT_NAME", name= "ChildTargetName", type= "STRING")
    public java.lang.String  getChildTargetName()
    {
        return childTargetName;
    }

    @ColumnAttributes(columnName="CHILD_TGT_TYPE", name= "ChildTargetType", type= "STRING")
    public java.lang.String  getChildTargetType()
    {
        return childTargetType;
    }

    @ColumnAttributes(columnName="CHILD_CORREL_KEY", name= "ChildCorrelationKey", type= "STRING")
    public java.lang.String  getChildCorrelationKey()
    {
        return childCorrelationKey;
    }

    @ColumnAttributes(columnName="CHILD_CORREL_VALUE", name= "ChildCorrelationValue", type= "STRING")
    public java.lang.String  getChildCorrelationValue()
    {
        return childCorrelationValue;
    }

    @ColumnAttributes(columnName="PHYSICAL_CLASS", name= "PhysicalClass", isKey = "TRUE", type= "STRING")
    public java.lang.String  getPhysicalClass()
    {
        return physicalClass;
    }

    @ColumnAttributes(columnName="PHYS_PARENT_REL_POS", name= "PhysicalParentRelPos", isKey = "TRUE", type= "NUMBER")
    public java.lang.Long  getPhysicalParentRelPos()
    {
        return physicalParentRelPos;
    }

    @ColumnAttributes(columnName="PHYS_PARENT_REL_POS_EXT", name= "PhysicalParentRelPosExt", isKey = "TRUE", type= "STRING")
    public java.lang.String  getPhysicalParentRelPosExt()
    {
        return physicalParentRelPosExt;
    }

    // Setters assign without checks; null is accepted for every column.
    @ColumnAttributes(columnName="CHILD_TGT_NAME", name= "ChildTargetName", type= "STRING")
    public void setChildTargetName(java.lang.String  childTargetName)
    {
        this.childTargetName = childTargetName;
    }

    @ColumnAttributes(columnName="CHILD_TGT_TYPE", name= "ChildTargetType", type= "STRING")
    public void setChildTargetType(java.lang.String  childTargetType)
    {
        this.childTargetType = childTargetType;
    }

    @ColumnAttributes(columnName="CHILD_CORREL_KEY", name= "ChildCorrelationKey", type= "STRING")
    public void setChildCorrelationKey(java.lang.String  childCorrelationKey)
    {
        this.childCorrelationKey = childCorrelationKey;
    }

    @ColumnAttributes(columnName="CHILD_CORREL_VALUE", name= "ChildCorrelationValue", type= "STRING")
    public void setChildCorrelationValue(java.lang.String  childCorrelationValue)
    {
        this.childCorrelationValue = childCorrelationValue;
    }

    // Changing any of the three key columns changes equals, hashCode and Keys identity, so an
    // instance must not be changed while it sits in a hash-based collection.
    @ColumnAttributes(columnName="PHYSICAL_CLASS", name= "PhysicalClass", isKey = "TRUE", type= "STRING")
    public void setPhysicalClass(java.lang.String  physicalClass)
    {
        this.physicalClass = physicalClass;
    }

    @ColumnAttributes(columnName="PHYS_PARENT_REL_POS", name= "PhysicalParentRelPos", isKey = "TRUE", type= "NUMBER")
    public void setPhysicalParentRelPos(java.lang.Long  physicalParentRelPos)
    {
        this.physicalParentRelPos = physicalParentRelPos;
    }

    @ColumnAttributes(columnName="PHYS_PARENT_REL_POS_EXT", name= "PhysicalParentRelPosExt", isKey = "TRUE", type= "STRING")
    public void setPhysicalParentRelPosExt(java.lang.String  physicalParentRelPosExt)
    {
        this.physicalParentRelPosExt = physicalParentRelPosExt;
    }

    // The seven metric column names in constructor order; ecmSnapshotId is not listed.
    public static final String[] COLUMN_NAMES = {
        NAME_ChildTargetName,
        NAME_ChildTargetType,
        NAME_ChildCorrelationKey,
        NAME_ChildCorrelationValue,
        NAME_PhysicalClass,
        NAME_PhysicalParentRelPos,
        NAME_PhysicalParentRelPosExt
    };

    @Override
    public String toString()
    {
        // The snapshot id is not printed, so rows from different snapshots can print the same text
        // while equals reports them different.
        StringBuilder sb = new StringBuilder();
        sb.append("TargetLocationInfoConfigRaw=[");
        sb.append("childTargetName=");
        sb.append(getChildTargetName());
        sb.append(",");

        sb.append("childTargetType=");
        sb.append(getChildTargetType());
        sb.append(",");

        sb.append("childCorrelationKey=");
        sb.append(getChildCorrelationKey());
        sb.append(",");

        sb.append("childCorrelationValue=");
        sb.append(getChildCorrelationValue());
        sb.append(",");

        sb.append("physicalClass=");
        sb.append(getPhysicalClass());
        sb.append(",");

        sb.append("physicalParentRelPos=");
        sb.append(getPhysicalParentRelPos());
        sb.append(",");

        sb.append("physicalParentRelPosExt=");
        sb.append(getPhysicalParentRelPosExt());
        sb.append("\n]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == null)
        {
            return false;
        }
        // Exact class comparison, so a subclass instance is never equal to a plain raw row.
        if (getClass() != object.getClass())
        {
            return false;
        }
        final TargetLocationInfoConfigRaw other = (TargetLocationInfoConfigRaw) object;
        // Rows from different snapshots are never equal, even with identical columns; two null
        // snapshot ids pass this check.
        if (!java.util.Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId))
        {
            return false;
        }
        if (!java.util.Objects.equals(this.childTargetName, other.childTargetName))
        {
            return false;
        }
        if (!java.util.Objects.equals(this.childTargetType, other.childTargetType))
        {
            return false;
        }
        if (!java.util.Objects.equals(this.childCorrelationKey, other.childCorrelationKey))
        {
            return false;
        }
        if (!java.util.Objects.equals(this.childCorrelationValue, other.childCorrelationValue))
        {
            return false;
        }
        if (!java.util.Objects.equals(this.physicalClass, other.physicalClass))
        {
            return false;
        }
        if (!java.util.Objects.equals(this.physicalParentRelPos, other.physicalParentRelPos))
        {
            return false;
        }
        if (!java.util.Objects.equals(this.physicalParentRelPosExt, other.physicalParentRelPosExt))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same eight values equals compares, keeping equal rows in the same bucket.
        return java.util.Objects.hash(
            this.ecmSnapshotId,
            this.childTargetName,
            this.childTargetType,
            this.childCorrelationKey,
            this.childCorrelationValue,
            this.physicalClass,
            this.physicalParentRelPos,
            this.physicalParentRelPosExt

        );
    }

    // Composite id class for @IdClass: snapshot id plus the three physical key columns, each
    // matching an id attribute of the entity by name and type.
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 0L;
        protected java.lang.String ecmSnapshotId;

        protected java.lang.String physicalClass;

        protected java.lang.Long physicalParentRelPos;

        protected java.lang.String physicalParentRelPosExt;

        public Keys()
        {
            super();
        }

        public Keys(java.lang.String ecmSnapshotId,
            java.lang.String physicalClass,
            java.lang.Long physicalParentRelPos,
            java.lang.String physicalParentRelPosExt)
        {
            super();
            this.ecmSnapshotId = ecmSnapshotId;
            this.physicalClass = physicalClass;
            this.physicalParentRelPos = physicalParentRelPos;
            this.physicalParentRelPosExt = physicalParentRelPosExt;
        }

        public java.lang.String getEcmSnapshotId()
        {
             return ecmSnapshotId;
        }

        public java.lang.String getPhysicalClass()
        {
             return physicalClass;
        }

        public java.lang.Long getPhysicalParentRelPos()
        {
             return physicalParentRelPos;
        }

        public java.lang.String getPhysicalParentRelPosExt()
        {
             return physicalParentRelPosExt;
        }

        @Override
        public boolean equals(Object object)
        {
            if (object == null)
            {
                return false;
            }
            if (getClass() != object.getClass())
            {
                return false;
            }
            final Keys other = (Keys) object;
            // Equal only when all four parts match, null matching only null.
            return java.util.Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId)
                && java.util.Objects.equals(this.physicalClass, other.physicalClass)
                && java.util.Objects.equals(this.physicalParentRelPos, other.physicalParentRelPos)
                && java.util.Objects.equals(this.physicalParentRelPosExt, other.physicalParentRelPosExt)
            ;
        }

        @Override
        public int hashCode()
        {
            return java.util.Objects.hash(
                this.ecmSnapshotId,
                this.physicalClass,
                this.physicalParentRelPos,
                this.physicalParentRelPosExt
            );
        }
    }
}
