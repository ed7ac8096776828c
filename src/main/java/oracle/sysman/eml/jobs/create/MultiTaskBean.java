/*
 * Keeps the editable state of a multi-task job: a UserJobType whose TaskNode tree hangs under a
 * dummy root task named TOP_TASK_NODE_KEY, plus a flat map from task name to TaskNode that the
 * editing methods use to find nodes. Either setUserJobType or initalizeDefault must run first,
 * because both build that map and the tree methods dereference it and m_ujt. Edits detach a node
 * from its parent's child list and reattach it through setChildOfParent, which keeps SUCCESS
 * children ahead of FAILURE ones; shiftTask honours the same order. getTaskInfo and
 * getPartialMTJobMetaInfo pass the tree, per-task ParametersBean map, metadata and flags on to
 * other objects.
 */
package oracle.sysman.eml.jobs.create;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.job.MultiTaskJob;
import oracle.sysman.emSDK.job.dtd.CredSet;
import oracle.sysman.emSDK.job.dtd.CredSetColumn;
import oracle.sysman.emSDK.job.dtd.OverrideCreds;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emdrep.jobs.multitask.JobTypeCategory;
import oracle.sysman.emdrep.jobs.multitask.Task;
import oracle.sysman.emdrep.jobs.multitask.TaskCondition;
import oracle.sysman.emdrep.jobs.multitask.TaskNode;
import oracle.sysman.emdrep.jobs.multitask.UserJobType;
import oracle.sysman.eml.jobs.JobUtil;

public class MultiTaskBean {

	/**
	 * Name of the dummy root task and its key in m_tasksMap; setTask and changeTaskCondition put
	 * ALWAYS tasks directly under it, and getTaskInfo reports such tasks with no parent name.
	 */
	public static final String TOP_TASK_NODE_KEY = "TOP_TASK_NODE_KEY";
	private UserJobType m_ujt;
	/**
	 * Null when set from a null or empty array, as strArrayToList returns null for those.
	 */
	private List<String> m_allJobTypes;
	private List<String> m_jobTypesForSelectedTargetType;

	// Form field variables
	private String m_jobOwner;
	// Map of task name to TaskNode
	private Map m_tasksMap;

	/**
	 * Handed unchanged to each TaskInfo and MTJobMetaInfo built here.
	 */
	private FlagsBean m_flagsBean;
	// For storing task meta data i.e. parameters, credentials etc
	private Map m_metadata;

	// This map stores the selected parameters and credentials for a task. It is
	// a map of TaskName <-> ParametersBean objects
	// ParametersBean also stores cred info for each task
	private Map m_parametersBeans;

	private String m_sourceJobId;

	/**
	 * Starts as an empty MultiTaskJob in initalizeDefault and is forwarded to each TaskInfo.
	 */
	private MultiTaskJob m_sourceMultiTaskJob;

	private Target[] m_targets;

	/**
	 * Leaves m_ujt and m_tasksMap null, so setUserJobType or initalizeDefault must be called
	 * before any tree method or setSelectedTargetType.
	 */
	public MultiTaskBean(FlagsBean flagsBean, Map metadata) {
		this.m_parametersBeans = new HashMap();
		m_flagsBean = flagsBean;
		m_metadata = metadata;
	}

	/**
	 * Rebuilds m_tasksMap from the new tree, so names from a previous job type drop out of the
	 * map; m_parametersBeans is left as it is.
	 */
	public void setUserJobType(UserJobType ujt) {
		m_ujt = ujt;
		initializeTasksMap();
	}

	public UserJobType getUserJobType() {
		return m_ujt;
	}

	public void setAllJobTypes(String[] allJobTypes) {
		m_allJobTypes = strArrayToList(allJobTypes);
	}

	public List<String> getAllJobTypes() {
		return m_allJobTypes;
	}

	public void setJobTypesForSelectedTargetType(String[] jobTypesForSelectedTargetType) {
		m_jobTypesForSelectedTargetType = strArrayToList(jobTypesForSelectedTargetType);
	}

	public List<String> getJobTypesForSelectedTargetType() {
		return m_jobTypesForSelectedTargetType;
	}

