/*
 * Enum tables of printer font settings. The Zebra constant carries a font file name, each Zenrato
 * constant carries three integers exposed as public fields, and the Esc and Sewoo enums have no
 * constants.
 */
package com.prirario.smartvan;

public class FontVariable
{
	public static enum ZebraFontName
	{
		ARIALUNI_CPF("ARIALUNI.CPF");

	    public final String value;

	    private ZebraFontName(String value)
	    {
	        this.value = value;
	    }
	}

	public static enum EscFontName
	{

	}

	public static enum SewooFontName
	{

	}

	public static enum ZenratoFontName
	{
		Name0(0,0,8),
		Name1(1,0,0),
		Name2(2,0,20),
		Name4(4,0,0),
		Name5(5,0,0),
		Name6(6,0,28),
		Name7(7,0,12);

	    public final int name, size,width;

	    private ZenratoFontName(int name, int size, int width)
	    {
	        this.name = name;
	        this.size = size;
	        this.width = width;
	    }
	}
}
