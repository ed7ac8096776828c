package oracle.sysman.core.groups.model;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.eml.SDKUIMsg;

/**
 * An object representing a target type
 */
public class TargetType extends oracle.sysman.emSDK.core.target.TargetType
{
	private int upCount;
	private int downCount;
	private int blackoutCount;
	private int unknownCount;
	private int errorCount;
	private int agentDownCount;
	private int unreachableCount;
	private int remHostUnreachableCount;
	private int m_notApplicableCount;

	/**
	 * Gets the upCount attribute of the TargetType object
	 * 
	 * @return The upCount value
	 */
	public int getUpCount()
	{
		return upCount;
	}

	/**
	 * Sets the upCount attribute of the TargetType object
	 * 
	 * @param upCount
	 *            The new upCount value
	 */
	public void setUpCount(int upCount)
	{
		this.upCount = upCount;
	}

	/**
	 * Gets the downCount attribute of the TargetType object
	 * 
	 * @return The downCount value
	 */
	public int getDownCount()
	{
		return downCount;
	}

	/**
	 * Sets the downCount attribute of the TargetType object
	 * 
	 * @param downCount
	 *            The new downCount value
	 */
	public void setDownCount(int downCount)
	{
		this.downCount = downCount;
	}

	/**
	 * Gets the blackoutCount attribute of the TargetType object
	 * 
	 * @return The blackoutCount value
	 */
	public int getBlackoutCount()
	{
		return blackoutCount;
	}

	/**
	 * Sets the blackoutCount attribute of the TargetType object
	 * 
	 * @param blackoutCount
	 *            The new blackoutCount value
	 */
	public void setBlackoutCount(int blackoutCount)
	{
		this.blackoutCount = blackoutCount;
	}

	/**
	 * Gets the unknownCount attribute of the TargetType object
	 * 
	 * @return The unknownCount value
	 */
	public int getUnknownCount()
	{
		return unknownCount;
	}

	/**
	 * Sets the unknownCount attribute of the TargetType object
	 * 
	 * @param unknownCount
	 *            The new unknownCount value
	 */
	public void setUnknownCount(int unknownCount)
	{
		this.unknownCount = unknownCount;
	}

	/**
	 * Gets the errorCount attribute of the TargetType object
	 * 
	 * @return The errorCount value
	 */
	public int getErrorCount()
	{
		return errorCount;
	}

	/**
	 * Sets the errorCount attribute of the TargetType object
	 * 
	 * @param errorCount
	 *            The new errorCount value
	 */
	public void setErrorCount(int errorCount)
	{
		this.errorCount = errorCount;
	}

	/**
	 * Gets the agentDownCount attribute of the TargetType object
	 * 
	 * @return The agentDownCount value
	 */
	public int getAgentDownCount()
	{
		return agentDownCount;
	}

	/**
	 * Sets the agentDownCount attribute of the TargetType object
	 * 
	 * @param agentDownCount
	 *            The new agentDownCount value
	 */
	public void setAgentDownCount(int agentDownCount)
	{
		this.agentDownCount = agentDownCount;
	}

	/**
	 * Gets the unreachableCount attribute of the TargetType object
	 * 
	 * @return The unreachableCount value
	 */
	public int getUnreachableCount()
	{
		return unreachableCount;
	}

	/**
	 * Sets the unreachableCount attribute of the TargetType object
	 * 
	 * @param unreachableCount
	 *            The new unreachableCount value
	 */
	public void setUnreachableCount(int unreachableCount)
	{
		this.unreachableCount = unreachableCount;
	}

	/**
	 * Gets the statusSummary attribute of the TargetType object
	 * 
	 * @return The statusSummary value
	 */
	public String getStatusSummary()
	{
		// Builds text like "2 Down, 5 Up" from the non-zero counts in a fixed order: down, up,
		// error, agent down, unreachable, blackout, unknown, remote host unreachable, not
		// applicable.
		StringBuilder sb = new StringBuilder();
		String SPACE = " ";
		String COMMA = ", ";

		ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), EMExecutionContext.getExecutionContext()
				.getLocale());
		// Each entry ends with ", " so the trailing two characters can be cut off at the end.
		if (downCount > 0)
		{
			sb.append(downCount).append(SPACE).append(getStatusName(0, rb)).append(
					COMMA);
		}

		if (upCount > 0)
		{
			sb.append(upCount).append(SPACE).append(getStatusName(1, rb)).append(
					COMMA);
		}
        
		if (errorCount > 0)
		{
			sb.append(errorCount).append(SPACE).append(getStatusName(2, rb)).append(
					COMMA);
		}

		if (agentDownCount > 0)
		{
			sb.append(agentDownCount).append(SPACE).append(getStatusName(3, rb)).append(
					COMMA);
		}

		if (unreachableCount > 0)
		{
			sb.append(unreachableCount).append(SPACE).append(getStatusName(4, rb)).append(
					COMMA);
		}

        if (blackoutCount > 0)
        {
            sb.append(blackoutCount).append(SPACE).append(getStatusName(5, rb)).append(
                    COMMA);
        }

        if (unknownCount > 0)
		{
			sb.append(unknownCount).append(SPACE).append(getStatusName(6, rb)).append(
					COMMA);
        }
        
        if (remHostUnreachableCount > 0)
        {        	
        	sb.append(remHostUnreachableCount).append(SPACE).append(getStatusName(7, rb)).append(
        			COMMA);
        }

		if(m_notApplicableCount > 0)
		{
			// Not applicable is resolved with status code -9, while the other codes run from 0 to
			// 7.
			sb.append(m_notApplicableCount).append(SPACE).append(getStatusName(-9, rb)).append(
					COMMA);
		}
        
		try
		{
			// When every count is zero the builder is empty and substring(0, -2) throws, so the
			// catch returns an empty string.
			String s = sb.substring(0, sb.length() - 2); // delete last  ","
            return s;
		}
		catch (StringIndexOutOfBoundsException e)
		{
			// just in case
			return sb.toString();
		}
	}

	/**
	 * Resolves a status name from a status code using given resource bundle
	 * 
	 * @param status
	 *            code
	 * @return status name
	 */
	public static String getStatusName(int status, ResourceBundle sdkBundle)
	{
		// Status names come from GroupInfo, so names here match the ones group pages show.
		return GroupInfo.getStatusName(status, sdkBundle);
	}

	public int getNotApplicableCount()
	{
		return m_notApplicableCount;
	}

	public void setNotApplicableCount(int notApplicableCount)
	{
		this.m_notApplicableCount = notApplicableCount;
	}

	/**
	 * Return whether the object is equal to the given object
	 * 
	 * @param obj
	 *            the object
	 * @return true if equal and false otherwise
	 */
	public boolean equals(Object obj)
	{
		// Two target types are equal when their type names match ignoring case; the counts take no
		// part in this.
		if (this == obj)
		{
			return true;
		}

		if (!(obj instanceof TargetType))
		{
			return false;
		}

		TargetType other = (TargetType) obj;

		return getType().equalsIgnoreCase(other.getType());
	}

	/**
	 * Hashcode of the object
	 * 
	 * @return a hashcode for the object
	 */
	public int hashCode()
	{
		// This hashes the lower-case type name, so types that equals treats as equal (ignoring
		// case) hash the same in sets and maps.
		return getType().toLowerCase(java.util.Locale.ROOT).hashCode();
	}

	public void setRemHostUnreachableCount(int remHostUnreachableCount)
	{
	  this.remHostUnreachableCount = remHostUnreachableCount;
	}

	public int getRemHostUnreachableCount()
	{
		return remHostUnreachableCount;
	}
}
