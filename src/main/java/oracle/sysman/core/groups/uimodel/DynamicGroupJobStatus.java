/*
 * Defines the status codes of a dynamic group job, each with an integer code and a name string.
 * getJobStatus turns a numeric code read from the database into a constant, and any code it does
 * not know becomes DG_JOB_STATUS_UNKNOWN.
 */
package oracle.sysman.core.groups.uimodel;

/**
 * Enum for Dynamic Group job status
 **/
public enum DynamicGroupJobStatus
{
	DG_JOB_STATUS_UNKNOWN(0) {
		public String getStringValue()
		{
			return "DG_JOB_STATUS_UNKNOWN";
		}
	},
	DG_CREATION_IN_PROGRESS(1) {
		public String getStringValue()
		{
			return "DG_CREATION_IN_PROGRESS";
		}
	},
	DG_CREATION_FAILED(2) {
		public String getStringValue()
		{
			return "DG_CREATION_FAILED";
		}
	},
	DG_CREATION_SUCCEEDED(3) {
		public String getStringValue()
		{
			return "DG_CREATION_SUCCEEDED";
		}
	},
	DG_EDIT_IN_PROGRESS(4) {
		public String getStringValue()
		{
			return "DG_EDIT_IN_PROGRESS";
		}
	},
	DG_EDIT_FAILED(5) {
		public String getStringValue()
		{
			return "DG_EDIT_FAILED";
		}
	},
	DG_EDIT_SUCCEEDED(6) {
		public String getStringValue()
		{
			return "DG_EDIT_SUCCEEDED";
		}
	};

	private int m_intValue;

	DynamicGroupJobStatus(int intValue)
	{
		m_intValue = intValue;
	}

	public int getIntValue()
	{
		return m_intValue;
	}

	/**
	 * This changes the code on the single shared constant. getJobStatus matches fixed literals, so
	 * it is not affected.
	 */
	public void setIntValue(int m_intValue)
	{
		this.m_intValue = m_intValue;
	}

	/**
	 * Each constant returns text equal to its own name.
	 */
	public abstract String getStringValue();

	/**
	 * Example: 3 gives DG_CREATION_SUCCEEDED, while 0, 7 or -1 give DG_JOB_STATUS_UNKNOWN.
	 */
	public static DynamicGroupJobStatus getJobStatus(int value)
	{
		switch(value) {
		case 1: return DG_CREATION_IN_PROGRESS;
		case 2: return DG_CREATION_FAILED;
		case 3: return DG_CREATION_SUCCEEDED;
		case 4: return DG_EDIT_IN_PROGRESS;
		case 5: return DG_EDIT_FAILED;
		case 6: return DG_EDIT_SUCCEEDED;
		default: return DG_JOB_STATUS_UNKNOWN;
		}
	}

}
