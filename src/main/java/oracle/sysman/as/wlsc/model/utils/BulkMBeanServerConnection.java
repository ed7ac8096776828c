/*
 * Wraps another MBeanServerConnection and forwards most JMX calls to it unchanged. It adds three
 * things: bulk prefetching of attributes through one invoke on a bulk-operations MBean, with the
 * results kept in a per-ObjectName cache; a getAttribute that answers from that cache once caching
 * is on; and optional call counting for getAttribute, getAttributes and invoke, grouped by the
 * name's Type key property. The usual order is to construct it around a connection, then call
 * prefetch with a name pattern or a name array plus attribute names. A prefetch that leaves the
 * cache non-empty turns caching on, and from then on getAttribute reads the cache and adds misses
 * to it. getMBeanInfo keeps its own cache keyed by type, and the profile maps are printed by
 * printProfileReport.
 */
package oracle.sysman.as.wlsc.model.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServerConnection;
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

public class BulkMBeanServerConnection implements MBeanServerConnection {
    /**
     * The delegate that receives every forwarded call, including the bulk invoke made by prefetch.
     */
    private MBeanServerConnection _conn = null;
    /**
     * Starts true so the first prefetch tries the bulk call. It is set false only after a failed
     * prefetch finds the bulk MBean unregistered, and because that check only runs while it is
     * true, it never becomes true again; from then on both prefetch overloads return empty arrays
     * without contacting the server.
     */
    private boolean _bulkMBeanAvailable = true;

    /**
     * Name the bulk MBean is looked up under. getBulkMBeanName parses it into a new ObjectName on
     * each call.
     */
    public static final String BULK_MBEAN_NAME = "oracle.as.util:type=BulkOperations";
    /**
     * Operation on the bulk MBean that takes a name or names plus a String[] of attribute names
     * and returns one result map per matched MBean.
     */
    public static final String BULK_MBEAN_OPER_NAME_GETATTRIBUTES = "getAttributes";
    public static final String BULK_MBEAN_OPER_NAME_INVOKE = "invoke";
    // name, Map<String, Object>
    private Map<ObjectName, Object> _cachedMBeanAttrDataMap = new HashMap<ObjectName, Object>();
    // type, MBeanInfo
    private Map<String, MBeanInfo> _cachedMBeanInfo = new HashMap<String, MBeanInfo>();    
    /**
     * When false, getAttribute goes straight to the server and neither reads nor writes the cache.
     * prefetch sets it true once the cache holds data, and setUseCachedAttributes can set it
     * either way.
     */
    private boolean _useCachedAttributes = false;
    
    /**
     * Nested as Type key property -> ObjectName -> attribute name -> call count. TreeMaps keep the
     * report sorted at every level.
     */
    private Map<String, Map<ObjectName, Map<String, Integer>>> _getAttributeCalled = new TreeMap<String, Map<ObjectName, Map<String, Integer>>> ();
    private Map<String, Map<ObjectName, Map<String, Integer>>> _getAttributesCalled= new TreeMap<String, Map<ObjectName, Map<String, Integer>>> ();
    /**
     * Same nesting as the getAttribute map, but the innermost key is the operation name joined
     * with its signature types, as built in invoke.
     */
    private Map<String, Map<ObjectName, Map<String, Integer>>> _invokeCalled = new TreeMap<String, Map<ObjectName, Map<String, Integer>>> ();
    /**
     * Read at the start of each counted call, so changing it only affects calls made afterwards;
     * counts already gathered are kept.
     */
    private boolean _doProfiling = false;
    
    /**
     * Incremented only while profiling, and only when getAttribute returns a value found in the
     * cache.
     */
    private int _getAttributeCacheHitCount = 0;
    /**
     * Printed line by line in the totals section of the profile report.
     */
    private List<String> _attributesNotInCache = new ArrayList<String> ();
    
    /**
     * No check for the bulk MBean happens here; it is assumed present until a prefetch fails.
     */
    public BulkMBeanServerConnection (MBeanServerConnection conn)
    {
        _conn = conn;
    }
    

    /**
     * Returns true when the name query matches at least one MBean. Any exception, whether from the
     * query or from building the name, yields false rather than propagating.
     */
    public static boolean isBulkMBeanAvailable (MBeanServerConnection conn)
    {
        boolean isExist = false;
        try{
            Set<ObjectName> beans = conn.queryNames (
                    BulkMBeanServerConnection.getBulkMBeanName(), null);
            isExist = beans != null && beans.size() > 0;
        } catch (Exception e)
        {
            isExist = false;
        }
        return isExist;
    }

