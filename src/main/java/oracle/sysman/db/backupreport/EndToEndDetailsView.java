/*
 * Backs the end-to-end details tab of the backup report, shown only for the "Recovery Appliance"
 * selection. It reads backup piece rows from the report bean and keeps those that pass the search
 * filters. It groups adjacent rows that share the column 0 key into a two-level tree model, counts
 * rows per piece type, and fills the drop-down lists. Building the lists also rewrites each row's
 * target name from the downstream appliance rows. Input-file details load on a single background
 * thread, and a poll component repaints the tree table once the load sets the loaded flag.
 */
package oracle.sysman.db.backupreport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.PatternSyntaxException;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtReport;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;

public class EndToEndDetailsView extends CommonDetailsView {

  /**
   * Compared case-insensitively with column 6 in doFilter and addTarget to tell upstream rows from
   * downstream rows.
   */
  private static final String UPSTREAM = "Upstream";

  public EndToEndDetailsView() {
    super(BackupReportUiUtil.DetailsTabType.END_TO_END_DETAILS);
  }

  /**
   * Null unless init found at least one appliance name for the request's target and type.
   */
  public String getZdlra() {
    return zdlra;
  }


  /**
   * Filled once in init; addTarget reads indexes 1, 2 and 3 of each row, and a null list disables
   * the downstream rewrite.
   */
  private List<String[]> allDownRA;
  private String zdlra;


  /**
   * Only the type "oracle_database" gets the database home path; every other type, including the
   * "oracle_dblra" used by setDestinationUrls, gets the availability machine path. Target and type
   * are passed as URL parameters.
   */
  private String getURL(String target, String type) {
    String url = "oracle_database".equals(type) ? "/faces/db-homepage-home" : "/faces/availmachine_home";
    HashMap props = new HashMap();
    props.put("target", target);
    props.put("type", type);
    return URLUtil.getURL(url, props);
  }

  private String[] destinationUrls;

  /**
   * Index 0 links the upstream appliance (zdlra) and index 1 the downstream one (downZdlra). This
   * must run after doFilter(true), because that call is what assigns downZdlra.
   */
  private void setDestinationUrls(String up, String down) {
    destinationUrls = new String[3];
    destinationUrls[0] = getURL(up, "oracle_dblra");
    destinationUrls[1] = getURL(down, "oracle_dblra");
    LOGGER.severe("Summary destinationUrls " + Arrays.toString(destinationUrls));
  }

  public String[] getDestinationUrls() {
    return destinationUrls;
  }

  /**
   * Returns early unless the selection is "Recovery Appliance" and the report is not in output
   * view. Repository failures during the lookup are only logged, so filtering still runs with
   * whatever zdlra and allDownRA hold at that point.
   */
  public void init() {
    if (skip())
      return;
    if (!"Recovery Appliance".equals(getSelectedType()) || getBackupReportUiView().getOutputView())
      return;

    super.init();
 
    // Fresh collections so doFilter's counts and processTypeMap's list don't add onto values from
    // an earlier call.
    types = new ArrayList<String>();
    typeMap = new HashMap<String, Integer>();
    EMConnection repConn = null;
    try {
        repConn = (EMConnection)EMSecurityContext.getConnection();
        PageInfo pageInfo = BackupReportUiUtil.getPageInfo();
        // The target and type request parameters choose which appliance names come back; only the
        // first name is kept.
        String[] target = BackupReportUiUtil.getZDLRATargets(repConn, pageInfo.getServletRequest().getParameter("target"), pageInfo.getServletRequest().getParameter("type"));
        if (target != null && target.length > 0)
            zdlra = target[0];

        allDownRA = BackupReportUiUtil.getAllDownRA(repConn);
        if (allDownRA != null) 
            for (String[] row : allDownRA)
                LOGGER.fine("allDownRA : row :" + Arrays.toString(row));
    } catch (Exception e) {
        // A failure here leaves zdlra or allDownRA null. addTarget then skips the matching rewrite
        // instead of failing.
        LOGGER.severe("Init ", e);
    }
    // update=true also collects the select-list values, rewrites targets, sets downZdlra and
    // starts the input-file load.
    doFilter(true);
    processTypeMap();
    // Called for its side effect of caching the disclosed-key set when the tree table is already
    // in the view.
    getDisclosedTreeTableKeys();
    setDestinationUrls(zdlra, downZdlra);
  }

