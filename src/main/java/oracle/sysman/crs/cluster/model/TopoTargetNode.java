/*
 * Models one target: four identity strings, a lazily created table of TopoProperty entries keyed
 * by property name, and a lazily created table of TopoTargetComponent entries keyed by component
 * guid. setProperty and addComponent ignore calls that lack required values, and they keep the
 * first entry stored under a key while dropping later ones. The lookup methods return null when
 * the table does not exist yet or the key is missing. printContents dumps the identity, each
 * property's name and value, and each component to standard output.
 */
package oracle.sysman.crs.cluster.model;

import java.util.Enumeration;
import java.util.Hashtable;

public class TopoTargetNode {

   //class variables to store the target as an entity
   private String name, type, hostName, guid;

   //class variables to store the target properties
   private Hashtable properties;

   //public class to store target properties
   public class TopoProperty
   {
      public String property, value, property_nlsid, property_nls_bundle;
      boolean isLink = false;
      boolean isSecLabel = false;
      public String valueUrl;

      /**
       * proptyp is compared without regard to case. "link" sets isLink and "SECLABEL" sets
       * isSecLabel, so at most one flag is true. Null or any other value leaves both flags false.
       */
      public TopoProperty(String prop, String val, String nlsbundle, String nlsid, String proptyp, String url )
      {
         property = prop;
         value = val;
         property_nlsid = nlsid;
         property_nls_bundle = nlsbundle;

         isLink = false;
         if((proptyp != null) && (proptyp.equalsIgnoreCase("LINK")))
            isLink = true;

         isSecLabel = false;
         if((proptyp != null) && (proptyp.equalsIgnoreCase("SECLABEL")))
            isSecLabel = true;
 
	 valueUrl = url;
      }
   }

   //class variables to store the target components
   private Hashtable componentHash;

   //public class to store the target components
   public class TopoTargetComponent
   {
     public String compName, compType, compGuid;

     public TopoTargetComponent(String name, String type, String guid)
     {
        compName = name;
        compType = type;
        compGuid = guid;
     }
   }


   //Constructors

   public TopoTargetNode()
   {
   }

   public TopoTargetNode( String name, String type, String hostName, String guid )
   {
      this.name = name;
      this.type = type;
      this.hostName = hostName;
      this.guid = guid;
   }

   public void setName( String name ) { this.name = name; }
   public String getName() { return name; }

   public void setType( String type ) { this.type = type; }
   public String getType() { return type; }

   public void setHostName( String hostname ) { this.hostName = hostname; }
   public String getHostName() { return hostName; }

   public void setGuid( String guid ) { this.guid = guid; }
   public String getGuid() { return guid; }

   public void setProperties( Hashtable properties) { this.properties = properties; }
   public Hashtable getProperties() { return properties; }

   /**
    * The String parameter named isLink is passed on as the property type, so it should hold a type
    * word such as "LINK" or "SECLABEL", not a boolean.
    */
   public void setProperty( String prop, String val, String nlsbundle, String nlsid, String isLink, String url )
   {
     // A null name or value stores nothing, which also keeps Hashtable.put from throwing on a null
     // key.
     if( prop == null || val == null )
        return;

     if( properties == null )
     {
         properties = new Hashtable();
     }

     TopoProperty p = (TopoProperty)properties.get(prop);
     // Only the first value stored for a name wins. setProperty("x","1",...) followed by
     // setProperty("x","2",...) leaves "1", with its first NLS fields and URL.
     if( p == null )
     {
 	p = new TopoProperty(prop, val, nlsbundle, nlsid, isLink, url);
        properties.put( prop, p );
     }
   }

   public TopoProperty getProperty( String propkey )
   {
      TopoProperty p = null;
      if(properties != null)
         p = (TopoProperty) properties.get( propkey );
      return p;
   }

   public void setComponentHash( Hashtable componentHash) { this.componentHash = componentHash; }
   public Hashtable getComponentHash() { return componentHash; }


   public void addComponent( String name, String type, String guid )
   {
      // Only name and type are checked. A null guid reaches componentHash.get and throws a
      // NullPointerException, because Hashtable rejects null keys.
      if( name == null || type == null )
         return;
      if( componentHash == null )
      {
  	 componentHash = new Hashtable();
      }

      // Components are keyed by guid, so a second component with the same guid but a different
      // name or type is dropped.
      TopoTargetComponent tc = (TopoTargetComponent)componentHash.get( guid );
      if( tc == null )
      {
         tc = new TopoTargetComponent( name, type, guid );
         componentHash.put( guid, tc );
      } 
   }
   
   /**
    * key must be a component guid, since that is how addComponent stores entries.
    */
   public TopoTargetComponent getComponent( String key )
   {
      TopoTargetComponent tc = null;
      if( componentHash != null )
         tc = (TopoTargetComponent) componentHash.get( key );
      return tc;
   }

   //print contents
   public void printContents()
   {
      System.out.println( "Target Name : " + name + " , type: " + type + " , host: " + hostName + " , guid: " + guid );
      System.out.println( " Target Node Properties ---------->");
      if( properties != null )
      {
         // Hashtable enumeration order is unspecified, so properties print in no fixed order.
         Enumeration e = properties.elements();
         while( e.hasMoreElements() )
         {
            TopoProperty p = (TopoProperty) e.nextElement(); 
	    if( p != null )
	    {
		// Only the name and value are printed. The NLS fields, both flags and valueUrl are left
		// out.
		System.out.println( "Prop: " + p.property + ", prop value: " + p.value );
	    }
         }
       }

       System.out.println( " Target Components ---------->");
       if( componentHash != null )
       {
          Enumeration e = componentHash.elements();
          while( e.hasMoreElements() )
          {
             TopoTargetComponent tc = (TopoTargetComponent)e.nextElement();
             if( tc != null )
             {
                System.out.println( "TC Name: " + tc.compName + ", TC Type : " + tc.compType + " , TC guid: " + tc.compGuid );
             }
          }
       }
       System.out.println( "-------" );
   }

}