    /**
     * Declares Exception because the ObjectName constructor can throw
     * MalformedObjectNameException.
     */
    public static ObjectName getBulkMBeanName () throws Exception
    {
        return new ObjectName (BULK_MBEAN_NAME);
    }

    /**
     * Invokes the bulk getAttributes operation with the pattern and attribute names and casts the
     * reply to an array of maps. Each map is expected to carry the Result:ObjectName,
     * Result:ReturnValue and Result:Exception keys read by _processFetchedData. Any failure is
     * rethrown unchanged.
     */
    public static Map<String, Object>[] getBulkAttributes (
            MBeanServerConnection conn, ObjectName namePattern,
            String[] attributes) throws Exception
    {
        try
        {
            ObjectName bulkMbean = getBulkMBeanName ();
            Map<String, Object>[] results = (Map<String, Object>[]) conn
                    .invoke (bulkMbean, BULK_MBEAN_OPER_NAME_GETATTRIBUTES,
                            new Object[] { namePattern, attributes },
                            new String[] { ObjectName.class.getName (),
                                    String[].class.getName () });

            return results;
        } catch (Exception ex)
        {
            throw ex;
        }
    }

    /**
     * Same bulk call as the pattern overload, but it passes an explicit array of MBean names as
     * the first argument.
     */
    public static Map<String, Object>[] getBulkAttributes (
            MBeanServerConnection conn, ObjectName[] mbeans,
            String[] attributes) throws Exception
    {
        try
        {
            ObjectName bulkMbean = getBulkMBeanName ();
            Map<String, Object>[] results = (Map<String, Object>[]) conn
                    .invoke (bulkMbean, BULK_MBEAN_OPER_NAME_GETATTRIBUTES,
                            new Object[] { mbeans, attributes },
                            new String[] { ObjectName.class.getName (),
                                    String[].class.getName () });

            return results;
        } catch (Exception ex)
        {
            throw ex;
        }
    }

    public void setDoProfiling (boolean data)
    {
        _doProfiling = data;
    }

    /**
     * Renders the report into an in-memory stream and decodes it with the platform default
     * charset.
     */
    public String getProfileReport ()
    {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        printProfileReport(new PrintStream(o));
        return o.toString ();
    }
    
