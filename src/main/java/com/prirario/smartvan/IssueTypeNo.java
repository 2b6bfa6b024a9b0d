/*
 * Global static fields for an issue-type number, date, sequence and customer number, with no logic
 * of their own.
 */
package com.prirario.smartvan;

public class IssueTypeNo {
		
	public static String IssueTypeNumber;	
	public static String IssueTypeDate;
	public static int IssueTypeSeq;
	public static String IssueTypeCusNumber;	
}
