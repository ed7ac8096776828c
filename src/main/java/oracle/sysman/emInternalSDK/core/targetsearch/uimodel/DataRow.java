/*
 * Models one target as a node in a DataTree hierarchy, keyed by GUID strings, and carries the
 * display data shown for it. A row starts with at most one parent GUID. Later parents go into a
 * set, and the row registers itself with the tree as multi-parent. pickOneParent then cuts it back
 * to a single parent, chosen by longest path to a root, with loop detection done in
 * getLengthToRoot. informParents puts the row into its parents' child lists. Child status counts
 * are summed recursively and cached per tree find count. Property strings are interned through the
 * tree, and ROW_COMPARATOR orders rows by localized name, then target name, then GUID.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DataRow
{
    private static final Logger s_log = Logger.getLogger(DataRow.class);

    /**
     * Sentinel that isComplyIntAvailable compares m_complyInt against; m_complyInt starts at the
     * Java default 0, so a row counts as available until setComplyInt is called with this value.
     */
    public static final int NOT_INITIALIZED = -1;
    
    /**
     * Stays null rather than empty while the row has no children, and removeChild sets it back to
     * null when the last child goes, so callers of getChildren must handle null.
     */
    private List<DataRow> m_children = null;

    private final DataTree m_tree;

    private final String m_targetGuidString;
    
    private final String m_targetName;
    
    private final String m_targetType;
    
    private final String m_targetDisplayName;

    /**
     * The first parent seen; null marks a root, which also makes getTargetShortOrLongName return
     * the target name.
     */
    private String m_parentGuidString;

    /**
     * Created only when a second parent arrives, and then holds every parent including the first;
     * pickOneParent sets it back to null once a single parent is chosen.
     */
    private Set<String> m_parentGuid_SET;
    
    private AvailState m_status = AvailState.AVAIL_STATE_NA;

    private String m_version;

    private String m_location;

    private String m_contact;

    private String m_linebus;

    private String m_comment;

    private String m_costcenter; 

    private String m_csi;

    private String m_department;
    
    private String m_lifecyclestatus;

    private String m_site;


    private int m_complyInt;

    /**
     * Means no length has been cached yet; real lengths are 1 or more, so Integer.MIN_VALUE cannot
     * clash with one.
     */
    private static final int UNTESTED = Integer.MIN_VALUE;

    /**
     * Path length to a root counting this row, so a root is 1; only positive results are stored
     * here.
     */
    private int m_lengthToRoot_cache = UNTESTED;

    /**
     * Negative so that callers treat any result below 1 as a path that runs into a loop.
     */
    private static final int INFINITE_LOOP_LEVEL = -8;

    public static final Comparator<DataRow> ROW_COMPARATOR = new RowComparator();

    /**
     * Only records the fields; the row is not linked to its parent until informParents is called.
     */
    public DataRow(DataTree tree, String targetGuidString, String targetName, String targetType, 
                   String targetDisplayName, String parentGuidString )
    {
        m_tree = tree;
        m_targetGuidString = targetGuidString;
        m_targetName = targetName;
        m_targetType = targetType;
        m_targetDisplayName = targetDisplayName;
        m_parentGuidString = parentGuidString;
    }

    public String getTargetGuidString()
    {
        return m_targetGuidString;
    }

    public String getTargetName()
    {
        return m_targetName;
    }
    
    public String getTargetType()
    {
        return m_targetType;
    }
    
    public String getTargetDisplayName()
    {
        return m_targetDisplayName;
    }
    
    public String getVersion()
    {
        return m_version;
    }

    /**
     * Roots show the target name and non-roots the display name, so a row built with a null parent
     * GUID returns its target name.
     */
    public String getTargetShortOrLongName()
    {
        if(null == m_parentGuidString)
        {
            return m_targetName;
        }
        return m_targetDisplayName;
    }

    public String getTargetTypeDisplayName()
    {
        return TargetMetricUtil.getLocalizedTargetTypeLabel(m_targetType);
    }
    
    public String getParentGuidString()
    {
        return m_parentGuidString;
    }
    
    void clearParents()
    {
        m_parentGuidString = null;
        m_parentGuid_SET = null;
    }
    
    /**
     * The first call on a row with no parent sets the primary parent only. Each later call adds to
     * the set (seeded with the primary) and calls addMultiParentRow again, even for a GUID already
     * in the set. Example: built with parent A, then given B, the set is {A, B}; given A again,
     * the set is unchanged but the tree is told once more.
     */
    public void addAnotherParentGuid(String anotherParentGuidString)
    {
        if(null == m_parentGuidString)
        {
            m_parentGuidString = anotherParentGuidString;
        }
        else
        {
            if(null == m_parentGuid_SET)
            {
                m_parentGuid_SET = new HashSet<String>();
                m_parentGuid_SET.add(m_parentGuidString);
            }
            m_parentGuid_SET.add(anotherParentGuidString);
            m_tree.addMultiParentRow(this);
        }
    }

    /**
     * Keeps only the parent with the longest path to a root, so the row ends up under exactly one
     * parent. Rows with a single parent return at once.
     */
    public void pickOneParent()
    {
        if(null == m_parentGuid_SET)
        {
            return;
        }

        int longestSoFar = Integer.MIN_VALUE;
        Set<String> longestGuidsSoFar = new HashSet<String>();
        // Reset for each parent and seeded with this row's GUID, so a path that climbs back to
        // this row counts as a loop rather than as a length.
        Set<String> loopGuard = new HashSet<String>();
        
        for(String parentGuid: m_parentGuid_SET)
        {
            loopGuard.clear();
            loopGuard.add(m_targetGuidString);
            
            DataRow aParent = m_tree.getDataRow(parentGuid);
            int lengthToRoot = aParent.getLengthToRoot(loopGuard);
            // Keeps every parent tied at the best length. Example: lengths 3, 5 and 5 leave
            // longestSoFar at 5 with the two GUIDs of length 5.
            if( lengthToRoot == longestSoFar)
            {
                longestGuidsSoFar.add(parentGuid);
            }
            else if(lengthToRoot > longestSoFar)
            {
                longestGuidsSoFar.clear();
                longestGuidsSoFar.add(parentGuid);
                longestSoFar = lengthToRoot;
            }
        }

        // The set is never empty here, so a negative best means each parent returned
        // INFINITE_LOOP_LEVEL.
        if(longestSoFar < 0)
        {
            // every parent leads into a loop: detach from all of them and become a root
            for(String parentGuid: m_parentGuid_SET)
            {
                DataRow aParent = m_tree.getDataRow(parentGuid);
                aParent.removeChild(this);
            }
            m_parentGuidString = null;
            m_parentGuid_SET = null;

            // Matches the root length that getLengthToRoot caches for a row with no parent.
            m_lengthToRoot_cache = 1;
        }        
        else
        {
            // we have to pick one of the multi-parents.
            if(longestGuidsSoFar.size() > 1)
            {
                // first, prefer parents that are not j2ee servers
                List<DataRow> allMultiParent = new ArrayList<DataRow>();
                for(String guid: longestGuidsSoFar)
                {
                    DataRow aRow = m_tree.getDataRow(guid);
                    allMultiParent.add(aRow);
                }
                List<DataRow> multiParent = new ArrayList<DataRow>();
                for(DataRow aRow: allMultiParent)
                {
                    String targetType = aRow.getTargetType();
                    if(! "weblogic_j2eeserver".equals(targetType))
                    {
                        multiParent.add(aRow);
                    }
                }
                if(multiParent.isEmpty())
                {
                    multiParent = allMultiParent;
                }
                else
                {
                    if(multiParent.size() > 1)
                    {
                        // then prefer candidates that don't have a j2eeServer in their chain of parents
                        List<DataRow> previousMultiParent = multiParent;
                        multiParent = new ArrayList<DataRow>();
                        for(DataRow aRow: previousMultiParent)
                        {
                            boolean includeRow = true;
                            String parentGuid = aRow.getParentGuidString();
                            // Climbs only through each ancestor's m_parentGuidString, so an
                            // ancestor that still has several parents is judged by its primary
                            // one.
                            while(null != parentGuid)
                            {
                                DataRow pRow = m_tree.getDataRow(parentGuid);
                                parentGuid = pRow.getParentGuidString();
                                String pType = pRow.getTargetType();
                                if("weblogic_j2eeserver".equals(pType))
                                {
                                    includeRow = false;
                                    break;
                                }
                            }
                            if(includeRow)
                            {
                                multiParent.add(aRow);
                            }
                        }
                        if(multiParent.isEmpty())
                        {
                            multiParent = previousMultiParent;
                        }
                    }
                }
                
                // if more than one, take sort lowest
                Collections.sort(multiParent, ROW_COMPARATOR);
                // After the sort the first entry is the lowest by localized name, then target
                // name, then GUID.
                DataRow winningParent = multiParent.get(0);
                longestGuidsSoFar.clear();
                longestGuidsSoFar.add(winningParent.getTargetGuidString());
                // The message is only built when fine logging is on, which avoids the string work
                // otherwise.
                if(s_log.isFineEnabled())
                {
                    StringBuilder debugStrBld = new StringBuilder();
                    debugStrBld.append("Multi-way tie for longest path between: ");
                    for(DataRow aRow: allMultiParent)
                    {
                        debugStrBld.append(aRow.getTargetName());
                        debugStrBld.append(" (");
                        debugStrBld.append(aRow.getTargetType());
                        debugStrBld.append(")  ");
                    }
                    debugStrBld.append(" while evaluating ");
                    debugStrBld.append(getTargetName());
                    debugStrBld.append(" (");
                    debugStrBld.append(getTargetType());
                    debugStrBld.append(")  ");
                    debugStrBld.append(" Winner is ");
                    debugStrBld.append(winningParent.getTargetName());
                    debugStrBld.append(" (");
                    debugStrBld.append(winningParent.getTargetType());
                    debugStrBld.append(")  ");
                    s_log.fine(debugStrBld.toString());                    
                }
            }

            //guaranteed to be only one longestGuidSofar at this point
            m_parentGuidString = null;
            // Takes the one remaining GUID. The cached length is the parent's plus one, so a
            // parent at length 5 makes this row 6.
            for(String winningGuid: longestGuidsSoFar)
            {
                m_parentGuidString = winningGuid;
                m_lengthToRoot_cache = longestSoFar + 1;
                break;
            }
            // Removes this row from every losing parent's child list, so after informParents it is
            // listed under only the winner.
            if(null != m_parentGuidString)
            {
                for(String parentGuid: m_parentGuid_SET)
                {
                    if(!m_parentGuidString.equals(parentGuid))
                    {
                        DataRow aParent = m_tree.getDataRow(parentGuid);
                        aParent.removeChild(this);
                    }
                }
            }
            // With the set cleared, informParents and getLengthToRoot see only the chosen parent
            // from now on.
            m_parentGuid_SET = null;
        }
    }

    /**
     * Walks up through every parent, primary and set, and returns 1 for a root or the longest
     * parent length plus one. Example: root R is 1, A under R is 2, B under A is 3. A cached value
     * is returned without checking loopGuard.
     */
    private final int getLengthToRoot(Set<String> loopGuard)
    {
        // returns a negative value if every path up leads into a loop
        if(m_lengthToRoot_cache != UNTESTED)
        {
            return m_lengthToRoot_cache;
        }
        if(loopGuard.contains(m_targetGuidString))
        {
            //potential for unimplicated members to be already in loopGuard, so I can't just add this rows guid to it
            //this method can return a false NEGATIVE (i.e. our parents could actually make it to a root, it is the subclass
            // that is in a loop, and it is the one with the loop that will notice and prune itself).
            //and it could return a false positive loop result if this row has only one parent and the path is correct from the next parent up
            //these false positives are the special cases and always occur because some previous node has multi parents with a loop on the other one
            //and those multi-parents will be scanned when trying to re-assemble the tree. if this row has more
            //than one parent and this parent does not have a false positive result, then at least one of the other parents will not have a
            //false positive result, so asking only one parent is an undercount
            return INFINITE_LOOP_LEVEL;
        }
        // Marked before recursing, so a cycle that comes back to this row stops at the check
        // above.
        loopGuard.add(m_targetGuidString);

        if(m_parentGuidString == null)
        {
            m_lengthToRoot_cache = 1;
            return m_lengthToRoot_cache;
        }

        // Integer.MIN_VALUE start means any real or loop result replaces it; allParents always
        // holds at least the primary parent.
        int longestParentLength = Integer.MIN_VALUE;
        Set<String> allParents = new HashSet<String>();
        allParents.add(m_parentGuidString);
        
        if(m_parentGuid_SET != null)
        {
            allParents.addAll(m_parentGuid_SET);
        }
        for(String parentGuidString: allParents)
        {
            DataRow myParent = m_tree.getDataRow( parentGuidString);
            int thisParentLength = myParent.getLengthToRoot(loopGuard);
            if(thisParentLength > longestParentLength)
            {
                longestParentLength = thisParentLength; 
            }
        }
        
        // I might have been sent marks in loopGuard for loops up my chain that didn't work out, so I don't want the full calculation
        if(longestParentLength > 0)
        {
            // no longer in a loop, but my ancestors could still be in loops and a different side of them might be the right way home
            m_lengthToRoot_cache = longestParentLength + 1;
            return m_lengthToRoot_cache;
        }
        else
        {
            // Loop results are not cached because they depend on what the current loopGuard holds,
            // so a later call with a different guard recomputes.
            return longestParentLength;
        }
    }

    /**
     * Returns true if at least one parent GUID was found in the tree. Rows with a parent set tell
     * every parent in it, so this normally runs before pickOneParent prunes the extra ones.
     */
    public boolean informParents()
    {
        boolean answer = false;
        if(null != m_parentGuid_SET)
        {
            for(String parentGuid: m_parentGuid_SET)
            {
                // The call is written before || so each parent is still told after an earlier one
                // returned true.
                answer = tellOneParent(parentGuid) || answer;
            }
        }
        else if(null != m_parentGuidString)
        {
            answer = tellOneParent(m_parentGuidString);
        }
        return answer;
    }
    
    /**
     * A GUID the tree cannot resolve returns false and leaves the row out of any child list.
     */
    private final boolean tellOneParent(String parentGuid)
    {
        boolean answer = false;
        DataRow parent = m_tree.getDataRow(parentGuid);
        if(null != parent)
        {
            parent.addChild(this);
            answer = true;
        }
        return answer;
    }
    
    public List<DataRow> getChildren()
    {
        return m_children;
    }

    /**
     * Returns a new empty list on each call.
     */
    public List<DataRow> getNoChildren()
    {
        return new ArrayList<DataRow>();
    }

    /**
     * Removing an absent child, or calling this on a childless row, does nothing.
     */
    public final void removeChild(DataRow childRow)
    {
        if( (null != m_children) && m_children.contains(childRow))
        {
            m_children.remove(childRow);
            if(m_children.isEmpty())
            {
                m_children = null;
            }
        }
    }
    
    /**
     * A child already present by List.contains is not added again; it is only logged at fine
     * level.
     */
    public void addChild(DataRow child)
    {
        if(null == m_children)
        {
            m_children = new ArrayList<DataRow>();
        }
        if(m_children.contains(child))
        {
            if (s_log.isFineEnabled())
            {
                s_log.fine("addChild asked to add the same child twice!" + child.getTargetName());
            }
        }
        else
        {
            m_children.add(child);
        }
    }

    // return any child at any point in the tree that has a matching type or null
    public DataRow kidOfType(Set<String> careAboutTypes, Set<DataRow> loopGuard)
    {
        if(null == m_children)
        {
            return null;
        }
        if(loopGuard.contains(this))
        {
            return null;
        }
        
        // check my kids, depth first might be an issue if you have a child targets and several grandchild targets, this pref will return any kid which might be wrong
        // but BFS would not be a problem if the thing had weird siblings (i.e. siblings with sub-kids).
        for(DataRow child1: m_children)
        {
            String type = child1.getTargetType();
            if(careAboutTypes.contains(type))
            {
                return child1;
            }
        }

        // Added only after the direct-children scan, so a row reached a second time is not
        // searched again.
        loopGuard.add(this);

        // now check grand-kids    
        for(DataRow child2: m_children)
        {
            DataRow match = child2.kidOfType(careAboutTypes, loopGuard);
            if(null != match)
            {
                return match;
            }
        }
        return null;
    }
 
    public String getStatusShortDesc()
    {
        return m_status.getLocalizedStatus();
    }
    
    /**
     * Returns null for negative status codes, so only non-negative codes get an icon.
     */
    public String getStatusIcon()
    {
        String answer = null;
        if(m_status.getStatusCode() >= 0)
        {
            answer = AvailState.getStatusIcon(m_status);
        }
        return answer;
    }

    public int getStatusInt()
    {
        return m_status.getStatusCode();
    }
    
    public AvailState getStatus()
    {
        return m_status;
    }

    /**
     * Combines the three codes into one AvailState through AvailState.getAvailState.
     */
    public void setStatus(int status, int subStatus, int brownoutStatus)
    {
        m_status = AvailState.getAvailState(status, subStatus, brownoutStatus);
    }
 
    /**
     * Counts per status bucket over all descendants, not including this row's own status.
     */
    private Map<ColumnStatusUtils.STATUS_LIST_ITEM, Integer> m_kids_status_summary = new HashMap<ColumnStatusUtils.STATUS_LIST_ITEM, Integer>();
    /**
     * Starts at -1, so the first call recomputes unless the tree's find count is itself -1.
     */
    private long m_findCountSummary = -1;
    
    /**
     * The cache is reused only when the tree's find count is unchanged and the map is non-empty,
     * so childless rows redo the cheap empty computation on each call. Each child adds its own
     * summary plus one for its own status. Example: child1 UP with one DOWN child, plus child2 NA
     * with no children, gives UP 1, DOWN 1, NA 1.
     */
    private void computeStatusSummaries()
    {
        boolean recomputeSummaries = true;
        long treeFindCount = m_tree.getFindCount();
        
        if( m_findCountSummary == treeFindCount)
        {
            if( (null != m_kids_status_summary) && (!m_kids_status_summary.isEmpty()) )
            {
                recomputeSummaries = false;
            }
        }
      
        if(recomputeSummaries)
        {
            // Stored before the recursive calls, so the find count and map are updated together
            // for this pass.
            m_findCountSummary = treeFindCount;

            m_kids_status_summary.clear();
            List<DataRow> children = getChildren();
    
            if( null != children )
            {
                for(DataRow child: children )
                {
                    Map<ColumnStatusUtils.STATUS_LIST_ITEM, Integer> status_summary = child.getStatusSummaries();
                    
                    for(Map.Entry<ColumnStatusUtils.STATUS_LIST_ITEM, Integer> status_entry: status_summary.entrySet() )
                    {
                        Integer status_count  = status_entry.getValue();
                        if(null != status_count)
                        {
                            Integer current_status_count = m_kids_status_summary.get(status_entry.getKey());
                            if(null == current_status_count)
                            {
                                current_status_count = 0;
                            }
                            m_kids_status_summary.put(status_entry.getKey(), current_status_count + status_count);
                        }
                    }
                    
                    AvailState status = child.getStatus(); 
                    ColumnStatusUtils.STATUS_LIST_ITEM currentEntry = ColumnStatusUtils.getListItem(status);
                    Integer current_status_count = m_kids_status_summary.get(currentEntry);
                    if(null == current_status_count)
                    {
                        current_status_count = 0;
                    }
                    m_kids_status_summary.put( currentEntry, current_status_count + 1);
                }
            }
        }
    }
        
    /**
     * Returns the internal map itself, which a later recompute clears and refills.
     */
    public Map<ColumnStatusUtils.STATUS_LIST_ITEM, Integer> getStatusSummaries()
    {
        computeStatusSummaries();
        return m_kids_status_summary;
    }
    
    /**
     * A bucket with no entry reads as 0; the getters below work the same way for their buckets.
     */
    public int getStatusSummaryDown()
    {
        computeStatusSummaries();
        Integer down = m_kids_status_summary.get(ColumnStatusUtils.STATUS_LIST_ITEM.DOWN);
        if(null == down)
        {
            return 0;
        }
        return down;
    }

    public int getStatusSummaryUp()
    {
        computeStatusSummaries();
        Integer up = m_kids_status_summary.get(ColumnStatusUtils.STATUS_LIST_ITEM.UP);
        if(null == up)
        {
            return 0;
        }
        return up;
    }
    
    public int getStatusSummaryMaintenance()
    {
        computeStatusSummaries();
        Integer blackout = m_kids_status_summary.get(ColumnStatusUtils.STATUS_LIST_ITEM.MAINTENANCE);
        if(null == blackout)
        {
            return 0;
        }
        return blackout;
    }

    public int getStatusSummaryOther()
    {
        computeStatusSummaries();
        Integer unknown = m_kids_status_summary.get(ColumnStatusUtils.STATUS_LIST_ITEM.UNKNOWN);
        if(null == unknown)
        {
            return 0;
        }
        return unknown;
    }
    
    public int getStatusSummaryNA()
    {
        computeStatusSummaries();
        Integer na = m_kids_status_summary.get(ColumnStatusUtils.STATUS_LIST_ITEM.NA);
        if(null == na)
        {
            return 0;
        }
        return na;
    }
    

    public void setComplyInt(int complyInt)
    {
        m_complyInt = complyInt;
    }
    
    public int getComplyInt()
    {
        return m_complyInt;
    }

    public boolean isComplyIntAvailable()
    {
        return (m_complyInt != NOT_INITIALIZED);
    }

    /**
     * The two segments always sum to the non-pixel width: complyInt plus 100 minus complyInt.
     * Example: 70 gives segments of 70 and 30.
     */
    private static final int COMPLY_CIGAR_WIDTH_PIXELS = 80;
    private static final int COMPLY_CIGAR_WIDTH_NO_PIXELS = 100;
    private static final int COMPLY_CIGAR_HEIGHT_PIXELS = 10;

    private List<Map<String, String>> m_complyCigarData = null;
        
    // lazy instantiation, intercepts in the get method, no need for synchronize, benign if calculated twice
    public List<Map<String, String>> getComplyCigarData()
    {
        // Built once when compliance is available; the result is kept, so a later setComplyInt
        // does not change what this returns.
        if( (null == m_complyCigarData) && isComplyIntAvailable())
        {
            StackedCigar cs = new StackedCigar();
            cs.setWidthInPixel(COMPLY_CIGAR_WIDTH_PIXELS);
            cs.setWidthNotInPixel(COMPLY_CIGAR_WIDTH_NO_PIXELS);
            cs.setHeight(COMPLY_CIGAR_HEIGHT_PIXELS);
            cs.setUseBorder(true);      

            int complyInt = getComplyInt();
            cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER, "", complyInt));
            cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, "", (COMPLY_CIGAR_WIDTH_NO_PIXELS - complyInt)));
            m_complyCigarData = cs.getChartData();
        }
        return m_complyCigarData;
    }
    
    /**
     * Each value is interned through the tree; site is set separately by setPaasProps.
     */
    public void setProps(String version, String location, String contact, String linebus, String comment, 
                         String costcenter, String csi, String department, String lifecyclestatus )
    {
        m_version = m_tree.viewScopeIntern(version);
        m_location = m_tree.viewScopeIntern(location);
        m_contact = m_tree.viewScopeIntern(contact);
        m_linebus = m_tree.viewScopeIntern(linebus);
        m_comment = m_tree.viewScopeIntern(comment);
        
        m_costcenter = m_tree.viewScopeIntern(costcenter);
        m_csi = m_tree.viewScopeIntern(csi);
        m_department = m_tree.viewScopeIntern(department);
        m_lifecyclestatus = m_tree.viewScopeIntern(lifecyclestatus);
    }

    public void setPaasProps(String site)
    {
        m_site = m_tree.viewScopeIntern(site);
    }
    
    public String getLocation()
    {
        return m_location;
    }

    public String getContact()
    {
        return m_contact;
    }

    public String getCostcenter()
    {
        return m_costcenter;
    }

    public String getCsi()
    {
        return m_csi;
    }

    public String getDepartment()
    {
        return m_department;
    }
    
    /**
     * Stores the raw value and translates it on each call through a database lookup with the
     * current connection and client locale. A null value skips the lookup, and on SQLException the
     * raw value is returned.
     */
    public String getLifecyclestatus()
    {
        String answer = m_lifecyclestatus;
        if(null != answer)
        {
            try
            {
                Connection conn = EMExecutionContext.getExecutionContext().getConnection();
                Locale locale = AdfUtil.getClientLocale();
                answer = TargetUtil.getNlsLifeCycleStatus(conn, locale, answer);
            }
            catch (SQLException ex)
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Exception trying to NLS lookup " + answer, ex);
                }
            }
        }
        return answer;
    }

    public String getLinebus()
    {
        return m_linebus;
    }

    public String getComment()
    {
        return m_comment;
    }

    /**
     * Uses the same lookup-per-call scheme as getLifecyclestatus, with the site translation.
     */
    public String getSite()
    {
        String answer = m_site;
        if(null != answer)
        {
            try
            {
                Connection conn = EMExecutionContext.getExecutionContext().getConnection();
                Locale locale = AdfUtil.getClientLocale();
                answer = TargetUtil.getNlsSites(conn, locale, answer);
            }
            catch (SQLException ex)
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Exception trying to NLS lookup " + answer, ex);
                }
            }
        }
        return answer;
    }
    

    private boolean m_matchesSearch = false;
    
    public void setMatchesSearch(boolean matchesSearch)
    {
        m_matchesSearch = matchesSearch;
    }
    
    public boolean isMatchesSearch()
    {
        return m_matchesSearch;
    }

    public DataTree getDataTree()
    {
        return m_tree;
    }
    
    /**
     * Sets the primary parent directly, without the multi-parent registration that
     * addAnotherParentGuid does.
     */
    public void setParentGuidString(String parentGuidString)
    {
        m_parentGuidString = parentGuidString;
    }

    /**
     * Replaces the parent set directly; the tree is not told through addMultiParentRow.
     */
    public void setParentGuid_SET(Set<String> parentGuid_SET)
    {
        m_parentGuid_SET = parentGuid_SET;
    }
    
    public Set<String> getParentGuid_SET()
    {
        return m_parentGuid_SET;
    }

    /**
     * Compares names with a Collator for the client locale, created on each compare. Ties fall
     * back to the target name and then to a plain String comparison of GUIDs. Example: two rows
     * both shown as db1 are ordered by their target names. A null row throws
     * IllegalArgumentException.
     */
    private static class RowComparator implements Comparator<DataRow> 
    {
      @Override
      public int compare(DataRow row1, DataRow row2)
      {
          if( (null == row1 ) || (null == row2))
          {
              throw new IllegalArgumentException("Can only compare DataRow instances");
          }
          String name1 = row1.getTargetShortOrLongName();
          String name2 = row2.getTargetShortOrLongName();
          Locale locale = AdfUtil.getClientLocale();
          Collator colator = Collator.getInstance(locale);
          int answer = colator.compare(name1, name2);
          if(0 == answer)
          {
              name1 = row1.getTargetName();
              name2 = row2.getTargetName();
              answer = colator.compare(name1, name2);
              
              if(0 == answer)
              {
                  name1 = row1.getTargetGuidString();
                  name2 = row2.getTargetGuidString();
                  answer = name1.compareTo(name2);
              }
          }
          return answer;
      }
    }
}
