/*
 * Builds a tablespace with two datafiles and a DAO stub that reports IBMDB2. It then checks that
 * the generated CREATE TABLESPACE lists both files in order, each with its size followed by M.
 */
package oracle.sysman.assistants.common.storage;

import static org.testng.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.testng.annotations.Test;

/**
 * The CREATE TABLESPACE statement made for a database other than Oracle.
 */
public class StorageSQLGeneratorTest
{
  /**
   * The size set here appears after the quoted file name, followed by M, in the expected SQL.
   */
  private static StorageDatafileBean datafile(String name, int size)
  {
    StorageDatafileBean bean = new StorageDatafileBean();
    bean.setName(name);
    bean.setSize(size);
    return bean;
  }

  @Test
  public void tablespaceWithTwoDatafilesListsBoth() throws Exception
  {
    StorageTablespaceBean tablespace = new StorageTablespaceBean();
    tablespace.setTablespaceName("RCU_TBS");
    tablespace.setDatafile(datafile("/data/a.dbf", 10));
    // A second setDatafile call adds a file and keeps the first, as the assertion needs both in
    // order.
    tablespace.setDatafile(datafile("/data/b.dbf", 20));
    // A dynamic proxy stands in for the DAO: getDatabaseType answers IBMDB2 and every other call
    // returns null.
    StorageDAO dao = (StorageDAO) Proxy.newProxyInstance(StorageDAO.class.getClassLoader(),
        new Class<?>[] { StorageDAO.class },
        (proxy, method, args) -> "getDatabaseType".equals(method.getName()) ? "IBMDB2" : null);

    String sql = StorageSQLGenerator.getCreateTablespaceSQL(tablespace, dao).toString();

    assertTrue(sql.contains("USING ( FILE '/data/a.dbf' 10 M, FILE '/data/b.dbf' 20 M) AUTORESIZE"), sql);
  }
}
