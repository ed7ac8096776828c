/*
 * Keeps the view's basic notification rows in step with recipient lists, each row holding a
 * notification type, a To/CC flag, a recipient type and a recipient name. setEmailRecipients
 * parses the To, CC and page strings through RulesModelUtil, walks the current rows to drop
 * recipients no longer listed and re-flag kept email rows, then adds rows for listed users not yet
 * present. Each loop here resets the view and moves its current row, so callers should not rely on
 * the row position afterwards.
 */
package oracle.sysman.core.event.rules.uimodel.view;

import java.util.List;

import oracle.jbo.domain.Number;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmRuleBasicNotificationsVOImpl extends EMViewObjectImpl {
    
    /**
     * This is the default constructor (do not remove)
     */
    public EmRuleBasicNotificationsVOImpl() {
    }
    
    /**
     * Returns the first row whose type, CC flag and recipient type all equal the arguments, or
     * null when none match.
     */
    public EmRuleBasicNotificationsVORowImpl getBasicNotifRow(int notifType, int recipientCc, int recipientType) {
        EmRuleBasicNotificationsVORowImpl row = null;
        this.reset();
        while(this.hasNext()) {
            EmRuleBasicNotificationsVORowImpl curRow = (EmRuleBasicNotificationsVORowImpl)this.next();
            if (curRow.getNotificationType().intValue() == notifType && 
                curRow.getRecipientCc().intValue() == recipientCc && 
                curRow.getRecipientType().intValue() == recipientType) {
                    return curRow;
            }
        }
        return row;
    }

    /**
     * Always creates and inserts a new row with no duplicate check, so callers must look for an
     * existing row first.
     */
    public EmRuleBasicNotificationsVORowImpl addBasicNotifRow(int notifType, int recipientCc, int recipientType, String recipient) {
        EmRuleBasicNotificationsVORowImpl row = (EmRuleBasicNotificationsVORowImpl)this.createRow();
        row.setNotificationType(new Number(notifType));
        row.setRecipientCc(new Number(recipientCc));
        row.setRecipientType(new Number(recipientType));
        row.setRecipient(recipient);
        this.insertRow(row);
        return row;
    }
    
    /**
     * setEmailRecipients sets the email recipients
     * @param toUsersString  - this is a comma separated list of user names
     * @param ccUsersString- this is a comma separated list of user names
     * @param pageUsersString- this is a comma separated list of user names
     */
    public void setEmailRecipients(String toUsersString, String ccUsersString, String pageUsersString) {
        final String seperator = ",";
        
        List<String> toUsers = RulesModelUtil.parseStringInQuotes(toUsersString);
        List<String> ccUsers = RulesModelUtil.parseStringInQuotes(ccUsersString);
        List<String> pageUsers = RulesModelUtil.parseStringInQuotes(pageUsersString);
        
        // remove rows that are no longer needed
        this.reset();
        // The list starts with ";" so every name sits between semicolons and indexOf(";"+user+";")
        // matches whole names only; for example, after "bob" it is ";bob;", and "bo" searches for
        // ";bo;", which is not found.
        String existingList = ";";
        String pageExistingList = ";";
        while(this.hasNext()) {
            EmRuleBasicNotificationsVORowImpl curRow = (EmRuleBasicNotificationsVORowImpl)this.next();
            String recipient = curRow.getRecipient();
            // notification type 1 is email, anything else is treated as page
            if (curRow.getNotificationType().intValue() == 1) {           
                // A name in both the To and CC lists is kept as To (RecipientCc 0), because
                // inToList is tested first.
                boolean inToList = toUsers != null ? toUsers.contains(recipient) : false;
                boolean inCCList = ccUsers != null ? ccUsers.contains(recipient) : false;
                if(inCCList || inToList) {
                    existingList += recipient + ";";
                    if (inToList) {
                       curRow.setRecipientCc(new Number(0));
                    }
                    else {
                        curRow.setRecipientCc(new Number(1));
                    }
                }
                else {
                    // Email rows named in neither list are removed; when both parsed lists are
                    // null, every email row goes.
                    curRow.remove();
                }
            }
            else {
                // Rows of any type other than 1 are matched only against the page list.
                boolean inPageList = pageUsers != null ? pageUsers.contains(recipient) : false;
                if(inPageList) {
                    pageExistingList += recipient + ";";
                }
                else {
                    curRow.remove(); 
                }
            }
        }
        
        // Add rows for the remaining users
        if (toUsers != null) {
            for (String user : toUsers) {
                // Adding the name to existingList stops a repeated name in toUsers, or the same
                // name in ccUsers, from getting a second row.
                if (existingList.indexOf(";"+user+";") < 0) {
                    int recipientType = RulesModelUtil.getUserType(user);
                    int EmailOrPage = 1;
                    int ToOrCC = 0;
                    addBasicNotifRow(EmailOrPage, ToOrCC, recipientType, user);
                    existingList += user + ";";
                }
            }
        }
        
        if (ccUsers != null) {
            for (String user : ccUsers) {
                // CC users already present as To, whether kept or just added, are skipped, so To
                // wins.
                if (existingList.indexOf(";"+user+";") < 0) {
                    int recipientType = RulesModelUtil.getUserType(user);
                    int EmailOrPage = 1;
                    int ToOrCC = 1;
                    addBasicNotifRow(EmailOrPage, ToOrCC, recipientType, user);
                }
            }
        }
        
        if (pageUsers != null) {
            for (String user : pageUsers) {
                if (pageExistingList.indexOf(";"+user+";") < 0) {
                    int recipientType = RulesModelUtil.getUserType(user);
                    // New page rows use type 2, while the loop above treats any type but 1 as
                    // page.
                    int EmailOrPage = 2;
                    int ToOrCC = 0;
                    addBasicNotifRow(EmailOrPage, ToOrCC, recipientType, user);
                }
            }
        }
    }
    
    /**
     * Appends one row per parsed user without removing or checking existing rows; when parsing
     * yields null nothing changes.
     */
    public void setBasicNotif(int notifType, int recipientCc, String recipient) {
        
        final String seperator = ",";
        List<String> users = RulesModelUtil.parseStringInQuotes(recipient);
        if(users == null) {
            // no users selected; just return without making any changes
            return;
        }

        for (String u : users) {
            int recipientType = RulesModelUtil.getUserType(u);
            addBasicNotifRow(notifType, recipientCc, recipientType, u);
        }
    }
    
    /**
     * Deletes every row whose notification type and CC flag both match, as tested by
     * isOfNotifType.
     */
    private void removeRows(int notifType, int recipientCc) {
        this.reset();
        while(this.hasNext()) {
            EmRuleBasicNotificationsVORowImpl row = (EmRuleBasicNotificationsVORowImpl)this.next();
            if(row.isOfNotifType(notifType, recipientCc)) {
                row.remove();
            }
        }
    }
}
