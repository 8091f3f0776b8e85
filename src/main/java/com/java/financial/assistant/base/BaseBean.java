package com.java.financial.assistant.base;

/**
 * This class in an abstract parent class for all bean classes
 */
public abstract class BaseBean implements Cloneable {
	// Extra query text appended to generated statements
	private String appendQuery;

	/**
	 * This method is overrided to provide for generating a clone of all beans
	 * 
	 * @return cloned object
	 */
	public Object clone() {
		// The class implements Cloneable, so super.clone() cannot throw here; the copy is shallow,
		// and subclasses share any referenced objects with the clone.
		try {
			return super.clone();
		} catch (CloneNotSupportedException ex) {
			throw new InternalError(ex.toString());
		}
	}

	/**
	 * This abstract method is to be overridden to get columns attribute mapping
	 * arrays of the corresponding bean classes
	 * 
	 * @return DBAttributeMapping[]
	 */
	public abstract DBAttributeMapping[] getAttributes();

	/**
	 * This abstract method is to be overridden to get all the information
	 * contained in the bean class
	 * 
	 * @return Object[]
	 */
	public abstract Object[] getRowData();

	public String getAppendQuery() {
		// Null or empty text yields "" so callers can always concatenate the result onto a
		// statement without checking.
		if (appendQuery == null || appendQuery.length() == 0)
			return "";

		// Text that already starts with a space is returned unchanged; otherwise one space is
		// prepended, e.g. "ORDER BY x" becomes " ORDER BY x", so it never runs into the preceding
		// token.
		if (appendQuery.charAt(0) == ' ')
			return appendQuery;

		return new StringBuffer(" ").append(appendQuery).toString();
	}

	public void setAppendQuery(String query) {
		appendQuery = query;
	}

	// Returns the number of attribute mappings, or 0 if there are none
	public int getAttributesLength() {
		if (getAttributes() != null) {
			return getAttributes().length;
		} else {
			return 0;
		}
	}
}
