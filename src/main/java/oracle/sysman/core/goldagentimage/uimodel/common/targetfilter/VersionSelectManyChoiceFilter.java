/*
 * Builds a labelled select-many target filter group that offers one choice per version in the
 * list. Each choice is an exact-match VersionPropertyFilter on the given property name, and the
 * group is returned through the inherited toFilter.
 */
package oracle.sysman.core.goldagentimage.uimodel.common.targetfilter;

import java.util.List;

import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManyJavaTargetFilterGroup;

public class VersionSelectManyChoiceFilter extends AbstractFilterCreator {
	
	/**
	 * a select many choice version filter
	 */
	private class VersionSelectManyChoiceJavaFilter extends
		SelectManyJavaTargetFilterGroup {

		public VersionSelectManyChoiceJavaFilter(List<String> versions, String propName) {
			AbstractJavaTargetFilter filter = null;
			if( versions == null )
				return;
			// one version filter for each version
			for( String version : versions) {
				filter = new VersionPropertyFilter(version, null, propName);
				filter.setDisplayName(version);          // name shown in the choice list
				super.addFilter(filter);				
			}
			
		}

		
	}

	public VersionSelectManyChoiceFilter(String label, List<String> versions, String propName) {
		thisFilter = new VersionSelectManyChoiceJavaFilter(versions, propName);
		thisFilter.setDisplayName(label);
		thisFilter.setInactiveIfAllSelected(true);
		// With a null or empty list the group has no choices and is hidden; a null list already
		// returned from the inner constructor before adding any. Otherwise every choice starts
		// selected, which is the state the group is flagged to treat as inactive.
		if( versions == null || versions.isEmpty() ) 
			thisFilter.setVisible(false);
		else 
			thisFilter.setSelectedFilters(thisFilter.getFilters());
				

	}
}
