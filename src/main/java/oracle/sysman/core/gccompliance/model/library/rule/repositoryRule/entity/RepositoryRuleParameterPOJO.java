/*
 * Holds one repository rule parameter as a changeable name, numeric type and string value.
 * Equality and hashing compare all three fields, and a null field matches only another null.
 */
package oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.entity;

import oracle.jbo.domain.Number;

public class RepositoryRuleParameterPOJO
{

    private String paramName;
    /**
     * The type's own equals and hashCode decide whether two parameters match on this field.
     */
    private Number paramType;
    private String paramValue;

    public RepositoryRuleParameterPOJO(String paramName,
                                       Number paramType,
                                       String paramValue)
    {
        this.paramName = paramName;
        this.paramType = paramType;
        this.paramValue = paramValue;
    }

    public void setParamName(String paramName){
        this.paramName = paramName;
    }

    public String getParamName(){
        return paramName;
    }

    /**
     * Changing any field alters equals and hashCode, so an instance already used as a hash key
     * should not be modified.
     */
    public void setParamType(Number paramType){
        this.paramType = paramType;
    }

    public Number getParamType(){
        return paramType;
    }

    public void setParamValue(String paramValue){
        this.paramValue = paramValue;
    }

    public String getParamValue(){
        return paramValue;
    }



  @Override public boolean equals(Object object)
  {
    if (this == object) {
      return true;
    }
    // This check also returns false for a null argument and accepts subclasses.
    if (!(object instanceof RepositoryRuleParameterPOJO)) {
      return false;
    }
    RepositoryRuleParameterPOJO other = (RepositoryRuleParameterPOJO)object;
    if (paramName == null ? other.paramName != null : !paramName.equals(other.paramName)) {
      return false;
    }
    if (paramType == null ? other.paramType != null : !paramType.equals(other.paramType)) {
      return false;
    }
    if (paramValue == null ? other.paramValue != null : !paramValue.equals(other.paramValue)) {
      return false;
    }

    return true;
  }

  @Override public int hashCode()
  {
    // The three field hashes are folded in field order with multiplier 37, and a null field counts
    // as 0; all-null fields give ((1*37)*37)*37 = 50653.
    final int PRIME = 37;
    int result = 1;
    result = PRIME * result + ((paramName == null) ? 0 : paramName.hashCode());
    result = PRIME * result + ((paramType == null) ? 0 : paramType.hashCode());
    result = PRIME * result + ((paramValue == null) ? 0 : paramValue.hashCode());

    return result;
  }
}
