/*
 * Carries a request to create a database link from four strings set through the setters. validate
 * checks those fields. The two ForSql getters return the name and the fixed user name after
 * passing them through PerfUtils.prepNameForSQL.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAConstants;

/**
 * @brief The pojo (plain-old-java-object) used to hold a public database link to create for remote trials, connecting to a fixed user
 */
public class CreateSPADbLinkDetails
{
    String name;
    String connectString;
    String fixedUserName;
    /**
     * Held as a plain string and returned as is by its getter; validate requires it like the other
     * three fields.
     */
    String fixedUserPassword;

    public CreateSPADbLinkDetails()
    {
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setConnectString(String connectString)
    {
        this.connectString = connectString;
    }

    public String getConnectString()
    {
        return connectString;
    }

    public void setFixedUserName(String fixedUserName)
    {
        this.fixedUserName = fixedUserName;
    }

    public String getFixedUserName()
    {
        return fixedUserName;
    }

    public void setFixedUserPassword(String fixedUserPassword)
    {
        this.fixedUserPassword = fixedUserPassword;
    }

    public String getFixedUserPassword()
    {
        return fixedUserPassword;
    }

    @JsonIgnore
    public String getNameForSql()
    {
        return PerfUtils.prepNameForSQL(getName());
    }

    @JsonIgnore
    public String getFixedUserNameForSql()
    {
        return PerfUtils.prepNameForSQL(getFixedUserName());
    }

    /**
     * Checks the four fields in order, so a failure on one stops the checks after it. It throws
     * the project's own IllegalArgumentException, not java.lang's. Only name is also held to the
     * SPAConstants.MAX_DBLINK_NAME_LENGTH limit.
     */
    public void validate() throws IllegalArgumentException
    {
        PerfUtils.validateRequiredParameter("name", name, SPAConstants.MAX_DBLINK_NAME_LENGTH);
        PerfUtils.validateRequiredParameter("connectString", connectString);
        PerfUtils.validateRequiredParameter("fixedUserName", fixedUserName);
        PerfUtils.validateRequiredParameter("fixedUserPassword", fixedUserPassword);
    }
}
