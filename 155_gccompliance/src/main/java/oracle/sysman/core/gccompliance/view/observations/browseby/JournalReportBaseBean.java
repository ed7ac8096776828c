/*
 * Backs a drill-down compliance journal report. Page-flow-scope keys (pfs) hold the current
 * selection path, running from compliance standard groups through target, entity type and facet
 * down to an entity, and "journalLevel" names the level the table lists. Each jump listener sets
 * journalLevel, sometimes trims a path, and then calls doJournalSubmit. That method clears the
 * keys at and below the level, copies the rest into the journal view object, runs the query and
 * rebuilds the breadcrumbs. Each breadcrumb link carries an EL expression that points back at a
 * jump method on this bean in view scope. initJournalReport must run first so that the keys and
 * the session interval exist.
 */
package oracle.sysman.core.gccompliance.view.observations.browseby;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichBreadCrumbs;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.gccompliance.model.observations.browseby.view.JournalVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.CalendarUtil;
import oracle.sysman.core.gccompliance.model.observations.common.applicationModule.CCCReportingCommonAMImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ObservationGroupVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ObservationVOImpl;
import oracle.sysman.core.gccompliance.view.observations.common.ObsDetailOperationBean;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * getELForAction builds the view-scope bean name from the runtime class, so breadcrumbs built by a
 * subclass call that subclass's jump methods.
 */
public class JournalReportBaseBean extends ObsDetailOperationBean
{
  /**
   * Number of breadcrumb levels below the top link.
   */
  protected int levelCount = 0;

  /**
   * Held per bean instance, so each instance keeps its own breadcrumb component and table.
   */
  protected RichBreadCrumbs breadcrumbs;
  protected RichTable journalMainTable;

  /**
   * Set at the end of refreshBreadCrumbs from the resource text for the current journalLevel,
   * formatted with levelCount.
   */
  protected String currentColumnHeader = "";
  /**
   * Keys 0 to 11 map to January to December, the same zero-based numbering java.util.Calendar uses
   * for months. The map is filled once per instance in the constructor.
   */
  protected Map<Integer, String> MONTH_MAP = new HashMap<Integer, String>();
  private static Logger logger = Logger.getLogger(JournalReportBaseBean.class);

  /**
   * Fills the month name map.
   */
  public JournalReportBaseBean()
  {
    // Each name comes from the inherited viewResourceBundle, which must be usable by the time this
    // body runs.
    MONTH_MAP.put(0, viewResourceBundle.getString("January"));
    MONTH_MAP.put(1, viewResourceBundle.getString("February"));
    MONTH_MAP.put(2, viewResourceBundle.getString("March"));
    MONTH_MAP.put(3, viewResourceBundle.getString("April"));
    MONTH_MAP.put(4, viewResourceBundle.getString("May"));
    MONTH_MAP.put(5, viewResourceBundle.getString("June"));
    MONTH_MAP.put(6, viewResourceBundle.getString("July"));
    MONTH_MAP.put(7, viewResourceBundle.getString("August"));
    MONTH_MAP.put(8, viewResourceBundle.getString("September"));
    MONTH_MAP.put(9, viewResourceBundle.getString("October"));
    MONTH_MAP.put(10, viewResourceBundle.getString("November"));
    MONTH_MAP.put(11, viewResourceBundle.getString("December"));
  }

  /**
   * Blanks every selection key so that the "non-empty" checks in refreshBreadCrumbs start from
   * nothing. journalType, journalLevel and journalView are not set here, yet refreshBreadCrumbs
   * and doJournalSubmit read them, so they must be put into pfs elsewhere first.
   */
  public void initJournalReport()
  {
    pfs.put("csGroupGuids", "");
    pfs.put("csGroupGuid", "");
    pfs.put("csGroupNames", "");
    pfs.put("subCsGroupGuid", "");
    pfs.put("subCsGroupName", "");
    pfs.put("subCsGroupFullGuid", "");
    pfs.put("subCsGroupFullName", "");
    pfs.put("csGroupGuid", "");
    pfs.put("csGroupName", "");
    pfs.put("subCsGroupGuid", "");
    pfs.put("subCsGroupName", "");
    pfs.put("subCsGroupFullGuid", "");
    pfs.put("subCsGroupFullName", "");
    pfs.put("rootCsGuid", "");
    pfs.put("rootCsName", "");
    pfs.put("rqsGuid", "");
    pfs.put("rqsName", "");
    pfs.put("systemTargetGuids", "");
    pfs.put("systemTargetNames", "");
    pfs.put("systemTargetGuid", "");
    pfs.put("systemTargetName", "");
    pfs.put("targetGuid", "");
    pfs.put("targetName", "");
    pfs.put("entityTypeGuid", "");
    pfs.put("entityTypeName", "");
    pfs.put("delimiter", "");
    pfs.put("facetGuid", "");
    pfs.put("facetName", "");
    pfs.put("entityId", "");
    pfs.put("entityName", "");
    pfs.put("entryType", "");

    //set session default time interval:0(current)
    this.session.setAttribute("current_interval", 0);
    this.session.setAttribute("old_interval", 0);
    this.session.setAttribute("0", "0");

    // Replaces any components held before; refreshBreadCrumbs creates a breadcrumb component only
    // when the field is null.
    journalMainTable = new RichTable();
    breadcrumbs = new RichBreadCrumbs();
  }

