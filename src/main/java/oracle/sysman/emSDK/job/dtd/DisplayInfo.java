/*
 * Models a job type's displayInfo element. It is filled either from XML, through init plus the add
 * and set methods, or from the database through initFromDataSource, and it is emitted again as XML
 * by printXml or as SQL insert statements by writeSQL. URI sources sit in a fixed twelve-slot
 * array indexed by use index, and addUriSource enforces which uses may coexist. The
 * setParamsDisplayed overloads store null rather than an empty name list, and validate checks how
 * the create UI options combine.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.xml.TagException;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  This class represents the job type display specific information, the
 *  <displayInfo/> element with its paramNames attribute and <uriSource/>
 *  children.
 */
public class DisplayInfo  implements XmlPrintable, XmlParseable
{
  /**
   * Anonymous PL/SQL block with four placeholders: the first takes the job type name and the other
   * three are registered as output cursors by initFromDataSource.
   */
  private static final String GET_DISPLAY_INFO = 
    "BEGIN MGMT_JOB_UI.get_display_info(?,?,?,?); END;";

  // ---------------------------------------------------------------------------
  //     CONSTANTS
  // ---------------------------------------------------------------------------
  public static final String TAGNAME="displayInfo";

  // ---------------------------------------------------------------------------
  //     PRIVATE DATA MEMBERS
  // ---------------------------------------------------------------------------
  private static final String ATTR_NLS_BUNDLE="nlsBundle";
  private static final String ATTR_PARAM_NAMES="paramNames";
  private static final String ATTR_SHOW_PARAM="showParams";
  private static final String ATTR_USE_DEFAULT_CREATE_UI="useDefaultCreateUI";
  /**
   * Written to the use_default_create_ui column: writeSQL writes 1 when m_useDefaultCreateUI is
   * true and 0 otherwise.
   */
  private static final int TRUE_VALUE=1;
  private static final int FALSE_VALUE=0;
  private static final Log4jLogger m_log =
    Log4jLogger.getInstance("em.jobs");
  
  /**
   * Non-null name fixed by the constructor; it is bound as the first PL/SQL argument when loading
   * and used when writeSQL creates parameter display rows for names without a
   * ParameterDisplayInfo.
   */
  private String m_jobTypeName=null;

  private String m_nlsBundle=null;  // from nlsBundle attribute
  private String[] m_paramNames=null;
  private boolean m_showParams=true;
  private boolean m_useDefaultCreateUI=false; 

  // indexed by uri use index
  private UriSource[] m_uriSources=new UriSource[12];

    /**
     * Optional children; printXml prints each only when non-null, and validate rejects the two
     * instruction texts unless the default create UI is enabled.
     */
    JobTypeDisplayInfo m_jobTypeDisplayInfo=null; 
    CreateInstructionText m_createInstructionText=null;
    DeleteInstructionText m_deleteInstructionText = null;
    ParameterUriSource m_parameterUriSource=null;
    /**
     * Set through the package-private setErrorCodes; when present it is printed last among the
     * children and its SQL is written last by writeSQL.
     */
    ErrorCodes m_errorCodes = null;

    public void setParameterUriSource( ParameterUriSource p_parameterUriSource )
    {
        this.m_parameterUriSource = p_parameterUriSource;
    }

    public ParameterUriSource getParameterUriSource()
    {
        return m_parameterUriSource;
    }

    public JobTypeDisplayInfo getJobTypeDisplayInfo()
    {
        return m_jobTypeDisplayInfo;
    }

    public void setJobTypeDisplayInfo( JobTypeDisplayInfo p_jobTypeDisplayInfo )
    {
        this.m_jobTypeDisplayInfo = p_jobTypeDisplayInfo;
    }
    public CreateInstructionText getCreateInstructionText()
    {
        return m_createInstructionText;
    }

    public void setCreateInstructionText( CreateInstructionText createInstructionText )
    {
        this.m_createInstructionText = createInstructionText;
    }

    public DeleteInstructionText getDeleteInstructionText()
    {
        return m_deleteInstructionText;
    }

    public void setDeleteInstructionText( DeleteInstructionText deleteInstructionText )
    {
        this.m_deleteInstructionText = deleteInstructionText;
    }

    // Container of step display infos
    private ArrayList arlist_stepDisplayInfo_Container = new ArrayList();

    public void addStepDisplayInfo( StepDisplayInfo pStepDisplayInfo )
    {
        arlist_stepDisplayInfo_Container.add( pStepDisplayInfo );
    }

