/*
 * Measures one tablespace through the target connection when it is built, and reports how much
 * room it has left to grow. initTSAttr runs three queries in a fixed order. The first reads
 * allocation attributes, and its contents value chooses between temp-file and data-file views for
 * the next two. The second totals current and maximum file sizes, and the third reads free space,
 * which is subtracted from that total. A failed query is swallowed, leaving the affected values at
 * zero.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.util.logging.Logger;

public class SpaceEstimate 
{

  protected static final Logger s_log       = Logger.getLogger(SpaceEstimate.class);

  String m_tsname;
  private Connection m_targetConn;
  /**
   * Byte counts derived in initTSAttr. m_startFreeSpace is the maximum size minus used space.
   */
  long m_usedSpace = 0, m_maxUsedSpace = 0, m_startFreeSpace = 0;
  int m_blockSize = 0, m_initialExtent = 0, m_nextExtent = 0, m_pctIncrease = 0;
  int m_minExtents = 0, m_maxExtents = 0, m_minExtLen = 0, m_status = 0;
  int m_contents = 0, m_extentMgmt = 0;
  long m_maxSpace = 0;
  boolean m_bAutoExtend = false;
  /**
   * Number of files counted for the tablespace in the second query.
   */
  int  m_dfCount = 0;
  // constants for Extent Mngmt Type
  public  static final int TBSP_TEMPORARY = 2;
  public  static final int TBSP_DICTIONARY = 1;
  public  static final int TBSP_LOCAL_UNIFORM = 2;
  public  static final int TBSP_LOCAL_AUTO = 3;

  // space requirements to reorganize table.
  int m_totalReqSpace = 0;
  long m_totalReqSpaceMT = 0;  
  long m_totalReqSpaceDMASK = 0;
  // value for reorganization
  private static final int  m_blockHeader = 86;
  private static final int  m_minRowSize  = 9;

  public SpaceEstimate(String ts, Connection conn)
  {
    m_tsname = ts;
    m_targetConn = conn;
    initTSAttr();
  }

  void initTSAttr()
  {
    String tsAttrSql  = null;
    m_usedSpace = 0;
    m_maxUsedSpace = 0;
    m_startFreeSpace = 0;
    long bytes = 0, totalCurrentSpace=0, maxSize=0, maxSpace=0;
    long freeSpace = 0;
    boolean autoExtend = false;

    //get the tablespace attributes
    try ( PreparedStatement tsAttrStmt = m_targetConn.prepareStatement(MaskingSQLList.m_tbspAttrSql) )
    {
      tsAttrStmt.setString(1, m_tsname);
      try ( ResultSet rs = tsAttrStmt.executeQuery() )
      {
        if( rs.next() )
        {
          m_blockSize = rs.getInt(1);
          m_initialExtent = rs.getInt(2);
          m_nextExtent = rs.getInt(3);
          m_pctIncrease = rs.getInt(4);
          m_minExtents = rs.getInt(5);
          m_maxExtents = rs.getInt(6);
          m_minExtLen = rs.getInt(7);
          m_status = rs.getInt(8);
          m_contents = rs.getInt(9);
          m_extentMgmt = rs.getInt(10);
          String allocationType = rs.getString(11);

          // Any management type other than dictionary is replaced by local uniform or local auto,
          // according to the allocation type text. A null allocation type would throw here.
          if(m_extentMgmt != TBSP_DICTIONARY)
          {
            if(allocationType.equals("UNIFORM"))
              m_extentMgmt = TBSP_LOCAL_UNIFORM;
            else
              m_extentMgmt = TBSP_LOCAL_AUTO;
          }
        }
      }
    }
    catch ( SQLException ex )
    {
      // attributes keep their defaults
    }

    //get the current max space
    // temp and permanent tablespace are different
    try
    {
      // If the first query failed, m_contents is still 0, so the data-file and free-space views
      // are used.
      if(m_contents == TBSP_TEMPORARY)
        tsAttrSql = "SELECT bytes, maxbytes, decode(autoextensible, 'YES', 1, 0) FROM sys.dba_temp_files WHERE tablespace_name = ?";
      else
        tsAttrSql = "SELECT bytes, maxbytes, decode(autoextensible, 'YES', 1, 0) FROM sys.dba_data_files WHERE tablespace_name = ?";

      try ( PreparedStatement tsAttrStmt = m_targetConn.prepareStatement(tsAttrSql) )
      {
        tsAttrStmt.setString(1, m_tsname);
        try ( ResultSet rs = tsAttrStmt.executeQuery() )
        {
          maxSpace = 0;
          maxSize = 0;
          autoExtend = false;
          m_maxSpace = 0;
          m_bAutoExtend = false;
          m_dfCount = 0;
          // An autoextensible file counts its maxbytes, and any other file its current bytes. The
          // running maximum is never allowed below the current total. For example, a fixed 100 MB
          // file plus a 50 MB file that can grow to 200 MB gives a current total of 150 and a
          // maximum of 300.
          while( rs.next() )
          {
            bytes = rs.getLong(1);
            maxSize = rs.getLong(2);
            autoExtend = rs.getBoolean(3);
            ++m_dfCount;
            if( autoExtend )
            {
              m_bAutoExtend = true;
              maxSpace = (maxSize < Long.MAX_VALUE ? maxSize : Long.MAX_VALUE);
            }
            else
            {
              maxSpace = bytes;
            }
            totalCurrentSpace += bytes;
            m_maxSpace += maxSpace;

            if( m_maxSpace < totalCurrentSpace )
              m_maxSpace = totalCurrentSpace;
          }
        }
      }
    }
    catch ( SQLException ex )
    {
        s_log.finest("Exception: " + ex );
    }

    //get the used and max used space
    //sum bytes for temp and perm tablespaces are different
    try
    {
      if(m_contents == TBSP_TEMPORARY)
        tsAttrSql = "SELECT SUM(bytes_free) FROM v$temp_space_header WHERE tablespace_name = ? group by tablespace_name";
      else
        tsAttrSql = "SELECT sum(bytes) FROM sys.dba_free_space WHERE tablespace_name = ?";

      try ( PreparedStatement tsAttrStmt = m_targetConn.prepareStatement(tsAttrSql) )
      {
        tsAttrStmt.setString(1, m_tsname);
        try ( ResultSet rs = tsAttrStmt.executeQuery() )
        {
          freeSpace = 0;
          // If there is no row, or the SUM is SQL NULL, getLong yields 0, and all current space
          // counts as used.
          if( rs.next() )
          {
            freeSpace = rs.getLong(1);
          }
          // Continuing the example, 30 MB free gives used 120 and start free 300 − 120 = 180.
          m_usedSpace = (totalCurrentSpace - freeSpace);
          m_startFreeSpace = m_maxSpace - m_usedSpace;
        }
      }
    }
    catch( SQLException ex )
    {
      s_log.finest("Exception: " + ex );
    }
  }

  /**
   * A temporary tablespace reports its whole maximum size, because used space is not subtracted. A
   * permanent one reports maximum minus used, never below zero. In the example, that is 300 − 120
   * = 180 MB.
   */
  public long getMaxAvailSpaceTheoretical()
  {
    if(m_contents == TBSP_TEMPORARY)
      return m_maxSpace;

    if( m_maxSpace > m_usedSpace)
      return (m_maxSpace - m_usedSpace);

    return 0;
  }

}
