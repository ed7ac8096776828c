/*
 * Sorts package, package incident and file copy log lists in place by a named field. Each
 * comparator delegates to the element's own compare(other, fieldName) and flips the sign for
 * descending order.
 */
package oracle.sysman.eml.swb.objmanager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.sysman.emSDK.swb.IDiagPackage;
import oracle.sysman.emSDK.swb.IDiagPkgFileCopyLog;
import oracle.sysman.emSDK.swb.IDiagPkgIncident;

public class PackageSorter {

	public static void sortPackages(List<IDiagPackage> packages, final String fieldName, final boolean ascSort) {
		Comparator<IDiagPackage> compa = new Comparator<IDiagPackage>() {

			@Override
			public int compare(IDiagPackage pkg1, IDiagPackage pkg2) {
				int comRes = pkg1.compare(pkg2, fieldName);
				// Negating the result reverses the order, so ascSort false puts the largest field
				// value first. Collections.sort is stable, so equal elements keep their earlier
				// order in either direction.
				return ascSort ? comRes : -comRes;
			}
		};

		Collections.sort(packages, compa);

	}

	public static void sortIncidents(List<IDiagPkgIncident> pkgIncidents, final String fieldName, final boolean ascSort) {
		Comparator<IDiagPkgIncident> compa = new Comparator<IDiagPkgIncident>() {

			@Override
			public int compare(IDiagPkgIncident incid1, IDiagPkgIncident incid2) {
				int comRes = incid1.compare(incid2, fieldName);
				return ascSort ? comRes : -comRes;
			}
		};

		Collections.sort(pkgIncidents, compa);
	}

	public static void sortPkgFileCopyLog(List<IDiagPkgFileCopyLog> pkgFileCopyLog, final String fieldName, final boolean ascSort) {
		Comparator<IDiagPkgFileCopyLog> compa = new Comparator<IDiagPkgFileCopyLog>() {

			@Override
			public int compare(IDiagPkgFileCopyLog pkgFileLog1, IDiagPkgFileCopyLog pkgFileLog2) {
				int comRes = pkgFileLog1.compare(pkgFileLog2, fieldName);
				return ascSort ? comRes : -comRes;
			}
		};

		Collections.sort(pkgFileCopyLog, compa);
	}

}
