/*
 * Reads whitespace-separated tokens from a file or URL using StreamTokenizer, where ';' starts a
 * comment and double quotes delimit strings. A successful open() must come before any read, and
 * close() releases the stream. The read methods swallow I/O errors and return 0 or null instead.
 */
package tank;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StreamTokenizer;
import java.net.URL;

public class CFileAccess 
{
	InputStream m_is = null;	
	StreamTokenizer m_st = null;
	
	private void createTokenizer() throws Exception
	{
		m_st = new StreamTokenizer(m_is);
		m_st.eolIsSignificant(false);
		m_st.commentChar(';');
		m_st.quoteChar('\"');
		m_st.parseNumbers();
	}
	
	/**
	 * After close, the tokenizer is gone, so further reads require a new open().
	 */
	public void close() {try{m_is.close();}catch(Exception e){} m_is = null; m_st = null;}
	
	public boolean open(String fileName)
	{
		try
		{
			m_is = new FileInputStream(fileName);
			createTokenizer();
			return true;
		}
		catch(Exception err)
		{
			return false;
		}
	}	
	
	public boolean open(URL fileURL)
	{
		try
		{
			m_is = fileURL.openStream();
			createTokenizer();
			return true;
		}
		catch(Exception err)
		{
			return false;
		}
	}	
	
	CFileAccess(){}
	
	public boolean eof()
	{
		// This reflects only the most recently read token.
		if (m_st.ttype != StreamTokenizer.TT_EOF)
			return false;			
		else
			return true;			
	}
	
	/**
	 * Format: three numbers and a flag word. A word starting with f or F marks the vector not
	 * drawable. A word starting with p or P reads a size and an RGB color and returns a CPolygon.
	 * The result is null if the stream ends.
	 */
	public CVector readVector()
	{
		CVector ret = new CVector(0, 0, 0);
		ret.m_i = readNumber();
		ret.m_j = readNumber();
		ret.m_k = readNumber();
		String s = readString();
		if (s != null)
		{
			ret.m_bDrawable = !(s.charAt(0) == 'f' || s.charAt(0) == 'F');
			if (s.charAt(0) == 'p' || s.charAt(0) == 'P')
			{
				int nSize = (int)readNumber();
				Color c = readColor();
				ret = new CPolygon(ret, nSize, c);
			}
		}
		if (eof())
			return null;
		else
			return ret;
	}
	
	public Color readColor()
	{
		// Color rejects components outside 0 to 255.
		return new Color((int)readNumber(),(int) readNumber(), (int)readNumber());
	}
	
	public double readNumber()
	{
		try
		{
			m_st.nextToken();
		}
		catch(Exception err)
		{
			return 0;
		}
		
		// A non-number token is consumed and read as 0.
		if (m_st.ttype != StreamTokenizer.TT_NUMBER)
			return 0;
		else
			return m_st.nval;			
	}

	public String readString()
	{
		try
		{
			m_st.nextToken();
		}
		catch(Exception err)
		{
			return null;
		}
		
		if (m_st.ttype == StreamTokenizer.TT_NUMBER)
			return "" + (int)m_st.nval;
		else
			return m_st.sval;
	}
	
	
}
