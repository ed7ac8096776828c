package oracle.sysman.db.discovery.testconn;

import java.util.List;

/**
 * Several targets whose monitoring connections the discovery pages test together.
 */
public interface DbMultiTestable
{
  List<DbTestable> getTestableList();
}
