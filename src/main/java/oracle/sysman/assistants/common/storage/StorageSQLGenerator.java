package oracle.sysman.assistants.common.storage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.assistants.common.util.LoggingManager;

/**
 * This class is meant for generating SQL statements for creating tablespace. This 
 * SQL will be used to send to the DB for actual creation of the tablespace.
 * 
 */
public class StorageSQLGenerator
{
  /**
   * These flags are static, so a setting applies to every later call in the process until it is
   * changed again.
   */
  public static boolean m_honorOMF = false;
  public static boolean m_encryptTablespace = false;
  public static boolean m_ignoreEncryptFlag = false;
  /**
   * Appended only to non-temporary tablespaces on the ORACLE/EBR path, and only when
   * m_encryptTablespace is set and m_ignoreEncryptFlag is not.
   */
  public static String  encryptionClause = "ENCRYPTION USING 'AES128' DEFAULT NOCOMPRESS STORAGE(ENCRYPT)";

  /**
   * Test main method
   */
  public static void main(String[] args) 
  {
    
  }
  
  /**
   * This method sets m_honorOMF variable. honorOMF variable is used to check
   * if tablespace, datafile creation should honor OMF/non-OMF feature of the DB
   * @param flag boolean. False to use non-OMF mode of operation. True to use OMF mode of operation
   */
  public static void honorOMF(boolean flag)
  {
    m_honorOMF = flag;
  }

