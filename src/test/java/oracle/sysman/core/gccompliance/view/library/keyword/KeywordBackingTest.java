/*
 * Runs the keyword dialog's delete on a two-row selection and checks which keywords are looked at
 * and which stay in the bean's list. MockUps replace the in-use check, the keyword entity
 * definition and its key lookup, the message bundle and the bean's data control. The in-use check
 * records each keyword it is asked about and reports it unused, and the key lookup finds no
 * entity. The table's value is the bean's own keyword list, so whatever the delete removes shows
 * up in that list.
 */
package oracle.sysman.core.gccompliance.view.library.keyword;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Key;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.EntityImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.entity.EmKeywordEOImpl;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.view.library.KeywordUtil;

import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The keyword dialog's delete, on a table over the bean's keyword list, whose row keys are the
 * rows' positions. The module, its transaction and the keyword entities come from the
 * framework's runtime, which is not run here, and so do the messages; no keyword is in use by a rule.
 */
public class KeywordBackingTest
{
    @Mocked
    FacesContext faces;

    @Mocked
    ComplianceLibraryAMImpl am;

    @Test
    public void deletingSeveralKeywordsRemovesTheSelectedOnes()
    {
        // The in-use check fills this list, so it holds, in call order, every keyword the delete
        // considered.
        final List<String> deleted = new ArrayList<String>();
        new MockUp<KeywordUtil>()
        {
            @Mock
            boolean isKeywordReferred(String keyword, Connection conn)
            {
                deleted.add(keyword);
                return false;
            }
        };
        new MockUp<EmKeywordEOImpl>()
        {
            @Mock
            EntityDefImpl getDefinitionObject()
            {
                return new EntityDefImpl("EmKeywordEO");
            }
        };
        new MockUp<EntityDefImpl>()
        {
            @Mock
            EntityImpl findByPrimaryKey(DBTransaction transaction, Key key)
            {
                // Every key lookup finds no entity.
                return null;
            }
        };
        new MockUp<CCCUIUtil>()
        {
            @Mock
            ResourceBundle getResourceBundle()
            {
                return null;
            }
        };
        new MockUp<KeywordBacking>()
        {
            @Mock
            ComplianceLibraryAMImpl getDataControl()
            {
                return am;
            }
        };
        KeywordBacking bean = new KeywordBacking();
        // The test adds to the list the bean returns, so this must be the bean's own list and not
        // a copy.
        List<KeywordBean> keywords = bean.getKeywordPOJOList();
        for (String name : Arrays.asList("alpha", "beta", "gamma"))
            keywords.add(new KeywordBean(name, name, new oracle.jbo.domain.Number(0)));
        RichTable table = new RichTable();
        table.setValue(keywords);
        RowKeySetImpl selected = new RowKeySetImpl();
        // Row keys are list positions: 0 and 1 select alpha and beta, and gamma stays unselected.
        selected.add(0);
        selected.add(1);
        table.setSelectedRowKeys(selected);

        bean.doDeleteKeyword(table, faces);

        Assert.assertEquals(deleted, Arrays.asList("alpha", "beta"));
        // Only the unselected keyword is left.
        Assert.assertEquals(keywords, Arrays.asList(new KeywordBean("gamma", "gamma", null)));
    }
}
