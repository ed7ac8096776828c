/*
 * Builds the rule violation ruleset view bean with JMockit MockUps for page variables, message
 * bundles and the bean's own view object lookup, then checks the lifecycle choices it lists. The
 * lookup returns dynamic proxies: a view object over three lifecycle status rows for the lifecycle
 * iterator, and an empty one for any other iterator. The mode variable is "create" and every other
 * variable resolves to an event selection with no selections, so the bean is built as for a new
 * ruleset.
 */
package oracle.sysman.core.gccompliance.view.eventRegions;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Number;
import oracle.jbo.server.ViewRowImpl;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The rule violation ruleset region of the event settings: its bean fills the lifecycle choices
 * from the lifecycle status view object, whose ids run 1 (development) to 3 (draft). The page
 * context, the bindings' view objects and the message bundles come from the framework's runtime,
 * which is not run here; a bundle gives each key back as its label.
 */
public class RuleViolRulesetViewBeanTest
{
    @Mocked
    FacesContext faces;

    /**
     * Proxies the given interface over a row iterator. createRowSetIterator returns another proxy
     * over the same iterator, hasNext and next delegate to it, and every other method returns
     * null. Because the iterator is shared, a view object's rows can be walked only once across
     * all its row set iterators. A method with a primitive return type other than hasNext would
     * throw on the null.
     */
    private static Object proxy(Class<?> type, final Iterator<Row> rows)
    {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
            (p, m, a) -> m.getName().equals("createRowSetIterator") ? proxy(RowSetIterator.class, rows)
                         : m.getName().equals("hasNext") ? (Object) rows.hasNext()
                         : m.getName().equals("next") ? rows.next() : null);
    }

    @Test
    public void beanIsBuiltWhenTheDraftLifecycleStatusIsListed()
    {
        final List<AttrCriSet> selections = new ArrayList<AttrCriSet>();
        new MockUp<AdfUtil>()
        {
            @Mock
            Object resolveVariable(String variable)
            {
                if (variable.equals("pageFlowScope.mode"))
                    return "create";
                // Every method called on this selection returns the same empty list, so the bean
                // sees no selected sets.
                return Proxy.newProxyInstance(EvtSelection.class.getClassLoader(),
                    new Class<?>[] { EvtSelection.class }, (p, m, a) -> selections);
            }
        };
        new MockUp<NLSUtil>()
        {
            @Mock
            ResourceBundle getBundle(String basename, HttpServletRequest request)
            {
                return new ResourceBundle()
                {
                    protected Object handleGetObject(String key)
                    {
                        // Each key is returned as its own text, so every label equals its message
                        // key, and that is what the assertions compare.
                        return key;
                    }

                    public Enumeration<String> getKeys()
                    {
                        return Collections.emptyEnumeration();
                    }
                };
            }
        };
        new MockUp<RuleViolRulesetViewBean>()
        {
            @Mock
            ViewObject getViewObject(String iterator)
            {
                // A new row list is built on each call, so every lookup the bean makes sees all
                // three rows from the start.
                List<Row> rows = new ArrayList<Row>();
                if (iterator.equals("RuleLifecycleStatusVO1Iterator"))
                {
                    for (int id = 1; id <= 3; id++)
                    {
                        ViewRowImpl row = new ViewRowImpl();
                        row.setAttribute("LifecycleStatusId", new Number(id));
                        rows.add(row);
                    }
                }
                return (ViewObject) proxy(ViewObject.class, rows.iterator());
            }
        };

        RuleViolRulesetViewBean bean = new RuleViolRulesetViewBean();

        List<String> labels = new ArrayList<String>();
        for (SelectItem si : bean.getRuleLifecycleStatusArr())
            labels.add(si.getLabel());
        // The expected list puts the all option first, then one label per status row for ids 1 to
        // 3.
        Assert.assertEquals(labels, Arrays.asList("ALL_OPTION", "LCS_DEVELOPMENT", "LCS_PRODUCTION", "LCS_DRAFT"));
        // The bean's other lifecycle list must also hold four choices.
        Assert.assertEquals(bean.getCsLifecycleStatusArr().size(), 4);
    }
}
