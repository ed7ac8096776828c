/*
 * Holds the settings of a data-source login module as plain get/set properties. These are the data
 * source name, the user and role tables with their name and password columns, and the password
 * encoding class and key. Nothing is checked or derived; each setter stores its argument as given,
 * null included.
 */
package oracle.sysman.emas.model.security.config;

public class DataSourceLoginModuleInfo {
    /**
     * Every field starts as an empty string, so a getter returns "" rather than null until its
     * setter is called with null.
     */
    private String dataSrcName = "";
    private String userTableName = "";
    private String roleTableName = "";
    private String userNameField = "";
    private String userPwdField = "";
    private String roleNameField = "";
    private String pwdEncodingClass = "";
    private String pwdEncodingKey = "";
    
    public void setDataSrcName(String newdataSrcName) {
        this.dataSrcName = newdataSrcName;
    }

    public String getDataSrcName() {
        return this.dataSrcName;
    }

    public void setUserTableName(String newuserTableName) {
        this.userTableName = newuserTableName;
    }

    public String getUserTableName() {
        return this.userTableName;
    }

    public void setRoleTableName(String newroleTableName) {
        this.roleTableName = newroleTableName;
    }

    public String getRoleTableName() {
        return this.roleTableName;
    }

    public void setUserNameField(String newuserNameField) {
        this.userNameField = newuserNameField;
    }

    public String getUserNameField() {
        return this.userNameField;
    }

    public void setUserPwdField(String newuserPwdField) {
        this.userPwdField = newuserPwdField;
    }

    public String getUserPwdField() {
        return this.userPwdField;
    }

    public void setRoleNameField(String newroleNameField) {
        this.roleNameField = newroleNameField;
    }

    public String getRoleNameField() {
        return this.roleNameField;
    }

    public void setPwdEncodingClass(String newpwdEncodingClass) {
        this.pwdEncodingClass = newpwdEncodingClass;
    }

    public String getPwdEncodingClass() {
        return this.pwdEncodingClass;
    }

    public void setPwdEncodingKey(String newpwdEncodingKey) {
        this.pwdEncodingKey = newpwdEncodingKey;
    }

    public String getPwdEncodingKey() {
        return this.pwdEncodingKey;
    }
}