    public ArrayList getStepDisplayInfo( )
    {
        return this.arlist_stepDisplayInfo_Container;
    }

    // Container of parameter display infos
    private ArrayList arlist_parameterDisplayInfo_Container = new ArrayList();

    /**
     * Insertion order is kept; writeSQL passes each entry's position and printXml emits the
     * entries in this order.
     */
    public void addParameterDisplayInfo( ParameterDisplayInfo pParameterDisplayInfo )
    {
        arlist_parameterDisplayInfo_Container.add( pParameterDisplayInfo );
    }

    public ArrayList getParameterDisplayInfo( )
    {
        return this.arlist_parameterDisplayInfo_Container;
    }

    /**
     * Linear search of the parameter display infos by exact name, skipping null entries; the null
     * result on no match is what makes writeSQL create a new row.
     */
    private ParameterDisplayInfo findParameterInfo( String paramName) 
    {
        for (int i = 0; i < arlist_parameterDisplayInfo_Container.size(); ++i)
        {
            ParameterDisplayInfo info = (ParameterDisplayInfo) arlist_parameterDisplayInfo_Container.get(i);
            if (null != info && info.getName().equals(paramName))
            {
                return info;
            }
        }
        return null;
    }

  // ---------------------------------------------------------------------------
  //     PUBLIC METHODS
  // ---------------------------------------------------------------------------     
  public DisplayInfo( String jobTypeName )
  {
    super();

    if ( jobTypeName == null ) 
    {
      throw new IllegalArgumentException( 
        "jobTypeName cannot be null" );
    }
    
    m_jobTypeName=jobTypeName;
  }

    /**
    * Add an uri source. This function doesn't perform null checks, so that an
    * exception is thrown if the argument is null 
    **/
    public void addUriSource(UriSource uriSource) throws SAXException
    { if (m_log.isDebugEnabled()) m_log.debug("Adding uriSource to DisplayInfo tag " + uriSource );
      // The use index picks the slot in m_uriSources, so it must lie within the twelve slots; a
      // second source for an occupied slot is reported as a duplicate child tag.
      int index=uriSource.getUriUseIndex();
      if (m_uriSources[index] != null)
      { 
        TagException.duplicateChildTag(TAGNAME, "uriSource", 
          uriSource.getUriUse()); 
      }
      // check for compatible use
      int checkDouble=-1;
      int checkBlank=-1;
      // Slots 1 and 4, 2 and 5, and 3 and 6 are pairwise incompatible, so adding index 4 while
      // slot 1 is filled is reported through TagException below. Slots 5 and 6 also name each
      // other as partners for the blank-uri rule.
      switch (index)
      {
        case 1:
        { checkDouble=4; break;
        }
        case 2:
        { checkDouble=5; break;
        }
        case 3:
        { checkDouble=6; break;
        }
        case 4:
        { checkDouble=1; break;
        }
        case 5:
        { checkDouble=2; checkBlank=6; break;
        }
        case 6:
        { checkDouble=3; checkBlank=5; break;
        }
        case 11:
        { checkDouble=11; break;
        }
        default:
          break;
      }
      if (m_log.isDebugEnabled()) m_log.debug("Check index = "+checkDouble);
      
      if (checkDouble >=0 && m_uriSources[checkDouble] != null)
      {
        String uriUse=uriSource.getUriUse();
        UriSource source=m_uriSources[checkDouble];
        TagException.incompatableTags("uriSource",uriUse,
            "uriSource",m_uriSources[checkDouble].getUriUse());
      } 

      // Applies only to indices 5 and 6 when the new source has no uri: adding index 6 with a null
      // uri after index 5 was added with a null uri, while slots 1 and 4 are empty, triggers
      // invalidAttribute.
      if (checkBlank >=0 && uriSource.getUri()==null)
      {
        if (m_uriSources[checkBlank] !=null && m_uriSources[checkBlank].getUri() ==null  &&
            m_uriSources[4] == null && m_uriSources[1] == null )
        {
          TagException.invalidAttribute("uriSource",uriSource.getUriUse(),"",
            "results, summary and logs pages can't all be hidden");
        }
      }
      // Stored only after the checks; this class never clears a slot, so a later add for the same
      // use meets the duplicate check above.
      m_uriSources[index]=uriSource;
    }

    /**
     * Slots that fillinCreateURIs fills from slot 7 when they are empty.
     */
    private static final int[] otherURI={8,9,10};

