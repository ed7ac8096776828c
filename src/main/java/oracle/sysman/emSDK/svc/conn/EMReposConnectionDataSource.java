package oracle.sysman.emSDK.svc.conn;

public class EMReposConnectionDataSource
{
}
