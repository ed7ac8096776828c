package oracle.sysman.emctl.secure.oms;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * An OMS's homes for the securing commands: ORACLE_HOME (its emInstanceMapping.properties names
 * the instance home), INSTANCE_HOME (emgc.properties: the managed server EMGC_OMS1 on
 * omshost.example.com, a managed host, the repository reached through the driver stand-in on an H2
 * database) and the domain with the OHS runtime configuration (httpd_em.conf, ssl.conf).
 */
class OmsHomes
{
  final File root;
  final File ohsRuntimeDir;

  OmsHomes(boolean secured) throws Exception
  {
    root = Files.createTempDirectory("securedoms").toFile();
    File oh = new File(root, "oh");
    File ih = new File(root, "ih");
    File dom = new File(root, "dom");
    ohsRuntimeDir = new File(dom, "config/fmwconfig/components/OHS/instances/ohs1");
    new File(oh, "sysman/config").mkdirs();
    ih.mkdirs();
    new File(ohsRuntimeDir, "moduleconf").mkdirs();
    write(new File(oh, "sysman/config/emInstanceMapping.properties"), "oms1=" + new File(ih, "emgc.properties") + "\n");
    write(new File(ih, "emgc.properties"),
          "OMSNAME=EMGC_OMS1\nEM_INSTANCE_HOST=omshost.example.com\nMSPORT=7202\nMS_HTTPS_PORT=7301\n"
          + "EM_DOMAIN_NAME=GCDomain\nEM_DOMAIN_HOME=" + dom + "\nOHS_COMP_NAME=ohs1\nIS_ADMIN_HOST=false\n"
          + "EM_REPOS_CONNECTDESCRIPTOR=localhost:1521:emrep\nEM_REPOS_USER=sysman\n");
    write(new File(ohsRuntimeDir, "moduleconf/httpd_em.conf"),
          "Listen 4889\n" + (secured ? "<IfModule ossl_module>\n  Listen 7788\n</IfModule>\n" : ""));
    write(new File(ohsRuntimeDir, "ssl.conf"),
          "<IfModule ossl_module>\n<VirtualHost *:7788>\n  <Location /empbs/upload>\n      Require all granted\n"
          + "  </Location>\n</VirtualHost>\n</IfModule>\n");
  }

  Map<String, String> sysProps()
  {
    Map<String, String> props = new HashMap<String, String>();
    props.put("ORACLE_HOME", new File(root, "oh").getPath());
    props.put("INSTANCE_HOME", new File(root, "ih").getPath());
    props.put("oracle.jdbc.url", "jdbc:h2:mem:rep");
    return props;
  }

  String read(String fileInRuntimeDir) throws Exception
  {
    return new String(Files.readAllBytes(new File(ohsRuntimeDir, fileInRuntimeDir).toPath()), StandardCharsets.UTF_8);
  }

  private static void write(File f, String text) throws Exception
  {
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }
}
