package unnamed;

import javax.swing.text.NavigationFilter;
import javax.swing.text.Position;

/**
 * Simple adapter for the filter interface.
 */
public class NavigationFilterAdapter extends NavigationFilter
{
	/**
	 * Every caret call is passed to this delegate. It must not be null.
	 */
	public EditFilter delegate;

	public NavigationFilterAdapter(EditFilter delegate)
	{
		this.delegate = delegate;
	}

	/**
	 * Passes the caret placement on to the edit filter.
	 */
	public void setDot(NavigationFilter.FilterBypass fb, int dot, Position.Bias bias)
	{
		delegate.setDot(fb, dot, bias);
	}

	/**
	 * Passes the caret movement on to the edit filter.
	 */
	public void moveDot(NavigationFilter.FilterBypass fb, int dot, Position.Bias bias)
	{
		delegate.moveDot(fb, dot, bias);
	}
}
