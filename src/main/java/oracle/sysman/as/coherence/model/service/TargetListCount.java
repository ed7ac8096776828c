/*
 * Groups targets by status into four buckets (up, down, error and unknown), each with a count and
 * a list of names, through plain setters and getters.
 */
package oracle.sysman.as.coherence.model.service;

import java.util.List;

public class TargetListCount
{
    /**
     * The counts are independent ints that default to 0 and are not derived from the lists. For
     * example, setUpList with three names leaves getUpCount at 0 until setUpCount(3) is also
     * called.
     */
    private  int upCount;
    private  int downCount;
    private  int errorCount;
    private  int unknownCount;

    /**
     * The lists are null until set and are kept by reference, so a caller's later changes to a
     * list show through the getter.
     */
    private  List<String> upList;
    private  List<String> downList;
    private  List<String> errorList;
    private  List<String> unknownList;

    public void setUpCount(int upCount)
    {
        this.upCount = upCount;
    }

    public int getUpCount()
    {
        return upCount;
    }

    public void setDownCount(int downCount)
    {
        this.downCount = downCount;
    }

    public int getDownCount()
    {
        return downCount;
    }

    public void setErrorCount(int errorCount)
    {
        this.errorCount = errorCount;
    }

    public int getErrorCount()
    {
        return errorCount;
    }

    public void setUnknownCount(int unknownCount)
    {
        this.unknownCount = unknownCount;
    }

    public int getUnknownCount()
    {
        return unknownCount;
    }

    public void setUpList(List<String> upList)
    {
        this.upList = upList;
    }

    public List<String> getUpList()
    {
        return upList;
    }

    public void setDownList(List<String> downList)
    {
        this.downList = downList;
    }

    public List<String> getDownList()
    {
        return downList;
    }

    public void setErrorList(List<String> errorList)
    {
        this.errorList = errorList;
    }

    public List<String> getErrorList()
    {
        return errorList;
    }

    public void setUnknownList(List<String> unknownList)
    {
        this.unknownList = unknownList;
    }

    public List<String> getUnknownList()
    {
        return unknownList;
    }

}