    /**
     * Totals add up the per-attribute counts in each section. The report holds each map's lock
     * while reading it.
     */
    public void printProfileReport (PrintStream pw)
    {
        int getAttributeTotal = 0;
        int getAttributesTotal = 0;
        int invokeTotal = 0;
        // Sections print in a fixed order: getAttribute, then getAttributes, then invoke. Each
        // map's lock is released before the next one is taken.
        synchronized (_getAttributeCalled)
        {
            if (_getAttributeCalled != null)
            {
                pw.println ();
                pw.println ("%%% Attributes fetched using getAttribute : %%%");
                // Types, MBean names and attribute names come out sorted because every level is a
                // TreeMap.
                Iterator<String> iter = _getAttributeCalled.keySet ().iterator ();
                while (iter.hasNext ())
                {
                    String type = iter.next ();
                    Map<ObjectName, Map<String, Integer>> mbeanListForType = _getAttributeCalled
                            .get (type);
                    pw.println ();
                    pw.println ("MBean Type: " + type);
                    Iterator<ObjectName> iter1 = mbeanListForType.keySet ()
                            .iterator ();
                    while (iter1.hasNext ())
                    {
                        pw.print ("\t");
                        ObjectName oName = iter1.next ();
                        pw.println ("MBean Name : " + oName);
                        pw.print ("\t\t");
                        pw.println ("Attribute (number of calls)");
                        Map<String, Integer> attrs = mbeanListForType
                                .get (oName);
                        Iterator<String> iter2 = attrs.keySet ().iterator ();
                        while (iter2.hasNext ())
                        {
                            String attrName = iter2.next ();
                            Integer attrCallcount = attrs.get (attrName);
                            pw.print ("\t\t");
                            pw.print (attrName);
                            pw.print (" (" + attrCallcount + ")");
                            pw.println ();
                            // For example, if State is read 3 times and Name 2 times on one MBean,
                            // this total grows by 5.
                            getAttributeTotal += attrCallcount;
                        }
                    }
                }
            }
        }
        synchronized (_getAttributesCalled)
        {
            if (_getAttributesCalled != null)
            {
                pw.println ();
                pw.println ("%%% Attributes fetched using getAttributes : %%%");
                Iterator<String> iter = _getAttributesCalled.keySet ()
                        .iterator ();
                while (iter.hasNext ())
                {
                    String type = iter.next ();
                    Map<ObjectName, Map<String, Integer>> mbeanListForType = _getAttributesCalled
                            .get (type);
                    pw.println ();
                    pw.println ("MBean Type: " + type);
                    Iterator<ObjectName> iter1 = mbeanListForType.keySet ()
                            .iterator ();
                    while (iter1.hasNext ())
                    {
                        pw.print ("\t");
                        ObjectName oName = iter1.next ();
                        pw.println ("MBean Name : " + oName);
                        pw.print ("\t\t");
                        pw.println ("Attribute (number of calls)");
                        Map<String, Integer> attrs = mbeanListForType
                                .get (oName);
                        Iterator<String> iter2 = attrs.keySet ().iterator ();
                        while (iter2.hasNext ())
                        {
                            String attrName = iter2.next ();
                            Integer attrCallcount = attrs.get (attrName);
                            pw.print ("\t\t");
                            pw.print (attrName);
                            pw.print (" (" + attrCallcount + ")");
                            pw.println ();
                            // getAttributes counts each requested name, so one call that asks for
                            // 4 attributes adds 4 here, not 1.
                            getAttributesTotal += attrCallcount;
                        }
                    }
                }
            }
        }
        synchronized (_invokeCalled)
        {
            if (_invokeCalled != null)
            {
                pw.println ();
                pw.println ("%%% Invoke called : %%%");
                Iterator<String> iter = _invokeCalled.keySet ().iterator ();
                while (iter.hasNext ())
                {
                    String type = iter.next ();
                    Map<ObjectName, Map<String, Integer>> mbeanListForType = _invokeCalled
                            .get (type);
                    pw.println ();
                    pw.println ("MBean Type: " + type);
                    Iterator<ObjectName> iter1 = mbeanListForType.keySet ()
                            .iterator ();
                    while (iter1.hasNext ())
                    {
                        pw.print ("\t");
                        ObjectName oName = iter1.next ();
                        pw.println ("MBean Name : " + oName);
                        pw.print ("\t\t");
                        // Keys here include the signature, so overloads of one operation are
                        // listed separately.
                        pw.println ("Operation (number of calls)");
                        Map<String, Integer> opers = mbeanListForType.get(oName);
                        Iterator<String> iter2 = opers.keySet ().iterator ();
                        while (iter2.hasNext ())
                        {
                            String operName = iter2.next ();
                            Integer callcount = opers.get (operName);
                            pw.print ("\t\t");
                            pw.print (operName);
                            pw.print (" (" + callcount + ")");
                            pw.println ();
                            invokeTotal += callcount;
                        }
                    }
                }
            }
        }
        pw.println ();
        pw.println ("%%% Total %%%");
        pw.println ("\tTotal number of getAttribute( ) called : "+ getAttributeTotal);
        // Only values returned from the cache branch of getAttribute count as hits; reads that
        // fell through to the server do not.
        pw.println ("\tTotal number of getAttribute( ) cache hits : "+ _getAttributeCacheHitCount);
        pw.println ("\tAttributes NOT IN cache : %%%%%%");
        for (String attr: _attributesNotInCache)
        {
            pw.println (attr);
        }
        pw.println ("\t %%%%%");
        pw.println ("\tTotal number of getAttributes( ) called : "+ getAttributesTotal);
        pw.println ("\tTotal number of invoke(...) called : "+ invokeTotal);
    }
    
