/*
 * Declares the accessors for one prerequisite check result. There are fourteen string properties,
 * each with a setter and a getter: name, description, display name, problem, error,
 * recommendation, log location, result text, status and severity. Description, display name,
 * problem and recommendation each also have an Id property. The XML-backed class in this package
 * implements it and keeps each property as a child element.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface PrerequisiteResultType
{

    public void setPrereqName(String prereqname);

    public String getPrereqName();

    public void setPrereqDescription(String prereqDescription);

    public String getPrereqDescription();

    public void setPrereqDescriptionId(String prereqDescriptionIdPar);

    public String getPrereqDescriptionId();

    public void setPrereqDisplayName(String prereqDisplayName);

    public String getPrereqDisplayName();

    public void setPrereqDisplayNameId(String prereqDisplayNameId);

    public String getPrereqDisplayNameId();

    public void setProblem(String problem);

    public String getProblem();

    public void setProblemId(String problemId);

    public String getProblemId();

    public void setError(String error);

    public String getError();

    public void setRecommendation(String recommendation);

    public String getRecommendation();

    public void setRecommendationId(String recommendationId);

    public String getRecommendationId();

    public void setLogLoc(String logLoc);

    public String getLogLoc();

    public void setResultText(String resultText);

    public String getResultText();

    public void setStatus(String status);

    public String getStatus();

    public void setSeverity(String severity);

    public String getSeverity();
}
