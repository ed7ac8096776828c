/*
 * Pairs a target name and type into a value object used as a hash map key, as getHostTarget does.
 * Equality and hashing both use exactly these two fields, so keys built separately with the same
 * name and type match.
 */
package oracle.sysman.emas.model.iam.common;

public class TargetKey {
	
	private String m_targetName;
    private String m_targetType; 
    
	
    public void setTargetName(String targetName) {
        m_targetName = targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetType(String targetType) {
        m_targetType = targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }
  
    @Override
    public boolean equals(Object obj)
    {
    	if(!(obj instanceof TargetKey))
    		return false;
    	
    	TargetKey tgt = (TargetKey) obj;
    	// Both fields must be non-null before comparing or hashing, since each one is
    	// dereferenced.
    	return (this.getTargetName().equals(tgt.getTargetName()) && 
    	this.getTargetType().equals(tgt.getTargetType()));

    }
    
    @Override
    public int hashCode(){
    	int result = 17;
    	result = 37 * result + getTargetName().hashCode();
    	result = 37 * result + getTargetType().hashCode();
        
    	return result;
    }
    
    @Override
    public String toString(){
    	return "[" + getTargetName() + "," + getTargetType() + "]";
    }

}
