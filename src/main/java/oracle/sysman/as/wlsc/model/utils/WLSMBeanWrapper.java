/*
 * Wraps one MBean on a JMX connection so callers can read and write its attributes and invoke its
 * operations using WLSMBeanWrapper objects in place of raw ObjectName values. Values sent to the
 * server pass through _unwrappingMBeanName, which turns wrappers and wrapper arrays into
 * ObjectName values. Results pass through _wrappingMBeanName, which turns ObjectName values and
 * arrays back into wrappers that share the same connection. By default, attribute names get a
 * capital first letter. When the server rejects a name, a case-insensitive map of the MBean's
 * declared attributes, built once on first use, supplies the declared spelling for one retry. Name
 * and type come from the ObjectName key properties, with no remote call.
 */
package oracle.sysman.as.wlsc.model.utils;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import oracle.sysman.emSDK.util.logging.Logger;

public class WLSMBeanWrapper {
    private static final Logger LOG = Logger.getLogger(JMXMBeanUtils.class);
    /**
     * Connection shared with every wrapper this object creates from returned ObjectName values.
     */
    private MBeanServerConnection _conn;
    private ObjectName _mbeanName;
    /**
     * Filled lazily by _getMBeanAttributeInfo; keys are declared attribute names upper-cased with
     * Locale.ENGLISH, so lookups ignore case.
     */
    private Map<String, MBeanAttributeInfo> _attrbuteInfoMap;
    /**
     * When true, names passed to the single-attribute read and write methods get their first
     * letter upper-cased (see getFormattedAttributeName) before reaching the server.
     */
    private boolean _formatAttributeName = true;

    public WLSMBeanWrapper(MBeanServerConnection conn, ObjectName mbeanName) {
        _conn = conn;
        _mbeanName = mbeanName;
    }

    public ObjectName getObjectName() {
        return _mbeanName;
    }

    /**
     * Turning this off sends attribute names exactly as given; the case-insensitive retry still
     * applies.
     */
    public void setFormatAttributeName(boolean data) {
        this._formatAttributeName = data;
    }

