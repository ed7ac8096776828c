/*
 * Defines the callback that receives a text message when the credential model changes.
 */
package oracle.sysman.db.provcommon.ui.regions.dbcred.pagemodel;

/*
  DESCRIPTION
    Credential Listener
 */
public abstract class DbProvCommonCredListener {
    public abstract void onModelChange(String in_Message);
}
