/*
 * Carries error EMS2605 with no cause; its template has no placeholders, so no message arguments
 * are passed.
 */
package oracle.sysman.emInternalSDK.core.jpadb.model.service.exception;

import oracle.sysman.emInternalSDK.core.errmsg.SdkcoreJpaDbUtilsErrMsgID;

public class SnapshotGuidNotFoundSnapshotException extends SnapshotException
{
	private static final long serialVersionUID = 2778168745802125481L;

	public SnapshotGuidNotFoundSnapshotException()
	{
		super(SdkcoreJpaDbUtilsErrMsgID.EMS2605);
	}
}
