/*
 * Backing bean for a JMX migration page. The constructor takes the migration model from view scope
 * and uses its partition flag to choose a partition or a server heading. getJbossJMXTree builds a
 * tree over the model's table rows on first request and keeps those rows, and migrateAction passes
 * the same rows to the model to finish the migration.
 */
package oracle.sysman.as.jboss.view;

import java.sql.SQLException;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.as.jboss.uimodel.JBossMigrateJMXModel;
import oracle.sysman.as.jboss.uimodel.JBossTargetTableInfo;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.xml.sax.SAXException;

public class JBossMigrateJMXView {
	private JBossMigrateJMXModel viewModel;
	private String propMsg;
	private boolean notPartition;
	private TreeModel data = null;
	/**
	 * Set only by getJbossJMXTree, so the tree must have been requested before migrateAction for
	 * the rows to be passed along.
	 */
	private List<JBossTargetTableInfo> servers;
	public static final String BEAN_NAME =
			"viewScope.as_jboss_uimodel_JBossMigrateJMXModel";

	private static final LoggerWrapper s_log =
			LoggerWrapper.getInstance(JBossMigrateJMXView.class);

	public JBossMigrateJMXView() {
		if (viewModel == null) {
			viewModel =
					(JBossMigrateJMXModel)EMObjectUtil.getEMObject(BEAN_NAME);
		}
		ResourceBundle bundle =
			ResourceBundle.getBundle("oracle.sysman.as.jboss.uimodel.rsc.JBossMsg",
								 NLSUtil.getClientLocale());
		
		// A flag above 1 selects partition mode: for 2 the partition heading is used and
		// notPartition is false; for 0 or 1 the server heading is used.
		if (viewModel.isPartitionFlag() > 1) {
			setNotPartition(false);
			propMsg = bundle.getString("PARTITION_JMX_HEAD");
		} else {
			setNotPartition(true);
			propMsg = bundle.getString("SERVER_JMX_HEAD");
		}
	}

	public TreeModel getJbossJMXTree() {
		if (data == null) {
			servers = viewModel.getTableRows();
			// Each row's "members" property supplies its children; the tree and row list are
			// cached for the bean's lifetime.
			data = new ChildPropertyTreeModel(servers, "members");
		}
		return data;
	}

	public String getPropMsg() {
		return propMsg;
	}

	/**
	 * Every exception is logged at debug level and shown to the user, who stays on the page;
	 * navigation to the home page happens only when the migration succeeded.
	 */
	public String migrateAction() {
		try {
			viewModel.completeJMXMigration(servers);
		} catch (SAXException e) {
			s_log.debug("SAX Exception during migration",e);			
			return migrationFailed(e);
		} catch (SQLException e) {
			s_log.debug("SQL Exception during migration",e);			
			return migrationFailed(e);
		} catch(Exception e) {
			s_log.debug("Exception during migration",e);
			return migrationFailed(e);
		}
		return "goto_as-fmwhome-fmwHome";
	}

	/**
	 * The message has no component id, so it belongs to the page as a whole, and its text is
	 * e.toString(), the exception class name followed by its message.
	 */
	private String migrationFailed(Exception e) {
		FacesContext.getCurrentInstance().addMessage(null,
				new FacesMessage(FacesMessage.SEVERITY_ERROR, e.toString(), null));
		return null;
	}

	public void setViewModel(JBossMigrateJMXModel viewModel) {
		this.viewModel = viewModel;
	}

	public JBossMigrateJMXModel getViewModel() {
		return viewModel;
	}

	public void setNotPartition(boolean partition) {
		this.notPartition = partition;
	}

	public boolean isNotPartition() {
		return notPartition;
	}
}
