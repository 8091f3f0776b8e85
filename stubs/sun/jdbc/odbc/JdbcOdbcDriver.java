// Stand-in for the JDBC-ODBC bridge (sun.jdbc.odbc.JdbcOdbcDriver, gone since Java 8): serves
// jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=<file> by opening that file with UCanAccess.
// Four things of the Access SQL the program sends that UCanAccess runs otherwise than Access are put
// right on the way in (see toUcanaccessSql).
package sun.jdbc.odbc;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver
{
	public static final String URL_PREFIX = "jdbc:odbc:";

	static
	{
		try
		{
			DriverManager.registerDriver(new JdbcOdbcDriver());
		}
		catch(SQLException ex)
		{
			throw new ExceptionInInitializerError(ex);
		}
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith(URL_PREFIX);
	}

	/**
	 * Opens the file given by DBQ= (up to the next ';', if any) with UCanAccess. Every commit is
	 * written to the file; connections to the same file in this program share one copy of it, which
	 * UCanAccess reloads when the file is changed from outside. User and password are not passed
	 * on: like the Access ODBC driver on a database without security, any are accepted.
	 */
	public Connection connect(String url, Properties info) throws SQLException
	{
		if(!acceptsURL(url))
			return null;

		int index = url.indexOf("DBQ=");
		// A plain data source name, jdbc:odbc:<DSN>, which the bridge looks up among the ODBC data
		// sources, is refused here; only DBQ= is read.
		if(index == -1)
			throw new SQLException(new StringBuffer("No DBQ= in the url : ").append(url).toString());
		// The Driver= part is not read, so the file is opened with UCanAccess whatever driver the
		// url names.
		String sFile = url.substring(index+4);
		if(sFile.indexOf(';') != -1)
			sFile = sFile.substring(0, sFile.indexOf(';'));

		String sAccessUrl = new StringBuffer("jdbc:ucanaccess://").append(sFile.trim()).toString();
		net.ucanaccess.jdbc.UcanaccessConnection conn = (net.ucanaccess.jdbc.UcanaccessConnection)
			new net.ucanaccess.jdbc.UcanaccessDriver().connect(sAccessUrl, new Properties());

		// The ODBC bridge names a column "SELECT M.NAME AS PERSON_NAME" by its alias; UCanAccess's
		// HSQLDB gives the table column unless its connection is told otherwise.
		try
		{
			Field useColumnName = org.hsqldb.jdbc.JDBCConnection.class.getDeclaredField("isUseColumnName");
			useColumnName.setAccessible(true);
			useColumnName.setBoolean(conn.getHSQLDBConnection(), false);
		}
		catch(ReflectiveOperationException ex)
		{
			conn.close();
			throw new SQLException("Cannot set column labels on the Access connection", ex);
		}

		// The statements it prepares get their SQL through toUcanaccessSql first.
		final Connection accessConn = conn;
		return (Connection)Proxy.newProxyInstance(JdbcOdbcDriver.class.getClassLoader(), new Class[] {Connection.class},
			new InvocationHandler()
			{
				public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
				{
					if(method.getName().equals("equals"))
						return Boolean.valueOf(proxy == args[0]);
					// Only prepare calls are rewritten. SQL run through createStatement reaches
					// UCanAccess unchanged, where the bridge would have let Access read it.
					if(method.getName().startsWith("prepare") && args[0] instanceof String)
						args[0] = toUcanaccessSql((String)args[0]);
					try
					{
						return method.invoke(accessConn, args);
					}
					catch(InvocationTargetException ex)
					{
						throw ex.getTargetException();
					}
				}
			});
	}

	/**
	 * Gives Access SQL the meaning Access gives it where UCanAccess's HSQLDB would not:
	 * <ul>
	 * <li>IIF(c, a, b) takes the wider type of a and b, so IIF(ISNULL(D),0,D) of a DOUBLE column D
	 * keeps its fraction; UCanAccess's own IIF makes that an INTEGER. It becomes
	 * (CASE WHEN c THEN a ELSE b END), which types as Access does.</li>
	 * <li>An item of a SELECT list may name the alias of another item of the same list, as in
	 * "SELECT (A - B) AS QTY, (QTY * PRICE) AS VAL ...", and the name stands for that item's value;
	 * HSQLDB does not know the alias there. Each such bare (unqualified) name is replaced by the
	 * parenthesised expression of the item it names, its own such names replaced in turn, since
	 * aliases chain. As in Access, a bare name that is an alias of the list stands for the alias
	 * rather than for a column of that name, and an item naming its own alias is left as it is.</li>
	 * <li>A '^' inside a quoted text stays that character (the program stores line breaks of memo
	 * texts as '^'); UCanAccess would rewrite "42^June" even there into POWER(42, June). Such a
	 * text becomes ('42' || CHR(94) || 'June').</li>
	 * <li>CDate('12-Dec-2026 10:11:12') keeps its time of day, which UCanAccess's CDate drops; it
	 * becomes the date literal #12/12/2026 10:11:12#.</li>
	 * </ul>
	 * SQL with none of these comes back unchanged.
	 */
	static String toUcanaccessSql(String sql)
	{
		String[] tok = tokenize(sql);
		int n = tok.length;
		int[] depth = new int[n];
		int d = 0;
		for(int i = 0; i < n; i++)
		{
			depth[i] = d;
			if(tok[i].equals("(") || tok[i].equals("["))
				d++;
			else if(tok[i].equals(")") || tok[i].equals("]"))
				d--;
		}

		// owner[j] is the SELECT whose list holds token j, -1 outside any list; a SELECT runs to its
		// closing bracket, its list to its FROM.
		int[] owner = new int[n];
		int[] listEnd = new int[n];
		Arrays.fill(owner, -1);
		for(int i = 0; i < n; i++)
		{
			if(!tok[i].equalsIgnoreCase("SELECT"))
				continue;
			boolean bInList = true;
			listEnd[i] = i+1;
			for(int j = i+1; j < n && !(depth[j] == depth[i] && (tok[j].equals(")") || tok[j].equals("]"))); j++)
			{
				if(depth[j] == depth[i] && tok[j].equalsIgnoreCase("FROM"))
					bInList = false;
				owner[j] = bInList ? i : -1;
				if(bInList)
					listEnd[i] = j+1;
			}
		}

		String[] out = (String[])tok.clone();
		boolean bChanged = false;
		for(int i = 0; i < n; i++)
		{
			if(tok[i].charAt(0) == '\'' && tok[i].indexOf('^') != -1)
			{
				out[i] = new StringBuffer("(").append(tok[i].replace("^", "' || CHR(94) || '")).append(")").toString();
				bChanged = true;
			}
			int open = next(tok, i), text = next(tok, open), close = next(tok, text);
			if(tok[i].equalsIgnoreCase("CDate") && close < n && tok[open].equals("(") && tok[close].equals(")")
				&& tok[text].charAt(0) == '\'')
			{
				try
				{
					Date date = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH).parse(tok[text].substring(1, tok[text].length()-1));
					out[i] = new SimpleDateFormat("#MM/dd/yyyy HH:mm:ss#").format(date);
					out[open] = out[text] = out[close] = "";
					bChanged = true;
				}
				catch(ParseException ex)
				{
					// a date without its time CDate reads as Access does
				}
			}
		}
		for(int i = 0; i < n; i++)
		{
			int open = next(tok, i);
			if(!tok[i].equalsIgnoreCase("IIF") || open == n || !tok[open].equals("("))
				continue;
			int[] commas = new int[2];
			int iCommas = 0;
			int close = open+1;
			for(; close < n && !(tok[close].equals(")") && depth[close] == depth[open]+1); close++)
			{
				if(tok[close].equals(",") && depth[close] == depth[open]+1)
				{
					if(iCommas < 2)
						commas[iCommas] = close;
					iCommas++;
				}
			}
			if(close == n || iCommas != 2)
				continue;
			out[i] = "(CASE WHEN ";
			out[open] = "";
			out[commas[0]] = " THEN ";
			out[commas[1]] = " ELSE ";
			out[close] = " END)";
			bChanged = true;
		}

		// An alias stands for the expression of its item as rewritten above.
		String[] text = (String[])out.clone();
		for(int i = 0; i < n; i++)
		{
			if(!tok[i].equalsIgnoreCase("SELECT"))
				continue;

			// The items of the list as {start, end} of their expressions, "AS alias" left out.
			List items = new ArrayList();
			HashMap hmAliases = new HashMap();
			int start = i+1;
			if(next(tok, i) < n && tok[next(tok, i)].equalsIgnoreCase("DISTINCT"))
				start = next(tok, i)+1;
			for(int j = start; j <= listEnd[i]; j++)
			{
				if(j < listEnd[i] && !(tok[j].equals(",") && depth[j] == depth[i]))
					continue;
				int[] item = {start, j};
				int last = prev(tok, j);
				int as = prev(tok, last);
				if(as >= start && tok[as].equalsIgnoreCase("AS") && isName(tok[last]))
				{
					item[1] = as;
					hmAliases.put(tok[last].toUpperCase(), item);
				}
				items.add(item);
				start = j+1;
			}

			for(int k = 0; k < items.size(); k++)
			{
				int[] item = (int[])items.get(k);
				HashSet hsVisiting = new HashSet();
				hsVisiting.add(item);
				for(int j = item[0]; j < item[1]; j++)
				{
					String sExpr = resolveAlias(tok, text, owner, i, j, hmAliases, hsVisiting);
					if(sExpr != null)
					{
						out[j] = sExpr;
						bChanged = true;
					}
				}
			}
		}

		if(!bChanged)
			return sql;
		StringBuffer sb = new StringBuffer(sql.length()*2);
		for(int i = 0; i < n; i++)
			sb.append(out[i]);
		return sb.toString();
	}

	/**
	 * The parenthesised expression that token j of the list of the SELECT at iSelect stands for,
	 * or null when it is not a bare name of an alias of that list (or of an item being resolved).
	 */
	private static String resolveAlias(String[] tok, String[] text, int[] owner, int iSelect, int j,
			HashMap hmAliases, HashSet hsVisiting)
	{
		int[] item = (int[])hmAliases.get(tok[j].toUpperCase());
		if(owner[j] != iSelect || !isName(tok[j]) || item == null || hsVisiting.contains(item))
			return null;
		int before = prev(tok, j);
		int after = next(tok, j);
		if((before >= 0 && tok[before].equals(".")) || (after < tok.length && (tok[after].equals(".") || tok[after].equals("("))))
			return null;

		hsVisiting.add(item);
		StringBuffer sb = new StringBuffer("(");
		for(int i = item[0]; i < item[1]; i++)
		{
			String sExpr = resolveAlias(tok, text, owner, iSelect, i, hmAliases, hsVisiting);
			sb.append(sExpr == null ? text[i] : sExpr);
		}
		hsVisiting.remove(item);
		return sb.append(")").toString();
	}

	/**
	 * Splits SQL into names (and numbers), quoted literals, bracketed names, runs of white space and
	 * single other characters. A bracket opening "[SELECT ...]." (Access's derived table) is a
	 * character of its own, so its query is split up like the rest.
	 */
	private static String[] tokenize(String sql)
	{
		List tokens = new ArrayList();
		int len = sql.length();
		int i = 0;
		while(i < len)
		{
			char c = sql.charAt(i);
			int end = i+1;
			if(Character.isLetterOrDigit(c) || c == '_')
			{
				while(end < len && (Character.isLetterOrDigit(sql.charAt(end)) || sql.charAt(end) == '_'))
					end++;
			}
			else if(Character.isWhitespace(c))
			{
				while(end < len && Character.isWhitespace(sql.charAt(end)))
					end++;
			}
			else if(c == '\'' || c == '"')
			{
				// a doubled quote inside stands for the quote itself
				while(end < len && (sql.charAt(end) != c || (end+1 < len && sql.charAt(end+1) == c)))
					end += sql.charAt(end) == c ? 2 : 1;
				end = Math.min(end+1, len);
			}
			else if(c == '[')
			{
				int j = end;
				while(j < len && Character.isWhitespace(sql.charAt(j)))
					j++;
				if(!sql.regionMatches(true, j, "SELECT", 0, 6))
				{
					end = sql.indexOf(']', end);
					end = end == -1 ? len : end+1;
				}
			}
			tokens.add(sql.substring(i, end));
			i = end;
		}
		return (String[])tokens.toArray(new String[tokens.size()]);
	}

	private static boolean isName(String token)
	{
		return Character.isLetter(token.charAt(0)) || token.charAt(0) == '_';
	}

	/** Index of the last token before i that is not white space, -1 if none. */
	private static int prev(String[] tok, int i)
	{
		i--;
		while(i >= 0 && tok[i].trim().length() == 0)
			i--;
		return i;
	}

	/** Index of the first token after i that is not white space, tok.length if none. */
	private static int next(String[] tok, int i)
	{
		i++;
		while(i < tok.length && tok[i].trim().length() == 0)
			i++;
		return i;
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		// Fixed at 1.0 in this stub, not the bridge's own version.
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
