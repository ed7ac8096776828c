package oracle.sysman.as.jboss.uimodel.discovery;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.as.jboss.uimodel.JBossTargetTableInfo;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Provides interface methods to validate JBoss target selections and build a review
 * of the selected targets.
 */
public class JBossDiscoveryStep2 
{
	/**
	 * Bundle name for the NO_SERVER_SELECTED messages used in checkTargetSelection.
	 */
	public static final String UI_MSG_BUNDLE = "oracle.sysman.as.jboss.uimodel.rsc.JBossMsg";	
	public static final String EMD_URL_SQL   = "select distinct emd_url from mgmt_targets where target_name=? and target_type='oracle_emd'";  	

	/**
	 * The logger is registered under the JBossDiscoveryStep1 class, so entries from here appear
	 * under that name.
	 */
	private static LoggerWrapper m_log = LoggerWrapper.getLogger(JBossDiscoveryStep1.class);
	/**
	 * Assigned in the constructor from the locale given to that instance.
	 */
	private ResourceBundle m_bundle ;

	/**
	 * Constructor for initializing the message bundle from the locale information
	 * @param locale object for locale information
	 */
	public JBossDiscoveryStep2(Locale locale)
	{
		m_bundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
	}

	
	/**
	 * 
	 * @param discTargets A list of discovered JBoss targets
	 * @return JBossDiscoveryReview object encapsulating information about the discovered 
	 *         targets including the target type (domain/partition)
	 * @exception JBossDiscoveryException thrown when no server is selected
	 */
	public JBossDiscoveryReview reviewSlections(List<JBossTargetTableInfo> discTargets) throws JBossDiscoveryException
	{
		// Must run first: it throws when nothing is selected; on an empty list it returns
		// quietly, so emptiness is checked separately below.
		checkTargetSelection(discTargets);
		if(discTargets.isEmpty())
		    throw new JBossDiscoveryException(m_bundle.getString("NO_SERVER_SELECTED"));
		JBossDiscoveryReview discReview = new JBossDiscoveryReview();
		// Only the first target decides the review type; later entries in the list are not
		// examined.
		JBossTargetTableInfo target = discTargets.get(0);
		if(target.getType().equals("jboss_partition")) {
		    discReview.setDomain(false);
		    discReview.setPartition(true);
		}
		else if(target.getType().equals("jboss_domain")) {
		    discReview.setDomain(true);
		    discReview.setPartition(false);
		}
		return discReview;
	}
	//Check target selection and throw JBoss Discovery Exception if not valid
	public void checkTargetSelection(List<JBossTargetTableInfo> discTargets) throws JBossDiscoveryException
	{
	    String exceptionMsg;
	    // Only the first target is checked; an empty list passes without any exception.
	    Iterator tgtIt = discTargets.iterator();
	    if(tgtIt.hasNext()) {
		JBossTargetTableInfo target = ((JBossTargetTableInfo)tgtIt.next());
		// For a partition one selected direct member is enough to pass.
		if(target.getType().equals("jboss_partition")) {
		    List<JBossTargetTableInfo> memtgts = target.getMembers();
		    Iterator memIt = memtgts.iterator();
		    while(memIt.hasNext()) {
			JBossTargetTableInfo member = (JBossTargetTableInfo)memIt.next();
			if(member.isSelect())
			    return;
		    }
		    exceptionMsg = m_bundle.getString("NO_SERVER_SELECTED_PARTITION");
		}
		else if(target.getType().equals("jboss_domain")) {
		    // For a domain the selection is looked for two levels down, on the servers of each
		    // member, not on the members themselves.
		    List<JBossTargetTableInfo> memtgts = target.getMembers();
		    Iterator memIt = memtgts.iterator();
		    while(memIt.hasNext()) {
			JBossTargetTableInfo member = (JBossTargetTableInfo)memIt.next();
			List<JBossTargetTableInfo> serverTgts = member.getMembers();
			Iterator servIt = serverTgts.iterator();
			while(servIt.hasNext()) {
			    JBossTargetTableInfo servMember = (JBossTargetTableInfo)servIt.next();
			    if(servMember.isSelect())
				return ;
			}
		    }
		    exceptionMsg = m_bundle.getString("NO_SERVER_SELECTED_DOMAIN");
		}
		else {
		    if(target.isSelect()) 
			return;
		    exceptionMsg = m_bundle.getString("NO_SERVER_SELECTED");
		}
		// The localised message is joined directly to the target name with no separator.
		throw new JBossDiscoveryException(exceptionMsg + target.getName());		
	    }
	}
}
