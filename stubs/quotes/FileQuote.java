// Stand-in for a quote provider's latest-quote plug-in (a BaseLatestQuote named on a stock category):
// the provider can't be reached here, so the quotes come from a text file that the user keeps.
package quotes;

import com.java.financial.assistant.base.BaseLatestQuote;
import com.java.financial.assistant.bean.UserQuoteBean;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * Reads the file named by the system property fa.quotes (quotes.properties in the working folder by
 * default) at each call. A line a stock, keyed by its symbol:
 * SYMBOL=currentPrice [todayOpen todayHigh todayLow previousClose 52WeekHigh 52WeekLow tradedQty]
 */
public class FileQuote implements BaseLatestQuote
{
	/** System property naming the quotes file. */
	public static final String FILE_PROPERTY = "fa.quotes";

	public FileQuote()
	{
	}

	public void getCurrentQuote(UserQuoteBean quote)
	{
		Properties quotes = new Properties();
		try (Reader in = new FileReader(System.getProperty(FILE_PROPERTY, "quotes.properties")))
		{
			quotes.load(in);
			String line = quote.getStockSymbol() == null ? null : quotes.getProperty(quote.getStockSymbol());
			if(line == null || line.trim().length() == 0)
			{
				return;
			}
			String[] figures = line.trim().split("\\s+");
			Double[] prices = new Double[7];
			for(int i = 0; i < figures.length && i < prices.length; i++)
			{
				prices[i] = Double.valueOf(figures[i]);
			}
			Integer tradedQty = figures.length > 7 ? Integer.valueOf(figures[7]) : null;
			quote.setCurrentPrice(prices[0]);
			quote.setTodayOpen(prices[1]);
			quote.setTodayHigh(prices[2]);
			quote.setTodayLow(prices[3]);
			quote.setPreviousClose(prices[4]);
			quote.setMax52Week(prices[5]);
			quote.setMin52Week(prices[6]);
			quote.setTotalTradedQty(tradedQty);
		}
		catch(IOException | NumberFormatException ex)
		{
			// No file, or a line that is not numbers: the stock gets no quote, as the screens expect.
		}
	}
}
