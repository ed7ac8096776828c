/*
 * Builds the tree from MWRow rows keyed by target GUID strings passed through viewScopeIntern.
 * rowFactory creates a row the first time a GUID appears. When the same GUID appears again, it
 * adds any new parent to the existing row and, with finest logging on, logs how the repeat
 * differs. insertCPUData later finds a row by the same interned GUID and gives it one server's CPU
 * value, which MWRow averages upward through its children.
 */
package oracle.sysman.as.fmwhome.uimodel;

import oracle.sql.RAW;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.DataRow;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.DataTree;
import oracle.sysman.emSDK.util.logging.Logger;

/** Extends DataTree by building MWRow row model instead of core
* In addition adds CPU data to rows.
*
*/
public class MWTree extends DataTree
{
    private final static Logger s_log = Logger.getLogger(MWTree.class);

    /**
     * Create data row in tree, or retrieve row already existing in a tree.
     * An existing row only gains another parent; duplicate rows are dropped.
     */
    @Override
    public DataRow rowFactory(RAW targetGuid, String targetName, String targetType, String targetDisplayName, RAW parentGuid,
            String matchesSearch)
    {
        String targetGuidString = targetGuid.stringValue();
        // Key and type go through viewScopeIntern, as insertCPUData does for its lookup, so both
        // sides build the key the same way.
        targetGuidString = this.viewScopeIntern(targetGuidString);
        targetType = this.viewScopeIntern(targetType);
        // A missing parent GUID stays null, so the row is stored with no parent.
        String parentGuidString = null == parentGuid ? null : this.viewScopeIntern(parentGuid.stringValue());
        DataRow row = getDataRow(targetGuidString);
        if(null == row)
        {
            // Create row first time only (i.e. getting "extra" parent)
            row = new MWRow(this, targetGuidString, targetName, targetType, targetDisplayName, parentGuidString);
            addDataRow(targetGuidString, row);
        }
        else
        {
            String debugStmtCase = null; // For avoiding ambiguities on logfile post-hoc

            String oldParentGuidString = row.getParentGuidString();
            // A null stored parent becomes the text "null" so the equals calls below cannot throw.
            // For example, stored null and new "A" differ, so "A" is added as another parent.
            oldParentGuidString = null == oldParentGuidString ? "null" : oldParentGuidString;
            // A repeated parent or a null new parent adds nothing.
            if(null != parentGuidString && !parentGuidString.equals(oldParentGuidString))
            {
                // More than one parent.
                debugStmtCase = " Handle different parent case. ";
                row.addAnotherParentGuid(parentGuidString);
            }
            // The comparison and message are built only when finest logging is on, so repeated
            // rows cost nothing otherwise.
            if(s_log.isFinestEnabled())
            {
                String oldName = row.getTargetName();
                oldName = null == oldName ? "null" : oldName;
                String oldType = row.getTargetType();
                oldType = null == oldType ? "null" : oldType;
                String oldDisplayName = row.getTargetDisplayName();
                oldDisplayName = null == oldDisplayName ? "null" : oldDisplayName;
                String newParentGuidString = null == parentGuidString ? "null" : parentGuidString;
                if(!oldName.equals(targetName) || //
                   !oldType.equals(targetType) || //
                   !oldDisplayName.equals(targetDisplayName) || //
                   !oldParentGuidString.equals(newParentGuidString))
                {
                    // If the parent did not differ, then name, type or display name did. The
                    // existing row keeps its values and the new ones are dropped.
                    if(null == debugStmtCase)
                    {
                        debugStmtCase = " Drop duplicate row case. ";
                    }
                    s_log.finest("Duplicate rows detected for " + targetGuidString + //
                                  " Name " + oldName + " " + targetName + //
                                  " Type " + oldType + " " + targetType + //
                                  " DisplayName " + oldDisplayName + " " + targetDisplayName + //
                                  " parentGuid " + oldParentGuidString + " " + newParentGuidString + //
                                  debugStmtCase);
                }
            }
        }
        // Only the exact text "true" marks a row. The mark is never cleared here, so a row stays
        // marked once any of its repeats matched.
        if(null != matchesSearch && matchesSearch.equals("true"))
        {
            // Mark rows matched by the search query
            row.setMatchesSearch(true);
        }

        return row;
    }

    public void insertCPUData(String targetGuid, double serverCpu)
    {
        // An unknown GUID or a row that is not an MWRow is skipped with no error.
        DataRow aRow = this.getDataRow(this.viewScopeIntern(targetGuid));
        if(null != aRow && aRow instanceof MWRow)
        {
            ((MWRow) aRow).setCPUData(serverCpu);
        }
    }
}
