/*
 * Holds the landing page's selected category, which starts as BASIC_SETUP, and reports it as
 * either the constant itself or its ordinal index.
 */
package oracle.sysman.core.landing.ui;

import oracle.sysman.core.landing.uimodel.Category;

public class LandingPageProperties  {
	
	private Category m_selectedCategory = Category.BASIC_SETUP;

	public void setSelectedCategoryString(String category){
		if (category == null){
			return;
		}
		
		// The string must equal a constant name exactly, because valueOf throws on any other text.
		Category newCategory = Category.valueOf(category);
		if (newCategory == null){
			return;
		}
		
		m_selectedCategory = newCategory;
				
	}
	
	public Category getSelectedCategory(){
		return m_selectedCategory;
	}
	
	public int getSelectedCategoryIndex(){
		return m_selectedCategory.ordinal();
	}
	
	void setSelectedCategory(Category category){
		m_selectedCategory = category;
	}

}
