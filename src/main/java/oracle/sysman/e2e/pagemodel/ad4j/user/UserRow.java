/*
 * Holds one user's row for the top-users table, keyed by user name so current and baseline rows
 * can be paired. Diff and copy build on the base class, and equality combines the name with the
 * base class's own comparison.
 */
package oracle.sysman.e2e.pagemodel.ad4j.user;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;

public class UserRow extends BaseRow {
    private String userName;

    @Override
    public BaseRow createDiffModelRow(BaseRow baselineRow) {
        // The copy carries only the user name; updateDiffModelRow then fills the result from this
        // row and the baseline.
        UserRow row = (UserRow) this.createDeepCopy();
        updateDiffModelRow(this, baselineRow, row);
        return row;
    }

    @Override
    public boolean equals(Object obj) {
        UserRow row = (UserRow) obj;
        try {
            // A null argument makes row.userName throw, which is caught and reported as not equal.
            return equal(this.userName, row.userName) && super.equals(row);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getKey() {
        return getUserName();
    }

    @Override
    public BaseRow createDeepCopy() {
        UserRow copy = new UserRow();
        copy.setUserName(getUserName());
        return copy;
    }

    public void setUserName(String userName) {
        /*
         * A null database value converted to String becomes "null", so
         * null, empty and "null" user names are ignored here.
         */
        if (userName != null && !userName.isEmpty() &&
            !userName.equalsIgnoreCase("null")) {
            this.userName = userName;
        }
    }

    public String getUserName() {
        return userName;
    }

}
