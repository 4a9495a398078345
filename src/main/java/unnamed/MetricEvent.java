/*
 * Builds a metric event stamped with the current time from a category, an attribute map, a value
 * and a count. The constructor converts string and numeric attribute values, forces the count to
 * at least one and keeps the value only when positive. newRecord packs category, action and
 * attributes into a Record, and joinStrings concatenates category and action. attachTo places the
 * event in the bag's node with the given id, adding a new node when none matches.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MetricEvent extends Event implements Attachable
{
	public MetricEvent(final String category, Map attributes, final long value, final int sum)
	{
		setCategory(category);
		setTimestamp(System.currentTimeMillis());
		// The map must be non-null; an empty one leaves the attributes unset.
		if (attributes.size() > 0)
		{
			setAttributes(toAttributes(attributes));
		}
		// For example, a sum of 0 or -3 becomes a count of 1, and a sum of 5 stays 5.
		setCount(sum <= 0 ? 1 : sum);
		// A zero or negative value leaves the value unset.
		if (value > 0)
		{
			setValue(value);
		}
	}

	public static Record newRecord(final String category, final String action, final Map attributes)
	{
		final Record rc = new Record();
		rc.category = category;
		rc.action = action;
		rc.attributes = attributes;
		return rc;
	}

	public static String joinStrings(final String category, final String action, final Map attributes)
	{
		// The attributes are ignored, so "ui" and "click" give "uiclick".
		return category + action;
	}

	// Converts at most 10 supported entries into attributes
	private HashMap toAttributes(Map attributes)
	{
		final Iterator entries = attributes.entrySet().iterator();
		final HashMap attr = new HashMap();
		// i only advances for stored entries, so skipped values do not use up one of the ten
		// slots.
		for (int i = 0; i < 10 && entries.hasNext();)
		{
			Map.Entry entry = (Map.Entry) entries.next();
			Attribute attribute = new Attribute();
			Object v = entry.getValue();
			if (v instanceof String)
			{
				attribute.setStringValue((String) v);
			}
			else if (v instanceof Long)
			{
				attribute.setLongValue(((Long) v).longValue());
			}
			else if (v instanceof Integer)
			{
				attribute.setLongValue(((Integer) v).longValue());
			}
			else if (v instanceof Float)
			{
				// Float and Double values are truncated toward zero, so 2.9 is stored as 2.
				attribute.setLongValue(((Float) v).longValue());
			}
			else if (v instanceof Double)
			{
				attribute.setLongValue(((Double) v).longValue());
			}
			if (attribute.hasValue())
			{
				// Keys must be Strings, or the cast throws ClassCastException.
				attr.put((String) entry.getKey(), attribute);
				i++;
			}
		}
		return attr;
	}

	@Override
	public void attachTo(final Bag bag, final String attachToId)
	{
		Node node = null;
		if (bag.getNodeCount() > 0)
		{
			for (Iterator nodes = bag.getNodes().iterator(); nodes.hasNext();)
			{
				final Node nd = (Node) nodes.next();
				if (attachToId.equals(nd.getId()))
				{
					node = nd;
					break;
				}
			}
		}
		if (node == null)
		{
			node = new Node();
			node.setId(attachToId);
			bag.addNode(node);
		}
		node.addItem(this);
	}
}
