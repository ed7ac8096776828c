/*
 * Signals that a collection of the given snapshot type is already running for a target, keeping
 * the snapshot type and target identifier for callers that catch it.
 */
package oracle.sysman.emInternalSDK.core.jpadb.model.service.exception;

import oracle.sysman.emInternalSDK.core.errmsg.SdkcoreJpaDbUtilsErrMsgID;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;

public class ConcurrentCollectionInProgressSnapshotException extends SnapshotException
{
	private static final long serialVersionUID = -3006340685230652312L;
	private final TargetNameTypeIdentifier targetIdentifier;
	private final String snapshotType;

	public ConcurrentCollectionInProgressSnapshotException(String snapshotType, TargetNameTypeIdentifier targetIdentifier)
	{
		// The arguments line up with the EMS2601 template: snapshot type, then target name and
		// type. A null identifier throws NullPointerException here.
		super(SdkcoreJpaDbUtilsErrMsgID.EMS2601, snapshotType, targetIdentifier.getName(), targetIdentifier.getType());
		this.snapshotType = snapshotType;
		this.targetIdentifier = targetIdentifier;
	}

	public TargetNameTypeIdentifier getTargetIdentifier()
	{
		return this.targetIdentifier;
	}

	public String getSnapshotType()
	{
		return this.snapshotType;
	}
}
