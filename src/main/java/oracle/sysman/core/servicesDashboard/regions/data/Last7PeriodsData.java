/*
 * Holds seven integer values, one for each of the last seven periods, with a getter and a setter
 * per period.
 */
package oracle.sysman.core.servicesDashboard.regions.data;

public class Last7PeriodsData
{
	/**
	 * Each period starts at -1, which separates a period that was never set from one set to 0;
	 * setters do not check the range of the values they store.
	 */
	private int first_period_data 	= -1;
	private int second_period_data 	= -1;
	private int third_period_data 	= -1;
	private int fourth_period_data	= -1;
	private int fifth_period_data 	= -1;
	private int sixth_period_data 	= -1;
	private int seventh_period_data = -1;
	public Last7PeriodsData()
	{
		
	}
	
	public void setFirst_period_data(int first_period_data){
		this.first_period_data = first_period_data;
	}

	public int getFirst_period_data(){
		return first_period_data;
	}
	
	public void setSecond_period_data(int second_period_data){
		this.second_period_data = second_period_data;
	}

	public int getSecond_period_data(){
		return second_period_data;
	}		
	
	public void setThird_period_data(int third_period_data){
		this.third_period_data = third_period_data;
	}

	public int getThird_period_data(){
		return third_period_data;
	}
	
	public void setFourth_period_data(int fourth_period_data){
		this.fourth_period_data = fourth_period_data;
	}

	public int getFourth_period_data(){
		return fourth_period_data;
	}	
	
	public void setFifth_period_data(int fifth_period_data){
		this.fifth_period_data = fifth_period_data;
	}

	public int getFifth_period_data(){
		return fifth_period_data;
	}
	
	public void setSixth_period_data(int sixth_period_data){
		this.sixth_period_data = sixth_period_data;
	}

	public int getSixth_period_data(){
		return sixth_period_data;
	}		
	
	public void setSeventh_period_data(int seventh_period_data){
		this.seventh_period_data = seventh_period_data;
	}

	public int getSeventh_period_data(){
		return seventh_period_data;
	}
}
