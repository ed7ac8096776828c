/*
 * Reads patch metadata from the update site and records it in the repository. The search result
 * stream is parsed into a DOM Document and checked for a results root and an error child. Each
 * kept patch element then becomes a Patch in toPatch, whose child, text, value and attr helpers
 * turn any missing element or attribute into null. updateARUTableData runs merge for four lookup
 * tables on the caller's connection and then commits, and getARUURL turns a configuration failure
 * into a logged null.
 */
package oracle.sysman.core.patch.aru;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUException;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUManager;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.mos.model.util.ConfigWorker;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The ARUManager that ARUManagerFactory loads by name: the update site's URL from the server's
 * settings, the update site's patch search result read into patches, and the repository's ARU
 * tables brought up to date with a patch's product, release, platform and language.
 */
public class ARUManagerImpl implements ARUManager
{
  private static final Logger LOGGER = Logger.getLogger(ARUManagerImpl.class);

  public ARUManagerImpl()
  {
  }

  /**
   * The update site's URL: the server's property oracle.sysman.core.patch.aru_url, else the
   * default site; null when the property is no URL.
   */
  public String getARUURL()
  {
    try
    {
      return ConfigWorker.getARUURL().toString();
    }
    catch (MOSException e)
    {
      // Callers get null, not an exception, and must check for it; the stack trace goes only to
      // the log.
      LOGGER.severe(e.getMessage(), e);
      return null;
    }
  }

  /**
   * Reads the search result document (results, each patch with its request id, bug, product,
   * platform, language, release and files) into patches. Obsoleted patches are left out, and an
   * error element is thrown as an ARUException with its id and message.
   */
  public List<Patch> parsePatchSearchResultXML(InputStream xmlData) throws ARUException
  {
    Document doc;
    try
    {
      doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlData);
    }
    catch (Exception e)
    {
      // Parser setup, I/O and well-formedness failures all end up here, with the parser's message
      // as argument {0}.
      throw new ARUException("ARU_ERR_PARSE_SEARCH_RESULT", new Object[] { e.getMessage() },
                             "Unable to parse the patch search result", e);
    }
    Element results = doc.getDocumentElement();
    if (!"results".equals(results.getNodeName()))
      throw new ARUException("ARU_ERR_PARSE_SEARCH_RESULT", new Object[] { results.getNodeName() },
                             "The patch search result does not start with results");
    // Only an error element directly under results counts; a missing id or message child is passed
    // on as null.
    Element error = child(results, "error");
    if (error != null)
      throw new ARUException("ARU_ERR_SEARCH", new Object[] { text(error, "id"), text(error, "message") },
                             "ARU Error: " + text(error, "id") + " : " + text(error, "message"));

