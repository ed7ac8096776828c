/*
 * Builds the rows of the PDB tree table from a list of pluggable databases: one root row per PDB
 * and, except for CDB$ROOT, one row per instance under it. While adding the instances it counts
 * them by numeric open status in a map, which the PDB row keeps for a status summary. Instance
 * open modes become display text through the tree's resource bundle, which rows also use for their
 * grouping label.
 */
package oracle.sysman.db.pdb.ui.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.homepg.StatusCount;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.db.pdb.Instance;
import oracle.sysman.emo.db.pdb.PluggableDB;

public class PDBTree
{
	public PDBTree()
	{
		if (m_pdbBundle == null)
		{
			Locale locale = NLSUtil.getClientLocale();
			// Loaded once per tree; PDBRow.addChild() needs it through getPdbBundle().
			m_pdbBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);
		}
	} 

	private static final LoggerWrapper s_log =
		LoggerWrapper.getInstance(PDBTree.class);
    /**
     * Every addPDBRows() call appends to this list without clearing it, so the same PDB can be
     * added twice.
     */
    private List<PDBRow> m_rootrows = new ArrayList<PDBRow>();
    private ResourceBundle m_pdbBundle;
	
	public void addPDBRows(List<PluggableDB> pdbList)
	{        
        for (PluggableDB pdb : pdbList)
		{
			// Matched case-insensitively; the root row shows the bundle's not-available text
			// instead of a status and gets no instance rows or status counts.
			boolean isCDBRoot = pdb.getName() !=null && pdb.getName().equalsIgnoreCase("CDB$ROOT");
			String pdbStatusStr = isCDBRoot? m_pdbBundle.getString("NOTAVAILABLE_EMDASH"):null;
			PDBRow parentDbRow =
				new PDBRow(this, pdb.getName(), pdb.getTargetName(), pdb.getTargetType(),
                       Integer.valueOf(pdb.getStatus()), pdbStatusStr, null, pdb.getDgRoleDisplay(), pdb.getCategory(), getCount(pdb.getInstance()));
            
            Map<Integer, StatusCount> statusCountMap = new HashMap<Integer, StatusCount>();
			parentDbRow.setIsCdbRoot(isCDBRoot);
			m_rootrows.add(parentDbRow);
            
			if (!isCDBRoot)
			{
				for (Instance instance : pdb.getInstance())
				{
					String pdbInstanceStatus = instance.getInstanceOpenMode();
                    Integer pdbInstanceStatusInt = parentDbRow.getStatusIntValue(pdbInstanceStatus);
                    String pdbInstanceStatusStr = pdbInstanceStatus;
                    if (pdbInstanceStatus != null)
					{
                        // A mode with its own bundle key shows localized text, an unknown mode
                        // shows the raw string, and a null mode shows the bundle's MOUNTED text.
                        if (m_pdbBundle.containsKey(pdbInstanceStatus))
                        pdbInstanceStatusStr = m_pdbBundle.getString(pdbInstanceStatus);
                    }
                    else{
                      pdbInstanceStatusStr = m_pdbBundle.getString("MOUNTED"); 
                    }
                    
					PDBRow instanceChild =
						new PDBRow(this, instance.getInstanceName(), "", "", pdbInstanceStatusInt,
                        pdbInstanceStatusStr, instance.getInstanceStatus(), pdb.getDgRoleDisplay(),"", null); 
					parentDbRow.addChild(instanceChild);
                    
                    // Counts instances per numeric status. For modes READ WRITE, READ ONLY and
                    // MOUNTED the map becomes {1: count 2, 0: count 1}, and each StatusCount also
                    // carries its key as text.
                    StatusCount statusCountObj = statusCountMap.get(pdbInstanceStatusInt);
                    if(statusCountObj == null)
                    {
                        statusCountObj = new StatusCount(1, String.valueOf(pdbInstanceStatusInt));
                    }
                    else
                    {
                        statusCountObj.setCount(statusCountObj.getCount() + 1);
                    }
                    statusCountMap.put(pdbInstanceStatusInt, statusCountObj);
				}
                parentDbRow.setStatusCount(statusCountMap);
			}
			parentDbRow.setIsParentRow(true);
		}
	}

	/**
	 * Returns null, not zero, when there is no instance list.
	 */
	private Integer getCount(List instanceList)
	{
		return instanceList!=null? instanceList.size():null;
	}
	
	/**
	 * Returns the live list, so callers see rows added later.
	 */
	public List<PDBRow> getVisibleRootrows()
	{
		return m_rootrows;
	}

    public ResourceBundle getPdbBundle()
    {
        return m_pdbBundle;
    }
}
