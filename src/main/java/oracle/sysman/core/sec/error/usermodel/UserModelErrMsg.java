/*
 * Maps user-model error ids to message texts for ResourceBundle lookup. 301 covers an
 * administrator locking its own account; 401 to 403 cover organizational entities and cost
 * centers, with {0} naming the entity.
 */
package oracle.sysman.core.sec.error.usermodel;

import java.util.ListResourceBundle;

public class UserModelErrMsg extends ListResourceBundle implements UserModelErrMsgID
{
  @Override
  protected Object[][] getContents()
  {
      return contents;
  }

  static final String[][] contents = {
      //UMM constraints

      {EMSEC_301.errorId(), "Administrator cannot lock self account"},
      //Org Model constraints
      {EMSEC_401.errorId(), "Organizational Entity already Exists : {0}"},
      {EMSEC_402.errorId(), "Cost Center already Exists : {0}"},
      {EMSEC_403.errorId(), "Organizational Entity does not exists : {0}"}
 };

}