    /**
     * Returns the declared attribute info whose name matches ignoring case, or null for a null
     * name or no match.
     */
    private MBeanAttributeInfo _getMBeanAttributeInfo(String attribute) {
        if (attribute == null) {
            return null;
        }
        // The map is created before the remote call, so if getMBeanInfo fails an empty map stays
        // in place and every later lookup returns null without asking the server again.
        if (_attrbuteInfoMap == null) {
            _attrbuteInfoMap = new HashMap<String, MBeanAttributeInfo>();
            try {
                MBeanInfo info = _conn.getMBeanInfo(_mbeanName);
                if (info != null) {
                    MBeanAttributeInfo[] attributeInfos = info.getAttributes();
                    if (attributeInfos != null) {
                        for (int i = 0; i < attributeInfos.length; i++) {
                            String attributeName = attributeInfos[i].getName();
                            if (attributeName != null) {
                                // Locale.ENGLISH keeps upper-casing independent of the default
                                // locale, so a declared name such as JNDIName is always stored
                                // under JNDINAME.
                                _attrbuteInfoMap.put(attributeName.toUpperCase(Locale.ENGLISH),
                                    attributeInfos[i]);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LOG.warning("Exception occurs while retrieving the MBeanAttributeInfo for " + attribute, e);
            }
        }
        // Example: a lookup for "jndiName" or "JndiName" becomes JNDINAME and finds the info
        // declared as JNDIName.
        return _attrbuteInfoMap.get(attribute.toUpperCase(Locale.ENGLISH));
    }

    /**
     * Builds a fresh map keyed by the exact declared names on every call, separate from the cached
     * case-insensitive map; if the MBeanInfo can't be read the warning is logged and an empty map
     * is returned.
     */
    public Map<String, MBeanAttributeInfo> getMBeanAttributeInfos() {
        Map<String, MBeanAttributeInfo> attrInfoMap = null;
        if (attrInfoMap == null) {
            attrInfoMap = new HashMap<String, MBeanAttributeInfo>();
            try {
                MBeanInfo info = _conn.getMBeanInfo(_mbeanName);
                if (info != null) {
                    MBeanAttributeInfo[] attributeInfos = info.getAttributes();
                    if (attributeInfos != null) {
                        for (int i = 0; i < attributeInfos.length; i++)
                            attrInfoMap.put(attributeInfos[i].getName(), attributeInfos[i]);
                    }
                }
            } catch (Exception e) {
                LOG.warning("Exception occurs while retrieving the MBeanAttributeInfo for " + _mbeanName, e);
            }
        }
        return attrInfoMap;
    }

    /**
     * An attribute unknown to the MBean, or an MBean whose info couldn't be read, counts as not
     * readable; the same holds for writability below.
     */
    public boolean isAttributeReadable(String attrName) {
        MBeanAttributeInfo attributeInfo = _getMBeanAttributeInfo(attrName);
        return attributeInfo == null ? false : attributeInfo.isReadable();
    }

    public boolean isAttributeWritable(String attrName) {
        MBeanAttributeInfo attributeInfo = _getMBeanAttributeInfo(attrName);
        return attributeInfo == null ? false : attributeInfo.isWritable();
    }

    /**
     * Tries the name first, formatted if enabled; on any failure it looks the name up ignoring
     * case and retries once with the declared spelling, rethrowing the original exception when
     * nothing matches.
     */
    private Object _getAttribute(String attribute) throws MBeanException, AttributeNotFoundException,
            InstanceNotFoundException, ReflectionException, IOException {
        String attrName = (_formatAttributeName) ? getFormattedAttributeName(attribute) : attribute;
        try {
            return _conn.getAttribute(_mbeanName, attrName);
        } catch (Exception e) {
            // Example: "jndiName" is sent as "JndiName"; if that is rejected and the MBean
            // declares "JNDIName", key JNDINAME matches and the retry uses "JNDIName", whose own
            // exceptions propagate as is.
            MBeanAttributeInfo attributeInfo = _getMBeanAttributeInfo(attrName);
            if (attributeInfo != null) {
                return _conn.getAttribute(_mbeanName, attributeInfo.getName());
            }
            throw e;
        }
    }

    /**
     * Unwraps the value first, so a wrapper or wrapper array is written as ObjectName or
     * ObjectName[]. Unlike reads, only AttributeNotFoundException triggers the retry with the
     * declared name; other failures propagate unchanged.
     */
    public void _setAttribute(String attrName, Object value) throws InstanceNotFoundException,
            AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException,
            IOException {
        Object aValue = _unwrappingMBeanName(value);
        try {
            String aName = (_formatAttributeName) ? getFormattedAttributeName(attrName) : attrName;
            Attribute attribute = new Attribute(aName, aValue);
            _conn.setAttribute(_mbeanName, attribute);
        } catch (AttributeNotFoundException e) {
            // Looks up the caller's raw name; the lookup ignores case, so formatting would not
            // change the match.
            MBeanAttributeInfo attributeInfo = _getMBeanAttributeInfo(attrName);
            if (attributeInfo != null) {
                Attribute attribute = new Attribute(attributeInfo.getName(), aValue);
                _conn.setAttribute(_mbeanName, attribute);
            } else {
                throw e;
            }
        }
    }

    public MBeanInfo getMBeanInfo() throws InstanceNotFoundException, IntrospectionException, ReflectionException,
            IOException {
        return _conn.getMBeanInfo(_mbeanName);
    }

    /**
     * ObjectName values and arrays come back as wrappers; other values, including null, are
     * returned as read.
     */
    public Object getAttribute(String attribute) throws MBeanException, AttributeNotFoundException,
            InstanceNotFoundException, ReflectionException, IOException {
        Object reVal = _getAttribute(attribute);
        if (reVal == null) {
            return null;
        }
        return _wrappingMBeanName(reVal);
    }

    /**
     * These typed getters cast the raw value without wrapping, so a value of another type, such as
     * an ObjectName here, throws ClassCastException.
     */
    public String getAttributeString(String attribute) throws MBeanException, AttributeNotFoundException,
            InstanceNotFoundException, ReflectionException, IOException {
        return (String) _getAttribute(attribute);
    }

    public String[] getAttributeStringArray(String attribute) throws MBeanException, AttributeNotFoundException,
            InstanceNotFoundException, ReflectionException, IOException {
        return (String[]) _getAttribute(attribute);
    }

    /**
     * For the primitive getters, a null attribute value throws NullPointerException when unboxed.
     */
    public int getAttributeInt(String attribute) throws MBeanException, AttributeNotFoundException,
            InstanceNotFoundException, ReflectionException, IOException {
        return ((Integer) _getAttribute(attribute)).intValue();
    }

    public long getAttributeLong(String attribute) throws MBeanException, AttributeNotFoundException,
            InstanceNotFoundException, ReflectionException, IOException {
        return ((Long) _getAttribute(attribute)).longValue();
    }

    public boolean getAttributeBoolean(String attribute) throws MBeanException, AttributeNotFoundException,
            InstanceNotFoundException, ReflectionException, IOException {
        return (((Boolean) _getAttribute(attribute)).booleanValue());
    }

    /**
     * A null value yields null; a value that isn't an ObjectName fails the cast.
     */
    public WLSMBeanWrapper getAttributeMBean(String attribute) throws MBeanException, AttributeNotFoundException,
            InstanceNotFoundException, ReflectionException, IOException {
        Object reVal = _getAttribute(attribute);
        return (WLSMBeanWrapper) _wrappingMBeanName(reVal);
    }

    /**
     * An ObjectName[] value becomes a WLSMBeanWrapper[] of the same length.
     */
    public WLSMBeanWrapper[] getAttributeMBeanArray(String attribute) throws MBeanException,
            AttributeNotFoundException, InstanceNotFoundException, ReflectionException, IOException {
        Object reVal = _getAttribute(attribute);
        return (WLSMBeanWrapper[]) _wrappingMBeanName(reVal);
    }

    /**
     * Sends the names exactly as given, with neither formatting nor the case-insensitive retry;
     * the result holds only what the connection returned, each value wrapped and each name kept.
     */
    public AttributeList getAttributes(String[] attributes) throws MBeanException, AttributeNotFoundException,
            InstanceNotFoundException, ReflectionException, IOException {
        AttributeList result = new AttributeList();
        AttributeList list = _conn.getAttributes(_mbeanName, attributes);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Attribute attr = (Attribute) list.get(i);
                String name = attr.getName();
                Object value = _wrappingMBeanName(attr.getValue());
                Attribute newAttr = new Attribute(name, value);
                result.add(newAttr);
            }
        }
        return result;
    }

    public void setAttribute(String attrName, Object value) throws InstanceNotFoundException,
            AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException,
            IOException {
        _setAttribute(attrName, value);
    }

    /**
     * Primitives are boxed so the server receives Integer or Boolean values; all overloads end in
     * _setAttribute.
     */
    public void setAttribute(String attrName, int value) throws InstanceNotFoundException,
            AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException,
            IOException {
        setAttribute(attrName, new Integer(value));
    }

    public void setAttribute(String attrName, boolean value) throws InstanceNotFoundException,
            AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException,
            IOException {
        setAttribute(attrName, Boolean.valueOf(value));
    }

    // For invoking operations
    public Object invokeOperation(String operName) throws MBeanException, AttributeNotFoundException,
            InstanceNotFoundException, ReflectionException, IOException {
        // No-argument operation: empty parameter and signature arrays.
        Object reVal = _conn.invoke(_mbeanName, operName, new Object[0], new String[0]);
        if (reVal == null) {
            return null;
        }
        return _wrappingMBeanName(reVal);
    }

    public WLSMBeanWrapper invokeOperationMBean(String operName) throws MBeanException, AttributeNotFoundException,
            InstanceNotFoundException, ReflectionException, IOException {
        Object reVal = _conn.invoke(_mbeanName, operName, new Object[0], new String[0]);
        return (WLSMBeanWrapper) _wrappingMBeanName(reVal);
    }

    public WLSMBeanWrapper[] invokeOperationMBeanArray(String operName) throws MBeanException,
            AttributeNotFoundException, InstanceNotFoundException, ReflectionException, IOException {
        Object reVal = _conn.invoke(_mbeanName, operName, new Object[0], new String[0]);
        return (WLSMBeanWrapper[]) _wrappingMBeanName(reVal);
    }

    /**
     * Derives the signature from the arguments: null is typed as java.lang.String, a wrapper as
     * javax.management.ObjectName, anything else by its runtime class name. Example: (wrapper,
     * null, 5) gives {javax.management.ObjectName, java.lang.String, java.lang.Integer}.
     */
    public Object invokeOperation(String operName, Object... params) throws MBeanException,
            AttributeNotFoundException, InstanceNotFoundException, ReflectionException, IOException {
        if (params == null) {
            return invokeOperation(operName);
        }
        String[] signature = new String[params.length];
        for (int i = 0; i < params.length; i++) {
            if (params[i] == null) {
                signature[i] = String.class.getName();
            } else if (params[i] instanceof WLSMBeanWrapper) {
                signature[i] = ObjectName.class.getName();
            } else {
                signature[i] = params[i].getClass().getName();
            }
            // Overwrites the params array in place, so a caller passing its own array afterwards
            // sees ObjectName values where wrappers were.
            params[i] = _unwrappingMBeanName(params[i]);
        }
        Object reVal = _conn.invoke(_mbeanName, operName, params, signature);
        return _wrappingMBeanName(reVal);
    }

    public WLSMBeanWrapper invokeOperationMBean(String operName, Object... params) throws MBeanException,
            AttributeNotFoundException, InstanceNotFoundException, ReflectionException, IOException {
        // invokeOperation already wraps the result; wrapping again leaves a wrapper or wrapper
        // array unchanged.
        Object reVal = invokeOperation(operName, params);
        return (WLSMBeanWrapper) _wrappingMBeanName(reVal);
    }

    public WLSMBeanWrapper[] invokeOperationMBeanArray(String operName, Object... params) throws MBeanException,
            AttributeNotFoundException, InstanceNotFoundException, ReflectionException, IOException {
        Object reVal = invokeOperation(operName, params);
        return (WLSMBeanWrapper[]) _wrappingMBeanName(reVal);
    }

    /**
     * Uses the caller's signature as given and only unwraps the arguments, in place; when both are
     * null it falls back to the no-argument form.
     */
    public Object invokeOperation(String operName, String[] signature, Object... params) throws MBeanException,
            AttributeNotFoundException, InstanceNotFoundException, ReflectionException, IOException {
        if (params == null && signature == null) {
            return invokeOperation(operName);
        }
        for (int i = 0; i < params.length; i++) {
            params[i] = _unwrappingMBeanName(params[i]);
        }
        Object reVal = _conn.invoke(_mbeanName, operName, params, signature);
        return _wrappingMBeanName(reVal);
    }

    public WLSMBeanWrapper invokeOperationMBean(String operName, String[] signature, Object... params)
            throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException,
            IOException {
        Object reVal = invokeOperation(operName, signature, params);
        return (WLSMBeanWrapper) _wrappingMBeanName(reVal);
    }

    public WLSMBeanWrapper[] invokeOperationMBeanArray(ObjectName name, String operName, String[] signature,
            Object... params) throws MBeanException, AttributeNotFoundException, InstanceNotFoundException,
            ReflectionException, IOException {
        Object reVal = invokeOperation(operName, signature, params);
        return (WLSMBeanWrapper[]) _wrappingMBeanName(reVal);
    }

    /**
     * Maps an ObjectName to a new wrapper on the same connection, and an array whose component
     * type is ObjectName or a subtype to a WLSMBeanWrapper[] of equal length; anything else is
     * returned as is.
     */
    private Object _wrappingMBeanName(Object reVal) {
        if (reVal == null) {
            return null;
        }
        if (reVal instanceof ObjectName) {
            return new WLSMBeanWrapper(_conn, (ObjectName) reVal);
        } else

        if (reVal != null && reVal.getClass().isArray() && ObjectName.class.isAssignableFrom
            (reVal.getClass().getComponentType())) {
            int length = Array.getLength(reVal);
            // Array.newInstance builds a real WLSMBeanWrapper[] so callers' casts to that array
            // type succeed, which a plain Object[] would not.
            Object reArray = Array.newInstance(WLSMBeanWrapper.class, length);
            for (int i = 0; i < length; i++) {
                Array.set(reArray, i, new WLSMBeanWrapper(_conn, (ObjectName) Array.get(reVal, i)));
            }
            return reArray;
        }
        return reVal;
    }

    /**
     * Inverse of _wrappingMBeanName, applied to values sent to the server, which expects
     * ObjectName rather than wrapper objects.
     */
    private Object _unwrappingMBeanName(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof WLSMBeanWrapper) {
            return ((WLSMBeanWrapper) value).getObjectName();
        } else

        if (value.getClass().isArray() && WLSMBeanWrapper.class.isAssignableFrom(value.getClass().getComponentType
            ())) {
            int length = Array.getLength(value);
            Object reArray = Array.newInstance(ObjectName.class, length);
            for (int i = 0; i < length; i++) {
                Array.set(reArray, i, ((WLSMBeanWrapper) Array.get(value, i)).getObjectName());
            }
            return reArray;
        }
        return value;
    }

    public String getName() {
        // Checks the capitalised key first, then the lower-case one; null if the ObjectName has
        // neither.
        String name = _mbeanName.getKeyProperty("Name");
        if (name == null) {
            name = _mbeanName.getKeyProperty("name");
        }
        return name;
    }

    public String getType() {
        String type = _mbeanName.getKeyProperty("Type");
        if (type == null) {
            type = _mbeanName.getKeyProperty("type");
        }
        return type;
    }

    /**
     * Any failure reading Targets yields an empty array, logged only at fine level; a null
     * attribute value still returns null.
     */
    public WLSMBeanWrapper[] getTargets() {
        try {
            return getAttributeMBeanArray("Targets");
        } catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.fine("Exception occurs while getting the targets attribute for mbean" + _mbeanName, e);
            }
            return new WLSMBeanWrapper[0];
        }
    }

    /**
     * Exact, case-sensitive match against the type key from getType; the cluster and generic
     * checks below work the same way.
     */
    public boolean isServerMBean() {
        String type = getType();
        return (type == null) ? false : type.equals("Server");
    }

    public boolean isClusterMBean() {
        String type = getType();
        return (type == null) ? false : type.equals("Cluster");
    }

    public boolean isTypeOf(String mbeanType) {
        String type = getType();
        return (type == null) ? false : type.equals(mbeanType);
    }

    /**
     * Upper-cases only the first character, using Locale.ENGLISH: "listenPort" becomes
     * "ListenPort"; null and empty strings come back unchanged.
     */
    public static String getFormattedAttributeName(String propertyName) {
        if (propertyName == null || propertyName.length() == 0) {
            return propertyName;
        }
        return propertyName.substring(0, 1).toUpperCase(Locale.ENGLISH) + propertyName.substring(1);
    }

    /**
     * Unlike getType, this asks the server and so can fail on the connection.
     */
    public boolean isInstanceOf(String className) throws InstanceNotFoundException, IOException {
        return _conn.isInstanceOf(_mbeanName, className);
    }
}