    /**
     * Returns an empty array without a server call when no attribute names are given or the bulk
     * MBean is known to be missing. On success the raw results are merged into the cache and also
     * returned as received.
     */
    public Map<String, Object>[] prefetch (ObjectName namePattern,
            String[] attributes) throws Exception
    {
        if (attributes == null || attributes.length == 0)
            return new Map[0];
        if (!_bulkMBeanAvailable)
        {
            return new Map[0];
        }
        try
        {
            Map<String, Object>[] results = getBulkAttributes (_conn, namePattern,
                    attributes);
            // The merge happens before returning, so getAttribute can use the data as soon as this
            // call ends.
            _processFetchedData (results);
            return results;
        } catch (Exception ex)
        {
            // recheck the availability of bulk Mbean
            try{
                // After a failure, the code checks again whether the bulk MBean is registered. If
                // this query itself throws, the flag stays true and the original exception is
                // rethrown below.
                Set<ObjectName> beans = _conn.queryNames (
                        BulkMBeanServerConnection.getBulkMBeanName(), null);
                _bulkMBeanAvailable = beans != null && beans.size() > 0;
            } catch (Exception e)
            {
            }
            // A missing bulk MBean is treated as having no data, so the caller gets an empty
            // array. Any other failure propagates to the caller.
            if (!_bulkMBeanAvailable)
            {
                return new Map [0];
            } else
            {
                throw ex;
            }
        } finally
        {
            // Runs on success, on a rethrow and on the empty returns inside the catch, but not on
            // the early returns above the try. Once true it is never turned off here, so only
            // setUseCachedAttributes can disable caching.
            _useCachedAttributes = _useCachedAttributes 
                || (_cachedMBeanAttrDataMap != null 
                            && _cachedMBeanAttrDataMap.size () >0);
        }
    }
    
    /**
     * Same flow as the pattern overload, fetching the listed MBeans by explicit name.
     */
    public Map<String, Object>[] prefetch (ObjectName[] name,
            String[] attributes) throws Exception
    {
        if (attributes == null || attributes.length == 0)
            return new Map[0];
        if (!_bulkMBeanAvailable)
        {
            return new Map [0];
        }
        try
        {
            Map<String, Object>[] results = getBulkAttributes (_conn, name,
                    attributes);
            _processFetchedData (results);
            return results;
        } catch (Exception ex)
        {
            // recheck the availability of bulk Mbean
            try{
                Set<ObjectName> beans = _conn.queryNames (
                        BulkMBeanServerConnection.getBulkMBeanName(), null);
                _bulkMBeanAvailable = beans != null && beans.size() > 0;
            } catch (Exception e)
            {
            }
            if (!_bulkMBeanAvailable)
            {
                return new Map [0];
            } else
            {
                throw ex;
            }
        } finally
        {
            _useCachedAttributes = _useCachedAttributes 
                || (_cachedMBeanAttrDataMap != null 
                            && _cachedMBeanAttrDataMap.size () >0);
        }
    }

    /**
     * Merges bulk results into the cache, holding its lock. Elements without a Result:ObjectName
     * are skipped. An exception replaces whatever was cached for that name, and an attribute list
     * is added to the existing attribute map or starts a new one. An element with neither leaves
     * the cache unchanged.
     */
    private void _processFetchedData (
            Map<String, Object>[] fetchedData)
    {
        Map<ObjectName, Object> dataMap = _cachedMBeanAttrDataMap;
        // A null array leaves the cache untouched.
        if (fetchedData != null)
        synchronized (dataMap)
        {
            for (int i = 0; i < fetchedData.length; i++)
            {
                ObjectName oName = (ObjectName) fetchedData[i]
                        .get ("Result:ObjectName");
                if (oName == null)
                {
                    continue;
                }
                AttributeList aList = (AttributeList) fetchedData[i]
                        .get ("Result:ReturnValue");
                Exception ex = (Exception) fetchedData[i]
                        .get ("Result:Exception");
                if (ex != null)
                {
                    dataMap.put (oName, ex);
                } else if (aList != null)
                {
                    Map <String, Object> entry = null;
                    Object eo = dataMap.get (oName);
                    // Only a map entry is reused; a cached exception is dropped in favour of a
                    // fresh map. For example, a cached {State=RUNNING} plus a fetched list
                    // [Health=OK] becomes {State=RUNNING, Health=OK}, and a name fetched again
                    // overwrites its old value.
                    if (eo != null && eo instanceof HashMap)
                    {
                        entry = (Map <String, Object>) eo;
                    } else
                    {
                        entry = new HashMap<String, Object> ();
                    }
                    for (int j = 0; j < aList.size (); j++)
                    {
                        Attribute attr = (Attribute) aList.get (j);
                        String aName = attr.getName ();
                        Object aValue = attr.getValue ();
                        // Attributes with a null name are dropped. Null values are stored, and
                        // because getAttribute tests containsKey, they are later served from the
                        // cache as null.
                        if (aName != null)
                            entry.put(aName, aValue);
                    }
                    dataMap.put (oName, entry);
                }
            }
        }
    }

