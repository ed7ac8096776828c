/*
 * Supplies target type choices for UI pages in three shapes: lists of type/dispType dictionaries,
 * raw two-column arrays, and maps from type id to label. Each of the six public methods first
 * calls setTypeList. That call reloads the shared static typeList from AdminUtil and rewrites the
 * two fixed group rows, so every result reflects the latest load. getGroupTypeArray hands out the
 * static groupTypeList array itself.
 */
package oracle.sysman.emSDK.core.targetData;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.eml.admin.AdminUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

import org.apache.log4j.Category;

public class TargetConfigUtil
{

    private static final Category m_log;

    /**
     * Matches the two rows of groupTypeList.
     */
    public static final int numGroupSupported = 2;
    private static String typeList[][] = (String[][])null;
    /**
     * Column 0 holds the type id and column 1 the display label. The entries stay null until a
     * public method has called setTypeList.
     */
    public static final String groupTypeList[][] = new String[2][2];

    /**
     * Replaces typeList with whatever AdminUtil currently returns. It also rewrites the same four
     * group strings, so repeated calls leave the group rows unchanged.
     */
    private static void setTypeList(HttpServletRequest request)
    {
        typeList = AdminUtil.getTypeList();
        groupTypeList[0][0] = "composite";
        groupTypeList[0][1] = "Group";
        groupTypeList[1][0] = "redundancy_group";
        groupTypeList[1][1] = "Redundancy Group";
    }

    public static GenDataObjectList getTypeList(HttpServletRequest request)
    {
        setTypeList(request);
        GenDataObjectList list = new GenDataObjectList(false);
        ArrayMap oneRow = null;
        DictionaryData rowData = null;
        String types[][] = typeList;
        // Each typeList row needs at least two columns. Row i becomes one dictionary keyed type
        // and dispType.
        for(int i = 0; i < types.length; i++)
        {
            oneRow = new ArrayMap(2, 2);
            oneRow.put("type", types[i][0]);
            oneRow.put("dispType", types[i][1]);
            rowData = new DictionaryData(oneRow);
            list.addItem(rowData);
        }

        return list;
    }

    public static String[][] getTypeArray(HttpServletRequest request)
    {
        setTypeList(request);
        return typeList;
    }

    public static GenDataObjectList getGroupTypeList(HttpServletRequest request)
    {
        setTypeList(request);
        GenDataObjectList list = new GenDataObjectList(false);
        ArrayMap oneRow = null;
        DictionaryData rowData = null;
        // For example, row {"composite","Group"} becomes type=composite and dispType=Group, and
        // the list keeps the array order.
        for(int i = 0; i < groupTypeList.length; i++)
        {
            oneRow = new ArrayMap(2, 2);
            oneRow.put("type", groupTypeList[i][0]);
            oneRow.put("dispType", groupTypeList[i][1]);
            rowData = new DictionaryData(oneRow);
            list.addItem(rowData);
        }

        return list;
    }

    public static String[][] getGroupTypeArray(HttpServletRequest request)
    {
        setTypeList(request);
        return groupTypeList;
    }

    public static Map getTypeMap(HttpServletRequest request)
    {
        setTypeList(request);
        HashMap map = new HashMap();
        String types[][] = typeList;
        // If two rows share a type id, the later row's label is the one kept in the map.
        for(int i = 0; i < types.length; i++)
            map.put(types[i][0], types[i][1]);

        return map;
    }

    public static Map getGroupTypeMap(HttpServletRequest request)
    {
        setTypeList(request);
        HashMap map = new HashMap();
        for(int i = 0; i < groupTypeList.length; i++)
            map.put(groupTypeList[i][0], groupTypeList[i][1]);

        return map;
    }

    static 
    {
        m_log = Category.getInstance(oracle.sysman.emSDK.core.targetData.TargetConfigUtil.class);
    }
}
