package com.java.financial.assistant.db;

import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAUtil;

public class DBUtil
{
    /**
     * Written unquoted so the database receives the SQL keyword.
     */
    private static final String NULL = "NULL";
    /**
     * Private Constructor as this class does not need to instantiate.
     */
    private DBUtil()
    {
    }

    /**
     * Converts given data to corresponding format to be stored in database.
     * @param pValue Data to be converted.
     * @param pClass Data class name of a value to be formated according to data type.
     * @return String Value which will be stored in database
     * @exception FAException thrown on invalid class or failed type conversion
     */
    public static String toDBValue(Object pValue, String pClass)
                            throws FAException
    {
        // pClass is matched by exact fully qualified name. Numbers are parsed and re-printed, so
        // Integer "007" becomes "7" and Double "1" becomes "1.0".
        try
        {
            // Null yields NULL for any pClass, even an unknown one.
            if(pValue==null)
                return NULL;
            if(pClass.equals("java.lang.String"))
            {
                // The value is trimmed and its single quotes doubled, e.g. "it's" becomes 'it''s'.
                return new StringBuffer("'").append(escapeForDB(pValue)).
                    append("'").toString();
            }
            else if(pClass.equals("java.util.Date"))
                return FAUtil.formatToDBDate(pValue);
            else if(pClass.equals("java.sql.Timestamp"))
                return FAUtil.formatToDBTime(pValue);
            else if(pClass.equals("java.lang.Integer"))
                return new StringBuffer().append(Integer.parseInt(String.valueOf(pValue))).toString();
            else if(pClass.equals("java.lang.Boolean"))
                return new StringBuffer().append(FAUtil.getBoolean(pValue)).toString();
            else if(pClass.equals("java.lang.Float"))
                return new StringBuffer().append(Float.parseFloat(String.valueOf(pValue))).toString();
            else if(pClass.equals("java.lang.Double"))
                return new StringBuffer().append(Double.parseDouble(String.valueOf(pValue))).toString();
            else if(pClass.equals("oracle.Sequence"))
                return new StringBuffer().append(pValue).toString();
            else if(pClass.equals("java.lang.Character"))
            {
                String sValue = String.valueOf(pValue);
                // The value must print as exactly one character; "" and "ab" are rejected.
                if(sValue.length()==1)
                {
                    char ch = sValue.charAt(0);
                    // A single quote becomes the four-character literal ''''.
                    StringBuffer sbChar = new StringBuffer("'");
                    // Single quote is doubled to keep the SQL literal intact.
                    if(ch=='\'')
                        sbChar.append(ch);
                    return sbChar.append(ch).append("'").toString();
                } else
                    throw new FAException(new StringBuffer("DBUtil.toDBValue():Must be characher (of length 1) :").append(sValue).toString());
            } else
                throw new FAException(new StringBuffer("DBUtil.toDBValue():Invalid Data Class passed:").append(pClass).toString());
        } catch(NumberFormatException nfEx)
        {
             // Parse failures for Integer, Float and Double end up here.
             throw new FAException("DBUtil.toDBValue():NumberFormatException while converting data into corresponding format", nfEx);
        } catch(FAException faEx)
        {
            // Must come before the generic catch so the specific messages above are not rewrapped.
            throw faEx;
        }
        catch (Exception ex)
        {
             throw new FAException("DBUtil.toDBValue():Exception while converting data into corresponding format", ex);
        }
    }

    /**
     * Converts given data to corresponding format to set into Java residing variable.
     * @param pValue Data to be converted.
     * @param pClass Data class name of a value to be formated according to data type.
     * @return Object array of size 1 which will contain cast value to be set ahead
     *          depending data type.
     * @exception FAException thrown on invalid class or failed type conversion
     */
    public static Object[] toJavaObject(Object pValue, String pClass)
                                            throws FAException
    {
        try
        {
            // Null yields null, not a one-element array holding null.
            if(pValue==null)
                return null;
            // A one-element array can serve directly as the argument list for a reflective setter
            // call.
            Object oReturn[] = new Object[1];
            if(pClass.equals("java.lang.String"))
                oReturn[0] = String.valueOf(pValue);
            else if(pClass.equals("java.util.Date"))
                oReturn[0] = FAUtil.toUtilDate(pValue);
            else if(pClass.equals("java.sql.Timestamp"))
                oReturn[0] = FAUtil.toSqlTimestamp(pValue);
            else if(pClass.equals("java.lang.Integer"))
                oReturn[0] = new Integer(new StringBuffer().append(pValue).toString());
            else if(pClass.equals("java.lang.Boolean"))
                oReturn[0] = FAUtil.getCBoolean(pValue);
            else if(pClass.equals("java.lang.Float"))
                oReturn[0] = new Float(new StringBuffer().append(pValue).toString());
            else if(pClass.equals("java.lang.Double"))
                oReturn[0] = new Double(new StringBuffer().append(pValue).toString());
            else if(pClass.equals("oracle.Sequence"))
                oReturn[0] = String.valueOf(pValue);
            else if(pClass.equals("java.lang.Character"))
            {
                String sValue = String.valueOf(pValue);
                if(sValue.length()==1)
                    oReturn[0] = new Character(sValue.charAt(0));
                else
                    throw new FAException(new StringBuffer("DBUtil.toJavaObject():Must be characher (of length 1) :").append(sValue).toString());
            } else
                throw new FAException(new StringBuffer("DBUtil.toJavaObject():Invalid Data Class passed:").append(pClass).toString());
            return oReturn;
        } catch(NumberFormatException nfEx)
        {
             throw new FAException("DBUtil.toJavaObject():NumberFormatException while converting data into corresponding format", nfEx);
        } catch(FAException faEx)
        {
            throw faEx;
        }
        catch (Exception ex)
        {
             throw new FAException("DBUtil.toJavaObject():Exception while converting data into corresponding format", ex);
        }
    }
    /**
     * Return Class array of with single object passed as parameter. This is required
     * to set using reflection in Java.
     * @param pClass Data Class name (in the form of String)
     * @return Class arry of contain single element.
     * @throws FAException  thrown when the class cannot be loaded
     */
    public static Class[] toMethodParams(String pClass)
                            throws FAException
    {
        try
        {
            if(pClass==null)
                return null;
            Class cReturn[] = new Class[1];
            // Matches toJavaObject, which returns a String for "oracle.Sequence", so the setter
            // looked up takes a String.
            if(pClass.equals("oracle.Sequence"))
                cReturn[0] = Class.forName("java.lang.String");
            else
                cReturn[0] = Class.forName(pClass);
            return cReturn;
        }
        catch (Exception ex)
        {
            // A class name that cannot be loaded is reported here.
            throw new FAException("DBUtil.toMethodParams():Exception while getting the class of method parameters", ex);
        }
    }

    /**
     * Returns escaped string to be stored in database. Specifically for string/character
     * @param obj Object to be escaped for storing in database
     * @return String Escaped string
     */
    public static String escapeForDB(Object obj)
    {
        // toDBValue never passes null here, because it returns NULL earlier.
        if(obj == null)
            return null;

        // Leading and trailing whitespace is removed before escaping.
        String text = obj.toString().trim();

        int iLen = text.length();

        // Initial capacity only; the buffer grows when many quotes are doubled.
        StringBuffer sbOut = new StringBuffer(iLen + 5);

        for (int i = 0; i < iLen; i++)
        {
            char ch = text.charAt(i);

            // Single quote is doubled for SQL literals.
            if (ch == '\'')
                sbOut.append(ch);

            sbOut.append(ch);
        }

        return sbOut.toString();
    }

}
