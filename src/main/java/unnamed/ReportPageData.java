package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Holds one report page. The lists and map are stored as given, without being copied.
 */
public class ReportPageData
{
	private int pageNumber;
	private List rows;
	private List columns;
	private List sections;
	private Receipt layout;
	private Map properties;

	/**
	 * sections is stored but has no getter.
	 */
	public ReportPageData(int pageNumber, Receipt layout, List rows, List columns, List sections, Map pageProps)
	{
		this.pageNumber = pageNumber;
		this.layout = layout;
		this.rows = rows;
		this.columns = columns;
		this.sections = sections;
		this.properties = pageProps;
	}

	public int getPageNumber()
	{
		return this.pageNumber;
	}

	public List getRows()
	{
		return this.rows;
	}

	public Receipt getLayout()
	{
		return this.layout;
	}

	public List getColumns()
	{
		return this.columns;
	}

	public Map getProperties()
	{
		return this.properties;
	}
}
