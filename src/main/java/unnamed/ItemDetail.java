/*
 * Plain mutable record with a checked flag, a count, a level and four strings. Each field has a
 * getter and a setter, with no logic or validation between them.
 */
package unnamed;

public class ItemDetail
{
	boolean	checked;
	int		count;
	int		level;

	String	name;
	String	code;
	String	label;
	String	description;

	public String getLabel()
	{
		return label;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public String getDescription()
	{
		return description;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public int getCount()
	{
		return count;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getName()
	{
		return name;
	}

	public int getLevel()
	{
		return level;
	}

	public String getCode()
	{
		return code;
	}

	public boolean isChecked()
	{
		return checked;
	}

}
