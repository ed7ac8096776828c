package oracle.sysman.emdrep.jobs.procedure.dal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emdrep.jobs.procedure.util.Base64;
import oracle.sysman.emdrep.jobs.procedure.util.ZipUtil;

/**
 * extract raw bytes from the MGMT_PAF_TEXTUAL_DATA table.<br>
 * the layout is:<br>
 *    data_guid : the guid of the stored data<br>
 *    data_size : the length of the stored text<br>
 *    data0 - data15: compressed data stored as base64 text in chunks of 4000 characters<br>
 */
public class GetTextualData extends DataAccessObject
{
  /**
   * Looks up one row by its raw guid and rebuilds the stored bytes; a missing row raises
   * DALException rather than returning null.
   */
  public byte[] getTextualData(Connection conn, String dataguid)  throws SQLException {

    ResultSet rs = null;
    PreparedStatement stmt = null;
    byte[] data = null;

    try {
      stmt = conn.prepareStatement("select data_size, data0, data1, data2, data3, data4, data5, data6, data7, data8, data9, data10, data11, data12, data13, data14, data15 from MGMT_PAF_TEXTUAL_DATA where data_guid =  :1");
      setRawParam(stmt, 1, dataguid);
      rs = stmt.executeQuery();
      
      if ( !rs.next() ) {
        throw new DALException("no data found");
      }

      try {
        // Columns are read while the result set is still open; the finally block closes it only
        // after decoding.
        data = decodeData(rs);
      }
      catch (IOException e) {
        throw new DALException(e);
      }
    }
    catch (SQLException e){
      throw e;
    }
    finally {
      closeStatement(stmt);
      closeResultSet(rs);
    } 
    
    return data;
  }

  // do all the putting back together.
  public byte[] decodeData(ResultSet rs) throws SQLException, IOException {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();

    // get the size from the data_size : int
    int size = rs.getInt("data_size");
    // Number of 4000-character chunks to read, rounded up: data_size 9500 gives 2 whole chunks
    // plus one partial, so data0 to data2 are read.
    int expectUpdates = size / 4000;
    if ( size % 4000 != 0 )
      expectUpdates += 1;

    String dataValue;
    // Only sixteen chunk columns are selected, so a size over 64000 would ask for a column the
    // query does not return.
    for (int i = 0; i < expectUpdates; i++) {
      dataValue = rs.getString("data" + i);

      // A null chunk is skipped rather than failing, so the decoded text is simply shorter.
      if ( dataValue != null ) {
        bout.write(dataValue.getBytes());
      }
    }
    bout.flush();
    ByteArrayInputStream in = new ByteArrayInputStream(bout.toByteArray());

    // The same stream variable is reused for the decoded bytes; the concatenated base64 text is
    // already copied into the input stream.
    bout = new ByteArrayOutputStream();
    Base64 base64 = new Base64();
    base64.decode(in, bout);
    bout.flush();

    byte[] encoded = bout.toByteArray();
    // Order matters: the text is base64 decoded first and only then uncompressed.
    return ZipUtil.uncompress(encoded);
  }
}
