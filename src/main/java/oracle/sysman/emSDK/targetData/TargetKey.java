/*
 * Identifies a target by type and name and serves as the HashMap key that groups rows and merges
 * results. Equality, hashing and ordering all use both fields.
 */
package oracle.sysman.emSDK.targetData;

public class TargetKey implements Comparable {

	/******************************  
	*Method Name: TargetKey()
	*parm1 : target name
	*parm2 : target type
	********************************/
	public TargetKey(String targetName, String targetType) {
		setTargetType(targetType);
		setTargetName(targetName);
	}


	public void setTargetName(String target_name)		{m_name = target_name;}
	public String getTargetName()						{return m_name;}

	public void setTargetType(String target_type)		{m_type = target_type;}
	public String getTargetType()						{return m_type;}




	/**
	 * super.equals is Object identity, so the same instance matches before any field is checked.
	 */
	public boolean equals(Object obj) {
		if (super.equals(obj))
			return true;
		if (!(obj instanceof TargetKey))
			return false;
		return equals((TargetKey)obj);
	}

	public boolean equals(TargetKey tk){
		if (tk.getTargetType().equals(getTargetType())){
			if (tk.getTargetName() != null && getTargetName() != null)
				return 	tk.getTargetName().equals(getTargetName());
			else
			if (tk.getTargetName() == null && getTargetName() == null) 
				return true;
			else 
				return false;
		}
		return false;
	}




	/**
	 * Orders by type first, then by name.
	 */
	public int compareTo(Object o) {
		TargetKey key = (TargetKey)o;
		if (key.equals(this))
			return 0;

		int value =  m_type.compareTo(key.m_type);
		if (value != 0)
			return value;
		return m_name.compareTo(key.m_name);

	}



	/**
	 * XOR of both hashes keeps equal keys at equal hashes. A null field adds nothing, so a key
	 * with a null name hashes as its type alone.
	 */
	public int hashCode() {
		if (getTargetName() == null && getTargetType() == null)
			return 0;
		if (getTargetName() == null)
			return getTargetType().hashCode();
		if (getTargetType() == null)
			return getTargetName().hashCode();
		return getTargetName().hashCode() ^ getTargetType().hashCode();
	}


	private String m_name = "";
	private String m_type = "";
}
