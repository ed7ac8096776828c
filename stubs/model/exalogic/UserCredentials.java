/*
 * Stand-in for the system patching model's model.exalogic.UserCredentials, the user that a component is reached as. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class UserCredentials {

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