  @SuppressWarnings("unchecked")
  protected void refreshBreadCrumbs()
  {
    // This local map shadows the inherited pfs field for the rest of the method, but the
    // addBreadCrumb overloads it calls still read the field.
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    List breadCrumbsChildren = new ArrayList();
    if (breadcrumbs == null)
    {
      breadcrumbs = new RichBreadCrumbs();
    }
    // The component's own child list is cleared and refilled in place, so the rendered breadcrumbs
    // change without a new component.
    breadCrumbsChildren = breadcrumbs.getChildren();
    breadCrumbsChildren.clear();
    // The top link is added without newBreadCrumb and does not count, so the first deeper link
    // brings levelCount to 0. With root CS and RQS set, for example, it goes -1, 0, 1 and ends at
    // 1.
    levelCount = -1; //Reset.
    addBreadCrumb("LEVEL_TOP", breadCrumbsChildren);
    // journalType must be present: the cast and equals here assume a non-null string.
    if (((String)pfs.get("journalType")).equals("JOURNAL_TYPE_BROWSEBY_ROOTCS"))
    {
      if ((String)pfs.get("rootCsGuid") != null && !"".equals((String)pfs.get("rootCsGuid")))
      {
        addBreadCrumb("LEVEL_ROOT_CS", breadCrumbsChildren);
      }
      if ((String)pfs.get("rqsGuid") != null && !"".equals((String)pfs.get("rqsGuid")))
      {
        addBreadCrumb("LEVEL_RQS", breadCrumbsChildren);
      }
    }
    else if (((String)pfs.get("journalType")).equals("JOURNAL_TYPE_BROWSEBY_SYSTEMTARGET"))
    {
      if ((String)pfs.get("systemTargetGuids") != null && !"".equals((String)pfs.get("systemTargetGuids")))
      {
        addBreadCrumb("LEVEL_SYSTEM_TARGET_LIST", breadCrumbsChildren);
      }
      if ((String)pfs.get("systemTargetGuid") != null && !"".equals((String)pfs.get("systemTargetGuid")))
      {
        addBreadCrumb("LEVEL_SYSTEM_TARGET", breadCrumbsChildren);
      }
    }
    else if (((String)pfs.get("journalType")).equals("JOURNAL_TYPE_BROWSEBY_CSGROUP"))
    {
      if ((String)pfs.get("csGroupGuids") != null && !"".equals((String)pfs.get("csGroupGuids")))
      {
        addBreadCrumb("LEVEL_CS_GROUP", breadCrumbsChildren);
      }
      if ((String)pfs.get("csGroupGuid") != null && !"".equals((String)pfs.get("csGroupGuid")))
      {
        addBreadCrumb("LEVEL_SUB_CS_GROUP", breadCrumbsChildren);
      }
      if ((String)pfs.get("rootCsGuid") != null && !"".equals((String)pfs.get("rootCsGuid")))
      {
        addBreadCrumb("LEVEL_ROOT_CS", breadCrumbsChildren);
      }
      if ((String)pfs.get("rqsGuid") != null && !"".equals((String)pfs.get("rqsGuid")))
      {
        addBreadCrumb("LEVEL_RQS", breadCrumbsChildren);
      }
    }
    // These four levels follow the type-specific links for every journal type, and the call order
    // fixes the left-to-right order of the breadcrumbs.
    if ((String)pfs.get("targetGuid") != null && !"".equals((String)pfs.get("targetGuid")))
    {
      addBreadCrumb("LEVEL_TARGET", breadCrumbsChildren);
    }
    if ((String)pfs.get("entityTypeGuid") != null && !"".equals((String)pfs.get("entityTypeGuid")))
    {
      addBreadCrumb("LEVEL_ENTITY_TYPE", breadCrumbsChildren);
    }
    if ((String)pfs.get("facetGuid") != null && !"".equals((String)pfs.get("facetGuid")))
    {
      addBreadCrumb("LEVEL_FACET", breadCrumbsChildren);
    }
    if ((String)pfs.get("entityId") != null && !"".equals((String)pfs.get("entityId")))
    {
      addBreadCrumb("LEVEL_ENTITIES", breadCrumbsChildren);
    }

    // journalLevel is used as a resource key, and the text's {0} placeholder gets levelCount. A
    // pattern "Level {0}" with levelCount 1 gives "Level 1".
    currentColumnHeader = MessageFormat.format(viewResourceBundle.getString((String)pfs.get("journalLevel")), levelCount);
  }

