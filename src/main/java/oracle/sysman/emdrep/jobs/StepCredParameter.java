/*
 * Reads credential details from a Parameter whose vector holds four fields at fixed positions:
 * usage name at 0, column name at 1, target name at 2 and target type at 3. Each package-private
 * getter goes through the overridden getVectorElementAt, which returns null instead of throwing
 * when the position is out of range. A short vector therefore gives null for its missing fields.
 * The class also keeps a required flag, which is false until setRequired is called.
 */
package oracle.sysman.emdrep.jobs;

import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Variable;

/* STEP_CRED_PARAMETER variable class */
public class StepCredParameter
  extends Parameter
  implements Variable
{
  private static final int CRED_PARAM_USAGE_POS = 0;
  private static final int CRED_PARAM_COL_POS   = 1;
  private static final int CRED_PARAM_TNAME_POS = 2;
  private static final int CRED_PARAM_TTYPE_POS = 3;
 
  private boolean m_required;

  StepCredParameter(String paramName, String scalarValue, 
                    String[] vectorValue)
  {
    super(paramName, scalarValue, vectorValue);
  }

  String getCredUsageName(){
    return getVectorElementAt(CRED_PARAM_USAGE_POS);  
  }
  
  String getCredColumnName(){
    return getVectorElementAt(CRED_PARAM_COL_POS);    
  }  
  
  String getTargetName(){
    return getVectorElementAt(CRED_PARAM_TNAME_POS);
  }
 
  String getTargetType(){
    return getVectorElementAt(CRED_PARAM_TTYPE_POS);    
  }
  
  protected String getVectorElementAt(int pos){
    try{
        return super.getVectorElementAt(pos);
    }
    catch(ArrayIndexOutOfBoundsException aioe){
      return null;
    }
  }  

  public boolean isRequired()
  {
    return m_required;
  }

  public void setRequired(boolean required)
  {
    m_required = required;
  }
}
