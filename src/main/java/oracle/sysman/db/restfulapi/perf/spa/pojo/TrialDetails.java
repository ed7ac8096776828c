/*
 * Carries one SPA trial as a request body: its name, description, execution type, database link
 * and execution parameters, with validate checking lengths and the type before use. The two
 * @JsonIgnore getters derive values from the stored fields, so they are kept out of the serialized
 * form.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Map;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAConstants;

/**
 * @brief The pojo (plain-old-java-object) used to hold an SPA trial: passed in create requests and returned as create-like defaults
 */
public class TrialDetails
{
    /**
     * Boxed, so a trial with no id stays null rather than 0.
     */
    Integer id;
    String name;
    String description;
    String execTypeName;
    String execTypeDisplayName;
    String dbLink;
    /**
     * Stored as given by setExecParams, with no copy and no check in validate.
     */
    Map<String, String> execParams;

    public TrialDetails()
    {
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public Integer getId()
    {
        return id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setExecTypeName(String execTypeName)
    {
        this.execTypeName = execTypeName;
    }

    public String getExecTypeName()
    {
        return execTypeName;
    }

    public void setExecTypeDisplayName(String execTypeDisplayName)
    {
        this.execTypeDisplayName = execTypeDisplayName;
    }

    public String getExecTypeDisplayName()
    {
        return execTypeDisplayName;
    }

    public void setDbLink(String dbLink)
    {
        this.dbLink = dbLink;
    }

    public String getDbLink()
    {
        return dbLink;
    }

    public void setExecParams(Map<String, String> execParams)
    {
        this.execParams = execParams;
    }

    public Map<String, String> getExecParams()
    {
        return execParams;
    }

    @JsonIgnore
    public String getNameForSql()
    {
        return PerfUtils.prepNameForSQL(getName());
    }

    /**
     * The execution type that execTypeName names; an unknown name is an invalid parameter.
     */
    @JsonIgnore
    public ExecutionType getExecutionType() throws IllegalArgumentException
    {
        // Resolved anew on each call from execTypeName, so a later setExecTypeName changes the
        // result.
        return ExecutionType.fromInternalValue(execTypeName);
    }

    public void validate() throws IllegalArgumentException
    {
        // The three optional fields are checked against their length limits first; execTypeName is
        // then checked as required before it is resolved.
        PerfUtils.validateOptionalParameter("name", name, SPAConstants.MAX_TASK_EXECUTION_NAME_LENGTH);
        PerfUtils.validateOptionalParameter("description", description, SPAConstants.MAX_DESCRIPTION_LENGTH);
        PerfUtils.validateOptionalParameter("dbLink", dbLink, SPAConstants.MAX_DBLINK_NAME_LENGTH);
        PerfUtils.validateRequiredParameter("execTypeName", execTypeName);
        // The returned type is dropped; the call is made only so an unknown execTypeName fails
        // validation with IllegalArgumentException.
        getExecutionType();
    }
}
