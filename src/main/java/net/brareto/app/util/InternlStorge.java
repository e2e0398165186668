/*
 * Appends strings to the app-private file goodsId.txt and reads them back. Writes add raw bytes
 * with no separator. Reads join the lines with their line breaks removed, so ids saved one after
 * another come back as one combined string.
 */
package net.brareto.app.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class InternlStorge {

	
	public void savtInternlStorge(Context context,String id){
		FileOutputStream fos = null;
		try {
			// MODE_APPEND keeps earlier content and creates the file if it is absent.
			fos = context.openFileOutput("goodsId.txt", Context.MODE_APPEND);
			try {
				// Encodes with the platform default charset, which is also the charset the reader
				// decodes with.
				fos.write(id.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				try {
					// Runs in finally, so the stream is closed even when the write throws.
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	public String redContent(Context context){
		
		FileInputStream fis =null;
		try {
			// If the file has never been written, this throws FileNotFoundException and the method
			// returns null.
			fis = context.openFileInput("goodsId.txt");
			BufferedReader bfr=new BufferedReader(new InputStreamReader(fis));
			StringBuffer sbf=new StringBuffer();
			String tmp=null;
			try {
				tmp=bfr.readLine();
				while(tmp!=null){
					sbf.append(tmp);
					tmp=bfr.readLine();
				}
				// An existing but empty file yields "" rather than null.
				return sbf.toString();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}finally{
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return  null;
		}
	}
	
}
