package oracle.sysman.emSDK.sec.targetauth;

import java.security.Permission;
import java.util.Objects;

/**
 * Describes a target-based permission.
 *
 * The class stores the permisison class name, the name and type of the
 * target, the actions on the target, the service name for the target
 * and the permission object corresponding to the particular target.
 */
public class TargetPermissionDescription
{

    /* If m_permission is not null, then the target permission
     * description is defined in the following Permission
     */
    private Permission m_permission = null;

    /* If m_permission is null, then the target permission
     * description is defined in the following broken down fields:
     */
    private String m_permClassName = null;
    /**
     * Set only by the three-argument constructor; the five-argument form leaves it null.
     */
    private String m_permTarget = null;
    private String m_targetActions = null;
    private String m_targetName = null;
    private String m_targetType = null;
    private String m_serviceName = null;

    // Has permission been set
    private boolean m_permSet = false;

    /**
     * Constructor with only permission specified
     */
    public TargetPermissionDescription(Permission p)
    {
        // A null Permission is rejected up front so isPermSet() true always means m_permission is
        // non-null.
        if (p == null)
        {
            throw new NullTargetPermissionException();
        }
        m_permission = p;
        m_permSet = true;
    }

    /**
     * Constructor with permission specified broken into several
     * components
     */
    public TargetPermissionDescription(String classname,
                                       String target,
                                       String actions)
    {
        m_permClassName = classname;
        m_permTarget = target;
        m_targetActions = actions;
        m_permSet = false;
    }

    /**
     * Constructor with permission specified broken into several
     * components.  This version also given target and service names.
     */
    public TargetPermissionDescription(String classname,
                                       String actions,
                                       String targetName,
                                       String targetType,
                                       String serviceName)
    {
        m_permClassName = classname;
        m_targetActions = actions;
        m_permSet = false;

        m_targetName = targetName;
        m_targetType = targetType;
        m_serviceName = serviceName;
    }

    /** 
     * Get the permission object itself
     */
    public Permission getPermission()
    {
        return m_permission;
    }

    /**
     * Get the permission class name
     */
    public String getPermissionClassName()
    {
        return m_permClassName;
    }

    /**
     * Get the permission target.
     */
    public String getTarget()
    {
        return m_permTarget;
    }

    /**
     * Get the actions for the permission.
     */
    public String getActions()
    {
        return m_targetActions;
    }

    /**
     * Determine if the permission is expressed by an Permission object
     * or by its components.  If this returns true, then the permisison
     * is expressed by a Permission, otherwise the permission is
     * expressed by its components.
     */
    public boolean isPermSet()
    {
        return m_permSet;
    }

    /**
     * Code for hash map
     */
    public int hashCode()
    {
        // hashCode follows equals: it uses the Permission when one is set, and otherwise the
        // joined component string with the target name and type.
        if (isPermSet())
        {
            return m_permission.hashCode();
        }
        else
        {
            return Objects.hash(getPermString(), m_targetName, m_targetType);
        }
    }

    private String getPermString()
    {
        // Fields that are null appear as "null", e.g. a three-argument description becomes
        // "cls:tgt:read:null".
        return (m_permClassName + ":" +
                m_permTarget + ":" +
                m_targetActions + ":" +
                m_serviceName);
    }

    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        if (o instanceof TargetPermissionDescription)
        {
            TargetPermissionDescription that = (TargetPermissionDescription)o;
            boolean x = isPermSet() && that.isPermSet();
            if (x)
            {
                return m_permission.equals(that.getPermission());
            }
            else
            {
                // A Permission-based description never equals a component-based one, even if both
                // describe the same access.
                x = isPermSet() || that.isPermSet();
                if (x)
                {
                    // One permission is a Permission object and
                    // the other is expressed by its components.
                    return false;
                }
                else
                {
                    // Both permissions are expressed by their components
                    return getPermString().equals(that.getPermString()) &&
                        Objects.equals(m_targetName, that.getTargetName()) &&
                        Objects.equals(m_targetType, that.getTargetType());
                }
            }
        }
        return false;
    }

    /**
     * Returns a printable form of the permission, either from the
     * Permission object or from its components.
     */
    public String toString()
    {
        if (isPermSet())
        {
            // The constructor rejects null, so this branch is never taken.
            if (m_permission == null)
            {
                return ("permission is null");
            }
            return m_permission.toString();
        }
        else
        {
            return getPermString();
        }
    }


    /**
     * returns the name of the target
     */
    public String getTargetName()
    {
        return m_targetName;
    }

    /**
     * returns the type of the target
     */
    public String getTargetType()
    {
        return m_targetType;
    }

    /**
     * returns the name of the service
     */
    public String getServiceName()
    {
        return m_serviceName;
    }
}
