/*
 * Constants naming the metadata repository target type and the navigation outcomes for its home
 * and manage-labels views.
 */
package oracle.sysman.emai.view.mds;

public class TargetProperties
{
    
    // Target Type
    public static final String MDS_TARGET_TYPE = "metadata_repository";
    // View Activity
    public static final String MDS_TARGET_VIEW_ACTIVITY_OUTCOME = "goto_ai/mds/home";
    public static final String MDS_MANAGE_LABELS_VIEW_ACTIVITY_OUTCOME =  "goto_ai/mds/manageLabels";
}
