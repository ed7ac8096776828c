package oracle.sysman.emSDK.swb.drivers.core;

import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.common.PkgCorr;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * 
 * Provides direct access to the package correlation table
 * 
 */

public class CorePkgCorr extends PkgCorr{
	private static Logger s_logger = Logger.getLogger( CorePkgCorr.class );	


	/**
	 * Columns 1 to 4 are always present; column 5 holds the remote target type only when the
	 * result has more than four columns.
	 */
	public CorePkgCorr(IADRResult adrResult) throws DiagException {
		setMainPackageId(adrResult.getLong(1));
		setRemotePackageId(adrResult.getLong(2));
		setRemoteAdrHome(adrResult.getString(3));
		setRemoteTargetName(adrResult.getString(4));
		// newer results have an additional field for the remote target type
		if (adrResult.columnSize() > 4) {
			setRemoteTargetType(adrResult.getString(5));
		} else {
			// otherwise default to the database target type
			setRemoteTargetType("oracle_database");
		}
 
	}
	
	public CorePkgCorr(long mainPackageId, long remotePackageId, String remoteTargetType, String remoteTargetName) throws DiagException {
		super(mainPackageId, remotePackageId, remoteTargetType, remoteTargetName);
	}

}
