/*
 * Holds the mod_plsql cache settings as plain values. The cleanup schedule is kept as separate
 * day, hour and minute strings, which the cleanup-time accessors join into and split from a single
 * "day hh:mm" text. The other accessors store and return fields without checks, so the boolean and
 * numeric fields read false and zero until set.
 */
package oracle.sysman.emai.model.portal;

/**
 * Defines caching properties for the mod_plsql subsystem.
 */
public class CacheConfig
{
  /**
   * Default constructor
   */
  public CacheConfig() { }
  
  private boolean plsqlCacheEnable;
  private String  plsqlCacheDirectory;
  private long    plsqlCacheTotalSize;
  private long    plsqlCacheMaxSize;
  private int     plsqlCacheMaxAge;
  /**
   * The three parts of the cleanup time start null and are filled either by
   * setPlsqlCacheCleanupTime or by their own setters.
   */
  private String  plsqlCacheCleanupDay;
  private String  plsqlCacheCleanupHour;
  private String  plsqlCacheCleanupMin;
  
	
	public boolean getPlsqlCacheEnable()
	{
		return plsqlCacheEnable;
	}

	public void setPlsqlCacheEnable(boolean plsqlCacheEnable)
	{
		this.plsqlCacheEnable = plsqlCacheEnable;
	}

	public String getPlsqlCacheDirectory()
	{
		return plsqlCacheDirectory;
	}

	public void setPlsqlCacheDirectory(String plsqlCacheDirectory)
	{
		this.plsqlCacheDirectory = plsqlCacheDirectory;
	}

	public long getPlsqlCacheTotalSize()
	{
		return plsqlCacheTotalSize;
	}

	public void setPlsqlCacheTotalSize(long plsqlCacheTotalSize)
	{
		this.plsqlCacheTotalSize = plsqlCacheTotalSize;
	}

	public long getPlsqlCacheMaxSize()
	{
		return plsqlCacheMaxSize;
	}

	public void setPlsqlCacheMaxSize(long plsqlCacheMaxSize)
	{
		this.plsqlCacheMaxSize = plsqlCacheMaxSize;
	}

	public int getPlsqlCacheMaxAge()
	{
		return plsqlCacheMaxAge;
	}

	public void setPlsqlCacheMaxAge(int plsqlCacheMaxAge)
	{
		this.plsqlCacheMaxAge = plsqlCacheMaxAge;
	}
  
	/**
	 * Joins the parts as day, space, hour, colon, minute; a part never set appears as the text
	 * "null", so setting only the day "Sunday" gives "Sunday null:null".
	 */
	public String getPlsqlCacheCleanupTime()
	{
		return  (getPlsqlCacheCleanupDay() +" "+ getPlsqlCacheCleanupHour() + ":" +  getPlsqlCacheCleanupMin());
	}

	public void setPlsqlCacheCleanupTime(String plsqlCacheCleanupTime)
	{
		// Splitting on single spaces leaves empty strings where spaces repeat, so "Sunday  23:05"
		// gives ["Sunday", "", "23:05"]; a null argument throws NullPointerException at trim.
		String [] components = plsqlCacheCleanupTime.trim().split(" ");
		plsqlCacheCleanupDay  = components[0].trim();
		String component_hh_min =  "";
		// The time is the first non-empty token after the day, which skips the empty tokens left
		// by repeated spaces; with the example above it is "23:05", giving hour "23" and minute
		// "05".
		for(int i = 1; i < components.length; i++)
		{
			if(components[i].length() > 0)
			{
				component_hh_min = components[i];
				break;
			}
		}
		
		// When only a day is given, hour and minute keep their earlier values; a time token
		// without a colon makes tokens[1] throw ArrayIndexOutOfBoundsException.
		if(component_hh_min.length() > 0)
		{
			String[] tokens  = component_hh_min.trim().split(":");
			plsqlCacheCleanupHour = tokens[0];
			plsqlCacheCleanupMin = tokens[1];
		}

	}
	
	public void setPlsqlCacheCleanupDay(String day)
	{
		plsqlCacheCleanupDay = day;
		
	}
	public String getPlsqlCacheCleanupDay() 
	{ 
		return plsqlCacheCleanupDay; 
	} 
	
	public void setPlsqlCacheCleanupHour(String hour) 
	{
		plsqlCacheCleanupHour = hour;
	} 
	public String getPlsqlCacheCleanupHour() {
		return plsqlCacheCleanupHour;
	} 
	
	public void setPlsqlCacheCleanupMin(String min) 
	{
		plsqlCacheCleanupMin = min;
	} 
	public String getPlsqlCacheCleanupMin() {
		return plsqlCacheCleanupMin;
	}
	
}
