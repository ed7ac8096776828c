/*
 * Looks up deployment procedures and derives runtime settings from them, for both servlet requests
 * and plain JDBC connections. Each request-based call builds a ProvisioningAdvisor from a request
 * connection, and each connection-based call builds one from the caller's connection. The
 * advisor's DeplProcedure results are cached per HTTP session under "SESSION_ATTR_DP" until
 * resetSessionData clears them. getLatestOracleDPGUID filters a procedure list by sub type and
 * keeps the highest version, using compareVersions. The OCM methods check a procedure's enabled
 * job steps and write component, flag and OS values into a RuntimeData under caller-chosen or
 * default names.
 */
package oracle.sysman.emInternalSDK.core.provcommon.dp;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emInternalSDK.core.patch.util.PAUtils;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.paf.ComponentStep;
import oracle.sysman.emSDK.core.paf.DirectiveStep;
import oracle.sysman.emSDK.core.paf.JobStep;
import oracle.sysman.emSDK.core.paf.RuntimeData;
import oracle.sysman.emSDK.core.paf.Step;
import oracle.sysman.emSDK.core.paf.TargetListDef;
import oracle.sysman.emSDK.core.paf.VariableDef;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureTypeImpl;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class ProvCommonDPUtil {

    /**
     * Created on the first getInstance call and then reused; the private constructor leaves
     * getInstance as the only way to get an instance.
     */
    private static ProvCommonDPUtil instance = null;
    private static final Category LOGGER = Category.getInstance(ProvCommonDPUtil.class);
    private static final String SESSION_ATTR_PROV_ADVISOR = "SESSION_ATTR_PROV_ADVISOR";

    /**
     * isOcmJobStepEnabled compares enabled job step types to this value ignoring case, so
     * "stageandapplyopatch_pa" also matches.
     */
    public static final String OCM_JOB_STEP_JOB_TYPE = "StageAndApplyOPatch_PA";
    /**
     * Stored by setOCMDerivedData as the only element of the OCM_PATCH_SRC runtime vector.
     */
    public static final String OCM_PATCH_SRC = "SWLIB";

    private ProvCommonDPUtil() {};

    public static ProvCommonDPUtil getInstance() {
        if (instance == null) {
            instance = new ProvCommonDPUtil();
        }
        return instance;
    }
    /**
     * get the Deployment Procedure element object
     * @param request The http request
     * @param dpGUID The procedure GUID
     * @return The DeplProcedure object
     */
    public  DeplProcedure getDeplProcedure(HttpServletRequest request, String dpGUID)
    {
      // Procedures are cached per session in a map keyed by GUID, so repeated lookups in one
      // session skip the database.
      DeplProcedure dp = null;
      HttpSession session = request.getSession();
      Map dpMap = null;
      dpMap = (Map)session.getAttribute("SESSION_ATTR_DP");
      // The map is created and registered on first use, so later calls in the same session find it
      // in the session.
      if (dpMap == null)
      {
        dpMap = new HashMap();
        session.setAttribute("SESSION_ATTR_DP", dpMap);
      }
      dp = (DeplProcedure)dpMap.get(dpGUID);
      if (dp == null)
      {
        // A connection is opened only on a cache miss and is always closed in the finally block,
        // whether or not the lookup succeeds.
        Connection conn = ProvCommonUtil.getConnection(request);
        LOGGER.debug("Obtained connection for getting ProvisioningAdvisor");
        ProvisioningAdvisor pa = getProvisioningAdvisor(conn);
        try {
          
          dp = pa.getProcedure(dpGUID);
          // Only successful lookups are cached. After a SQLException, dp stays null and nothing is
          // stored, so the next call for that GUID queries again.
          dpMap.put(dpGUID, dp);
          
        }catch (SQLException sqe) {
          LOGGER.debug("SQL Exception obtained during ProvisioningAdvisor.getProcedure call", sqe);
        }finally {
          if(conn != null)
          {
            JDBCUtil.close(conn);
          }
        }
        
      }
      return dp;
    }
    
    /**
     * get the Deployment Procedure element object
     * @param conn DB connection
     * @param dpGUID The procedure GUID
     * @return The DeplProcedure object
     */
    public DeplProcedure getDeplProcedure(Connection conn, String dpGUID)
    {
      // Unlike the request overload, this one neither caches nor closes the connection; the caller
      // keeps ownership of conn.
      DeplProcedure dp = null;
      ProvisioningAdvisor pa = getProvisioningAdvisor(conn);
      try {
        
        dp = pa.getProcedure(dpGUID);
        
      }catch (SQLException sqe) {
        LOGGER.debug("SQL Exception obtained during ProvisioningAdvisor.getProcedure call", sqe);
      }
      return dp;
    }
    
    /**
     * Get the collection of TargetListDef's nested within the given TargetListDef.
     * @param tgtList The TargetListDef within which the nested TargetListDef's are saught
     * @return Array of TargetListDef's
     */
    public TargetListDef[] getNestedTargetLists(TargetListDef tgtList)
    {
      // An empty iterator gives a zero-length array, not null.
      Vector aVect = new Vector(5);
      Iterator allTgtLists = tgtList.getTargetLists();
      while(allTgtLists.hasNext())
      {
        TargetListDef aTgtList = (TargetListDef) allTgtLists.next();
        aVect.addElement(aTgtList);              
      }    
      return (TargetListDef[]) aVect.toArray(new TargetListDef[0]);
    }
    
    /**
     * get list of unbound parameters of a Deployment Procedure step
     * @param step The step under consideration
     * @return array of VariableDef's
     */
    public VariableDef[] getUnboundParams(Step step)
    {
      // Null is returned in two cases: for a step that is not one of the three handled kinds, and
      // when the step has no unbound variables. A non-null result always has at least one element.
      VariableDef[] params = null;
      Vector aVect = new Vector(5);
      Iterator allParams = null;
      // Each step kind exposes getUnboundVariableDefs separately, so the step is cast to its
      // concrete type before the call.
      if(step instanceof DirectiveStep)
      {
        allParams = ((DirectiveStep)step).getUnboundVariableDefs();
      }else if(step instanceof JobStep)
      {
        allParams = ((JobStep)step).getUnboundVariableDefs();
      }else if(step instanceof ComponentStep)
      {
        allParams = ((ComponentStep)step).getUnboundVariableDefs();
      }else
      {
        return null;
      }
      
      if(allParams != null)
      {
        while(allParams.hasNext())
        {
          VariableDef aVar = (VariableDef) allParams.next();
          aVect.addElement(aVar);              
        }        
        if(aVect.size() > 0)
        {
          params = (VariableDef[]) aVect.toArray(new VariableDef[0]);
        }
      }
      return params;          
    }
    
    public ProvisioningAdvisor getProvisioningAdvisor(HttpServletRequest request)
    {
        // The request connection is handed to the advisor and is not closed here.
        Connection conn = ProvCommonUtil.getConnection(request);
        LOGGER.debug("Obtained connection for getting ProvisioningAdvisor");
        ProvisioningAdvisor pa = getProvisioningAdvisor(conn);
        
      return pa;
      
    }
    
    public  ProvisioningAdvisor getProvisioningAdvisor(Connection conn)
    {
      // The EM user is resolved from the same connection and paired with it in the DeplContext the
      // advisor is built on.
      String user = ProvCommonUtil.getEMUser(conn);
      LOGGER.debug("Obtained EM user: " + user + " for ProvisioningAdvisor");
      DeplContext dpCtx = new DeplContext(conn, user);
      LOGGER.debug("Depl Context created with connection and EM user");
      return new ProvisioningAdvisor(dpCtx);
    }

    /**
     * Compares dotted versions part by part, padding the shorter one with "0". Parts are compared
     * as BigInteger when both are all digits, and as plain strings otherwise. Example: "10.2.0" vs
     * "10.10" gives 10 = 10, then 2 < 10, so a negative result. "11.1" vs "11.1.0" returns 0.
     */
    private static int compareVersions(String v1, String v2)
    {
      String[] a = v1.split("\\.");
      String[] b = v2.split("\\.");
      for(int i = 0; i < Math.max(a.length, b.length); i++)
      {
        String x = i < a.length ? a[i] : "0";
        String y = i < b.length ? b[i] : "0";
        int cmp = (x.matches("\\d+") && y.matches("\\d+")) ?
                  new BigInteger(x).compareTo(new BigInteger(y)) : x.compareTo(y);
        if(cmp != 0)
        {
          return cmp;
        }
      }
      return 0;
    }
    
    public void resetSessionData(HttpServletRequest request)
    {
      // Removing the cached map makes the next getDeplProcedure call for the request load
      // procedures again from the database.
      HttpSession session = request.getSession();
      session.removeAttribute("SESSION_ATTR_DP");
      session.removeAttribute("SESSION_ATTR_PROV_ADVISOR");
      
    }
    
    public String getLatestOracleDPGUID(HttpServletRequest request, String type, String subType, 
                                        String subTypeHeader)
    {
      String latestGUID = null;
      List procudureList = null;
      ProcedureTypeImpl procType = new ProcedureTypeImpl();
      Procedure proc = null;
      String latestVersion = null;
      procType.setName(type);
      getProvisioningAdvisor(request);
      try
      {
        // If this fails, the error is logged, the list stays null and the method returns null.
        procudureList = PAFDataSource.instance().getProcedureListData(procType, subType,
                                                                      "ORACLE_CORP_USER",
                                                                      null,Boolean.FALSE);
      }
      catch (SQLException e)
      {
        LOGGER.error("SQL Exception obtained while fetching the procedure list", e);
      }
      if(procudureList != null)
      {
        for(int i = 0; i < procudureList.size(); i++)
        {
          proc  = (Procedure)procudureList.get(i);
          // Each listed procedure is loaded through the session cache, so its headers can be read
          // for the sub type check.
          DeplProcedure dp = getDeplProcedure(request, proc.getGUID());
          
          // dp is null if the procedure lookup failed; such a procedure is skipped.
          if(dp == null)
          {
            LOGGER.error("Unable to obtain procedure with GUID: " + proc.getGUID());
            continue;
          }
          String dpSubType = dp.getHeader(subTypeHeader);
          LOGGER.debug("DP subtype header: " + subTypeHeader + " and DP subype header value: " +
                       dpSubType);
          // A null subType accepts every procedure. Otherwise equalsIgnoreCase returns false for a
          // null header value, so procedures without the header are skipped.
          if(subType == null || subType.equalsIgnoreCase(dpSubType))
          {
            // The first match seeds the result. A later one replaces it only when strictly newer,
            // so on equal versions the earlier procedure in the list wins. Example: versions
            // "1.2", "1.10" and null in that order give the GUID of "1.10".
            if(latestGUID == null)
            {
              latestGUID = proc.getGUID();
              latestVersion = proc.getVersion();
            }else
            {
              String version = proc.getVersion();
              // Versions are compared component by component, numerically where both are numbers.
              // A procedure with a version replaces one whose version is null.
              if(version != null && (latestVersion == null ||
                                     compareVersions(version, latestVersion) > 0))
              {
                latestGUID = proc.getGUID();
                latestVersion = proc.getVersion();
              }
            }
          }
        }
      }
      return latestGUID;
    }
    
    /**
     * @param conn
     * @param type
     * @param subType
     * @param subTypeHeader
     * @return
     */
    public  String getLatestOracleDPGUID(Connection conn, String type, String subType, 
                                        String subTypeHeader)
    {
      String latestGUID = null;
      List procudureList = null;
      // Same selection as the request overload, except that the sub type comes from each Procedure
      // directly, so no DeplProcedure is loaded per entry.
      ProcedureTypeImpl procType = new ProcedureTypeImpl();
      Procedure proc = null;
      String latestVersion = null;
      procType.setName(type);
      getProvisioningAdvisor(conn);
      try
      {
        // On a SQLException the list stays null and null is returned.
        procudureList = PAFDataSource.instance().getProcedureListData(procType, subType,
                                                                      "ORACLE_CORP_USER",
                                                                      null,Boolean.FALSE);
      }
      catch (SQLException e)
      {
        LOGGER.error("SQL Exception obtained while fetching the procedure list", e);
      }
      if(procudureList != null)
      {
        LOGGER.debug("Procedure list size: " + procudureList.size());
        for(int i = 0; i < procudureList.size(); i++)
        {
          proc  = (Procedure)procudureList.get(i);
          // The sub type is taken from the procedure itself rather than from the DP header
          String dpSubType = proc.getSubType();
          LOGGER.debug("DP subtype header: " + subTypeHeader + " and DP subype header value: " +
                       dpSubType);
          // A null subType matches every procedure, and a procedure with a null sub type matches
          // only when subType is null.
          if(subType == null || subType.equalsIgnoreCase(dpSubType))
          {
            if(latestGUID == null)
            {
              latestGUID = proc.getGUID();
              latestVersion = proc.getVersion();
            }else
            {
              String version = proc.getVersion();
              if(version != null && (latestVersion == null ||
                                     compareVersions(version, latestVersion) > 0))
              {
                latestGUID = proc.getGUID();
                latestVersion = proc.getVersion();
              }
            }
          }
        }
      }
      return latestGUID;
    }
    
    public boolean isOcmJobStepEnabled(HttpServletRequest request, String dpGUID)
    {
      LOGGER.debug("Determining OCM Enabled for DP GUID: " + dpGUID);
      // Resolves through the session cache. If the lookup fails, the other overload gets null and
      // returns false.
      DeplProcedure proc = getDeplProcedure(request, dpGUID);
      return isOcmJobStepEnabled(request, proc);
    }

    public boolean isOcmJobStepEnabled(HttpServletRequest request, DeplProcedure proc)
    {
      boolean ocmJobStepEnabled = false;
      if(proc != null)
      {
        // Only enabled steps are checked. The loop does not stop at the first match, and the
        // result is true when any enabled step has the OCM job type.
        JobStep[] jobSteps = proc.getJobSteps(true); //get only enabled job steps
        if(jobSteps != null && jobSteps.length > 0)
        {
          LOGGER.debug("Procedure contains one or more enabled job steps, checking job types");
          for(int i = 0; i < jobSteps.length; i++)
          {
            JobStep aStep = jobSteps[i];
            if(aStep != null)
            {
              if(OCM_JOB_STEP_JOB_TYPE.equalsIgnoreCase(aStep.getJobType()))
              {
                  LOGGER.debug("Found atleast one enabled job step of type: " + 
                      OCM_JOB_STEP_JOB_TYPE);
                  ocmJobStepEnabled = true;
              }
            }
          }
        }
      }else
      {
        LOGGER.error("DP is NULL");
      }
      return ocmJobStepEnabled;
    }

    /**
     * Sets OCM data in RuntimeData instance using the connection and the platform id.
     * This method is a simple wrapper and sets the data in
     * default parameter names.
     * @param rd
     * @param platformARU String value of the platform ID
     * @param release
     * @param emUser
     * @param conn
     * @param hostName
     */
    public  void setOCMComponentData(RuntimeData rd, String platformARU, String release, 
                                     String emUser, Connection conn, String hostName)
    {
      // Delegates with the default runtime names "OCM_PATCH_DATA", "OCM_STEP_ENABLED" and
      // "OS_NAME".
      setOCMComponentData(rd, platformARU, release, emUser, conn, hostName, "OCM_PATCH_DATA", "OCM_STEP_ENABLED", 
                          "OS_NAME");
    }
    
    /**
     * Sets the URN of the OCM software component, whether the OCM step is enabled
     * and the OS flavour of the host in the runtime data.
     * 
     * @param rd 
     * @param platformARU String value of the platform ID
     * @param release
     * @param emUser EM user name
     * @param conn database connection
     * @param hostName
     * @param ocmPatchDataRuntimeName
     * @param ocmStepEnabledRuntimeName
     * @param ocmOSRuntimeName
     */
    public void setOCMComponentData(RuntimeData rd, String platformARU,  String release,
                                    String emUser, Connection conn, String hostName, 
                                    String ocmPatchDataRuntimeName, String ocmStepEnabledRuntimeName, 
                                    String ocmOSRuntimeName)
    {
      // With no runtime data, the method returns before any component or OS lookup is made.
      if(rd == null)
      {
        LOGGER.debug("setOCMComponentData input runtime data is NULL, nothing to set. Exitting");
        return;
      }
      // When a component is found, its URN string goes in a one-element vector under the patch
      // data name and the step flag is set to TRUE. Otherwise only the flag is set, to FALSE, and
      // the patch data name is left as it was.
      URN ocmComp = PAUtils.getOpatchOCMComponent(conn, platformARU, release, emUser);
      if(ocmComp != null)
      {
        LOGGER.debug("Found the OCM configuration component with URN: " + ocmComp);
        Vector patchData = new Vector(1);
        patchData.addElement(ocmComp.toString());
        rd.set(ocmPatchDataRuntimeName, patchData);
        rd.set(ocmStepEnabledRuntimeName, Boolean.TRUE);
      }else{
        LOGGER.debug("Unable to find the OCM configuration component for platform: " + platformARU +
                     " and for release: " + release);
        rd.set(ocmStepEnabledRuntimeName, Boolean.FALSE);
      }
      
      // The OS flavour is set in both branches, after passing through ProvCommonUtil.NVL.
      rd.set(ocmOSRuntimeName, ProvCommonUtil.NVL(ProvisioningUtil.getOSFlavour(conn, hostName)));
    }
    
    public void setOCMDerivedData(RuntimeData rd, Connection conn)
    {
      if(rd == null)
      {
        LOGGER.debug("setOCMDerivedData input runtime data is NULL, nothing to set. Exitting");
        return;
      }
      // The patch ID and the patch source are stored as one-element vectors, so they are read as
      // lists.
      Vector patchIDs = new Vector(1);
      patchIDs.addElement("6880880");
      rd.set("OCM_PATCH_ID", patchIDs);
      Vector patchSrc = new Vector(1);
      patchSrc.addElement(OCM_PATCH_SRC);
      rd.set("OCM_PATCH_SRC", patchSrc);
      // DECLINE_SECURITY_UPDATES is TRUE when the username is null or empty, and FALSE otherwise.
      String val =(String)rd.get("MYORACLESUPPORT_USERNAME");
      if (ProvCommonUtil.isNullOrEmpty(val))
        rd.set("DECLINE_SECURITY_UPDATES", Boolean.TRUE);
      else
        rd.set("DECLINE_SECURITY_UPDATES", Boolean.FALSE);
      // The password flag is set independently of the username. For example, a username with an
      // empty password gives DECLINE_SECURITY_UPDATES FALSE and
      // SECURITY_UPDATES_VIA_MYORACLESUPPORT FALSE.
      val =(String)rd.get("MYORACLESUPPORT_PASSWORD");
      if (ProvCommonUtil.isNullOrEmpty(val))
        rd.set("SECURITY_UPDATES_VIA_MYORACLESUPPORT", Boolean.FALSE);
      else
        rd.set("SECURITY_UPDATES_VIA_MYORACLESUPPORT", Boolean.TRUE);
    }
}
