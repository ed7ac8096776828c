/*
 * Edits the mail server list and sender identity in memory, then writes them to the repository
 * only if they changed. getMailServers loads the stored servers and sender once, keeping the
 * loaded values as a baseline and filling an editable list from copies of them. add, update,
 * delete and the sender setters change only the editable state. commit compares that state with
 * the baseline, writes and commits it, then calls clear so the next getMailServers reloads from
 * the store. getMailServers must run before add, update, delete or commit, because those methods
 * use the lists it creates.
 */
package oracle.sysman.core.notif.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import oracle.sysman.core.common.notification.device.MailServer;
import oracle.sysman.core.common.notification.device.MailServerUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.util.jdbc.JDBCUtil;

public class MailServerSettingsModel
{
    /**
     * Servers as loaded from the repository. commit compares against them, and nothing here edits
     * them.
     */
    private List<MailServer>         mMailServers;
    /**
     * The list returned to callers and changed by add, update and delete. It is null before the
     * first load and after clear.
     */
    private List<MailServer>         mEditableMailServers;
    private MailServer.SenderIdentity mSender;
    private String                   mEditableSenderName;
    private String                   mEditableSenderAddress;

    public MailServerSettingsModel()    {
        mEditableSenderName = "";   //$NON-NLS-1$
        mEditableSenderAddress = "";//$NON-NLS-1$
    }

    /**
     * Gets the list of all the available mail servers
     *
     * @return list of available mail servers
     *
     * @throws SQLException
     */
    public List<MailServer> getMailServers() throws SQLException    {
        // Loading happens only while mMailServers is null, so repeated calls return the same
        // editable list, with any unsaved edits, until clear runs.
        if (mMailServers == null)
        {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            mMailServers = MailServerUtil.getMailServers(conn);

            mEditableMailServers = new ArrayList<MailServer>(mMailServers.size());
            for (MailServer server : mMailServers)  {
                mEditableMailServers.add(MailServer.copy(server));
            }

            // Get the sender details
            mSender = MailServerUtil.getSenderIdentity(conn);
            // The stored sender replaces any name or address set through the setters before the
            // first load.
            mEditableSenderName = mSender.getName();
            mEditableSenderAddress = mSender.getAddress();
        }

        return mEditableMailServers;
    }

    public void add(MailServer mailServer)  {
        mEditableMailServers.add(mailServer);
    }

    public void update(int index, MailServer mailServer)    {
        mEditableMailServers.set(index, mailServer);
    }

    /**
     * Indexes must be in ascending order so that removing a higher position does not shift a lower
     * one. For example, indexes {1, 3} on [a, b, c, d] remove position 3 to give [a, b, c], then
     * position 1 to give [a, c].
     */
    public void delete(int... indexes) {
        // Delete from highest index to lowest index
        for (int i = indexes.length - 1; i >= 0; i--)   {
            mEditableMailServers.remove(indexes[i]);
        }
    }

    public boolean commit() throws SQLException {
        int size = mMailServers.size();

        // Objects.equals tolerates null sender fields. A change in list size or in either sender
        // field marks the model as changed without checking individual servers.
        boolean updateRepository = (size != mEditableMailServers.size()
            || !Objects.equals(mSender.getName(), mEditableSenderName)
            || !Objects.equals(mSender.getAddress(), mEditableSenderAddress));
        // Servers are compared position by position, so reordering alone counts as a change. The
        // loop stops at the first difference it finds.
        for (int i = 0; i < size && !updateRepository; i++)    {
            if (!mMailServers.get(i).equals(mEditableMailServers.get(i))) {
                updateRepository = true;
            }
        }

        // When nothing differs, no connection is opened and commit returns false.
        if (updateRepository)   {
            Connection conn = null;
            try {
                conn = EMExecutionContext.getExecutionContext().getConnection();

                MailServer.SenderIdentity sender = new MailServer.SenderIdentity();
                sender.setName(getSenderName());
                sender.setAddress(getSenderAddress());
                MailServerUtil.setMailServers(mEditableMailServers, sender, conn);

                conn.commit();

                // Clear the in-memory copy to force a reload from store on next use
                // Also makes the entries garbage collectible
                clear();
            } catch (SQLException e) {
                // clear is skipped on failure, so the edits stay in memory and the caller can
                // retry commit.
                JDBCUtil.forceTransactionRollback(conn);
                throw e;
            }
        }

        return updateRepository;
    }

    public String getSenderName()   {
        return mEditableSenderName;
    }

    public void setSenderName(String senderName)    {
        mEditableSenderName = senderName;
    }

    public String getSenderAddress()    {
        return mEditableSenderAddress;
    }

    public void setSenderAddress(String senderAddress)  {
        mEditableSenderAddress = senderAddress;
    }

    /**
     * mSender is left as it is. Both lists become null, so getMailServers must be called again
     * before add, update, delete or commit.
     */
    public void clear()  {
        mMailServers = null;
        mEditableMailServers = null;

        mEditableSenderName = ""; //$NON-NLS-1$
        mEditableSenderAddress = ""; //$NON-NLS-1$
    }
}