  /**
   * This method sets m_encryptTablespace variable. encryptTablespace variable is used to check
   * if tablespace, datafile creation should use encryption clause or not.
   * @param flag boolean. False to create non-encrypt tablespace. True to use encryption clause to create tablespace
   */
  public static void encryptTablespace(boolean flag)
  {
    m_encryptTablespace = flag;
  }

  
  /**
   *   Gets SQL statements for creating tablespace which have not been created yet. If the tablespace exists alter SQL will be generated
   * @param  storageDAO   StorageDAO object for which SQL is to be generated
   *   
   * @return    String []   String array containing SQL statements
   * @exception     StorageException
   */  
  public static String [] generateSQL( StorageDAO storageDAO ) throws StorageException
  {
    LoggingManager.getLogger().log( LoggingManager.LEVEL_TRACE, "Entering." );
    
    // A null subset means SQL is generated for every tablespace in the DAO.
    return generateSQL( storageDAO, null );
  }
    
 
  /**
   *   Gets SQL statements for creating tablespace which have not been created yet. If the tablespace exists alter SQL will be generated
   * @param  storageDAO   StorageDAO object for which SQL is to be generated
   * @param  tablespaceSubSet List of tablespace for which sql is to be generated
   *   
   * @return    String []   String array containing SQL statements
   * @exception     StorageException
   */  
  public static String [] generateSQL( StorageDAO storageDAO, 
                                       String [] tablespaceSubSet ) 
  throws StorageException
  {
    LoggingManager.getLogger().log( LoggingManager.LEVEL_TRACE, "Entering." );
    
    List<String> statements = new ArrayList<String>();
                
    List subSet = null;                           
    if( tablespaceSubSet != null )
    {
      subSet = Arrays.asList( tablespaceSubSet );
    }

    String [] tablespaces = storageDAO.getTablespaceNames();
    
    for(int i=0; i<=tablespaces.length -1; i++)
    {
      // Statements come out in the order of getTablespaceNames(). Names in the subset that the DAO
      // does not hold are ignored.
      if ( subSet == null ||
           ( subSet != null && subSet.contains(tablespaces[i]) ) )
      {
        StorageTablespaceBean tablespaceBean = storageDAO.getTablespace( tablespaces[i] );
        StringBuffer sqlStatement = new StringBuffer();
        
        if( tablespaceBean != null )
        {
          // An existing tablespace gets ALTER only when modified, and an unmodified one keeps the
          // empty buffer. A tablespace that does not exist yet gets CREATE.
          if( tablespaceBean.isExisting() )
          {
            if ( tablespaceBean.isModified() )
            {
              sqlStatement = StorageSQLGenerator.getAlterTablespaceSQL( tablespaceBean );
            }
          }
          else
          {
            sqlStatement = StorageSQLGenerator.getCreateTablespaceSQL( tablespaceBean, storageDAO );
          }
           
          // Blank statements are dropped so the caller receives only statements that can be
          // executed.
          if( sqlStatement.toString().trim().equals("") )
          {
            sqlStatement = null;
          }
          
          if ( sqlStatement != null )
          {
            statements.add( sqlStatement.toString() );
          }           
        }
     }
  }
    
    // Returns an empty array, not null, when nothing needs to be run.
    return( statements.toArray( new String [] { } ) );
    
    
  }
  
  
  /**
   * This method returns tablespace, datafile creation sql
   * @param     tablespaceBean     StorageTablespaceBean 
   * 
   * @return                       StringBuffer containing the SQL
   * @throws                       StorageException
   */
  public static StringBuffer getCreateTablespaceSQL( StorageTablespaceBean tablespaceBean, StorageDAO storageDAO ) throws StorageException
  {
      
    // Builds one CREATE statement. ORACLE and EBR use the DATAFILE/TEMPFILE syntax, and every
    // other database type uses the PAGESIZE / MANAGED BY DATABASE / USING syntax.
    LoggingManager.getLogger().log( LoggingManager.LEVEL_TRACE, "Entering." );
    StringBuffer sqlStatement      = new StringBuffer();
    StringBuffer dataFileStmt      = new StringBuffer();
    
    String tablespaceName     =  tablespaceBean.getTablespaceName();
    int     blockSize         =  tablespaceBean.getBlockSize();
    int     extentSize        =  tablespaceBean.getExtentSize();
    int     pageSize          =  tablespaceBean.getPageSize();

    // sql needs to be generated (for creation) for datafiles present in this tablespaceBean
    List datafiles               = tablespaceBean.getDatafilesList();
    Iterator datafileIter        = datafiles.listIterator();

    if ( tablespaceBean == null )
    {
      throw new StorageException();  
    }
    
    
    // Any database type other than these two exact strings takes the second syntax.
    if( storageDAO.getDatabaseType().equals("ORACLE") || storageDAO.getDatabaseType().equals("EBR") )
    {
      if ( tablespaceBean.isBigfile() )
      {
        sqlStatement.append( "CREATE BIGFILE " );
      }
      else
      {
        sqlStatement.append( "CREATE ");
      }
      if(tablespaceBean.isTemporary())
      {
        sqlStatement.append(" TEMPORARY ");
      }
     
      sqlStatement.append(" TABLESPACE ");
      // The name is double-quoted here, so its case and any special characters are kept as given.
      sqlStatement.append("\"");
      sqlStatement.append( tablespaceName );
      sqlStatement.append("\"");
      
      // -1 means the block size was never set. For example, 8 gives " BLOCKSIZE 8k ".
      if(blockSize != -1)
      {
       // Append blocksize option only if it's not default value of -1
       sqlStatement = sqlStatement.append( " BLOCKSIZE ");
       sqlStatement = sqlStatement.append( blockSize );
       sqlStatement = sqlStatement.append( "k " );
      }
     
      sqlStatement = sqlStatement.append (" EXTENT MANAGEMENT LOCAL ");      
      // Temporary tablespaces get neither AUTOALLOCATE nor a segment space management clause.
      if( tablespaceBean.isTemporary() == false )
      {
        sqlStatement = sqlStatement.append ( " AUTOALLOCATE " );
        sqlStatement = sqlStatement.append ( " SEGMENT SPACE MANAGEMENT " );
        
        // A bigfile tablespace always gets AUTO, whatever its segment space flag says.
        if( !tablespaceBean.isBigfile() && 
            ! tablespaceBean.isAutomaticSegmentSpaceManagement() )
        {
          sqlStatement = sqlStatement.append ( " MANUAL " );  
        }
        else
        {
          sqlStatement = sqlStatement.append ( " AUTO " );
        }
      }
      
      // FORCE LOGGING is written only for permanent tablespaces.
      if( tablespaceBean.isForceLogging() && !tablespaceBean.isTemporary())
      {
        sqlStatement = sqlStatement.append ( " FORCE LOGGING " );
      }
     
      // Permanent tablespaces list DATAFILE entries, and temporary ones list TEMPFILE entries.
      if ( tablespaceBean.isTemporary() == false )
      {
        dataFileStmt.append( " DATAFILE " );
      }
      else
      {
        dataFileStmt.append( " TEMPFILE " );
      }
     
      boolean appendComma = false;
      boolean moreDatafiletobeAdded  = true;

      // For a bigfile tablespace only the first datafile is written, and any further entries are
      // skipped.
      while( moreDatafiletobeAdded  && datafileIter.hasNext() )
      {
        // this code presumes that , if bigfile tablespace is being created, 
        // there can be only one datafile
        
        if ( appendComma == true )
        {
          dataFileStmt.append( " , " ); 
        }  
        
        StorageDatafileBean datafileBean = (StorageDatafileBean)datafileIter.next();
        
        // the file name is given only in non-OMF mode
        if( ! tablespaceBean.isTablespaceOMF() && ! m_honorOMF ) 
        {
          dataFileStmt.append("'");
          String name = datafileBean.getName().trim();
          dataFileStmt.append(name);
          dataFileStmt.append("'");
        }

        dataFileStmt.append( " SIZE " );
        dataFileStmt.append( datafileBean.getSize() );
        // Only the first letter of the unit is kept. For example, size 500 with unit "MB" gives
        // "SIZE 500M". An empty unit string throws StringIndexOutOfBoundsException.
        dataFileStmt.append( datafileBean.getSizeUnit().trim().charAt(0) );


        // REUSE is dropped whenever OMF is honored, because there is no named file to reuse.
        if ( datafileBean.isReuse() && !m_honorOMF  )
        {
          dataFileStmt.append( " REUSE " );
        }

        if( datafileBean.isAutoExtend() )
        {
          dataFileStmt.append( " AUTOEXTEND ON " );
          
          // NEXT is written only when an increment is given
          
          if( datafileBean.getIncrement() > 0 ) 
          {
            dataFileStmt.append( " NEXT " );
            dataFileStmt.append( datafileBean.getIncrement() );
            dataFileStmt.append( datafileBean.getIncrementUnit().trim().charAt(0) );
          }
          
          // MAXSIZE always follows AUTOEXTEND ON. A max size of -1 is written as UNLIMITED.
          dataFileStmt.append( " MAXSIZE " );

          if  ( datafileBean.getMaxSize() == -1 )
          {
            dataFileStmt.append( " UNLIMITED ");
          }
          else
          {
            dataFileStmt.append( datafileBean.getMaxSize() );
            dataFileStmt.append( datafileBean.getMaxSizeUnit().trim().charAt(0) );
          }

          dataFileStmt.append( " " );
        }
        
        if( tablespaceBean.isBigfile() )
        {
         
          moreDatafiletobeAdded = false;
        }
        
        // Every datafile after the first is preceded by a comma.
        appendComma = true;
      }        
        
      sqlStatement.append( dataFileStmt );

      // The encryption clause comes after the file list.
      if ( m_encryptTablespace && !m_ignoreEncryptFlag && tablespaceBean.isTemporary() == false)
      {
        sqlStatement.append(" " + encryptionClause );
      }
    }
    else
    {
      sqlStatement.append ("CREATE ");

      if ( tablespaceBean.isTemporary() )
      { 
        // For temporary tablespaces, type SYSTEMP gives TEMPORARY and any other type gives USER
        // TEMPORARY. LARGE is matched case-insensitively, and everything else becomes REGULAR.
        if( (tablespaceBean.getType()).equalsIgnoreCase("SYSTEMP") )
          sqlStatement.append ( " TEMPORARY " );
        else  
          sqlStatement.append ( " USER TEMPORARY " );
      }
      else if ( (tablespaceBean.getType()).equalsIgnoreCase("LARGE") )
        {
          sqlStatement.append ( " LARGE " );
        }
        else
          sqlStatement.append ( " REGULAR " );

      sqlStatement = sqlStatement.append (" TABLESPACE ");                        
      // Unlike the ORACLE/EBR path, the name is not quoted here.
      sqlStatement = sqlStatement.append (tablespaceName);
                         

      // -1 means no page size was set, so the PAGESIZE clause is left out.
      if( pageSize != -1 )
      {
         sqlStatement = sqlStatement.append( " PAGESIZE ");
         sqlStatement = sqlStatement.append (pageSize);                      
                      
         // A unit of "NoUnit" leaves the bare number. Otherwise its first letter is appended, so 4
         // with "KB" gives "PAGESIZE 4K".
         if( !tablespaceBean.getPageSizeUnit().equalsIgnoreCase( "NoUnit" ) )
            sqlStatement = sqlStatement.append(tablespaceBean.getPageSizeUnit().trim().charAt(0));
      }

      sqlStatement = sqlStatement.append ( " MANAGED BY DATABASE " );

      // -1 means unset, so EXTENTSIZE is left out.
      if( extentSize != -1 )
      {
        sqlStatement = sqlStatement.append ( " EXTENTSIZE " );
        sqlStatement = sqlStatement.append ( extentSize );
      }
     
      sqlStatement = sqlStatement.append ( " USING ( FILE " );

      boolean moreDatafiletobeAdded  = true;

      while( moreDatafiletobeAdded  && datafileIter.hasNext() )
       {
        // Each file is written as 'name' size unit, entries are separated by ", FILE " and the list is closed by ")".
        StorageDatafileBean datafileBean = (StorageDatafileBean)datafileIter.next();

        String name = datafileBean.getName().trim(); 
        int size = datafileBean.getSize();
         
        if( dataFileStmt.length() > 0 )
        {
          dataFileStmt.setLength( dataFileStmt.length() - 1 );
          dataFileStmt.append( ", FILE " );
        }
        dataFileStmt.append("'");
        dataFileStmt.append(name);
        dataFileStmt.append ("' ");
        dataFileStmt.append(size);
        dataFileStmt.append(" ");
        dataFileStmt.append( datafileBean.getSizeUnit().trim().charAt(0) );
 
        dataFileStmt.append( ")" );                               
        }
        
        sqlStatement.append( dataFileStmt );
        
        sqlStatement = sqlStatement.append ( " AUTORESIZE " );
        // getAutoReSize() only ever returns YES or NO once set through the bean's setter.
        sqlStatement = sqlStatement.append ( tablespaceBean.getAutoReSize() );

        // -1 means unset for both the increase size and the max size, and the clause is then left
        // out.
        if( tablespaceBean.getIncreaseSize() != -1 )
        {
          sqlStatement = sqlStatement.append ( " INCREASESIZE " );
          sqlStatement = sqlStatement.append ( tablespaceBean.getIncreaseSize() );
          sqlStatement = sqlStatement.append ( tablespaceBean.getIncreaseSizeUnit().trim().charAt(0) );
        }
        if( tablespaceBean.getMaxSize() != -1 )
        {
          sqlStatement = sqlStatement.append ( " MAXSIZE ");
          sqlStatement = sqlStatement.append( tablespaceBean.getMaxSize() );
          sqlStatement = sqlStatement.append( tablespaceBean.getMaxSizeUnit().trim().charAt(0) );
        }      
    }
       
    return( sqlStatement ); 
  }
  
