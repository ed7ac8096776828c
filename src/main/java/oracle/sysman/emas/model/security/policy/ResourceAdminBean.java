/*
 * Wraps calls to an application-policy MBean reached through an MBeanServerConnection: listing and
 * reading resource types, listing resource instances filtered by name, checking whether one
 * exists, and creating one. Each helper passes an operation name, its String arguments and a
 * matching signature array to invoke, then copies fields from the returned CompositeData into
 * ResourceTypeInfo or ResourceInfo. Failures are handled three ways. The type queries and creation
 * pass exceptions on, queryAllResources wraps them in RuntimeException, and isUsingResourceTypes
 * and resourceExists swallow them and answer false. The helpers are static and share no state.
 */
package oracle.sysman.emas.model.security.policy;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.JpsOpenTypeUtil;

/**
 * <p/>
 * This class is used to query and create the resource types and resource instances of an application stripe.
 */
public class ResourceAdminBean extends EMJpsASObject
{
    private static Logger s_log =
            Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");

    public static final String BEAN_NAME = "viewScope." + "emas_model_security_policy_Resource";

    private ResourceBundle rscBundle;

    public void initializeData()
    {
        // rscBundle stays null until this method runs.
        rscBundle = loadResourceBundle(oracle.sysman.emas.rsc.security.SecurityMsg.class.getName());
    }

    public static List<ResourceTypeInfo> queryAllResourceTypes(MBeanServerConnection mbconn, ObjectName appPolicyObjName, String appStripeName) throws Exception
    {
        List<ResourceTypeInfo> resourceTypes = new ArrayList<ResourceTypeInfo>();
        // Null arguments give null rather than an empty list, so callers such as
        // createResourceInstance must check for both.
        if (appPolicyObjName == null || appStripeName == null)
        {
            return null;
        }

        // JMX selects the remote operation by name plus the signature array, which must list one
        // type per argument, in the same order.
        CompositeData[] opts = (CompositeData[])mbconn.invoke(appPolicyObjName, "listResourceTypes", new Object[]{appStripeName},
                new String[]{String.class.getName()});

        // A null or empty reply gives an empty list.
        if (opts != null && opts.length > 0)
        {
            for (CompositeData opt : opts)
            {
                ResourceTypeInfo res = new ResourceTypeInfo();
                res.setName((String)opt.get("name"));
                res.setDisplayName((String)opt.get("displayName"));
                res.setDescription((String)opt.get("description"));
                res.setMatcherClass((String)opt.get("matcher"));
                res.setDelimiter((String)opt.get("delimiter"));

                List<String> actions = new ArrayList<String>();

                String[] allActions = (String[])opt.get("allowedActions");
                // setActions is called only for a non-empty array; otherwise the ResourceTypeInfo
                // keeps whatever actions it started with.
                if (allActions != null && allActions.length > 0)
                {
                    for (int i = 0; i < allActions.length; i++)
                    {
                        actions.add(allActions[i]);
                    }
                    res.setActions(actions);
                }
                resourceTypes.add(res);
            }
        }
        return resourceTypes;
    }


    public static ResourceTypeInfo queryResourceTypeInfo(MBeanServerConnection mbconn, ObjectName appPolicyObjName, String appStripeName, String resourceType)
            throws Exception
    {
        if (appPolicyObjName == null || appStripeName == null || resourceType == null)
        {
            return null;
        }

        ResourceTypeInfo res = new ResourceTypeInfo();
        // Unlike the list query, this reply is not null-checked, so a null result makes the next
        // line throw NullPointerException to the caller.
        CompositeData opt = (CompositeData)mbconn.invoke(appPolicyObjName, "getResourceType",
                new Object[]{appStripeName, resourceType}, new String[]{String.class.getName(), String.class.getName()});

        res.setName((String)opt.get("name"));
        res.setDisplayName((String)opt.get("displayName"));
        res.setDescription((String)opt.get("description"));
        res.setMatcherClass((String)opt.get("matcher"));
        res.setDelimiter((String)opt.get("delimiter"));

        List<String> actions = new ArrayList<String>();

        String[] allActions = (String[])opt.get("allowedActions");
        if (allActions != null && allActions.length > 0)
        {
            for (int i = 0; i < allActions.length; i++)
            {
                actions.add(allActions[i]);
            }
            res.setActions(actions);
        }
        return res;
    }


