/*
 * Builds sorted lists of topic views for each category from the LandingPageIntegration bean and
 * serves the lists for whichever category the page-flow-scoped LandingPageProperties currently
 * holds. Tile clicks and category strings change that selection through the same properties
 * object, so this bean holds only the prepared data, not the selection. initialize runs after
 * construction, and reset reruns it with a fresh map, which rereads every category from the
 * integration bean. Separately, it builds the related-links array for the target folder page,
 * sorted by locale, and redirects when one of those links is activated.
 */
package oracle.sysman.core.landing.ui;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.core.landing.uimodel.Category;
import oracle.sysman.core.landing.uimodel.LandingPageIntegration;
import oracle.sysman.core.landing.uimodel.LandingTopic;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class LandingView implements RefreshListener {
	private static Logger s_log = Logger.getLogger(LandingView.class);

	public static class CategoryData {
		private List<TopicView> m_routineTopics;
		private List<TopicView> m_setupTopics;
		private Category m_category;

		public CategoryData(Category cat, List<TopicView> routineTopics, List<TopicView> setupTopics) {
			m_category = cat;
			m_routineTopics = routineTopics;
			m_setupTopics = setupTopics;
		}

		public List<TopicView> getRoutineTopics() {
			return m_routineTopics;
		}

		public List<TopicView> getSetupTopics() {
			return m_setupTopics;
		}

		public Category getCategory() {
			return m_category;
		}

	}
	private Map<Category, CategoryData> m_category2Data;
	private Boolean m_showDetails;
	private String m_contextTargetName;
	private String m_contextTargetType;
	

	@PostConstruct
	public void initialize() {
		m_showDetails = true;
		// LinkedHashMap keeps the order in which Category.values() is walked, so the ALL view
		// lists categories in declaration order.
		m_category2Data = new LinkedHashMap<Category, CategoryData>(); 
		initializeTopics();
	}
	
	public void reset(){
		initialize();
	}

	/**
	 * Returns the topics sorted case-insensitively by title, with each topic followed directly by
	 * its own sorted descendants, depth first.
	 */
	private List<TopicView> getTopicList(Collection<LandingTopic> madTopics) {
		List<TopicView> viewTopics = new ArrayList<TopicView>();
		for (LandingTopic topic : madTopics) {
			viewTopics.add(new TopicView(topic));
		}

		Collections.sort(viewTopics, m_viewTopicsComparator);

		// ListIterator.add inserts before the cursor, so the inserted children sit right after
		// their parent but are not visited by this loop. Deeper levels come from the recursive
		// call instead. For example, A and B, where B has children Y and X, becomes A, B, X, Y.
		ListIterator<TopicView> tvi = viewTopics.listIterator();
		while (tvi.hasNext()) {
			TopicView tv = tvi.next();
			Collection<LandingTopic> children = tv.getChildren();
			if (!children.isEmpty()) {
				List<TopicView> viewChildren = getTopicList(children);

				for (TopicView child : viewChildren) {
					tvi.add(child);
				}
			}
		}

		return viewTopics;
	}

	private void initializeTopics() {
		for (Category cat : Category.values()) {
			// ALL is an aggregate of the other categories and has no topics of its own, so it gets
			// no map entry.
			if (cat == Category.ALL) {
				continue;
			}

			// Routine topics are fetched with isSetup false and setup topics with true.
			m_category2Data.put(cat, new CategoryData(cat, extractTopics(cat, false), extractTopics(cat, true)));
		}
	}

	private List<TopicView> extractTopics(Category cat, boolean isSetup) {
		// The integration bean is resolved through EL on every call, twice per category during
		// initialization.
		LandingPageIntegration landingIntegration = (LandingPageIntegration) AdfUtil.evaluateExpression(
				"#{core_landing_LandingPageIntegration}", LandingPageIntegration.class);

		Collection<LandingTopic> madTopics;
		if (isSetup) {
			madTopics = landingIntegration.getSetupTopicsFor(cat);
		} else {
			madTopics = landingIntegration.getRoutineTopicsFor(cat);
		}
		List<TopicView> topics = getTopicList(madTopics);
		return topics;
	}

	// For sorting view topics
	private Comparator<TopicView> m_viewTopicsComparator = new Comparator<TopicView>() {
		@Override
		public int compare(TopicView topic1, TopicView topic2) {
			// Null topics, and then null titles, sort before everything else.
			if (topic1 == null)
				return -1;
			if (topic2 == null)
				return 1;

			String name1 = topic1.getTitle();
			String name2 = topic2.getTitle();

			if (name1 == null)
				return -1;
			if (name2 == null)
				return 1;

			return name1.compareToIgnoreCase(name2);
		}
	};

	/**
	 * This list includes ALL, in declaration order, and tile index i in selectTile selects the
	 * i-th entry here.
	 */
	public List<Category> getCategories() {
		return Arrays.asList(Category.values());
	}

	public List<CategoryData> getCategoryData() {
		Category cat = (Category) AdfUtil.evaluateExpression(
				"#{pageFlowScope.core_landing_LandingPageProperties.selectedCategory}", Category.class);

		// ALL returns every category's data in map order, while any other category returns a
		// one-element list.
		if (Category.ALL == cat) {
			return new ArrayList<CategoryData>(m_category2Data.values());
		}

		return Collections.singletonList(m_category2Data.get(cat));
	}

	public void setShowDetails(Boolean showDetails) {
		this.m_showDetails = showDetails;
	}

	public Boolean getShowDetails() {
		return m_showDetails;
	}

	public void setTargetName(String targetName) {
		this.m_contextTargetName = targetName;
	}

	public String getTargetName() {
		return m_contextTargetName;
	}

	public void setTargetType(String targetType) {
		this.m_contextTargetType = targetType;
	}

	public String getTargetType() {
		return m_contextTargetType;
	}
	
	/**
	 * Passes the string to the persisted properties, where null leaves the current selection
	 * unchanged.
	 */
	public void setSelectedCategory(String category){
		LandingPageProperties persistedProps = (LandingPageProperties) AdfUtil.evaluateExpression(
				"#{pageFlowScope.core_landing_LandingPageProperties}", LandingPageProperties.class);
		
		persistedProps.setSelectedCategoryString(category);
	}
	
	public void selectTile(ClientEvent clientEvent) {
		if ("tileSelected".equals(clientEvent.getType())) {
			// The client sends the tile's position, which is used directly as an index into
			// Category.values().
			int index = ((Number) clientEvent.getParameters().get("index")).intValue();
			LandingPageProperties persistedProps = (LandingPageProperties) AdfUtil.evaluateExpression(
					"#{pageFlowScope.core_landing_LandingPageProperties}", LandingPageProperties.class);
			
			persistedProps.setSelectedCategory(Category.values()[index]);
		}
	    
	  }
	
	public boolean getViewingAllTile() {
		Category cat = (Category) AdfUtil.evaluateExpression(
				"#{pageFlowScope.core_landing_LandingPageProperties.selectedCategory}", Category.class);
		return cat == Category.ALL;
	}
	
	/*
	 * Related links for the target folder page, sorted by their localized text.
	 */
	public Link[] getRelatedLinks(){
		// Asks the integration manager for TARGET_FOLDER links with an applicationServers context,
		// sets the client locale on each link, drops the one named CustomizeTableColumn and sorts
		// the rest by their text. A null result from the manager yields an empty array.
		ServletContext servletContext = AdfUtil.servletContext();
        ServletRequest servletRequest = AdfUtil.servletRequest();
        HashMap prop = new HashMap(1);
        
        prop.put("ctxType", "applicationServers");
        prop.put("pageType", "TARGET_FOLDER");

        Link[] relatedLinks  = IntegrationManager.getRelatedLinks(servletContext, servletRequest,
                                                                  "TARGET_FOLDER", prop);

        List links = new ArrayList();
        Locale locale = NLSUtil.getClientLocale();
        for (int i = 0; null != relatedLinks && i < relatedLinks.length; i++)
        {
            Link rlLink = relatedLinks[i];
            rlLink.setLocale(locale);
            if (!"CustomizeTableColumn".equals(rlLink.getName()))
            {
                links.add(rlLink);
            }
        }
        Link[] array = new Link[links.size()];
        if (links.size() > 0)
        {
            links.toArray(array);
            // The Collator orders link texts by the rules of the client locale rather than by raw
            // character codes.
            Collator collator = Collator.getInstance(locale);
            LinkComparator lc = new LinkComparator();
            lc.setCollator(collator);
            Arrays.sort(array, lc);
         }        
        return array;
	}
	
	/**
	 * Compares links by their text using the collator, which setCollator must supply before any
	 * sort. Every LinkComparator counts as equal to every other.
	 */
	private static class LinkComparator implements Comparator
    {
        private Collator c;
        private void setCollator(Collator c)
        {
            this.c = c;
        }
        public int compare(Object o1, Object o2)
        {
            String t1 = ((Link)o1).getText();
            String t2 = ((Link)o2).getText();
            return c.compare(t1,t2);
        }
        public boolean equals(Object obj)
        {
            return (obj instanceof LinkComparator);
        }
    }
	
	public void relatedLinks_actionListener(ActionEvent actionEvent) {
        // The destination comes from the clicked component's linkDest attribute, and anything that
        // is not a String is ignored.
        Object linkDest = actionEvent.getComponent().getAttributes().get("linkDest");
        if (linkDest instanceof String) {
            generic_GotoURL((String)linkDest);
        }
    }
	
	 /**
	  * A failed redirect is logged as severe and swallowed, so the action returns normally and no
	  * navigation happens.
	  */
	 private void generic_GotoURL(String url) {
		    try {
		      NavigationUtil.redirectToPage(url);
		    } catch (Exception e) {
		      s_log.severe("Problem navigating to url " + url, e);
		    } 
		  }


}
