/*
 * Maps one row of the MGMT$SI_TGT_COMP_LOC_CONF table to a read-only JPA entity that also carries
 * metric metadata. The constructor fills seven location columns. The getters expose those columns,
 * each tagged with @ColumnAttributes giving the column, metric name, type and key flag, and there
 * are no setters. Row identity is the nested Keys class, which joins the inherited target to the
 * physical class, the parent relative position and its extension. equals and hashCode use the same
 * values, the target GUID plus all seven columns, so equal objects always hash alike.
 */
package oracle.sysman.emInternalSDK.core.model.config.si;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@Entity(name = "Core_TargetLocationInfoConfig")
@IdClass(TargetLocationInfoConfig.Keys.class)
@Table(name = "MGMT$SI_TGT_COMP_LOC_CONF")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "TargetLocationInfoConfig", type = "RAW")
public class TargetLocationInfoConfig extends ConfigMetric implements Serializable
{

    private static final long serialVersionUID = 1L;
    public static final String METRIC_GROUP_NAME="TargetLocationInfoConfig";

    /**
     * JPA needs a no-arg constructor to instantiate rows before filling the fields; application
     * code uses the seven-argument constructor instead.
     */
    protected TargetLocationInfoConfig() {
        super();
    }

    /**
     * The four child columns are not part of the key and stay null when the row holds NULL.
     */
    @Column(name = "CHILD_TGT_NAME")
    protected String childTargetName=null;

    @Column(name = "CHILD_TGT_TYPE")
    protected String childTargetType=null;

    @Column(name = "CHILD_CORREL_KEY")
    protected String childCorrelationKey=null;

    @Column(name = "CHILD_CORREL_VALUE")
    protected String childCorrelationValue=null;

    @Column(name = "PHYSICAL_CLASS")
    @Id
    protected String physicalClass=null;

    /**
     * Long rather than long, so a missing position stays null and matches the Long field in Keys.
     */
    @Column(name = "PHYS_PARENT_REL_POS")
    @Id
    protected Long physicalParentRelPos=null;

    @Column(name = "PHYS_PARENT_REL_POS_EXT")
    @Id
    protected String physicalParentRelPosExt=null;


    //#####
    // Metric Columns
    //#####
    public static final String NAME_ChildTargetName= "ChildTargetName";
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


    /**
     * Lists the property names in parameter order so java.beans tooling can match getters to
     * constructor arguments; reordering the parameters without reordering this list would map
     * values onto the wrong properties.
     */
    @ConstructorProperties({
        "childTargetName",
        "childTargetType",
        "childCorrelationKey",
        "childCorrelationValue",
        "physicalClass",
        "physicalParentRelPos",
        "physicalParentRelPosExt"
     })
    public TargetLocationInfoConfig(
      String childTargetName,
      String childTargetType,
      String childCorrelationKey,
      String childCorrelationValue,
      String physicalClass,
      Long physicalParentRelPos,
      String physicalParentRelPosExt)
    {
        super();
        this.childTargetName=childTargetName;
        this.childTargetType=childTargetType;
        this.childCorrelationKey=childCorrelationKey;
        this.childCorrelationValue=childCorrelationValue;
        this.physicalClass=physicalClass;
        this.physicalParentRelPos=physicalParentRelPos;
        this.physicalParentRelPosExt=physicalParentRelPosExt;
    }

    @ColumnAttributes(columnName="CHILD_TGT_NAME", name= "ChildTargetName", type= "STRING")
    public String  getChildTargetName()
    {
        return childTargetName;
    }

    @ColumnAttributes(columnName="CHILD_TGT_TYPE", name= "ChildTargetType", type= "STRING")
    public String  getChildTargetType()
    {
        return childTargetType;
    }

    @ColumnAttributes(columnName="CHILD_CORREL_KEY", name= "ChildCorrelationKey", type= "STRING")
    public String  getChildCorrelationKey()
    {
        return childCorrelationKey;
    }

    @ColumnAttributes(columnName="CHILD_CORREL_VALUE", name= "ChildCorrelationValue", type= "STRING")
    public String  getChildCorrelationValue()
    {
        return childCorrelationValue;
    }

    @ColumnAttributes(columnName="PHYSICAL_CLASS", name= "PhysicalClass", isKey = "TRUE", type= "STRING")
    public String  getPhysicalClass()
    {
        return physicalClass;
    }

    /**
     * NUMBER is the metric type used for the Long position; the other six columns are STRING.
     */
    @ColumnAttributes(columnName="PHYS_PARENT_REL_POS", name= "PhysicalParentRelPos", isKey = "TRUE", type= "NUMBER")
    public Long  getPhysicalParentRelPos()
    {
        return physicalParentRelPos;
    }

    @ColumnAttributes(columnName="PHYS_PARENT_REL_POS_EXT", name= "PhysicalParentRelPosExt", isKey = "TRUE", type= "STRING")
    public String  getPhysicalParentRelPosExt()
    {
        return physicalParentRelPosExt;
    }

    /**
     * Holds the seven metric column names in constructor order; the inherited target is not
     * listed.
     */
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
        // Null fields print as "null", e.g.
        // "TargetLocationInfoConfig=[childTargetName=null,...,physicalParentRelPosExt=null\n]".
        StringBuilder sb = new StringBuilder();
        sb.append("TargetLocationInfoConfig=[");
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
        // The newline puts the closing bracket on its own line.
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
        // Compares exact classes rather than using instanceof, so a subclass instance is never
        // equal to a plain instance and the comparison stays symmetric.
        if (getClass() != object.getClass())
        {
            return false;
        }
        final TargetLocationInfoConfig other = (TargetLocationInfoConfig) object;
        // Compares target GUIDs and treats a missing target as null: two rows without a target
        // pass this check, while a row with a target never equals one without.
        if (!java.util.Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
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
        // Hashes the same eight values that equals compares, in the same order; null elements hash
        // as 0.
        return java.util.Objects.hash(
            this.target == null ? null : this.target.getTargetGuid(),
            this.childTargetName,
            this.childTargetType,
            this.childCorrelationKey,
            this.childCorrelationValue,
            this.physicalClass,
            this.physicalParentRelPos,
            this.physicalParentRelPosExt

        );
    }

    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 0L;
        protected java.lang.String target;

        protected java.lang.String physicalClass;

        protected java.lang.Long physicalParentRelPos;

        protected java.lang.String physicalParentRelPosExt;

        public Keys()
        {
            super();
        }

        public Keys(java.lang.String target,
            java.lang.String physicalClass,
            java.lang.Long physicalParentRelPos,
            java.lang.String physicalParentRelPosExt)
        {
            super();
            this.target = target;
            this.physicalClass = physicalClass;
            this.physicalParentRelPos = physicalParentRelPos;
            this.physicalParentRelPosExt = physicalParentRelPosExt;
        }

        public java.lang.String getTarget()
        {
             return target;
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
            // All four parts must match, with null equal only to null.
            return java.util.Objects.equals(this.target, other.target)
                && java.util.Objects.equals(this.physicalClass, other.physicalClass)
                && java.util.Objects.equals(this.physicalParentRelPos, other.physicalParentRelPos)
                && java.util.Objects.equals(this.physicalParentRelPosExt, other.physicalParentRelPosExt)
            ;
        }

        @Override
        public int hashCode()
        {
            return java.util.Objects.hash(
                this.target,
                this.physicalClass,
                this.physicalParentRelPos,
                this.physicalParentRelPosExt
            );
        }
    }
}
