/*
 * Checks FormatUtil's e-mail builders on a NotificationContent holding only a MESSAGE and a
 * TARGET_NAME item, and its HTML summary of an event source. The customization test registers
 * templates in the EmailCustomizationMgr singleton, so they remain registered for later tests in
 * the same JVM.
 */
package oracle.sysman.core.pbs.notification;

import java.util.Locale;

import oracle.sysman.core.common.notification.ContentItem;
import oracle.sysman.core.common.notification.EmailContent;
import oracle.sysman.core.common.notification.EmailCustomizationMgr;
import oracle.sysman.core.common.notification.EmailCustomizationTemplate;
import oracle.sysman.core.common.notification.ParserException;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The e-mail of a notification's content, in the default layout and through a customized
 * template, and the summary of an event's source.
 */
public class FormatUtilTest
{
  private static NotificationContent content(String message)
  {
    // The empty braces make an anonymous subclass; both items are put into its content map under
    // the names that templates use.
    NotificationContent nc = new NotificationContent(new Notification(), null, null, Locale.ENGLISH) { };
    nc.getNotificationContentMap().put("MESSAGE", new ContentItem("MESSAGE", message, null));
    nc.getNotificationContentMap().put("TARGET_NAME", new ContentItem("TARGET_NAME", "db1", null));
    return nc;
  }

  @Test
  public void defaultEmailEscapesTheMessageAndListsTheItems() throws Exception
  {
    // Only '<' is escaped to &lt;, while '&' is left as it is in both subject and body; the
    // default body lists each item as NAME=value followed by <br> and a newline.
    NotificationContent nc = content("CPU <90% & rising");
    EmailContent email = FormatUtil.getOOBEmailContents(nc, 1, 1, "metric_alert", Locale.ENGLISH);
    Assert.assertEquals(email.getEmailSubject(), "CPU &lt;90% & rising");
    Assert.assertEquals(email.getEmailBody(), "MESSAGE=CPU &lt;90% & rising<br>\nTARGET_NAME=db1<br>\n");
  }

  @Test
  public void customizedEmailFallsBackAndFillsItsItems() throws Exception
  {
    // The subject names ${target_name} in lower case yet gets db1, so item lookup ignores case;
    // RCA_STATUS has no item and is filled with nothing, so the body becomes "down ()".
    EmailCustomizationMgr.getInstance().setEmailCustomizationTemplate(2, "incident_fallback", 5,
        new EmailCustomizationTemplate("Incident on ${target_name}", "${MESSAGE} (${RCA_STATUS})"));
    // Template no_such_template was never registered, so the content is built from the fallback
    // incident_fallback.
    EmailContent email = FormatUtil.getEmailContents(content("down"), 2, 5, "availability",
                                                     "no_such_template", "incident_fallback", Locale.ENGLISH);
    Assert.assertEquals(email.getEmailSubject(), "Incident on db1");
    Assert.assertEquals(email.getEmailBody(), "down ()");

    // A ${ without its closing brace must raise ParserException, and no fallback is given to hide
    // it.
    EmailCustomizationMgr.getInstance().setEmailCustomizationTemplate(2, "broken", 5,
        new EmailCustomizationTemplate("Incident on ${TARGET_NAME", ""));
    try
    {
      FormatUtil.getEmailContents(content("down"), 2, 5, "availability", "broken", null, Locale.ENGLISH);
      Assert.fail("an unclosed item passed");
    }
    catch (ParserException expected)
    {
    }
  }

  @Test
  public void eventSourceDetailsEscapeLinksAndSkipTheSeparatorForATargetAlone()
  {
    // In the link the '&' of the URL becomes &amp; and the '<' of the name becomes &lt;, and ", "
    // separates the source from the target part.
    String html = FormatUtil.getEventSourceDetails("Job", "a<b", null, "http://h/p?x=1&y=2", "db1", "oracle_database",
                                                   null, Locale.ENGLISH);
    Assert.assertTrue(html.startsWith("Job=<a href=\"http://h/p?x=1&amp;y=2\">a&lt;b</a>, "), html);
    Assert.assertTrue(html.endsWith("=db1(oracle_database)"), html);

    // The six-argument form with no source yields the target part alone, with no leading
    // separator.
    String target = FormatUtil.getEventSourceDetails(null, null, null, "db1", "oracle_database", Locale.ENGLISH);
    Assert.assertFalse(target.startsWith(", "), target);
    Assert.assertTrue(target.endsWith("=db1(oracle_database)"), target);
  }
}
