/*
 * Tests the getters, setters and toString of the data-column types and the add and remove methods
 * of the column collection.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ExachkDataColumnsTest {
	
	ExachkDataColumn exachkDataColumn;
	ExachkDataColumns exachkDataColumns;
	
	/**
	 * Runs once per class, so nameTest, isKeyTest and toStringTest share one ExachkDataColumn, and
	 * a value set in one test is still there in the next.
	 */
	@BeforeClass
	public void setUp() throws Exception {
		exachkDataColumn = new ExachkDataColumn();
		exachkDataColumns = new ExachkDataColumns();
	}

	@Test
	public void nameTest(){
		exachkDataColumn.setName("name");
		Assert.assertEquals(exachkDataColumn.getName(),"name");
	}
	
	@Test
	public void isKeyTest(){
		exachkDataColumn.setIsKey("key");
		Assert.assertEquals(exachkDataColumn.getIsKey(),"key");
	}
	
	@Test
	public void toStringTest(){
		exachkDataColumn.setIsKey("key");
		Assert.assertTrue(!exachkDataColumn.toString().isEmpty());
	}
	
	@Test
	public void ExachkDataColumnsTest(){
		ExachkDataColumns newExachkDataColumns = new ExachkDataColumns();
		ExachkDataColumn newExachkDataColumn = new ExachkDataColumn();
		newExachkDataColumn.setName("newName");
		newExachkDataColumn.setIsKey("newKey");
		// Adding one column gives a size of 1. Removing the same object gives 0, and toString must
		// still return text when the list is empty.
		newExachkDataColumns.addDataColumn(newExachkDataColumn);
		Assert.assertEquals(newExachkDataColumns.getDataColumns().size(),1);
		newExachkDataColumns.removeDataColumn(newExachkDataColumn);
		Assert.assertEquals(newExachkDataColumns.getDataColumns().size(),0);
		Assert.assertTrue(!newExachkDataColumns.toString().isEmpty());
	}
}
