/*
 * Builds the SQL condition parts and display text for the target-type criteria, which also turns
 * on the target join. Three special values skip normal binding: the executed-targets code, the
 * targetless code and the all-targets label. Both SQL methods change shared state for these
 * values: the string builder sets the NE join flag, and the bind builder sets the equivalence
 * operator to IS. Any other value goes to the parent's single-value or array binding.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.ResourceBundle;
import java.util.function.BiFunction;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

public class TargetTypeSearchCriteria extends SearchCriteria
{

  public TargetTypeSearchCriteria()
  {
    super();
    m_nodeType = CriteriaType.TARGET_TYPE;
    setUseTargetJoin(true);
  }

  @Override
  public String getWhereClauseCriteriaString()
  {
    // Passes the stored value whole instead of splitting it on commas, so the special-value checks
    // below compare the full string.
    return getWhereClauseCriteriaString(getCriteriaValue());
  }

  @Override
  public String getWhereClauseCriteriaString(String... values)
  {
    if (values != null)
    {
      if (values.length == 1)
      {
        // Executed targets get no placeholder at all; instead, building the string sets the NE
        // join flag as a side effect.
        if (String.valueOf(CriteriaType.TARGET_TYPE_ALL_EXECUTED_TARGETS.getInternalCode()).equalsIgnoreCase(values[0]))
        {
          setUseNEJoin(true);
          return null;
        }
        // Paired with the IS operator chosen in getWhereClauseCriteriaValue, this gives a null
        // test with nothing to bind.
        if (String.valueOf(CriteriaType.TARGET_TYPE_ALL_TARGETLESS.getInternalCode()).equalsIgnoreCase(values[0]))
        {
          return "NULL";
        }
        // All targets is matched by its display string, not by an internal code, here and in the
        // other two methods.
        if (CriteriaType.TARGET_TYPE_ALL_TARGETS.getString().equalsIgnoreCase(values[0]))
        {
          return "NOT NULL";
        }
      }
    }
    return super.getWhereClauseCriteriaString(values);
  }

  @Override
  public List<BiFunction<Integer, PreparedStatement, PreparedStatement>> getWhereClauseCriteriaValue(Connection conn,
                                                                                                     String... values)
  {
    // A single passed value is tested; with no values or several, the stored criteria value is
    // tested instead, so values [host, db] check the stored value.
    String value = values != null && values.length == 1 ? values[0] : getCriteriaValue();

    if (String.valueOf(CriteriaType.TARGET_TYPE_ALL_EXECUTED_TARGETS.getInternalCode()).equalsIgnoreCase(value))
    {
      setEquivalenceOperator(IS_OPERATOR);
      // Passing null makes the parent return null, so these special values add no bind function.
      return super.getWhereClauseCriteriaValue(conn, null);
    }
    if (String.valueOf(CriteriaType.TARGET_TYPE_ALL_TARGETLESS.getInternalCode()).equalsIgnoreCase(value))
    {
      setEquivalenceOperator(IS_OPERATOR);
      return super.getWhereClauseCriteriaValue(conn, null);
    }
    if (CriteriaType.TARGET_TYPE_ALL_TARGETS.getString().equalsIgnoreCase(value))
    {
      setEquivalenceOperator(IS_OPERATOR);
      return super.getWhereClauseCriteriaValue(conn, null);
    }

    return super.getWhereClauseCriteriaValue(conn, values);
  }

  @Override
  public String convertInternalCriteriaToUiCriteria(String targetTypeInternalName)
  {
    String targetTypesDelimiter = ", ";
    StringBuffer uiCriteriaValue = new StringBuffer();
    ResourceBundle bundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), JobsResource.class.getName());
    if (targetTypeInternalName != null)
    {
      // Example: "Mixed, 0" becomes the bundle's mixed label, then a comma-space, then the
      // targetless label; a null input gives an empty string.
      String[] internalNames = targetTypeInternalName.split(targetTypesDelimiter);
      int i = 0;
      for (String internalName : internalNames)
      {
        if ("Mixed".equalsIgnoreCase(internalName))
        {
          uiCriteriaValue.append(bundle.getString("MIXED_TARGET_TYPE"));
        } else if (String.valueOf(4).equalsIgnoreCase(internalName))
        {
          uiCriteriaValue.append(CriteriaType.TARGET_TYPE_ALL_EXECUTED_TARGETS.getString());
        } else if (String.valueOf(0).equalsIgnoreCase(internalName))
        {
          uiCriteriaValue.append(CriteriaType.TARGET_TYPE_ALL_TARGETLESS.getString());
        } else if (CriteriaType.TARGET_TYPE_ALL_TARGETS.getString().equalsIgnoreCase(internalName))
        {
          uiCriteriaValue.append(CriteriaType.TARGET_TYPE_ALL_TARGETS.getString());
        } else
        {
          uiCriteriaValue.append(TargetMetricUtil.getLocalizedTargetTypeLabel(internalName));
        }
        // The delimiter goes only between entries, never after the last one.
        if (i < internalNames.length - 1)
        {
          uiCriteriaValue.append(targetTypesDelimiter);
        }
        i++;
      }
    }
    return uiCriteriaValue.toString();
  }
}
