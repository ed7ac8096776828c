/*
 * Maps one row of MGMT$SI_TEMPLATE_INFO_CONFIG to a read-only JPA entity holding a single template
 * name column. The constructor sets that column and a getter exposes it with its metric metadata.
 * equals and hashCode combine the inherited target's GUID with the template name, so rows for the
 * same target and name are equal.
 */
package oracle.sysman.emInternalSDK.core.model.config.si;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@Entity(name = "Core_TemplateInfoConfig")
@Table(name = "MGMT$SI_TEMPLATE_INFO_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "TemplateInfoConfig", type = "RAW")
public class TemplateInfoConfig extends ConfigMetric implements Serializable
{

    private static final long serialVersionUID = 1L;
    public static final String METRIC_GROUP_NAME="TemplateInfoConfig";

    protected TemplateInfoConfig() {
        super();
    }

    @Column(name = "TEMPLATE_NAME")
    protected String templateName=null;


    //#####
    // Metric Columns
    //#####
    public static final String NAME_TemplateName= "TemplateName";

    //#####
    // Entity name.
    //#####
    public static final String ENTITY_NAME="OracleSiRack_TemplateInfoConfig";


    @ConstructorProperties({
        "templateName"
     })
    public TemplateInfoConfig(
      String templateName)
    {
        super();
        this.templateName=templateName;
    }

    /**
     * isKey is FALSE here, so the metric metadata treats the template name as an ordinary column.
     */
    @ColumnAttributes(columnName="TEMPLATE_NAME", name= "TemplateName", isKey = "FALSE", type= "STRING")
    public String  getTemplateName()
    {
        return templateName;
    }

    public static final String[] COLUMN_NAMES = {
        NAME_TemplateName
    };

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("TemplateInfoConfig=[");
        sb.append("templateName=");
        sb.append(getTemplateName());
        // Gives e.g. "TemplateInfoConfig=[templateName=null\n]" when no name is set.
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
        if (getClass() != object.getClass())
        {
            return false;
        }
        final TemplateInfoConfig other = (TemplateInfoConfig) object;
        // A missing target counts as a null GUID, so two rows without a target pass this check.
        if (!java.util.Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
        {
            return false;
        }
        if (!java.util.Objects.equals(this.templateName, other.templateName))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Uses the same two values as equals, so equal rows always share a hash.
        return java.util.Objects.hash(
            this.target == null ? null : this.target.getTargetGuid(),
            this.templateName
        );
    }

}
