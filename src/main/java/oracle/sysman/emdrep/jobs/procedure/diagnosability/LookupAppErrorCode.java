/*
 * Maps an application name to an application-specific error code. The table is built once when the
 * class loads, and every listed name gets the same code.
 * DiagnosabilityService.createComputeStepIncident uses the lookup when the component ID is not
 * EM-03657, and the result becomes the error code of the captured incident.
 */
package oracle.sysman.emdrep.jobs.procedure.diagnosability;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
** This class constructs a lookup table where the key
** is an application name and the value is an application specific
** error code.
**/

public class LookupAppErrorCode
{

  /**
   * The map is static, so every instance shares it, and no code here changes it after the static
   * block.
   */
  private static Map <String,String>appTypeMap = null;
  static {
     appTypeMap = new HashMap<String,String>();
     // The list only feeds the map, so a name added twice would end up as a single key.
     List <String> procList = new ArrayList<String>();
     procList.add("MULTIOMS Deployment");
     procList.add("WEBLOGIC_WSM");
     procList.add("AS Provisioning");
     procList.add("Coherence Node Provisioning");
     procList.add("RACPROV");
     procList.add("DBPROV");
     procList.add("PROFILE");
     procList.add("GDS");
     procList.add("LBROUTER");
     procList.add("paftestdlf");
     procList.add("SCHAAS");
     procList.add("BMPDeployment");
     procList.add("FMW Provisioning");
     procList.add("FA_PROV");
     procList.add("Cloud Deployment Procedures");
     procList.add("DemoNG");
     procList.add("PafTesting");
     procList.add("STORAGE_MGMT_FWK");
     procList.add("DB_PROV_UPGRADE");
     procList.add("AM");
     procList.add("MWAAS");
     procList.add("SiteGuard");
     procList.add("Java EE Application Provisioning");
     procList.add("paftest");
     procList.add("TaaS Deployment Procedures");
     procList.add("FAScaleOutDP_TYPE");
     procList.add("DBConfig");
     procList.add("PDBMigration");
     procList.add("RsrcLess");
     procList.add("BPEL Provisioning");
     procList.add("UserDefined");
     procList.add("Oracle Service Bus Resource Provisioning");
     procList.add("HA_FABR");
     procList.add("HA");
     procList.add("NGRACPROV");
     procList.add("XAAS");
     procList.add("DummyProcedureType");
     procList.add("PatchOracleSoftware");
     procList.add("DBAAS");
     procList.add("PDBAAS");
     // every known procedure type currently maps to an empty error code
     for (String procType : procList)
     {
       String errorCode = "";
       appTypeMap.put(procType, errorCode);
     }        
  }

  /**
   * Instances hold no state, so creating one per lookup costs only the allocation.
   */
  public LookupAppErrorCode()
  {
  }

  public String getAppErrorCode(String appType)
  {
    // A null name returns null at once, before the map is consulted.
    if (appType == null)
    {
      return null;
    }
    // Keys match exact, case-sensitive strings, so "dbprov" misses "DBPROV" and returns null, as
    // does any name not in the list.
    String value = appTypeMap.get(appType);
    return value;
  }
}
