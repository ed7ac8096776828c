/*
 * Streams image bytes stored as blobs in em_mp_cui_metadata. servePage takes the file name from
 * the last segment of the request path and sets the content type from its extension. It then looks
 * the row up by target type when a "type" parameter is present, and by plugin id otherwise. Both
 * lookups upper-case the metadata type and id to match the UPPER() columns in the queries. They
 * copy the blob in 16 KB reads, and throw ServletException when no row matches.
 */
package oracle.sysman.core.mpcustom.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class Image implements PageServer {

  /**
   * Each read from the blob stream fills at most this many bytes, 16384, before they are written
   * out.
   */
  private static final int BUFFER_SIZE = 16384;
  /**
   * Both serve methods upper-case this value before binding it, so the comparison with
   * UPPER(metadata_type) does not depend on its case.
   */
  public static final String IMAGE_METADATA_TYPE = "IMAGE";
  
  /**
   * Keyed by target_type; the discovery query below differs only in using plugin_id instead.
   */
  private static final String GET_IMAGE =
          "select content from em_mp_cui_metadata where target_type = ? and UPPER(metadata_type) = ? and UPPER(metadata_id) = ?";

  private static final String GET_DISCOVERY_IMAGE =
          "select content from em_mp_cui_metadata where plugin_id = ? and UPPER(metadata_type) = ? and UPPER(metadata_id) = ?";

  @Override
  public void servePage(HttpServletRequest request, HttpServletResponse response, Map<String, String> parameters, OutputStream out, Connection repConn) throws SQLException,
          IOException, ServletException {
    String targetType = parameters.get("type");
    String pluginId = parameters.get("pluginId");
    
    String path = request.getPathInfo();
    // For a path of "/icons/logo.PNG" this gives "logo.PNG", and the id bound to the query is
    // "LOGO.PNG", extension included.
    String filename = path.substring(path.lastIndexOf("/") + 1);
    response.setContentType(getContentType(filename));
    // Any "type" value selects the target-type lookup; otherwise pluginId is used as given, even
    // when it is absent.
    if (targetType != null) {
      serveImage(repConn, out, targetType, filename.toUpperCase(), IMAGE_METADATA_TYPE);
    } else {
      serveDiscoveryImage(repConn, out, pluginId, filename.toUpperCase(), IMAGE_METADATA_TYPE);
    }
  }

  private String getContentType(String filename) {
    // A name without a dot, or whose only dot is its first character, keeps the gif default;
    // ".png" gives image/gif, while "a.b.jpg" gives image/jpeg.
    String fileExt = "gif";
    if (filename.indexOf(".") > 0){    
      fileExt = filename.substring(filename.lastIndexOf(".") + 1);
    }

    if (fileExt == null)
      return "image/gif";
    else {
      // Extensions match without regard to case, and any other extension, such as "svg", falls
      // through to image/gif.
      if (fileExt.equalsIgnoreCase("png"))
        return "image/png";
      else if (fileExt.equalsIgnoreCase("bmp"))
        return "image/x-bmp";
      else if (fileExt.equalsIgnoreCase("jpeg") || fileExt.equalsIgnoreCase("jpg"))
        return "image/jpeg";
      
      return "image/gif";
    }
  }

  private void serveImage(Connection repConn, OutputStream output, String targetType, String metadataId, String metadataType)  throws SQLException, IOException,
          ServletException {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    InputStream input = null;

    try {
      stmt = repConn.prepareStatement(GET_IMAGE);
      stmt.setString(1, targetType);
      stmt.setString(2, metadataType.toUpperCase());
      stmt.setString(3, metadataId.toUpperCase());

      rset = stmt.executeQuery();
      // Only the first matching row is streamed if several match.
      if (rset.next()) {
        Blob fileContent = rset.getBlob(1);
        input = fileContent.getBinaryStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int count;
        // Copying stops as soon as read returns 0 or -1.
        while ((count = input.read(buffer)) > 0) {
          output.write(buffer, 0, count);
        }
      } else {
        // The message names the target type but not the requested file.
        throw new ServletException("no such image file: mp=" + targetType);
      }
    } finally {
      // The blob stream is closed first, then the result set and the statement, whether the copy
      // succeeded or threw.
      if (input != null) {
        input.close();
      }
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Same steps as serveImage, but the first bind value is the plugin id and the error names that
   * id.
   */
  private void serveDiscoveryImage(Connection repConn, OutputStream output, String pluginId, String metadataId, String metadataType)  throws SQLException, IOException,
          ServletException {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    InputStream input = null;

    try {
      stmt = repConn.prepareStatement(GET_DISCOVERY_IMAGE);
      stmt.setString(1, pluginId);
      stmt.setString(2, metadataType.toUpperCase());
      stmt.setString(3, metadataId.toUpperCase());

      rset = stmt.executeQuery();
      if (rset.next()) {
        Blob fileContent = rset.getBlob(1);
        input = fileContent.getBinaryStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int count;
        while ((count = input.read(buffer)) > 0) {
          output.write(buffer, 0, count);
        }
      } else {
        throw new ServletException("no such image file: mp=" + pluginId);
      }
    } finally {
      if (input != null) {
        input.close();
      }
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    }
  }   

}
