package oracle.sysman.emSDK.metrics.datavalidator;

import java.util.Comparator;

/**
 * The Class MetricKey maintains an array of strings representing the keys used 
 * to uniquely identify a metric row.
 * 
 * @note  Natural keys are limited to 7 parts.
 */
public class MetricKey {
	
	/** The maximum length of a key. */
	private static int MAX_KEY_LENGTH = 256;
	
	/** The m_key parts. */
	private final String m_keyParts[]; 

	/** indicates if the key has been generated. */
	private boolean m_keyCreated = false;

	/**
	 * The only Metric Key Constructor - use the setKeyPartN method below to populate the key.
	 */
	public MetricKey() {
		// There are exactly seven slots, all null until set; index N in the accessors maps to slot
		// N-1.
		m_keyParts = new String[7]; // make it 7 fixed NOT ArrayList
	}

	/**
	 * Get the key part array
	 * @return the key fields
	 */
	public String[] getKeyParts() {
		return m_keyParts;
	}

	/**
	 * Gets the key part N. 'N' is 1-based
	 *
	 * @param p_keyN key index
	 * @return the key part N
	 */
	public String getKeyPartN(int p_keyN) {
		// N outside 1..7 throws ArrayIndexOutOfBoundsException, for example N=0 gives index -1.
		return m_keyParts[p_keyN-1];
	}

	/**
	 * Sets the key part N. 'N' is 1-based
	 *
	 * @param p_keyN key index
	 * @param p_keyPart key part
	 * 
	 * @throws Exception the exception
	 */
	public void setKeyPartN(int p_keyN, String p_keyPart) throws Exception {
		// A part longer than 256 characters throws, whatever N is. Null, an empty part, or N
		// outside 1..7 is ignored without any error, and the slot keeps its old value.
		if (p_keyPart != null && p_keyPart.length() > MAX_KEY_LENGTH)
			throw new Exception("Key exceeds max length");
		else if ((p_keyN >= 1) && (p_keyN <= m_keyParts.length)
				&& (p_keyPart != null) && (p_keyPart.length() > 0)) {
			m_keyParts[p_keyN-1] = p_keyPart;
		}
	}

	/**
	 * Gets the key part 1.
	 * 
	 * @return key field 1
	 */
	public String getKeyPart1() {
		return m_keyParts[0];
	}

	/**
	 * Gets the key part 2.
	 *
	 * @return the key part 2
	 */
	public String getKeyPart2() {
		return m_keyParts[1];
	}
	/**
	 * Gets the key part 3.
	 *
	 * @return the key part 3
	 */
	public String getKeyPart3() {
		return m_keyParts[2];
	}
	/**
	 * Gets the key part 4.
	 *
	 * @return the key part 4
	 */
	public String getKeyPart4() {
		return m_keyParts[3];
	}
	/**
	 * Gets the key part 5.
	 *
	 * @return the key part 5
	 */
	public String getKeyPart5() {
		return m_keyParts[4];
	}
	/**
	 * Gets the key part 6.
	 *
	 * @return the key part 6
	 */
	public String getKeyPart6() {
		return m_keyParts[5];
	}
	/**
	 * Gets the key part 7.
	 *
	 * @return the key part 7
	 */
	public String getKeyPart7() {
		return m_keyParts[6];
	}
	/**
	 * Sets the key created.
	 *
	 * @param p_keyCreated the new key created
	 */
	public void setKeyCreated(boolean p_keyCreated) {
		this.m_keyCreated = p_keyCreated;
	}

	/**
	 * Checks if is key created.
	 *
	 * @return true, if is key created
	 */
	public boolean isKeyCreated() {
		return m_keyCreated;
	}

	/**
	 * Gets the number of keys in the metric row.
	 *
	 * @return the num keys
	 */
	public int getNumKeys() {
		// Counts only the leading run of parts: it stops at the first null or single-space part.
		// For example, parts {"a", null, "c"} give 1, not 2.
		int l_ret = 0;
		for (int i = 0; i < m_keyParts.length; i++) {
			if (m_keyParts[i] != null)
				if (!m_keyParts[i].equals(" ")) {
					l_ret++;
				} else
					break;
			else 
				break;
		}
		return l_ret;
	}
	
	/**
	 * Prints out the number of keys followed by each key part in brackets.
	 *
	 * @return the key parts as a single string
	 */
	public String toString() {
		// Later parts after the first gap are left out, because the loop only goes up to the count
		// from getNumKeys.
		int l_numKeys = getNumKeys();		
		String l_tmp = "MetricKey [" + l_numKeys + "]: ";
		for (int i = 0 ; i < l_numKeys ; i++) 
		{
			l_tmp += "[" + m_keyParts[i] + "]";
		}
	    return l_tmp;
	}

	/**
	 * Compares two MetricKey objects.
	 *
	 * @param comp The MetricKey to compare to
	 * @return the result
	 */
	public int compareTo(MetricKey comp){
        if(this == comp)
            return 0;
        final int EQUALS = 0;
        int result = 0;
        
        for(int i=0;i< m_keyParts.length;i++){
            // Compares all seven slots; a null slot sorts before a set one and two
            // null slots are equal. The first slot that differs decides the result.
            result = Comparator.nullsFirst(Comparator.<String>naturalOrder())
                    .compare(m_keyParts[i], comp.m_keyParts[i]);
            if(result != EQUALS){
                break;
            }
        }                
        return result;
    }	
	
}
