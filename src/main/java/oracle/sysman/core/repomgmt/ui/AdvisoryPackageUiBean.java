package oracle.sysman.core.repomgmt.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.AdvisoryData;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPackage;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPatchService;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.impl.OSPatchServiceImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class AdvisoryPackageUiBean
{
  private static final Logger LOGGER = Logger.getLogger(AdvisoryPackageUiBean.class);

  /**
   * This enum is used for searching in the package table.
   */
  public enum PackageSearchType { Name, Version, Release, Arch, Advisory };

  /**
   * Repository guid.
   */
  private String _repoGuid;

  /**
   * Repository name.
   */
  private String _repoName;

  /**
   * This field records current selected advisory id.
   */
  private String _advisoryID;

  /**
   * This field records current selected package search type.
   */
  private String _pkgSearchTypeStr = PackageSearchType.Name.name();

  /**
   * This is the package search text, which backs the package table search text box.
   */
  private String _pkgSearchText;

  /**
   * List of packages shown in the package table.
   */
  private List<OSPackage> packageList;
  // This list is used to backup the original package list.
  private List<OSPackage> originalPackageList;

  /**
   * Dialog titles.
   */
  public String getAdvisoryTitle()
  {
    return "Advisories in " + _repoName;
  }

  public String getPackageInAdvTitle()
  {
    return "Packages in Advisory: " + _advisoryID;
  }

  public String getPackageTitle()
  {
    return "Packages in " + _repoName;
  }

  /**
   * Listener for search button clicked
   */
  public void pkgSearchBtnClicked()
  {
    if (_pkgSearchText == null || _pkgSearchText.trim().isEmpty()) {
        // restore table data to original state
        packageList = new ArrayList<OSPackage>(originalPackageList);
        // Blank or whitespace-only text shows every package again. The copy keeps the original
        // list apart from later filtered results. This assumes getPackageList has already filled
        // originalPackageList.
        return;
    }

    // Every search is a case-sensitive "contains" match on one field. For example, "1.2" becomes
    // ".*1\.2.*" and matches "el1.2x" but not "1x2".
    String pattern = processSearchString(_pkgSearchText);
    List<OSPackage> ret = new ArrayList<OSPackage>();
    // The dropdown stores enum names, so each branch compares against name(). An unknown type
    // string matches no branch and leaves the table empty.
    if (_pkgSearchTypeStr.equals(PackageSearchType.Name.name())) {
        for (OSPackage osp : originalPackageList) {
            if (osp.getName().matches(pattern))
                ret.add(osp);
        }
    }
    else if (_pkgSearchTypeStr.equals(PackageSearchType.Version.name())) {
        for (OSPackage osp : originalPackageList) {
            if (osp.getVersion().matches(pattern))
                ret.add(osp);
        }
    }
    else if (_pkgSearchTypeStr.equals(PackageSearchType.Release.name())) {
        for (OSPackage osp : originalPackageList) {
            if (osp.getRelease().matches(pattern))
                ret.add(osp);
        }
    }
    else if (_pkgSearchTypeStr.equals(PackageSearchType.Arch.name())) {
        for (OSPackage osp : originalPackageList) {
            if (osp.getArch().matches(pattern))
                ret.add(osp);
        }
    }
    else if (_pkgSearchTypeStr.equals(PackageSearchType.Advisory.name())) {
        for (OSPackage osp : originalPackageList) {
            if (osp.getAdvisoryID().matches(pattern))
                ret.add(osp);
        }
    }

    // The table now shows only the matches, but originalPackageList is unchanged, so the next
    // search still filters the full set.
    packageList = ret;
  }

  // Escapes regex metacharacters and wraps the text for a "contains" match.
  private String processSearchString(String searchStr)
  {
      // Each metacharacter gets a backslash so typed text matches literally. For example, "a+b"
      // becomes "a\+b".
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < searchStr.length(); ++i) {
          char c = searchStr.charAt(i);
          if (this.isMetaChar(c))
              sb.append('\\').append(c);
          else
              sb.append(c);
      }
      // String.matches must match the whole value, so the ".*" on both sides turns it into a
      // substring test.
      return ".*" + sb.toString() + ".*";
  }

  private boolean isMetaChar(char c)
  {
      // These are the characters escaped for java.util.regex. Other characters are copied as they
      // are.
      char[] metachars = { '.', '*', '+', '\\', '[', ']', '{', '}', '(', ')', '^', '$', '?', '|' };
      for (char mc : metachars)
      {
          if (c == mc)
              return true;
      }
      return false;
  }

  /**
   * GET the package search type list, which is shown in the package search dropdown box.
   */
  public List<SelectItem> getPkgSearchTypeList()
  {
    List<SelectItem> listOfItems = new ArrayList<SelectItem>();

    // Label and value are both the enum name, and pkgSearchBtnClicked compares against that name.
    for (PackageSearchType pst : PackageSearchType.values()) {
      SelectItem si = new SelectItem();
      si.setLabel(pst.name());
      si.setValue(pst.name());
      listOfItems.add(si);
    }

    return listOfItems;
  }

  /**
   * This function returns all the advisories in the repository.
   */
  public List<AdvisoryData> getAdvisoryList()
  {
      // If the query fails, an empty list is returned so the table still renders.
      List<AdvisoryData> ret = new ArrayList<AdvisoryData>();

      try {
          Connection conn = EMExecutionContext.getExecutionContext().getConnection();
          // No caching here, so the service is queried every time this getter is called.
          ret = ops.getAdvisories(conn, _repoGuid);
      }
      catch (SQLException se) {
          LOGGER.severe("Fail to get advisories under " + _repoName, se);
      }

      return ret;
  }

  /**
   * This function returns all the packages in the advisory.
   */
  public List<OSPackage> getPackageInAdvList()
  {
    // If the query fails, an empty list is returned. Before an advisory is selected, _advisoryID
    // is still null when it is passed to the service.
    List<OSPackage> ret = new ArrayList<OSPackage>();

    try {
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        ret = ops.getPackagesInAdvisory(conn, this._repoGuid, this._advisoryID);
    }
    catch (SQLException se) {
        LOGGER.severe("Fail to get packages under advisory " + _advisoryID + " in channel " + _repoGuid, se);
    }
    return ret;
  }

  public List<OSPackage> getPackageList()
  {
      // Packages are loaded only once per bean. After that, the cached or filtered list is
      // returned.
      if (packageList != null)
          return packageList;

      // Here we want to get all packages
      try {
          Connection conn = EMExecutionContext.getExecutionContext().getConnection();
          // Get all packages and backup the original package list.
          packageList = ops.getOSPackageRepoData(conn, this._repoGuid).getPackages();
          // Both fields refer to the same list. Searches assign new lists to packageList, so this
          // list is never changed and stays the unfiltered source.
          originalPackageList = packageList;
      }
      catch (SQLException se) {
          // If the query fails, packageList stays null. The next call then tries again, and a
          // search before that would fail on the null original list.
          LOGGER.severe("Fail to get packages in channel " + _repoGuid, se);
      }

      return packageList;
  }

  /**
   * Listener for advisory row selected
   */
  public void onAdvisorySelected(SelectionEvent selectionEvent)
  {
    RichTable advisoryRT = (RichTable)selectionEvent.getSource();
    RowKeySet rks = advisoryRT.getSelectedRowKeys();
    // With more than one selected row, the last key in the loop wins. Row keys are assumed to be
    // Integer indexes.
    for (Object rowKey : rks) {
      AdvisoryData advData = (AdvisoryData)advisoryRT.getRowData((Integer)rowKey);
      this._advisoryID = advData.getAdvisoryID();
    }
  }

  /**
   * Returns an empty label.
   */
  public String getEmptyLabel()
  {
    return "";
  }

  /**
   * Return true if an advisory row has been selected.
   */
  public boolean isAdvisorySelected()
  {
    // This becomes true after the first selection and stays true afterwards. This bean never
    // clears _advisoryID.
    return _advisoryID != null;
  }

  /**
   * The business service object.
   */
  private OSPatchService ops = new OSPatchServiceImpl();


  /**
   * Setter and getter
   */
  public void setPkgSearchTypeStr(String _pkgSearchTypeStr)
  {
    this._pkgSearchTypeStr = _pkgSearchTypeStr;
  }

  public String getPkgSearchTypeStr()
  {
    return _pkgSearchTypeStr;
  }

  public void setPkgSearchText(String _pkgSearchText)
  {
    this._pkgSearchText = _pkgSearchText;
  }

  public String getPkgSearchText()
  {
    return _pkgSearchText;
  }

  public void setRepoGuid(String _repoGuid)
  {
    this._repoGuid = _repoGuid;
  }

  public String getRepoGuid()
  {
    return _repoGuid;
  }

  public void setRepoName(String _repoName)
  {
    this._repoName = _repoName;
  }

  public String getRepoName()
  {
    return _repoName;
  }
}
