/*
 * Builds the detailed view of one audit policy by folding a result set of many rows into one
 * object. processRS takes the header fields from the first row, collects enabled users from every
 * row, and sorts each audit option by its type into roles, system privileges, component actions or
 * object actions. DV actions are grouped by action during the loop and added as component actions
 * after it. Each list addition is paired with a counter increment in the superclass, and the lazy
 * getters create empty lists so processRS can add to them directly.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.resource;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.audit.bean.ComponentAction;
import oracle.sysman.db.restfulapi.dbsec.audit.bean.EnabledOption;
import oracle.sysman.db.restfulapi.dbsec.audit.bean.ObjectAction;

public class AuditPolicyResource extends AuditPolicySummaryResource
{
    public final static String ROLES_JSON_PROPERTY = "roles";
    public final static String SYS_PRIV_JSON_PROPERTY = "systemPrivileges";
    public final static String COMP_ACTION_JSON_PROPERTY = "componentActions";
    public final static String OBJ_ACTION_JSON_PROPERTY = "objectActions";
    public final static String CONDITION_JSON_PROPERTY = "condition";

    @JsonProperty(ROLES_JSON_PROPERTY)
    private List<String> roles;
    @JsonProperty(SYS_PRIV_JSON_PROPERTY)
    private List<String> systemPrivileges;
    @JsonProperty(COMP_ACTION_JSON_PROPERTY)
    private List<ComponentAction> componentActions;
    @JsonProperty(OBJ_ACTION_JSON_PROPERTY)
    private List<ObjectAction> objectActions;
    @JsonProperty(CONDITION_JSON_PROPERTY)
    private String condition;

    public void setRoles(ArrayList<String> roles)
    {
        this.roles = roles;
    }

    /**
     * Creates and keeps the list on first use and returns the field itself, so callers' additions
     * persist; the other list getters work the same way.
     */
    public List<String> getRoles()
    {
        if (roles == null)
        {
            roles = new ArrayList<>();
        }
        return roles;
    }

    public void setSystemPrivileges(ArrayList<String> systemPrivileges)
    {
        this.systemPrivileges = systemPrivileges;
    }

    public List<String> getSystemPrivileges()
    {
        if (systemPrivileges == null)
        {
            systemPrivileges = new ArrayList<>();
        }
        return systemPrivileges;
    }

    public void setComponentActions(ArrayList<ComponentAction> componentActions)
    {
        this.componentActions = componentActions;
    }

    public List<ComponentAction> getComponentActions()
    {
        if (componentActions == null)
        {
            componentActions = new ArrayList<>();
        }
        return componentActions;
    }

    public void setObjectActions(ArrayList<ObjectAction> objectActions)
    {
        this.objectActions = objectActions;
    }

    public List<ObjectAction> getObjectActions()
    {
        if (objectActions == null)
        {
            objectActions = new ArrayList<>();
        }
        return objectActions;
    }

    public void setCondition(String condition)
    {
        this.condition = condition;
    }

    public String getCondition()
    {
        return condition;
    }

    /**
     * Expects the column aliases of GET_ALL_AUDIT_POLICIES. Because the join repeats option rows
     * for each enabled user, the sets and contains checks below ensure that each item is added
     * only once. InvalidParameterException is thrown here without a throws clause, so it must be
     * an unchecked exception.
     */
    public static AuditPolicyResource processRS(ResultSet rs, UriInfo uriInfo)
            throws SQLException
    {
        AuditPolicyResource auditPolicyResource = new AuditPolicyResource();
        // Maps each DV action to its distinct object names; the two HashSets use List value
        // equality as composite keys.
        HashMap<String, ArrayList<String>> dvMap = new HashMap<>();
        HashSet<List<String>> compActionKeys = new HashSet<>();
        HashSet<List<String>> objActionKeys = new HashSet<>();

        while (rs.next())
        {
            if (auditPolicyResource.getName() == null)
            {  // First row only; the policy columns repeat on the following rows
                auditPolicyResource.setName(rs.getString(NAME_SQL_COLUMN));
                // The same condition column supplies both the isConditional flag and the condition
                // text.
                auditPolicyResource.setConditional(rs.getString(CONDITION_SQL_COLUMN));
                auditPolicyResource.setCondition(rs.getString(CONDITION_SQL_COLUMN));
                auditPolicyResource.setDescription(rs.getString(DESCR_SQL_COLUMN));
                auditPolicyResource.addLinks(uriInfo);
            }

            // Null means this row has no enabled-policy match from the LEFT JOIN.
            String enabled = rs.getString(ENABLE_SQL_COLUMN);
            if (enabled != null)
            {
                // The enabled option is taken from the first enabled row; options on later rows
                // are ignored.
                if (auditPolicyResource.isEnabled() == false)
                {
                    auditPolicyResource.setEnabled(true);
                    auditPolicyResource.setEnabledOption(EnabledOption.getEnabledOption(enabled));
                }

                String userName = rs.getString(USER_NAME_SQL_COLUMN);
                if (!auditPolicyResource.getUserRoles().contains(userName))
                {
                    auditPolicyResource.getUserRoles().add(userName);
                }
            }

            String auditOptionType = rs.getString(AUD_OPTION_TYPE_SQL_COLUMN);
            String auditOption = rs.getString(AUD_OPTION_SQL_COLUMN);

            // Upper-casing makes the type match case-insensitive. A null type throws
            // NullPointerException, and a type matching no case is silently skipped.
            switch (auditOptionType.toUpperCase())
            {
                case "ROLE PRIVILEGE":
                    if (!auditPolicyResource.getRoles().contains(auditOption))
                    {
                        auditPolicyResource.getRoles().add(auditOption);
                        auditPolicyResource.addRolesCount();
                    }
                    break;
                case "SYSTEM PRIVILEGE":
                    if (!auditPolicyResource.getSystemPrivileges().contains(auditOption))
                    {
                        auditPolicyResource.getSystemPrivileges().add(auditOption);
                        auditPolicyResource.addSystemPrivilegesCount();
                    }
                    break;
                case "STANDARD ACTION":
                case "OLS ACTION":
                case "XS ACTION":
                case "DATAPUMP ACTION":
                case "RMAN_AUDIT ACTION":
                case "DIRECT_LOAD ACTION":  //aka, Component actions
                    String objectCA = rs.getString(OBJ_NAME_SQL_COLUMN);
                    // The type is passed as read, not upper-cased. An object of "NONE" leaves the
                    // action's object list empty.
                    ComponentAction compA = new ComponentAction(auditOptionType, auditOption);
                    if (!objectCA.equals("NONE"))
                    {
                        compA.getObjects().add(objectCA);
                    }
                    // Component actions repeat once per enabled user, so duplicates are skipped.
                    if (compActionKeys.add(Arrays.asList(auditOptionType, auditOption, objectCA)))
                    {
                        auditPolicyResource.getComponentActions().add(compA);
                        auditPolicyResource.addComponentActionsCount();
                    }
                    break;

                case "OBJECT ACTION": //aka, Object actions
                    String schema = rs.getString(SCHEMA_SQL_COLUMN);
                    String type = rs.getString(OBJ_TYPE_SQL_COLUMN);
                    String objectOA = rs.getString(OBJ_NAME_SQL_COLUMN);
                    ObjectAction objA = new ObjectAction(schema, type, auditOption, objectOA);
                    // The key covers all four fields, so rows repeated by the enabled-users join
                    // add nothing new.
                    if (objActionKeys.add(Arrays.asList(schema, type, auditOption, objectOA)))
                    {
                        auditPolicyResource.getObjectActions().add(objA);
                        auditPolicyResource.addObjectActionsCount();
                    }
                    break;

                case "DV ACTION": //Component action subset, we need to distinct action and add object to each unique action
                    // Builds each DV action's object list across rows; the lists become component
                    // actions only after the loop.
                    ArrayList<String> dvList = dvMap.computeIfAbsent(auditOption, key -> new ArrayList<>());
                    String objectDV = rs.getString(OBJ_NAME_SQL_COLUMN);
                    if (!dvList.contains(objectDV))
                    {
                        dvList.add(objectDV);
                    }
                    break;
            }
        }

        //Process the DV actions
        if (dvMap.isEmpty() == false)
        {
            //Iterate dvMap
            for (String action : dvMap.keySet())
            {
                // One ComponentAction per DV action, in HashMap order, which is unspecified. The
                // count grows by the number of objects, not by one: an action with 3 objects adds
                // 3.
                ComponentAction cA = new ComponentAction("DV ACTION", action);
                ArrayList<String> dvList = dvMap.get(action);
                cA.setObjects(dvList);
                auditPolicyResource.getComponentActions().add(cA);
                auditPolicyResource.addComponentActionsCount(dvList.size());
            }
        }

        // No rows means no policy matched the name, so the name was never set.
        if (auditPolicyResource.getName() == null)
        {
            throw new InvalidParameterException("INVALID AUDIT POLICY");
        }

        return auditPolicyResource;
    }
}
