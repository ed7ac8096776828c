/*
 * Supplies the ASM resource-bundle keys to the shared password checks in
 * ChangePasswordParameterController, which runs every rule and uses these getters only to look up
 * messages. Only the mismatch key and the password-and-flag mismatch key are ASM-specific. All
 * other keys carry the DB prefix.
 */
package oracle.sysman.db.adm.jobintg;

import oracle.sysman.emSDK.page.seg.PageSegmentContext;

public class ChangeASMPasswordParameterController
    extends ChangePasswordParameterController
{
    /**
     * Adds no checks of its own and only delegates, so all rules come from the parent.
     */
    @Override
    public void validate(PageSegmentContext pageSegmentContext)
    {
        super.validate(pageSegmentContext);
    }

    @Override
    public String getChangePasswordRequiredMsg()
    {
        // No ASM-specific key exists, so the database key for a missing password is shared.
        return "CHANGE_DB_PWD_REQUIRED_MSG";
    }

    @Override
    public String getChangePasswordMismatchMsg()
    {
        return "CHANGE_ASM_PWD_MISMATCH_MSG";
    }

    @Override
    public String getChangeRefPasswordNotRequiredMsg()
    {
      return "CHANGE_DB_REF_PWD_NOT_REQUIRED_MSG";
    }

    @Override
    public String getChangePasswordAndFlagMismatchMsg()
    {
      return "CHANGE_ASM_PWD_AND_FLAG_MISMATCH_MSG";
    }

    @Override
    public String getChangeRefPasswordAndFlagMismatchMsg()
    {
      return "CHANGE_DB_REF_PWD_AND_FLAG_MISMATCH_MSG";
    }

    @Override
    public String getChangeRefPasswordRequiredMsg()
    {
      return "CHANGE_DB_REF_PWD_REQUIRED_MSG";
    }

    @Override
    public String getChangePasswordNotRequiredMsg()
    {
      return "CHANGE_DB_PWD_NOT_REQUIRED_MSG";
    }
}
