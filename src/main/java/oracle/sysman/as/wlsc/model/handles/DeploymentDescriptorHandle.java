/*
 * Addresses a node inside a deployment descriptor using ten positional components: the scope
 * ObjectName, module URI, component name, service name, deployment type, up to four nested bean
 * names ending in a leaf name, and a bean type. The constructors copy scope details from a
 * JMXHandle, adding module details when it is a ModuleHandle, and fill unused slots with
 * NOTSPECIFIED. The getters read slots by index and report NOTSPECIFIED or null slots as null,
 * which getObjectType, getDisplayName and isObjectType rely on to choose the most specific value.
 */
package oracle.sysman.as.wlsc.model.handles;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import weblogic.utils.StringUtils;

/**
 * DeploymentDescriptorHandle derives from the ModuleHandle and represents a task to be executed that
 * consists of slightly different processing by the UI and model, or stores data not available as 
 * values from the ModuleHandle based tasks.  Although derived from the ModuleHandle, the MBean 
 * and objectIdentifier values may actually be those of the enclosing object, and may be <none>
 * Or possibly not relevant.
 * 
 */
public class DeploymentDescriptorHandle extends ModuleHandle
{
    private static final long serialVersionUID = 1L;

    /**
     * Used when rebuilding from a serialized identifier; the identifier must decode to at least
     * ten components, or the index-based getters fail with an array index error.
     */
    public DeploymentDescriptorHandle(final String objectIdentifier)
    {
        setType(DeploymentDescriptorHandle.class);
        setObjectIdentifier(objectIdentifier);
    }

    public DeploymentDescriptorHandle(final ObjectName objectName)
    {
        setType(DeploymentDescriptorHandle.class);
        // Only slot 0 is filled; the nine NOTSPECIFIED slots keep the getters in range and make
        // every slot getter in this class return null, so getObjectType is null here.
        this.setComponents(new String[] { objectName.toString(), NOTSPECIFIED, NOTSPECIFIED, NOTSPECIFIED, NOTSPECIFIED,
                                          NOTSPECIFIED, NOTSPECIFIED, NOTSPECIFIED, NOTSPECIFIED, NOTSPECIFIED });
    }

    public DeploymentDescriptorHandle(final JMXHandle scopeHandle, String childBeanName, String beanType)
    {
        setType(DeploymentDescriptorHandle.class);
        // Stays NOTSPECIFIED when the scope handle cannot produce a valid ObjectName, and the
        // constructor carries on rather than failing.
        String objectName = NOTSPECIFIED;
        try
        {
            objectName = scopeHandle.getObjectName().toString();
        }
        catch (MalformedObjectNameException e)
        {
            //do nothing
        }
        String moduleUri = NOTSPECIFIED;
        String componentName = NOTSPECIFIED;
        String serviceName = NOTSPECIFIED;
        // Defaults to the scope handle's own object type; this constructor keeps that value even
        // when the scope is a ModuleHandle.
        String deploymentType = scopeHandle.getObjectType();
        if (scopeHandle instanceof ModuleHandle)
        {
            ModuleHandle moduleHandle = (ModuleHandle) scopeHandle;
            moduleUri = moduleHandle.getModuleUri();
            if (moduleUri == null)
            {
                // A null URI is replaced so the slot is serialized as NOTSPECIFIED instead of the
                // escaped null marker; both read back as null through getOptionalComponent.
                moduleUri = NOTSPECIFIED;
            }
            componentName = moduleHandle.getBeanName();
            // The component and service names are replaced when empty, a wider test than the null
            // check on the URI.
            if (StringUtils.isEmptyString(componentName))
            {
                componentName = NOTSPECIFIED;
            }
            serviceName = moduleHandle.getServiceName();
            if (StringUtils.isEmptyString(serviceName))
            {
                serviceName = NOTSPECIFIED;
            }
        }
        // The child name goes to slot 5 and the bean type to slot 9, while the grandchild,
        // great-grandchild and leaf slots are NOTSPECIFIED. Child and bean type are stored
        // unchecked, so a null is encoded as the null marker and later read back as null.
        setComponents(new String[] { objectName, moduleUri, componentName, serviceName, deploymentType, childBeanName,
                                     NOTSPECIFIED, NOTSPECIFIED, NOTSPECIFIED, beanType });
    }

