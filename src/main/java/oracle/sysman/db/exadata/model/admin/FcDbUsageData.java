/*
 * Holds one database's flash cache usage and its min, max and fixed allocations, and formats each
 * number in the client locale with at most two fraction digits.
 */
package oracle.sysman.db.exadata.model.admin;

import java.text.NumberFormat;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class FcDbUsageData
{
  private String db;
  private double usage;
  private double minAlloc;
  private double maxAlloc;
  private double fixedAlloc;
  /**
   * Created lazily by getNumFormatter and reused by every formatted getter; e.g. 1234.567 shows as
   * 1,234.57 in an English locale.
   */
  NumberFormat fm;
  public FcDbUsageData(String db, double usage, double min, double max, double fix)
  {
    this.db = db;
    this.usage = usage;
    this.minAlloc = min;
    this.maxAlloc = max;
    this.fixedAlloc = fix;
  }
  
  /**
   * Leaves db null and every number at 0.0 until the setters run.
   */
  public FcDbUsageData()
  {
  }
  
  private NumberFormat getNumFormatter()
  {
    if(fm == null)
    {
      fm = NumberFormat.getInstance(NLSUtil.getClientLocale());
      fm.setMaximumFractionDigits(2); 
    }  
    return fm;
  }
  
  public void setUsage(double usage) 
  {
    this.usage = usage;
  }

  public double getUsage() 
  {
    return usage;
  }
  
  public String getFormattedUsage()
  {
    return getNumFormatter().format(usage);
  }

  public void setMinAlloc(double minAlloc) 
  {
    this.minAlloc = minAlloc;
  }

  public double getMinAlloc() 
  {
    return minAlloc;
  }
  
  public String getFormattedMinAlloc()
  {
    return getNumFormatter().format(minAlloc);
  }

  public void setMaxAlloc(double maxAlloc) 
  {
    this.maxAlloc = maxAlloc;
  }

  public double getMaxAlloc() 
  {
    return maxAlloc;
  }
  
  public double getFixedAlloc() 
  {
    return fixedAlloc;
  }
  
  public void setFixedAlloc(double fixedAlloc) 
  {
    this.fixedAlloc = fixedAlloc;
  }
  
  public String getFormattedMaxAlloc()
  {
    return getNumFormatter().format(maxAlloc);
  }

  public void setDb(String db) 
  {
    this.db = db;
  }

  public String getDb() 
  {
    return db;
  }
  
  public String getFormattedFixedAlloc()
  {
    return getNumFormatter().format(fixedAlloc);
  }
}