    List<Patch> patches = new ArrayList<Patch>();
    NodeList nodes = results.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++)
    {
      if (nodes.item(i) instanceof Element && "patch".equals(nodes.item(i).getNodeName()))
      {
        Element patchEl = (Element) nodes.item(i);
        // The match is exact and case sensitive, so a patch with no status element gives null and
        // is kept.
        if (!"Obsoleted".equals(text(patchEl, "status")))
          patches.add(toPatch(patchEl));
      }
    }
    return patches;
  }

  /**
   * Ids and the release name are read from attributes, while the platform, product and language
   * names are element text. A missing bug, platform, product, release or language child makes
   * every field read from it null.
   */
  private static Patch toPatch(Element patchEl)
  {
    Element bug = child(patchEl, "bug");
    Element platform = child(patchEl, "platform");
    Element product = child(patchEl, "product");
    Element release = child(patchEl, "release");
    Element language = child(patchEl, "language");
    Patch patch =
      new Patch(text(bug, "number"), text(patchEl, "request_id"), text(patchEl, "name"), text(bug, "abstract"),
                attr(platform, "id"), value(platform), null, null, attr(product, "id"), value(product),
                attr(release, "id"), attr(release, "name"), null, null, text(patchEl, "type"), attr(language, "id"),
                value(language), null, null, Patch.PatchSource.MY_ORACLE_SUPPORT, null);
    patch.setAccess(text(patchEl, "access"));
    patch.setStatus(text(patchEl, "status"));
    patch.setPatchSize(text(patchEl, "size"));

    Element files = child(patchEl, "files");
    // getElementsByTagName searches all descendants, unlike child; with no files element the null
    // list ends the loop before its first pass.
    NodeList fileNodes = files == null ? null : files.getElementsByTagName("file");
    for (int i = 0; fileNodes != null && i < fileNodes.getLength(); i++)
    {
      Element file = (Element) fileNodes.item(i);
      Element url = child(file, "download_url");
      String sha1 = null;
      String md5 = null;
      // A digest whose type is neither SHA-1 nor MD5, or has no type, is ignored; if a type
      // repeats, the later digest wins.
      NodeList digests = file.getElementsByTagName("digest");
      for (int j = 0; j < digests.getLength(); j++)
      {
        Element digest = (Element) digests.item(j);
        if ("SHA-1".equals(digest.getAttribute("type")))
          sha1 = value(digest);
        else if ("MD5".equals(digest.getAttribute("type")))
          md5 = value(digest);
      }
      String size = text(file, "size");
      // A missing size becomes -1, and text such as 1048576 becomes 1048576L; a non-numeric size
      // makes Long.parseLong throw NumberFormatException.
      patch.addPatchZipFile(text(file, "name"), size == null ? -1 : Long.parseLong(size), attr(url, "host"),
                            value(url), sha1, md5);
    }

    Element fixes = child(patchEl, "fixes_bugs");
    NodeList fixedBugs = fixes == null ? null : fixes.getElementsByTagName("bug");
    for (int i = 0; fixedBugs != null && i < fixedBugs.getLength(); i++)
    {
      Element fixed = (Element) fixedBugs.item(i);
      // Each fixed bug needs a numeric number child, because Long.parseLong throws
      // NumberFormatException on null or other text.
      patch.addFixedBug(Long.parseLong(text(fixed, "number")), text(fixed, "abstract"));
    }
    return patch;
  }

  /**
   * Adds the patch's product, release, platform and language, by id and name, to the repository's
   * ARU tables where they are not there yet, and commits.
   */
  public void updateARUTableData(Patch searchCriteria, Connection repUpdateconn) throws ARUException
  {
    try
    {
      merge(repUpdateconn, "mgmt_aru_products", "product_id", "product_name", searchCriteria.getProductID(),
            searchCriteria.getProduct());
      merge(repUpdateconn, "mgmt_aru_releases", "release_id", "release_name", searchCriteria.getReleaseID(),
            searchCriteria.getRelease());
      merge(repUpdateconn, "mgmt_aru_platforms", "platform_id", "platform_name", searchCriteria.getPlatformID(),
            searchCriteria.getPlatform());
      merge(repUpdateconn, "mgmt_aru_languages", "language_id", "nls_language", searchCriteria.getLanguageID(),
            searchCriteria.getLanguage());
      // With auto-commit on, the driver has already committed each insert. No rollback is issued
      // here, so after a failure in a later table the earlier inserts are left to the caller's
      // transaction.
      if (!repUpdateconn.getAutoCommit())
        repUpdateconn.commit();
    }
    catch (SQLException e)
    {
      throw new ARUException("ARU_ERR_UPDATE_TABLE_DATA", new Object[] { e.getMessage() },
                             "Unable to update the ARU tables for patch " + searchCriteria.getPatchID(), e);
    }
  }

  /**
   * Inserts the id and name unless a row with that id already exists; an existing row keeps its
   * stored name. Table and column names are concatenated into the SQL and come only from the
   * constants in updateARUTableData, while id and name are bound. A null or empty id or name skips
   * the table.
   */
  private static void merge(Connection conn, String table, String idColumn, String nameColumn, String id,
                            String name)
    throws SQLException
  {
    if (id == null || id.isEmpty() || name == null || name.isEmpty())
      return;
    PreparedStatement query = null;
    ResultSet rs = null;
    try
    {
      query = conn.prepareStatement("SELECT 1 FROM " + table + " WHERE " + idColumn + " = ?");
      query.setString(1, id);
      rs = query.executeQuery();
      if (rs.next())
        return;
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(query);
    }
    PreparedStatement insert = null;
    try
    {
      insert = conn.prepareStatement("INSERT INTO " + table + " (" + idColumn + ", " + nameColumn + ") VALUES (?, ?)");
      insert.setString(1, id);
      insert.setString(2, name);
      insert.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(insert);
    }
  }

  /**
   * Returns the first direct child element with exactly that name, or null for a null parent or no
   * match. It does not descend, so a bug under fixes_bugs is never taken as the patch's own bug.
   */
  private static Element child(Element parent, String name)
  {
    if (parent == null)
      return null;
    for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
    {
      if (node instanceof Element && name.equals(node.getNodeName()))
        return (Element) node;
    }
    return null;
  }

  private static String text(Element parent, String name)
  {
    return value(child(parent, name));
  }

  private static String value(Element element)
  {
    // getTextContent joins all descendant text before trimming, so a value spread over nested
    // elements comes back as one string.
    return element == null ? null : element.getTextContent().trim();
  }

  private static String attr(Element element, String name)
  {
    // getAttribute gives an empty string for a missing attribute, so hasAttribute is checked first
    // and null is returned instead, as the other helpers do.
    return element == null || !element.hasAttribute(name) ? null : element.getAttribute(name);
  }
}