    /**
     * Profiling groups calls by the case-sensitive Type key property, and names without it are
     * counted under "Unknown Type". When caching is on, the cache is consulted first and a miss is
     * read from the server and added to the cache.
     */
    @Override
    public Object getAttribute (ObjectName name, String attribute) throws MBeanException,
        AttributeNotFoundException, InstanceNotFoundException, ReflectionException, IOException
    {
        if (_doProfiling)
        {
            synchronized (_getAttributeCalled)
            {
                String type = name.getKeyProperty("Type");
                type = type == null ? "Unknown Type" : type;
                Map<ObjectName, Map<String, Integer>> mbeanListForType = _getAttributeCalled
                        .get (type);
                if (mbeanListForType == null)
                {
                    mbeanListForType = new TreeMap<ObjectName, Map<String, Integer>> ();
                    _getAttributeCalled.put (type, mbeanListForType);
                }
                Map<String, Integer> attrList = mbeanListForType.get (name);
                if (attrList == null)
                {
                    attrList = new TreeMap<String, Integer> ();
                    mbeanListForType.put (name, attrList);
                }
                Integer attrCallCount = attrList.get (attribute);
                if (attrCallCount == null)
                {
                    attrCallCount = 0; 
                }
                attrCallCount++;
                attrList.put (attribute, attrCallCount);
            }
        }
        
        // With caching off this is a pure pass-through; the cache is neither read nor filled.
        if (!_useCachedAttributes)
        {
            return _conn.getAttribute (name, attribute);
        } else
        {
            
            // The lookup, any server fallback and the store all happen under the cache lock, so
            // concurrent cached reads wait for each other, including during the remote call.
            synchronized (_cachedMBeanAttrDataMap)
            {
                Map<ObjectName, Object> dataMap = _cachedMBeanAttrDataMap;
                
                Object entry = dataMap.get (name);
                if (entry != null)
                {
                    // A cached exception is rethrown as its own type when it matches one this
                    // method declares; any other exception is wrapped in MBeanException. The same
                    // instance is thrown on every call, and no attribute of that MBean is read
                    // from the server until a later prefetch replaces the entry.
                    if (entry instanceof Exception)
                    {
                        if (entry instanceof MBeanException)
                            throw (MBeanException)entry;
                        if (entry instanceof AttributeNotFoundException)
                            throw (AttributeNotFoundException)entry;
                        if (entry instanceof InstanceNotFoundException)
                            throw (InstanceNotFoundException)entry;
                        if (entry instanceof ReflectionException)
                            throw (ReflectionException)entry;
                        if (entry instanceof IOException)
                            throw (IOException)entry;
                        throw new MBeanException ((Exception)entry);
                    } else 
                    {
                        Map<String, Object> entryMap = (Map <String, Object>) entry;
                        // containsKey rather than a null test, so an attribute cached with a null
                        // value still counts as a hit.
                        if (entryMap.containsKey (attribute))
                        {
                            if (_doProfiling)
                            {
                                    _getAttributeCacheHitCount++;
                            }
                            return entryMap.get (attribute);
                        }
                    }
                }
                // object not in cache
                Object result = _conn.getAttribute (name, attribute);    
                // Reached on a miss. If the server call above throws, nothing is cached. For
                // example, with entry {State} a request for Health goes to the server, the entry
                // becomes {State, Health}, and the next Health read is served from the cache.
                if (entry == null)
                {
                    entry = new HashMap<String, Object>();
                    dataMap.put (name, entry);
                }
                ((Map <String, Object>)entry).put (attribute, result);
                
                return result;
            }
        }
    }

    /**
     * Returns null for a null name without calling the server. The cache key is the Type key
     * property, else type, else the full name string, so all MBeans that share a type value get
     * the MBeanInfo first fetched for any of them. Failed fetches are not cached.
     */
    @Override
    public MBeanInfo getMBeanInfo (ObjectName name) throws InstanceNotFoundException,
            IntrospectionException, ReflectionException, IOException
    {
        if (name == null)
            return null;
        String key = name.getKeyProperty("Type");
        if (key == null)
        {
            key = name.getKeyProperty("type");
            if (key == null)
            {
                key = name.toString ();
            }
        }
        synchronized (_cachedMBeanInfo)
        {
            MBeanInfo info = _cachedMBeanInfo.get (key);
            if (info != null)
            {
                return info;
            }
            info = _conn.getMBeanInfo (name);
            _cachedMBeanInfo.put (key, info);
            return info;
        }
    }

