package oracle.sysman.core.ppc.ui.model;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.tc.uimodel.sync.TemplateEntity;

/**
 * Placeholder for the Policy Template Entity Object,
 * used for template syncing.
 */
public class PolicyTemplateEntity implements TemplateEntity {

    /**
     * getId calls toString on this field and returns null while id is unset, for example after
     * the no-argument constructor.
     */
    private oracle.jbo.domain.Number id;
    private String name;
    private String description;
    private String targetType;
    HashMap taskFlowParams = new HashMap();
    
    public static String POLICY_ID_PROPERTY = "policyId";

    public PolicyTemplateEntity(oracle.jbo.domain.Number id, String displayName, String targetType, String description) {
        this.id = id;
        this.name = displayName;
        this.targetType = targetType;
        this.description = description;
        // Keeps the view task flow parameter in step with id; setId does the same.
        this.taskFlowParams.put(PolicyTemplateEntity.POLICY_ID_PROPERTY, id);
    }

    public PolicyTemplateEntity() {
    }

    @Override
    public String getId() {
        return id == null ? null : id.toString();
    }

    public String getDisplayName() {
        return name;
    }

    @Override
    public int getType() {
        // Template entity type code for policies
        return 3;
    }

    @Override
    public String getTargetType() {
        return targetType;
    }

    public String getDescription() {
        return description;
    }

    public void setId(oracle.jbo.domain.Number id) {
        this.id = id;
        taskFlowParams.put(PolicyTemplateEntity.POLICY_ID_PROPERTY, id);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    /**
     * Two entities are equal only when both ids are non-null and equal as strings and the type
     * codes match. hashCode is built from the same id, so equal entities hash alike in a HashMap
     * or HashSet.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof PolicyTemplateEntity){
            PolicyTemplateEntity pi = (PolicyTemplateEntity)o;
            if ((pi.getId() != null) && (this.getId() != null) && (pi.getId().equals(this.getId())) && (pi.getType() == this.getType())){
                return true;
            }
        }        
        return false;
    }

    @Override
    public int hashCode() {
        return (id == null) ? 0 : id.toString().hashCode();
    }

    public boolean isOOB() {
        return false;
    }

    /**
     * Returns the live map, not a copy, so callers' changes show up here.
     */
    public Map getViewTaskFlowParams() {
        return this.taskFlowParams;    
    }
}
