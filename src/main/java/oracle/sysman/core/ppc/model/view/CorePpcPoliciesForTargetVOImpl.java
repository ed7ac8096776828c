package oracle.sysman.core.ppc.model.view;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.sysman.core.ppc.model.view.common.CorePpcPoliciesForTargetVO;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View object listing the policies of one target, selected by the input_target_name and
 * input_target_type bind variables.
 */
public class CorePpcPoliciesForTargetVOImpl extends EMViewObjectImpl implements CorePpcPoliciesForTargetVO
{
  private static Logger LOGGER = Logger.getLogger(CorePpcPoliciesForTargetVOImpl.class);

  /**
   * This is the default constructor (do not remove).
   */
  public CorePpcPoliciesForTargetVOImpl()
  {
  }

  /**
   * Binds and runs the query only when both target name and type are given; if either is null, the
   * existing rows stay as they were.
   */
  public void initializeVO(String targetName, String targetType, String policyId)
  {
    if (targetName != null && targetType != null)
    {
      setinput_target_name(targetName);
      setinput_target_type(targetType);
      executeQuery();
      LOGGER.info("Set targetName = " 
                  + targetName 
                  + " and targetType = " 
                  + targetType 
                  + " and executed query of VO", null); 
    }
    else
    {
      LOGGER.info("targetName = " + targetName + "; targetType = " + targetType + ". VO query NOT executed!", null);
    }
    
    // A non-null policyId moves the current row to the matching policy, or to the first row when
    // there is no match; the key holds only the id string, so it must match a single-attribute
    // key.
    if (policyId != null)
    {
      Key k = new Key(new Object[] { policyId });
      // Fetches at most one row.
      Row[] rowsF = findByKey(k, 1);
      if (rowsF != null && rowsF.length > 0)
        setCurrentRow(rowsF[0]);
      else
        first();
      
    }
  }
  
  /**
   * Returns the variable value for input_target_name.
   * @return variable value for input_target_name
   */
  public String getinput_target_name()
  {
    return (String)getNamedWhereClauseParam("input_target_name");
  }

  /**
   * Sets <code>value</code> for variable input_target_name.
   * @param value value to bind as input_target_name
   */
  public void setinput_target_name(String value)
  {
    setNamedWhereClauseParam("input_target_name", value);
  }

  /**
   * Returns the variable value for input_target_type.
   * @return variable value for input_target_type
   */
  public String getinput_target_type()
  {
    return (String)getNamedWhereClauseParam("input_target_type");
  }

  /**
   * Sets <code>value</code> for variable input_target_type.
   * @param value value to bind as input_target_type
   */
  public void setinput_target_type(String value)
  {
    setNamedWhereClauseParam("input_target_type", value);
  }
}