  /**
   * Builds a method expression from the EL string with the given parameter types and declared
   * return type Object, then invokes it in the current request's EL context.
   */
  private static Object invokeEL(String el, Class[] paramTypes, Object[] params) {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ELContext elContext = facesContext.getELContext();
    ExpressionFactory expressionFactory = facesContext.getApplication().getExpressionFactory();
    MethodExpression exp = expressionFactory.createMethodExpression(elContext, el, Object.class, paramTypes);
    return exp.invoke(elContext, params);
  }

  private int queryCount = 0;

  public void processQuery(QueryEvent queryEvent) {
    // The counter is per bean instance, so only the first event this bean ever receives is
    // dropped; every later one is forwarded.
    if (queryCount++ == 0) return; // Skip the first query event.
    invokeEL("#{bindings.treeRows1Query.processQuery}",
        new Class[]{QueryEvent.class}, new Object[]{queryEvent});
  }
    
  /**
   * Re-executes the named iterator's query. Any exception, including one from a missing binding,
   * is logged and not rethrown.
   */
  private void refreshBeanIterator() {
    try {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding beanIter = bindings.findIteratorBinding("endtoend_details_beanIterator");
    beanIter.executeQuery();
    LOGGER.fine("Refreshed the bean iterator !!!");
    } catch (Exception e) {
        LOGGER.severe("refreshBeanIterator", e);
    }
  }

