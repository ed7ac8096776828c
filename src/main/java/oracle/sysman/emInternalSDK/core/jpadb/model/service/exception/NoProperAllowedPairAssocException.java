/*
 * Signals that an association type is not allowed between a given source and destination target,
 * keeping all three values for callers that catch it.
 */
package oracle.sysman.emInternalSDK.core.jpadb.model.service.exception;

import oracle.sysman.emInternalSDK.core.errmsg.SdkcoreJpaDbUtilsErrMsgID;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;

public class NoProperAllowedPairAssocException extends AssociationException
{
	private static final long serialVersionUID = 3817803373173259063L;
	private final String assocType;
	private final TargetNameTypeIdentifier srcId;
	private final TargetNameTypeIdentifier destId;

	public NoProperAllowedPairAssocException(String assocType, TargetNameTypeIdentifier srcId, TargetNameTypeIdentifier destId)
	{
		// The argument order matches the EMS2604 placeholders {0} to {4}; a null srcId or destId
		// throws NullPointerException before the fields are set.
		super(SdkcoreJpaDbUtilsErrMsgID.EMS2604, assocType, srcId.getName(), srcId.getType(), destId.getName(), destId.getType());
		this.assocType = assocType;
		this.srcId = srcId;
		this.destId = destId;
	}

	public String getAssocType()
	{
		return this.assocType;
	}

	public TargetNameTypeIdentifier getSrcId()
	{
		return this.srcId;
	}

	public TargetNameTypeIdentifier getDestId()
	{
		return this.destId;
	}
}
