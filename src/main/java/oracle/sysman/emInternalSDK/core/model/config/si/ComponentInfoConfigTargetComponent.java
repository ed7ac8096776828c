/*
 * Maps each row of MGMT$SI_TGT_COMP_INFO_CONF to an entity that has only getters, each annotated
 * with ColumnAttributes that give the row's metric column name and type. The primary key combines
 * the target inherited from ConfigMetric with componentId, and Keys is the id class JPA uses to
 * compare and hash those two values. MetricAttributes marks the class as a RAW configuration
 * metric group named ComponentInfoConfigTargetComponent.
 */
package oracle.sysman.emInternalSDK.core.model.config.si;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Read-side entity over the MGMT$SI_TGT_COMP_INFO_CONF view: where a target component (a hardware
 * component of the owning target, by its component id) sits in its parent, the physical class and
 * position columns of TargetLocationInfoConfig, and the id of its parent component, if any. Its
 * identity is the owning target plus the component id.
 */
@Entity(name = "Core_ComponentInfoConfigTargetComponent")
@IdClass(ComponentInfoConfigTargetComponent.Keys.class)
@Table(name = "MGMT$SI_TGT_COMP_INFO_CONF")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "ComponentInfoConfigTargetComponent", type = "RAW")
public class ComponentInfoConfigTargetComponent extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * JPA builds instances through this no-argument constructor when reading the view; being
     * protected, it is closed to code outside the package other than subclasses.
     */
    protected ComponentInfoConfigTargetComponent() {
        super();
    }

    /**
     * The second half of the key: together with the inherited target it names one row, so rows
     * with the same componentId under different targets stay distinct.
     */
    @Column(name = "COMPONENT_ID")
    @Id
    protected String componentId=null;

    @Column(name = "COMPONENT_PARENT_ID")
    protected String componentParentId=null;

    @Column(name = "PHYSICAL_CLASS")
    protected String physicalClass=null;

    @Column(name = "PHYS_PARENT_REL_POS")
    protected Long physicalParentRelPos=null;

    @Column(name = "PHYS_PARENT_REL_POS_EXT")
    protected String physicalParentRelPosExt=null;

    @ColumnAttributes(columnName="COMPONENT_ID", name= "ComponentId", isKey = "TRUE", type= "STRING")
    public String  getComponentId()
    {
        return componentId;
    }

    @ColumnAttributes(columnName="COMPONENT_PARENT_ID", name= "ComponentParentId", type= "STRING")
    public String  getComponentParentId()
    {
        return componentParentId;
    }

    @ColumnAttributes(columnName="PHYSICAL_CLASS", name= "PhysicalClass", type= "STRING")
    public String  getPhysicalClass()
    {
        return physicalClass;
    }

    /**
     * NUMBER is the metric type given for this Long column; the String columns are all typed
     * STRING.
     */
    @ColumnAttributes(columnName="PHYS_PARENT_REL_POS", name= "PhysicalParentRelPos", type= "NUMBER")
    public Long  getPhysicalParentRelPos()
    {
        return physicalParentRelPos;
    }

    @ColumnAttributes(columnName="PHYS_PARENT_REL_POS_EXT", name= "PhysicalParentRelPosExt", type= "STRING")
    public String  getPhysicalParentRelPosExt()
    {
        return physicalParentRelPosExt;
    }

    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 0L;
        protected java.lang.String target;

        protected java.lang.String componentId;

        public Keys()
        {
            super();
        }

        @Override
        public boolean equals(Object object)
        {
            if (!(object instanceof Keys))
                return false;
            Keys other = (Keys)object;
            return java.util.Objects.equals(target, other.target)
                && java.util.Objects.equals(componentId, other.componentId);
        }

        @Override
        public int hashCode()
        {
            return java.util.Objects.hash(target, componentId);
        }
    }
}
