package oracle.sysman.core.view.notif;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * The notification center's count of the signed-in user's unread notifications, as the tooltip of
 * its icon.
 */
public class UnreadNotifCountBean
{
    private static final String UNREAD_COUNT_SQL =
        "select count(*) from em_notify_user_msg_users where user_name = ? and is_read = 0 and is_deleted = 0";

    private static final String TOOLTIP =
        "{0,choice,0#No unread notifications|1#1 unread notification|1<{0,number,integer} unread notifications}";

    /**
     * @return the tooltip that tells how many of the user's notifications are unread
     */
    public String getUnreadNotifCountTooltip() throws SQLException
    {
        EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
        int count = 0;
        PreparedStatement stmt = ctx.getConnection().prepareStatement(UNREAD_COUNT_SQL);
        try
        {
            stmt.setString(1, ctx.getEMUser());
            ResultSet rs = stmt.executeQuery();
            if (rs.next())
            {
                count = rs.getInt(1);
            }
        }
        finally
        {
            stmt.close();
        }
        return MessageFormat.format(TOOLTIP, count);
    }
}
