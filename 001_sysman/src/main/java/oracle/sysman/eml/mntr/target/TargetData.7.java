package oracle.sysman.eml.mntr.target;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.DataScopeBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.RawTextBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.SwitcherBean;
import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.beans.table.ColumnGroupBean;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.collection.UINodeList;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.jsp.LicenseCheckBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;

public class TargetData
{

  private static UINode getUINode(BajaContext bajaContext, Page page, TargetListData ctr)
  {
    HttpServletRequest request = bajaContext.getServletRequest();

    ResourceBundle srb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
    ResourceBundle rb  = NLSUtil.getBundle(MntrResourceBundle.class.getName(), bajaContext.getServletRequest());
    ResourceBundle commonRb = NLSUtil.getBundle(CommonResourceBundle.class.getName(), bajaContext.getServletRequest());
    ResourceBundle gRb = NLSUtil.getBundle(GroupsMsg.class.getName(), bajaContext.getServletRequest());

    String ctxType = getContextType(page);
    
    /*
     ** Will dynamically build the aTableBean
     */
    int caseNumber = ctr.getType();

    Vector metricColumns = ctr.getActualColumnNames();
    Vector metricColumnsFmt = ctr.getColumnFormats();
    Vector metricUINodes = ctr.getColumnUINodes();
    GenDataObjectList list  = ctr.getData();
           
    /*
    ** Create the actual table
    *
    */
    TableBean table = new TableBean("targetTable", list);
    table.setSummary(rb.getString("VIEW_LIST_OF_TARGETS"));
    /*
    ** Set necessary table paging if needed.
    */
    if (ctr.getListMax()> list.getBlockSize())
    {
      table.setBlockSize(list.getBlockSize());
      table.setMinValue(1);
      table.setMaxValue(ctr.getListMax());
      table.setValue(ctr.getListStart()+1);
      table.setDestination(
        BajaUtil.getServletContextPath(bajaContext,PageUtil.getDestination(page)));
      table.setShowAll("yes");
    }
   
    /*
   ** Establish a location for the table
   **/
    table.setID("targetsTable");
    // The table renders itself on partial page requests, and that targets this ID.
    table.setPartialRenderMode("self");

     /*
    ** Alternate row colors
    */
    table.setTableFormat(TableStyle.getRowBandingFormat());

    /*
    ** Labels and such for table
    */
    table.setAlternateText(rb.getString("NO_TARGETS_FOUND"));
    table.setFormSubmitted(true);

    /*
    ** Add buttons for actions performed at the top of the table.
    ** The buttons are displayed only for 'NON' em2go clients. 
    */
    
    /*
    ** Select box for configure/delete, etc.
    */
    SingleSelectionBean  fselect = new SingleSelectionBean();    
    // Index 0 is selected, so a row is selected by default when the page loads.
    fselect.setSelectedIndex(0);
    fselect.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("singleSelectShortDesc"));
    int indexCntr = 0;  
    // Buttons are indexed in the order they are added, and indexCntr holds the next free slot.
    // Case 5 puts Create Like first, ahead of Remove and Configure.
    if(caseNumber == 5)
    {
      SubmitButtonBean createLikeBtn = new SubmitButtonBean(commonRb.getString("CREATE_LIKE"));
      createLikeBtn.setName("event");
      createLikeBtn.setEvent("createLike");
      
      fselect.addIndexedChild(indexCntr, createLikeBtn);
      indexCntr++;
    }
       
    SubmitButtonBean removeBtn = new SubmitButtonBean(commonRb.getString("REMOVE"));
    removeBtn.setName("event");
    removeBtn.setEvent("delete");
    
    SubmitButtonBean configBtn = new SubmitButtonBean(commonRb.getString("CONFIGURE"));
    configBtn.setName("event");
    configBtn.setEvent("edit");
    
    // Case 2 adds these buttons only in the non-em2go block below, where Configure comes before
    // Remove. Every other case adds Remove, then Configure, here.
    if(caseNumber != 2)
    {                
      fselect.addIndexedChild(indexCntr, removeBtn);
      indexCntr++;
      fselect.addIndexedChild(indexCntr, configBtn);
      indexCntr++;
    }
    // Launch dashboard button in the single select list box
    if(caseNumber == 5 || caseNumber == 7)
     {
       SubmitButtonBean launchDashboardBtn = new SubmitButtonBean(commonRb.getString("LAUNCH_DASHBOARD"));
       launchDashboardBtn.setName("event");       
       launchDashboardBtn.setEvent("launchDashboard");

       // indexCntr is not increased after this button, so any button added later in case 5 or 7
       // would take the same index.
       fselect.addIndexedChild(indexCntr, launchDashboardBtn);
     }
 
    // em2go clients get no action buttons and no selection column. Cases 3 and 2 are handled apart
    // from the rest.
    if(!EMServletUtil.isEm2goApp(request))
    {
      // Case 3 gets neither the add actions nor the selection box, even for non-em2go clients.
      if (caseNumber != 3  && caseNumber != 2 )
      {
        table.setTableActions(getAddButtonNode(bajaContext,page, ctr));
        table.setTableSelection(fselect);
      }

      if(caseNumber == 2)
      {
        table.setTableActions(getAddButtonNode(bajaContext,page, ctr));

        fselect.addIndexedChild(indexCntr, configBtn);
        indexCntr++;
        fselect.addIndexedChild(indexCntr, removeBtn);
        indexCntr++;
        table.setTableSelection(fselect);

      }
    }
    
    // hdrs holds the header text and sortable flag for each column, indexed in the same way as
    // ctr.getColHeadersList().
    DataObjectList hdrs = list.getColumnData();
    int colcnt = 0;

    ColumnBean cb    = new ColumnBean();
    RowLayoutBean row1 = new RowLayoutBean();
    LinkBean link    = new LinkBean();
    link.setTextBinding("targetName");
    link.setDestinationBinding("targetDest");
    row1.addIndexedChild(link);

