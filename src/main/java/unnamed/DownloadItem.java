/*
 * Plain mutable holder for one downloadable record's text fields, url and integer status.
 * DownloadAdapter reads the status to pick each row's icon.
 */
package unnamed;

public class DownloadItem
{
	public String	getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	String	category;
	String	note;
	String	title;
	String	hospital;
	String	date;
	String	url;
	/**
	 * Not validated here. In DownloadAdapter, 1 and 2 select an icon and other values change
	 * nothing.
	 */
	int		status;
	public void setStatus(int status)
	{
		this.status = status;
	}

	public String getNote()
	{
		return note;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public String getCategory()
	{
		return category;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public int getStatus()
	{
		return status;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	public void setHospital(String hospital)
	{
		this.hospital = hospital;
	}

	public String getHospital()
	{
		return hospital;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public String getDate()
	{
		return date;
	}
}