  /**
   * For a class named X and action "goTop", this returns "#{viewScope.core_gccompliance_X.goTop}".
   * The bean must be registered in view scope under that name for the expression to resolve.
   */
  protected String getELForAction(String action)
  {
    StringBuilder sb = new StringBuilder().append("#{viewScope.").append("core_gccompliance_").append(getClass().getSimpleName()).append(".").append(
        action).append("}");
    return sb.toString();
  }

  /**
   * Appends the link or links for one level name. Every level except LEVEL_TOP goes through the
   * six-argument overload and so raises levelCount once per link.
   */
  @SuppressWarnings("unchecked")
  protected void addBreadCrumb(String level, List children)
  {
    String tooltip = level;
    String fullname = "";
    try
    {
      tooltip = (" [" + viewResourceBundle.getString(level) + "]").replace("Compliance ", "");
    }
    catch (MissingResourceException e)
    {
      tooltip = level;
    }
    RichCommandLink additional = null;
    // The top link takes an action expression that returns a navigation outcome from goTop, not an
    // ActionEvent listener like the other links.
    if ("LEVEL_TOP".equals(level))
    {
      additional = new RichCommandLink();
      // The CS-group title is the default, and the two other journal types replace it.
      String journalTitle = viewResourceBundle.getString("CCC_BB_CSGROUP_TITLE");
      if (((String)pfs.get("journalType")).equals("JOURNAL_TYPE_BROWSEBY_SYSTEMTARGET"))
      {
        journalTitle = viewResourceBundle.getString("CCC_BB_ST_TITLE");
      }
      else if (((String)pfs.get("journalType")).equals("JOURNAL_TYPE_BROWSEBY_ROOTCS"))
      {
        journalTitle = viewResourceBundle.getString("CCC_BB_ROOTCS_TITLE");
      }

      // Keeps the text from two characters past the first ">". For "A > B", '>' is at index 2, so
      // the substring starts at 4 and gives "B".
      additional.setText(journalTitle.substring(journalTitle.indexOf(">") + 2));
      FacesContext context = FacesContext.getCurrentInstance();
      // The return type is String and there are no parameters, matching the signature of goTop().
      MethodExpression methodEx = context.getApplication().getExpressionFactory().createMethodExpression(context.getELContext(), getELForAction("goTop"), String.class, new Class[]{});
      additional.setActionExpression(methodEx);
      children.add(additional);
    }
    else if ("LEVEL_CS_GROUP".equals(level))
    {
      // A null id leaves the id for JSF to assign; only links whose id encodes a level position
      // get one here.
      addBreadCrumb(null, (String)pfs.get("csGroupNames"), getELForAction("jumpToCsGroupLevel"), null,
        new Class[]{ActionEvent.class}, children);
    }
    else if ("LEVEL_SUB_CS_GROUP".equals(level))
    {
      // The id suffix 0 marks the group link itself; jumpToSubCsGroupLevel reads this number to
      // decide how far to trim the sub-group path.
      addBreadCrumb("subcsgrouplevel0", (String)pfs.get("csGroupName"), getELForAction("jumpToSubCsGroupLevel"),
        null, new Class[]{ActionEvent.class}, children);
      if ((String)pfs.get("subCsGroupFullGuid") != null && !((String)pfs.get("subCsGroupFullGuid")).equals(""))
      {
        // The paths are split on the whole "^_^" separator, and empty tokens are skipped. The guid
        // and name paths must split into the same number of tokens, or the shorter one ends the
        // loop.
        List<String> guidPath = splitPath(((String)pfs.get("subCsGroupFullGuid")).toString());
        List<String> namePath = splitPath((String)pfs.get("subCsGroupFullName"));
        int i = 0;
        while (i < guidPath.size() && i < namePath.size())
        {
          String currentName = namePath.get(i);
          // i is pre-incremented before concatenation, so ids run from 1 to n. With names "A^_^B",
          // A gets subcsgrouplevel1 and B gets subcsgrouplevel2.
          addBreadCrumb("subcsgrouplevel" + ++i, currentName, getELForAction("jumpToSubCsGroupLevel"), null,
            new Class[]{ActionEvent.class}, children);
        }
      }
    }
    else if ("LEVEL_ROOT_CS".equals(level))
    {
      addBreadCrumb(null, (String)pfs.get("rootCsName"), getELForAction("jumpToRqsLevel"), null,
        new Class[]{ActionEvent.class}, children);
    }
    else if ("LEVEL_RQS".equals(level))
    {
      // When the name is blank no link is added, even though rqsGuid was non-empty, and levelCount
      // is not raised.
      String rqsn = (String)pfs.get("rqsName");
      if (rqsn != null && rqsn.trim().length() > 0)
      {
        addBreadCrumb(null, rqsn, getELForAction("jumpToTargetLevel"), null, new Class[]{ActionEvent.class}, children);
      }
    }
    else if ("LEVEL_SYSTEM_TARGET_LIST".equals(level))
    {
      addBreadCrumb(null, (String)pfs.get("systemTargetNames"), getELForAction("jumpToSystemTargetLevel"), null,
        new Class[]{ActionEvent.class}, children);
    }
    else if ("LEVEL_SYSTEM_TARGET".equals(level))
    {
      String nlsedText = (String)pfs.get("systemTargetName");
      try
      {
        String guid = (String)pfs.get("systemTargetGuid");
        // For this one fixed guid the shown text comes from the resource bundle, using the guid as
        // the key. If that key is missing, the exception is swallowed and the stored
        // systemTargetName stays.
        if (guid.equals("0000000000000000"))
        {
          nlsedText = viewResourceBundle.getString(guid);
        }
      }
      catch (MissingResourceException e)
      {
      }
      addBreadCrumb(null, nlsedText, getELForAction("jumpToTargetLevel"), null, new Class[]{ActionEvent.class},
        children);
    }
    else if ("LEVEL_TARGET".equals(level))
    {
      addBreadCrumb(null, (String)pfs.get("targetName"), getELForAction("jumpToEntityTypeLevel"), null,
        new Class[]{ActionEvent.class}, children);
    }
    else if ("LEVEL_ENTITY_TYPE".equals(level))
    {
      addBreadCrumb(null, (String)pfs.get("entityTypeName"), getELForAction("jumpToFacetLevel"), null,
        new Class[]{ActionEvent.class}, children);
    }
    else if ("LEVEL_FACET".equals(level))
    {
      // The facet link's id ends in 0, so clicking it makes jumpToEntityLevel blank entityId and
      // list the facet's entities.
      addBreadCrumb("entitylevel0", (String)pfs.get("facetName"), getELForAction("jumpToEntityLevel"), null,
        new Class[]{ActionEvent.class}, children);
    }
    else if ("LEVEL_ENTITIES".equals(level))
    {
      fullname = (String)pfs.get("entityId");
      // StringTokenizer treats each character of the delimiter string as a separator. One link is
      // added per token, then a last link with the whole id. For entityId "a/b" and delimiter "/",
      // the ids are entitylevel1 "a", entitylevel2 "b" and entitylevel3 "a/b".
      StringTokenizer tokenzer = new StringTokenizer(fullname, (String)pfs.get("delimiter"));
      int i = 0;
      while (tokenzer.hasMoreTokens())
      {
        String current = tokenzer.nextToken();
        addBreadCrumb("entitylevel" + ++i, current, getELForAction("jumpToEntityLevel"), null,
          new Class[]{ActionEvent.class}, children);
      }
      if (fullname != null)
      {
        addBreadCrumb("entitylevel" + ++i, fullname, getELForAction("jumpToEntityLevel"), null,
          new Class[]{ActionEvent.class}, children);
      }
    }
  }

