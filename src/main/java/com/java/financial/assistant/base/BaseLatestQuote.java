package com.java.financial.assistant.base;

import com.java.financial.assistant.bean.UserQuoteBean;

/**
 * An interface that should be implemented by all the classes that uses the real
 * time quotes.
 */
public interface BaseLatestQuote {
	/**
	 * This interface method is called with the current user quote data.
	 */
	public void getCurrentQuote(UserQuoteBean quote);
}
