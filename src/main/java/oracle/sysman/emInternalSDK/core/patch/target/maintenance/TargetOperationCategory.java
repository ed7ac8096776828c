/*
 * Translates integer operation type codes into seven coarse categories and builds the reverse map
 * from category to codes. getOperationCategory is a switch that returns null for any code it does
 * not list, and getTargetCategoryToOperationTypeMap lists the same codes per category, so both
 * must be edited together when a code is added or moved.
 */
package oracle.sysman.emInternalSDK.core.patch.target.maintenance;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TargetOperationCategory
{
    /**
     * The enumeration defines the type of the category for target gets
     * associated. Each target may get associated with one of the following
     * categories:
     * 
     * <ul>
     * <li> NO_OPERATION</li>
     * <li> ANALYZE</li>
     * <li> PRE_DEPLOY
     * <li> DEPLOY</li>
     * <li> REVERT</li>
     * <li> RESTORE</li>
     * <li> REVERT_ANALYZE</li>
     * </ul>
     * 
     */
    public static enum Category
    {
        /**
         * Enum ordinal() and compareTo follow this declaration order, so reordering the constants
         * changes them.
         */
        NO_OPERATION, ANALYZE, PRE_DEPLOY, DEPLOY, REVERT, RESTORE, REVERT_ANALYZE
    };

    /**
     * The static method to get Operation Type Category <CODE>Category</CODE> of
     * target
     * 
     * @param operationType
     *            operationType code of target
     * 
     * @return <CODE>Category</CODE> category, or null for an unknown code
     */
    public static Category getOperationCategory(int operationType) {
        // Most codes come in bands of four consecutive values per category: 2 to 5 ANALYZE, 6 to 9
        // PRE_DEPLOY, 10 to 13 DEPLOY, 14 to 17 REVERT, 18 to 21 RESTORE.
        switch (operationType)
        {
        // The codes -2, -1 and 1 all give NO_OPERATION, while 0 is not listed and falls through to
        // the default null.
        case -2:
            return Category.NO_OPERATION;
        case -1:
            return Category.NO_OPERATION;
        case 1:
            return Category.NO_OPERATION;
        case 2:
            return Category.ANALYZE;
        case 3:
            return Category.ANALYZE;
        case 4:
            return Category.ANALYZE;
        case 5:
            return Category.ANALYZE;
        case 6:
            return Category.PRE_DEPLOY;
        case 7:
            return Category.PRE_DEPLOY;
        case 8:
            return Category.PRE_DEPLOY;
        case 9:
            return Category.PRE_DEPLOY;
        case 10:
            return Category.DEPLOY;
        case 11:
            return Category.DEPLOY;
        case 12:
            return Category.DEPLOY;
        case 13:
            return Category.DEPLOY;
        case 14:
            return Category.REVERT;
        case 15:
            return Category.REVERT;
        case 16:
            return Category.REVERT;
        case 17:
            return Category.REVERT;
        case 18:
            return Category.RESTORE;
        case 19:
            return Category.RESTORE;
        case 20:
            return Category.RESTORE;
        case 21:
            return Category.RESTORE;
        // Codes 22 to 27 cycle through ANALYZE, DEPLOY and REVERT twice, so 25 gives ANALYZE and
        // 26 gives DEPLOY rather than joining the neighbouring band.
        case 22:
            return Category.ANALYZE;
        case 23:
            return Category.DEPLOY;
        case 24:
            return Category.REVERT;
        case 25:
            return Category.ANALYZE;
        case 26:
            return Category.DEPLOY;
        case 27:
            return Category.REVERT;
        case 28:
            return Category.REVERT_ANALYZE;
        case 29:
            return Category.REVERT_ANALYZE;
        case 30:
            return Category.REVERT_ANALYZE;
        case 31:
            return Category.REVERT_ANALYZE;
        case 32:
            return Category.REVERT_ANALYZE;
        case 33:
            return Category.REVERT_ANALYZE;                  
        // Callers must handle null here, for example for 0, 34 or any value below -2.
        default:
            return null;
        }
        
    }

    /**
     * Builds the reverse of <CODE>getOperationCategory</CODE>: each category
     * mapped to the operation type codes belonging to it.
     */
    public static Map<TargetOperationCategory.Category, List<Integer>> getTargetCategoryToOperationTypeMap() {
        // A new HashMap is built on each call, so a caller changing it does not affect later
        // calls; the Arrays.asList values are fixed-size, so add or remove on them throws
        // UnsupportedOperationException.
        Map<Category, List<Integer>> targetCategoryToOperationTypeMap = new HashMap<Category, List<Integer>>();
        // List order need not follow numeric order: -1 comes before -2 here.
        targetCategoryToOperationTypeMap.put(
            Category.NO_OPERATION,
            Arrays.asList(-1, -2, 1));
        
        targetCategoryToOperationTypeMap.put(Category.ANALYZE,
            Arrays.asList(2, 3, 4, 5, 22, 25));
        
        targetCategoryToOperationTypeMap.put(
            Category.PRE_DEPLOY,
            Arrays.asList(6, 7, 8, 9));
        
        targetCategoryToOperationTypeMap.put(
            Category.DEPLOY,
            Arrays.asList(10, 11, 12, 13, 23, 26));
        
        targetCategoryToOperationTypeMap.put(
            Category.REVERT,
            Arrays.asList(14, 15, 16, 17, 24, 27));
        
        targetCategoryToOperationTypeMap.put(
            Category.RESTORE,
            Arrays.asList(18, 19, 20, 21));
        
        targetCategoryToOperationTypeMap.put(
            Category.REVERT_ANALYZE,
            Arrays.asList(28, 29, 30, 31, 32, 33));
        
        // The seven lists hold 35 codes in all, each appearing once and matching the category
        // getOperationCategory returns for it.
        return targetCategoryToOperationTypeMap;
    }
}