	// Target type for the selected task list
	public void setSelectedTargetType(String selectedTargetType) {
		// Writes straight into m_ujt, so it throws NullPointerException if no job type has been
		// set yet.
		m_ujt.setTargetType(selectedTargetType);
	}

	public String getSelectedTargetType() {
		return m_ujt.getTargetType();
	}

	public void setJobOwner(String jobOwner) {
		m_jobOwner = jobOwner;
	}

	public String getJobOwner() {
		return m_jobOwner;
	}

	public Map getTasksMap() {
		return m_tasksMap;
	}

	// Tests if the tasks condition has changed
	public boolean isConditionChanged(String taskName, String condition) {
		// Unknown task names count as unchanged; the comparison uses the condition's toString, the
		// same text getTaskCondition matches on.
		boolean changed = false;
		if (m_tasksMap.containsKey(taskName)) {
			TaskNode tn = (TaskNode) this.m_tasksMap.get(taskName);
			if (!tn.getTaskCondition().toString().equals(condition)) {
				changed = true;
			}
		}
		return changed;
	}

	// Changes the condition on the task and also moves the task if required
	public void changeTaskCondition(String taskName, String condition) {

		if (m_tasksMap.containsKey(taskName)) {
			TaskNode tn = (TaskNode) this.m_tasksMap.get(taskName);
			// Unrecognised condition strings become ALWAYS through getTaskCondition.
			tn.setTaskCondition(getTaskCondition(condition));
			TaskNode parentTn = tn.getParent();
			List children = parentTn.getChildren();
			// index ends at the removed child's old position, which picks the new parent below
			// when the task sat directly under the root.
			int index = 0;
			// Finding the position of the task in its parent's children list
			for (index = 0; index < children.size(); index++) {
				if (((TaskNode) children.get(index)).getTaskName().equals(taskName)) {
					children.remove(index);
					break;
				}
			}
			// Move under top task if always run
			if (tn.getTaskCondition().equals(TaskCondition.ALWAYS)) {
				parentTn = m_ujt.getTopTaskNode();
			} else if (parentTn.getTaskName().equals(TOP_TASK_NODE_KEY)) {
				// If old task condition is always run, then make the first dependant
				// task as its parent
				if (index == 0) {
					// With no root child left there is nothing to depend on, so the task stays
					// under the root and its condition is forced back to ALWAYS.
					if (parentTn.getChildren().size() > 0)
						parentTn = parentTn.getChildren().get(0);
					else {
						parentTn = m_ujt.getTopTaskNode();
						tn.setTaskCondition(TaskCondition.ALWAYS);
					}
				} else {
					// Example: root children [A, B, C] and B set to SUCCESS; B is removed at index
					// 1, leaving [A, C], so get(index - 1) = A becomes B's parent. A task removed
					// from index 0 takes the new first root child instead.
					parentTn = parentTn.getChildren().get(index - 1);
				}
			}
			// A task that already had a non-root parent keeps it and is only reinserted where its
			// new condition requires.
			setChildOfParent(parentTn, tn);
		}
	}

	// Test if the parent task is changed
	public boolean isParentTaskChanged(String taskName, String parentTaskName) {
		boolean changed = false;
		if (m_tasksMap.containsKey(taskName)) {
			TaskNode tn = (TaskNode) this.m_tasksMap.get(taskName);
			// Unknown task names count as unchanged; root-level tasks report TOP_TASK_NODE_KEY as
			// their parent name, as getTaskInfo relies on.
			if (!tn.getParentTaskName().equals(parentTaskName)) {
				changed = true;
			}
		}
		return changed;
	}

	public void changeTaskParent(String taskName, String parentTaskName) {
		// Nothing happens unless both names are in m_tasksMap. Under a non-root parent the task
		// keeps its current condition, which decides where setChildOfParent places it.
		if (m_tasksMap.containsKey(taskName) && m_tasksMap.containsKey(parentTaskName)) {
			TaskNode taskNode = (TaskNode) this.m_tasksMap.get(taskName);
			TaskNode parentNode = (TaskNode) this.m_tasksMap.get(parentTaskName);
			// If new parent node is the top node, make it always run
			if (parentTaskName.equals(TOP_TASK_NODE_KEY)) {
				taskNode.setTaskCondition(TaskCondition.ALWAYS);
			}
			// Remove the task from its old parents child list
			TaskNode currParentNode = taskNode.getParent();
			List children = currParentNode.getChildren();
			for (int i = 0; i < children.size(); i++) {
				if (((TaskNode) children.get(i)).getTaskName().equals(taskName))
					children.remove(i);
			}
			setChildOfParent(parentNode, taskNode);
		}
	}

