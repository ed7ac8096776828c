/*
 * Models one database replay offered for import, wrapping a workload-replay record together with
 * the task and trial rows and the task id it is being imported into. Replays are serialised to and
 * from an XML list, with importReplays as the root and one importReplay element per entry, so a
 * selection can be carried as a string and rebuilt later. equals, hashCode and compareTo all use
 * the same three keys: replay name, start time and database id. This makes duplicates detectable
 * and gives lists a stable order. The start time stored in the XML is the adjusted start time,
 * written as epoch milliseconds.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.pojo.DbaWorkloadReplay;
import oracle.sysman.db.dbreplay.pojo.DbreplayTrialProperty;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPropertyUtil;
import oracle.sysman.db.dbreplay.pojo.utility.XMLUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayValidator;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ImportReplay
  extends ImportWorkloadReplay
  implements Comparable<ImportReplay>
{
  private static final String    TAG_IMPORT_REPLAYS = "importReplays";
  private static final String    TAG_IMPORT_REPLAY  = "importReplay";
  private static final String    TAG_NAME           = "name";
  private static final String    TAG_NEW_NAME       = "newName";
  private static final String    TAG_DB_NAME        = "dbName";
  private static final String    TAG_START_TIME     = "startTime";
  private static final String    TAG_STATUS         = "status";

  /**
   * Created lazily by getLogger, so always read it through that method.
   */
  private static Logger          logger             = null;

  /**
   * Created on first access by getDbaWorkloadReplay, so the delegating getters below never see a
   * null record.
   */
  private DbaWorkloadReplay      dbaWorkloadReplay  = null;
  private DbReplayTaskVORow      taskVORow          = null;
  private DbReplayTrialVORow     trialVORow         = null;
  private oracle.jbo.domain.Number taskId           = null;

  private int                    hashCode;

  public static String toXml(List<ImportReplay> importReplayList) throws ParserConfigurationException, XMLUtil.XMLConversionException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    DocumentBuilder builder = factory.newDocumentBuilder();
    Document document = builder.newDocument();
    Element root = document.createElementNS("http://xmlns.oracle.com/sysman/db/dbreplay", TAG_IMPORT_REPLAYS);
    for (ImportReplay replay : importReplayList)
    {
      root.appendChild( replay.toDom(document) );
    }

    return XMLUtil.convertDOMToString( root );
  }

  /**
   * Returns an empty list, never null, when the string has no importReplays root or holds no
   * entries. Entries are matched by tag anywhere below the root, so nested importReplay elements
   * are picked up too.
   */
  public static List<ImportReplay> fromXml(String xml) throws XMLUtil.XMLConversionException
  {
    List<ImportReplay> replays = new ArrayList<ImportReplay>();
    Element root = XMLUtil.convertStringToDOM( xml );
    if (root == null || !TAG_IMPORT_REPLAYS.equals( root.getNodeName() ))
    {
      if (getLogger().isFineEnabled())
      {
        getLogger().fine( "No import replay XML found" );
      }
      return replays;
    }

    NodeList nodeList = root.getElementsByTagName( TAG_IMPORT_REPLAY );
    if (nodeList == null || nodeList.getLength() < 1)
    {
      if (getLogger().isFineEnabled())
      {
        getLogger().fine( "No import replay entry found in XML" );
      }
      return replays;
    }

    for (int i = 0; i < nodeList.getLength(); i++)
    {
      Node node = nodeList.item( i );
      // Skips any node that is not an element before the cast to Element.
      if (node.getNodeType() != Node.ELEMENT_NODE)
      {
        continue;
      }

      replays.add( fromDom((Element)node) );
    }

    return replays;
  }

  /**
   * A null or wrongly tagged element yields a blank replay rather than null. Each field is copied
   * from the first descendant with its tag, and an absent tag leaves that field at its default.
   */
  public static ImportReplay fromDom(Element element)
  {
    ImportReplay replay = new ImportReplay();

    if (element == null || !TAG_IMPORT_REPLAY.equals( element.getNodeName() ))
    {
      return replay;
    }

    NodeList nodeList;
    nodeList = element.getElementsByTagName( TAG_NAME );
    if (nodeList != null && nodeList.getLength() > 0)
    {
      replay.getDbaWorkloadReplay().setName( nodeList.item( 0 ).getTextContent() );
    }
    nodeList = element.getElementsByTagName( TAG_NEW_NAME );
    if (nodeList != null && nodeList.getLength() > 0)
    {
      replay.setNewName( nodeList.item( 0 ).getTextContent() );
    }
    nodeList = element.getElementsByTagName( TAG_DB_NAME );
    if (nodeList != null && nodeList.getLength() > 0)
    {
      replay.getDbaWorkloadReplay().setDbName( nodeList.item( 0 ).getTextContent() );
    }
    nodeList = element.getElementsByTagName( TAG_START_TIME );
    if (nodeList != null && nodeList.getLength() > 0)
    {
      // The text must be epoch milliseconds. For example, "1000" becomes a Timestamp one second
      // after the epoch. Non-numeric text throws NumberFormatException out of this method and
      // fromXml.
      replay.getDbaWorkloadReplay().setStartTimeAdjusted( new Timestamp(Long.parseLong( nodeList.item( 0 ).getTextContent() )) );
    }
    nodeList = element.getElementsByTagName( TAG_STATUS );
    if (nodeList != null && nodeList.getLength() > 0)
    {
      replay.getDbaWorkloadReplay().setStatus( nodeList.item( 0 ).getTextContent() );
    }

    return replay;
  }

  private static Logger getLogger()
  {
    if (logger == null)
    {
      logger = Logger.getLogger( ImportReplay.class );
    }
    return logger;
  }

  public ImportReplay()
  {
    super();
  }

  /**
   * The inherited new name starts out equal to the replay's own name, so an unedited entry keeps
   * its name on import.
   */
  public ImportReplay(DbaWorkloadReplay dbaWorkloadReplay)
  {
    super();
    this.dbaWorkloadReplay = dbaWorkloadReplay;
    setNewName( this.dbaWorkloadReplay.getName() );
    hashCode = makeHashCode();
  }

  /**
   * Two replays are equal when name, raw start time and database id all match, treating two nulls
   * as equal. These are the same keys that makeHashCode combines, so equal objects hash alike.
   */
  public boolean  equals (Object object)
  {
    if(this == object) { return true; }
    if(!(object instanceof ImportReplay)) { return false; }
    ImportReplay replay = (ImportReplay)object;
    if (getDbaWorkloadReplay() == null)
    {
      if (replay.getDbaWorkloadReplay() != null)
      {
        return false;
      }

      return true;
    }
    else if (replay.getDbaWorkloadReplay() == null)
    {
      return false;
    }

    if (getName() == null)
    {
      if (replay.getName() != null)
      {
        return false;
      }
    }
    else if (replay.getName() == null)
    {
      return false;
    }
    else if (!getName().equals( replay.getName() ))
    {
      return false;
    }
    if (getDbaWorkloadReplay().getStartTime() == null)
    {
      if (replay.getDbaWorkloadReplay().getStartTime() != null)
      {
        return false;
      }
    }
    else if (replay.getDbaWorkloadReplay().getStartTime() == null)
    {
      return false;
    }
    else if (!getDbaWorkloadReplay().getStartTime().equals( replay.getDbaWorkloadReplay().getStartTime() ))
    {
      return false;
    }

    if (getDbaWorkloadReplay().getDbId() != replay.getDbaWorkloadReplay().getDbId())
    {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode()
  {
    return makeHashCode();
  }

  /**
   * Orders by name, then by start time, then by database id, placing a null value before any
   * non-null one. It returns 0 exactly when equals would return true for the same keys.
   */
  @Override
  public int compareTo(ImportReplay replay)
  {
    if(this == replay) { return 0; }
    int result = 0;
    if (getDbaWorkloadReplay() == null)
    {
      if (replay.getDbaWorkloadReplay() != null)
      {
        return -1;
      }

      return 0;
    }
    else if (replay.getDbaWorkloadReplay() == null)
    {
      return 1;
    }

    if (getName() == null)
    {
      if (replay.getName() != null)
      {
        return -1;
      }
    }
    else if (replay.getName() == null)
    {
      return 1;
    }
    else
    {
      result = getName().compareTo( replay.getName() );
    }
    if (result != 0)
    {
      return result;
    }

    if (getDbaWorkloadReplay().getStartTime() == null)
    {
      if (replay.getDbaWorkloadReplay().getStartTime() != null)
      {
        return -1;
      }
    }
    else if (replay.getDbaWorkloadReplay().getStartTime() == null)
    {
      return 1;
    }
    else
    {
      result = getDbaWorkloadReplay().getStartTime().compareTo( replay.getDbaWorkloadReplay().getStartTime() );
    }
    if (result != 0)
    {
      return result;
    }

    // Database ids are compared with relational operators rather than subtraction, so large ids
    // cannot overflow the result.
    if (getDbaWorkloadReplay().getDbId() > replay.getDbaWorkloadReplay().getDbId())
    {
      return 1;
    }
    else if (getDbaWorkloadReplay().getDbId() < replay.getDbaWorkloadReplay().getDbId())
    {
      return -1;
    }

    return result;
  }

  public void setDbaWorkloadReplay(DbaWorkloadReplay replay)
  {
    this.dbaWorkloadReplay = replay;
  }

  public DbaWorkloadReplay getDbaWorkloadReplay()
  {
    if (dbaWorkloadReplay == null)
    {
      dbaWorkloadReplay = new DbaWorkloadReplay();
    }
    return dbaWorkloadReplay;
  }

  public long getId()
  {
    return getDbaWorkloadReplay().getId();
  }

  public String getName()
  {
    return getDbaWorkloadReplay().getName();
  }

  public String getDbName()
  {
    return getDbaWorkloadReplay().getDbName();
  }


  /**
   * Formats the adjusted start time, not the raw one that equals compares, in the client locale's
   * medium date and time style. Returns null when no adjusted time is set.
   */
  public String getStartTime()
  {
    if (getDbaWorkloadReplay().getStartTimeAdjusted() == null)
    {
      return null;
    }
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, NLSUtil.getClientLocale());
    return df.format(getDbaWorkloadReplay().getStartTimeAdjusted());
  }

  public String getStatus()
  {
    return DbreplayUiUtil.getWorkloadReplayStatus( getDbaWorkloadReplay().getStatus() );
  }

  /**
   * A replay counts as original when its database id matches its AWR database id.
   */
  public boolean isOriginal()
  {
    return getDbaWorkloadReplay().getDbId() == getDbaWorkloadReplay().getAwrDbId();
  }

  public void setTaskId(oracle.jbo.domain.Number taskId)
  {
    this.taskId = taskId;
  }

  public oracle.jbo.domain.Number getTaskId()
  {
    return taskId;
  }

  public void setTaskVORow(DbReplayTaskVORow taskVORow)
  {
    this.taskVORow = taskVORow;
  }

  public DbReplayTaskVORow getTaskVORow()
  {
    return taskVORow;
  }

  public void setTrialVORow(DbReplayTrialVORow trialVORow)
  {
    this.trialVORow = trialVORow;
  }

  public DbReplayTrialVORow getTrialVORow()
  {
    return trialVORow;
  }

  /**
   * Copies six replay attributes into the trial row set by setTrialVORow. The directory path is
   * stored under both the external-storage and replay-host temporary-storage properties.
   */
  public void addCachedProperties()
  {
    DbreplayPropertyUtil.addCachedReplayProperty( getTrialVORow(), DbreplayTrialProperty.DB_NAME, getDbaWorkloadReplay().getDbName() );
    DbreplayPropertyUtil.addCachedReplayProperty( getTrialVORow(), DbreplayTrialProperty.DB_VERSION, getDbaWorkloadReplay().getDbVersion() );
    DbreplayPropertyUtil.addCachedReplayProperty( getTrialVORow(), DbreplayTrialProperty.EXT_STORAGE_HOST_DIR, getDbaWorkloadReplay().getDirPath() );
    DbreplayPropertyUtil.addCachedReplayProperty( getTrialVORow(), DbreplayTrialProperty.REPLAY_HOST_TMP_STORAGE_DIR, getDbaWorkloadReplay().getDirPath() );
    DbreplayPropertyUtil.addCachedReplayProperty( getTrialVORow(), DbreplayTrialProperty.QUERY_ONLY_MODE, getDbaWorkloadReplay().getQueryOnly() );
    DbreplayPropertyUtil.addCachedReplayProperty( getTrialVORow(), DbreplayTrialProperty.PLSQL_MODE, getDbaWorkloadReplay().getPlsqlMode() );
  }

  /**
   * Builds the importReplay element read by fromDom. Start time is written as getTime()
   * milliseconds, so fromDom restores the same instant.
   */
  public Element toDom(Document document)
  {
    Element parent = document.createElement( TAG_IMPORT_REPLAY );
    Element child = document.createElement( TAG_NAME );
    child.appendChild( document.createTextNode( getDbaWorkloadReplay().getName() ));
    parent.appendChild( child );
    child = document.createElement( TAG_NEW_NAME );
    child.appendChild( document.createTextNode( getNewName() ));
    parent.appendChild( child );
    child = document.createElement( TAG_DB_NAME );
    child.appendChild( document.createTextNode( getDbaWorkloadReplay().getDbName() ));
    parent.appendChild( child );
    child = document.createElement( TAG_START_TIME );
    child.appendChild( document.createTextNode( String.valueOf(getDbaWorkloadReplay().getStartTimeAdjusted().getTime()) ));
    parent.appendChild( child );
    child = document.createElement( TAG_STATUS );
    child.appendChild( document.createTextNode( getDbaWorkloadReplay().getStatus() ));
    parent.appendChild( child );

    return parent;
  }

  /**
   * Validation applies only when a task id is set and this replay is selected; otherwise any name
   * passes. A selected name must satisfy the general name rules and must not already name a trial
   * in the task.
   */
  protected boolean validateNewName(String newName)
  {
    if (getTaskId() == null || !isSelected())
    {
      return true;
    }

    if (!DbreplayValidator.validateName(newName, null, null))
    {
      return false;
    }
    else if (DbreplayUiUtil.getApplicationModule().findTrialByName( getTaskId(), newName ) != null)
    {
      return false;
    }

    return true;
  }

  /**
   * Uses the usual 31-multiplier combination of name, start time and database id. The long id is
   * folded into an int by XOR with its upper 32 bits, so dbId 5 contributes 5 and ids that differ
   * only in high bits still differ.
   */
  private int makeHashCode()
  {
    if (getDbaWorkloadReplay() == null)
    {
      return 0;
    }

    final int prime = 31;
    int result = 1;
    result = prime * result + ((getName() == null)? 0 : getName().hashCode());
    result = prime * result + ((getDbaWorkloadReplay().getStartTime() == null)? 0 : getDbaWorkloadReplay().getStartTime().hashCode());
    result = prime * result + (int)(getDbaWorkloadReplay().getDbId() ^ (getDbaWorkloadReplay().getDbId() >>> 32));

    return result;
  }
}
