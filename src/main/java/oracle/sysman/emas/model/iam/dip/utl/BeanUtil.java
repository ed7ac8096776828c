/*
 * Converts between string-keyed Java maps and JMX open data. Map-to-TabularData conversions, and
 * the reverse, go through MapTypeMapper, in both single and list forms. The mapper is given the
 * generic types read by reflection from the null fields defMap and defMapStrArr. CompositeData and
 * Properties are copied into maps by hand. The mapper-based methods catch every exception and
 * return null, so a failure reaches callers only as a null result.
 */
package oracle.sysman.emas.model.iam.dip.utl;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;

import oracle.as.jmx.framework.mapping.MapTypeMapper;

/**
 *  Conversions between Java maps and JMX open types.
 *  The public fields defMap and defMapStrArr are looked up by name to obtain their generic types.
 */


public class BeanUtil 
{
  /**
   * Never read for its value; only its declared type Map<String,String> matters, and it must stay
   * public because Class.getField only finds public fields.
   */
  public static Map<String,String> defMap = null;
  /**
   * Declared type Map<String,String[]> drives getHashMapStrArrFromTabularData; renaming it makes
   * getField throw, which that method turns into a null result.
   */
  public static Map<String,String[]> defMapStrArr = null;
    
 public static TabularData getTabularDataFromMap (Map <String,String> map)  {

     TabularDataSupport tabData = null;

       try  {
             MapTypeMapper m = new MapTypeMapper();
             Field mapField = BeanUtil.class.getField("defMap");        
             Type mapType = mapField.getGenericType();
             // The cast requires the mapper to return a TabularDataSupport; any other type throws
             // ClassCastException, which the catch below swallows, leaving null.
             tabData = (TabularDataSupport) m.toOpenType( mapType, map);
       }
       
       catch (Exception e)   {  }
       
       return (tabData);
  }
 
  public static HashMap<String, String> getHashMapFromTabularData (TabularData tabData)    {
   HashMap<String, String> map = null;
   
   try {
      MapTypeMapper m = new MapTypeMapper();
      Field mapField = BeanUtil.class.getField("defMap");
      Type mapType = mapField.getGenericType();      
      // Only the HashMap part of the cast is checked at run time, so a result of another Map class
      // also ends in the catch and a null return.
      map = (HashMap <String, String>) m.toJavaType(mapType, tabData);
     }
   
    catch (Exception e)  { }
    
    return (map);
  }
  
  
  
  
  
 public static HashMap<String, String[]> getHashMapStrArrFromTabularData (TabularData tabData)    {
   HashMap<String, String[]> map = null;
   
   try {
      MapTypeMapper m = new MapTypeMapper();
      Field mapField = BeanUtil.class.getField("defMapStrArr");
      Type mapType = mapField.getGenericType();      
      map = (HashMap <String, String[]>) m.toJavaType(mapType, tabData);
     }
   
    catch (Exception e)  {  }
    
    return (map);
  }
  
  
  public static TabularData[] getTabularDataFromMapList (List<Map<String, String>> list) {
                
    // The array length always equals the list size; a null list throws NullPointerException here,
    // since nothing catches it.
    TabularData[] tabData = new TabularDataSupport[list.size()];
    
    for (int i=0; i < list.size(); i++)   {
        
       Map<String, String>  elem = list.get(i);
       // A map that fails conversion leaves a null slot, e.g. three maps where the second fails
       // give [table, null, table].
       tabData[i] = getTabularDataFromMap (elem);
    }
      
    return tabData;
 }

  
 public static List<HashMap<String, String>> getMapListFromTabularData (TabularData[] tabData)  {

    List<HashMap<String, String>>  list = new ArrayList<HashMap<String, String>>();    
                
    // A null array yields an empty list rather than null, while each failed entry still adds a
    // null element below.
    if (tabData == null) 
         return list;
    
    for (int i=0; i < tabData.length; i++)   
       list.add(getHashMapFromTabularData(tabData[i]));     
    
    return list;
 }

  
  
 public static Map<String, String> compositeDataToMap(CompositeData data) {
     Map<String, String> map = new HashMap<String, String>();
        
     CompositeType type = data.getCompositeType();
     Set<String> keySet = type.keySet();
     for (String name : keySet) {
         // Every item of the composite type must hold a String; any other value throws
         // ClassCastException out of this method, since nothing catches it.
         map.put(name, (String) data.get(name));
     }
       
     return map;
  }
 
 public static HashMap<String, String> getHashMapFromProperties (Properties props)   {
     
   HashMap<String, String> map = new HashMap<String, String>();
   
   if (props == null) 
       return map;
       
   // Properties.keySet holds only directly set entries, so defaults chained in the Properties
   // object are not copied; non-String keys or values throw ClassCastException.
   for (Object key: props.keySet()) 
       map.put ((String) key, (String) props.get(key));
       
   return map;
 }
 

 
}
