package oracle.sysman.core.gccompliance.model.backend.parse;

import java.util.Comparator;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ChangeT;

/**
 * Compares changes by their version, in reverse order of VersionCompare.
*/
public class ChangeVersionSort implements Comparator<ChangeT>
 {
  @Override
  public int compare(final ChangeT currentVersion, final ChangeT changeListVersion)
   {//compare
			return VersionCompare.compare( changeListVersion.getVersion(),currentVersion.getVersion() );
   }//compare
 }//ChangeVersionSort
