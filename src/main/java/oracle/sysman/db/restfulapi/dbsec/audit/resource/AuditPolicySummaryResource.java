/*
 * Holds the summary fields of an audit policy for JSON output, with property names taken from the
 * JSON_PROPERTY constants. The SQL_COLUMN constants name the result-set aliases that
 * AuditPolicyResource.processRS reads. The counters are kept apart from any list and are raised
 * only through the set and add methods, so they can differ from list sizes. The policy name also
 * serves as the resource id.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.resource;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.restfulapi.common.BaseResource;
import oracle.sysman.db.restfulapi.dbsec.audit.bean.EnabledOption;

public class AuditPolicySummaryResource extends BaseResource
{

    public final static String NAME_JSON_PROPERTY = "name";
    public final static String ROLES_COUNT_JSON_PROPERTY = "rolesCount";
    public final static String SYS_PRIV_COUNT_JSON_PROPERTY = "systemPrivilegesCount";
    public final static String COMP_ACTION_COUNT_JSON_PROPERTY = "componentActionsCount";
    public final static String OBJ_ACTION_COUNT_JSON_PROPERTY = "objectActionsCount";
    public final static String IS_ENABLED_JSON_PROPERTY = "isEnabled";
    public final static String ENABLED_OPTION_JSON_PROPERTY = "enabledOption";
    public final static String USER_ROLES_JSON_PROPERTY = "userRoles";
    public final static String IS_CONDITIONAL_JSON_PROPERTY = "isConditional";
    public final static String DESCRIPTION_JSON_PROPERTY = "description";

    //SQL columns
    public final static String NAME_SQL_COLUMN = "name";
    public final static String CONDITION_SQL_COLUMN = "condition";
    public final static String EVAL_PER_SQL_COLUMN = "evaluate_per";
    public final static String AUD_OPTION_TYPE_SQL_COLUMN = "audit_option_type";
    public final static String AUD_OPTION_SQL_COLUMN = "audit_option";
    public final static String SCHEMA_SQL_COLUMN = "schema";
    public final static String OBJ_NAME_SQL_COLUMN = "object_name";
    public final static String OBJ_TYPE_SQL_COLUMN = "object_type";
    public final static String COMMON_SQL_COLUMN = "common";
    public final static String DESCR_SQL_COLUMN = "description";
    /**
     * Both aliases come from the version-specific column fragments; every fragment defines them,
     * so reads work on each version.
     */
    public final static String ENABLE_SQL_COLUMN = "enable";
    public final static String USER_NAME_SQL_COLUMN = "user_name";

    @SqlColumn(NAME_SQL_COLUMN)
    @JsonProperty(NAME_JSON_PROPERTY)
    private String name;
    /**
     * In the detailed view, componentActionsCount counts each DV object separately, so it can
     * exceed the number of component actions.
     */
    @JsonProperty(ROLES_COUNT_JSON_PROPERTY)
    private int rolesCount;
    @JsonProperty(SYS_PRIV_COUNT_JSON_PROPERTY)
    private int systemPrivilegesCount;
    @JsonProperty(COMP_ACTION_COUNT_JSON_PROPERTY)
    private int componentActionsCount;
    @JsonProperty(OBJ_ACTION_COUNT_JSON_PROPERTY)
    private int objectActionsCount;
    /**
     * Stays false until processRS reads a row with a non-null enable value.
     */
    @JsonProperty(IS_ENABLED_JSON_PROPERTY)
    private boolean enabled;
    @JsonProperty(ENABLED_OPTION_JSON_PROPERTY)
    private EnabledOption enabledOption;
    @JsonProperty(USER_ROLES_JSON_PROPERTY)
    private List<String> userRoles;
    @JsonProperty(IS_CONDITIONAL_JSON_PROPERTY)
    private boolean conditional;
    @JsonProperty(DESCRIPTION_JSON_PROPERTY)
    private String description;

    //Getters and Setters
    public AuditPolicySummaryResource()
    {
        super();
    }

    /**
     * Returns null until setName is called.
     */
    @Override
    protected String getResourceId()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setRolesCount(int i)
    {
        this.rolesCount = i;
    }

    public int getRolesCount()
    {
        return rolesCount;
    }

    public void setSystemPrivilegesCount(int i)
    {
        this.systemPrivilegesCount = i;
    }

    public int getSystemPrivilegesCount()
    {
        return systemPrivilegesCount;
    }

    public void setComponentActionsCount(int i)
    {
        this.componentActionsCount = i;
    }

    public int getComponentActionsCount()
    {
        return componentActionsCount;
    }

    public void setObjectActionsCount(int i)
    {
        this.objectActionsCount = i;
    }

    public int getObjectActionsCount()
    {
        return objectActionsCount;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabledOption(EnabledOption option)
    {
        this.enabledOption = option;
    }

    /**
     * Returns the option's name string, not the enum; null when no option is set.
     */
    public String getEnabledOption()
    {
        if(enabledOption != null)
        {
            return enabledOption.getName();
        }
        return null;
    }

    public void setUserRoles(ArrayList<String> userRoles)
    {
        this.userRoles = userRoles;
    }

    public List<String> getUserRoles()
    {
        if (userRoles == null)
        {
            userRoles = new ArrayList<>();
        }

        return userRoles;
    }

    /**
     * False for null, empty or "NONE" in any case; any other text, such as "1=1", makes the policy
     * conditional.
     */
    public void setConditional(String condition)
    {
        this.conditional = condition != null && condition.isEmpty()==false && condition.equalsIgnoreCase("NONE")==false;
    }

    public boolean isConditional()
    {
        return conditional;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return this.description;
    }

    public void addSystemPrivilegesCount()
    {
        this.systemPrivilegesCount++;
    }

    public void addRolesCount()
    {
        this.rolesCount++;
    }

    public void addComponentActionsCount()
    {
        this.componentActionsCount++;
    }

    /**
     * Used for DV actions, where the count grows by the number of objects collected for one
     * action.
     */
    public void addComponentActionsCount(int add)
    {
        this.componentActionsCount+= add;
    }

    public void addObjectActionsCount()
    {
        this.objectActionsCount++;
    }
}
