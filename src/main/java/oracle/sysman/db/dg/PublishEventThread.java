package oracle.sysman.db.dg;

import java.sql.Connection;

import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.util.ha.HAEvent;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants;
import oracle.sysman.emo.util.ha.HAEventAttributes;

/** Publishes one high-availability event of a Data Guard role change (started, completed,
 *  failed) on the primary's target, on a thread of its own so that the role change does not
 *  wait for it. It takes a private repository connection from the connection service and
 *  closes it again. As StateBean.publishEvent does, the severity is CRITICAL for an error
 *  outside the STARTED status, else INFORMATIONAL, and a failure is only logged.
 */
public class PublishEventThread implements Runnable
{
    private HAEventAttributeConstants.OperationStatus status;
    private boolean error;
    private HAEventAttributeConstants.Operation op;
    private HAEventAttributeConstants.DestinationTargetType destType;
    private String message;
    private String nlsid;
    private String resBundle;
    private StandbyTargetInfo prmyInfo;
    private StandbyTargetInfo stbyInfo;
    private ConnectionService connSrv;

    public PublishEventThread(HAEventAttributeConstants.OperationStatus status, boolean error,
        HAEventAttributeConstants.Operation op,
        HAEventAttributeConstants.DestinationTargetType destType, String message, String nlsid,
        String resBundle, StandbyTargetInfo prmyInfo, StandbyTargetInfo stbyInfo,
        ConnectionService connSrv)
    {
        this.status = status;
        this.error = error;
        this.op = op;
        this.destType = destType;
        this.message = message;
        this.nlsid = nlsid;
        this.resBundle = resBundle;
        this.prmyInfo = prmyInfo;
        this.stbyInfo = stbyInfo;
        this.connSrv = connSrv;
    }

    public void run()
    {
        SeverityCode severity =
            (!status.equals(HAEventAttributeConstants.OperationStatus.STARTED) && error) ?
            HAEventAttributeConstants.CRITICAL : HAEventAttributeConstants.INFORMATIONAL;
        Connection conn = null;
        try
        {
            conn = connSrv.getPrivateConnection();
            HAEventAttributes attributes = new HAEventAttributes(
                HAEventAttributeConstants.Component.DATAGUARD, op, status,
                (stbyInfo != null) ? stbyInfo.targetName : null, destType, null);
            HAEvent.getInstance().publishHAEvent(attributes, message, nlsid, resBundle, severity,
                null, prmyInfo.targetName, prmyInfo.targetType, conn);
        }
        catch (Exception e)
        {
            StandbyUtil.logger.error("PublishEventThread.run: event " + op + " " + status + ": " + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(conn);
        }
    }
}
