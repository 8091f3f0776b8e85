package com.java.financial.assistant.custom.model;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for JFileChooser: shows folders and the files with one extension.
 */
public class CustomFileFilter extends FileFilter
{
	private String extension;
	private String description;

	/**
	 * Creates a CustomFileFilter.
	 *
	 * @param pExtension Extension without the dot, e.g. "txt"
	 * @param pDescription Text shown in the chooser's file type list
	 */
	public CustomFileFilter(String pExtension, String pDescription)
	{
		super();
		extension = pExtension;
		description = pDescription;
	}

	/**
	 * Accepts folders, so they can be opened, and files ending in "." + extension, in any case.
	 *
	 * @param pFile File to check
	 * @return boolean true if the chooser shows the file
	 */
	public boolean accept(File pFile)
	{
		if(pFile.isDirectory())
			return true;
		String sName = pFile.getName().toLowerCase();
		// Both sides are lower-cased, so the extension "CSV" matches "report.csv" and
		// "Report.CSV". A file named only ".csv" also matches.
		return sName.endsWith(new StringBuffer(".").append(extension.toLowerCase()).toString());
	}

	/**
	 * Gives the description shown in the chooser's file type list.
	 *
	 * @return String Description
	 */
	public String getDescription()
	{
		return description;
	}
}