  /**
   * Splits a "^_^"-joined path on the whole separator, skipping empty parts.
   */
  private static List<String> splitPath(String path)
  {
    List<String> parts = new ArrayList<String>();
    // Pattern.quote is needed because ^ is a regex metacharacter. split drops trailing empty parts
    // and the length check drops the rest, so "a^_^^_^b" gives ["a", "b"].
    for (String part : path.split(Pattern.quote("^_^")))
    {
      if (part.length() > 0)
      {
        parts.add(part);
      }
    }
    return parts;
  }

  /**
   * Each call raises levelCount by one, so after a refresh the count is the number of non-top
   * links minus one.
   */
  protected RichCommandLink newBreadCrumb(String id, String text, String el)
  {
    ++levelCount;
    RichCommandLink additional = new RichCommandLink();
    if (id != null)
    {
      additional.setId(id);
    }
    additional.setText(text);
    Class[] argTypes = {ActionEvent.class};
    // The listener is bound with an ActionEvent parameter, so the EL must name a public void
    // method that takes an ActionEvent, such as the jump methods below.
    MethodBinding mb = FacesContext.getCurrentInstance().getApplication().createMethodBinding(el, argTypes);
    additional.setActionListener(mb);
    return additional;
  }

  /**
   * Every level link is built through newBreadCrumb, so the level count and listener binding stay
   * the same across all levels.
   */
  protected void addBreadCrumb(String id, String text, String el, Class expectedReturnType,
      Class[] expectedParamTypes, List children)
  {
    children.add(newBreadCrumb(id, text, el));
  }

