package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * @brief The pojo (plain-old-java-object) used to hold the action a task asks of its user, such as running its completion job
 */
public class UserAction
{
    boolean isRequired;
    String message;
    String completionJobName;

    public UserAction()
    {
    }

    public void setIsRequired(boolean isRequired)
    {
        this.isRequired = isRequired;
    }

    public boolean getIsRequired()
    {
        return isRequired;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getMessage()
    {
        return message;
    }

    public void setCompletionJobName(String completionJobName)
    {
        this.completionJobName = completionJobName;
    }

    public String getCompletionJobName()
    {
        return completionJobName;
    }
}
