/*
 * Plain bean for one questionnaire row. It has both a numeric status and a string state, and both
 * doctor and doctorName, and each is set on its own.
 */
package unnamed;

public class QuestionnaireItem
{
  /**
   * status defaults to 0, and any string field never set stays null.
   */
  int status;
  String doctor;
  String imagePath;
  String name;
  String state;
  String doctorName;
  String time;

  public String getImagePath()
  {
    return this.imagePath;
  }

  public void setImagePath(String imagePath)
  {
    this.imagePath = imagePath;
  }

  public String getDoctor()
  {
    return this.doctor;
  }

  public void setDoctor(String doctor)
  {
    this.doctor = doctor;
  }

  public int getStatus()
  {
    return this.status;
  }

  public void setStatus(int status)
  {
    this.status = status;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return this.name;
  }

  public void setState(String state)
  {
    this.state = state;
  }

  public String getState()
  {
    return this.state;
  }

  public void setDoctorName(String doctorName)
  {
    this.doctorName = doctorName;
  }

  public String getDoctorName()
  {
    return this.doctorName;
  }

  public void setTime(String time)
  {
    this.time = time;
  }

  public String getTime()
  {
    return this.time;
  }
}