  /**
   * Reads the global setting from the application module on every call. A missing value, a
   * non-numeric string or any other exception yields 0.
   */
  public int getBrowsebyMaxTableCount()
  {
    int browsebyMaxTableCount = 0;
    if (browsebyMaxTableCount <= 0)
    {
      try
      {
        CCCReportingCommonAMImpl commonAM = this.getDataControl();
        browsebyMaxTableCount = Integer.parseInt(commonAM.getGlobalValue("reporting_browseby_max_table_rows"));
      }
      catch (Exception e)
      {
        browsebyMaxTableCount = 0;
      }
    }
    return browsebyMaxTableCount;
  }

  public String getTableWarningMsg()
  {
    // The resource message's {0} is filled with the maximum row count, which is 0 when the setting
    // can't be read.
    return MessageFormat.format(viewResourceBundle.getString("CCC_JOURNALREPORT_MSG"), this
        .getBrowsebyMaxTableCount());
  }

  public String goOverView()
  {
    return "goto_core-gccompliance-observations-overview";
  }

  /**
   * This outcome is returned through the top breadcrumb's action expression built in
   * addBreadCrumb.
   */
  public String goTop()
  {
    return "goto_core-gccompliance-judgeJournalType";
  }

  public String goCCCHome()
  {
    return "goto_core-gccompliance-cccreportinghome";
  }

  /**
   * Only the level changes here; doJournalSubmit then clears the selected group and every deeper
   * key.
   */
  public void jumpToCsGroupLevel(ActionEvent actionEvent)
  {
    pfs.put("journalLevel", "LEVEL_CS_GROUP");
    this.doJournalSubmit(actionEvent);
  }

  public void jumpToSubCsGroupLevel(ActionEvent actionEvent)
  {
    pfs.put("journalLevel", "LEVEL_SUB_CS_GROUP");
    RichCommandLink me = ((RichCommandLink)actionEvent.getComponent());
    // The link id holds the position: "subcsgrouplevel2" gives "2".
    String selected = me.getId().replaceAll("subcsgrouplevel", "");
    // Position 0 is the group link itself, so the whole sub-group selection is dropped.
    if (selected.equals("0"))
    {
      pfs.put("subCsGroupGuid", "");
      pfs.put("subCsGroupName", "");
      pfs.put("subCsGroupFullGuid", "");
      pfs.put("subCsGroupFullName", "");
    }
    else
    {
      String currentFullGuid = (String)pfs.get("subCsGroupFullGuid");
      String currentFullName = (String)pfs.get("subCsGroupFullName");
      String jumpto1 = "";
      String jumpto2 = "";
      List<String> guidPath = splitPath(currentFullGuid);
      List<String> namePath = splitPath(currentFullName);
      int i = 0;
      // Rebuilds the joined paths token by token up to the chosen position. With full guid
      // "g1^_^g2^_^g3", names "n1^_^n2^_^n3" and selection "2", the result is subCsGroupGuid g2,
      // subCsGroupName n2, full guid "g1^_^g2" and full name "n1^_^n2". A position past the
      // shorter path changes nothing.
      while (i < guidPath.size() && i < namePath.size())
      {
        String temp1 = guidPath.get(i);
        String temp2 = namePath.get(i);
        i++;
        jumpto1 += (jumpto1.equals("") ? "" : "^_^") + temp1; //guid path up to this level
        jumpto2 += (jumpto2.equals("") ? "" : "^_^") + temp2; //name path up to this level
        if (String.valueOf(i).equals(selected))
        {
          pfs.put("subCsGroupGuid", temp1);
          pfs.put("subCsGroupName", temp2);
          pfs.put("subCsGroupFullGuid", jumpto1);
          pfs.put("subCsGroupFullName", jumpto2);
        }
      }
    }
    this.doJournalSubmit(actionEvent);
  }

  public void jumpToRqsLevel(ActionEvent actionEvent)
  {
    pfs.put("journalLevel", "LEVEL_RQS");
    this.doJournalSubmit(actionEvent);
  }

  public void jumpToSystemTargetLevel(ActionEvent actionEvent)
  {
    pfs.put("journalLevel", "LEVEL_SYSTEM_TARGET");
    this.doJournalSubmit(actionEvent);
  }

  public void jumpToTargetLevel(ActionEvent actionEvent)
  {
    pfs.put("journalLevel", "LEVEL_TARGET");
    this.doJournalSubmit(actionEvent);
  }

  public void jumpToEntityTypeLevel(ActionEvent actionEvent)
  {
    pfs.put("journalLevel", "LEVEL_ENTITY_TYPE");
    this.doJournalSubmit(actionEvent);
  }

  public void jumpToFacetLevel(ActionEvent actionEvent)
  {
    pfs.put("journalLevel", "LEVEL_FACET");
    this.doJournalSubmit(actionEvent);
  }