    // copies the uri source at index 7 to the unset indexes in otherURI
    private void fillinCreateURIs()
    {
      // Copies the uri, class name and file type of slot 7 into new UriSource objects for slots 8,
      // 9 and 10, keeping any already set; with slots 7 and 9 filled, slots 8 and 10 receive
      // copies and slot 9 is unchanged. Nothing happens when slot 7 is empty.
      UriSource uriSource=m_uriSources[7];
      if (uriSource != null)
        for (int i=0;i<otherURI.length;i++)
        {
          if (null == m_uriSources[otherURI[i]])
           { m_uriSources[otherURI[i]]=new UriSource(otherURI[i],uriSource.getUri(),
                      uriSource.getClassName(), uriSource.getFileType()); }
        }
    }


    /**
     * Sets the list of the parameters displayed on job create, edit,
     * and details pages.
     * @param names - Array specifying the parameter names to be 
     * displayed. An empty array is stored as null.
     */
    public void setParamsDisplayed( String[] names, boolean showParams)  
      throws SAXException
    {
      // Keeps the caller's array reference rather than a copy, and records showParams even when
      // the names end up null.
      m_paramNames=names;
      m_showParams=showParams;
      if (names == null || names.length == 0) m_paramNames=null;
    }

    // called from initFromDataSource
    public void setParamsDisplayed( Vector paramNames, boolean showParams)  
      throws SAXException
    {
      // Copies the vector into a new array, so later changes to the vector do not affect the
      // stored names.
      m_showParams=showParams;
      if (paramNames == null || paramNames.size() == 0) 
        m_paramNames=null;
      else
      { m_paramNames=new String[paramNames.size()];
        paramNames.copyInto(m_paramNames);
      }
    } 

    // parse parameter name list
    public void setParamsDisplayed( String paramList, boolean showParams)  
      throws SAXException
    {
      // Splits on commas and trims each name, so " a , b " gives [a, b]. StringTokenizer skips the
      // empty text between adjacent commas, so only a whitespace-only piece such as the middle of
      // "a, ,b" reaches the empty-name check.
      m_showParams=showParams;
      if (paramList == null || paramList.trim().length() == 0)
        m_paramNames=null;
      else
      { 
        StringTokenizer st=new StringTokenizer(paramList,",");
        m_paramNames=new String[st.countTokens()];
        int i=0;
        while (st.hasMoreTokens())
        { m_paramNames[i]=st.nextToken().trim();
          if (m_paramNames[i].length() == 0)
            TagException.invalidAttribute(TAGNAME,ATTR_PARAM_NAMES,paramList,"empty param name");
          i++;
        }
      }
    } 

    public void setNlsBundle(String nlsBundle) throws SAXException
    {
       m_nlsBundle=nlsBundle;
    }

    // ---------------------------------------------------------------------------
    //     XML RELATED PUBLIC METHODS
    // ---------------------------------------------------------------------------     
    /**
     * Initializes <displayInfo/> from an input atts Attributes object;
     * @throw SAXException - If there is a problem initializing from
     * the Attributes object.
     */
    public void init(Attributes atts) throws SAXException
    {
      // A missing showParams attribute means true, but a present value counts as true only when it
      // equals true ignoring case, so showParams="yes" hides the parameters.
      String strShow=null;
      String paramList=null;

      m_nlsBundle=atts.getValue(ATTR_NLS_BUNDLE);
      paramList=atts.getValue(ATTR_PARAM_NAMES);
      strShow=atts.getValue(ATTR_SHOW_PARAM);
      m_useDefaultCreateUI=JobType.getBoolean( atts, ATTR_USE_DEFAULT_CREATE_UI, false    );
      boolean showParams=true;
      if (strShow !=null) showParams=Boolean.valueOf(strShow).booleanValue();
      
      setParamsDisplayed( paramList, showParams );
    }


  // ---------------------------------------------------------------------------
  //     PUBLIC DATA MEMBER ACCESSOR METHODS
  // ---------------------------------------------------------------------------  
  public String getJobTypeName()
  { return m_jobTypeName; }

  public void setUseDefaultCreateUI( boolean val )
  { m_useDefaultCreateUI=val; }

  /**
   * Returns the occupied slots in index order in a fresh array, or null rather than an empty array
   * when no source was added, which is why callers test for null.
   */
  public UriSource[] getUriSources()
  { 
     Vector v=new Vector();
     for (int i=0;i<m_uriSources.length;i++)
      if (m_uriSources[i] != null) v.addElement(m_uriSources[i]);
     if (v.size() == 0) return null;
     UriSource[] copy=new UriSource[v.size()];
     v.copyInto(copy);
     return copy; 
  }

