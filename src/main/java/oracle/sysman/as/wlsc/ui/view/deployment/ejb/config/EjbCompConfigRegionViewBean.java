/*
 * Supplies the choices for a singleton bean load algorithm selector: six options with fixed
 * algorithm ids as values and labels localized from the j2ee bundle.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ejb.config;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.deployment.AppConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class EjbCompConfigRegionViewBean extends AppConfigRegionViewBean
{

private static final Logger LOG = Logger.getLogger(EjbCompConfigRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

public static final String BEAN_NAME = "backingBeanScope.as_wlsc_ejbCompConfigRegionViewBean";
/**
 * Bundle for the option labels, separate from the deployment bundle the logger uses.
 */
private static String J2EEBUNDLE = "oracle.sysman.as.wlsc.model.rsc.j2ee";

/**
 * Builds a new list on each call, in a fixed order: three plain algorithms, then their affinity
 * variants in the same order. The value strings are what a JSF select submits, so they must keep
 * their exact spelling; only the labels change with locale.
 */
public List<SelectItem> getSingletonBeanLoadAlgorithmList(){

	List<SelectItem> selectItems = new ArrayList<SelectItem>();
	selectItems.add(new SelectItem("round-robin", MessageUtils.getLocalizedMessage(J2EEBUNDLE, "ejb.ejbconfiguration.singletonclusteringbean.singletonbeanloadalgorithm.roundrobin")));
	selectItems.add(new SelectItem("weight-based", MessageUtils.getLocalizedMessage(J2EEBUNDLE, "ejb.ejbconfiguration.singletonclusteringbean.singletonbeanloadalgorithm.weightbased")));
	selectItems.add(new SelectItem("random", MessageUtils.getLocalizedMessage(J2EEBUNDLE, "ejb.ejbconfiguration.singletonclusteringbean.singletonbeanloadalgorithm.random")));
	selectItems.add(new SelectItem("round-robin-affinity", MessageUtils.getLocalizedMessage(J2EEBUNDLE, "ejb.ejbconfiguration.singletonclusteringbean.singletonbeanloadalgorithm.roundrobinaffinity")));
	selectItems.add(new SelectItem("weight-based-affinity", MessageUtils.getLocalizedMessage(J2EEBUNDLE, "ejb.ejbconfiguration.singletonclusteringbean.singletonbeanloadalgorithm.weightbasedaffinity")));
	selectItems.add(new SelectItem("random-affinity", MessageUtils.getLocalizedMessage(J2EEBUNDLE, "ejb.ejbconfiguration.singletonclusteringbean.singletonbeanloadalgorithm.randomaffinity")));
	
	return selectItems;
}

    
}
