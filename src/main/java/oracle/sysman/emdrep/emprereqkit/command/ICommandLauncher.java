/*
 * Declares how a command of a component is run, with a progress listener and kit arguments, either
 * as a query or as an update; each returns a Result and may throw SQLException or EMPKException.
 */
package oracle.sysman.emdrep.emprereqkit.command;

import java.sql.SQLException;

import oracle.sysman.emSDK.emdrep.emprereqkit.EMPKException;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrereqKitArguments;
import oracle.sysman.emdrep.emprereqkit.core.IProgressListener;
import oracle.sysman.emdrep.emprereqkit.xsd.Command;
import oracle.sysman.emdrep.emprereqkit.xsd.ComponentType;
import oracle.sysman.emdrep.emprereqkit.xsd.Result;

public interface ICommandLauncher {
  Result executeQuery(ComponentType comp, Command cmd, IProgressListener ipl, EMPrereqKitArguments emPrReqKitArguments)
      throws SQLException, EMPKException;

  Result executeUpdate(ComponentType comp, Command cmd, IProgressListener ipl,EMPrereqKitArguments emPrReqKitArguments)
      throws SQLException,EMPKException;
}