  /**
   * UriSource.getUriIndex turns the use name into the slot number; the result is null when that
   * slot is empty.
   */
  public UriSource getUriSource(String uriUse)
  { int index=UriSource.getUriIndex(uriUse);
    return m_uriSources[index];
  }

  public UriSource getUriSource(int uriUseIndex)
  { return m_uriSources[uriUseIndex]; }

  public String getNlsBundle()
  { return m_nlsBundle; }


  public String[] getParamNames()
  { return m_paramNames; }

  /**
   * Joins the names with commas, the reverse of the string overload of setParamsDisplayed, so [a,
   * b] gives "a,b"; null names give null.
   */
  public String getParamNameList()
  { if (m_paramNames==null) return null;
    StringBuffer paramList=new StringBuffer(m_paramNames[0]);
    for (int i=1;i<m_paramNames.length;i++)
    { paramList.append(","); paramList.append(m_paramNames[i]); }
    return paramList.toString();
  }

  /**
   * Specifies whether the parameters are shown.
   */
  public boolean showParams()
  { return m_showParams; }

  public void setShowParams(boolean showParams)
  { m_showParams=showParams; }

  // ---------------------------------------------------------------------------
  //     SQL RELATED PUBLIC METHODS
  // ---------------------------------------------------------------------------     
  private static final String DISPLAYINFOSQL = 
    "INSERT INTO MGMT_JOB_TYPE_DISPLAY_INFO(job_type_id, nls_bundle,use_default_create_ui)"+
    " ";
  private static final String URISOURCESQL = 
    "INSERT INTO MGMT_JOB_TYPE_URI_INFO(job_type_id, uri_use, uri, class, file_type) ";

  /**
   * Fills slots 8 to 10 from slot 7 first, so the stored URI sources change as a side effect. The
   * display info and URI inserts are collected in a buffer and written only after the parameter
   * URI source and parameter display rows, so those rows precede the display info insert in the
   * output, with the error codes last.
   */
  public void writeSQL(Writer w) throws IOException
  { fillinCreateURIs();
    StringBuffer sql=new StringBuffer();
    JobType.comment(sql,"DISPLAYINFO ENTRIES",0);
    sql.append(DISPLAYINFOSQL);
    sql.append(" VALUES\n\t( ");    
    JobType.appendVariable(sql,"l_job_type_id",true);
    JobType.appendValue(sql,m_nlsBundle,true);
    JobType.appendValue(sql,m_useDefaultCreateUI?TRUE_VALUE:FALSE_VALUE,false);
    sql.append(" );\n\n");
    // Each displayed name either marks its existing ParameterDisplayInfo to show in results, which
    // must happen before the container loop below writes that entry, or gets a new entry written
    // at once with position -1. Names are skipped entirely when showParams is false.
    if (m_showParams) // parameters are shown, insert them to DB
    {
     if (m_paramNames != null)
    {
      for(int i=0; i<m_paramNames.length; i++)
      {
          ParameterDisplayInfo info = findParameterInfo(m_paramNames[i]);
          if(null != info)
          {
             info.setShowInResults(true);
          }
          else
          {
             info = new ParameterDisplayInfo(m_jobTypeName, m_paramNames[i], false,true);
             info.writeSQL(w,-1);
          }
      }
    }
    }
    UriSource[] uriSrcList=getUriSources();
    if (uriSrcList != null)
    { for (int i=0;i<uriSrcList.length;i++)
      {
        sql.append(URISOURCESQL);   sql.append(" VALUES\n\t( ");
         JobType.appendVariable(sql,"l_job_type_id",true);
         JobType.appendValue(sql,uriSrcList[i].getUriUseIndex(),true);
         JobType.appendValue(sql,uriSrcList[i].getUri(),true);
         JobType.appendValue(sql,uriSrcList[i].getClassName(),true);
         JobType.appendValue(sql,uriSrcList[i].getFileType(),false);
        sql.append(" );\n\n");
      }
    }
    // ParameterURISource
    // Writing out the param value uri source infos to the sql.
    if( null != getParameterUriSource() )
        getParameterUriSource().writeSQL( w );

    // Writing out the parameter display infos to the sql.
    for (int loopcounter=0; loopcounter<arlist_parameterDisplayInfo_Container.size(); loopcounter++ )
    {
        // Each stored entry is written with its position in the container; null entries are
        // skipped.
        ParameterDisplayInfo l_parameterDisplayInfo =
            (ParameterDisplayInfo)arlist_parameterDisplayInfo_Container.get( loopcounter );
        if (l_parameterDisplayInfo!=null)
          l_parameterDisplayInfo.writeSQL(w,loopcounter); 
    }
    w.write(sql.toString());
    if (m_errorCodes != null)
       m_errorCodes.writeSQL(w);
  }
    
