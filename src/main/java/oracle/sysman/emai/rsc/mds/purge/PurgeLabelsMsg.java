/*
 * Supplies the English texts for the label-deletion page as a ListResourceBundle whose table pairs
 * each key constant from PurgeLabelsMsgID with its display string. ResourceBundle.getBundle loads
 * this class as the base bundle, and the empty PurgeLabelsMsg_en sits in front of it for English
 * locales, so every English lookup is answered from this table. Row order has no effect on lookup,
 * since ListResourceBundle copies the pairs into a map. Two texts, NUM_LABELS_SELECTED and
 * LABELS_DELETED_MESSAGE, hold a {0} placeholder that getString returns unchanged, so the caller
 * must substitute the count itself, for example with MessageFormat.
 */
package oracle.sysman.emai.rsc.mds.purge;

import java.util.ListResourceBundle;

/**
 *  Messages used in the purge labels UI page.
 */
public class PurgeLabelsMsg extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this once, the first time a key is looked up or the keys are listed,
   * and loads every pair into its lookup map. If two rows share a key, the later row wins. A null
   * key or value in any row makes that load throw NullPointerException. A key with no row here
   * makes getString throw MissingResourceException, so each key a caller uses needs a row in the
   * table.
   */
  protected Object[][] getContents()
  {
    // Returns the static array itself rather than a copy; its rows are read only once into the
    // lookup map, so later changes to the array do not reach a bundle that has already loaded.
    return contents;
  }

  /**
   * ALL MESSAGE IDs FROM this FILE
   *
   * PURGE_STATUS_FAILURE
   * PURGE_STATUS_SUCCESS
   * PURGE_PROGRESS_MSG
   * PURGE_LABELS_MSG
   * PURGE_LABELS_LABEL
   * REPOS_PARTITION_LABEL
   * PURGE_LABELS_CONF_MSG
   * MANAGE_LABELS_MSG
   * DELETE_LABELS_LABEL
   * SELECT_SANDBOX_DEPL_LABEL
   * NO_LABELS_MSG
   * LABELS_ASSOC_WITH_PARTITION_MSG
   * COL_LABEL_NAME                    
   * COL_LABEL_DESC                    
   * COL_CREATION_TIME                 
   * COL_LABEL_AGE			
   * COL_SANDBOX       		
   * COL_DEPLOYMENT    		
   * IS_DEPLOY_LABEL			
   * IS_NOT_DEPLOY_LABEL		
   * IS_SANDBOX_LABEL  		
   * IS_NOT_SANDBOX_LABEL		
   * MORE				
   * SANDBOXES_LABEL			
   * DEPLOYMENT_LABEL			
   * PROMPT_LABEL_SELECTION		
   * PROMPT_LABEL_SELECTION_DETAIL
   * DESCRIPTION_TEXT  		
   * LARGE_RESULT_TEXT
   * FILTER_HELP 
   * ONLINE_HELP 
   * DELPLOY_LABEL_SELECTION_WARNING
   * NUM_LABELS_SELECTED
   * MULTIPLE_SANDBOXES
   * LABELS_DELETED_MESSAGE
   * SELECT_LABEL
   * SPECIFY_DURATION
   * SELECT_UNIT
   * YEAR
   * MONTH
   * WEEK
   * DAY
   * HOUR
   * DAYS_SHORT
   * HOURS_SHORT
   * MINUTES_SHORT
   * OLDER_THAN
   */
  static final Object[][] contents = {

			  {PurgeLabelsMsgID.PURGE_STATUS_FAILURE,
			  "Delete metadata labels operation failed"},

			  {PurgeLabelsMsgID.PURGE_STATUS_SUCCESS,
			  "Delete metadata label operation succeeded"},

			  {PurgeLabelsMsgID.PURGE_PROGRESS_MSG,
			  "Delete metadata labels operation is in progress."},

			  {PurgeLabelsMsgID.PURGE_LABELS_MSG,
			  "Delete Metadata Labels"},

			  {PurgeLabelsMsgID.PURGE_LABELS_LABEL,
			  "Delete Labels"},

			  {PurgeLabelsMsgID.REPOS_PARTITION_LABEL,
			  "Repository Partition"},

			  {PurgeLabelsMsgID.PURGE_LABELS_CONF_MSG,
			  "By deleting the metadata labels, the metadata document versions that are identified by the labels can become eligible for purging if they are not the latest and also not selected by other labels. Are you sure you want to delete the selected labels?"},

			  {PurgeLabelsMsgID.MANAGE_LABELS_MSG,
			  "Manage Labels"},

			  {PurgeLabelsMsgID.DELETE_LABELS_LABEL,
			  "Delete Selected..."},

			  {PurgeLabelsMsgID.SELECT_SANDBOX_DEPL_LABEL,
			  "Show Labels Associated With"},

			  {PurgeLabelsMsgID.NO_LABELS_MSG,
			  "No labels found."},

			  {PurgeLabelsMsgID.LABELS_ASSOC_WITH_PARTITION_MSG,
			  "Labels associated with the partition"},

			  {PurgeLabelsMsgID.COL_LABEL_NAME,
			  "Name"},

			  {PurgeLabelsMsgID.COL_LABEL_DESC,
			  "Description"},

			  {PurgeLabelsMsgID.COL_CREATION_TIME,
			  "Creation Time"},

			  {PurgeLabelsMsgID.COL_LABEL_AGE,
			  "Age"},

			  {PurgeLabelsMsgID.COL_DEPLOYMENT,
			  "Deployment"},

			  {PurgeLabelsMsgID.COL_SANDBOX,
			  "Sandboxes"},

			  {PurgeLabelsMsgID.IS_DEPLOY_LABEL,       
			   "Is a deployment label"}, 

			  {PurgeLabelsMsgID.IS_NOT_DEPLOY_LABEL,   
			   "Is not a deployment label"},

			  {PurgeLabelsMsgID.IS_SANDBOX_LABEL,      
			   "Is associated with a sandbox"},

			  {PurgeLabelsMsgID.IS_NOT_SANDBOX_LABEL,  
			   "Is not associated with a sandbox"},

			  {PurgeLabelsMsgID.MORE,      
			   "More..."},

			  {PurgeLabelsMsgID.SANDBOXES_LABEL,       
			   "Sandboxes"},

			  {PurgeLabelsMsgID.DEPLOYMENT_LABEL,      
			   "Deployment"},

			  {PurgeLabelsMsgID.PROMPT_LABEL_SELECTION,
			   "At least one label must be selected to perform this operation."},

			  {PurgeLabelsMsgID.PROMPT_LABEL_SELECTION_DETAIL,
			   "Select one or more labels to delete and retry the operation."},

			  {PurgeLabelsMsgID.DESCRIPTION_TEXT,      
			   "Use this page to find and delete metadata labels that are no longer in use within the selected partition."},

			  {PurgeLabelsMsgID.LARGE_RESULT_TEXT,      
			   "The search returned a large number of labels. Only the first 500 are displayed."},

			  {PurgeLabelsMsgID.FILTER_HELP,  
			   "By default, the table lists all the metadata labels created more than one year ago. To show newer labels in the partition, select a new value from the controls above the Creation Time column and press Return."},
 
			  {PurgeLabelsMsgID.ONLINE_HELP,   
			   "For more information, click the online help icon at the top of the page."},

			  {PurgeLabelsMsgID.DELPLOY_LABEL_SELECTION_WARNING,
			   "One or more deployment associated labels have been selected for deletion. Do you wish to proceed?"},

			  {PurgeLabelsMsgID.NUM_LABELS_SELECTED,
			   "Number of labels selected for deletion: {0}"},

			  {PurgeLabelsMsgID.MULTIPLE_SANDBOXES,
			   "Multiple Sandboxes..."},

			  {PurgeLabelsMsgID.LABELS_DELETED_MESSAGE,
			   "{0} labels were deleted."},

			 {PurgeLabelsMsgID.SELECT_LABEL,   
			   "Select label"},

			  {PurgeLabelsMsgID.SPECIFY_DURATION,
			   "Specify a duration"},

			  {PurgeLabelsMsgID.SELECT_UNIT,
			   "Select a unit"},

			  {PurgeLabelsMsgID.YEAR,
			   "Years"},

			  {PurgeLabelsMsgID.MONTH,
			   "Months"},

			  {PurgeLabelsMsgID.WEEK,
			   "Weeks"},

			  {PurgeLabelsMsgID.DAY,
			   "Days"},

			  {PurgeLabelsMsgID.HOUR,
			   "Hours"},

			  {PurgeLabelsMsgID.DAYS_SHORT,
			   "days"},

			  {PurgeLabelsMsgID.HOURS_SHORT,
			   "hr"},

			  {PurgeLabelsMsgID.MINUTES_SHORT,
			   "Min"},

			  {PurgeLabelsMsgID.OLDER_THAN,
			   "Older Than"}

  };

}