    /**
     * Counts each requested attribute only when profiling is on and the array is non-null. The
     * call always goes to the server and never reads or fills the attribute cache.
     */
    @Override
    public AttributeList getAttributes (ObjectName name, String[] attributes)
            throws InstanceNotFoundException, ReflectionException, IOException
    {
        if (_doProfiling && attributes != null )
        {
            synchronized (_getAttributesCalled)
            {
                String type = name.getKeyProperty("Type");
                type = type == null ? "Unknown Type" : type;
                Map<ObjectName, Map<String, Integer>> mbeanListForType = _getAttributesCalled
                        .get (type);
                if (mbeanListForType == null)
                {
                    mbeanListForType = new TreeMap<ObjectName, Map<String, Integer>> ();
                    _getAttributesCalled.put (type, mbeanListForType);
                }
                Map<String, Integer> attrList = mbeanListForType.get (name);
                if (attrList == null)
                {
                    attrList = new TreeMap<String, Integer> ();
                    mbeanListForType.put (name, attrList);
                }
                for (int i = 0; i < attributes.length; i++)
                {
                    Integer attrCallCount = attrList.get (attributes[i]);
                    if (attrCallCount == null)
                    {
                        attrCallCount = 0; 
                    }
                    attrCallCount++;
                    attrList.put (attributes[i], attrCallCount);
                }    
            }
        }
        return _conn.getAttributes (name, attributes);
    }

    /**
     * The profile key is the operation name followed by "-" and each signature type. For example,
     * start with signature {java.lang.String, int} is counted as start-java.lang.String-int, and a
     * null signature counts the plain name. The bulk call made by prefetch goes to _conn directly
     * and is not counted here.
     */
    @Override
    public Object invoke (ObjectName name, String operationName, Object[] params,
            String[] signature) throws InstanceNotFoundException, MBeanException,
            ReflectionException, IOException
    {
        if (_doProfiling)
        {
            synchronized (_invokeCalled)
            {
                String type = name.getKeyProperty("Type");
                type = type == null ? "Unknown Type" : type;
                Map<ObjectName, Map<String, Integer>> mbeanListForType = _invokeCalled
                        .get (type);
                if (mbeanListForType == null)
                {
                    mbeanListForType = new TreeMap<ObjectName, Map<String, Integer>> ();
                    _invokeCalled.put (type, mbeanListForType);
                }
                String operName = operationName;
                if (signature != null)
                {
                    for (int i = 0; i < signature.length; i++)
                    {
                        operName += "-"+signature[i];
                    }    
                }
                Map<String, Integer> operList = mbeanListForType.get (name);
                if (operList == null)
                {
                    operList = new TreeMap<String, Integer> ();
                    mbeanListForType.put (name, operList);
                }
                Integer operCallCount = operList.get (operName);
                if (operCallCount == null)
                {
                    operCallCount = 0; 
                }
                operCallCount++;
                operList.put (operName, operCallCount);
            }
        }
        return _conn.invoke (name, operationName, params, signature);
    }

    /**
     * Forwards the write only; any value already cached for this attribute is left as it was, so a
     * cached getAttribute keeps returning the earlier value.
     */
    @Override
    public void setAttribute (ObjectName name, Attribute attribute)
            throws InstanceNotFoundException, AttributeNotFoundException,
            InvalidAttributeValueException, MBeanException, ReflectionException, IOException
    {
        _conn.setAttribute (name, attribute);
    }

    @Override
    public AttributeList setAttributes (ObjectName name, AttributeList attributes)
            throws InstanceNotFoundException, ReflectionException, IOException
    {
        return _conn.setAttributes (name, attributes);
    }

    /**
     * This and the remaining interface methods forward straight to the delegate, with no profiling
     * and no use of either cache.
     */
    @Override
    public ObjectInstance createMBean (String className, ObjectName name)
            throws ReflectionException, InstanceAlreadyExistsException, 
            MBeanRegistrationException, MBeanException, 
            NotCompliantMBeanException, IOException
    {
        return _conn.createMBean (className, name);
    }

    @Override
    public ObjectInstance createMBean (String className, ObjectName name, ObjectName loaderName)
            throws ReflectionException, InstanceAlreadyExistsException, 
            MBeanRegistrationException, MBeanException, 
            NotCompliantMBeanException, InstanceNotFoundException, IOException
    {
        return _conn.createMBean (className, name, loaderName);
    }

