package oracle.sysman.core.gccompliance.model.library.applicationModule;

import java.util.HashMap;
import java.util.List;
import oracle.jbo.VariableValueManager;
import oracle.jbo.common.VariableImpl;
import oracle.jbo.server.AttributeListImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.common.ComplianceLibraryAM;
import oracle.sysman.core.gccompliance.model.util.CCCUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ComplianceLibraryAMImpl extends EMApplicationModuleImpl implements ComplianceLibraryAM
{


  public void initEntityTypes(String targetType) {
    resetQueryEntityTypes(null, targetType);
  }

  /*
   * Builds the where clause and bind parameters for the given view object from the
   * target property filter values, then runs the query.
   */
  public void resetQueryAddTPFWhereClause(EMViewObjectImpl vo, HashMap propertyFilters, 
                                          String targetType, String entityType) {
    int totalparams = 0;
    List<String> osValues = null;
    List<String> lcsValues = null;
    List<String> platformValues = null;
    List<String> versionValues = null;

    if (propertyFilters != null) {
      osValues = (List<String>)propertyFilters.get("OSVALUES");
      lcsValues = (List<String>)propertyFilters.get("LCSVALUES");
      // The key "PLAFORMVALUES" is looked up exactly as written, so callers must put platform
      // values under that same spelling.
      platformValues = (List<String>)propertyFilters.get("PLAFORMVALUES");
      versionValues = (List<String>)propertyFilters.get("VERSIONVALUES");

      if (osValues != null && osValues.size() > 0)
        totalparams += osValues.size();

      if (lcsValues != null && lcsValues.size() > 0)
        totalparams += lcsValues.size();

      if (platformValues != null && platformValues.size() > 0)
        totalparams += platformValues.size();

      if (versionValues != null && versionValues.size() > 0)
        totalparams += versionValues.size();

    }
    // The arrays hold the two fixed binds plus one slot for each filter value. For example, two OS
    // values and one lifecycle value give totalparams 3 and arrays of length 5.
    String[] queryParams = new String[totalparams + 2];
    String[] paramValues = new String[totalparams + 2];

    StringBuffer basewhere = new StringBuffer();

    // cparams starts at 1 because every filter value is written after a pre-increment, so the
    // first one lands at index 2, just after the two fixed binds ttypeBind and etypeBind.
    int cparams = 1;
    queryParams[0] = "ttypeBind";
    paramValues[0] = targetType;
    queryParams[1] = "etypeBind";
    paramValues[1] = entityType;

    if (totalparams > 0) {
      if (osValues != null && osValues.size() > 0) {
        basewhere.append(" QRSLT.FACET_ID IN ");
        basewhere.append(" (SELECT DISTINCT PROP.FTPF_FACET_ID");
        basewhere.append("  FROM EM_CCC_FACET_TGT_PROP_FLTR PROP, EM_CCC_FACET FACET");
        basewhere.append("  WHERE FACET.FACET_ID = PROP.FTPF_FACET_ID");
        basewhere.append("   AND (PROP.FTPF_PROPERTY_NAME = 'orcl_gtp_operating_system'");
        basewhere.append("   AND ( ");
        int ios = 0;
        for (String osval : osValues) {
          // Blank or whitespace-only entries get no bind and no predicate. The running index
          // therefore counts only non-blank values.
          if (osval.trim().length() > 0) {
            cparams++;
            String bindname = "osval" + (ios++);
            queryParams[cparams] = bindname;
            // appendPercent turns the value into a LIKE pattern. Lifecycle values are instead
            // compared with "=" and bound unchanged.
            paramValues[cparams] = CCCUtil.appendPercent(osval);
            basewhere.append(" PROP.FTPF_VALUE LIKE :" + bindname + " ");
            if (ios < osValues.size()) {
              basewhere.append(" OR ");
            }
          }
        }
        basewhere.append(" ))");
        basewhere.append(" )"); //ends in clause
      }
      // Each group prefixes " AND" only when an earlier group in the fixed order has been written.
      // The order is OS, lifecycle, version, then platform, so reordering the blocks means
      // changing these guards too.
      if (lcsValues != null && lcsValues.size() > 0) {
        if (osValues != null && osValues.size() > 0)
          basewhere.append(" AND");

        basewhere.append(" QRSLT.FACET_ID IN ");
        basewhere.append(" (SELECT DISTINCT PROP.FTPF_FACET_ID");
        basewhere.append("  FROM EM_CCC_FACET_TGT_PROP_FLTR PROP, EM_CCC_FACET FACET");
        basewhere.append("  WHERE FACET.FACET_ID = PROP.FTPF_FACET_ID");
        basewhere.append("   AND (PROP.FTPF_PROPERTY_NAME = 'orcl_gtp_lifecycle_status'");
        basewhere.append("   AND ( ");
        int ilcs = 0;
        for (String lcsval : lcsValues) {
          if (lcsval.trim().length() > 0) {
            cparams++;
            String bindname = "lcsval" + (ilcs++);
            queryParams[cparams] = bindname;
            paramValues[cparams] = lcsval;
            basewhere.append(" PROP.FTPF_VALUE = :" + bindname + " ");
            if (ilcs < lcsValues.size()) {
              basewhere.append(" OR ");
            }
          }
        }
        basewhere.append(" ))"); //ends in clause
        basewhere.append(" )"); //ends in clause
      }
      if (versionValues != null && versionValues.size() > 0) {
        if ((osValues != null && osValues.size() > 0) || (lcsValues != null && lcsValues.size() > 0))
          basewhere.append(" AND");

        basewhere.append(" QRSLT.FACET_ID IN ");
        basewhere.append(" (SELECT DISTINCT PROP.FTPF_FACET_ID");
        basewhere.append("  FROM EM_CCC_FACET_TGT_PROP_FLTR PROP, EM_CCC_FACET FACET");
        basewhere.append("  WHERE FACET.FACET_ID = PROP.FTPF_FACET_ID");
        basewhere.append("   AND (PROP.FTPF_PROPERTY_NAME = 'orcl_gtp_target_version'");
        basewhere.append("   AND ( ");
        int iv = 0;
        for (String vval : versionValues) {
          if (vval.trim().length() > 0) {
            cparams++;
            String bindname = "vval" + (iv++);
            queryParams[cparams] = bindname;
            // convertToRange shapes the version value into the pattern used by the LIKE below.
            paramValues[cparams] = CCCUtil.convertToRange(vval);
            basewhere.append(" PROP.FTPF_VALUE LIKE :" + bindname + " ");
            if (iv < versionValues.size()) {
              basewhere.append(" OR ");
            }
          }
        }
        basewhere.append(" ))"); //ends in clause
        basewhere.append(" )"); //ends in clause
      }
      if (platformValues != null && platformValues.size() > 0) {
        if ((osValues != null && osValues.size() > 0) || (lcsValues != null && lcsValues.size() > 0) ||
            (versionValues != null && versionValues.size() > 0))
          basewhere.append(" AND");

        basewhere.append(" QRSLT.FACET_ID IN ");
        basewhere.append(" (SELECT DISTINCT PROP.FTPF_FACET_ID");
        basewhere.append("  FROM EM_CCC_FACET_TGT_PROP_FLTR PROP, EM_CCC_FACET FACET");
        basewhere.append("  WHERE FACET.FACET_ID = PROP.FTPF_FACET_ID");
        basewhere.append("   AND (PROP.FTPF_PROPERTY_NAME = 'orcl_gtp_platform'");
        basewhere.append("   AND ( ");
        int ip = 0;
        for (String pval : platformValues) {
          if (pval.trim().length() > 0) {
            cparams++;
            String bindname = "pval" + (ip++);
            queryParams[cparams] = bindname;
            paramValues[cparams] = CCCUtil.appendPercent(pval);
            basewhere.append(" PROP.FTPF_VALUE LIKE :" + bindname + " ");
            if (ip < platformValues.size()) {
              basewhere.append(" OR ");
            }
          }
        }
        basewhere.append(" ))"); //ends in clause
        basewhere.append(" )"); //ends in clause
      }

      // Also include facets filtered on a single property only

      basewhere.append(" OR");
      basewhere.append(" QRSLT.FACET_ID IN ");
      basewhere.append(" (SELECT DISTINCT PROP.FTPF_FACET_ID");
      basewhere.append("  FROM EM_CCC_FACET_TGT_PROP_FLTR PROP, EM_CCC_FACET FACET");
      basewhere.append("  WHERE FACET.FACET_ID = PROP.FTPF_FACET_ID");
      basewhere.append("   AND (PROP.FTPF_PROPERTY_NAME = 'orcl_gtp_operating_system'");
      // This subquery keeps only facets whose filter rows name exactly one distinct property. Such
      // a facet can match on that property alone, without satisfying the other groups.
      basewhere.append("   AND 1 IN (SELECT COUNT(DISTINCT FTPF_PROPERTY_NAME) FROM EM_CCC_FACET_TGT_PROP_FLTR WHERE FTPF_FACET_ID = FACET.FACET_ID)");
      if (osValues != null && osValues.size() > 0) {
        basewhere.append("   AND ( ");
        int ios = 0;
        for (String osval : osValues) {
          if (osval.trim().length() > 0) {
            String bindname = "osval" + (ios++);
            basewhere.append(" PROP.FTPF_VALUE = :" + bindname + " ");
            if (ios < osValues.size()) {
              basewhere.append(" OR ");
            }
          }
        }
        basewhere.append(" )"); //ends in clause
      }
      basewhere.append(") )"); //ends in clause

      basewhere.append(" OR");
      basewhere.append(" QRSLT.FACET_ID IN ");
      basewhere.append(" (SELECT DISTINCT PROP.FTPF_FACET_ID");
      basewhere.append("  FROM EM_CCC_FACET_TGT_PROP_FLTR PROP, EM_CCC_FACET FACET");
      basewhere.append("  WHERE FACET.FACET_ID = PROP.FTPF_FACET_ID");
      basewhere.append("   AND (PROP.FTPF_PROPERTY_NAME = 'orcl_gtp_lifecycle_status'");
      basewhere.append("   AND 1 IN (SELECT COUNT(DISTINCT FTPF_PROPERTY_NAME) FROM EM_CCC_FACET_TGT_PROP_FLTR WHERE FTPF_FACET_ID = FACET.FACET_ID)");
      if (lcsValues != null && lcsValues.size() > 0) {
        basewhere.append("   AND ( ");
        int ilcs = 0;
        for (String lcsval : lcsValues) {
          if (lcsval.trim().length() > 0) {
            String bindname = "lcsval" + (ilcs++);
            basewhere.append(" PROP.FTPF_VALUE = :" + bindname + " ");
            if (ilcs < lcsValues.size()) {
              basewhere.append(" OR ");
            }
          }
        }
        basewhere.append(" )"); //ends in clause
      }
      basewhere.append(") )"); //ends in clause

      basewhere.append(" OR");
      basewhere.append(" QRSLT.FACET_ID IN ");
      basewhere.append(" (SELECT DISTINCT PROP.FTPF_FACET_ID");
      basewhere.append("  FROM EM_CCC_FACET_TGT_PROP_FLTR PROP, EM_CCC_FACET FACET");
      basewhere.append("  WHERE FACET.FACET_ID = PROP.FTPF_FACET_ID");
      basewhere.append("   AND (PROP.FTPF_PROPERTY_NAME = 'orcl_gtp_target_version'");
      basewhere.append("   AND 1 IN (SELECT COUNT(DISTINCT FTPF_PROPERTY_NAME) FROM EM_CCC_FACET_TGT_PROP_FLTR WHERE FTPF_FACET_ID = FACET.FACET_ID)");
      if (versionValues != null && versionValues.size() > 0) {
        basewhere.append("   AND ( ");
        int iv = 0;
        for (String vval : versionValues) {
          if (vval.trim().length() > 0) {
            String bindname = "vval" + (iv++);
            basewhere.append(" PROP.FTPF_VALUE LIKE :" + bindname + " ");
            if (iv < versionValues.size()) {
              basewhere.append(" OR ");
            }
          }
        }
        basewhere.append(" )"); //ends in clause
      }
      basewhere.append(") )"); //ends in clause
      basewhere.append(" OR");
      basewhere.append(" QRSLT.FACET_ID IN ");
      basewhere.append(" (SELECT DISTINCT PROP.FTPF_FACET_ID");
      basewhere.append("  FROM EM_CCC_FACET_TGT_PROP_FLTR PROP, EM_CCC_FACET FACET");
      basewhere.append("  WHERE FACET.FACET_ID = PROP.FTPF_FACET_ID");
      basewhere.append("   AND (PROP.FTPF_PROPERTY_NAME = 'orcl_gtp_platform'");
      basewhere.append("   AND 1 IN (SELECT COUNT(DISTINCT FTPF_PROPERTY_NAME) FROM EM_CCC_FACET_TGT_PROP_FLTR WHERE FTPF_FACET_ID = FACET.FACET_ID)");
      if (platformValues != null && platformValues.size() > 0) {
        basewhere.append("   AND ( ");
        int ip = 0;
        for (String pval : platformValues) {
          if (pval.trim().length() > 0) {
            String bindname = "pval" + (ip++);
            basewhere.append(" PROP.FTPF_VALUE LIKE :" + bindname + " ");
            if (ip < platformValues.size()) {
              basewhere.append(" OR ");
            }
          }
        }
        basewhere.append(" )"); //ends in clause
      }
      basewhere.append(") )"); //ends in clause


      // Need to consider assertions with no properties used in filters

      basewhere.append(" OR");
      basewhere.append(" QRSLT.FACET_ID IN ");
      basewhere.append(" (SELECT FACET.FACET_ID");
      basewhere.append("  FROM EM_CCC_FACET_TGT_PROP_FLTR PROP, EM_CCC_FACET FACET");
      basewhere.append("  WHERE FACET.FACET_ID = PROP.FTPF_FACET_ID(+)");
      basewhere.append("    AND PROP.FTPF_FACET_ID IS NULL)");
    } else {
      // With no filter values the clause is a constant true, but ttypeBind and etypeBind are still
      // defined and bound below.
      basewhere.append(" 1=1");
    }
    // The where clause is set before the parameters are defined, so every :name it contains must
    // appear in queryParams.
    vo.setWhereClause(basewhere.toString());
    vo.getQuery();

    VariableValueManager vm1 = vo.ensureVariableManager();
    AttributeListImpl attrList = new AttributeListImpl(queryParams, paramValues);

    for (int i = 0; i < queryParams.length; i++) {
      // Each parameter is defined by position i. This position has to match the index of its value
      // in paramValues, which is used to build attrList.
      vo.defineNamedWhereClauseParam(queryParams[i], null, new int[] { i });
      VariableImpl var = (VariableImpl)vm1.findVariable(queryParams[i]);
      // Marks the bind variable hidden so it is not shown as a user-visible query field.
      var.setProperty("DISPLAYHINT", "Hide");
    }

    // Values are applied only after all the names are defined, and then the query runs with the
    // new clause and binds.
    vo.setNamedWhereClauseParams(attrList);
    vo.executeQuery();

  }

}
