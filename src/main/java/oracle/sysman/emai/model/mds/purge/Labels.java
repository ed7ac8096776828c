/*
 * Holds one label listing from a repository partition, along with whether the server reported that
 * listing as partial.
 */
package oracle.sysman.emai.model.mds.purge;

import java.util.ArrayList;

public class Labels 
{

    /**
     * The list is kept as given and may be null; PurgeLabelsModel passes null when it has no data,
     * so callers must check for it.
     */
    public Labels(ArrayList<LabelInfo> labels, boolean isPartialResult) 
    {
        mLabels=labels;
        mIsPartialResult=isPartialResult;
    }

  
    /**
     * returns all the label infos
     * 
     * @return mLabels
     */
    public ArrayList<LabelInfo> getLabels() 
    {
        return mLabels;
    }
    
    /**
     * isPartialResult
     * 
     * @return mIsPartialResult
     */
    public boolean isPartialResult() 
    {
        return mIsPartialResult;
    }

    private ArrayList<LabelInfo> mLabels; 
    private boolean mIsPartialResult;
  
}
