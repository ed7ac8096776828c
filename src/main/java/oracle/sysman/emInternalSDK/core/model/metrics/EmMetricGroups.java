/*
 * Maps EM_METRIC_GROUPS rows to the metric groups of a target type; of its fields, only the group
 * name has a getter.
 */
package oracle.sysman.emInternalSDK.core.model.metrics;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import oracle.sysman.emInternalSDK.core.model.target.TargetType;

import org.eclipse.persistence.annotations.Convert;

/**
 * The persistent class for the "EM_METRIC_GROUPS" database table: the metric groups of a
 * target type.
 */
@Entity
@Table(name = "EM_METRIC_GROUPS")
public class EmMetricGroups implements Serializable {

    /**
     * The raw id bytes are read as a hex String through the rawtohex converter declared on
     * ManageableEntity.
     */
    @Id
    @Column(name = "METRIC_GROUP_ID")
    @Convert("rawtohex")
    private String metricGroupId;

    @Column(name = "METRIC_GROUP_NAME")
    private String metricGroupName;

    /**
     * Read-only join on TARGET_TYPE: setting this field never writes that column.
     */
    @ManyToOne
    @JoinColumn(name = "TARGET_TYPE", insertable = false, updatable = false)
    private TargetType targetTypeEntity;

    private static final long serialVersionUID = 1L;

    /**
     * JPA needs a no-argument constructor to build instances from rows.
     */
    protected EmMetricGroups() {}

    public String getMetricGroupName() {
        return metricGroupName;
    }
}
