package oracle.sysman.core.security.uimodel.view.audit;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/**
 * Labels of audited operations and job types fall back to their stored text when the repository
 * row names no message.
 */
public class AuditUtilTest
{
    @Test
    public void rowWithBundleButNoMessageIdKeepsItsDefault()
    {
        assertEquals(AuditUtil.getNlsString(null, "oracle.sysman.core.security.ui.CoreSecurityUiMsg", "Login"), "Login");
    }
}