  public void jumpToEntityLevel(ActionEvent actionEvent)
  {
    pfs.put("journalLevel", "LEVEL_ENTITIES");
    RichCommandLink me = ((RichCommandLink)actionEvent.getComponent());
    // The link id's suffix gives the position clicked: 0 for the facet link, 1 to n for tokens,
    // and n+1 for the full-id link.
    String selected = me.getId().replaceAll("entitylevel", "");
    if (selected.equals("0"))
    {
      pfs.put("entityId", "");
    }
    else
    {
      String current = (String)pfs.get("entityId");
      String jumpto = "";
      // The id is split on each delimiter character and rejoined with the whole delimiter string.
      // For "a/b/c" with "/" and selection "2", entityId becomes "a/b". Selecting the full-id
      // link's position matches no token, so entityId stays unchanged.
      StringTokenizer tokenzer = new StringTokenizer(current, (String)pfs.get("delimiter"));
      int i = 0;
      while (tokenzer.hasMoreTokens())
      {
        i++;
        String temp = tokenzer.nextToken();
        jumpto += (jumpto.equals("") ? "" : (String)pfs.get("delimiter")) + temp;
        if (String.valueOf(i).equals(selected))
        {
          pfs.put("entityId", jumpto);
        }
      }
    }
    // entityName is cleared on every entity jump, whichever link was clicked.
    pfs.put("entityName", "");
    this.doJournalSubmit(actionEvent);
  }

