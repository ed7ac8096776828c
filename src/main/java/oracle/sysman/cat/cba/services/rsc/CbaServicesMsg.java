/*
 * Supplies the English texts of the Chargeback services messages as a ListResourceBundle, pairing
 * each key from CbaServicesMsgID with its text. Callers load it through ResourceBundle.getBundle
 * by this class's name, as ChargePlanWS does with a fixed en_US locale, and then resolve a key
 * with MessageUtil.getMessage. Texts containing {0} are MessageFormat patterns that MessageUtil
 * fills from its arguments, and texts are returned as stored when no arguments are given. Keys are
 * the constant values of CbaServicesMsgID, which equal the constant names, so a new message needs
 * both a constant there and a row here with the same string.
 */
package oracle.sysman.cat.cba.services.rsc;

import java.util.ListResourceBundle;

/**
 * This is the CBA-Services messaging resource.
 * This is where to add the English text of new messages for Services module.
 */
public class CbaServicesMsg extends ListResourceBundle
{
	/**
	 * Message contents ... must not be empty
	 */
	static final Object[][] contents =
	{
			{ CbaServicesMsgID.USAGE_MODE_HEADER, "Usage Mode" },
			
            { CbaServicesMsgID.ENTITY_TYPE_ERROR,
					"Entity type \"{0}\" is not supported." },
					
			{ CbaServicesMsgID.CHARGE_PLAN_ERROR,
					"\"{0}\" is not a valid charge plan."},
					
			{ CbaServicesMsgID.USAGE_MODE_ERROR,
					"Usage mode \"{0}\" is not supported." },

			{ CbaServicesMsgID.OPTIONS_ERROR,
					"Invalid options. Use correct flags." },

			{ CbaServicesMsgID.EM_ENTITY_ERROR,
					"Invalid entity. Check the input parameters." },

			{ CbaServicesMsgID.CBA_ENTITY_ERROR,
					"Invalid entity. Entity is not added into Chargeback. Check the input parameters." },

			{ CbaServicesMsgID.DUPLICATE_ENTITY_ERROR,
					"Entity already exists in Chargeback. Check the input parameters." },

			{ CbaServicesMsgID.ACTION_CANNOT_BE_PROCESSED,
					"This action cannot be processed." },
					
			{ CbaServicesMsgID.USAGE_MODE_ISSUE,
					"Entity cannot be added with this usage mode." },

			{ CbaServicesMsgID.CHARGEBACK_NOT_EXISTS,
					"Chargeback plug-in is not configured." },
					
			{ CbaServicesMsgID.USER_PRIVILEGE_ERROR,
					"Current user does not have sufficient privileges to perform the above operation." },

			{ CbaServicesMsgID.NO_CHARGE_PLAN_ERROR,
					"There is no charge plan associated to entity \"{0}\"." },
			
			{ CbaServicesMsgID.NO_COST_CENTER_ERROR,
						"There is no cost center associated to entity \"{0}\"." },
			
			{ CbaServicesMsgID.CHARGE_PLAN_HEADER, "Charge Plan Name" },
			
			{ CbaServicesMsgID.DESCRIPTION_HEADER, "Description" },

			{ CbaServicesMsgID.COST_CENTER_HEADER, "CostCenter Name" },

			{ CbaServicesMsgID.PARENT_HEADER, "Parent" },

			{ CbaServicesMsgID.CHILDREN_HEADER, "Children" },

			{ CbaServicesMsgID.TOP_HEADER, "Hierarchy" },
			
			{ CbaServicesMsgID.LEAF_HEADER, "Leaf Nodes" },

		    { CbaServicesMsgID.COST_CENTER_ERROR,
			         "Cost Center \"{0}\" does not exist." },
			
			{ CbaServicesMsgID.INVALID_TARGET_TYPE_NAME_ERROR,
						"Target type \"{0}\" does not exist in Enterprise Manager." },			

			{ CbaServicesMsgID.CB_SUPPORT_ALREADY_AVLBL_ERROR,
							"Chargeback support for target type \"{0}\" is already available." },
			
			{ CbaServicesMsgID.ADD_CHARGEBACK_ENTITY_SUCCESS_MSG,
								"Entity \"{0}\" is added successfully into Chargeback. " },
				
			{ CbaServicesMsgID.ADD_CHARGEBACK_ENTITIES_SUCCESS_MSG,
									"Entities \"{0}\" are added successfully into Chargeback. " },
			
			{ CbaServicesMsgID.ADD_CHARGEBACK_ENTITY_FAILURE_MSG,
							  		"Entity \"{0}\" is not added into Chargeback. " },
			
			{ CbaServicesMsgID.REMOVE_CHARGEBACK_ENTITY_SUCCESS_MSG,
				  		"Entity \"{0}\" and its child entities(if any exist) are removed successfully from Chargeback. " },
				  	
		    { CbaServicesMsgID.REMOVE_CHARGEBACK_ENTITY_FAILURE_MSG,
				  		"Entity \"{0}\" is not removed from Chargeback. " },
		    
		    { CbaServicesMsgID.ASSIGN_CHARGE_PLAN_SUCCESS_MSG,
						"Charge plan \"{0}\" has been assigned successfully. " },
		    
		    { CbaServicesMsgID.ASSIGN_CHARGE_PLAN_FAILURE_MSG,
						"The charge plan \"{0}\" has not been assigned. " },
		    
		    { CbaServicesMsgID.UNASSIGN_CHARGE_PLAN_SUCCESS_MSG,
					"Charge plan \"{0}\" has been unassigned successfully. " },
		    
		    { CbaServicesMsgID.UNASSIGN_CHARGE_PLAN_FAILURE_MSG,
					"The charge plan for the entity \"{0}\" has not been unassigned. " },
		    
		    { CbaServicesMsgID.ASSIGN_COST_CENTER_SUCCESS_MSG,
					"Cost center \"{0}\" has been assigned successfully. " },
		    
		    { CbaServicesMsgID.ASSIGN_COST_CENTER_FAILURE_MSG,
					"The cost center \"{0}\" has not been assigned. " },
		    
		    { CbaServicesMsgID.UNASSIGN_COST_CENTER_SUCCESS_MSG,
					"Cost center \"{0}\" has been unassigned successfully. " },
		    
		    { CbaServicesMsgID.UNASSIGN_COST_CENTER_FAILURE_MSG,
					"The cost center for the entity \"{0}\" has not been unassigned. " },
		    
		    { CbaServicesMsgID.MULTIPLE_ENTITIES_ERROR,
	    			"There are multiple entities with the given entity name and entity type. Please select the correct entity from the below list and re-run the operation with entityGuid as input parameter." },

		    { CbaServicesMsgID.NO_PARENT_MSG,
		    			"No parent exist for cost center \"{0}\"." },

		    { CbaServicesMsgID.NO_CHILDREN_MSG,
		    			"No children exist for cost center \"{0}\"." },
		    
			{ CbaServicesMsgID.NO_COST_CENTERS_MSG,
			    		  "No cost centers exist." },
			
			{ CbaServicesMsgID.NO_PARENT,
							   "No Parent" },
			
			{ CbaServicesMsgID.NOT_APPLICABLE,
								"Not Applicable" },
			
			{ CbaServicesMsgID.NO_COST_CENTER,
							   "Cost Center not yet associated" },
			
			{ CbaServicesMsgID.NO_CHARGE_PLAN,
									   "Charge Plan not yet associated" },
			
			{ CbaServicesMsgID.CBA_ASSIGN_UNASSIGN_ERROR,
					"Invalid Inputs. Check the input parameters." },
	};

	/**
	 * Getter for Contents.
	 * 
	 * @return Object[][] array of resources.
	 */
	public Object[][] getContents()
	{
		// Returns the shared static table itself rather than a copy; ListResourceBundle reads it
		// when the bundle is first loaded to build its key lookup, so each row must hold a
		// non-null String key followed by a non-null text. Because texts with arguments go through
		// MessageFormat, a single quote in such a text starts a quoted section and must be written
		// as two quotes to appear literally, while the double quotes around {0} used here print as
		// they are.
		return contents;
	}
}
