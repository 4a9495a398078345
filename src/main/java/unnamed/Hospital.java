/*
 * Holds one hospital name; HospitalDao.listHospitals builds one per matching row.
 */
package unnamed;

public class Hospital {

	public String name;
	
	public Hospital( String name ) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
}
