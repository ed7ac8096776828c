package oracle.sysman.core.agentpush.ui.deployer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A single deployment action with its execution order and status.
 **/

public class Action implements Comparable {
	/**
	 * Success value of Action
	 */
	public static final int SUCCESS = 0;

	/**
	 * Warning value of Action
	 */
	public static final int WARNING = 1;

	/**
	 * Failed value of Action
	 */
	public static final int FAILED = -1;

	/**
	 * Not Initiated Status of Action
	 */
	public static final int NOT_EXECUTED = 2;

	/**
	 * actionName : variable to store Action name
	 */
	private String actionName;

	/**
	 * actionDescription : stores Description of Action
	 */
	private String actionDescription;

	/**
	 * skip : if true specifies the corresponding Action-NVP to be skipped
	 */
	private boolean skip = false;

	/**
	 * executeAlways : if true specifies the corresponding Action-NVP needs to
	 * be executed always in case of resumable Installation
	 */
	private boolean executeAlways = false;

	/**
	 * order : order of execution
	 */
	private int order;

	/**
	 * status : status of execution of corresponding Action.
	 */
	private String status;

	/**
	 * Method to do deep copy of the ArrayList of given actions
	 * 
	 * @param actions
	 *            ArrayList for which copy is needed
	 * @return ArrayList<Action> copy of given ArrayList
	 */
	public static List<Action> doCloneCopy(List<Action> actions) {
		// Each element gets a fresh Action, so later changes to skip, order or status on the copy
		// do not reach the source list; a null list or null element throws NullPointerException.
		List<Action> actionsCloneList = new ArrayList<Action>();
		Action action = null;
		for (int i = 0; i < actions.size(); i++) {
			action = new Action();
			if (actions.get(i).getActionName() != null) {
				// Null name, description or status are left unset, which keeps them null in the
				// copy as well.
				String actionName = new String(actions.get(i).getActionName());
				action.setActionName(actionName);
			}
			if (actions.get(i).getActionDescription() != null) {
				String actionDescription = new String(actions.get(i)
						.getActionDescription());
				action.setActionDescription(actionDescription);
			}
			action.setSkip(actions.get(i).isSkip());
			action.setExecuteAlways(actions.get(i).isExecuteAlways());
			action.setOrder(actions.get(i).getOrder());
			if (actions.get(i).getStatus() != null) {
				String status = new String(actions.get(i).getStatus());
				action.setStatus(status);
			}
			actionsCloneList.add(action);
		}
		return actionsCloneList;
	}

	/**
	 * Outputs console-friendly string representation of the this object.
	 * 
	 * @return String representation of this object
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		StringBuffer act = new StringBuffer();
		// Fields that were never set print as "null"; the trailing ", " and line separator let
		// several actions be appended one per line.
		act.append("[action name=" + getActionName() + ", ");
		act.append("action Description=" + getActionDescription() + ", ");
		act.append("order=" + getOrder() + ", ");
		act.append("skip=" + isSkip() + ", ");
		act.append("executeAlways=" + isExecuteAlways() + ", ");
		act.append("status=" + getStatus() + ", ");
		act.append(System.getProperty("line.separator"));
		sb.append(act.toString());
		return sb.toString();
	}

	/**
	 * compareTo method for the Comparable object Implemented to specify the
	 * way in which actions need to be sorted (ascending by order)
	 * 
	 * @param o
	 *            : the Action to compare with
	 * @return int
	 */
	public int compareTo(Object o) {
		// Only order is compared, so two actions with the same order compare as equal whatever
		// their names; this is not consistent with equals. A non-Action argument throws
		// ClassCastException.
		if (((Action) o).getOrder() == this.getOrder())
			return 0;
		else if (((Action) o).getOrder() > this.getOrder())
			return -1;
		else
			return 1;
	}

	/**
	 * Sorts given Action array and returns the sorted Action array
	 * 
	 * @param actions
	 *            array that needs to be sorted
	 * @return actions array thats sorted
	 * @see java.util.Arrays#sort(Object[])
	 */
	public static Action[] sortActions(Action[] actions) {
		// Sorts the given array in place and returns the same array, not a copy; Arrays.sort is
		// stable, so equal orders keep their input order.
		Arrays.sort(actions);
		return actions;
	}

	/**
	 * This method sets the actionName property.
	 * 
	 * @param actionName
	 *            java.lang.String
	 */
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	/**
	 * This method returns the actionName property.
	 * 
	 * @return String
	 */
	public String getActionName() {
		return actionName;
	}

	/**
	 * This method sets the actionDescription property.
	 * 
	 * @param actionDescription
	 *            java.lang.String
	 */
	public void setActionDescription(String actionDescription) {
		this.actionDescription = actionDescription;
	}

	/**
	 * This method returns the actionDescription property.
	 * 
	 * @return String
	 */
	public String getActionDescription() {
		return actionDescription;
	}

	/**
	 * This method sets the skip property.
	 * 
	 * @param skip
	 *            boolean
	 */
	public void setSkip(boolean skip) {
		this.skip = skip;
	}

	/**
	 * This method returns the skip property.
	 * 
	 * @return boolean
	 */
	public boolean isSkip() {
		return skip;
	}

	/**
	 * This method sets the executeAlways property.
	 * 
	 * @param executeAlways
	 *            boolean
	 */
	public void setExecuteAlways(boolean executeAlways) {
		this.executeAlways = executeAlways;
	}

	/**
	 * This method returns the executeAlways property.
	 * 
	 * @return boolean
	 */
	public boolean isExecuteAlways() {
		return executeAlways;
	}

	/**
	 * This method sets the order property.
	 * 
	 * @param order
	 *            int
	 */
	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * This method returns the order property.
	 * 
	 * @return int
	 */
	public int getOrder() {
		return order;
	}

	/**
	 * @param status
	 *            The status to set.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}

}
