package oracle.sysman.emSDK.swlib.util;

import java.io.Serializable;
import java.util.Locale;

/*
 	This is the base class from which is derived any enumerated type.
 	Enumerated objects must be explicitly instantiated in the subclass when this class
 	specializes.
 */
public abstract class Enumerated implements Comparable, Serializable
{
   /** Basic Constructor.  <b>Warning!</b> A protected constructor must be defined 
   	   to group like items together.
   		@param code The Integer ID of the item
   		@param key The key that names the item and contains its translations
   	*/
   protected Enumerated(final int code, final ResourceKey key)
   {  super();  
      _code = code; 
      _key = key; 
   }

   /**
    * The hash is the code alone, matching equals, which compares only codes; two items with the
    * same code are equal even across different subclasses.
    */
   public int hashCode() { return _code; }
   
   /** Returns the resource key that describes this object. */
   public ResourceKey getKey()   { return _key;  }

   /** Returns the code of this object. */
   public int getCode()   { return _code;  }

	/** Returns the localized name of this object as defined in the base resource bundle. */
	public String toString() { return _key.localize(); }

	/** Returns the localized name of this object for the specified locale. */
	public String toString(Locale locale)
	{
		return _key.localize(locale);
	}

	public boolean equals(Object other)
	{
		if(this==other) return true;
		if(null==other) return false;
		if(!(other instanceof Enumerated)) return false;
		final Enumerated otherEnum = (Enumerated) other;
		// Only the code is compared, never the key, so subclasses must give every item a distinct
		// code.
		return _code == otherEnum._code;
	}

   /** Performs a comparison of this enumerated object with the object specified.
	  * @return 0 if equal; less than 0 if this object is less than the specified object 
	  * or greater than 0 if this object is greater than the specified object.
	  * @param other The object with which this object will be compared.
	  */
   public int compareTo(final Object other) 
   {
		if(null == other) return 1;
      // A non-Enumerated argument throws ClassCastException; unlike equals, there is no instanceof
      // check here.
      final Enumerated otherEnum = (Enumerated) other;
      return _code==otherEnum._code ? 0 : _code<otherEnum._code ? -1 : 1;
   }

	/* 	Honors Java typesafe enumeration by returning the one and only instance of
		the desired enumeration corresponding to the Java Integer parameter specified.
		Simply a util.
	*/
	protected static final Enumerated fromCode(final Enumerated[] allTypes, final int code)
	   throws IllegalArgumentException
  	{
		// Negative codes are rejected before the search, so items built with a negative code can
		// never be found by code.
		if( code<0 ) throw new IllegalArgumentException("code: "+code+" < 0");
		if( allTypes==null ) throw new IllegalArgumentException("no items found");
		for( int i=0; i < allTypes.length; i++ )
		{  
			final Enumerated item = allTypes[i];
			// Null slots in the array are skipped, so callers may leave gaps.
			if( item != null )
			{  
				if( code==item.getCode()) return item;
			}
		}
		throw new IllegalArgumentException("An item of code "+code+" not found");
	}

	/* 	Honors Java typesafe enumeration by returning the one and only instance of
		the desired enumeration corresponding to the resource key String parameter specified.
		Simply a util.
	*/
	protected static final Enumerated fromRsrcKey(final Enumerated[] allTypes,
		final String key) throws IllegalArgumentException
	{
		// Searches from the end, so if two items share a key name, the later one in the array
		// wins. A null array, null key or null element throws NullPointerException.
		for( int i=allTypes.length-1; i >= 0; i-- )
		{  
			if(key.equals(allTypes[i].getKey().toString())) return allTypes[i];
		}
		throw new IllegalArgumentException(key);
	}

	/* 	Honors Java typesafe enumeration by returning the one and only instance of
		the desired enumeration corresponding to the localized String parameter specified.
		Simply a util.
	*/
	protected static final Enumerated fromString(final Enumerated[] allTypes, final String str)
		throws IllegalArgumentException
	{
		// Matches on the localized name in the default locale, so the result depends on the
		// running locale; with duplicate names the last one wins.
		for( int i=allTypes.length-1; i >= 0; i-- )
		{  
			if(str.equals(allTypes[i].toString())) return allTypes[i];
		}
		throw new IllegalArgumentException(str);
	}
	
	/* 	Honors Java typesafe enumeration by returning the one and only instance of
		the desired enumeration corresponding to the String parameter specified,
		localized for the given locale.
		Simply a util.
	*/
	protected static final Enumerated fromString(final Enumerated[] allTypes, final String str, final Locale locale)
		throws IllegalArgumentException
	{
		for( int i=allTypes.length-1; i >= 0; i-- )
		{  
			if(str.equals(allTypes[i].toString(locale))) return allTypes[i];
		}
		throw new IllegalArgumentException(str);
	}

   // -----------------------------------------------------------------------
   // Data

   private static final long serialVersionUID = 800342398L;

   /**
    * Transient, so the key is not restored on deserialization and stays null; toString() and
    * getKey() then fail or return null unless a subclass puts the key back.
    */
   protected transient ResourceKey _key;
   protected int                   _code;
   
}