	// Helper function to the get condition enum type given the condition string
	private TaskCondition getTaskCondition(String taskCondition) {
		// Matching is exact on each condition's toString; anything else, including a differently
		// cased name, falls back to ALWAYS.
		if (taskCondition.equals(TaskCondition.ALWAYS.toString())) {
			return TaskCondition.ALWAYS;
		} else if (taskCondition.equals(TaskCondition.FAILURE.toString())) {
			return TaskCondition.FAILURE;
		} else if (taskCondition.equals(TaskCondition.SUCCESS.toString())) {
			return TaskCondition.SUCCESS;
		}
		return TaskCondition.ALWAYS;
	}

	/**
	 * Attaches task under parent and sets its parent link. SUCCESS tasks go just before the first
	 * FAILURE child so success-dependent tasks stay ahead of failure-dependent ones; FAILURE and
	 * ALWAYS tasks go at the end. Example: children [S1, F1] plus S2 gives [S1, S2, F1]. A task
	 * with any other condition is not added to the list but still gets its parent link.
	 */
	private void setChildOfParent(TaskNode parent, TaskNode task) {
		List children = parent.getChildren();
		// Add task depending on its condition
		if (task.getTaskCondition().equals(TaskCondition.SUCCESS)) {
			// Finding position to add so that success condition tasks are
			// together
			if (children != null) {
				boolean addAtEnd = true;
				for (int i = 0; i < children.size(); i++) {
					TaskNode node = (TaskNode) children.get(i);
					if (node.getTaskCondition().equals(TaskCondition.FAILURE)) {
						children.add(i, task);
						addAtEnd = false;
						break;
					}
				}
				if (addAtEnd) {
					parent.addChild(task);
				}
			} else {
				parent.addChild(task);
			}
		} else if (task.getTaskCondition().equals(TaskCondition.FAILURE) || task.getTaskCondition().equals(TaskCondition.ALWAYS)) {
			parent.addChild(task);
		}
		task.setParent(parent);
	}

	// Removes a task and its descendants from the tree
	public void removeTask(String taskName) {
		// Null and unknown names are ignored.
		if (taskName == null)
			return;

		if (m_tasksMap.containsKey(taskName)) {
			TaskNode tn = (TaskNode) this.m_tasksMap.get(taskName);
			TaskNode parentTn = tn.getParent();
			List children = parentTn.getChildren();
			// Removing task from its parent's children list
			for (int i = 0; i < children.size(); i++) {
				if (((TaskNode) children.get(i)).getTaskName().equals(taskName)) {
					children.remove(i);
					break;
				}
			}
			// The node is already detached from the tree; this drops it and its whole subtree from
			// m_tasksMap, while their entries in m_parametersBeans stay.
			removeChildFromMap(tn);
		}
	}