    /**
     * query resource instances of a resource type whose names match the search criteria
     */
    public static List<ResourceInfo> queryAllResources(MBeanServerConnection mbconn, ObjectName objName, String appStripeName, String resourceType,
            String searchCriteria, String resourceName)
    {
        List<ResourceInfo> resources = new ArrayList<ResourceInfo>();

        try
        {
            //get all resource instances
            CompositeData[] resObjs = (CompositeData[])mbconn.invoke(objName, "listResources",
                    new Object[]{appStripeName, resourceType}, new String[]{String.class.getName(), String.class.getName()});
            if (resObjs != null && resObjs.length > 0)
            {
                for (int i = 0; i < resObjs.length; i++)
                {
                    CompositeData resource_comp = resObjs[i];

                    ResourceInfo res = new ResourceInfo();
                    res.setName((String)resource_comp.get("name"));
                    // Only the name is read before filtering. Type, display name and description
                    // are copied only for entries that searchKeyword accepts, and resource actions
                    // are never filled here.
                    if (JpsOpenTypeUtil.searchKeyword(res.getName(), searchCriteria, resourceName))
                    {
                        res.setResourceType((String)resource_comp.get("type"));
                        res.setDisplayName((String)resource_comp.get("displayName"));
                        res.setDescription((String)resource_comp.get("description"));

                        resources.add(res);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Every failure, checked or not, leaves as a RuntimeException wrapping the cause, so
            // this method declares no exception.
            throw new RuntimeException(e);
        }
        return resources;
    }

    public static List<ResourceInfo> queryAllResources(MBeanServerConnection mbconn, ObjectName objName, String appStripeName, String resourceType)
    {
        // Passes null criteria and a null name; JpsOpenTypeUtil.searchKeyword decides which
        // resources that keeps.
        return queryAllResources(mbconn, objName, appStripeName, resourceType, null, null);
    }

    /**
     * check if an application stripe is using resource types
     */
    public static boolean isUsingResourceTypes(MBeanServerConnection mbconn, ObjectName appPolicyObjName, String appStripeName)
    {
        boolean res = false;

        if (appPolicyObjName == null || appStripeName == null)
        {
            return res;
        }
        try
        {
            CompositeData[] resTypeObjs =
                    (CompositeData[])mbconn.invoke(appPolicyObjName, "listResourceTypes", new Object[]{appStripeName},
                            new String[]{String.class.getName()});

            // A reply with at least one type counts as true.
            if (resTypeObjs != null && resTypeObjs.length > 0)
            {
                res = true;
            }
        }
        catch (Exception e)
        {
        }

        // false covers null arguments, a null or empty reply and any failed call alike, so it
        // cannot tell an error apart from a stripe with no types.
        return res;
    }

    /**
     * Does nothing unless the stripe already has resource types and resourceType is non-null. A
     * failure to list the resource types is passed to the caller. The remote arguments are
     * ordered stripe, name, type, display name, description.
     */
    public static void createResourceInstance(MBeanServerConnection mbconn, ObjectName appPolicyObjName, String appStripeName, String resourceType,
            String resourceName, String displayName, String description) throws Exception
    {

        List<ResourceTypeInfo> resourceTypes = queryAllResourceTypes(mbconn, appPolicyObjName, appStripeName);
        // This also covers the null that queryAllResourceTypes returns for a null policy name or
        // stripe.
        if (resourceTypes == null || resourceTypes.isEmpty())
        {

            return;
        }

        if (resourceType != null)
        {
            // resourceName, displayName and description go out without a null check; the remote
            // side decides how to treat them.
            mbconn.invoke(appPolicyObjName, "createResource", new Object[]{appStripeName, resourceName, resourceType, displayName, description},
                    new String[]{String.class.getName(), String.class.getName(), String.class.getName(), String.class.getName(),
                                 String.class.getName()});

        }
    }

    /**
     * check if specific resource instance exists or not
     */
    public static boolean resourceExists(MBeanServerConnection mbconn, ObjectName appPolicyObjName, String appStripeName, String resourceType,
            String resourceName)
    {
        // false is returned for a null argument, a null reply or any exception from the call.
        if (appPolicyObjName == null || appStripeName == null || resourceType == null || resourceName == null)
        {
            return false;
        }
        try
        {
            // Arguments go as stripe, name, type, the same order that createResource uses for its
            // first three.
            CompositeData opt = (CompositeData)mbconn.invoke(appPolicyObjName, "getResource",
                    new Object[]{appStripeName, resourceName, resourceType},
                    new String[]{String.class.getName(), String.class.getName(), String.class.getName()});

            if (opt == null)
            {
                return false;
            }
            else
            {
                return true;
            }

        }
        catch (Exception e)
        {
        }

        return false;
    }


}