  /**
   * Order matters here: the interval and times are set first, then other modes' keys and keys at
   * or below the level are cleared. Only after that are the parameters copied and the query run,
   * so the breadcrumbs and row count reflect the final state.
   */
  public void doJournalSubmit(ActionEvent actionEvent)
  {
    super.setIntervalAndDatetime();
    CCCReportingCommonAMImpl am = this.getDataControl();

    // The keys that belong to the other browse modes are blanked so that leftovers from another
    // mode are not sent as query parameters.
    if ("JOURNAL_TYPE_BROWSEBY_ROOTCS".equals((String)pfs.get("journalType")))
    {
      pfs.put("systemTargetGuids", "");
      pfs.put("systemTargetNames", "");
      pfs.put("systemTargetGuid", "");
      pfs.put("systemTargetName", "");
    }
    else if ("JOURNAL_TYPE_BROWSEBY_SYSTEMTARGET".equals((String)pfs.get("journalType")))
    {
      pfs.put("csGroupGuids", "");
      pfs.put("csGroupGuid", "");
      pfs.put("csGroupNames", "");
      pfs.put("subCsGroupGuid", "");
      pfs.put("subCsGroupName", "");
      pfs.put("subCsGroupFullGuid", "");
      pfs.put("subCsGroupFullName", "");
    }
    else if ("JOURNAL_TYPE_BROWSEBY_CSGROUP".equals((String)pfs.get("journalType")))
    {
      pfs.put("systemTargetGuids", "");
      pfs.put("systemTargetNames", "");
      pfs.put("systemTargetGuid", "");
      pfs.put("systemTargetName", "");
    }

    // The table at a level lists that level's items, so the selection made at that level and every
    // deeper selection are blanked. Broader keys are kept: LEVEL_CS_GROUP keeps csGroupGuids, and
    // LEVEL_RQS keeps rootCsGuid.
    if ("LEVEL_CS_GROUP".equals((String)pfs.get("journalLevel")))
    {
      pfs.put("csGroupGuid", "");
      pfs.put("csGroupName", "");
      pfs.put("subCsGroupGuid", "");
      pfs.put("subCsGroupName", "");
      pfs.put("subCsGroupFullGuid", "");
      pfs.put("subCsGroupFullName", "");
      pfs.put("rootCsGuid", "");
      pfs.put("rootCsName", "");
      pfs.put("rqsGuid", "");
      pfs.put("rqsName", "");
      pfs.put("targetGuid", "");
      pfs.put("targetName", "");
      pfs.put("entityTypeGuid", "");
      pfs.put("entityTypeName", "");
      pfs.put("delimiter", "");
      pfs.put("facetGuid", "");
      pfs.put("facetName", "");
      pfs.put("entityId", "");
      pfs.put("entityName", "");
      pfs.put("entryType", "");
    }
    else if ("LEVEL_SUB_CS_GROUP".equals((String)pfs.get("journalLevel")))
    {
      pfs.put("rootCsGuid", "");
      pfs.put("rootCsName", "");
      pfs.put("rqsGuid", "");
      pfs.put("rqsName", "");
      pfs.put("targetGuid", "");
      pfs.put("targetName", "");
      pfs.put("entityTypeGuid", "");
      pfs.put("entityTypeName", "");
      pfs.put("delimiter", "");
      pfs.put("facetGuid", "");
      pfs.put("facetName", "");
      pfs.put("entityId", "");
      pfs.put("entityName", "");
      pfs.put("entryType", "");
    }
    else if ("LEVEL_RQS".equals((String)pfs.get("journalLevel")))
    {
      pfs.put("rqsGuid", "");
      pfs.put("rqsName", "");
      pfs.put("targetGuid", "");
      pfs.put("targetName", "");
      pfs.put("entityTypeGuid", "");
      pfs.put("entityTypeName", "");
      pfs.put("delimiter", "");
      pfs.put("facetGuid", "");
      pfs.put("facetName", "");
      pfs.put("entityId", "");
      pfs.put("entityName", "");
      pfs.put("entryType", "");
    }
    else if ("LEVEL_SYSTEM_TARGET".equals((String)pfs.get("journalLevel")))
    {
      pfs.put("systemTargetGuid", "");
      pfs.put("systemTargetName", "");
      pfs.put("targetGuid", "");
      pfs.put("targetName", "");
      pfs.put("entityTypeGuid", "");
      pfs.put("entityTypeName", "");
      pfs.put("delimiter", "");
      pfs.put("facetGuid", "");
      pfs.put("facetName", "");
      pfs.put("entityId", "");
      pfs.put("entityName", "");
      pfs.put("entryType", "");
    }
    else if ("LEVEL_TARGET".equals((String)pfs.get("journalLevel")))
    {
      pfs.put("targetGuid", "");
      pfs.put("targetName", "");
      pfs.put("entityTypeGuid", "");
      pfs.put("entityTypeName", "");
      pfs.put("delimiter", "");
      pfs.put("facetGuid", "");
      pfs.put("facetName", "");
      pfs.put("entityId", "");
      pfs.put("entityName", "");
      pfs.put("entryType", "");
    }
    else if ("LEVEL_ENTITY_TYPE".equals((String)pfs.get("journalLevel")))
    {
      pfs.put("entityTypeGuid", "");
      pfs.put("entityTypeName", "");
      pfs.put("delimiter", "");
      pfs.put("facetGuid", "");
      pfs.put("facetName", "");
      pfs.put("entityId", "");
      pfs.put("entityName", "");
      pfs.put("entryType", "");
    }
    else if ("LEVEL_FACET".equals((String)pfs.get("journalLevel")))
    {
      // Only here is the delimiter looked up, from the entity type and target. The entity levels
      // below read it from pfs to split and join entityId.
      String delimiter = am.getDelimiterByEntityTypeTargetGuid((String)pfs.get("entityTypeGuid"),
        (String)pfs.get("targetGuid"));
      pfs.put("delimiter", delimiter);
      pfs.put("facetGuid", "");
      pfs.put("facetName", "");
      pfs.put("entityId", "");
      pfs.put("entityName", "");
      pfs.put("entryType", "");
    }
    else if ("LEVEL_ENTITIES".equals((String)pfs.get("journalLevel")))
    {
      //nothing to reset at entity level
    }

    JournalVOImpl journalVo = am.getJournalVO1();
    // Bind parameters must be set before executeQuery; the query reads every selection key copied
    // here.
    setContextParameters4Journal(journalVo);
    journalVo.executeQuery();

    // Uses the estimated count after execution, which is also what the auto-drill check below
    // reads.
    setTableRowCountText(journalVo.getEstimatedRowCount());
    
    // When the RQS level returns one row whose Name contains "..", the view drills straight to
    // that row's targets. The row's Id becomes rqsGuid and the level becomes LEVEL_TARGET, then
    // the method calls itself with a null event. The nested call runs its own query and breadcrumb
    // refresh, and the outer call then refreshes again. The recursion stops because the level is
    // no longer LEVEL_RQS.
    if ("LEVEL_RQS".equals((String)pfs.get("journalLevel")) && journalVo.getEstimatedRowCount() == 1)
    {
      String id = (String) journalVo.getRowAtRangeIndex(0).getAttribute("Id");
      String name = (String)journalVo.getRowAtRangeIndex(0).getAttribute("Name");
      if(name.contains(".."))
      {
        pfs.put("journalLevel", "LEVEL_TARGET");
        pfs.put("rqsGuid", id);
        String tname = (String) pfs.get("rootCsName");
        this.doJournalSubmit(null);
      }
    }

    // Runs after all pfs changes, including any auto-drill, so the links match the keys that were
    // queried.
    refreshBreadCrumbs();

    // mainTable is inherited; the partial refresh is requested only when that table is bound.
    if (mainTable != null)
    {
      AdfFacesContext.getCurrentInstance().addPartialTarget(mainTable);
      this.addPPR("mainTbl");
    }
  }

