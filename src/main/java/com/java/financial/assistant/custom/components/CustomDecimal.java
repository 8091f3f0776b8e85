/*
 * Orders two values by the Double parsed from their trimmed toString text. A null or blank value
 * sorts before any number, and two blank values are equal.
 */
package com.java.financial.assistant.custom.components;

import java.util.Comparator;

public class CustomDecimal implements Comparator 
{
	@SuppressWarnings("unchecked")
	public int compare(Object o1, Object o2) 
	{
		String sVal1 = (o1 == null) ? "" : o1.toString().trim();
		String sVal2 = (o2 == null) ? "" : o2.toString().trim();
		
		int iLen1 = sVal1.length();
		int iLen2 = sVal2.length();
		
		if( iLen1 == 0 )
		{
			return (iLen2 == 0) ? 0 : -1;
		}
		
		if( iLen2 == 0 )
		{
			return 1;
		}
		else
		{
			Double dVal1 = new Double(sVal1);
			Double dVal2 = new Double(sVal2);
			
			return dVal1.compareTo(dVal2);
		}
	}
}
