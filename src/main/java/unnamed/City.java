/*
 * Holds a city's id, name and hospital list. All fields are public, so the getters and direct
 * field access read the same values.
 */
package unnamed;

import java.util.List;

/**
 * 市，hospitals 由 listHospitals 另行填入
 */
public class City {

	public int id;
	public String name;
	public List hospitals;
	
	public City( int id, String name, List hospitals ) {
		this.id = id;
		this.name = name;
		this.hospitals = hospitals;
	}
	
	public int getId() {
		return id;
	}
	
	public void setHospitals( List hospitals ) {
		this.hospitals = hospitals;
	}
	
	public String getName() {
		return name;
	}
	
	public List getHospitals() {
		return hospitals;
	}
	
}