  /**
   * Out parameter 2 is the uri cursor, 3 is the display-info cursor, and 4 is the parameter
   * cursor. Returns false when there is no display row, and rethrows any SQLException. All cursors
   * and the statement are closed either way.
   */
  public boolean initFromDataSource(Connection connection)
      throws SQLException, SAXException
  {
      OracleCallableStatement stmt = null;
      OracleResultSet displayCursor = null;
      OracleResultSet paramCursor = null;
      OracleResultSet uriCursor = null;
      try
      {
          // The 1st param for GET_DISPLAY_INFO is the job type name whose
          // display info is fetched
          final String sql = GET_DISPLAY_INFO;
          if (m_log.isDebugEnabled()){
              m_log.debug("SQL >>>> " + sql);
              m_log.debug("jobType >>>> " + m_jobTypeName);
          }
          
          stmt = (OracleCallableStatement) connection.prepareCall(sql);
          stmt.setString(1, m_jobTypeName);
          stmt.registerOutParameter(2, OracleTypes.CURSOR);
          stmt.registerOutParameter(3, OracleTypes.CURSOR);
          stmt.registerOutParameter(4, OracleTypes.CURSOR);
          stmt.execute();
           
          // The display cursor is advanced to its first row here; the three-argument overload
          // reads that current row without calling next on it, while it iterates the other two
          // cursors from their start.
          displayCursor = (OracleResultSet) stmt.getCursor(3);
          if (!displayCursor.next())
          {
              // No display info is found.
              return false;
          }

          // Fetched only after a display row exists; when there is none the method returns false
          // before any name or source changes.
          paramCursor = (OracleResultSet) stmt.getCursor(4);
          uriCursor = (OracleResultSet) stmt.getCursor(2);
          
          initFromDataSource(displayCursor, paramCursor, uriCursor);
          return true;
      }
      catch (SQLException m)
      {
          m_log.debug("Exception in getting URISOURCES " + m.getMessage());
          throw m;
      }
      finally
      {
          JDBCUtil.close(displayCursor);
          JDBCUtil.close(paramCursor);
          JDBCUtil.close(uriCursor);
          JDBCUtil.close(stmt);
      }
  }
  
    /**
    * Initializes the display info, the displayed parameter names and the
    * uri sources from the given result sets.
    **/
  public void initFromDataSource(OracleResultSet rsDisplay,
                 OracleResultSet rsParam, OracleResultSet rsUriList)
    throws SQLException, SAXException
  { // initialize display info
    // Columns are looked up by name, so their order within each cursor does not matter.
    int showParamIndex=rsDisplay.findColumn("show_param");
    int nlsBundleIndex=rsDisplay.findColumn("nls_bundle");
    m_showParams=rsDisplay.getBoolean(showParamIndex);
    m_nlsBundle=rsDisplay.getString(nlsBundleIndex);
    
    // get parameter names
    
    int paramNameIndex=rsParam.findColumn("param_name");
    Vector params=new Vector();
    while (rsParam.next())
      params.add(rsParam.getString(paramNameIndex));
    // Passes the just-read show flag so the overload records it together with the names; a cursor
    // with no parameter rows leaves the names null.
    setParamsDisplayed(params,m_showParams);
    
    // initialize uri list
    int uriUseIndex=rsUriList.findColumn("uri_use");
    int uriIndex=rsUriList.findColumn("uri");
    int fileTypeIndex=rsUriList.findColumn("file_type");
    int classIndex=rsUriList.findColumn("class");
    int useIndex=-1, fileType=1;
    String uri=null, cls=null;
    while (rsUriList.next())
    {
      useIndex= rsUriList.getInt(uriUseIndex);
      uri=rsUriList.getString(uriIndex);
      fileType=rsUriList.getBigDecimal(fileTypeIndex).intValue();
      cls=rsUriList.getString(classIndex);
      // Each row goes through addUriSource, so loaded rows meet the same duplicate and
      // compatibility checks as parsed ones, and loading into an instance that already holds
      // sources meets the duplicate check.
      addUriSource(new UriSource(useIndex, uri, cls, fileType));
    }
    if (m_log.isDebugEnabled()) m_log.debug("initFromDataSource() " + toString());
  }