  /**
   * Copies pfs keys, the session interval, the start and end times, the time zone offset and the
   * request locale into the view object's bind parameters. Call it before executeQuery.
   */
  protected void setContextParameters4Journal(JournalVOImpl journalVo)
  {
    journalVo.setpJournalType((String)pfs.get("journalType"));
    journalVo.setpJournalView((String)pfs.get("journalView"));
    journalVo.setpJournalLevel((String)pfs.get("journalLevel"));
    journalVo.setpCsGroupGuids((String)pfs.get("csGroupGuids"));
    journalVo.setpCsGroupGuid((String)pfs.get("csGroupGuid"));
    journalVo.setpSubCsGroupGuid((String)pfs.get("subCsGroupGuid"));
    journalVo.setpRootCsGuid((String)pfs.get("rootCsGuid"));
    journalVo.setpRqsGuid((String)pfs.get("rqsGuid"));
    journalVo.setpSystemTargetGuids((String)pfs.get("systemTargetGuids"));
    journalVo.setpSystemTargetGuid((String)pfs.get("systemTargetGuid"));
    journalVo.setpTargetGuid((String)pfs.get("targetGuid"));
    journalVo.setpEntityType((String)pfs.get("entityTypeGuid"));
    journalVo.setpDelimiter((String)pfs.get("delimiter"));
    // A non-empty facetGuid must parse as a long; an empty or missing one passes null.
    journalVo.setpFacetId(pfs.get("facetGuid") != null && !pfs.get("facetGuid").equals("") ? 
      new Long((String)pfs.get("facetGuid")) : null);
    journalVo.setpEntityId((String)pfs.get("entityId"));
    journalVo.setpEntryType((String)pfs.get("entryType"));
    // The cast assumes initJournalReport, or other code, stored an Integer under
    // "current_interval".
    journalVo.setpInterval((Integer)session.getAttribute("current_interval"));
    journalVo.setpStartTime(this.getTime("starttime"));
    journalVo.setpEndTime(this.getTime("endtime"));
    journalVo.setpOffset(CalendarUtil.getOffset());
    HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext()
        .getRequest();
    Locale locale = request.getLocale();
    journalVo.setpLanguage(locale.getLanguage());
    // An empty country is sent as a single space, not as an empty string.
    journalVo.setpCountry(locale.getCountry() == null || locale.getCountry().equals("") ? " " : locale.getCountry());
    // A missing or empty status becomes null. A status equal to the resource text for
    // "pCurrentAuditStatus_null" is also sent as null.
    String currentAuditStatus = pfs.get("currentAuditStatus") != null && !pfs.get("currentAuditStatus").equals("") ?
      String.valueOf(pfs.get("currentAuditStatus")) : null;

    if (currentAuditStatus != null && currentAuditStatus.equals(viewResourceBundle.getString("pCurrentAuditStatus_null")))
    {
      currentAuditStatus = null;
    }

    journalVo.setpCurrentAuditStatus(currentAuditStatus);
    journalVo.setpUsername((String)pfs.get("username"));
  }

  public String goJournalReport()
  {
    return "goto_core-gccompliance-journalReport";
  }

  /**
   * The breadcrumbs are rebuilt on every read, so each render reflects the current pfs keys.
   */
  public RichBreadCrumbs getBreadcrumbs()
  {
    refreshBreadCrumbs();
    return breadcrumbs;
  }

  public void setBreadcrumbs(RichBreadCrumbs breadcrumbs)
  {
    this.breadcrumbs = breadcrumbs;
  }

  public void setCurrentColumnHeader(String currentColumnHeader)
  {
    this.currentColumnHeader = currentColumnHeader;
  }

  public String getCurrentColumnHeader()
  {
    return currentColumnHeader;
  }

  /**
   * Counts rows from the observation view object or the observation-group view object, chosen by
   * journalView. Any other view, or any exception, reports 0. The count fills {0} in the
   * "CCC_Fetched_Row_Count" message.
   */
  public String getTableRowCountString()
  {
    long tableRowCount = 0L;
    try
    {
      CCCReportingCommonAMImpl commonAM = getDataControl();
      ObservationVOImpl observationVO = commonAM.getObservationVO1();
      ObservationGroupVOImpl observationGroupVO = commonAM.getObservationGroupVO1();

      if ("JOURNAL_VIEW_OBSERVATION".equals((String)pfs.get("journalView")))
      {
        tableRowCount = observationVO.getEstimatedRowCount();
      }
      else if ("JOURNAL_VIEW_OBSERVATIONGROUP".equals((String)pfs.get("journalView")))
      {
        tableRowCount = observationGroupVO.getEstimatedRowCount();
      }
    }
    catch (Exception e)
    {
      tableRowCount = 0L;
    }
    return MessageFormat.format(viewResourceBundle.getString("CCC_Fetched_Row_Count"), new Object[]{tableRowCount});
  }
}
