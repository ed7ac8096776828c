/*
 * Serializable holder for one target's test run: its type and name, a column count, an error
 * message and the collection result. Callers set fields one by one and read them back. Every field
 * starts null and nothing is derived or checked, so a reader must treat any field as possibly
 * unset.
 */
package oracle.sysman.core.gccompliance.view.library.rule.agentSideRule;

import java.io.Serializable;

import oracle.sysman.emSDK.agent.client.TMCollectionResult;

public class RuleMextTestResult implements Serializable
{
    private String targetType = null;

    private String targetName = null;

    /**
     * Boxed so the count can stay null until a caller sets it.
     */
    private Integer numColumns = null;

    private String errorMsg = null;

    /**
     * Stored and returned as given, without copying.
     */
    private TMCollectionResult collResult = null;

    public RuleMextTestResult()
    {
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg()
    {
        return errorMsg;
    }

    public void setNumColumns(Integer numColumns)
    {
        this.numColumns = numColumns;
    }

    public Integer getNumColumns()
    {
        return numColumns;
    }

    public void setCollResult(TMCollectionResult collResult)
    {
        this.collResult = collResult;
    }

    public TMCollectionResult getCollResult()
    {
        return collResult;
    }
}