  /**
   * This method returns alter tablespace SQL for tablespace bean.
   * @param  tablespaceBean  StorageTablespaceBean
   * 
   * @return    StringBuffer     SQL statement in the form StringBuffer
   * @throws                      StorageException if StorageTablespaceBean is null
   */  
  public static StringBuffer getAlterTablespaceSQL(StorageTablespaceBean tablespaceBean) throws StorageException
  {
    // Builds ALTER TABLESPACE ... ADD DATAFILE/TEMPFILE for every datafile in the bean, not only
    // new ones. The tablespace name is written unquoted, and file names are quoted. The bean is checked for
    // null before any use.
    LoggingManager.getLogger().log( LoggingManager.LEVEL_TRACE, "Entering." );
    
    if( tablespaceBean == null )
    {
      throw new StorageException();    
    }

    String tablespaceName     =  tablespaceBean.getTablespaceName();
    tablespaceBean.getType();

    StringBuffer sqlStatement = new StringBuffer();
    sqlStatement = sqlStatement.append ("ALTER TABLESPACE ");
    sqlStatement = sqlStatement.append (tablespaceName);

    // Temporary tablespaces get ADD TEMPFILE, and all others get ADD DATAFILE.
    if ( tablespaceBean.isTemporary() == false )
    {
      sqlStatement = sqlStatement.append (" ADD DATAFILE ");
    }
    else
    {
      sqlStatement = sqlStatement.append (" ADD TEMPFILE ");
    }

    boolean appendComma  = false;    
        
    List datafiles = tablespaceBean.getDatafilesList();    

    Iterator datafileIter = datafiles.listIterator();    

    while( datafileIter.hasNext() )
    {
      if ( appendComma == true )
      {
        sqlStatement.append( " , " ); 
      }  
      
      StorageDatafileBean datafileBean = (StorageDatafileBean)datafileIter.next();
      
      String name = datafileBean.getName().trim();                  
      sqlStatement.append("'");
      sqlStatement.append(name);
      sqlStatement.append("'");
      sqlStatement.append (" SIZE ");
      sqlStatement.append(datafileBean.getSize() );
      sqlStatement.append( datafileBean.getSizeUnit().trim().charAt(0) );
      if ( datafileBean.isReuse() )
      {
        sqlStatement.append( " REUSE ");   
      }
      
      if( datafileBean.isAutoExtend() )
      {
        // NEXT is always written here, even when the increment is 0.
        sqlStatement.append( " AUTOEXTEND ON NEXT " );
        sqlStatement.append( datafileBean.getIncrement() );
        sqlStatement.append( datafileBean.getIncrementUnit().trim().charAt(0) );
        sqlStatement.append( " MAXSIZE " );
        
        // -1 means no limit and is written as UNLIMITED.
        if ( datafileBean.getMaxSize() == -1 )
        {
          sqlStatement.append( " UNLIMITED ");
        }
        else
        {
          sqlStatement.append(  datafileBean.getMaxSize() );
          sqlStatement.append(  datafileBean.getMaxSizeUnit().trim().charAt(0) );    
        }
      }    
      appendComma = true;          
    }          
   
   return( sqlStatement );
   
  }
  
  
}
