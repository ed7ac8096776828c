package oracle.sysman.core.pbs.conn;

import oracle.sysman.emSDK.svc.conn.ConnectionService;

/**
 * The repository connection service of the upload application (PBS). ConnectionService itself
 * takes the PBS connect descriptor when it runs in that application.
 */
public class PbsConnectionService extends ConnectionService
{
}