  void setErrorCodes(ErrorCodes codes)
  { m_errorCodes=codes; }

  /**
   * Writes the attributes, then the children in a fixed order: URI sources by slot, create and
   * delete instruction texts, job type display info, step display infos, parameter URI source,
   * parameter display infos and error codes, skipping null ones.
   */
  public void printXml(XmlPrintWriter pw)
  { pw.printIndent(); pw.print('<'); pw.print(TAGNAME);
    pw.printAttr(ATTR_NLS_BUNDLE, m_nlsBundle);
    pw.printAttr(ATTR_PARAM_NAMES, getParamNameList());
    pw.printAttr(ATTR_SHOW_PARAM, m_showParams);
    pw.printAttr(ATTR_USE_DEFAULT_CREATE_UI,m_useDefaultCreateUI);
    pw.println('>'); pw.indentIn();
    
    UriSource[] uriSrcList=getUriSources();
    if (uriSrcList != null)
    { for (int i=0;i<uriSrcList.length;i++)
        pw.printXml(uriSrcList[i]);
    }

    // CreateInstructionText

    if ( null != this.m_createInstructionText )
    {
         this.m_createInstructionText.printXml( pw );
    }

    // DeleteInstructionText

    if ( null != this.m_deleteInstructionText )
    {
         this.m_deleteInstructionText.printXml( pw );
    }


    // <jobTypeDisplayInfo>...</jobTypeDisplayInfo>
    if ( null != m_jobTypeDisplayInfo )
    {
         m_jobTypeDisplayInfo.printXml( pw );
    }

    // StepDisplayInfos ---0 to n

    for( int loopCounter = 0; loopCounter < this.arlist_stepDisplayInfo_Container.size( ); loopCounter++ )
    {
        StepDisplayInfo lStepDisplayInfo =
            (StepDisplayInfo)this.arlist_stepDisplayInfo_Container.get( loopCounter );

        if ( null != lStepDisplayInfo )
        {
            lStepDisplayInfo.printXml( pw );
        }
    }

    if ( null != m_parameterUriSource )
        m_parameterUriSource.printXml( pw );

    // ParameterDisplayInfo
    for( int loopcounter = 0; loopcounter < this.arlist_parameterDisplayInfo_Container.size( ); loopcounter++ )
    {
        ParameterDisplayInfo l_parameterDisplayInfo =
            (ParameterDisplayInfo)this.arlist_parameterDisplayInfo_Container.get( loopcounter );

        if ( null != l_parameterDisplayInfo )
        {
            l_parameterDisplayInfo.printXml( pw );
        }
    }
if( null != m_errorCodes )
{
m_errorCodes.printXml( pw );
}
    pw.indentOut(); pw.printIndent();
    pw.endTag(TAGNAME);
  }

  public String toString()
  { return XmlPrintWriter.getXmlStr(this); }

  public void validateOrCondition() throws SAXException
  {

  }


  /**
   * Two rules: useDefaultCreateUI cannot be combined with a URI source whose use is create, and
   * both instruction texts are allowed only when useDefaultCreateUI is true; a
   * deleteInstructionText with useDefaultCreateUI false throws a SAXException.
   */
  public void validate() throws SAXException
  {
    boolean createTagPresent = false;
    UriSource[] tmpUriSources = getUriSources();
    // check for create tag
    if (m_useDefaultCreateUI )
    {
        for (int uriCounter=0;uriCounter<(tmpUriSources == null ? 0:tmpUriSources.length);uriCounter++)
        {
          if (tmpUriSources[uriCounter]!=null && tmpUriSources[uriCounter].getUriUse().equals("create"))
          {
            createTagPresent=true;
            break;
          }
        }
    }
    if(createTagPresent )
      throw new SAXException("Cannot use BOTH m_useDefaultCreateUI = \"true\" and UriSource use=\"create\" in the same job type");

    if (!m_useDefaultCreateUI) {
      if (m_createInstructionText != null)
        throw new SAXException("Cannot use createInstructionText if useDefaultCreateUI is false");
      if (m_deleteInstructionText !=null)
        throw new SAXException("Cannot use deleteInstructionText if useDefaultCreateUI is false");
    }
  }
}
