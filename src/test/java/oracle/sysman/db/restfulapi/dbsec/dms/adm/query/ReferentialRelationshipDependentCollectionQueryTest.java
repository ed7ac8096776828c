/*
 * Verifies the SQL prepared when dependents are sorted on a dependent property. The JMockit-mocked
 * connection records prepareStatement, and the captured text is searched for the ORDER BY clause.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.query;

import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.util.Collections;

import javax.ws.rs.core.MultivaluedHashMap;

import mockit.Mocked;
import mockit.Verifications;

import org.testng.annotations.Test;

public class ReferentialRelationshipDependentCollectionQueryTest
{
  @Mocked
  Connection repoConn;

  /**
   * The dependents of a relation can be sorted on a dependent's property, which orders the query
   * by that property's column.
   */
  @Test
  public void dependentsSortOnADependentProperty() throws Exception
  {
    // The only sort key is dependentTableName:desc, given as property and direction.
    ReferentialRelationshipDependentCollectionQuery query = new ReferentialRelationshipDependentCollectionQuery(
        null, null, Collections.singletonList("dependentTableName:desc"), new MultivaluedHashMap<>(), true);

    query.getCollection(null, repoConn, "1", "2", "%");

    new Verifications()
    {{
      String sql;
      repoConn.prepareStatement(sql = withCapture(), anyInt, anyInt);
      // dependentTableName maps to REF_TABLE_NAME of the subquery alias, and desc maps to DESC.
      assertTrue(sql.contains("ORDER BY dms_subquery_tbl.REF_TABLE_NAME DESC"), sql);
    }};
  }
}
