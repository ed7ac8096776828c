package oracle.sysman.db.restfulapi.schema;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.restfulapi.schema.util.DatabaseObjectsConnectionUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.codehaus.jackson.map.ObjectMapper;

@Path("databases/{databaseID}/schemaList")
public class SchemaAPI {

  @Context
  private UriInfo context;

  private Logger logger = Logger.getLogger(SchemaAPI.class.getName());
  /**
   * The filter common='NO' leaves out common users, so only local schemas are listed, sorted by
   * name.
   */
  public static final String GET_SCHEMAS_SQL = "select username from dba_users where common='NO' order by username";

  /**
   * Creates a new instance of SchemaAPI
   */
  public SchemaAPI() {
  }

  /**
   * The nameContains, page and limit parameters are accepted but not used by the query. The full
   * list is always returned.
   */
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response getList(
          @PathParam("databaseID") String databaseID,
          @QueryParam("nameContains") String search,
          @QueryParam("page") String page,
          @QueryParam("limit") int limit) {
    Response resp = null;

    List<String> schemaList = new ArrayList<String>();

    PreparedStatement stmt = null;
    ResultSet resultSet = null;

    try {
      Connection conn = DatabaseObjectsConnectionUtil.getConnection(databaseID);

      // With no connection, the method returns a null Response instead of an
      // error status. How the container turns that into a reply is up to the JAX-RS runtime.
      if (conn == null) {
        return resp;
      }
      String sql = GET_SCHEMAS_SQL;
      stmt = conn.prepareStatement(sql);

      resultSet = stmt.executeQuery();
      // This cast assumes the driver behind the connection is the Oracle JDBC driver. Any other
      // ResultSet type throws ClassCastException, which the catch below turns into an
      // internal server error response.
      OracleResultSet rs = (OracleResultSet) resultSet;

      while (rs.next()) {
        String schemaName = rs.getString(1);

        schemaList.add(schemaName);
      }

      ObjectMapper objectMapper = new ObjectMapper();
      String responseStr = objectMapper.writeValueAsString(schemaList);

      return Response.ok(responseStr).build();
    } catch (WebApplicationException we) {
      // A missing database or a refused login keeps its own status, as in DatabaseCredentialsAPI.
      throw we;
    } catch (Exception e) {
      logger.severe("Exception while fetching list of schemas:" + e.getMessage());
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).build();

    } finally {
      // Only the statement and result set are closed here. The connection from
      // DatabaseObjectsConnectionUtil is not closed by this method.
      JDBCUtil.close(stmt, resultSet);
    }
  }
}
