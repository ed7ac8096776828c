package oracle.sysman.emInternalSDK.core.uifwk.cdbpdb;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.navigation.CoexistUtil;
import oracle.sysman.core.uifwk.cdbpdb.ContextHeaderPDBSwitcherBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Singleton that keeps CDB/PDB navigation customizers, plus static helpers for the CDB/PDB
 * switcher bean in view scope.
 */
public class PDBUtil
{
    private static final Logger s_log = Logger.getLogger(PDBUtil.class);
  
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static PDBUtil _instance = new PDBUtil();
    public static final String NO_ADS_PAGE_REFRESH_UIX_PARAM = "noADSPageRefresh";
    /**
     * Plain HashMap with no synchronization; a later registration for the same target type
     * replaces the earlier one.
     */
    private Map<String, CdbPdbNavCustomizer> cdbPdbNavCustomizationMap = new HashMap<>();

    private PDBUtil()
    {
    }

    public static PDBUtil getInstance()
    {
        return _instance;
    }
    
    /** 
     *  This api is for registering a callback for selecting Cdb Pdb
     *  Navigations. If any target type needs customization for getting
     *  navigations, then an implementation which overrides the method
     *  transformTargetContext should be designed and registered by that product
     *  using this registerCdbPdbNavCustomizer method
     *@param targetType 
     *@param cdbPdbNavCustomizer oracle.sysman.emInternalSDK.core.uifwk.cdbpdb.CdbPdbNavCustomizer
     */
    public void registerCdbPdbNavCustomizer(String targetType, 
            CdbPdbNavCustomizer cdbPdbNavCustomizer) {
        cdbPdbNavCustomizationMap.put(targetType, cdbPdbNavCustomizer);
    }

    /** 
     *  Returns the customizer registered for the given target type, or null
     *  if none has been registered
     *@param targetType 
     *@return oracle.sysman.emInternalSDK.core.uifwk.cdbpdb.CdbPdbNavCustomizer
     */
    public CdbPdbNavCustomizer getCdbPdbNavCustomizer(String targetType) {
        return cdbPdbNavCustomizationMap.get(targetType);
    }


    /**
     * The framework provides a switcher for performing CDB/PDB management.
     * Products may call this API to specify whether the switcher should be
     * shown by this page at this time, overriding the default framework behavior.
     * @param cdbPdbSwitcherRequired whether this page requires the CDB/PDB switcher
     */
    public static void setCdbPdbSwitcherRequired(boolean cdbPdbSwitcherRequired)
    {
      // Outside a view scope that holds this bean, the lookup yields null and the setting is
      // silently dropped.
      ContextHeaderPDBSwitcherBean ctxBean = (ContextHeaderPDBSwitcherBean) AdfUtil.resolveVariable("viewScope.core_uifwk_cdb_pdb_ctxHeader");
      if (ctxBean != null)
      {
        s_log.fine("The value of 'cdbPdbSwitcherRequired' for showing CDB/PDB switcher region has been set to: " + cdbPdbSwitcherRequired);
        ctxBean.setCdbPdbSwitcherRequired(cdbPdbSwitcherRequired);
       }
    }

    /**
     * Sets the taskflow ID used by the CDB/PDB switcher region.
     * @param taskFlowId visible dynamic taskflow ID
     */
    public static void setTaskFlowId(String taskFlowId)
    {
      // Same bean lookup as setCdbPdbSwitcherRequired; nothing is set when the bean is missing.
      ContextHeaderPDBSwitcherBean ctxBean = (ContextHeaderPDBSwitcherBean) AdfUtil.resolveVariable("viewScope.core_uifwk_cdb_pdb_ctxHeader");
      if(ctxBean !=null)
      {
        s_log.fine("The value of 'taskFlowId' for CDB/PDB switcher region has been set to: " + taskFlowId);
        ctxBean.setTaskFlowId(taskFlowId);
      }
    }

    public static String getUixPageName()
    {
      return CoexistUtil.getLogicalViewId();
    }
    
    public static Map getUixPageParams()
    {
      // A new map is built on each call and filled in by CoexistUtil, so callers may change it
      // freely.
      Map paramMap = new HashMap<>();
      CoexistUtil.getUixParams(paramMap);
      return paramMap;
    }
}
