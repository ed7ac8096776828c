/*
 * Mutable holder for one column of an application table: its schema, application short and full
 * names, table and column, type, size figures and nullable and unique flags. Each field is set and
 * read through a plain setter and getter pair with no checking, so an unset field stays null, 0 or
 * the char default. getApplication is the only value derived from the fields.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

public class SubsetTable
{
  private String m_schema;
  private String m_appShortName;
  private String m_appName;
  private String m_table;
  private String m_column;
  private String m_type;
  private long   m_size;
  private long   m_avgColSize; 
  /**
   * The two char flags keep the char default until set, and no range of values is enforced on
   * them.
   */
  private char   m_nullable;
  private char   m_unique;
  
  public void setSchema( String schema )
  {
    this.m_schema = schema;
  }
  
  public String getSchema()
  {
    return m_schema;
  }
  
  public void setTable( String table )
  {
    this.m_table = table;
  }
  
  public String getTable()
  {
    return m_table; 
  }
  
  public void setColumn( String column )
  {
    this.m_column = column;
  }
  
  public String getColumn()
  {
    return m_column; 
  }
  
  public void setType( String type )
  {
    this.m_type = type;
  }
  
  public String getType()
  {
    return m_type; 
  }
  
  public void setSize( long size )
  {
    this.m_size = size;
  }

  public long getSize()
  {
    return m_size; 
  }
  
  public void setNullable( char nullable )
  {
    this.m_nullable = nullable;
  }
  
  public char getNullable()
  {
    return m_nullable; 
  }
  
  public void setUnique( char unique )
  {
    this.m_unique = unique;
  }
  
  public char getUnique()
  {
    return m_unique; 
  }
  
  public void setAvgColSize( long avgColSize )
  {
    this.m_avgColSize = avgColSize;
  }

  public long getAvgColSize()
  {
    return m_avgColSize; 
  }
  
  public void setAppShortName( String appShortName )
  {
    this.m_appShortName = appShortName;
  }
  
  public String getAppShortName()
  {
    return m_appShortName;
  }
  
  public void setAppName( String appName )
  {
    this.m_appName = appName;
  }
  
  public String getAppName()
  {
    return m_appName;
  }
  
  /**
   * Joins the full and short names as name(short); for example, full name Payroll and short name
   * PAY give "Payroll(PAY)", and a name that was never set prints as "null", because string
   * concatenation renders null that way.
   */
  public String getApplication()
  {
    return this.m_appName+"("+this.m_appShortName+")";
  }
}
