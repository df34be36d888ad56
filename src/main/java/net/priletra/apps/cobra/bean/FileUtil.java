/*
 * Static helpers that read all lines of a file, write or append text in a chosen charset, and test
 * for a regular file. IOExceptions are printed, not thrown.
 */
package net.priletra.apps.cobra.bean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
	
	/**
	 * Returns the lines without terminators. On an I/O error, a missing file included, it returns
	 * whatever was read before, possibly an empty list.
	 */
	public static List readLines(String filepath) {
		BufferedReader br = null;
		FileReader fr = null;
		List list = new ArrayList();
		try {
			File file = new File(filepath);			
			// FileReader decodes with the platform default charset, while writeFile takes its
			// charset as a parameter.
			fr = new FileReader(file);
			br = new BufferedReader(fr);
			String curLine;
			while ((curLine = br.readLine()) != null) {				
				list.add(curLine);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException ioe) {
					// ignore
				}			
			}
			if (fr != null) {
				try {
					fr.close();
				} catch (IOException ioe) {
					// ignore
				}			
			}
		}
		return list;
	}
	
	/**
	 * With append true the text goes to the end of an existing file; with false the file is
	 * replaced. A null charset means UTF-8, and each call opens and closes the file.
	 */
	public static void writeFile(String filepath, String data,
			boolean append, String charset) {
		
		BufferedWriter bos = null;
        OutputStreamWriter osw = null;
        FileOutputStream fos = null;
		try {
			File file = new File(filepath);			
			String encoding = "UTF-8";
			if (charset != null) {
				encoding = charset;
			}
			fos = new FileOutputStream(file, append);
			osw = new OutputStreamWriter(fos, encoding);
			bos = new BufferedWriter(osw);
			bos.write(data);
			bos.flush();
			bos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {			
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException ioe) {
					// ignore
				}			
			}
			if (osw != null) {
				try {
					osw.close();
				} catch (IOException ioe) {
					// ignore
				}			
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ioe) {
					// ignore
				}			
			}
		}
	}

	/**
	 * Returns false for directories as well as for missing paths.
	 */
	public static boolean exists(String filepath) {
		boolean result = false;
		File f = new File(filepath);
		if (f.exists() && f.isFile()) {
			result = true;
		}
		return result;
	}

}