  /**
   * Same as refreshBeanIterator but for the treeRowsIterator binding.
   */
  private void refreshIterator() {
      try {
          DCBindingContainer bindings =
              (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
          DCIteratorBinding jobIter = bindings.findIteratorBinding("treeRowsIterator");
          jobIter.executeQuery();
          LOGGER.fine("Refreshed the iterator !!!");
      } catch (Exception e) {
          LOGGER.severe("refreshIterator", e);
      }
  }


  List<EndToEndDetailsRow> treeRows = new ArrayList<EndToEndDetailsRow>();

  public List<EndToEndDetailsRow> getTreeRows() {
    LOGGER.fine("getTreeRows called");
    // A new list is built from the report bean on every call; nothing is cached between calls.
    return populateTreeRows();
  }
    
  private List<EndToEndDetailsRow> populateTreeRows() {
    List<EndToEndDetailsRow> list = new ArrayList<EndToEndDetailsRow>();
    // An empty list when there is no report bean or no piece data source.
    if (getReportBean() == null || getReportBean().getPieceDataSourceZDLRA() == null) return list;
    List<Map<String, String>> td = getReportBean().getPieceDataSourceZDLRA().getTableData();
    for (Map<String,String> map : td) {
        list.add(new EndToEndDetailsRow(getReportBean().getPieceDataSourceZDLRA(),
                                        map));
    }
    LOGGER.fine("populateTreeRows called!");
    return list;
  }

  //Filter and tree creation logic
  private List<String> types = new ArrayList<String>();

  /**
   * Piece type (column 5) to the number of rows that passed the filters, plus an "ALL" total that
   * processTypeMap adds.
   */
  private Map<String, Integer> typeMap = new HashMap<String, Integer>();

  // Filter fields
  private String backupSetFilter; private String levelFilter; public String pieceKeyFilter; public String pieceNameFilter;
  /**
   * Bound to search inputs and matched by check as case-insensitive substrings; null or empty
   * means no constraint.
   */
  public String typeFilter; public String locationFilter; public String targetFilter;
  /**
   * fileSizeFilter is parsed as a number and compared against the row size in GB, using
   * sizeOperator LT, EQ or GT.
   */
  public String pieceTypeFilter; public String mediaFilter; public String mediaTypeFilter; public String fileSizeFilter; public String sizeOperator;


  public List<String> getTypes() { return types; }
  
  public Map<String, Integer> getTypeMap() { return typeMap; }

  /**
   * True only for a non-null, non-empty string.
   */
  private boolean valid(String s) { return s != null && !s.isEmpty(); }
    
  public String getBackupSetFilter() { return backupSetFilter; }

  public void setBackupSetFilter(String backupSetFilter) { this.backupSetFilter = backupSetFilter; }

  public String getLevelFilter() { return levelFilter; }

  public void setLevelFilter(String levelFilter) { this.levelFilter = levelFilter; }

  public String getPieceKeyFilter() { return pieceKeyFilter; }

  public void setPieceKeyFilter(String pieceKeyFilter) { this.pieceKeyFilter = pieceKeyFilter; }

  public String getPieceNameFilter() { return pieceNameFilter; }

  public void setPieceNameFilter(String pieceNameFilter) { this.pieceNameFilter = pieceNameFilter; }

  public String getTypeFilter() { return typeFilter; }

  public void setTypeFilter(String typeFilter) { this.typeFilter = typeFilter; }

  public String getLocationFilter() { return locationFilter; }

  public void setLocationFilter(String locationFilter) { this.locationFilter = locationFilter; }

  public String getTargetFilter() { return targetFilter; }

  public void setTargetFilter(String targetFilter) { this.targetFilter = targetFilter; }

  public String getPieceTypeFilter() { return pieceTypeFilter; }

  public void setPieceTypeFilter(String pieceTypeFilter) { this.pieceTypeFilter = pieceTypeFilter; }

  public String getMediaFilter() { return mediaFilter; }

  public void setMediaFilter(String mediaFilter) { this.mediaFilter = mediaFilter; }

  public String getMediaTypeFilter() { return mediaTypeFilter; }

  public void setMediaTypeFilter(String mediaTypeFilter) { this.mediaTypeFilter = mediaTypeFilter; }

  public String getFileSizeFilter() { return fileSizeFilter; }

  public void setFileSizeFilter(String fileSizeFilter) { this.fileSizeFilter = fileSizeFilter; }

  public String getSizeOperator() { return sizeOperator; }

  public void setSizeOperator(String sizeOperator) { this.sizeOperator = sizeOperator; }


  /**
   * Returns true for an empty filter, and a row with a missing or empty value fails any non-empty
   * filter. For example, filter "%AbC%" is stripped to "AbC", lower-cased, and matches value
   * "xabcy" through the regex ".*abc.*".
   */
  private boolean check(Map<String,String> row, String[] columns, int i, String filter) {
    if (!valid(filter)) return true;
    // Strip leading and trailing '%' wildcards
    while (filter.length() > 0 && filter.charAt(filter.length() - 1) == '%')
        filter = filter.substring(0, filter.length() - 1);
    // The ternary yields "" when only a single '%' remains, so a filter of "%" ends empty.
    while (filter.length() > 0 && filter.charAt(0) == '%')
        filter = filter.length() > 1 ? filter.substring(1, filter.length()) : "";
    // A filter made only of '%' characters, such as "%%", is stripped to nothing and accepts every
    // row.
    if (!valid(filter)) return true;

    String value = row.get(columns[i]);
    if (!valid(value)) return false;
    try {
        // The filter text stays a regular expression, so "a.c" matches "abc" because '.' is a
        // wildcard.
        return value.toLowerCase().matches("(.*)" + filter.toLowerCase() + "(.*)");
    } catch (PatternSyntaxException e) {
        // An invalid pattern such as "[" falls back to a literal substring test.
        return value.toLowerCase().contains(filter.toLowerCase());
    }
  }

  /**
   * Clears every text filter but leaves sizeOperator as it is. It then rebuilds the tree, the
   * counts and the type list.
   */
  public void resetFilter() {
    backupSetFilter = ""; levelFilter = ""; pieceKeyFilter = ""; pieceNameFilter = ""; typeFilter = ""; locationFilter = ""; mediaFilter = ""; mediaTypeFilter = ""; fileSizeFilter = ""; targetFilter = ""; pieceTypeFilter = "";
    doSearchFilter();
  }

  /**
   * The id "ALL" clears the type filter. Any other id loses its first four characters and the rest
   * is parsed as an index into types. For example, a remainder of "2" selects types.get(2), the
   * third listed type. If parsing or the lookup fails, the remainder itself becomes the filter.
   */
  public void doTypeFilter(ActionEvent ae) {
    String id = ae.getComponent().getId();
    if ("ALL".equals(id))
        id = "";
    else {
        id = id.substring(4);
        try {
            id = types.get(Integer.parseInt(id));
        } catch (Exception e) { }
    }
    typeFilter = id;
    // The selected type's count, or every type count for ALL, is reset before refiltering, and
    // doFilter adds the matching rows back onto it.
    if (typeFilter.isEmpty())
        typeMap.keySet().retainAll(Collections.singleton("ALL"));
    else
        typeMap.put(typeFilter, 0);
    LOGGER.fine("doTypeFilter :" + typeFilter);
    // update=false rebuilds only the tree and the counts; select lists and input files are left
    // alone.
    doFilter(false);
  }

  /**
   * A row must pass every column check and then the optional size test. Column positions follow
   * getColumnNames, so a change in the data source's column order changes which values are tested.
   */
  private boolean filter(Map<String, String> row, String[] columns) {
      if (!check(row, columns, 0, backupSetFilter)) return false;

      String lf = levelFilter;
      // Maps the displayed labels back to level codes, the reverse of doFilter's mapping. Because
      // check matches substrings, "1" matches any level value that contains a 1.
      if ("Full".equals(lf)) lf = "0";
      else if ("Incr".equals(lf)) lf = "1";

      if (!check(row, columns, 1, lf)) return false;
      if (!check(row, columns, 3, pieceKeyFilter)) return false;

      if (!check(row, columns, 4, pieceNameFilter)) return false;
      if (!check(row, columns, 5, typeFilter)) return false;
      if (!check(row, columns, 6, locationFilter)) return false;
      if (!check(row, columns, 7, targetFilter)) return false;
      if (!check(row, columns, 5, pieceTypeFilter)) return false;
      if (!check(row, columns, 9, mediaFilter)) return false;
      if (!check(row, columns, 10, mediaTypeFilter)) return false;

      // With no size filter the row has already passed every check.
      if (!valid(fileSizeFilter)) return true;
      double sfd = 0, size;
      try {
          sfd = Double.parseDouble(fileSizeFilter);
      } catch (Exception e) { return false; }
      try {
          // Column 15 is converted to GB and parsed. Any failure here, or an unparseable filter
          // above, excludes the row while a size filter is set.
          size = Double.parseDouble(BackupReportUiUtil.getInGB(row.get(columns[15])));
      } catch (Exception e) { return false; }

      String so = sizeOperator;
      // A blank operator means equality, so "2" alone keeps only rows of exactly 2 GB after
      // conversion. Example with GT: filter "2" and a row of 2.5 GB → included.
      if (so == null || "".equals(so)) so ="EQ";

      switch(so) {
        case "LT" : return size < sfd;
        case "EQ" : return size == sfd;
        case "GT" : return size > sfd;
        // An unknown operator accepts the row.
        default: return true;
      }
  }

  /**
   * Replaced by each doFilter run; its roots expose their leaves through the "children" property.
   */
  private ChildPropertyTreeModel treeModel;

  public ChildPropertyTreeModel getTreeModel() {
    return treeModel;
  }

  /**
   * Clears the type counts, the type list and the type filter so a new search counts across all
   * types. processTypeMap then rebuilds the ordered type list and the ALL total.
   */
  public void doSearchFilter() {
    types = new ArrayList<String>();
    typeMap = new HashMap<String, Integer>();
    typeFilter = "";
    doFilter(false);
    processTypeMap();
  }

  /**
   * Rows are expected in column 0 order, because a new root starts whenever the key differs from
   * the previous passing row. For example, passing keys A, A, B, A give three roots holding 2, 1
   * and 1 leaves. Each passing row also becomes a leaf under the current root.
   */
  public void doFilter(boolean update) {
     if (getReportBean() == null || getReportBean().getPieceDataSourceZDLRA() == null) return;
     List<Map<String, String>> td = getReportBean().getPieceDataSourceZDLRA().getTableData();
     String[] columns = getReportBean().getPieceDataSourceZDLRA().getColumnNames();

     Set<String> names = new HashSet<String>();
     // The first two column names are given to every TreeRow; the boolean is false for a group
     // root and true for a leaf.
     names.add(columns[0]);names.add(columns[1]);

     String ckey = null;
     TreeRow ctr = null;
     Set<String> levelSet = new HashSet<String>(), locationSet = new HashSet<String>(),
       mediaSet = new HashSet<String>();
     List<String> bset = new ArrayList<String>();
     Set<String> pieceTypeSet = new HashSet<String>();
     Set<String> targetSet = new HashSet<String>();

     List<TreeRow> roots = new ArrayList<TreeRow>();
     for (Map map: td) {
       if (!filter(map, columns)) continue;
        String type = (String)map.get(columns[5]);
        // Adds onto whatever typeMap already holds, so callers reset it (or the selected entry)
        // before calling.
        typeMap.put(type, typeMap.get(type) == null ? 1 : typeMap.get(type) + 1);

        if (update) {
            String level = (String) map.get(columns[1]);
            // Missing or empty becomes "N/A", "0" becomes "Full", and any other value becomes
            // "Incr".
            level = level == null || level.isEmpty() ? "N/A" : ("0".equals(level) ? "Full" : "Incr");
            if (!level.isEmpty())
                levelSet.add(level);
            String location = (String) map.get(columns[6]);
            if (location != null && !location.isEmpty()) locationSet.add(location);
            String media = (String) map.get(columns[10]);
            if (media != null && !media.isEmpty()) mediaSet.add(media);
            String pieceType =(String) map.get(columns[5]);
            if (pieceType != null && !pieceType.isEmpty())
                pieceTypeSet.add(pieceType);
        }

        String key = (String)map.get(columns[0]);
        if (ckey == null || !ckey.equals(key)) {
            ctr = new TreeRow(map, names, false);
            roots.add(ctr);
            ckey = key;
            // Each group key is recorded once per run of adjacent rows; the list drives
            // loadInputFiles.
            bset.add(key);
        }

        if (update) {
            // Runs before column 7 is read below, so targetSet and downZdlra see the rewritten
            // target names. Media for matching comes from column 9.
            addTarget(map, (String) map.get(columns[9]), columns);
            boolean up = UPSTREAM.equalsIgnoreCase((String) map.get(columns[6]));
            String target = (String) map.get(columns[7]);
            if (target != null && !target.isEmpty() && !target.equals("N/A")) {
                targetSet.add(target);
                // downZdlra ends as the target of the last non-upstream row, in table order, with
                // a target other than empty or "N/A".
                if (!up)
                    downZdlra = target;
            }
        }

        // addTarget has already written to this map when update is true, so the leaf gets the same
        // map object.
        ctr.addChild(new TreeRow(map, names, true));
     }

     for (TreeRow tr : roots) {
        LOGGER.fine("Root :" + tr.toString());
        for (TreeRow tr1 : tr.getChildren())
            LOGGER.fine("Leaf :" + tr1.toString());
     }

     if (update) {
         // processItems appends sorted values to these lists without clearing them first.
         processItems(levelSet, levelItems); processItems(locationSet, locationItems); processItems(mediaSet, mediaItems); processItems(pieceTypeSet, pieceTypeItems);
         processItems(targetSet, targetItems);
         loadInputFiles(bset);
     }
     // The tree model is rebuilt even when no row passes, giving an empty tree.
     treeModel = new ChildPropertyTreeModel(roots,"children");
  }

  /**
   * Set only by doFilter(true); null until a downstream row with a real target is seen.
   */
  private String downZdlra;
  /**
   * Rewrites the target column of the row in place. Upstream rows take the local appliance name;
   * otherwise the first downstream appliance row whose replication server (index 1) or database
   * (index 3) appears in the upper-cased media string supplies the target (index 2). A null entry
   * becomes "" and is not matched.
   */
  private void addTarget(Map<String,String> map, String media, String[] columns) {
       String replication = map.get(columns[6]);
       // An upstream row still continues to the downstream matching below, which can overwrite
       // this value.
       if (zdlra != null && !zdlra.isEmpty() && replication != null && replication.equalsIgnoreCase(UPSTREAM))
           map.put(columns[7], zdlra);
       if (allDownRA == null || allDownRA.isEmpty()) {
            LOGGER.fine("addTarget : " + allDownRA);
            return;
       }

       if (media == null || media.isEmpty()) return;
       media = media.toUpperCase();
       for(String[] row : allDownRA) {
           String repServer = row[1]==null ? "" : row[1].toUpperCase();
           String downDB = row[3]==null ? "" : row[3].toUpperCase();
           LOGGER.fine("addTarget :" +  media + ", " + repServer + ", " + downDB);
           // For each row, the replication server is tried before the database, and the first
           // matching row in list order wins. Example: media "xyz_ra1_abc" is upper-cased and
           // contains repServer "RA1", so row[2] becomes the target.
           if (!repServer.isEmpty() && media.indexOf(repServer) >= 0) { map.put(columns[7], row[2]); return; }
           if (!downDB.isEmpty() && media.indexOf(downDB) >= 0) { map.put(columns[7], row[2]); return; }
       }
  }

  /**
   * A null set is treated as empty. Values are added in natural sort order as SelectItems whose
   * value doubles as the label.
   */
  private void processItems(Set<String> set, List<SelectItem> list) {
    if (set == null) set = new HashSet<String>();
    if (list == null) list = new ArrayList<SelectItem>();
    List<String> items = new ArrayList<String>(set);
    Collections.sort(items);
    for (String item : items)
        list.add(new SelectItem(item));
  }


  /**
   * Filled only by doFilter(true) through processItems.
   */
  private List<SelectItem> levelItems = new ArrayList<SelectItem>();
  private List<SelectItem> locationItems = new ArrayList<SelectItem>();
  private List<SelectItem> mediaItems = new ArrayList<SelectItem>();
  private List<SelectItem> pieceTypeItems = new ArrayList<SelectItem>();
  private List<SelectItem> targetItems = new ArrayList<SelectItem>();

  public List<SelectItem> getLevelItems() { return levelItems; }

  public List<SelectItem> getLocationItems() { return locationItems; }

  public List<SelectItem> getMediaItems() { return mediaItems; }

  public List<SelectItem> getPieceTypeItems() { return pieceTypeItems; }

  public List<SelectItem> getTargetItems() { return targetItems; }

  /**
   * Lists the known types that have counts, in the fixed array order, and sums those counts into
   * "ALL". A type outside the array is counted in typeMap but neither listed nor included in ALL.
   * Example: Tape=3 and Disk=2 give types [Tape, Disk] and ALL=5.
   */
  private void processTypeMap() {
    int total = 0;
    String[] all = {"Virtual", "Non-Virtual", "Cloud", "Cloud Copy", "Tape", "Tape Copy", "Disk"};
    for (String key : all) { // To keep it in a specific order
        if (typeMap.get(key) != null) {
            total += typeMap.get(key);
            types.add(key);
        }
    }
    // With no counted rows, "ALL" is not added.
    if (total > 0)
        typeMap.put("ALL", total);
  }

  /**
   * Depth-first: each node's children are recursed into first, and only then are their key paths
   * added to the set.
   */
  private void expandAllNodes(JUCtrlHierNodeBinding nodeBinding, RowKeySetTreeImpl disclosedKeys){
      List<JUCtrlHierNodeBinding> childNodes = nodeBinding.getChildren();
      ArrayList newKeys = new ArrayList();

      if(childNodes != null){
          for(JUCtrlHierNodeBinding _node : childNodes){
              newKeys.add(_node.getKeyPath());
              expandAllNodes(_node, disclosedKeys);
          }
      }

      disclosedKeys.addAll(newKeys);
  }

  /**
   * Built once and cached on the bean. A table found without a model gives an empty set. If addAll
   * fails, the field resets to null so the next call retries.
   */
  public RowKeySetTreeImpl getDisclosedTreeTableKeys() {
      if (disclosedTreeTableKeys == null) {
        FacesContext fctx = FacesContext.getCurrentInstance();
        UIViewRoot root = fctx.getViewRoot();
        // Both the container and the tree table are looked up by their component ids.
        UIComponent r = root.findComponent("emT:r4");
        UIComponent t = getUIComponent(r, "PIECES");

        if (t instanceof RichTreeTable) {
          RichTreeTable treeTable = (RichTreeTable)t;
          LOGGER.fine("Treetable found !");

          disclosedTreeTableKeys = new RowKeySetTreeImpl();
          CollectionModel model = (CollectionModel) treeTable.getValue();
          if (model != null) {
              disclosedTreeTableKeys.setCollectionModel(model);

              try {
                  disclosedTreeTableKeys.addAll();
              } catch (Exception e) {
                  LOGGER.fine("Excception in setting disclosed rows :", e);
                  disclosedTreeTableKeys = null;
              }
          }
        }
     }
     return disclosedTreeTableKeys;
 }


  private RowKeySetTreeImpl disclosedTreeTableKeys = null;
  private TreeRow selectedRow;

  private Map<String, List<String[]>> inputFile;
  
  /**
   * Resolves the id from the view root using the view root's findComponent search.
   */
  private UIComponent getUIComponent(String name) {
      FacesContext facesCtx = FacesContext.getCurrentInstance();
      return  facesCtx.getViewRoot().findComponent(name);
  }

 /**
  * Depth-first search that checks a child's descendants before the child's own id, comparing ids
  * case-insensitively. Facets are searched only when the component has no children; a null start
  * returns null.
  */
 private UIComponent getUIComponent(UIComponent component, String name) {
      if (component != null)
          System.out.println(component.getId());
      else
          return null;
      List<UIComponent> items = component.getChildren();
      Iterator<UIComponent> facets = component.getFacetsAndChildren();
      if (items.size() > 0){
          for (UIComponent item : items) {
            UIComponent found = getUIComponent(item, name);
            if (found != null)
                return found;
            if (item.getId().equalsIgnoreCase(name))
                return item;
          }
      } else if (facets.hasNext()){
          for (UIComponent facet; facets.hasNext(); ) {
              facet = facets.next();
              UIComponent found = getUIComponent(facet, name);
              if (found != null)
                return found;
              if (facet.getId().equalsIgnoreCase(name))
                return facet;
          }
      }
      return null;
  }

    /**
     * Moves the model's current row to the first selected key path and stores that row's data as
     * selectedRow. An empty selection keeps the previous selectedRow.
     */
    public void nodeclicked(SelectionEvent selectionEvent)
        {
         RichTreeTable table =
             (RichTreeTable)selectionEvent.getSource();
        CollectionModel treeModel =
          (CollectionModel)table.getValue();
          RowKeySet rks = table.getSelectedRowKeys();
          if (!rks.isEmpty())
          {
              List firstSet = (List)rks.iterator().next();
              treeModel.setRowKey(firstSet);
              LOGGER.fine("nodeclicked :" + treeModel.getRowData());
              selectedRow = (TreeRow) treeModel.getRowData();
          }
        }

  public TreeRow getSelectedRow() {
    return selectedRow;
  }

  public Map<String, List<String[]>> getInputFile() {
    return inputFile;
  }

  /**
   * An empty key list marks the bean loaded at once, and a map cached on the report bean is
   * reused. Otherwise an empty map is published in inputFile and polling starts. One background
   * task then fills that same map and marks the bean loaded.
   */
  private void loadInputFiles(List<String> list) {
    if (list == null || list.isEmpty()) { setLoaded(); return; }

    inputFile = getReportBean().getInputFileMap();
    if (inputFile != null) {
        setLoaded();
        return; // Reusing created data
    }

    inputFile = new HashMap<String, List<String[]>>();
    setLoadedFalse();
    // setLoadedFalse must run first on the request thread, because it needs the FacesContext that
    // the worker thread does not have.
    ExecutorService  executorService  =  Executors.newFixedThreadPool(1);
    executorService.execute(new LoadInputFiles(inputFile, getReportBean(), list, this));
    // shutdown lets the submitted task finish and then lets the pool's thread end.
    executorService.shutdown();
  }

  /**
   * Groups the input-file rows by column 5 and puts an image path chosen from the column 0 code in
   * place of that column.
   */
  private static class LoadInputFiles implements Runnable {
      private Map<String, List<String[]>> map;
      private List<String> list;
      private BkpMgmtReport bean;
      private EndToEndDetailsView parent;

      private LoadInputFiles(Map<String, List<String[]>> map, BkpMgmtReport bean, List<String> list, EndToEndDetailsView parent) {
          this.map = map; this.list = list; this.bean = bean; this.parent = parent;
      }

      public void run() {
          List<String[]> data = BackupReportUiUtil.getInputFileData(bean, list);

          Map<String, String> images = new HashMap<String, String>();
          images.put("0","/images/datafile.png");
          images.put("1","/images/controlfile.png");
          images.put("2","/images/spfile.png");
          images.put("3","/images/archivelog.png");

          if (data != null && !data.isEmpty()) {
            for (String[] row: data) {
                // The group key must be read before row[5] is overwritten with the image path.
                // Example: a row with code "3" and key "K1" gets the archivelog image and joins
                // K1's list.
                String bset = row[5];
                String image = images.get(row[0]);
                if (image == null)
                    image = "/images/datana.png";
                row[5] = image;

                if (map.containsKey(bset)) map.get(bset).add(row);
                else {
                    List<String[]> l = new ArrayList<String[]>(); l.add(row); map.put(bset, l);
                }
            }
        }

        for (String k: map.keySet())
            LOGGER.fine("InputFileData [" + k + "] -" + map.get(k));

        // Storing the map on the report bean lets later loadInputFiles calls reuse it instead of
        // reloading.
        bean.setInputFileMap(map);
        parent.setLoaded();
      }
  }

  /**
   * The flag the poll handler waits on before repainting the table.
   */
  private boolean loaded = false;
  /**
   * Clears the flag and sets the poll component's interval to 30000 ms, then adds it as a partial
   * target so the new interval reaches the client.
   */
  private void setLoadedFalse() {
      LOGGER.fine("setLoadedFalse : called");
      loaded = false;
      FacesContext fctx = FacesContext.getCurrentInstance();
      UIViewRoot root = fctx.getViewRoot();
      UIComponent r = root.findComponent("emT:r4");
      if (r != null) {
          RichPoll item = (RichPoll) getUIComponent(r, "pollc");
          if (item != null) {
              int i = 30000;
              item.setInterval(i);
              AdfFacesContext.getCurrentInstance().addPartialTarget(item);
          }
      }
  }

  /**
   * Synchronized with getLoaded, so the poll request sees the value the worker thread wrote.
   */
  private synchronized void setLoaded() { loaded = true; }

  public synchronized boolean getLoaded() { return loaded; }

  /**
   * Does nothing until loading is finished. Then it repaints the tree table and sets the poll
   * interval to -1, which ADF treats as turning polling off. If the table is not found, polling
   * continues.
   */
  public void handlePollEvent(PollEvent pe) {
      LOGGER.fine("handlePollEvent : called");

      if (!getLoaded()) return;

        FacesContext fctx = FacesContext.getCurrentInstance();
        UIViewRoot root = fctx.getViewRoot();
        UIComponent r = root.findComponent("emT:r4");
        RichTreeTable treeTable = (RichTreeTable) getUIComponent(r, "PIECES");
        if (treeTable != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(treeTable);
            LOGGER.fine("handlePollEvent : refreshed the table");
            RichPoll item = (RichPoll) getUIComponent(r, "pollc");
            if (item != null) {
                int i = -1;
                item.setInterval(i);
                AdfFacesContext.getCurrentInstance().addPartialTarget(item);
            }
        }
  }
}
