/*
 * Implements the shared application-module interface on the client by turning each interface call
 * into a remote invocation that names the exported method. Every method builds two parallel
 * arrays, one of Java type names and one of argument values with primitives wrapped, and passes
 * them with this proxy to riInvokeExportedMethod. Methods without parameters pass null for both
 * arrays. Non-void methods cast the returned Object to the declared type, unboxing Boolean and
 * Integer results where the return is boolean or int. No fields are declared here, so the proxy
 * adds no state or call-order rule of its own.
 */
package oracle.sysman.e2e.ad4j.uimodel.AM.client;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.e2e.ad4j.uimodel.AM.common.AppModuleAM;

/* Client-side proxy that forwards each call to the exported application module method of the same name. */
public class AppModuleAMClient extends ApplicationModuleImpl 
                               implements AppModuleAM
{
  /**
   * Passes null for both the type-name array and the argument array, the form this class uses for
   * every parameterless call; whatever the invocation returns is discarded.
   */
  public void test()
  {
    riInvokeExportedMethod(this, "test", null, null);
  }

  /**
   * Four-argument overload: its type-name array has four entries, which sets this signature apart
   * from the six-argument createHeapCmpDummyHelp further down. The type names must stay in the
   * same order and count as the values, or the wrong signature is named.
   */
  public void createHeapCmpDummyHelp(long heapId1, long heapId2, String type, 
                                     String objSig)
  {
    // Each long is wrapped in a Long because the argument array is Object[], while the type name
    // stays "long" to record the primitive parameter; the two strings go in as they are, null
    // included.
    riInvokeExportedMethod(this, "createHeapCmpDummyHelp", new String[] { "long", 
                                                                          "long", 
                                                                          "java.lang.String", 
                                                                          "java.lang.String" }, 
                           new Object[] { new Long(heapId1), 
                                          new Long(heapId2), type, objSig });
  }

  /**
   * Six-argument form that returns several iterators at once, one array element per result set
   * handed back by the remote method.
   */
  public RowSetIterator[] getHeapCmpVORows(long heapId1, long heapId2, 
                                           String type, String objSig, 
                                           long addr1, long addr2)
  {
    Object _ret = riInvokeExportedMethod(this, "getHeapCmpVORows", new String[] { "long", 
                                                                              "long", 
                                                                              "java.lang.String", 
                                                                              "java.lang.String", 
                                                                              "long", 
                                                                              "long" }, 
                                         new Object[] { new Long(heapId1), 
                                                        new Long(heapId2), 
                                                        type, objSig, 
                                                        new Long(addr1), 
                                                        new Long(addr2) });
    // A null result passes through this cast as null; a result of any other type throws
    // ClassCastException here.
    return (RowSetIterator[])_ret;
  }

  /**
   * Same name as the four-argument overload, with addr1 and addr2 appended as two trailing "long"
   * entries, so the type list grows from four to six.
   */
  public void createHeapCmpDummyHelp(long heapId1, long heapId2, String type, 
                                     String objSig, long addr1, long addr2)
  {
    riInvokeExportedMethod(this, "createHeapCmpDummyHelp", new String[] { "long", 
                                                                          "long", 
                                                                          "java.lang.String", 
                                                                          "java.lang.String", 
                                                                          "long", 
                                                                          "long" }, 
                           new Object[] { new Long(heapId1), 
                                          new Long(heapId2), type, objSig, 
                                          new Long(addr1), new Long(addr2) });
  }

  /**
   * Differs from deleteHeapDumpFiles only in the method name sent; both forward the same single
   * list. The type string spells out the generic parameter, and the list object itself is passed
   * as the one argument.
   */
  public boolean deleteHeapDumpFile(List<String> fileNames)
  {
    Object _ret = riInvokeExportedMethod(this, "deleteHeapDumpFile", new String[] { "java.util.List<java.lang.String>" }, 
                                         new Object[] { fileNames });
    // The return type is primitive boolean, so the Boolean cast is unboxed here and a null result
    // would throw NullPointerException.
    return (Boolean)_ret;
  }

  /**
   * Three-string overload that adds dbClientHome; the two-string insertHeapLoader further down
   * sends a shorter type list under the same method name.
   */
  public boolean insertHeapLoader(String name, String guid, String dbClientHome)
  {
    Object _ret = riInvokeExportedMethod(this, "insertHeapLoader", new String[] { "java.lang.String", 
                                                                              "java.lang.String", 
                                                                              "java.lang.String" }, 
                                         new Object[] { name, guid, 
                                                        dbClientHome });
    return (Boolean)_ret;
  }

  /**
   * Two-argument overload of checkHeapLoader; the single-guid form further down sends only one
   * type name.
   */
  public String checkHeapLoader(String guid, String dbclient)
  {
    Object _ret = riInvokeExportedMethod(this, "checkHeapLoader", new String[] { "java.lang.String", 
                                                                              "java.lang.String" }, 
                                         new Object[] { guid, dbclient });
    return (String)_ret;
  }

  /**
   * Three-argument overload with dbClientHome, paired with a two-argument updateHeapLoader further
   * down; as elsewhere, the type-name array length is what distinguishes them.
   */
  public boolean updateHeapLoader(String name, String guid, String dbClientHome)
  {
    Object _ret = riInvokeExportedMethod(this, "updateHeapLoader", new String[] { "java.lang.String", 
                                                                              "java.lang.String", 
                                                                              "java.lang.String" }, 
                                         new Object[] { name, guid, 
                                                        dbClientHome });
    return (Boolean)_ret;
  }

  public boolean deleteHeapDumpFiles(List<String> fileNames)
  {
    Object _ret = riInvokeExportedMethod(this, "deleteHeapDumpFiles", new String[] { "java.util.List<java.lang.String>" }, 
                                         new Object[] { fileNames });
    return (Boolean)_ret;
  }

  /**
   * Void call: the column name is forwarded and nothing comes back to the caller.
   */
  @Override
  public void sortCompareHeapUsage(String columnName)
  {
    riInvokeExportedMethod(this, "sortCompareHeapUsage", new String[] { "java.lang.String" }, 
                           new Object[] { columnName });
  }

  /**
   * Returns a raw Collection, so element types are not checked here; callers must cast each
   * element themselves.
   */
  @Override
  public Collection getColumnNames()
  {
    Object _ret = 
      riInvokeExportedMethod(this, "getColumnNames", null, null);
    return (Collection)_ret;
  }

  /**
   * The int heap_id is boxed as Integer while its type name stays "int", matching how long
   * parameters are handled in this class.
   */
  @Override
  public void changeHeapTPVO(int heap_id, String rootlink)
  {
    riInvokeExportedMethod(this, "changeHeapTPVO", new String[] { "int", 
                                                                  "java.lang.String" }, 
                           new Object[] { new Integer(heap_id), rootlink });
  }

  @Override
  public void executeHeapSumDiff()
  {
    riInvokeExportedMethod(this, "executeHeapSumDiff", null, null);
  }

  /**
   * Seven-argument form: the six values of the earlier getHeapCmpVORows plus isLivingData, boxed
   * as Boolean under the type name "boolean".
   */
  @Override
  public RowSetIterator[] getHeapCmpVORows(long heapId1, long heapId2, 
                                           String type, String objSig, 
                                           long addr1, long addr2, 
                                           boolean isLivingData)
  {
    Object _ret = riInvokeExportedMethod(this, "getHeapCmpVORows", new String[] { "long", 
                                                                              "long", 
                                                                              "java.lang.String", 
                                                                              "java.lang.String", 
                                                                              "long", 
                                                                              "long", 
                                                                              "boolean" }, 
                                         new Object[] { new Long(heapId1), 
                                                        new Long(heapId2), 
                                                        type, objSig, 
                                                        new Long(addr1), 
                                                        new Long(addr2), 
                                                        new Boolean(isLivingData) });
    return (RowSetIterator[])_ret;
  }

  /**
   * Single-heap counterpart of getHeapCmpVORows: one heap id and one address yield one iterator
   * instead of an array.
   */
  @Override
  public RowSetIterator getHeapVORows(long heapId1, long addr1, 
                                      boolean isLivingData)
  {
    Object _ret = riInvokeExportedMethod(this, "getHeapVORows", new String[] { "long", 
                                                                           "long", 
                                                                           "boolean" }, 
                                         new Object[] { new Long(heapId1), 
                                                        new Long(addr1), 
                                                        new Boolean(isLivingData) });
    return (RowSetIterator)_ret;
  }

  /**
   * Same shape as getHeapVORows, with idom in place of an address; all three parameters are
   * primitives and are boxed.
   */
  @Override
  public RowSetIterator getDomVORows(long heapId, long idom, 
                                     boolean isLivingData)
  {
    Object _ret = riInvokeExportedMethod(this, "getDomVORows", new String[] { "long", 
                                                                          "long", 
                                                                          "boolean" }, 
                                         new Object[] { new Long(heapId), 
                                                        new Long(idom), 
                                                        new Boolean(isLivingData) });
    return (RowSetIterator)_ret;
  }

  /**
   * Comparison form of getDomVORows: two heap ids, type, signature and two idom values plus the
   * flag, seven entries in matching order.
   */
  @Override
  public RowSetIterator[] getDomCmpVORows(long heapId1, long heapId2, 
                                          String type, String objSig, 
                                          long idom1, long idom2, 
                                          boolean isLivingData)
  {
    Object _ret = riInvokeExportedMethod(this, "getDomCmpVORows", new String[] { "long", 
                                                                              "long", 
                                                                              "java.lang.String", 
                                                                              "java.lang.String", 
                                                                              "long", 
                                                                              "long", 
                                                                              "boolean" }, 
                                         new Object[] { new Long(heapId1), 
                                                        new Long(heapId2), 
                                                        type, objSig, 
                                                        new Long(idom1), 
                                                        new Long(idom2), 
                                                        new Boolean(isLivingData) });
    return (RowSetIterator[])_ret;
  }

  /**
   * The result is a primitive long[], which is itself an Object, so it is cast directly with no
   * unboxing; a null result stays null.
   */
  @Override
  public long[] getHeapAddr(long heapId, String objtype, String objsig)
  {
    Object _ret = riInvokeExportedMethod(this, "getHeapAddr", new String[] { "long", 
                                                                          "java.lang.String", 
                                                                          "java.lang.String" }, 
                                         new Object[] { new Long(heapId), 
                                                        objtype, objsig });
    return (long[])_ret;
  }

  /**
   * Five entries in the order poolName, metricnum, color, threshold, samples; the three ints are
   * each wrapped in Integer.
   */
  @Override
  public void updatePoolThreshold(String poolName, int metricnum, String color, 
                                  int threshold, int samples)
  {
    riInvokeExportedMethod(this, "updatePoolThreshold", new String[] { "java.lang.String", 
                                                                       "int", 
                                                                       "java.lang.String", 
                                                                       "int", 
                                                                       "int" }, 
                           new Object[] { poolName, new Integer(metricnum), 
                                          color, new Integer(threshold), 
                                          new Integer(samples) });
  }

  /**
   * Shares the first three parameters with updatePoolThreshold, replacing the two ints with a url
   * string.
   */
  @Override
  public void updateActionUrl(String poolName, int metricnum, String color, 
                              String url)
  {
    riInvokeExportedMethod(this, "updateActionUrl", new String[] { "java.lang.String", 
                                                                   "int", 
                                                                   "java.lang.String", 
                                                                   "java.lang.String" }, 
                           new Object[] { poolName, new Integer(metricnum), 
                                          color, url });
  }

  /**
   * Returns whatever Connection object the invocation produces, cast without any check or wrapping
   * here.
   */
  @Override
  public Connection getConnection()
  {
    Object _ret = 
      riInvokeExportedMethod(this, "getConnection", null, null);
    return (Connection)_ret;
  }

  /**
   * Unboxed boolean return: a null result throws NullPointerException at the cast.
   */
  @Override
  public boolean deleteHeapLoader(String name)
  {
    Object _ret = riInvokeExportedMethod(this, "deleteHeapLoader", new String[] { "java.lang.String" }, 
                                         new Object[] { name });
    return (Boolean)_ret;
  }

  /**
   * Two strings in, one string out; a null result is returned as null.
   */
  @Override
  public String getTargetGuid(String targetName, String targetType)
  {
    Object _ret = riInvokeExportedMethod(this, "getTargetGuid", new String[] { "java.lang.String", 
                                                                            "java.lang.String" }, 
                                         new Object[] { targetName, 
                                                        targetType });
    return (String)_ret;
  }

  /**
   * Raw List return, so element types are unchecked, as with getColumnNames.
   */
  @Override
  public List getDBUsers(String tablespace, String status)
  {
    Object _ret = riInvokeExportedMethod(this, "getDBUsers", new String[] { "java.lang.String", 
                                                                         "java.lang.String" }, 
                                         new Object[] { tablespace, status });
    return (List)_ret;
  }

  /**
   * Same parameter pair as getTargetGuid and getJvmHost(String, String), sent under a different
   * method name.
   */
  @Override
  public String getAgentOS(String targetName, String targetType)
  {
    Object _ret = riInvokeExportedMethod(this, "getAgentOS", new String[] { "java.lang.String", 
                                                                          "java.lang.String" }, 
                                         new Object[] { targetName, 
                                                        targetType });
    return (String)_ret;
  }

  /**
   * int overload of getJvmHost; the type list holds only "int", unlike the two-string overload
   * further down.
   */
  @Override
  public String getJvmHost(int jvmId)
  {
    Object _ret = riInvokeExportedMethod(this, "getJvmHost", new String[] { "int" }, 
                                         new Object[] { new Integer(jvmId) });
    return (String)_ret;
  }

  /**
   * Parameterless, so both arrays are null; the Boolean result is unboxed and must not be null.
   */
  @Override
  public boolean isLoadingHeap()
  {
    Object _ret = 
      riInvokeExportedMethod(this, "isLoadingHeap", null, null);
    return (Boolean)_ret;
  }

  /**
   * Takes a pool guid and returns a single iterator cast from the result.
   */
  @Override
  public RowSetIterator getJvmTargetsInPool(String poolGuid)
  {
    Object _ret = riInvokeExportedMethod(this, "getJvmTargetsInPool", new String[] { "java.lang.String" }, 
                                         new Object[] { poolGuid });
    return (RowSetIterator)_ret;
  }

  /**
   * Two-string overload of getJvmHost, told apart from the int form by its two type names.
   */
  @Override
  public String getJvmHost(String targetName, String targetType)
  {
    Object _ret = riInvokeExportedMethod(this, "getJvmHost", new String[] { "java.lang.String", 
                                                                           "java.lang.String" }, 
                                         new Object[] { targetName, 
                                                        targetType });
    return (String)_ret;
  }

  /**
   * Two-argument overload without dbClientHome; its type list has two entries instead of three.
   */
  @Override
  public boolean updateHeapLoader(String name, String guid)
  {
    Object _ret = riInvokeExportedMethod(this, "updateHeapLoader", new String[] { "java.lang.String", 
                                                                              "java.lang.String" }, 
                                         new Object[] { name, guid });
    return (Boolean)_ret;
  }

  /**
   * Two-argument overload of insertHeapLoader, mirroring the two-argument updateHeapLoader.
   */
  @Override
  public boolean insertHeapLoader(String name, String guid)
  {
    Object _ret = riInvokeExportedMethod(this, "insertHeapLoader", new String[] { "java.lang.String", 
                                                                              "java.lang.String" }, 
                                         new Object[] { name, guid });
    return (Boolean)_ret;
  }

  /**
   * Single-argument overload of checkHeapLoader; it sends one type name where the other overload
   * sends two.
   */
  @Override
  public String checkHeapLoader(String guid)
  {
    Object _ret = riInvokeExportedMethod(this, "checkHeapLoader", new String[] { "java.lang.String" }, 
                                         new Object[] { guid });
    return (String)_ret;
  }

  /**
   * The Integer result is unboxed to int, so a null result throws NullPointerException.
   */
  @Override
  public int getJvmId(String targetName, String targetType)
  {
    Object _ret = riInvokeExportedMethod(this, "getJvmId" , new String[] { "java.lang.String","java.lang.String" }, 
                                         new Object[] { targetName,targetType });
    return (Integer)_ret;
  }
  
  /**
   * Takes the int jvmId, boxed as Integer with type name "int", and returns a string.
   */
  @Override
  public String getJvmStatus(int jvmId)
  {
    Object _ret = riInvokeExportedMethod(this, "getJvmStatus", new String[] { "int" }, 
                                         new Object[] { new Integer(jvmId) });
    return (String)_ret;
  }
  
  /**
   * Returns a ViewObject rather than an iterator; the object is cast as received.
   */
  @Override
  public ViewObject getHeapInfoVO(String targetName, String targetType)
  {
    Object _ret = riInvokeExportedMethod(this, "getHeapInfoVO" , new String[] { "java.lang.String","java.lang.String" }, 
                                         new Object[] { targetName,targetType });
    return (ViewObject)_ret;
  }
  
  /**
   * Same two-string signature as getHeapInfoVO, under a different method name.
   */
  @Override
  public ViewObject getHeapDumpFileVO(String targetName, String targetType)
  {
    Object _ret = riInvokeExportedMethod(this, "getHeapDumpFileVO" , new String[] { "java.lang.String","java.lang.String" }, 
                                         new Object[] { targetName,targetType });
    return (ViewObject)_ret;
  }

  /**
   * heapid is sent as a String here, whereas most heap ids in this class are long values.
   */
  @Override
  public boolean updateSnap(String heapid, String snapName, String snapDesc)
  {
    Object _ret = riInvokeExportedMethod(this, "updateSnap", new String[] { "java.lang.String","java.lang.String","java.lang.String" }, 
                                         new Object[] { heapid,snapName,snapDesc });
    return (Boolean)_ret;
    
  }

  /**
   * Both lists go as two separate arguments; the type names say ArrayList rather than List,
   * matching the declared parameter types.
   */
  @Override
  public boolean deleteHeaps(ArrayList<Long> heapIdList, ArrayList<String> fileNameList)
  {
     Object _ret = riInvokeExportedMethod(this, "deleteHeaps", new String[] { "java.util.ArrayList<java.lang.Long>","java.util.ArrayList<java.lang.String>"},
                                          new Object[] { heapIdList,fileNameList });
    return (Boolean)_ret;
  }

  /**
   * One string in and one string out, cast without a check.
   */
  @Override
  public String getHostTargetName(String host)
  {
   Object _ret = riInvokeExportedMethod(this, "getHostTargetName", new String[] { "java.lang.String"},
                                          new Object[] { host });
    return (String)_ret;
  }

  /**
   * Same int-to-string pattern as getJvmHost(int) and getJvmStatus.
   */
  @Override
  public String getJvmArgs(int jvmId)
  {
    Object _ret = riInvokeExportedMethod(this, "getJvmArgs", new String[] { "int" }, 
                                         new Object[] { new Integer(jvmId) });
    return (String)_ret;  
  }

  /**
   * Four strings in a fixed order: source target, source type, association type, then descType.
   */
  @Override
  public String getAssocTargetName(String srcTarget, String srcType, String assocType, String descType)
  {
    Object _ret = riInvokeExportedMethod(this, "getAssocTargetName", new String[] { "java.lang.String","java.lang.String","java.lang.String","java.lang.String" }, 
                                         new Object[] { srcTarget,srcType,assocType,descType });
    return (String)_ret;  
  }
  
  /**
   * Parameterless, so both arrays are null; the Integer result is unboxed to int and must not be
   * null.
   */
  @Override
  public int checkAd4jTableSpace()
  {
    Object _ret = riInvokeExportedMethod(this, "checkAd4jTableSpace", null, 
                                         null);
    return (Integer)_ret;
  }


  /**
   * One string argument; the Integer result is unboxed to int as in checkAd4jTableSpace.
   */
  @Override
  public int checkMemorySpace(String targetName)
  {
    Object _ret = riInvokeExportedMethod(this, "checkMemorySpace" , new String[] {"java.lang.String"},
                                          new Object[] {targetName });
    return (Integer)_ret;  
  }

  /**
   * Same int-to-string pattern as getJvmArgs.
   */
  @Override
  public String getJvmIP(int jvmId)
  {
    Object _ret = riInvokeExportedMethod(this, "getJvmIP", new String[] { "int" }, 
                                         new Object[] { new Integer(jvmId) });
    return (String)_ret;
  }

   /**
    * Takes the target name alone, with no target type, and returns a string.
    */
   @Override
   public String getJvmVendor(String target_name)
   {
    Object _ret = riInvokeExportedMethod(this, "getJvmVendor" , new String[] {"java.lang.String"},
                                          new Object[] {target_name });
    return (String)_ret;  
   }

   /**
    * Same single-string signature as getJvmVendor, under a different method name.
    */
   @Override
   public String getJvmVersion(String target_name)
   {
    Object _ret = riInvokeExportedMethod(this, "getJvmVersion" , new String[] {"java.lang.String"},
                                          new Object[] {target_name });
    return (String)_ret;  
   }

  /**
   * Two-string ViewObject lookup with the same shape as getHeapDumpFileVO.
   */
  @Override
  public ViewObject getJfrDumpFileVO(String targetName, String targetType)
  {
    Object _ret = riInvokeExportedMethod(this, "getJfrDumpFileVO" , new String[] { "java.lang.String","java.lang.String" }, 
                                         new Object[] { targetName,targetType });
    return (ViewObject)_ret;
  }
 
  /**
   * isSystemCallVO is a Boolean object, not a primitive, so its type name is "java.lang.Boolean"
   * and a null flag can be sent, unlike the "boolean" entries elsewhere in this class.
   */
  @Override
  public ViewObject getJamConfVO(String searchPattern, Boolean isSystemCallVO)
  {
    Object _ret = riInvokeExportedMethod(this, "getJamConfVO" , new String[] { "java.lang.String","java.lang.Boolean" }, 
                                         new Object[] { searchPattern,isSystemCallVO });
    return (ViewObject)_ret;
  }
}