	/**
	 * Recursive preorder removal, keyed by each node's own task name.
	 */
	private void removeChildFromMap(TaskNode tn) {
		String taskName = tn.getTaskName();
		m_tasksMap.remove(taskName);

		List children = tn.getChildren();
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				TaskNode child = (TaskNode) children.get(i);
				removeChildFromMap(child);
			}
		}
	}

	/**
	 * Names of all tasks below the root in depth-first preorder; the root itself is not included.
	 */
	public List getTaskNames() {
		List<String> tasks = new ArrayList<String>();
		addTaskName(tasks, m_ujt.getTopTaskNode().getChildren(), null);
		return tasks;
	}

	/**
	 * Same walk as getTaskNames but skips curTask together with its entire subtree, so a task is
	 * never offered itself or a descendant as the task it depends on. Example: A with children B
	 * and C and curTask A gives none of A, B or C. A null curTask returns every name.
	 */
	public List getTaskOptions(String curTask) {
		List<String> tasks = new ArrayList<String>();
		addTaskName(tasks, m_ujt.getTopTaskNode().getChildren(), curTask);
		return tasks;
	}

	private void addTaskName(List list, List tnodes, String curTask) {
		if (tnodes != null) {
			for (int i = 0; i < tnodes.size(); i++) {
				TaskNode tn = (TaskNode) tnodes.get(i);
				if (curTask == null || !tn.getTaskName().equals(curTask)) {
					list.add(tn.getTaskName());
					List subtasks = tn.getChildren();
					addTaskName(list, subtasks, curTask);
				}
			}
		}
	}

	/**
	 * Moves a task one place up or down among its siblings. Returns false at either end of the
	 * list or when the move would cross the boundary between SUCCESS and FAILURE tasks, and true
	 * otherwise, including for a name missing from m_tasksMap, where nothing moves.
	 */
	public boolean shiftTask(String currTaskName, boolean up) {
		if (currTaskName == null)
			return false;

		if (m_tasksMap.containsKey(currTaskName)) {
			TaskNode tn = (TaskNode) this.m_tasksMap.get(currTaskName);
			TaskNode parentTn = tn.getParent();
			List children = parentTn.getChildren();
			TaskCondition taskCond = tn.getTaskCondition();
			// currPos stores position of the task. failStartPos stores position of
			// the beginning of failure condition tasks
			int currPos = -1, failStartPos = -1;
			for (int i = 0; i < children.size(); i++) {
				if (((TaskNode) children.get(i)).getTaskName().equals(currTaskName)) {
					currPos = i;
				}
				// Only the first FAILURE sibling is recorded.
				if (((TaskNode) children.get(i)).getTaskCondition().equals(TaskCondition.FAILURE) && failStartPos == -1) {
					failStartPos = i;
				}
			}
			if (currPos == 0 && up)
				return false;
			if (currPos == (children.size() - 1) && !up)
				return false;
			// Normal tasks cannot move above or below failure tasks
			if (taskCond.equals(TaskCondition.FAILURE) && currPos == failStartPos && up) {
				return false;
			}
			// Example: siblings [S1, S2, F1] give failStartPos 2; moving S2 down has currPos + 1
			// == 2 and is refused, as is moving F1 up. With no FAILURE sibling failStartPos stays
			// -1 and neither check applies.
			if (taskCond.equals(TaskCondition.SUCCESS) && currPos + 1 == failStartPos && !up) {
				return false;
			}

			int newPos = -1;
			if (up) {
				newPos = currPos - 1;
			} else {
				newPos = currPos + 1;
			}
			if (newPos >= 0) {
				// Removing and then inserting at the neighbour's index swaps the two siblings.
				children.remove(currPos);
				children.add(newPos, tn);
			}
		}
		return true;
	}

	// Creates/modifies a Task node
	public void setTask(String currTaskName, String parent, TaskNode newTaskNode) {
		// parent names the task this one depends on; it is ignored for ALWAYS tasks and when null,
		// both of which attach to the root. An unknown parent name makes the call do nothing.
		TaskNode parentNode = null;
		// For always run tasks, the parent node is the top node dummy node
		if (parent != null && !(newTaskNode.getTaskCondition().equals(TaskCondition.ALWAYS))) {
			parentNode = (TaskNode) this.m_tasksMap.get(parent);
		} else {
			parentNode = (TaskNode) this.m_tasksMap.get(TOP_TASK_NODE_KEY);
		}

		if (parentNode != null) {
			// new task
			if (!this.m_tasksMap.containsKey(currTaskName)) {
				setChildOfParent(parentNode, newTaskNode);
				this.m_tasksMap.put(newTaskNode.getTaskName(), newTaskNode);
			}
			// task update
			else {
				TaskNode currTaskNode = (TaskNode) this.m_tasksMap.get(currTaskName);
				TaskNode currParentNode = currTaskNode.getParent();
				String currTaskNodeName = currTaskNode.getTaskName();

				// This updates the task when the parent or condition is modified.
				// Tasks must be removed from their previous parent and added to their
				// new parent
				if (!currParentNode.getTaskName().equals(parentNode.getTaskName()) || !newTaskNode.getTaskCondition().equals(currTaskNode.getTaskCondition())) {
					// The old node leaves its previous parent and the new node is attached to the
					// chosen parent; the map entry keeps the existing task's name as its key.
					List children = currParentNode.getChildren();
					for (int i = 0; i < children.size(); i++) {
						if (((TaskNode) children.get(i)).getTaskName().equals(currTaskNodeName)) {
							children.remove(i);
							break;
						}
					}
					this.m_tasksMap.remove(currTaskName);
					this.m_tasksMap.put(currTaskNodeName, newTaskNode);
					setChildOfParent(parentNode, newTaskNode);
				} else {
					// Parent and condition unchanged: only replace the stored node
					this.m_tasksMap.remove(currTaskName);
					this.m_tasksMap.put(currTaskNodeName, newTaskNode);
				}
			}
		}
	}

	public void removeAbortTask() {
		// A null abort task marks the job as having none, which getTaskInfo checks before listing
		// it.
		m_ujt.setAbortTask(null);
	}

	public void setAbortTask(Task abortTask) {
		m_ujt.setAbortTask(abortTask);
	}

	public void setIsSingleTarget(boolean isSingleTarget) {
		m_ujt.setIsSingleTarget(isSingleTarget);
	}

	public boolean getIsSingleTarget() {
		return m_ujt.isSingleTarget();
	}

	/**
	 * Builds the data an edit page needs for one task. A regular task gets its TaskNode, its
	 * parent name (unset for root-level tasks), the other task names plus the abort task, and the
	 * tasks it may depend on. With isAbort a fresh TaskNode wraps the job's abort task and the
	 * depends-on list is empty. A null currTaskName leaves node and name unset.
	 */
	public TaskInfo getTaskInfo(String currTaskName, boolean isAbort) {
		TaskInfo taskInfo = new TaskInfo();
		taskInfo.setJobOwner(m_jobOwner);
		if (currTaskName != null) {
			if (m_tasksMap.containsKey(currTaskName) && !isAbort) {
				TaskNode tn = (TaskNode) this.m_tasksMap.get(currTaskName);
				taskInfo.setTaskNode(tn);
				String parentTname = tn.getParentTaskName();
				// Setting parent task name. For always run, parent = null
				if (!TOP_TASK_NODE_KEY.equals(parentTname)) {
					taskInfo.setParentTaskName(parentTname);
				}
			}
			if (isAbort) {
				TaskNode abortTn = new TaskNode();
				abortTn.setTask(m_ujt.getAbortTask());
				taskInfo.setTaskNode(abortTn);
			}
			taskInfo.setTaskName(currTaskName);
		}
		// Target type is only filled in for single-target jobs.
		taskInfo.setIsSingleTarget(m_ujt.isSingleTarget());
		if (m_ujt.isSingleTarget()) {
			taskInfo.setTargetType(m_ujt.getTargetType());
		}

		List allTasks = getTaskNames();
		for (int i = 0; i < allTasks.size(); i++) {
			// Drops the current task from the list of other tasks.
			if (currTaskName != null && currTaskName.equals(allTasks.get(i))) {
				allTasks.remove(i);
			}
		}

		if (m_ujt.getAbortTask() != null && !isAbort) {
			allTasks.add(m_ujt.getAbortTask().getName());
		}
		taskInfo.setTasks(allTasks);
		if (!isAbort) {
			taskInfo.setDependsOnTasks(getTaskOptions(currTaskName));
		} else {
			taskInfo.setDependsOnTasks(new ArrayList());
		}
		taskInfo.setIsAbortTask(isAbort);
		taskInfo.setTaskMetadataMap(m_metadata);
		taskInfo.setFlagsBean(m_flagsBean);
		taskInfo.setSourceJobId(m_sourceJobId);
		taskInfo.setSourceMultiTaskJob(m_sourceMultiTaskJob);
		// Stored parameter and credential information for the task
		taskInfo.setParametersBean(getParametersBean(currTaskName));
		return taskInfo;
	}

	/**
	 * Null or empty input gives null rather than an empty list.
	 */
	private List strArrayToList(String[] strArray) {
		List list = null;
		if (strArray != null && strArray.length != 0) {
			list = new ArrayList(strArray.length);
			for (int i = 0; i < strArray.length; i++) {
				list.add(strArray[i]);
			}
			return list;
		} else
			return null;
	}

	/**
	 * Starts a new, empty job: a hidden, single-target user job type for host targets whose only
	 * node is the ALWAYS root, registered in a fresh m_tasksMap, plus an empty source
	 * MultiTaskJob. m_ujt is assigned first because setSelectedTargetType writes into it.
	 */
	public void initalizeDefault(String jobOwner) {
		m_ujt = new UserJobType(null, jobOwner, null);
		m_tasksMap = new HashMap();
		// Create a default top task node for children to attach
		// themselves to
		Task topTask = new Task(TOP_TASK_NODE_KEY, "");
		TaskNode tn = new TaskNode(topTask);
		tn.setTaskCondition(TaskCondition.ALWAYS);
		m_ujt.setTopTaskNode(tn);
		m_tasksMap.put(topTask.getName(), tn);
		m_ujt.setIsSingleTarget(true);
		m_ujt.setCategory(JobTypeCategory.HIDDEN);
		setSelectedTargetType("host"); // default target type
		m_sourceMultiTaskJob = new MultiTaskJob(null, jobOwner, null);
	}

	/**
	 * Indexes the root and every descendant by task name; if two nodes share a name, the one
	 * visited later in the preorder walk wins.
	 */
	private void initializeTasksMap() {
		m_tasksMap = new HashMap();
		m_tasksMap.put(TOP_TASK_NODE_KEY, m_ujt.getTopTaskNode());
		setChildrenInTaskMap(m_ujt.getTopTaskNode().getChildren());
	}

	private void setChildrenInTaskMap(List tnodes) {
		if (tnodes != null) {
			for (int i = 0; i < tnodes.size(); i++) {
				TaskNode tn = (TaskNode) tnodes.get(i);
				m_tasksMap.put(tn.getTaskName(), tn);
				List subtasks = tn.getChildren();
				setChildrenInTaskMap(subtasks);
			}
		}
	}

	/**
	 * Clears override credentials on every task below the root, at any depth; the root's own task
	 * is not touched.
	 */
	public void resetAllTasksToPrefCreds() {
		List children = m_ujt.getTopTaskNode().getChildren();
		if (children != null && children.size() > 0) {
			for (int i = 0; i < children.size(); i++) {
				TaskNode childTN = (TaskNode) children.get(i);
				resetToPrefCreds(childTN);
			}
		}
	}

	private void resetToPrefCreds(TaskNode tn) {
		Task task = tn.getTask();
		task.setOverrideCredentials(null);
		List children = tn.getChildren();
		if (children != null && children.size() > 0) {
			for (int i = 0; i < children.size(); i++) {
				TaskNode childTN = (TaskNode) children.get(i);
				resetToPrefCreds(childTN);
			}
		}
	}

	/**
	 * Returns, in depth-first preorder, the names of tasks whose override credentials fail
	 * validation; the list is empty when none fail.
	 */
	public List doOverrideCredsValidation() {
		List<String> invalidNameList = new ArrayList<String>();
		List children = m_ujt.getTopTaskNode().getChildren();
		if (children != null && children.size() > 0) {
			for (int i = 0; i < children.size(); i++) {
				TaskNode childTN = (TaskNode) children.get(i);
				validateTaskOverrideCreds(childTN, invalidNameList);
			}
		}
		return invalidNameList;
	}

	/**
	 * A task passes unless it has override credentials and m_metadata holds TaskMetadata under the
	 * key built from its job type and target type, in which case credBean decides. Children are
	 * visited whatever the result.
	 */
	private void validateTaskOverrideCreds(TaskNode tn, List invalidNameList) {
		boolean validated = true;
		Task task = tn.getTask();
		if (task.getOverrideCredentials() != null) {
			String taskMetadataKey = JobUtil.getTaskMetadataKey(task.getJobType(), task.getTargetType());
			TaskMetadata taskMetadata = (TaskMetadata) m_metadata.get(taskMetadataKey);

			if (taskMetadata != null) {

				CredentialSource[] credSrcArr = taskMetadata.getCredentialSource();
				CredentialsBean credBean = new CredentialsBean(credSrcArr);

				Collection params = task.getParameters();
				// Resolves each credential source's preferred set name: when m_bNameVar is set,
				// m_csNameVar names a task parameter whose scalar value is the set name; otherwise
				// m_csNameVar is the set name itself. With no matching parameter, m_prefSetName
				// keeps whatever it held.
				for (int j = 0; j < credSrcArr.length; j++) {
					if (credSrcArr[j].m_bNameVar) {
						Iterator i = params.iterator();
						while (i.hasNext()) {
							Parameter param = (Parameter) i.next();
							if (param.getName().equals(credSrcArr[j].m_csNameVar)) {
								credSrcArr[j].m_prefSetName = param.getScalarValue();
								break;
							}
						}
					} else
						credSrcArr[j].m_prefSetName = credSrcArr[j].m_csNameVar;
				}

				OverrideCreds OverrideCreds = task.getOverrideCredentials();
				Iterator it = OverrideCreds.getCredSets();
				// Every column of every override credential set is loaded into credBean before
				// validation runs.
				while (it.hasNext()) {
					CredSet credSet = (CredSet) it.next();
					String credSetName = credSet.getSetName();
					Iterator setIterator = credSet.getCredSetColumns();
					while (setIterator.hasNext()) {
						CredSetColumn credSetColumn = (CredSetColumn) setIterator.next();
						String credSetColName = credSetColumn.getCredentialSetColumn();
						String realValue = credSetColumn.getCredentialValue();
						credBean.setOverridenCredentials(credSetName, credSetColName, realValue, credSet.getPdpValues(), true);
					}
				}
				validated = credBean.doOverrideCredsValidation();
				// Called after validation, once m_prefSetName has been written into the entries of
				// credSrcArr above.
				CredentialsBean.cleanupCredentialSource(credSrcArr);
			}
		}

		if (!validated) {
			invalidNameList.add(tn.getTaskName());
		}
		List children = tn.getChildren();
		if (children != null && children.size() > 0) {
			for (int i = 0; i < children.size(); i++) {
				TaskNode childTN = (TaskNode) children.get(i);
				validateTaskOverrideCreds(childTN, invalidNameList);
			}
		}
	}

	public void setMetadata(Map metadata) {
		this.m_metadata = metadata;
	}

	public FlagsBean getFlagsBean() {
		return m_flagsBean;
	}

	/**
	 * Returns null for a task with no stored bean.
	 */
	public ParametersBean getParametersBean(String taskName) {
		return (ParametersBean) m_parametersBeans.get(taskName);
	}

	public void setParametersBean(String taskName, ParametersBean parametersBean) {
		m_parametersBeans.put(taskName, parametersBean);
	}

	public void removeParametersBean(String taskName) {
		m_parametersBeans.remove(taskName);
	}

	public void setSourceJobId(String sourceJobId) {
		m_sourceJobId = sourceJobId;
	}

	public void setSourceMultiTaskJob(MultiTaskJob sourceJob) {
		m_sourceMultiTaskJob = sourceJob;
	}

	public MultiTaskJob getSourceMultiTaskJob() {
		return m_sourceMultiTaskJob;
	}

	/**
	 * Task names come from getTaskNames, so they are in tree preorder and exclude the root.
	 */
	public MTJobMetaInfo getPartialMTJobMetaInfo() {
		return new MTJobMetaInfo(getTaskNames(), getUserJobType(), getTasksMap(), m_parametersBeans, m_metadata, getFlagsBean(), getSourceMultiTaskJob());
	}

	/**
	 * Replaces the whole map; later calls to getParametersBean and setParametersBean work on the
	 * given map.
	 */
	public void setParametersBeansMap(Map parametersBeans) {
		m_parametersBeans = parametersBeans;
	}

	/**
	 * Targets are only stored here and returned by getTargets.
	 */
	void setTargets(Target[] targets) {
		m_targets = targets;
	}

	public Target[] getTargets() {
		return m_targets;
	}

	public Map getParametersBeans() {
		return m_parametersBeans;
	}

}