    @Override
    public ObjectInstance createMBean (String className, ObjectName name, Object[] params,
            String[] signature) throws ReflectionException, InstanceAlreadyExistsException, 
            MBeanRegistrationException, MBeanException, NotCompliantMBeanException, IOException
    {
        return _conn.createMBean (className, name, params, signature);
    }

    @Override
    public ObjectInstance createMBean (String className, ObjectName name, ObjectName loaderName,
            Object[] params, String[] signature) throws ReflectionException, 
            InstanceAlreadyExistsException, MBeanRegistrationException, 
            MBeanException, NotCompliantMBeanException, InstanceNotFoundException, IOException
    {
        return _conn.createMBean (className, name, loaderName, params, signature);
    }

    /**
     * Cached attribute data and MBeanInfo for the name are kept after unregistering.
     */
    @Override
    public void unregisterMBean (ObjectName name) throws InstanceNotFoundException, 
        MBeanRegistrationException, IOException
    {
        _conn.unregisterMBean (name);
    }

    @Override
    public ObjectInstance getObjectInstance (ObjectName name) throws InstanceNotFoundException, IOException
    {
        return _conn.getObjectInstance (name);
    }

    @Override
    public Set<ObjectInstance> queryMBeans (ObjectName name, QueryExp query) throws IOException
    {
        return _conn.queryMBeans (name, query);
    }

    @Override
    public Set<ObjectName> queryNames (ObjectName name, QueryExp query) throws IOException
    {
        return _conn.queryNames (name, query);
    }

    @Override
    public boolean isRegistered (ObjectName name) throws IOException
    {
        return _conn.isRegistered (name);
    }

    @Override
    public Integer getMBeanCount () throws IOException
    {
        return _conn.getMBeanCount ();
    }

    @Override
    public String getDefaultDomain () throws IOException
    {
        return _conn.getDefaultDomain ();
    }

    @Override
    public String[] getDomains () throws IOException
    {
        return _conn.getDomains ();
    }

    @Override
    public void addNotificationListener (ObjectName name,
            NotificationListener listener, NotificationFilter filter,
            Object handback) throws InstanceNotFoundException, IOException
    {
        _conn.addNotificationListener (name, listener, filter, handback);
    }

    @Override
    public void addNotificationListener (ObjectName name, ObjectName listener,
            NotificationFilter filter, Object handback)
            throws InstanceNotFoundException, IOException
    {
        _conn.addNotificationListener (name, listener, filter, handback);
    }

    @Override
    public void removeNotificationListener (ObjectName name, ObjectName listener)
            throws InstanceNotFoundException, ListenerNotFoundException, IOException
    {
        _conn.removeNotificationListener (name, listener);
    }

    @Override
    public void removeNotificationListener (ObjectName name, ObjectName listener,
            NotificationFilter filter, Object handback)
            throws InstanceNotFoundException, ListenerNotFoundException, IOException
    {
        _conn.removeNotificationListener (name, listener, filter, handback);
    }

    @Override
    public void removeNotificationListener (ObjectName name,
            NotificationListener listener) throws InstanceNotFoundException,
            ListenerNotFoundException, IOException
    {
        _conn.removeNotificationListener (name, listener);
    }

    @Override
    public void removeNotificationListener (ObjectName name,
            NotificationListener listener, NotificationFilter filter,
            Object handback) throws InstanceNotFoundException,
            ListenerNotFoundException, IOException
    {
        _conn.removeNotificationListener (name, listener, filter, handback);
    }

    @Override
    public boolean isInstanceOf (ObjectName name, String className)
            throws InstanceNotFoundException, IOException
    {
        return _conn.isInstanceOf (name, className);
    }

    /**
     * Calls made on the returned connection bypass profiling and both caches.
     */
    public MBeanServerConnection getConn ()
    {
        return _conn;
    }


    public boolean getUseCachedAttributes ()
    {
        return _useCachedAttributes;
    }

    /**
     * Setting false sends getAttribute back to the server but keeps the cached data, and a later
     * prefetch that leaves the cache non-empty turns caching back on. Setting true with an empty
     * cache makes getAttribute fill the cache from individual reads.
     */
    public void setUseCachedAttributes (boolean useCachedAttributes)
    {
        this._useCachedAttributes = useCachedAttributes;
    }
    
}
