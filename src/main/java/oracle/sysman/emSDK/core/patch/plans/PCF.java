package oracle.sysman.emSDK.core.patch.plans;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.PatchManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClient;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClientFactory;

/**
 * This is an aggregation class that passes through several SDK methods for various
 * patch operations.
 * 
 * Plan operations are passed through reflection to the plan DAO.
 * 
 * Caveat: no type checking for arguments.
 *
 */
public class PCF 
{
   private static final String EM_PLAN_DAO = "oracle.sysman.emmos.mos.patch.da.EmSdkPlanDao";

   /**
    * Searches patch information from MOS
    * @param conn
    * @param psc
    * @return
    * @throws Exception
    */
   public static List<Patch> searchPatchesFromMOS(Connection conn, PatchSearchCriteria psc) throws Exception
   {
      ARUClient client = null;
      try
      {
         // The client is assigned before login, so a failed login still leads to logout in the
         // finally block.
         client = ARUClientFactory.instance().createARUClient(new PatchContext(conn));
         client.login();
         return convert(client.searchPatches(psc.getPatchSearchCriteria()));
      }
      finally
      {
         if (client != null)
            client.logout();
      }
   }
   
   /**
    * Searches patch information from Software Library
    * @param conn
    * @param psc
    * @return
    * @throws Exception
    */
   public static List<Patch> searchPatchesFromSoftwareLibrary(Connection conn, PatchSearchCriteria psc) throws Exception
   {
      return convert(PatchManagerFactory.instance(new PatchContext(conn, PAUtils.getEMUser(conn))).getPatchStoreManager().searchPatches(psc.getPatchSearchCriteria()));
   }
   
   /**
    * Wraps internal patches into SDK patches.
    * @param patches
    * @return SDK patches, or an empty list if there are none
    */
   private static List<Patch> convert(List<oracle.sysman.emInternalSDK.core.patch.common.Patch> patches)
   {
      // A null or empty result becomes an immutable empty list, so callers can iterate without a
      // null check but cannot add to it.
      if (patches == null || patches.isEmpty())
         return Collections.emptyList();
      List<Patch> list = new ArrayList<Patch>(patches.size());
      for (oracle.sysman.emInternalSDK.core.patch.common.Patch patch : patches)
         list.add(new Patch(patch));
      return list;
   }
   
   public static PlanResult createPlan(Connection conn, CreatePlanContext cpc) throws Exception
   {
     return call("createPlan", PlanResult.class, cpc);
   }
   
   

   /**
    * The method lookup uses the exact runtime classes of the arguments. Parameters declared as a
    * supertype or interface, or a null argument, cause NoSuchMethodException or
    * NullPointerException.
    */
   static <T> T call(String method, Class<T> returnType, Object ... args) throws Exception
   {
      Class<?>[] cargs = null;
      if (args != null && args.length > 0)
      {
         cargs = new Class<?>[args.length];
         for (int i=0; i<args.length; i++)
            cargs[i] = args[i].getClass();
      }
      
      Class<?> DAO = Class.forName(EM_PLAN_DAO);
      
      // A new DAO instance is created on every call through its public no-argument constructor.
      Object dao = DAO.getConstructor().newInstance();
      // getDeclaredMethod only finds methods declared on the DAO class itself, not inherited ones.
      Method m = DAO.getDeclaredMethod(method, cargs); 
      return (T)m.invoke(dao, args);
   }
}
