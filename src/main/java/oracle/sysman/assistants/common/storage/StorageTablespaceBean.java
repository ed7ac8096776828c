/*
 * Holds one tablespace's settings and its list of datafile beans, which StorageSQLGenerator reads
 * to build CREATE or ALTER TABLESPACE statements. Numeric size settings start at -1 to mean "not
 * set", and the generator leaves out the matching clause in that case. The size totals add up the
 * datafiles one by one but skip any entry whose name is blank, such as the empty trailing row that
 * addADatafile appends for the UI. clone gives the copy its own list of cloned datafiles, so the
 * copy's files can be edited without touching the original's.
 */
package oracle.sysman.assistants.common.storage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StorageTablespaceBean implements Cloneable
{
  public static final String TABLESPACE_PERM = "PERMANENT";
  public static final String TABLESPACE_TEMP = "TEMPORARY";
  public static final String BIGFILE = "BIGFILE";
  public static final String MB = "MB";
  public static final String GB = "GB";
  public static final String KB = "KB";
  public static final String YES = "YES"; 
  /**
   * Defaults to PERMANENT; isTemporary matches only "TEMPORARY" ignoring case, while the generator
   * also reads this raw value to look for "SYSTEMP" and "LARGE".
   */
  private String m_type = TABLESPACE_PERM;
                                 
  private String m_TablespaceName;
  /**
   * Kept as a string and parsed on each call to isTablespaceOMF.
   */
  private String m_tablespaceOmf;

  private boolean m_bDefaultTemp = false;
  private boolean m_isModified = false;
  /**
   * Here and in the next four fields, -1 means unset; for example, a block size of -1 makes the
   * generator leave out BLOCKSIZE, and a max size of -1 leaves out MAXSIZE.
   */
  private int     m_blockSize = -1;
  private int     m_extentSize = -1;
  private int     m_pageSize = -1;
  private int     m_maxSize = -1;
  private int     m_increaseSize = -1;
  private String  m_maxSizeUnit = MB;
  private String  m_increaseSizeUnit = MB;
  /**
   * Written as it stands after AUTORESIZE in the non-Oracle CREATE statement, so it only ever
   * holds YES or NO.
   */
  private String  m_autoReSize = YES;
  private String  m_pageSizeUnit = KB;
  private List<StorageDatafileBean>   m_datafilesList;
  private boolean m_bigfile = false;
  /**
   * True means automatic segment space management; setBigfile(true) also forces this to true.
   */
  private boolean m_segmentspaceManagement = true;
  private boolean m_existing = false;
  private boolean m_forceLogging = false; 
  
  public StorageTablespaceBean()
  {
    m_datafilesList = new ArrayList<StorageDatafileBean>();
  } 
  /**
   * @return Returns the name.
   */
  public String getTablespaceName()
  {
    return m_TablespaceName;
  } 
 /**
   * @param name The name to set.
   */
  public void setTablespaceName(String name)
  {
    m_TablespaceName = name;
  }
  
  
  public boolean isTablespaceOMF()
  {
    // Boolean.valueOf(String) is true only for "true" in any case, so "TRUE" gives true, while
    // "yes" and null give false.
    return Boolean.valueOf(m_tablespaceOmf);
  }
  
  
  /**
   * Set the m_tablespaceOmf to true or false
   * @param tablespaceOmf
   */
  public void setTablespaceOMF( String tablespaceOmf )
  {
    this.m_tablespaceOmf = tablespaceOmf;
  }
  
  
  
  /**
   * @return Returns the type.
   */
  public String getType()
  {
    return m_type;
  }
  /**
   * @param type The type to set.
   */
  public void setType(String type)
  {
    this.m_type = type;
  }
  /**
   * @return Returns the isTemporary.
   */
  public boolean isTemporary()
  {
    return ( TABLESPACE_TEMP.equalsIgnoreCase( m_type ) );
  }
  
  public boolean isDefaultTemp()
  {
    return m_bDefaultTemp;
  }
  
  public void setDefaultTemp( boolean bDefaultTemp )
  {
    this.m_bDefaultTemp = bDefaultTemp;
  }
  
  public boolean isModified()
  {
    return( m_isModified );
  }
  
  public void setModified( boolean bModified )
  {
    this.m_isModified = bModified;
  }
  
  public boolean isExisting()
  {
    return( m_existing );
  }
  
  public void setExisting( boolean bExists )
  {
    this.m_existing = bExists;
  }
  
  /**
   * Sums each named datafile's getSizeMB. Blank-named rows add nothing, and an empty list gives 0.
   */
  public int getSizeMB()
  {
    List dfList = getDatafilesList();
    int size = 0;
  
    Iterator datafileIter        = dfList.listIterator();

    while ( datafileIter.hasNext() )
    {
      StorageDatafileBean dataFileAttrs = (StorageDatafileBean)datafileIter.next();
      
      if( dataFileAttrs.getName() != null && !dataFileAttrs.getName().trim().equals("") )
      {
        size += dataFileAttrs.getSizeMB();
      }  
    }
  
    return( size );
  }
  
  /**
   * Uses the same blank-name skip as getSizeMB, but sums each datafile's free space instead.
   */
  public int getFreeSpaceMB()
  {
    List dfList = getDatafilesList();
    Iterator datafileIter        = dfList.listIterator();
    int freeMB = 0;
    
    while( datafileIter.hasNext() )
    {
      StorageDatafileBean dataFileAttrs = (StorageDatafileBean)datafileIter.next();
      
      if( dataFileAttrs.getName() != null && !dataFileAttrs.getName().trim().equals("") )
      {
        freeMB += dataFileAttrs.getFreeSpaceMB();
      }  
    }
    
    return( freeMB );
  }
  
  
  /**
   * Same loop again, summing each named datafile's maximum size in MB.
   */
  public int getMaxSizeMB()
  {
    List dfList = getDatafilesList();
    Iterator datafileIter        = dfList.listIterator();
    int maxSizeMB = 0;
    
    while( datafileIter.hasNext() )
    {
      StorageDatafileBean dataFileAttrs = (StorageDatafileBean)datafileIter.next();
      
      if( dataFileAttrs.getName() != null && !dataFileAttrs.getName().trim().equals("") )
      {
        maxSizeMB += dataFileAttrs.getMaxSizeMB();
      }  
    }
    
    return( maxSizeMB );
  }
    
   
  /**
   * @return Returns the blockSize.
   */
  public int getBlockSize()
  {
    return m_blockSize;
  }
  /**
   * @param blockSize The blockSize to set.
   */
  public void setBlockSize(int blockSize)
  {
    this.m_blockSize = blockSize;
  }
  
  
  /**
   * @return Returns the extentSize.
   */
  public int getExtentSize()
  {
    return m_extentSize;
  }
  /**
   * @param extentSize The extentSize to set.
   */
  public void setExtentSize(int extentSize)
  {
    this.m_extentSize = extentSize;
  }
  
  /**
   * @return Returns the pageSize.
   */
  public int getPageSize()
  {
    return m_pageSize;
  }
  /**
   * @param pageSize The pageSize to set.
   */
  public void setPageSize(int pageSize)
  {
    this.m_pageSize = pageSize;
  }

  
  public String getAutoReSize()
  {
    return m_autoReSize;  
  }
  
  
  public void setAutoReSize( String autoReSize )
  {
    // Only the exact string "0" maps to NO, and any other value, such as "1" or "no", maps to YES.
    // A null argument throws NullPointerException because equals is called on it.
    String resize = YES;
    
    if( autoReSize.equals("0") )
    {
      resize =  "NO";
    }
    
    m_autoReSize = resize;
  }

  public int getIncreaseSize()
  {
    return m_increaseSize;
  }
  
  
  public void setIncreaseSize( int increaseSize )
  {
    m_increaseSize = increaseSize;  
  }
  
  public String getIncreaseSizeUnit()
  {
    return( m_increaseSizeUnit );
  }
  
  
  public void setIncreaseSizeUnit( String increaseSizeUnit )
  {
    m_increaseSizeUnit = increaseSizeUnit;  
  }
  
  public int getMaxSize()
  {
    return m_maxSize;  
  }
  
  
  public void setMaxSize( int maxSize )
  {
    m_maxSize = maxSize;  
  }
  
  public String getMaxSizeUnit()
  {
    return( m_maxSizeUnit );
  }
  
  
  public void setMaxSizeUnit( String maxSizeUnit )
  {
    m_maxSizeUnit = maxSizeUnit;  
  }
  
  public String getPageSizeUnit()
  {
    return m_pageSizeUnit;  
  }
  
  
  public void setPageSizeUnit( String pageSizeUnit )
  {
    m_pageSizeUnit = pageSizeUnit;  
  }
  
  public boolean isBigfile()
  {
    return( m_bigfile );
  }
    
  
  /**
   * Setting true also turns on automatic segment space management. Setting false leaves that flag
   * as it was, so it has to be changed separately if wanted.
   */
  public void setBigfile( boolean bigfile )
  {
    m_bigfile = bigfile;
    
    // if bigfile , by default segment space management is auto.
    // so for bigfile tablespace , we indicate segment space mgmt also as auto
    
    if ( bigfile == true ) 
      setAutomaticSegmentSpaceManagement( bigfile );
  }
  
  public boolean isForceLogging() {
    return m_forceLogging;
  }
  
  public void setForceLogging( boolean m_forceLogging ) {
    this.m_forceLogging = m_forceLogging;
  }
  
    
  public boolean isAutomaticSegmentSpaceManagement()
  {
    return( m_segmentspaceManagement );
  }
    
  
  public void setAutomaticSegmentSpaceManagement( boolean bAutosegmentspaceManagement )
  {
    m_segmentspaceManagement = bAutosegmentspaceManagement;
  }
    
  
  /**
   * Returns the live list, so anything the caller adds or removes changes this bean directly.
   */
  public List<StorageDatafileBean> getDatafilesList()
  {
    return m_datafilesList;
  }
  
  public void setDatafile(StorageDatafileBean datafile)
  {
    m_datafilesList.add( datafile );
  }
  
  public void removeDatafilesList()
  {
    m_datafilesList.clear();
  }
  
  /**
   * Keeps the caller's list itself, not a copy, so later setDatafile or addADatafile calls add to
   * that same list.
   */
  public void setDatafilesList( List<StorageDatafileBean> list )
  {
    this.m_datafilesList = list;
  }
 
  
  /**
   * Returns the datafile with the given name, or null if there is none.
   * @param name
   */
  public StorageDatafileBean getDatafile( String name )
  {
    // Scans in list order and returns the first datafile whose name equals the argument exactly. A
    // null argument matches nothing and returns null. Every stored datafile must have a non-null
    // name before the match is reached, because equals is called on it.
    String key         = null;
    StorageDatafileBean bean     = null;
    
    for(int i=0;i<m_datafilesList.size();i++)
    {
      key           = m_datafilesList.get( i ).getName();
      
      if ( key.equals(name) )
      {
        bean = m_datafilesList.get( i );
        break;
      }  
    } 
    return bean;
  }
  
  /*
   * Checks if there is an extra empty datafile appended to the end
   * of the list of datafiles. The extra empty datafiles is added only 
   * to render it possible to add a new datafile of our own in the datafile
   * panel in the UI.
   */
  public boolean hasExtraDatafile()
  {
    // The list counts as having an extra row only when its last entry's name is null or blank. An
    // empty list gives false.
    boolean lastRowEmpty = false;
    if ( m_datafilesList.size() > 0 )
    {
      StorageDatafileBean lastDatafile = m_datafilesList.get( m_datafilesList.size() - 1) ;
      lastRowEmpty = lastDatafile.getName() == null || lastDatafile.getName().trim().equals("") ;
    }
    
    return ( lastRowEmpty );
  }
  
  /**
   * call this method to add a new and blank datafile descriptor to the tablespace. 
   * 
   */
  public void addADatafile()
  {
    // Appends the blank, not-yet-existing row that hasExtraDatafile detects and that the size
    // totals skip.
    StorageDatafileBean newDatafile = new StorageDatafileBean();
    newDatafile.setExisting(false); 
    m_datafilesList.add( newDatafile );
  }

  @Override
  public Object clone() throws CloneNotSupportedException 
  {
    // super.clone already copies every field shallowly, and the assignments below set the same
    // values again. Only the datafile list is actually replaced.
    StorageTablespaceBean clonedBean = (StorageTablespaceBean)super.clone();
    
    clonedBean.m_type               = this.m_type;
    clonedBean.m_TablespaceName     = this.m_TablespaceName;
    clonedBean.m_bDefaultTemp       = this.m_bDefaultTemp;
    clonedBean.m_blockSize          = this.m_blockSize;
    clonedBean.m_extentSize         = this.m_extentSize;
    clonedBean.m_bigfile            = this.m_bigfile ;
    clonedBean.m_existing           = this.m_existing ;
 
    // Creates a fresh list holding a clone of each datafile in the same order, so the copy's
    // datafiles are separate objects from the original's.
    clonedBean.m_datafilesList      = new ArrayList<StorageDatafileBean>();
  
    for ( int i= 0 ; i < this.m_datafilesList.size() ; i++  )
    {
      StorageDatafileBean databasefileBean = this.m_datafilesList.get( i ) ;
      StorageDatafileBean clonedDatafileBean = (StorageDatafileBean)databasefileBean.clone() ;
      
      clonedBean.m_datafilesList.add( clonedDatafileBean );
    }
      
    return ( clonedBean );
  } 
}
