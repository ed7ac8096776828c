package oracle.sysman.util.install.help;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.core.app.conf.HelpTopicDef;
import oracle.sysman.core.common.server.ServerContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds the map of help topics that are served from the online documentation (OTN) rather than
 * from the local help sets, and publishes it in the servlet context under "otn_help_topic", where
 * PageHelpUtils looks topics up. The topics come from the otn_help.xml file of each online_help
 * directory that BuildMasterHelpSet scans, one element a topic:
 * &lt;helpTopic id="..." ctxid="..." docTopicId="..."/&gt;. The first home that names a topic wins.
 */
public class BuildOtnHelp
{
  public static final String OTN_HELP_TOPIC_ATTR = "otn_help_topic";
  public static final String OTN_HELP_FILE = "otn_help.xml";
  public static final String TAG_HELP_TOPIC = "helpTopic";
  public static final String ATTR_CTX_ID = "ctxid";
  public static final String ATTR_DOC_TOPIC_ID = "docTopicId";

  private static final Logger m_log = Logger.getLogger(BuildOtnHelp.class);

  public BuildOtnHelp(ServerContext context)
  {
    List<String> homes = new ArrayList<String>();
    for (String oh : ConfigManager.getOracleHomeList())
      homes.add(oh + File.separator + "doc");
    List<String> pluginHomes = ConfigManager.getInstance().getAllPluginOracleHomes();
    if (pluginHomes != null)
      homes.addAll(pluginHomes);

    ConcurrentHashMap<String, HelpTopicDef> topics = new ConcurrentHashMap<String, HelpTopicDef>();
    for (String home : homes)
    {
      File file = new File(home + File.separator + BuildMasterHelpSet.HELP_DIR, OTN_HELP_FILE);
      if (file.isFile())
        readTopics(file, topics);
    }
    context.setAttribute(OTN_HELP_TOPIC_ATTR, topics);
  }

  private void readTopics(File file, ConcurrentHashMap<String, HelpTopicDef> topics)
  {
    try
    {
      NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                         .getElementsByTagName(TAG_HELP_TOPIC);
      for (int i = 0; i < nodes.getLength(); i++)
      {
        Element e = (Element)nodes.item(i);
        String id = e.getAttribute(BuildMasterHelpSet.ATTR_ID);
        if (id.length() == 0 || topics.containsKey(id))
          continue;
        HelpTopicDef def = new HelpTopicDef(id);
        def.setContextId(e.getAttribute(ATTR_CTX_ID));
        def.setDocTopicId(e.getAttribute(ATTR_DOC_TOPIC_ID));
        topics.put(id, def);
      }
    }
    catch (Exception e)
    {
      m_log.warning("Could not read OTN help topics from " + file + ": " + e.getMessage());
    }
  }
}