    public DeploymentDescriptorHandle(final JMXHandle scopeHandle,
                                      String childBeanName,
                                      String grandChildBeanName,
                                      String beanType)
    {
        setType(DeploymentDescriptorHandle.class);
        String objectName = NOTSPECIFIED;
        try
        {
            objectName = scopeHandle.getObjectName().toString();
        }
        catch (MalformedObjectNameException e)
        {
            //do nothing
        }
        String moduleUri = NOTSPECIFIED;
        String componentName = NOTSPECIFIED;
        String serviceName = NOTSPECIFIED;
        String deploymentType = scopeHandle.getObjectType();
        if (scopeHandle instanceof ModuleHandle)
        {
            ModuleHandle moduleHandle = (ModuleHandle) scopeHandle;
            moduleUri = moduleHandle.getModuleUri();
            if (moduleUri == null)
            {
                moduleUri = NOTSPECIFIED;
            }
            componentName = moduleHandle.getBeanName();
            if (StringUtils.isEmptyString(componentName))
            {
                componentName = NOTSPECIFIED;
            }
            serviceName = moduleHandle.getServiceName();
            if (StringUtils.isEmptyString(serviceName))
            {
                serviceName = NOTSPECIFIED;
            }
            // Unlike the other scope-copying constructors, this one replaces the scope's object
            // type with the module's deployment type when the scope is a ModuleHandle.
            deploymentType = moduleHandle.getDeploymentType();
        }
        // Fills slots 5 and 6; slots 7 and 8 stay NOTSPECIFIED.
        setComponents(new String[] { objectName, moduleUri, componentName, serviceName, deploymentType, childBeanName,
                                     grandChildBeanName, NOTSPECIFIED, NOTSPECIFIED, beanType });
    }

    public DeploymentDescriptorHandle(final JMXHandle scopeHandle,
                                      String childBeanName,
                                      String grandChildBeanName,
                                      String greatGrandChildBeanName,
                                      String beanType)
    {
        setType(DeploymentDescriptorHandle.class);
        String objectName = NOTSPECIFIED;
        try
        {
            objectName = scopeHandle.getObjectName().toString();
        }
        catch (MalformedObjectNameException e)
        {
            //do nothing
        }
        String moduleUri = NOTSPECIFIED;
        String componentName = NOTSPECIFIED;
        String serviceName = NOTSPECIFIED;
        String deploymentType = scopeHandle.getObjectType();
        if (scopeHandle instanceof ModuleHandle)
        {
            ModuleHandle moduleHandle = (ModuleHandle) scopeHandle;
            moduleUri = moduleHandle.getModuleUri();
            if (moduleUri == null)
            {
                moduleUri = NOTSPECIFIED;
            }
            componentName = moduleHandle.getBeanName();
            if (StringUtils.isEmptyString(componentName))
            {
                componentName = NOTSPECIFIED;
            }
            serviceName = moduleHandle.getServiceName();
            if (StringUtils.isEmptyString(serviceName))
            {
                serviceName = NOTSPECIFIED;
            }
        }
        // Fills slots 5 to 7; only the leaf slot 8 stays NOTSPECIFIED.
        setComponents(new String[] { objectName, moduleUri, componentName, serviceName, deploymentType, childBeanName,
                                     grandChildBeanName, greatGrandChildBeanName, NOTSPECIFIED, beanType });
    }

