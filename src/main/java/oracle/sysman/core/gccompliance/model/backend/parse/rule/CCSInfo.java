package oracle.sysman.core.gccompliance.model.backend.parse.rule;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.AgentCheckDefinitionT;

/**
 * Holds the snapshot type, target type and alias that one CCS rule writes into an agent check
 * definition; instances are collected in a set, so equality decides which ones are distinct.
 */
public class CCSInfo 
{
    String snapshotType;
    String targetType;
    String alias;


   /**
     * Sets CCS data into the AgentCheckDefinitionT xml object.
     *
     * @param  check Model object of the definition 
     * @return this CCSInfo
     */

   public CCSInfo set(AgentCheckDefinitionT check)
     {
         // Copies all three fields, alias included, and returns this so calls can be chained.
         check.setSnapshotType(snapshotType);
         check.setTargetType(targetType);
         check.setAlias(alias);

        return this;
     }//end of method set

    /** Checks if this object is equal to another object */
   @Override
   public boolean equals(Object object)
      {
      if (this == object)
         return true;

      if (!(object instanceof CCSInfo))
         return false;

      // Alias is left out of equality, so two entries that differ only in alias count as the same
      // and a HashSet keeps just the first one added.
      CCSInfo other = (CCSInfo) object;

      // Test each property except alias
      if(snapshotType == null ? other.snapshotType != null : !snapshotType.equals(other.snapshotType))
         return false;
      if(targetType == null ? other.targetType != null : !targetType.equals(other.targetType))
         return false;
    
      return true;
      }//end of method equals
   /**
    * Returns a hash code for this object. Snapshot and target type hashes are
    * combined with a prime multiplier
    */
   @Override
   public int hashCode()
      {
      // Must hash exactly the fields equals compares; adding alias here without adding it to
      // equals would break HashSet lookups.
      final int PRIME = 37;
      int result = 1;

      result = PRIME * result + (this.snapshotType == null ? 0 : this.snapshotType.hashCode());
      result = PRIME * result + (this.targetType == null ? 0 : this.targetType.hashCode());

      return result;
      }//end of method hashcode

	public void setSnapshotType(String snapshotType) {
		this.snapshotType = snapshotType;
	}

	public String getSnapshotType() {
		return snapshotType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAlias() {
		return alias;
	}

}//end of class CCSInfo
