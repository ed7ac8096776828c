/*
 * Drives OnPremWhLoader.load through dynamic-proxy fakes of the load helper, the warehouse
 * connection and the callable statement, which share one events list. The helper hands out the
 * connection and two LoadInfo entries marked FAILURE. The connection builds real structs and proxy
 * arrays from the loader's arguments. The statement keeps the array passed to setArray and returns
 * it from getArray. The test then checks the order of the recorded calls, the array's contents and
 * that each status became SUCCESS.
 */
package oracle.sysman.db.gefframework.pojo.impl;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.jdbc.internal.OracleConnection;
import oracle.sql.STRUCT;
import oracle.sysman.db.gefpublic.pojo.api.GEFLoadHelper;
import oracle.sysman.db.gefpublic.pojo.api.GEFLoadHelper.LoadInfo;
import oracle.sysman.db.gefpublic.pojo.api.GEFLoadHelper.STATUS;

import org.testng.annotations.Test;

/**
 * Loads two downloaded files into a warehouse whose connection records what the loader asks of
 * it.
 */
public class OnPremWhLoaderTest
{
  @SuppressWarnings("unchecked")
  private static <T> T fake(Class<T> type, java.lang.reflect.InvocationHandler handler)
  {
    // The unchecked cast holds because the proxy implements exactly the one interface type.
    return (T) Proxy.newProxyInstance(OnPremWhLoaderTest.class.getClassLoader(), new Class<?>[] {type}, handler);
  }

  @Test
  public void sendsEveryFileToTheLoadProcedureAndReportsThemAfterCommit() throws Exception
  {
    List<String> events = new ArrayList<String>();
    // A one-element holder, so the lambda can store the elements even though local variables it
    // captures must be effectively final.
    Object[][] sent = new Object[1][];
    CallableStatement call = fake(CallableStatement.class, (p, m, a) -> {
      switch (m.getName()) {
        // a[1] is the Array argument; its elements are kept and the parameter index in a[0] is
        // ignored.
        case "setArray": sent[0] = (Object[]) ((Array) a[1]).getArray(); return null;
        // Each getArray call returns a new Array proxy whose every method returns the kept
        // elements, so the loader reads back exactly what it sent.
        case "getArray": return fake(Array.class, (p2, m2, a2) -> sent[0]);
        case "execute": events.add("execute"); return true;
        default: return null;
      }
    });
    // The holder lets the connection's own handler return the connection itself from unwrap.
    OracleConnection[] conn = new OracleConnection[1];
    conn[0] = fake(OracleConnection.class, (p, m, a) -> {
      switch (m.getName()) {
        case "isValid": return true;
        case "unwrap": return conn[0];
        // A real STRUCT is built from the type name in a[0] with a null connection, so its
        // attributes can be read after the load.
        case "createStruct": return new STRUCT(oracle.sql.StructDescriptor.createDescriptor((String) a[0], null), null, (Object[]) a[1]);
        case "createOracleArray": return fake(Array.class, (p2, m2, a2) -> a[1]);
        case "prepareCall": return call;
        // Every method not handled above is recorded by name; this is how commit and close reach
        // the events list. Any other unhandled call would also be recorded and break the order
        // check.
        default: events.add(m.getName()); return null;
      }
    });
    List<LoadInfo> files = new ArrayList<LoadInfo>();
    for (String name : Arrays.asList("GEF_1.csv", "GEF_2.csv")) {
      LoadInfo info = new LoadInfo();
      info.setFileName(name);
      // Both start as FAILURE so the final loop shows that the load changed them.
      info.setStatus(STATUS.FAILURE);
      files.add(info);
    }
    GEFLoadHelper helper = fake(GEFLoadHelper.class, (p, m, a) -> {
      switch (m.getName()) {
        case "getWarehouseConnection": return conn[0];
        case "getLoadInfo": return files;
        case "done": events.add("done"); return null;
        default: return null;
      }
    });

    OnPremWhLoader loader = new OnPremWhLoader();
    loader.setHelper(helper);
    loader.load();

    // The commit must precede done, and the connection is closed last.
    assertEquals(events, Arrays.asList("execute", "commit", "done", "close"));
    assertEquals(sent[0].length, 2);
    // Index 1 is the second file; attribute 0 of its struct carries the file name.
    assertEquals(((Struct) sent[0][1]).getAttributes()[0], "GEF_2.csv");
    for (LoadInfo info : files) {
      assertEquals(info.getStatus(), STATUS.SUCCESS);
    }
  }
}