    public DeploymentDescriptorHandle(final JMXHandle scopeHandle,
                                      String childBeanName,
                                      String grandChildBeanName,
                                      String greatGrandChildBeanName,
                                      String leafName,
                                      String beanType)
    {
        setType(DeploymentDescriptorHandle.class);
        String objectName = NOTSPECIFIED;
        try
        {
            objectName = scopeHandle.getObjectName().toString();
        }
        catch (MalformedObjectNameException e)
        {
            //do nothing
        }
        String moduleUri = NOTSPECIFIED;
        String componentName = NOTSPECIFIED;
        String serviceName = NOTSPECIFIED;
        String deploymentType = scopeHandle.getObjectType();
        if (scopeHandle instanceof ModuleHandle)
        {
            ModuleHandle moduleHandle = (ModuleHandle) scopeHandle;
            moduleUri = moduleHandle.getModuleUri();
            if (moduleUri == null)
            {
                moduleUri = NOTSPECIFIED;
            }
            componentName = moduleHandle.getBeanName();
            if (StringUtils.isEmptyString(componentName))
            {
                componentName = NOTSPECIFIED;
            }
            serviceName = moduleHandle.getServiceName();
            if (StringUtils.isEmptyString(serviceName))
            {
                serviceName = NOTSPECIFIED;
            }
        }
        // Every slot is supplied by the caller or the scope; this is the only constructor that can
        // set the leaf name.
        setComponents(new String[] { objectName, moduleUri, componentName, serviceName, deploymentType, childBeanName,
                                     grandChildBeanName, greatGrandChildBeanName, leafName, beanType });
    }

    public ModuleHandle getModuleHandle()
    {
        // Rebuilds the enclosing module's handle from the inherited scope accessors; the nested
        // bean names and the bean type are not carried over.
        return new ModuleHandle(this.getObjectNameString(), this.getModuleUri(), this.getContextRoot(), this.getServiceName(),
                                this.getDeploymentType());
    }

    public String getDeploymentType()
    {
        // Slot 4; like the other getters below, returns null when the slot holds NOTSPECIFIED or
        // the null marker.
        return getOptionalComponent(4);
    }

    public String getChildBeanName()
    {
        return getOptionalComponent(5);
    }

    public String getGrandChildBeanName()
    {
        return getOptionalComponent(6);
    }

    public String getGreatGrandChildBeanName()
    {
        return getOptionalComponent(7);
    }

    public String getLeafName()
    {
        return getOptionalComponent(8);
    }

    public String getBeanType()
    {
        // Slot 9, which getObjectType and isObjectType check before the deployment type.
        return getOptionalComponent(9);
    }

    /**
     * This method will override the base class implementation and will get
     * the "type" of the handle.  This can either return the beanType or
     * if that is empty, the deploymentType.
     */
    public String getObjectType()
    {
        // For example, beanType "X" yields "X"; with beanType unset and deploymentType "Y" it
        // yields "Y"; with both unset the result is null.
        String type = getBeanType();
        if (StringUtils.isEmptyString(type))
        {
            type = getDeploymentType();
        }
        return type;
    }

    public String getDisplayName()
    {
        // Walks from the deepest name upward: with child "a", grandchild "b" and the later slots
        // unset, the leaf and great-grandchild are skipped and "b" is returned. With no names at
        // all, the base class display name is used.
        String displayName = getLeafName();
        if (StringUtils.isEmptyString(displayName))
        {
            displayName = getGreatGrandChildBeanName();
        }
        if (StringUtils.isEmptyString(displayName))
        {
            displayName = getGrandChildBeanName();
        }
        if (StringUtils.isEmptyString(displayName))
        {
            displayName = getChildBeanName();
        }
        if (StringUtils.isEmptyString(displayName))
        {
            displayName = super.getDisplayName();
        }
        return displayName;
    }

    /**
     * This method will override the base class implementation and will determine if the eventual
     * type of the handle is of the requested type.  This can either match the beanType or
     * if that doesn't match, the deploymentType.
     */
    public boolean isObjectType(String objectType)
    {
        // A null argument never matches, since equals(null) is false and unset slots are skipped;
        // a bean type mismatch still allows a match on the deployment type.
        String type = getBeanType();
        if (!StringUtils.isEmptyString(type) && type.equals(objectType))
        {
            return true;
        }
        type = getDeploymentType();
        if (!StringUtils.isEmptyString(type) && type.equals(objectType))
        {
            return true;
        }
        return false;
    }
}
