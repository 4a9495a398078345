/*
 * Builds an error report stamped with the current time and marked LEGIT, whose message is a given
 * string or the printed stack trace of a throwable followed by each cause in its chain. setLegit
 * switches the mode between LEGIT and ALIEN and returns the report so calls can be chained.
 * attachTo adds the report to the bag's node whose id matches, creating and adding that node first
 * when none does.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;

public class ErrorReport extends Report implements Attachable
{

	public ErrorReport()
	{
		setTimestamp(System.currentTimeMillis());
		this.setMode(Mode.LEGIT);
	}

	public ErrorReport(final String systemError)
	{
		this();
		this.setMessage(systemError);
	}

	public ErrorReport(final Throwable throwable)
	{
		this();
		this.setMessage(this.stackTraceOf(throwable));
	}

	/**
	 * Returns null when the throwable is null or writing the trace fails, so the message is then
	 * null.
	 */
	private String stackTraceOf(final Throwable throwable)
	{
		String stackTrace = null;
		if (throwable != null)
		{
			try
			{
				final Writer writer = new StringWriter();
				final PrintWriter printWriter = new PrintWriter(writer);
				throwable.printStackTrace(printWriter);
				for (Throwable t = throwable.getCause(); t != null; t = t.getCause())
				{
					t.printStackTrace(printWriter);
				}

				stackTrace = writer.toString();

				printWriter.close();
				writer.close();
			}
			catch (final Exception e)
			{
				e.printStackTrace();
			}
		}
		return stackTrace;
	}

	public ErrorReport setLegit(boolean legit)
	{
		this.setMode(legit ? Mode.LEGIT : Mode.ALIEN);
		return this;
	}

	@Override
	public void attachTo(final Bag bag, final String attachToId)
	{
		Node node = null;
		// The first node with a matching id is used; attachToId must be non-null or equals throws.
		if (bag.getNodeCount() > 0)
		{
			for (final Iterator nodes = bag.getNodes().iterator(); nodes.hasNext();)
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
