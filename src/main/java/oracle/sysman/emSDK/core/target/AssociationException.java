/*
 * Entity error for association operations. Besides the message, entity and error-code forms it
 * shares with EntityException, one constructor records only a SQL error code.
 */
package oracle.sysman.emSDK.core.target;

import oracle.sysman.emSDK.core.error.ErrorID;

public class AssociationException extends EntityException 
{
	// Static variable
	private static final long serialVersionUID = 1L;
	
	// Instance variable
	private int m_sqlErrorCode;
	
	// Constructor
	public AssociationException(String msg)
	{
		super(msg);
	}
	
	public AssociationException(int sqlErrorCode)
	{
		// No message is set here; the implicit call to the no-argument EntityException constructor
		// leaves the entity null and getErrorCode at 0.
		m_sqlErrorCode = sqlErrorCode;
	}
	
	public AssociationException(String msg, ManageableEntity entity, int errorcode)
	{
		super(msg, entity, errorcode);
	}

	public AssociationException(ErrorID errorID, Object... arguments) {
		super(errorID, arguments);
	}
	// accessor method
	public int getSQLErrorCode()
	{
		// Returns 0 unless the int-only constructor was used.
		return m_sqlErrorCode;
	}
}
