/*
 * Builds a two-level tree of pools and their JVMs for an ADF tree component. Each row of the
 * PoolTargetIterator view object becomes a root node. Each root's children come from
 * AppModuleAM.getJvmTargetsInPool, called with that root's GUID. While the children are read,
 * their Status values are tallied into down, up, blackout and other counts on the root. The roots
 * are wrapped in a ChildPropertyTreeModel that walks each node's "children" property. The
 * constructor uses the rows the view object already holds, while rebuildTree clears the cache and
 * re-runs the query first.
 */
package oracle.sysman.e2e.ad4j.model;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.binding.BindingContainer;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.sysman.e2e.ad4j.uimodel.AM.common.AppModuleAM;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class JvmsAndPoolsData
{

	/**
	 * Stays null until initTree reaches its last step, and also when the root row set iterator
	 * cannot be created.
	 */
	private TreeModel treeModel = null;

	/*
	 * Class for holding tree node information
	 */

	public class PoolJvmTreeNode
	{

		private String targetName;
		private String dName;
		private String name;
		/**
		 * Pool rows never read Status, so they keep 0 here.
		 */
		private int status = 0;
		private int statussumdown = 0;
		private int statussummaryblackout = 0;
		private int statussummaryother = 0;
		private int statussummaryup = 0;
		private String targetType;
		private String type;
		private String version = "";
		private String pollEnabled = "";
		private String pollingInterval = "";
		private String heapdir = "";
		private int jvmManagerId = 0;
		private int jvmOptLevel = 0;
		private int jamJvmId = 0;
		private int loglevel = 0;
		private String machine = "";
		private String guid = "";
		/**
		 * This stays null for nodes with no child rows, because initTree creates the list only
		 * when a pool has at least one JVM.
		 */
		private List<PoolJvmTreeNode> children = null;
		private Key key;
        private String description;


		/**
		 * Copies row attributes, mapping null strings to "" and null integers to 0. Which
		 * attributes are read depends on TargetType. Pool rows read PollingInterval and
		 * Description. All other rows read Status, Version, Heapdir, the three ids, Loglevel and
		 * Machine. Fields that are not read keep their initializers, so description is null on
		 * non-pool nodes. An attribute of an unexpected Java type throws ClassCastException.
		 */
		public PoolJvmTreeNode(Row r)
		{
			targetType = (String) r.getAttribute("TargetType");
			targetType = null == targetType ? "" : targetType;

			targetName = (String) r.getAttribute("TargetName");
			targetName = null == targetName ? "" : targetName;

			dName = (String) r.getAttribute("DName");
			dName = null == dName ? "" : dName;

			name = (String) r.getAttribute("Name");
			name = null == name ? "" : name;

			type = (String) r.getAttribute("Type");
			type = null == type ? "" : type;

			guid = (String) r.getAttribute("Guid");
			guid = null == guid ? "" : guid;

			pollEnabled = (String) r.getAttribute("PollEnabled");
			pollEnabled = null == pollEnabled ? "" : pollEnabled;

			key = r.getKey();

			// Exact, case-sensitive match. Any other value, including "", takes the JVM branch.
			if (targetType.equals("java_virtual_machine_pool"))
			{
				pollingInterval = (String) r.getAttribute("PollingInterval");
				pollingInterval = null == pollingInterval ? "" : pollingInterval;
				
				description = (String)r.getAttribute("Description");
                description = null == description ? "" : description;

			}
			else
			{

                Integer i = (Integer) r.getAttribute("Status");
                status =  null == i ? 0 : i.intValue();

				version = (String) r.getAttribute("Version");
				version = null == version ? "" : version;

				heapdir = (String) r.getAttribute("Heapdir");
				heapdir = null == heapdir ? "" : heapdir;

				i = (Integer) r.getAttribute("JvmManagerId");
				jvmManagerId = null == i ? 0 : i.intValue();

				i = (Integer) r.getAttribute("JvmOptLevel");
				jvmOptLevel = null == i ? 0 : i.intValue();

				i = (Integer) r.getAttribute("JamJvmId");
				jamJvmId = null == i ? 0 : i.intValue();

				i = (Integer) r.getAttribute("Loglevel");
				loglevel = null == i ? 0 : i.intValue();

				machine = (String) r.getAttribute("Machine");
				machine = null == machine ? "" : machine;

			}

		}

		public void setTargetName(String targetName)
		{
			this.targetName = targetName;
		}

		public String getTargetName()
		{
			return targetName;
		}

		public void setDName(String dName)
		{
			this.dName = dName;
		}

		public String getDName()
		{
			return dName;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public String getName()
		{
			return name;
		}

		public void setStatus(int status)
		{
			this.status = status;
		}

		public int getStatus()
		{
			return status;
		}

		public void setStatussumdown(int statussumdown)
		{
			this.statussumdown = statussumdown;
		}

		public int getStatussumdown()
		{
			return statussumdown;
		}

		public void setStatussummaryblackout(int statussummaryblackout)
		{
			this.statussummaryblackout = statussummaryblackout;
		}

		public int getStatussummaryblackout()
		{
			return statussummaryblackout;
		}

		public void setStatussummaryother(int statussummaryother)
		{
			this.statussummaryother = statussummaryother;
		}

		public int getStatussummaryother()
		{
			return statussummaryother;
		}

		public void setStatussummaryup(int statussummaryup)
		{
			this.statussummaryup = statussummaryup;
		}

		public int getStatussummaryup()
		{
			return statussummaryup;
		}

		public void setTargetType(String targetType)
		{
			this.targetType = targetType;
		}

		public String getTargetType()
		{
			return targetType;
		}

		public void setType(String type)
		{
			this.type = type;
		}

		public String getType()
		{
			return type;
		}

		public void setVersion(String version)
		{
			this.version = version;
		}

		public String getVersion()
		{
			return version;
		}

		public void setHeapdir(String heapdir)
		{
			this.heapdir = heapdir;
		}

		public String getHeapdir()
		{
			return heapdir;
		}

		public void setJvmManagerId(int jvmManagerId)
		{
			this.jvmManagerId = jvmManagerId;
		}

		public int getJvmManagerId()
		{
			return jvmManagerId;
		}

		public void setJvmOptLevel(int jvmOptLevel)
		{
			this.jvmOptLevel = jvmOptLevel;
		}

		public int getJvmOptLevel()
		{
			return jvmOptLevel;
		}

		public void setJamJvmId(int jamJvmId)
		{
			this.jamJvmId = jamJvmId;
		}

		public int getJamJvmId()
		{
			return jamJvmId;
		}

		public void setLoglevel(int loglevel)
		{
			this.loglevel = loglevel;
		}

		public int getLoglevel()
		{
			return loglevel;
		}

		public void setMachine(String machine)
		{
			this.machine = machine;
		}

		public String getMachine()
		{
			return machine;
		}

		public void setGuid(String guid)
		{
			this.guid = guid;
		}

		public String getGuid()
		{
			return guid;
		}

		public void setPollEnabled(String pollEnabled)
		{
			this.pollEnabled = pollEnabled;
		}

		public String getPollEnabled()
		{
			return pollEnabled;
		}

		public void setpollingInterval(String pollingInterval)
		{
			this.pollingInterval = pollingInterval;
		}

		public String getpollingInterval()
		{
			return pollingInterval;
		}

		/**
		 * This list is what the tree model walks through the "children" property.
		 */
		public void setChildren(List<PoolJvmTreeNode> children)
		{
			this.children = children;
		}

		public List<PoolJvmTreeNode> getChildren()
		{
			return children;
		}

		public void setKey(Key key)
		{
			this.key = key;
		}

		public Key getKey()
		{
			return key;
		}

        public void setDescription(String description)
        {
            this.description = description;
        }

        public String getDescription()
        {
            return description;
        }
    }


	public JvmsAndPoolsData()
	{
		initTree(true);
	}

	public void rebuildTree()
	{
		initTree(false);
	}

	private void initTree(boolean isFirstLoad)
	{
		// Cleared first so that an early return below leaves null rather than the previous tree.
		treeModel = null; // delete previous tree if it exists

		// The current binding container must be a DCBindingContainer that defines an iterator
		// named PoolTargetIterator.
		DCBindingContainer bc = (DCBindingContainer) getBindings();
		DCIteratorBinding iter = bc.findIteratorBinding("PoolTargetIterator");

		ViewObject vo = iter.getViewObject();

		DCDataControl dc = iter.getDataControl();

		// The data provider is cast to AppModuleAM so that the per-pool child query can be called.
		AppModuleAM am = (AppModuleAM) dc.getDataProvider();

		ArrayList<PoolJvmTreeNode> roots = new ArrayList<PoolJvmTreeNode>();

		// The first load reuses the rows already fetched. A rebuild drops the cached rows and
		// re-queries so that added or removed targets show up.
		if (!isFirstLoad)
		{
			vo.clearCache();
			vo.executeQuery();
		}

		// A separate iterator is used so that walking the rows does not move the view object's
		// default iterator.
		RowSetIterator rootIter = vo.createRowSetIterator(null);
		if (rootIter == null)
		{
			return;
		}

        while (rootIter.hasNext())
        {
            Row curRow = rootIter.next();
            PoolJvmTreeNode curNode = new PoolJvmTreeNode(curRow);
            roots.add(curNode);

            String guid = curNode.getGuid();

            // One child iterator is opened per pool and closed after that pool is summarized.
            RowSetIterator cIter = am.getJvmTargetsInPool(guid);

            int statussumdown = 0;
            int statussummaryblackout = 0;
            int statussummaryother = 0;
            int statussummaryup = 0;

            // Records whether the children list was created, so empty pools keep null children and
            // zero counts.
            boolean hasChildren = false;

            //if it has children then we do care about the summary of them.
            if (cIter.hasNext())
            {
                curNode.setChildren(new ArrayList<PoolJvmTreeNode>());
                hasChildren = true;
            }

            while (cIter.hasNext())
            {

                Row cRow = cIter.next();
                PoolJvmTreeNode cNode = new PoolJvmTreeNode(cRow);
                curNode.getChildren().add(cNode);

                // Example: children with status 1, 1, 0, 3 and 5 give up 2, down 1, other 1 and
                // blackout 1.
                switch (cNode.getStatus())
                {
                case 0:
                {
                    statussumdown++;
                    break;
                }
                case 1:
                {
                    statussummaryup++;
                    break;
                }
                case 5:
                {
                    statussummaryblackout++;
                    break;
                }
                default:
                {
                    statussummaryother++;
                    break;
                }
                }

            }

            // all children for this root node have been processed so we record the summary
            if (hasChildren)
            {
                // Counts are set only for pools with children. Empty pools keep the 0
                // initializers.
                curNode.setStatussumdown(statussumdown);
                curNode.setStatussummaryup(statussummaryup);
                curNode.setStatussummaryblackout(statussummaryblackout);
                curNode.setStatussummaryother(statussummaryother);
            }

            cIter.closeRowSetIterator();

        }

        // The tree is built only after every root and its children have been read.
        rootIter.closeRowSetIterator();

		// Nodes whose children is null are reached only as leaves of a pool.
		treeModel = new ChildPropertyTreeModel(roots, "children");

    }

	/**
	 * Convenience method to return the current BindingContainer.
	 * @return The current BindingContainer
	 */
	private BindingContainer getBindings()
	{
		// Uses the binding context of the current request.
		BindingContext bindingContext = BindingContext.getCurrent();
		return bindingContext.getCurrentBindingsEntry();
	}

	/**
	 * A tree set here is replaced by the next rebuildTree.
	 */
	public void setTreeModel(TreeModel treeModel)
	{
		this.treeModel = treeModel;
	}

	public TreeModel getTreeModel()
	{
		return treeModel;
	}

}