    SpacerBean spacer1 = new SpacerBean();
    spacer1.setWidth(5);
    spacer1.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("RENDER_PROP_GROUP_ASTRIC"));
    row1.addIndexedChild(spacer1);

    StyledTextBean styleTextBean1 = new StyledTextBean();
    styleTextBean1.setText(" *");
    styleTextBean1.setShortDesc(gRb.getString("PRIV_PROPAGATING_GROUP"));
    styleTextBean1.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("RENDER_PROP_GROUP_ASTRIC"));
    row1.addIndexedChild(styleTextBean1);
    
    cb.addIndexedChild(row1);

    SortableHeaderBean header = new SortableHeaderBean();
    // Column 0 is always the target name: a link, followed by an asterisk that is rendered only
    // for rows that set RENDER_PROP_GROUP_ASTRIC.
    header.setText((String)hdrs.getItem(colcnt).selectValue(null,
                     UIConstants.TEXT_ATTR.getAttributeName()));
    header.setSortable((String)hdrs.getItem(colcnt).selectValue(null,
                       UIConstants.SORTABLE_ATTR.getAttributeName()));
    cb.setColumnHeader(header);
    // An empty format dictionary leaves the name column with the table's default cell format.
    cb.setColumnFormat(new DictionaryData());
    table.addIndexedChild(cb);
     
    Map allColumnsMap = null;
    // The map is sized from the header count minus one, because the target name column at index 0
    // is built directly and never goes into this map. An empty header list would give an initial
    // capacity of -1, which makes HashMap throw.
    allColumnsMap = new HashMap(ctr.getColHeadersList().size()-1);

    String propColumn ;
    /*
    ** Target Name was handled earlier, so cycle through other
    ** columns. Matching column headers with column values. If 
    ** the column is a generated value handle differently 
    */ 
    
    // show type column
    if(ctr.isShowTypeColumn()) {
      UINode node = null;
      CellFormatBean cellFormatBean = new CellFormatBean();
      StyledTextBean typeText = new StyledTextBean();
      typeText.setTextBinding("typeName");

      // For case 2 the type cell stacks the type name above the DataGuardStatus value.
      if (caseNumber == 2)
      {
        StackLayoutBean stackLayout = new StackLayoutBean();
        stackLayout.addIndexedChild(typeText);
        StyledTextBean dgText = new StyledTextBean();
        dgText.setTextBinding("DataGuardStatus");
        stackLayout.addIndexedChild(dgText);
        node = stackLayout;
      }
      else
      {
        node = typeText;
      }
      /* Insert type text bean */
      allColumnsMap.put("GEN_typeName", node);
    }
    
    Map genColMap = ctr.getGenColMap();

    // availability
    ImageBean image = null;
    // The rule for showing a built-in column is the same everywhere: a null genColMap means every
    // optional column is shown, and otherwise the column's key must be present. The matching
    // format block further down repeats each condition. If the two ever differ, a column gets a
    // node without a format, or the reverse.
    if(caseNumber != 7
                && (genColMap == null || genColMap.get("availability") != null)){
      // Rows where hasAvailability is "true" show the status icon and a summary. "false" shows a
      // not-applicable prompt.
      SwitcherBean availSwitchBean = new SwitcherBean();
      availSwitchBean.setChildNameBinding(new
              DataBoundValue("hasAvailability"));
      StackLayoutBean stackLayout = new StackLayoutBean();

      LicenseCheckBean lc = new LicenseCheckBean();
      image = new ImageBean();
      image.setSourceBinding("currentStatusSrc");
      image.setAttributeValue(UIConstants.DESTINATION_ATTR, new DataBoundValue("availDest"));
      image.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("availShortDesc"));
      lc.addIndexedChild(image);
      stackLayout.addIndexedChild(lc);
      
      StyledTextBean statSumText = new StyledTextBean();
      statSumText.setTextBinding("instStatSum");
      stackLayout.addIndexedChild(statSumText);
      availSwitchBean.setNamedChild("true", stackLayout);
      
      StyledTextBean availText = new StyledTextBean();
      availText.setText(srb.getString("NOT_APPLICABLE_SHORT"));
      availText.setStyleClass("OraPromptText");
      availSwitchBean.setNamedChild("false", availText);
      /* Insert availabilityTable text bean */
      allColumnsMap.put("GEN_availability", availSwitchBean);
    }

    // alerts
     if( caseNumber != 1 && caseNumber != 3 &&
         caseNumber != 6 &&
         (genColMap == null || genColMap.get("alerts") != null))
    {
            
      // incidents manager integration
      if ( caseNumber == 2 && (ctxType.equals("Hosts")
                    || ctxType.equals("Databases") ) )  
      {       
        ColumnGroupBean cgb1;
        cgb1  = new ColumnGroupBean();
        LicenseCheckBean lc = new LicenseCheckBean();
        
        header = new SortableHeaderBean();
        header.setText(srb.getString("INCIDENTS"));
        header.setSortable("yes");
        cgb1.setColumnHeader(header);
        
        StyledTextBean styledText1 = new StyledTextBean();
        styledText1.setText(srb.getString("INCIDENTS")); 

        ColumnBean cb1 = new ColumnBean();
        link = new LinkBean();
        link.setTextBinding("fatalCountName");
        link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("fatalShortDesc"));
        link.setDestinationBinding("statusFatalDest");
        link.setInlineStyle(TargetData.getCriticalStyle());
        lc.addIndexedChild(link);
        cb1.addIndexedChild(lc);
        cgb1.addIndexedChild(cb1);
      
        link = new LinkBean();
        link.setTextBinding("criticalCountName");
        link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("criticalShortDesc"));
        link.setDestinationBinding("statusCriticalDest");
        link.setInlineStyle(TargetData.getCriticalStyle());
        cb1  = new ColumnBean();
        lc  = new LicenseCheckBean();
        lc.addIndexedChild(link);
        cb1.addIndexedChild(lc);
        cgb1.addIndexedChild(cb1);
        
        link = new LinkBean();
        link.setTextBinding("warningCountName");
        link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("warningShortDesc"));
        link.setDestinationBinding("statusWarningDest");
        link.setInlineStyle(TargetData.getWarningStyle());
        cb1 = new ColumnBean();
        lc  = new LicenseCheckBean();
        lc.addIndexedChild(link);
        cb1.addIndexedChild(lc);
        cgb1.addIndexedChild(cb1); 
        
        link = new LinkBean();
        link.setTextBinding("escalatedCountName");
        link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("escalatedShortDesc"));
        link.setDestinationBinding("statusEscalatedDest");
        link.setInlineStyle(TargetData.getCriticalStyle());
        cb1 = new ColumnBean();
        lc  = new LicenseCheckBean();
        lc.addIndexedChild(link);
        cb1.addIndexedChild(lc);
        cgb1.addIndexedChild(cb1);
          

        /* Add Incidents header with fatal, critical, warning and escalated columns */
        allColumnsMap.put("GEN_alerts", cgb1);

      } else {
        DataScopeBean dataScope = new DataScopeBean();
        LicenseCheckBean lcbean = new LicenseCheckBean();
        
        link = new LinkBean();
        link.setTextBinding("criticalCountName");
        link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("criticalShortDesc"));
        link.setDestinationBinding("statusCriticalDest");
        link.setInlineStyle(TargetData.getCriticalStyle());
        lcbean.addIndexedChild(link);
        dataScope.addIndexedChild(lcbean);
        
        SpacerBean spacer = new SpacerBean();
        spacer.setWidth(10);
        dataScope.addIndexedChild(spacer);
        
        link = new LinkBean();
        link.setTextBinding("warningCountName");
        link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("warningShortDesc"));
        link.setDestinationBinding("statusWarningDest");
        link.setInlineStyle(TargetData.getWarningStyle());
        lcbean = new LicenseCheckBean();
        lcbean.addIndexedChild(link);
        dataScope.addIndexedChild(lcbean);
        
        /* Insert alert link bean */
        allColumnsMap.put("GEN_alerts", dataScope);
      }
    }
    
    //Performance Alerts and Usage Alerts columns
    if(caseNumber == 6 || caseNumber == 3 )
    { 
      //Performance Alerts
      if(EMServletUtil.isEm2goApp(request))
      {
        /*
        ** Place html text for em2go clients
        */
        DataScopeBean dataScope = null;        
        if(genColMap == null || genColMap.get("perfAlertsColumn") != null)
        {
          dataScope = new DataScopeBean();
          StyledTextBean styledText = new StyledTextBean();
          styledText.setTextBinding("perfCriticalCountNameKey");       
          dataScope.addIndexedChild(styledText);
          SpacerBean spacer = new SpacerBean();
          spacer.setWidth(10);
          dataScope.addIndexedChild(spacer);
          styledText = new StyledTextBean();
          styledText.setTextBinding("perfWarningCountNameKey");
          dataScope.addIndexedChild(styledText);
        }          
        if(genColMap == null || genColMap.get("usageAlertsColumn") != null)
        {
          if(dataScope == null)
          {
            dataScope = new DataScopeBean();
          }
          else
          {
            SpacerBean spacer = new SpacerBean();
            spacer.setWidth(10);
            dataScope.addIndexedChild(spacer);
          }          
          StyledTextBean styledText = new StyledTextBean();
          styledText.setTextBinding("usageCriticalCountNameKey");       
          dataScope.addIndexedChild(styledText);
          SpacerBean spacer = new SpacerBean();
          spacer.setWidth(10);
          dataScope.addIndexedChild(spacer);
          styledText = new StyledTextBean();
          styledText.setTextBinding("usageWarningCountNameKey");
          dataScope.addIndexedChild(styledText);
        } 
        // When genColMap has neither key, no GEN_alerts node is stored, so any GEN_alerts header
        // gets no column.
        if(dataScope != null )
        { 
          /* Insert alert html text bean in case of em2go */
          allColumnsMap.put("GEN_alerts", dataScope);         
        }       
      } 
      else 
      {
        if(genColMap == null || genColMap.get("perfAlertsColumn") != null)
        {
          DataScopeBean dataScope = new DataScopeBean();
          
          link = new LinkBean();
          link.setTextBinding("perfCriticalCountNameKey");
          link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("perfCriticalShortDesc"));
          link.setDestinationBinding("perfCriticalDestKey");
          link.setInlineStyle(TargetData.getCriticalStyle());
          dataScope.addIndexedChild(link);
          
          SpacerBean spacer = new SpacerBean();
          spacer.setWidth(10);
          dataScope.addIndexedChild(spacer);
          
          link = new LinkBean();
          link.setTextBinding("perfWarningCountNameKey");
          link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("perfWarningShortDesc"));
          link.setDestinationBinding("perfWarningDestKey");
          link.setInlineStyle(TargetData.getWarningStyle());
          dataScope.addIndexedChild(link);      
          /* Insert perf alert link bean */
          allColumnsMap.put("GEN_perfAlertsColumn", dataScope);
        }        

        if(genColMap == null || genColMap.get("usageAlertsColumn") != null)
        {      
          DataScopeBean dataScope = new DataScopeBean();
          
          link = new LinkBean();
          link.setTextBinding("usageCriticalCountNameKey");
          link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("usageCriticalShortDesc"));
          link.setDestinationBinding("usageCriticalDestKey");
          link.setInlineStyle(TargetData.getCriticalStyle());
          dataScope.addIndexedChild(link);
          
          SpacerBean spacer = new SpacerBean();
          spacer.setWidth(10);
          dataScope.addIndexedChild(spacer);
          
          link = new LinkBean();
          link.setTextBinding("usageWarningCountNameKey");
          link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("usageWarningShortDesc"));
          link.setDestinationBinding("usageWarningDestKey");
          link.setInlineStyle(TargetData.getWarningStyle());
          dataScope.addIndexedChild(link);
          /* Insert usage alert link bean */
          allColumnsMap.put("GEN_usageAlertsColumn", dataScope);
        }   
      }  
    }
    boolean showPolicyViolationColumn = ctr.isShowPolicyViolationsColumn();
    
    // policy violations column
    if(((caseNumber == 2 && showPolicyViolationColumn)
        || caseNumber == 4
        || caseNumber == 5
        || caseNumber == 6 
        || caseNumber == 3
        || caseNumber ==  7 )
        && (genColMap == null || genColMap.get("policyviolation") != null))
    {
      if(EMServletUtil.isEm2goApp(request))
      {
        /*
        ** Place html text for em2go clients
        */
        DataScopeBean dataScope = new DataScopeBean();
         
        StyledTextBean styledText = new StyledTextBean();
        styledText.setTextBinding("policyCriticalCountName");
        dataScope.addIndexedChild(styledText);
          
        SpacerBean spacer = new SpacerBean();
        spacer.setWidth(10);
        dataScope.addIndexedChild(spacer);
          
        styledText = new StyledTextBean();
        styledText.setTextBinding("policyWarningCountName");
        dataScope.addIndexedChild(styledText);
          
        spacer = new SpacerBean();
        spacer.setWidth(10);
        dataScope.addIndexedChild(spacer);
          
        styledText = new StyledTextBean();
        styledText.setTextBinding("policyInformationCountName");
        dataScope.addIndexedChild(styledText);
         
        allColumnsMap.put("GEN_policyviolation", dataScope);
      }
      else
      {
        /*
        ** Place links for em client
        */
        DataScopeBean dataScope = new DataScopeBean();
           
        link = new LinkBean();
        link.setTextBinding("policyCriticalCountName");
        link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("policyCriticalShortDesc"));
        link.setDestinationBinding("policyCriticalDest");
        link.setInlineStyle(TargetData.getCriticalStyle()); 
        LicenseCheckBean lcBean = new LicenseCheckBean();
        lcBean.addIndexedChild(link);
        dataScope.addIndexedChild(lcBean);
          
        SpacerBean spacer = new SpacerBean();
        spacer.setWidth(10);
        dataScope.addIndexedChild(spacer);
          
        link = new LinkBean();
        link.setTextBinding("policyWarningCountName");
        link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("policyWarningShortDesc"));
        link.setDestinationBinding("policyWarningDest");
        link.setInlineStyle(TargetData.getWarningStyle());
        lcBean = new LicenseCheckBean();
        lcBean.addIndexedChild(link);
        dataScope.addIndexedChild(lcBean);
          
        spacer = new SpacerBean();
        spacer.setWidth(10);
        dataScope.addIndexedChild(spacer);
          
        link = new LinkBean();
        link.setTextBinding("policyInformationCountName");
        link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("policyInformationShortDesc"));
        link.setDestinationBinding("policyInformationDest");
        link.setInlineStyle(TargetData.getInformationStyle());
        lcBean = new LicenseCheckBean();
        lcBean.addIndexedChild(link);
        dataScope.addIndexedChild(lcBean);
         
        allColumnsMap.put("GEN_policyviolation", dataScope);
      }
    }

    // group summary
    if ((caseNumber == 5 || caseNumber == 7) && 
                    (genColMap == null || genColMap.get("grpMemberTypes") != null))
    {
      DataScopeBean dataScope = new DataScopeBean();

      RowLayoutBean row = new RowLayoutBean();
      row.setWidth("100%");

      CellFormatBean cell = new CellFormatBean();
      cell.setWidth("49%");

      StyledTextBean styledText = new StyledTextBean();
      styledText.setStyleClass("OraPromptText");
      // Each member type row takes its bindings from GROUP_MEMBER_TYPE with the row number 0, 1 or
      // 2 appended. Its SHOW_ROW_n binding decides whether the row is rendered.
      styledText.setTextBinding("GROUP_MEMBER_TYPE" + "0");
      cell.addIndexedChild(styledText);
      row.addIndexedChild(cell);

      cell = new CellFormatBean();
      cell.setHAlign("left");
      cell.setWidth("49%");
      link = new LinkBean();
      link.setTextBinding("GROUP_MEMBER_TYPE" +"_COUNT" + "0");
      link.setDestinationBinding("GROUP_MEMBER_TYPE" +"_COUNT_DEST" + "0");
      cell.addIndexedChild(link);
      row.addIndexedChild(cell);
      row.setAttributeValue(RowLayoutBean.RENDERED_ATTR, 
	new DataBoundValue("SHOW_ROW_0"));
      dataScope.addIndexedChild(row);

      row = new RowLayoutBean();
      row.setWidth("100%");

      cell = new CellFormatBean();
      cell.setWidth("49%");
       
      styledText = new StyledTextBean();
      styledText.setTextBinding("GROUP_MEMBER_TYPE" + "1");
      styledText.setStyleClass("OraPromptText");
      cell.addIndexedChild(styledText);
      row.addIndexedChild(cell);

      cell  = new CellFormatBean();
      cell.setHAlign("left");
      cell.setWidth("49%");
      link = new LinkBean();
      link.setTextBinding("GROUP_MEMBER_TYPE" +"_COUNT" + "1");
      link.setDestinationBinding("GROUP_MEMBER_TYPE" + "_COUNT_DEST" + "1");
      cell.addIndexedChild(link);
      row.addIndexedChild(cell);
      row.setAttributeValue(RowLayoutBean.RENDERED_ATTR, new
	DataBoundValue("SHOW_ROW_1"));
      dataScope.addIndexedChild(row);

      row = new RowLayoutBean();
      row.setWidth("100%");

      cell = new CellFormatBean();
      cell.setWidth("49%");
      link = new LinkBean();
      link.setTextBinding("GROUP_MEMBER_TYPE" + "2");
      link.setDestinationBinding("more");

      link.setAttributeValue(RowLayoutBean.SHORT_DESC_ATTR, new DataBoundValue(
                                           "SHOW_ROW_SHORT_DESC"));
      cell.addIndexedChild(link);
      // The link is added to the row directly, not through the cell. The cell built just before it
      // holds the same link but is never added to the row.
      row.addIndexedChild(link);

      cell  = new CellFormatBean();
      cell.setHAlign("left");
      cell.setWidth("49%");
      link = new LinkBean();
      link.setTextBinding("GROUP_MEMBER_TYPE" +"_COUNT" + "2");
      link.setDestinationBinding("GROUP_MEMBER_TYPE" + "_COUNT_DEST" + "2");
      cell.addIndexedChild(link);
      row.addIndexedChild(cell);
      row.setAttributeValue(RowLayoutBean.RENDERED_ATTR, new
	DataBoundValue("SHOW_ROW_2"));
      dataScope.addIndexedChild(row);

      /* Insert grp statistics text bean */
      allColumnsMap.put("GEN_grpMemberTypes", dataScope);
    }
    
    // policy compliance column
    if(((caseNumber == 2 && showPolicyViolationColumn) || caseNumber == 4)
         && (genColMap == null || genColMap.get("policycompliance") != null))
    {
      StyledTextBean styledText = new StyledTextBean();
      styledText.setTextBinding("policyComplianceScore");
      allColumnsMap.put("GEN_policycompliance", styledText);
    }

    if (metricColumns != null)
    {
      for (int i = 0; i < metricColumns.size(); i++)
      {
        String metricColumn = (String) metricColumns.elementAt(i);
        DataScopeBean dataScope = null;
        
        // metricUINodes is indexed alongside metricColumns. A null entry, or a null list, means
        // the default cell below is built. A non-null entry must be a DataScopeBean.
        if(metricUINodes != null)
        {
          dataScope = (DataScopeBean) metricUINodes.elementAt(i);
        }
        
        if (dataScope == null)
        {
          dataScope = new DataScopeBean();

          SwitcherBean switcherBean = new SwitcherBean();
          StackLayoutBean stackLayout = new StackLayoutBean();

          // find out whether to show a link or not
          // generate switch statement based on boolean value
          switcherBean.setChildNameBinding(metricColumn + "currentValue" + "showlink");

          // url based on colName
          LicenseCheckBean lc = null;
      
          lc = new LicenseCheckBean();
          link = new LinkBean();
          link.setTextBinding(metricColumn + "currentValue");
          link.setDestinationBinding(metricColumn + "currentUrl");
          lc.addIndexedChild(link);
          stackLayout.addIndexedChild(lc);

          switcherBean.setNamedChild("true", stackLayout);

          StyledTextBean styleTextBean = new StyledTextBean();
          styleTextBean.setTextBinding(metricColumn + "currentValue");
          switcherBean.setNamedChild("false", styleTextBean);

          dataScope.addIndexedChild(switcherBean);

          SpacerBean spacer = new SpacerBean(5, 5);
          dataScope.addIndexedChild(spacer);

          image = new ImageBean();
          image.setSourceBinding(metricColumn + "severity");
          image.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue(metricColumn + "severityDesc"));
          // This sets the icon's destination. The short description is also set on the lines just
          // before and after it, with the same binding both times.
          image.setAttributeValue(UIConstants.DESTINATION_ATTR, new DataBoundValue(metricColumn + "RAC_SEVERITY_ICON_URL"));
          image.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue(metricColumn+"severityDesc"));
          dataScope.addIndexedChild(image); 
        }
      
        allColumnsMap.put("MET_" + metricColumn, dataScope);
      }
    }

    // system keycomponents column
    if( (caseNumber == 6 || caseNumber == 3) &&
	(genColMap != null && genColMap.get("systemkeycompnts") != null) ) {
      ColumnGroupBean cgb = new ColumnGroupBean();
      cgb.setID("SysKeyCompsGrp");

      StyledTextBean styledText = new StyledTextBean();
      styledText.setText(rb.getString("SYSTEM"));
      cgb.setColumnHeader(styledText);

      cb = new ColumnBean();
      link = new LinkBean();
      link.setTextBinding("systemNameKey");
      link.setDestinationBinding("systemTargetDest");
      cb.addIndexedChild(link);
      cgb.addIndexedChild(cb);

      ColumnGroupBean cgb1  = new ColumnGroupBean();
      cgb1.setID("KeyCompsGrp");
      styledText = new StyledTextBean();
      styledText.setText(rb.getString("KEY_COMPONENTS"));
      cgb1.setColumnHeader(styledText);
      cb = new ColumnBean();

      DataScopeBean dataScope = new DataScopeBean();

      // system down
      image = new ImageBean();
      image.setSourceBinding("systemDownImageKey");
      // The short descriptions come from MetricUtil availability labels, which are passed the
      // status codes used here.
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 0));
      dataScope.addIndexedChild(image);

      link = new LinkBean();
      link.setTextBinding("systemDownNameKey");
      link.setDestinationBinding("systemDownDestKey");
      dataScope.addIndexedChild(link);

      SpacerBean spacer = new SpacerBean();
      spacer.setWidth(10);
      // Each spacer is rendered only when the status that follows it has data, so no blank gap is
      // left when that status is missing.
      spacer.setAttributeValue(SpacerBean.RENDERED_ATTR, new DataBoundValue("renderSystemErrKey"));
      dataScope.addIndexedChild(spacer);

      // system error
      image = new ImageBean();
      image.setSourceBinding("systemErrImageKey");
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 2));
      dataScope.addIndexedChild(image);

      link = new LinkBean();
      link.setTextBinding("systemErrNameKey");
      link.setDestinationBinding("systemErrDestKey");
      dataScope.addIndexedChild(link);

      spacer = new SpacerBean();
      spacer.setWidth(10);
      spacer.setAttributeValue(SpacerBean.RENDERED_ATTR, new DataBoundValue("renderSystemAgDownKey"));
      dataScope.addIndexedChild(spacer);

      // system agent down
      image = new ImageBean();
      image.setSourceBinding("systemAgDownImageKey");
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 3));
      dataScope.addIndexedChild(image);

      link = new LinkBean();
      link.setTextBinding("systemAgDownNameKey");
      link.setDestinationBinding("systemAgDownDestKey");
      dataScope.addIndexedChild(link);

      spacer = new SpacerBean();
      spacer.setWidth(10);
      spacer.setAttributeValue(SpacerBean.RENDERED_ATTR, new DataBoundValue("renderSystemUnreachableKey"));
      dataScope.addIndexedChild(spacer);

      // system unreachable
      image = new ImageBean();
      image.setSourceBinding("systemUnreachableImageKey");
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 4));
      dataScope.addIndexedChild(image);

      link = new LinkBean();
      link.setTextBinding("systemUnreachableNameKey");
      link.setDestinationBinding("systemUnreachableDestKey");
      dataScope.addIndexedChild(link);

      spacer = new SpacerBean();
      spacer.setWidth(10);
      spacer.setAttributeValue(SpacerBean.RENDERED_ATTR, new DataBoundValue("renderSystemBlackoutKey"));
      dataScope.addIndexedChild(spacer);

      // target blacked out
      image = new ImageBean();
      image.setSourceBinding("systemBlackoutImageKey");
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 5));
      dataScope.addIndexedChild(image);  

      link = new LinkBean();
      link.setTextBinding("systemBlackoutNameKey");
      link.setDestinationBinding("systemBlackoutDestKey");
      dataScope.addIndexedChild(link);

      spacer = new SpacerBean();
      spacer.setWidth(10);
      spacer.setAttributeValue(SpacerBean.RENDERED_ATTR, new DataBoundValue("renderSystemUnknownKey"));
      dataScope.addIndexedChild(spacer);

      // system unknown
      image = new ImageBean();
      image.setSourceBinding("systemUnknownImageKey");
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 6));
      dataScope.addIndexedChild(image);

      link = new LinkBean();
      link.setTextBinding("systemUnknownNameKey");
      link.setDestinationBinding("systemUnknownDestKey");
      dataScope.addIndexedChild(link);

      spacer = new SpacerBean();
      spacer.setWidth(10);
      spacer.setAttributeValue(SpacerBean.RENDERED_ATTR, new DataBoundValue("renderSystemUpKey"));
      dataScope.addIndexedChild(spacer);

      // system up
      image = new ImageBean();
      image.setSourceBinding("systemUpImageKey");
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 1));
      dataScope.addIndexedChild(image);  
      link = new LinkBean();
      link.setTextBinding("systemUpNameKey");
      link.setDestinationBinding("systemUpDestKey");
      dataScope.addIndexedChild(link);

      styledText =  new StyledTextBean();
      styledText.setTextBinding("noSystemData");
      dataScope.addIndexedChild(styledText);
      // add dataScope to the column
      cb.addIndexedChild(dataScope);
      //add the column to the columnGroup
      cgb1.addIndexedChild(cb);
    
      cb = new ColumnBean();

      dataScope = new DataScopeBean();

      // system alerts
      // critical
      link = new LinkBean();
      link.setTextBinding("systemCriticalNameKey");
      link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("systemCriticalShortDesc"));
      link.setDestinationBinding("systemAlertsCritical");
      link.setInlineStyle(TargetData.getCriticalStyle());
      dataScope.addIndexedChild(link);
          
      spacer = new SpacerBean();
      spacer.setWidth(10);
      dataScope.addIndexedChild(spacer);
          
      // warning
      link = new LinkBean();
      link.setTextBinding("systemWarningNameKey");
      link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("systemWarningShortDesc"));
      link.setDestinationBinding("systemAlertsWarning");
      link.setInlineStyle(TargetData.getWarningStyle());
      dataScope.addIndexedChild(link);

      styledText =  new StyledTextBean();
      styledText.setTextBinding("noData");
      dataScope.addIndexedChild(styledText);

      // add dataScope to the column
      cb.addIndexedChild(dataScope);
      //add the column to the columnGroup
      cgb1.addIndexedChild(cb);
 
      // add the columnGroup to the overall column group
      cgb.addIndexedChild(cgb1);

      // Add columnGroup to hash
      allColumnsMap.put("GEN_systemNameKey", cgb);
     
    }

    /* setup system key tests column */
    if( (caseNumber == 3 || caseNumber == 6)
	&& (genColMap != null && genColMap.get("systemkeytests") != null) ) {
      ColumnGroupBean cgb = new ColumnGroupBean();
      cgb.setID("TestsGrp");
     
      StyledTextBean styledText = new StyledTextBean();
      styledText.setText(rb.getString("SYSTEM_KEY_TESTS"));
      cgb.setColumnHeader(styledText);
      cb = new ColumnBean();
    
      DataScopeBean dataScope = new DataScopeBean();
      
      // test down
      image = new ImageBean();
      image.setSourceBinding("testDownImageKey");
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 0));
      dataScope.addIndexedChild(image);

      link = new LinkBean();
      link.setTextBinding("testDownCountKey");
      dataScope.addIndexedChild(link);

      SpacerBean spacer = new SpacerBean();
      spacer.setWidth(10);
      spacer.setAttributeValue(SpacerBean.RENDERED_ATTR, new DataBoundValue("renderTestUnknownKey"));
      dataScope.addIndexedChild(spacer);

      // test unknown
      image = new ImageBean();
      image.setSourceBinding("testUnknownImageKey");
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 6));
      dataScope.addIndexedChild(image);

      link = new LinkBean();
      link.setTextBinding("testUnknownCountKey");
      dataScope.addIndexedChild(link);

      spacer = new SpacerBean();
      spacer.setWidth(10);
      spacer.setAttributeValue(SpacerBean.RENDERED_ATTR, new DataBoundValue("renderTestUpKey"));
      dataScope.addIndexedChild(spacer);

      // test up
      image = new ImageBean();
      image.setSourceBinding("testUpImageKey");
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 1));
      dataScope.addIndexedChild(image);  

      link = new LinkBean();
      link.setTextBinding("testUpCountKey");
      dataScope.addIndexedChild(link);

      styledText =  new StyledTextBean();
      styledText.setTextBinding("testStatusAvailable");
      dataScope.addIndexedChild(styledText);
      // add dataScope to the column
      cb.addIndexedChild(dataScope);
      //add the column to the columnGroup
      cgb.addIndexedChild(cb);

      cb = new ColumnBean();
      
      dataScope = new DataScopeBean();

      // test alerts
      // critical
      link = new LinkBean();
      link.setTextBinding("testCriticalNameKey");
      link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("testCriticalShortDesc"));
      link.setDestinationBinding("testCriticalDestKey");
      link.setInlineStyle(TargetData.getCriticalStyle());
      dataScope.addIndexedChild(link); 

      spacer = new SpacerBean();
      spacer.setWidth(10);
      dataScope.addIndexedChild(spacer);
          
      // warning
      link = new LinkBean();
      link.setTextBinding("testWarningNameKey");
      link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("testWarningShortDesc"));
      link.setDestinationBinding("testWarningDestKey");
      link.setInlineStyle(TargetData.getWarningStyle());
      dataScope.addIndexedChild(link);

      styledText =  new StyledTextBean();
      styledText.setTextBinding("dataAvailable");
      dataScope.addIndexedChild(styledText);
       
      // add dataScope to the column
      cb.addIndexedChild(dataScope);
      //add the column to the columnGroup
      cgb.addIndexedChild(cb);
       
      // Add columnGroup to hash
      allColumnsMap.put("GEN_testStatusNameKey", cgb);
    }

    /* setup system agent monitoring bcns column */
    if( (caseNumber == 3 || caseNumber == 6)
	&& (genColMap != null && genColMap.get("monitoringbcns") != null) ) {
      // Add the bcnCount Value
      StyledTextBean styledText = new StyledTextBean();
      styledText.setTextBinding("monitoringBcnsCountKey");
      allColumnsMap.put("GEN_monitoringBcnsCol", styledText);  
    }
    
    // substatus, only for hosts
    if (caseNumber == 2 && ctxType.equals("Hosts") ){
        // genColMap is read without a null check, unlike every other column test. When caseNumber
        // is 2 and the context is Hosts, the target list must supply a non-null map.
        if (genColMap.get("substatus") != null){
            SwitcherBean substatusSwitchBean = new SwitcherBean();
            substatusSwitchBean.setChildNameBinding(new
                    DataBoundValue("showSubStatusCheckBox"));
            StackLayoutBean stackLayout = new StackLayoutBean();

            // The checkbox is fixed as checked, read-only and disabled, so it only displays
            // pending activation and never submits a change.
            CheckBoxBean cbx = new CheckBoxBean("constant.pendingactivation");
            cbx.setID("isPendingActivation");
            cbx.setChecked(true);
            cbx.setReadOnly(true);
            cbx.setDisabled(true);
            stackLayout.addIndexedChild(cbx);
            substatusSwitchBean.setNamedChild("true", stackLayout);

            StyledTextBean stb = new StyledTextBean();
            stb.setText("-");
            substatusSwitchBean.setNamedChild("false", stb);
            
            /* Insert sub status   bean */
            allColumnsMap.put("GEN_substatus", substatusSwitchBean);
        }
    }
    
    /*
     ** Add Property column cell UI nodes
     */
    if(ctr.getPropMap() != null)
    {
      Iterator propKeys = ctr.getPropMap().keySet().iterator();
      while(propKeys.hasNext())
      {
        propColumn = (String) propKeys.next();      
        // Property values are bound as raw text under the PROP_ name, so a row must supply that
        // same key.
        RawTextBean typeText = new RawTextBean();
        typeText.setAttributeValue(UIConstants.TEXT_ATTR, new DataBoundValue("PROP_" + propColumn));  
        allColumnsMap.put("PROP_" + propColumn, typeText);
      }
    }
    
    /*
     ** Now that you know which columns you are there is a one to many relationship
     ** between the columns and the column formats when you have group by columns.
     */
    Map allColumnsMap2 = null ;
    // This map is sized the same way as allColumnsMap. Both maps are filled under the same names,
    // one with the cell node and one with its format.
    allColumnsMap2 = new HashMap(ctr.getColHeadersList().size()-1);

    // This list is built here, but the formats are read only through allColumnsMap2.
    GenDataObjectList colFormats = new GenDataObjectList(false);
    DictionaryData colRow = new DictionaryData() ;
    colFormats.addItem(colRow);

    if((ctr.isShowTypeColumn()))
    {
      colRow = new DictionaryData() ;
      colRow.put("cellNoWrapFormat", Boolean.TRUE);
      colRow.put("width", "8%");
      // Insert typeTable text bean's format
      allColumnsMap2.put("GEN_typeName", colRow);
    }
    
    // availability column
    if(caseNumber != 7 && (genColMap == null || genColMap.get("availability") != null))
    {  
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "iconButtonFormat") ;
      colRow.put("width", "10%");
      colRow.put("cellNoWrapFormat", Boolean.TRUE);
      // Insert availabilityTable Icon's format
      allColumnsMap2.put("GEN_availability", colRow);
    }


    // alerts column
    if( caseNumber != 1 && caseNumber != 3 
        && caseNumber != 6 &&
        (genColMap == null || genColMap.get("alerts") != null )){
      
      if(caseNumber == 2 && ( ctxType.equals("Hosts") 
                || ctxType.equals("Databases")) )   
      {  
        colRow = new DictionaryData() ;
        colRow.put("columnDataFormat", "numberFormat") ;
        colRow.put("width", "1%");                
        // There are four entries, one for each of the fatal, critical, warning and escalated child
        // columns of the incidents group, in that order.
        DictionaryData[] colRows = new DictionaryData[4];   
        colRows[0] = colRow ; 
        colRow = new DictionaryData() ;
        colRow.put("columnDataFormat", "numberFormat") ;
        colRow.put("width", "1%");
        colRows[1] = colRow ;
        colRow = new DictionaryData() ;
        colRow.put("columnDataFormat", "numberFormat") ;
        colRow.put("width", "1%");  
        colRows[2] = colRow ;
        colRow = new DictionaryData() ;
        colRow.put("columnDataFormat", "numberFormat") ;
        colRow.put("width", "1%");
        colRows[3] = colRow ;
        
        // Insert alerts incidents manager bean's format
        allColumnsMap2.put("GEN_alerts", colRows);
      } 
       else
       {
        colRow = new DictionaryData() ;
        colRow.put("columnDataFormat", "numberFormat") ;
        colRow.put("width", "10%");
        // Insert alerts link branches' format
        allColumnsMap2.put("GEN_alerts", colRow);
       }        
    }

    //grp member types
    if((caseNumber == 5 || caseNumber == 7) &&
       (  (genColMap == null || genColMap.get("grpMemberTypes") != null) ) )
    { 
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "textFormat") ;
      colRow.put("width", "30%");
      // Insert grpMemberTypes text bean's format
      allColumnsMap2.put("GEN_grpMemberTypes", colRow);      
    }
    
    //Performance Alerts and Usage Alerts columns
    if(caseNumber == 6 || caseNumber == 3 )
    {
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "numberFormat") ;
      colRow.put("width", "10%");
      // Insert perf alerts's format
      allColumnsMap2.put("GEN_perfAlertsColumn", colRow);        
      
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "numberFormat") ;
      colRow.put("width", "10%");
      // Insert usage alerts format
      allColumnsMap2.put("GEN_usageAlertsColumn", colRow);         
    }
    
    // policy violations column
    if(((caseNumber == 2 && showPolicyViolationColumn)
        || caseNumber == 4
        || caseNumber == 5  
        || caseNumber == 6 
        || caseNumber == 7
        || caseNumber ==  3)
        && (genColMap == null || genColMap.get("policyviolation") != null))
    {
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "numberFormat") ;
      colRow.put("width", "10%");
      // Insert policyViolation link branches' format
      allColumnsMap2.put("GEN_policyviolation", colRow);

    }
    // substatus column
    if (caseNumber == 2 && ctxType.equals("Hosts") ){
        // The same non-null genColMap is needed here as for the substatus node built above.
        if (genColMap.get("substatus") != null){
            colRow = new DictionaryData() ;
            colRow.put("columnDataFormat", "numberFormat") ;
            colRow.put("width", "10%");
            allColumnsMap2.put("GEN_substatus", colRow);
            
        }
    }
    
    // policy compliance column
    if(((caseNumber == 2 && showPolicyViolationColumn)|| caseNumber == 4)
        && (genColMap == null || genColMap.get("policycompliance") != null))
    {
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "numberFormat") ;
      colRow.put("width", "10%");
      // Insert policyCompliance text bean's format
      allColumnsMap2.put("GEN_policycompliance", colRow);
    }
    
    if (metricColumns != null)
    {
      for (int i = 0; i < metricColumns.size(); i++)
      {
        // A metric column with no format list falls back to numberFormat. When a format list is
        // given, it must have at least as many elements as metricColumns, because the two are read
        // by the same index.
        String fmt = "numberFormat";

        if(metricColumnsFmt != null)
        {
          fmt = (String) metricColumnsFmt.elementAt(i);
        }

        colRow = new DictionaryData();
        colRow.put("columnDataFormat", fmt);
        colRow.put("width", "10%");

        // Insert metricColumns branches' format
        allColumnsMap2.put("MET_" + metricColumns.get(i), colRow);
      }  
    }

    // SysKeyCompsGrp branches' format
    if ( (caseNumber == 6 || caseNumber == 3)
       && (genColMap != null && genColMap.get("systemkeycompnts") != null) )
    {
      // system 
      DictionaryData[] colRows = new DictionaryData[3];
      colRow = new DictionaryData() ;
      colRows[0] = colRow ;

      // systemDown
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "numberFormat") ;
      colRow.put("width", "15%");
      colRows[1] = colRow ;

      // system alerts
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "numberFormat") ;
      colRow.put("width", "10%");
      colRows[2] = colRow ;

      // Insert systemKeyComps text bean 
      allColumnsMap2.put("GEN_systemNameKey", colRows);
    }
    

    // TestsGrp branches' format
    if((caseNumber == 3 || caseNumber == 6)
	&& (genColMap != null && genColMap.get("systemkeytests") != null ) )
    {
      // test status
      DictionaryData[] colRows = new DictionaryData[2];
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "numberFormat") ;
      colRow.put("width", "10%");
      colRows[0] = colRow ;

      // test alerts
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "numberFormat") ;
      colRow.put("width", "10%");
      colRows[1] = colRow ;

      // Insert systemKeyTests text bean 
      allColumnsMap2.put("GEN_testStatusNameKey", colRows);
    }

     // monitoringBcns branches' format
    if( (caseNumber == 3 || caseNumber == 6)
        && (genColMap != null && genColMap.get("monitoringbcns") != null) )
    {
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "numberFormat") ;
      colRow.put("width", "10%");
      // Insert monitoringBcns text bean's format
      allColumnsMap2.put("GEN_monitoringBcnsCol", colRow);
    }
    
   /*
   ** Add Property Column Formats
   */
    if(ctr.getPropMap() != null)
    {
      String fmt =  "textFormat";      
      Iterator propKeys = ctr.getPropMap().keySet().iterator();
      while(propKeys.hasNext()) 
      {
        propColumn = (String) propKeys.next();        
        colRow = new DictionaryData() ;
        colRow.put("columnDataFormat", fmt) ;
        colRow.put("width", "10%");
        allColumnsMap2.put("PROP_" + propColumn, colRow);
      }      
    } 
        
    /*
    ** Since you are now concerned with column groups we must map
    ** the uiNode that was just added to the table and line the data 
    ** up with the columns
    */    
    for(int i= 1; i < ctr.getColHeadersList().size(); i++)
    {
      ColumnInfo colInfo = (ColumnInfo) ctr.getColHeadersList().get(i);
      // Names are prefixed by origin: GEN_ for built-in columns, MET_ for metric columns, PROP_
      // for property columns. Each must match the prefix used when allColumnsMap and
      // allColumnsMap2 were filled.
      UINode uiNode      = (UINode) allColumnsMap.get(colInfo.name);
        
      if (uiNode != null)
      {
        if (uiNode instanceof ColumnGroupBean) 
        {
          /*
          ** If the uiNode is a ColumnGroup then retrieve those
          ** UINodeList sub columns and iterate through renaming
          ** the column based on user preferences. In addition
          ** you need to apply cell formats
          */  
          UINodeList nodes = ((ColumnGroupBean) uiNode).getIndexedNodeList();
              
          // Every column group must be registered in allColumnsMap2 as a DictionaryData array with
          // one entry per visited child. A group whose format is a single DictionaryData fails
          // this cast.
          DictionaryData[] colRows= (DictionaryData[]) allColumnsMap2.get(colInfo.name) ;

          ColumnGroupBean cgb;
          String[] alert_hdr = null;
          String[] alert_shortDesc = null;
          
          // Header and icons for the incidents column group
          if (caseNumber == 2 && colInfo.name.equals("GEN_alerts"))
          {
            // The incidents group is the only group that gets a sortable header of its own. The
            // other groups keep the plain header text set when they were built, and only their
            // child columns get headers from hdrs.
            cgb = (ColumnGroupBean) allColumnsMap.get(colInfo.name);
            header = new SortableHeaderBean();
            header.setText((String)hdrs.getItem(i).selectValue(null, UIConstants.TEXT_ATTR.getAttributeName()));
            header.setSortable((String)hdrs.getItem(i).selectValue(null, UIConstants.SORTABLE_ATTR.getAttributeName()));
            cgb.setColumnHeader(header);
            
            alert_hdr = new String[4];
            alert_shortDesc = new String[4]; 
            alert_hdr[0] = request.getContextPath() + "/" + "images/fatal_error_16x16.png";
            alert_hdr[1] = request.getContextPath() + "/" + "images/error.png";
            alert_hdr[2] = request.getContextPath() + "/" + "images/warning.png";
            alert_hdr[3] = request.getContextPath() + "/" + "images/escalated_1.png";

            alert_shortDesc[0] = srb.getString("INC_FATAL");
            alert_shortDesc[1] = srb.getString("SEV_CRITICAL");
            alert_shortDesc[2] = srb.getString("SEV_WARNING");
            alert_shortDesc[3] = srb.getString("INC_ESCALATED");
            
            
          }
          
          // For every column group, colRows is read from allColumnsMap2 under the same key as the
          // group in allColumnsMap, so both maps must register a group under one name.
          // colRows.length decides how many child nodes are visited. If a group has a node entry
          // but no format array, this line throws. If the array is longer than the group's child
          // list, getUINode runs past the children.
          for (int j = 0; j < colRows.length ; j++)
          {
              
            UINode node = nodes.getUINode(null, j);
                
            if (!(node instanceof ColumnGroupBean))
            {
              /*
              ** If there is a column then rename according
              ** to preferences and apply associated format. If
              ** instead there is a ColumnGroup then we must
              ** identify what type of column group we are handling
              ** to know what specific elements to rename.
              */  
              if(caseNumber == 2 && 
                  (ctxType.equals("Hosts") || ctxType.equals("Databases"))
                   && colInfo.name.equals("GEN_alerts")){
            
                ColumnBean singleNode = (ColumnBean) nodes.getUINode(null, j);
                ImageBean im1 = new ImageBean();
                // alert_hdr and alert_shortDesc are filled only when caseNumber is 2 and the
                // column is GEN_alerts, and this branch needs those same conditions plus a Hosts
                // or Databases context. The four images line up by index with the fatal, critical,
                // warning and escalated columns added to the incidents group, and with the four
                // format entries.
                im1.setSource(alert_hdr[j]);
                im1.setShortDesc(alert_shortDesc[j]);  
                singleNode.setColumnHeader(im1);
                singleNode.setColumnFormat(colRows[j]);

              }
              else{
                ColumnBean singleNode = (ColumnBean) nodes.getUINode(null, j);
                header = new SortableHeaderBean();
                header.setText((String)hdrs.getItem(i).selectValue(null, UIConstants.TEXT_ATTR.getAttributeName()));
                header.setSortable((String)hdrs.getItem(i).selectValue(null, UIConstants.SORTABLE_ATTR.getAttributeName()));
                singleNode.setColumnHeader(header);
                singleNode.setColumnFormat(colRows[j]);
                // In this branch each child column takes the next header from hdrs, so i moves
                // past the header just used. Example: a group with three plain child columns that
                // starts at header index 4 uses headers 4, 5 and 6 and leaves i at 7. The
                // decrement after the group is added then pulls i back to 6, so the outer loop's
                // own increment lands on 7.
                i++;
              }
            } 
            else
            {                  
              // Must handle column group
              nodes =  ((ColumnGroupBean) node).getIndexedNodeList();                  
              DictionaryData[] colRows1= (DictionaryData[]) allColumnsMap2.get(colInfo.name) ;
        
              // colRows1 is the same array as colRows, looked up again under the group's name, not
              // a separate format list for the nested group.
              for (int k = 0; k < colRows1.length - 1; k++)
              {
                ColumnBean singleNode = (ColumnBean) nodes.getUINode(null, k);
                header = new SortableHeaderBean();
                header.setText((String)hdrs.getItem(i).selectValue(null, UIConstants.TEXT_ATTR.getAttributeName()));
                header.setSortable((String)hdrs.getItem(i).selectValue(null, UIConstants.SORTABLE_ATTR.getAttributeName()));
                singleNode.setColumnHeader(header);
                // The nested group shares the parent's format array: j moves on with k, so its
                // columns take the entries that follow the outer position. The loop stops one
                // short of colRows1.length, which leaves the last format entry for the outer loop.
                // The outer loop's own j++ then also skips an entry. Any change to how the system
                // key components group is nested has to keep the array length and this indexing in
                // step.
                singleNode.setColumnFormat(colRows1[j++]);
                i++;
              }
            }
          }          
          // Add final uiNode to table
          table.addIndexedChild(uiNode);
          
          // The fixed-image incidents group never moves i inside the child loop, because all four
          // of its child columns share header i. So only the other groups need this step back,
          // which cancels the overshoot before the outer loop increments. Any new group whose
          // child columns do not each take a header needs the same exception here.
          if( caseNumber != 2 || (!ctxType.equals("Hosts") && !ctxType.equals("Databases")) || !colInfo.name.equals("GEN_alerts"))
            i--;
        }
        else
        {
          /*
          ** General case for most columns
          */
          cb = new ColumnBean();
          cb.addIndexedChild(uiNode);

          header = new SortableHeaderBean();
          header.setText((String)hdrs.getItem(i).selectValue(null, UIConstants.TEXT_ATTR.getAttributeName()));
          header.setSortable((String)hdrs.getItem(i).selectValue(null, UIConstants.SORTABLE_ATTR.getAttributeName()));
          cb.setColumnHeader(header);
          // A plain column expects a single DictionaryData here. A name registered with an array
          // in allColumnsMap2 but with a non-group node in allColumnsMap would fail this cast.
          colRow = (DictionaryData) allColumnsMap2.get(colInfo.name);
          cb.setColumnFormat(colRow);
          table.addIndexedChild(cb);
        }
      }
    }
   
    /*
    ** Finish off the table with form values that are required
    ** for the table
    */

    FormValueBean nameForm = new FormValueBean("target");
    nameForm.setValueBinding("target");
    table.addIndexedChild(nameForm);

    FormValueBean typeForm = new FormValueBean("type");
    typeForm.setValueBinding("type");
    table.addIndexedChild(typeForm);
    
    table.setWidth("100%");

    return(table);
  }
}
