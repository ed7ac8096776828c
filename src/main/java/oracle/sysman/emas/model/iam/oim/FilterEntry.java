/*
 * Represents a name/value string pair as JMX open data: the constructor fixes both fields,
 * toCompositeType builds and caches the shared two-item CompositeType, and toCompositeData wraps
 * the pair in a CompositeDataSupport of that type. Open-data errors are printed and rethrown as
 * RuntimeException.
 */
package oracle.sysman.emas.model.iam.oim;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

public final class FilterEntry {

	public final String name;
	public final String value;
	/**
	 * Built by the first toCompositeType call and reused after that; volatile so other threads see
	 * the published instance.
	 */
	public volatile static CompositeType compositeType = null;

    public FilterEntry(String name, String value)
    {
       this.name = name;
       this.value = value;
    } 
    public static CompositeType toCompositeType() {
      if (compositeType == null)
      {
        try
        {
          compositeType =
            new CompositeType(
              FilterEntry.class.getName(),
              "FilterEntry",
              new String[]{"name", 
                           "value"},
              new String[]{"Name", 
                           "Value"},
              new OpenType[]{SimpleType.STRING, 
                             SimpleType.STRING});
        }
        catch (OpenDataException e)
        {
          e.printStackTrace();
          throw new RuntimeException(e);
        }
      }
      return compositeType;
    }   
    public CompositeData toCompositeData()
    {
      try {
        // The keys must be exactly the item names declared in toCompositeType; an unknown or
        // missing name raises OpenDataException, which is rethrown unchecked.
        return new CompositeDataSupport
          (toCompositeType(),
           new String[] {"name", 
                         "value"},
           new Object[] {name, 
                         value});
      } catch (OpenDataException ode) {
        ode.printStackTrace();
        throw new RuntimeException(ode);
      }
    }    
}
