package oracle.sysman.as.wlsc.model.utils;

import java.beans.PropertyDescriptor;

import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A class that is used to store information about a MBean Property
 * This class is useful for knowing whether a change to a property requires a restart
 * and other information
 */
public class ConsolePropertyInfo
{
    /**
     * Logger
     */
    private static final Logger LOG = Logger.getLogger(ConsolePropertyInfo.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

    /**
     * restart is true unless the descriptor marks the attribute "com.bea.dynamic" true, so a
     * missing field means a restart is needed. Encrypted and nullable stay false when their fields
     * are absent. Each field must hold a Boolean, or the cast throws ClassCastException.
     */
    ConsolePropertyInfo(ModelMBeanAttributeInfo info)
    {
        boolean dynamic = false;

        Object value = info.getDescriptor().getFieldValue("com.bea.dynamic");

        if (value != null)
        {
            dynamic = ((Boolean) value).booleanValue();
        }

        setRestart(!dynamic);

        Object value1 = info.getDescriptor().getFieldValue("com.bea.encrypted");
        if (value1 != null)
        {
            setEncrypted(((Boolean) value1).booleanValue());
        }

        Object value2 = info.getDescriptor().getFieldValue("isNullable");

        if (value2 != null)
        {
            setNullable(((Boolean) value2).booleanValue());
        }

    }

    /**
     * Only a property that is "configurable" but not "dynamic" is flagged for redeploy; restart
     * and nullable always stay false on this path. A value that is not Boolean.TRUE, including a
     * String "true", counts as false.
     */
    ConsolePropertyInfo(PropertyDescriptor info)
    {
        boolean changable = false;
        boolean dynamic = false;
        boolean encrypted = false;

        if (Boolean.TRUE.equals(info.getValue("configurable")))
        {
            changable = true;
        }

        if (Boolean.TRUE.equals(info.getValue("dynamic")))
        {
            dynamic = true;
        }

        if (Boolean.TRUE.equals(info.getValue("encrypted")))
        {
            encrypted = true;
        }

        if (changable && !dynamic)
            setRedeploy(true);

        setEncrypted(encrypted);

    }

    /**
     * whether this property requires a server restart
     */
    private boolean restart = false;

    public boolean isRestart()
    {
        return restart;
    }

    private void setRestart(boolean val)
    {
        restart = val;
    }

    /**
     * whether this property requires a redeploy of all running applications
     */
    private boolean redeploy = false;

    public boolean isRedeploy()
    {
        return redeploy;
    }

    private void setRedeploy(boolean val)
    {
        redeploy = val;
    }

    /**
     * whether this property is encrypted
     */
    private boolean encrypted = false;

    public boolean isEncrypted()
    {
        return encrypted;
    }

    private void setEncrypted(boolean val)
    {
        encrypted = val;
    }
    
    /**
     * whether this property can be null
     */
    private boolean nullable = false;

    public boolean isNullable()
    {
        return nullable;
    }

    private void setNullable(boolean val)
    {
        nullable = val;
    }

}
