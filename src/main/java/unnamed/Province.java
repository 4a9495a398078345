/*
 * Holds a province's id, name and city list; HospitalDao.listProvinces fills id and name and gives
 * each an empty cities list.
 */
package unnamed;

import java.util.List;

public class Province {

	public int id;
	public String name;
	public List cities;
	
	public Province() {
		
	}
	
	public Province( int id, String name, List cities ) {
		this.id = id;
		this.name = name;
		this.cities = cities;
	}
	
	public int getId() {
		return id;
	}
	
	public void setCities( List cities ) {
		this.cities = cities;
	}
	
	public void setName( String name ) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public List getCities() {
		return cities;
	}
	
}
